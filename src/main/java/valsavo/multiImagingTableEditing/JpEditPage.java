/*
 * Provides the base Swing panel for editing a product page by page, stacking a horizontal strip of
 * page previews, a tools panel and one page area that holds a single SinglePagePerProduct.
 * Subclasses supply everything product-specific (sheet count, covers, folders, sizes, paper rules)
 * through the abstract methods, and this class uses them to build the previews, label the pages
 * and size the page area. setListaImagingTables starts the ThreadImagingTableManager that saves
 * pages in the background, and makePreviewsList and savePagesAndPreviews call that manager, so it
 * must run first. Changing page goes through showPagePublic on a separate thread; showPage saves
 * the shown page, then loads the new one and refreshes the serigraphy count and the per-page paper
 * type. State kept across pages includes indexPageShown, previousImagingTableSizeinCm,
 * listaTipiCarta, numFogliWithSerigrafy and currPageIsWithSerigraphy.
 */
package valsavo.multiImagingTableEditing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import valsavo.awts.JdPainting;
import valsavo.awts.JpObjectList;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.offset.FoglioPerFustella;
import valsavo.commonsapp.offset.Fustella;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.threads.ImagingTableManagerParameters;
import valsavo.tblimaging2.threads.ImagingTablesManagerListener;
import valsavo.tblimaging2.threads.ThreadImagingTableManager;
import valsavo.utils.DoubleDimension;
import valsavo.utils.FileUtilities;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageListItem;
import valsavo.xml.xmlUtilities;

public abstract class JpEditPage extends javax.swing.JPanel implements ImagingTablesManagerListener {
	/**
	 * Read only for the "FORMATO" label that showPage puts in front of the page size description.
	 */
	private ResourceBundle resources = ResourceBundle.getBundle("mlpks/tblimaging2/resources/ImagingTable");

	/**
	 * The listener returned here is passed to the imaging table manager thread when
	 * setListaImagingTables builds its parameters.
	 */
	protected abstract ImagingTablesManagerListener getImagingTablesManagerListener();

	protected abstract Hashtable<String, String> getHtKeywords();

	public String lastModello;

	/**
	 * showPage calls this after the page and its paper type are in place and before the serigraphy
	 * state is recorded; an exception thrown here is caught and printed by showPage, which leaves
	 * indexPageShown unchanged.
	 */
	protected abstract void afterShowPage(int pageIndex, SinglePagePerProduct currentComponent) throws Exception;

	/**
	 * Treated as centimetres: showPage compares it with previousImagingTableSizeinCm, and
	 * setListaImagingTables multiplies it by 10 to get millimetres.
	 */
	protected abstract DoubleDimension getDimensionPerPage();

	public abstract void refreshEffects(ImagingTable currentImagingTable);

	public abstract java.io.File getPreviewsFolder();

	public abstract java.io.File getXmlFolder();

	public abstract String getPreviewImagePath();

	/**
	 * true se in questa pagina di edit del prodotto l'immagine deve essere editabile
	 */
	public boolean editable = true;

	/**
	 * Filled by saveProductPreviewPerCarrello with the composed product image, which is then
	 * written to getPreviewImagePath.
	 */
	public BufferedImage previewImage;

	/**
	 * Together with getProductPreviewHeight this is the largest size a single-sheet preview may
	 * have in saveProductPreviewPerCarrello before it is scaled down.
	 */
	public abstract int getProductPreviewWidth();

	public abstract int getProductPreviewHeight();

	/**
	 * @return il numero di fogli del prodotto
	 */
	public abstract int getNumFogli();

	/**
	 * @return il numero di fogli da mostrare nella lista delle preview
	 */
	public abstract int getNumFogliPerPreview();

	/**
	 * ritorna true se le pagine partono dall'indice zero
	 */
	public abstract boolean pageIndexStartingFromZero();

	/**
	 * indica se e' in modalita' amatoriale o fotografica
	 */
	public abstract boolean isAmatoriale();

	/**
	 * true per i prodotti con solo la retro copertina
	 */
	public abstract boolean isShowLabelRetroCopertina();

	/**
	 * chiamato sia per i preview che per le altre pagine della tavolozza
	 * 
	 * @param pagePreview
	 * @param fromKeyDelete
	 */
	public abstract void menuEliminaPagePreview_actionPerformed(PagePreview pagePreview, boolean fromKeyDelete);

	/**
	 * @return il percorso dell'applicazione per caricare il modello di pagina
	 */
	public abstract String getApplicationPath();

	public abstract String getAlbumPathPerTavolozza();

	public abstract String getAlternativeAlbumPathPerTavolozza();

	public abstract JFrame getParentFrame();

	/**
	 * true se e' un prodotto con copertina libera
	 */
	public abstract boolean isModalitaConCopertina();

	/**
	 * true se e' un prodotto con doppia copertina
	 */
	public abstract boolean isModalitaConDoppiaCopertina();

	/**
	 * @return il num. di copertine libere
	 */
	public abstract int getNumCopertine();

	/**
	 * restituisce l'etichetta (es. Fronte Copertina / Retro Copertina) per la pagina indicata se e' una copertina
	 * 
	 * @param index
	 */
	public abstract String getEtichettaCopertina(int index);

	/**
	 * true se il prodotto termina con la copertina
	 */
	public abstract boolean isModalitaConCopertinaAllaFine();

	/**
	 * @return il num. di copertine in posizione finale
	 */
	public abstract int getNumCopertineAllaFine();

	/**
	 * restituisce l'etichetta (es. Fronte Copertina / Retro Copertina) per la pagina indicata se e' una copertina
	 * alla fine
	 * 
	 * @param index
	 * @param numFogli
	 */
	public abstract String getEtichettaCopertinaAllaFine(int index, int numFogli);

	/**
	 * true se alle pagine preview appare il nome a seconda che sia fronte o retro
	 */
	public abstract boolean isModalitaFronteRetro();

	/**
	 * restituisce la fustella utilizzata per il prodotto finale
	 */
	public abstract Fustella getFustellaPerProdottoFinale();

	/**
	 * restituisce la fustella utilizzata per creare il modello di montaggio
	 */
	public abstract Fustella getFustellaPerCreazioneModelloMontaggio();

	/**
	 * edit 3D prodotto finale
	 */
	public abstract void show3DPreview();

	/**
	 * chiude l'edit 3D prodotto finale
	 */
	public abstract void dispose3DPreview();

	/**
	 * showPage sets this to false while it works and back to true at the end, also when an
	 * exception was caught along the way.
	 */
	public boolean isNewPageReady = true;

	public abstract boolean isAutomodello();

	public abstract boolean isAutoInserimentoFotoPerModello();

	/**
	 * bisogna visualizzare la scelta per ciascuna pagina del tipo di carta in cui stampare
	 * 
	 * @param currentSinglePagePerProduct
	 */
	public abstract boolean isSceltaTipoCartaPaginaCorrenteVisible(SinglePagePerProduct currentSinglePagePerProduct);

	/**
	 * chiamato quando l'eventuale checkbox di selezione del tipo di carta per ogni pagina viene modificato
	 * 
	 * @param currentSinglePagePerProduct
	 * @param selected
	 */
	public abstract void tipoCartaMistaSelectionChanged(SinglePagePerProduct currentSinglePagePerProduct, boolean selected);

	/**
	 * Per i prodotti con carta Mista ritorna true se si deve permettere l'eventuale modifica del tipo di carta per la
	 * pagina corrente
	 */
	public abstract boolean checkIfAllowChangeTipoCartaMista(SinglePagePerProduct currentSinglePagePerProduct, String tipoCarta);

	/**
	 * verifica se per la pagina e' permessa l'eventuale stampa serigrafata
	 * 
	 * @param currentSinglePagePerProduct
	 * @param enabled
	 */
	public abstract void checkForSerigrafia(SinglePagePerProduct currentSinglePagePerProduct, boolean enabled);

	/**
	 * da chiamare all'apertura della tavolozza (dopo che viene letta la lista dei modelli dalla tavolozza)
	 */
	public abstract void makeModelliList();

	public abstract void checkVisibilityForMaschereVettoriali();

	/**
	 * @return la pagina attualmente visualizzata
	 */
	public SinglePagePerProduct getSelectedSinglePagePerProduct() {
		// Because showPage empties the list before adding a new page, the item at position 0 is
		// the page being shown.
		return (SinglePagePerProduct) jpSinglePagesList.getObjectListItem(0);
	}

	/**
	 * fa la deselect di tutte le altre tavolozze, eccezione fatta per quella selezionata
	 * 
	 * @param indexToBeSelected
	 */
	public void deselectOtherImagingTables(int indexToBeSelected) {
		// Clears the selected image in every page whose index differs from the one to keep,
		// skipping pages with no imaging table or whose table is in destroying mode.
		Component[] comps = jpSinglePagesList.getAllItems();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof SinglePagePerProduct) {
				SinglePagePerProduct currentSinglePagePerProduct = (SinglePagePerProduct) comps[i];
				if (currentSinglePagePerProduct.index != indexToBeSelected) {
					if (currentSinglePagePerProduct.imagingTable1 != null && !currentSinglePagePerProduct.imagingTable1.isDestroyingMode()) {
						currentSinglePagePerProduct.imagingTable1.setSelectedImage(null, false);
					}
				}
			}
		}
		// anche le preview
		comps = jpPreviewsList.getAllItems();
		// Only the preview whose index matches is marked selected, and every other preview is
		// explicitly deselected, so exactly one preview stays highlighted when the index exists.
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof PagePreview) {
				PagePreview currentPagePreview = (PagePreview) comps[i];
				if (currentPagePreview.index != indexToBeSelected)
					currentPagePreview.setSelected(false);
				else
					currentPagePreview.setSelected(true);
			}
		}
	}

	/**
	 * imposta il cursore a mano per tutte le preview
	 */
	public void setHandCursorMouseForAllPreviews() {
		// Every item is cast to PagePreview, which relies on the preview list holding only
		// previews, as makePreviewsList builds it.
		Component[] comps = jpPreviewsList.getAllItems();
		for (int i = 0; i < comps.length; i++) {
			PagePreview currentPagePreview = (PagePreview) comps[i];
			SystemUtils.setHandCursorMouse(currentPagePreview.lbImage);
		}
	}

	/**
	 * imposta il cursore di attesa per tutte le preview
	 */
	public void setWaitCursorMouseForAllPreviews() {
		Component[] comps = jpPreviewsList.getAllItems();
		for (int i = 0; i < comps.length; i++) {
			PagePreview currentPagePreview = (PagePreview) comps[i];
			SystemUtils.setWaitCursorMouse(currentPagePreview.lbImage);
		}
	}

	/**
	 * Last page-change thread started; it is kept so the next request can wait for it and two page
	 * changes never run at the same time.
	 */
	ThreadChangePage threadChangePage = null;

	/**
	 * mostra la pagina indicata in un thread separato, visualizzando l'eventuale dialog di attesa
	 */
	public void showPagePublic(int newIndex, boolean savingCurrentPage) {
		// The painting dialog exists only in automodello mode; otherwise the thread gets null and
		// no dialog is shown.
		JdPainting jdPainting = null;
		if (isAutomodello()) {
			jdPainting = new JdPainting(getParentFrame(), true);
		}
		// Waits for a page change still running before starting the next one; if the wait is
		// interrupted the field is simply overwritten below.
		if (threadChangePage != null && threadChangePage.isAlive()) {
			try {
				threadChangePage.join();
				threadChangePage = null;
			} catch (InterruptedException ex) {

			}
		}
		// The thread is started before the dialog is made visible, so the page work is already
		// under way whatever setVisible does.
		threadChangePage = new ThreadChangePage(this, newIndex, savingCurrentPage, jdPainting, getParentFrame());
		threadChangePage.start();
		try {
			// Any error while showing the dialog is only printed, and the page change thread keeps
			// running.
			if (jdPainting != null)
				jdPainting.setVisible(true);
		} catch (Throwable t) {
			String message = "Eccezione nella visualizzazione della jdPainting o della jdWait:" + t.getMessage();
			System.out.println(message);
		}
	}

	public abstract ArrayList<CImageListItem> getNewUnusedImages(int pageIndex);

	/**
	 * These listeners are copied onto a SinglePagePerProduct only when showPage builds a new one;
	 * a page reused through updateValues keeps those it got at construction, so setting a listener
	 * later does not reach it until a new page is built.
	 */
	private ActionListener modelAppliedListener;
	private ActionListener editTextSenzaFormattazioneListener;
	private ActionListener generalOperationForSerigraphyListener;
	private ActionListener imageReplacedListener;
	private ActionListener backdroundRemovedListener;

	/**
	 * set del listener notificato quando un modello e' stato applicato
	 * 
	 * @param modelAppliedListener
	 */
	public void setModelAppliedListener(ActionListener modelAppliedListener) {
		this.modelAppliedListener = modelAppliedListener;
	}

	/**
	 * set del listener notificato quando si fa edit text senza formattazione
	 * 
	 * @param editTextSenzaFormattazioneListener
	 */
	public void setEditTextSenzaFormattazioneListener(ActionListener editTextSenzaFormattazioneListener) {
		this.editTextSenzaFormattazioneListener = editTextSenzaFormattazioneListener;
	}

	/**
	 * set del listener notificato quando e' aggiunto o modificato un testo in una tavolozza a cui e' stata applicata la
	 * presenza della stampa serigrafata
	 * 
	 * @param _generalOperationForSerigraphyListener
	 */
	public void setGeneralOperationForSerigraphyListener(ActionListener _generalOperationForSerigraphyListener) {
		this.generalOperationForSerigraphyListener = _generalOperationForSerigraphyListener;
	}

	/**
	 * set del listener notificato quando e' stata cambiata l'immagine nella tavolozza
	 * 
	 * @param imageReplacedListener
	 */
	public void setImageReplacedListener(ActionListener imageReplacedListener) {
		this.imageReplacedListener = imageReplacedListener;
	}

	/**
	 * set del listener notificato quando viene rimosso lo sfondo nella tavolozza
	 * 
	 * @param imageReplacedListener
	 */
	public void setBackdroundRemovedListener(ActionListener imageReplacedListener) {
		this.backdroundRemovedListener = imageReplacedListener;
	}

	/**
	 * serve per sapere il numero di fogli (pagine) che hanno la serigrafia su almeno una immagine della tavolozza
	 */
	public int numFogliWithSerigrafy = 0;

	/**
	 * indica se la pagina attualmente mostrata e' prevista per la stampa serigrafata o no
	 */
	public Boolean currPageIsWithSerigraphy = null;

	/**
	 * chiamato sia durante il setting di una nuova tavolozza che al salvataggio di una tavolozza. Se chiamato al
	 * salvataggio viene modificato lo stato di numFogliWithSerigrafy correttamente
	 * 
	 * @param imagingTable
	 * @param onSaving
	 */
	public void updateNumFogliWithSerigraphy(ImagingTable imagingTable, boolean onSaving) {
		// A page counts as serigraphy only if it has a table that is flagged for serigraphy and
		// also contains serigraphy items. Example: page shown with such items (flag true), user
		// deletes them and saves, so pageWithSerigraphy is false and the counter goes down by one.
		boolean pageWithSerigraphy = (imagingTable != null && imagingTable.isForSerigrafia() && imagingTable.containsItemsForSerigraphy());
		// While saving, the flag itself is not updated; the next page load replaces it with that
		// page's state.
		if (onSaving) {
			if (currPageIsWithSerigraphy != null) {
				if (pageWithSerigraphy && !currPageIsWithSerigraphy)// cambia lo stato
					numFogliWithSerigrafy++;
				else if (!pageWithSerigraphy && currPageIsWithSerigraphy)// cambia lo stato
					numFogliWithSerigrafy--;
			} else {
				// Non dovrebbe succedere. Verificarne il perche'
				System.out.println("#############currPageIsWithSerigraphy=NULL on saving-> Non dovrebbe mai succedere ############");
			}
		} else {
			// On load only the snapshot is taken and the counter is left alone, so entering and
			// leaving a page without edits never changes the count.
			currPageIsWithSerigraphy = pageWithSerigraphy;
		}
	}

	/**
	 * Updated at the end of showPage only when the load completed without an exception; -1 means
	 * no page has been shown yet.
	 */
	public int indexPageShown = -1;// serve per sapere quale pagina e' attualmente mostrata

	void showPage(int newIndex, boolean savingCurrentPage) {
		if (indexPageShown == newIndex) {
		}
		// The ready flag and the wait cursor are both restored at the end of the method, because
		// every exception is caught inside it.
		isNewPageReady = false;
		SystemUtils.setWaitCursorMouse(this);
		try {
			Component[] comps = jpSinglePagesList.getAllItems();
			// The current page is saved only when the caller asks for it and the page area really
			// holds a page. The serigraphy count is adjusted before saving, against the snapshot
			// taken when that page was shown.
			if (comps != null && comps.length > 0 && comps[0] instanceof SinglePagePerProduct && savingCurrentPage) {
				SinglePagePerProduct currentSinglePagePerProduct = (SinglePagePerProduct) comps[0];

				updateNumFogliWithSerigraphy(currentSinglePagePerProduct.imagingTable1, true);

				// Passed with buttonOkPressed false, so this only asks the manager thread to save
				// the page and does not wait for it.
				savePagesAndPreviews(false, currentSinglePagePerProduct, getNumFogli(), getProductPreviewHeight(), getProductPreviewHeight());

			}
			java.awt.Dimension panelSize = jpSinglePagesList.getSize();
			org.w3c.dom.Document currentDoc = null;
			// leggo il file di xml della tavolozza corrente (se possibile)
			if (threadImagingTableManager == null) {
				String strCounter = StringUtilities.rendiNumeroA3Cifre(newIndex);
				if (getXmlFolder() == null) {
					// non faccio nulla
				} else {
					String currentXmlFilePath = getXmlFolder().getAbsolutePath() + "/" + strCounter + ".gns";
					java.io.File file = new java.io.File(currentXmlFilePath);
					if (file.exists()) {
						currentDoc = xmlUtilities.fileToXmlDocument(currentXmlFilePath, true);
					}
				}
			}
			DoubleDimension dim = getDimensionPerPage();
			SinglePagePerProduct singlePagePerProduct = (SinglePagePerProduct) jpSinglePagesList.getObjectListItem(0);
			// The existing page object is reused only when the new page has exactly the same size
			// in cm as the previous one; otherwise a new one is built, so products whose pages
			// differ in size rebuild the page area on every change.
			if (singlePagePerProduct != null && previousImagingTableSizeinCm != null && previousImagingTableSizeinCm.width == dim.width && previousImagingTableSizeinCm.height == dim.height) {
				// si tratta di una pagina con la stessa dimensione per cui riposiziono

				try {
					singlePagePerProduct.updateValues(panelSize.width, panelSize.height, dim, newIndex, getNumFogli(), currentDoc, editable, this, getParentFrame(), getAlbumPathPerTavolozza(),
							getApplicationPath());
				} catch (Throwable t) {
					// Wraps anything thrown, errors included, so the outer catch prints it and the
					// cursor and ready flag are still restored.
					throw new Exception(t);
				}
			} else {
				singlePagePerProduct = new SinglePagePerProduct(panelSize.width, panelSize.height, dim, newIndex, getNumFogli(), currentDoc, editable, this, getParentFrame(),
						getAlbumPathPerTavolozza(), getApplicationPath());
				if (this.modelAppliedListener != null) {
					singlePagePerProduct.setModelAppliedListener(modelAppliedListener);
				}
				if (this.editTextSenzaFormattazioneListener != null) {
					singlePagePerProduct.setEditTextSenzaFormattazioneListener(editTextSenzaFormattazioneListener);
				}

				if (this.imageReplacedListener != null) {
					singlePagePerProduct.setImageReplacedListener(imageReplacedListener);
				}

				if (this.backdroundRemovedListener != null) {
					singlePagePerProduct.setBackgroundRemovedListener(backdroundRemovedListener);
				}

				if (this.generalOperationForSerigraphyListener != null) {
					singlePagePerProduct.setGeneralOperationForSerigraphyListener(this.generalOperationForSerigraphyListener);
				}

				// Emptying the list first keeps the page area at one item, which
				// getSelectedSinglePagePerProduct relies on.
				jpSinglePagesList.removeAll();
				jpSinglePagesList.addObjectListItem(singlePagePerProduct);
				jpSinglePagesList.doLayout();
			}
			// Kept for the size comparison on the next page change.
			previousImagingTableSizeinCm = dim;
			// x is the zero-based position of the page whatever the indexing mode.
			int x;
			if (pageIndexStartingFromZero())
				x = newIndex;
			else
				x = newIndex - 1;
			// Scrolls the preview strip so the page before the new one is at the left edge, using
			// 107 px per preview plus the horizontal gap (35 px from initComponents). Example:
			// one-based page 5 gives x = 4 and a scroll of 3 * (107 + 35) = 426 px; pages 1 and 2
			// both scroll to 0.
			int newValue = (Math.max(x - 1, 0)) * (107 + jpPreviewsList.getHorizontalSpace());
			jpPreviewsList.jScrollPaneItems.getHorizontalScrollBar().setValue(newValue);
			if (singlePagePerProduct.imagingTable1 != null) {
				int numChildrenPuzzle = singlePagePerProduct.imagingTable1.getNumChidrenPuzzle();
				DoubleDimension dimCM2 = null;
				String desc = "";
				DoubleDimension dimCM;
				// Tables with three puzzle children show the sizes of children 0 and 2, those with
				// two show children 0 and 1, and all others show the whole table size. Sizes are
				// converted to the current unit of measure before being printed.
				if (numChildrenPuzzle == 3) {
					dimCM = singlePagePerProduct.imagingTable1.getSizeCM(0);
					dimCM2 = singlePagePerProduct.imagingTable1.getSizeCM(2);
				} else if (numChildrenPuzzle == 2) {
					dimCM = singlePagePerProduct.imagingTable1.getSizeCM(0);
					dimCM2 = singlePagePerProduct.imagingTable1.getSizeCM(1);
				} else {
					dimCM = singlePagePerProduct.imagingTable1.getSizeCM();
				}
				dimCM = Sizes.getDimensionInUnitaDiMisuraCorrente(dimCM);
				String unitaDiMisura = Sizes.getUnitaDiMisura();
				if (dimCM2 != null) {
					dimCM2 = Sizes.getDimensionInUnitaDiMisuraCorrente(dimCM2);
					// Two equal halves become "FORMATO: 2 x WxH". Different halves are written
					// with their unit each, and the unit passed on is then emptied because it is
					// already in the text.
					if (dimCM.width == dimCM2.width && dimCM.height == dimCM2.height) {
						desc = resources.getString("FORMATO") + ": 2 x " + dimCM.width + "x" + dimCM.height;
					} else {
						desc = dimCM.width + "x" + dimCM.height + " (" + unitaDiMisura + ") # " + dimCM2.width + "x" + dimCM2.height + " (" + unitaDiMisura + ")";
						unitaDiMisura = "";
					}
				} else
					desc = resources.getString("FORMATO") + ": " + dimCM.width + "x" + dimCM.height;
				singlePagePerProduct.setTestoDescrizioneFormato(desc, unitaDiMisura);

				///////////
				// verifiche se bisogna visualizzare la scelta per ciascuna pagina dal tipo di carta
				///////////
				boolean sceltaTipoCartaPerOgniFoglioEnabled = isSceltaTipoCartaPaginaCorrenteVisible(singlePagePerProduct);
				singlePagePerProduct.setSceltaTipoCartaPerOgniFoglioVisible(sceltaTipoCartaPerOgniFoglioEnabled);
				// listaTipiCarta is zero-based while page indexes are taken as one-based here, so
				// page n reads entry n - 1; pages past the end of the list keep whatever paper
				// type the page already has.
				if (listaTipiCarta != null) {
					int indexForTipoCarta = newIndex - 1;
					if (indexForTipoCarta < listaTipiCarta.size()) {
						String nomeCarta = listaTipiCarta.get(indexForTipoCarta);
						singlePagePerProduct.setTipoCartaForCurrentPage(nomeCarta);
					}
				}

				// The order matters: afterShowPage runs on the fully set up page, then the
				// serigraphy snapshot for the new page is taken, then the serigraphy check runs
				// with enabled false.
				afterShowPage(newIndex, singlePagePerProduct);
				updateNumFogliWithSerigraphy(singlePagePerProduct.imagingTable1, false);

				checkForSerigrafia(singlePagePerProduct, false);
			} else {
				System.out.println("###: attenzione la tavolozza non e' stata iniziaizzata, probabilmente l'edit del prodotto verra' chiuso");
			}

			jpPreviewsList.repaint();
			// Recorded only after the whole load succeeded.
			indexPageShown = newIndex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		isNewPageReady = true;
		SystemUtils.setNormalCursorMouse(this);
	}

	/**
	 * Stores the product flags that getVisualIndex reads, then rebuilds the preview strip.
	 * threadImagingTableManager must already exist, since the page count is passed to it at the
	 * end.
	 */
	public void makePreviewsList(boolean deletable, boolean forBoxFineArtScatolaNewBorn, boolean forEtichettaFineArtinTavolozza, boolean forEasyBookCopertinaeRetroInTavolozza, boolean isWithCopertinaFinArt,
	        boolean isWithFondoOrRetroFinArt, boolean isWithScatolina, String nominativoCopertinaInTavolozza) {
		this.isWithCopertinaFinArt = isWithCopertinaFinArt;
		this.isWithFondoOrRetroFinArt = isWithFondoOrRetroFinArt;
		this.isWithScatolina = isWithScatolina;
		isBoxFineArtWithScatolaNewBorn = forBoxFineArtScatolaNewBorn;
		isEtichettaFineArtinTavolozza = forEtichettaFineArtinTavolozza;
		isEasyBookCopertinaeRetroInTavolozza = forEasyBookCopertinaeRetroInTavolozza;
		this.nominativoCopertinaInTavolozza = nominativoCopertinaInTavolozza;
		int numFogli = this.getNumFogliPerPreview();
		// The strip is made visible only for more than one sheet; it is never hidden here, which
		// is left to checkPreviewList.
		if (numFogli > 1) {
			jpPreviewsList.setVisible(true);
		}
		jpPreviewsList.removeAll();
		java.io.File previewsFolder = getPreviewsFolder();
		int lastIndex = FileUtilities.getLastIndexFromOurPreviewFolder(previewsFolder);
		int startingIndex = 0;
		if (!pageIndexStartingFromZero())
			startingIndex = 1;
		int numCopertineAllaFine = getNumCopertineAllaFine();

		// One preview is created for each position up to the larger of the sheet count and the
		// last index found in the previews folder. Example: starting index 1, numFogli 10,
		// lastIndex 12 gives previews 1 to 12.
		for (int i = startingIndex; i < startingIndex + numFogli || i < startingIndex + lastIndex; i++) {
			String strCounter = StringUtilities.rendiNumeroA3Cifre(i);
			String currentPreviewPath = previewsFolder.getAbsolutePath() + "/" + strCounter + ".jpg";
			String strVisualIndex = getVisualIndex(i, numCopertineAllaFine, numFogli);
			PagePreview currentPagePreview = new PagePreview(currentPreviewPath, i, strVisualIndex, this, deletable);// numero della pagina stringa
			jpPreviewsList.addObjectListItem(currentPagePreview);
			// Only the first page's preview starts selected.
			if (pageIndexStartingFromZero() && i == 0 || (!pageIndexStartingFromZero() && i == 1)) {
				currentPagePreview.setSelected(true);
			}
		}
		threadImagingTableManager.setNumPages(numFogli);
	}

	/**
	 * viene mostrato il numero con cui l'utente riconosce la pagina. Se ci sono copertine libere o copertine alla fine
	 * il numero tiene conto delle copertine
	 * 
	 * @param pageIndex
	 * @param numCopertineAllaFine
	 * @param numFogli
	 */
	public String getVisualIndex(int pageIndex, int numCopertineAllaFine, int numFogli) {
		// The label rules below run in sequence and each one that matches overwrites the previous
		// result, so the later rules win. A fustella for the final product, when present, replaces
		// everything.
		int startingIndex = 0;
		if (!pageIndexStartingFromZero())
			startingIndex = 1;
		int visualIndex;
		if (pageIndexStartingFromZero())
			visualIndex = pageIndex + 1;
		else
			visualIndex = pageIndex;
		String strVisualIndex = "" + visualIndex;
		int numCopertine = getNumCopertine();
		// With free covers, the first numCopertine pages get their cover label and the rest are
		// renumbered without them. Example: two covers, one-based: pages 1 and 2 show cover labels
		// and page 5 shows "3".
		if (numCopertine > 0) {
			if (pageIndex >= startingIndex && pageIndex <= startingIndex + numCopertine - 1) {
				strVisualIndex = getEtichettaCopertina(pageIndex);
			} else {
				strVisualIndex = "" + (visualIndex - numCopertine);
			}
		} else // solo se non ci sono copertine libere
		if (isModalitaConCopertinaAllaFine()) {
			if (pageIndex == startingIndex + numFogli - 1) {
				strVisualIndex = getEtichettaCopertina(startingIndex);// come se fosse una pagina di copertina
			} else {
				strVisualIndex = "" + (visualIndex);
			}
		}

		// These product checks compare pageIndex with the literal values 1, 2 and 3, whatever the
		// indexing mode.
		if (isEasyBookCopertinaeRetroInTavolozza) {
			if (pageIndex == 1) {
				strVisualIndex = "Fronte Copertina";
			} else if (pageIndex == 2) {
				strVisualIndex = "Retro Copertina";
			} else {
				strVisualIndex = "" + (visualIndex - 2);
			}
		}
		if (isBoxFineArtWithScatolaNewBorn) {
			if (pageIndex == 1) {
				strVisualIndex = "Copertura A";
			} else if (pageIndex == 2) {
				strVisualIndex = "Copertura B";
			} else {
				strVisualIndex = "" + (visualIndex - 2);
			}
		}

		// Page 1 shows the cover name when one is given, otherwise "Cop ", and every other page is
		// numbered one lower.
		if (isWithCopertinaFinArt) {
			if (pageIndex == 1) {
				if (nominativoCopertinaInTavolozza != null && !nominativoCopertinaInTavolozza.isEmpty()) {
					if (pageIndex == 1) {
						strVisualIndex = nominativoCopertinaInTavolozza;
					}
				} else {
					strVisualIndex = "Cop ";
				}
			} else {
				strVisualIndex = "" + (visualIndex - 1);
			}
		}

		// With a cover as well, page 2 becomes "Fondo " ("Cornice Retro" when the cover is
		// "Cornice Fronte") and pages after it are numbered two lower; page 1 keeps the cover
		// label set above. Without a cover, page 1 is the "Fondo " page.
		if (isWithFondoOrRetroFinArt) {
			if (isWithCopertinaFinArt) {
				if (pageIndex == 2) {
					strVisualIndex = "Fondo ";
					if (nominativoCopertinaInTavolozza != null && nominativoCopertinaInTavolozza.equalsIgnoreCase("Cornice Fronte")) {
						strVisualIndex = "Cornice Retro";
					}
				} else if (pageIndex > 2) {
					strVisualIndex = "" + (visualIndex - 2);
				}
			} else {
				if (pageIndex == 1) {
					strVisualIndex = "Fondo ";
				} else {
					strVisualIndex = "" + (visualIndex - 1);
				}
			}
		}

		// Page 3 is the box. For other pages the numbering shift depends on which of cover and
		// back are present, and this block can relabel page 2 as "Retro " after the block above
		// set it to "Fondo ".
		if (isWithScatolina) {
			if (pageIndex == 3) {
				strVisualIndex = "Scatolina ";
			} else {
				if (isWithCopertinaFinArt) {
					if (pageIndex == 2) {
						strVisualIndex = "Retro ";
						if (nominativoCopertinaInTavolozza != null && nominativoCopertinaInTavolozza.equalsIgnoreCase("Cornice Fronte")) {
							strVisualIndex = "Cornice Retro";
						}
					} else if (pageIndex > 2) {
						strVisualIndex = "" + (visualIndex - 3);
					}
				} else {
					if (isWithFondoOrRetroFinArt) {
						if (pageIndex == 1) {
							strVisualIndex = "Retro ";
						} else {
							strVisualIndex = "" + (visualIndex - 2);
						}
					} else {
						strVisualIndex = "" + (visualIndex - 1);
					}
				}
			}
		}

		if (isEtichettaFineArtinTavolozza) {
			if (pageIndex == 1) {
				strVisualIndex = "Etichetta ";
			} else {
				strVisualIndex = "" + (visualIndex - 1);
			}
		}

		// etichetta per le copertine poste alla fine del prodotto
		if (numCopertineAllaFine > 0) {
			if (pageIndex >= startingIndex + numFogli - numCopertineAllaFine) {
				strVisualIndex = getEtichettaCopertinaAllaFine(pageIndex, numFogli);
			}
		}

		// In front/back mode the positional labels replace all numbers: first page "Fronte", last
		// page "Retro", everything in between "Interno".
		if (isModalitaFronteRetro()) {
			if (pageIndex - startingIndex == 0) {
				strVisualIndex = "Fronte";
			} else if (pageIndex - startingIndex == numFogli - 1) {
				strVisualIndex = "Retro";
			} else {
				strVisualIndex = "Interno";
			}
		}

		// etichetta presa dalla fustella del singolo foglio
		Fustella fustella = getFustellaPerProdottoFinale();
		// The fustella list is indexed zero-based, so it needs one entry for each page position
		// that reaches this point.
		if (fustella != null) {
			ArrayList<FoglioPerFustella> listaFogliPerFustella = fustella.getListaFogliPerFustella();
			int currListIndex;
			if (pageIndexStartingFromZero())
				currListIndex = pageIndex;
			else
				currListIndex = pageIndex - 1;
			strVisualIndex = listaFogliPerFustella.get(currListIndex).getLabel();
		}
		return strVisualIndex;
	}

	public boolean doubleSavingPreviews;
	/**
	 * Passed to the manager thread as its medium preview size in setListaImagingTables.
	 */
	Dimension biggerPreviewSize;

	public void setDoubleSavingPreviews(boolean doubleSavingPreviews, java.awt.Dimension biggerPreviewSize) {
		this.doubleSavingPreviews = doubleSavingPreviews;
		this.biggerPreviewSize = biggerPreviewSize;
	}

	/**
	 * Default 90x90; passed to the manager thread only when it is created, so a change must come
	 * before setListaImagingTables.
	 */
	private java.awt.Dimension previewSize = new java.awt.Dimension(90, 90);

	public void setPreviewSize(java.awt.Dimension size) {
		previewSize = size;
	}

	/**
	 * 
	 * @param buttonOkPressed
	 * @param currentComponent
	 * @param numFogli
	 * @param productPreviewWidth
	 * @param productPreviewHeight
	 */
	public void savePagesAndPreviews(boolean buttonOkPressed, SinglePagePerProduct currentComponent, int numFogli, int productPreviewWidth, int productPreviewHeight) {
		// Nothing is saved for read-only pages, not even the paper type.
		if (!editable)
			return;
		// The chosen paper type goes into listaTipiCarta before the table is handed to the manager
		// for saving.
		saveTipoCartaSelezionato(currentComponent);
		getXmlFolder().mkdirs();
		// On OK the page's imaging tables are removed before the save is queued; then the method
		// waits for every queued page to be written before composing the cart preview from the
		// first sheet only.
		if (buttonOkPressed) {
			currentComponent.removeAllImagingTables();
		}
		threadImagingTableManager.saveImagingTable(currentComponent.index);
		if (buttonOkPressed) {
			threadImagingTableManager.waitForPagesToSave();
			saveProductPreviewPerCarrello(1, productPreviewWidth, productPreviewHeight);
		}
	}

	/**
	 * Null before setListaImagingTables and again after stopImagingTableThreadManager.
	 */
	public ThreadImagingTableManager threadImagingTableManager;

	public JpObjectList jpPreviewsList;
	public JpObjectList jpSinglePagesList;
	private JPanel jpStrumenti;

	/**
	 * initComponents must come first because myInitAfter resizes the preview list it creates. A
	 * failure to load the shared icon is ignored and leaves it null.
	 */
	public JpEditPage() {
		initComponents();
		myInitAfter();
		{
			try {
				iconRetroCopertina = new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/retroCopertina.png"));
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Page size in cm of the page last shown, used by showPage to decide between reusing and
	 * rebuilding the page object.
	 */
	DoubleDimension previousImagingTableSizeinCm;

	public boolean isBoxFineArtWithScatolaNewBorn = false;

	public boolean isEtichettaFineArtinTavolozza = false;
	public boolean isEasyBookCopertinaeRetroInTavolozza = false;

	public boolean isWithCopertinaFinArt = false;
	public boolean isWithFondoOrRetroFinArt = false;

	public boolean isWithScatolina = false;

	public String nominativoCopertinaInTavolozza = "";

	/**
	 * Zero-based: entry i holds the paper name for page i + 1. It can contain null entries for
	 * pages that never had a selection.
	 */
	private ArrayList<String> listaTipiCarta;

	public static ImageIcon iconRetroCopertina;

	/**
	 * set della lista dei tipi carta
	 * 
	 * @param listaTipiCarta
	 */
	public void setListaTipiCarta(ArrayList<String> listaTipiCarta) {
		this.listaTipiCarta = listaTipiCarta;
	}

	/**
	 * salva nella lista il tipo di carta selezionato per la pagina indicata
	 * 
	 * @param currentSinglePagePerProduct
	 */
	public void saveTipoCartaSelezionato(SinglePagePerProduct currentSinglePagePerProduct) {
		// A null selection leaves the list untouched. Otherwise the list is padded with nulls up
		// to the page's position. Example: page 5 with a list of size 2 adds nulls at 2 and 3,
		// then the name at 4.
		String tipoCartaSelezionato = currentSinglePagePerProduct.getTipoCartaSelezionato();
		if (tipoCartaSelezionato != null) {
			if (listaTipiCarta == null)
				listaTipiCarta = new ArrayList<String>();
			int currIndexForArrayList = currentSinglePagePerProduct.index - 1;
			if (currIndexForArrayList < listaTipiCarta.size()) {
				listaTipiCarta.set(currIndexForArrayList, tipoCartaSelezionato);
			} else {
				for (int i = listaTipiCarta.size(); i < currIndexForArrayList; i++) {
					listaTipiCarta.add(i, null);
				}
				listaTipiCarta.add(currIndexForArrayList, tipoCartaSelezionato);
			}
		}
	}

	/**
	 * 
	 * @return la lista contenente i nomi della carta utilizzati per le varie pagine
	 */
	public ArrayList<String> getListaTipiCarta() {
		return listaTipiCarta;
	}

	public void updateListaTipiCartaOnPageDeleted(int indexPageDeleted) {
		if (listaTipiCarta != null) {
			// Converts the one-based page to its list position; removing it shifts later pages'
			// paper types down by one. A page past the end of the list changes nothing.
			indexPageDeleted--;
			if (indexPageDeleted < listaTipiCarta.size())
				listaTipiCarta.remove(indexPageDeleted);
		}
	}

	public void updateListaTipiCartaOnPageAddedAfterIndex(int indexPageAdded) {
		if (listaTipiCarta != null) {
			// The new entry takes the default paper name only when a default exists and is not
			// mixed, otherwise null.
			String tipoCartaToAdd = null;// se il default non e' misto uso quello (anche se non e' detto che sia utilizzabile per questa pagina)
			if (SinglePagePerProduct.tipoCartaGeniusDefault != null && !SinglePagePerProduct.tipoCartaGeniusDefault.isMista()) {
				tipoCartaToAdd = SinglePagePerProduct.tipoCartaGeniusDefault.getNome();
			}
			// Inserting at position indexPageAdded places the new entry right after one-based page
			// indexPageAdded; positions past the end of the list are ignored.
			if (indexPageAdded <= listaTipiCarta.size())
				listaTipiCarta.add(indexPageAdded, tipoCartaToAdd);
		}
	}

	/**
	 * restituisce la mappa degli originali
	 */
	public Hashtable<String, String> getHtUsedImagesSourcePath() {
		// Without a manager thread an empty map is returned, so callers never receive null.
		if (threadImagingTableManager != null) {
			return threadImagingTableManager.getUsedImages();
		} else {
			return new Hashtable<String, String>();
		}
	}

	public void stopImagingTableThreadManager(boolean waitForSaving) {
		System.out.println("stopImagingTableThreadManager:waitForSaving=" + waitForSaving);
		if (threadImagingTableManager != null) {
			// The manager is told to stop with or without a final save, joined so the stop is
			// complete, then disposed and cleared so a later setListaImagingTables starts a fresh
			// one.
			if (waitForSaving) {
				threadImagingTableManager.killThreadAndSave();
			} else {
				threadImagingTableManager.killThreadWithoutSaving();
			}
			System.out.println("join di threadImagingTableManager");
			try {
				threadImagingTableManager.join();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			if (threadImagingTableManager != null) {

				System.out.println("threadImagingTableManager.dispose");
				threadImagingTableManager.dispose(waitForSaving);
				threadImagingTableManager = null;
			}
		}
		System.out.println("stopImagingTableThreadManager: completed");
	}

	/**
	 * restituisce la preview
	 * 
	 * @param index
	 */
	public PagePreview getPagePreview(int index) {
		// Linear search over the strip; null when no preview has that index.
		Component[] comps = jpPreviewsList.getAllItems();
		for (int i = 0; i < comps.length; i++) {
			PagePreview currentPreview = (PagePreview) comps[i];
			if (currentPreview.index == index)
				return currentPreview;

		}
		return null;
	}

	/**
	 * 
	 * @param numFogli
	 * @param productPreviewWidth
	 * @param productPreviewHeight
	 */
	public void saveProductPreviewPerCarrello(int numFogli, int productPreviewWidth, int productPreviewHeight) {
		// Reads the existing preview JPEGs of the first numFogli pages and silently skips missing
		// files. With one sheet, a preview larger than the product preview size is scaled down to
		// fit.
		java.util.ArrayList<BufferedImage> alPreviews = new java.util.ArrayList<BufferedImage>();
		java.io.File previewsFolder = getPreviewsFolder();
		int startingIndex = 0;
		if (!pageIndexStartingFromZero())
			startingIndex = 1;
		for (int i = startingIndex; i < (startingIndex + numFogli); i++) {
			String strCounter = StringUtilities.rendiNumeroA3Cifre(i);
			String currentPreviewPath = previewsFolder.getAbsolutePath() + "/" + strCounter + ".jpg";
			if (new java.io.File(currentPreviewPath).exists()) {
				BufferedImage currentPreview = Resize.readImage(currentPreviewPath);
				if (numFogli == 1 && (currentPreview.getWidth() > getProductPreviewWidth() || currentPreview.getHeight() > getProductPreviewHeight())) {
					currentPreview = Resize.scaleImage(currentPreview, getProductPreviewWidth(), getProductPreviewHeight());
				}
				alPreviews.add(currentPreview);
			}
		}
		// Starts from a white RGB canvas of the requested size; drawing that runs past it is
		// clipped.
		previewImage = new BufferedImage(productPreviewWidth, productPreviewHeight, BufferedImage.TYPE_INT_RGB);

		Graphics2D g = (Graphics2D) previewImage.getGraphics();
		g.setColor(java.awt.Color.white);
		g.fillRect(0, 0, previewImage.getWidth(), previewImage.getHeight() + 2);
		int numOfImagesPerColumn = 2;
		if (numFogli == 1)
			numOfImagesPerColumn = 1;
		for (int i = 0; i < alPreviews.size(); i++) {
			BufferedImage biPagePreview = alPreviews.get(i);
			int x;
			int y;
			// One sheet is centred with a 5 px shift up and left. Otherwise previews are laid in
			// two columns, each row half the canvas height. Example: 200x300 canvas, preview 3
			// gives x = 200 * 1 / 2 + 5 = 105 and y = 300 * 1 / 2 + 5 = 155.
			if (numFogli == 1) {
				x = ((productPreviewWidth - biPagePreview.getWidth()) / 2) - 5;
				y = ((productPreviewHeight - biPagePreview.getHeight()) / 2) - 5;
			} else {
				x = ((productPreviewWidth * (i % 2)) / numOfImagesPerColumn) + 5;
				y = (((productPreviewHeight * (i / numOfImagesPerColumn))) / 2) + 5;
			}
			// Coordinates below 1 are pushed to 2 so the dashed frame drawn 2 px up and left of
			// the image stays on the canvas.
			if (x < 1)
				x = 2;
			if (y < 1)
				y = 2;
			g.drawImage(biPagePreview, x, y, null, null);

			float[] Dashes = { 7, 3, 3, 3, 3, 3 };
			java.awt.BasicStroke s = new java.awt.BasicStroke(2, java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_MITER, 10, Dashes, 0);
			g.setStroke(s);
			g.setColor(java.awt.Color.GRAY); // it will change the color
			g.drawRect(x - 2, y - 2, biPagePreview.getWidth(), biPagePreview.getHeight());
		}

		g.dispose();
		String currentImagePath = getPreviewImagePath();
		Resize.saveImage(previewImage, currentImagePath, null);

	}

	/**
	 * A running manager is first stopped with saving and joined, so pages of the old set are
	 * written before the new manager starts; an interrupted wait becomes a RuntimeException.
	 */
	public void setListaImagingTables(EditPageTablesInfos tablesInfos) {
		if (threadImagingTableManager != null && threadImagingTableManager.isAlive()) {
			threadImagingTableManager.killThreadAndSave();
			try {
				threadImagingTableManager.join();
			} catch (InterruptedException ex) {
				throw new RuntimeException(ex);
			}
		}
		// Makes page objects use the background manager thread.
		SinglePagePerProduct.setuseImagingTableThread(true);
		// Per creare la directory di default
		getXmlFolder().mkdirs();

		ImagingTableManagerParameters threadParameters = new ImagingTableManagerParameters();
		threadParameters.mode = tablesInfos.mode;
		threadParameters.isAlbumConCartaOffsetWithChildPuzzle = tablesInfos.isAlbumConCartaOffsetWithChildPuzzle();
		threadParameters.imagingTablePuzzleInfos = tablesInfos.getImagingTablePuzzleInfos();
		threadParameters.listaImagingTableParameters = tablesInfos.getListaImagingTableParameters();
		threadParameters.listaPuzzleInfos = tablesInfos.getListaPuzzleInfos();
		threadParameters.cartellinaConGruppi_IdPageGruppi_StartFrom1 = tablesInfos.getCartellinaConGruppiIdPageGruppiStartFrom1();
		threadParameters.aggiungereCopertinaLibera = tablesInfos.isAggiungereCopertinaLibera();
		threadParameters.sizeCopertinaLiberaMM = tablesInfos.getSizeCopertinaLiberaMM();
		threadParameters.indexCopertinaLibera = tablesInfos.getIndexCopertinaLibera();
		threadParameters.aggiungereCopertinaOffset = tablesInfos.isAggiungereCopertinaOffset();
		threadParameters.sizeCopertinaOffsetMM = tablesInfos.getSizeCopertinaOffsetMM();
		threadParameters.indexCopertinaOffset = tablesInfos.getIndexCopertinaOffset();

		threadParameters.indexInternoScatola = tablesInfos.getIndexInternoScatola();
		threadParameters.sizeInternoScatolaMM = tablesInfos.getSizeInternoScatolaMM();

		threadParameters.margineSfumatoDiversoSizeMM = tablesInfos.getDimensioneMargineSfumatoDiversoMM();
		threadParameters.margineSfumatoSizeMM = tablesInfos.getDimensioneMargineSfumatoMM();
		threadParameters.margineSfumatoSemiTrasparente = tablesInfos.isMargineSfumaturoSemiTrasparente();
		threadParameters.margineSfumatoConImmagineAFoglioPieno = tablesInfos.isMargineSfumatoConImmagineAFoglioPieno();
		threadParameters.margineSfumatoNumColonne = tablesInfos.getMargineSfumatoNumColonne();
		threadParameters.margineSfumatoNumRighe = tablesInfos.getMargineSfumatoNumRighe();
		threadParameters.distanceBetweenImagesMM = tablesInfos.getDistanceBetweenImages();
		threadParameters.imagingTableListVirtuals = tablesInfos.listaImagingTables;

		// campi per il packaging
		threadParameters.aggiungereConfezionePersonalizzata = tablesInfos.isAggiungereConfezionePersonalizzata();
		threadParameters.sizeConfezionePersonalizzataMM = tablesInfos.getSizeConfezionePersonalizzataMM();
		threadParameters.indexConfezionePersonalizzata = tablesInfos.getIndexConfezionePersonalizzata();

		threadParameters.sizeSecondaTavolozzaConfezionePersonalizzataMM = tablesInfos.getSizeSecondaTavolozzaPerConfezionePersonalizzataMM();

		threadParameters.listaSizeTavolozzeForPackagingMM = tablesInfos.getListaSizeTavolozzeForPackagingMM();

		threadParameters.aggiungerePannelloHappyBook = tablesInfos.isAggiungerePannelloHappyBook();

		threadParameters.startingIndexForMiniCardAccoppiata = tablesInfos.getStartingIndexForMiniCardAccoppiata();
		threadParameters.startingIndexForCalendarioAccoppiato = tablesInfos.getStartingIndexForCalendarioAccoppiato();

		threadParameters.indexPageForCopertinaAllaFine = tablesInfos.getIndexPageForCopertinaAllaFine();
		threadParameters.indexPageForAgendaAccoppiata = tablesInfos.getIndexPageForAgendaAccoppiata();
		threadParameters.sizeCopertinaAllaFineMM = tablesInfos.getSizeCopertinaAllaFineMM();

		threadParameters.indexPageForPannelloAllaFine = tablesInfos.getIndexPageForPannelloAllaFine();
		threadParameters.sizePannelloAllaFineMM = tablesInfos.getSizePannelloAllaFineMM();

		threadParameters.startingIndexForProdottiFigli = tablesInfos.getStartingIndexForProdottiFigli();
		threadParameters.listaProdottiFiglio = tablesInfos.getListaProdottiFiglio();

		threadParameters.listIndexPagesConMargineSfumato = tablesInfos.getListIndexPagesConMargineSfumato();
		threadParameters.listIndexPagesConMargineSfumatoDiverso = tablesInfos.getListIndexPagesConMargineSfumatoDiverso();

		threadParameters.indexForRightHalfPage = tablesInfos.getIndexForRightHalfPage();

		threadParameters.aggiungereRetroCopertinaPersonalizzata = tablesInfos.isAggiungereRetroCopertinaPersonalizzata();
		threadParameters.sizeRetroCopertinaPersonalizzataMM = tablesInfos.getSizeRetroCopertinaPersonalizzataMM();

		threadParameters.aggiungereScatolinaPersonalizzata = tablesInfos.isAggiungereScatolinaPersonalizzata();
		threadParameters.sizeScatolinaPersonalizzataMM = tablesInfos.getSizeSccatolinaPersonalizzataMM();

		// A negative alignment from tablesInfos leaves the parameter at its default.
		if (tablesInfos.getAllineamentoTestoPerLaSostituzione() >= 0) {
			threadParameters.allineamentoTestoPerLaSostituzione = tablesInfos.getAllineamentoTestoPerLaSostituzione();
		}

		threadParameters.pathGnsPages = getXmlFolder().getAbsolutePath();
		threadParameters.pathPreviews = getPreviewsFolder().getAbsolutePath();

		DoubleDimension dDim = getDimensionPerPage();
		// Converts the cm page size to whole mm, truncating. Example: 20.57 x 30 cm becomes 205 x
		// 300 mm.
		threadParameters.imagingTableSizeInMM = new java.awt.Dimension((int) (dDim.width * 10), (int) (dDim.height * 10));

		threadParameters.albumPath = getAlbumPathPerTavolozza();
		threadParameters.alternativeAlbumPath = getAlternativeAlbumPathPerTavolozza();
		threadParameters.applicationPath = getApplicationPath();
		threadParameters.parentFrame = getParentFrame();

		threadParameters.mediumPreviewSize = biggerPreviewSize;
		threadParameters.previewSize = previewSize;
		// The manager gets the live preview strip, so previews it writes can be shown in the same
		// list this panel displays.
		threadParameters.jpPreviewsList = jpPreviewsList;

		threadParameters._imagingTablesManagerListener = getImagingTablesManagerListener();

		threadParameters.aggiungiTavolozzaVuotaDopoPuzzle = tablesInfos.isAggiungiTavolozzaVuotaDopoPuzzle();

		// The working image builder is started before the manager thread that relies on it.
		ImagingTable.startThreadWorkingBuilder();
		threadImagingTableManager = new ThreadImagingTableManager(threadParameters);
		threadImagingTableManager.start();
	}

	/**
	 * da chiamare dopo una delete pagina per vedere il caso in cui le pagine sono rimaste solo una
	 */
	public void checkPreviewList() {
		// Hides the strip once a deletion leaves a single sheet; makePreviewsList makes it visible
		// again when there are more.
		if (getNumFogli() == 1) {
			jpPreviewsList.setVisible(false);
		}
	}

	/**
	 * Runs after initComponents and replaces its 110 px sizes with 107x127; 107 matches the scroll
	 * increment and the per-preview width used when showPage scrolls.
	 */
	private void myInitAfter() {
		int w = 107;
		int h = 127;

		jpPreviewsList.setMaximumSize(new java.awt.Dimension(w, h));
		jpPreviewsList.setMinimumSize(new java.awt.Dimension(w, h));
		jpPreviewsList.setPreferredSize(new java.awt.Dimension(w, h));
		jpPreviewsList.setDeselectionEnabled(false);

	}

	public void setJpStrumenti(JPanel jp) {
		// Rebuilds the children in the order previews, tools, page so the vertical layout keeps
		// the same stacking with the new tools panel.
		removeAll();
		this.jpStrumenti = jp;
		add(jpPreviewsList);

		add(jpStrumenti);
		add(jpSinglePagesList);
		doLayout();
	}

	@Override
	public void workingImageBuilt(boolean memoryErrorOccurred) {
		try {
			if (isAllWorkingLoadedForCurrentImagingTable() || memoryErrorOccurred) {
				ThreadChangePage.disposeJdCaricamentoImmagini();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Restituisce true se la tavolozza e' caricata per la SinglePagePerProduct presente nel panel
	 */
	public boolean isAllWorkingLoadedForCurrentImagingTable() {
		// Also true when there is no page or no table, so nothing is waited for in those cases.
		boolean result = true;
		SinglePagePerProduct singlePagePerProduct = getSelectedSinglePagePerProduct();
		if (singlePagePerProduct != null && singlePagePerProduct.imagingTable1 != null && !singlePagePerProduct.imagingTable1.isAllWorkingLoaded()) {
			result = false;
		}
		return result;
	}

	/**
	 * Vertical layout: previews scroll horizontally in steps of one preview, the tools panel uses
	 * absolute positioning, and the page area has no scrollbars, so the page is sized to the
	 * panel.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		jpPreviewsList = new JpObjectList();
		jpStrumenti = new JPanel();
		jpSinglePagesList = new JpObjectList();

		setLayout(new PanelsLayoutRevisitedVertical());

		jpPreviewsList.setHorizontalSpace(35);
		jpPreviewsList.setVerticalSpace(5);
		jpPreviewsList.setDisposition(JpObjectList.DISPOSITION_HORIZONTAL);
		jpPreviewsList.setHorizontalScrollBarIncrement(107);
		jpPreviewsList.setMaximumSize(new java.awt.Dimension(110, 110));
		jpPreviewsList.setMinimumSize(new java.awt.Dimension(110, 110));
		jpPreviewsList.setPreferredSize(new java.awt.Dimension(110, 100));
		add(jpPreviewsList);

		jpStrumenti.setBackground(new java.awt.Color(255, 255, 255));
		jpStrumenti.setBorder(javax.swing.BorderFactory.createEtchedBorder(new java.awt.Color(102, 153, 255), new java.awt.Color(0, 153, 204)));
		jpStrumenti.setMaximumSize(new java.awt.Dimension(45, 45));
		jpStrumenti.setMinimumSize(new java.awt.Dimension(45, 45));
		jpStrumenti.setPreferredSize(new java.awt.Dimension(45, 45));
		jpStrumenti.setLayout(null);
		add(jpStrumenti);

		jpSinglePagesList.jScrollPaneItems.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jpSinglePagesList.jScrollPaneItems.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jpSinglePagesList.setMaximumSize(new java.awt.Dimension(99999, 99999));
		jpSinglePagesList.setMinimumSize(new java.awt.Dimension(250, 250));
		jpSinglePagesList.setPreferredSize(new java.awt.Dimension(800, 800));
		add(jpSinglePagesList);

	}// GEN-END:initComponents

}
