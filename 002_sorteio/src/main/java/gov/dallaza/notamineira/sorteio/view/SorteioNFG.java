/*
 * Main window of the draw program. The constructor lays out one text field per ROTULOS entry plus
 * the buttons. escolherTipoSorteio exchanges the current choice with TipoExtracaoDialog through
 * that dialog's static fields. iniciar and iniciarSorteio build and start an EfetuarSorteioThread
 * from the field texts. A Swing Timer then polls that thread from the event thread and shows
 * progress. When the thread ends it shows the error, or the statistics and MD5, and in an imported
 * draw it starts the next extraction. sorteioThread, aferirPrograma, extracaoImportada and
 * arquivoResultado are set when a run starts and read by the polling when it ends.
 */
package gov.dallaza.notamineira.sorteio.view;

import gov.dallaza.notamineira.sorteio.business.Versao;
import gov.dallaza.notamineira.sorteio.business.model.InfoExtracaoModel;
import gov.dallaza.notamineira.sorteio.business.model.TipoExtracaoModel;
import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;
import gov.dallaza.notamineira.sorteio.thread.EfetuarSorteioThread;

import java.awt.EventQueue;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

/*
 * Janela principal do programa: recebe os dados da extração da Loteria Federal e do sorteio,
 * escolhe o tipo de sorteio pelo TipoExtracaoDialog e executa o sorteio (ou a aferição do
 * programa) em uma EfetuarSorteioThread, mostrando o andamento e o resultado.
 */
public class SorteioNFG extends JFrame {
	private static final long serialVersionUID = 4093514925872013655L;

	private static final String TITULO = "Efetuando o Sorteio";

	// os campos, na ordem dos parâmetros da EfetuarSorteioThread
	static final String[] ROTULOS = { "Extra\u00E7\u00E3o n\u00BA:", "Data da Extra\u00E7\u00E3o:",
			"1\u00BA Pr\u00EAmio:", "2\u00BA Pr\u00EAmio:", "3\u00BA Pr\u00EAmio:", "4\u00BA Pr\u00EAmio:",
			"5\u00BA Pr\u00EAmio:", "Sorteio n\u00BA:", "Data do Sorteio:", "Data no Di\u00E1rio Oficial:",
			"N\u00FAmero de Bilhetes:", "N\u00FAmero de Pr\u00EAmios:", "Arquivo do Resultado:" };
	/**
	 * Indexes into ROTULOS and campos, so they must follow the array order: 7 is the sorteio
	 * number, 10 and 11 the ticket and prize counts, 12 the report file.
	 */
	private static final int SORTEIO = 7, BILHETES = 10, PREMIOS = 11, ARQUIVO = 12;

	/**
	 * Each field is named after its label in the constructor, and the tests find fields by that
	 * name.
	 */
	private final JTextField[] campos = new JTextField[ROTULOS.length];
	private final JLabel lblTipoSorteio = new JLabel();
	private final JLabel lblAndamento = new JLabel();
	private final JTextArea textArea_Resultado = new JTextArea();
	private final JButton btnTipoSorteio = new JButton("Tipo de Sorteio");
	private final JButton btnSortear = new JButton("Sortear");
	private final JButton btnAferir = new JButton("Aferir");
	private final JButton btnParar = new JButton("Parar");

	// o tipo de sorteio escolhido no diálogo, que a thread recebe
	private final TipoExtracaoModel tipoExtracaoModel = new TipoExtracaoModel();

	// o sorteio em execução; no sorteio importado, o índice da extração que ele sorteia
	private EfetuarSorteioThread sorteioThread;
	/**
	 * Read by acompanharSorteio when the thread ends, to choose between the aferição message and
	 * the statistics.
	 */
	private boolean aferirPrograma;
	/**
	 * Index into the imported list of the extraction now running. iniciar resets it to 0, and
	 * acompanharSorteio advances it.
	 */
	private int extracaoImportada;
	/**
	 * Kept so that the finished run can show the path it actually wrote, which in an imported draw
	 * carries the extraction suffix.
	 */
	private String arquivoResultado;

	// acompanha o andamento do sorteio em execução
	private final Timer timer = new Timer(200, e -> acompanharSorteio());

	public static void main(String[] args) {
		// Swing components must be created on the event thread, so the window is built inside
		// invokeLater.
		EventQueue.invokeLater(() -> new SorteioNFG().setVisible(true));
	}

	public SorteioNFG() {
		setTitle("Sorteio NFG - Vers\u00E3o " + Versao.get().getNumero());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);
		setBounds(100, 100, 560, 700);
		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(null);
		setContentPane(contentPanel);

		for (int i = 0; i < ROTULOS.length; i++) {
			JLabel rotulo = new JLabel(ROTULOS[i]);
			// The layout is null, so each row is placed by hand 27 pixels below the last. Row i
			// sits at y = 15 + 27·i, so the file row (12) is at y = 339.
			rotulo.setBounds(20, 15 + 27 * i, 160, 20);
			campos[i] = new JTextField();
			campos[i].setName(ROTULOS[i]);
			campos[i].setBounds(190, 15 + 27 * i, (i == ARQUIVO) ? 340 : 120, 20);
			contentPanel.add(rotulo);
			contentPanel.add(campos[i]);
		}

		// The type must be set before mostrarTipoSorteio, because a switch on a null enum throws
		// NullPointerException.
		tipoExtracaoModel.setTipoExtracao(TipoExtracao.FALTA_ESCOLHER);
		btnTipoSorteio.setBounds(20, 370, 150, 23);
		btnTipoSorteio.addActionListener(e -> escolherTipoSorteio());
		lblTipoSorteio.setBounds(190, 372, 340, 20);
		mostrarTipoSorteio();

		btnSortear.setBounds(20, 405, 100, 23);
		btnSortear.addActionListener(e -> iniciar(false));
		btnAferir.setBounds(130, 405, 100, 23);
		btnAferir.addActionListener(e -> iniciar(true));
		btnParar.setBounds(240, 405, 100, 23);
		btnParar.setEnabled(false);
		// Parar is enabled only by habilitarBotoes(false), right after sorteioThread is assigned,
		// so the field is set whenever this runs.
		btnParar.addActionListener(e -> sorteioThread.parar());
		lblAndamento.setBounds(20, 435, 510, 20);

		textArea_Resultado.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea_Resultado);
		scrollPane.setBounds(20, 460, 510, 195);

		contentPanel.add(btnTipoSorteio);
		contentPanel.add(lblTipoSorteio);
		contentPanel.add(btnSortear);
		contentPanel.add(btnAferir);
		contentPanel.add(btnParar);
		contentPanel.add(lblAndamento);
		contentPanel.add(scrollPane);
	}

	// mostra o TipoExtracaoDialog com a última escolha e lê de volta o que foi escolhido
	private void escolherTipoSorteio() {
		// Keeps only the digits and left-pads them to five with zeros. "12" becomes "00012", and
		// an empty field becomes "00000". More than five digits are kept whole.
		TipoExtracaoDialog.SorteioNumero = String.format("%5s", campos[SORTEIO].getText().replaceAll("[^0-9]", "")).replace(' ', '0');
		// The dialog reads its starting choice from these static fields, so it reopens on the last
		// choice made.
		TipoExtracaoDialog.TipoExtracaoEscolhida = tipoExtracaoModel.getTipoExtracao();
		TipoExtracaoDialog.CodigoRegiao = tipoExtracaoModel.getCodigoRegiao();
		TipoExtracaoDialog.CodigoMunicipio = tipoExtracaoModel.getCodigoMunicipio();
		try {
			TipoExtracaoDialog dialog = new TipoExtracaoDialog();
			dialog.setModal(true);
			dialog.setVisible(true);
			// The dialog is modal, so setVisible blocks until it closes, and the fields read below
			// hold its final state.
			dialog.dispose();
		} catch (ParseException e) {
			JOptionPane.showMessageDialog(this, "ATEN\u00C7\u00C3O: " + e.getMessage(), TITULO, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// All values are copied back without a check, so whatever the dialog left in its statics,
		// Cancelar included, becomes the choice shown.
		tipoExtracaoModel.setTipoExtracao(TipoExtracaoDialog.TipoExtracaoEscolhida);
		tipoExtracaoModel.setCodigoRegiao(TipoExtracaoDialog.CodigoRegiao);
		tipoExtracaoModel.setNomeRegiao(TipoExtracaoDialog.NomeRegiao);
		tipoExtracaoModel.setCodigoMunicipio(TipoExtracaoDialog.CodigoMunicipio);
		tipoExtracaoModel.setNomeMunicipio(TipoExtracaoDialog.NomeMunicipio);
		tipoExtracaoModel.setInfoExtracoes(TipoExtracaoDialog.InfoExtracoes);
		mostrarTipoSorteio();
	}

	private void mostrarTipoSorteio() {
		String tipo;
		switch (tipoExtracaoModel.getTipoExtracao()) {
		case FALTA_ESCOLHER:
			tipo = "n\u00E3o escolhido";
			break;
		case REGIONAL:
			tipo = "Regional - " + tipoExtracaoModel.getNomeRegiao();
			break;
		case MUNICIPAL:
			tipo = "Municipal - " + tipoExtracaoModel.getNomeMunicipio();
			break;
		case IMPORTADA:
			// An IMPORTADA choice must come with a non-null list, or size() throws here.
			tipo = "Importado - " + tipoExtracaoModel.getInfoExtracoes().size() + " extra\u00E7\u00F5es";
			break;
		default:
			// The other types show the enum name, such as "ESTADUAL".
			tipo = tipoExtracaoModel.getTipoExtracao().toString();
		}
		lblTipoSorteio.setText("Tipo de Sorteio: " + tipo);
	}

	// Sortear (aferirPrograma falso) ou Aferir
	private void iniciar(boolean aferirPrograma) {
		if (tipoExtracaoModel.getTipoExtracao() == TipoExtracao.FALTA_ESCOLHER) {
			JOptionPane.showMessageDialog(this, "Faltou escolher o tipo de sorteio!", TITULO, JOptionPane.WARNING_MESSAGE);
			return;
		}
		this.aferirPrograma = aferirPrograma;
		// Every press of Sortear or Aferir starts again from the first imported extraction.
		this.extracaoImportada = 0;
		textArea_Resultado.setText("");
		iniciarSorteio();
	}

	private boolean isImportada() {
		// Aferir runs once on fixed data even when the chosen type is IMPORTADA, so only a real
		// draw walks the list.
		return !aferirPrograma && tipoExtracaoModel.getTipoExtracao() == TipoExtracao.IMPORTADA;
	}

	// cria e inicia a thread do sorteio; no importado, a da extração extracaoImportada, com seu
	// número de bilhetes e de prêmios e um arquivo de resultado próprio
	private void iniciarSorteio() {
		String totalBilhetes = campos[BILHETES].getText();
		String totalPremios = campos[PREMIOS].getText();
		arquivoResultado = campos[ARQUIVO].getText().trim();
		if (isImportada()) {
			// In an imported draw, each extraction takes its own ticket and prize counts from its
			// list entry, in place of fields 10 and 11.
			InfoExtracaoModel info = tipoExtracaoModel.getInfoExtracoes().get(extracaoImportada);
			totalBilhetes = String.valueOf(info.getNumBilhetes());
			totalPremios = String.valueOf(info.getNumPremios());
			// Puts "_" plus the extraction number before a final .txt of any case, or at the end
			// when there is none. For extraction 3101, "resultado.txt" becomes
			// "resultado_3101.txt" and "saida" becomes "saida_3101"; $1 puts the matched extension
			// back, or nothing.
			arquivoResultado = arquivoResultado.replaceFirst("(?i)(\\.txt)?$", "_" + info.getNumExtracao() + "$1");
		}
		EfetuarSorteioThread thread;
		try {
			// a thread recusa um campo em branco ou mal formado
			thread = new EfetuarSorteioThread("Sorteio", tipoExtracaoModel, texto(0), texto(1), texto(2), texto(3),
					texto(4), texto(5), texto(6), texto(7), texto(8), texto(9), totalBilhetes, totalPremios,
					arquivoResultado, aferirPrograma);
		} catch (IllegalArgumentException e) {
			// A later imported extraction reaches this point with the buttons disabled, so they
			// are enabled again before the warning.
			habilitarBotoes(true);
			JOptionPane.showMessageDialog(this, "Faltou preencher corretamente os dados do sorteio!\n"
					+ "(n\u00FAmeros, e datas no formato dd/mm/aaaa)", TITULO, JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (isImportada()) {
			// Tells the thread which entry of the shared list it draws.
			thread.setProximaExtracaoImportada(extracaoImportada);
		}
		// The new thread is stored before it and the timer start, so the first tick already polls
		// this run.
		sorteioThread = thread;
		habilitarBotoes(false);
		thread.start();
		timer.start();
	}

	private String texto(int campo) {
		return campos[campo].getText();
	}

	private void habilitarBotoes(boolean parado) {
		btnTipoSorteio.setEnabled(parado);
		btnSortear.setEnabled(parado);
		btnAferir.setEnabled(parado);
		btnParar.setEnabled(!parado);
	}

	private void acompanharSorteio() {
		// os contadores do sorteio apontam o próximo prêmio e a próxima iteração
		lblAndamento.setText("Pr\u00EAmios sorteados: " + Math.max(0, sorteioThread.getNumPremios() - 1)
				+ "    Itera\u00E7\u00F5es: " + Math.max(0, sorteioThread.getNumIteracoes() - 1));
		// While the thread runs, the tick only updates progress and the timer keeps firing.
		if (sorteioThread.isAlive()) {
			return;
		}
		timer.stop();

		String msgErro = sorteioThread.getMsgErro();
		// A null or blank message means the run succeeded.
		if ((msgErro != null) && !"".equals(msgErro.trim())) {
			habilitarBotoes(true);
			JOptionPane.showMessageDialog(this, "ATEN\u00C7\u00C3O: " + msgErro, TITULO, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (aferirPrograma) {
			textArea_Resultado.append("O programa confere com o resultado esperado!\n");
		} else {
			textArea_Resultado.append("Resultado: " + arquivoResultado + "\n"
					+ "N\u00FAmero de Faixas de Bilhetes: " + sorteioThread.getSai_ValorNumeroFaixas() + "\n"
					+ "Valor M\u00E9dio Calculado: " + sorteioThread.getSai_ValorEsperado() + "\n"
					+ "Desvio Padr\u00E3o: " + sorteioThread.getSai_ValorDesvioPadrao() + "\n"
					+ "Valor M\u00E9dio Obtido: " + sorteioThread.getSai_ValorMedio() + "\n"
					+ "Valor M\u00E1ximo Obtido: " + sorteioThread.getSai_ValorMaximo() + "\n"
					+ "Valor M\u00EDnimo Obtido: " + sorteioThread.getSai_ValorMinimo() + "\n"
					+ "Diferen\u00E7a: M\u00E1ximo - M\u00EDnimo: " + sorteioThread.getSai_ValorDiferencaMaxMin() + "\n");
		}
		// The hash line is shown after both aferição and a real draw.
		textArea_Resultado.append("MD5: " + sorteioThread.getSai_HashResultado() + "\n\n");

		// no importado, o sorteio da próxima extração começa quando o anterior termina
		if (isImportada() && (++extracaoImportada < tipoExtracaoModel.getInfoExtracoes().size())) {
			iniciarSorteio();
			return;
		}
		habilitarBotoes(true);
	}
}
