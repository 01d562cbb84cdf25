/*
 * Carries the outcome of one executarSorteio run: the winning tickets, the per-band counts and
 * band width, and the statistics over those bands, already formatted as text in the German number
 * style. Getters and setters store and return the same array references they are given.
 */
package gov.dallaza.notamineira.sorteio.business.model;

import java.io.Serializable;

public class InfoExecucaoSorteioModel implements Serializable {

	private static final long serialVersionUID = -4684465506297762003L;

	/**
	 * Winning tickets in the order they were drawn, one slot per prize, so index 0 holds prize 1.
	 */
	private int[] bilhetesSorteados;

	// definicao de Variaveis
	private String valorNumeroFaixas;
	private String valorEsperado;
	private String valorDesvioPadrao;
	private String valorMedio;
	private String valorMaximo;
	private String valorMinimo;
	private String valorDiferencaMaxMin;

	/**
	 * Winner count per band; band j covers tickets whose value (ticket - 1) / delta truncates to
	 * j.
	 */
	private int[] faixas;
	/**
	 * Band width in tickets as a fraction, e.g. 10.0 for 1000 tickets in 100 bands.
	 */
	private double delta;

	public int[] getBilhetesSorteados() {
		return this.bilhetesSorteados;
	}

	public void setBilhetesSorteados(int[] bilhetesSorteados) {
		this.bilhetesSorteados = bilhetesSorteados;
	}

	public String getValorNumeroFaixas() {
		return this.valorNumeroFaixas;
	}

	public void setValorNumeroFaixas(String valorNumeroFaixas) {
		this.valorNumeroFaixas = valorNumeroFaixas;
	}

	public String getValorEsperado() {
		return this.valorEsperado;
	}

	public void setValorEsperado(String valorEsperado) {
		this.valorEsperado = valorEsperado;
	}

	public String getValorDesvioPadrao() {
		return this.valorDesvioPadrao;
	}

	public void setValorDesvioPadrao(String valorDesvioPadrao) {
		this.valorDesvioPadrao = valorDesvioPadrao;
	}

	public String getValorMedio() {
		return this.valorMedio;
	}

	public void setValorMedio(String valorMedio) {
		this.valorMedio = valorMedio;
	}

	public String getValorMaximo() {
		return this.valorMaximo;
	}

	public void setValorMaximo(String valorMaximo) {
		this.valorMaximo = valorMaximo;
	}

	public String getValorMinimo() {
		return this.valorMinimo;
	}

	public void setValorMinimo(String valorMinimo) {
		this.valorMinimo = valorMinimo;
	}

	public String getValorDiferencaMaxMin() {
		return this.valorDiferencaMaxMin;
	}

	public void setValorDiferencaMaxMin(String valorDiferencaMaxMin) {
		this.valorDiferencaMaxMin = valorDiferencaMaxMin;
	}

	public int[] getFaixas() {
		return this.faixas;
	}

	public void setFaixas(int[] faixas) {
		this.faixas = faixas;
	}

	public double getDelta() {
		return this.delta;
	}

	public void setDelta(double delta) {
		this.delta = delta;
	}

}
