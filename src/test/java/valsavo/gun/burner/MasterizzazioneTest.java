package valsavo.gun.burner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.ordine.GuiOrdiniDiProva;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.invio.InvioOrdiniTest;
import valsavo.prodotti.recording.JdMasterizzazione;
import valsavo.prodotti.recording.MasterizzazioneHelperImpl;
import valsavo.prodotti.recording.MasterizzazioneListener;
import valsavo.prodotti.recording.ThreadPreparaMasterizzazione;
import valsavo.utils.JpegDiProva;

/**
 * Masterizzazione senza masterizzatore: come ListaOrdiniHelperOrderphoto.masterizzaOrdini e
 * JdMasterizzazione.startRecording, gli ordini sono preparati in ~/.tmp.rec
 * (MasterizzazioneHelperImpl nel thread di preparazione), poi il gestore di Nero per Windows
 * (BurnerManagerNeroWin32) lancia il comando di scrittura; al posto di NeroCmd c'e' uno script
 * che registra gli argomenti e stampa le righe di avanzamento di Nero.
 */
public class MasterizzazioneTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GuiOrdiniDiProva prova;
	private final List<String> eventi = Collections.synchronizedList(new ArrayList<String>());
	private final MasterizzazioneListener listaOrdini = new MasterizzazioneListener() {
		public void masterizzazioneCompletataConSuccesso(int idOrder, String nomeSito) {
			eventi.add("completata " + idOrder + " " + nomeSito);
		}

		public void masterizzazioneAnnullata() {
			eventi.add("annullata");
		}

		public void erroreNellaMasterizzazione() {
			eventi.add("errore");
		}
	};

	@Before
	public void setUp() throws Exception {
		prova = GuiOrdiniDiProva.conCasaIn(tmp);
		InvioOrdiniTest.fontSenzaCartellaDelLaboratorio();
	}

	@After
	public void tearDown() throws Exception {
		InvioOrdiniTest.tabellaFont(null);
		prova.chiudi();
	}

	/** La cartella della masterizzazione come la sceglie masterizzaOrdini. */
	private static String cartellaDaMasterizzare() {
		return System.getProperty("user.home") + "/" + ".tmp.rec";
	}

	/** Al posto di NeroCmd: scrive gli argomenti (uno per riga) accanto a se' e stampa righe di Nero. */
	private File neroDiProva(String... righe) throws Exception {
		File script = new File(tmp.newFolder("nero"), "NeroCmd");
		StringBuilder sb = new StringBuilder("#!/bin/sh\nfor a in \"$@\"; do echo \"$a\"; done > \"$(dirname \"$0\")/argomenti.txt\"\n");
		for (String r : righe)
			sb.append("echo '").append(r).append("'\n");
		Files.write(script.toPath(), sb.toString().getBytes(StandardCharsets.US_ASCII));
		assertTrue(script.setExecutable(true));
		return script;
	}

	private MasterizzazioneHelperImpl preparazione(ArrayList<OrderInfo> ordini, ArrayList<File> fileInPiu) {
		return new MasterizzazioneHelperImpl(listaOrdini, prova.gui, fileInPiu, ordini, null, new File(prova.appPath, "config/prodotti.xml"),
				prova.fileProdotti, "127.0.0.1:8080/dbMultisite2", cartellaDaMasterizzare());
	}

	/** Come JdMasterizzazione.startRecording: la preparazione nel suo thread, poi l'esito. */
	private static void prepara(MasterizzazioneHelperImpl helper) throws Exception {
		ThreadPreparaMasterizzazione t = new ThreadPreparaMasterizzazione(helper);
		t.start();
		t.join(60000);
		assertNull(t.getExceptionOccurred());
	}

	/**
	 * Un ordine di stampe e uno con un poster: nella cartella da masterizzare, per ogni ordine,
	 * order.xml, il listino, l'originale della foto in "o" e il poster montato in "prod"; i log in
	 * cima. Il comando di Nero porta unita', velocita' DVD, etichetta, cartella, --real e --dvd; a
	 * fine scrittura gli ordini risultano masterizzati in orders.xml.
	 */
	@Test(timeout = 120000)
	public void preparazioneEComandoDiScrittura() throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			OrderInfo.createNewOrder("stampe", false, false);
			prova.carrello.setDefaultValuesPerNuovoOrdine();
		}); // nel thread di Swing, come nel programma
		prova.importaFoto(JpegDiProva.scrivi(tmp.newFile("a.jpg"), 300, 200, 0, null));
		OrderInfo.saveCurrentOrder();
		OrderInfo stampe = OrderInfo.getCurrentOrderInfo();
		ProdottoItemForOrderInfos poster = InvioOrdiniTest.posterConFoto(prova, "poster", JpegDiProva.scrivi(tmp.newFile("b.jpg"), 300, 200, 0, null));
		OrderInfo ordinePoster = OrderInfo.getCurrentOrderInfo();
		File logs = tmp.newFolder("logs");
		Files.write(new File(logs, "error.log.old").toPath(), "errore".getBytes(StandardCharsets.US_ASCII));
		ArrayList<OrderInfo> ordini = new ArrayList<OrderInfo>(Arrays.asList(stampe, ordinePoster));
		MasterizzazioneHelperImpl helper = preparazione(ordini, new ArrayList<File>(Arrays.asList(logs)));
		JdMasterizzazione jd = new JdMasterizzazione(null, helper, cartellaDaMasterizzare(), true, "photoorder");

		prepara(helper);

		File cd = new File(cartellaDaMasterizzare());
		File cdStampe = new File(cd, stampe.folderName);
		assertTrue(new File(cdStampe, "order.xml").isFile());
		assertTrue(new File(cdStampe, "prodotti.xml").isFile());
		assertEquals(1, new File(cdStampe, "o").list().length);
		File prodotto = new File(cd, ordinePoster.folderName + "/prod/" + poster.albumFolderName);
		assertTrue(new File(prodotto, "pages/001.gns").isFile());
		assertTrue(new File(prodotto, "gns_pages/001.gns").isFile());
		assertEquals(1, new File(prodotto, "original").list().length);
		// i log vanno sul disco (FileUtilities.copyDirectory ne copia il contenuto in cima)
		assertTrue(new File(cd, "error.log.old").isFile() || new File(cd, "logs/error.log.old").isFile());

		File nero = neroDiProva("Checking discs...", "* # of sectors written: 91934, total # of sectors: 121857 --  0:01:43  75%, 16.2x",
				"Burn process completed successfully.");
		BurnerManager burner = new BurnerManagerNeroWin32("E:\\", jd, nero.getAbsolutePath());
		burner.setParameters(cartellaDaMasterizzare(), "photoorder", false, true, true);
		burner.masterizza();

		List<String> argomenti = Files.readAllLines(new File(nero.getParentFile(), "argomenti.txt").toPath());
		assertEquals(Arrays.asList("--write", "--drivename", "E", "--speed", "2", "--underrun_prot", "--recursive", "--iso", "photoorder",
				"--create_iso_fs", "\"" + cartellaDaMasterizzare() + "\"", "--recursive", "--close_session", "--nero_log_timestamp",
				"--no_user_interaction", "--detect_non_empty_cdrw", "--no_error_log", "--real", "--dvd"), argomenti);
		assertTrue(jd.masterizzazionecompletata);
		assertEquals(Arrays.asList("completata " + stampe.id + " 127.0.0.1:8080/dbMultisite2", "completata " + ordinePoster.id
				+ " 127.0.0.1:8080/dbMultisite2"), eventi);
		OrderInfo.loadOrdersList();
		assertTrue(OrderInfo.getOrderInfoPerId(stampe.id).masterizzato);
		assertTrue(OrderInfo.getOrderInfoPerId(ordinePoster.id).masterizzato);
	}

	/** Nero scrive molto sul suo stderr: la scrittura finisce lo stesso e l'ordine risulta masterizzato. */
	@Test(timeout = 60000)
	public void neroCheScriveMoltoSulloStderr() throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			OrderInfo.createNewOrder("stampe", false, false);
			prova.carrello.setDefaultValuesPerNuovoOrdine();
		}); // nel thread di Swing, come nel programma
		prova.importaFoto(JpegDiProva.scrivi(tmp.newFile("a.jpg"), 300, 200, 0, null));
		OrderInfo.saveCurrentOrder();
		OrderInfo stampe = OrderInfo.getCurrentOrderInfo();
		MasterizzazioneHelperImpl helper = preparazione(new ArrayList<OrderInfo>(Arrays.asList(stampe)), null);
		JdMasterizzazione jd = new JdMasterizzazione(null, helper, cartellaDaMasterizzare(), true, "photoorder");
		prepara(helper);

		File nero = neroDiProva("Checking discs...");
		// piu' di quanto tiene la pipe dello stderr, poi la riga di fine
		Files.write(nero.toPath(), "head -c 300000 /dev/zero | tr '\\0' x >&2\necho 'Burn process completed successfully.'\n"
				.getBytes(StandardCharsets.US_ASCII), StandardOpenOption.APPEND);
		BurnerManager burner = new BurnerManagerNeroWin32("E:\\", jd, nero.getAbsolutePath());
		burner.setParameters(cartellaDaMasterizzare(), "photoorder", false, true, false);
		burner.masterizza();

		assertTrue(jd.masterizzazionecompletata);
		assertEquals(Arrays.asList("completata " + stampe.id + " 127.0.0.1:8080/dbMultisite2"), eventi);
	}

	/** Nero scrive "ERROR:": la scrittura fallisce, nessun ordine risulta masterizzato. */
	@Test(timeout = 60000)
	public void scritturaFallitaNonSegnaGliOrdini() throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			OrderInfo.createNewOrder("stampe", false, false);
			prova.carrello.setDefaultValuesPerNuovoOrdine();
		}); // nel thread di Swing, come nel programma
		prova.importaFoto(JpegDiProva.scrivi(tmp.newFile("a.jpg"), 300, 200, 0, null));
		OrderInfo.saveCurrentOrder();
		OrderInfo stampe = OrderInfo.getCurrentOrderInfo();
		MasterizzazioneHelperImpl helper = preparazione(new ArrayList<OrderInfo>(Arrays.asList(stampe)), null);
		JdMasterizzazione jd = new JdMasterizzazione(null, helper, cartellaDaMasterizzare(), true, "photoorder");
		prepara(helper);

		BurnerManager burner = new BurnerManagerNeroWin32("E:\\", jd, neroDiProva("Checking discs...", "ERROR: Medium is not empty").getAbsolutePath());
		burner.setParameters(cartellaDaMasterizzare(), "photoorder", false, true, false);
		try {
			burner.masterizza();
			fail("la scrittura con errore deve fallire");
		} catch (BurnerManagerException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("photoorder"));
		}

		assertFalse(jd.masterizzazionecompletata);
		assertTrue(eventi.isEmpty());
		assertEquals("MATERIZZAZIONE FALLITA", jd.lbMsg1.getText());
		OrderInfo.loadOrdersList();
		assertFalse(OrderInfo.getOrderInfoPerId(stampe.id).masterizzato);
	}

	/**
	 * Windows senza Nero: il gestore di cdrecord come lo crea BurnerManagerFactory (nessun path di
	 * cdrecord) e nessun mkisofs.exe nelle cartelle lib. La scrittura, nel suo thread come da
	 * JdMasterizzazione.startRecording, fallisce e il dialogo lo dice.
	 */
	@Test(timeout = 60000)
	public void cdrecordSenzaMkisofsSegnalaIlFallimento() throws Exception {
		JdMasterizzazione jd = new JdMasterizzazione(null, preparazione(new ArrayList<OrderInfo>(), null), cartellaDaMasterizzare(), true, "photoorder");
		BurnerManagerCDRecord burner = new BurnerManagerCDRecord("E", jd);
		burner.setParameters(cartellaDaMasterizzare(), "photoorder", false, true, false);
		burner.start();
		burner.join(30000);

		assertFalse(burner.isAlive());
		assertEquals("Mancano i path per cdrecord o mkisofs", jd.lbMsg1.getText());
		assertTrue(eventi.isEmpty());
	}

	/**
	 * Linux: cdrecord e mkisofs che non riescono (qui mancano, o manca cio' che devono scrivere)
	 * fanno fallire la scrittura e la creazione dell'immagine.
	 */
	@Test(timeout = 60000)
	public void cdrecordEMkisofsCheFallisconoNonRisultanoRiusciti() throws Exception {
		try {
			new BurnerManagerLinux("0,0").masterizza(cartellaDaMasterizzare(), "photoorder", false, false, false);
			fail("cdrecord non ha scritto");
		} catch (BurnerManagerException ex) {
		}
		try {
			BurnerManagerLinux.createImage4Genius(tmp.newFolder("vuota").getPath());
			fail("mkisofs non ha creato l'immagine");
		} catch (BurnerManagerException ex) {
		}
	}
}
