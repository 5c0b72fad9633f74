package valsavo.webservices;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import lanveVan.XmlUserManagement;
import orderserver.SitoDiProva;
import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.ordine.OrderInfoGui;

/**
 * Per i test degli account e dell'invio: il posto della finestra principale (OrderInfoGui) collegato
 * al sito sostitutivo, con users.xml, il file della registrazione (uPu) e l'elenco dei comuni in una
 * cartella temporanea, e un thread che risponde alle finestre modali come farebbe l'utente: solo a
 * quelle di questo test (aperte dopo di lui, sopra la sua cornice o senza finestra madre), quando
 * sono pronte (pronto), e di nuovo finche' la risposta non le chiude. close() chiude tutte le finestre.
 * saveAccount e l'elenco degli utenti da ricordare passano da XmlUserManagement come in MainFrame;
 * le altre chiamate restano in chiamate (con gli argomenti) e rispondono da valori o con lo zero del
 * tipo.
 */
public class ClienteDiProva implements InvocationHandler, AutoCloseable {

	/** Tre comuni: Napoli capoluogo, Pozzuoli in provincia, Salerno capoluogo. */
	public static final String COMUNI = "1,1,1,Napoli,T\n2,1,1,Pozzuoli,F\n3,3,3,Salerno,T\n";

	public final OrderInfoGui gui;
	public final File cartella;
	public final File usersXml;
	public final Map<String, Object> valori = new HashMap<String, Object>();
	/** Metodi della finestra che fanno qualcosa: la risposta viene dalla funzione, con gli argomenti. */
	public final Map<String, Function<Object[], Object>> azioni = new HashMap<String, Function<Object[], Object>>();
	public final List<String> chiamate = Collections.synchronizedList(new ArrayList<String>());
	/** Testi dei messaggi (JdOptionPane, JOptionPane) nell'ordine in cui sono comparsi. */
	public final List<String> messaggi = Collections.synchronizedList(new ArrayList<String>());

	private final Map<Class<?>, List<Consumer<JDialog>>> risposte = new HashMap<Class<?>, List<Consumer<JDialog>>>();
	/** Le risposte date, per finestra, finche' la finestra non si chiude (solo il thread risponditore). */
	private final Map<Window, Risposta> date = new WeakHashMap<Window, Risposta>();
	/** Le finestre che c'erano prima di questo cliente. */
	private final Set<Window> estranee = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());
	/** La finestra principale (getParentFrame) di questo cliente, mai mostrata. */
	private final JFrame cornice = new JFrame();
	private final Thread risponditore = new Thread(this::rispondi, "risponditore");
	private volatile boolean attivo = true;

	/** Una risposta data a una finestra: ridata se la finestra resta aperta. */
	private static class Risposta {
		final Consumer<JDialog> azione;
		volatile boolean inCorso;
		volatile long finita;

		Risposta(Consumer<JDialog> azione) {
			this.azione = azione;
		}
	}

	public ClienteDiProva(File cartella, SitoDiProva sito) throws Exception {
		Collections.addAll(estranee, Window.getWindows());
		this.cartella = cartella;
		cartella.mkdirs();
		usersXml = new File(cartella, "users.xml");
		File comuni = new File(cartella, "cmn.conf");
		Files.write(comuni.toPath(), COMUNI.getBytes(StandardCharsets.US_ASCII));
		if (sito != null) {
			valori.put("getUrlSito", sito.urlSito());
			valori.put("getIdSito", SitoDiProva.ID_SITO);
			valori.put("getFormatiFotografici", sito.formatiFotografici());
		}
		valori.put("getSoftwareVersion", "27.9");
		valori.put("getSystemMode", 2);
		valori.put("getLanguageScelto", "it");
		valori.put("getFileComuni", comuni);
		valori.put("getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE", new File(cartella, "uPu").getAbsolutePath());
		valori.put("getEXENAME", "orderphoto");
		valori.put("getSetupIdentifier", "SETUP1");
		valori.put("getUserAccountFile", usersXml);
		valori.put("getParentFrame", cornice);
		gui = (OrderInfoGui) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { OrderInfoGui.class }, this);
		risponditore.setDaemon(true);
		risponditore.start();
	}

	/**
	 * Alla prossima finestra modale del tipo indicato risponde azione, nel thread di Swing; se la
	 * finestra resta aperta la stessa azione le viene ridata.
	 */
	public ClienteDiProva quando(Class<? extends JDialog> tipo, Consumer<JDialog> azione) {
		synchronized (risposte) {
			risposte.computeIfAbsent(tipo, k -> new ArrayList<Consumer<JDialog>>()).add(azione);
		}
		return this;
	}

	@Override
	public void close() {
		attivo = false;
		try {
			risponditore.join(5000);
		} catch (InterruptedException ex) {
			throw new IllegalStateException(ex);
		}
		chiudiFinestre();
	}

	/** Chiude tutte le finestre (per l'@After: nessuna sopravvive al suo test) e aspetta che siano chiuse. */
	public static void chiudiFinestre() {
		try {
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows())
					w.dispose();
			});
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Vero se la finestra e' pronta per una risposta: mostrata (quindi disposta), abilitata e, se
	 * modale, con la sua attesa gia' avviata: chiusa prima, lascerebbe fermo per sempre chi l'ha
	 * aperta da un thread che non e' quello di Swing.
	 */
	public static boolean pronto(Window w) {
		return w.isShowing() && w.isEnabled()
				&& (!(w instanceof Dialog) || !((Dialog) w).isModal() || campo(w, "secondaryLoop") != null);
	}

	/**
	 * Vero se la finestra e' di questo test: aperta dopo il cliente, sopra la sua cornice o senza
	 * finestra madre (quella comune di Swing), non sopra la finestra di un altro test.
	 */
	private boolean nostra(Window w) {
		Window cima = w;
		while (cima.getOwner() != null)
			cima = cima.getOwner();
		return !estranee.contains(w) && (cima == cornice || cima == JOptionPane.getRootFrame());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String nome = method.getName();
		switch (nome) {
		case "equals":
			return proxy == args[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
			return "ClienteDiProva";
		default:
			break;
		}
		StringBuilder chiamata = new StringBuilder(nome);
		for (int i = 0; args != null && i < args.length; i++)
			chiamata.append(i == 0 ? " " : ",").append(args[i]);
		chiamate.add(chiamata.toString());
		switch (nome) {
		case "saveAccount":
			// come MainFrame.saveAccount
			XmlUserManagement.saveAccount(usersXml, (UserInfoPerLogin) args[0]);
			return null;
		case "getListaUtentiDaRicordarePerLogin":
			return XmlUserManagement.getUsersListToRemember(usersXml);
		default:
			break;
		}
		if (azioni.containsKey(nome))
			return azioni.get(nome).apply(args);
		if (valori.containsKey(nome))
			return valori.get(nome);
		Class<?> t = method.getReturnType();
		if (t == boolean.class)
			return false;
		if (t == int.class)
			return 0;
		if (t == long.class)
			return 0L;
		if (t == double.class)
			return 0d;
		return null;
	}

	/**
	 * Le finestre modali: quelle con una risposta registrata la ricevono, i messaggi vengono letti e
	 * chiusi con Ok/Si. Una risposta che dopo un secondo non ha chiuso la finestra viene ridata.
	 */
	private void rispondi() {
		while (attivo) {
			try {
				Thread.sleep(50);
				for (Window w : Window.getWindows()) {
					if (!(w instanceof JDialog) || !nostra(w))
						continue;
					JDialog d = (JDialog) w;
					Risposta data = date.get(d);
					if (data != null && (data.inCorso || System.currentTimeMillis() - data.finita < 1000))
						continue;
					if (data != null && !d.isShowing()) {
						date.remove(d); // andata a segno
						continue;
					}
					if (!pronto(d))
						continue;
					if (data != null) {
						rispondi(d, data);
						continue;
					}
					Consumer<JDialog> azione = null;
					synchronized (risposte) {
						List<Consumer<JDialog>> l = risposte.get(d.getClass());
						if (l != null && !l.isEmpty())
							azione = l.remove(0);
					}
					if (azione == null && d instanceof JdOptionPane) {
						messaggi.add(((JTextArea) campo(d, "txtAreaMessaggio")).getText());
						azione = x -> {
							for (String b : new String[] { "jbOk", "jbSi" }) {
								AbstractButton bottone = (AbstractButton) campo(x, b);
								if (bottone.getParent() != null) {
									bottone.doClick();
									return;
								}
							}
						};
					}
					JOptionPane pane = trova(d.getContentPane(), JOptionPane.class);
					if (azione == null && pane != null) {
						messaggi.add(String.valueOf(pane.getMessage()));
						azione = x -> {
							pane.setValue(JOptionPane.OK_OPTION);
							x.dispose();
						};
					}
					if (azione == null)
						continue;
					data = new Risposta(azione);
					date.put(d, data);
					rispondi(d, data);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/** La risposta, nel thread di Swing se la finestra e' ancora pronta. */
	private static void rispondi(JDialog d, Risposta data) {
		data.inCorso = true;
		// invokeLater: il clic puo' aprire un'altra finestra modale, a cui risponde ancora questo thread
		SwingUtilities.invokeLater(() -> {
			try {
				if (pronto(d))
					data.azione.accept(d);
			} finally {
				data.finita = System.currentTimeMillis();
				data.inCorso = false;
			}
		});
	}

	/** Il campo privato nome dell'oggetto (anche delle superclassi). */
	public static Object campo(Object o, String nome) {
		try {
			for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(nome);
					f.setAccessible(true);
					return f.get(o);
				} catch (NoSuchFieldException ex) {
					// nella superclasse
				}
			}
			throw new IllegalArgumentException(nome);
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Scrive nel campo di testo nome della finestra. */
	public static void scrivi(Object finestra, String nome, String testo) {
		((JTextComponent) campo(finestra, nome)).setText(testo);
	}

	/** Riempie i campi di un JdInputFromXml (il nome del campo e' la chiave) e preme OK. */
	public static void compila(JDialog d, String... chiaviValori) {
		@SuppressWarnings("unchecked")
		List<JTextComponent> campi = (List<JTextComponent>) campo(d, "alTextFields");
		for (int i = 0; i < chiaviValori.length; i += 2)
			for (JTextComponent c : campi)
				if (c.getName().equals(chiaviValori[i]))
					c.setText(chiaviValori[i + 1]);
		clic(d, "jbOK");
	}

	/** Clic sul bottone (o casella) nome della finestra. */
	public static void clic(Object finestra, String nome) {
		((AbstractButton) campo(finestra, nome)).doClick();
	}

	/** Clic sulla casella nome della finestra se non e' gia' spuntata (una risposta ridata non la toglie). */
	public static void spunta(Object finestra, String nome) {
		if (!((AbstractButton) campo(finestra, nome)).isSelected())
			clic(finestra, nome);
	}

	@SuppressWarnings("unchecked")
	public static <T> T trova(Container c, Class<T> tipo) {
		for (Component figlio : c.getComponents()) {
			if (tipo.isInstance(figlio))
				return (T) figlio;
			if (figlio instanceof Container) {
				T t = trova((Container) figlio, tipo);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
