/*
 * Runs the packaging flow of a PRO book end to end on the Swing thread and waits for each window
 * it opens. premi queues a click with invokeLater and returns at once, so aspettaFinestra polls
 * every open window until one of the wanted type shows. The preview image is built off the Swing
 * thread, so the test polls for it before sampling its centre pixel. After both OKs the test reads
 * the packaging choice and price back from the book's options. chiudi disposes every window, so
 * dialogs left open by a failure do not outlive the test.
 */
package valsavo.geniusweb.packaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.awts.previewImages.JpPreviewImage;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.JdOpzioniGeniusOrderBook;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.menu.GuiDiProva;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.tblimaging2.images.GenericImage;

/**
 * Box packaging of a PRO book, as the finishing dialog runs it (JdOpzioniGeniusOrderBook, button
 * "configura packaging"): JdPackagingInputFromUser shows the saved template (packaging/10/5 under
 * poaddons), on OK ThreadBuildPreview renders the template and JdPackagingPreview shows the box
 * front cut from it; confirming stores the choice in the book's options with its price. The
 * packaging configuration is given to the catalogue the way FileProdotti does for an album
 * (packagingConf.xml): the desktop MainFrame hands none.
 */
public class PackagingLibroTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FileProdotti fileProdotti;
	private JFrame frame;
	private OrderInfoGui gui;

	@Before
	public void catalogo() throws Exception {
		// The directory holding the test's prodotti.xml resource also supplies packagingConf.xml
		// and install/bin.
		final File dir = new File(getClass().getResource("prodotti.xml").toURI()).getParentFile();
		fileProdotti = new FileProdotti(dir, "MULTISITE", null, 0, false, null);
		fileProdotti.setPackagingConfiguration(new PackagingConfiguration(new File(dir, "packagingConf.xml").getAbsolutePath()));
		// The frame is created and sized on the Swing thread, as the dialogs built on it are.
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setSize(1100, 850);
		});
		GuiDiProva host = new GuiDiProva(fileProdotti, new File(dir, "install/bin")).conFrame(frame);
		// These entries are set before gui is taken, so the dialogs built later find them.
		host.valori.put("getSimboloValuta", "\u20ac");
		host.valori.put("getIdSito", 7);
		host.valori.put("isSitoForNostriClienti", false);
		host.valori.put("isIvaDaAggiungere", false);
		gui = host.gui;
	}

	@After
	public void chiudi() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test(timeout = 60000)
	public void anteprimaDelFronteScatolaEConfermaDelPackaging() throws Exception {
		File album = tmp.newFolder("album");
		File pagina = new File(album, "pages/1.gns");
		// The page is an empty file; only its existence matters, as the one page handed to
		// initialize.
		assertTrue(pagina.getParentFile().mkdirs() && pagina.createNewFile());
		FormatoBookGenius formato = fileProdotti.getProdottoProFromIdProdotto(78).getFormatoBookGenius(1);
		// book di 12 fogli con la scatola (template 5 del gruppo 10) scelta quando e' stato creato
		final OpzioniGenius opzioni = new OpzioniGenius(null, 78, 1, formato, false, false, 12, OpzioniGeniusStatic.TYPE_ORDER_PRO_1);
		opzioni.setTipoCartaFotografica(OpzioniGeniusStatic.getListaTipiCartaFotografica(OpzioniGeniusStatic.TYPE_ORDER_PRO_1).get(0));
		// Template 5, with the second argument set, is what getIdTemplate and isForLibro must
		// still report after confirming.
		opzioni.setPackagingChoice(new PackagingChoice(5, true, false, new PackagingInfoFromUser(), false, null, false, null, false));

		// A one-element array lets the lambda run on the Swing thread hand the dialog back to the
		// test.
		final JdOpzioniGeniusOrderBook[] jd = new JdOpzioniGeniusOrderBook[1];
		SwingUtilities.invokeAndWait(() -> {
			jd[0] = new JdOpzioniGeniusOrderBook(gui, formato, 1, OpzioniGeniusStatic.TYPE_ORDER_PRO_1, 78, null, null, null);
			jd[0].initialize(opzioni, true, null, null, new File[] {pagina});
		});
		premi(jd[0], "jbConfiguraPackagingTradizionale");

		Window input = aspettaFinestra(JdPackagingInputFromUser.class);
		premi(input, "jbOK");
		final Window anteprima = aspettaFinestra(JdPackagingPreview.class);
		final JpPreviewImage fronte = (JpPreviewImage) campo(anteprima, "jpPreviewImageForScatola");
		GenericImage img = null;
		// Polls for up to 20 seconds, 100 ms apart, because the image is rendered outside the
		// Swing thread and is null until it is ready.
		for (long fine = System.currentTimeMillis() + 20000; (img = fronte.getImage()) == null && System.currentTimeMillis() < fine;) {
			Thread.sleep(100);
		}
		assertNotNull("anteprima non costruita", img);
		// il fronte e' la meta' destra del template, blu
		Color centro = new Color(img.getBufferedImage().getRGB(img.getWidth() / 2, img.getHeight() / 2));
		assertTrue(centro.toString(), centro.getBlue() > 150 && centro.getRed() < 90);
		premi(anteprima, "jbOK");
		// Confirming the preview must also close the input dialog; the loop waits up to 10 seconds
		// for it to stop being displayable.
		for (long fine = System.currentTimeMillis() + 10000; input.isDisplayable() && System.currentTimeMillis() < fine;) {
			Thread.sleep(100);
		}
		assertFalse(input.isDisplayable());

		premi(jd[0], "jbOK");
		// The empty task runs only after every event queued before it, including the click queued
		// by premi, so the dialog has handled OK by now.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(jd[0].isDisplayable());
		PackagingChoice scelta = jd[0].getOpzioniGenius().getPackagingChoice();
		assertEquals(Integer.valueOf(5), scelta.getIdTemplate());
		assertTrue(scelta.isForLibro());
		assertNotNull(scelta.getPackagingInfoFromUser());
		// copertina 10 + rilegatura 5 + 2 fogli oltre i 10 a 2 + scatola 30
		assertEquals(49.0, jd[0].getOpzioniGenius().getPrezzoPreventivo(), 1e-9);
	}

	private static void premi(final Object finestra, final String bottone) throws Exception {
		final AbstractButton b = (AbstractButton) campo(finestra, bottone);
		// The click is queued rather than run directly, so a modal window it opens does not block
		// the test thread.
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	private static Window aspettaFinestra(Class<?> tipo) throws Exception {
		// Sleeping in the update clause checks at once, then every 100 ms, for up to 20 seconds;
		// the first showing window of the type wins.
		for (long fine = System.currentTimeMillis() + 20000; System.currentTimeMillis() < fine; Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				if (tipo.isInstance(w) && w.isShowing()) {
					return w;
				}
			}
		}
		fail("non compare " + tipo.getSimpleName());
		// Never reached, since fail throws; it is there only because the method must return a
		// value.
		return null;
	}

	private static Object campo(Object o, String nome) throws Exception {
		// Only fields declared on the window's own class are found, not those it inherits.
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}
}
