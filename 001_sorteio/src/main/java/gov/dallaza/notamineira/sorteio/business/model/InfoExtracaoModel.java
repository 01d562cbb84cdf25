/*
 * Holds the descriptive data of one extraction: its type, name and numbers, region and
 * municipality names, ticket and prize counts and a special description. It is a plain
 * serializable holder with no checks, so int fields read 0 and reference fields read null until
 * their setters are called.
 */
package gov.dallaza.notamineira.sorteio.business.model;

import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;

import java.io.Serializable;

public class InfoExtracaoModel implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable after recompiling, as long as the fields stay
	 * compatible, instead of relying on a computed default id.
	 */
	private static final long serialVersionUID = -1502471520962312226L;

	private TipoExtracao tipoExtracao;

	private String nomeExtracao;

	private int numSorteio;

	private int numExtracao;

	private String nomeRegiao;

	private String nomeMunicipio;

	private int numBilhetes;

	private int numPremios;

	private String descricaoEspecial;

	public TipoExtracao getTipoExtracao() {
		return this.tipoExtracao;
	}

	public void setTipoExtracao(TipoExtracao tipoExtracao) {
		this.tipoExtracao = tipoExtracao;
	}

	public String getNomeExtracao() {
		return this.nomeExtracao;
	}

	public void setNomeExtracao(String nomeExtracao) {
		this.nomeExtracao = nomeExtracao;
	}

	public int getNumSorteio() {
		return this.numSorteio;
	}

	public void setNumSorteio(int numSorteio) {
		this.numSorteio = numSorteio;
	}

	public int getNumExtracao() {
		return this.numExtracao;
	}

	public void setNumExtracao(int numExtracao) {
		this.numExtracao = numExtracao;
	}

	public String getNomeRegiao() {
		return this.nomeRegiao;
	}

	public void setNomeRegiao(String nomeRegiao) {
		this.nomeRegiao = nomeRegiao;
	}

	public String getNomeMunicipio() {
		return this.nomeMunicipio;
	}

	public void setNomeMunicipio(String nomeMunicipio) {
		this.nomeMunicipio = nomeMunicipio;
	}

	public int getNumBilhetes() {
		return this.numBilhetes;
	}

	public void setNumBilhetes(int numBilhetes) {
		this.numBilhetes = numBilhetes;
	}

	public int getNumPremios() {
		return this.numPremios;
	}

	public void setNumPremios(int numPremios) {
		this.numPremios = numPremios;
	}

	public String getDescricaoEspecial() {
		return this.descricaoEspecial;
	}

	public void setDescricaoEspecial(String descricaoEspecial) {
		this.descricaoEspecial = descricaoEspecial;
	}

}
