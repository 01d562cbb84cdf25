/*
 * Implements the ESTADUAL draw strategy, the plainest variant. The Builder formats the dates to
 * strings and tags the type model ESTADUAL. The seed is a straight concatenation of the nine
 * stored fields with no type marker, and the result description is empty. Its fixed-data reference
 * instance, with a digest and version label, is also what the IMPORTADA builder returns for its
 * own reference.
 */
package gov.dallaza.notamineira.sorteio.business.strategy;

import gov.dallaza.notamineira.sorteio.business.model.TipoExtracaoModel;
import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;

import java.text.ParseException;

public class ExtracaoEstadualSorteioStrategy extends SorteioStrategy {

	/**
	 * Package-private, so instances are created only through Builder.
	 */
	ExtracaoEstadualSorteioStrategy(TipoExtracaoModel tipoExtracaoModel, String extracao, String dataExtracao, String premio1, String premio2, String premio3, String premio4, String premio5,
									String sorteioNumero, String dataSorteio, String dataDiarioOficial, String totalBilhetes, String totalPremios, String nomeArquivoTXT) {
		
		super(tipoExtracaoModel, extracao, dataExtracao, premio1, premio2, premio3, premio4, premio5,
							sorteioNumero, dataSorteio, dataDiarioOficial, totalBilhetes, totalPremios, nomeArquivoTXT);
		
	}
	
	public String sementeSorteio() {
		// There is no marker between the draw number and the draw date. That is what separates
		// this seed from the ESPECIAL and PARCEIROS seeds, which insert a literal at that point.
		String semente = en_Extracao 			+
						 en_DataExtracao		+
						 en_Premio1				+
						 en_Premio2				+
						 en_Premio3				+
						 en_Premio4				+
						 en_Premio5				+
						 en_SorteioNumero		+
						 en_DataSorteio;
		return semente;
	}

	public String descricaoExtracaoAppendResultado() {
		// Empty rather than null, so appending it to a result adds nothing.
		return "";
	}

	@Override
	public String getNmLocal() {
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
		 * dataExtracao, dataSorteio and dataDiarioOficial must all be set, since each is formatted
		 * here before the constructor call.
		 */
		public ExtracaoEstadualSorteioStrategy build() {
			
			TipoExtracaoModel tipoExtracaoModel = new TipoExtracaoModel();
			tipoExtracaoModel.setTipoExtracao(TipoExtracao.ESTADUAL);

			return new ExtracaoEstadualSorteioStrategy(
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
			
			// Same reference inputs as the other variants. Dots are stripped before parsing, so
			// "94.383" becomes 94383, and "00000" parses to 0.
			SorteioStrategy sorteioStrategy =
				new ExtracaoEstadualSorteioStrategy.Builder()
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

			// This digest matches the unmarked seed of this variant.
			// ExtracaoImportadaSorteioStrategy.Builder reuses this whole instance for its own
			// reference.
			sorteioStrategy.setMd5Afericao("9f44cb202ad43e71feaca809a5067e2f");  
			sorteioStrategy.setVersaoAfericao("A.0.0");		
			
			return sorteioStrategy;
		}	    
	}
}
