package valsavo.tblimaging2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JPanel;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableMask;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tblimaging2.items.TableShape;
import valsavo.tblimaging2.tools.StaticImagingUtilities;
import valsavo.utils.Resize;

public abstract class ImagingTableCore extends JPanel {

	// inizializero il TableImageList
	public ArrayList tableItems = new ArrayList();

	private TableItem selectedImage = null;

	Dimension panelSize = null;

	public double dblDotPerCentimenter = 1;

	public ActionListener actionListnerOfPanel = null;

	private ArrayList<Double> puntiCordonatura;

//========================================================================================
// new per i puzzle

	ArrayList<ImagingTable> TablesPuzzleCilds = null;

	public ImagingTable tablePuzzleParent;
	public boolean tablePuzzleDisabled = false;

	// 0=UP,1=LEFT,2=RIGHT,3=DOWN
	int idPuzzleChild = -1;


//========================================================================================

	public void centerImage(boolean forzaCentraturaFoglioIntero){
		centerImage(getSelectedImage(),forzaCentraturaFoglioIntero);
	}

	public void centerImage(TableItem itemToCenter,boolean forzaCentraturaFoglioIntero){

		// Returns before marking the table modified, so centring with nothing selected changes
		// nothing.
		if (itemToCenter==null) return;
		ArrayList<Double> puntiCordonaturaPerDisposer = getCordonaturePerDisposer();
		setTableModified(true);

		ArrayList itemsToCenter = new ArrayList();
		itemsToCenter.add(itemToCenter);

		// Integer halves, so an item 101 px wide at x 10 has its centre at x 60.
		Point centerImage = new Point(itemToCenter.position.x + (itemToCenter.size.width/2), itemToCenter.position.y + (itemToCenter.size.height/2) );

		int sideToUse = -1;
		if (forzaCentraturaFoglioIntero){
			// -1 tells the Disposer to centre on the whole sheet instead of on one side between
			// creases.
			sideToUse = -1;
		}
		else {
			sideToUse = getSideClicked(centerImage,puntiCordonaturaPerDisposer);
		}

		disposingCenterCheckForPuzzle(itemsToCenter, panelSize, puntiCordonaturaPerDisposer,sideToUse);

		operazioneSignificativaPerLaGraficaCompletata();
    }


	/**
	 * Works out the page size and extra shift passed to the Disposer. A puzzle child other than
	 * LEFT (id 1), centring on the whole sheet, gets a larger page. Centring on one side with a
	 * fade margin shifts x by half that margin; y is never shifted.
	 */
	protected void disposingCenterCheckForPuzzle(ArrayList<TableItem> tableItems,Dimension pageSz,ArrayList<Double> puntiCordonatura,int side){
    	Dimension sizeToUse = pageSz;
    	Point postTranslation = null;

    	if (isChildPuzzle() && (idPuzzleChild>=0) && (idPuzzleChild!=1)  && side==-1){//No left
    		// Copied so that growing the width and height below leaves the caller's page size
    		// untouched.
    		sizeToUse = new Dimension(sizeToUse);

    		postTranslation = StaticImagingUtilities.getOffsetPerCentraturaImmagini(dblDotPerCentimenter);
    		// With no fade margin on the parent the page is not enlarged, so the image sits on the
    		// edge.
    		if (tablePuzzleParent!=null && tablePuzzleParent.getMargineSfumaturoSizeMM()<=0) {//se il margine dello sfumato del padre è zero non considero il traslamento, ma fisso l'immagine sul bordo
    			postTranslation.x =0;
    			postTranslation.y =0;
    		}

    		sizeToUse.width+=postTranslation.x;
    		sizeToUse.height+=postTranslation.y;

    		// UP still uses the enlarged page but gets no shift. RIGHT gets the shift negated, and
    		// DOWN keeps it positive.
    		if (idPuzzleChild==0){//siamo sopra
    			postTranslation = null;
    		}
    		else if (idPuzzleChild==2){
    			postTranslation.x = -postTranslation.x;
    			postTranslation.y = -postTranslation.y;
    		}
    		// if (idPuzzleChild==3) decidiamo di non far nulla
    	}
    	else if (side!=-1 && getMargineSfumaturoSizeMM()>0) {
    		// With at least two crease points, only the first side (0) and the last side (equal to
    		// the list size) are shifted; the sides in between get no translation.
    		if (puntiCordonatura!=null && puntiCordonatura.size()>1) {
    			if (side==0){//verso destra
    				postTranslation = new Point((valsavo.printing.Sizes.mmTOpx(getMargineSfumaturoSizeMM(), dblDotPerCentimenter))/2, 0);
    			}
    			else if (side==puntiCordonatura.size()){//verso sinistra
    				postTranslation = new Point(-((valsavo.printing.Sizes.mmTOpx(getMargineSfumaturoSizeMM(), dblDotPerCentimenter))/2), 0);
    			}
    		}
    		else {
				// With fewer than two crease points, every side is shifted right by half the
				// margin except side 1, which goes left.
				postTranslation = new Point((valsavo.printing.Sizes.mmTOpx(getMargineSfumaturoSizeMM(), dblDotPerCentimenter))/2, 0);
				if (side==1){//sin
					postTranslation.x = -postTranslation.x;
				}
    		}
    			//la y non la considero mai
    	}

    	Disposer disposer = new Disposer();
    	disposer.centra(this,tableItems,sizeToUse,puntiCordonatura,side,postTranslation);

	}

	public void addBackgroundImage(TableItem tableItem){
    	// A child puzzle table that is disabled or used only for text still accepts shapes; every
    	// other table accepts any item.
    	if ((!tablePuzzleDisabled && !isUseTableOnlyForText()) || !isChildPuzzle() || tableItem instanceof TableShape){
        	this.setTableModified(true);

    		setBackgroundImage(tableItem);
            Dimension sizeTmp = new Dimension(this.getSize());
            // The fill target is 4 px larger than the panel, and the position below splits the
            // overflow evenly. A fill of 804x604 on an 800x600 panel lands at (-2,-2).
            sizeTmp.width+=4;
            sizeTmp.height+=4;
            getBackgroundImage().size.setSize(Sizes.calcolaMisureRiempimento(getBackgroundImage().size, sizeTmp));

            getBackgroundImage().position = new Point(	(this.getSize().width - getBackgroundImage().size.width)/2,
            										  	(this.getSize().height - getBackgroundImage().size.height)/2);

            // Rebuilt after size and position are final, so the images match the new geometry.
            getBackgroundImage().rebuildImages();

            //propago gli eventi
            if (actionListnerOfPanel != null)
                actionListnerOfPanel.actionPerformed(new ActionEvent(this, 4,""));
            //--
            operazioneSignificativaPerLaGraficaCompletata();
    	}

    }

    public void rebuildBackground(){
    	if (getBackgroundImage()!=null){
    		getBackgroundImage().rebuildImages();
    	}
	}



    /**
     * Positions through the selection. The index must be below tableItems.size(), otherwise the
     * item already selected is the one moved. The point is copied, so later changes to the
     * caller's Point do not move the item.
     */
    public void setTableItemPositionInPixel(int tableItemIndex, Point point){
    	selectImage(tableItemIndex);

    	selectedImage.position = new Point(point.x,point.y);

    	invalidate();
    }


	public void removeCurrentTableText(){
    	TableItem tableItem = getSelectedImage();
    	if (tableItem instanceof TableRichText){
    		removeTableItem(getSelectedImage());
    	}
	}

	public void removeCurrent(){
		removeTableItem(getSelectedImage());
	}


	//per i puzzle
	public void removeAllTableItemsFromChild(int idChild){
		// Indexes at or past the number of children are ignored.
		if (TablesPuzzleCilds!=null && TablesPuzzleCilds.size()>idChild){
			ImagingTable child = TablesPuzzleCilds.get(idChild);
			child.removeAllTableItems();
		}
	}

	public void removeAllTableItems(){
		// Walks backwards so that removing an index never shifts the items still to visit. A
		// redraw runs per removed item. The modified flag and event 0 are sent even when the list
		// was already empty.
		for (int i = tableItems.size()-1; tableItems!=null && i>=0 ;i--) {
			tableItems.remove(i);
			operazioneSignificativaPerLaGraficaCompletata();
		}

		setTableModified(true);

		if (actionListnerOfPanel != null){
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, 0,""));
		}
	 }

	public void removeAllRichtTextItems(){
		boolean itemEliminato = false;

		// Only text items are removed. The modified flag and the event are sent only if at least
		// one was removed.
		for (int i = tableItems.size()-1; tableItems!=null && i>=0 ;i--) {
			if (tableItems.get(i) instanceof TableRichText){
				tableItems.remove(i);

				operazioneSignificativaPerLaGraficaCompletata();

				itemEliminato = true;
			}
		}



		if (itemEliminato){
			setTableModified(true);

			if (actionListnerOfPanel != null){
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, 0,""));
			}
		}
	 }


	public void removeAllTableMaskItems(){
		boolean itemEliminato = false;

		for (int i = tableItems.size()-1; tableItems!=null && i>=0 ;i--) {
			if (tableItems.get(i) instanceof TableMask){
				tableItems.remove(i);

				operazioneSignificativaPerLaGraficaCompletata();

				itemEliminato = true;
			}
		}



		if (itemEliminato){
			setTableModified(true);

			if (actionListnerOfPanel != null){
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, 0,""));
			}
		}
	}

	/**
	 * Scans from the end, so the topmost items come first in the result.
	 */
	public ArrayList<TableItem>  getListaTableItemsToConsiderAsPersonalMask(){
		ArrayList<TableItem> result = new ArrayList<TableItem>();

        // The instanceof test also skips null entries.
        for (int i = tableItems.size()-1; tableItems!=null && i>=0 ;i--) {
        	if (tableItems.get(i) instanceof TableItem){
        		TableItem currItem = (TableItem)tableItems.get(i);
        		if (currItem.isToConsiderAsPersonalMask()){
        			result.add(currItem);

        		}
        	}
        }

        return result;
	}

	public void removeAllTableItemsToConsiderAsPersonalMask(boolean updateGraphicAndListeners){

		boolean itemEliminato = false;

		// When updateGraphicAndListeners is false, itemEliminato stays false, so items are removed
		// silently: no redraw, no modified flag and no event.
		for (int i = tableItems.size()-1; tableItems!=null && i>=0 ;i--) {
        	if (tableItems.get(i) instanceof TableItem){
        		TableItem currItem = (TableItem)tableItems.get(i);
        		if (currItem.isToConsiderAsPersonalMask()){
        			tableItems.remove(i);
        			if (updateGraphicAndListeners){
	    				operazioneSignificativaPerLaGraficaCompletata();

	    				itemEliminato = true;
        			}

        		}
        	}
		}







		if (itemEliminato){
			setTableModified(true);

			if (actionListnerOfPanel != null){
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, 0,""));
			}
		}
	}


	public void removeAllTableItemsCuorePerDreamLight(boolean updateGraphicAndListeners){

		boolean itemEliminato = false;

		// Same rule as the personal-mask removal: without updateGraphicAndListeners nothing is
		// redrawn or reported.
		for (int i = tableItems.size()-1; tableItems!=null && i>=0 ;i--) {
        	if (tableItems.get(i) instanceof TableItem){
        		TableItem currItem = (TableItem)tableItems.get(i);
        		if (currItem.isCuoreForCollarinoDreamLight()){
        			tableItems.remove(i);
        			if (updateGraphicAndListeners){
	    				operazioneSignificativaPerLaGraficaCompletata();

	    				itemEliminato = true;
        			}

        		}
        	}
		}







		if (itemEliminato){
			setTableModified(true);

			if (actionListnerOfPanel != null){
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, 0,""));
			}
		}
	}



	/**
	 * Matches by identity, not equals, and removes only the first occurrence. The selection is
	 * cleared even when the removed item was not the selected one. Event 0 is always sent, and
	 * event 8 follows for serigraphy items.
	 */
	public void removeTableItem(TableItem itemToRemove) {
        // Remove the Table item from list of tableItems
        for (int i=0; i<tableItems.size(); i++) {
            if (tableItems.get(i) == itemToRemove) {
            	this.setTableModified(true);
            	tableItems.remove(i);
           		setSelectedImage(null);
           		operazioneSignificativaPerLaGraficaCompletata();

           		//propago gli eventi
                if (actionListnerOfPanel != null)
                    actionListnerOfPanel.actionPerformed(new ActionEvent(this, 0,""));
                //--

                if (itemToRemove.isEnabledForSerigrafia()
                 && actionListnerOfPanel != null) {
                	actionListnerOfPanel.actionPerformed(new ActionEvent(this, 8,""));
                }

                break;
            }
        }


    }


    /**
     * Restituisce gli item che hanno l'etichetta indicata
     */
    public ArrayList<TableItem>  getListaTableItemsPerEtichetta(String etichetta){
        ArrayList<TableItem> result = new ArrayList<TableItem>();

        for (int i = 0; i < tableItems.size(); i++) {
            TableItem currTableItem = (TableItem)tableItems.get(i);
            String currEtichetta = currTableItem.getEtichettaPerModello();
            if (currEtichetta!=null && currEtichetta.equals(etichetta)) {
            	result.add(currTableItem);
            }
        }

        return result;
    }


    /**
     * Returns the first qualifying item, or null if none.
     */
    public TableItem getEmptyImageNotToFill(){
    	TableItem result=null;
        for (int i = 0; i < tableItems.size(); i++) {
            TableItem currTableItem = (TableItem)tableItems.get(i);
            if (currTableItem.isEmptyImageNotToFill()){
            	result = currTableItem;
            	break;
            }
        }

        return result;
    	
    }
    
    
    /**
     * Returns the first match in list order. Items without a label never match.
     */
    public TableItem getTableItemPerEtichetta(String etichetta){
        TableItem result=null;

        for (int i = 0; i < tableItems.size(); i++) {
            TableItem currTableItem = (TableItem)tableItems.get(i);
            String currEtichetta = currTableItem.getEtichettaPerModello();
            if (currEtichetta!=null && currEtichetta.equals(etichetta)) {
            	result = currTableItem;
            	break;
            }
        }

        return result;
    }


    public void changeForegroundColorToRichTextItems(Color newColor){
    	for (int i = 0; i < tableItems.size(); i++) {
            TableItem currTableItem = (TableItem)tableItems.get(i);
            if (currTableItem instanceof TableRichText){
            	((TableRichText) currTableItem).changeForegroundColor(newColor);
            }
    	}
    }




 	/**
 	 * Settings made through TableItem and GenericImageFactory are static, so they apply to every
 	 * table and not just this one. The resolution is kept as a double and also rounded for the
 	 * integer setter, so 118.11 becomes 118.
 	 */
 	public void useForMounting(double dblDotPerCentimenter) {

 		this.setUseTableForMounting(true);

 		this.setSize(0, 0);
 		this.resizePanel();
 		this.setStileGenius(false);
 		this.setCenterLineVisible(false);
 		this.setBoundLineVisible(false);
 		this.setShowSelectedImageLines(false);
 		this.setResizeControlsDisabled(true);
 		this.setMarginLineVisible(false);

 		TableItem.flgHDMode = true;

 		GenericImageFactory.setFlgUseJai(true);
 		GenericImageFactory.setFlgUseVirtualImages(false);

 		// MAX QUALITY----------------------------------------------------
 		Resize.setMaxQuality();
 		// ---------------------------------------------------------------

 		if (this.panelSize == null)
 			this.resizePanel();

 		this.setDblDotPerCentimenter(dblDotPerCentimenter);
 		this.setDotPerCentimenter((int) Math.round(this.getDblDotPerCentimenter()));

 		// Set after panelSize has been made non-null by resizePanel.
 		TableItem.setHDParentSize(this.panelSize);
 		// ---------------------------------------------------------------

 		TableItem.setDefaultDisableRebuildImages(true);

 		//puzzle
 		if (TablesPuzzleCilds!=null){
 			for (int i=0;i<TablesPuzzleCilds.size();i++){
 				TablesPuzzleCilds.get(i).useForMounting(dblDotPerCentimenter);
 			}
 		}

 	}

 	/**
 	 * Same panel setup as useForMounting, but with speed settings, virtual images and image
 	 * rebuilding left on. The JAI flag is not touched here.
 	 */
 	public void useForDisposing(double dblDotPerCentimenter) {

 		this.setUseTableForMounting(true);

 		this.setSize(0, 0);
 		this.resizePanel();
 		this.setStileGenius(false);
 		this.setCenterLineVisible(false);
 		this.setBoundLineVisible(false);
 		this.setShowSelectedImageLines(false);
 		this.setResizeControlsDisabled(true);
 		this.setMarginLineVisible(false);

 		TableItem.flgHDMode = false;

 		GenericImageFactory.setFlgUseVirtualImages(true);

 		// MAX SPEED----------------------------------------------------
 		Resize.setMaxSpped();
 		// ---------------------------------------------------------------

 		if (this.panelSize == null)
 			this.resizePanel();

 		this.setDblDotPerCentimenter(dblDotPerCentimenter);
 		this.setDotPerCentimenter((int) Math.round(this.getDblDotPerCentimenter()));

 		TableItem.setHDParentSize(this.panelSize);
 		// ---------------------------------------------------------------

 		TableItem.setDefaultDisableRebuildImages(false);

 		//puzzle
 		if (TablesPuzzleCilds!=null){
 			for (int i=0;i<TablesPuzzleCilds.size();i++){
 				TablesPuzzleCilds.get(i).useForDisposing(dblDotPerCentimenter);
 			}
 		}

 	}

 	/**
 	 * useForMounting runs first, and then its static flags are overridden. Puzzle children are
 	 * therefore set up for mounting by that call and again for import by the loop below.
 	 */
 	public void useForImport2(double dblDotPerCentimenter) {
 		this.useForMounting(dblDotPerCentimenter);

 		TableItem.setDefaultDisableRebuildImages(false);

 		TableItem.flgHDMode = false;

 		GenericImageFactory.setFlgUseVirtualImages(true);
 		this.setUseTableForImport(true);

 		if (TablesPuzzleCilds!=null){
 			for (int i=0;i<TablesPuzzleCilds.size();i++){
 				TablesPuzzleCilds.get(i).useForImport2(dblDotPerCentimenter);
 			}
 		}
 	}


 	public void selectBackground(){
 		if (this.getBackgroundImage() != null)
 			this.setSelectedImage(this.getBackgroundImage());
 	}


 	public boolean containsTableRichText() {
 		for (int i = 0; tableItems!=null && i < tableItems.size(); i++) {
             TableItem tblItemTmp = (TableItem)tableItems.get(i);
             if (tblItemTmp instanceof TableRichText) {
                 return true;
             }
         }
 		return false;
 	}
 	
 	public boolean containsItemsForSerigraphy(){
        for (int i = 0; tableItems!=null && i < tableItems.size(); i++) {
            TableItem tblItemTmp = (TableItem)tableItems.get(i);
            if (tblItemTmp.isEnabledForSerigrafia()) {
                return true;
            }
        }
        return false;
	}

 	public boolean containsItemsExclusiveForSerigraphy(){
        for (int i = 0; tableItems!=null && i < tableItems.size(); i++) {
            TableItem tblItemTmp = (TableItem)tableItems.get(i);
            if (tblItemTmp.isExclusiveForSerigraphy()) {
                return true;
            }
        }
        return false;
	}


 	public void removeSelection() {
 		removeSelection(false);
 	}

	public void removeSelection(boolean calledFromPuzzleParent) {
		removeSelection(true,calledFromPuzzleParent);
	}

	/**
	 * A child forwards the clear to its parent only when the call did not come from that parent. A
	 * parent forwards it to its children with calledFromPuzzleParent set. This keeps the two from
	 * calling each other forever. While destroying, a child does not reach its parent.
	 */
	public void removeSelection(boolean throwEvent,boolean calledFromPuzzleParent) {
		boolean selectedItmageNotNull = true;
		if (selectedImage == null)
			selectedItmageNotNull = false;

		selectedImage = null;

		if (isChildPuzzle()){
			if (!isDestroyingMode() && !calledFromPuzzleParent && tablePuzzleParent!=null){
       			tablePuzzleParent.removeSelection(throwEvent, false);
       		}

		}
		else {
       		if(TablesPuzzleCilds!=null){
       			for (int i=0; i<TablesPuzzleCilds.size();i++){
           			TablesPuzzleCilds.get(i).removeSelection(throwEvent, true);
       			}
       		}
		}

		// propago gli eventi
		if (selectedItmageNotNull && throwEvent && actionListnerOfPanel != null)
			actionListnerOfPanel
					.actionPerformed(new ActionEvent(this,
							0,
							""));

        operazioneSignificativaPerLaGraficaCompletata();

	}




//  Funzione che seleziona l'immagine data:
	// tableItems è la lista delle immagini caricate nel tabellone
	// id è il numero identificatore della immagina in lista ( tableItems.get(id) )
	public void selectImage(int id) {
		// Indexes at or past the end leave the selection unchanged but still redraw.
		if (id < tableItems.size())
			setSelectedImage((TableItem) tableItems.get(id));

		operazioneSignificativaPerLaGraficaCompletata();
    }

	/**
	 * Wraps around to the start: with 3 items and index 2 selected it returns 0. Returns -1 when
	 * nothing is selected or the selected item is not in the list.
	 */
	public int getNextIdToSelect(){
		TableItem selectedTableItem = getSelectedImage();

		if (tableItems!=null && selectedTableItem!=null){
	        for (int i=tableItems.size()-1;i>=0;i--) {
	            TableItem tableItem = (TableItem)tableItems.get(i);
	            if (tableItem == selectedTableItem) {
	            	return (i+1)%tableItems.size();
	            }
	        }
		}

		return -1;
	}

	public void selectTopImage(){
        // Scans from the end so that the topmost image is selected. Only TableImage items of type
        // "api", "eimg" or "img" qualify.
        for (int i=tableItems.size()-1;i>=0;i--) {
            TableItem tblItemTmp = (TableItem)tableItems.get(i);
            if (tblItemTmp instanceof TableImage) {
            	String typeTmp = ((TableImage)tblItemTmp).type;
                if (typeTmp.equals("api") || typeTmp.equals("eimg") || typeTmp.equals("img")) {
                	selectImage(i);
                    break;
                }
            }
        }
    }


	/**
	 * The last "pmsk" mask in the list is the one on top.
	 */
	public TableItem getTopPersonalMask(){//si parte dalla fine!!!
        for (int i=tableItems.size()-1;i>=0;i--) {
            TableItem tblItemTmp = (TableItem)tableItems.get(i);
            if (tblItemTmp instanceof TableMask) {
            	String typeTmp = ((TableMask)tblItemTmp).type;
                if (typeTmp.equals("pmsk")) {
                	return tblItemTmp;
                }
            }
        }

        return null;
	}

	public ArrayList<TableRichText> getListaTableRichText(){
		ArrayList<TableRichText> result = new ArrayList<TableRichText>();

		for (int i = 0; tableItems!=null && i < tableItems.size(); i++) {
            TableItem currTableItem = (TableItem)tableItems.get(i);
            if (currTableItem instanceof TableRichText){
            	result.add((TableRichText) currTableItem);
            }
		}

		return result;
	}

	/**
	 * Only images of type "api" are returned, in list order.
	 */
	public ArrayList<TableImage> getListaTableImagesFromUser(){
		ArrayList<TableImage> result = new ArrayList<TableImage>();

		for (int i = 0; tableItems!=null && i < tableItems.size(); i++) {
            TableItem currTableItem = (TableItem)tableItems.get(i);
            if (currTableItem instanceof TableImage && currTableItem.type.equals("api")){
            	result.add((TableImage) currTableItem);
            }
		}

		return result;
	}

	public ArrayList<TableShape> getListaTableShape(){
		ArrayList<TableShape> result = new ArrayList<TableShape>();

		for (int i = 0; tableItems!=null && i < tableItems.size(); i++) {
            TableItem currTableItem = (TableItem)tableItems.get(i);
            if (currTableItem instanceof TableShape){
            	result.add((TableShape) currTableItem);
            }
		}

		return result;
	}


    // Ricostruisce le shape bianche e gli item con bordo bianco:
    // in sostanza questo mi oltrepassa un limite/bug
    // che non permetteva di cambiare il colore di una shape bianca
    // nè di un item con bordo bianco
    public void rebuildWhiteShapesAndItemsWithWhiteBorder(){
    	try {
	        for (int i = 0; tableItems!=null && i < tableItems.size(); i++) {
	            TableItem currTableItem = (TableItem)tableItems.get(i);
	            if (currTableItem!=null) {
		            if (currTableItem instanceof TableShape){
		                // Se sto qui quindi ho trovato uno shape
		            	TableShape currTableShape = (TableShape)currTableItem;
		            	if (currTableShape.getBackgroundColor()!=null) {
		            		// Se sto qui quindi la shape ha il colore impostato
			            	if (currTableShape.getBackgroundColor().getRGB()==Color.white.getRGB()) {
			            		// Se sto qui quindi per davvero ho trovato
			            		// una shape bianca
			            		currTableShape.rebuildImages();
			            		// Skips the effect check so that a white shape is not rebuilt a
			            		// second time.
			            		continue;
			            	}
		            	}
		            }

		            if (currTableItem.effects!=null) {
			            // Se arrivo qui senza eseguire il continue, verifico
		            	// se l'item ha un effetto bordo impostato a bianco
		            	Vector effectsList = currTableItem.effects.getEffectList();
		            	if (effectsList!=null && effectsList.size()>0) {
				            for (int j = 0; effectsList!=null && j< effectsList.size(); j++) {
				            	Object currEffect = effectsList.get(j);
				            	if (currEffect!=null && currEffect instanceof EffectItem) {
				            		EffectItem currEffectItem = (EffectItem)currEffect;
				            		// dovrei essere in un effect item
				            		if (currEffectItem.id==6) {

				            			// Parameter 1 of an effect with id 6 is read as an ARGB
				            			// integer. getRGB includes alpha, so only a fully opaque
				            			// white border matches. A value that is not a number
				            			// throws and ends the whole pass, children included, in
				            			// the catch below.
				            			Color borderColor = new Color(Integer.parseInt((String)currEffectItem.parameters.get(1)),true);
				            			if (borderColor.getRGB()==Color.white.getRGB()) {
				                    		currTableItem.rebuildImages();
				                			// One rebuild per item is enough, even if several
				                			// effects match.
				                			break;
				            			}

				            		}
				            	}
				            }
		            	}
		            }
	            }
	        }//for

	        // Children are reached only if this table's own loop finished without throwing.
	        if (TablesPuzzleCilds!=null && TablesPuzzleCilds.size()>0){
	        	for (int i=0;i<TablesPuzzleCilds.size();i++){
	           		TablesPuzzleCilds.get(i).rebuildWhiteShapesAndItemsWithWhiteBorder();
	        	}
	    	}

    	}
    	catch (Throwable t){
    		// Any failure is printed and swallowed, so callers never see it.
    		t.printStackTrace();
    	}
    }

	public TableRichText getTableRichTextSelected(){
		if (getSelectedImage()!=null && getSelectedImage() instanceof TableRichText){
			return (TableRichText)getSelectedImage();
		}
		else {
			return null;
		}
	}

}
