/*
 * Drives each draw type through its SorteioStrategy.Builder with one fixed set of extraction data,
 * and checks the results. The checks cover the written report and its .md5 file, the
 * prize-to-ticket map, and the messages that resultado() throws. The helpers build on each other:
 * dados fills the common builder fields, sortear adds a report path, runs executar() then
 * resultado(), and checks the report text, and the tests compare these results across types or
 * against a second run. A run's error is expected to appear only when resultado() is called, not
 * from executar(). This holds for missing data, a missing place and a cancelled draw.
 */
package gov.dallaza.notamineira.sorteio.business.strategy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.dallaza.notamineira.sorteio.business.model.InfoExecucaoSorteioModel;
import gov.dallaza.notamineira.sorteio.business.model.InfoExtracaoModel;
import gov.dallaza.notamineira.sorteio.business.model.ResultadoSorteioModel;
import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SorteioStrategyTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Fills every field the strategies need except the report name, so a build without
	 * nomeArquivoTXT keeps the report in memory, as the estadual test compares.
	 */
	private static SorteioStrategy.Builder dados(SorteioStrategy.Builder builder, int bilhetes, int premios) throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		return builder.extracao(4715).dataExtracao(df.parse("01/12/2012")).premio1(6072).premio2(94383)
				.premio3(68173).premio4(42637).premio5(71009).sorteioNumero(12)
				.dataSorteio(df.parse("03/12/2012")).dataDiarioOficial(df.parse("30/11/2012"))
				.totalBilhetes(bilhetes).totalPremios(premios);
	}

	/**
	 * Set by each sortear call and read afterwards by the estadual test. Every sortear writes to
	 * the same resultado.txt, so a later call overwrites the file of an earlier one.
	 */
	private File relatorio;

	/** Draws 100 of 1.000 tickets into a report file and checks the report, its .md5 and the result. */
	private ResultadoSorteioModel sortear(SorteioStrategy.Builder builder, String descricao) throws Exception {
		relatorio = new File(pasta.getRoot(), "resultado.txt");
		ResultadoSorteioModel resultado = dados(builder, 1000, 100).nomeArquivoTXT(relatorio.getPath()).build()
				.executar().resultado();

		byte[] bytes = Files.readAllBytes(relatorio.toPath());
		String texto = new String(bytes, "ISO-8859-1");
		// BigInteger drops leading zeros, so %032x pads the digest back to 32 lowercase hex digits
		// before comparing it with the result's hash.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		assertEquals(md5, resultado.getHashResultado());
		// The .md5 file is expected to hold the hash, two spaces, the report path and the platform
		// line separator, the layout the md5sum tool uses.
		assertEquals(md5 + "  " + relatorio.getPath() + System.getProperty("line.separator"),
				new String(Files.readAllBytes(new File(relatorio.getPath() + ".md5").toPath())));
		// The report uses CRLF line ends and zero-pads the extraction and sorteio numbers to five
		// digits: 4715 prints as 04715 and 12 as 00012.
		assertTrue(texto.contains("Loteria Federal Extração nº 04715 de 01/12/2012\r\n"));
		// The type's own description line sits between the sorteio number and the data line. The
		// estadual type passes "", so there it adds nothing.
		assertTrue(texto.contains("Sorteio nº 00012\r\n" + descricao + "Data do Sorteio:"));
		assertTrue(texto.contains("Estatísticas do Número de Prêmios Por Faixa de Bilhetes"));

		// prize -> ticket in draw order, each ticket listed in the report
		assertEquals(100, resultado.getBilhetesSorteadosMap().size());
		// Keys 1 to 100 in order show that the map keeps the draw order of the prizes.
		assertEquals(IntStream.rangeClosed(1, 100).boxed().collect(Collectors.toList()),
				new ArrayList<Integer>(resultado.getBilhetesSorteadosMap().keySet()));
		for (Integer premio : resultado.getBilhetesSorteadosMap().keySet()) {
			// Locale.GERMAN makes %,d group thousands with dots, as the report does. Prize 7 with
			// ticket 1234 must appear as "         7       1.234  \r\n": the prize right-aligned
			// in 10 columns and the ticket in 11.
			String bilhete = String.format(Locale.GERMAN, "%,d", resultado.getBilhetesSorteadosMap().get(premio));
			assertTrue(texto.contains(String.format("%10s %11s  \r\n", premio, bilhete)));
		}
		// The version is recorded in every result, and under these tests it is expected to read
		// 0.0.0.
		assertEquals("0.0.0", resultado.getVersaoApp());
		return resultado;
	}

	@Test
	public void sorteioEstadualGravaRelatorioMd5EResultado() throws Exception {
		ResultadoSorteioModel resultado = sortear(new ExtracaoEstadualSorteioStrategy.Builder(), "");
		assertEquals("", resultado.getNmLocal());
		assertEquals(Long.valueOf(1000), resultado.getNumBilhetes());

		// the same data draws the same tickets; kept in memory, the report's bytes are returned
		ResultadoSorteioModel memoria = dados(new ExtracaoEstadualSorteioStrategy.Builder(), 1000, 100).build()
				.executar().resultado();
		assertEquals(resultado.getBilhetesSorteadosMap(), memoria.getBilhetesSorteadosMap());
		assertArrayEquals(Files.readAllBytes(relatorio.toPath()), memoria.getConteudoArquivoResultado());
		assertEquals(resultado.getHashResultado(), memoria.getHashResultado());
	}

	@Test
	public void sorteioRegionalLevaARegiaoNaSementeENoRelatorio() throws Exception {
		ResultadoSorteioModel resultado = sortear(new ExtracaoRegionalSorteioStrategy.Builder().codigoRegiao(3101),
				"Sorteio Regional:            3101 - NOROESTE DE MINAS\r\n");
		assertEquals(Integer.valueOf(3101), resultado.getCodigoRegiao());
		assertEquals("NOROESTE DE MINAS", resultado.getNmLocal());
		// Region 3112 gives a different map from region 3101 with the same data, so the region
		// code changes which tickets are drawn.
		ResultadoSorteioModel outra = dados(new ExtracaoRegionalSorteioStrategy.Builder().codigoRegiao(3112), 1000, 100)
				.build().executar().resultado();
		assertNotEquals(resultado.getBilhetesSorteadosMap(), outra.getBilhetesSorteadosMap());
	}

	@Test
	public void sorteioMunicipalLevaOMunicipio() throws Exception {
		ResultadoSorteioModel resultado = sortear(new ExtracaoMunicipalSorteioStrategy.Builder().codigoMunicipio(3106200),
				"Sorteio Municipal:            3106200 - BELO HORIZONTE\r\n");
		assertEquals(Integer.valueOf(3106200), resultado.getCodigoMunicipio());
		assertEquals("BELO HORIZONTE", resultado.getNmLocal());
	}

	@Test
	public void sorteioEspecial() throws Exception {
		ResultadoSorteioModel resultado = sortear(new ExtracaoEspecialSorteioStrategy.Builder(), "Sorteio Especial\r\n");
		// The especial draw, on equal data, must differ from the estadual one.
		ResultadoSorteioModel estadual = dados(new ExtracaoEstadualSorteioStrategy.Builder(), 1000, 100).build()
				.executar().resultado();
		assertNotEquals(estadual.getBilhetesSorteadosMap(), resultado.getBilhetesSorteadosMap());
	}

	@Test
	public void sorteioParaParceiros() throws Exception {
		sortear(new ExtracaoParceirosSorteioStrategy.Builder(), "Sorteio para Parceiros\r\n");
	}

	@Test
	public void sorteioImportadoSorteiaCadaExtracaoDaLista() throws Exception {
		ArrayList<InfoExtracaoModel> infos = new ArrayList<InfoExtracaoModel>();
		for (TipoExtracao tipo : new TipoExtracao[] { TipoExtracao.ESTADUAL, TipoExtracao.REGIONAL, TipoExtracao.ESPECIAL }) {
			InfoExtracaoModel info = new InfoExtracaoModel();
			info.setTipoExtracao(tipo);
			// numExtracao selects the type of each imported entry. 0 goes with ESTADUAL, a region
			// code such as 3105 with REGIONAL, and 900 with ESPECIAL.
			info.setNumExtracao(tipo == TipoExtracao.REGIONAL ? 3105 : tipo == TipoExtracao.ESPECIAL ? 900 : 0);
			infos.add(info);
		}
		SorteioStrategy.Builder[] diretos = { new ExtracaoEstadualSorteioStrategy.Builder(),
				new ExtracaoRegionalSorteioStrategy.Builder().codigoRegiao(3105), new ExtracaoEspecialSorteioStrategy.Builder() };
		String[] descricoes = { "", "Sorteio Regional:            3105 - TRIÂNGULO MINEIRO/ALTO PARANAÍBA\r\n",
				"Sorteio Especial\r\n" };

		for (int i = 0; i < infos.size(); i++) {
			// The importada builder gets the whole list. setProximaExtracaoImportada(i) then picks
			// which entry this run draws, and it must be called before executar.
			SorteioStrategy importada = dados(new ExtracaoImportadaSorteioStrategy.Builder().infoExtracoes(infos), 1000, 100)
					.nomeArquivoTXT(new File(pasta.getRoot(), "importada" + i + ".txt").getPath()).build();
			importada.setProximaExtracaoImportada(i);
			ResultadoSorteioModel resultado = importada.executar().resultado();
			// Each imported entry must draw exactly the tickets that the direct builder of its
			// type draws, so importing changes only where the parameters come from.
			assertEquals(sortear(diretos[i], descricoes[i]).getBilhetesSorteadosMap(), resultado.getBilhetesSorteadosMap());
			assertTrue(new File(pasta.getRoot(), "importada" + i + ".txt.md5").isFile());
		}
	}

	@Test
	public void aferirConfereComOMd5ConhecidoDeCadaTipo() throws Exception {
		SorteioStrategy.Builder[] builders = { new ExtracaoEstadualSorteioStrategy.Builder(),
				new ExtracaoEspecialSorteioStrategy.Builder(), new ExtracaoParceirosSorteioStrategy.Builder(),
				new ExtracaoMunicipalSorteioStrategy.Builder(), new ExtracaoImportadaSorteioStrategy.Builder() };
		for (SorteioStrategy.Builder builder : builders) {
			// The builder's class name is the assertion message, so a failure names the type.
			// aferir runs a draw on the builder's fixed calibration data and returns true when its
			// MD5 matches the expected one.
			assertTrue(builder.getClass().getName(), builder.buildSorteioStrategyDadosAfericao().aferir());
		}

		SorteioStrategy errada = new ExtracaoEstadualSorteioStrategy.Builder().buildSorteioStrategyDadosAfericao();
		// With this expected hash put in its place, aferir must return false and leave the message
		// in getMsgErro.
		errada.setMd5Afericao("9F44CB202AD43E71FEACA809A5067E2F");
		assertFalse(errada.aferir());
		assertEquals("Não confere com o resultado esperado!", errada.getMsgErro());
	}

	@Test
	public void dadosFaltandoOuLocalInexistenteDaoAMensagemEmResultado() throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// premio3 is never set. executar() still returns normally, and the failure shows only when
		// assertMensagem calls resultado().
		SorteioStrategy semPremio3 = new ExtracaoEstadualSorteioStrategy.Builder().extracao(1).dataExtracao(df.parse("01/12/2012"))
				.premio1(1).premio2(2).premio4(4).premio5(5).sorteioNumero(1).dataSorteio(df.parse("03/12/2012"))
				.dataDiarioOficial(df.parse("30/11/2012")).totalBilhetes(10).totalPremios(1).build().executar();
		assertMensagem("Prêmio 3 não informado.", semPremio3);
		// 3199 is not a known region, and 3101 is a region code, not a municipality code, so both
		// builds report the place as missing.
		assertMensagem("Código Região não informado ou inexistente.",
				dados(new ExtracaoRegionalSorteioStrategy.Builder().codigoRegiao(3199), 10, 1).build().executar());
		assertMensagem("Código Município não informado ou inexistente.",
				dados(new ExtracaoMunicipalSorteioStrategy.Builder().codigoMunicipio(3101), 10, 1).build().executar());
	}

	/**
	 * fail() throws AssertionError, which is an Error and not an Exception, so the catch does not
	 * swallow it. The check passes only when resultado() throws with exactly this message.
	 */
	private static void assertMensagem(String mensagem, SorteioStrategy strategy) {
		try {
			strategy.resultado();
			fail("deveria falhar com: " + mensagem);
		} catch (Exception e) {
			assertEquals(mensagem, e.getMessage());
		}
	}

	@Test
	public void pararCancelaOSorteioEmAndamento() throws Exception {
		// Ten million tickets and five million prizes keep executar busy long enough to be stopped
		// part way through.
		final SorteioStrategy strategy = dados(new ExtracaoEstadualSorteioStrategy.Builder(), 10000000, 5000000).build();
		Thread thread = new Thread() {
			public void run() {
				strategy.executar();
			}
		};
		thread.start();
		// Waiting for 1000 iterations makes sure the draw is already running before parar() is
		// called.
		while (strategy.getNumIteracoes() < 1000) {
			Thread.sleep(10);
		}
		strategy.parar();
		// The join is bounded at 10 seconds, so a parar() that did not end the loop fails on
		// isAlive instead of hanging the test.
		thread.join(10000);
		assertFalse(thread.isAlive());
		assertMensagem("A operação foi cancelada pelo operador!", strategy);
	}

	@Test
	public void faixasEBilhetesSemRepeticao() throws Exception {
		// all 200 tickets drawn: each exactly once, and 200 tickets give 100 bands of 2 prizes
		SorteioStrategy todos = dados(new ExtracaoEstadualSorteioStrategy.Builder(), 200, 200).build().executar();
		Set<Integer> bilhetes = new HashSet<Integer>(todos.resultado().getBilhetesSorteadosMap().values());
		assertEquals(200, bilhetes.size());
		assertTrue(bilhetes.contains(1) && bilhetes.contains(200));
		int[] faixas = new int[100];
		Arrays.fill(faixas, 2);
		assertArrayEquals(faixas, todos.getInfoExecucaoSorteioModel().getFaixas());

		// fewer tickets than 100 bands: one band a ticket
		SorteioStrategy poucos = dados(new ExtracaoEstadualSorteioStrategy.Builder(), 30, 5).build().executar();
		// With 30 tickets the number of bands is 30. Every prize falls in some band, so the band
		// counts add up to the 5 prizes.
		assertEquals("30", poucos.getInfoExecucaoSorteioModel().getValorNumeroFaixas());
		assertEquals(5, Arrays.stream(poucos.getInfoExecucaoSorteioModel().getFaixas()).sum());

		// 150 prizes in 100 bands: the means keep their fraction, and the deviation is taken from the true mean
		InfoExecucaoSorteioModel info = dados(new ExtracaoEstadualSorteioStrategy.Builder(), 1000, 150).build().executar()
				.getInfoExecucaoSorteioModel();
		// 150 prizes over 100 bands gives 1.5, printed with a decimal comma as "1,5" and not cut
		// down to an integer.
		assertEquals("1,5", info.getValorEsperado());
		assertEquals("1,5", info.getValorMedio());
		double quadrados = Arrays.stream(info.getFaixas()).mapToDouble(f -> (f - 1.5) * (f - 1.5)).sum();
		// The sample deviation divides by 100 - 1 = 99 and is truncated. If 50 bands held 1 and 50
		// held 2, each square would be 0.25, the sum 25, and sqrt(25 / 99) ≈ 0.50, shown as "0".
		assertEquals(String.valueOf((int) Math.sqrt(quadrados / 99)), info.getValorDesvioPadrao());
	}
}
