/*
 * Runs one lottery draw, or a program check, on its own thread by wrapping a SorteioStrategy
 * chosen from the extraction type. The constructor turns the text inputs into numbers and dates
 * and builds that strategy, so all parsing happens on the creating thread before start() is
 * called. run() then calls either aferir() or executar() on the strategy, depending on the flag
 * given at construction. While it runs, other threads can poll the running flags, read results and
 * statistics, request a stop or pass the next imported extraction, and each of these is forwarded
 * to the same strategy.
 */
package gov.dallaza.notamineira.sorteio.thread;

import gov.dallaza.notamineira.sorteio.business.model.TipoExtracaoModel;
import gov.dallaza.notamineira.sorteio.business.strategy.ExtracaoEspecialSorteioStrategy;
import gov.dallaza.notamineira.sorteio.business.strategy.ExtracaoEstadualSorteioStrategy;
import gov.dallaza.notamineira.sorteio.business.strategy.ExtracaoImportadaSorteioStrategy;
import gov.dallaza.notamineira.sorteio.business.strategy.ExtracaoMunicipalSorteioStrategy;
import gov.dallaza.notamineira.sorteio.business.strategy.ExtracaoParceirosSorteioStrategy;
import gov.dallaza.notamineira.sorteio.business.strategy.ExtracaoRegionalSorteioStrategy;
import gov.dallaza.notamineira.sorteio.business.strategy.SorteioStrategy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class EfetuarSorteioThread extends Thread {
	private SorteioStrategy sorteioStrategy; // Sorteio
	private Integer proximaExtracaoImportada; // Dado adicional para os casos das extrações importadas
	/**
	 * Fixed at construction; it decides both which strategy the constructor builds and which
	 * strategy method run() calls.
	 */
	private boolean aferirPrograma;
	
	/**
	 * Volatile so that the value written by the worker thread inside run() is seen by other
	 * threads calling isRunningThread().
	 */
	private volatile boolean emExecucaoThread;
	
	public EfetuarSorteioThread(String nome, TipoExtracaoModel tipoExtracaoModel, String extracao, String dataExtracao, String premio1, String premio2, String premio3, String premio4, String premio5, 
								String sorteioNumero, String dataSorteio, String dataDiarioOficial, String totalBilhetes, String totalPremios, String nomeArquivoTXT, boolean aferirPrograma) {
		super(nome);
		this.aferirPrograma = aferirPrograma;
		
		// Any parse failure ends the constructor with an IllegalArgumentException that carries it
		// as its cause, so no thread is left without its strategy.
		try {
            // Local to this constructor call, so it is never shared between threads;
            // SimpleDateFormat is lenient by default, so a day 31 in month 02 is accepted and
            // rolls into the next month instead of failing.
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			
			// A null model throws NullPointerException here, inside the try, so it also surfaces
			// as IllegalArgumentException.
			switch (tipoExtracaoModel.getTipoExtracao()) {
				// In check mode every type, not only ESTADUAL, gets the state strategy built from
				// its own check data, and none of the text arguments are parsed.
				case ESTADUAL: if (aferirPrograma) {
									sorteioStrategy = new ExtracaoEstadualSorteioStrategy.Builder().buildSorteioStrategyDadosAfericao();
								} else {
									// extracao goes straight to new Integer, so unlike the fields
									// passed through toInt it must be digits with an optional
									// sign: "12a" fails here, while a prize of "1.000" becomes
									// 1000.
									sorteioStrategy = new ExtracaoEstadualSorteioStrategy.Builder()
										.extracao(new Integer(extracao))
										.dataExtracao(df.parse(dataExtracao))
										.premio1(toInt(premio1))
										.premio2(toInt(premio2))
										.premio3(toInt(premio3))
										.premio4(toInt(premio4))
										.premio5(toInt(premio5))
										.sorteioNumero(toInt(sorteioNumero))
										.dataSorteio(df.parse(dataSorteio))
										.dataDiarioOficial(df.parse(dataDiarioOficial))
										.totalBilhetes(toInt(totalBilhetes))
										.totalPremios(toInt(totalPremios))
										.nomeArquivoTXT(nomeArquivoTXT)
										.build();
								}
								break;
				case REGIONAL:  if (aferirPrograma) {
									sorteioStrategy = new ExtracaoEstadualSorteioStrategy.Builder().buildSorteioStrategyDadosAfericao();
								} else {
									// Same field set as the state case, plus the region code taken
									// from the model.
									sorteioStrategy = new ExtracaoRegionalSorteioStrategy.Builder()
										.codigoRegiao(new Integer(tipoExtracaoModel.getCodigoRegiao()))
										.extracao(new Integer(extracao))
										.dataExtracao(df.parse(dataExtracao))
										.premio1(toInt(premio1))
										.premio2(toInt(premio2))
										.premio3(toInt(premio3))
										.premio4(toInt(premio4))
										.premio5(toInt(premio5))
										.sorteioNumero(toInt(sorteioNumero))
										.dataSorteio(df.parse(dataSorteio))
										.dataDiarioOficial(df.parse(dataDiarioOficial))
										.totalBilhetes(toInt(totalBilhetes))
										.totalPremios(toInt(totalPremios))
										.nomeArquivoTXT(nomeArquivoTXT)
										.build();
								}
								break;
				case MUNICIPAL: if (aferirPrograma) {
									sorteioStrategy = new ExtracaoEstadualSorteioStrategy.Builder().buildSorteioStrategyDadosAfericao();
								} else {
									sorteioStrategy = new ExtracaoMunicipalSorteioStrategy.Builder()
										.codigoMunicipio(new Integer(tipoExtracaoModel.getCodigoMunicipio()))
										.extracao(new Integer(extracao))
										.dataExtracao(df.parse(dataExtracao))
										.premio1(toInt(premio1))
										.premio2(toInt(premio2))
										.premio3(toInt(premio3))
										.premio4(toInt(premio4))
										.premio5(toInt(premio5))
										.sorteioNumero(toInt(sorteioNumero))
										.dataSorteio(df.parse(dataSorteio))
										.dataDiarioOficial(df.parse(dataDiarioOficial))
										.totalBilhetes(toInt(totalBilhetes))
										.totalPremios(toInt(totalPremios))
										.nomeArquivoTXT(nomeArquivoTXT)
										.build();
								}
								break;
				case ESPECIAL:  if (aferirPrograma) {
									sorteioStrategy = new ExtracaoEstadualSorteioStrategy.Builder().buildSorteioStrategyDadosAfericao();
								} else {
									sorteioStrategy = new ExtracaoEspecialSorteioStrategy.Builder()
										.extracao(new Integer(extracao))
										.dataExtracao(df.parse(dataExtracao))
										.premio1(toInt(premio1))
										.premio2(toInt(premio2))
										.premio3(toInt(premio3))
										.premio4(toInt(premio4))
										.premio5(toInt(premio5))
										.sorteioNumero(toInt(sorteioNumero))
										.dataSorteio(df.parse(dataSorteio))
										.dataDiarioOficial(df.parse(dataDiarioOficial))
										.totalBilhetes(toInt(totalBilhetes))
										.totalPremios(toInt(totalPremios))
										.nomeArquivoTXT(nomeArquivoTXT)
										.build(); 
								}
								break;
				case PARCEIROS: if (aferirPrograma) {
									sorteioStrategy = new ExtracaoEstadualSorteioStrategy.Builder().buildSorteioStrategyDadosAfericao();
								} else {
									sorteioStrategy = new ExtracaoParceirosSorteioStrategy.Builder()
										.extracao(new Integer(extracao))
										.dataExtracao(df.parse(dataExtracao))
										.premio1(toInt(premio1))
										.premio2(toInt(premio2))
										.premio3(toInt(premio3))
										.premio4(toInt(premio4))
										.premio5(toInt(premio5))
										.sorteioNumero(toInt(sorteioNumero))
										.dataSorteio(df.parse(dataSorteio))
										.dataDiarioOficial(df.parse(dataDiarioOficial))
										.totalBilhetes(toInt(totalBilhetes))
										.totalPremios(toInt(totalPremios))
										.nomeArquivoTXT(nomeArquivoTXT)
										.build(); 
								}
								break;
                case IMPORTADA: if (aferirPrograma) {
	                                sorteioStrategy = new ExtracaoEstadualSorteioStrategy.Builder().buildSorteioStrategyDadosAfericao();
                                } else {
                                    // The extraction info list comes from the model as it is; the
                                    // next imported extraction is supplied later through
                                    // setProximaExtracaoImportada.
                                    sorteioStrategy = new ExtracaoImportadaSorteioStrategy.Builder()
                                        .infoExtracoes(tipoExtracaoModel.getInfoExtracoes())
                                        .extracao(new Integer(extracao))
                                        .dataExtracao(df.parse(dataExtracao))
                                        .premio1(toInt(premio1))
                                        .premio2(toInt(premio2))
                                        .premio3(toInt(premio3))
                                        .premio4(toInt(premio4))
                                        .premio5(toInt(premio5))
                                        .sorteioNumero(toInt(sorteioNumero))
                                        .dataSorteio(df.parse(dataSorteio))
                                        .dataDiarioOficial(df.parse(dataDiarioOficial))
                                        .totalBilhetes(toInt(totalBilhetes))
                                        .totalPremios(toInt(totalPremios))
                                        .nomeArquivoTXT(nomeArquivoTXT)
                                        .build();
                                }
                	            break;
				// Any other type leaves sorteioStrategy null, and every delegating method below
				// dereferences it.
				default:
								break;
			}
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex.getMessage(), ex);
		}
	}
	
	@Override
	public void run() {
		try {
			// Set inside the try so the finally clears it even when the strategy throws; between
			// start() and this line isRunningThread() still reports false.
			this.emExecucaoThread = true; 
			
			// The same flag chose the strategy in the constructor, so check data is always paired
			// with aferir() and real data with executar().
			if (this.aferirPrograma) {
				sorteioStrategy.aferir();
			} else {
				sorteioStrategy.executar();
			}
		} finally {
			this.emExecucaoThread = false;
		}
	}

	// Converte o texto em inteiro considerando apenas os dígitos
	private int toInt(String str) {
		// Examples: "1.234" gives 1234, "-5" gives 5 because the sign is dropped, "abc" or ""
		// leave an empty string and throw NumberFormatException, as does a digit string beyond the
		// int range; a null argument throws NullPointerException.
		return new Integer(str.replaceAll("[^0-9]", ""));
	}
	
	/**
	 * Pure delegation: the message, iteration count and prize count are whatever the strategy
	 * holds at the moment of the call.
	 */
	public String getMsgErro() {
		return sorteioStrategy.getMsgErro();
    }

    public int getNumIteracoes() {
		return sorteioStrategy.getNumIteracoes();
    }

	public int getNumPremios() {
		return sorteioStrategy.getNumPremios();
    }
	
	/**
	 * Returns "" rather than null when the strategy holds no execution info model; the six
	 * statistics getters below follow the same rule.
	 */
	public String getSai_ValorNumeroFaixas() {
		if (sorteioStrategy.getInfoExecucaoSorteioModel() == null)
			return "";
		
		return sorteioStrategy.getInfoExecucaoSorteioModel().getValorNumeroFaixas();
	}
	
	public String getSai_ValorEsperado() {
		if (sorteioStrategy.getInfoExecucaoSorteioModel() == null)
			return "";
		
		return sorteioStrategy.getInfoExecucaoSorteioModel().getValorEsperado();
	}
	
	public String getSai_ValorDesvioPadrao() {
		if (sorteioStrategy.getInfoExecucaoSorteioModel() == null)
			return "";
		
		return sorteioStrategy.getInfoExecucaoSorteioModel().getValorDesvioPadrao();
	}
	
	public String getSai_ValorMedio() {
		if (sorteioStrategy.getInfoExecucaoSorteioModel() == null)
			return "";
		
		return sorteioStrategy.getInfoExecucaoSorteioModel().getValorMedio();
	}
	
	public String getSai_ValorMaximo() {
		if (sorteioStrategy.getInfoExecucaoSorteioModel() == null)
			return "";
		
		return sorteioStrategy.getInfoExecucaoSorteioModel().getValorMaximo();
	}
	
	public String getSai_ValorMinimo() {
		if (sorteioStrategy.getInfoExecucaoSorteioModel() == null)
			return "";
		
		return sorteioStrategy.getInfoExecucaoSorteioModel().getValorMinimo();
	}
	
	public String getSai_ValorDiferencaMaxMin() {
		if (sorteioStrategy.getInfoExecucaoSorteioModel() == null)
			return "";
		
		return sorteioStrategy.getInfoExecucaoSorteioModel().getValorDiferencaMaxMin();
	}
	
	/**
	 * Delegated without a null guard, so the value is whatever the strategy returns, possibly
	 * null.
	 */
	public String getSai_HashResultado() {
		return sorteioStrategy.getSai_HashResultado();
	}
	
    /**
     * Reports the strategy's own running state, which is tracked apart from emExecucaoThread; the
     * thread flag stays true until run()'s finally block executes.
     */
    public boolean isRunningSorteio() {
        return sorteioStrategy.isRunningSorteio();
    }
	
    public boolean isRunningThread() {
        return this.emExecucaoThread;
    }
	
    /**
     * Only forwards the stop request to the strategy; this Thread is not interrupted, and run()
     * ends when the strategy's method returns.
     */
    public void parar() {
		sorteioStrategy.parar();
    }
	
	/**
	 * Reads the local copy, which is null until the setter is called; the strategy is not queried.
	 */
	public Integer getProximaExtracaoImportada() {
		return proximaExtracaoImportada;
	}
	
    public void setProximaExtracaoImportada(Integer proximaExtracaoImportada) {
	    // The strategy is updated first, so if that call throws, the local field keeps its
	    // previous value.
	    sorteioStrategy.setProximaExtracaoImportada(proximaExtracaoImportada);
		this.proximaExtracaoImportada = proximaExtracaoImportada;
	}
	
	/**
	 * Lets callers tell a check run from a real draw, since the strategy built for a check does
	 * not depend on the extraction type.
	 */
	public boolean isAferirPrograma() {
		return this.aferirPrograma;
	}
}
