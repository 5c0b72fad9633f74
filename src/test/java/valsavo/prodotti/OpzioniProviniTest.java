/*
 * Checks that the photos chosen for a proof sheet survive a save and reload through the order's
 * cart item. The test builds a product catalogue and an order in a temporary folder, then writes
 * as many small test JPEGs as OpzioniProvini requires. It stores the options on one cart item and
 * reads them back through a second item built with the same arguments.
 */
package valsavo.prodotti;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.menu.GuiDiProva;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.utils.JpegDiProva;

/**
 * Proof sheets: the photos chosen (JpSceltaFotoPerProvini, OK) are saved with the cart item
 * of the order and read back with it.
 */
public class OpzioniProviniTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void leFotoScelteRestanoConIlProdottoDellOrdine() throws Exception {
		// The relative path is resolved against the working directory, so the catalogue must exist
		// at install/bin/config/prodotti.xml.
		File bin = new File("install/bin");
		FileProdotti fp = new FileProdotti(null, new File(bin, "config/prodotti.xml"), null, "prodIncrem.xml", false, "MULTISITE", 7,
				bin.getAbsolutePath(), null, false, 0);
		OrderInfo ordine = new GuiDiProva(fp, bin).conOrdine(tmp.newFolder("ords"), false);
		ArrayList<ImageFileForProductWithoutTavolozza> foto = new ArrayList<ImageFileForProductWithoutTavolozza>();
		// Runs from 1 up to MIN_NUMBER_OF_FILES inclusive, so it makes exactly the minimum number
		// of files, and each photo gets its loop index.
		for (int i = 1; i <= OpzioniProvini.MIN_NUMBER_OF_FILES; i++)
			foto.add(new ImageFileForProductWithoutTavolozza(JpegDiProva.scrivi(tmp.newFile("foto" + i + ".jpg"), 30, 20, 1, null).getAbsolutePath(), false, i));
		// what JpSceltaFotoPerProvini.jbOKActionPerformed builds and saves for a new sheet
		OpzioniProvini opzioni = new OpzioniProvini(foto, 48, false);
		ProdottoItemForOrderInfos prodotto = new ProdottoItemForOrderInfos(ordine, fp, "PROD001", 1, null, false, null, 950, 9501, "A1", 48, 0,
				null, null, null);
		// Creates the product folder before the options are saved for the item.
		prodotto.getProdottoFolder(ordine).mkdirs();
		prodotto.setOpzioniProvini(opzioni);
		prodotto.saveOpzioniProvini(ordine);

		// A fresh item with the same arguments holds no options in memory, so what it returns must
		// come from what was saved.
		OpzioniProvini rilette = new ProdottoItemForOrderInfos(ordine, fp, "PROD001", 1, null, false, null, 950, 9501, "A1", 48, 0, null, null,
				null).getOpzioniProvini(ordine);
		assertEquals(OpzioniProvini.MIN_NUMBER_OF_FILES, rilette.getListaFiles().size());
		// Index 23 assumes the minimum is at least 24 files.
		assertEquals(foto.get(23).getAbsolutePath(), rilette.getListaFiles().get(23).getAbsolutePath());
		assertEquals(48, rilette.getNumMaxFoto());
	}
}
