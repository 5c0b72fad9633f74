/*
 * Drives two editor dialogs on the Swing event thread against the catalogue in this package, with
 * a GuiDiProva host preset with a currency symbol, a site id and two flags. The finishing tests
 * build OpzioniGenius for book 77, open JdOpzioniGeniusOrderBook, and click its private buttons
 * through the campo reflection helper. They then check the confirmed options and quote and, in the
 * first test, save both with an order product and read them back from the order folder. The page
 * test lays out three sheets and their previews on disk, moves a sheet in JdOrdineGenius and
 * checks that files are renamed to follow the new order.
 */
package valsavo.geniusweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.menu.GuiDiProva;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;

/**
 * Page order of a free Genius book (JdOrdineGenius, the editor's general branch) and finishing of a
 * PRO photo book as the editor runs it when it closes (JpEditProdottoExternal,
 * PRO_1 branch): JdOpzioniGeniusOrderBook is initialised with the book's options, the user changes
 * the finishing and confirms, the local quote and the options are stored with the product of the
 * order. Catalogue: geniusweb/prodotti.xml (book 77, cover 10 + binding 5, 10 sheets included, 2
 * per extra sheet).
 */
public class FinituraBookProTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Rebuilt before each test, so no state carries over between tests.
	 */
	private FileProdotti fileProdotti;
	private JFrame frame;
	private OrderInfoGui gui;

	@Before
	public void catalogo() throws Exception {
		// The catalogue folder is the directory holding this package's prodotti.xml resource.
		File dir = new File(getClass().getResource("prodotti.xml").toURI()).getParentFile();
		fileProdotti = new FileProdotti(dir, "MULTISITE", null, 0, false, null);
		// The frame is made on the event thread like the dialogs; chiudi disposes it there after
		// each test.
		SwingUtilities.invokeAndWait(() -> frame = new JFrame());
		GuiDiProva host = new GuiDiProva(fileProdotti, null).conFrame(frame);
		// Each key names a host method, and its value is the one that method should return.
		host.valori.put("getSimboloValuta", "\u20ac");
		host.valori.put("getIdSito", 7);
		host.valori.put("isSitoForNostriClienti", false);
		host.valori.put("isIvaDaAggiungere", false);
		gui = host.gui;
	}

	@After
	public void chiudi() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/**
	 * getDeclaredField searches only the object's own class, so each named component must be
	 * declared in the dialog class itself, not inherited.
	 */
	private static Object campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * The 30 second timeout fails the test instead of letting a blocked event thread hang the run.
	 */
	@Test(timeout = 30000)
	public void finituraConfermataSalvaOpzioniEPreventivoNelProdotto() throws Exception {
		FormatoBookGenius formato = fileProdotti.getProdottoProFromIdProdotto(77).getFormatoBookGenius(1);
		// le opzioni come le lascia l'editor: 15 fogli interni su carta lucida
		final OpzioniGenius opzioni = new OpzioniGenius(null, 77, 1, formato, false, false, 15, OpzioniGeniusStatic.TYPE_ORDER_PRO_1);
		opzioni.setTipoCartaFotografica(OpzioniGeniusStatic.getListaTipiCartaFotografica(OpzioniGeniusStatic.TYPE_ORDER_PRO_1).get(0));

		final JdOpzioniGeniusOrderBook[] jd = new JdOpzioniGeniusOrderBook[1];
		// Construction and initialize finish in one event-thread task before the clicks run in the
		// next.
		SwingUtilities.invokeAndWait(() -> {
			jd[0] = new JdOpzioniGeniusOrderBook(gui, formato, 1, OpzioniGeniusStatic.TYPE_ORDER_PRO_1, 77, null, null, null);
			jd[0].initialize(opzioni, true, null, null, null);
		});
		// l'utente sceglie la carta satinata e la rilegatura sottile, poi conferma
		SwingUtilities.invokeAndWait(() -> {
			try {
				((AbstractButton) campo(jd[0], "jRadioTipoCarta2")).doClick();
				((AbstractButton) campo(jd[0], "jrTipoRilegaturaSottile")).doClick();
				((AbstractButton) campo(jd[0], "jbOK")).doClick();
			} catch (Exception e) {
				// Runnable cannot throw checked reflection exceptions, so they are wrapped;
				// invokeAndWait then rethrows them and fails the test.
				throw new RuntimeException(e);
			}
		});

		OpzioniGenius confermate = jd[0].getOpzioniGenius();
		// The dialog is expected to edit the options object passed to initialize, not a copy.
		assertSame(opzioni, confermate);
		assertEquals("Satinata", confermate.getTipoCartaFotografica().getNome());
		assertEquals("sottile", confermate.getTipoRilegaturaProdottoPro());
		// copertina 10 + rilegatura 5 + 5 fogli oltre i 10 a 2 l'uno
		assertEquals(25.0, confermate.getPrezzoPreventivo(), 1e-9);
		StructurePreventivoProdottiAccoppiati preventivo = jd[0].getStructurePreventivoProdottiAccoppiatiToSave();
		assertNotNull(preventivo);
		InfoPerRigaPreventivo riga = preventivo.getListaProdotti().get(0);
		assertEquals(" Book pro", riga.getDescrizione());
		assertEquals(25.0, riga.getPrezzo(), 1e-9);
		// Confirming with OK must close the dialog.
		assertFalse(jd[0].isDisplayable());

		// come fa l'editor: preventivo e opzioni restano con il prodotto dell'ordine
		OrderInfo.initialize(gui, tmp.newFolder("ords"));
		OrderInfo ordine = new OrderInfo(1, "LUCIDA", 0, "-", "prova", "F", "-", "1", "F", "-1", "F", "F", "F", false, false, null);
		ProdottoItemForOrderInfos prodotto = new ProdottoItemForOrderInfos(ordine, fileProdotti, "PROD001", 1, null, false, null, 300, 77,
				"A1", 15, 0, null, null, null);
		// The quote, then the options, are written to the order's files; the checks below read
		// both back.
		prodotto.saveStructurePreventivoProdottiAccoppiati(ordine, preventivo);
		prodotto.setOpzioniGenius(confermate);
		prodotto.saveOpzioniGenius(ordine);

		assertTrue(prodotto.getFileStructurePreventivoProdotti(ordine).isFile());
		StructurePreventivoProdottiAccoppiati riletto = prodotto.getStructurePreventivoProdottiAccoppiati(ordine);
		assertEquals(25.0, riletto.getListaProdotti().get(0).getPrezzo(), 1e-9);
		// A fresh product instance, so the options must come from the saved file and not from
		// memory.
		OpzioniGenius rilette = new ProdottoItemForOrderInfos(ordine, fileProdotti, "PROD001", 1, null, false, null, 300, 77, "A1", 15, 0,
				null, null, null).getOpzioniGenius(ordine);
		assertEquals("Satinata", rilette.getTipoCartaFotografica().getNome());
		assertEquals("sottile", rilette.getTipoRilegaturaProdottoPro());
		assertEquals(25.0, rilette.getPrezzoPreventivo(), 1e-9);
	}

	@Test(timeout = 30000)
	public void ilBookRiapertoEConfermatoTieneLaConsegnaIn24Ore() throws Exception {
		FormatoBookGenius formato = fileProdotti.getProdottoProFromIdProdotto(77).getFormatoBookGenius(1);
		// le opzioni salvate di un book con consegna tassativa in 24 ore
		final OpzioniGenius opzioni = new OpzioniGenius(null, 77, 1, formato, false, false, 15, OpzioniGeniusStatic.TYPE_ORDER_PRO_1);
		opzioni.setTipoCartaFotografica(OpzioniGeniusStatic.getListaTipiCartaFotografica(OpzioniGeniusStatic.TYPE_ORDER_PRO_1).get(0));
		opzioni.setTipoRilegaturaProdottoPro("sottile");
		// The 24-hour flag must survive opening and confirming, with the 48-hour flag left off.
		opzioni.setTassativo24Ore(true);

		final JdOpzioniGeniusOrderBook[] jd = new JdOpzioniGeniusOrderBook[1];
		SwingUtilities.invokeAndWait(() -> {
			jd[0] = new JdOpzioniGeniusOrderBook(gui, formato, 1, OpzioniGeniusStatic.TYPE_ORDER_PRO_1, 77, null, null, null);
			// initialize and the OK click run in the same event-thread task, with no user change
			// in between.
			jd[0].initialize(opzioni, true, null, null, null);
			try {
				((AbstractButton) campo(jd[0], "jbOK")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});

		OpzioniGenius confermate = jd[0].getOpzioniGenius();
		assertFalse(jd[0].isDisplayable());
		assertTrue(confermate.isTassativo24Ore());
		assertFalse(confermate.isTassativo48Ore());
	}

	@Test(timeout = 30000)
	public void trascinandoUnFoglioCambiaLOrdineDelleFacciateEDeiLoroFile() throws Exception {
		final File album = tmp.newFolder("album");
		ArrayList<byte[]> anteprime = new ArrayList<byte[]>();
		for (int i = 1; i <= 3; i++) {
			// Each sheet file holds its own text, and each preview has a different width (31, 32,
			// 33), so moved files can be told apart.
			File gns = new File(album, "pages/00" + i + ".gns");
			gns.getParentFile().mkdirs();
			Files.write(gns.toPath(), ("foglio " + i).getBytes());
			File anteprima = new File(album, "prod_prev/00" + i + "_.jpg");
			anteprima.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(30 + i, 30, BufferedImage.TYPE_INT_RGB), "jpg", anteprima);
			anteprime.add(Files.readAllBytes(anteprima.toPath()));
		}
		// Free-order book 3001 in format 3 with 3 sheets, laid out in the plain sequence 1 to 3.
		final OpzioniGenius opzioni = new OpzioniGenius(null, 3001, null, OpzioniGeniusStatic.getFormatoBookGeniusById(3), false, false, 3,
				OpzioniGeniusStatic.TYPE_ORDER_LIBERO);
		opzioni.setTipoCartaFotografica(OpzioniGeniusStatic.getListaTipiCartaFotografica(OpzioniGeniusStatic.TYPE_ORDER_LIBERO).get(0));
		opzioni.setOrdineBookFotografico(OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(1, 3, false));
		final ProdottoForMenu fotolibro = fileProdotti.getProdottoForEditingFromIdProdotto(3001).prodottoPerMenu;

		final JdOrdineGenius[] jd = new JdOrdineGenius[1];
		SwingUtilities.invokeAndWait(() -> {
			jd[0] = new JdOrdineGenius(gui, album.getAbsolutePath(), fileProdotti, fotolibro, null);
			jd[0].setAlbum(opzioni, album, true);
			jd[0].setRiepilogoFinaleEnabled(false);
			// il primo foglio trascinato in fondo
			jd[0].pageMoved(0, 2);
			jd[0].chiudi();
		});

		assertFalse(jd[0].isDisplayable());
		// Moving a sheet keeps the count at 3 pages.
		assertEquals(3, jd[0].getOpzioniGenius().getOrdineBookFotografico().getListaPropertiesForSinglePageForOrders().size());
		// i file seguono il nuovo ordine: il primo foglio diventa il terzo, gli altri salgono
		assertEquals("foglio 2", new String(Files.readAllBytes(new File(album, "pages/001.gns").toPath())));
		assertEquals("foglio 3", new String(Files.readAllBytes(new File(album, "pages/002.gns").toPath())));
		assertEquals("foglio 1", new String(Files.readAllBytes(new File(album, "pages/003.gns").toPath())));
		// The first sheet's preview must now be the third one.
		assertArrayEquals(anteprime.get(0), Files.readAllBytes(new File(album, "prod_prev/003_.jpg").toPath()));
	}
}
