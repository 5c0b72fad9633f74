/*
 * Runs the cart against an OrderInfoGui dynamic proxy, with the catalogue loaded from test
 * resources. Setup order matters: OrderInfo is initialized and its list loaded,
 * ProdottoItemForOrder receives its static values, the Carrello is built on the Swing thread, the
 * order is added and made current, and only then are the products registered and saved. The test
 * changes the format through the combo, deletes through the button, and reads order.xml from disk
 * after each step. The confirmation dialog is answered from the test thread by polling the open
 * windows.
 */
package valsavo.ordine.carrello.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import valsavo.awts.JdOptionPane;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.xml.xmlUtilities;
import valsavo.webservices.ClienteDiProva;

/**
 * Change and remove a product in the cart (ProdottoItemForOrder): the products get into the cart
 * the way the editor puts them there (Carrello.editingCompleted), the format combo changes the
 * product of the item, the delete button asks for confirmation and removes the item from the cart,
 * from order.xml (the products after it are renumbered) and its folder from disk.
 */
public class ProdottoNelCarrelloTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private Carrello carrello;
	private OrderInfo ordine;
	private ProdottoItemForOrder tazza;
	private ProdottoItemForOrder maglietta;

	@Before
	public void ordineConDueProdotti() throws Exception {
		// The catalogue folder is the parent of the prodotti.xml resource; a missing resource
		// makes getResource return null and toURI throw.
		File catalogo = new File(getClass().getResource("/valsavo/ordine/carrello/prodotti.xml").toURI()).getParentFile();
		final FileProdotti fileProdotti = new FileProdotti(catalogo, "MULTISITE", null, 0, false, null);
		final File appPath = tmp.newFolder("bin");
		// Created on the Swing thread and returned as getParentFrame, so dialogs have an owner.
		SwingUtilities.invokeAndWait(() -> frame = new JFrame());
		// Unlisted methods get false for boolean, 0 for int and null otherwise. Any other
		// primitive return type must be listed, because a proxy that returns null for a primitive
		// throws NullPointerException.
		OrderInfoGui gui = (OrderInfoGui) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {OrderInfoGui.class},
				(proxy, metodo, argomenti) -> {
					switch (metodo.getName()) {
					// Reads the field at call time, so it returns null until the Carrello is
					// assigned below.
					case "getCarrello": return carrello;
					case "getFileProdotti": return fileProdotti;
					case "getParentFrame": return frame;
					case "getApplicationPath": return appPath.getAbsolutePath();
					case "getSoftwareVersion": return "27.9";
					case "getSystemMode": return 2;
					case "getIdSito": return 7;
					case "getIdMultisite": return 0;
					case "getTassoConversione": return 1.0;
					// Identity-based answers; calling proxy.hashCode() here would reenter this
					// handler.
					case "hashCode": return System.identityHashCode(proxy);
					case "equals": return proxy == argomenti[0];
					default:
						Class<?> t = metodo.getReturnType();
						if (t == boolean.class) {
							return false;
						}
						return t == int.class ? (Object) 0 : null;
					}
				});
		OrderInfo.initialize(gui, tmp.newFolder("ords"));
		OrderInfo.loadOrdersList();
		ProdottoItemForOrder.setStaticValues(gui, fileProdotti);
		SwingUtilities.invokeAndWait(() -> carrello = new Carrello(gui));

		// addNewOrder puts the order in the static list; setting idOrdineCorrente makes it
		// current, and chiudi resets it.
		ordine = OrderInfo.addNewOrder("prova", "LUCIDA", OrderInfo.ordersList, false, false);
		OrderInfo.idOrdineCorrente = ordine.id;
		final ProdottoItemForOrderInfos[] infos = {
				prodotto("PROD001", "A1", 101, 1011, fileProdotti),
				prodotto("PROD002", "A2", 102, 1021, fileProdotti)};
		SwingUtilities.invokeAndWait(() -> {
			// The order of these calls fixes the item order: tazza at index 0 and maglietta at
			// index 1.
			carrello.editingCompleted(infos[0], fileProdotti.getProdottoForEditingFromIdProdotto(1011), null);
			carrello.editingCompleted(infos[1], fileProdotti.getProdottoForEditingFromIdProdotto(1021), null);
		});
		tazza = (ProdottoItemForOrder) carrello.getAllProdottiItems()[0];
		maglietta = (ProdottoItemForOrder) carrello.getAllProdottiItems()[1];
		OrderInfo.saveCurrentOrder();
	}

	private ProdottoItemForOrderInfos prodotto(String nodo, String cartella, int idGruppo, int idProdotto, FileProdotti fileProdotti)
			throws Exception {
		// Because assertTrue checks the result of mkdirs, a folder name used twice fails the
		// setup.
		File pagine = new File(ordine.parentDir, "prod/" + cartella + "/pages");
		assertTrue(pagine.mkdirs());
		// An empty page file; its survival after the delete shows that only the removed product's
		// folder goes.
		assertTrue(new File(pagine, "1.gns").createNewFile());
		return new ProdottoItemForOrderInfos(ordine, fileProdotti, nodo, 1, null, false, null, idGruppo, idProdotto, cartella, 1, 0, null,
				null, null);
	}

	@After
	public void chiudi() throws Exception {
		OrderInfo.idOrdineCorrente = null;
		ClienteDiProva.chiudiFinestre();
	}

	private static Object campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}

	private Document orderXml() {
		// Reads order.xml from disk on every call, so only saved changes are seen.
		return xmlUtilities.fileToXmlDocument(new File(ordine.parentDir, OrderInfo.XML_ORDER_FILENAME).getAbsolutePath(), false);
	}

	@Test(timeout = 20000)
	public void cambioFormatoEEliminazioneAggiornanoOrdineECartelle() throws Exception {
		// cambio formato: la tazza passa al formato "grande"
		final JComboBox<?> formati = (JComboBox<?>) campo(tazza, "jComboFormati");
		// Index 1 is the "grande" format, product 1012, as the assertion below requires.
		SwingUtilities.invokeAndWait(() -> formati.setSelectedIndex(1));
		OrderInfo.saveCurrentOrder();
		assertEquals("1012", xmlUtilities.retrieveNodeStringValue(orderXml(), "order.prodottoItemsInfo.PROD001.idProdotto"));

		// eliminazione della tazza, confermata nel dialogo
		final AbstractButton elimina = (AbstractButton) campo(tazza, "jbDelete");
		// invokeLater because the click opens a modal confirmation; invokeAndWait would block the
		// test thread that must press OK.
		SwingUtilities.invokeLater(() -> elimina.doClick());
		premiOkNelDialogoDiConferma();
		// Polls for up to 10 seconds until only one product remains; the test timeout bounds the
		// whole run.
		for (long fine = System.currentTimeMillis() + 10000; carrello.getAllProdottiItems().length > 1 && System.currentTimeMillis() < fine; ) {
			Thread.sleep(100);
		}
		// An empty task drains the events already queued on the Swing thread before the
		// assertions.
		SwingUtilities.invokeAndWait(() -> { });

		assertEquals(Arrays.asList(maglietta), Arrays.asList(carrello.getAllProdottiItems()));
		assertFalse(new File(ordine.parentDir, "prod/A1").exists());
		assertTrue(new File(ordine.parentDir, "prod/A2/pages/1.gns").exists());
		// la maglietta diventa il primo prodotto dell'ordine
		assertEquals("PROD001", maglietta.prodottoItemForOrderInfos.xmlNodeName);
		Document doc = orderXml();
		assertEquals("1021", xmlUtilities.retrieveNodeStringValue(doc, "order.prodottoItemsInfo.PROD001.idProdotto"));
		assertEquals("A2", xmlUtilities.retrieveNodeStringValue(doc, "order.prodottoItemsInfo.PROD001.albumFolderName"));
		// The second node is gone, so its lookup returns null.
		assertNull(xmlUtilities.retrieveNodeStringValue(doc, "order.prodottoItemsInfo.PROD002.idProdotto"));
		assertEquals(1, ordine.getListaItemsForOrderInfos().size());
	}

	private static void premiOkNelDialogoDiConferma() throws Exception {
		// Checks every 100 ms for up to 10 seconds; the sleep sits in the loop's update clause.
		for (long fine = System.currentTimeMillis() + 10000; System.currentTimeMillis() < fine; Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JdOptionPane && ClienteDiProva.pronto(w)) {
					// campo uses getDeclaredField, so jbOk must be declared on the dialog's own
					// class, not inherited.
					final AbstractButton ok = (AbstractButton) campo(w, "jbOk");
					SwingUtilities.invokeAndWait(() -> ok.doClick());
					return;
				}
			}
		}
		// Reached only when no ready dialog appeared within the 10 seconds.
		fail("nessun dialogo di conferma");
	}
}
