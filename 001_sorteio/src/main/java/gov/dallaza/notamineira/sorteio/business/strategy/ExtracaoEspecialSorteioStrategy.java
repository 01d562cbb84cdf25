/*
 * Implements the ESPECIAL draw strategy. The nested Builder turns typed draw data into strings,
 * formatting the dates with the inherited dateFormat, and hands them to the superclass constructor
 * with a type model tagged ESPECIAL. The seed joins the stored fields and puts the literal
 * "ESPECIAL" just before the draw date, so it differs from the ESTADUAL seed built from the same
 * data. A second builder method makes an instance from fixed data and sets a fixed digest string
 * and version label on it.
 */
package gov.dallaza.notamineira.sorteio.business.strategy;

import gov.dallaza.notamineira.sorteio.business.model.TipoExtracaoModel;
import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;

import java.text.ParseException;

public class ExtracaoEspecialSorteioStrategy extends SorteioStrategy {

	//Quantidade máxima de caracteres reservados para o nome do Sorteio
	public static int TAM_MAX_DESCRICAO_ESPECIAL = 60;
	
	/**
	 * Package-private, so instances come from Builder. Every value arrives as a ready-formatted
	 * string and is stored by the superclass.
	 */
	ExtracaoEspecialSorteioStrategy(TipoExtracaoModel tipoExtracaoModel, String extracao, String dataExtracao, String premio1, String premio2, String premio3, String premio4, String premio5,
									String sorteioNumero, String dataSorteio, String dataDiarioOficial, String totalBilhetes, String totalPremios, String nomeArquivoTXT) {
		
		super(tipoExtracaoModel, extracao, dataExtracao, premio1, premio2, premio3, premio4, premio5,
							sorteioNumero, dataSorteio, dataDiarioOficial, totalBilhetes, totalPremios, nomeArquivoTXT);		
	}
	
	public String sementeSorteio() {
		// Field order is part of the seed's value, and any reordering yields a different string.
		// The type marker sits between the draw number and the draw date.
		String semente = en_Extracao 			+
						 en_DataExtracao		+
						 en_Premio1				+
						 en_Premio2				+
						 en_Premio3				+
						 en_Premio4				+
						 en_Premio5				+
						 en_SorteioNumero		+
						 "ESPECIAL"		+
						 en_DataSorteio;
		return semente;
	}

	public String descricaoExtracaoAppendResultado() {
		// Fixed label. Unlike the ESTADUAL variant, which returns an empty string, this adds text
		// to the result.
		return "Sorteio Especial";
	}

	@Override
	public String getNmLocal() {
		// This type has no location. The method returns an empty string rather than null, so
		// callers can concatenate it directly.
		return "";
	}

	@Override
	public void validarDados() throws Exception {
		super.validarDados();
	}

	/**
	 * Builder de apoio
	 */	
	public static class Builder extends SorteioStrategy.Builder {

		/**
		 * All three dates must be set before build, because each is passed through
		 * dateFormat.format here. The type model is created fresh on every build.
		 */
		public ExtracaoEspecialSorteioStrategy build() {
			
			TipoExtracaoModel tipoExtracaoModel = new TipoExtracaoModel();
			tipoExtracaoModel.setTipoExtracao(TipoExtracao.ESPECIAL);
			
			return new ExtracaoEspecialSorteioStrategy(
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
			
			// Fixed reference inputs. The replaceAll calls strip the thousands dots before
			// parsing, so "06.072" becomes "06072", which parses to 6072, and "10.000.000" becomes
			// 10000000. nomeArquivoTXT is not set here.
			SorteioStrategy sorteioStrategy =
				new ExtracaoEspecialSorteioStrategy.Builder()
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

			// The digest is specific to this variant because its seed contains "ESPECIAL".
			// Changing the reference data or the seed layout would call for a different value
			// here.
			sorteioStrategy.setMd5Afericao("f40e04bce9793657662c5579d1a6f9ee");
			sorteioStrategy.setVersaoAfericao("A.0.0");
			
			return sorteioStrategy;
		}	    
	}
}
