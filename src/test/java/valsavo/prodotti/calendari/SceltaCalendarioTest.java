/*
 * Drives the photo calendar dialog and the keyword dialog through GuiDiProva and DialogoDiProva,
 * using the test catalogue. The first test presses the dialog's components by name and checks the
 * resulting OpzioniCalendario: group, event, format and a quote for three copies. The second test
 * seeds remembered keywords into the host's stubbed values. It then fills the keyword dialog and
 * checks both the returned table and the list the host was asked to save. The steps are registered
 * before the dialog is shown because the modal dialog blocks the calling thread.
 */
package valsavo.prodotti.calendari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Dialog;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import valsavo.menu.DialogoDiProva;
import valsavo.menu.GuiDiProva;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.prodotti.FileProdotti;
import valsavo.utils.StringKeyObjectValue;
import valsavo.webservices.ClienteDiProva;

/**
 * The photo calendar chosen in the dialog (calendar, size, copies) gives the
 * OpzioniCalendario with its quote; the calendar's event then asks the keywords, prefilled with
 * the remembered ones, and hands the new values back to be remembered.
 */
public class SceltaCalendarioTest {

	private JFrame frame = new JFrame();
	private FileProdotti fileProdotti;
	private GuiDiProva host;

	@Before
	public void caricaCatalogo() throws Exception {
		File catalogo = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		// The catalogue's own folder serves as the host's bin folder.
		host = new GuiDiProva(fileProdotti, catalogo.getParentFile()).conFrame(frame);
	}

	@After
	public void chiudi() {
		// Closes any windows left open so a dialog from one test cannot receive the steps of the
		// next.
		ClienteDiProva.chiudiFinestre();
	}

	@Test
	public void calendarioFormatoECopieDannoLeOpzioniColPreventivo() {
		JdSceltaCalendarioFotografico jd = new JdSceltaCalendarioFotografico(host.gui);
		// The steps must be queued before setVisible, since the modal call does not return until
		// jbOk closes the dialog.
		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) {
				// Components are found by name: "501" selects the calendar group and "5012" the
				// format, which the asserts below check.
				DialogoDiProva.clicca(d, "501");
				DialogoDiProva.clicca(d, "5012");
				((JSpinner) DialogoDiProva.trova(d, "jsQTA")).setValue(3);
				DialogoDiProva.clicca(d, "jbOk");
			}
		});
		jd.setVisible(true);

		OpzioniCalendario opzioni = jd.getOpzioniCalendario();
		assertNotNull(opzioni);
		assertEquals(Integer.valueOf(501), opzioni.getCalendario().getIdGruppo());
		assertEquals("1", opzioni.getCalendario().getEventoId());
		assertEquals(5012, opzioni.getFormato().idProdotto);
		// The quote is copies times unit price: 3 × 19.9 = 59.7, compared with a tolerance for
		// floating-point error.
		assertEquals(3 * 19.9, opzioni.getPrezzoPreventivoPerFotografico(), 1e-9);
	}

	@Test
	public void leParoleChiaveRicordateSonoProposteERisalvate() {
		ArrayList<StringKeyObjectValue> ricordate = new ArrayList<StringKeyObjectValue>();
		ricordate.add(new StringKeyObjectValue("camponome", "Luca"));
		// An empty remembered value leaves this field for the user to fill.
		ricordate.add(new StringKeyObjectValue("campodata", ""));
		// The host stub returns this list whenever getListaKeywordsToRemember is called.
		host.valori.put("getListaKeywordsToRemember", ricordate);
		ProdottoForMenu fotolibro = MenuUtils.getProdottoPerIdGruppo(300, fileProdotti);

		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) {
				// The remembered value must already be in the field when the dialog opens.
				assertEquals("Luca", ((JTextField) DialogoDiProva.trova(d, "camponome")).getText());
				((JTextField) DialogoDiProva.trova(d, "campodata")).setText("12 maggio");
				DialogoDiProva.cliccaCampo(d, "jbOK");
			}
		});
		// event 1 of the catalogue, as creaProdotto asks it for the calendar's event
		Hashtable<String, String> parole = fotolibro.getHtKeywordsPerProdottto(1, host.gui);

		assertEquals("Luca", parole.get("camponome"));
		// The value typed as "12 maggio" comes back as "12 Maggio", capitalised by the dialog.
		assertEquals("12 Maggio", parole.get("campodata"));
		// keys of the other events are there, empty
		assertEquals("", parole.get("camposposa"));
		// The host records the arguments of each call, and the first argument passed to
		// saveKeyWordsToRemember is this same list.
		assertEquals(ricordate, host.argomenti.get("saveKeyWordsToRemember")[0]);
		// The list is updated in place with the new value.
		assertEquals("12 Maggio", ricordate.get(1).value);
	}
}
