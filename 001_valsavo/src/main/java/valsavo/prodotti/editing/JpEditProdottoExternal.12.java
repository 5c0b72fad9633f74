package valsavo.prodotti.editing;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JPanel;
import valsavo.awts.JdInputFromXml;
import valsavo.commonsapp.TableItemInfoFromXml;
import valsavo.commonsapp.geniusweb.ColorePerValigiaSmartBook;
import valsavo.commonsapp.geniusweb.SmartBook;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiComposti.ProdottoFiglioNumPaginaRelativa;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.basics.FourStrings;
import valsavo.utils.basics.KeyStringValueString;

/**
 * Panel for editing a product's pages; the text-editing flow shown here depends on which kind of
 * page is displayed.
 */
public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta,
		SceltaSfondoPersonalizzatoListener {

	/**
	 * The bundle is loaded when the panel is built, and getBundle throws MissingResourceException
	 * if it cannot be found.
	 */
	public ResourceBundle editingResources = ResourceBundle
			.getBundle("valsavo/prodotti/editing/resources/Editing");

	public OrderInfoGui orderInfoGui;
	FileProdotti fileProdotti;
	ProdottoForEditing prodottoForEditing;
	ProdottoItemForOrderInfos prodottoItemForOrderInfos;
	Integer idEvento; // per questionario
	private OpzioniGenius opzioniGenius;
	/**
	 * Keyword map of the generic branch: it prefills that branch's dialog, is replaced by its
	 * answers, and feeds the other QuBook palette.
	 */
	Hashtable<String, String> htKeywords;
	public JpEditProdotto jpEditProdotto;

	/**
	 * Edits the texts of the page on screen, choosing a flow by page type and writing the answers
	 * into opzioniGenius or htKeywords. Answers are read right after setVisible(true), so every
	 * flow relies on the dialog blocking until it is closed.
	 */
	public void editTextSenzaFormattazione(ActionEvent e) {
		ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativa = getProdottoFiglioPerCurrentPage(jpEditProdotto.indexPageShown);
		boolean isCurrentPageValigiaDeluxeConUnaTavolozza = isCurrentPageValigiaDeluxeConUnaTavolozza();
		boolean isCurrentPageValigiaSmartBook = isCurrentPageValigiaSmartBook();
		boolean isCurrentPageValigiaJBook = isCurrentPageValigiaJBook();
		boolean isCurrentPageCofanettoDream = isCurrentPageCofanettoDream();
		boolean isCurrentPageCofanettoDreamLight = isCurrentPageCofanettoDreamLight();
		boolean isCurrentPageCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
		boolean isCurrentPageCopertinaDream = isCurrentPageCopertinaDream();
		boolean isCurrentPageScatolaQuBook = isCurrentPageScatolaQuBook();
		boolean isCurrentPageCopertinaQuBook = isCurrentPageCopertinaQuBook();
		// A page of a composite child product takes precedence over every other case. The branches
		// are tried in order and only the first match runs, so a page that fits several checks
		// gets the earliest one.
		if (prodottoFiglioNumPaginaRelativa != null) {
			ProdottoFiglio prodottoFiglio = prodottoFiglioNumPaginaRelativa.getProdottoFiglio();
			Integer idEventoQuestionario = prodottoFiglio.getIdEventoPerQuestionario();
			// The map is requested with the child's own questionnaire event id and stays local.
			// Unlike the final branch, it is stored neither in htKeywords nor in
			// prodottoItemForOrderInfos.
			Hashtable<String, String> htKeywordsPerProdotto = prodottoForEditing.prodottoPerMenu
					.getHtKeywordsPerProdottto(idEventoQuestionario, orderInfoGui);
			SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			int idChildPuzzle = 0;
			aggiungiTestiToChildPuzzleFromHtKeywords(selectedSinglePagePerProduct.imagingTable1, idChildPuzzle,
					htKeywordsPerProdotto);
		}
		else if (isDoubleBookConCopertinaSpecial() && jpEditProdotto.indexPageShown == 1) {
			/*
			 * se il prodotto è un double book con copertina Special
			 * il testo è quello degli sposi: lo chiediamo o lo confermiamo
			 */
			String key = "Nome degli sposi";
			String value = "";
			if (opzioniGenius != null) {
				String intestazione = opzioniGenius.getIntestazioneCopertinaSpecial();
				if (intestazione != null && intestazione.length() > 0) {
					value = intestazione;
				}
			}
			// chiediamo di confermarlo o settarlo
			ArrayList<StringKeyObjectValue> listaKeywordsToRemember = new ArrayList<StringKeyObjectValue>();
			// listaKeywordsToRemember carries the prefill values, and listaKeywordsPerEvento has
			// one entry per field. After the dialog closes, the answers are read back from
			// listaKeywordsPerEvento by the same key, so both lists must use identical keys.
			listaKeywordsToRemember.add(new StringKeyObjectValue(key, value));
			ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = new ArrayList<StringKeyObjectValue>();
			listaKeywordsPerEvento.add(new StringKeyObjectValue(key, key));
			JdInputFromXml jdInputFromXml = new JdInputFromXml(listaKeywordsPerEvento,
					orderInfoGui.getParentFrame(), false, null, listaKeywordsToRemember, null);
			jdInputFromXml.setMaxLunghezzaPertesto(OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_DOUBLE_BOOK, key);
			jdInputFromXml.setVisible(true);
			// dopo la conferma:
			StringKeyObjectValue skov = JdInputFromXml.getElementFromKey(key, listaKeywordsPerEvento);
			// Concatenating with "" turns a null answer into the text "null" rather than null.
			opzioniGenius.setIntestazioneCopertinaSpecial("" + skov.value);
			// mettiamo il testo in tavolozza
			aggiungiTestoToTavolozzaPerCopertinaSpecialeDoubleBook();
			// lo salviamo nelle opzioni genius in orderInfos
			if (prodottoItemForOrderInfos != null) {
				prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
				prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());

			}
		}
		/*
		 * valigetta Deluxe con una tavolozza o
		 * valigia Smart Book
		 */
		else if (isCurrentPageValigiaDeluxeConUnaTavolozza || isCurrentPageValigiaSmartBook) {
			SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			// Only a selected rich text is edited. With any other selection, or none, nothing
			// happens and no dialog opens.
			TableItem tableItemSelected = selectedSinglePagePerProduct.imagingTable1.getSelectedImage();
			if (tableItemSelected instanceof TableRichText) {
				TableRichText tableRichTextSelected = (TableRichText) tableItemSelected;
				String nomeModello = null;
				if (isCurrentPageValigiaDeluxeConUnaTavolozza) {
					nomeModello = opzioniGenius.getNomeModelloPerValigiaDeluxe();
				}
				else if (isCurrentPageValigiaSmartBook) {
					nomeModello = opzioniGenius.getNomeModelloPerValigiaSmartBook();
				}
				TableItemInfoFromXml tableItemInfoFromModello = getTableItemInfoFromXml(
						tableRichTextSelected.getEtichettaPerModello(), nomeModello, "rtxt", null);
				// A text whose label is not found in the model cannot be edited here.
				if (tableItemInfoFromModello != null) {
					// The single field uses the empty key, and the prefill, the length limit and
					// the answer lookup all rely on this same key.
					String key = "";
					String value = tableRichTextSelected.getText();
					ArrayList<StringKeyObjectValue> listaKeywordsToRemember = new ArrayList<StringKeyObjectValue>();
					listaKeywordsToRemember.add(new StringKeyObjectValue(key, value));
					ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = new ArrayList<StringKeyObjectValue>();
					listaKeywordsPerEvento.add(new StringKeyObjectValue(key, key));
					JdInputFromXml jdInputFromXml = new JdInputFromXml(listaKeywordsPerEvento,
							orderInfoGui.getParentFrame(), true, null, listaKeywordsToRemember, null);
					{
						String keyInXml = tableItemInfoFromModello.getText();
						// The length limit follows the field named in the model XML, compared
						// without case. "campodata" uses the Deluxe date limit for both Deluxe and
						// Smart Book, while "camposito" and every other field get a limit per
						// product.
						if (keyInXml.equalsIgnoreCase("campodata")) {
							jdInputFromXml.setMaxLunghezzaPertesto(
									OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_DELUXE_CAMPO_DATA, key);
						}
						else if (keyInXml.equalsIgnoreCase("camposito")) {
							if (isCurrentPageValigiaDeluxeConUnaTavolozza) {
								jdInputFromXml.setMaxLunghezzaPertesto(
										OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_DELUXE_CAMPO_SITO, key);
							}
							else if (isCurrentPageValigiaSmartBook) {
								jdInputFromXml.setMaxLunghezzaPertesto(
										SmartBook.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_SMART_BOOK, key);
							}
						}
						else {
							if (isCurrentPageValigiaDeluxeConUnaTavolozza) {
								jdInputFromXml.setMaxLunghezzaPertesto(
										OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_DELUXE, key);
							}
							else if (isCurrentPageValigiaSmartBook) {
								jdInputFromXml.setMaxLunghezzaPertesto(
										SmartBook.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_SMART_BOOK, key);
							}
						}
					}
					jdInputFromXml.setVisible(true);
					StringKeyObjectValue skov = JdInputFromXml.getElementFromKey(key, listaKeywordsPerEvento);
					String testoNuovo = "" + skov.value;
					posizionaTestoPerSostituzioneModello(tableRichTextSelected, testoNuovo, false, null, null, null);
					// Only the Smart Book free-text field is recoloured, and only when a case
					// colour id is stored; the colour is looked up from that id.
					if (isCurrentPageValigiaSmartBook && tableItemInfoFromModello.getEtichetta() != null
							&& tableItemInfoFromModello.getEtichetta()
									.equals(SmartBook.ETICHETTA_PER_CAMPO_TESTO_LIBERO_PER_MODELLO_VALIGIA)) {
						Integer idColoreValigiaSmartBook = opzioniGenius.getIdColoreValigiaSmartBook();
						if (idColoreValigiaSmartBook != null) {
							ColorePerValigiaSmartBook c = SmartBook.getColorePerValigiaFromID(idColoreValigiaSmartBook);
							cambiaColorePerTestoLiberoValigiaSmartBook(selectedSinglePagePerProduct, c.getColor());
						}
					}

				}
			}
		}
		/*
		 * scatola o copertina QuBook
		 */
		else if (isCurrentPageScatolaQuBook || isCurrentPageCopertinaQuBook) {
			SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			TableItem tableItemSelected = selectedSinglePagePerProduct.imagingTable1.getSelectedImage();
			if (tableItemSelected instanceof TableRichText) {
				TableRichText tableRichTextSelected = (TableRichText) tableItemSelected;
				// Java needs nomeModello definitely assigned before use. The outer condition
				// already guarantees one of the two flags, so this throwing else only satisfies
				// the compiler and is never reached from this branch.
				String nomeModello;
				if (isCurrentPageScatolaQuBook) {
					nomeModello = opzioniGenius.getNomeLayoutPerScatolaQuBook();
				}
				else if (isCurrentPageCopertinaQuBook) {
					nomeModello = opzioniGenius.getNomeModelloPerCopertinaQuBook();
				}
				else {
					throw new RuntimeException("Situazione non prevista");
				}
				TableItemInfoFromXml tableItemInfoFromModello = getTableItemInfoFromXml(
						tableRichTextSelected.getEtichettaPerModello(), nomeModello, "rtxt", null);
				if (tableItemInfoFromModello != null) {
					String key = "";
					String value = tableRichTextSelected.getText();
					ArrayList<StringKeyObjectValue> listaKeywordsToRemember = new ArrayList<StringKeyObjectValue>();
					listaKeywordsToRemember.add(new StringKeyObjectValue(key, value));
					ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = new ArrayList<StringKeyObjectValue>();
					listaKeywordsPerEvento.add(new StringKeyObjectValue(key, key));
					JdInputFromXml jdInputFromXml = new JdInputFromXml(listaKeywordsPerEvento,
							orderInfoGui.getParentFrame(), true, null, listaKeywordsToRemember, null);
					tableItemInfoFromModello.getText();

					jdInputFromXml.setVisible(true);
					StringKeyObjectValue skov = JdInputFromXml.getElementFromKey(key, listaKeywordsPerEvento);
					String testoNuovo = "" + skov.value;
					// QuBook texts are centred horizontally, unlike the Deluxe and Smart Book
					// texts above.
					boolean centraTestoOrizzontalmente = true;
					posizionaTestoPerSostituzioneModello(tableRichTextSelected, testoNuovo, centraTestoOrizzontalmente,
							null, null, null);
					// Labels pair up as twins. Labels 1 and 6 share the key half of
					// testiPersonalizzazioneFotografo, labels 2 and 7 share the value half, and
					// label 3 is the celebrated name. For example, typing on label 6 stores the
					// key half and rewrites the text labelled 1 on the same table.
					String etichetta = tableItemInfoFromModello.getEtichetta();
					if (etichetta != null) {
						if (etichetta.equals("1") || etichetta.equals("6")) {
							// mettiamo in opzioni genius
							KeyStringValueString testiPersonalizzazioneFotografo = opzioniGenius
									.getTestiPersonalizzazioneFotografo();
							if (testiPersonalizzazioneFotografo != null) {
								testiPersonalizzazioneFotografo.key = testoNuovo;
							}
							else {
								// On the first edit a new pair is made, with the other half left
								// null.
								testiPersonalizzazioneFotografo = new KeyStringValueString(testoNuovo, null);
							}
							opzioniGenius.setTestiPersonalizzazioneFotografo(testiPersonalizzazioneFotografo);
							// replichiamo nel testo con l'etichetta gemella
							String etichettaDuplicata = null;
							if (etichetta.equals("1")) {
								etichettaDuplicata = "6";
							}
							else if (etichetta.equals("6")) {
								etichettaDuplicata = "1";
							}
							if (etichettaDuplicata != null) {
								TableItem tableItemDuplicato = selectedSinglePagePerProduct.imagingTable1
										.getTableItemPerEtichetta(etichettaDuplicata);
								if (tableItemDuplicato != null && tableItemDuplicato instanceof TableRichText) {
									posizionaTestoPerSostituzioneModello((TableRichText) tableItemDuplicato, testoNuovo,
											centraTestoOrizzontalmente, null, null, null);
								}
							}
						}
						else if (etichetta.equals("2") || etichetta.equals("7")) {
							// mettiamo in opzioni genius
							KeyStringValueString testiPersonalizzazioneFotografo = opzioniGenius
									.getTestiPersonalizzazioneFotografo();
							if (testiPersonalizzazioneFotografo != null) {
								testiPersonalizzazioneFotografo.value = testoNuovo;
							}
							else {
								testiPersonalizzazioneFotografo = new KeyStringValueString(null, testoNuovo);
							}
							opzioniGenius.setTestiPersonalizzazioneFotografo(testiPersonalizzazioneFotografo);
							// replichiamo nel testo con l'etichetta gemella
							String etichettaDuplicata = null;
							if (etichetta.equals("2")) {
								etichettaDuplicata = "7";
							}
							else if (etichetta.equals("7")) {
								etichettaDuplicata = "2";
							}
							if (etichettaDuplicata != null) {
								TableItem tableItemDuplicato = selectedSinglePagePerProduct.imagingTable1
										.getTableItemPerEtichetta(etichettaDuplicata);
								if (tableItemDuplicato != null && tableItemDuplicato instanceof TableRichText) {
									posizionaTestoPerSostituzioneModello((TableRichText) tableItemDuplicato, testoNuovo,
											centraTestoOrizzontalmente, null, null, null);
								}
							}
						}
						else if (etichetta.equals("3")) {
							opzioniGenius.setNomeFesteggiato(testoNuovo);
						}
						// Saving happens only when the edited text has a label. Any non-null label
						// saves, even one outside 1, 2, 3, 6 and 7 that changed nothing.
						if (prodottoItemForOrderInfos != null) {
							prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
							prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
						}
					}
					// esecuzione per altra tavolozza delle scatole QuBook
					String nomeModelloAltraTavolozza = null;
					// The same pattern applies here: the throwing else lets indexAltraTavolozza
					// start unassigned. Scatola and copertina swap roles, so editing one palette
					// rebuilds the texts of the other from that palette's own model.
					Integer indexAltraTavolozza;
					if (isCurrentPageScatolaQuBook) {
						nomeModelloAltraTavolozza = opzioniGenius.getNomeModelloPerCopertinaQuBook();
						indexAltraTavolozza = opzioniGenius
								.getIndexForCopertina_Libera_BookFotografico(fileProdotti);
					}
					else if (isCurrentPageCopertinaQuBook) {
						nomeModelloAltraTavolozza = opzioniGenius.getNomeLayoutPerScatolaQuBook();
						indexAltraTavolozza = opzioniGenius
								.getIndexForTavolozzaValigetta();
					}
					else {
						throw new RuntimeException("Situazione non prevista");
					}
					ImagingTable altraImagingTable = jpEditProdotto.threadImagingTableManager
							.getAndElaborateImagingTable(indexAltraTavolozza);
					if (nomeModelloAltraTavolozza != null && altraImagingTable != null) {
						// This uses whatever map the htKeywords field holds now, i.e. the one left
						// by the last run of the generic branch below. It is not fetched again for
						// this page.
						altraImagingTable.setInfoPerModel(htKeywords); // ultimo valore di htKeywords
						File modelliFolder = getFolderPerModelli(orderInfoGui, prodottoForEditing.prodottoPerMenu,
								indexAltraTavolozza.intValue(), true, idEvento, false, null, null);
						// Lookups for the other palette read from the "w" subfolder of its models
						// folder, while the current-page lookups above pass null.
						File workingFolderPerModelli = new File(modelliFolder, "w");

						ArrayList<TableRichText> listaTableRichText = altraImagingTable.getListaTableRichText();
						for (int i = 0; listaTableRichText != null && i < listaTableRichText.size(); i++) {
							TableRichText currTableRichText = listaTableRichText.get(i);
							if (currTableRichText.getEtichettaPerModello() != null) {
								TableItemInfoFromXml tableItemInfoFromXml = getTableItemInfoFromXml(
										currTableRichText.getEtichettaPerModello(), nomeModelloAltraTavolozza, "rtxt",
										workingFolderPerModelli);
								if (tableItemInfoFromXml != null) {
									// The order matters: the document is first replaced from the
									// model, then model infos are applied, and only then is the
									// text repositioned. The text passed in is therefore the
									// rebuilt one.
									currTableRichText.setRichTextDocument(tableItemInfoFromXml.getRichTextDocument());
									currTableRichText.replaceWithModelInfos();
									posizionaTestoPerSostituzioneModello(currTableRichText, currTableRichText.getText(),
											centraTestoOrizzontalmente, altraImagingTable, nomeModelloAltraTavolozza,
											workingFolderPerModelli);
								}
							}
						}
						// The save happens only when both the model name and the table were found;
						// otherwise the other palette is left unchanged.
						jpEditProdotto.threadImagingTableManager.saveImagingTable(indexAltraTavolozza);
					}
				}
			}
		}
		/*
		 * copertine Plexiglass o Tessuto con testo bloccato
		 */
		else if (isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato()) {
			ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = new ArrayList<StringKeyObjectValue>();
			ArrayList<StringKeyObjectValue> listaKeywordsToRemember = new ArrayList<StringKeyObjectValue>();
			// getString throws MissingResourceException when a key is absent from the Editing
			// bundle. These localized labels also serve as the field keys for reading the answers.
			String keyForNomeSposi = editingResources.getString("NOME_DEGLI_SPOSI");
			String keyForDataEvento = editingResources.getString("DATA_EVENTO");
			PlexiglassAndTessutoProperties plexiglassAndTessutoProperties = opzioniGenius.getPlexiglassAndTessutoProperties();

			// nome sposi

			listaKeywordsPerEvento.add(new StringKeyObjectValue(keyForNomeSposi, keyForNomeSposi));
			String nomeSposi = plexiglassAndTessutoProperties.getNomeSposi();
			// Stored values prefill the dialog only when non-empty, but both fields are always
			// asked for.
			if (nomeSposi != null && nomeSposi.length() > 0) {
				listaKeywordsToRemember.add(new StringKeyObjectValue(keyForNomeSposi, nomeSposi));
			}
			// data Evento

			listaKeywordsPerEvento.add(new StringKeyObjectValue(keyForDataEvento, keyForDataEvento));
			String dataEvento = plexiglassAndTessutoProperties.getDataEvento();
			if (dataEvento != null && dataEvento.length() > 0) {
				listaKeywordsToRemember.add(new StringKeyObjectValue(keyForDataEvento, dataEvento));

			}

			// jdInput

			JdInputFromXml jdInputFromXml = new JdInputFromXml(listaKeywordsPerEvento, orderInfoGui.getParentFrame(),
					false, null, listaKeywordsToRemember, null);
			jdInputFromXml.setVisible(true);
			// dopo la conferma:
			StringKeyObjectValue skovNomeSposi = JdInputFromXml.getElementFromKey(keyForNomeSposi, listaKeywordsPerEvento);
			// As above, a null answer is stored as the text "null".
			plexiglassAndTessutoProperties.setNomeSposi("" + skovNomeSposi.value);
			StringKeyObjectValue skovDataEvento = JdInputFromXml.getElementFromKey(keyForDataEvento, listaKeywordsPerEvento);
			plexiglassAndTessutoProperties.setDataEvento("" + skovDataEvento.value);
			// mettiamo il testo in tavolozza
			aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassOrTessutoConTestoBloccato();
			// lo salviamo nelle opzioni genius in orderInfos
			if (prodottoItemForOrderInfos != null) {
				prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
				prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());

			}
		}
		/*
		 * se il prodotto è JBook
		 * o è Dream o DreamLight (cofanetto o copertina) 
		 */
		else if (isCurrentPageValigiaJBook || isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight
				|| isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) {
			String key = "";
			String value = "";
			// Without opzioniGenius this branch does nothing at all: no dialog opens, no text is
			// placed and nothing is saved.
			if (opzioniGenius != null) {
				SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
				TableItem tableItemSelected = selectedSinglePagePerProduct.imagingTable1.getSelectedImage();
				String etichettaModello = null;
				if (tableItemSelected != null) {
					etichettaModello = tableItemSelected.getEtichettaPerModello();
				}
				/*
				 * se è un cofanetto o una copertina Dream o DreamLight e il testo selezionato
				 * ha etichetta 2 chiediamo il nome degli sposi, altrimenti i testi per JBook
				 */
				if ((isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight
						|| isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream)
						&& etichettaModello != null && etichettaModello.equals("2")) {
					// Label "2" on a Dream or DreamLight cofanetto or copertina asks only for the
					// couple's name. Every other case here, JBook included, asks for the four
					// JBook fields.
					String nomeSposiPerDream = opzioniGenius.getNomeSposiPerDream();

					ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = new ArrayList<StringKeyObjectValue>();
					ArrayList<StringKeyObjectValue> listaKeywordsToRemember = new ArrayList<StringKeyObjectValue>();
					listaKeywordsPerEvento.add(new StringKeyObjectValue("nomeSposiPerDream", ""));
					// value
					value = "";
					if (nomeSposiPerDream != null && nomeSposiPerDream.length() > 0) {
						value = nomeSposiPerDream;
					}
					listaKeywordsToRemember.add(new StringKeyObjectValue("nomeSposiPerDream", value));
					JdInputFromXml jdInputFromXml = new JdInputFromXml(listaKeywordsPerEvento,
							orderInfoGui.getParentFrame(), false, null, listaKeywordsToRemember, null);
					{
						jdInputFromXml.setMaxLunghezzaPertesto(30, key);
					}
					jdInputFromXml.setVisible(true);
					StringKeyObjectValue skovNomeSposiPerDream = JdInputFromXml.getElementFromKey("nomeSposiPerDream", listaKeywordsPerEvento);
					// Unlike the other branches, the answer is cast rather than concatenated, so a
					// null answer stays null.
					nomeSposiPerDream = (String) skovNomeSposiPerDream.value;
					opzioniGenius.setNomeSposiPerDream(nomeSposiPerDream);
				}
				else {
					FourStrings testiQuestionarioJBook = opzioniGenius.getTestiQuestionarioJBookOrProdottoProDream();
					// With no stored four-string set no dialog opens, yet texts are still placed
					// and the options saved below.
					if (testiQuestionarioJBook != null) {
						/*
						 * stringa da inviare a jdInputFromXml
						 */
						ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = new ArrayList<StringKeyObjectValue>();
						ArrayList<StringKeyObjectValue> listaKeywordsToRemember = new ArrayList<StringKeyObjectValue>();
						listaKeywordsPerEvento.add(new StringKeyObjectValue("jbook_campo1", ""));
						listaKeywordsPerEvento.add(new StringKeyObjectValue("jbook_campo2", ""));
						listaKeywordsPerEvento.add(new StringKeyObjectValue("jbook_campo3", ""));
						listaKeywordsPerEvento.add(new StringKeyObjectValue("jbook_campo4", ""));

						String testo = testiQuestionarioJBook.getString1();
						value = "";
						if (testo != null && testo.length() > 0) {
							value = testo;
						}
						listaKeywordsToRemember.add(new StringKeyObjectValue("jbook_campo1", value));

						testo = testiQuestionarioJBook.getString2();
						value = "";
						if (testo != null && testo.length() > 0) {
							value = testo;
						}
						listaKeywordsToRemember.add(new StringKeyObjectValue("jbook_campo2", value));

						testo = testiQuestionarioJBook.getString3();
						value = "";
						if (testo != null && testo.length() > 0) {
							value = testo;
						}
						listaKeywordsToRemember.add(new StringKeyObjectValue("jbook_campo3", value));

						testo = testiQuestionarioJBook.getString4();
						value = "";
						if (testo != null && testo.length() > 0) {
							value = testo;
						}
						listaKeywordsToRemember.add(new StringKeyObjectValue("jbook_campo4", value));

						JdInputFromXml jdInputFromXml = new JdInputFromXml(listaKeywordsPerEvento,
								orderInfoGui.getParentFrame(), false, null, listaKeywordsToRemember, null);
						{
							jdInputFromXml
									.setMaxLunghezzaPertesto(30,
											"jbook_campo1");
							jdInputFromXml
									.setMaxLunghezzaPertesto(30,
											"jbook_campo2");
							jdInputFromXml
									.setMaxLunghezzaPertesto(30,
											"jbook_campo3");
							jdInputFromXml
									.setMaxLunghezzaPertesto(30,
											"jbook_campo4");
						}
						jdInputFromXml.setVisible(true);
						StringKeyObjectValue skovCampo1 = JdInputFromXml.getElementFromKey("jbook_campo1",
								listaKeywordsPerEvento);
						StringKeyObjectValue skovCampo2 = JdInputFromXml.getElementFromKey("jbook_campo2",
								listaKeywordsPerEvento);
						StringKeyObjectValue skovCampo3 = JdInputFromXml.getElementFromKey("jbook_campo3",
								listaKeywordsPerEvento);
						StringKeyObjectValue skovCampo4 = JdInputFromXml.getElementFromKey("jbook_campo4",
								listaKeywordsPerEvento);
						// mettiamo uppercase per 1o e 3o e 4o campo, lowercase per il 2o
						String string1 = (String) skovCampo1.value;
						// toUpperCase and toLowerCase follow the default locale, and null answers
						// are stored as null.
						if (string1 != null) {
							string1 = string1.toUpperCase();
						}
						testiQuestionarioJBook.setString1(string1);
						String string2 = (String) skovCampo2.value;
						if (string2 != null) {
							string2 = string2.toLowerCase();
						}
						testiQuestionarioJBook.setString2(string2);
						String string3 = (String) skovCampo3.value;
						if (string3 != null) {
							string3 = string3.toUpperCase();
						}
						testiQuestionarioJBook.setString3(string3);
						String string4 = (String) skovCampo4.value;
						if (string4 != null) {
							string4 = string4.toUpperCase();
						}
						testiQuestionarioJBook.setString4(string4);
						opzioniGenius.setTestiQuestionarioJBookOrProdottoProDream(testiQuestionarioJBook);
					}
				}
				// aggiungo i testi in tavolozza e salvo orderInfos
				if (isCurrentPageValigiaJBook) {
					aggiungiTestiOrLogoToTavolozzaPerValigiaJBook();
				}
				else if (isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight
						|| isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) {
					aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(selectedSinglePagePerProduct.imagingTable1);
				}
				// salvataggio
				if (prodottoItemForOrderInfos != null) {
					prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
					prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
				}
			}
		}
		else {
			// The current keyword values prefill the dialog. Hashtable enumeration has no defined
			// order.
			ArrayList<StringKeyObjectValue> keywordsToRemember = new ArrayList<StringKeyObjectValue>();
			Enumeration<String> keys = htKeywords.keys();
			while (keys.hasMoreElements()) {
				String currKey = keys.nextElement();
				keywordsToRemember.add(new StringKeyObjectValue(currKey, htKeywords.get(currKey)));
			}
			SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			Integer idEventoPerKeyWords = idEvento;
			// A coupled mini card uses its own fixed questionnaire event id instead of idEvento.
			if (isCurrentPageMiniCardAccoppiata()) {
				idEventoPerKeyWords = MiniCardPerTemplateOffsetPro.ID_EVENTO_PER_QUESTIONARIO;
			}
			// The returned map replaces htKeywords, so later edits and the QuBook branch see these
			// answers. It is also mirrored into prodottoItemForOrderInfos, but saveOpzioniGenius
			// is not called here.
			htKeywords = prodottoForEditing.prodottoPerMenu.getHtKeywordsPerProdottto(idEventoPerKeyWords,
					orderInfoGui, keywordsToRemember);
			if (prodottoItemForOrderInfos != null) {
				prodottoItemForOrderInfos.htKeywords = htKeywords;
			}
			// Texts always go to child puzzle 0, as in the first branch.
			int idChildPuzzle = 0;
			aggiungiTestiToChildPuzzleFromHtKeywords(selectedSinglePagePerProduct.imagingTable1, idChildPuzzle,
					htKeywords);
		}
	}
}
