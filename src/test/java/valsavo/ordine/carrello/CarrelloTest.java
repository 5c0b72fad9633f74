/*
 * Drives the cart of a print order through its own Swing controls, reached by reflection, and
 * checks what ends up in order.xml, in the OrderInfo reloaded from disk and in the images built
 * for sending. setUp creates an order on the Swing thread and imports two 900x400 JPEGs, each half
 * red and half blue, through GuiOrdiniDiProva.importaFoto. Every test therefore starts with
 * img0001 and img0002 in the cart. tearDown stops the helper and disposes all windows. The private
 * helpers click buttons by field name, read XML, classify pixel colours and render a photo as it
 * would be sent.
 */
package valsavo.ordine.carrello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import valsavo.ordine.GuiOrdiniDiProva;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.xml.xmlUtilities;

public class CarrelloTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GuiOrdiniDiProva prova;
	/**
	 * The current order after import; its id is used to find the same order again after
	 * loadOrdersList replaces the list.
	 */
	private OrderInfo ordine;

	/** Ordine di stampe con due foto 900x400: meta' sinistra rossa, meta' destra blu. */
	@Before
	public void setUp() throws Exception {
		prova = new GuiOrdiniDiProva(tmp.newFolder("app"));
		SwingUtilities.invokeAndWait(() -> {
			OrderInfo.createNewOrder("stampe", false, false);
			prova.carrello.setDefaultValuesPerNuovoOrdine();
		}); // nel thread di Swing, come nel programma
		// importaFoto waits for the import thread (up to 20 seconds), so both photos are in the
		// cart when setUp ends.
		prova.importaFoto(rossoBlu("a.jpg"), rossoBlu("b.jpg"));
		ordine = OrderInfo.getCurrentOrderInfo();
	}

	@After
	public void tearDown() throws Exception {
		prova.chiudi();
	}

	/**
	 * Foto 1 adattata al formato (jbAdatta), foto 2 tagliata con la cornice di taglio spostata a
	 * destra: order.xml tiene "adatta" e "taglio"; all'invio la prima esce intera su fondo bianco,
	 * la seconda e' il ritaglio di destra.
	 */
	@Test
	public void adattaETaglio() throws Exception {
		PhotoItemForOrder adattata = prova.carrello.getPhotoItemForOrder(0);
		PhotoItemForOrder tagliata = prova.carrello.getPhotoItemForOrder(1);
		SwingUtilities.invokeAndWait(((AbstractButton) campo(adattata, "jbAdatta"))::doClick);
		// la cornice di taglio trascinata tutta a destra
		SwingUtilities.invokeAndWait(() -> tagliata.imagingTable.setTableItemPositionInPixel(0, new Point(120, 0)));
		OrderInfo.saveCurrentOrder();

		Document doc = xmlUtilities.fileToXmlDocument(ordine.getXmlFilePerSingoloOrdine().getAbsolutePath(), false);
		assertEquals("SI", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo.img0001.adatta"));
		// The adapted photo records only adatta, never taglio, and the cropped one has no adatta
		// node.
		assertNull(xmlUtilities.retrieveNode(doc, "order.photoItemsInfo.img0001.taglio"));
		assertNull(xmlUtilities.retrieveNode(doc, "order.photoItemsInfo.img0002.adatta"));

		OrderInfo.loadOrdersList();
		OrderInfo riletto = OrderInfo.getOrderInfoPerId(ordine.id);
		// Fitting 900x400 into 1181x787 is limited by width: the scale is 1181/900, the height
		// about 525, leaving about 131 white rows above and below. So (590,30) is white, while on
		// the middle row x=300 falls in the red half and x=900 in the blue.
		BufferedImage intera = stampa(riletto, 0);
		assertEquals(1181, intera.getWidth());
		assertEquals(787, intera.getHeight());
		assertTrue(bianco(intera.getRGB(590, 30)));
		assertTrue(rosso(intera.getRGB(300, 393)));
		assertTrue(blu(intera.getRGB(900, 393)));
		// il ritaglio 3:2 (600x400) e' spostato al bordo destro: x da 300 a 900
		BufferedImage ritaglio = stampa(riletto, 1);
		assertEquals(600, ritaglio.getWidth());
		assertEquals(400, ritaglio.getHeight());
		assertTrue(rosso(ritaglio.getRGB(100, 200)));
		assertTrue(blu(ritaglio.getRGB(200, 200)));
	}

	/**
	 * Opzioni di stampa dal carrello: formato e copie per tutte, carta, bordo e seppia sulla foto
	 * selezionata, urgente e senza correzione; poi rimozione degli effetti e della foto 1.
	 */
	@Test
	public void opzioniDiStampa() throws Exception {
		// Controls are private fields of the cart, read by name through campo, which also searches
		// superclasses.
		JComboBox<?> formati = (JComboBox<?>) campo(prova.carrello, "jComboFormati");
		JSpinner copie = (JSpinner) campo(prova.carrello, "jsNumCopie");
		SwingUtilities.invokeAndWait(() -> formati.setSelectedItem("13x18"));
		SwingUtilities.invokeAndWait(() -> copie.setValue(3));
		clic("jRadioCartaSatinata");
		clic("jCheckBoxUrgente");
		clic("jCheckBoxSenzaCorrezione");
		// Clicking photo 2 makes it the selection, so the red border and sepia below apply to it
		// alone, while format, copies and paper went to both.
		SwingUtilities.invokeAndWait(() -> prova.carrello.getPhotoItemForOrder(1).this_mouseClicked(null)); // clic sulla foto 2
		clic("jbBorderRed");
		clic("jbSeppia");
		OrderInfo.saveCurrentOrder();

		Document doc = leggi(ordine.getXmlFilePerSingoloOrdine());
		assertEquals("SATINATA", xmlUtilities.retrieveNodeStringValue(doc, "order.generalInfos.tipoCarta"));
		for (String img : new String[] { "img0001", "img0002" }) {
			assertEquals("13x18", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo." + img + ".formato"));
			assertEquals("2", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo." + img + ".prodid"));
			assertEquals("3", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo." + img + ".numCopie"));
			// The paper type per photo is stored as the code "2", while the order's general info
			// holds the name SATINATA.
			assertEquals("2", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo." + img + ".tipoCarta"));
		}
		assertNull(xmlUtilities.retrieveNode(doc, "order.photoItemsInfo.img0001.borderColor"));
		assertEquals("255", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo.img0002.borderColor.R"));
		assertEquals("SI", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo.img0002.seppia"));
		OrderInfo.loadOrdersList();
		OrderInfo riletto = OrderInfo.getOrderInfoPerId(ordine.id);
		assertEquals("SATINATA", riletto.tipoCarta);
		assertTrue(riletto.isUrgente);
		assertTrue(riletto.isSenzaCorrezione);
		// 2 photos x 3 copies = 6, the total the proxy's calcola_aggiorna_NumCopie writes into the
		// order.
		assertEquals(6, riletto.numCopieTotale);

		// Effects are removed from the still-selected photo 2; clicking photo 1 then makes it the
		// selection, so only img0001 and its original file are removed.
		clic("jbRemoveEffectsFromSelectedImages");
		SwingUtilities.invokeAndWait(() -> prova.carrello.getPhotoItemForOrder(0).this_mouseClicked(null));
		clic("jbRemoveSelectedItems");
		OrderInfo.saveCurrentOrder();
		doc = leggi(ordine.getXmlFilePerSingoloOrdine());
		assertNull(xmlUtilities.retrieveNode(doc, "order.photoItemsInfo.img0001"));
		assertFalse(new File(ordine.getOriginalDir(), "0001_a.jpg").exists());
		assertNull(xmlUtilities.retrieveNode(doc, "order.photoItemsInfo.img0002.borderColor"));
		assertNull(xmlUtilities.retrieveNode(doc, "order.photoItemsInfo.img0002.seppia"));
		assertEquals(1, prova.carrello.getAllPhotoItems().length);
		// The MD5 check still passes once the photo and its file are gone.
		assertTrue(ordine.checkMD5());
	}

	/**
	 * Formato della foto 1 cambiato in 13x18 e rimesso a 10x15 prima di salvare: la cornice di
	 * taglio che l'utente vede torna quella del 10x15.
	 */
	@Test
	public void formatoCambiatoERimesso() throws Exception {
		PhotoItemForOrder foto = prova.carrello.getPhotoItemForOrder(0);
		// The crop rectangle is captured before any format change, to compare after the round
		// trip.
		Rectangle taglio10x15 = foto.imagingTable.getTableItemRectangleInPixel(0);
		SwingUtilities.invokeAndWait(() -> foto.jComboBoxFormato.setSelectedItem("13x18"));
		SwingUtilities.invokeAndWait(() -> foto.jComboBoxFormato.setSelectedItem("10x15"));

		assertEquals(taglio10x15, foto.imagingTable.getTableItemRectangleInPixel(0));
	}

	/**
	 * Foto su carta satinata riletta da order.xml, dove tipoCarta e' il codice "2", e salvata di
	 * nuovo: resta su carta satinata.
	 */
	@Test
	public void cartaDellaFotoRilettaRestaAlNuovoSalvataggio() throws Exception {
		clic("jRadioCartaSatinata");
		OrderInfo.saveCurrentOrder();
		OrderInfo.loadOrdersList();
		// After the reload the first item is the saved photo, read back from order.xml with paper
		// code "2".
		PhotoItemForOrderInfos foto = (PhotoItemForOrderInfos) OrderInfo.getOrderInfoPerId(ordine.id).getListaItemsForOrderInfos().get(0);

		// A fresh document holds only what this one save writes, so the assertion sees nothing
		// left from earlier saves.
		Document doc = xmlUtilities.buildXmlDocument("order");
		foto.save(doc, foto.userImageOriginalPath, foto.workingImageName, foto.idProdotto);
		assertEquals("2", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo.img0001.tipoCarta"));
	}

	/** Per un fotografo il carrello di un ordine di stampe mostra "Tassativo per oggi". */
	@Test
	public void urgenteVisibileAlFotografo() throws Exception {
		// The proxy answers isIntermediario with this field, so it is set before the cart is
		// painted on an offscreen image on the Swing thread.
		prova.intermediario = true;
		SwingUtilities.invokeAndWait(() -> prova.carrello.paint(new BufferedImage(1000, 700, BufferedImage.TYPE_INT_RGB).createGraphics()));

		assertTrue(((AbstractButton) campo(prova.carrello, "jCheckBoxUrgente")).isVisible());
	}

	/**
	 * The click runs on the Swing thread and returns only after the cart's listeners have
	 * finished.
	 */
	private void clic(String bottone) throws Exception {
		SwingUtilities.invokeAndWait(((AbstractButton) campo(prova.carrello, bottone))::doClick);
	}

	private static Document leggi(File f) {
		return xmlUtilities.fileToXmlDocument(f.getAbsolutePath(), false);
	}

	private static boolean rosso(int rgb) {
		// Loose thresholds: a channel above 180 with the opposite one below 80. JPEG compression
		// shifts pure colours, so exact values would fail.
		return ((rgb >> 16) & 0xFF) > 180 && (rgb & 0xFF) < 80;
	}

	private static boolean blu(int rgb) {
		return (rgb & 0xFF) > 180 && ((rgb >> 16) & 0xFF) < 80;
	}

	private static boolean bianco(int rgb) {
		// All three channels above 240 counts as white, again allowing for JPEG noise.
		return ((rgb >> 16) & 0xFF) > 240 && ((rgb >> 8) & 0xFF) > 240 && (rgb & 0xFF) > 240;
	}

	private BufferedImage stampa(OrderInfo o, int i) throws Exception {
		PhotoItemForOrderInfos foto = (PhotoItemForOrderInfos) o.getListaItemsForOrderInfos().get(i);
		// buildImageForPhoto returns the sent image as JPEG bytes, decoded here so pixels and size
		// can be checked.
		byte[] jpeg = foto.buildImageForPhoto(o, new File(foto.userImageOriginalPath), prova.appPath.getAbsolutePath(), o.parentDir);
		return ImageIO.read(new ByteArrayInputStream(jpeg));
	}

	private File rossoBlu(String nome) throws Exception {
		// Red fills x 0 to 449 and blue x 450 to 899, so a colour at a given x shows which part of
		// the original a crop or fit kept.
		BufferedImage img = new BufferedImage(900, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 450, 400);
		g.setColor(Color.BLUE);
		g.fillRect(450, 0, 450, 400);
		g.dispose();
		File f = tmp.newFile(nome);
		ImageIO.write(img, "jpeg", f);
		return f;
	}

	/**
	 * The loop walks up the class chain until a class declares the field. It ends only by
	 * returning the value or by an exception once the chain runs out.
	 */
	private static Object campo(Object o, String nome) throws Exception {
		Class<?> c = o.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(nome);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
	}
}
