/*
 * Checks the on-demand download of a product's folder against a loopback responder that acts as a
 * CVS pserver, started anew for each test. The OrderInfoGui proxy hands the client the install
 * path, the module prefix and a CVS root carrying the responder's port, so the server must be
 * listening before the root string is built. Responder threads record every received line in
 * richieste and read accessoNegato, which a test sets to make authentication fail. One test checks
 * the downloaded file and the requests sent; the other refuses access, confirms the program's
 * dialogs through premiOk and checks that no product or order appears.
 */
package valsavo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.awts.JdOptionPane;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.webservices.ClienteDiProva;

/**
 * Download of a product's assets on demand (ProdottoForMenu.creaProdotto / updatePatch): the module
 * poaddons/&lt;folder of workingPath&gt; is checked out over CVS pserver into the install folder. The
 * repository is a tiny loopback responder in the test that speaks the few pserver requests the
 * client sends and serves one file; the CVS root reaches the client through
 * OrderInfoGui.getURL_CVS_UPDATE (hard-coded in MainFrame).
 */
public class ScaricamentoModuloProdottoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private ServerSocket server;
	/**
	 * Synchronized because each connection runs on its own thread while the test thread reads the
	 * list.
	 */
	private final List<String> richieste = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Volatile so responder threads started earlier see the value the test thread sets.
	 */
	private volatile boolean accessoNegato;
	private File install;
	private ProdottoForMenu tazza;
	private OrderInfoGui gui;

	@Before
	public void prepara() throws Exception {
		OrderInfo.idOrdineCorrente = null; // un test precedente nella stessa JVM puo' aver lasciato un ordine corrente
		// Port 0 lets the system pick a free port; the socket listens only on loopback, with a
		// backlog of 5.
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			try {
				// The loop ends when chiudi closes the server socket: accept then throws, and the
				// empty catch is the way out.
				while (true) {
					final Socket s = server.accept();
					// One thread per connection, so a second connection from the client is not
					// held up by the first.
					new Thread(() -> rispondi(s)).start();
				}
			} catch (Exception fine) {
			}
		});
		t.setDaemon(true);
		t.start();

		install = tmp.newFolder("install");
		final File bin = new File(install, "bin");
		final String radiceCvs = ":pserver:anonimo@localhost:" + server.getLocalPort() + "/var/lib/cvsroot";
		SwingUtilities.invokeAndWait(() -> frame = new JFrame());
		// A one-element array lets the proxy return the catalogue, which can only be built after
		// the proxy exists because FileProdotti takes it.
		final FileProdotti[] fileProdotti = new FileProdotti[1];
		gui = (OrderInfoGui) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {OrderInfoGui.class},
				(proxy, metodo, argomenti) -> {
					switch (metodo.getName()) {
					case "getParentFrame": return frame;
					case "getApplicationPath": return bin.getAbsolutePath();
					case "getCVS_MODULO_PATCH": return "poaddons";
					case "getURL_CVS_UPDATE": return radiceCvs;
					case "getFileProdotti": return fileProdotti[0];
					case "getSoftwareVersion": return "27.9";
					case "hashCode": return System.identityHashCode(proxy);
					case "equals": return proxy == argomenti[0];
					default:
						Class<?> r = metodo.getReturnType();
						if (r == boolean.class) {
							return false;
						}
						// Every other return type gets null; booleans get false and ints 0.
						return r == int.class ? (Object) 0 : null;
					}
				});
		// il catalogo caricato come fa MainFrame: workingPath relativo alla cartella di installazione
		File catalogo = new File(getClass().getResource("prodotti.xml").toURI());
		fileProdotti[0] = new FileProdotti(gui, catalogo, null, null, false, "MULTISITE", 7, bin.getAbsolutePath(), null, false, null);
		// Product 1011's workingPath is expected to resolve to install/poaddons/tazze, as the
		// first test asserts.
		tazza = fileProdotti[0].getProdottoForEditingFromIdProdotto(1011).prodottoPerMenu;
	}

	@After
	public void chiudi() throws Exception {
		server.close();
		ClienteDiProva.chiudiFinestre();
	}

	/** Risponde come un pserver: accesso, richieste valide, espansione del modulo e checkout di maschera.png. */
	private void rispondi(Socket s) {
		try (Socket socket = s) {
			// ISO-8859-1 maps each byte to one char, so request lines and the served bytes pass
			// through unchanged.
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			OutputStream out = socket.getOutputStream();
			// Global_option -n asks for a dry run: the co reply is then a bare ok and writes
			// nothing.
			boolean provaASecco = false;
			String modulo = null;
			for (String riga; (riga = in.readLine()) != null;) {
				riga = riga.trim();
				richieste.add(riga);
				String risposta = null;
				if (riga.equals("END AUTH REQUEST")) {
					risposta = accessoNegato ? "I HATE YOU\n" : "I LOVE YOU\n";
				} else if (riga.equals("valid-requests")) {
					risposta = "Valid-requests Root Valid-responses valid-requests Directory Argument Argumentx Global_option UseUnchanged expand-modules co\nok\n";
				} else if (riga.equals("Global_option -n")) {
					provaASecco = true;
				} else if (riga.startsWith("Argument poaddons/")) {
					modulo = riga.substring("Argument ".length());
				} else if (riga.equals("expand-modules")) {
					risposta = "Module-expansion " + modulo + "\nok\n";
				} else if (riga.equals("co")) {
					// The reply names the module directory and file, then the entry line, the
					// mode, the length 5 and exactly 5 bytes, "PNG!\n", which the first test
					// expects on disk.
					String dir = "/var/lib/cvsroot/" + modulo + "/";
					risposta = provaASecco ? "ok\n"
							: "Clear-static-directory " + modulo + "/\n" + dir + "\nCreated " + modulo + "/\n" + dir + "maschera.png\n"
									+ "/maschera.png/1.1///\nu=rw,g=r,o=r\n5\nPNG!\nok\n";
				}
				if (risposta != null) {
					out.write(risposta.getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				}
				// After a refusal the connection closes, so the client reads end of stream.
				if (accessoNegato && riga.equals("END AUTH REQUEST")) {
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Test(timeout = 30000)
	public void laCartellaDelProdottoVieneScaricataInPoaddons() throws Exception {
		File cartella = new File(install, "poaddons/tazze");
		assertEquals(cartella.getAbsolutePath(), new File(tazza.workingPath).getAbsolutePath());
		assertFalse(cartella.exists());

		assertTrue(tazza.updatePatch(gui, new File(tazza.workingPath).getName(), false));

		assertEquals("PNG!\n", new String(Files.readAllBytes(new File(cartella, "maschera.png").toPath()), StandardCharsets.ISO_8859_1));
		assertTrue(richieste.contains("anonimo"));
		assertTrue(richieste.contains("Root /var/lib/cvsroot"));
		assertTrue(richieste.contains("Argument poaddons/tazze"));
	}

	@Test(timeout = 30000)
	public void seIlDownloadFallisceIlProdottoNonVieneCreato() throws Exception {
		accessoNegato = true;
		final Object[] esito = new Object[1];
		// creaProdotto runs on its own thread because it waits on modal dialogs that premiOk
		// answers from the test thread.
		Thread t = new Thread(() -> esito[0] = tazza.creaProdotto(gui));
		t.start();
		// il programma chiede di scaricare gli aggiornamenti: si conferma
		premiOk();
		// lo scaricamento fallisce: "Prodotto al momento non disponibile"
		assertEquals("Prodotto al momento non disponibile", premiOk());
		t.join(10000);

		assertEquals(Boolean.FALSE, esito[0]);
		assertFalse(new File(install, "poaddons/tazze").exists());
		assertTrue(richieste.contains("END AUTH REQUEST"));
		assertNull(OrderInfo.getCurrentOrderInfo());
	}

	private static String premiOk() throws Exception {
		// Polls every 100 ms for up to 15 s for an option pane that ClienteDiProva.pronto reports
		// as ready.
		for (long fine = System.currentTimeMillis() + 15000; System.currentTimeMillis() < fine; Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JdOptionPane && ClienteDiProva.pronto(w)) {
					final AbstractButton ok = (AbstractButton) campo(w, "jbOk");
					// The message is read before the click, while the dialog is still open.
					String testo = ((JTextArea) campo(w, "txtAreaMessaggio")).getText();
					SwingUtilities.invokeAndWait(() -> ok.doClick());
					// Waits up to 5 s for the pane to close, so the next call does not find the
					// same dialog again.
					for (long f2 = System.currentTimeMillis() + 5000; w.isShowing() && System.currentTimeMillis() < f2;) {
						Thread.sleep(50);
					}
					return testo;
				}
			}
		}
		fail("nessun dialogo");
		// fail always throws; the return only satisfies the compiler.
		return null;
	}

	private static Object campo(Object o, String nome) throws Exception {
		// getDeclaredField looks only at the object's own class, so the field must be declared
		// there and not in a superclass.
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}
}
