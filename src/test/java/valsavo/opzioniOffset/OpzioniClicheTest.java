package valsavo.opzioniOffset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import valsavo.commonsapp.infos.InfosCliche;
import valsavo.menu.DialogoDiProva;
import valsavo.menu.GuiDiProva;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfo;
import valsavo.prodotti.FileProdotti;
import valsavo.xml.xmlUtilities;
import valsavo.webservices.ClienteDiProva;

/**
 * A DIY product with a cliché (customised tissue paper). Without a cliché on file the logo
 * must be sent; the options chosen go with the new item of the order. The cliché information is
 * kept in app.conf.
 */
public class OpzioniClicheTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private GuiDiProva host;
	private FileProdotti fileProdotti;

	@Before
	public void preparaOrdine() throws Exception {
		File catalogo = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		frame = new JFrame();
		host = new GuiDiProva(fileProdotti, tmp.newFolder("bin")).conFrame(frame);
		host.valori.put("getInfosCliche", new InfosCliche());
		host.conOrdine(tmp.newFolder("ords"), true);
	}

	@After
	public void chiudi() {
		ClienteDiProva.chiudiFinestre();
	}

	@Test
	public void alPrimoInvioIlLogoEObbligatorioEVaConLOrdine() throws Exception {
		ProdottoForMenu veline = MenuUtils.getProdottoPerIdGruppo(810, fileProdotti);
		assertTrue(ProdottoForMenu.isFaiDaTeConCliche(veline.getTipoFaiDaTe()));
		final File logo = tmp.newFile("logo.png");
		// as creaProdotto opens it for a DIY product with a cliché
		JdOpzioniCliche jd = new JdOpzioniCliche(host.gui, true, veline, -1, -1, veline.listaFormati.get(0).idProdotto, true,
				veline.getListiniConFasciePerTuttiIProdotti(host.gui), veline.getTipoFaiDaTe(), host.gui.getCarrello());
		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) {
				JCheckBox inviaLogo = (JCheckBox) DialogoDiProva.trova(d, "chkInviaLogo");
				assertTrue("senza cliche il logo va inviato", inviaLogo.isSelected());
				DialogoDiProva.clicca(d, "rbFormato1");
				((JSpinner) DialogoDiProva.trova(d, "spnQta")).setValue(60);
				((JTextField) DialogoDiProva.trova(d, "txtImageFilePath")).setText(logo.getAbsolutePath());
				DialogoDiProva.clicca(d, "rbFormatoLogo1");
				DialogoDiProva.clicca(d, "btnOk");
			}
		});
		jd.setVisible(true);

		OpzioniStampaOffsetMinimal opzioni = jd.getOpzioniStampaOffsetMinimal();
		assertNotNull(opzioni);
		assertEquals("velinePersonalizzate", opzioni.getTipoFaiDate());
		assertEquals(logo.getAbsolutePath(), opzioni.getPathFileCliche());
		// the quantity chosen is what the order keeps once the cart item is saved
		assertEquals(60, opzioni.getQta());
		// 60 sheets fall in the second band of the price list (60 x 1.5), plus the cliché start-up
		assertEquals(105.0, opzioni.getPrezzoPreventivo(), 1e-9);
		assertEquals(1, host.gui.getCarrello().getAllItems().size());
		Document ordine = xmlUtilities.fileToXmlDocument(OrderInfo.getCurrentOrderInfo().getXmlFilePerSingoloOrdine().getAbsolutePath(), false);
		assertEquals("810", xmlUtilities.retrieveNodeStringValue(ordine.getFirstChild(), "prodottoItemsInfo.PROD001.idGruppo"));
	}

	@Test
	public void leInformazioniClicheSalvateSonoQuelleRilette() {
		// MainFrame.salvaInfosCliche: the config document, saveToXml on its root, written back
		Document conf = xmlUtilities.StringToXmlDocument("<conf><mode>MULTISITE</mode></conf>");
		Element radice = (Element) conf.getFirstChild();
		InfosCliche infos = new InfosCliche();
		infos.setValueForTipoFaiDaTe(InfosCliche.TIPO_FAIDATE_VELINE_PERSONALIZZATE, true);
		infos.saveToXml(conf, radice);
		infos.setValueForTipoFaiDaTe(InfosCliche.TIPO_FAIDATE_NASTRO_PERSONALIZZATO, true);
		infos.saveToXml(conf, radice);

		InfosCliche riletto = InfosCliche.retrieveInfosCliche((Element) xmlUtilities.StringToXmlDocument(xmlUtilities.xmlDocToString(conf)).getFirstChild());
		assertTrue(riletto.isClicheForVelinePresente());
		assertTrue(riletto.isClicheForNastrinoPresente());
		assertFalse(riletto.isClicheForBristolPresente());
	}
}
