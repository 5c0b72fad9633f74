package valsavo.ordine.threads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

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

public class ThreadImportImagesForOrderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GuiOrdiniDiProva prova;

	@Before
	public void setUp() throws Exception {
		prova = new GuiOrdiniDiProva(tmp.newFolder("app"));
	}

	@After
	public void tearDown() throws Exception {
		prova.chiudi();
	}

	/**
	 * Scelta di due foto per un ordine di stampe: originali copiati in o, miniature in t (girate
	 * secondo l'EXIF), una voce per foto nel carrello e in order.xml (formato scelto, 1 copia), MD5
	 * in regola.
	 */
	@Test
	public void fotoScelteEntranoNellOrdine() throws Exception {
		File a = JpegDiProva.scrivi(tmp.newFile("Mare 1.jpg"), 600, 400, 0, null);
		// scattata in verticale: EXIF orientamento 6 (ruotare a destra)
		File b = JpegDiProva.scrivi(tmp.newFile("monti.jpg"), 600, 400, 6, "2020:07:01 10:00:00");
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			OrderInfo.createNewOrder("stampe", false, false);
			prova.carrello.setDefaultValuesPerNuovoOrdine();
		}); // nel thread di Swing, come nel programma

		prova.importaFoto(a, b);

		OrderInfo ordine = OrderInfo.getCurrentOrderInfo();
		File copiaA = new File(ordine.getOriginalDir(), "0001_Mare_1.jpg");
		assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(copiaA.toPath()));
		assertTrue(new File(ordine.getOriginalDir(), "0002_monti.jpg").isFile());
		BufferedImage miniatura = ImageIO.read(new File(ordine.getThumbsDir(), "0002_monti.jpg"));
		assertEquals(120, miniatura.getHeight());
		assertEquals(80, miniatura.getWidth());
		assertTrue(JpegDiProva.rosso(miniatura.getRGB(70, 60))); // la meta' superiore rossa finisce a destra
		assertTrue(ordine.getWorkingDir().isDirectory());
		assertEquals(2, prova.carrello.getAllPhotoItems().length);
		assertTrue(ordine.checkMD5());

		OrderInfo.saveCurrentOrder();
		Document doc = xmlUtilities.fileToXmlDocument(ordine.getXmlFilePerSingoloOrdine().getAbsolutePath(), false);
		assertEquals(copiaA.getAbsolutePath(), xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo.img0001.filepath"));
		assertEquals("10x15", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo.img0002.formato"));
		assertEquals("1", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo.img0002.numCopie"));
		assertEquals("1", xmlUtilities.retrieveNodeStringValue(doc, "order.photoItemsInfo.img0002.prodid"));
	}
}
