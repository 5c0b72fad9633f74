/*
 * Opens the help window on a local folder of two pages and operates it from the test thread. UI
 * reads and clicks run on the event thread through suEdt. Components are found with cerca, and
 * each change is awaited with attendi, because page loading and closing finish later.
 */
package valsavo.awts.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Help button opens HelpWindow("Help", "indice.html") on the local help folder
 * (bin/var/help_dbmultisite in multisite mode). Links move between pages, "Inizio" returns to the
 * first page, "Chiudi" closes the modal window.
 */
public class HelpWindowTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs the callable on the event thread and returns its result. A checked exception is
	 * wrapped, so invokeAndWait reports it as a failure of the call.
	 */
	private static <T> T suEdt(Callable<T> c) throws Exception {
		Object[] r = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});
		@SuppressWarnings("unchecked")
		T t = (T) r[0];
		return t;
	}

	/**
	 * Depth-first search that returns the first match. When text is given, the match is cast to
	 * JButton, so text is only used to find buttons.
	 */
	private static <C> C cerca(Container c, Class<C> tipo, String testo) {
		for (Component figlio : c.getComponents()) {
			if (tipo.isInstance(figlio) && (testo == null || testo.equals(((JButton) figlio).getText()))) {
				return tipo.cast(figlio);
			}
			if (figlio instanceof Container) {
				C trovato = cerca((Container) figlio, tipo, testo);
				if (trovato != null) {
					return trovato;
				}
			}
		}
		return null;
	}

	/**
	 * Checks the condition on the event thread every 50 ms for up to 5 seconds. It returns false
	 * on timeout, and the assertions turn that into a test failure.
	 */
	private static boolean attendi(Callable<Boolean> cond) throws Exception {
		long fine = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < fine) {
			if (suEdt(cond)) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	private static String testo(JEditorPane pane) throws Exception {
		// Reads the document's plain text, so the check sees page content without its markup.
		return pane.getDocument().getText(0, pane.getDocument().getLength());
	}

	@Test
	public void helpLocaleConLinkInizioEChiudi() throws Exception {
		// The folder path copies the multisite help layout, and the pages link to each other by
		// relative names.
		File dirHelp = tmp.newFolder("bin", "var", "help_dbmultisite");
		Files.write(new File(dirHelp, "indice.html").toPath(),
				"<html><body><h1>Indice della guida</h1><a href=\"ordini.html\">Ordini</a></body></html>".getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(dirHelp, "ordini.html").toPath(),
				"<html><body><h1>Gestione degli ordini</h1></body></html>".getBytes(StandardCharsets.US_ASCII));
		// Set before the window is built, so the window loads its first page from this folder.
		HelpWindow.setRepositoryHelpPath(dirHelp.getAbsolutePath());

		// the constructor shows the modal window and returns only once it is closed
		SwingUtilities.invokeLater(() -> new HelpWindow("Help", "indice.html"));

		// An array holder lets the polling lambda store the window it finds.
		HelpWindow[] finestra = new HelpWindow[1];
		assertTrue(attendi(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof HelpWindow && w.isShowing()) {
					finestra[0] = (HelpWindow) w;
				}
			}
			return finestra[0] != null;
		}));
		JEditorPane pane = suEdt(() -> cerca(finestra[0].getContentPane(), JEditorPane.class, null));
		assertNotNull(pane);
		assertTrue(attendi(() -> testo(pane).contains("Indice della guida")));

		// The link is resolved against the page now shown, just as a relative href would be.
		URL linkOrdini = new URL(pane.getPage(), "ordini.html");
		// An ACTIVATED event is what a click on the link produces, so the window's link listener
		// loads the target page.
		SwingUtilities.invokeAndWait(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, linkOrdini)));
		assertTrue(attendi(() -> testo(pane).contains("Gestione degli ordini")));

		SwingUtilities.invokeAndWait(() -> cerca(finestra[0].getContentPane(), JButton.class, "Inizio").doClick());
		assertTrue(attendi(() -> testo(pane).contains("Indice della guida")));

		SwingUtilities.invokeAndWait(() -> cerca(finestra[0].getContentPane(), JButton.class, "Chiudi").doClick());
		// Chiudi disposes the window, which makes it no longer displayable; the check waits for
		// that.
		assertTrue(attendi(() -> !finestra[0].isDisplayable()));
		assertFalse(finestra[0].isShowing());
	}
}
