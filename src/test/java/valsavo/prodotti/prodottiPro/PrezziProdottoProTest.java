package valsavo.prodotti.prodottiPro;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.prodotti.FileProdotti;

/**
 * Quotes computed from a small catalogue (catalogo/prodotti.xml) read by the program's own
 * products file parser: offset blocks, quantity bands, the tassativo PRO extra and packaging of a
 * pro product.
 */
public class PrezziProdottoProTest {

	private static FileProdotti fileProdotti;
	private static ProdottoPro prodottoPro;

	@BeforeClass
	public static void caricaCatalogo() throws Exception {
		File dir = new File(PrezziProdottoProTest.class.getResource("catalogo/prodotti.xml").toURI()).getParentFile();
		fileProdotti = new FileProdotti(dir, "MULTISITE", null, 0, false, null);
		prodottoPro = fileProdotti.getProdottoProFromIdProdotto(77);
	}

	@Test
	public void offsetDinamicoSiPagaPerBlocchiCompleti() {
		PrezziBlocchiPerOffsetDinamico blocchi = prodottoPro.getInfoAdvancedProdottoPro(1).getPrezziBlocchiPerOffsetDinamico();
		int grandi = 2 * OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_GRANDI_PER_MONTAGGIO + 1; // l'ultima copia non fa un blocco
		int medie = OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_MEDIE_PER_MONTAGGIO;
		OrdineForOffsetDinamico ordine = new OrdineForOffsetDinamico(grandi, medie, null, 3);
		// 2 blocchi grandi a 12 + 1 blocco medio a 8; le copie in omaggio non si pagano
		assertEquals(32.0, ordine.calcolaPrezzoTotale(blocchi), 1e-9);
	}

	@Test
	public void laFasciaIncludeIlSuoMassimo() {
		ArrayList<VoceListinoConFascia> listino = fileProdotti.getHtListinoConFasce().get(500);
		// 49 copie: ancora prima fascia (2.0 + allestimento 0.5); 50: seconda (1.5 + 0.25)
		assertEquals(49 * 2.5, FileProdotti.getPrezzoBollettazioneConFascie(49, listino, false, 0, false, true, false, null), 1e-9);
		assertEquals(50 * 1.75, FileProdotti.getPrezzoBollettazioneConFascie(50, listino, false, 0, false, true, false, null), 1e-9);
	}

	@Test
	public void tassativoProAggiungeIlPrezzoDegliExtras() throws Exception {
		ArrayList<VoceListinoConFascia> listino = fileProdotti.getHtListinoConFasce().get(500);
		// 10 copie a 2.0 dalla prima fascia + tassativo PRO 6.5 (extras della stampa offset)
		assertEquals(26.5, FileProdotti.getPrezzoBollettazioneOffsetPro(fileProdotti, 500, 0, 10, listino, false, false, false, -1, 0, -1,
				false, false, true, null, null, null, null), 1e-9);
	}

	@Test
	public void packagingTradizionaleLibroDoubleECustodia() {
		PackagingChoice scelta = new PackagingChoice(null, true, true, null, false, "Blu", false, null, false);
		// grande 30 + mini 18 + custodia 9
		assertEquals(57.0, OpzioniGenius.getCostoPerPackaging(fileProdotti, scelta, 1, null, prodottoPro, null, null), 1e-9);
	}

	@Test
	public void packagingMDFConSupplementiColoreEInternoFotografico() {
		PackagingChoice scelta = new PackagingChoice(null, true, false, null, false, null, false, new Hashtable<Integer, PackagingInfoFromUser>(), false);
		scelta.setWithInternoScatolaFotografico(true);
		scelta.setColoreTessutoPerScatolaMDF("Blu");
		scelta.setColoreTessutoPerInternoScatolaMDF("Rosso");
		scelta.setColoreTessutoPerCopertinaMDF("Rosso");
		// scatola 50 + interno fotografico 7 + colore non base 4 + interno di altro colore 3
		// + copertina di altro colore 2
		assertEquals(66.0, OpzioniGenius.getCostoPerPackaging(fileProdotti, scelta, 2, null, prodottoPro, null, null), 1e-9);
	}
}
