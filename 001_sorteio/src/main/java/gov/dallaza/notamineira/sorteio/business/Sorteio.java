/*
 * Draws distinct winning tickets from a numbered range and measures how evenly they fall across
 * equal bands of that range. The constructor parses the dot-grouped counts and caps the band
 * count. executarSorteio seeds java.util.Random from the strategy's seed string and logs each draw
 * until every prize has a distinct ticket. It then buckets the winners into bands and returns them
 * with their statistics. Failures and cancellation return null and leave a message for getMsgErro.
 */
package gov.dallaza.notamineira.sorteio.business;

import gov.dallaza.notamineira.sorteio.business.model.InfoExecucaoSorteioModel;
import gov.dallaza.notamineira.sorteio.business.strategy.SorteioStrategy;
import gov.dallaza.notamineira.sorteio.util.IntIntMap;

import java.io.File;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

public class Sorteio {

	/**
	 * Counts arrive with dots as thousands separators, for example "1.000.000", and are stripped
	 * before parsing in both the constructor and executarSorteio.
	 */
	private String en_TotalBilhetes;

	private String en_TotalPremios;

	/**
	 * Next prize number to fill, starting at 1; after a full run it equals the prize count plus
	 * one.
	 */
	private int Premios;

	/**
	 * Counts every draw including repeated tickets; after a full run it is one more than the
	 * number of draws made.
	 */
	private int Vezes;

	/**
	 * Volatile so a stop requested from another thread through pararSorteio is seen by both loops
	 * of executarSorteio, which check it once per draw and once per ticket.
	 */
	private volatile boolean pararSorteio;

	private String msgErro;

	private int numeroFaixas = 100;

	public Sorteio(String totalBilhetes, String totalPremios) {
		this.pararSorteio = false;
		this.en_TotalBilhetes = totalBilhetes;
		this.en_TotalPremios = totalPremios;

		String strBilhetes = this.en_TotalBilhetes.replace(".", "");
		int numBilhetes = Integer.parseInt(strBilhetes);

		// With fewer tickets than bands, each band would cover less than one ticket; the cap
		// gives, for 50 tickets, 50 bands of width 1.
		if (this.numeroFaixas > numBilhetes) {
			this.numeroFaixas = numBilhetes;
		}

	}

	public InfoExecucaoSorteioModel executarSorteio(SorteioStrategy sorteioStrategy, Integer proximaExtracaoImportada,
			PrintWriter printWriterOutIteracoes) {

		// Resetting here lets the same instance run again after a cancelled or failed run.
		this.pararSorteio = false;
		this.msgErro = "";

		// The German locale groups thousands with dots, matching the dot-grouped input strings.
		NumberFormat mf = NumberFormat.getInstance(new Locale("de"));

		// definicao de Variaveis
		String sai_ValorEsperado = "";
		String sai_ValorDesvioPadrao = "";
		String sai_ValorMedio = "";
		String sai_ValorMaximo = "";
		String sai_ValorMinimo = "";
		String sai_ValorDiferencaMaxMin = "";
		int[] bilhetesSorteados;
		double ValorMedioEsperado;

		String StrBilhetes = this.en_TotalBilhetes.replace(".", "");
		int NumBilhetes = Integer.parseInt(StrBilhetes);

		String StrPremios = this.en_TotalPremios.replace(".", "");
		int NumPremios = Integer.parseInt(StrPremios);

		String sai_ValorNumeroFaixas = mf.format(this.numeroFaixas);

		// Expected winners per band if spread evenly, e.g. 500 prizes over 100 bands gives 5.
		ValorMedioEsperado = NumPremios / (double) this.numeroFaixas;
		sai_ValorEsperado = mf.format(ValorMedioEsperado);

		IntIntMap mapBilhetesSorteados_Iteracoes = null;
		try {
			mapBilhetesSorteados_Iteracoes = new IntIntMap(NumPremios, 0.75f);
			bilhetesSorteados = new int[NumPremios];

		} catch (java.lang.OutOfMemoryError e) {
			int MEGABYTE = 1024 * 1024; // contante de 1MB
			String Caminho = System.getProperty("user.dir");
			// Rough heap estimate from the ticket count, e.g. 100000000 tickets gives 800000008
			// bytes, 762 MB, so the chain below suggests -Xmx1024m.
			long MemoriaNecessaria = (8 * (NumBilhetes + 1)) / MEGABYTE;
			long TamMemoria = 256;

			if (MemoriaNecessaria > 2048) {
				TamMemoria = 4096;

			} else {

				if (MemoriaNecessaria > 1024) {
					TamMemoria = 2048;
				} else {

					if (MemoriaNecessaria > 512) {
						TamMemoria = 1024;
					} else {

						if (MemoriaNecessaria > 256) {
							TamMemoria = 512;
						}

					}

				}

			}

			this.msgErro = "Faltou espaço de memória.\nTente executar o programa assim:\n\njavaw -Xmx"
					+ TamMemoria + "m -jar " + Caminho + File.separator + "SorteioNFG_" + Versao.get().getNumero()
					+ ".jar\n";
			return null;
		}

		this.Vezes = 1;

		if (sorteioStrategy == null) {
			this.msgErro = "Erro interno 02!";
			return null;
		}

		String semente = sorteioStrategy.sementeSorteio();

		if (semente == null) {
			this.msgErro = "Erro interno 04!";
			return null;
		}

		Random rg = new Random();

		// String.hashCode and java.util.Random are both fully specified, so the same seed string
		// yields the same sequence of tickets.
		rg.setSeed(semente.hashCode());

		// Sorteio
		this.Premios = 1;
		while (this.Premios <= NumPremios) {

			if (this.pararSorteio) {
				this.msgErro = "A operação foi cancelada pelo operador!";
				return null;
			}

			// Tickets are numbered 1 to NumBilhetes, so the 0-based result of nextInt is shifted
			// by one.
			int ri = rg.nextInt(NumBilhetes) + 1;

			// Stored values are iteration numbers starting at 1, so a non-zero lookup marks a
			// ticket that already won; the repeat is logged with "-" in the prize column and does
			// not advance Premios.
			if (mapBilhetesSorteados_Iteracoes.get(ri) != 0) {
				String print = String.format("%10s  %10s %11s  %s\r\n", mf.format(this.Vezes), "-", mf.format(ri),
						"Bilhete já foi sorteado na iteração " + mf.format(mapBilhetesSorteados_Iteracoes.get(ri)));

				if (printWriterOutIteracoes != null)
					printWriterOutIteracoes.print(print);

			} else {
				// The stored iteration serves both as the repeat test and as the number shown in
				// later repeat messages.
				mapBilhetesSorteados_Iteracoes.put(ri, this.Vezes);
				bilhetesSorteados[this.Premios - 1] = ri;
				String print = String.format("%10s  %10s %11s  %s\r\n", mf.format(this.Vezes),
						mf.format(this.Premios), mf.format(ri), "");

				if (printWriterOutIteracoes != null)
					printWriterOutIteracoes.print(print);
				this.Premios++;
			}

			this.Vezes++;
		}

		int[] faixas = new int[this.numeroFaixas];

		// Band width as a fraction, e.g. 1000 tickets in 100 bands gives 10, so ticket 25 goes to
		// band (25-1)/10 = 2 and ticket 1000 to band 99.
		double delta = NumBilhetes / (double) this.numeroFaixas;

		// Walks every ticket number rather than the winners array, so this loop's cost grows with
		// the ticket count.
		for (int i = 1; i <= NumBilhetes; i++) {

			if (this.pararSorteio) {
				this.msgErro = "A operação foi cancelada pelo operador!";
				return null;
			}

			if (mapBilhetesSorteados_Iteracoes.get(i) != 0) {
				int j = 0;

				// Índice da faixa do bilhete; sem delta positivo, fica na primeira faixa
				if (delta > 0)
					j = (int) ((i - 1) / delta);

				faixas[j]++;
			}
		}

		int Max = 0;
		int Min = 2 * (int) delta;
		double SomaDosQuadrados = 0;
		double DesvioPadrao = 0;
		double Media = 0;
		int Soma = 0;

		for (int j = 0; j < this.numeroFaixas; j++) {
			Soma = Soma + faixas[j];
			if (Min > faixas[j])
				Min = faixas[j];
			if (Max < faixas[j])
				Max = faixas[j];
		}

		Media = Soma / (double) this.numeroFaixas;
		for (int j = 0; j < this.numeroFaixas; j++)
			SomaDosQuadrados = SomaDosQuadrados + Math.pow(faixas[j] - Media, 2);

		// Sample standard deviation of the band counts, dividing by bands minus one; it is
		// truncated to an int before formatting.
		DesvioPadrao = Math.sqrt(SomaDosQuadrados / (this.numeroFaixas - 1));

		int DifMaxMin = Max - Min;

		sai_ValorDesvioPadrao = mf.format((int) DesvioPadrao);
		sai_ValorMedio = mf.format(Media);
		sai_ValorMaximo = mf.format(Max);
		sai_ValorMinimo = mf.format(Min);
		sai_ValorDiferencaMaxMin = mf.format(DifMaxMin);

		InfoExecucaoSorteioModel infoExecucaoSorteioModel = new InfoExecucaoSorteioModel();

		// Vetor
		infoExecucaoSorteioModel.setBilhetesSorteados(bilhetesSorteados);

		infoExecucaoSorteioModel.setValorDesvioPadrao(sai_ValorDesvioPadrao);
		infoExecucaoSorteioModel.setValorDiferencaMaxMin(sai_ValorDiferencaMaxMin);
		infoExecucaoSorteioModel.setValorEsperado(sai_ValorEsperado);
		infoExecucaoSorteioModel.setValorMaximo(sai_ValorMaximo);
		infoExecucaoSorteioModel.setValorMedio(sai_ValorMedio);
		infoExecucaoSorteioModel.setValorMinimo(sai_ValorMinimo);
		infoExecucaoSorteioModel.setValorNumeroFaixas(sai_ValorNumeroFaixas);

		infoExecucaoSorteioModel.setDelta(delta);
		infoExecucaoSorteioModel.setFaixas(faixas);

		return infoExecucaoSorteioModel;
	}

	/**
	 * Draws made so far plus one, repeats included.
	 */
	public int getNumIteracoes() {
		return this.Vezes;
	}

	public int getNumPremios() {
		return this.Premios;
	}

	public int getNumeroFaixas() { 
		return this.numeroFaixas;
	}

	/**
	 * Skips the constructor's cap against the ticket count; the value is read by the next
	 * executarSorteio call.
	 */
	public void setNumeroFaixas(int numeroFaixas) {
		this.numeroFaixas = numeroFaixas; 
	}

	public void pararSorteio() {
		this.pararSorteio = true;

	}

	public String getMsgErro() {
		return this.msgErro;
	}
}
