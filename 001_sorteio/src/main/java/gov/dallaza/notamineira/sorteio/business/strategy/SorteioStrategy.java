/*
 * Builds the report for one prize draw, written in ISO-8859-1. It has a header of the input data,
 * the rows printed by a Sorteio, and statistics on how prizes fall across ranges of tickets. It
 * then takes the MD5 of the exact bytes written. For a normal run the report goes to a file, or to
 * a temp file when the name is empty, and a matching .md5 file is written. Calibration mode
 * (aferir) keeps the report in memory and compares its hash to a reference. Callers set the
 * optional inputs, call executar(), then read msgErro or call resultado(). Subclasses supply the
 * place name and extra header text.
 */
package gov.dallaza.notamineira.sorteio.business.strategy;

import gov.dallaza.notamineira.sorteio.business.Sorteio;
import gov.dallaza.notamineira.sorteio.business.Versao;
import gov.dallaza.notamineira.sorteio.business.model.InfoExecucaoSorteioModel;
import gov.dallaza.notamineira.sorteio.business.model.ResultadoSorteioModel;
import gov.dallaza.notamineira.sorteio.business.model.TipoExtracaoModel;
import gov.dallaza.notamineira.sorteio.util.DigestUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Concrete subclasses must live in this package because the constructor is package-private. Each
 * one adds the three abstract callbacks and a Builder subclass.
 */
public abstract class SorteioStrategy {
	
	private Sorteio sorteio;
	protected TipoExtracaoModel en_TipoExtracaoModel;
	protected String en_NomeArquivoTXT;	//(Parametro de entrada)
	protected String en_Extracao;
	protected String en_DataExtracao;
	protected String en_Premio1;
	protected String en_Premio2;
	protected String en_Premio3;
	protected String en_Premio4;
	protected String en_Premio5;
	protected String en_SorteioNumero;
	protected String en_DataSorteio;
	protected String en_DataDiarioOficial;
	protected String en_TotalBilhetes;
	protected String en_TotalPremios;
	private String sai_HashResultado;
	/**
	 * Passed as is to Sorteio.executarSorteio. It stays null unless the setter is called first.
	 */
	private Integer proximaExtracaoImportada;
	private boolean aferirPrograma;	//(Parametro de entrada, para o método aferir())
	/**
	 * The reference version and hash for calibration. Set both before aferir(), because the
	 * version is printed into the report and so changes its hash.
	 */
	private String versaoAfericao;
	private String md5Afericao;
	private volatile boolean emExecucaoSorteio; //indica se o método executar() está em execução. Utilizado pelo método isRunningSorteio().
	/**
	 * Volatile because parar() is meant to be called from another thread while executar() runs.
	 */
	private volatile boolean pararSorteio;
	private String msgErro;
	private InfoExecucaoSorteioModel infoExecucaoSorteioModel;
	/**
	 * Filled only when the report was built in memory. For a file run it stays null, and so does
	 * the matching field of the resultado() model.
	 */
	private byte[] conteudoArquivoResultado;
	
	/**
	 * Every argument is a preformatted string. Builder produces these, for example extracao 123
	 * becomes "00123".
	 */
	SorteioStrategy(TipoExtracaoModel tipoExtracaoModel, String extracao, String dataExtracao, 
					String premio1, String premio2, String premio3, String premio4, String premio5,
					String sorteioNumero, String dataSorteio, String dataDiarioOficial, 
					String totalBilhetes, String totalPremios, String nomeArquivoTXT) {
		this.en_TipoExtracaoModel = tipoExtracaoModel;
		this.en_Extracao = extracao;
		this.en_DataExtracao = dataExtracao;
		this.en_Premio1 = premio1;
		this.en_Premio2 = premio2;
		this.en_Premio3 = premio3;
		this.en_Premio4 = premio4;
		this.en_Premio5 = premio5;
		this.en_SorteioNumero = sorteioNumero;
		this.en_DataSorteio = dataSorteio;
		this.en_DataDiarioOficial = dataDiarioOficial;
		this.en_TotalBilhetes = totalBilhetes;
		this.en_TotalPremios = totalPremios;
		this.en_NomeArquivoTXT = nomeArquivoTXT;
		
		// The Sorteio gets the totals only here. Changing en_TotalBilhetes or en_TotalPremios
		// later changes the header and resultado() but not the draw itself.
		sorteio = new Sorteio(totalBilhetes, totalPremios); // o número de bilhetes e número de prêmios
	}

	public abstract String sementeSorteio();
	
	/**
	 * A non-blank return is printed as its own line right after the "Sorteio nº" line. Null or
	 * blank adds nothing.
	 */
	public abstract String descricaoExtracaoAppendResultado();
	
	/**
	 * Called by resultado(), which lets any exception from it propagate to the caller.
	 */
	public abstract String getNmLocal() throws Exception; // Nome do local do sorteio (município ou região)
	
	/**
	 * Checks only that each input is present and not blank, in this fixed order, and throws on the
	 * first missing one. It does not check format, so "abc" passes as a total.
	 */
	public void validarDados() throws Exception {
		if (en_TipoExtracaoModel == null) {
			throw new Exception("Tipo da extração não informada.");
		}
		if ((en_Extracao == null)||("".equals(en_Extracao.trim()))) {
			throw new Exception("Número da extração não informado.");
		}
		if ((en_DataExtracao == null)||("".equals(en_DataExtracao.trim()))) {
			throw new Exception("Data da extração não informada.");
		}
		if ((en_Premio1 == null)||("".equals(en_Premio1.trim()))) {
			throw new Exception("Prêmio 1 não informado.");
		}
		if ((en_Premio2 == null)||("".equals(en_Premio2.trim()))) {
			throw new Exception("Prêmio 2 não informado.");
		}
		if ((en_Premio3 == null)||("".equals(en_Premio3.trim()))) {
			throw new Exception("Prêmio 3 não informado.");
		}
		if ((en_Premio4 == null)||("".equals(en_Premio4.trim()))) {
			throw new Exception("Prêmio 4 não informado.");
		}
		if ((en_Premio5 == null)||("".equals(en_Premio5.trim()))) {
			throw new Exception("Prêmio 5 não informado.");
		}
		if ((en_SorteioNumero == null)||("".equals(en_SorteioNumero.trim()))) {
			throw new Exception("Número do sorteio não informado.");
		}
		if ((en_DataSorteio == null)||("".equals(en_DataSorteio.trim()))) {
			throw new Exception("Data do sorteio não informada.");
		}
		if ((en_DataDiarioOficial == null)||("".equals(en_DataDiarioOficial.trim()))) {
			throw new Exception("Data Diário Oficial não informada.");
		}
		if ((en_TotalBilhetes == null)||("".equals(en_TotalBilhetes.trim()))) {
			throw new Exception("Total de bilhetes não informado.");
		}
		if ((en_TotalPremios == null)||("".equals(en_TotalPremios.trim()))) {
			throw new Exception("Total de prêmios não informado.");
		}
	}
	
	/**
	 * Sets calibration mode, so the report is built in memory and the header shows versaoAfericao.
	 * After executar() sets msgErro, its value decides the result: a failed check, an I/O error, a
	 * cancel or a hash mismatch all return false.
	 */
	public boolean aferir() {
		aferirPrograma = true;
		executar();
		// Any non-blank message counts as failure, including the mismatch message set by executar().
		if ((msgErro != null)&&(!"".equals(msgErro.trim()))) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Errors are never thrown here. Each failure stores a message in msgErro and returns early.
	 * The method returns this so a call such as executar().resultado() can be chained.
	 */
	public SorteioStrategy executar() {
		// Resets all per-run output so a second run on the same instance does not show the last
		// run's hash, content or error.
		this.infoExecucaoSorteioModel = null;
		this.conteudoArquivoResultado = null;
	    	this.msgErro = "";
	    	this.emExecucaoSorteio = true;
	    	this.pararSorteio = false;
	    	this.sai_HashResultado = ""; 
	    	
	    	String encoding = "ISO-8859-1";
		// The German locale groups thousands with '.', so 12345 prints as "12.345". This matches
		// the separators used by Builder's totals.
		NumberFormat mf = NumberFormat.getInstance(Locale.GERMAN);
	
		/* Criar PrintWriter para saida */
		OutputStream os = null;
		OutputStreamWriter outS = null;
		PrintWriter out = null;
		try {
			try {
				validarDados();
			} catch (Exception ev) {
				this.msgErro = ev.getMessage();
				return this;
			}
			
			// Output goes to disk only when a name was given and this is not a calibration.
			// Otherwise it goes to a byte buffer. The hash step and the .md5 step test the same
			// two conditions.
			try {
				if ((en_NomeArquivoTXT != null)&&(!aferirPrograma)) {
					// An empty name means a temp file. The field is overwritten with its path, so
					// the read for the hash and the .md5 name use that file.
					if (en_NomeArquivoTXT.length() == 0) {
						try {
							File tempFile = File.createTempFile("meu", ".tmp");
							en_NomeArquivoTXT = tempFile.getAbsolutePath();
							os = new FileOutputStream(tempFile);
						} catch (IOException e) {
							msgErro = "Não conseguiu criar " + en_NomeArquivoTXT + ". Deu erro: " + e.getMessage();
							return this;
						}
					} else {
						os = new FileOutputStream(en_NomeArquivoTXT);
					}
				} else {
					os = new ByteArrayOutputStream();
				}
				outS = new OutputStreamWriter(os, encoding);
			} catch (UnsupportedEncodingException e) {
				msgErro = "Não conseguiu criar " + en_NomeArquivoTXT + ". Deu erro: " + e.getMessage();
				return this;
			} catch (FileNotFoundException e) {
				msgErro = "Não conseguiu criar " + en_NomeArquivoTXT + ". Deu erro: " + e.getMessage();
				return this;
			}
	
			/* Criar o objeto printWriter para imprimir */
			out = new PrintWriter(new BufferedWriter(outS));
	
			StringBuilder resultado = new StringBuilder();
		
			resultado.append("Secretaria de Estado de Fazenda de Minas Gerais\r\n");
			resultado.append("====================================================\r\n");
			resultado.append("\r\n");
			resultado.append("Versão do Programa: "+ (aferirPrograma ? versaoAfericao : Versao.get().getNumero()) +"\r\n");
			resultado.append("\r\n");
			resultado.append("Sorteio de Bilhetes\r\n");
			resultado.append("-------------------\r\n");
			resultado.append("Loteria Federal Extração nº " + en_Extracao + " de " + en_DataExtracao + "\r\n");
			resultado.append("1º Premio: " + en_Premio1 + "\r\n");
			resultado.append("2º Premio: " + en_Premio2 + "\r\n");
			resultado.append("3º Premio: " + en_Premio3 + "\r\n");
			resultado.append("4º Premio: " + en_Premio4 + "\r\n");
			resultado.append("5º Premio: " + en_Premio5 + "\r\n");
			resultado.append("\r\n");
			resultado.append("Sorteio nº " + en_SorteioNumero + "\r\n");
			
			String descricaoExtracao = descricaoExtracaoAppendResultado();
			if ((descricaoExtracao != null)&&(!"".equals(descricaoExtracao.trim()))) {
				resultado.append(descricaoExtracao);
				resultado.append("\r\n");
			}		

			resultado.append("Data do Sorteio:         " + en_DataSorteio + "\r\n");
			resultado.append("Data no Diário Oficial:  " + en_DataDiarioOficial + "\r\n");
			// %11s right-aligns the formatted total, so "1.500.000" gets two leading spaces.
			resultado.append(String.format("Número de Bilhetes:     %11s\r\n", en_TotalBilhetes));
			resultado.append(String.format("Número de Prêmios:      %11s\r\n", en_TotalPremios));
			resultado.append("\r\n");
			resultado.append("Relação dos Bilhetes Premiados:\r\n");
			resultado.append("-------------------------------\r\n");
			resultado.append("  Iteração      Premio     Bilhete  Observação\r\n");
			resultado.append("==========  ==========  ==========  =====================================\r\n");
			out.print(resultado.toString());
		
			// The draw writes its rows to the same PrintWriter, after the header printed above.
			// Passing this lets the Sorteio call back into this strategy.
			infoExecucaoSorteioModel = sorteio.executarSorteio(this, proximaExtracaoImportada, out);
			emExecucaoSorteio = false;
			// Whatever the Sorteio reported becomes msgErro. A later step in this method can still
			// replace it, for example the calibration mismatch message.
			msgErro = sorteio.getMsgErro();
			
			// With no execution info, the method skips the statistics, the hash and the .md5 file,
			// and returns with whatever msgErro the Sorteio gave.
			if (infoExecucaoSorteioModel != null) {
				// Imprimir o número de prêmios sorteados por faixas de bilhetes
				resultado = new StringBuilder();
				resultado.append("\r\nAVALIAÇÃO DO SORTEIO\r\n");
				resultado.append("====================\r\n");
				resultado.append("Número de Faixas de Bilhetes: " + infoExecucaoSorteioModel.getValorNumeroFaixas() + "\r\n");
				resultado.append("\r\nRelação das Faixas de Bilhetes:\r\n");
				resultado.append("-------------------------------\r\n");
				resultado.append("     Faixa  Bilhete Inicial  Bilhete Final  Prêmios na Faixa\r\n");
				resultado.append("==========  ===============  =============  ================\r\n");
				for (int j = 0; j < sorteio.getNumeroFaixas(); j++) {
					// Range bounds come from delta times the index, truncated. With delta 1000.0,
					// range 1 covers 1 to 1000 and range 2 covers 1001 to 2000, which prints as
					// "1.001" and "2.000".
					resultado.append(String.format("%10s      %11s    %11s        %10s\r\n", mf.format(j + 1), mf.format((int) (infoExecucaoSorteioModel.getDelta()*j) + 1), mf.format((int) (infoExecucaoSorteioModel.getDelta()*(j + 1))), mf.format(infoExecucaoSorteioModel.getFaixas()[j])));
				}
				resultado.append("\r\nEstatísticas do Número de Prêmios Por Faixa de Bilhetes\r\n");
				resultado.append("=======================================================\r\n");
				resultado.append(String.format("     Valor Médio Calculado:      %10s\r\n", infoExecucaoSorteioModel.getValorEsperado()));
				resultado.append(String.format("     Valor Máximo Obtido:        %10s\r\n", infoExecucaoSorteioModel.getValorMaximo()));
				resultado.append(String.format("     Valor Mínimo Obtido:        %10s\r\n", infoExecucaoSorteioModel.getValorMinimo()));
				resultado.append(String.format("     Diferença: Máximo - Mínimo: %10s\r\n", infoExecucaoSorteioModel.getValorDiferencaMaxMin()));
				resultado.append(String.format("     Valor Médio Obtido:         %10s\r\n", infoExecucaoSorteioModel.getValorMedio()));
				resultado.append(String.format("     Desvio Padrão:              %10s\r\n", infoExecucaoSorteioModel.getValorDesvioPadrao()));
				resultado.append(String.format("     Número de Iterações:        %10s\r\n", mf.format(sorteio.getNumIteracoes()-1)));
				resultado.append("-----------------------------------------------------------------\r\n");
				out.print(resultado.toString());
				// Closing flushes the BufferedWriter and the encoder. The hash below must read the
				// complete output, so this has to happen before the read.
				out.close();
				
				// Ler o arquivo resultado (em disco ou em memória) e gera o MD5
				try {
					InputStream is;
					if ((en_NomeArquivoTXT != null)&&(!aferirPrograma)) {
						is = new FileInputStream(en_NomeArquivoTXT);
					} else {
						// This cast holds only because the condition above matches the one that
						// chose the ByteArrayOutputStream. Change both together, or this throws
						// ClassCastException.
						conteudoArquivoResultado = ((ByteArrayOutputStream)os).toByteArray();
						is = new ByteArrayInputStream(conteudoArquivoResultado);
					}
					try {
						sai_HashResultado = DigestUtil.getHashMD5(is);
						// A cancel is checked only after hashing. A cancelled run therefore has
						// its hash set but writes no .md5 file and skips the calibration compare.
						if (pararSorteio) {
							msgErro = "A operação foi cancelada pelo operador!";
							return this;
						}
					} catch (IOException e) {
						msgErro = "Não conseguiu fechar " + en_NomeArquivoTXT + ". Deu erro: " + e.getMessage();
						return this;
					}
				} catch (FileNotFoundException e) {
					msgErro = "Não conseguiu abrir " + en_NomeArquivoTXT + ". Deu erro: " + e.getMessage();
					return this;
				}
			
				catch (NoSuchAlgorithmException e) {
					msgErro = "Não existe este algorítmo: " + e.getMessage();
					return this;
				}
				
				// Gera o arquivo [NomeArquivoTXT].md5
				if ((!aferirPrograma)&&(en_NomeArquivoTXT != null)) {
					BufferedWriter Output;
					String NomeArquivoMD5 = en_NomeArquivoTXT + ".md5";
					try {
						// FileWriter uses the platform default charset, while the report itself is
						// ISO-8859-1.
						Output = new BufferedWriter(new FileWriter(NomeArquivoMD5));
					} catch (IOException e) {
						msgErro = "Não conseguiu criar " + NomeArquivoMD5 + ". Deu erro: " + e.getMessage();
						return this;
					}
					// One line of hash (already lowercase), two spaces and the file name as given.
					// This is the layout of md5sum check files.
					String result = String.format("%s  %s%s", sai_HashResultado, en_NomeArquivoTXT, System.getProperty("line.separator"));
					try {
						Output.append(result);
					} catch (IOException e) {
						msgErro = "Não conseguiu gravar em " + NomeArquivoMD5 + ". Deu erro: " + e.getMessage();
						try {
							Output.close();
							return this;
						} catch (IOException e1) {
							msgErro += "\r\nNão conseguiu fechar " + NomeArquivoMD5 + ". Deu erro: " + e1.getMessage();
							return this;
						}
					}
					try {
						Output.close();
					} catch (IOException e) {
						msgErro = "Não conseguiu fechar " + NomeArquivoMD5 + ". Deu erro: " + e.getMessage();
						return this;
					}
				}
				// The compare is case-sensitive String.equals, so md5Afericao must have the same
				// letter case as the hash DigestUtil returns.
				if ((aferirPrograma)&&(!sai_HashResultado.equals(md5Afericao))) {
					msgErro = "Não confere com o resultado esperado!";
				}
			}
		} finally {
			// Close errors are ignored so they never replace an msgErro already set. After a
			// complete report these streams are already closed; on an early return, closing out
			// first flushes what was printed into the file.
			if (out != null) out.close();
			try { if (os != null) os.close(); } catch(Exception e) {};
			try { if (outS != null) outS.close(); } catch(Exception e) {};
	    		emExecucaoSorteio = false;
		}
	    	return this;
	}
	
	/**
	 * Rethrows any non-blank msgErro. It returns null when executar() was never called, or when
	 * the draw gave no execution info.
	 */
	public ResultadoSorteioModel resultado() throws Exception {
		if ((getMsgErro() != null)&&(!"".equals(getMsgErro().trim()))) {
			throw new Exception(getMsgErro());
		}
		
		ResultadoSorteioModel resultado = null;
		
		if (infoExecucaoSorteioModel != null) {
			resultado = new ResultadoSorteioModel();
			// Colons are removed before parsing the code as an Integer. A blank code gives null,
			// and any other non-numeric character throws NumberFormatException.
			resultado.setCodigoMunicipio(((en_TipoExtracaoModel.getCodigoMunicipio() != null)&&(!"".equals(en_TipoExtracaoModel.getCodigoMunicipio().trim()))) ? new Integer(en_TipoExtracaoModel.getCodigoMunicipio().replaceAll(":", "")) : null);
			resultado.setCodigoRegiao(((en_TipoExtracaoModel.getCodigoRegiao() != null)&&(!"".equals(en_TipoExtracaoModel.getCodigoRegiao().trim()))) ? new Integer(en_TipoExtracaoModel.getCodigoRegiao().replaceAll(":", "")) : null);
			// Keys are 1-based draw positions, so bilhetesSorteados[0] goes under key 1.
			// LinkedHashMap keeps draw order. The keys i+1 are distinct, so the merge function is
			// never reached.
			Map<Integer, Integer> bilhetesSorteadosMap = IntStream
								.range(0, infoExecucaoSorteioModel.getBilhetesSorteados().length)
								.boxed()
								.collect(Collectors.toMap(i -> i+1, i -> infoExecucaoSorteioModel.getBilhetesSorteados()[i],
										    (u, v) -> { throw new IllegalStateException(String.format("Duplicate key %s", u)); },
										    LinkedHashMap::new));
			resultado.setBilhetesSorteadosMap(bilhetesSorteadosMap);
			resultado.setNmLocal(getNmLocal());
			// Drops the grouping dots before parsing, so "1.500.000" becomes 1500000L.
			resultado.setNumBilhetes(new Long(en_TotalBilhetes.replaceAll("[^0-9]", "")));
			resultado.setHashResultado(sai_HashResultado);
			// Records the running program's version, even in calibration mode where the report
			// header showed versaoAfericao.
			resultado.setVersaoApp(Versao.get().getNumero());
			resultado.setConteudoArquivoResultado(conteudoArquivoResultado);
		}
		
		return resultado;
	}
	
	public String getMsgErro() {
		return msgErro;
	}
	
	public String getSai_HashResultado() {
		return sai_HashResultado;
	}
	
	/**
	 * Volatile, so a polling thread sees the flag cleared as soon as the draw returns, before the
	 * hashing and file writing finish.
	 */
	public boolean isRunningSorteio() {
		return emExecucaoSorteio;
	}

    /**
     * Sets the local flag and also forwards the stop to the Sorteio. The flag is cleared again at
     * the start of each executar().
     */
    public void parar() {
    	this.pararSorteio = true;
    	sorteio.pararSorteio();
    }
    
    public int getNumIteracoes() {
    	return sorteio.getNumIteracoes();
    }
    
    public int getNumPremios() {
    	return sorteio.getNumPremios();
    }

	public Integer getProximaExtracaoImportada() {
		return proximaExtracaoImportada;
	}

	public void setProximaExtracaoImportada(Integer proximaExtracaoImportada) {
		this.proximaExtracaoImportada = proximaExtracaoImportada;
	}

	public boolean isAferirPrograma() {
		return aferirPrograma;
	}

	public String getVersaoAfericao() {
		return versaoAfericao;
	}

	public void setVersaoAfericao(String versaoAfericao) {
		this.versaoAfericao = versaoAfericao;
	}

	public String getMd5Afericao() {
		return md5Afericao;
	}

	public void setMd5Afericao(String md5Afericao) {
		this.md5Afericao = md5Afericao;
	}

	public InfoExecucaoSorteioModel getInfoExecucaoSorteioModel() {
		return infoExecucaoSorteioModel;
	}

    /**
     * Setters take Integer but the formatters take int, so passing null to a numeric setter throws
     * NullPointerException on unboxing. Dates are kept as Date objects, and dateFormat
     * (dd/MM/yyyy) is available to subclasses.
     */
    public static abstract class Builder {
    	protected String nomeArquivoTXT;	//(Parametro de entrada)
    	protected String extracao;
    	protected Date dataExtracao;
    	protected String premio1;
    	protected String premio2;
    	protected String premio3;
    	protected String premio4;
    	protected String premio5;
    	protected String sorteioNumero;
    	protected Date dataSorteio;
    	protected Date dataDiarioOficial;
    	protected String totalBilhetes;
    	protected String totalPremios;
    	
    	protected static String df = "dd/MM/yyyy";
    	protected DateFormat dateFormat = new SimpleDateFormat(df);
    	
    	
        public Builder nomeArquivoTXT(String nomeArquivoTXT) {
    		this.nomeArquivoTXT = nomeArquivoTXT;
    		return this;
    	}
        
        public Builder extracao(Integer extracao) {
    		// Pads to five digits: 123 becomes "00123". Values of more than five digits are
    		// printed in full.
    		this.extracao = formatarNumExtracao(extracao);
    		return this;
    	}
        
        public Builder dataExtracao(Date dataExtracao) {
    		this.dataExtracao = dataExtracao;
    		return this;
    	}
    	
        public Builder premio1(Integer premio1) {
    		this.premio1 = formatarExtracaoPremio(premio1);
    		return this;
    	}
    	
        public Builder premio2(Integer premio2) {
    		this.premio2 = formatarExtracaoPremio(premio2);
    		return this;
    	}
    	
        public Builder premio3(Integer premio3) {
    		this.premio3 = formatarExtracaoPremio(premio3);
    		return this;
    	}
    	
        public Builder premio4(Integer premio4) {
    		this.premio4 = formatarExtracaoPremio(premio4);
    		return this;
    	}
    	
        public Builder premio5(Integer premio5) {
    		this.premio5 = formatarExtracaoPremio(premio5);
    		return this;
    	}
    	
    	public Builder sorteioNumero(Integer sorteioNumero) {
    		this.sorteioNumero = formatarNumSorteio(sorteioNumero);
    		return this;
    	}
    	
    	public Builder dataSorteio(Date dataSorteio) {
    		this.dataSorteio = dataSorteio;
    		return this;
    	}
    	
    	public Builder dataDiarioOficial(Date dataDiarioOficial) {
    		this.dataDiarioOficial = dataDiarioOficial;
    		return this;
    	}

    	public Builder totalBilhetes(Integer totalBilhetes) {
    		this.totalBilhetes = formatarNumBilhetes(totalBilhetes);
    		return this;
    	}

    	public Builder totalPremios(Integer totalPremios) {
    		this.totalPremios = formatarNumPremios(totalPremios);
    		return this;
    	}
    	
    	protected String formatarNumExtracao(int numExtracao) {
    		return String.format("%05d", numExtracao);
    	}
    	
    	/**
    	 * The pattern has at least five integer digits, grouped by three with '.', so 1234 becomes
    	 * "01.234" and 12345 becomes "12.345".
    	 */
    	protected String formatarExtracaoPremio(int numExtracaoPremio) {
    		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    		dfs.setDecimalSeparator(',');
    		dfs.setGroupingSeparator('.');
    		String pattern = "00,000";
    		DecimalFormat decimalFormat = new DecimalFormat(pattern, dfs);
    		return decimalFormat.format(numExtracaoPremio);
    	}
    	
    	protected String formatarNumSorteio(int numSorteio) {
    		return String.format("%05d", numSorteio);
    	}
    	
    	/**
    	 * Grouping by three with '.' and no padding, so 1500000 becomes "1.500.000". This string
    	 * is what resultado() later turns back into a number by removing non-digits.
    	 */
    	protected String formatarNumPremios(int numPremios) {
    		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    		dfs.setDecimalSeparator(',');
    		dfs.setGroupingSeparator('.');
    		String pattern = "###,###";
    		DecimalFormat decimalFormat = new DecimalFormat(pattern, dfs);
    		return decimalFormat.format(numPremios);
    	}
    	
    	protected String formatarNumBilhetes(int numBilhetes) {
    		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    		dfs.setDecimalSeparator(',');
    		dfs.setGroupingSeparator('.');
    		String pattern = "###,###";
    		DecimalFormat decimalFormat = new DecimalFormat(pattern, dfs);
    		return decimalFormat.format(numBilhetes);
    	}
    	
    	/**
    	 * Pads to four digits, so 7 becomes "0007".
    	 */
    	protected String formatarCodigo(int codigo) {
    		return String.format("%04d", codigo);
    	}
    	
    	/**
    	 * Builds a strategy from this builder's fields for a normal run.
    	 */
    	public abstract SorteioStrategy build();
    	
    	/**
    	 * Builds a strategy preloaded with the reference data used for calibration. May throw if
    	 * that data can't be prepared.
    	 */
    	public abstract SorteioStrategy buildSorteioStrategyDadosAfericao() throws Exception;    	
    }
}
