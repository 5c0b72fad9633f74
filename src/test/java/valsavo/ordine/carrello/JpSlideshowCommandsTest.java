package valsavo.ordine.carrello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.ordine.GuiOrdiniDiProva;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.utils.JpegDiProva;

public class JpSlideshowCommandsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GuiOrdiniDiProva prova;

	@Before
	public void setUp() throws Exception {
		prova = new GuiOrdiniDiProva(tmp.newFolder("app"));
		SwingUtilities.invokeAndWait(() -> {
			OrderInfo.createNewOrder("stampe", false, false);
			prova.carrello.setDefaultValuesPerNuovoOrdine();
		}); // nel thread di Swing, come nel programma
		prova.importaFoto(JpegDiProva.scrivi(tmp.newFile("a.jpg"), 1600, 1200, 0, null),
				JpegDiProva.scrivi(tmp.newFile("b.jpg"), 1200, 1600, 0, null));
	}

	@After
	public void tearDown() throws Exception {
		prova.chiudi();
	}

	/**
	 * Ingrandimento della prima foto: il carrello mostra solo quella, grande, dalla sua immagine di
	 * lavoro (1024x768 al massimo); "avanti" passa alla seconda, "torna all'ordine" rimette la lista.
	 */
	@Test
	public void slideshow() throws Exception {
		OrderInfo ordine = OrderInfo.getCurrentOrderInfo();
		PhotoItemForOrder prima = prova.carrello.getPhotoItemForOrder(0);
		SwingUtilities.invokeAndWait(((AbstractButton) campo(prima, "jbIngrandimento"))::doClick);

		assertTrue(prova.carrello.isViewSlideshow());
		assertEquals(1, prova.carrello.getAllPhotoItems().length);
		assertEquals("1 / 2", prova.carrello.jpSlideshowCommands.lbCounter.getText());
		assertTrue(prova.carrello.getPhotoItemForOrder(0).imagingTable.getWidth() > 400);
		assertTrue(new File(ordine.getWorkingDir(), "0001_a.jpg").isFile());

		clic("jbNext");
		assertEquals("2 / 2", prova.carrello.jpSlideshowCommands.lbCounter.getText());
		assertTrue(new File(ordine.getWorkingDir(), "0002_b.jpg").isFile());

		clic("jbBackToOrder");
		assertTrue(prova.carrello.isViewList());
		assertEquals(2, prova.carrello.getAllPhotoItems().length);
	}

	/**
	 * Un originale rovinato dopo l'importazione (qui la prima foto) non blocca le immagini di lavoro
	 * delle altre: quella della seconda si scrive comunque, in pochi secondi.
	 */
	@Test
	public void originaleRovinatoNonFermaLeAltreImmaginiDiLavoro() throws Exception {
		OrderInfo ordine = OrderInfo.getCurrentOrderInfo();
		Files.write(new File(ordine.getOriginalDir(), "0001_a.jpg").toPath(), new byte[] { 1, 2, 3 });
		// come PhotoItemForOrder all'ingrandimento della prima foto
		prova.carrello.threadSaveWorkingsManager.setIndex(new File(ordine.getWorkingDir(), "0001_a.jpg").getAbsolutePath());

		File lavoroB = new File(ordine.getWorkingDir(), "0002_b.jpg");
		for (long fine = System.currentTimeMillis() + 20000; !lavoroB.isFile() && System.currentTimeMillis() < fine; ) {
			Thread.sleep(100);
		}
		assertTrue(lavoroB.isFile());
	}

	private void clic(String bottone) throws Exception {
		SwingUtilities.invokeAndWait(((AbstractButton) campo(prova.carrello.jpSlideshowCommands, bottone))::doClick);
	}

	private static Object campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}
}
