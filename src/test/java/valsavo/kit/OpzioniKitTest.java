/*
 * Covers the kit options dialog, the options' XML round trip, a full kit purchase from the menu,
 * and the photo chooser's folder tree, all against a catalogue loaded from a test resource before
 * each test. A GuiDiProva host wraps the product file and records calls such as showCarrello along
 * with the arguments of showFullPanel, which the purchase test uses to reach the photo panel.
 * DialogoDiProva.quandoAppare registers the steps for the next dialog before the call that opens
 * it. Private Swing fields are reached by reflection, and the After method closes any windows left
 * open.
 */
package valsavo.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import valsavo.menu.DialogoDiProva;
import valsavo.menu.GuiDiProva;
import valsavo.menu.JpSceltaProdotto;
import valsavo.menu.MenuUtils;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.JpSceltaFotoPerProvini;
import valsavo.utils.JpegDiProva;
import valsavo.utils.filesystem.FSFileChooser;
import valsavo.utils.filesystem.FSTree;
import valsavo.xml.xmlUtilities;
import valsavo.webservices.ClienteDiProva;

/**
 * The kit options chosen in the dialog that a kit category opens in creaProdotto, and the
 * kit options kept in the product folder across an interrupted send.
 */
public class OpzioniKitTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame = new JFrame();
	private GuiDiProva host;
	private FileProdotti fileProdotti;

	@Before
	public void caricaCatalogo() throws Exception {
		// The catalogue is found through the classpath and turned into a File, so the resource
		// must sit in a directory, not inside a jar.
		File catalogo = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		host = new GuiDiProva(fileProdotti, catalogo.getParentFile()).conFrame(frame);
	}

	@After
	public void chiudi() {
		ClienteDiProva.chiudiFinestre();
	}

	@Test
	public void leScelteDelKitDiventanoLeOpzioni() throws Exception {
		// Precondition on the test catalogue: category 6 is a kit.
		assertTrue(MenuUtils.getCategoriaPerId(6, fileProdotti).isKit());
		JdOpzioniKit jd = new JdOpzioniKit(host.gui, OpzioniKitStatic.getListaFormati(), null, true);
		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) throws Exception {
				// The sheet spinner and the offset combo have no click helper, so they are set
				// through reflection on the dialog's private fields; radio buttons and check boxes
				// are clicked by field name.
				java.lang.reflect.Field f = JdOpzioniKit.class.getDeclaredField("jSpinnerNumFogli");
				f.setAccessible(true);
				((JSpinner) f.get(d)).setValue(40);
				DialogoDiProva.cliccaCampo(d, "jRadioButtonSatinata");
				DialogoDiProva.cliccaCampo(d, "jCheckBoxUV");
				DialogoDiProva.cliccaCampo(d, "jCheckBoxOffset");
				f = JdOpzioniKit.class.getDeclaredField("jComboBoxOffset");
				f.setAccessible(true);
				((JComboBox<?>) f.get(d)).setSelectedIndex(1);
				DialogoDiProva.cliccaCampo(d, "jbOK");
			}
		});
		jd.setVisible(true);

		OpzioniKit opzioni = jd.getOpzioniKit();
		assertNotNull(opzioni);
		assertEquals(1, opzioni.getFormatoKit().getId().intValue());
		assertEquals(40, opzioni.getNumFogli());
		// Choosing satinata gives paper type 2.
		assertEquals(2, opzioni.getTipoCarta());
		assertTrue(opzioni.isTrattamentoUV());
		assertEquals(8, opzioni.getCombinazioneOffset().getId().intValue());
		// 40 satin sheets at 1.8 + UV 40 x 0.25 + offset 22
		assertEquals(104.0, opzioni.calcolaTotale().doubleValue(), 1e-9);
	}

	@Test
	public void copertineGiaMontateRestanoMontateDopoIlSalvataggio() {
		FormatoKit formato = OpzioniKitStatic.getFormatoKit(1);
		// Format 1 with 30 sheets, paper type 1, no UV, cover 3, offset combination 8 and an empty
		// photo list.
		OpzioniKit opzioni = new OpzioniKit(formato, 30, 1, false, formato.getCopertinaKit(3), formato.getCombinazioneOffset(8),
				new ArrayList<ImageFileForProductWithoutTavolozza>());
		opzioni.setUserImagePathForCopertinaFotografica("foto.jpg");
		// The mounted flags are set next to the paths, and both must survive toXmlDoc and the
		// document constructor.
		opzioni.setUserImageForCopertinaFotograficaMounted(true);
		opzioni.setUserImagePathForCopertinaOffset("offset.jpg");
		opzioni.setUserFileForCopertinaOffsetMounted(true);

		// saveOpzioniKit writes toXmlDoc; loading the order reads it back
		OpzioniKit riletta = new OpzioniKit(opzioni.toXmlDoc());
		assertTrue(riletta.isUserImageForCopertinaFotograficaMounted());
		assertTrue(riletta.isUserFileForCopertinaOffsetMounted());
		assertEquals("foto.jpg", riletta.getUserImagePathForCopertinaFotografica());
	}

	@Test
	public void iPercorsiConLaEcommercialeSiSalvanoERileggono() {
		FormatoKit formato = OpzioniKitStatic.getFormatoKit(1);
		ArrayList<ImageFileForProductWithoutTavolozza> files = new ArrayList<ImageFileForProductWithoutTavolozza>();
		// The ampersand must be escaped when written and restored when read, both in the cover
		// path and in the photo list entries.
		files.add(new ImageFileForProductWithoutTavolozza("Sposi & Amici/f101.jpg", true, 1));
		OpzioniKit opzioni = new OpzioniKit(formato, 30, 1, false, formato.getCopertinaKit(3), null, files);
		opzioni.setUserImagePathForCopertinaFotografica("Sposi & Amici/copertina.jpg");

		OpzioniKit riletta = new OpzioniKit(opzioni.toXmlDoc());
		assertEquals("Sposi & Amici/copertina.jpg", riletta.getUserImagePathForCopertinaFotografica());
		assertEquals("Sposi & Amici/f101.jpg", riletta.getListaFiles().get(0).getAbsolutePath());
	}

	/**
	 * The kit chosen from the menu: options, 30 photos of a folder added with "add all", OK and
	 * the summary's OK put the kit in the cart, in order.xml and, with its photos, in its options
	 * file.
	 */
	@Test
	public void ilKitDalMenuVaNelCarrelloConLeSueFoto() throws Exception {
		new JpSceltaProdotto().initialize(fileProdotti, host.gui);
		OrderInfo ordine = host.conOrdine(tmp.newFolder("ords"), true);
		File foto = tmp.newFolder("foto");
		// Exactly NUM_MIN_FOGLI JPEGs are written, named from f101 upward, so adding all of them
		// reaches that count.
		for (int i = 1; i <= OpzioniKitStatic.NUM_MIN_FOGLI; i++)
			JpegDiProva.scrivi(new File(foto, "f" + (100 + i) + ".jpg"), 60, 60, 0, null);

		// The first dialog is the kit options one: the lucida radio button is chosen, then OK.
		DialogoDiProva.quandoAppare(d -> {
			DialogoDiProva.cliccaCampo(d, "jRadioButtonLucida");
			DialogoDiProva.cliccaCampo(d, "jbOK");
		});
		MenuUtils.getProdottoPerIdGruppo(900, fileProdotti).creaProdotto(host.gui);
		// creaProdotto hands the photo panel to the host as the first argument of showFullPanel.
		final JpSceltaFotoPerProvini jp = (JpSceltaFotoPerProvini) host.argomenti.get("showFullPanel")[0];
		final FSFileChooser chooser = (FSFileChooser) campo(jp, "fSFileChooserVertical1");
		// The folder is set on the Swing thread and the chooser's items may appear later, so the
		// loop polls up to 200 times at 50 ms, about 10 seconds, until every photo is listed.
		SwingUtilities.invokeAndWait(() -> chooser.setSelectedPath(foto.getAbsolutePath()));
		for (int i = 0; i < 200 && (chooser.getAllItems() == null || chooser.getAllItems().length < OpzioniKitStatic.NUM_MIN_FOGLI); i++)
			Thread.sleep(50);
		// The add-all click is queued on the Swing thread, and the label with the chosen count is
		// then polled until it shows NUM_MIN_FOGLI.
		SwingUtilities.invokeLater(((JButton) campo(jp, "jbAggiungiTutti"))::doClick);
		for (int i = 0; i < 200 && !("" + OpzioniKitStatic.NUM_MIN_FOGLI).equals(((JLabel) campo(jp, "lbNumberOfElementsChosen")).getText()); i++)
			Thread.sleep(50);

		// The panel's OK opens a summary dialog that is confirmed in turn; the end of the flow is
		// detected by the host recording showCarrello.
		DialogoDiProva.quandoAppare(d -> DialogoDiProva.cliccaCampo(d, "jbOK"));
		SwingUtilities.invokeLater(((JButton) campo(jp, "jbOK"))::doClick);
		for (int i = 0; i < 200 && !host.chiamate.contains("showCarrello"); i++)
			Thread.sleep(50);

		assertEquals(1, host.gui.getCarrello().getAllItems().size());
		// the order is written by the cart after it is shown
		Document xml = null;
		// The order file is reread on each round until it contains PROD001, the first item's key,
		// whose idGruppo must be 900, the group the kit was picked from.
		for (int i = 0; i < 200 && (xml == null || !xmlUtilities.xmlDocToString(xml).contains("PROD001")); i++) {
			Thread.sleep(50);
			xml = xmlUtilities.fileToXmlDocument(ordine.getXmlFilePerSingoloOrdine().getAbsolutePath(), false);
		}
		assertEquals("900", xmlUtilities.retrieveNodeStringValue(xml.getFirstChild(), "prodottoItemsInfo.PROD001.idGruppo"));
		ProdottoItemForOrderInfos prodotto = (ProdottoItemForOrderInfos) ordine.getListaItemsForOrderInfos().get(0);
		// The item's options file is read back and must list every photo, the first being f101
		// with its absolute path.
		ArrayList<ImageFileForProductWithoutTavolozza> file = new OpzioniKit(xmlUtilities.fileToXmlDocument(
				prodotto.getFileOpzioniKit(ordine).getAbsolutePath(), true)).getListaFiles();
		assertEquals(OpzioniKitStatic.NUM_MIN_FOGLI, file.size());
		assertEquals(new File(foto, "f101.jpg").getAbsolutePath(), file.get(0).getAbsolutePath());
	}

	/** The photo chooser's folder tree opened on a folder twice keeps the rows under its root. */
	@Test
	public void laCartellaApertaNonAggiungeRigheAllAlbero() throws Exception {
		FSTree albero = new FSTree();
		// The root's child count is taken before the folder is opened, and opening the same folder
		// twice must leave it unchanged.
		TreeModel modello = ((JTree) campo(albero, "jtrTreeFolders")).getModel();
		int righe = modello.getChildCount(modello.getRoot());
		File foto = tmp.newFolder("foto");
		SwingUtilities.invokeAndWait(() -> {
			albero.setSelectedPath(foto.getAbsolutePath());
			albero.setSelectedPath(foto.getAbsolutePath());
		});

		assertEquals(righe, modello.getChildCount(modello.getRoot()));
	}

	/** The photo chooser's folder tree opened on a folder shows that folder's row, selected. */
	@Test
	public void laCartellaApertaESelezionataNellAlbero() throws Exception {
		FSTree albero = new FSTree();
		JTree tree = (JTree) campo(albero, "jtrTreeFolders");
		File foto = tmp.newFolder("foto");
		File[] nellaRiga = new File[1];
		// read on the Swing thread, where the folder read by the tree's expansion is loaded later
		SwingUtilities.invokeAndWait(() -> {
			albero.setSelectedPath(foto.getAbsolutePath());
			// getMinSelectionRow returns -1 when nothing is selected; getPathForRow then returns
			// null and the recorded file stays null.
			TreePath riga = tree.getPathForRow(tree.getMinSelectionRow());
			nellaRiga[0] = riga == null ? null : albero.getFileNode((DefaultMutableTreeNode) riga.getLastPathComponent()).getFile();
		});

		assertEquals(foto, nellaRiga[0]);
	}

	/**
	 * Reads a field declared on the object's own class; a field inherited from a superclass is not
	 * found and throws NoSuchFieldException.
	 */
	private static Object campo(Object o, String nome) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}
}
