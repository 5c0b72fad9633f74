/*
 * Runs the program's update paths end to end against a local CVS pserver and a small HTTP site.
 * avviaPserver builds and imports the repository, links it under REPO and starts an accept loop
 * that pipes each connection to a fresh cvs pserver through pompa; ferma undoes all of it. Each
 * test starts a site answering the one Services request it needs, points user.home or
 * MainFrame.APPLICATION_PATH at temporary folders, calls CvsUtilities.aggiornaAdvanced or
 * CustomStub.checkSoftwareAndFileProdottiVersion, then checks the files left on disk. Dialogs
 * raised during a call are found by background threads polling Window.getWindows.
 */
package valsavo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpServer;

import lanveVan.MainFrame;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.utils.updates_infos.DirInfoForUpdates;
import valsavo.utils.version_infos.InfoForNewVersion;
import valsavo.utils.version_infos.JdAskForUpdate;
import valsavo.utils.version_infos.UpdatesFileInfo;
import valsavo.webservices.CustomStub;
import valsavo.utils.updates_infos.FolderToCheckForUpdate;
import valsavo.xml.xmlUtilities;
import valsavo.webservices.ClienteDiProva;

/**
 * "Aggiornamenti" button: the site lists the server folders with their dates
 * (op=checkAggiornamentiByDateWithAttachment), each local folder of the install whose date differs is
 * fetched over CVS from updates.example, folders new on the server are checked out, folders gone
 * from the server are deleted, and the local list of dates is rewritten.
 *
 * The CVS server is a real pserver ("cvs" from the Debian package cvs) run for each connection on
 * 127.0.0.1:2401, the port the program's CVS client uses. The code's host updates.example reaches it
 * through a hosts entry and its repository /var/lib/cvsroot is a link to a temporary repository; the
 * test is skipped where cvs is missing, the port is taken or these cannot be made.
 */
public class CvsUtilitiesTest {

	/**
	 * The pserver is started with only this root allowed, so the temporary repository must appear
	 * at this fixed path.
	 */
	private static final String REPO = "/var/lib/cvsroot";
	/**
	 * Catalogue content imported to the server; comparing a local file with it tells a fetched
	 * file from the old one.
	 */
	private static final String CATALOGO_SERVER = "<prodottiFile><versione>1.1</versione></prodottiFile>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Listening socket on port 2401; closing it ends the accept loop and leaves the server
	 * unreachable.
	 */
	private ServerSocket pserver;
	/**
	 * Set only once this test has made the REPO link, so ferma never deletes a path it did not
	 * create.
	 */
	private boolean linkCreato;
	private HttpServer sito;
	private String userHome;

	/**
	 * Runs a command in dir with its output discarded and returns the exit code, blocking until
	 * the process ends.
	 */
	private static int esegui(File dir, String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		return p.waitFor();
	}

	private static void scrivi(File f, String testo) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), testo.getBytes(StandardCharsets.US_ASCII));
	}

	private static String leggi(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII);
	}

	/** The server's side: a repository with bin/config, bin/images and bin/nuova. */
	@Before
	public void avviaPserver() throws Exception {
		// Each Assume skips the test rather than failing it when the machine cannot host the
		// server; REPO is checked without following links, so even a dangling link counts as
		// taken.
		Assume.assumeTrue("cvs non installato", new File("/usr/bin/cvs").canExecute());
		Assume.assumeFalse(REPO + " esiste gia'", Files.exists(Paths.get(REPO), java.nio.file.LinkOption.NOFOLLOW_LINKS));
		try {
			pserver = new ServerSocket();
			// Bound on the loopback interface before the repository is built, so a busy port skips
			// the test early.
			pserver.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 2401));
		} catch (Exception ex) {
			Assume.assumeNoException("porta 2401 occupata", ex);
		}
		Path hosts = Paths.get("/etc/hosts");
		// Matches when the host name follows whitespace and is followed by whitespace or the end
		// of the file; only otherwise is a line appended.
		if (!leggi(hosts.toFile()).matches("(?s).*\\supdates\\.example(\\s.*)?")) {
			Assume.assumeTrue("/etc/hosts non scrivibile", Files.isWritable(hosts));
			// Maps both host names the code connects to, the one for updates and the one for news
			// and catalogue, to the loopback address.
			Files.write(hosts, "127.0.0.1 cvs.example updates.example\n".getBytes(StandardCharsets.US_ASCII), java.nio.file.StandardOpenOption.APPEND);
		}

		File root = tmp.getRoot();
		// The temporary root must be traversable by other users, because the pserver runs as the
		// user mapped in the passwd file.
		Files.setPosixFilePermissions(root.toPath(), PosixFilePermissions.fromString("rwxr-xr-x"));
		File repo = new File(root, "repo");
		assertEquals(0, esegui(root, "cvs", "-d", repo.getAbsolutePath(), "init"));
		File sorgente = new File(root, "sorgente");
		scrivi(new File(sorgente, "bin/config/prodotti.xml"), CATALOGO_SERVER);
		ArrayList<InfoForNewVersion> novita = new ArrayList<InfoForNewVersion>();
		// Two news entries, 27.5 and 28.0; the update test expects both after the fetch, while the
		// version test shows only 28.0.
		novita.add(new InfoForNewVersion(true, false, false, false, false, false, false, 27.5, "vecchia"));
		novita.add(new InfoForNewVersion(true, false, false, false, false, false, false, 28.0, "calendari da tavolo"));
		new UpdatesFileInfo(novita).save(new File(sorgente, "bin/config/news.xml").getAbsolutePath());
		scrivi(new File(sorgente, "bin/images/logo.txt"), "logo del server");
		scrivi(new File(sorgente, "bin/nuova/leggimi.txt"), "cartella nuova");
		// Importing into . puts bin at the top of the repository; -kb stores the files without
		// keyword expansion or line-ending changes, so fetched files match byte for byte.
		assertEquals(0, esegui(sorgente, "cvs", "-Q", "-d", repo.getAbsolutePath(), "import", "-kb", "-m", "prova", ".", "lab", "inizio"));
		// the files an install writes itself, as update-server.sh sets them up
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("INSTALL_WRITES=\"([^\"]*)\"")
				.matcher(leggi(new File("update-server.sh")));
		// update-server.sh must sit in the working directory and define INSTALL_WRITES; its
		// space-separated names become one cvsignore pattern per line.
		assertTrue(m.find());
		scrivi(new File(repo, "CVSROOT/cvsignore"), m.group(1).replace(' ', '\n') + "\n");
		// anonimo without password, mapped to an ordinary system user
		String utente = "root".equals(System.getProperty("user.name")) ? "nobody" : System.getProperty("user.name");
		// A line of name, empty password and system user lets the client log in as anonimo without
		// a password.
		scrivi(new File(repo, "CVSROOT/passwd"), "anonimo::" + utente + "\n");
		// SystemAuth=no makes the pserver check only CVSROOT/passwd, not system accounts.
		Files.write(new File(repo, "CVSROOT/config").toPath(), "SystemAuth=no\n".getBytes(StandardCharsets.US_ASCII), java.nio.file.StandardOpenOption.APPEND);
		// Every repository file and folder is opened to all users, so the mapped user can read it
		// and write lock files.
		try (Stream<Path> s = Files.walk(repo.toPath())) {
			for (Path p : (Iterable<Path>) s::iterator) {
				Files.setPosixFilePermissions(p, PosixFilePermissions.fromString(Files.isDirectory(p) ? "rwxrwxrwx" : "rw-rw-rw-"));
			}
		}
		Files.createSymbolicLink(Paths.get(REPO), repo.toPath());
		linkCreato = true;

		// Each accepted connection gets its own cvs pserver process, as under inetd; once pserver
		// is closed, accept throws and the loop ends.
		Thread accetta = new Thread(() -> {
			while (!pserver.isClosed()) {
				try {
					Socket s = pserver.accept();
					Process p = new ProcessBuilder("cvs", "--allow-root=" + REPO, "pserver")
							.redirectError(ProcessBuilder.Redirect.DISCARD).start();
					pompa(s.getInputStream(), p.getOutputStream());
					pompa(p.getInputStream(), s.getOutputStream());
				} catch (Exception ex) {
					// closed at the end of the test
				}
			}
		});
		accetta.setDaemon(true);
		accetta.start();
	}

	/**
	 * Copies in to out on a daemon thread until end of stream or an error, then closes out so the
	 * other side sees the end too; two of these make a connection run both ways.
	 */
	private static void pompa(InputStream in, OutputStream out) {
		Thread t = new Thread(() -> {
			byte[] buf = new byte[8192];
			try {
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					out.flush();
				}
			} catch (Exception ex) {
				// one side closed
			} finally {
				try {
					out.close();
				} catch (Exception ex) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Undoes the setup: windows, site, user.home, server socket and last the link, each step
	 * guarded so a skipped or partial setup is cleaned only as far as it got.
	 */
	@After
	public void ferma() throws Exception {
		ClienteDiProva.chiudiFinestre();
		if (sito != null) {
			sito.stop(0);
		}
		if (userHome != null) {
			System.setProperty("user.home", userHome);
		}
		if (pserver != null) {
			pserver.close();
		}
		if (linkCreato) {
			Files.delete(Paths.get(REPO));
		}
	}

	/** The site's list of server folders and dates, sent as an attachment. */
	private String avviaSito(String listaAggiornamenti) throws Exception {
		// Starts a site on a port the system picks and returns host, port and context path without
		// a scheme, the form passed to the code as its site address.
		sito = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sito.createContext("/dbMultisite2/servlet/Services", ex -> {
			ex.getRequestBody().readAllBytes();
			byte[] corpo = listaAggiornamenti.getBytes(StandardCharsets.US_ASCII);
			// Only the exact dates-by-attachment query gets 200; any other query is answered 404.
			boolean ok = "op=checkAggiornamentiByDateWithAttachment".equals(ex.getRequestURI().getQuery());
			ex.getResponseHeaders().add("Filename", "updatesByDate.info");
			ex.getResponseHeaders().add("Connection", "close");
			ex.sendResponseHeaders(ok ? 200 : 404, corpo.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(corpo);
			}
		});
		sito.start();
		return "127.0.0.1:" + sito.getAddress().getPort() + "/dbMultisite2";
	}

	/**
	 * One folder's entry in a dates list as DirInfoForUpdates writes it; tests join several inside
	 * updates to build the local and server lists.
	 */
	private static String info(String path, long data) {
		return new DirInfoForUpdates(data, path).toXml();
	}

	/**
	 * Local list: config 150, images 100; server list: config 200, images 100, nuova 300. So
	 * config differs and is fetched, images matches and keeps its local logo, nuova is checked
	 * out, and obsoleta must be gone.
	 */
	@Test(timeout = 60000)
	public void aggiornaCartelleCambiateNuoveEObsolete() throws Exception {
		File inst = tmp.newFolder("inst");
		File bin = new File(inst, "bin");
		scrivi(new File(bin, "config/prodotti.xml"), "catalogo vecchio");
		scrivi(new File(bin, "config/app.conf"), "configurazione dell'installazione");
		scrivi(new File(bin, "images/logo.txt"), "logo locale");
		scrivi(new File(bin, "obsoleta/vecchio.txt"), "non piu' sul server");
		File infoLocale = new File(tmp.newFolder("home", ".orderphoto"), DirInfoForUpdates.OUPUT_FILE_NAME);
		scrivi(infoLocale, "<updates>" + info(REPO + "/bin/config", 150) + info(REPO + "/bin/images", 100) + "</updates>");
		String urlSito = avviaSito("<updates>" + info(REPO + "/bin/config", 200) + info(REPO + "/bin/images", 100)
				+ info(REPO + "/bin/nuova", 300) + "</updates>");
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", new File(tmp.getRoot(), "home").getAbsolutePath());

		// as MainFrame.checkExeFilesDateAndUpdateApplication lists the install's bin folder
		ArrayList<FolderToCheckForUpdate> cartelle = new ArrayList<FolderToCheckForUpdate>();
		cartelle.add(new FolderToCheckForUpdate(bin.getAbsolutePath(), true,
				new File[] { new File(bin, "modelli"), new File(bin, "personal") }, 1));
		JFrame frame = new JFrame();
		boolean aggiornato;
		try {
			aggiornato = CvsUtilities.aggiornaAdvanced(frame, urlSito, infoLocale, cartelle, false, null);
		} finally {
			frame.dispose();
		}

		assertTrue(aggiornato);
		assertEquals(CATALOGO_SERVER, leggi(new File(bin, "config/prodotti.xml")));
		assertEquals(2, new UpdatesFileInfo(new File(bin, "config/news.xml").getAbsolutePath()).getListaNews().size());
		// app.conf exists only locally; updating its folder must leave it as it was.
		assertEquals("configurazione dell'installazione", leggi(new File(bin, "config/app.conf")));
		assertTrue(new File(bin, "config/CVS/Entries").exists());
		assertEquals("logo locale", leggi(new File(bin, "images/logo.txt")));
		assertEquals("cartella nuova", leggi(new File(bin, "nuova/leggimi.txt")));
		// The folder may disappear only after the call returns, so the test polls for up to 5
		// seconds before asserting.
		long fine = System.currentTimeMillis() + 5000;
		while (new File(bin, "obsoleta").exists() && System.currentTimeMillis() < fine) {
			Thread.sleep(50);
		}
		assertFalse(new File(bin, "obsoleta").exists());

		// The rewritten list is read with the DirInfoForUpdates.cifraXml flag, while the test's
		// starting file was plain text.
		Document doc = xmlUtilities.fileToXmlDocument(infoLocale.getAbsolutePath(), DirInfoForUpdates.cifraXml);
		List<String> salvate = new ArrayList<String>();
		for (DirInfoForUpdates d : DirInfoForUpdates.creaListaFromDoc(doc)) {
			salvate.add(d.toString());
		}
		// Natural order makes the check independent of the order the folders are written in; each
		// entry prints as path<date>, and all three carry the server's dates.
		salvate.sort(null);
		assertEquals("[" + REPO + "/bin/config<200>, " + REPO + "/bin/images<100>, " + REPO + "/bin/nuova<300>]", salvate.toString());
	}

	/**
	 * When the CVS server cannot be reached the update fails: an error message is shown, the local
	 * file is not touched and the local list of dates is kept, so the next run tries again.
	 */
	@Test(timeout = 60000)
	public void serverCvsIrraggiungibileConservaLeDate() throws Exception {
		// With the listening socket closed before the call, CVS connections to port 2401 are
		// refused.
		pserver.close();
		File bin = tmp.newFolder("inst", "bin");
		scrivi(new File(bin, "config/prodotti.xml"), "catalogo vecchio");
		File infoLocale = new File(tmp.newFolder("home", ".orderphoto"), DirInfoForUpdates.OUPUT_FILE_NAME);
		String dateLocali = "<updates>" + info(REPO + "/bin/config", 150) + "</updates>";
		scrivi(infoLocale, dateLocali);
		String urlSito = avviaSito("<updates>" + info(REPO + "/bin/config", 200) + "</updates>");
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", new File(tmp.getRoot(), "home").getAbsolutePath());
		// Titles of the message dialogs seen; the watcher stops once one is recorded or the test's
		// 60-second deadline passes.
		List<String> messaggi = new ArrayList<String>();
		long fineTest = System.currentTimeMillis() + 60000;
		Thread chiudi = new Thread(() -> {
			try {
				while (messaggi.isEmpty() && System.currentTimeMillis() < fineTest) { // non oltre il test
					for (Window w : Window.getWindows()) {
						// Only the program's option-pane dialogs count, once ClienteDiProva.pronto
						// accepts them; disposal goes through the event thread, as Swing requires.
						if (w instanceof valsavo.awts.JdOptionPane && ClienteDiProva.pronto(w)) {
							messaggi.add(((javax.swing.JDialog) w).getTitle());
							SwingUtilities.invokeLater(w::dispose);
						}
					}
					Thread.sleep(50);
				}
			} catch (InterruptedException ex) {
				// test over
			}
		});
		chiudi.setDaemon(true);
		chiudi.start();

		ArrayList<FolderToCheckForUpdate> cartelle = new ArrayList<FolderToCheckForUpdate>();
		cartelle.add(new FolderToCheckForUpdate(bin.getAbsolutePath(), true, null, 1));
		JFrame frame = new JFrame();
		boolean aggiornato;
		try {
			aggiornato = CvsUtilities.aggiornaAdvanced(frame, urlSito, infoLocale, cartelle, false, null);
		} finally {
			frame.dispose();
		}

		assertFalse(aggiornato);
		assertEquals(1, messaggi.size());
		assertEquals("catalogo vecchio", leggi(new File(bin, "config/prodotti.xml")));
		assertEquals(dateLocali, leggi(infoLocale));
	}

	/**
	 * Update check at start-up (or before a send): the site reports a newer program (appversion 28.0 against
	 * 27.9), so the news file is fetched over CVS from cvs.example, the news from the running version
	 * on are shown, and on "Ok" the full update is started.
	 */
	@Test(timeout = 60000)
	public void versioneNuovaScaricaNovitaEChiedeAggiornamento() throws Exception {
		File bin = tmp.newFolder("inst", "bin");
		sito = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sito.createContext("/dbMultisite2/servlet/Services", ex -> {
			ex.getRequestBody().readAllBytes();
			byte[] corpo = "<response><result>OK</result><appversion>28.0</appversion></response>".getBytes(StandardCharsets.US_ASCII);
			ex.getResponseHeaders().add("Connection", "close");
			// 200 only when the query begins with op=checkVersion&idSito=7, so the site id 7 given
			// to the call must reach the site.
			ex.sendResponseHeaders(ex.getRequestURI().getQuery().startsWith("op=checkVersion&idSito=7") ? 200 : 404, corpo.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(corpo);
			}
		});
		sito.start();
		String urlSito = "127.0.0.1:" + sito.getAddress().getPort() + "/dbMultisite2";

		// the window's own answers for the CVS root, module and news path; the rest is the GUI's state
		String applicationPath = MainFrame.APPLICATION_PATH;
		// APPLICATION_PATH is static and shared, so it is swapped for bin here and restored in the
		// finally below.
		MainFrame.APPLICATION_PATH = bin.getAbsolutePath();
		MainFrame mf = mainFrameSenzaFinestra();
		List<String> aggiornamentiChiesti = new ArrayList<String>();
		// The proxy sends the listed getters to the bare MainFrame, reports system mode 2, only
		// records the call that would start the full update, and returns false or null, by return
		// type, for every other method.
		OrderInfoGui gui = (OrderInfoGui) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { OrderInfoGui.class }, (p, m, a) -> {
			switch (m.getName()) {
			case "getURL_CVS_UPDATE":
			case "getCVS_MODULE_NAME":
			case "getPathForUpdatesFileInfo":
			case "getConfigDir":
			case "getApplicationPath":
				return m.invoke(mf, a);
			case "getSystemMode":
				return 2;
			case "checkExeFilesDateAndUpdateApplication":
				aggiornamentiChiesti.add(java.util.Arrays.toString(a));
				return null;
			default:
				return m.getReturnType() == boolean.class ? (Object) false : null;
			}
		});
		List<Double> versioniMostrate = new ArrayList<Double>();
		long fineTest = System.currentTimeMillis() + 60000;
		// On the event thread, collects the version labels of the first update dialog and clicks
		// its private jbOk by reflection; invokeAndWait finishes both before the thread returns.
		Thread rispondi = new Thread(() -> {
			try {
				while (System.currentTimeMillis() < fineTest) { // non oltre il test
					for (Window w : Window.getWindows()) {
						if (w instanceof JdAskForUpdate && ClienteDiProva.pronto(w)) {
							SwingUtilities.invokeAndWait(() -> {
								raccogliVersioni(w, versioniMostrate);
								try {
									Field ok = JdAskForUpdate.class.getDeclaredField("jbOk");
									ok.setAccessible(true);
									((JButton) ok.get(w)).doClick();
								} catch (ReflectiveOperationException ex) {
									throw new RuntimeException(ex);
								}
							});
							return;
						}
					}
					Thread.sleep(50);
				}
			} catch (Exception ex) {
				// test over
			}
		});
		rispondi.setDaemon(true);
		rispondi.start();
		boolean verificata;
		try {
			// With 27.9 running and 28.0 offered, the news from 27.9 on leaves out 27.5 and shows
			// 28.0; Ok records one full-update request with the arguments checked below.
			verificata = CustomStub.checkSoftwareAndFileProdottiVersion("27.9", urlSito, 7, gui, false, false);
		} finally {
			MainFrame.APPLICATION_PATH = applicationPath;
		}

		assertTrue(verificata);
		assertTrue(new File(bin, "config/news.xml").exists());
		assertEquals("[28.0]", versioniMostrate.toString());
		assertEquals("[[true, true, null, true, false]]", aggiornamentiChiesti.toString());
	}

	/**
	 * Update check at start-up on a fresh install (not yet a CVS working copy): the site reports a newer
	 * catalogue (fileProdottiVersion 1.1 against the local 1.0), so the catalogue is fetched over CVS
	 * from cvs.example in place of the local one and read again.
	 */
	@Test(timeout = 60000)
	public void catalogoNuovoAllAvvioSuInstallazioneNuova() throws Exception {
		File bin = tmp.newFolder("inst", "bin");
		File catalogo = new File(bin, "config/prodotti.xml");
		scrivi(catalogo, "<prodottiFile><versione>1.0</versione></prodottiFile>");
		scrivi(new File(bin, "images/logo.txt"), "logo locale");
		sito = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sito.createContext("/dbMultisite2/servlet/Services", ex -> {
			ex.getRequestBody().readAllBytes();
			// appversion equals the running 27.9, so only the catalogue, 1.1 against the local
			// 1.0, is newer; this site answers 200 to any query.
			byte[] corpo = "<response><result>OK</result><appversion>27.9</appversion><fileProdottiVersion>1.1</fileProdottiVersion></response>"
					.getBytes(StandardCharsets.US_ASCII);
			ex.getResponseHeaders().add("Connection", "close");
			ex.sendResponseHeaders(200, corpo.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(corpo);
			}
		});
		sito.start();
		String urlSito = "127.0.0.1:" + sito.getAddress().getPort() + "/dbMultisite2";

		String applicationPath = MainFrame.APPLICATION_PATH;
		MainFrame.APPLICATION_PATH = bin.getAbsolutePath();
		MainFrame mf = mainFrameSenzaFinestra();
		// Handed out by the proxy; its version after the call shows whether the fetched file was
		// read again.
		FileProdotti fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		OrderInfoGui gui = (OrderInfoGui) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { OrderInfoGui.class }, (p, m, a) -> {
			switch (m.getName()) {
			case "getURL_CVS_UPDATE":
			case "getCVS_MODULE_NAME":
			case "getConfigDir":
			case "getApplicationPath":
			case "getSoftwareImagesDir":
			case "getRelativePathForSfondoATempo":
				return m.invoke(mf, a);
			case "getFileProdotti":
				return fileProdotti;
			case "getXmlFileProdotti":
				return catalogo;
			default:
				return m.getReturnType() == boolean.class ? (Object) false : null;
			}
		});
		boolean verificata;
		try {
			verificata = CustomStub.checkSoftwareAndFileProdottiVersion("27.9", urlSito, 7, gui, false, false);
		} finally {
			MainFrame.APPLICATION_PATH = applicationPath;
		}

		assertTrue(verificata);
		// The file now holds the server's content, and the 1.1 version comes from rereading it
		// into the same object.
		assertEquals(CATALOGO_SERVER, leggi(catalogo));
		assertEquals(1.1, fileProdotti.getVersione(), 0);
	}

	/** The window's own answers for the CVS root, module and paths, without building its GUI. */
	private static MainFrame mainFrameSenzaFinestra() throws Exception {
		// allocateInstance creates a MainFrame without running any constructor, so no window is
		// built and every instance field keeps its default value.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		return (MainFrame) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, MainFrame.class);
	}

	/**
	 * Walks the component tree depth first, taking the number from each label that starts with "
	 * ver ": " ver 28.0" gives 28.0, since substring(5) drops the five-character prefix.
	 */
	private static void raccogliVersioni(Container c, List<Double> out) {
		for (Component figlio : c.getComponents()) {
			if (figlio instanceof JLabel && ((JLabel) figlio).getText() != null && ((JLabel) figlio).getText().startsWith(" ver ")) {
				out.add(Double.valueOf(((JLabel) figlio).getText().substring(5)));
			} else if (figlio instanceof Container) {
				raccogliVersioni((Container) figlio, out);
			}
		}
	}
}
