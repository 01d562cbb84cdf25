/*
 * Implements the IMPORTADA strategy, which delegates to a concrete strategy for each listed draw.
 * Its type model carries a list of InfoExtracaoModel entries. The seed, description, local name
 * and validation each ask getProximaExtracaoImportada() for an index into that list.
 * obterSorteioStrategy then rebuilds a strategy of that entry's type from this object's own string
 * fields and forwards the call to it. Nothing is cached, so every call rebuilds. Any failure while
 * rebuilding yields null: the seed and description then return null, while getNmLocal and
 * validarDados call the result directly.
 */
package gov.dallaza.notamineira.sorteio.business.strategy;

import gov.dallaza.notamineira.sorteio.business.model.InfoExtracaoModel;
import gov.dallaza.notamineira.sorteio.business.model.TipoExtracaoModel;
import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ExtracaoImportadaSorteioStrategy extends SorteioStrategy {

	ExtracaoImportadaSorteioStrategy(TipoExtracaoModel tipoExtracaoModel, String extracao, String dataExtracao, String premio1, String premio2, String premio3, String premio4, String premio5,
									String sorteioNumero, String dataSorteio, String dataDiarioOficial, String totalBilhetes, String totalPremios, String nomeArquivoTXT) {
		
		super(tipoExtracaoModel, extracao, dataExtracao, premio1, premio2, premio3, premio4, premio5,
							sorteioNumero, dataSorteio, dataDiarioOficial, totalBilhetes, totalPremios, nomeArquivoTXT);
		
	}
	
	@Override
	public String sementeSorteio() {
		
		// Stays null when no sub-strategy could be built, for example for an unhandled type or bad
		// stored data.
		String semente = null;
		
		// The index comes from getProximaExtracaoImportada() at call time, so the seed follows
		// whichever list entry that returns.
		SorteioStrategy sorteioStrategy = obterSorteioStrategy(getProximaExtracaoImportada());
		if(sorteioStrategy!=null) {
			semente = sorteioStrategy.sementeSorteio();
		}
		
		return semente;
	}

	@Override
	public String descricaoExtracaoAppendResultado() {
		
		String descricao = null;
		
		SorteioStrategy sorteioStrategy = obterSorteioStrategy(getProximaExtracaoImportada());
		if(sorteioStrategy!=null) {
			descricao = sorteioStrategy.descricaoExtracaoAppendResultado();
		}
		
		return descricao;
	}

	@Override
	public String getNmLocal() throws Exception {
		
		SorteioStrategy sorteioStrategy = obterSorteioStrategy(getProximaExtracaoImportada());
		// There is no null check here, unlike the seed and description methods, so a failed
		// rebuild surfaces as a NullPointerException.
		return sorteioStrategy.getNmLocal();
	}

	@Override
	public void validarDados() throws Exception {
		
		// Validation is left entirely to the sub-strategy. For MUNICIPAL that includes the check
		// that a code and a name were resolved.
		obterSorteioStrategy(getProximaExtracaoImportada()).validarDados();
	}

	/**
	 * Obter uma sub-estratégia baseada no tipo de extração diferente de importada
	 * 
	 * @param proximaExtracaoImportada
	 * @return
	 */
	private SorteioStrategy obterSorteioStrategy(int proximaExtracaoImportada) {

		// Remains null for types the switch does not handle and when an exception is caught below.
		SorteioStrategy sorteioStrategy = null;
		
		try {

			// A new SimpleDateFormat is created on each call using the Builder.df pattern. The
			// stored date strings were produced with the builder's dateFormat, so parsing them
			// here turns them back into dates.
			DateFormat dateFormat = new SimpleDateFormat(Builder.df);
		
			// An index beyond the list, or a missing list, throws here. The catch below turns that
			// into a null result.
			InfoExtracaoModel info = en_TipoExtracaoModel.getInfoExtracoes().get(proximaExtracaoImportada);
			
			// Each branch rebuilds a strategy from the same stored strings. Only the builder class
			// differs, along with the extra code that REGIONAL and MUNICIPAL take from the entry.
			switch(info.getTipoExtracao()) {
				case ESTADUAL:
					sorteioStrategy =
						new ExtracaoEstadualSorteioStrategy.Builder()
			              .extracao(new Integer(en_Extracao))
			              .dataExtracao(dateFormat.parse(en_DataExtracao))
			              .premio1(toInt(en_Premio1))
			              .premio2(toInt(en_Premio2))
			              .premio3(toInt(en_Premio3))
			              .premio4(toInt(en_Premio4))
			              .premio5(toInt(en_Premio5))
			              .sorteioNumero(toInt(en_SorteioNumero))
			              .dataSorteio(dateFormat.parse(en_DataSorteio))
			              .dataDiarioOficial(dateFormat.parse(en_DataDiarioOficial))
			              .totalBilhetes(toInt(en_TotalBilhetes)) 
			              .totalPremios(toInt(en_TotalPremios)) 
			              .nomeArquivoTXT(en_NomeArquivoTXT) 
			              .build();
					break;
				case REGIONAL:
					// The entry's getNumExtracao() is passed as the region code.
					sorteioStrategy =
						new ExtracaoRegionalSorteioStrategy.Builder()
						  .codigoRegiao(info.getNumExtracao())
			              .extracao(new Integer(en_Extracao))
			              .dataExtracao(dateFormat.parse(en_DataExtracao))
			              .premio1(toInt(en_Premio1))
			              .premio2(toInt(en_Premio2))
			              .premio3(toInt(en_Premio3))
			              .premio4(toInt(en_Premio4))
			              .premio5(toInt(en_Premio5))
			              .sorteioNumero(toInt(en_SorteioNumero))
			              .dataSorteio(dateFormat.parse(en_DataSorteio))
			              .dataDiarioOficial(dateFormat.parse(en_DataDiarioOficial))
			              .totalBilhetes(toInt(en_TotalBilhetes)) 
			              .totalPremios(toInt(en_TotalPremios)) 
			              .nomeArquivoTXT(en_NomeArquivoTXT) 
			              .build();
					break;
				case MUNICIPAL:
					// getNumExtracao() is passed as the municipality code. The municipal builder
					// resolves the name from it, and validation fails if none is found.
					sorteioStrategy =
						new ExtracaoMunicipalSorteioStrategy.Builder()
						  .codigoMunicipio(info.getNumExtracao())
			              .extracao(new Integer(en_Extracao))
			              .dataExtracao(dateFormat.parse(en_DataExtracao))
			              .premio1(toInt(en_Premio1))
			              .premio2(toInt(en_Premio2))
			              .premio3(toInt(en_Premio3))
			              .premio4(toInt(en_Premio4))
			              .premio5(toInt(en_Premio5))
			              .sorteioNumero(toInt(en_SorteioNumero))
			              .dataSorteio(dateFormat.parse(en_DataSorteio))
			              .dataDiarioOficial(dateFormat.parse(en_DataDiarioOficial))
			              .totalBilhetes(toInt(en_TotalBilhetes)) 
			              .totalPremios(toInt(en_TotalPremios)) 
			              .nomeArquivoTXT(en_NomeArquivoTXT) 
			              .build();
					break;
				case ESPECIAL:
					// ESPECIAL needs no extra data from the entry.
					sorteioStrategy =
						new ExtracaoEspecialSorteioStrategy.Builder()
			              .extracao(new Integer(en_Extracao))
			              .dataExtracao(dateFormat.parse(en_DataExtracao))
			              .premio1(toInt(en_Premio1))
			              .premio2(toInt(en_Premio2))
			              .premio3(toInt(en_Premio3))
			              .premio4(toInt(en_Premio4))
			              .premio5(toInt(en_Premio5))
			              .sorteioNumero(toInt(en_SorteioNumero))
			              .dataSorteio(dateFormat.parse(en_DataSorteio))
			              .dataDiarioOficial(dateFormat.parse(en_DataDiarioOficial))
			              .totalBilhetes(toInt(en_TotalBilhetes)) 
			              .totalPremios(toInt(en_TotalPremios)) 
			              .nomeArquivoTXT(en_NomeArquivoTXT) 
			              .build();
					break;
				// PARCEIROS, IMPORTADA and any other type fall here and leave the result null.
				default:
					break;
			}
		}
		catch(Exception ex) {
			// Parse errors, number-format errors and lookup failures all collapse into null. No
			// message is kept.
			sorteioStrategy = null;
		}
		
		return sorteioStrategy;
	}

	private int toInt(String str) {
		// Removes every non-digit before parsing. "1.000.000" gives 1000000, a minus sign is
		// dropped, and a string with no digits, or a value above Integer.MAX_VALUE, throws
		// NumberFormatException.
		return new Integer(str.replaceAll("[^0-9]", ""));
	}
	
	/**
	 * Builder de apoio
	 */	
	public static class Builder extends SorteioStrategy.Builder {

		/**
		 * The list whose entries obterSorteioStrategy indexes, one per draw to delegate to.
		 */
		private ArrayList<InfoExtracaoModel> infoExtracoes;
		
        public ExtracaoImportadaSorteioStrategy.Builder infoExtracoes(ArrayList<InfoExtracaoModel> infoExtracoes) {
            this.infoExtracoes = infoExtracoes;
            return this;
        }
		
		/**
		 * Stores infoExtracoes in the type model next to the IMPORTADA tag. The dates must be set
		 * because they are formatted here.
		 */
		public ExtracaoImportadaSorteioStrategy build() {
			
			TipoExtracaoModel tipoExtracaoModel = new TipoExtracaoModel();
			tipoExtracaoModel.setTipoExtracao(TipoExtracao.IMPORTADA);
			tipoExtracaoModel.setInfoExtracoes(infoExtracoes);

			return new ExtracaoImportadaSorteioStrategy(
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
	      
			// This type has no reference data of its own and returns the ESTADUAL reference
			// instance, digest and version included.
			return new ExtracaoEstadualSorteioStrategy.Builder().buildSorteioStrategyDadosAfericao();
		}
	}	
}
