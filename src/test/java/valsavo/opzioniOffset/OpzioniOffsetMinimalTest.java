package valsavo.opzioniOffset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.menu.DialogoDiProva;
import valsavo.menu.GuiDiProva;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.webservices.ClienteDiProva;

/**
 * An offset product with the minimal options (flyers): quantity and UV chosen in the
 * dialog creaProdotto opens come back as OpzioniStampaOffsetMinimal with the quote of the price
 * bands.
 */
public class OpzioniOffsetMinimalTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame = new JFrame();

	@After
	public void chiudi() {
		ClienteDiProva.chiudiFinestre();
	}

	@Test
	public void quantitaEUvDannoLeOpzioniEIlPreventivo() throws Exception {
		File catalogo = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		FileProdotti fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		GuiDiProva host = new GuiDiProva(fileProdotti, catalogo.getParentFile()).conFrame(frame);
		ProdottoForMenu volantini = MenuUtils.getProdottoPerIdGruppo(730, fileProdotti);
		assertTrue(volantini.isOffsetMinimal());

		JdOpzioniOffsetMinimal jd = new JdOpzioniOffsetMinimal(host.gui, fileProdotti.getProdottoForEditingPerIdGruppo(730));
		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) {
				((JSpinner) DialogoDiProva.trova(d, "jsQTA")).setValue(60);
				DialogoDiProva.clicca(d, "jCheckBoxUV_SI");
				DialogoDiProva.clicca(d, "jbOK");
			}
		});
		jd.setVisible(true);

		OpzioniStampaOffsetMinimal opzioni = jd.getOpzioniStampaOffsetMinimal();
		assertNotNull(opzioni);
		assertEquals(60, opzioni.getQta());
		assertTrue(opzioni.isUV());
		// 60 flyers fall in the second band: 60 x (1.5 + UV 0.4)
		assertEquals(114.0, opzioni.getPrezzoPreventivo(), 1e-9);
	}

	/**
	 * A sent order's flyers ("&" in the name) reopened from the cart: the dialog opens read-only with
	 * the saved options and the quote as saved in the order.
	 */
	@Test
	public void volantiniDiUnOrdineInviatoSiRiaprono() throws Exception {
		File origine = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		File catalogo = new File(tmp.getRoot(), "prodotti.xml");
		String testo = new String(Files.readAllBytes(origine.toPath()), StandardCharsets.UTF_8);
		Files.write(catalogo.toPath(), testo.replace("nome=\"Volantini\"", "nome=\"Volantini &amp; locandine\"").getBytes(StandardCharsets.UTF_8));
		FileProdotti fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		GuiDiProva host = new GuiDiProva(fileProdotti, tmp.getRoot()).conFrame(frame);

		JdOpzioniOffsetMinimal jd = new JdOpzioniOffsetMinimal(host.gui, fileProdotti.getProdottoForEditingPerIdGruppo(730));
		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) {
				((JSpinner) DialogoDiProva.trova(d, "jsQTA")).setValue(60);
				DialogoDiProva.clicca(d, "jCheckBoxUV_SI");
				DialogoDiProva.clicca(d, "jbOK");
			}
		});
		jd.setVisible(true);
		// the quote as the cart writes it to the order and reads it back
		StructurePreventivoProdottiAccoppiati riletto = new StructurePreventivoProdottiAccoppiati(
				jd.getStructurePreventivoProdottiAccoppiatiToSave().toXmlDoc());
		assertEquals(" Volantini & locandine", riletto.getListaProdotti().get(0).getDescrizione());

		JdOpzioniOffsetMinimal inviato = new JdOpzioniOffsetMinimal(host.gui, fileProdotti.getProdottoForEditingPerIdGruppo(730));
		inviato.initialize(jd.getOpzioniStampaOffsetMinimal(), false, riletto);
		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) {
				DialogoDiProva.clicca(d, "jbOK");
			}
		});
		inviato.setVisible(true);

		assertEquals(60, inviato.getOpzioniStampaOffsetMinimal().getQta());
		assertEquals(114.0, inviato.getOpzioniStampaOffsetMinimal().getPrezzoPreventivo(), 1e-9);
	}

	/** A Box Fine Art with a shop link that has a query string: the saved options read back with the link. */
	@Test
	public void ilLinkConLaQueryStringSiSalvaERilegge() {
		String link = "https://www.instagram.com/negozio?hl=it&igsh=1";
		OpzioniStampaOffsetMinimal opzioni = new OpzioniStampaOffsetMinimal();
		opzioni.setBoxFineArtChoice(new BoxFineArtChoice(1, 1, 1, null, null, null, false, false, false, false, true, "Anna", "", link, "", "",
				false, false, false, 0, "", false));

		OpzioniStampaOffsetMinimal rilette = new OpzioniStampaOffsetMinimal(opzioni.toXmlDoc());
		assertEquals(link, rilette.getBoxFineArtChoice().getLinkNomeInstagramQRcode());
	}
}
