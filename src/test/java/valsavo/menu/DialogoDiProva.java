package valsavo.menu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import valsavo.webservices.ClienteDiProva;

/**
 * Drives a modal dialog the way a user would: once a dialog shown after the call is ready for it
 * (ClienteDiProva.pronto), the given steps run on the event thread (clicks on named components); a
 * dialog still open after a few seconds is closed so the test cannot hang.
 */
public class DialogoDiProva {

	public interface Passi {
		void esegui(Dialog dialogo) throws Exception;
	}

	/** Starts a watcher that runs the steps on the first modal dialog shown, then returns. */
	public static void quandoAppare(final Passi passi) {
		final List<Window> prima = new ArrayList<Window>(); // already open: not this call's dialog
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				prima.add(w);
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					Dialog dialogo = null;
					for (int i = 0; i < 200 && dialogo == null; i++) {
						Thread.sleep(50);
						for (Window w : Window.getWindows()) {
							if (w instanceof Dialog && ((Dialog) w).isModal() && !prima.contains(w)
									&& ClienteDiProva.pronto(w)) {
								dialogo = (Dialog) w;
							}
						}
					}
					if (dialogo == null) {
						return;
					}
					final Dialog d = dialogo;
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							try {
								passi.esegui(d);
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						}
					});
					for (int i = 0; i < 200 && d.isShowing(); i++) {
						Thread.sleep(50);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					for (Window w : Window.getWindows()) {
						if (w instanceof Dialog && w.isShowing()) {
							w.dispose();
						}
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	public static Component trova(Container radice, String nome) {
		for (Component c : radice.getComponents()) {
			if (nome.equals(c.getName())) {
				return c;
			}
			if (c instanceof Container) {
				Component trovato = trova((Container) c, nome);
				if (trovato != null) {
					return trovato;
				}
			}
		}
		return null;
	}

	/** Clicks the button held in a field of the dialog (buttons without a component name). */
	public static void cliccaCampo(Object dialogo, String campo) {
		try {
			java.lang.reflect.Field f = dialogo.getClass().getDeclaredField(campo);
			f.setAccessible(true);
			((AbstractButton) f.get(dialogo)).doClick();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void clicca(Container radice, String nome) {
		Component c = trova(radice, nome);
		if (c == null) {
			throw new IllegalStateException("componente non trovato: " + nome);
		}
		((AbstractButton) c).doClick();
	}
}
