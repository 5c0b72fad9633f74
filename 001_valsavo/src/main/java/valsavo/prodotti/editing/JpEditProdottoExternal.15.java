package valsavo.prodotti.editing;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import valsavo.awts.JdSelectImageFiles;
import valsavo.awts.JdWait;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.filesystem.FSFileChooser;

/**
 * Editing panel for a product. It also listens for rendering errors, closing for export and custom
 * background choice. Most helpers below return false when no page is selected or opzioniGenius is
 * null.
 */
public class JpEditProdottoExternal
		extends JPanel
		implements
		ErrorRenderingListener,
		ChiusuraEditingListenerForEsporta,
		SceltaSfondoPersonalizzatoListener {
	public ResourceBundle editingResources = java.util.ResourceBundle.getBundle(
			"valsavo/prodotti/editing/resources/Editing");
	FileProdotti fileProdotti;
	private OpzioniGenius opzioniGenius;
	public JpEditProdotto jpEditProdotto;

	private boolean isCurrentPageCopertinaPersonalizzataProdottoPro() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageCopertinaPersonalizzataProdottoPro = false;
		if (opzioniGenius != null) {
			if (opzioniGenius.isTypeOrderLikePRO_1()) {
				int index = opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti);
				// An index of 0 or below means there is no cover page, so no page can match it.
				if (index > 0 && singlePage.index == index)
					isCurrentPageCopertinaPersonalizzataProdottoPro = true;
			}
		}
		return isCurrentPageCopertinaPersonalizzataProdottoPro;
	}

	private boolean isCurrentPageValigiaSmartBook() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageValigiaSmartBook = false;
		if (opzioniGenius != null) {
			if (opzioniGenius.isTypeOrderSmartBook()) {
				if (singlePage.index == opzioniGenius.getIndexForTavolozzaValigetta())
					isCurrentPageValigiaSmartBook = true;
			}
		}
		return isCurrentPageValigiaSmartBook;
	}

	private boolean isCurrentPageBorsaPersonalizzataProdottoPro() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageBorsaPersonalizzataProdottoPro = false;
		if (opzioniGenius != null) {
			if (opzioniGenius.isProdottoProConBorsaPersonalizzataPerProdottoComponibileOrConBorsaPersonalizzataPerProdottoKitEsclusiProdottiDreamOrDreamLight()) {
				if (singlePage.index == opzioniGenius.getIndexForTavolozzaValigetta())
					isCurrentPageBorsaPersonalizzataProdottoPro = true;
			}
		}
		return isCurrentPageBorsaPersonalizzataProdottoPro;
	}

	private boolean isCurrentPageCofanettoDream() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageCofanettoDream = false;
		// isProdottoDream() returns false when opzioniGenius is null, so the calls on
		// opzioniGenius below only run when it is set.
		if (isProdottoDream()) {
			String tipoValigia = opzioniGenius.getTipoValigia();
			if (tipoValigia != null && tipoValigia.equals("collarinoDream")) {
				if (singlePage.index == opzioniGenius.getIndexForTavolozzaValigetta())
					isCurrentPageCofanettoDream = true;
			}
		}
		return isCurrentPageCofanettoDream;
	}

	private boolean isCurrentPageCofanettoDreamLight() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageCollarinoDream = false;
		// This uses the same "collarinoDream" case type as the Dream check; only the product test
		// differs.
		if (isProdottoDreamLight()) {
			String tipoValigia = opzioniGenius.getTipoValigia();
			if (tipoValigia != null && tipoValigia.equals("collarinoDream")) {
				if (singlePage.index == opzioniGenius.getIndexForTavolozzaValigetta())
					isCurrentPageCollarinoDream = true;
			}
		}
		return isCurrentPageCollarinoDream;
	}

	private boolean isCurrentPageCopertinaDreamLight() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageCopertinaDreamLight = false;
		if (isProdottoDreamLight()) {
			// Same rule as the other covers: a cover index of 0 or below never matches.
			int index = opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti);
			if (index > 0 && singlePage.index == index)
				isCurrentPageCopertinaDreamLight = true;
		}
		return isCurrentPageCopertinaDreamLight;
	}

	private boolean isCurrentPageCopertinaDream() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageCopertinaDream = false;
		if (isProdottoDream()) {
			int index = opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti);
			if (index > 0 && singlePage.index == index)
				isCurrentPageCopertinaDream = true;
		}
		return isCurrentPageCopertinaDream;
	}

	/**
	 * These product helpers return false when opzioniGenius is null.
	 */
	private boolean isProdottoDream() {
		boolean isProdottoProDream = false;
		if (opzioniGenius != null) {
			isProdottoProDream = opzioniGenius.isProdottoDream(fileProdotti);
		}
		return isProdottoProDream;
	}

	private boolean isProdottoDreamLight() {
		boolean isProdottoProDreamLight = false;
		if (opzioniGenius != null) {
			isProdottoProDreamLight = opzioniGenius.isProdottoDreamLight(fileProdotti);
		}
		return isProdottoProDreamLight;
	}

	private boolean isProdottoDreamLightLove() {
		boolean isProdottoProDreamLight = false;
		if (opzioniGenius != null) {
			isProdottoProDreamLight = opzioniGenius.isProdottoDreamLightLove(fileProdotti);
		}
		return isProdottoProDreamLight;
	}

	private boolean isProdottoDreamLightColor() {
		boolean isProdottoProDreamLight = false;
		if (opzioniGenius != null) {
			isProdottoProDreamLight = opzioniGenius.isProdottoDreamLightColor(fileProdotti);
		}
		return isProdottoProDreamLight;
	}

	private boolean isCurrentPageValigiaJBook() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageValigiaJBook = false;
		if (opzioniGenius != null) {
			if (opzioniGenius.isTypeOrderJBook()) {
				if (singlePage.index == opzioniGenius.getIndexForTavolozzaValigetta())
					isCurrentPageValigiaJBook = true;
			}
		}
		return isCurrentPageValigiaJBook;
	}

	private boolean isCurrentPageCopertinaJBook() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageCopertinaQuBook = false;
		if (opzioniGenius != null) {
			if (opzioniGenius.isTypeOrderJBook()) {
				// The cover index is compared as returned, without the positive-index check used
				// by the other cover tests.
				if (singlePage.index == opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti))
					isCurrentPageCopertinaQuBook = true;
			}
		}
		return isCurrentPageCopertinaQuBook;
	}

	private boolean isCurrentPageValigiaDeluxeConUnaTavolozza() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageValigiaDeluxeConUnaTavolozza = false;
		if (opzioniGenius != null) {
			if (opzioniGenius.isTypeOrderDeluxe()) {
				// The one-palette and two-palette deluxe tests are separated by the palette count,
				// so only one of them can match a page.
				if (opzioniGenius.getNumTavolozzeForValigia() == 1) {
					if (singlePage.index == opzioniGenius.getIndexForTavolozzaValigetta())
						isCurrentPageValigiaDeluxeConUnaTavolozza = true;
				}
			}
		}
		return isCurrentPageValigiaDeluxeConUnaTavolozza;
	}

	private boolean isCurrentPageValigiaDeluxeConDueTavolozze() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageValigiaDeluxeConDueTavolozze = false;
		if (opzioniGenius != null) {
			if (opzioniGenius.isTypeOrderDeluxe()) {
				if (opzioniGenius.getNumTavolozzeForValigia() == 2) {
					// A two-palette deluxe case covers two consecutive pages. If
					// getIndexForTavolozzaValigetta() returns 3, pages 3 and 4 both match.
					if (singlePage.index == opzioniGenius.getIndexForTavolozzaValigetta() ||
							singlePage.index == opzioniGenius.getIndexForTavolozzaValigetta() + 1)
						isCurrentPageValigiaDeluxeConDueTavolozze = true;
				}
			}
		}
		return isCurrentPageValigiaDeluxeConDueTavolozze;
	}

	private boolean isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato = false;
		if (opzioniGenius != null) {
			if (singlePage.index == opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti)) {
				// If no ProdottoPro exists for the product id, the cover is not treated as having
				// locked text.
				ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
				if (prodottoPro != null && prodottoPro.isTipoMaterialiConNomiIncisiSullaCopertina())
					isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato = true;
			}
		}
		return isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato;
	}

	private boolean isCurrentPageCopertinaPlexiglassConFoto() {
		SinglePagePerProduct singlePage = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (singlePage == null)
			return false;
		boolean isCurrentPageCopertinaPlexiglassConFoto = false;
		if (opzioniGenius != null) {
			if (singlePage.index == opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti)) {
				if (opzioniGenius.isWithCopertinaPlexiglassConFoto(fileProdotti)) {
					isCurrentPageCopertinaPlexiglassConFoto = true;
				}
			}
		}
		return isCurrentPageCopertinaPlexiglassConFoto;
	}

	private Color coloreAutomaticoPerSfondo = null;
	Component previousSelectedComponentForTabbedPaneDestro;
	JdSelectImageFiles jdSelectImageFilesForAllegati;
	ArrayList<CImageListItem> listaFilesAllegatiSelezionati;
	public boolean operazioneChiusuraConErrore;
	JdWait jdWaitForClosing;

	int LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
	int ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;

	boolean effectsToBeApplied;

	JPanel jpExt;
	FSFileChooser fSFileChooser1;
	CImageList cImageListModelli;
	JSplitPane jSplitPane1;
	JPanel jpCommands;
	JButton jbOK;
	JButton jbEsportaProdotto;
	JButton jbHelp;
	Border border1;
	JPanel jpLeftCommands;
	JButton jbAnnulla;
	JTabbedPane jTabbedPane;
	CImageList cImageListFusioni;
	JpStrumenti jpStrumenti;
	JPanel jpBordo;
	JButton jbBordo;
	JSlider jsSpessoreBordo;
	Border border2;
	JButton jbScegliColoreBordo;
	JCheckBox jCheckRoundedBorder;
	JPanel jpTrasparenza;
	JButton jbTrasparenza;
	JSlider jsTrasparenza;
	JPanel jpRotazioni;
	JButton jbRuotaSx;
	JButton jbRuotaDx;
	JPanel jpEffects;
	JButton jbBiancoNero;
	JButton jbSeppia;
	JPanel jpTesto;
	JButton jbTesto;
	JPanel jpTraccia;
	JButton jbTraccia;
	JButton jbOmbra;
	JPanel jpOmbra;
	JLabel jLabel1;
	JPanel jpInt;
	JPanel jpBordo2;
	CardLayout cardLayout1;
	CardLayout cardLayout2;
	CardLayout cardLayout3;
	JButton jbNextPage;
	FlowLayout flowLayout1;
	JButton jbPreviousPage;
	JPanel jpRightCommands;
	FlowLayout flowLayout2;
	Font fontComandiBold;
	Font fontComandiPlain;
	JPanel jpListModelli;
	JPanel jpCommandsListModelli;
	JComboBox jComboFiltraModelli;
	JCheckBox jCheckAutoInserimentoFotoPerModello;
	CImageList cImageListSfondi;
	JPanel jpCenterCommands;
	JButton jbSalvaModello;
	JButton jbBloccaImagingTable;
	FlowLayout flowLayout3;
	JLabel jLabel2;
	JLabel jLabel3;
	JLabel jLabel4;
	JLabel jLabel6;
	JLabel jLabel7;
	JLabel jLabel8;
	JLabel jLabel9;
	JLabel jLabel10;
	JLabel jLabel11;
	CImageList cImageListMaschere;
	CImageList cImageListMaschereVettoriali;
	JButton jbDeleteCurrentPage;
	JButton jbAddPage;
	JPanel jpCenterLeftCommands;
	JLabel jLabel12;
	JLabel jLabel14;
	JLabel lbPreventivo;

	protected void coloreSelezionatoPerSfondo(ImagingTable selectedTavolozza) {
		Color bkgColor = selectedTavolozza.getBackgroundColor();
		if (bkgColor != null) { // salva il colore solo se è valido
			coloreAutomaticoPerSfondo = bkgColor;
		}
		if (opzioniGenius != null) {
			// Cover checks run first, so a page matching both a cover and a box test is treated as
			// a cover.
			if (isCurrentPageCopertinaDreamLight() || isCurrentPageCopertinaDream()) {
				opzioniGenius.setSfondoCopertinaCambiatoManualmente(true);
			} else if ((isCurrentPageCofanettoDream() || isCurrentPageCofanettoDreamLight()) && bkgColor != null) {
				// The cover pages only record that the background was changed by hand, even when
				// bkgColor is null. The box pages store the id 7777 together with the colour, and
				// only when the colour is not null.
				opzioniGenius.setIdColoreSfondoForDreamLightColorOrDream(7777);
				opzioniGenius.setColoreSfondoDreamLightColorOrDreamPersonalizzato(bkgColor);
			}
		}
	}

	/**
	 * @return true se è possibile cambiare il tipo di carta
	 *         nella tavolozza passata
	 */
	public boolean checkIfAllowChangeTipoCartaMista(SinglePagePerProduct singlePage, String newTipoCarta) {
		if (opzioniGenius != null && opzioniGenius.isWithSerigrafia()) {
			TipoCartaGenius tipoCartaCorrente = opzioniGenius.getTipoCartaFotografica();
			if (tipoCartaCorrente.isMista()) {
				// The new paper name is matched case-insensitively on the fragment "satinat".
				if (newTipoCarta.toLowerCase().contains("satinat")) {
					// Non-editable pages and pages with no serigraphy items allow the change
					// without asking.
					if (this.jpEditProdotto.editable) {
						if (singlePage.imagingTable1.containsItemsForSerigraphy()) {
							String mess = editingResources.getString("MESS_TAVOLOZZA_CLEANED_FOR_SERIGRAPHY");
							int answer = JOptionPane.showConfirmDialog(this, mess,
									editingResources.getString("ATTENZIONE"),
									JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
							// On OK the page loses all items and its selection before the change
							// is allowed. Cancel refuses the change and leaves the page untouched.
							if (answer == JOptionPane.OK_OPTION) {
								singlePage.imagingTable1.removeAllTableItems();
								singlePage.imagingTable1.removeSelection();
								return true;
							} else
								return false;
						}
					}
				}
			}
		}
		// The change is allowed whenever serigraphy is off or the current paper is not mixed.
		return true;
	}

	public void tipoCartaMistaSelectionChanged(SinglePagePerProduct singlePage, boolean fromDialogShown) {
		// The serigraphy check runs before the offset-paper check. Both run on every selection
		// change, but the model list is rebuilt only when a dialog was shown.
		checkForSerigrafia(singlePage, false);
		checkForCartaOffsetPerOrdineBookFotografico(singlePage);
		if (fromDialogShown) {
			// ricarica la lista dei modelli
			if (opzioniGenius != null &&
					(opzioniGenius.isWithSerigrafia() || opzioniGenius.isWithCartaSpecial())) {
				// A failure while rebuilding the model list is printed and does not stop the
				// selection change.
				try {
					makeModelliList();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

	public void checkForCartaOffsetPerOrdineBookFotografico(SinglePagePerProduct singlePage) {
		// Any error is printed and swallowed, so the page's paper flags stay as they were.
		try {
			if (singlePage != null && opzioniGenius != null
					&& opzioniGenius.isWithCartaOffsetPerOrdineBookFotografico()) {
				boolean forCartaOffsetPerOrdineBookFotografico = false;
				// The page count is the number of previews, and page indexes are compared against
				// it.
				int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
				int numCopertine = getNumCopertine();
				int numCopertineAllaFine = getNumCopertineAllaFine();
				// solo le pagine interne, escluse le copertine iniziali e finali
				if (singlePage.index > numCopertine
						&& singlePage.index <= numPages - numCopertineAllaFine) {
					TipoCartaGenius tipoCartaSpecial = singlePage.getTipoCartaSpecialSelezionato();
					// A page with no special paper, or with the empty entry, is printed on offset
					// paper.
					if (tipoCartaSpecial == null || tipoCartaSpecial.isEmptyElement()) {
						forCartaOffsetPerOrdineBookFotografico = true;
					}
					if (singlePage.imagingTable1 != null) {
						singlePage.imagingTable1.forCartaOffsetPerOrdineBookFotografico = forCartaOffsetPerOrdineBookFotografico;
						// The two flags are always set as opposites, so a page is either offset or
						// special paper with child puzzle.
						singlePage.imagingTable1.forCarteSpecialiWithChildPuzzle = !forCartaOffsetPerOrdineBookFotografico;
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Per-page paper choice is shown only for mixed paper, double book with prints, or special
	 * paper, and only on inner pages.
	 */
	public boolean isSceltaTipoCartaPaginaCorrenteVisible(SinglePagePerProduct singlePage) {
		boolean sceltaTipoCartaPerOgniFoglioEnabled = false;
		int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
		if (opzioniGenius != null) {
			TipoCartaGenius tipoCartaCorrente = opzioniGenius.getTipoCartaFotografica();
			if ((tipoCartaCorrente != null && tipoCartaCorrente.isMista())
					|| opzioniGenius.isTypeOrderDoubleBookWithStampe()
					|| opzioniGenius.isWithCartaSpecial()) {
				int numCopertine = getNumCopertine();
				int numCopertineAllaFine = getNumCopertineAllaFine();
				// With 20 pages, 1 leading cover and 1 trailing cover, only indexes 2 to 19
				// qualify.
				if (singlePage.index > numCopertine
						&& singlePage.index <= numPages - numCopertineAllaFine) {
					sceltaTipoCartaPerOgniFoglioEnabled = true;
				}
			}
		}
		return sceltaTipoCartaPerOgniFoglioEnabled;
	}

}
