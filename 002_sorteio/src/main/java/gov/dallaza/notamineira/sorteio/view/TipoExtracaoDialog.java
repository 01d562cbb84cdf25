package gov.dallaza.notamineira.sorteio.view;

import gov.dallaza.notamineira.sorteio.business.model.InfoExtracaoModel;
import gov.dallaza.notamineira.sorteio.business.strategy.ExtracaoEspecialSorteioStrategy;
import gov.dallaza.notamineira.sorteio.enums.TipoExtracao;
import gov.dallaza.notamineira.sorteio.util.DadosSorteioUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.Normalizer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/*
 * Diálogo para escolher o tipo de extração/sorteio a ser realizado.
 * 
 *  Atributos que podem ser lidos:
 *  
 *  TipoExtracaoEscolhida ->	o tipo de extração/sorteio escolhido
 *  CodigoMunicipio ->		código (4 dígitos) do município escolhido para o sorteio municipal
 *  CodigoRegiao -> 	    código (4 dígitos) da região escolhida para o sorteio regional
 * 
 * Atributos que devem ser atribuídos antes de ser chamado:
 * 
 *  SorteioNumero ->		número do sorteio desejado
 *  CodigoMunicipio ->		município inicial para o sorteio municipal
 *  CodigoRegiao ->			região inicial para o sorteio regional
 */

public class TipoExtracaoDialog extends JDialog {
	private static final long serialVersionUID = -2202919778683745095L;
	
	// o tipo de extração/sorteio escolhido
	static TipoExtracao TipoExtracaoEscolhida;				
	
	// identifica o número do sorteio desejado que deve ser atribuido antes de ser chamado.
	// se for "00000" (ou 0), aceita arquivos de qualquer sorteio.
	static String SorteioNumero;
	
	// identifica o tipo de extração desejado interno que deve ser manipulado antes de confirmar
	private TipoExtracao TipoExtracaoEscolhida_Interna;
	
	private int TamMaxDescricaoEspecial = ExtracaoEspecialSorteioStrategy.TAM_MAX_DESCRICAO_ESPECIAL;
	/**
	 * Both limits stay below Integer.MAX_VALUE (2147483647) because the file values are read with
	 * Integer.parseInt.
	 */
	private int MAX_NUM_BILHETES = 2000000000;               // máximo número de bilhetes
	private int MAX_NUM_PREMIOS = 1000000000;

	
	// regiões e municípios são identificados por um código de 4 dígitos;
	// o código 0 indica o sorteio estadual
	static String CodigoRegiao;
	/**
	 * NomeRegiao and NomeMunicipio are written only when OK is accepted for a regional or
	 * municipal draw.
	 */
	static String NomeRegiao;
	static String CodigoMunicipio;
	static String NomeMunicipio;
	
	// indica o nome do arquivo para a importação das extrações/sorteios
	static String ArquivoImportacaoExtracoes;
	
	private final JPanel contentPanel = new JPanel();

	private JComboBox<String> comboBox_CodigoRegiao;
	private JComboBox<NomeDado> comboBox_NomeRegiao;
	private JComboBox<String> comboBox_CodigoMunicipio;
	private JComboBox<NomeDado>	comboBox_NomeMunicipio;
	
	private JTextField textField_ImportacaoExtracoes;
	private JButton btnExplorar;
	
	// campos de opção possíveis 
	private JRadioButton rdbtnExtracaoEstadual;
	private JRadioButton rdbtnExtracaoRegional;
	private JRadioButton rdbtnExtracaoMunicipal;
	private JRadioButton rdbtnExtracaoEspecial;
	private JRadioButton rdbtnExtracaoParceiros;
	private JRadioButton rdbtnImportacaoExtracoes;
	
	// lista de todas as informações de sorteios extraidas do arquivo
	static ArrayList<InfoExtracaoModel> InfoExtracoes;

	// Mensagem de erro em caso de impedimento
	private String MsgErro;
	
	// Código de nome de Dado usado dentro das combobox
	private class NomeDado {
		String Nome;
		@Override
		public String toString() {
			return (Nome);
		}
		int Codigo;
	}

	/**
	 * Create the dialog.
	 * @throws ParseException 
	 */
	public TipoExtracaoDialog() throws ParseException {
		
		// windowOpened fires only the first time the dialog becomes visible, so the lists and the
		// static initial values are loaded once per instance. TipoExtracaoEscolhida must not be
		// null before the dialog is shown, because habilitarObjetos switches on its copy and a
		// switch on a null enum throws NullPointerException.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent arg0) {
				
				// lendo o codigo e nome das regiões
				lerCodigosRegioes();
				
				// lendo o codigo e nome dos municipios
				lerCodigosMunicipios();
				
				// acertando o código da região de acordo com o nome selecionado
				acertarCodigoRegiao();
				
				// acertando o código do municipio de acordo com o nome selecionado
				acertarCodigoMunicipio();

				// colocando o nome do arquivo lido
				textField_ImportacaoExtracoes.setText(ArquivoImportacaoExtracoes);
				
				// copia o que foi lido para que possa ser ignorado ou integrado
				TipoExtracaoEscolhida_Interna = TipoExtracaoEscolhida; 
				
				// acertando o objeto para selecionar o tipo de extração lido
				habilitarObjetos();
			}
		});
		setTitle("Escolhendo o Tipo de Sorteio");
		setResizable(false);
		setBounds(100, 100, 479, 380);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, each child is placed only by its own setBounds.
		contentPanel.setLayout(null);
		
		// definição das opções possíveis
		addExtracaoEstadual();
		addExtracaoRegional();
		addExtracaoMunicipal();
		addExtracaoEspecial();
		addExtracaoParceiros();
		addImportacaoExtracao();
		
		// efetuando um "grupo" de opções exclusivas
		ButtonGroup grupo = new ButtonGroup();		
		grupo.add(rdbtnExtracaoEstadual);
		grupo.add(rdbtnExtracaoRegional);
		grupo.add(rdbtnExtracaoMunicipal);
		grupo.add(rdbtnExtracaoEspecial);
		grupo.add(rdbtnExtracaoParceiros);
		
		addOpcoes();
	}


	private void addExtracaoEstadual() {			
		rdbtnExtracaoEstadual = new JRadioButton("Sorteio Estadual");
		rdbtnExtracaoEstadual.setBounds(28, 23, 113, 23);
		
		rdbtnExtracaoEstadual.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				TipoExtracaoEscolhida_Interna = TipoExtracao.ESTADUAL;
				habilitarObjetos();
			}
		});
		contentPanel.add(rdbtnExtracaoEstadual);
	}


	private void addExtracaoRegional() {
		rdbtnExtracaoRegional = new JRadioButton("Sorteio Regional");
		rdbtnExtracaoRegional.setBounds(28, 49, 115, 23);		
		
		// sorteio regional escolhido
		rdbtnExtracaoRegional.addMouseListener(new MouseAdapter() {								
			public void mouseClicked(MouseEvent e) {
				TipoExtracaoEscolhida_Interna = TipoExtracao.REGIONAL;
				habilitarObjetos();
			}
		});
		
		// The code label and combo are hidden, and the name label sits in the same place. The
		// hidden combo still holds the selected code that OK reads and that acertarNomeRegiao
		// searches.
		JLabel lblCodigoRegiao = new JLabel("C\u00F3digo:");
		lblCodigoRegiao.setVisible(false);
		lblCodigoRegiao.setBounds(49, 82, 37, 14);
		
		comboBox_CodigoRegiao = new JComboBox<String>();
		comboBox_CodigoRegiao.setVisible(false);
		comboBox_CodigoRegiao.setBounds(90, 79, 58, 20);
		comboBox_CodigoRegiao.setEditable(true);
		comboBox_CodigoRegiao.setMaximumRowCount(20);

		// teve uma modificação no código
		comboBox_CodigoRegiao.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				acertarNomeRegiao();
			} 	
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) { } 	
		});

		// pegar o evento quando alterar a combo de região código
		comboBox_CodigoRegiao.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				int keyChar = e.getKeyChar();
				// Keys with no character and control keys, such as arrows and Backspace, only
				// resync the name.
				if ((keyChar == KeyEvent.CHAR_UNDEFINED) || (Character.isISOControl(keyChar))) {
					acertarNomeRegiao();
					return;
				}
				Component c = (Component) e.getSource();
				JComboBox<String> cb = (JComboBox<String>)c.getParent();
				JTextComponent tc =(JTextComponent)cb.getEditor().getEditorComponent();
				int pos = tc.getCaretPosition();
				String str = tc.getText();
				if (str.length() == 0) {
					acertarNomeRegiao();
					return;
				}
				if (!Character.isDigit(keyChar)) {
					tc.setText(str.substring(1));
					tc.moveCaretPosition(pos-1);
					return;
				}
				// deixa no size máximo
				if (str.length()>4) {
					// Codes are four digits, so longer text is cut to four and the caret is kept
					// inside it.
					str=str.substring(0,4);
					tc.setText(str);
					if (pos>4)
						pos=4;
					tc.moveCaretPosition(pos);
				}
			
				// The first item that starts with the typed text fills the editor, and the caret
				// stays after the typed part. Items are ascending, so "001" picks "0012" before
				// "0015". The blank item at index 0 never matches a nonempty prefix.
				int k;
				for (k=0;k<comboBox_CodigoRegiao.getItemCount();k++) {
					String item = (comboBox_CodigoRegiao.getItemAt(k)).toString();
					if (item.startsWith(str)) {
						tc.setText(item);
						comboBox_CodigoRegiao.setSelectedIndex(k);
						tc.setCaretPosition(pos);
						break;
					}
				}
				if (k>=comboBox_CodigoRegiao.getItemCount()) {
					// No code starts with the typed text, so index 1 (the first real code after
					// the blank) is selected. acertarCodigoRegiao then derives the code again from
					// the name combo, so the code of the currently selected name wins unless that
					// code is missing from the list.
					comboBox_CodigoRegiao.setSelectedIndex(1);					
					acertarCodigoRegiao();
				}
				acertarNomeRegiao();
			}
		});
		
		JLabel lblNomeRegiao = new JLabel("Regi\u00E3o:");
		lblNomeRegiao.setBounds(49, 83, 60, 14);
		
		comboBox_NomeRegiao = new JComboBox<NomeDado>();
		comboBox_NomeRegiao.setBounds(110, 80, 230, 20);
		comboBox_NomeRegiao.setMaximumRowCount(20);
		
		comboBox_NomeRegiao.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				// teve uma modificação no nome
				acertarCodigoRegiao();				
			} 	
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) { } 
		});

		contentPanel.add(rdbtnExtracaoRegional);
		contentPanel.add(lblCodigoRegiao);
		contentPanel.add(comboBox_CodigoRegiao);
		contentPanel.add(lblNomeRegiao);
		contentPanel.add(comboBox_NomeRegiao);	

	}


	private void addExtracaoMunicipal() {
		rdbtnExtracaoMunicipal = new JRadioButton("Sorteio Municipal");
		rdbtnExtracaoMunicipal.setBounds(28, 118, 115, 23);		
		
		// sorteio municipal escolhido
		rdbtnExtracaoMunicipal.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TipoExtracaoEscolhida_Interna = TipoExtracao.MUNICIPAL;
				habilitarObjetos();
			}
		});
		
		JLabel lblCodigoMunicipio = new JLabel("C\u00F3digo:");
		lblCodigoMunicipio.setVisible(false);
		lblCodigoMunicipio.setBounds(49, 150, 37, 14);
		
		comboBox_CodigoMunicipio = new JComboBox<String>();
		comboBox_CodigoMunicipio.setVisible(false);
		comboBox_CodigoMunicipio.setBounds(90, 147, 58, 20);
		comboBox_CodigoMunicipio.setEditable(true);
		comboBox_CodigoMunicipio.setMaximumRowCount(20);

		// teve uma modificação no código
		comboBox_CodigoMunicipio.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				acertarNomeMunicipio();
			} 
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) { } 
		});
			
		// pegar o evento quando alterar a combo
		comboBox_CodigoMunicipio.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				int keyChar = e.getKeyChar();
				if ((keyChar == KeyEvent.CHAR_UNDEFINED) || (Character.isISOControl(keyChar))) {
					acertarNomeMunicipio();
					return;
				}
				Component c = (Component) e.getSource();
				JComboBox<String> cb = (JComboBox<String>)c.getParent();
				JTextComponent tc =(JTextComponent)cb.getEditor().getEditorComponent();
				int pos = tc.getCaretPosition();
				String str = tc.getText();
				if (str.length() == 0) {
					acertarNomeMunicipio();
					return;
				}
				if (!Character.isDigit(keyChar)) {
					tc.setText(str.substring(1));
					tc.moveCaretPosition(pos-1);
					return;
				}
				// deixa no size máximo
				if (str.length()>4) {
					str=str.substring(0,4);
					tc.setText(str);
					if (pos>4)
						pos=4;
					tc.moveCaretPosition(pos);
				}
			
				int k;
				for (k=0;k<comboBox_CodigoMunicipio.getItemCount();k++) {
					String item = comboBox_CodigoMunicipio.getItemAt(k).toString();
					if (item.startsWith(str)) {
						tc.setText(item);
						comboBox_CodigoMunicipio.setSelectedIndex(k);
						tc.setCaretPosition(pos);
						break;
					}
				}

				if (k>=comboBox_CodigoMunicipio.getItemCount()) {
					// No code matches. As with regions, index 1 is selected and is then overridden
					// by the code of the currently selected municipality name, if that code is in
					// the list.
					comboBox_CodigoMunicipio.setSelectedIndex(1);					
					acertarCodigoMunicipio();
				}
				acertarNomeMunicipio();
			}
		});
		
		JLabel lblNomeMunicipio = new JLabel("Munic\u00EDpio:");
		lblNomeMunicipio.setBounds(49, 151, 60, 14);
		
		comboBox_NomeMunicipio = new JComboBox<NomeDado>();
		comboBox_NomeMunicipio.setBounds(110, 148, 230, 20);
		comboBox_NomeMunicipio.setMaximumRowCount(20);
		
		// quando mudar o combo do municipio
		comboBox_NomeMunicipio.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				// teve uma modificação no nome
				acertarCodigoMunicipio();
			} 
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) { } 	
		});
	
		contentPanel.add(rdbtnExtracaoMunicipal);
		contentPanel.add(lblCodigoMunicipio);
		contentPanel.add(comboBox_CodigoMunicipio);
		contentPanel.add(lblNomeMunicipio);
		contentPanel.add(comboBox_NomeMunicipio);
	}


	private void addExtracaoEspecial() throws ParseException {
		rdbtnExtracaoEspecial = new JRadioButton("Sorteio Especial");
		rdbtnExtracaoEspecial.setBounds(28, 185, 109, 23);
		
		// sorteio especial escolhido
		rdbtnExtracaoEspecial.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TipoExtracaoEscolhida_Interna = TipoExtracao.ESPECIAL;
				habilitarObjetos();
			}
		});
		
		contentPanel.add(rdbtnExtracaoEspecial);
	}

	private void addExtracaoParceiros() throws ParseException {
		rdbtnExtracaoParceiros = new JRadioButton("Sorteio para Parceiros");
		rdbtnExtracaoParceiros.setBounds(28, 210, 140, 23);
		
		// sorteio para parceiros escolhido
		rdbtnExtracaoParceiros.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TipoExtracaoEscolhida_Interna = TipoExtracao.PARCEIROS;
				habilitarObjetos();
			}
		});
		
		contentPanel.add(rdbtnExtracaoParceiros);
	}

	
	private void addImportacaoExtracao() {
		rdbtnImportacaoExtracoes = new JRadioButton("Importa\u00E7\u00E3o de Extra\u00E7\u00F5es");
		rdbtnImportacaoExtracoes.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				TipoExtracaoEscolhida_Interna = TipoExtracao.IMPORTADA;
				habilitarObjetos();
			}
		});
		
		rdbtnImportacaoExtracoes.setBounds(28, 270, 155, 23);
		
		textField_ImportacaoExtracoes = new JTextField();
		textField_ImportacaoExtracoes.setColumns(10);
		textField_ImportacaoExtracoes.setBounds(187, 271, 211, 20);
		
		btnExplorar = new JButton("...");
		btnExplorar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				browseArquivos_Click();
			}
		});
		btnExplorar.setBounds(408, 270, 31, 23);
		
		contentPanel.add(rdbtnImportacaoExtracoes);
		contentPanel.add(textField_ImportacaoExtracoes);
		contentPanel.add(btnExplorar);
	}
	
	// coloca os confirmar e cancelar
	private void addOpcoes() {
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		JButton btnOK = new JButton("OK");
		btnOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only this path writes the static results. Every warning returns with the dialog
				// still open, and Cancel hides the dialog leaving the statics as they were.
				switch(TipoExtracaoEscolhida_Interna) {
				case FALTA_ESCOLHER:
					JOptionPane.showMessageDialog(null, "Faltou escolher o tipo de sorteio!", 
							"Escolhendo o Tipo de Sorteio", JOptionPane.WARNING_MESSAGE);
					break;
					
				case ESTADUAL:
					TipoExtracaoEscolhida= TipoExtracaoEscolhida_Interna;
					setVisible(false);
					break;
					
				case REGIONAL:
					int r = comboBox_CodigoRegiao.getSelectedIndex();
					// Index 0 is the blank code, and -1 means the editor text matches no item;
					// both count as no region chosen.
					if (r==-1 || comboBox_CodigoRegiao.getItemAt(r).toString().equals("")) {
						JOptionPane.showMessageDialog(null, "Faltou escolher a Regi\u00E3o!", 
								"Escolhendo o Tipo de Sorteio", JOptionPane.WARNING_MESSAGE);
						return;
					}
					
					CodigoRegiao = comboBox_CodigoRegiao.getItemAt(r).toString();
					// acertarNomeRegiao also selects the matching name in its combo. It returns ""
					// when the code has no name.
					NomeRegiao = acertarNomeRegiao();
					TipoExtracaoEscolhida = TipoExtracaoEscolhida_Interna;
					setVisible(false);
					break;
					
				case MUNICIPAL:
					int i = comboBox_CodigoMunicipio.getSelectedIndex();
					if (i==-1 || comboBox_CodigoMunicipio.getItemAt(i).toString().equals("")) {
						JOptionPane.showMessageDialog(null, "Faltou escolher o Munic\u00EDpio!", 
								"Escolhendo o Tipo de Sorteio", JOptionPane.WARNING_MESSAGE);
						return;
					}
					CodigoMunicipio = comboBox_CodigoMunicipio.getItemAt(i).toString();
					NomeMunicipio = acertarNomeMunicipio();
					TipoExtracaoEscolhida = TipoExtracaoEscolhida_Interna;
					setVisible(false);
					break;
					
				case ESPECIAL:
					TipoExtracaoEscolhida = TipoExtracaoEscolhida_Interna;
					setVisible(false);
					break;
					
				case PARCEIROS:
					TipoExtracaoEscolhida = TipoExtracaoEscolhida_Interna;
					setVisible(false);
					break;
					
				case IMPORTADA:					
					if (textField_ImportacaoExtracoes.getText().trim().length()==0) {
						JOptionPane.showMessageDialog(null, "Faltou fornecer o nome do arquivo de importação das extrações!", 
								"Selecionando Arquivo de Importação de Extrações", JOptionPane.WARNING_MESSAGE);
						return;
					}

					// grava em uso local
					ArquivoImportacaoExtracoes = textField_ImportacaoExtracoes.getText().trim();
					
					// integra o arquivo para formar a lista de extrações
					if (!lerArquivoExtracoes()) {
						JOptionPane.showMessageDialog(null, "ATENÇÃO: " + MsgErro, 
								"Selecionando Arquivo de Importação de Extrações", JOptionPane.ERROR_MESSAGE);
						return;
					}
					TipoExtracaoEscolhida = TipoExtracaoEscolhida_Interna;
					setVisible(false);
					break;
				}
			}
		});
		btnOK.setActionCommand("OK");
		buttonPane.add(btnOK);
		getRootPane().setDefaultButton(btnOK);
		JButton btnCancelar = new JButton("Cancelar");
		btnCancelar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				setVisible(false);
			}
		});
		buttonPane.add(btnCancelar);
		
	}
	
	/**** funções usadas entre as componentes ****/
	protected String acertarNomeRegiao() {
		int i;
		int j;
		String codigoRegiao;
		String ret = "";
		
		// pega o index que foi marcado
		i = comboBox_CodigoRegiao.getSelectedIndex();
		if (i==-1) {
			return(ret);
		}
		
		// lendo o código item correspondente
		codigoRegiao = comboBox_CodigoRegiao.getItemAt(i);
		
		if (!codigoRegiao.isEmpty()) {

			// procurando pela região o código, e colocando seu nome correspondente
			for (j=0;j<comboBox_NomeRegiao.getItemCount();j++) {
				NomeDado nd = comboBox_NomeRegiao.getItemAt(j);
	
				// verifica o código desejado para descobrir a região
				if (formatarCodigo(nd.Codigo).equals(codigoRegiao)) {
					comboBox_NomeRegiao.setSelectedIndex(j);
					ret = nd.Nome;
					return(ret);
				}
			}
			return(ret);
		}
		
		comboBox_NomeRegiao.setSelectedIndex(0);
		NomeDado nd = comboBox_NomeRegiao.getItemAt(0);
		ret = nd.Nome;
		return ret;
	}	
	
	
	protected String acertarNomeMunicipio() {
		int i;
		int j;
		String codigoMunicipio;
		
		// pega o index que foi marcado
		String ret = "";
		i = comboBox_CodigoMunicipio.getSelectedIndex();
		if (i==-1) {
			return(ret);
		}

		// lendo o código item correspondente
		codigoMunicipio = comboBox_CodigoMunicipio.getItemAt(i);

		if (!codigoMunicipio.isEmpty()) {

			// procurando pelo município o código, e colocando seu nome correspondente
			for (j=0;j<comboBox_NomeMunicipio.getItemCount();j++) {
				NomeDado nd = comboBox_NomeMunicipio.getItemAt(j);
	
				// verifica o código desejado para descobrir o município
				if (formatarCodigo(nd.Codigo).equals(codigoMunicipio)) {
					comboBox_NomeMunicipio.setSelectedIndex(j);
					ret = nd.Nome;
					return(ret);
				}
			}
			return(ret);
		}
		
		comboBox_NomeMunicipio.setSelectedIndex(0);
		NomeDado nd = comboBox_NomeMunicipio.getItemAt(0);
		ret = nd.Nome;
		return ret;
	}
	
	
	/**
	 * The reverse of acertarNomeRegiao. The blank name (code 0) selects the blank code at index 0,
	 * and an unknown code leaves the code selection unchanged.
	 */
	protected void acertarCodigoRegiao() {
		int i;
		int j;
		
		// pega o index que foi marcado
		i = comboBox_NomeRegiao.getSelectedIndex();
		if (i==-1) {
			return; 
		}

		// lendo o código item correspondente ao nome
		NomeDado nd = comboBox_NomeRegiao.getItemAt(i);
		
		if (nd.Codigo!=0) {

			// procurando pela região o código correspondente
			for (j=0;j<comboBox_CodigoRegiao.getItemCount();j++) {
				String codigoRegiao = comboBox_CodigoRegiao.getItemAt(j);
	
				// verifica o código desejado para descobrir a região
				if ((formatarCodigo(nd.Codigo)).equals(codigoRegiao)) {
					comboBox_CodigoRegiao.setSelectedIndex(j);
					return;
				}
			}
			return;
		}
		comboBox_CodigoRegiao.setSelectedIndex(0);
	}
	
	
	protected void acertarCodigoMunicipio() {
		int i;
		int j;
		
		// pega o index que foi marcado
		i = comboBox_NomeMunicipio.getSelectedIndex();
		if (i==-1) {
			return;
		}

		// lendo o código item correspondente ao nome
		NomeDado nd = comboBox_NomeMunicipio.getItemAt(i);
		
		if (nd.Codigo!=0) {

			// procurando pelo município o código correspondente
			for (j=0;j<comboBox_CodigoMunicipio.getItemCount();j++) {
				String codigoMunicipio = comboBox_CodigoMunicipio.getItemAt(j);

				// verifica o código desejado para descobrir o município
				if ((formatarCodigo(nd.Codigo)).equals(codigoMunicipio)) {
					comboBox_CodigoMunicipio.setSelectedIndex(j);
					return;
				}
			}
			return;  // não achou o municipio
		}				
		comboBox_CodigoMunicipio.setSelectedIndex(0);
	}
	
	
	// habilita os componentes dependendo do tipo de sorteio escolhido
	protected void habilitarObjetos() {
		
		// Everything is disabled first, and only the controls of the chosen type are enabled
		// again. FALTA_ESCOLHER matches no case, so it leaves all of them disabled.
		comboBox_CodigoRegiao.setEnabled(false);
		comboBox_NomeRegiao.setEnabled(false);
		comboBox_CodigoMunicipio.setEnabled(false);
		comboBox_NomeMunicipio.setEnabled(false);
		textField_ImportacaoExtracoes.setEnabled(false);
		btnExplorar.setEnabled(false);
		
		switch(TipoExtracaoEscolhida_Interna) {
		case ESTADUAL:
			rdbtnExtracaoEstadual.setSelected(true);
			break;
			
		case REGIONAL:
			rdbtnExtracaoRegional.setSelected(true);
			comboBox_CodigoRegiao.setEnabled(true);
			comboBox_NomeRegiao.setEnabled(true);
			break;
			
		case MUNICIPAL:
			rdbtnExtracaoMunicipal.setSelected(true);
			comboBox_CodigoMunicipio.setEnabled(true);
			comboBox_NomeMunicipio.setEnabled(true);
			break;

		case ESPECIAL:
			rdbtnExtracaoEspecial.setSelected(true);
			break;
			
		case PARCEIROS:
			rdbtnExtracaoParceiros.setSelected(true);
			break;
			
		case IMPORTADA:
			rdbtnImportacaoExtracoes.setSelected(true);
			rdbtnExtracaoEspecial.setSelected(false);
			btnExplorar.setEnabled(true);
			break;
			
		}
	}
	
	
	// ordenando lista pelo nome independente de acentos
	private void ordenarPorNome(ArrayList<NomeDado> nomeDadoArrayList) {
		 
		// Names are compared with their accents removed. NFD splits "Á" into "A" plus a combining
		// mark, and the pattern strips that mark, so "Ábaco" sorts before "Abelha" rather than
		// after every unaccented name. The comparison is still case-sensitive.
		Collections.sort(nomeDadoArrayList, new Comparator<NomeDado>() {
			public int compare(NomeDado p1, NomeDado p2) {
				String n1 = Normalizer.normalize(p1.Nome, Normalizer.Form.NFD);
				Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
				n1 = pattern.matcher(n1).replaceAll("");
				
				String n2 = Normalizer.normalize(p2.Nome, Normalizer.Form.NFD);
				n2 = pattern.matcher(n2).replaceAll("");
				return n1.compareTo(n2);
			}
		});
	}
	
	// formatando para uma cadeia de 4 dígitos
	private String formatarCodigo(int codigo) {
		String ret;
		
		// For example, 7 becomes "0007" and 1234 stays "1234". A code of 10000 or more gives five
		// digits, which the 4-character limit of the code editor can never reach.
		ret = String.format("%04d", codigo);
		return(ret);		
	}
	
	// captura da informação dos códigos e nomes das regiões
	protected void lerCodigosRegioes() {
		// The code combo is filled in map order (ascending code) and the name combo in name order,
		// so the same index does not mean the same region in both. The two combos are linked only
		// through the code value formatted by formatarCodigo.
		ArrayList<NomeDado> cods = new ArrayList<NomeDado>();
		Integer codigoRegiao;
		String nomeRegiao;
		NomeDado nd;

		// inicia o combo com códigos de regiões com o brancos
		comboBox_CodigoRegiao.addItem("");

		try {
			SortedMap<Integer, String> mapRegioes = 
					DadosSorteioUtil.obterDadosRegioes();
		

			Iterator<Integer> codigosIterator = mapRegioes.keySet().iterator();
			while(codigosIterator.hasNext()){
				codigoRegiao = codigosIterator.next();
				nomeRegiao = mapRegioes.get(codigoRegiao);
				nd = new NomeDado();
				nd.Nome = nomeRegiao;
				nd.Codigo = codigoRegiao;
			
				cods.add(nd);
	
				// jogando os códigos de regiões no combo que serão a procura.
				comboBox_CodigoRegiao.addItem(formatarCodigo(nd.Codigo));				
			}			
		}
		catch(IOException e) {
			// The name combo is still empty at this point, and the code combo holds only the blank
			// entry, so regional lines of an import file would not be recognised.
			JOptionPane.showMessageDialog(null, "Não conseguiu ler as regiões!\n" + e.getMessage(),
					"Escolhendo o Tipo de Sorteio", JOptionPane.ERROR_MESSAGE);
			return; //erro
		}
		
		ordenarPorNome(cods);
		
		// colocando um item vazio no inicio do vetor para poder dar a opcao de apagar a regiao
		nd = new NomeDado();
		nd.Codigo = 0;
		nd.Nome = "";
		comboBox_NomeRegiao.addItem(nd);
		
		// colocando as opções de nomes de regiões
		for (int i=0;i<cods.size();i++) {
			comboBox_NomeRegiao.addItem(cods.get(i));			
		}
				
		// procurando pela região o código
		JTextComponent tc =(JTextComponent)comboBox_CodigoRegiao.getEditor().getEditorComponent();
		// CodigoRegiao must be in zero-padded 4-digit form, such as "0007", for an item to equal
		// it; otherwise nothing is selected, although the editor shows the raw text.
		tc.setText(CodigoRegiao);
		for (int k=0;k<comboBox_CodigoRegiao.getItemCount();k++) {
			String item = (comboBox_CodigoRegiao.getItemAt(k)).toString();
			
			// verifica o código desejado para descobrir a região
			if (item.equals(CodigoRegiao)) {
				comboBox_CodigoRegiao.setSelectedIndex(k);
				break;
			}
		}
		
		// acertando o nome da região já lida
		acertarNomeRegiao();
	}
	
	// captura da informação dos códigos e nomes dos municipios
	protected void lerCodigosMunicipios() {
		// Works like lerCodigosRegioes, but for municipalities, with the same blank entries at
		// index 0 and the same 4-digit matching.
		ArrayList<NomeDado> cods = new ArrayList<NomeDado>();
		Integer codigoMunicipio;
		String nomeMunicipio;
		NomeDado nd;

		// inicia o combo com códigos de municipios com o brancos com o primeiro item
		comboBox_CodigoMunicipio.addItem("");

		try {
			SortedMap<Integer, String> mapMunicipios = 
					DadosSorteioUtil.obterDadosMunicipios();
		

			Iterator<Integer> codigosIterator = mapMunicipios.keySet().iterator();
			while(codigosIterator.hasNext()){
				codigoMunicipio = codigosIterator.next();
				nomeMunicipio = mapMunicipios.get(codigoMunicipio);
				nd = new NomeDado();
				nd.Nome = nomeMunicipio;
				nd.Codigo = codigoMunicipio;
			
				cods.add(nd);
	
				// jogando os códigos de municípios no combo que serão a procura.
				comboBox_CodigoMunicipio.addItem(formatarCodigo(nd.Codigo));				
			}			
		}
		catch(IOException e) {
			JOptionPane.showMessageDialog(null, "Não conseguiu ler os municípios!\n" + e.getMessage(),
					"Escolhendo o Tipo de Sorteio", JOptionPane.ERROR_MESSAGE);
			return; //erro
		}
		
		ordenarPorNome(cods);
		
		// colocando um item vazio no inicio do vetor para poder dar a opcao de apagar o municipio
		nd = new NomeDado();
		nd.Codigo = 0;
		nd.Nome = "";
		comboBox_NomeMunicipio.addItem(nd);
		
		// colocando as opções de nomes de municipios
		for (int i=0;i<cods.size();i++) {
			comboBox_NomeMunicipio.addItem(cods.get(i));			
		}
				
		// procurando pelo municipio o código
		JTextComponent tc =(JTextComponent)comboBox_CodigoMunicipio.getEditor().getEditorComponent();
		tc.setText(CodigoMunicipio);
		for (int k=0;k<comboBox_CodigoMunicipio.getItemCount();k++) {
			String item = comboBox_CodigoMunicipio.getItemAt(k).toString();
			
			// verifica o código desejado para descobrir o município
			if (item.equals(CodigoMunicipio)) {
				comboBox_CodigoMunicipio.setSelectedIndex(k);
				break;
			}
		}
		
		// acertando o nome do municipio lido
		acertarNomeMunicipio();
	}
	

	
	private void browseArquivos_Click() {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Escolhendo o arquivo para importar ...");
		
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	
		FileFilter ff = fc.getFileFilter();
		fc.setAcceptAllFileFilterUsed(false);
		
		fc.addChoosableFileFilter(new FileFilter() {
			private String NomeArq = "NFG_PARAMETROS_SORTEIO_";
			private String Extensao = "csv"; 			
			// Directories are accepted so the user can navigate. The prefix is compared with the
			// upper-cased file name, so it must stay upper case, while the extension test ignores
			// case. With "00000" any sorteio matches; otherwise "12345" requires the name to start
			// with NFG_PARAMETROS_SORTEIO_12345_.
			public boolean accept (File arg0) {			
				if (arg0.isDirectory())
					return true;
				String Nome = "";
				if (SorteioNumero.equals("00000")) {
					Nome = NomeArq;
				} else {
					Nome = NomeArq + SorteioNumero + "_";
				}

				if (arg0.getName().toUpperCase().startsWith(Nome) &&
					arg0.getName().toLowerCase().endsWith(Extensao))
					return(true);
				else
					return(false);
			}
			
			public String getDescription() {
				if (SorteioNumero.equals("00000")) {
					return(NomeArq + "*." + Extensao);	
				} else {
					return(NomeArq + SorteioNumero + "_*." + Extensao);	
				}
			}
		});
		// The accept-all filter removed above is added back after the custom one, so it is listed
		// second.
		fc.addChoosableFileFilter(ff);
		
		int returnVal = fc.showOpenDialog(getParent());
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// coloca o nome do arquivo
			textField_ImportacaoExtracoes.setText(fc.getSelectedFile().getAbsolutePath());
		}
		else {
			// Cancelling the chooser leaves the typed path as it was.
			return;
		}
		
	}

	// tenta ler a lista do arquivo de extrações.
	// retorna se sucesso ou não
	protected boolean lerArquivoExtracoes() {
		String linha;
		BufferedReader br = null;
        String [] Campos;        
        String Separador = ";";
 
		linha = "";
		// The list is replaced on every call. After a failure it keeps the lines accepted before
		// the bad one, so it is meaningful only after a true return.
		InfoExtracoes = new ArrayList<InfoExtracaoModel>();
		int ContaLinhas = 0; 	// contador de linhas
		
		try {
			
			// passando o arquivo a ser lido ...
			br = new BufferedReader(new FileReader(ArquivoImportacaoExtracoes));
			
			// controlar que todas as linhas deveriam ter o mesmo numero de sorteio 
			// e que o número do sorteio deve ser igual ao pedido.
			int NumSorteio = -1;
			// SorteioNumero "00000" parses to 0, which turns off the check against the requested
			// number. Any other value must equal the sorteio of every line.
			int NumSorteioPedido = Integer.parseInt(SorteioNumero);
			
			// lendo linha a linha
			while ((linha = br.readLine()) != null) {
			    
				ContaLinhas++;
				// quebrando a linha nos delimitadores
	            Campos = linha.split(Separador);

	            // se a quantidade de campos da linha é inválida
	            if ((Campos.length<4) || (Campos.length>5)) {
	            	br.close();
		            MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
		            			" a quantidade de campos está incorreta!";
	            	return(false);
	            }
	            
	            // retirando os espaços dos campos
	            int i0,i1;
	            // i1 is the 1-based field number shown in messages.
	            for (i0=0,i1=1;i0<Campos.length;i0++,i1++) {
	            	Campos[i0] = Campos[i0].trim();
	            	if (Campos[i0].length()==0) {
	            		br.close();
	            		MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
	            					"\no campo " + i1 + " está vazio!";
	            		return(false);
	            	}
	            	
	            	// o campo 5 (descrição dos sorteios especiais) pode ter qualquer caractere
	            	if (i1!=5 && (!Campos[i0].matches("[0-9;]*"))) {
	            		br.close();
	            		MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
	            					"\no campo " + i1 + " possui caracteres inválidos!";
	            		return(false);	            		
	            	}
	            }
	            
	            // pegando cada dado da linha para gerar o classe de dados da extração/sorteio
	            InfoExtracaoModel UmaExtracao = new InfoExtracaoModel();
	            UmaExtracao.setNumSorteio(Integer.parseInt(Campos[0]));			// lendo o sorteio lido
	            // The sorteio number must fit in five digits, from 1 to 99999, matching the "%05d"
	            // form used in messages.
	            if (UmaExtracao.getNumSorteio() > 99999 || UmaExtracao.getNumSorteio() < 1) {
	            	br.close();
	            	MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
    						"\no número do sorteio é incorreto! " + UmaExtracao.getNumSorteio();
	            	return(false);
	            }
	            
	            // garantir o mesmo número e sorteio
	            if (NumSorteioPedido>0) {
		            if (NumSorteioPedido != UmaExtracao.getNumSorteio()) {
		            	br.close();
		            	MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
	    						"\ncontém o número do sorteio " + String.format("%05d", UmaExtracao.getNumSorteio()) + 
	    						" e deveria ser " + SorteioNumero + "!";
		            	return(false);
		            }
	            }
	            
	            // -1 means no line has been read yet. The first line fixes the sorteio number and
	            // every later line must repeat it, which matters when no number was requested.
	            if (NumSorteio==-1) {
	            	NumSorteio = UmaExtracao.getNumSorteio();
	            } else {
		            // garantir o mesmo número e sorteio
		            if (NumSorteio != UmaExtracao.getNumSorteio()) {
		            	MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
	    						"\no número do sorteio é incorreto! " + UmaExtracao.getNumSorteio() + 
	    						" e deveria ser " + NumSorteio + ".";
		            	br.close();
	            		return(false);
		            }
	            }
	            
	            UmaExtracao.setNumExtracao(Integer.parseInt(Campos[1]));			// lendo o número da extração
	            // Extraction numbers range from 0 to 9999, and 0 denotes the state-wide draw.
	            if (UmaExtracao.getNumExtracao() > 9999 || UmaExtracao.getNumExtracao() < 0) {
	            	br.close();
	            	MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
    						"\no número do sorteio é incorreto! " + UmaExtracao.getNumExtracao();
	            	return(false);
	            }
	            
	            // vendo o tipo de sorteio e colocando o nome do sorteio
	            // garantindo que é um tipo estadual, municipal, regional ou especial
	            if (UmaExtracao.getNumExtracao() != 0) {
	            	NomeDado nd = null;
	            	boolean extracaoRegional = false;
	            	boolean extracaoMunicipal = false;

	            	for (int j=0;j<comboBox_NomeRegiao.getItemCount();j++) {
	    				nd = comboBox_NomeRegiao.getItemAt(j);        // acha
	    				if ((nd.Codigo) == UmaExtracao.getNumExtracao()) {
	    					extracaoRegional = true;
	    					break;
	    				}
	    			}
	            	
	            	if (!extracaoRegional) {
		            	for (int j=0;j<comboBox_NomeMunicipio.getItemCount();j++) {
		    				nd = comboBox_NomeMunicipio.getItemAt(j);        // acha
		    				if ((nd.Codigo) == UmaExtracao.getNumExtracao()) {
		    					extracaoMunicipal = true;
		    					break;
		    				}
		    			}
	            	}
	            	
    				// nd holds the matched entry only because the loop broke on it. When neither
    				// flag is set, nd is just the last item scanned and is not used.
    				if (extracaoRegional) {
    					UmaExtracao.setTipoExtracao(TipoExtracao.REGIONAL); 
    					// pegando o nome da região
    					UmaExtracao.setNomeRegiao(nd.Nome);
    					UmaExtracao.setNomeExtracao("Sorteio de " + nd.Nome);
        			} else if (extracaoMunicipal) {
        				UmaExtracao.setTipoExtracao(TipoExtracao.MUNICIPAL);
        				// pegando o nome do municipio
        				UmaExtracao.setNomeMunicipio(nd.Nome);
    					UmaExtracao.setNomeExtracao("Sorteio de " + nd.Nome);
	            	} else {
        				// seria um extra sorteio especial
	            		
	            		// verificar se o campo da descrição está preenchido
	            		if (Campos.length!=5) {
	            			br.close();
		            		MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
		               				"\nestá faltando a descrição do Sorteio Especial " + UmaExtracao.getNumExtracao() + "!";
		            		return(false);
	            		}
	            		
	            		// vendo se o tamanho da descrição não é 0
	            		if (Campos[4].length()==0) {
	            			br.close();
		            		MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
		               				"\nfaltou preencher a descrição do Sorteio Especial " + UmaExtracao.getNumExtracao() + "!";
		            		return(false);
	            		}
	            		
	            		// The length limit comes from ExtracaoEspecialSorteioStrategy. A fifth
	            		// field on a regional, municipal or state line is neither checked for
	            		// length nor stored.
	            		if (Campos[4].length()>TamMaxDescricaoEspecial) {
	            			br.close();
		            		MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
		               				"\na descrição do Sorteio Especial " + UmaExtracao.getNumExtracao() + " possui " +
	            					Campos[4].length() + " caracteres mas o máximo é " + TamMaxDescricaoEspecial + "!";
		            		return(false);
	            		}
	            		
	            		// pegando a descrição do sorteio especial
	         			UmaExtracao.setDescricaoEspecial(Campos[4]);
	            		UmaExtracao.setTipoExtracao(TipoExtracao.ESPECIAL);	            		
	            		UmaExtracao.setNomeExtracao(Campos[4]);	            		
 					} 
	            } else {
	            	UmaExtracao.setTipoExtracao(TipoExtracao.ESTADUAL);
	            	UmaExtracao.setNomeExtracao("Sorteio Estadual");
	            }


	            // verifica se existe uma extração na lista com o mesmo identificador
	            for (int i=0;i<InfoExtracoes.size();i++) {
	            	if (InfoExtracoes.get(i).getNumExtracao() == UmaExtracao.getNumExtracao()) {
            			br.close();
	            		MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
	               				"\no número do sorteio está duplicado! " + UmaExtracao.getNumExtracao();
	            		return(false);
	            	}
	            }
	            
	            // lendo o número de bilhetes da extração
	            UmaExtracao.setNumBilhetes(Integer.parseInt(Campos[2]));
	            if (UmaExtracao.getNumBilhetes() > MAX_NUM_BILHETES || UmaExtracao.getNumBilhetes() < 1) {
	            	br.close();
	            	MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
    						"\no número de bilhetes é incorreto! " + UmaExtracao.getNumBilhetes();
	            	return(false);
	            }
	            
	            // lendo o número de prêmios da extração
	            UmaExtracao.setNumPremios(Integer.parseInt(Campos[3]));
	            // Prizes must be between 1 and MAX_NUM_PREMIOS and never exceed the ticket count,
	            // so 100 tickets with 150 prizes is rejected.
	            if ((UmaExtracao.getNumPremios() > MAX_NUM_PREMIOS) ||
	            	(UmaExtracao.getNumPremios() < 1) ||
	            	(UmaExtracao.getNumPremios() > UmaExtracao.getNumBilhetes())) {
	            	br.close();
	            	MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
    						"\no número de prêmios é incorreto! " + UmaExtracao.getNumPremios();
	            	return(false);
	            }
	            
	            // insere a extração na lista de extrações
	            InfoExtracoes.add(UmaExtracao);
			} 		
			
		} catch (IOException e1) {
			// FileNotFoundException is an IOException, so a missing file also ends up here.
			MsgErro = "Deu erro de leitura no arquivo " + ArquivoImportacaoExtracoes + "!\n" + e1.getMessage();
			try { if (br != null) br.close(); } catch (IOException e2) {}
			return false;
		} catch (NumberFormatException e1) {
			// Every number field holds digits only by now, so it fails only when too large for an int.
			MsgErro = "Na linha "+ ContaLinhas + " do arquivo " + ArquivoImportacaoExtracoes +
					"\npossui um número grande demais!";
			try { br.close(); } catch (IOException e2) {}
			return false;
		}
		
		try {
			br.close();
			return(true);
		} catch (IOException e) {
			MsgErro = "Não conseguiu fechar o arquivo " + ArquivoImportacaoExtracoes + "!\n" + e.getMessage();	
			return false;
		}		
	}		
}
