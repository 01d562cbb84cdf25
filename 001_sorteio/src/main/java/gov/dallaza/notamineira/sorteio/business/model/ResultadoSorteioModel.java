/*
 * Bundles the result of a draw for storage or transfer: the ticket count, a map of drawn tickets,
 * a result hash, the application version, the raw bytes of the result file and the location codes
 * and name. Its fields are boxed types, so any of them may be null until set.
 */
package gov.dallaza.notamineira.sorteio.business.model;

import java.io.Serializable;
import java.util.Map;

public class ResultadoSorteioModel implements Serializable {

	private static final long serialVersionUID = 5546777573612811076L;

	/**
	 * Boxed Long, so null here means the count was never set rather than zero.
	 */
	private Long numBilhetes;
	private Map<Integer, Integer> bilhetesSorteadosMap;
	private String hashResultado;
	private String versaoApp;

	/**
	 * The full result file as bytes, which can make this the largest field when the object is
	 * serialized.
	 */
	private byte[] conteudoArquivoResultado;
	private Integer codigoMunicipio;
	private Integer codigoRegiao;
	private String nmLocal;

	public Long getNumBilhetes() {
		return numBilhetes;
	}

	public void setNumBilhetes(Long numBilhetes) {
		this.numBilhetes = numBilhetes;
	}

	public String getHashResultado() {
		return hashResultado;
	}

	public void setHashResultado(String hashResultado) {
		this.hashResultado = hashResultado;
	}

	public Map<Integer, Integer> getBilhetesSorteadosMap() {
		return bilhetesSorteadosMap;
	}

	public void setBilhetesSorteadosMap(Map<Integer, Integer> bilhetesSorteadosMap) {
		this.bilhetesSorteadosMap = bilhetesSorteadosMap;
	}

	public String getVersaoApp() {
		return versaoApp;
	}

	public void setVersaoApp(String versaoApp) {
		this.versaoApp = versaoApp;
	}

	public byte[] getConteudoArquivoResultado() {
		return conteudoArquivoResultado;
	}

	public void setConteudoArquivoResultado(byte[] conteudoArquivoResultado) {
		this.conteudoArquivoResultado = conteudoArquivoResultado;
	}

	/**
	 * Remove o conteúdo do arquivo de resultado desta instância de
	 * {@link ResultadoSorteioModel}
	 * 
	 * @return a própria instância de {@link ResultadoSorteioModel}, já modificada
	 */
	public ResultadoSorteioModel limparConteudoArquivoResultado() {
		// Dropping the reference leaves the other fields intact; returning this lets a caller
		// clear the bytes and pass the object on in one expression.
		this.conteudoArquivoResultado = null;
		return this;
	}

	public Integer getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(Integer codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public Integer getCodigoRegiao() {
		return codigoRegiao;
	}

	public void setCodigoRegiao(Integer codigoRegiao) {
		this.codigoRegiao = codigoRegiao;
	}

	public String getNmLocal() {
		return nmLocal;
	}

	public void setNmLocal(String nmLocal) {
		this.nmLocal = nmLocal;
	}

}
