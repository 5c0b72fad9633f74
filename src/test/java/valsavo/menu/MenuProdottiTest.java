package valsavo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.commonsapp.offset.Fustella;
import valsavo.ordine.OrderInfo;
import valsavo.prodotti.FileProdotti;
import valsavo.xml.xmlUtilities;

/**
 * The product menu built from the catalogue (catalogo/prodotti.xml of the products tests)
 * leads from a category click to the product, which starts on the current order.
 */
public class MenuProdottiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static File catalogo() throws Exception {
		return new File(MenuProdottiTest.class.getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
	}

	/** The catalogue as the program loads it for a user who is (or is not) a photographer. */
	static FileProdotti caricaCatalogo(boolean fotografo) throws Exception {
		return new FileProdotti(null, catalogo(), null, null, fotografo, "MULTISITE", 7, "", null, false, 0);
	}

	private GuiDiProva host;
	private JpMenu menu;
	private FileProdotti fileProdotti;

	@Before
	public void preparaMenu() throws Exception {
		// as MainFrame: panels first, then the menu mode, then the catalogue, then initialize
		JpSceltaProdotto sceltaProdotto = new JpSceltaProdotto();
		menu = new JpMenu();
		JpSceltaProdotto.setNEW_MENU_USED(true, false);
		fileProdotti = caricaCatalogo(false);
		host = new GuiDiProva(fileProdotti, tmp.getRoot());
		sceltaProdotto.initialize(fileProdotti, host.gui);
		menu.initialize(fileProdotti, host.gui);

		host.conOrdine(tmp.newFolder("ords"), false);
	}

	@Test
	public void laCategoriaPortaAlProdottoCheSiAvviaSullOrdineCorrente() throws Exception {
		menu.setVisible(true);
		MenuUtils.getCategoriaPerId(1, fileProdotti).jbCenter_mouseClicked(null);

		// one detail with one product: the menu opens it as if clicked; UV prints mark the order
		assertTrue(OrderInfo.getCurrentOrderInfo().withUV);
		File ordini = new File(OrderInfo.ORDERS_PARENT_FOLDER, OrderInfo.XML_ORDERS_LIST_FILE_NAME);
		assertEquals("T", xmlUtilities.retrieveNodeStringValue(xmlUtilities.fileToXmlDocument(ordini.getAbsolutePath(), false)
				.getFirstChild(), "list.ord1.UV"));
		assertTrue(host.chiamate.contains("showPanelPerSceltaFoto"));
	}

	@Test
	public void senzaRuoloFotografoIProdottiProNonSonoNelMenu() throws Exception {
		assertEquals(1, MenuUtils.getListaProdottiPerIdCategoriaDettaglio(21, 2, fileProdotti).size());
		assertTrue(MenuUtils.getListaProdottiPerIdCategoriaDettaglio(22, 2, fileProdotti).isEmpty());
		assertEquals(null, MenuUtils.getCategoriaPerId(9, fileProdotti));

		FileProdotti perFotografo = caricaCatalogo(true);
		assertEquals(1, MenuUtils.getListaProdottiPerIdCategoriaDettaglio(22, 2, perFotografo).size());
		assertFalse(MenuUtils.getCategoriaPerId(9, perFotografo) == null);
	}

	/** Without the program's window (as the server side loads it) a catalogue with composite products beside it loads too. */
	@Test
	public void iProdottiCompostiSiCaricanoSenzaFinestra() throws Exception {
		File cartella = tmp.newFolder("catalogo");
		File copia = new File(cartella, "prodotti.xml");
		Files.copy(catalogo().toPath(), copia.toPath());
		Files.write(new File(cartella, "prodottiComposti.xml").toPath(),
				"<composti><figli><f1 n=\"Busta\" c=\"B1\" idGruppoModelli=\"99\"/></figli></composti>".getBytes(StandardCharsets.UTF_8));

		FileProdotti composti = new FileProdotti(null, copia, null, null, false, "MULTISITE", 7, cartella.getAbsolutePath(), null, false, 0);
		// no product or calendar of group 99: the palette folder is the application's
		assertEquals(cartella.getAbsolutePath(), composti.getHtProdottiFiglio().get(1).getWorkingPathForTavolozza());
	}

	/** The die chooser with a die that needs a format first in the list: OK as shown gives it the size typed in. */
	@Test
	public void laPrimaFustellaConFormatoPrendeLaMisuraScritta() throws Exception {
		ArrayList<Fustella> fustelle = new ArrayList<Fustella>();
		fustelle.add(new Fustella(xmlUtilities.StringToXmlDocument(
				"<fustella id=\"3\" nome=\"Busta\" idPerStampaTipiCarta=\"1\" soloPerCreazioneModelloMontaggio=\"true\"/>").getFirstChild()));
		fileProdotti.setListaFustelle(fustelle);
		JdScegliFustella jd = new JdScegliFustella(host.gui);
		DialogoDiProva.quandoAppare(d -> {
			((JTextField) DialogoDiProva.trova(d, "txtLarghezzaMM")).setText("210");
			((JTextField) DialogoDiProva.trova(d, "txtAltezzaMM")).setText("297");
			DialogoDiProva.clicca(d, "jbOK");
		});
		jd.setVisible(true);

		assertEquals(new Dimension(210, 297), jd.getFustellaScelta().getSizeMM_perCreazioneModelloMontaggioNonOffset());
	}
}
