package valsavo.ordine.listaordini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import valsavo.ordine.GuiOrdiniDiProva;
import valsavo.ordine.OrderInfo;
import valsavo.utils.JpegDiProva;
import valsavo.xml.xmlUtilities;

public class JpListaOrdiniTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GuiOrdiniDiProva prova;
	private JpListaOrdini lista;
	private OrderInfo stampe;

	/** Due ordini salvati e chiusi: "stampe" con due foto (3 copie in tutto) e "vuoto". */
	@Before
	public void setUp() throws Exception {
		prova = new GuiOrdiniDiProva(tmp.newFolder("app"));
		javax.swing.SwingUtilities.invokeAndWait(() -> OrderInfo.createNewOrder("stampe", false, false)); // nel thread di Swing, come nel programma
		prova.importaFoto(JpegDiProva.scrivi(tmp.newFile("a.jpg"), 600, 400, 0, null),
				JpegDiProva.scrivi(tmp.newFile("b.jpg"), 400, 600, 0, null));
		prova.carrello.getPhotoItemForOrder(1).jsNumCopie.setValue(2);
		stampe = OrderInfo.getCurrentOrderInfo();
		OrderInfo.saveCurrentOrder(); // jbNewOrder salva l'ordine corrente
		javax.swing.SwingUtilities.invokeAndWait(() -> OrderInfo.createNewOrder("vuoto", false, false)); // nel thread di Swing, come nel programma
		OrderInfo.saveCurrentOrder();
		OrderInfo.idOrdineCorrente = null; // jbCloseOrder
		prova.carrello.svuota();

		OrderInfo.loadOrdersList(); // come al riavvio
		SwingUtilities.invokeAndWait(() -> {
			lista = new JpListaOrdini();
			lista.initialize(new ListaOrdiniHelperOrderphoto(prova.gui, lista, lista), prova.gui, 2,
					TableOrdiniDataModel.USER_NORMAL);
			lista.loadOrdini();
		});
	}

	@After
	public void tearDown() throws Exception {
		prova.chiudi();
	}

	/**
	 * La lista mostra gli ordini dal piu' recente con copie e stato; il doppio clic su una riga
	 * apre l'ordine nel carrello.
	 */
	@Test
	public void listaEApertura() throws Exception {
		TableOrdiniDataModel modello = lista.tableOrdiniDataModel;
		assertEquals(2, modello.getRowCount());
		assertEquals("vuoto", modello.getValueAt(0, TableOrdiniDataModel.COL_NAME));
		assertEquals("stampe", modello.getValueAt(1, TableOrdiniDataModel.COL_NAME));
		assertEquals("3", modello.getNumCopieAt(1));
		assertEquals("NO", modello.getValueAt(1, TableOrdiniDataModel.COL_COMPLETED));

		apri(1);

		assertEquals(Integer.valueOf(stampe.id), OrderInfo.idOrdineCorrente);
		assertSame(OrderInfo.getCurrentOrderInfo(), prova.ordineCaricato);
		assertEquals(2, prova.carrello.getAllPhotoItems().length);
		assertEquals(3, prova.carrello.getNumTotalePhoto());
	}

	/**
	 * Duplica l'ordine selezionato: nuova voce in orders.xml e copia della cartella con le foto;
	 * la copia tiene le sue foto anche dopo che l'originale e' stato eliminato.
	 */
	@Test
	public void duplicaOrdine() throws Exception {
		lista.tableOrdiniDataModel.setSelected(true, 1);
		clic("jbDuplicateOrder");

		OrderInfo.loadOrdersList();
		assertEquals(3, OrderInfo.ordersList.size());
		OrderInfo copia = OrderInfo.getOrderInfoPerId(3);
		assertEquals("stampe(duplicato)", copia.name);
		assertFalse(copia.folderName.equals(stampe.folderName));
		assertTrue(new File(copia.getOriginalDir(), "0001_a.jpg").isFile());
		assertTrue(new File(copia.getThumbsDir(), "0002_b.jpg").isFile());
		assertEquals(2, copia.getListaItemsForOrderInfos().size());
		assertNull(OrderInfo.idOrdineCorrente);
		assertNull(prova.ordineCaricato); // la finestra non mostra piu' un ordine aperto
		assertEquals(3, lista.tableOrdiniDataModel.getRowCount());

		lista.tableOrdiniDataModel.setSelected(true, 2);
		clic("jbDeleteSelectedOrders");
		assertFalse(stampe.parentDir.exists());
		apri(0);
		assertEquals(Integer.valueOf(copia.id), OrderInfo.idOrdineCorrente);
		assertEquals(2, prova.carrello.getAllPhotoItems().length);
		assertEquals(3, prova.carrello.getNumTotalePhoto());
	}

	/**
	 * Elimina gli ordini selezionati: cartella cancellata e orders.xml riscritto; gli altri ordini
	 * tengono i loro flag (masterizzato, UV).
	 */
	@Test
	public void eliminaOrdini() throws Exception {
		OrderInfo vuoto = OrderInfo.getOrderInfoPerId(2);
		OrderInfo.setOrderMasterizzato(stampe.id, true);
		OrderInfo.setOrderWithUVAndCarnevale(stampe.id, true, false);
		OrderInfo.loadOrdersList();
		lista.tableOrdiniDataModel.setSelected(true, 0);
		clic("jbDeleteSelectedOrders");

		assertFalse(vuoto.parentDir.exists());
		assertEquals(1, lista.tableOrdiniDataModel.getRowCount());
		Document doc = xmlUtilities.fileToXmlDocument(OrderInfo.getXmlOrderListFile().getAbsolutePath(), false);
		assertNull(xmlUtilities.retrieveNode(doc, "ordini.list.ord2"));
		OrderInfo.loadOrdersList();
		assertEquals(1, OrderInfo.ordersList.size());
		assertTrue(OrderInfo.ordersList.get(0).masterizzato);
		assertTrue(OrderInfo.ordersList.get(0).withUV);
		assertTrue(new File(prova.ordsDir, stampe.folderName).isDirectory());
	}

	/**
	 * Per il fotografo (con masterizzazione) la lista mostra anche l'id dell'ordine web: un ordine
	 * inviato porta data e id e non si rimasterizza, uno masterizzato porta "Masterizzato".
	 */
	@Test
	public void statoEOrdineWebPerFotografo() throws Exception {
		OrderInfo.setOrderSent(stampe.id, "4711", "01/02/2026", "www.foto.printlab.example", null, null);
		OrderInfo.setOrderMasterizzato(2, true);
		OrderInfo.loadOrdersList();
		TableOrdiniDataModel modello = new TableOrdiniDataModel();
		modello.initialize(TableOrdiniDataModel.USER_INTERMEDIARIO, new JTable(), 2, null, false, true);
		for (int i = OrderInfo.ordersList.size() - 1; i >= 0; i--)
			modello.addOrder(OrderInfo.ordersList.get(i));

		assertEquals(10, modello.getColumnCount());
		assertEquals("Masterizzato", modello.getValueAt(0, TableOrdiniDataModel.COL_COMPLETED));
		assertNull(modello.getValueAt(0, TableOrdiniDataModel.COL_ID_WEB));
		assertTrue(modello.isCellEditable(0, TableOrdiniDataModel.COL_SECONDA_MASTERIZZAZIONE));
		assertEquals("01/02/2026", modello.getValueAt(1, TableOrdiniDataModel.COL_COMPLETED));
		assertEquals("4711", modello.getValueAt(1, TableOrdiniDataModel.COL_ID_WEB));
		assertFalse(modello.isCellEditable(1, TableOrdiniDataModel.COL_SECONDA_MASTERIZZAZIONE));
	}

	/**
	 * Il super-admin in modalita' 3 (multisite B) ha le dieci colonne di quella modalita', senza il
	 * sito: la lista mostra gli ordini, e la fine di un invio scrive id web e copie nella riga.
	 */
	@Test
	public void listaDelSuperAdminInModalitaMultisiteB() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			lista = new JpListaOrdini();
			lista.initialize(new ListaOrdiniHelperOrderphoto(prova.gui, lista, lista), prova.gui, 3,
					TableOrdiniDataModel.USER_VIAGGIATORE_O_SUPER_ADMIN);
			lista.loadOrdini();
		});
		TableOrdiniDataModel modello = lista.tableOrdiniDataModel;
		assertEquals(10, modello.getColumnCount());
		assertEquals(2, modello.getRowCount());

		lista.invioCompletato(stampe.id, "01/02/2026", "4711", "www.foto.printlab.example", 2);

		assertEquals("4711", modello.getValueAt(1, TableOrdiniDataModel.COL_ID_WEB));
		assertEquals("2", modello.getNumCopieAt(1));
	}

	/** Doppio clic sulla riga: apre l'ordine nel carrello. */
	private void apri(int riga) throws Exception {
		JTable tabella = (JTable) campo(lista, "jTableOrdini");
		SwingUtilities.invokeAndWait(() -> tabella.changeSelection(riga, TableOrdiniDataModel.COL_NAME, false, false));
		MouseEvent doppioClic = new MouseEvent(tabella, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 60, 2, false);
		SwingUtilities.invokeAndWait(() -> {
			for (java.awt.event.MouseListener l : tabella.getMouseListeners())
				l.mouseClicked(doppioClic);
		});
	}

	private void clic(String bottone) throws Exception {
		SwingUtilities.invokeAndWait(((JButton) campo(lista, bottone))::doClick);
	}

	private static Object campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}
}
