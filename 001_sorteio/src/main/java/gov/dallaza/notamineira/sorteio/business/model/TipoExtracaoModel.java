/*
 * Serializable holder for one choice of draw type: the TipoExtracao, the region or municipality
 * code and name that go with it, and, for an imported draw, the list of InfoExtracaoModel entries.
 * SorteioNFG keeps one instance. It copies the instance into TipoExtracaoDialog's static fields,
 * reads the dialog's answer back into it, and hands it to each EfetuarSorteioThread.
 */
package gov.dallaza.notamineira.sorteio.business.model;

import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;

import java.io.Serializable;
import java.util.ArrayList;

public class TipoExtracaoModel implements Serializable {

	private static final long serialVersionUID = 3263411846120731589L;

	private TipoExtracao tipoExtracao;

	private String codigoRegiao;

	private String nomeRegiao;

	private String codigoMunicipio;

	private String nomeMunicipio;

	/**
	 * Getter and setter pass the same ArrayList object, with no copy. In SorteioNFG this is the
	 * list held in TipoExtracaoDialog.InfoExtracoes, so a change made through either reference is
	 * seen by both.
	 */
	private ArrayList<InfoExtracaoModel> infoExtracoes;

	public TipoExtracao getTipoExtracao() {
		return this.tipoExtracao;
	}

	public void setTipoExtracao(TipoExtracao tipoExtracao) {
		this.tipoExtracao = tipoExtracao;
	}

	public String getCodigoRegiao() {
		return this.codigoRegiao;
	}

	public void setCodigoRegiao(String codigoRegiao) {
		this.codigoRegiao = codigoRegiao;
	}

	public String getNomeRegiao() {
		return this.nomeRegiao;
	}

	public void setNomeRegiao(String nomeRegiao) {
		this.nomeRegiao = nomeRegiao;
	}

	public String getCodigoMunicipio() {
		return this.codigoMunicipio;
	}

	public void setCodigoMunicipio(String codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public String getNomeMunicipio() {
		return this.nomeMunicipio;
	}

	public void setNomeMunicipio(String nomeMunicipio) {
		this.nomeMunicipio = nomeMunicipio;
	}

	public ArrayList<InfoExtracaoModel> getInfoExtracoes() {
		return this.infoExtracoes;
	}

	public void setInfoExtracoes(ArrayList<InfoExtracaoModel> infoExtracoes) {
		this.infoExtracoes = infoExtracoes;
	}

}
