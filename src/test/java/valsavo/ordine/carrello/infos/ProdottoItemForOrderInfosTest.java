/*
 * Tests exporting a poster from the cart as a work file. Each test gets a fresh harness, closed in
 * tearDown. ordineConPoster builds the current order with a one-page poster whose page points at
 * the user's photo by absolute path, hands it to the cart through editingCompleted and saves the
 * order; it is static and takes the harness as a parameter. esportaProdotto runs
 * preparaZipPerExport, unzips the resulting .poz and checks the copied photo, the rewritten page,
 * the fields of export.infoexport and the final message.
 */
package valsavo.ordine.carrello.infos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import valsavo.ordine.GuiOrdiniDiProva;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.infos.InfosPerExportAlbum;
import valsavo.utils.JpegDiProva;
import valsavo.utils.ZipFolder;
import valsavo.xml.xmlUtilities;

public class ProdottoItemForOrderInfosTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GuiOrdiniDiProva prova;

	@Before
	public void setUp() throws Exception {
		prova = GuiOrdiniDiProva.conCasaIn(tmp);
	}

	@After
	public void tearDown() throws Exception {
		prova.chiudi();
	}

	/**
	 * Ordine corrente con un poster appena composto (come lo lascia l'editor alla chiusura): una
	 * pagina che usa la foto dell'utente.
	 */
	public static ProdottoItemForOrderInfos ordineConPoster(GuiOrdiniDiProva prova, String nomeOrdine, File foto) throws Exception {
		// invokeAndWait returns only after the order exists, so getCurrentOrderInfo on the next
		// line sees it.
		javax.swing.SwingUtilities.invokeAndWait(() -> OrderInfo.createNewOrder(nomeOrdine, false, false)); // nel thread di Swing, come nel programma
		OrderInfo ordine = OrderInfo.getCurrentOrderInfo();
		// Node PROD001, group 1200, product 12001 and folder name 1700000000000; the test reads
		// these same values back from export.infoexport.
		ProdottoItemForOrderInfos poster = ItemForOrderInfosFactory.buildProdottoItemForOrderInfos(ordine, prova.fileProdotti, "PROD001", 1,
				null, false, new ArrayList<String>(), 1200, 12001, "1700000000000", 1, 0, null, null, null);
		// The result of mkdirs is ignored; writeXmlFile fails later if the folder is missing.
		File pagine = new File(poster.getProdottoFolder(ordine), "pages");
		pagine.mkdirs();
		Document pagina = xmlUtilities.buildXmlDocument("pageinfo");
		xmlUtilities.addNodeTo(pagina, "pageinfo", "imaging", "");
		xmlUtilities.addNodeTo(pagina, "pageinfo.imaging", "img0", "");
		xmlUtilities.addNodeTo(pagina, "pageinfo.imaging.img0", "type", "img");
		// This absolute path is the value the export must reduce to a bare file name.
		xmlUtilities.addNodeTo(pagina, "pageinfo.imaging.img0", "sourcefilepath", foto.getAbsolutePath());
		xmlUtilities.writeXmlFile(pagina, new File(pagine, "001.gns").getAbsolutePath(), true);
		// Registers the poster the way the editor does on close, then saves it into order.xml.
		prova.carrello.editingCompleted(poster, prova.fileProdotti.getProdottoForEditingPerIdGruppo(1200), null);
		OrderInfo.saveCurrentOrder();
		return poster;
	}

	/**
	 * Esporta il poster come file di lavoro: <ordine>_exp_001.poz nella cartella scelta, con la
	 * cartella del prodotto, export.infoexport e la foto usata copiata in oi (la pagina ora la
	 * nomina senza percorso).
	 */
	@Test
	public void esportaProdotto() throws Exception {
		File foto = JpegDiProva.scrivi(tmp.newFile("mare.jpg"), 300, 200, 0, null);
		ProdottoItemForOrderInfos poster = ordineConPoster(prova, "vacanze", foto);
		// The export destination; the .poz is expected directly inside it.
		prova.sceltaFile = tmp.newFolder("esportati");

		poster.preparaZipPerExport(prova.gui);

		// The name is the order name followed by _exp_001.poz, for example "vacanze" gives
		// vacanze_exp_001.poz.
		File poz = new File(prova.sceltaFile, "vacanze_exp_001.poz");
		assertTrue(poz.isFile());
		File estratto = tmp.newFolder("estratto");
		ZipFolder.unzipFolder(poz.getAbsolutePath(), estratto.getAbsolutePath());
		// Assumes the archive holds a single root folder.
		File radice = estratto.listFiles()[0];
		// Byte-for-byte copy of the photo, renamed with the 001_ prefix.
		assertArrayEquals(Files.readAllBytes(foto.toPath()), Files.readAllBytes(new File(radice, "oi/001_mare.jpg").toPath()));
		Document pagina = xmlUtilities.fileToXmlDocument(new File(radice, "1700000000000/pages/001.gns").getAbsolutePath(), true);
		assertEquals("001_mare.jpg", xmlUtilities.retrieveNodeStringValue(pagina, "pageinfo.imaging.img0.sourcefilepath"));
		InfosPerExportAlbum info = new InfosPerExportAlbum(new File(radice, "1700000000000/export.infoexport").getAbsolutePath());
		assertEquals("vacanze", info.getOrderName());
		assertEquals(1200, info.getIdGruppo());
		assertEquals(12001, info.getIdProdotto());
		assertEquals("1700000000000", info.getAlbumFolderName());
		// The last message shown to the user must contain the full path of the .poz.
		assertTrue(prova.messaggi.get(prova.messaggi.size() - 1).contains(poz.getAbsolutePath()));
	}
}
