/*
 * Each test starts a SitoDiProva under the temporary folder and drives it through the program's
 * own client classes: login, online quote and a folder sent on the file-transfer port. It then
 * checks what the site returns or stores. The site is stopped after every test, so no running
 * server is shared between tests.
 */
package orderserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JProgressBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.awts.listinoPO.PreventivoConDettaglio;
import valsavo.awts.listinoPO.VoceRiepilogo;
import valsavo.commonsapp.FileTransferClientThreadSender;
import valsavo.commonsapp.FileTransferClientThreadSenderListener;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.http.httpConnection;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.webservices.CustomStub;
import valsavo.xml.xmlUtilities;

/** Le regole del sito sostitutivo, provate con le classi del programma che lo chiamano. */
public class ServerOrdiniTest
{
	/**
	 * Gives each test a fresh root for the site's data and for the client's working folders,
	 * removed when the test ends.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SitoDiProva sito;

	@After
	public void ferma()
	{
		if (sito != null)
			sito.server.ferma();
	}

	/** Il login del programma (CustomStub.doHttpLogin): password sbagliata rifiutata, giusta accettata. */
	@Test
	public void loginRifiutatoConPasswordSbagliata() throws Exception
	{
		sito = new SitoDiProva(tmp.getRoot(), -1);
		OrderInfoGui gui = sito.gui();

		// A refused login comes back in the returned object, with the localised message from
		// CustomStub's resource bundle, rather than as an exception.
		UserInfoPerLogin rifiutato = CustomStub.doHttpLogin(new UserInfoPerLogin(SitoDiProva.UTENTE, "sbagliata", false), gui);
		assertFalse(rifiutato.logged);
		assertEquals(CustomStub.resources.getString("USERNAME_O_PASSWORD_NON_CORRETTI"), rifiutato.errorMessage);

		UserInfoPerLogin accettato = CustomStub.doHttpLogin(new UserInfoPerLogin(SitoDiProva.UTENTE, SitoDiProva.PASSWORD, false), gui);
		assertTrue(accettato.logged);
		assertNotNull(accettato.jSession);
		assertTrue(accettato.isIntermediario);
	}

	/**
	 * Il preventivo online (MyFacesOperations op=preventivoConDettaglio) dai prezzi del listino:
	 * foto 10x15 a 0.35 (copie sommate), 13x18 a 0.60 con la promozione del 50%, tazza a 9.90
	 * con 1.50 di spedizione in piu' per pezzo, spedizione base 6.50; volantini (150) e cliche'
	 * senza prezzo nel listino al prezzo pp che le loro opzioni hanno calcolato.
	 */
	@Test
	public void preventivoCalcolatoDalListino() throws Exception
	{
		sito = new SitoDiProva(tmp.getRoot(), -1);
		OrderInfoGui gui = sito.gui();
		// OrderInfo must be initialised with the gui and an orders folder before an instance is
		// created.
		OrderInfo.initialize(gui, tmp.newFolder("ords"));
		OrderInfo ordine = new OrderInfo();
		// Photos 1 and 3 share product 1, so their 2 + 1 copies form one summary line of 3; photo
		// 2 is product 2. Product 401 has quantity 2, and 7301 and 8101 bring their own pp price.
		ordine.setInfosDiscardingSendingInformation("LUCIDA", 6, xmlUtilities.StringToXmlDocument("<order><generalInfos><id>1</id></generalInfos>"
				+ "<photoItemsInfo><img1><prodid>1</prodid><tipoCarta>1</tipoCarta><numCopie>2</numCopie><thumbwidth>9</thumbwidth><thumbheight>6</thumbheight></img1>"
				+ "<img2><prodid>2</prodid><tipoCarta>1</tipoCarta><numCopie>1</numCopie><thumbwidth>9</thumbwidth><thumbheight>6</thumbheight></img2>"
				+ "<img3><prodid>1</prodid><tipoCarta>1</tipoCarta><numCopie>1</numCopie><thumbwidth>9</thumbwidth><thumbheight>6</thumbheight></img3></photoItemsInfo>"
				+ "<prodottoItemsInfo><PROD1><idProdotto>401</idProdotto><idGruppo>40</idGruppo><qta>2</qta></PROD1>"
				+ "<PROD2><idProdotto>7301</idProdotto><idGruppo>730</idGruppo><qta>150</qta><pp>21.0</pp></PROD2>"
				+ "<PROD3><idProdotto>8101</idProdotto><idGruppo>810</idGruppo><qta>1</qta><pp>18.5</pp></PROD3></prodottoItemsInfo></order>"),
				false, false, false, false);

		PreventivoConDettaglio p = CustomStub.calcola_PreventivoDettagliatoDaWEB(ordine, sito.urlSito(), SitoDiProva.ID_SITO, gui, null);

		assertNotNull(p);
		assertEquals(5, p.getAlVociRiepilogo().size());
		VoceRiepilogo volantini = p.getAlVociRiepilogo().get(1);
		assertEquals("Volantini", volantini.getNomeProdotto());
		assertEquals(150, volantini.getQta());
		assertEquals(21.0, p.getTotalePrezzoPerProdotto(7301), 1e-9);
		assertEquals(18.5, p.getTotalePrezzoPerProdotto(8101), 1e-9);
		VoceRiepilogo foto10x15 = p.getAlVociRiepilogo().get(3);
		assertEquals(1, foto10x15.getIdProdotto());
		assertEquals(3, foto10x15.getQta());
		// The 13x18 price of 0.60, halved by the 50% promotion, gives the 0.30 unit price.
		assertEquals(0.3, p.getPrezzoUnitarioPerProdotto(2), 1e-9);
		// The base 6.50 plus 1.50 for each of the 2 pieces of product 401 gives 9.50.
		assertEquals(9.5, p.getSpeseSpedTotale(), 1e-9);
		// The total is 19.80 + 21.00 + 18.50 + 1.05 (3 photos at 0.35) + 0.30 + 9.50 shipping =
		// 70.15.
		assertEquals(2 * 9.9 + 21.0 + 18.5 + 3 * 0.35 + 0.3 + 9.5, p.calcolaTotale(), 1e-9);
		assertEquals(5, p.getPromozioneSenzaCodice().getId());
	}

	/**
	 * Una cartella di prodotto mandata dal programma (FileTransferClientThreadSender) sulla porta
	 * del trasferimento finisce sotto l'album aperto dall'utente.
	 */
	@Test
	public void cartellaProdottoSalvataSottoLAlbum() throws Exception
	{
		sito = new SitoDiProva(tmp.getRoot(), 0);
		String base = "http://" + sito.urlSito();
		// The raw CheckUser reply is parsed for its jsession element, which the album calls below
		// put into the URL as jsessionid.
		String login = new httpConnection(base + "/servlet/CheckUser?uname=" + SitoDiProva.UTENTE + "&pwd=" + SitoDiProva.PASSWORD
				+ "&sitoId=" + SitoDiProva.ID_SITO + "&version=27.9").send(null);
		String jsession = valore(login, "jsession");
		// Creating the album returns its id, and op=entra then opens it in this session; that open
		// album is where the transferred folder is expected to end up.
		String idAlbum = valore(new httpConnection(base + "/faces/albums/AlbumOps.jsp;jsessionid=" + jsession + "?nome=Libro&desc=&op=crea").send(null), "idAlbum");
		new httpConnection(base + "/faces/albums/AlbumOps.jsp;jsessionid=" + jsession + "?idAlbum=" + idAlbum + "&op=entra").send(null);

		File album = tmp.newFolder("lavoro", "GNS1");
		// A few bytes between the JPEG start and end markers are enough here, since after the
		// transfer only the bytes are compared.
		byte[] foto = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9 };
		Files.write(new File(tmp.newFolder("lavoro", "GNS1", "original"), "a.jpg").toPath(), foto);
		Files.write(new File(tmp.newFolder("lavoro", "GNS1", "original_sizes"), "a.jpg.sizes").toPath(), "<sizes/>".getBytes());
		Files.write(new File(album, "libro.infos").toPath(), "fine".getBytes());
		Files.write(new File(album, "opt_gns.web").toPath(), "<opzioni/>".getBytes());

		// The anonymous listener runs on the sender thread, so AtomicReference carries the ticket
		// and the completion flag back to the test thread.
		final AtomicReference<String> ticket = new AtomicReference<String>();
		final AtomicReference<Boolean> finito = new AtomicReference<Boolean>(false);
		FileTransferClientThreadSender invio = new FileTransferClientThreadSender(album.getAbsolutePath(), new FileTransferClientThreadSenderListener()
		{
			public void operationTerminated() { finito.set(true); }
			public void setTicketAlbumOnServer(String t) { ticket.set(t); }
			public void startSendingCurrentFile(File nr) { }
			public void startSendingCurrentFile(File nr, boolean flgIsAllegato) { }
			public void startSendingCompletitionFiles() { }
			public void orderWithouthWebappicationCompleted(String ordId) { }
		});
		// The sender is set up through public fields before start, and it is pointed at the site's
		// file port rather than its HTTP port.
		invio.serveripaddress = "127.0.0.1";
		invio.serveripport = String.valueOf(sito.server.getPortaFile());
		invio.dbname = "dbMultisite2";
		invio.username = SitoDiProva.UTENTE;
		invio.password = SitoDiProva.PASSWORD;
		invio.idSito = String.valueOf(SitoDiProva.ID_SITO);
		invio.setMode(FileTransferClientThreadSender.MODE_SEND_GENIUS_FOLDER_WITH_NO_GNS_PAGES);
		invio.setProgressBar(new JProgressBar());
		invio.start();
		// The join waits at most 30 seconds. If the transfer hangs, finito stays false and the
		// next assertion fails instead of the test blocking.
		invio.join(30000);

		assertTrue(finito.get());
		// The received folder is expected at album/<idAlbum>/prodotti/<ticket>/GNS1 under the
		// site's data folder, with the ticket reported by the listener.
		File ricevuto = new File(sito.cartellaDati, "album/" + idAlbum + "/prodotti/" + ticket.get() + "/GNS1");
		assertArrayEquals(foto, Files.readAllBytes(new File(ricevuto, "original/a.jpg").toPath()));
		assertTrue(new File(ricevuto, "original_sizes/a.jpg.sizes").isFile());
		assertTrue(new File(ricevuto, "opt_gns.web").isFile());
	}

	/**
	 * Returns the text of the first matching element, found by regex rather than by parsing the
	 * XML. If the element is absent the test fails with the whole reply as its message, and text
	 * containing '<' never matches.
	 */
	private static String valore(String xml, String elemento)
	{
		Matcher m = Pattern.compile("<" + elemento + ">([^<]*)</" + elemento + ">").matcher(xml);
		assertTrue(xml, m.find());
		return m.group(1);
	}
}
