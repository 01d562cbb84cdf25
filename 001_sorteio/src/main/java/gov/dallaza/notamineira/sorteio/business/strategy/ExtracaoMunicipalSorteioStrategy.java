/*
 * Implements the MUNICIPAL draw strategy. The Builder takes an integer municipality code and looks
 * up its name in DadosSorteioUtil.obterDadosMunicipios(). It stores the formatted code and the
 * name on the type model only when the lookup finds a name. The seed and result description both
 * include that code and name. getNmLocal resolves the name again from the stored code, and
 * validarDados rejects a missing code or name, which is how a failed lookup at build time
 * surfaces.
 */
package gov.dallaza.notamineira.sorteio.business.strategy;

import gov.dallaza.notamineira.sorteio.business.model.TipoExtracaoModel;
import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;
import gov.dallaza.notamineira.sorteio.util.DadosSorteioUtil;

import java.io.IOException;
import java.text.ParseException;

public class ExtracaoMunicipalSorteioStrategy extends SorteioStrategy {

	ExtracaoMunicipalSorteioStrategy(TipoExtracaoModel tipoExtracaoModel, String extracao, String dataExtracao, String premio1, String premio2, String premio3, String premio4, String premio5,
									String sorteioNumero, String dataSorteio, String dataDiarioOficial, String totalBilhetes, String totalPremios, String nomeArquivoTXT) {
		
		super(tipoExtracaoModel, extracao, dataExtracao, premio1, premio2, premio3, premio4, premio5,
							sorteioNumero, dataSorteio, dataDiarioOficial, totalBilhetes, totalPremios, nomeArquivoTXT);
		
	}

	public String sementeSorteio() {
		// Code and name go between the draw number and the draw date. If the lookup failed, both
		// are null and Java string concatenation inserts the text "null" for each.
		String semente = en_Extracao 			+
						 en_DataExtracao		+
						 en_Premio1				+
						 en_Premio2				+
						 en_Premio3				+
						 en_Premio4				+
						 en_Premio5				+
						 en_SorteioNumero		+
						 en_TipoExtracaoModel.getCodigoMunicipio()	+
						 en_TipoExtracaoModel.getNomeMunicipio()	+
						 en_DataSorteio;
		return semente;
	}

	public String descricaoExtracaoAppendResultado() {
		// The spacing after the label is part of the returned text. As in the seed, unresolved
		// parts appear as "null".
		return "Sorteio Municipal:            " + en_TipoExtracaoModel.getCodigoMunicipio() + " - " + en_TipoExtracaoModel.getNomeMunicipio();
	}

	@Override
	public String getNmLocal() throws NumberFormatException, IOException {
		// Non-digits are stripped from the stored formatted code to get back an Integer key for
		// the same map used in build. A null code throws here.
		return DadosSorteioUtil.obterDadosMunicipios().get(new Integer(en_TipoExtracaoModel.getCodigoMunicipio().replaceAll("[^0-9]", "")));
	}

	@Override
	public void validarDados() throws Exception {
		
		// Base checks run first, then the municipality checks, each failing with its own message.
		super.validarDados();

		// Both null and whitespace-only values are rejected.
		if(en_TipoExtracaoModel.getCodigoMunicipio()==null || "".equals(en_TipoExtracaoModel.getCodigoMunicipio().trim())) {
			throw new Exception("Código Município não informado ou inexistente.");
		}

		if(en_TipoExtracaoModel.getNomeMunicipio()==null || "".equals(en_TipoExtracaoModel.getNomeMunicipio().trim())) {
			throw new Exception("Nome Município não informado ou inexistente.");
		}
	}

	/**
	 * Builder de apoio
	 */	
	public static class Builder extends SorteioStrategy.Builder {

		/**
		 * The raw code used as the lookup key. It is formatted with formatarCodigo only after a
		 * name is found.
		 */
		private Integer codigoMunicipio;
		
		public ExtracaoMunicipalSorteioStrategy.Builder codigoMunicipio(Integer codigoMunicipio) {
			this.codigoMunicipio = codigoMunicipio;
			return this;
		}
		
		public ExtracaoMunicipalSorteioStrategy build() {
			
			TipoExtracaoModel tipoExtracaoModel = new TipoExtracaoModel();
			tipoExtracaoModel.setTipoExtracao(TipoExtracao.MUNICIPAL);

			try {
				// A lookup failure is printed and swallowed, so build still returns an instance
				// whose code and name are unset.
				String nomeMunicipio = DadosSorteioUtil.obterDadosMunicipios().get(codigoMunicipio);
				if(nomeMunicipio!=null) {
					// Code and name are set together or not at all, so validarDados sees both
					// present or both missing.
					tipoExtracaoModel.setCodigoMunicipio(formatarCodigo(codigoMunicipio));
					tipoExtracaoModel.setNomeMunicipio(nomeMunicipio);
				}
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			
			return new ExtracaoMunicipalSorteioStrategy(
										tipoExtracaoModel,
										extracao,
										dateFormat.format(dataExtracao),
										premio1,
										premio2,
										premio3,
										premio4,
										premio5,
										sorteioNumero,
										dateFormat.format(dataSorteio),
										dateFormat.format(dataDiarioOficial),
										totalBilhetes,
										totalPremios,
										nomeArquivoTXT);
		}

		@Override
		public SorteioStrategy buildSorteioStrategyDadosAfericao() throws NumberFormatException, ParseException {
			
			SorteioStrategy sorteioStrategy =
				new ExtracaoMunicipalSorteioStrategy.Builder()
		              .codigoMunicipio(new Integer("3106200"))
		              .extracao(new Integer("04715"))
		              .dataExtracao(dateFormat.parse("01/12/2012"))
		              .premio1(new Integer("06.072".replaceAll("[^0-9]", "")))
		              .premio2(new Integer("94.383".replaceAll("[^0-9]", "")))
		              .premio3(new Integer("68.173".replaceAll("[^0-9]", "")))
		              .premio4(new Integer("42.637".replaceAll("[^0-9]", "")))
		              .premio5(new Integer("71.009".replaceAll("[^0-9]", "")))
		              .sorteioNumero(new Integer("00000"))
		              .dataSorteio(dateFormat.parse("03/12/2012"))
		              .dataDiarioOficial(dateFormat.parse("30/11/2012"))
		              .totalBilhetes(new Integer("10.000.000".replaceAll("[^0-9]", ""))) 
		              .totalPremios(new Integer("1.000.000".replaceAll("[^0-9]", ""))) 
		              .build();

			// Valid only while the reference lookup returns the same code and name, since both
			// feed the seed.
			sorteioStrategy.setMd5Afericao("45b18b4469344633106a67e65804c499");
			sorteioStrategy.setVersaoAfericao("A.0.0");
			
			return sorteioStrategy;
		}		
	}
}
