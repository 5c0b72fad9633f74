package valsavo.prodotti.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import valsavo.awts.JdChooseImageObjectListItem;
import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.OpzioniPhotobook;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.GuiDiProva;
import valsavo.menu.JpSceltaProdotto;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.multiImagingTableEditing.JpEditPage;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfo;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.JdOpzioniPhotobook;
import valsavo.tblimaging2.DisposerBook;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.disposing.DisposingInformations;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.effects.Effects;
import valsavo.tblimaging2.images.ImageInfos;
import valsavo.tblimaging2.threads.WorkingImagesBuilderManager;
import valsavo.utils.JpegDiProva;
import valsavo.xml.xmlUtilities;
import valsavo.webservices.ClienteDiProva;

/**
 * A product of the catalogue started from the menu opens the editor; closing it with OK
 * leaves the product folder (pages, previews) in the order, the item in the cart and its node in
 * order.xml.
 */
public class EditingProdottoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame = new JFrame();

	@After
	public void chiudi() {
		ClienteDiProva.chiudiFinestre();
	}

	@Test
	public void okSalvaIlProdottoNellOrdine() throws Exception {
		File catalogo = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		FileProdotti fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		GuiDiProva host = new GuiDiProva(fileProdotti, tmp.newFolder("bin")).conFrame(frame);
		new JpSceltaProdotto().initialize(fileProdotti, host.gui);
		OrderInfo ordine = host.conOrdine(tmp.newFolder("ords"), true);

		MenuUtils.getProdottoPerIdGruppo(1200, fileProdotti).creaProdotto(host.gui);
		final JpEditProdottoExternal editor = (JpEditProdottoExternal) host.argomenti.get("showFullPanel")[0];
		assertTrue(editor.initialized);
		// the user sees the page before pressing OK: the thread that loads it has ended
		Field caricamento = JpEditPage.class.getDeclaredField("threadChangePage");
		caricamento.setAccessible(true);
		for (int i = 0; i < 600 && !paginaPronta(editor.jpEditProdotto, caricamento); i++) {
			Thread.sleep(50);
		}
		assertTrue("pagina non caricata", paginaPronta(editor.jpEditProdotto, caricamento));

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.jbOK_actionPerformed(null);
			}
		});
		// the empty page is confirmed, as the user would; closing ends by saving the order and
		// showing the cart
		File xmlOrdine = ordine.getXmlFilePerSingoloOrdine();
		for (int i = 0; i < 600 && !chiuso(host, xmlOrdine); i++) { // under load, saving the pages takes more than 10 s
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JdOptionPane && ClienteDiProva.pronto(w)) {
					Field si = JdOptionPane.class.getDeclaredField("jbSi");
					si.setAccessible(true);
					final JButton jbSi = (JButton) si.get(w);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							jbSi.doClick();
						}
					});
				}
			}
		}
		assertTrue("editor non chiuso", chiuso(host, xmlOrdine));

		File cartella = editor.albumDir;
		assertTrue(scritto(new File(cartella, "pages/001.gns")));
		assertTrue(scritto(new File(cartella, "prod_prev/001.jpg")));
		assertTrue(scritto(new File(cartella, "prod_prev_large/001.jpg")));
		assertEquals(1, host.gui.getCarrello().getAllItems().size());
		Document xml = xmlUtilities.fileToXmlDocument(xmlOrdine.getAbsolutePath(), false);
		assertEquals("1200", xmlUtilities.retrieveNodeStringValue(xml.getFirstChild(), "prodottoItemsInfo.PROD001.idGruppo"));
		assertEquals(cartella.getName(), xmlUtilities.retrieveNodeStringValue(xml.getFirstChild(), "prodottoItemsInfo.PROD001.albumFolderName"));
	}

	/**
	 * The cover of a do-it-yourself product opened without the offset-pro options (as from
	 * jbOrdinaCategoria): the page is set up without creasing lines instead of failing halfway.
	 */
	@Test
	public void copertinaFaiDaTeSenzaOpzioniOffsetProSenzaCordonature() throws Exception {
		File catalogo = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		FileProdotti fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		GuiDiProva host = new GuiDiProva(fileProdotti, tmp.newFolder("bin")).conFrame(frame);
		new JpSceltaProdotto().initialize(fileProdotti, host.gui);
		host.conOrdine(tmp.newFolder("ords"), true);
		ProdottoForMenu veline = MenuUtils.getProdottoPerIdGruppo(810, fileProdotti);
		assertTrue(veline.isFaiDaTe());

		final JpEditProdottoExternal editor = new JpEditProdottoExternal(host.gui, 810, null, 0,
				MenuUtils.getCategoriaPerId(veline.idCategoria, fileProdotti), null, null, null, null, null, -1,
				host.gui.getCarrello(), null, null, null);
		assertTrue(editor.initialized);
		editor.loadExternal();
		Field caricamento = JpEditPage.class.getDeclaredField("threadChangePage");
		caricamento.setAccessible(true);
		for (int i = 0; i < 600 && !paginaPronta(editor.jpEditProdotto, caricamento); i++) {
			Thread.sleep(50);
		}
		assertTrue("pagina non caricata", paginaPronta(editor.jpEditProdotto, caricamento));
		// the cover is shown again, as JpEditPage shows a page
		final SinglePagePerProduct copertina = editor.jpEditProdotto.getSelectedSinglePagePerProduct();
		assertEquals(1, copertina.index);
		final Throwable[] errore = new Throwable[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					editor.afterShowPage(copertina, null);
				} catch (Throwable t) {
					errore[0] = t;
				}
			}
		});
		assertNull(errore[0]);
		assertFalse(copertina.imagingTable1.isCenterLineVisible());
	}

	/** The user closes the cover chooser without choosing: no cover model, no failure; the photobook options keep their cover. */
	@Test
	public void sceltaCopertinaChiusaSenzaSceltaNonDaModello() throws Exception {
		File catalogo = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		FileProdotti fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		final ProdottoForMenu poster = MenuUtils.getProdottoPerIdGruppo(1200, fileProdotti);
		poster.setCopertineParentFolder("copertine");
		final File app = tmp.newFolder("app");
		File copertine = new File(app, "personal/modelli/copertine");
		assertTrue(new File(copertine, "thumbs").mkdirs());
		assertTrue(new File(copertine, "working").mkdirs());
		for (String nome : new String[] { "a", "b" }) {
			JpegDiProva.scrivi(new File(copertine, "thumbs/" + nome + ".jpg"), 60, 40, 0, null);
			assertTrue(new File(copertine, "working/" + nome + ".gns").createNewFile());
		}

		final Object[] esito = new Object[1];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					esito[0] = String.valueOf(JpEditProdottoExternal.scegliCopertinaPerWizard(poster, frame, null, app.getAbsolutePath(), "copertina"));
				} catch (Throwable t) {
					esito[0] = t;
				}
			}
		});
		chiudiLaScelta(esito);
		assertEquals("null", esito[0]);

		// the same chooser closed from the photobook options keeps their cover
		final OpzioniPhotobook opzioni = new OpzioniPhotobook(null, null, "a.jpg", false, false, 0, null, false);
		esito[0] = null;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					ClienteDiProva.clic(new JdOpzioniPhotobook(frame, opzioni, poster, app.getAbsolutePath()), "jbCambiaCopertina");
					esito[0] = opzioni.getCopertinaThumbName();
				} catch (Throwable t) {
					esito[0] = t;
				}
			}
		});
		chiudiLaScelta(esito);
		assertEquals("a.jpg", esito[0]);
	}

	/** Closes the cover chooser that is showing without choosing, then waits for the caller's result. */
	private static void chiudiLaScelta(Object[] esito) throws Exception {
		Window scelta = null;
		for (int i = 0; i < 200 && scelta == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JdChooseImageObjectListItem && w.isShowing() && ClienteDiProva.pronto(w)) {
					scelta = w;
				}
			}
		}
		final Window dialogo = scelta;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialogo.dispatchEvent(new WindowEvent(dialogo, WindowEvent.WINDOW_CLOSING));
			}
		});
		for (int i = 0; i < 200 && esito[0] == null; i++) {
			Thread.sleep(50);
		}
	}

	/**
	 * Autocomposition of a book with more photos than its sheets hold (four to a half page): the
	 * photos left over go on one more sheet, not on one sheet each.
	 */
	@Test
	public void autocomposizioneConFotoInPiuLeMetteSuUnSoloFoglioInPiu() throws Exception {
		File cartella = tmp.newFolder("foto");
		for (int i = 0; i < 10; i++) {
			JpegDiProva.scrivi(new File(cartella, "foto" + i + ".jpg"), 60, 40, 0, null);
		}
		ArrayList<RecursiveFileVital> foto = ImageInfos.getOrderedImageFilesAndInfosInArrayList(cartella.getAbsolutePath(), false);
		ArrayList<ImagingTable> fogli = DisposerBook.makeNewBook(new Dimension(600, 300), 25.4, 1, 0, foto, tmp.getRoot().getAbsolutePath(),
				tmp.getRoot().getAbsolutePath(), null, null, null, null, null, null, DisposingInformations.createInformazioniProfessionali(), false);
		assertEquals(2, fogli.size());
		assertEquals(8, fogli.get(0).tableItems.size());
		assertEquals(2, fogli.get(1).tableItems.size());
	}

	/** A page opened again keeps the decoration of a photo as it was saved. */
	@Test
	public void decorazioneRiapertaRestaComeSalvata() throws Exception {
		String appPrima = ImagingTable.appPath;
		ImagingTable.appPath = tmp.getRoot().getAbsolutePath();
		try {
			ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB), "png",
					new File(tmp.newFolder(EffectItem.DECORAZIONI_FOLDER, "working"), "fiore.png"));
			Effects effetti = new Effects();
			effetti.add(Effects.EFFECT_DECORAZIONE, "working/fiore.png", 10);
			Document pagina = xmlUtilities.buildXmlDocument("img0");
			effetti.getInfo(pagina, pagina.getDocumentElement());

			Effects riaperti = new Effects(pagina.getDocumentElement());
			assertEquals(((EffectItem) effetti.effectsList.get(0)).parameters, ((EffectItem) riaperti.effectsList.get(0)).parameters);
		} finally {
			ImagingTable.appPath = appPrima;
		}
	}

	@Test
	public void leFotoDiUnaPaginaPrecedenteSiPreparanoAncheDaUnaPaginaSuccessiva() throws Exception {
		File foto = tmp.newFile("foto.jpg");
		assertTrue(ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", foto));
		WorkingImagesBuilderManager builder = new WorkingImagesBuilderManager();
		builder.addImageToImagesToLoad(foto.getAbsolutePath(), 1);
		// the user shows page 3, past the last page with a photo to prepare
		builder.setIndexCurrentPage(3);
		WorkingImagesBuilderManager.buildNextWorkingImageInfos(null, builder);
		assertEquals(0, builder.getNumElementsToBuild());
	}

	private static boolean paginaPronta(JpEditPage pagine, Field caricamento) throws Exception {
		Thread thread = (Thread) caricamento.get(pagine);
		return thread != null && !thread.isAlive() && pagine.getSelectedSinglePagePerProduct() != null;
	}

	/** Pages and previews are written by the editor's saving threads: give them time. */
	private static boolean scritto(File file) throws InterruptedException {
		for (int i = 0; i < 200 && !file.isFile(); i++) {
			Thread.sleep(50);
		}
		return file.isFile();
	}

	private static boolean chiuso(GuiDiProva host, File xmlOrdine) {
		synchronized (host.chiamate) {
			return xmlOrdine.isFile() && !host.chiamate.isEmpty() && host.chiamate.get(host.chiamate.size() - 1).equals("showCarrello");
		}
	}

	/** A photo that cannot be read leaves the queue of the images to prepare, not retried for good. */
	@Test
	public void fotoIllegibileEsceDaQuelleDaPreparare() throws Exception {
		File foto = tmp.newFile("rovinata.jpg");
		java.nio.file.Files.write(foto.toPath(), new byte[] { 1, 2, 3 });
		WorkingImagesBuilderManager builder = new WorkingImagesBuilderManager();
		builder.addImageToImagesToLoad(foto.getAbsolutePath(), 1);
		builder.setIndexCurrentPage(1);
		try {
			WorkingImagesBuilderManager.buildNextWorkingImageInfos(null, builder);
		} catch (RuntimeException e) {
			// the builder thread prints it and goes on
		}
		assertEquals(0, builder.getNumElementsToBuild());
	}

	/** The large preview of a page still in memory but outside the window leaves the page usable. */
	@Test
	public void anteprimaGrandeDiUnaPaginaFuoriFinestraLaLasciaUsabile() throws Exception {
		valsavo.tblimaging2.threads.ThreadImagingTableManager pagine = pagineDelProgetto(null);
		pagine.getAndElaborateImagingTable(1);
		pagine.getAndElaborateImagingTable(20);
		// the small preview of page 1 exists, the large one not yet
		assertTrue(new File(tmp.getRoot(), "progetto/prod_prev/001.jpg").createNewFile());
		pagine.buildAndSaveAllBigPreviews();
		assertTrue(new File(tmp.getRoot(), "progetto/prod_prev_large/001.jpg").isFile());
		org.junit.Assert.assertFalse(pagine.getAndElaborateImagingTable(1).isDestroyingMode());
	}

	/** A page of a coupled calendar takes the calendar's size, 29.1 x 43.6 cm. */
	@Test
	public void paginaDelCalendarioAccoppiatoHaLaSuaMisura() throws Exception {
		valsavo.tblimaging2.threads.ThreadImagingTableManager pagine = pagineDelProgetto(3);
		assertEquals(new Dimension(291, 436), pagine.getAndElaborateImagingTable(3).getSizeMM());
	}

	/**
	 * Waiting for the pages to save ends: a page marked for saving that is not in memory has
	 * nothing to write, and a page whose preview cannot be written reports the error.
	 */
	@Test
	public void attesaDelSalvataggioFinisce() throws Exception {
		valsavo.tblimaging2.threads.ThreadImagingTableManager pagine = pagineDelProgetto(null);
		pagine.saveImagingTable(10);
		assertEquals(null, attendiSalvataggio(pagine));

		pagine.getAndElaborateImagingTable(1);
		assertTrue(new File(tmp.getRoot(), "progetto/prod_prev/001.jpg").mkdir());
		pagine.saveImagingTable(1);
		org.junit.Assert.assertNotNull(attendiSalvataggio(pagine));
	}

	/** The error that ended waitForPagesToSave, null if none; fails if the wait does not end. */
	private static Throwable attendiSalvataggio(final valsavo.tblimaging2.threads.ThreadImagingTableManager pagine) throws Exception {
		final Throwable[] errore = new Throwable[1];
		Thread attesa = new Thread(() -> {
			try {
				pagine.waitForPagesToSave();
			} catch (Throwable t) {
				errore[0] = t;
			}
		});
		attesa.setDaemon(true);
		attesa.start();
		attesa.join(10000);
		org.junit.Assert.assertFalse("attesa senza fine", attesa.isAlive());
		return errore[0];
	}

	/** 20 pages of 20 x 20 cm in tmp/progetto, none loaded yet; the manager's thread is not started. */
	private valsavo.tblimaging2.threads.ThreadImagingTableManager pagineDelProgetto(Integer inizioCalendario) throws Exception {
		File cartella = tmp.newFolder("progetto");
		valsavo.tblimaging2.threads.ImagingTableManagerParameters parametri = new valsavo.tblimaging2.threads.ImagingTableManagerParameters();
		parametri.pathGnsPages = new File(cartella, "pages").getAbsolutePath();
		parametri.pathPreviews = new File(cartella, "prod_prev").getAbsolutePath();
		parametri.imagingTableSizeInMM = new Dimension(200, 200);
		parametri.previewSize = new Dimension(50, 50);
		parametri.jpPreviewsList = new valsavo.awts.JpObjectList();
		parametri.startingIndexForCalendarioAccoppiato = inizioCalendario;
		valsavo.tblimaging2.threads.ThreadImagingTableManager pagine = new valsavo.tblimaging2.threads.ThreadImagingTableManager(parametri);
		pagine.setImagingTableContainerSize(400, 400);
		pagine.setNumPages(20);
		return pagine;
	}
}
