package gov.dallaza.notamineira.sorteio.business;

import gov.dallaza.notamineira.sorteio.util.ManifestUtil;

public class Versao {

	private static Versao versao;

	private Versao() {
	}

	/**
	 * Retorna o singleton de Versao
	 */
	public static Versao get() {
		if (versao == null)
			versao = new Versao();
		return versao;
	}

	/**
	 * Obtém o número da versão a partir do Manifest.mf
	 * 
	 * @return A versão que está contida no MANIFEST.MF
	 */
	public String getNumero() {
		String versao = null;
		try {
			versao = ManifestUtil.read("version");
		} catch (Exception e) {
			// não seta a versão
		}
		if (versao == null)
			versao = "0.0.0";
		return versao;
	}
}
