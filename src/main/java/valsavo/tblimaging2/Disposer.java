package valsavo.tblimaging2;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import valsavo.printing.Sizes;
import valsavo.tblimaging2.disposing.VirtualTableItemForDisposing;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;

/**
 * Disposer Class
 * una classe per collarare le varie immagini della tabella
 */
public class Disposer {
   
    //alcunicostanti che definiscono i vari parametri di collaramento
    public static final int HORIZONTAL_DIRECTION = 0;
    /**
     * spaceToAddToMaximizeSpaces flips the direction with (d + 1) % 2, so the two values must stay
     * 0 and 1.
     */
    public static final int VERTICAL_DIRECTION = 1;
    public static final int DEFAULT_DISPOSE_DIRECTION = VERTICAL_DIRECTION;
    /**
     * Side indices count from the left, starting at 0; SIDE_ALL disables every side check and uses
     * the whole page width.
     */
    public static final int SIDE_ALL = -1;
    public static final int SIDE_LEFT = 0;
    public static final int SIDE_RIGHT = 1;
    /**
     * Recomputed by every _disponi run from the margin. Positive values let content overrun the
     * area; negative ones keep it inside.
     */
    public int BOUNDS_FAULT_TOLLEANCY = 8; //tolleranza in px per contenere le immagini nei bordi  
    private static final int DEFAULT_BOUNDS_FAULT_TOLLEANCY = 8; //tolleranza in px per contenere le immagini nei bordi  
    public int pixelBetweenImages = 5; //numero di px che rappresentano un buffer tra un'immagine e l'altra
    public Dimension pageSize = null; //l'area di disposizione
    public int disposeSide; //lato dello schermo in cui disporre le immagini
    /**
     * Ascending positions on the 0 to 120 scale used by getDisposeSideStart and
     * getDisposeSideWidth.
     */
    private ArrayList<Double> disposePuntiCordonatura; //area di disposizione
    /**
     * Must be a TableImage entirely inside the side, or verifyMaster aborts the layout.
     */
    public VirtualTableItemForDisposing master;   
    /**
     * verifyDirection may switch this to horizontal during a run.
     */
    private int disposeDirection; //direzione del collaramento	
    private boolean flgUseAllSpace; //usa tutto lo spazio disponibile
            
    //metodi che permettono di caratterizzare il collaramento
    protected void disponi(ImagingTableCore parentTable, ArrayList<TableItem> tableItems, Dimension pageSz, ArrayList<Double> puntiCordonatura, int side, TableItem itemMaster, int distanceBetweenImages) {
        disponi(parentTable, tableItems, pageSz, null, puntiCordonatura, side, itemMaster, distanceBetweenImages, -4, DEFAULT_DISPOSE_DIRECTION, false, false, false);
    }

    protected void disponi(ImagingTableCore parentTable, ArrayList<TableItem> tableItems, Dimension pageSz, ArrayList<Double> puntiCordonatura, int side, TableItem itemMaster, int distanceBetweenImages, int distanceFromMarginPx, int disposingDirection) {
        disponi(parentTable, tableItems, pageSz, null, puntiCordonatura, side, itemMaster, distanceBetweenImages, distanceFromMarginPx, disposingDirection, false, false, false);
    }

    protected void disponi(ImagingTableCore parentTable, ArrayList<TableItem> tableItems, Dimension pageSz, Point offsetPosition, ArrayList<Double> puntiCordonatura, int side, TableItem itemMaster, int distanceBetweenImages, int distanceFromMarginPx, int disposingDirection, boolean useAllSpace , boolean maximizeSpaces,  boolean forceRectangularDisposing) {
        disponi(parentTable, tableItems, pageSz, offsetPosition, puntiCordonatura, side, itemMaster, distanceBetweenImages, distanceFromMarginPx, disposingDirection, useAllSpace, maximizeSpaces, forceRectangularDisposing, false); 
    }
    
    /**
     * Runs the layout on virtual copies and confirms them afterwards. _disponi shortens
     * tableVirtualItems in place by removing discarded items, items outside the side and items in
     * a disallowed position. Only the items still in the list are confirmed; the removed ones keep
     * their original measures.
     */
    private void disponi(ImagingTableCore parentTable, ArrayList<TableItem> tableItems, Dimension pageSz, Point offsetPosition, ArrayList<Double> puntiCordonatura, int side, TableItem itemMaster, int distanceBetweenImages, int distanceFromMarginPx, int disposingDirection, boolean useAllSpace , boolean maximizeSpaces,  boolean forceRectangularDisposing, boolean recursiveCall) {
        VirtualTableItemForDisposing virtualMaster; 
        if (parentTable != null) {
            // The table is marked modified before the layout, even if the layout later aborts.
            parentTable.setTableModified(true);
        }
        ArrayList<VirtualTableItemForDisposing> tableVirtualItems = cloneVirtual(tableItems); //virtualizzo tutti gli elementi
        // The master's index is looked up in tableItems and used on tableVirtualItems. This works
        // only while both lists are still index-aligned, that is, before _disponi removes
        // anything. The match is by identity; a master that is not in the list gives a null
        // virtual master, and verifyMaster then aborts the layout.
        int masterPosition = findMasterItemPosition(tableItems, itemMaster);
        if (masterPosition >= 0) {
            virtualMaster = tableVirtualItems.get(masterPosition); //virtualizzo l'elemento master
        } else {
            virtualMaster = null;
        }
        //richiamo la funzione core
        _disponi(parentTable, tableVirtualItems, pageSz, offsetPosition, puntiCordonatura, side, virtualMaster, distanceBetweenImages, distanceFromMarginPx, disposingDirection, useAllSpace, maximizeSpaces, forceRectangularDisposing, recursiveCall);       
        //riporto le nuove misure sugli elementi originali
        for (int i = 0; i < tableVirtualItems.size(); i++) {
            tableVirtualItems.get(i).confirmMeasures();
        }
    }
    
    /**
     * Copies the parameters into fields that every helper reads, so a Disposer instance holds one
     * layout at a time. The nested layout in forceRectangularDisposing2 uses a new Disposer so
     * these fields are not overwritten mid-run.
     */
    private void _disponi(ImagingTableCore parentTable, ArrayList<VirtualTableItemForDisposing> tableItems, Dimension pageSz, Point offsetPosition, ArrayList<Double> puntiCordonatura, int side, VirtualTableItemForDisposing itemMaster, int distanceBetweenImages, int distanceFromMarginPx, int disposingDirection, boolean useAllSpace , boolean maximizeSpaces ,  boolean forceRectangularDisposing, boolean recursiveCall) {        
        //copio i parametri all'interno di variabili della classe per questioni di praticita
        pixelBetweenImages = distanceBetweenImages;
        disposeDirection = disposingDirection;
        pageSize = pageSz;
        disposePuntiCordonatura = puntiCordonatura;
        disposeSide = side;
        master = itemMaster;
        flgUseAllSpace = useAllSpace;
        //verifico se bisogna impostare delle regole aggiuntive per la serigrafia
        if(parentTable!= null && parentTable.isForSerigrafia() ){
            int distanzaDaBordiMM = 5;            
            if ( parentTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico()  != null ){
                distanzaDaBordiMM = parentTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalBordoMM();   
                int distanzaDaCentroMM = parentTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalCentroMM();   
                if (distanzaDaCentroMM > 0){
                    //la distanza dal centro, se positiva, si somma alla distanza dal bordo
                    distanzaDaBordiMM += distanzaDaCentroMM;
                }    
            }       
            // Worked example: a 5 mm border and a 3 mm centre distance give 8 mm, converted with
            // the table's dot density and padded by 3 px. A zero or negative centre distance is
            // ignored.
            distanceFromMarginPx = Sizes.mmTOpx( distanzaDaBordiMM , parentTable.dblDotPerCentimenter) + 3;            
        }       
        // The tolerance is minus twice the margin, one margin per edge. A margin of 20 px gives
        // -40, so content must fit 40 px inside the area. The short overload passes -4, which
        // gives +8 and lets content overrun by 8 px.
        BOUNDS_FAULT_TOLLEANCY = -(distanceFromMarginPx * 2);
        try {
            // Both removals shorten the list passed in by the caller, not a copy.
            removeItemsToDiscard(tableItems); //scarta gli item in cui non si applicano collari	
            removeItemsFromOtherSide(tableItems, side); 
            // verifyMaster throws when the master is unusable; the catch below then skips every
            // later step.
            verifyMaster();   //verifica che ci sia un master selezionabile per collarare           
            ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups = groupImages(tableItems, parentTable); //suddivido in group logici (gruppi verticali o orizzontali)           
            // verifyDirection may switch disposeDirection to horizontal. Ordering, resizing,
            // bounds and rearranging all read that field, so this call must come before them.
            alGroups = verifyDirection(alGroups);              
            // Must come before rearranging, because rearrangeHeadGroups anchors on the first
            // group's first item.
            orderGroups(alGroups); //ordino i group rispetto alle coordinate dei TableItem           
            // Resizes before verifyBounds so that bounds are checked on sizes already aligned to
            // the master, or to the whole side when all space is used.
            resizeImages(alGroups, false); //allineo le TableImage in base alle loro dimensioni
            verifyBounds(alGroups); //verifica che le immagini non fuoriescano da confini, se ne ritrovo una la ridimensiono le limita 
            rearrangeGroups(alGroups);
            if(flgUseAllSpace){
                // Centres the whole item list on the side. _centra resets pageSize, disposeSide
                // and disposePuntiCordonatura to the same values, so the fields stay consistent.
                _centra(parentTable, tableItems, pageSz, puntiCordonatura, side, null);                 
            }            
            if(forceRectangularDisposing){
                forceRectangularDisposing2(parentTable, alGroups);
                // A recursive call skips forceRectangularDisposing but still runs
                // forceRectangularDisposing2.
                if(!recursiveCall){
                    forceRectangularDisposing(tableItems, alGroups, side);  
                }
            }               
            if (maximizeSpaces){                
                rearrangeGroups(alGroups, true);   
            }  
            // The offset is added after all placement steps, so rearranging cannot undo it; the
            // position check below sees the shifted positions.
            if(offsetPosition != null){
                addOffsetPosition(alGroups, offsetPosition);                  
            }
            rimuoviElementiConPozioneNonConsentita(parentTable, tableItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int ff = 0;
    }    
        
    /**
     * Walks backwards so that removing an item does not skip the next one. Removed items drop out
     * of the caller's list, so they are never confirmed and keep their previous measures. Does
     * nothing on null or empty input, or when the table needs no position check.
     */
    public static void rimuoviElementiConPozioneNonConsentita(ImagingTableCore parentTable, ArrayList<VirtualTableItemForDisposing> tableItems){
        if (tableItems != null && tableItems.size() > 0 && parentTable!= null && parentTable.needToControllarePosizioniPerFoglioConVincoli()){            
            VirtualTableItemForDisposing currItem;
            for (int i=tableItems.size()-1 ; i >= 0 ; i--){                 
                currItem = tableItems.get(i);                                
                if (currItem != null 
                    && currItem.originalTableItem != null 
                    && parentTable.needToControllarePosizioniPerFoglioConVincoli(currItem.originalTableItem)
                    && !TableItem.checkPositionForTableItemForSerigrafia(parentTable, currItem.getPosition().x, currItem.getPosition().y, currItem.getSize().width, currItem.getSize().height)){
                    tableItems.remove(currItem);
                }             
            }
        }
    }
    
    //genera un item virtuale di ogni TableItem per isolare le modifiche
    protected static ArrayList<VirtualTableItemForDisposing> cloneVirtual(ArrayList<TableItem> tableItems) {
        ArrayList<VirtualTableItemForDisposing> result = new ArrayList<VirtualTableItemForDisposing>();
        for (int i = 0; i < tableItems.size(); i++) {
            //creo un item virtuale collegato al TableItem originale
            result.add(new VirtualTableItemForDisposing(tableItems.get(i)));
        }
        return result;
    }

    //cerca all'interno dell'array un itemMaster 
    protected int findMasterItemPosition(ArrayList<TableItem> tableItems, TableItem masterItem) {
        int result = -1;
        for (int i = 0; i < tableItems.size(); i++) {
            if (tableItems.get(i) == masterItem) {
                result = i;
                break;
            }
        }
        return result;
    }

    //Aggiorna le misure dei TableItem copiando i valori dai TableItem corrispondenti con il lavoro gia eseguito
    protected void updateItemsMeasures(ArrayList<TableItem> tableItemsSource, ArrayList<TableItem> tableItemsToUpdate) {
        for (int i = 0; i < tableItemsSource.size(); i++) {
            //updates the measures of the objects
            tableItemsToUpdate.get(i).position.setLocation(tableItemsSource.get(i).position);
            tableItemsToUpdate.get(i).size.setSize(tableItemsSource.get(i).size);
            //ricostruzione dell'immagine
            tableItemsToUpdate.get(i).rebuildImages();
        }
    }

    //versione di _centra che lavora su copie virtuali dei tableItem inviati		
    protected void centra(ImagingTableCore parentTable, ArrayList<TableItem> tableItems, Dimension pageSz, ArrayList<Double> puntiCordonatura, int side, Point postTranslation) {
        if (parentTable != null) {
            parentTable.setTableModified(true);
        }
        ArrayList<VirtualTableItemForDisposing> tableVirtualItems = cloneVirtual(tableItems);
        tableVirtualItems = _centra(parentTable, tableVirtualItems, pageSz, puntiCordonatura, side, postTranslation);
        rimuoviElementiConPozioneNonConsentita(parentTable, tableVirtualItems);
        //riporto le nuove misure sugli elementi originali
        for (int i = 0; i < tableVirtualItems.size(); i++) {
            tableVirtualItems.get(i).confirmMeasures();
        }
    }

    //centra gli item del lato indicato e restituisce quelli spostati
    private ArrayList<VirtualTableItemForDisposing> _centra(ImagingTableCore parentTable, ArrayList<VirtualTableItemForDisposing> tableItems, Dimension pageSz, ArrayList<Double> puntiCordonatura, int side, Point postTranslation) {
        //clone virtual items
        ArrayList<VirtualTableItemForDisposing> currentsTableItems = (ArrayList<VirtualTableItemForDisposing>) tableItems.clone();
        pageSize = pageSz;
        disposeSide = side;
        disposePuntiCordonatura = puntiCordonatura;
        try {
            //remove the items from other sides
            removeItemsFromOtherSide(currentsTableItems, side);
            if (currentsTableItems.size() == 0 && tableItems.size() == 1) { //un solo elemento fuori dal lato: lo centro comunque su tutta la pagina
                currentsTableItems = (ArrayList<VirtualTableItemForDisposing>) tableItems.clone();
                // disposeSide is reset too, because centerItemsOnSide reads the field rather than
                // only the parameter. The translation is dropped in this case.
                side = Disposer.SIDE_ALL;
                disposeSide = side; //all sides
                postTranslation = null;
            }
            // getTotArea needs a non-empty list.
            if (currentsTableItems.size() > 0) {
                //center the current items on the side just chosen
                centerItemsOnSide(parentTable, currentsTableItems, side, postTranslation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentsTableItems;
    }

    //verifica quali sono gli elementi della lista da scartare
    public void removeItemsToDiscard(ArrayList<VirtualTableItemForDisposing> tableItems) {
        int pos = 0;
        while (pos < tableItems.size()) {
            TableItem virtualTableItem = tableItems.get(pos).getVirtualTableItem();
            if (virtualTableItem instanceof TableImage) {
                if (!virtualTableItem.isToConsiderAsPersonalMask() && !virtualTableItem.isCuoreForCollarinoDreamLight() ) {
                    //keep this item for dispose occation
                    pos++;
                } else {
                    //personal masks and dream light hearts are discarded
                    tableItems.remove(pos);                    
                }
            } else { 
                //discard this item from dispose occation
                tableItems.remove(pos);
            }
        }
    }

    //rimuove gli elementi che non sono interamente nel lato corrente
    private void removeItemsFromOtherSide(ArrayList<VirtualTableItemForDisposing> tableItems, int currentSide) {
        int pos = 0;
        if (currentSide == Disposer.SIDE_ALL) {
            //keep all items, and do nothing
        } else {
            while (pos < tableItems.size()) {
                VirtualTableItemForDisposing tableItem = tableItems.get(pos);
                if (!IsItemCompletelyInTheSide(tableItem, disposeSide, disposePuntiCordonatura, pageSize, 10)) {
                    // remuove the table item form other side
                    tableItems.remove(pos);
                } else {
                    //continue checking in the next position
                    pos++;
                }
            }
        }
    }

    //sposta gli item nel centro del lato selezionato
    private void centerItemsOnSide(ImagingTableCore parentTable,  ArrayList<VirtualTableItemForDisposing> tableItems,  int currentSide,  Point translation) {
        int startSide;
        Rectangle totArea = getTotArea(tableItems); //get tot size
        Point locationForCenter = new Point();
        Point deltaForCenter = new Point(); //get the offset from the top left corder
        locationForCenter.y = Math.round((pageSize.height - totArea.height) / 2.0F);
        if (currentSide == Disposer.SIDE_ALL) {
            locationForCenter.x = Math.round((pageSize.width - totArea.width) / 2.0F);
        } else {
            startSide = getDisposeSideStart(disposeSide, disposePuntiCordonatura, pageSize.width); //dispose side start
            //center on the correct side
            locationForCenter.x = startSide + Math.round((Math.round(getDisposeSideWidth(disposeSide, disposePuntiCordonatura, pageSize.width)) - totArea.width) / 2.0F);
        }
        //deltaForCenter e' il delta che devo aggiungere a tutti gli item
        deltaForCenter.x = locationForCenter.x - totArea.x;
        deltaForCenter.y = locationForCenter.y - totArea.y;
        //offset every item with the delata offset
        for (int i = 0; i < tableItems.size(); i++) {
            VirtualTableItemForDisposing tableItem = tableItems.get(i);
            tableItem.getPosition().x += deltaForCenter.x;
            tableItem.getPosition().y += deltaForCenter.y;
            if (translation != null) {
                //translate the object to a given location e.g. mouse button location
                tableItem.getPosition().x += translation.x;
                tableItem.getPosition().y += translation.y;
            }
            //update the position inside the dynamic print commands
            tableItem.calculateCommands();                                        
        }
    }

    //ritorna l'area complessiva occupata da tutti gli elementi di tutti i gruppi
    private Rectangle getTotAreaOfGroups(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups) {
        Rectangle area;
        ArrayList<VirtualTableItemForDisposing> alGroup;
        ArrayList<VirtualTableItemForDisposing> alAllItems = new ArrayList<VirtualTableItemForDisposing>();
        for (int i = 0; i < alGroups.size(); i++) {
            alGroup = alGroups.get(i);
            for (int j = 0; j < alGroup.size(); j++) {
                alAllItems.add(alGroup.get(j));
            }          
        }
        area = getTotArea(alAllItems);
        return area;
    }

    //returns the TableItems total size
    private Rectangle getTotArea(ArrayList<VirtualTableItemForDisposing> tableItems) {
        Rectangle area = new Rectangle();
        Point minPoint = new Point();
        Point maxPoint = new Point();
        VirtualTableItemForDisposing tableItem = tableItems.get(0);
        minPoint.setLocation(tableItem.getPosition()); //set the first position
        maxPoint.setLocation((tableItem.getPosition().x + tableItem.getSize().width), (tableItem.getPosition().y + tableItem.getSize().height)); 
        //get the total space
        for (int i = 1; i < tableItems.size(); i++) {
            tableItem = tableItems.get(i);
            if (tableItem.getPosition().x < minPoint.x) {
                minPoint.x = tableItem.getPosition().x;
            }
            if (tableItem.getPosition().y < minPoint.y) {
                minPoint.y = tableItem.getPosition().y;
            }
            if (tableItem.getPosition().x + tableItem.getSize().width > maxPoint.x) {
                maxPoint.x = tableItem.getPosition().x + tableItem.getSize().width;
            }
            if (tableItem.getPosition().y + tableItem.getSize().height > maxPoint.y) {
                maxPoint.y = tableItem.getPosition().y + tableItem.getSize().height;
            }
        }
        //bulid the total area
        area.setLocation(minPoint);
        area.setSize(maxPoint.x - minPoint.x, maxPoint.y - minPoint.y);
        return area;
    }
        
    //imposta quanti pixel tengo libero tra un'immagine e l'altra
    public void groupImages(int distance) {
        pixelBetweenImages = distance; //setta la distanza fra le immagini
    }
    
    //genera degli ArrayList<TableItem> di tableItems group logicamente associabili (ad esempio gli elementi che sono in una stessa colonna)
    private ArrayList<ArrayList<VirtualTableItemForDisposing>> groupImages(ArrayList<VirtualTableItemForDisposing> tableItems, ImagingTableCore parentTable) {
        boolean addItem;
        int numberTouchs = 0;
        VirtualTableItemForDisposing itemTmp = null;
        ArrayList<VirtualTableItemForDisposing> alGroup;
        ArrayList<VirtualTableItemForDisposing> tableItemsTmp;
        ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups = new ArrayList<ArrayList<VirtualTableItemForDisposing>>();
        tableItemsTmp = (ArrayList<VirtualTableItemForDisposing>) tableItems.clone();
       
        while (tableItemsTmp.size() > 0) {
            //ogni iterazione e' un nuovo group
            alGroup = new ArrayList<VirtualTableItemForDisposing>();
            do {
                numberTouchs = 0;
                //scorre tutti i vari tableItems di tableItemsTmp
                for (int i = 0; i < tableItemsTmp.size(); i++) {
                    itemTmp = tableItemsTmp.get(i);
                    //verifica che l'item sia tutto nel lato di disposizione
                    if (!IsItemCompletelyInTheSide(itemTmp, disposeSide, disposePuntiCordonatura, pageSize, 10)) {
                        tableItemsTmp.remove(i);
                        i--;
                        continue;
                    }
                    addItem = false;
                    if (alGroup.size() == 0) {
                        addItem = true;
                    } else if (disposeDirection == VERTICAL_DIRECTION && verticalAllignedToGroup(itemTmp, alGroup)) {
                        addItem = true;
                    } else if (disposeDirection == HORIZONTAL_DIRECTION && horizontalAllignedToGroup(itemTmp, alGroup)) {
                        addItem = true;
                    }
                    //controllo se devo appendere l'elemento alla coda dell'ArrayList<TableItem> 
                    if (addItem) {
                        alGroup.add(itemTmp);
                        tableItemsTmp.remove(i);
                        numberTouchs++;
                        i--;
                    }
                }
            } while (numberTouchs != 0); //nessun oggetto e' stato associato al group
            alGroups.add(alGroup);
        }
        return alGroups;
    }

    //capace di comprendere se un TableItem e' allineato orizzontalmente ad un ArrayList<TableItem> particolare
    private boolean horizontalAllignedToGroup(VirtualTableItemForDisposing item, ArrayList<VirtualTableItemForDisposing> alGroup) {
        boolean ret = false;
        VirtualTableItemForDisposing itemTmp = null;
        for (int i = 0; i < alGroup.size(); i++) {
            itemTmp = alGroup.get(i);
            if (itemTmp.getPosition().y - item.getPosition().y < item.getSize().height && itemTmp.getSize().height > item.getPosition().y - itemTmp.getPosition().y) {
                if (itemTmp.getPosition().x - item.getPosition().x < item.getSize().width && itemTmp.getSize().width > item.getPosition().x - itemTmp.getPosition().x) {
                    //prendo l'item piu vicino sulla colonna
                    int verticalDiff = Math.abs(itemTmp.getPosition().y - item.getPosition().y);
                    int horizontalDiff = Math.abs(itemTmp.getPosition().x - item.getPosition().x);
                    if (verticalDiff <= horizontalDiff) {
                        ret = true;
                    }
                } else {
                    ret = true;
                }
                break;
            }
        }
        return ret;
    }

    //capace di comprendere se un TableItem e' allineato verticalmente ad un ArrayList<TableItem> particolare
    private boolean verticalAllignedToGroup(VirtualTableItemForDisposing item, ArrayList<VirtualTableItemForDisposing> alGroup) {
        boolean ret = false;
        VirtualTableItemForDisposing itemTmp = null;
        for (int i = 0; i < alGroup.size(); i++) {
            itemTmp = alGroup.get(i);
            if (itemTmp.getPosition().x - item.getPosition().x < item.getSize().width && itemTmp.getSize().width > item.getPosition().x - itemTmp.getPosition().x) {
                if (itemTmp.getPosition().y - item.getPosition().y < item.getSize().height && itemTmp.getSize().height > item.getPosition().y - itemTmp.getPosition().y) {
                    //prendo l'item piu vicino sulla colonna
                    int horizontalDiff = Math.abs(itemTmp.getPosition().x - item.getPosition().x);
                    int verticalDiff = Math.abs(itemTmp.getPosition().y - item.getPosition().y);
                    if (horizontalDiff < verticalDiff) {
                        ret = true;
                    }
                } else {
                    ret = true;
                }
                break;
            }
        }
        return ret;
    }

    //modifica la direzione - se tutti i group hanno un solo elemento li unisco in un unico group e imposto la direzione orizzontale
    private ArrayList<ArrayList<VirtualTableItemForDisposing>> verifyDirection(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups) {        
        ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroupsTmp = alGroups;
        ArrayList<VirtualTableItemForDisposing> alItemTmp = null;
        boolean changeDirection = true;
        for (int i = 0; i < alGroupsTmp.size(); i++) {
            alItemTmp = alGroupsTmp.get(i);
            if (alItemTmp.size() > 1 ) {
                changeDirection = false;
            } 
        }
        if (changeDirection) {
            //change the vector direction
            ArrayList<VirtualTableItemForDisposing> alMergedGroups = new ArrayList<VirtualTableItemForDisposing>();
            for (int i = 0; i < alGroupsTmp.size(); i++) {
                alItemTmp = alGroupsTmp.get(i);
                alMergedGroups.add(alItemTmp.get(0));
            }
            alGroupsTmp = new ArrayList<ArrayList<VirtualTableItemForDisposing>>();
            alGroupsTmp.add(alMergedGroups);
            disposeDirection = HORIZONTAL_DIRECTION;
        }
        return alGroupsTmp;
    }

    //verifica che le immagini non fuoriescano dalla zona della pagina
    private void verifyBounds(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups) {
        int totPixelsUsedByEffects ;
        int maxTotPxEffetti = 0;
        ArrayList<VirtualTableItemForDisposing> alItemTmp = null;
        int totTmp = 0;
        int totSizeHeads;
        int maxTotSizeGroup = -1;
        int maxTotSizeGroupNumElements = 0;
        float scaleFactorHeight = 1;
        float scaleFactorWidth = 1;
        float scaleFactorFinale = 0;
        boolean outFoBounds = false;
        totSizeHeads = totSizeHeadGroups(alGroups, false); //calcolo total size della testa dei group
        if (disposeDirection == HORIZONTAL_DIRECTION) {
            if (totSizeHeads > pageSize.height + BOUNDS_FAULT_TOLLEANCY) {//sta uscendo in altezza la testa dei group  
                scaleFactorHeight = calculateScaleFactor(pageSize.height, totSizeHeads, alGroups.size(), pixelBetweenImages, totSizeHeadGroups(alGroups, true));
                outFoBounds = true;
            }
        } else {
                int sideWidth = getDisposeSideWidth(disposeSide, disposePuntiCordonatura, pageSize.width);
                if (totSizeHeads > sideWidth + BOUNDS_FAULT_TOLLEANCY) {//sta uscendo in lunghezza l'intera tabella                    
                    scaleFactorWidth = calculateScaleFactor(sideWidth, totSizeHeads, alGroups.size(), pixelBetweenImages, totSizeHeadGroups(alGroups, true));
                    outFoBounds = true;
                }
        }
        //cerco il group piu grande
        for (int i = 0; i < alGroups.size(); i++) {
            alItemTmp = alGroups.get(i);
            totTmp = totSizeGroup(alItemTmp, false);
            if(totTmp > maxTotSizeGroup ){
                maxTotSizeGroup = totTmp;               
                maxTotPxEffetti = totSizeGroup(alItemTmp, true);
                maxTotSizeGroupNumElements = alItemTmp.size();               
            }
        }
        if (disposeDirection == HORIZONTAL_DIRECTION ) {
            int sideWidth = getDisposeSideWidth(disposeSide, disposePuntiCordonatura, pageSize.width);
            if (maxTotSizeGroup > sideWidth + BOUNDS_FAULT_TOLLEANCY) {
                scaleFactorWidth = calculateScaleFactor(sideWidth, maxTotSizeGroup, maxTotSizeGroupNumElements, pixelBetweenImages, maxTotPxEffetti);
                outFoBounds = true;
            }
        } else {
            if (maxTotSizeGroup > pageSize.height + BOUNDS_FAULT_TOLLEANCY) {
                scaleFactorHeight = calculateScaleFactor(pageSize.height , maxTotSizeGroup, maxTotSizeGroupNumElements, pixelBetweenImages, maxTotPxEffetti);
                outFoBounds = true;
            }
        }
        if (outFoBounds) {
            //bisogna confrontare il fattore di scala verticale con quello orizzontale
            if (scaleFactorWidth <= scaleFactorHeight) {
                scaleFactorFinale = scaleFactorWidth;
            } else {
                scaleFactorFinale = scaleFactorHeight;
            }
            // A factor of 0 or less, of 1 or more, or NaN leaves the master as it is, but
            // resizeImages still runs.
            if (scaleFactorFinale < 1 && scaleFactorFinale > 0 ) {
                //ridimensiono le misure del master in modo che entri nella pagina
                //applay the scale without resizing the correalted images       
                totPixelsUsedByEffects = maxTotPxEffetti / maxTotSizeGroupNumElements;
                if (scaleFactorFinale == scaleFactorWidth) {
                    //bulid the scaled size merging the real size with size used by efects with his scale factor                                       
                    master.resizeMeasures(Math.round((master.getSize().width - totPixelsUsedByEffects) * scaleFactorFinale)+ totPixelsUsedByEffects, -1);
                } else {
                    master.resizeMeasures(-1, Math.round((master.getSize().height - totPixelsUsedByEffects) * scaleFactorFinale) + totPixelsUsedByEffects);
                }
            } 
            resizeImages(alGroups, true);
        }
    }

    private void scale(TableItem tableItem) {        
    }
    
    //calcola il valore del fattore di scala
    private float calculateScaleFactor(int avaliablePixels, int presumedPixels, int numElements, int pixelBetweenElements, int totPixleUsedByEffects) {
        float ret;
        //get the potential avaliable pixels from the presumed the pixels
        int pxAvailableNetti = avaliablePixels - pixelBetweenElements * (numElements - 1) - totPixleUsedByEffects + BOUNDS_FAULT_TOLLEANCY;
        //pixel totali meno quelli utilizzati dagli effects (imageDrawer)
        int pxTotImmagini = presumedPixels - totPixleUsedByEffects;
        ret = (float) pxAvailableNetti / (float) pxTotImmagini;
        return ret;
    }
    
    //verifica che il master sia presente, interamente nel lato selezionato e che sia una TableImage
    private void verifyMaster() {        
        boolean masterOk = true;
        //verifica che il master non sia null
        if (master != null){
            //verifica che il master sia all'interno della zona di interesse
            if (!IsItemCompletelyInTheSide(master, disposeSide, disposePuntiCordonatura, pageSize, 10) ) {
                masterOk = false;
            }
            if (!(master.getVirtualTableItem() instanceof TableImage)){
                masterOk = false;
            }  
        } else {
            masterOk = false;
        }
        if (!masterOk) {
            JOptionPane.showMessageDialog(null, "impossibile disporre le immangini, L'immagine guida non e' selezionata correttamente");
            throw new RuntimeException("impossibile disporre le immangini, L'immagine guida non e' selezionata correttamente");
        } 
    }

    //ordina i group logici all'interno dell'ArrayList<ArrayList<TableItem>>
    private void orderGroups(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups) {
        ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroupsTmp = alGroups;
        ArrayList<VirtualTableItemForDisposing> alItemTmp = null;
        for (int i = 0; i < alGroupsTmp.size(); i++) {
            alItemTmp = alGroupsTmp.get(i);
            orderGroup(alItemTmp);
        }
        //alla fine devo ordinare anche i vari group in base alla posizione della testa
        orderHeadGroups(alGroups);
    }
    
    //ordina gli elementi all'interno del group, dall'alto verso il basso
    private void orderGroup(ArrayList<VirtualTableItemForDisposing> alGroup) {
        VirtualTableItemForDisposing minTableItem = null;
        VirtualTableItemForDisposing tableItem;
        int minPos = -1;
        for (int x = 0; x < alGroup.size() - 1; x++) {
            //scorre tutti gli elementi a partire dal x-esimo					
            for (int i = x; i < alGroup.size(); i++) {
                tableItem = (alGroup.get(i));
                if(minTableItem == null ){
                    minTableItem = tableItem;
                    minPos = i;
                } else if (disposeDirection == VERTICAL_DIRECTION) {
                    if (tableItem.getPosition().y < minTableItem.getPosition().y) {
                        minTableItem = tableItem;
                        minPos = i;
                    }
                } else if (tableItem.getPosition().x < minTableItem.getPosition().x) {
                    minTableItem = tableItem;
                    minPos = i;
                }
            }
            //riapplico i cambi nell'ArrayList<TableItem>
            alGroup.remove(minPos);
            alGroup.add(x, minTableItem);
            minTableItem = null;
        }
    }

    //ordina dal group piu alto 
    private void orderHeadGroups(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups) {
        VirtualTableItemForDisposing minTableItem = null;
        VirtualTableItemForDisposing tableItem;
        ArrayList<VirtualTableItemForDisposing> alItemTmp = null;
        ArrayList<VirtualTableItemForDisposing> alMinItem = null;
        int minPos = -1;
        for (int x = 0; x < alGroups.size() - 1; x++) {
            //scorre tutti gli elementi a partire dal x-esimo                    
            for (int i = x; i < alGroups.size(); i++) {
                alItemTmp = alGroups.get(i);
                tableItem = alItemTmp.get(0);
                if (minTableItem == null) {
                    minTableItem = tableItem;
                    alMinItem = alItemTmp;
                    minPos = i;
                } else if (disposeDirection == VERTICAL_DIRECTION ) {
                    if (tableItem.getPosition().x < minTableItem.getPosition().x) {
                        minTableItem = tableItem;
                        alMinItem = alItemTmp;
                        minPos = i;
                    }
                } else {
                    if (tableItem.getPosition().y < minTableItem.getPosition().y) {
                        minTableItem = tableItem;
                        alMinItem = alItemTmp;
                        minPos = i;
                    }
                }
            }
            //riapplico i cambi nell'ArrayList<TableItem>
            alGroups.remove(minPos);
            alGroups.add(x, alMinItem);
            minTableItem = null;
            alMinItem = null;
        }
    }
    
    //riallinea i vari items 
    private void rearrangeGroups(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups) {
       rearrangeGroups(alGroups, false);
    }
    
    //riallinea i vari items 
    private void rearrangeGroups(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups, boolean maximizeSpaces) {
        ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroupsTmp = alGroups;
        ArrayList<VirtualTableItemForDisposing> alItemTmp = null;
        rearrangeHeadGroups(alGroups, maximizeSpaces);
        for (int i = 0; i < alGroupsTmp.size(); i++) {
            alItemTmp = alGroupsTmp.get(i);           
            rearrangeGroup(alItemTmp, maximizeSpaces, null);           
        }
    }

    //riallinea la testa dei group
    private void rearrangeHeadGroups(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups, boolean maximizeSpaces) {
        int totSize = 0;
        int totSizeToMaximize = 0;
        int offset;
        ArrayList<VirtualTableItemForDisposing> alItemTmp = null;
        VirtualTableItemForDisposing topLeftItem = alGroups.get(0).get(0);
        if (alGroups.size() > 1) {//ho piu di un group
            totSize = totSizeHeadGroups(alGroups, false);
            totSize += pixelBetweenImages * (alGroups.size() - 1);
            if (maximizeSpaces){
                totSizeToMaximize = spaceToAddToMaximizeSpaces(totSize, false);
                totSize += totSizeToMaximize;
            }
            topLeftItem.setLocation(startPointToCenterInTheSide(0, 0, totSize));
        } else {
            if (disposeDirection == HORIZONTAL_DIRECTION) {
                topLeftItem.setLocation(topLeftItem.getPosition().x, master.getPosition().y);
            } else {
                topLeftItem.setLocation(master.getPosition().x, topLeftItem.getPosition().y);
            }
        }
        
        if (disposeDirection == HORIZONTAL_DIRECTION) {
            offset = topLeftItem.getPosition().y + topLeftItem.getSize().height + pixelBetweenImages;
        } else {
            offset = topLeftItem.getPosition().x + topLeftItem.getSize().width + pixelBetweenImages;
        }
        //riposiziono i group
        for (int i = 1; i < alGroups.size(); i++) {
            if (maximizeSpaces && totSizeToMaximize > 0){
                //increments the offset to maximize the total spaces space
                offset += totSizeToMaximize / (alGroups.size() - 1);
            }
            alItemTmp = alGroups.get(i);
            VirtualTableItemForDisposing tableItem = alItemTmp.get(0);
            if (disposeDirection == HORIZONTAL_DIRECTION) {
                tableItem.getPosition().setLocation(tableItem.getPosition().x, offset);
                offset += tableItem.getSize().height + pixelBetweenImages;
            } else {
                tableItem.getPosition().setLocation(offset, tableItem.getPosition().y);
                offset += tableItem.getSize().width + pixelBetweenImages;
            }            
        }
    }
    
    //riposiziona gli elementi all'interno del group
    private void rearrangeGroup(ArrayList<VirtualTableItemForDisposing> alGroup, boolean maximizeSpaces, Rectangle rectangularAreaToForce) {
        int fixedOffset;
        int totSizes = 0;
        int offsetTmp;
        int totSizeToAdd = 0;
        totSizes = totSizeGroup(alGroup, false);
        totSizes += pixelBetweenImages * (alGroup.size() - 1);        
        if(maximizeSpaces && alGroup.size() > 1){
            totSizeToAdd = spaceToAddToMaximizeSpaces(totSizes, true);
            
        } else if (rectangularAreaToForce != null && alGroup.size() > 1){
            //calculate a exta space to add to ge the same whith of rectangularAreaToForce
            if(disposeDirection == HORIZONTAL_DIRECTION){
                totSizeToAdd = rectangularAreaToForce.width - totSizes;
            } else {
                totSizeToAdd = rectangularAreaToForce.height - totSizes;
            }
        }  
        totSizes += totSizeToAdd;
        int startingOffsetSize = getStartingOffsetToCenter(totSizes);
        //devo utilizzare un fixed offset perche l'allineamento sull'asse secondario
        //deve corrispondere a quello dell'immagine di testa del group
        VirtualTableItemForDisposing tableItem;
        //determina il fixed offset
        if (disposeDirection == HORIZONTAL_DIRECTION) {
            fixedOffset = alGroup.get(0).getPosition().y;
        } else {
            fixedOffset = alGroup.get(0).getPosition().x;
        }
        //riposiziono le immagini
        offsetTmp = startingOffsetSize;
        for (int i = 0; i < alGroup.size(); i++) {
            tableItem = alGroup.get(i);           
            if (disposeDirection == HORIZONTAL_DIRECTION) {
                tableItem.setLocation(offsetTmp, fixedOffset);
                offsetTmp += tableItem.getSize().width + pixelBetweenImages;
            } else {
                tableItem.setLocation(fixedOffset, offsetTmp);                       
                offsetTmp += tableItem.getSize().height + pixelBetweenImages;
            }
            tableItem.rebuildImages();
            if (totSizeToAdd > 0){ //increments the position adding spaces
                offsetTmp += (totSizeToAdd / (alGroup.size()-1));
            }
        }
    }
    
    //riposiziona ogni group in modo che occupi l'intera area degli item
    private void forceRectangularDisposing(ArrayList<VirtualTableItemForDisposing> tableItems, ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups, int side) {
        Rectangle totArea;
        ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroupsTmp = alGroups;
        ArrayList<VirtualTableItemForDisposing> alItemTmp = null;
        totArea =  getTotArea(tableItems);
        for (int i = 0; i < alGroupsTmp.size(); i++) {
            alItemTmp = alGroupsTmp.get(i);                     
            rearrangeGroup(alItemTmp, false, totArea);
        }
    }
    
    /**
     * Groups that fill the covered main-axis extent stay where they are, and their cross-axis size
     * plus a gap is taken out of the space left. Shorter groups are laid out again by a nested
     * Disposer in that remaining space, and then all groups are rearranged. When no group fills
     * the extent, the biggest group is kept in their place.
     */
    private void forceRectangularDisposing2(ImagingTableCore parentTable,  ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups) {
        //determine the bigest group, calculate the forzing area related by the holder edge, 
        //call disposeImages and rearrange them in the foreced area.
        ArrayList<VirtualTableItemForDisposing> alCurrentGroup = null;
        ArrayList<VirtualTableItemForDisposing> alListItemsToRevaluate = new ArrayList<VirtualTableItemForDisposing>();
        ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroupsToRevaluate = new ArrayList<ArrayList<VirtualTableItemForDisposing>>();
        VirtualTableItemForDisposing currentItem = null;
        int bigestGroupPos = 0;
        int bigestGroupTotSize = 0;
        Rectangle totAreaCovered = getTotAreaOfGroups(alGroups);
        int numGroupsDiscarded = 0; //bypass the groups that can be miss disposed because larges than its contained
        // Starts from the side size plus tolerance, then replaces the main-axis extent with the
        // area the groups already cover.
        Dimension sizeAvailable = new Dimension(getDisposeSideWidth(disposeSide, disposePuntiCordonatura, pageSize.width) + BOUNDS_FAULT_TOLLEANCY, pageSize.height + BOUNDS_FAULT_TOLLEANCY);                        
        if (disposeDirection == HORIZONTAL_DIRECTION) {
            sizeAvailable.width = totAreaCovered.width ;
        } else {
            sizeAvailable.height = totAreaCovered.height ;
        }
        for (int i = 0; i < alGroups.size(); i++) {
            alCurrentGroup = alGroups.get(i);
            //confronto con l'area occupata dagli altri gruppi
            int totSizes = totSizeGroup(alCurrentGroup, false); 
            totSizes += pixelBetweenImages * (alCurrentGroup.size() - 1);
            if (totSizes > bigestGroupTotSize){
                //mantengno il riferimento al group che sara procesato separatamente
                bigestGroupTotSize = totSizes;
                bigestGroupPos = i;
            }
            //verifica le dimensioni degli altri gruppi
            int intTmp;
            if (disposeDirection == HORIZONTAL_DIRECTION) {
                intTmp = totAreaCovered.width - totSizes;
            } else {
                intTmp = totAreaCovered.height - totSizes;
            }
            if ( intTmp > 0 ){
                //add the value to the group to revaluate            
                alGroupsToRevaluate.add(alCurrentGroup);
            } else {                
                //steals a side from the available space
                numGroupsDiscarded++;
                if (disposeDirection == HORIZONTAL_DIRECTION) {
                    sizeAvailable.height = sizeAvailable.height - alCurrentGroup.get(0).getSize().height- pixelBetweenImages;
                } else {
                    sizeAvailable.width = sizeAvailable.width - alCurrentGroup.get(0).getSize().width- pixelBetweenImages;
                }
            }         
        }
        if (numGroupsDiscarded == 0 ) {            
            //remove the bigest group
            alGroupsToRevaluate.remove(bigestGroupPos);
            if (disposeDirection == HORIZONTAL_DIRECTION) {
                //steals the bigest group side width
                sizeAvailable.height = sizeAvailable.height - alGroups.get(bigestGroupPos).get(0).getSize().height- pixelBetweenImages;
            } else {
                sizeAvailable.width = sizeAvailable.width - alGroups.get(bigestGroupPos).get(0).getSize().width- pixelBetweenImages;
            }
        }
        if (alGroupsToRevaluate.size() > 0) {
            //devo riposizionare tutti gli items che non appartengono al gruppo principale
            int nexPosition = 0;            
            //move the items to reallocate over the master group
            for (int i = 0; i < alGroupsToRevaluate.size(); i++) {
                alCurrentGroup = alGroupsToRevaluate.get(i);
                for (int j = 0; j < alCurrentGroup.size(); j++) {
                    currentItem = alCurrentGroup.get(j);                             
                    if (disposeDirection == HORIZONTAL_DIRECTION) {
                        currentItem.setLocation(currentItem.getPosition().x, nexPosition);
                    } else {
                        currentItem.setLocation(nexPosition, currentItem.getPosition().y);
                    }
                    alListItemsToRevaluate.add(currentItem);
                }
                //increment the nex position tacking care about using the current item                        
                if (disposeDirection == HORIZONTAL_DIRECTION) {
                    nexPosition += currentItem.getSize().height + 1;
                } else {
                    nexPosition += currentItem.getSize().width + 1;
                }               
            }
        } 
        if (alListItemsToRevaluate.size() > 0) {
            //dispone gli elementi da rivalutare nello spazio rimasto disponibile
            Disposer disposer = new Disposer();
            // The nested run uses SIDE_ALL, which lets it pass null points because the side
            // helpers never read them for SIDE_ALL. Its margin of 0 makes its tolerance 0, and its
            // master is the first item to revaluate. It moves the same item objects that alGroups
            // holds.
            disposer._disponi(parentTable, alListItemsToRevaluate, sizeAvailable, null, null, Disposer.SIDE_ALL, alListItemsToRevaluate.get(0), pixelBetweenImages ,0, disposeDirection, true, false, false, true);
            rearrangeGroups(alGroups);
        }
    }

    //scala tutte le immagini sulla base delle dimensioni del master (o dell'intero lato al primo passaggio se si usa tutto lo spazio)
    private void resizeImages(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups, boolean secondoPassaggio) {
        VirtualTableItemForDisposing tableItem;
        ArrayList<VirtualTableItemForDisposing> alItemTmp = null;
        Dimension sizeMaster = null;
        if(flgUseAllSpace && !secondoPassaggio){
            sizeMaster = new Dimension(getDisposeSideWidth(disposeSide, disposePuntiCordonatura, pageSize.width), pageSize.height);
        } else {
            sizeMaster = new Dimension(master.getSize());
        }             
        for (int i = 0; i < alGroups.size(); i++) {
            alItemTmp = alGroups.get(i);
            for (int j = 0; j < alItemTmp.size(); j++) {
                tableItem = alItemTmp.get(j);
                if (disposeDirection == HORIZONTAL_DIRECTION) {
                    tableItem.resizeMeasures(-1, sizeMaster.height);                 
                } else {
                    tableItem.resizeMeasures(sizeMaster.width, -1);            
                }
            }
        }
    }  
    
    //calcola la dimensione complessiva degli items della testa  
    private int totSizeHeadGroups(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups, boolean returnTotPixelUsed) {
        int totSize = 0;
        int totPixelsUsedByEffects = 0;
        VirtualTableItemForDisposing tableItem;
        ArrayList<VirtualTableItemForDisposing> alItemTmp = null;
        for (int i = 0; i < alGroups.size(); i++) {
            alItemTmp = alGroups.get(i);
            tableItem = alItemTmp.get(0);

            if (disposeDirection == HORIZONTAL_DIRECTION) {                
                totSize += tableItem.getSize().height;
                totPixelsUsedByEffects += tableItem.getPixelsUsedByEffects().height;
            } else {
                totSize += tableItem.getSize().width;
                totPixelsUsedByEffects +=  tableItem.getPixelsUsedByEffects().width;
            }
        }
        if (returnTotPixelUsed) {
            return totPixelsUsedByEffects;
        } else {
            return totSize;
        }        
    }   
    
    //calcola la dimensione complessiva degli elementi del group
    private int totSizeGroup(ArrayList<VirtualTableItemForDisposing> alGroup, boolean returnTotPixelUsed) {
        int totSizes = 0;
        int totPixelsUsedByEffects = 0;        
        VirtualTableItemForDisposing tableItem;
        for (int i = 0; i < alGroup.size(); i++) {
            tableItem = alGroup.get(i);
            if (disposeDirection == HORIZONTAL_DIRECTION) {
                totSizes += tableItem.getSize().width;
                totPixelsUsedByEffects += tableItem.getPixelsUsedByEffects().width ;
            } else {
                totPixelsUsedByEffects += tableItem.getPixelsUsedByEffects().height ;
                totSizes  += tableItem.getSize().height;
            }
        }
        if (returnTotPixelUsed) {
            return totPixelsUsedByEffects;
        } else {
            return totSizes;
        }
    }
    
    //calcola il primo valore con cui devo traslare il group per renderlo centrato, 
    //se in orizzontale e' l'asse x, invece in verticale e' l'asse Y
    private int getStartingOffsetToCenter(int totSizesToDispose) {
        int offsetSize;
        if (disposeDirection == HORIZONTAL_DIRECTION) {
            if (disposeSide == SIDE_ALL) {
                offsetSize = (pageSize.width - totSizesToDispose) / 2;
            } else {                
                offsetSize = (getDisposeSideWidth(disposeSide, disposePuntiCordonatura, pageSize.width) - totSizesToDispose) / 2 + getDisposeSideStart(disposeSide, disposePuntiCordonatura, pageSize.width);
            }
        } else {
            offsetSize = (pageSize.height - totSizesToDispose) / 2;
        }        
        return offsetSize;
    }
    
    //calcul the space that can be added between immagini witouth modify the correct group space
    private int spaceToAddToMaximizeSpaces(int totPixelUsed, boolean oppostoAllaDirezione)    {
        int result = 0;
        int disposeDirectionTmp = disposeDirection;
        //used to negate the disposing direction
        if(oppostoAllaDirezione){
            disposeDirectionTmp = (disposeDirectionTmp + 1) % 2 ;
        }
        if( disposeDirectionTmp == HORIZONTAL_DIRECTION ){
            result = ( pageSize.height - totPixelUsed ) / 2 ;
        } else {
            if(disposeSide == SIDE_ALL){
                result = ( pageSize.width - totPixelUsed ) / 2 ;
            } else {
                result = ( getDisposeSideWidth(disposeSide, disposePuntiCordonatura, pageSize.width) - totPixelUsed ) / 2 ;
            }
        }
        //assure that not have negtive numbers        
        if (result < 0){
            result = 0;
        }
        return result;
    }
        
    //trovo il punto di partenza per cui l'ingombro sia centrato nel lato
    private Point startPointToCenterInTheSide(int x, int y, int totPixelUsed) {
        Point startPoint = new Point();
        if (disposeDirection == HORIZONTAL_DIRECTION) {
            startPoint.setLocation(x, (pageSize.height - totPixelUsed) / 2);
        } else {
            if (disposeSide == SIDE_ALL) {
                startPoint.setLocation((pageSize.width - totPixelUsed) / 2, y);
            } else {
                startPoint.setLocation((getDisposeSideWidth(disposeSide, disposePuntiCordonatura, pageSize.width) - totPixelUsed) / 2 + getDisposeSideStart(disposeSide, disposePuntiCordonatura, pageSize.width), y);
            }
        }
        return startPoint;
    }
    
    //Restituisce la posizione iniziale del lato
    public static int getDisposeSideStart(int disposeSide, ArrayList<Double> disposePuntiCordonatura, int pageWidth) {//restituisce l'X di inizio del lato
        int result = 0;
        if (disposeSide > 0) {
            result = (int) Math.round(disposePuntiCordonatura.get(disposeSide - 1) * pageWidth / 120.0);
        }
        return result;
    }
    
    //Restituisce la dimensione di una cordonatura
    public static int getDisposeSideWidth(int disposeSide, ArrayList<Double> disposePuntiCordonatura, int pageWidth) {
        int result = pageWidth;
        if (disposeSide != Disposer.SIDE_ALL && disposePuntiCordonatura.size() > 0) {
            double dblTmp;
            if (disposeSide == 0) {
                dblTmp = disposePuntiCordonatura.get(disposeSide) - 0.0;
            } else if (disposeSide == disposePuntiCordonatura.size()) {
                dblTmp = 120.0 - disposePuntiCordonatura.get(disposeSide - 1);
            } else {
                dblTmp = disposePuntiCordonatura.get(disposeSide) - disposePuntiCordonatura.get(disposeSide - 1);
            }
            result = (int) Math.round(dblTmp * pageWidth / 120.0);
        }
        return result;
    }

    //verifica che l'immagine sia interamente all'interno dei limite di larghezza del lato
    public static boolean IsItemCompletelyInTheSide(VirtualTableItemForDisposing itemTmp, int disposeSide, ArrayList<Double> disposePuntiCordonatura, Dimension pageSize, int percentageTollerance) {
        boolean result = true;
        if (disposeSide != SIDE_ALL) {
            int startSide;
            int endSide;
            startSide = getDisposeSideStart(disposeSide, disposePuntiCordonatura, pageSize.width);
            endSide = startSide + getDisposeSideWidth(disposeSide, disposePuntiCordonatura, pageSize.width);
            int numSides = disposePuntiCordonatura.size() + 1;
            if (itemTmp.getPosition().x + itemTmp.getSize().width > endSide + percentageTollerance * itemTmp.getSize().width / 100) { //se sfora nel latodopo, ma non sono nell'ultimo lato
                if (disposeSide < numSides - 1) {
                    result = false;
                }
            }
            if (itemTmp.getPosition().x < startSide - percentageTollerance * itemTmp.getSize().width / 100) { //se sfora nel latoprima ma non sono nel primo lato
                if (disposeSide > 0) {
                    result = false;
                }
            }
        }
        return result;
    }

     /**
      * Moves only items still in groups; items removed earlier keep their positions.
      */
     private void addOffsetPosition(ArrayList<ArrayList<VirtualTableItemForDisposing>> alGroups , Point offsetPositionToAdd) {
         ArrayList<VirtualTableItemForDisposing> alGroup;
         VirtualTableItemForDisposing curItem = null;
         for (int i=0 ; i < alGroups.size() ; i++) {
             alGroup = alGroups.get(i);
             for (int i1=0 ; i1<alGroup.size() ; i1++){
                 curItem = alGroup.get(i1);
                 curItem.setLocation(
                    curItem.getPosition().x + offsetPositionToAdd.x,
                    curItem.getPosition().y + offsetPositionToAdd.y);                
             }            
         }
    }

}
