package valsavo.tblimaging2;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Popup;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tblimaging2.items.TableShape;

public abstract class ImagingTableCore extends JPanel {

	// ##############################################################################
	// FIELDS
	// ##############################################################################
	public Popup popShown;

	/**
	 * Returns the first rich text in list order whose box contains the point, or null if there is
	 * none or the list is null.
	 */
	private TableRichText getRighTextInMousePosition(Point mousePos) {
		Point textLocation = null;
		TableRichText tableRichText = null;
		for (int i = 0; tableItems != null && (i < tableItems.size()); i++) {
			TableItem curTableItem = (TableItem) tableItems.get(i);
			if (!(curTableItem instanceof TableRichText))
				continue;
			textLocation = curTableItem.position;
			tableRichText = (TableRichText) curTableItem;
			if (isMouseOnCurrentRichText(mousePos, tableRichText, textLocation)) {
				return tableRichText;
			}
		} // for_tableItems
		return null;
	}// end getRighTextInMousePosition

	private boolean isMouseOnCurrentRichText(Point mousePos, TableRichText currentRichText, Point textLocation) {
		boolean result;
		// The edges are inclusive, so a box at x=10 with width 20 matches x from 10 to 30.
		if ((mousePos.x >= textLocation.x) && (mousePos.x <= (textLocation.x + currentRichText.size.width))
				&& (mousePos.y >= textLocation.y) && (mousePos.y <= (textLocation.y + currentRichText.size.height))) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	boolean mousePressedFromRobotPerSposareItemTraPuzzleChild = false;

	private void formMousePressed(MouseEvent evt) {
		requestFocusInWindow();
		boolean flgImageClicked = false;
		if (!replaceMode && !mouseDisabled) {
			Point mousePos = evt.getPoint();

			operation = 0;
			mousePressPosition = mousePos;

			// pressione generata per spostare un oggetto tra i puzzle child: avvio subito lo spostamento
			if (mousePressedFromRobotPerSposareItemTraPuzzleChild) {
				operation = 1;
				cmdClicked = -1;
				mousePressedFromRobotPerSposareItemTraPuzzleChild = false;
				repaint();
				return;
			}

			TableRichText tableRichTextInMousePosition = getRighTextInMousePosition(mousePos);

			// controllare sugli imaging table puzzle si è trovato il child clicked
			if (this.TablesPuzzleCilds != null && this.TablesPuzzleCilds.size() > 0) {
				for (int i = 0; i < this.TablesPuzzleCilds.size(); i++) {
					ImagingTable child = TablesPuzzleCilds.get(i);
					if (child.imagingTablePuzzleChildInfos != null)
						if (child.imagingTablePuzzleChildInfos.editTextSenzaFormattazione)
							if (isMouseOnPuzzleChild(mousePos, child))
								this.actionListnerOfPanel
										.actionPerformed(new ActionEvent(this, 5, ""));
				} // for_TablesPuzzleCilds
			} else if (editTextSenzaFormattazione && tableRichTextInMousePosition != null) {
				setSelectedImage(tableRichTextInMousePosition);
				this.actionListnerOfPanel.actionPerformed(new ActionEvent(this, 5, ""));
			}

			// A dropper click only samples a colour. Selection and the choice of operation are
			// skipped, and operation stays 0.
			if (dropperComponent != null) {
				setColorToDropperComponent(mousePos);
				return;
			}
			if (getSelectedImage() != null) {
				if (this.resizeControlsDisabled) {
					cmdClicked = -1;
				} else
					cmdClicked = getSelectedImage().getCommandClicked(mousePos);
			}
			// Operation 2 needs a selected item and a command index of at least 0. cmdClicked is
			// -1 when resize controls are disabled, so they never start it.
			if (getSelectedImage() != null && cmdClicked >= 0) {
				operation = 2;
			} else {
				// cerco l'immagine clickata
				
				boolean enableEasySelectionForMaskForSerigraphy = false;
				if (!isForSerigrafia()) {
					if (isPuzzleChildConCartaSpecial()) {
					}
				} else {
					// A right click in serigraphy mode turns on
					// disableEasySelectionForMaskForSerigraphy during the selection below, unless
					// the selected item is itself a serigraphy mask.
					if (evt.getButton()==MouseEvent.BUTTON3) {
						TableItem selectedItem = getSelectedImage();
						if (selectedItem == null || !selectedItem.isMaskForSerigraphy()) {
							this.disableEasySelectionForMaskForSerigraphy = true;
							enableEasySelectionForMaskForSerigraphy = true;
						}
					}
				} 
				flgImageClicked = selectOnPointAndReturnIfSelected(mousePos, evt, false);
				
				// Resets the flag only when it was turned on just above, so a value set elsewhere
				// is kept.
				if (enableEasySelectionForMaskForSerigraphy)
					disableEasySelectionForMaskForSerigraphy = false;
				
				
				if (flgImageClicked && evt != null) {
					if (evt.getButton() == MouseEvent.BUTTON1 && !evt.isControlDown()) {
						if (evt.getClickCount() == 2) {
							TableItem selectedTableItem = getSelectedImage();
							if (this.TableBlocked && selectedTableItem != null && selectedTableItem instanceof TableShape)
								return;// não se pode abrir a tela de edição de sombras
										// sem desbloquear a tabela
							selectedTableItem.doDefaultOperation();
						}

						if (!this.TableBlocked) {
							operation = 1;
						} else if (isUseMoveCropInsteadOfDragToReplace()) {
							operation = 2;
							cmdClicked = 8;
						} else
							operation = 5;
					} else {
						operation = 3;
					}
				}
			}
			// If nothing was hit, a right click or Ctrl plus left click opens the background menu
			// on release. A double click runs the default background operation when it is always
			// allowed or when the table is not blocked.
			if (operation == 0)
				if (evt.getButton() == MouseEvent.BUTTON3 || (evt.getButton() == MouseEvent.BUTTON1 && evt.isControlDown())) {
					operation = 4;
				} else // doppio click operazione di default
				if (evt.getClickCount() == 2 && this.allowAlwaysBackgroundOperation) {
					doDefaultBackgroundOperation();

				} else // doppio click operazione di default
				if (evt.getClickCount() == 2 && !this.TableBlocked) {
					doDefaultBackgroundOperation();
				}
			// Disabling menus cancels menu operations only after they have been chosen, so the
			// item selection above still takes place.
			if (menuDisabled && (operation == 4 || operation == 3))
				operation = 0;
			// mousePressPosition stays set only while an operation is pending.
			if (operation != 0) {
				mousePressPosition = mousePos;
				repaint();
			} else {
				mousePressPosition = null;
			}
		}
	}

	private void formMouseReleased(MouseEvent evt) {
		if (popShown != null)
			popShown.hide();
		Point mousePos = evt.getPoint();
		rebuildLineeGuida();

		// Fires even in replace mode or when the mouse is disabled. Ctrl takes precedence over
		// Shift in the command string.
		if (this.actionListnerOfPanel != null && this.generateMouseClickedEvent) {
			String strCommand = "";
			if (evt.isControlDown())
				strCommand = "CTRL";
			else if (evt.isShiftDown())
				strCommand = "SHIFT";

			actionListnerOfPanel.actionPerformed(new ActionEvent(this, 1, strCommand));
		}

		if (!replaceMode && !mouseDisabled) {
			switch (operation) {
			case 3:
				showMenuImage(evt);
				operation = 0;
				break;
			case 4:
				showMenuBackground(evt);
				operation = 0;
				break;

			// Swaps the images of the item selected at press and the item under the release point.
			// Reselecting at the release point changes the selection, and the destination is
			// duplicated first so its old image can be given to the source. Nothing happens when
			// both are the same item or either one has type "eimg".
			case 5: // replace image
				this.setTableModified(true);
				if (getSelectedImage() != null && getSelectedImage() instanceof TableImage) {
					TableImage sourceItem = (TableImage) getSelectedImage();

					selectOnPointAndReturnIfSelected(mousePos, null, true);

					if (getSelectedImage() != null && getSelectedImage() instanceof TableImage) {
						TableImage destItem = (TableImage) getSelectedImage();

						if (destItem != sourceItem)
							if (!destItem.type.equals("eimg") && !sourceItem.type.equals("eimg")) {
								TableImage tmpItem;
								tmpItem = (TableImage) destItem.duplicate();
								destItem.replaceImage(sourceItem);
								sourceItem.replaceImage(tmpItem);
							}
					}

				}

			default:
				break;
			}
			// A left button release always finishes the drag, whatever operation was pending.
			if (evt.getButton() == MouseEvent.BUTTON1) {
				mouseDrag(evt, true);
			}
		}
	}

	private void formKeyPressed(KeyEvent evt) {

		if (replaceMode || mouseDisabled)
			return;

		// A table blocked in either way ignores all keys.
		if (TableBlocked || TableBlockedPermanently)
			return;

		TableItem selectedTableItem = getSelectedImage();
		if (selectedTableItem == null)
			return;
		int key = evt.getKeyCode();
		int movex = 0;
		int movey = 0;
		// Arrow keys move the selected item by 2 units. Space moves to the next id, but only when
		// one is returned (id 0 or higher).
		switch (key) {
		case KeyEvent.VK_LEFT:
			movex = -2;
			movey = 0;
			break;
		case KeyEvent.VK_RIGHT:
			movex = +2;
			movey = 0;
			break;
		case KeyEvent.VK_UP:
			movex = 0;
			movey = -2;
			break;
		case KeyEvent.VK_DOWN:
			movex = 0;
			movey = +2;
			break;

		case KeyEvent.VK_SPACE:// seleziono l'immagine successiva
			int idToSelect = getNextIdToSelect();
			if (idToSelect >= 0) {
				selectImage(idToSelect);
			}

			break;
		}

		if (movex != 0 || movey != 0) {

			// On constrained sheets the whole step is checked first. A rejected step is dropped,
			// not shortened.
			if (needToControllarePosizioniPerFoglioConVincoli(selectedTableItem)) {
				int startingX = selectedTableItem.position.x;
				int startingY = selectedTableItem.position.y;
				int itemWidth = selectedTableItem.size.width;
				int itemHeight = selectedTableItem.size.height;

				int destinationX = startingX + movex;
				int destinationY = startingY + movey;

				boolean b = TableItem.checkPositionForTableItemForSerigrafia(this, destinationX, destinationY, itemWidth, itemHeight);
				if (!b)
					return;
			}
			moveTableItem(movex, movey, true);
			repaint();
		}
	}

	public boolean isDestroyingMode() {
		return destroyingMode;
	}

	/**
	 * Propagates to every puzzle child, and through their own setters to deeper levels.
	 */
	public void setDestroyingMode(boolean tableDestroyed) {
		this.destroyingMode = tableDestroyed;

		if (this.TablesPuzzleCilds != null)
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				TablesPuzzleCilds.get(i).setDestroyingMode(tableDestroyed);
			} // for_TablesPuzzleCilds
	}

	public boolean isDisableThreads() {
		return disableThreads;
	}

	public void setDisableThreads(boolean disableThreads) {
		this.disableThreads = disableThreads;

		if (this.TablesPuzzleCilds != null)
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				TablesPuzzleCilds.get(i).setDisableThreads(disableThreads);
			} // for_TablesPuzzleCilds
	}

	public int getMargineSfumaturoSizeMM() {
		return margineSfumaturoSizeMM;
	}

	public void setMargineSfumaturoSizeMM(int dimensioneMargineSfumaturoMM) {
		this.margineSfumaturoSizeMM = dimensioneMargineSfumaturoMM;
	}

	public boolean isUseTableForImport() {
		return useTableForImport;
	}

	public void setUseTableForImport(boolean useTableForImport) {
		this.useTableForImport = useTableForImport;
	}

	public boolean isUseTableOnlyForText() {
		return useTableOnlyForText;
	}

	/**
	 * Bounds the table, blocks it and locks rich text whatever the argument is, even false.
	 */
	public void setUseTableOnlyForText(boolean useTableOnlyForText) {
		this.useTableOnlyForText = useTableOnlyForText;
		setBounded(true);
		setTableBlocked(true);
		setTableRichTextUnlocked(false);

	}

	public boolean isUseTableOnlyForText_e_colore_sfondo() {
		return useTableOnlyForText_e_colore_sfondo;
	}

	public void setUseTableOnlyForText_e_colore_sfondo(boolean useTableOnlyForText_e_colore_sfondo) {
		this.useTableOnlyForText_e_colore_sfondo = useTableOnlyForText_e_colore_sfondo;
	}

	public boolean isPreviewPaintMode() {
		return previewPaintMode;
	}

	public void setPreviewPaintMode(boolean previewPaintMode) {
		this.previewPaintMode = previewPaintMode;

		if (this.TablesPuzzleCilds != null)
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				TablesPuzzleCilds.get(i).setPreviewPaintMode(previewPaintMode);
			} // for_TablesPuzzleCilds
	}

	/**
	 * Reports true if this table or any puzzle child has been modified. The setter does not reach
	 * the children, so after setTableModified(false) a child can still make this return true.
	 */
	public boolean isTableModified() {
		boolean result = tableModified;

		if (this.TablesPuzzleCilds != null)
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				if (TablesPuzzleCilds.get(i).isTableModified())
					result = true;
			} // for_TablesPuzzleCilds

		return result;
	}

	public void setTableModified(boolean tableModified) {
		this.tableModified = tableModified;
	}

	public boolean isForceLoadWorkingImageAtGoodQuality() {
		return forceLoadWorkingImageAtGoodQuality;
	}

	public void setForceLoadWorkingImageAtGoodQuality(boolean forceLoadWorkingImageAtGoodQuality) {
		this.forceLoadWorkingImageAtGoodQuality = forceLoadWorkingImageAtGoodQuality;
	}

	public int getAllineamentoTestoPerLaSostituzione() {
		return allineamentoTestoPerLaSostituzione;
	}

	public void setAllineamentoTestoPerLaSostituzione(int allineamentoTestoPerLaSostituzione) {
		this.allineamentoTestoPerLaSostituzione = allineamentoTestoPerLaSostituzione;
	}

	public GenericImage getEmptyBackgroundImage() {
		return emptyBackgroundImage;
	}

	/**
	 * Needs a non-null image. It is stretched to the panel size at the time of the call, so a
	 * later resize leaves it at the old size.
	 */
	public void setEmptyBackgroundImage(GenericImage emptyBackgroundImage) {
		this.emptyBackgroundImage = emptyBackgroundImage.resizeImageStretched(getSize().width, getSize().height);
	}

	public ArrayList<String> getListaMessaggiPerCordonature() {
		return listaMessaggiPerCordonature;
	}

	public void setListaMessaggiPerCordonature(ArrayList<String> listaMessaggiPerCordonature) {
		this.listaMessaggiPerCordonature = listaMessaggiPerCordonature;
	}

	public boolean isMargineSfumaturoSemitrasparente() {
		return margineSfumaturoSemitrasparente;
	}

	public void setMargineSfumaturoSemitrasparente(boolean margineSfumaturoSemitrasparente) {
		this.margineSfumaturoSemitrasparente = margineSfumaturoSemitrasparente;
	}

	public boolean isMargineSfumatoConImmagineAFoglioPieno() {
		return margineSfumatoConImmagineAFoglioPieno;
	}

	public void setMargineSfumatoConImmagineAFoglioPieno(boolean margineSfumatoConImmagineAFoglioPieno) {
		this.margineSfumatoConImmagineAFoglioPieno = margineSfumatoConImmagineAFoglioPieno;
	}

	public int getMargineSfumatoNumRighe() {
		return margineSfumatoNumRighe;
	}

	public void setMargineSfumatoNumRighe(int margineSfumatoNumRighe) {
		this.margineSfumatoNumRighe = margineSfumatoNumRighe;
	}

	public int getMargineSfumatoNumColonne() {
		return margineSfumatoNumColonne;
	}

	public void setMargineSfumatoNumColonne(int margineSfumatoNumColonne) {
		this.margineSfumatoNumColonne = margineSfumatoNumColonne;
	}

	public boolean isTableBlockedPermanently() {
		return TableBlockedPermanently;
	}

	/**
	 * A permanent block clears the normal block and hides its menu item. Key handling still checks
	 * both flags.
	 */
	public void setTableBlockedPermanently(boolean TableBlockedPermanently) {
		this.TableBlockedPermanently = TableBlockedPermanently;
		if (TableBlockedPermanently) {
			setTableBlocked(false);
			setMenuBlockTableVisible(false);
		}
	}

	public boolean isEditTextSenzaFormattazione() {
		return editTextSenzaFormattazione;
	}

	public void setEditTextSenzaFormattazione(boolean editTextSenzaFormattazione) {
		this.editTextSenzaFormattazione = editTextSenzaFormattazione;
	}

	public boolean isModelSvuotaAndSbloccaApplied() {
		return modelSvuotaAndSbloccaApplied;
	}

	public void setModelSvuotaAndSbloccaApplied(boolean modelSvuotaAndSbloccaApplied) {
		this.modelSvuotaAndSbloccaApplied = modelSvuotaAndSbloccaApplied;
	}

	/**
	 * This flag is read from the parent, so it applies only to a puzzle child.
	 */
	public boolean isPuzzleChildConCartaSpecial() {
		// dal genitore se puzzle con child puzzle
		if (isChildPuzzle() && tablePuzzleParent != null && tablePuzzleParent.forCarteSpecialiWithChildPuzzle)
			return true;
		return false;
	}

	public boolean isPuzzleChildConCartaOffset() {
		// dal genitore se puzzle con child puzzle
		if (isChildPuzzle() && tablePuzzleParent != null && tablePuzzleParent.forCartaOffsetPerOrdineBookFotografico)
			return true;

		return false;
	}

	/**
	 * True for serigraphy, or for offset or special paper set on this table or inherited from the
	 * puzzle parent.
	 */
	public boolean canContainMaschereVettoriali() {
		if (isForSerigrafia()) {
			return true;
		} 
		
		if (isPuzzleChildConCartaOffset() || forCartaOffsetPerOrdineBookFotografico)
			return true;

		if (isPuzzleChildConCartaSpecial() || forCarteSpecialiWithChildPuzzle)
			return true;

		return false;
	}


	private boolean forSerigrafia = false;
	public boolean forCarteSpecialiWithChildPuzzle = false;
	public boolean forCartaOffsetPerOrdineBookFotografico = false;
	private Integer alternativeDistanceFromBorderMM_forOggettoSerigrafico;
	
	public boolean isForSerigrafia() {
		return forSerigrafia;
	}

	/**
	 * Items are rebuilt only when serigraphy is switched on during a page reload, and only the
	 * items enabled for serigraphy.
	 */
	public void setForSerigrafia(boolean forSerigrafia, boolean onReloadPage) {
		this.forSerigrafia = forSerigrafia;
		if (forSerigrafia && onReloadPage)
			for (int i = 0; tableItems != null && (i < tableItems.size()); i++) {
				if (!(tableItems.get(i) instanceof TableItem))
					continue;
				TableItem curTableItem = (TableItem) tableItems.get(i);
				if (curTableItem.isEnabledForSerigrafia())
					curTableItem.rebuildImages();
			}
	}

	/**
	 * Only serigraphy tables return true here.
	 */
	public boolean needToControllarePosizioniPerFoglioConVincoli() {
		if (isForSerigrafia())
			return true;
		
		if (isPuzzleChildConCartaSpecial()) {
		}
		
		return false;
	}

	/**
	 * In serigraphy mode only items enabled for serigraphy are constrained.
	 */
	public boolean needToControllarePosizioniPerFoglioConVincoli(TableItem tableItem) {
		if (needToControllarePosizioniPerFoglioConVincoli()) {
			if (!isForSerigrafia())
				return true;
			
			if (tableItem.isEnabledForSerigrafia())
				return true;
		}
		return false;
	}

	public boolean isOnlyOneUserImagePerPage() {
		return onlyOneUserImagePerPage;
	}

	public void setOnlyOneUserImagePerPage(boolean onlyOneUserImagePerPage) {
		this.onlyOneUserImagePerPage = onlyOneUserImagePerPage;
	}

	
	/**
	 * Returns a new object on each call with the configured distance and 0, or null when no
	 * distance is set.
	 */
	public DistanzeMM_PerOggettoInTavolozza getAlternativeDistanceFromBorderMM_forOggettoSerigrafico() {
		if (alternativeDistanceFromBorderMM_forOggettoSerigrafico != null)
			return new DistanzeMM_PerOggettoInTavolozza(alternativeDistanceFromBorderMM_forOggettoSerigrafico, 0);
		
		if (isPuzzleChildConCartaSpecial()) {
			
		}
		
		return null;
	}

	public void setAlternativeDistanceFromBorderMM_forOggettoSerigrafico(
			Integer alternativeDistanceFromBorderMM_forOggettoSerigrafico) {
		this.alternativeDistanceFromBorderMM_forOggettoSerigrafico = alternativeDistanceFromBorderMM_forOggettoSerigrafico;
	}

	// ##############################################################################
	// MODELLO DELLA TABELLA
	// ##############################################################################

	private boolean modelSvuotaAndSbloccaApplied = false;

	protected boolean generateMouseClickedEvent = false;
	protected boolean mouseDisabled = false;// disabilita tutti gli handel dei click mouse
	protected boolean resizeControlsDisabled = false;// evita resize
	protected boolean menuDisabled = false;// disabilita chiamate popup bottoni mouse sx e dx
	protected boolean TableBlocked = false;// Blocco la tabella
	protected boolean TableBlockedPermanently = false;// Blocco la tabella!
	private boolean onlyOneUserImagePerPage = false;
	public boolean replaceMode = false; // Modalità di rimpiazzo

	private boolean previewPaintMode = false;

	private boolean useTableForImport = false;
	private boolean useTableOnlyForText = false;
	private boolean useTableOnlyForText_e_colore_sfondo = false;

	private boolean editTextSenzaFormattazione = false;
	private boolean tableModified = false;// se è stato fatto un edit or resize

	private boolean disableThreads = false;
	// carico di default immagine se disponibile versione non working allla
	// migliore risoluzione possibile

	private boolean forceLoadWorkingImageAtGoodQuality = false;

	private ArrayList<String> listaMessaggiPerCordonature = null;

	private int allineamentoTestoPerLaSostituzione = 1;

	private GenericImage emptyBackgroundImage = null;

	private int margineSfumaturoSizeMM = -1;// -1 è annullato
	private boolean margineSfumaturoSemitrasparente = true;
	protected boolean margineSfumatoConImmagineAFoglioPieno = false;
	private int margineSfumatoNumRighe = -1;
	private int margineSfumatoNumColonne = -1;

	private boolean destroyingMode = false;
	// Lista degli oggetti da disegnare
	public ArrayList tableItems = new ArrayList();

	JComponent dropperComponent = null;

	/**
	 * Pending press action: 0 none, 3 image menu, 4 background menu, 5 image swap. 1 and 2 are set
	 * at press and completed by the drag handling.
	 */
	int operation = 0;
	/**
	 * -1 means no command on the selected item.
	 */
	int cmdClicked;
	Point mousePressPosition = null;

	public boolean allowAlwaysBackgroundOperation = false;
	public ActionListener actionListnerOfPanel = null;
	public boolean disableEasySelectionForMaskForSerigraphy = false;

	/**
	 * Null when the table has no puzzle children. Every loop over it checks for that.
	 */
	ArrayList<ImagingTable> TablesPuzzleCilds = null;
	public ImagingTable tablePuzzleParent;
}
