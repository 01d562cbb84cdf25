/*
 * Implements the PARCEIROS draw strategy. The Builder formats the dates, tags the type model
 * PARCEIROS and calls the superclass constructor. The seed inserts the literal "PARCEIROS" before
 * the draw date, which keeps it apart from the other variants given identical data. The result
 * description is a fixed label, and a fixed-data instance carries its own digest and version
 * label.
 */
package gov.dallaza.notamineira.sorteio.business.strategy;

import gov.dallaza.notamineira.sorteio.business.model.TipoExtracaoModel;
import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;

import java.text.ParseException;

public class ExtracaoParceirosSorteioStrategy extends SorteioStrategy {

	/**
	 * Package-private, so instances come only from Builder.
	 */
	ExtracaoParceirosSorteioStrategy(TipoExtracaoModel tipoExtracaoModel, String extracao, String dataExtracao, String premio1, String premio2, String premio3, String premio4, String premio5,
									String sorteioNumero, String dataSorteio, String dataDiarioOficial, String totalBilhetes, String totalPremios, String nomeArquivoTXT) {
		
		super(tipoExtracaoModel, extracao, dataExtracao, premio1, premio2, premio3, premio4, premio5,
							sorteioNumero, dataSorteio, dataDiarioOficial, totalBilhetes, totalPremios, nomeArquivoTXT);		
	}

	public String sementeSorteio() {
		// The "PARCEIROS" marker takes the same position as "ESPECIAL" in the special variant, so
		// the two seeds differ only in that literal.
		String semente = en_Extracao 			+
						 en_DataExtracao		+
						 en_Premio1				+
						 en_Premio2				+
						 en_Premio3				+
						 en_Premio4				+
						 en_Premio5				+
						 en_SorteioNumero		+
						 "PARCEIROS"	+
						 en_DataSorteio;
		return semente;
	}

	public String descricaoExtracaoAppendResultado() {
		// Fixed text added to the result.
		return "Sorteio para Parceiros";
	}

	@Override
	public String getNmLocal() {
		// No location applies to this type, so it returns an empty string rather than null.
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
		 * The three dates must be set before build, since each is passed through
		 * dateFormat.format.
		 */
		public ExtracaoParceirosSorteioStrategy build() {
			
			TipoExtracaoModel tipoExtracaoModel = new TipoExtracaoModel();
			tipoExtracaoModel.setTipoExtracao(TipoExtracao.PARCEIROS);

			return new ExtracaoParceirosSorteioStrategy(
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
			
			// The same reference inputs as the other variants, with the dots stripped before
			// parsing. The IMPORTADA switch has no PARCEIROS branch, so this type is never rebuilt
			// there.
			SorteioStrategy sorteioStrategy =
				new ExtracaoParceirosSorteioStrategy.Builder()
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

			// Specific to this variant's seed. It must change if the marker or the field order
			// changes.
			sorteioStrategy.setMd5Afericao("d0078bf8d623fab33b3c62ae7abf39b5");  
			sorteioStrategy.setVersaoAfericao("A.0.0");
			
			return sorteioStrategy;
		}	    
	}
}
