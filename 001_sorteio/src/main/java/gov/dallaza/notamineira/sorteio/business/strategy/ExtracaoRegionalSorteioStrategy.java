/*
 * A regional variant of the draw strategy: it adds a region code and name to the base draw data,
 * puts both into the seed string and the result description, and checks that they are set. The
 * Builder looks up the region name by numeric code in the map from
 * DadosSorteioUtil.obterDadosRegioes, fills a REGIONAL TipoExtracaoModel, and passes dates to the
 * constructor as text formatted with dateFormat. A second builder method returns a fixed reference
 * instance with an expected MD5 string and version attached.
 */
package gov.dallaza.notamineira.sorteio.business.strategy;

import gov.dallaza.notamineira.sorteio.business.model.TipoExtracaoModel;
import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;
import gov.dallaza.notamineira.sorteio.util.DadosSorteioUtil;

import java.io.IOException;
import java.text.ParseException;

public class ExtracaoRegionalSorteioStrategy extends SorteioStrategy {
    
    ExtracaoRegionalSorteioStrategy (
            TipoExtracaoModel   tipoExtracaoModel,
            String              extracao,
            String              dataExtracao,
            String              premio1, 
            String              premio2, 
            String              premio3, 
            String              premio4, 
            String              premio5, 
            String              sorteioNumero,
            String              dataSorteio,
            String              dataDiarioOficial,
            String              totalBilhetes,
            String              totalPremios,
            String              nomeArquivoTXT ) {
        
        super(tipoExtracaoModel, extracao, dataExtracao, premio1, premio2, premio3, premio4, premio5, sorteioNumero, dataSorteio, dataDiarioOficial, totalBilhetes, totalPremios, nomeArquivoTXT);

    }
    
    @Override 
    public String sementeSorteio() {
        // The order of concatenation is part of the seed: reordering fields or changing how the
        // region code is formatted gives a different string, and so a different seed.
        String semente = 
              en_Extracao
            + en_DataExtracao
            + en_Premio1
            + en_Premio2
            + en_Premio3
            + en_Premio4
            + en_Premio5
            + en_SorteioNumero
            + en_TipoExtracaoModel.getCodigoRegiao()
            + en_TipoExtracaoModel.getNomeRegiao()
            + en_DataSorteio;
        return semente;
    }

    @Override 
    public String descricaoExtracaoAppendResultado() {
        return "Sorteio Regional:            " + en_TipoExtracaoModel.getCodigoRegiao() + " - " + en_TipoExtracaoModel.getNomeRegiao();
    }
    
    @Override 
    public String getNmLocal() throws NumberFormatException, IOException {
        // Non-digit characters are stripped from the stored region code before parsing, so a code
        // such as "31-01" looks up key 3101. A code with no digits makes new Integer("") throw
        // NumberFormatException, and a code absent from the map returns null.
        return DadosSorteioUtil
                    .obterDadosRegioes()
                    .get(new Integer(en_TipoExtracaoModel.getCodigoRegiao().replaceAll("[^0-9]","")));
    }
    
    @Override 
    public void validarDados()  throws Exception {
        // Base checks run first, so their failures are reported before any region check.
        super.validarDados();
        
        // The Builder leaves code and name unset when the region lookup fails, so this check is
        // what rejects an unknown region.
        if (en_TipoExtracaoModel.getCodigoRegiao() == null || "".equals(en_TipoExtracaoModel.getCodigoRegiao().trim())) {
            throw new Exception("Código Região não informado ou inexistente.");
        }
        
        if (en_TipoExtracaoModel.getNomeRegiao() == null || "".equals(en_TipoExtracaoModel.getNomeRegiao().trim())) {
            throw new Exception("Nome Região não informado ou inexistente.");
        }
    }
    
    public static class Builder extends SorteioStrategy.Builder {
    
        /**
         * Raw numeric key into the region map; formatarCodigo turns it into the stored code text
         * only after the lookup succeeds.
         */
        protected Integer codigoRegiao;
    
        public Builder codigoRegiao(Integer codigoRegiao) {
            this.codigoRegiao = codigoRegiao;
            return this;
        }
        
        @Override 
        public ExtracaoRegionalSorteioStrategy build() {
            TipoExtracaoModel tipoExtracaoModel = new TipoExtracaoModel();
            tipoExtracaoModel.setTipoExtracao(TipoExtracao.REGIONAL);
            try {
                String nomeRegiao = DadosSorteioUtil
                                        .obterDadosRegioes()
                                        .get(codigoRegiao);
                // When the code is unknown, or the lookup throws, the model keeps only its
                // extraction type and build still returns an instance; validarDados then rejects
                // the missing region.
                if (nomeRegiao != null) {
                    tipoExtracaoModel.setCodigoRegiao(formatarCodigo(codigoRegiao));
                    tipoExtracaoModel.setNomeRegiao(nomeRegiao);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return new ExtracaoRegionalSorteioStrategy(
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
                (new ExtracaoRegionalSorteioStrategy.Builder())
                    .codigoRegiao(new Integer("3101"))
                    .extracao(new Integer("04715"))
                    .dataExtracao(dateFormat.parse("01/12/2012"))
                    .premio1(new Integer("06.072".replaceAll("[^0-9]","")))
                    .premio2(new Integer("94.383".replaceAll("[^0-9]","")))
                    .premio3(new Integer("68.173".replaceAll("[^0-9]","")))
                    .premio4(new Integer("42.637".replaceAll("[^0-9]","")))
                    .premio5(new Integer("71.009".replaceAll("[^0-9]","")))
                    .sorteioNumero(new Integer("00000"))
                    .dataSorteio(dateFormat.parse("03/12/2012"))
                    .dataDiarioOficial(dateFormat.parse("30/11/2012"))
                    .totalBilhetes(new Integer("10.000.000".replaceAll("[^0-9]","")))
                    .totalPremios(new Integer("1.000.000".replaceAll("[^0-9]","")))
                    .build();
            // The expected MD5 string and version label are set on the built instance, after
            // construction.
            sorteioStrategy.setMd5Afericao("8fe186a3e288e12b7f3a73503ca0d05b");
            sorteioStrategy.setVersaoAfericao("A.0.0");
            return sorteioStrategy;
        }
        
    }
}
