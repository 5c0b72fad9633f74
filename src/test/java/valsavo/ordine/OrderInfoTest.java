/*
 * Tests creating an order and the check made before sending, run against a real cart hosted by
 * GuiOrdiniDiProva in a temporary folder. Each test gets a fresh GuiOrdiniDiProva in setUp, which
 * copies the test catalogue and starts the thread that answers modal dialogs. tearDown calls
 * chiudi, which stops that thread, disposes every window and clears OrderInfo.idOrdineCorrente, so
 * the static order state of one test does not reach the next. Messages the code under test shows
 * to the user are read back from prova.messaggi.
 */
package valsavo.ordine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.xml.xmlUtilities;

public class OrderInfoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GuiOrdiniDiProva prova;

	@Before
	public void setUp() throws Exception {
		// The temporary root itself is the base, so bin and ords sit directly under it and ords
		// starts empty.
		prova = new GuiOrdiniDiProva(tmp.getRoot());
	}

	@After
	public void tearDown() throws Exception {
		prova.chiudi();
	}

	/**
	 * Nuovo ordine (jbNewOrder, poi showOrdini che salva): cartella con o, t e order.xml, voce in
	 * orders.xml con nome normalizzato e flag UV; l'ordine diventa corrente e si ritrova al riavvio.
	 */
	@Test
	public void nuovoOrdine() throws Exception {
		// A one-element array lets the lambda run on the Swing thread hand its result back to the
		// test thread.
		boolean[] creato = new boolean[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			creato[0] = OrderInfo.createNewOrder("Vacanze estate", true, false);
			prova.carrello.setDefaultValuesPerNuovoOrdine();
		}); // nel thread di Swing, come nel programma
		assertTrue(creato[0]);
		// saveCurrentOrder writes order.xml and the orders.xml entry that the assertions and the
		// reload below read, so it must come first.
		OrderInfo.saveCurrentOrder();

		OrderInfo ordine = OrderInfo.getCurrentOrderInfo();
		// The proxy records the argument of orderLoaded, so assertSame shows that createNewOrder
		// announced this very instance.
		assertSame(ordine, prova.ordineCaricato);
		File cartella = new File(prova.ordsDir, ordine.folderName);
		assertTrue(new File(cartella, "o").isDirectory());
		assertTrue(new File(cartella, "t").isDirectory());
		Document orderXml = xmlUtilities.fileToXmlDocument(new File(cartella, "order.xml").getAbsolutePath(), false);
		// The name typed as "Vacanze estate" is stored with the space replaced by an underscore.
		assertEquals("Vacanze_estate", xmlUtilities.retrieveNodeStringValue(orderXml, "order.generalInfos.nomeOrdine"));
		assertEquals("T", xmlUtilities.retrieveNodeStringValue(orderXml, "order.generalInfos.UV"));

		// Rereading the list from disk stands for a restart; exactly one entry is expected because
		// ords held no orders before.
		OrderInfo.loadOrdersList();
		assertEquals(1, OrderInfo.ordersList.size());
		OrderInfo riletto = OrderInfo.ordersList.get(0);
		assertEquals(1, riletto.id);
		assertEquals("Vacanze_estate", riletto.name);
		assertEquals(ordine.folderName, riletto.folderName);
		assertEquals("LUCIDA", riletto.tipoCarta);
		assertTrue(riletto.withUV);
		assertFalse(riletto.withCarnevale);
		assertFalse(riletto.completed);
	}

	/**
	 * Controllo prima dell'invio: un multifoglio offset brossurato con meno di 20 fogli composti
	 * viene fermato con il messaggio "Completare il prodotto".
	 */
	@Test
	public void multifoglioBrossuratoSottoIlMinimoNonSiInvia() throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(() -> OrderInfo.createNewOrder("Libretto", false, false));
		OrderInfo ordine = OrderInfo.getCurrentOrderInfo();
		// An empty pages folder for item A1 leaves the bound product with fewer than the 20 sheets
		// the check requires; mkdirs must succeed or the setup is wrong.
		assertTrue(new File(ordine.parentDir, "prod/A1/pages").mkdirs());
		ProdottoItemForOrderInfos prodotto = new ProdottoItemForOrderInfos(ordine, prova.fileProdotti, "PROD001", 1, null, false,
				null, 1200, 12001, "A1", 1, 0, null, null, null);
		TipoCartaOffset carta = new TipoCartaOffset(1, 2, 3, "Patinata", 0, 0, true, true, false, false, null, null);
		prodotto.setOpzioniStampaOffsetLiberoMulti(new OpzioniStampaOffsetLiberoMulti(null, carta, null, null,
				OpzioniOffsetStatic.RILEGATURA_BROSSURATO, 20, 100, false, false, false, false));
		ordine.addItem(prodotto);

		boolean[] ok = new boolean[1];
		// checkProducts runs on the Swing thread; the responder thread confirms its message dialog
		// and stores the text.
		javax.swing.SwingUtilities.invokeAndWait(() -> ok[0] = ordine.checkProducts());
		assertFalse(ok[0]);
		assertEquals(1, prova.messaggi.size());
		String completare = java.util.ResourceBundle.getBundle("valsavo/ordine/OrderInfo").getString("ERROR_MESSAGE_NUM_FOGLI_D");
		// endsWith allows a prefix before the bundle text, and the message itself is the failure
		// text, so a mismatch shows what was actually said.
		assertTrue(prova.messaggi.get(0), prova.messaggi.get(0).endsWith(completare));
	}
}
