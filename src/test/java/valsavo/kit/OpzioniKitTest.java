package valsavo.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import valsavo.menu.DialogoDiProva;
import valsavo.menu.GuiDiProva;
import valsavo.menu.MenuUtils;
import valsavo.prodotti.FileProdotti;
import valsavo.webservices.ClienteDiProva;

/**
 * Job 29: the kit options chosen in the dialog that a kit category opens in creaProdotto, and the
 * kit options kept in the product folder across an interrupted send.
 */
public class OpzioniKitTest {

	private JFrame frame = new JFrame();
	private GuiDiProva host;
	private FileProdotti fileProdotti;

	@Before
	public void caricaCatalogo() throws Exception {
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
		assertTrue(MenuUtils.getCategoriaPerId(6, fileProdotti).isKit());
		JdOpzioniKit jd = new JdOpzioniKit(host.gui, OpzioniKitStatic.getListaFormati(), null, true);
		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) throws Exception {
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
		assertEquals(2, opzioni.getTipoCarta());
		assertTrue(opzioni.isTrattamentoUV());
		assertEquals(8, opzioni.getCombinazioneOffset().getId().intValue());
		// 40 satin sheets at 1.8 + UV 40 x 0.25 + offset 22
		assertEquals(104.0, opzioni.calcolaTotale().doubleValue(), 1e-9);
	}

	@Test
	public void copertineGiaMontateRestanoMontateDopoIlSalvataggio() {
		FormatoKit formato = OpzioniKitStatic.getFormatoKit(1);
		OpzioniKit opzioni = new OpzioniKit(formato, 30, 1, false, formato.getCopertinaKit(3), formato.getCombinazioneOffset(8),
				new ArrayList<ImageFileForProductWithoutTavolozza>());
		opzioni.setUserImagePathForCopertinaFotografica("foto.jpg");
		opzioni.setUserImageForCopertinaFotograficaMounted(true);
		opzioni.setUserImagePathForCopertinaOffset("offset.jpg");
		opzioni.setUserFileForCopertinaOffsetMounted(true);

		// saveOpzioniKit writes toXmlDoc; loading the order reads it back
		OpzioniKit riletta = new OpzioniKit(opzioni.toXmlDoc());
		assertTrue(riletta.isUserImageForCopertinaFotograficaMounted());
		assertTrue(riletta.isUserFileForCopertinaOffsetMounted());
		assertEquals("foto.jpg", riletta.getUserImagePathForCopertinaFotografica());
	}
}
