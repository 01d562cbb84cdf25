package gov.dallaza.notamineira.sorteio.view;

import static org.junit.Assert.fail;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the program's windows as a user does, with the mouse, under a real (or virtual) display. */
class Tela {

	private static Robot robot;

	static <T> T naEDT(Callable<T> acao) throws Exception {
		AtomicReference<T> resultado = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				resultado.set(acao.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return resultado.get();
	}

	static void esperar(String oQue, Callable<Boolean> condicao, long milissegundos) throws Exception {
		long limite = System.currentTimeMillis() + milissegundos;
		while (!naEDT(condicao)) {
			if (System.currentTimeMillis() > limite) {
				fail("esperou demais por: " + oQue);
			}
			Thread.sleep(50);
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T achar(Container raiz, Class<T> tipo, Predicate<T> filtro) {
		for (Component c : raiz.getComponents()) {
			if (tipo.isInstance(c) && c.isShowing() && filtro.test((T) c)) {
				return (T) c;
			}
			if (c instanceof Container) {
				T achado = achar((Container) c, tipo, filtro);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	/** The showing window of that type that was opened last. */
	static <T extends Window> T janela(Class<T> tipo) throws Exception {
		return janela(tipo, w -> true);
	}

	static <T extends Window> T janela(Class<T> tipo, Predicate<T> filtro) throws Exception {
		AtomicReference<T> achada = new AtomicReference<T>();
		esperar(tipo.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				if (tipo.isInstance(w) && w.isShowing() && filtro.test(tipo.cast(w))) {
					achada.set(tipo.cast(w));
				}
			}
			return achada.get() != null;
		}, 10000);
		return achada.get();
	}

	/** Clicks the button (or radio button) with that text in the window, with the mouse. */
	static void clicar(Container janela, String texto) throws Exception {
		AbstractButton botao = naEDT(() -> achar(janela, AbstractButton.class, b -> texto.equals(b.getText())));
		if (botao == null) {
			fail("sem o botão " + texto);
		}
		esperar(texto + " habilitado", botao::isEnabled, 10000);
		Point p = naEDT(() -> {
			Point canto = botao.getLocationOnScreen();
			return new Point(canto.x + botao.getWidth() / 2, canto.y + botao.getHeight() / 2);
		});
		robot.mouseMove(p.x, p.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	/** Picks the item with that name in the showing combo that lists it, through its popup. */
	static void escolher(Container janela, String nome) throws Exception {
		naEDT(() -> {
			@SuppressWarnings("unchecked")
			JComboBox<Object> combo = achar(janela, JComboBox.class, c -> {
				for (int i = 0; i < c.getItemCount(); i++) {
					if (nome.equals(c.getItemAt(i).toString())) {
						return true;
					}
				}
				return false;
			});
			combo.showPopup();
			for (int i = 0; i < combo.getItemCount(); i++) {
				if (nome.equals(combo.getItemAt(i).toString())) {
					combo.setSelectedIndex(i);
				}
			}
			combo.hidePopup();
			return null;
		});
	}

	/** Waits for a message box, closes it with OK and returns its text. */
	static String mensagem() throws Exception {
		JDialog dialogo = janela(JDialog.class, d -> achar(d, JOptionPane.class, p -> true) != null);
		JOptionPane painel = naEDT(() -> achar(dialogo, JOptionPane.class, p -> true));
		String texto = naEDT(() -> painel.getMessage().toString());
		// OK, as its button does: a message box is placed relative to its owner, and without a
		// window manager AWT may not know where it ended up, so a mouse click could miss it
		naEDT(() -> {
			painel.setValue(JOptionPane.OK_OPTION);
			return null;
		});
		esperar("mensagem fechada", () -> !dialogo.isShowing(), 10000);
		return texto;
	}

	static void fecharJanelas() throws Exception {
		naEDT(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}

	static {
		try {
			robot = new Robot();
		} catch (AWTException e) {
			throw new IllegalStateException("sem display: rode os testes sob Xvfb (xvfb-run)", e);
		}
	}
}
