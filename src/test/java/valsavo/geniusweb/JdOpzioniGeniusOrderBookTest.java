package valsavo.geniusweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * La finestra delle opzioni di un libro OrderBook costruita da initComponents: ogni controllo con
 * un gestore *ActionPerformed / *StateChanged / *KeyReleased vi e' collegato, e i pannelli che
 * hidePanelIfNoChildIsVisible esamina hanno solo figli con un nome. Il costruttore vuole un
 * prodotto e un ordine veri, quindi la finestra e' creata senza di esso e initComponents e'
 * chiamato da solo, dopo aver impostato i campi che il costruttore prepara prima di chiamarlo.
 */
public class JdOpzioniGeniusOrderBookTest {

	@Test
	public void ogniControlloEUnitoAlSuoGestore() throws Exception {
		final JdOpzioniGeniusOrderBook jd = finestraSenzaCostruttore();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					Method init = JdOpzioniGeniusOrderBook.class.getDeclaredMethod("initComponents");
					init.setAccessible(true);
					init.invoke(jd);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});

		List<String> senzaGestore = new ArrayList<String>();
		for (Method m : JdOpzioniGeniusOrderBook.class.getDeclaredMethods()) {
			String nome = m.getName();
			String tipo = nome.endsWith("ActionPerformed") ? "ActionPerformed"
					: nome.endsWith("StateChanged") ? "StateChanged"
					: nome.endsWith("KeyReleased") ? "KeyReleased" : null;
			// jrPlexiglassActionPerformed serve i pulsanti colore creati dal costruttore.
			if (tipo == null || nome.equals("jrPlexiglassActionPerformed")) {
				continue;
			}
			Object controllo = campo(jd, nome.substring(0, nome.length() - tipo.length()));
			int ascoltatori = tipo.equals("ActionPerformed") ? actionListeners(controllo)
					: tipo.equals("StateChanged") ? ((JSpinner) controllo).getChangeListeners().length
					: ((Component) controllo).getKeyListeners().length;
			if (ascoltatori == 0) {
				senzaGestore.add(nome);
			}
		}
		assertEquals("gestori non collegati", new ArrayList<String>(), senzaGestore);

		for (String pannello : new String[] { "jpPlexiglass", "jpDream" }) {
			for (Component figlio : ((Container) campo(jd, pannello)).getComponents()) {
				assertNotNull("figlio senza nome in " + pannello, figlio.getName());
			}
		}
		// Il gruppo dei tipi di carta normali ha un pulsante per ogni tipo che il costruttore mostra.
		assertEquals(3, ((ButtonGroup) campo(jd, "buttonGroupTipoCarta")).getButtonCount());
		assertTrue(((JComponent) campo(jd, "jpExt")).isAncestorOf((Component) campo(jd, "jbOK")));
		jd.dispose();
	}

	/** Pulsanti e combo hanno getActionListeners senza un tipo comune. */
	private static int actionListeners(Object c) {
		return c instanceof AbstractButton ? ((AbstractButton) c).getActionListeners().length
				: ((JComboBox<?>) c).getActionListeners().length;
	}

	private static JdOpzioniGeniusOrderBook finestraSenzaCostruttore() throws Exception {
		@SuppressWarnings("restriction")
		Constructor<?> c = sun.reflect.ReflectionFactory.getReflectionFactory()
				.newConstructorForSerialization(JdOpzioniGeniusOrderBook.class, JDialog.class.getConstructor());
		JdOpzioniGeniusOrderBook jd = (JdOpzioniGeniusOrderBook) c.newInstance();
		// Gli inizializzatori dei campi non sono stati eseguiti: li imposta come nel sorgente.
		imposta(jd, "jdOpzioniGeniusResources", ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius"));
		imposta(jd, "jdOpzioniGeniusEpoqueResources", ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniEpoque"));
		imposta(jd, "nonSelectedBorder", BorderFactory.createLineBorder(Color.BLACK, 1));
		imposta(jd, "selectedBorder", BorderFactory.createLineBorder(new Color(102, 204, 255), 5));
		return jd;
	}

	private static Object campo(Object o, String nome) throws Exception {
		Field f = JdOpzioniGeniusOrderBook.class.getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void imposta(Object o, String nome, Object valore) throws Exception {
		Field f = JdOpzioniGeniusOrderBook.class.getDeclaredField(nome);
		f.setAccessible(true);
		f.set(o, valore);
	}
}
