/*
 * Exports a poster order to a .poz work file and imports it again through
 * ThreadImportaAlbumAfterExport. Each test builds the order with
 * ProdottoItemForOrderInfosTest.ordineConPoster. It then points prova.sceltaFile at a folder, so
 * that preparaZipPerExport writes the file there. Next it starts the import thread with a JdWait
 * created on the Swing thread. After showing the dialog and joining for up to 20 s, it reads
 * OrderInfo's current order, the order files and prova.messaggi. The first test covers a
 * successful import. The second covers an import whose product group is missing from the local
 * catalogue.
 */
package valsavo.ordine.listaordini;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import valsavo.awts.JdWait;
import valsavo.ordine.GuiOrdiniDiProva;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfosTest;
import valsavo.utils.JpegDiProva;
import valsavo.xml.xmlUtilities;

public class ThreadImportaAlbumAfterExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GuiOrdiniDiProva prova;

	@Before
	public void setUp() throws Exception {
		// The fixture is built inside the temporary folder, so everything it writes is removed
		// with it.
		prova = GuiOrdiniDiProva.conCasaIn(tmp);
	}

	@After
	public void tearDown() throws Exception {
		// Closed after each test, so no GUI from one test is still open in the next.
		prova.chiudi();
	}

	/**
	 * Importa un file di lavoro (jbImportaLavoro): nuovo ordine con il prodotto, le foto originali
	 * nella cartella scelta e le pagine che puntano a quelle copie.
	 */
	@Test
	public void importaLavoro() throws Exception {
		// il file viene estratto in "/.tmp<ms>" (la radice del disco, come su Windows)
		Assume.assumeTrue(new File("/").canWrite());
		File foto = JpegDiProva.scrivi(tmp.newFile("mare.jpg"), 300, 200, 0, null);
		ProdottoItemForOrderInfos poster = ProdottoItemForOrderInfosTest.ordineConPoster(prova, "vacanze", foto);
		// The export writes the .poz into whatever folder sceltaFile holds, here a fresh one, and
		// the name read back is vacanze_exp_001.poz.
		prova.sceltaFile = tmp.newFolder("esportati");
		poster.preparaZipPerExport(prova.gui);
		File poz = new File(prova.sceltaFile, "vacanze_exp_001.poz");
		File destinazione = tmp.newFolder("foto importate");
		// Saved before the import, because a successful import replaces the current order with a
		// new one.
		OrderInfo esportato = OrderInfo.getCurrentOrderInfo();

		// The JdWait is created on the Swing thread and handed out through a one-element array,
		// since the lambda cannot assign a local.
		JdWait[] attesa = new JdWait[1];
		SwingUtilities.invokeAndWait(() -> attesa[0] = new JdWait(prova.frame));
		ThreadImportaAlbumAfterExport thread = new ThreadImportaAlbumAfterExport(attesa[0],
				new ListaOrdiniHelperOrderphoto(prova.gui, null, null), prova.gui, poz, destinazione);
		thread.start();
		// Shown only after start, so the import is already running while the dialog is up.
		attesa[0].setVisible(true);
		// join(20000) returns after 20 s without failing, so an unfinished import shows up only in
		// the asserts that follow.
		thread.join(20000);

		OrderInfo importato = OrderInfo.getCurrentOrderInfo();
		assertNotEquals(esportato.id, importato.id);
		assertTrue(importato.name.startsWith("vacanze"));
		// The photo is copied into import_vacanze under the chosen destination and gets the 001_
		// prefix.
		File copiaFoto = new File(destinazione, "import_vacanze/001_mare.jpg");
		assertArrayEquals(Files.readAllBytes(foto.toPath()), Files.readAllBytes(copiaFoto.toPath()));
		// The page file sits under prod/<albumFolderName>/pages, and 1700000000000 is the
		// albumFolderName asserted at the end.
		File gns = new File(importato.parentDir, "prod/1700000000000/pages/001.gns");
		Document pagina = xmlUtilities.fileToXmlDocument(gns.getAbsolutePath(), true);
		// The imported page must refer to the copy in the destination, not to the original
		// mare.jpg.
		assertEquals(copiaFoto.getAbsolutePath(), xmlUtilities.retrieveNodeStringValue(pagina, "pageinfo.imaging.img0.sourcefilepath"));
		assertEquals(1, prova.carrello.getAllProdottiItems().length);
		Document ordine = xmlUtilities.fileToXmlDocument(importato.getXmlFilePerSingoloOrdine().getAbsolutePath(), false);
		assertEquals("1200", xmlUtilities.retrieveNodeStringValue(ordine, "order.prodottoItemsInfo.PROD001.idGruppo"));
		assertEquals("1700000000000", xmlUtilities.retrieveNodeStringValue(ordine, "order.prodottoItemsInfo.PROD001.albumFolderName"));
		// "rrore" matches both "Errore" and "errore"; the messages are also the failure text, so a
		// failing run shows them.
		assertFalse(prova.messaggi.toString(), prova.messaggi.toString().contains("rrore"));
	}

	/**
	 * Un file di lavoro di un prodotto che il catalogo locale non ha: l'import finisce col messaggio
	 * d'errore e non lascia un ordine vuoto.
	 */
	@Test
	public void importaLavoroDiProdottoNonInCatalogo() throws Exception {
		Assume.assumeTrue(new File("/").canWrite());
		File foto = JpegDiProva.scrivi(tmp.newFile("mare.jpg"), 300, 200, 0, null);
		ProdottoItemForOrderInfos poster = ProdottoItemForOrderInfosTest.ordineConPoster(prova, "vacanze", foto);
		// Changed before the export, so the .poz carries this group id and not the poster's own.
		poster.idGruppo = 9999;
		prova.sceltaFile = tmp.newFolder("esportati");
		poster.preparaZipPerExport(prova.gui);
		File poz = new File(prova.sceltaFile, "vacanze_exp_001.poz");

		JdWait[] attesa = new JdWait[1];
		SwingUtilities.invokeAndWait(() -> attesa[0] = new JdWait(prova.frame));
		ThreadImportaAlbumAfterExport thread = new ThreadImportaAlbumAfterExport(attesa[0],
				new ListaOrdiniHelperOrderphoto(prova.gui, null, null), prova.gui, poz, tmp.newFolder("foto importate"));
		thread.start();
		attesa[0].setVisible(true);
		thread.join(20000);

		// Only the exported order remains in the list, so the failed import added no order.
		assertEquals(1, OrderInfo.ordersList.size());
		assertTrue(prova.messaggi.toString(), prova.messaggi.toString().contains("rrore"));
	}
}
