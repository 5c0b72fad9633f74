package lanveVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import valsavo.commonsapp.infos.Language;

/**
 * The language button asks with JdChooseLanguage; the chosen code is what goes into the
 * vmoptions as -Duser.language, and closing the dialog without OK leaves the language unchanged.
 */
public class JdChooseLanguageTest {

	private static <C> C cerca(Container c, Class<C> tipo, String nome) {
		for (Component figlio : c.getComponents()) {
			if (tipo.isInstance(figlio) && nome.equals(figlio.getName())) {
				return tipo.cast(figlio);
			}
			if (figlio instanceof Container) {
				C trovato = cerca((Container) figlio, tipo, nome);
				if (trovato != null) {
					return trovato;
				}
			}
		}
		return null;
	}

	/** Shows the modal dialog as the handler does, lets azione act on it, and waits until it closes. */
	private static JdChooseLanguage mostra(java.util.function.Consumer<JdChooseLanguage> azione) throws Exception {
		JdChooseLanguage[] jd = new JdChooseLanguage[1];
		SwingUtilities.invokeAndWait(() -> jd[0] = new JdChooseLanguage(null));
		SwingUtilities.invokeLater(() -> jd[0].setVisible(true));
		long fine = System.currentTimeMillis() + 5000;
		while (!jd[0].isShowing() && System.currentTimeMillis() < fine) {
			Thread.sleep(20);
		}
		assertTrue(jd[0].isShowing());
		SwingUtilities.invokeAndWait(() -> azione.accept(jd[0]));
		while (jd[0].isShowing() && System.currentTimeMillis() < fine) {
			Thread.sleep(20);
		}
		return jd[0];
	}

	@Test
	public void sceltaDellaLingua() throws Exception {
		JdChooseLanguage jd = mostra(d -> {
			@SuppressWarnings("unchecked")
			JComboBox<Language> lingue = cerca(d.getContentPane(), JComboBox.class, "jComboBoxLanguages");
			assertEquals(3, lingue.getItemCount());
			lingue.setSelectedIndex(1);
			cerca(d.getContentPane(), JButton.class, "jbOK").doClick();
		});
		assertEquals("en", jd.getLinguaScelta().getSiglaPerInternazionalizzazione());

		JdChooseLanguage chiusa = mostra(d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		assertNull(chiusa.getLinguaScelta());
	}
}
