package valsavo.awts.listinoPO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import orderserver.SitoDiProva;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.commonsapp.magicibook.SottoScrizioneMagiciBookInfoPerProdotti;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.exceptions.C_Exception;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.listaordini.ListaOrdiniHelperOrderphoto;
import valsavo.prodotti.FileProdotti;
import valsavo.utils.basics.BooleanUserInfoStructure;
import valsavo.webservices.ClienteDiProva;
import valsavo.webservices.CustomStub;
import valsavo.webservices.FinestraSenzaComponenti;
import valsavo.xml.xmlUtilities;

/**
 * Preventivo e promozioni con il listino del programma e il sito sostitutivo su
 * una porta libera di 127.0.0.1.
 */
public class PreventivoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SitoDiProva sito;
	private ClienteDiProva cliente;

	@After
	public void ferma() {
		if (cliente != null)
			cliente.close();
		if (sito != null)
			sito.server.ferma();
	}

	/** Sito, cliente e il listino del programma dal catalogo del sito, con le promozioni aggiunte. */
	private void avvia(String promozioniInPiu) throws Exception {
		sito = new SitoDiProva(tmp.newFolder("sito"), -1);
		cliente = new ClienteDiProva(tmp.newFolder("cliente"), sito);
		File bin = tmp.newFolder("bin");
		File xml = new File(bin, "prodotti.xml");
		String catalogo = new String(Files.readAllBytes(sito.catalogo.toPath()), StandardCharsets.UTF_8);
		Files.write(xml.toPath(), catalogo.replace("<tazza ", "<tazza numFogli=\"1\" ").replace("</promozioniAdmin>", promozioniInPiu + "</promozioniAdmin>").getBytes(StandardCharsets.UTF_8));
		cliente.valori.put("getFileProdotti", new FileProdotti(cliente.gui, xml, null, null, false, "MULTISITE", SitoDiProva.ID_SITO,
				bin.getAbsolutePath(), null, false, 0));
		OrderInfo.initialize(cliente.gui, tmp.newFolder("ords"));
	}

	/** Ordine con due tazze (gruppo 40, prodotto 401) e tre foto: due 10x15 e una 13x18. */
	private OrderInfo ordine() throws Exception {
		OrderInfo ordine = new OrderInfo();
		ordine.setInfosDiscardingSendingInformation("LUCIDA", 3, xmlUtilities.StringToXmlDocument("<order><generalInfos><id>1</id></generalInfos>"
				+ "<photoItemsInfo><img1><prodid>1</prodid><tipoCarta>1</tipoCarta><numCopie>2</numCopie><thumbwidth>9</thumbwidth><thumbheight>6</thumbheight></img1>"
				+ "<img2><prodid>2</prodid><tipoCarta>1</tipoCarta><numCopie>1</numCopie><thumbwidth>9</thumbwidth><thumbheight>6</thumbheight></img2></photoItemsInfo>"
				+ "<prodottoItemsInfo><PROD1><idProdotto>401</idProdotto><idGruppo>40</idGruppo><qta>2</qta></PROD1></prodottoItemsInfo></order>"),
				false, false, false, false);
		return ordine;
	}

	/**
	 * Il preventivo dal listino del programma (bottone del carrello con
	 * preventivoDaFileProdotti): prezzi e spedizione dal listino, la promozione del 50% sulla 13x18
	 * applicata dal sito (op=applicaPromozioneSenzaCodicePerPreventivoDaFileXml); il riepilogo
	 * (JdRiepilogoSpese) confermato e il preventivo resta nell'ordine.
	 */
	@Test(timeout = 60000)
	public void preventivoDalListinoConPromozioneDelSito() throws Exception {
		avvia("");
		OrderInfo ordine = ordine();
		ArrayList<OrderInfo> ordini = new ArrayList<OrderInfo>();
		ordini.add(ordine);
		cliente.quando(JdRiepilogoSpese.class, d -> ClienteDiProva.clic(d, "jbOk"));

		BooleanUserInfoStructure esito = ListaOrdiniHelperOrderphoto.mostraPreventivoBasedOnXmlFileProdotti_and_applicaPromozioneOnline(ordini, false,
				cliente.gui, false, null, null);

		assertTrue(esito.getBooleanValue());
		PreventivoConDettaglio p = ordine.getPreventivoConDettaglio();
		assertNotNull(p);
		assertEquals(3, p.getAlVociRiepilogo().size());
		assertEquals(0.3, p.getPrezzoUnitarioPerProdotto(2), 1e-9);
		assertEquals(0.35, p.getPrezzoUnitarioPerProdotto(1), 1e-9);
		assertEquals(9.9, p.getPrezzoUnitarioPerProdotto(401), 1e-9);
		assertEquals(6.5 + 2 * 1.5, p.getSpeseSpedTotale(), 1e-9);
		assertEquals(2 * 9.9 + 2 * 0.35 + 0.3 + 9.5, p.calcolaTotale(), 1e-9);
		assertEquals(5, p.getPromozioneSenzaCodice().getId());
	}

	/**
	 * Il preventivo con una "&" nel nome del prodotto: il preventivo mandato al sito resta XML valido, il
	 * sito applica la sua promozione e il nome torna intero.
	 */
	@Test(timeout = 60000)
	public void preventivoConEcommercialeNelNomeDelProdotto() throws Exception {
		avvia("");
		File xml = new File(tmp.getRoot(), "bin/prodotti.xml");
		String catalogo = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
		Files.write(xml.toPath(), catalogo.replace("nome=\"Tazza\"", "nome=\"Tazza &amp; piattino\"").getBytes(StandardCharsets.UTF_8));
		cliente.valori.put("getFileProdotti", new FileProdotti(cliente.gui, xml, null, null, false, "MULTISITE", SitoDiProva.ID_SITO,
				xml.getParent(), null, false, 0));
		OrderInfo ordine = ordine();
		ArrayList<OrderInfo> ordini = new ArrayList<OrderInfo>();
		ordini.add(ordine);
		cliente.quando(JdRiepilogoSpese.class, d -> ClienteDiProva.clic(d, "jbOk"));

		BooleanUserInfoStructure esito = ListaOrdiniHelperOrderphoto.mostraPreventivoBasedOnXmlFileProdotti_and_applicaPromozioneOnline(ordini, false,
				cliente.gui, false, null, null);

		assertTrue(esito.getBooleanValue());
		PreventivoConDettaglio p = ordine.getPreventivoConDettaglio();
		assertNotNull("il sito ha letto il preventivo", p.getPromozioneSenzaCodice());
		assertEquals(5, p.getPromozioneSenzaCodice().getId());
		assertEquals("Tazza & piattino", p.getAlVociRiepilogo().stream().filter(v -> v.getIdProdotto() == 401).findFirst().get().getNomeProdotto());
	}

	/**
	 * Il preventivo con il catalogo d'esempio: il Fotolibro con minibook e UV ha il prezzo dei fogli dal
	 * prezzoKit del formato 3001 e l'UV dal suo prezzoUV_1.
	 */
	@Test(timeout = 60000)
	public void libroConMinibookEUvDalCatalogoDiEsempio() throws Exception {
		avvia("");
		File bin = new File("install/bin");
		cliente.valori.put("getFileProdotti", new FileProdotti(cliente.gui, new File(bin, "config/prodotti.xml"), null, null, false, "MULTISITE",
				SitoDiProva.ID_SITO, bin.getAbsolutePath(), null, false, 0));
		OpzioniGenius libro = new OpzioniGenius(300, 3001, null, OpzioniGeniusStatic.getFormatoBookGeniusById(3001), false, false, 2,
				OpzioniGeniusStatic.TYPE_ORDER_LIBERO);
		libro.setWithMinibookFotografici(true);
		libro.setUvPerTutti(true);
		libro.setOrdineBookFotografico(OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(1, 2, true));
		OrderInfo ordine = new OrderInfo();
		ordine.setInfosDiscardingSendingInformation("LUCIDA", 0, xmlUtilities.StringToXmlDocument("<order><generalInfos><id>1</id></generalInfos>"
				+ "<prodottoItemsInfo><PROD1><idProdotto>3001</idProdotto><idGruppo>300</idGruppo><qta>1</qta></PROD1></prodottoItemsInfo></order>"),
				false, false, false, false);
		((ProdottoItemForOrderInfos) ordine.getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class).get(0)).setOpzioniGenius(libro);

		PreventivoConDettaglio p = ListaOrdiniHelperOrderphoto.calcolaPrezziPerOrdineBasedOnFileProdotti(ordine, 0, false, cliente.gui, null, null);

		// 2 fogli a 30 (prezzoKit) + UV 2 a foglio (prezzoUV_1)
		assertEquals(2 * 30 + 2 * 2, p.getPrezzoUnitarioPerProdotto(3001), 1e-9);
	}

	/**
	 * La tazza ha una promozione "solo primo ordine, bloccante"; al primo invio il
	 * controllo (OrderInfo.checkPerProdottiConPromozioneSoloPrimoInvioBloccante, op=
	 * checkPromozionePrimoInvioBloccante) la lascia passare, dopo un ordine completato con la tazza
	 * il sito risponde che non e' il primo ordine e l'invio si ferma con il messaggio della promozione.
	 */
	@Test(timeout = 60000)
	public void promozioneSoloPrimoOrdineBloccante() throws Exception {
		avvia("<promozione id=\"6\" prodid=\"401\" nomePromo=\"Tazza omaggio\" inizio=\"1/1/2000\" fine=\"30/12/2099\" "
				+ "percentuale=\"100\" soloPerPrimoOrdineBloccante=\"T\"/>");
		OrderInfo ordine = ordine();

		PromozioneSenzaCodice promo = ordine.checkPerProdottiConPromozioneSoloPrimoInvioBloccante(SitoDiProva.UTENTE);
		assertEquals(6, promo.getId());

		// un ordine completato dell'utente con la tazza, come lo lascia il completamento sul sito
		File album = new File(sito.cartellaDati, "album/1");
		album.mkdirs();
		Files.write(new File(album, "order.xml").toPath(),
				"<order><prodottoItemsInfo><PROD1><idProdotto>401</idProdotto></PROD1></prodottoItemsInfo></order>".getBytes(StandardCharsets.US_ASCII));
		Properties completato = new Properties();
		completato.setProperty("idOrdine", "1");
		completato.setProperty("idAlbum", "1");
		completato.setProperty("utente", SitoDiProva.UTENTE);
		try (java.io.OutputStream out = Files.newOutputStream(new File(sito.cartellaDati, "ordini/1.properties").toPath())) {
			completato.store(out, null);
		}
		try {
			ordine.checkPerProdottiConPromozioneSoloPrimoInvioBloccante(SitoDiProva.UTENTE);
			fail("la promozione gia' usata deve fermare l'invio");
		} catch (C_Exception ex) {
			assertTrue(ex.getMessage(), ex.getMessage().startsWith(CustomStub.resources.getString("PROMOZIONE_GIA_USUFRUITA") + "\nTazza omaggio."));
			assertTrue(ex.getMessage(), ex.getMessage().endsWith(" 31/12/2099!"));
		}
	}

	/**
	 * Il controllo di versione con magiciBookInfo porta la sottoscrizione MagiciBook
	 * dell'utente ricordato; il pannello della finestra principale la mostra attiva fino alla
	 * scadenza, in arancio perche' scade entro una settimana.
	 */
	@Test(timeout = 60000)
	public void sottoscrizioneMagiciBookNelPannello() throws Throwable {
		avvia("");
		long scadenza = System.currentTimeMillis() + 3L * 24 * 60 * 60 * 1000;
		File fileUtente = new File(sito.cartellaDati, "utenti/" + SitoDiProva.UTENTE + ".properties");
		Properties u = new Properties();
		try (java.io.InputStream in = Files.newInputStream(fileUtente.toPath())) {
			u.load(in);
		}
		u.setProperty("magiciBook.id", "31");
		u.setProperty("magiciBook.scadenza", String.valueOf(scadenza));
		u.setProperty("magiciBook.prodotti", "401");
		try (java.io.OutputStream out = Files.newOutputStream(fileUtente.toPath())) {
			u.store(out, null);
		}
		cliente.gui.saveAccount(new UserInfoPerLogin(SitoDiProva.UTENTE, SitoDiProva.PASSWORD, true));
		FinestraSenzaComponenti finestra = FinestraSenzaComponenti.crea(tmp.newFolder("config"), "<conf/>");
		JLabel messaggio = new JLabel();
		JPanel pannello = new JPanel();
		finestra.imposta("lbMessageMagiciBook", messaggio);
		finestra.imposta("jpMagiciBookInfo", pannello);
		cliente.azioni.put("updateSottoScrizioneMagiciBookInfoPerProdotti", a -> {
			finestra.updateSottoScrizioneMagiciBookInfoPerProdotti((SottoScrizioneMagiciBookInfoPerProdotti) a[0]);
			return null;
		});

		assertTrue(CustomStub.checkSoftwareAndFileProdottiVersion("27.9", cliente.gui.getUrlSito(), cliente.gui.getIdSito(), cliente.gui, true, true));

		assertEquals("La tua sottoscrizione a MagiciBook e' attiva fino al " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(scadenza)),
				messaggio.getText());
		assertEquals(Color.orange, pannello.getBackground());
		assertEquals(31, finestra.getSottoScrizioneMagiciBookInfoPerProdotti().getIdSottoScrizione().intValue());
		assertEquals("[401]", finestra.getSottoScrizioneMagiciBookInfoPerProdotti().getListaIdProdotti().toString());
	}
}
