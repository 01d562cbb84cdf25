/*
 * Drives the real window and TipoExtracaoDialog on screen through the Tela helpers. The helpers
 * find components, click them, pick list items, read message dialogs, run code on the event thread
 * and wait for conditions. preencher and dadosDoSorteio type the fields, and escolherTipo or
 * importar pick the draw type. sortear presses a button and waits until Sortear is enabled again,
 * then returns the result area, which the tests check against the report files and their .md5. The
 * dialog keeps its state in static fields, so each test opens a fresh window and clears the import
 * file first.
 */
package gov.dallaza.notamineira.sorteio.view;

import static gov.dallaza.notamineira.sorteio.view.Tela.achar;
import static gov.dallaza.notamineira.sorteio.view.Tela.clicar;
import static gov.dallaza.notamineira.sorteio.view.Tela.escolher;
import static gov.dallaza.notamineira.sorteio.view.Tela.esperar;
import static gov.dallaza.notamineira.sorteio.view.Tela.janela;
import static gov.dallaza.notamineira.sorteio.view.Tela.mensagem;
import static gov.dallaza.notamineira.sorteio.view.Tela.naEDT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.dallaza.notamineira.sorteio.business.Versao;
import gov.dallaza.notamineira.sorteio.business.model.TipoExtracaoModel;
import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;
import gov.dallaza.notamineira.sorteio.thread.EfetuarSorteioThread;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of the program, through its main window and the type dialog, with the mouse. */
public class SorteioNFGTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private SorteioNFG janela;

	@Before
	public void abrirJanela() throws Exception {
		// The dialog's statics outlive a window, so the import file left by an earlier test is
		// cleared before the next one starts.
		TipoExtracaoDialog.ArquivoImportacaoExtracoes = null;
		SorteioNFG.main(new String[0]);
		// main only queues the window on the event thread, so janela looks the window up once it
		// exists.
		janela = janela(SorteioNFG.class);
	}

	@After
	public void fecharJanelas() throws Exception {
		// Closes the windows a test opened, so the next test's lookups find only its own.
		Tela.fecharJanelas();
	}

	private void preencher(String... valores) throws Exception {
		naEDT(() -> {
			for (int i = 0; i < valores.length; i++) {
				final int campo = i;
				// Each field is found by the name the window gives it, its label. Fewer values
				// than labels fill only the first fields, as avisosAntesDeSortear does with two.
				achar(janela, JTextField.class, t -> SorteioNFG.ROTULOS[campo].equals(t.getName())).setText(valores[i]);
			}
			return null;
		});
	}

	private File dadosDoSorteio(String bilhetes, String premios) throws Exception {
		File relatorio = new File(pasta.getRoot(), "resultado.txt");
		// The prizes are typed with thousand dots, such as "06.072", and the report path is
		// written into the file field.
		preencher("4715", "01/12/2012", "06.072", "94.383", "68.173", "42.637", "71.009", "12", "03/12/2012",
				"30/11/2012", bilhetes, premios, relatorio.getPath());
		return relatorio;
	}

	private TipoExtracaoDialog abrirTipoDeSorteio() throws Exception {
		clicar(janela, "Tipo de Sorteio");
		TipoExtracaoDialog dialogo = janela(TipoExtracaoDialog.class);
		// the lists of regions and municipalities are read when the dialog opens
		esperar("listas lidas", () -> achar(dialogo, JComboBox.class, c -> c.getItemCount() > 800) != null, 10000);
		return dialogo;
	}

	private void escolherTipo(String opcao, String local) throws Exception {
		TipoExtracaoDialog dialogo = abrirTipoDeSorteio();
		clicar(dialogo, opcao);
		if (local != null) {
			escolher(dialogo, local);
		}
		clicar(dialogo, "OK");
		// The test goes on only once OK has closed the dialog and the window holds the new type.
		esperar("diálogo fechado", () -> !dialogo.isShowing(), 10000);
	}

	private String tipoMostrado() throws Exception {
		return naEDT(() -> achar(janela, JLabel.class, l -> l.getText().startsWith("Tipo de Sorteio:")).getText());
	}

	private String sortear(String botao) throws Exception {
		clicar(janela, botao);
		JButton sortear = naEDT(() -> achar(janela, JButton.class, b -> "Sortear".equals(b.getText())));
		// Sortear is enabled again only after the last run ends, and in an imported draw that is
		// after every extraction. Waiting on it covers the whole chain, up to 60 seconds.
		esperar("fim do sorteio", sortear::isEnabled, 60000);
		return naEDT(() -> achar(janela, JTextArea.class, t -> true).getText());
	}

	/** Draws through the window and checks the report and its .md5 against the hash the window shows. */
	private String sortearComRelatorio(File relatorio, String descricao) throws Exception {
		String mostrado = sortear("Sortear");
		// The .md5 file starts with the 32 hex digits of the hash.
		String md5 = new String(Files.readAllBytes(new File(relatorio.getPath() + ".md5").toPath())).substring(0, 32);
		assertTrue(mostrado, mostrado.contains("MD5: " + md5));
		// 1.000 tickets with 100 prizes are expected to give 100 bands.
		assertTrue(mostrado, mostrado.contains("Número de Faixas de Bilhetes: 100"));
		String texto = new String(Files.readAllBytes(relatorio.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(texto, texto.contains("Sorteio nº 00012\r\n" + descricao + "Data do Sorteio:"));
		return texto;
	}

	@Test
	public void programaAbreAJanelaPrincipal() throws Exception {
		assertTrue(naEDT(() -> janela.isShowing() && janela.getTitle().equals("Sorteio NFG - Versão " + Versao.get().getNumero())));
		assertEquals("Tipo de Sorteio: não escolhido", tipoMostrado());
	}

	@Test
	public void dialogoDevolveOTipoEscolhidoEAvisaOQueFalta() throws Exception {
		TipoExtracaoDialog dialogo = abrirTipoDeSorteio();
		// Each OK with something missing gives its own warning and keeps the dialog open, so the
		// same dialog serves every step.
		clicar(dialogo, "OK");
		assertEquals("Faltou escolher o tipo de sorteio!", mensagem());
		clicar(dialogo, "Sorteio Regional");
		clicar(dialogo, "OK");
		assertEquals("Faltou escolher a Região!", mensagem());
		clicar(dialogo, "Sorteio Municipal");
		clicar(dialogo, "OK");
		assertEquals("Faltou escolher o Município!", mensagem());
		clicar(dialogo, "Importação de Extrações");
		clicar(dialogo, "OK");
		assertEquals("Faltou fornecer o nome do arquivo de importação das extrações!", mensagem());
		clicar(dialogo, "Sorteio Regional");
		escolher(dialogo, "ZONA DA MATA");
		clicar(dialogo, "OK");
		assertEquals("Tipo de Sorteio: Regional - ZONA DA MATA", tipoMostrado());

		// opened again, the dialog starts from the last choice; Cancelar keeps it
		dialogo = abrirTipoDeSorteio();
		clicar(dialogo, "Sorteio Municipal");
		escolher(dialogo, "BELO HORIZONTE");
		clicar(dialogo, "Cancelar");
		assertEquals("Tipo de Sorteio: Regional - ZONA DA MATA", tipoMostrado());
		dialogo = abrirTipoDeSorteio();
		clicar(dialogo, "OK");
		// 3112 is the code behind ZONA DA MATA. Reopening after Cancelar still holds the regional
		// choice.
		assertEquals("3112", TipoExtracaoDialog.CodigoRegiao);
		assertEquals(TipoExtracao.REGIONAL, TipoExtracaoDialog.TipoExtracaoEscolhida);
	}

	@Test
	public void avisosAntesDeSortear() throws Exception {
		clicar(janela, "Sortear");
		assertEquals("Faltou escolher o tipo de sorteio!", mensagem());
		escolherTipo("Sorteio Estadual", null);
		// A blank prize count is refused before any thread runs.
		dadosDoSorteio("1.000", "");
		clicar(janela, "Sortear");
		assertTrue(mensagem().startsWith("Faltou preencher corretamente os dados do sorteio!"));
		// Only the first two fields are retyped, with a date in words, which is also refused.
		preencher("4715", "1 de dezembro");
		clicar(janela, "Sortear");
		assertTrue(mensagem().startsWith("Faltou preencher corretamente os dados do sorteio!"));

		// the thread is refused at once, with the field's own error as the cause
		TipoExtracaoModel estadual = new TipoExtracaoModel();
		estadual.setTipoExtracao(TipoExtracao.ESTADUAL);
		try {
			// The thread constructor rejects the date itself, and the parse error stays as the
			// cause of the IllegalArgumentException.
			new EfetuarSorteioThread("Sorteio", estadual, "4715", "1 de dezembro", "1", "2", "3", "4", "5", "12",
					"03/12/2012", "30/11/2012", "1000", "100", "", false);
			fail("deveria recusar a data");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getCause() instanceof ParseException);
		}
	}

	@Test
	public void sorteioEstadualPelaJanela() throws Exception {
		escolherTipo("Sorteio Estadual", null);
		assertEquals("Tipo de Sorteio: ESTADUAL", tipoMostrado());
		File relatorio = dadosDoSorteio("1.000", "100");
		String texto = sortearComRelatorio(relatorio, "");
		// The report groups the ticket count with dots and right-aligns it after the label.
		assertTrue(texto.contains("Número de Bilhetes:           1.000\r\n"));
	}

	@Test
	public void sorteioRegionalPelaJanela() throws Exception {
		escolherTipo("Sorteio Regional", "NOROESTE DE MINAS");
		assertEquals("Tipo de Sorteio: Regional - NOROESTE DE MINAS", tipoMostrado());
		sortearComRelatorio(dadosDoSorteio("1.000", "100"), "Sorteio Regional:            3101 - NOROESTE DE MINAS\r\n");
	}

	@Test
	public void sorteioMunicipalPelaJanela() throws Exception {
		escolherTipo("Sorteio Municipal", "BELO HORIZONTE");
		assertEquals("Tipo de Sorteio: Municipal - BELO HORIZONTE", tipoMostrado());
		sortearComRelatorio(dadosDoSorteio("1.000", "100"), "Sorteio Municipal:            3106200 - BELO HORIZONTE\r\n");
	}

	@Test
	public void sorteiosEspecialEParaParceirosPelaJanela() throws Exception {
		escolherTipo("Sorteio Especial", null);
		sortearComRelatorio(dadosDoSorteio("1.000", "100"), "Sorteio Especial\r\n");
		escolherTipo("Sorteio para Parceiros", null);
		sortearComRelatorio(dadosDoSorteio("1.000", "100"), "Sorteio para Parceiros\r\n");
	}

	private void importar(File arquivo) throws Exception {
		TipoExtracaoDialog dialogo = abrirTipoDeSorteio();
		clicar(dialogo, "Importação de Extrações");
		clicar(dialogo, "...");
		// The chooser opens in its own dialog, found among the open windows by the JFileChooser
		// inside it.
		JDialog escolha = janela(JDialog.class, d -> achar(d, JFileChooser.class, c -> true) != null);
		JFileChooser chooser = naEDT(() -> achar(escolha, JFileChooser.class, c -> true));
		naEDT(() -> {
			assertTrue(chooser.getFileFilter().accept(arquivo));
			// The typed sorteio number 12 becomes 00012 in the dialog, so the filter accepts this
			// file but not one named for sorteio 00013.
			assertTrue(!chooser.getFileFilter().accept(new File(pasta.getRoot(), "NFG_PARAMETROS_SORTEIO_00013_1.csv")));
			chooser.setSelectedFile(arquivo);
			chooser.approveSelection();
			return null;
		});
		clicar(dialogo, "OK");
	}

	@Test
	public void sorteiosImportadosDeUmArquivo() throws Exception {
		File arquivo = pasta.newFile("NFG_PARAMETROS_SORTEIO_00012_1.csv");
		// Going by the checks below, each line holds the sorteio number, the extraction (0, region
		// 3101 or 900), the tickets and the prizes. The last line carries one more column.
		Files.write(arquivo.toPath(), "12;0;1000;100\n12;3101;2000;100\n12;900;1500;100;Sorteio da Festa\n".getBytes());
		// The count fields stay blank, because imported draws take their counts from the file.
		File relatorio = dadosDoSorteio("", "");
		importar(arquivo);
		assertEquals("Tipo de Sorteio: Importado - 3 extrações", tipoMostrado());
		assertEquals(TipoExtracao.ESPECIAL, TipoExtracaoDialog.InfoExtracoes.get(2).getTipoExtracao());

		String mostrado = sortear("Sortear");
		String[] descricoes = { "", "Sorteio Regional:            3101 - NOROESTE DE MINAS\r\n", "Sorteio Especial\r\n" };
		String[] extracoes = { "0", "3101", "900" };
		String[] bilhetes = { "1.000", "2.000", "1.500" };
		for (int i = 0; i < 3; i++) {
			// Each extraction writes to the report name with its own suffix, following the
			// window's replaceFirst rule.
			File cada = new File(pasta.getRoot(), "resultado_" + extracoes[i] + ".txt");
			String md5 = new String(Files.readAllBytes(new File(cada.getPath() + ".md5").toPath())).substring(0, 32);
			assertTrue(mostrado, mostrado.contains("Resultado: " + cada.getPath() + "\n"));
			assertTrue(mostrado, mostrado.contains("MD5: " + md5));
			String texto = new String(Files.readAllBytes(cada.toPath()), StandardCharsets.ISO_8859_1);
			assertTrue(texto, texto.contains("Sorteio nº 00012\r\n" + descricoes[i] + "Data do Sorteio:"));
			assertTrue(texto, texto.contains("Número de Bilhetes:     " + String.format("%11s", bilhetes[i])));
		}
		// With every extraction written to its own file, the plain report path is never created.
		assertTrue(!relatorio.exists());
	}

	@Test
	public void arquivoDeImportacaoComLinhaRuim() throws Exception {
		File arquivo = pasta.newFile("NFG_PARAMETROS_SORTEIO_00012_2.csv");
		Files.write(arquivo.toPath(), "12;3101;2000;50\n12;31a1;2000;50\n".getBytes());
		dadosDoSorteio("", "");
		importar(arquivo);
		assertEquals("ATENÇÃO: Na linha 2 do arquivo " + arquivo.getPath() + "\no campo 2 possui caracteres inválidos!",
				mensagem());
		// After the error the dialog stays open, so the file can be fixed and OK pressed again.
		assertTrue(janela(TipoExtracaoDialog.class).isShowing());

		// a number too large for an int is refused with the line, like the other mistakes
		Files.write(arquivo.toPath(), "12;3101;99999999999;50\n".getBytes());
		clicar(janela(TipoExtracaoDialog.class), "OK");
		assertEquals("ATENÇÃO: Na linha 1 do arquivo " + arquivo.getPath() + "\npossui um número grande demais!", mensagem());
	}

	@Test
	public void aferirPelaJanela() throws Exception {
		escolherTipo("Sorteio Estadual", null);
		String mostrado = sortear("Aferir");
		// Aferição prints its message followed directly by the MD5 line, with none of the
		// statistics.
		assertTrue(mostrado, mostrado.contains("O programa confere com o resultado esperado!\nMD5: 9f44cb202ad43e71feaca809a5067e2f"));
	}

	@Test
	public void pararCancelaOSorteio() throws Exception {
		escolherTipo("Sorteio Estadual", null);
		// Large counts keep the draw running long enough for Parar to reach it.
		dadosDoSorteio("10.000.000", "5.000.000");
		clicar(janela, "Sortear");
		// The progress label appears at the first timer tick, which shows the run has started.
		esperar("sorteio em andamento", () -> achar(janela, JLabel.class, l -> l.getText().startsWith("Prêmios sorteados:")) != null, 10000);
		clicar(janela, "Parar");
		assertEquals("ATENÇÃO: A operação foi cancelada pelo operador!", mensagem());
	}
}
