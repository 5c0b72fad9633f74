package valsavo.ordine;

import static valsavo.webservices.ClienteDiProva.pronto;
import static valsavo.webservices.ClienteDiProva.trova;

import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.rules.TemporaryFolder;

import valsavo.awts.JdOptionPane;
import valsavo.awts.JdWaitForUpload;
import valsavo.awts.JdWait;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.ordine.threads.ThreadImportImagesForOrder;
import valsavo.prodotti.FileProdotti;
import valsavo.utils.cImage.CImageList;

/**
 * Per i test: il posto della finestra principale (OrderInfoGui) con un carrello vero, il catalogo
 * di src/test/resources/valsavo/ordine/prodotti.xml e la cartella ords in una cartella temporanea.
 * Un thread risponde alle finestre modali come farebbe l'utente: Ok/Si ai messaggi, il file
 * scelto ai selettori; i testi dei messaggi restano in messaggi. Risponde solo alle finestre aperte
 * dopo di lui, quando sono pronte (ClienteDiProva.pronto), e di nuovo finche' restano aperte.
 */
public class GuiOrdiniDiProva implements InvocationHandler {

	public final OrderInfoGui gui;
	public final JFrame frame = new JFrame("prova");
	public final File appPath;
	public final File ordsDir;
	public Carrello carrello;
	public FileProdotti fileProdotti;
	/** Ultimo ordine passato a orderLoaded (null se "nessun ordine"). */
	public OrderInfo ordineCaricato;
	public final List<String> messaggi = Collections.synchronizedList(new ArrayList<String>());
	/** Risposta di isIntermediario (ruolo inter in app.conf). */
	public volatile boolean intermediario;
	/** File o cartella da scegliere nei selettori; null = annulla. */
	public volatile File sceltaFile;
	private volatile boolean attivo = true;
	/** Le finestre che c'erano prima (di un altro test) e quelle il cui messaggio e' gia' in messaggi. */
	private final Set<Window> estranee = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());
	private final Set<Window> lette = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());
	/** user.home di prima, rimesso da chiudi() (solo dopo conCasaIn). */
	private String userHome;

	public GuiOrdiniDiProva(File dir) throws Exception {
		Collections.addAll(estranee, Window.getWindows());
		appPath = new File(dir, "bin");
		new File(appPath, "config").mkdirs();
		ordsDir = new File(dir, "ords");
		ordsDir.mkdirs();
		File xmlProdotti = new File(appPath, "config/prodotti.xml");
		try (InputStream in = getClass().getResourceAsStream("/valsavo/ordine/prodotti.xml")) {
			Files.copy(in, xmlProdotti.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		gui = (OrderInfoGui) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { OrderInfoGui.class }, this);
		fileProdotti = new FileProdotti(gui, xmlProdotti, null, null, false, "MULTISITE", 1, appPath.getAbsolutePath(), null, false, 0);
		SwingUtilities.invokeAndWait(() -> {
			carrello = new Carrello(gui);
			carrello.initialize();
			frame.add(carrello);
			frame.setSize(1000, 700);
			frame.setVisible(true);
		});
		OrderInfo.initialize(gui, ordsDir);
		OrderInfo.idOrdineCorrente = null;
		OrderInfo.loadOrdersList();
		PhotoItemForOrder.setStaticValues(fileProdotti.getFormatiFotografici(), carrello.threadSaveWorkingsManager, gui);
		ProdottoItemForOrder.setStaticValues(gui, fileProdotti);
		Thread risponditore = new Thread(this::rispondi, "risponditore");
		risponditore.setDaemon(true);
		risponditore.start();
	}

	/** Come new GuiOrdiniDiProva(tmp/app), con user.home in tmp/home finche' chiudi() non lo rimette. */
	public static GuiOrdiniDiProva conCasaIn(TemporaryFolder tmp) throws Exception {
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", tmp.newFolder("home").getAbsolutePath());
		GuiOrdiniDiProva prova = new GuiOrdiniDiProva(tmp.newFolder("app"));
		prova.userHome = userHome;
		return prova;
	}

	/** Importa le foto scelte nell'ordine corrente come fa MainFrame.jpScegliFotoPropertyChange ("OK"). */
	public void importaFoto(File... foto) throws Exception {
		CImageList scelte = new CImageList();
		for (File f : foto)
			scelte.add(f.getAbsolutePath());
		JdWaitForUpload[] attesa = new JdWaitForUpload[1];
		SwingUtilities.invokeAndWait(() -> attesa[0] = new JdWaitForUpload(frame));
		attesa[0].disableTastoAnnulla();
		ThreadImportImagesForOrder thread = new ThreadImportImagesForOrder(gui, scelte, attesa[0], false, null,
				carrello.getSelectedFormato());
		// nel thread di Swing come nel programma: la chiusura (dispose) del thread arriva solo dopo che
		// l'attesa modale e' cominciata; da un altro thread potrebbe arrivare prima e lasciarla ferma
		SwingUtilities.invokeAndWait(() -> {
			thread.start();
			attesa[0].setVisible(true);
		});
		thread.join(20000);
	}

	public void chiudi() throws Exception {
		attivo = false;
		carrello.threadSaveWorkingsManager.killThread();
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		OrderInfo.idOrdineCorrente = null;
		if (userHome != null)
			System.setProperty("user.home", userHome);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String nome = method.getName();
		switch (nome) {
		case "getCarrello":
			return carrello;
		case "getFileProdotti":
			return fileProdotti;
		case "getFormatiFotografici":
			return fileProdotti.getFormatiFotografici();
		case "getParentFrame":
			return frame;
		case "getApplicationPath":
			return appPath.getAbsolutePath();
		case "getSystemMode":
			return 2;
		case "isIntermediario":
			return intermediario;
		case "getIdSito":
		case "getIdMultisite":
			return 1;
		case "getSoftwareVersion":
			return "27.9";
		case "getLanguageScelto":
			return "it";
		case "calcola_aggiorna_NumCopie":
			// come MainFrame: il totale delle copie nel carrello va nell'ordine e in orders.xml
			OrderInfo corrente = OrderInfo.getCurrentOrderInfo();
			if (corrente != null && !carrello.isViewSlideshow()) {
				corrente.numCopieTotale = carrello.getNumTotalePhoto();
				OrderInfo.setNumCopieTotale(corrente.id, corrente.numCopieTotale);
			}
			return null;
		case "setSlideshowView":
			carrello.setSlideshowView((PhotoItemForOrder) args[0]);
			return null;
		case "orderLoaded":
			// come MainFrame.orderLoaded per il carrello
			ordineCaricato = (OrderInfo) args[0];
			if (ordineCaricato != null) {
				carrello.updateOpzioniPerOrdine(ordineCaricato);
				if (ordineCaricato.sending_started) {
					carrello.setOrderEditableGraphically(false);
					ordineCaricato.setUneditable();
				} else {
					carrello.setOrderEditableGraphically(true);
				}
			}
			return null;
		case "toString":
			return "GuiOrdiniDiProva";
		case "hashCode":
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == args[0];
		}
		Class<?> r = method.getReturnType();
		if (r == boolean.class)
			return false;
		if (r == int.class)
			return 0;
		if (r == double.class)
			return 0d;
		return null;
	}

	/** Il "clic" dell'utente sulle finestre modali che il programma apre. */
	private void rispondi() {
		long attesaDal = 0;
		while (attivo) {
			try {
				Thread.sleep(50);
				for (Window w : Window.getWindows()) {
					if (!w.isShowing() || !(w instanceof JDialog) || estranee.contains(w))
						continue;
					JDialog d = (JDialog) w;
					if (d instanceof JdWait) {
						// un JdWait chiuso dal suo thread prima di essere mostrato resterebbe aperto
						if (attesaDal == 0)
							attesaDal = System.currentTimeMillis();
						else if (System.currentTimeMillis() - attesaDal > 5000) {
							System.err.println("JdWait rimasto aperto: chiuso dal test");
							SwingUtilities.invokeLater(d::dispose);
							attesaDal = 0;
						}
						continue;
					}
					if (!pronto(d))
						continue;
					if (d instanceof JdOptionPane) {
						JTextArea testo = (JTextArea) campo(d, "txtAreaMessaggio");
						if (lette.add(d))
							messaggi.add(testo.getText());
						for (String b : new String[] { "jbOk", "jbSi" }) {
							AbstractButton bottone = (AbstractButton) campo(d, b);
							if (bottone.getParent() != null) {
								SwingUtilities.invokeAndWait(bottone::doClick);
								break;
							}
						}
						continue;
					}
					JFileChooser chooser = trova(d.getContentPane(), JFileChooser.class);
					if (chooser != null) {
						SwingUtilities.invokeAndWait(() -> {
							if (sceltaFile == null) {
								chooser.cancelSelection();
							} else {
								chooser.setSelectedFile(sceltaFile);
								chooser.approveSelection();
							}
						});
						continue;
					}
					JOptionPane pane = trova(d.getContentPane(), JOptionPane.class);
					if (pane != null) {
						if (lette.add(d))
							messaggi.add(String.valueOf(pane.getMessage()));
						SwingUtilities.invokeAndWait(() -> {
							pane.setValue(JOptionPane.OK_OPTION);
							d.dispose();
						});
					}
				}
				boolean waitAperto = false;
				for (Window w : Window.getWindows())
					waitAperto |= w instanceof JdWait && w.isShowing();
				if (!waitAperto)
					attesaDal = 0;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	private static Object campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}
}
