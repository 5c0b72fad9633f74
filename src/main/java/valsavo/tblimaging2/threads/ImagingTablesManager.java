/*
 * Keeps the pages of a multi-page imaging project in step between memory, disk and a strip of
 * previews. Each page is an ImagingTable stored as an XML .gns file and rendered into large,
 * medium and small JPEG previews. Pages handed in at construction stay virtual until first saved;
 * other pages are loaded from their file or created blank on demand, and only a window of pages
 * around the one on screen is kept in memory. Parallel lists indexed by zero-based slot hold the
 * loaded tables, virtual tables, per-slot lock tickets and per-slot save flags, so inserts and
 * deletes must shift them together. The static load and save entry points take one-based page
 * numbers, and the getIndexNext methods return them.
 */
package valsavo.tblimaging2.threads;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.concurrent.Semaphore;

import javax.swing.JFrame;

import valsavo.awts.JdWait;
import valsavo.awts.JpObjectList;
import valsavo.commonsapp.AgendaKronosAccoppiata;
import valsavo.commonsapp.FileUtilsForGenius;
import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.calendari.CalendarioAccoppiato;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.exceptions.C_RuntimeExceptionNotToLog;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.multiImagingTableEditing.PagePreview;
import valsavo.prodotti.prodottiComposti.PageInfo;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.tools.ImagingTableParameters;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.thread.ThreadExtended;
import valsavo.utils.ImageUtils;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.OldValueNewValueInteger;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Saving runs either inside waitForPagesToSave or in a separate thread calling
 * saveImagingTableAndPreview, and slot access across threads goes through the ticket lock in
 * lockImagingTable. The half-page mode, the listener and the window size are static, so they are
 * shared by every instance.
 */
public class ImagingTablesManager {
    
    public static final int NUM_ELEMENTI_FINESTRA_AMATORIALE = 9;
    public static final int NUM_ELEMENTI_FINESTRA_PROFESSIONALE = 5;
    /**
     * Current window size, static and so shared by every manager; the two setters below switch it
     * between the presets. Half of it, rounded down, is used on each side of the shown slot: 9
     * keeps slots 2 to 10 when slot 6 is shown, 5 keeps slots 4 to 8.
     */
    public static int NUM_ELEMENTI_FINESTRA = NUM_ELEMENTI_FINESTRA_AMATORIALE;
    
    /**
     * Zero-based slot of the page on screen, set by getAndElaborateImagingTable for pages to be
     * shown; -1 until then, and getIndexNextImagingTableToLoad turns a negative value into 0.
     */
    public int currentImagingTableShowedIndex = -1;
    /**
     * Slot shown before the current one; verificaFinestra spares it from eviction for one pass and
     * then resets this to -1.
     */
    public int currentImagingTableShowedIndexOLD = -1;
    /**
     * When true, a saved page has its table destroyed and its slot cleared, and saved virtual
     * pages are not kept in memory.
     */
    boolean trashImagingTablesAfterSaving = false;
    /**
     * Zero-based slot whose file loadImagingTable is reading right now, or null;
     * updateWorkingImage skips that page so it is not fetched again while it is being built.
     */
    Integer loadingInProgressForTableId = null;
    
    /**
     * Half-page modes: in a left mode the last known page is a left half page, in a right mode the
     * page at indexForRightHalfPage is a right half page. Such pages get half the width and a
     * preview on a double-width canvas.
     */
    public final static int MODE_NO_HALF_PAGE = 0;
    public final static int MODE_ONLY_LEFT_HALF_PAGE = 1;
    public final static int MODE_ONLY_RIGHT_HALF_PAGE = 2;
    public final static int MODE_LEFT_AND_RIGHT_HALF_PAGE = 3;
    
    /**
     * Zero-based slot treated as the right half page when the mode includes a right half page.
     */
    private int indexForRightHalfPage = 1;
    
    ImagingTableManagerParameters parameters = null;
    /**
     * Pages handed in at construction that have no file yet, by zero-based slot. A slot is set to
     * null once its page is saved, and the whole list is set to null once no page is left in it.
     */
    ArrayList<ImagingTable> tablesVirtuals;
    /**
     * Tables in memory by zero-based slot; null means not loaded. The list is padded with nulls up
     * to the known page count, so its size can be well above the number of loaded tables.
     */
    ArrayList<ImagingTable> tablesAvailable;
    /**
     * Per-slot busy flags used by lockImagingTable and unlockImagingTable; a null entry means the
     * slot was never locked and counts as free.
     */
    ArrayList<Boolean> tickets = new ArrayList<Boolean>();
    /**
     * Per-slot flags marking pages with changes to write; set by callers through setPageToSaveFlag
     * and cleared after a successful save.
     */
    ArrayList<Boolean> pageToSaveFlag = new ArrayList<Boolean>();
    /**
     * Single permit that serializes taking tickets, so two threads can't both see the same ticket
     * free and take it.
     */
    private Semaphore semLockTables = new Semaphore(1);
    /**
     * Highest page count known so far, raised by virtual pages, .gns files on disk and slot
     * writes. It also decides which page is the last one for the left half-page mode.
     */
    public int numGnsPagesSeen = 0;
    /**
     * Size of the component hosting the table; until it is set, getIndexNextImagingTableToLoad and
     * getIndexNextImagingTableVirtual report nothing to do.
     */
    private Dimension imagingTableParentSize = null;
    /**
     * Pixel size derived from the parent size; a change to it discards every loaded table.
     */
    private Dimension imagingTableLastSize = null;
    /**
     * Folder holding one .gns file per page, named from the one-based page number.
     */
    public String pathGnsPages;
    /**
     * Folder for small and medium previews; large previews go to a sibling folder whose name adds
     * "_large". When null, savePreview writes nothing.
     */
    String pathPreviews;
    /**
     * Default page size in millimetres; getNewEmptyImagingTable starts from a copy of it before
     * applying the per-page rules.
     */
    private Dimension imagingTableSizeInMM;
    /**
     * Optional cap passed on to every new table.
     */
    private Dimension maxSizePerTableImageCM = null;
    private String albumPath;
    private String applicationPath;
    private String alternativeAlbumPath;
    private JFrame parentFrame;
    /**
     * Target size for large previews; the medium and small previews are scaled down from the image
     * this produces.
     */
    Dimension bigPreviewSize = new  Dimension(1024,1024); 
    Dimension mediumPreviewSize;
    Dimension previewSize;
    /**
     * Strip whose PagePreview items get the new small image when a preview is written; every item
     * in it is cast to PagePreview.
     */
    JpObjectList jpPreviewsList;
    /**
     * Static, so the listener of the most recently built manager receives the errors of all of
     * them. Its errorOccurred answer chooses between a logged RuntimeException and a
     * C_RuntimeExceptionNotToLog.
     */
    static ImagingTablesManagerListener imagingTablesManagerListener;
    /**
     * Static half-page mode, assigned by every constructor and so shared by every instance.
     */
    static int mode = MODE_NO_HALF_PAGE;
    private ResourceBundle imagingTablesManager = ResourceBundle.getBundle("mlpks/tblimaging2/resources/ImagingTablesManager");
    /**
     * Optional wait dialog driven by updateProgressBar; jdWaitValue is its current step, -1
     * meaning the bar has not been set up yet.
     */
    private JdWait jdWaitExternal = null;
    int jdWaitValue = -1;
    
    
    
    /**
     * Builds the slot lists from the parameters. For each extra front page a null placeholder is
     * inserted at the head of the caller's virtual list, so virtual page k ends up at slot k plus
     * the number of those pages. The list is then cloned, and the slot list and page count are
     * raised to cover the .gns files already on disk.
     */
    ImagingTablesManager(ImagingTableManagerParameters parameters){
        this.parameters = parameters;
        //Analizzo i flag in modo da determinare quante saranno le tavolozze virtuali che dovrò considerare
        imagingTablesManagerListener = parameters._imagingTablesManagerListener;
        // Set through a static call, so the new empty background list applies to tables beyond
        // this manager.
        ImagingTable.setBackgroundList(new Hashtable<>());
        this.mode = parameters.mode;
        tablesAvailable = new ArrayList<ImagingTable>();
        this.indexForRightHalfPage = parameters.indexForRightHalfPage;
        if(parameters.imagingTablePuzzleInfos != null && parameters.imagingTableListVirtuals != null)parameters.imagingTableListVirtuals.add(0, null);
        //in caso di Puzzle per il prodotto/progetto ho un indice di copertina in meno....
        if(parameters.listaPuzzleInfos != null){
            for(int i=0;i<parameters.listaPuzzleInfos.size();i++){
                //p.es. se la pagina con index=1 diventa PUZZLE ho un indice di copertina in meno....
                int indexPuzzlePage=parameters.listaPuzzleInfos.get(i).pageIndex;
                // When an empty page must follow each puzzle, a null is inserted at the puzzle's
                // pageIndex, shifting later virtual pages back one slot; a pageIndex past the list
                // size is skipped. Example: pageIndex 1 turns [A, B] into [A, null, B].
                if(parameters.imagingTableListVirtuals != null && indexPuzzlePage <= parameters.imagingTableListVirtuals.size() && parameters.aggiungiTavolozzaVuotaDopoPuzzle)parameters.imagingTableListVirtuals.add(indexPuzzlePage, null);
            }    
        }
        
        // Each enabled front page adds one null at slot 0, so the virtual pages move back by the
        // total count: free cover plus offset cover turn [A] into [null, null, A].
        if(parameters.aggiungereCopertinaLibera && parameters.imagingTableListVirtuals != null)parameters.imagingTableListVirtuals.add(0, null);
        if(parameters.aggiungereCopertinaOffset && parameters.imagingTableListVirtuals != null)parameters.imagingTableListVirtuals.add(0, null);
        if(parameters.aggiungereRetroCopertinaPersonalizzata && parameters.imagingTableListVirtuals != null)parameters.imagingTableListVirtuals.add(0, null);
        if(parameters.aggiungereScatolinaPersonalizzata && parameters.imagingTableListVirtuals != null)parameters.imagingTableListVirtuals.add(0, null);
        if(parameters.sizeInternoScatolaMM != null && parameters.imagingTableListVirtuals != null)parameters.imagingTableListVirtuals.add(0, null);
        if(parameters.aggiungereConfezionePersonalizzata && parameters.imagingTableListVirtuals != null)parameters.imagingTableListVirtuals.add(0, null);
        if(parameters.sizeSecondaTavolozzaConfezionePersonalizzataMM != null && parameters.imagingTableListVirtuals != null)parameters.imagingTableListVirtuals.add(0, null);
        // The HappyBook panel takes two front slots.
        if(parameters.aggiungerePannelloHappyBook && parameters.imagingTableListVirtuals != null){
            parameters.imagingTableListVirtuals.add(0, null);
            parameters.imagingTableListVirtuals.add(1, null);
        }
        // One front slot for each packaging table size.
        if(parameters.listaSizeTavolozzeForPackagingMM != null && parameters.imagingTableListVirtuals != null){
            for(int i=0;i<parameters.listaSizeTavolozzeForPackagingMM.size();i++){
                parameters.imagingTableListVirtuals.add(0, null);
            }    
        }
        if(parameters.imagingTableListVirtuals != null){
            // ArrayList.clone is shallow: later slot writes here leave the caller's list alone,
            // while the table objects themselves are shared.
            tablesVirtuals = (ArrayList)parameters.imagingTableListVirtuals.clone();
            numGnsPagesSeen = tablesVirtuals.size();
            // Pads tablesAvailable with nulls so that it has a slot for every virtual page, and
            // raises numGnsPagesSeen to match.
            setImagingTableAvalaible(numGnsPagesSeen-1, null);
        }
        pathGnsPages = parameters.pathGnsPages;
        // Raises the page count to the number of .gns files already on disk, so pages saved in an
        // earlier session get slots as well.
        initializeTablesToLoad(pathGnsPages);
        pathPreviews = parameters.pathPreviews;
        // mkdir creates only the last folder level, so the parent folder must already exist.
        // Without a preview path no preview is written (see savePreview), so no folder is made.
        if(pathPreviews != null)new File(pathPreviews).mkdir();
        new File(pathGnsPages).mkdir();
        imagingTableSizeInMM = parameters.imagingTableSizeInMM;
        albumPath = parameters.albumPath;
        alternativeAlbumPath = parameters.alternativeAlbumPath;
        applicationPath = parameters.applicationPath;
        parentFrame = parameters.parentFrame;
        mediumPreviewSize = parameters.mediumPreviewSize;
        previewSize = parameters.previewSize;
        jpPreviewsList = parameters.jpPreviewsList;
    }
    
    /**
     * Static, so every manager uses the new window size from its next window check or load.
     */
    public static void setDimensioneFinestraPerAmatoriale(){
        NUM_ELEMENTI_FINESTRA = NUM_ELEMENTI_FINESTRA_AMATORIALE;
    }
    
    public static void setDimensioneFinestraPerProfessionale(){
        NUM_ELEMENTI_FINESTRA = NUM_ELEMENTI_FINESTRA_PROFESSIONALE;
    }
    
    /*
     * porta il numero di fogli conosciuti ad almeno 'numPages'.
     */
    
    public void setNumPages(int numPages){
        // Pads the slot list with nulls up to slot numPages-1 and raises numGnsPagesSeen to at
        // least numPages.
        setImagingTableAvalaible(numPages-1, null);        
    }
    
    public void updateNumPages(){
        // Recomputes the count as the larger of the two list sizes. With both lists empty or null
        // the count is left alone, so a count learned from disk survives; otherwise it can also go
        // down, e.g. to 9 after one of 10 slots is removed.
        int numVirtuals = (tablesVirtuals != null ? tablesVirtuals.size() : 0);
        int numAvailables = (tablesAvailable != null ? tablesAvailable.size() : 0);
        if(numAvailables>0 || numVirtuals>0)numGnsPagesSeen = Math.max(numVirtuals, numAvailables);
    }
    
    private void initializeTablesToLoad(String pathGnsPages){
        // Counts the .gns files listed under the page folder; the count can only raise
        // numGnsPagesSeen, never lower it.
        RecursiveFileVital rfGnsPageHome = new RecursiveFileVital(pathGnsPages);
        RecursiveFileVital[] rfGnsPages=rfGnsPageHome.listRecursiveFiles(".gns", true);
        if(rfGnsPages != null && rfGnsPages.length >0){
            if(rfGnsPages.length>numGnsPagesSeen)numGnsPagesSeen = rfGnsPages.length;    
            setImagingTableAvalaible(numGnsPagesSeen-1, null);        
        }
    }
    
    private void cleanTable(ArrayList<ImagingTable> tableToClean){
        cleanTable(tableToClean, true);
    }
    
    /**
     * Keeps the list length: each loaded table is destroyed and its slot set to null, so positions
     * stay aligned with the tickets, flags and virtual pages.
     */
    private void cleanTable(ArrayList<ImagingTable> tableToClean, boolean waitForPageToSave){
        // Waiting with no saving thread makes this thread write all flagged and virtual pages
        // before their tables are destroyed.
        if(waitForPageToSave){
            //Se sono ancora in corso dei salvataggi attendo la fine.....
            waitForPagesToSave(null);
        }
        //elimino gli oggetti esistenti......
        if(tableToClean != null){
            for(int i=0;i<tableToClean.size();i++){
                if(tableToClean.get(i) != null){
                    tableToClean.get(i).destroy();
                    tableToClean.set(i, null);
                }    
            }    
        }
    }
    
    /**
     * Blocks until no save flag is set and no virtual page is left. If threadSaving is null or has
     * ended, this thread saves the pages itself, one per pass; while the thread is alive it only
     * polls every 250 ms. Virtual pages count only once the parent size is known, since
     * getIndexNextImagingTableVirtual returns -1 before that.
     */
    public synchronized void waitForPagesToSave(ThreadExtended threadSaving){
        boolean allPagesSaved = false;
        boolean threadDead = false;
        do{
            // Checked on every pass, so if the saving thread ends midway this thread takes over
            // the remaining pages.
            if(threadSaving == null || !threadSaving.isAlive()) threadDead = true;
            // One-based number of the first flagged page; when none is flagged this call also
            // empties the flag list.
            int nextTable = getIndexNextImagingTableToSave();
            //cerco la prossima tavolozza da salvare tra quelle presenti in memoria...
            if(nextTable>=0){
                // A save that fails throws out of this loop, so the same page is not tried again
                // for good.
                if(threadDead)saveImagingTableAndPreview(nextTable, this);
            }else{
                //cerco la prossimo tavolozza virtuale da salvare...
                nextTable = getIndexNextImagingTableVirtual();
                if(nextTable>=0){
                    // Elaborating a virtual page without showing it saves it and clears its
                    // virtual slot, so the next pass finds the following one.
                    if(threadDead)getAndElaborateImagingTable(nextTable, this, false);
                }else{
                    allPagesSaved = true;
                }
            }
            try{
                // wait, not sleep: the lock is released meanwhile, so the saving thread can reach
                // the synchronized getters and setPageToSaveFlag to clear the flags.
                if(!allPagesSaved)wait(250);
            }catch(InterruptedException ex){}
        }while(!allPagesSaved);    
    }
    
    /**
     * Only a changed parent size recomputes the table size; setImagingTableLastSize then discards
     * the loaded tables if the pixel size changed too.
     */
    public synchronized void setImagingTableParentSize(int width, int height){
        //memorizzo prima i valori relativi alle dimensioni del parent dell'immagine e del painter....
        Dimension parentSizeTmp = new Dimension(width, height);
        if(imagingTableParentSize == null || !imagingTableParentSize.equals(parentSizeTmp)){
            imagingTableParentSize = parentSizeTmp;
            Dimension imagingTableSizeTmp = ImagingTable.calculateSizeByParentSize(imagingTableSizeInMM, imagingTableParentSize);
            setImagingTableLastSize(imagingTableSizeTmp);
        }
    }
    
    public synchronized Dimension getImagingTableParentSize(){
        return this.imagingTableParentSize;
        
    }
    
    /**
     * The page number is index+1 as formatted by StringUtilities.rendiNumeroA3Cifre, so slot 0
     * maps to page 1; the file sits in pathPreviews with "_large" appended to the folder name.
     */
    public String getPathLargePreview(int index){
        String strIndex = StringUtilities.rendiNumeroA3Cifre(index+1);
        return this.pathPreviews + "_large"+ "/" + strIndex + ".jpg";
    }
    
    public String getPathSmallPreview(int index){
        String strIndex = StringUtilities.rendiNumeroA3Cifre(index+1);
        return this.pathPreviews + "/" + strIndex + ".jpg";
    }
    
    /**
     * Medium preview sits beside the small one in the same folder, told apart by the underscore
     * before .jpg.
     */
    public String getPathMediumPreview(int index){
        String strIndex = StringUtilities.rendiNumeroA3Cifre(index+1);
        return this.pathPreviews + "/" + strIndex + "_.jpg";
    }
    
    public synchronized void setImagingTableLastSize(int width, int height){
        Dimension imagingTableSizeTmp = new Dimension(width, height);
        setImagingTableLastSize(imagingTableSizeTmp);
    }

    /**
     * The first call only records the size. A later, different size destroys every loaded table,
     * since they were laid out for the old size, and pages are rebuilt from their files on next
     * access; virtual pages and flags are kept.
     */
    public synchronized void setImagingTableLastSize(Dimension imagingTableSizeTmp){
        
        if(imagingTableLastSize == null || imagingTableLastSize.equals(imagingTableSizeTmp)){
            //non faccio nulla. I fogli rimangono inalterati.
        }else{
            //pulisco il foglio corrente....
            int i =0;
            // The waiting form of cleanTable: pending flagged and virtual pages are written by
            // this thread before the tables are destroyed.
            cleanTable(tablesAvailable);
            
            //Forzo 3 liberazioni di memoria
            SystemUtils.freeMemory();
            SystemUtils.freeMemory();
            SystemUtils.freeMemory();
        }
        //aggiorno con i nuovi valori...
        imagingTableLastSize = imagingTableSizeTmp;
    }
    
    /**
     * Zero-based slot; an index out of range gives false, while a padded entry that was never set
     * gives null.
     */
    public synchronized Boolean needsToBeSaved(int index){
        //passando il valore dell'indice (al primo = 0, al secondo = 1 ...)
        Boolean result = false;
        if(index>=0 && index<pageToSaveFlag.size()){
            result = pageToSaveFlag.get(index);    
        }    
        return result;
    }
    
    //Se ritorna -1 vuol indicare che non vi sono fogli da salvare..
    //I tavoli ritorno con valore>0 in quanto il primo partirebbe con indice=0... quindi > di 0
    
    public synchronized int getIndexNextImagingTableToSave(){
        // Returns the one-based number of the lowest flagged slot, e.g. flags [false, true] give
        // 2. When none is set the list is cleared, and later setPageToSaveFlag calls grow it again
        // from empty.
        int result = -1;
        if(pageToSaveFlag == null || pageToSaveFlag.size() == 0)return result;
        for(int i=0;i<pageToSaveFlag.size();i++){
            Boolean flgTmp = pageToSaveFlag.get(i);
            if(flgTmp != null && flgTmp){
                result = i;    
                break;
            }    
        }
        if(result>=0)result++;
        else pageToSaveFlag.clear();    
        return result;    
    }
    
    public synchronized int getIndexNextImagingTableVirtual(){
        // Returns the one-based number of the lowest slot still holding a virtual page, or -1.
        // Once none is left the list itself is set to null, so later getImagingTableVirtual calls
        // return null.
        int result = -1;
        if(getImagingTableParentSize() == null)return result;
        if(tablesVirtuals == null || tablesVirtuals.size() == 0 )return result;
        for(int i=0;i<this.tablesVirtuals.size();i++){
            if(tablesVirtuals.get(i) != null){
                result = i;    
                break;
            }    
        }
        if(result>=0)result++;
        else tablesVirtuals = null;    
        return result;    
    }
    
    //se un valore >= 0 allora vi e' un tavolo da caricare 
    //i tavoli ritorno con valore>0 in quanto il primo partirebbe con indice=0... quindi > di 0
    
    public synchronized int getIndexNextImagingTableToLoad(){
        // Picks the nearest empty slot inside the window: forward from shown+1 up to shown+half,
        // then backward from shown-1 down to shown-half, never reaching slot 0. Example with
        // window 9 and shown slot 6: slots 7 to 10 are tried, then 5 to 2, and an empty slot 8
        // yields page number 9. The shown slot itself is never returned.
        int result = -1;
        if(getImagingTableParentSize() == null)return result;
        if(tablesAvailable == null || tablesAvailable.size() == 0 )return result;
        // Side effect: a negative shown index becomes 0, so the window then starts at the first
        // page.
        if(currentImagingTableShowedIndex<0)currentImagingTableShowedIndex=0;
        int minAllowedIndexPerFinestra = currentImagingTableShowedIndex - NUM_ELEMENTI_FINESTRA/2;
        int maxAllowedIndexPerFinestra = currentImagingTableShowedIndex + NUM_ELEMENTI_FINESTRA/2;
        boolean indexFound=false;
        for(int i=currentImagingTableShowedIndex+1; i<this.tablesAvailable.size() && i<=maxAllowedIndexPerFinestra;i++){
            //cerco dopo l'indice corrente, senza superare l'indice massimo della finestra
            if(tablesAvailable.size()-1<i || tablesAvailable.get(i) == null){
                result = i;
                indexFound=true;
                break;
            }    
        }
        if(!indexFound){
            // i > 0 keeps slot 0 out of the backward pass; with the shown slot at 0 or 1 this pass
            // checks nothing.
            for(int i=currentImagingTableShowedIndex-1; i>0 && i>=minAllowedIndexPerFinestra;i--){
                //cerco prima dell'indice corrente, senza scendere sotto l'indice minimo della finestra
                if(tablesAvailable.get(i) == null){
                    result = i;
                    break;    
                }    
            }    
        }
        //cerco il prossimo tavolo da caricare e piu' vicino al tavolo correntemente
        //mostrato..
        //Lo devo caricare solo se e' nella finestra in cima al tavolo correntemente mostrato
        
        if(result>=0)result++;
        return result;    
    }
    
    public synchronized ImagingTable getImagingTableVirtual(int index){
        ImagingTable result = null;
        if ( tablesVirtuals!= null && tablesVirtuals.size() > index) {
            result = tablesVirtuals.get(index);
        }
        return result;    
    }
    
    /**
     * Replaces the slot and returns the old value. Past the end, nulls pad the gap and the table
     * is appended: size 2 and index 4 add null, null and then the table.
     */
    public synchronized ImagingTable setImagingTableVirtual(int index, ImagingTable imagingTable){
        ImagingTable result = null;
        if (tablesVirtuals.size() > index) {
            result = tablesVirtuals.set(index, imagingTable);
        }else{
            for(int i=tablesVirtuals.size(); i<index;i++){
                tablesVirtuals.add(null);
            }    
            tablesVirtuals.add(imagingTable);
        }
        return result;    
    }

    public synchronized ImagingTable getImagingTableAvalaible(int index){
        ImagingTable result = null;
        if ( tablesAvailable.size() > index) {
            result = tablesAvailable.get(index);
        }
        return result;    
    }
    
    /**
     * The table passed in is destroyed even when the index is out of range; the slot is cleared
     * only if it exists.
     */
    public synchronized void trashImagingTableAvalaible(int index, ImagingTable imagingTable){
        imagingTable.destroy();
        if (tablesAvailable.size() > index) {
            tablesAvailable.set(index, null);
        }
        return;    
    }
    
    /**
     * Reads the slot without this object's monitor; getAndElaborateImagingTable calls it while
     * holding the slot's ticket instead.
     */
    public static ImagingTable getImagingTableAvalaibleNotSynchronizet(int index, ImagingTablesManager tablesManager){
        ImagingTable result = null;
        if ( tablesManager.tablesAvailable.size() > index) {
            result = tablesManager.tablesAvailable.get(index);
        }
        return result;
    }
    
    /**
     * Grows like setImagingTableVirtual and raises numGnsPagesSeen to index+1 when the slot lies
     * past the known count, so writing slot 9 makes the count at least 10.
     */
    public synchronized ImagingTable setImagingTableAvalaible(int index, ImagingTable imagingTable){
        ImagingTable result = null;
        if (tablesAvailable.size() > index) {
            result = tablesAvailable.set(index, imagingTable);
        }else{
            for(int i=tablesAvailable.size(); i<index;i++){
                tablesAvailable.add(null);
            }    
            tablesAvailable.add(imagingTable);
        }
        if(this.numGnsPagesSeen <= index)this.numGnsPagesSeen = (index+1);
        return result;    
    }
    
    public synchronized Boolean getTicketValue(int index){
        Boolean result = null;
        if(tickets.size()> index){
            result = tickets.get(index);
        }
        return result;
    }
    
    /**
     * Same pad-and-append growth as the slot setters; the previous value, or null when the ticket
     * list had to grow, is returned.
     */
    public synchronized Boolean setTicketValue(int index, boolean value){
        Boolean result = null;
        if(tickets.size()> index){
            result = tickets.set(index, new Boolean(value));
        }else{
            for(int i=tickets.size(); i<index;i++){
                tickets.add(null);
            }    
            tickets.add(new Boolean (value));
        }    
        return result;
    }
    
    /**
     * Raw flag: null for a slot past the list or a padded entry.
     */
    public synchronized Boolean gePageToSaveFlag(int index){
        Boolean result = null;
        if(pageToSaveFlag.size()> index){
            result = pageToSaveFlag.get(index);
        }
        return result;
    }
    
    /**
     * Slots past tablesAvailable are ignored and null returned, so the flag list never outgrows
     * the slot list; otherwise it grows like the other setters.
     */
    public synchronized Boolean setPageToSaveFlag(int index, boolean value){
        Boolean result = null;
        if(index >= tablesAvailable.size())return null;
        if(pageToSaveFlag.size()> index){
            result = pageToSaveFlag.set(index, new Boolean(value));
        }else{
            for(int i=pageToSaveFlag.size(); i<index;i++){
                pageToSaveFlag.add(null);
            }    
            pageToSaveFlag.add(new Boolean (value));
        }    
        return result;
    }
    
    public void dispose(){
        dispose(true);
    }
    
    /**
     * With false, nothing is waited for, so flagged or virtual pages not yet written are dropped
     * together with their tables. The static background list is cleared as well.
     */
    public void dispose(boolean waitForSaving){
        cleanTable(tablesAvailable, waitForSaving);
        if(tablesVirtuals != null)tablesVirtuals.clear();
        if(tickets != null)tickets.clear();
        if(pageToSaveFlag != null)pageToSaveFlag.clear();
        ImagingTable.setBackgroundList(null);
        SystemUtils.freeMemory();
        SystemUtils.freeMemory();
        SystemUtils.freeMemory();
    }
    
    /**
     * Takes the ticket of a zero-based slot. The semaphore is held for the whole wait, so lockers
     * of other slots queue behind this one. The ticket is polled every 100 ms and, after about 3
     * seconds, forced free so an unlock that never came can't block for good; interrupts are
     * ignored.
     */
    private static void lockImagingTable(int index, ImagingTablesManager tablesManager){
        tablesManager.semLockTables.acquireUninterruptibly();
        Boolean occuped = tablesManager.getTicketValue(index);
        long tIngresso = System.currentTimeMillis();
        // A null ticket means the slot was never locked and is taken at once.
        while(occuped != null && occuped){
            try{
                Thread.sleep(100);
                occuped = tablesManager.getTicketValue(index);
                long tNow = System.currentTimeMillis();
                if(tNow-tIngresso > 3000){
                    //evito il deadlock
                    occuped = false;
                    System.out.println("Evito situazione di deadlock....");
                    tablesManager.setTicketValue(index, occuped);    
                }    
            }catch(InterruptedException ex){
            }
        }
        // Marked busy before the permit is released, so the next locker sees it taken.
        tablesManager.setTicketValue(index, true);
        tablesManager.semLockTables.release();
    }
    
    /**
     * Clears the ticket without the semaphore; a slot with no ticket is left without one.
     */
    private static void unlockImagingTable(int index, ImagingTablesManager tablesManager){
        Boolean occuped = tablesManager.getTicketValue(index);
        if(occuped != null)tablesManager.setTicketValue(index, new Boolean(false));
    }
    
    public static ImagingTable getAndElaborateImagingTable(int index, ImagingTablesManager tablesManager,
                                                    boolean imagingTableWillBeShowed){
        return getAndElaborateImagingTable(index, tablesManager, imagingTableWillBeShowed, true, false);
    }
     
    public static ImagingTable getAndElaborateImagingTable(int index, ImagingTablesManager tablesManager,
                                                    boolean imagingTableWillBeShowed,
                                                    boolean forUpdatingWorkingImage){
        return getAndElaborateImagingTable(index, tablesManager, imagingTableWillBeShowed, true, forUpdatingWorkingImage);
    }
    
    /**
     * Returns the table for one-based page number index. A loaded table is returned as is;
     * otherwise the page comes from its virtual entry, which is saved to disk first, from its .gns
     * file, or from a new blank table written to disk. The result can be null when a virtual page
     * outside the window is saved without being shown, since that table is destroyed after saving.
     */
    public static ImagingTable getAndElaborateImagingTable(int index, ImagingTablesManager tablesManager,
                                                    boolean imagingTableWillBeShowed,
                                                    boolean synchronize,
                                                    boolean forUpdatingWorkingImage){
        // Zero-based from here on, including in the error messages below.
        index--;
        // With synchronize false no ticket is taken or released.
        if(synchronize)lockImagingTable(index, tablesManager);
        if(imagingTableWillBeShowed){
            // The previous slot is remembered so verificaFinestra spares the page just left.
            tablesManager.currentImagingTableShowedIndexOLD = tablesManager.currentImagingTableShowedIndex;
            tablesManager.currentImagingTableShowedIndex = index;
        }
        ImagingTable result = getImagingTableAvalaibleNotSynchronizet(index, tablesManager);
        if(result == null){
            try{
                //verificare se esiste un ImagingTable da salvare...
                ImagingTable imagingTableTmp = tablesManager.getImagingTableVirtual(index);
                // A virtual page takes precedence over any .gns file for the same slot.
                if(imagingTableTmp != null){
                    //il foglio ImagingTable corrente e' virtuale (mai stato mostrato a video)
                    //occorre salvarlo  su disco.
                    result = saveImagingTableVirtual(index, tablesManager, imagingTableWillBeShowed);
                }else{
                    //il foglio ImagingTable corrente non e' virtuale. O e' da caricare o e' da creare
                    RecursiveFileVital rfGnsPage = new RecursiveFileVital(getPathGnsFile(index, tablesManager));
                    if (rfGnsPage.exists()){
                        //da caricare...
                        result = loadImagingTable(index, tablesManager, forUpdatingWorkingImage);
                    }else{
                        //va creata da zero....
                        result = newImagingTable(index, tablesManager);
                    }
                }
            }catch (Exception ex){
                // The ticket is released before the listener runs; the listener's answer only
                // picks the exception type, and the failure always reaches the caller.
                boolean stampaEccezione = true;
                if(synchronize)unlockImagingTable(index, tablesManager);
                if(imagingTablesManagerListener != null)stampaEccezione = imagingTablesManagerListener.errorOccurred(ex);
                if(stampaEccezione)throw new RuntimeException ("errore nel salvataggio del foglio n." + index, ex);
                else throw new C_RuntimeExceptionNotToLog("errore nel salvataggio del foglio n." + index, ex);
            }
        }
        if(imagingTableWillBeShowed){
            // A page to be shown gets its working images reloaded every time, also when it was
            // already in memory.
            result.reloadWorkingImages();
        }
        if(synchronize)unlockImagingTable(index, tablesManager);
        return result;    
    }
    
    /**
     * Evicts every loaded table outside the window around the shown slot, each under its ticket,
     * and reports whether any was evicted. Example with window 5 and shown slot 10: loaded slots 7
     * and 13 go, 8 to 12 stay. The previously shown slot is spared once, with a 200 ms pause.
     */
    public static boolean verificaFinestra(ImagingTablesManager tablesManager){
        ImagingTable currImagingTable = null;
        boolean imagingTableRemovedFromWindow=false;
        int currentIndex = tablesManager.currentImagingTableShowedIndex;
        int minumAllowedIndex = currentIndex-ImagingTablesManager.NUM_ELEMENTI_FINESTRA/2;
        int maxAllowedIndex = currentIndex+ImagingTablesManager.NUM_ELEMENTI_FINESTRA/2;
        for(int i=0; i<tablesManager.tablesAvailable.size(); i++){
            currImagingTable = tablesManager.tablesAvailable.get(i);
            if(currImagingTable != null){
                // Clearing the marker lets the next pass evict that slot if it is still outside
                // the window.
                if(i==tablesManager.currentImagingTableShowedIndexOLD){
                    tablesManager.currentImagingTableShowedIndexOLD=-1;
                    try{
                        //Se ho fatto lo swap di un tavolo attendo un poco
                        //prima di proseguire....
                        Thread.sleep(200);
                    }catch(InterruptedException ex){
                    }    
                }else{
                    if(i<minumAllowedIndex || i>maxAllowedIndex){
                        //Elimino il foglio..
                        removeImagingTableFromWindow(i, tablesManager);
                        imagingTableRemovedFromWindow = true;
                    }    
                }
            }    
        }    
        if(imagingTableRemovedFromWindow){
            SystemUtils.freeMemory();
            SystemUtils.freeMemory();
            SystemUtils.freeMemory();
        }
        return imagingTableRemovedFromWindow;
    }
    
    /**
     * Destroys and clears a slot under its ticket; the slot must exist, since it is read without a
     * size check.
     */
    public static void removeImagingTableFromWindow(int index, ImagingTablesManager tablesManager){
        ImagingTable currImagingTable = null;
        lockImagingTable(index, tablesManager);
        currImagingTable = tablesManager.tablesAvailable.get(index);
        if(currImagingTable != null){
            currImagingTable.destroy();
            tablesManager.tablesAvailable.set(index, null);
        }
        unlockImagingTable(index, tablesManager);
        return;
    }
    
    /**
     * One-based page number. The .gns file is written only when the table reports changes, but
     * savePreview always runs and itself skips unchanged pages that already have a large preview.
     */
    public static void saveImagingTableAndPreview(int index, ImagingTablesManager tablesManager){
        try{
         index--;
         ImagingTable imagingTableTmp = tablesManager.getImagingTableAvalaible(index);
         
         // An empty slot is read once more after 100 ms, so a table stored meanwhile by another
         // thread still gets saved.
         if(imagingTableTmp == null){
             //la tavolozza da salvare vale null, riprovo dopo una breve attesa
             try{
                Thread.sleep(100);
             }catch(InterruptedException ex){
             }    
             imagingTableTmp = tablesManager.getImagingTableAvalaible(index);
         }
         // With no table in memory there is nothing newer than the page on disk to write.
         if(imagingTableTmp == null){
             tablesManager.setPageToSaveFlag(index, false);
             return;
         }
         if(imagingTableTmp.isTableModified())saveImagingTable(imagingTableTmp, index, tablesManager);
         // The table's modified state decides whether an existing large preview is replaced or the
         // preview files are left as they are.
         savePreview (imagingTableTmp, index, tablesManager, imagingTableTmp.isTableModified());    
         // The flag is cleared only after both writes succeed. Any failure lands in the catch
         // below, leaves the flag set and is passed on to the listener and the caller.
         tablesManager.setPageToSaveFlag(index, false);    
         // Trashing clears the slot only after the flag is cleared, so the save loop does not pick
         // the page up again.
         if(tablesManager.trashImagingTablesAfterSaving){
             tablesManager.trashImagingTableAvalaible(index, imagingTableTmp);
             imagingTableTmp = null;    
         
         }
        }catch(Throwable t){
            System.out.println("**********ERROR IN saveImagingTableAndPreview*******");
            t.printStackTrace();
            boolean stampaEccezione = true;
            if(imagingTablesManagerListener != null)stampaEccezione = imagingTablesManagerListener.errorOccurred(t);
            if(stampaEccezione)throw new RuntimeException ("errore nel salvataggio del foglio n." + index, t);
            else throw new C_RuntimeExceptionNotToLog("errore nel salvataggio del foglio n." + index, t);
        }
    }

    /**
     * Zero-based index here, unlike the load and save entry points. The slot lists change first;
     * the file helper then gets the folder above the page folder and the one-based page number.
     */
    public static void deleteImagingTableAndPreview(int index, ImagingTablesManager tablesManager){
        deleteImagingTableFromArrays(index, tablesManager);
        FileUtilsForGenius.manageFilesForDeletingPage(new File(tablesManager.pathGnsPages).getParentFile(), index+1);
    }
    
    /**
     * Zero-based index of the page the new one follows. The file helper runs before
     * newImagingTable writes the new page's file.
     */
    public static void insertNewImagingTableAfterIndex(int index, ImagingTablesManager tablesManager){
        FileUtilsForGenius.manageFilesForInsertingPageAfterIndex(new File(tablesManager.pathGnsPages).getParentFile(), index+1);
        addNewImagingTableAfterIndex(index, tablesManager);
    }
    
    /**
     * Removes the slot from every list and destroys all loaded tables after it, because each of
     * them stores its one-based page number, which no longer matches its slot once the list
     * shifts.
     */
    private static void deleteImagingTableFromArrays(int index, ImagingTablesManager tablesManager){
        if(tablesManager.tablesAvailable.size()> index){
            ImagingTable imagingTable = tablesManager.tablesAvailable.get(index);
            if(imagingTable != null)imagingTable.destroy();
            tablesManager.tablesAvailable.remove(index);
            for(int i=index;i<tablesManager.tablesAvailable.size();i++){
                imagingTable = tablesManager.tablesAvailable.get(i);
                if(imagingTable != null){
                    imagingTable.destroy();
                    tablesManager.tablesAvailable.set(i, null);
                }
            }    
        }
        if(tablesManager.tablesVirtuals != null && tablesManager.tablesVirtuals.size()> index)tablesManager.tablesVirtuals.remove(index);
        if(tablesManager.tickets != null && tablesManager.tickets.size()> index)tablesManager.tickets.remove(index);
        if(tablesManager.pageToSaveFlag != null && tablesManager.pageToSaveFlag.size()> index)tablesManager.pageToSaveFlag.remove(index);
        // The count comes back from the list sizes: 10 slots with one removed and no virtual list
        // leave 9.
        tablesManager.updateNumPages();
    }
    
    //Aggiungo di solito dopo un foglio esistente
    private static void addNewImagingTableAfterIndex(int index, ImagingTablesManager tablesManager){
        // Opens a slot after zero-based index and builds a blank page there; a negative index is
        // ignored.
        if(index<0)return;
        // index is now the new page's slot: inserting after slot 3 creates slot 4, whose file is
        // page number 5.
        index++;
        tablesManager.updateNumPages();    
        // A gap is opened only when later slots exist; the tables after it are destroyed because
        // their stored page number is now one too low.
        if(tablesManager.tablesAvailable.size()>index){
            tablesManager.tablesAvailable.add(index, null);
            //aggiungo null dopo il foglio alla posizione data...
            //dopo di questa posizione ci sono altri fogli, esistenti..
            //Questi fogli li devo eliminare in modo che dovranno essere ricaricati (sono diventati
            //sbagliati!!!
            for(int i=index+1;i<tablesManager.tablesAvailable.size();i++){
                ImagingTable imagingTable = tablesManager.tablesAvailable.get(i);
                if(imagingTable != null){
                    imagingTable.destroy();
                    tablesManager.tablesAvailable.set(i, null);
                }
            }    
        }
        // Virtual slots and tickets shift only when those lists reach past the new slot; the
        // inserted false ticket marks the slot free.
        if(tablesManager.tablesVirtuals != null && tablesManager.tablesVirtuals.size()> index)tablesManager.tablesVirtuals.add(index, null);
        if(tablesManager.tickets != null && tablesManager.tickets.size()> index)tablesManager.tickets.add(index, false);
        // Raised before newImagingTable because the left half-page check compares against
        // numGnsPagesSeen-1, and the new page must count when it becomes the last one.
        tablesManager.numGnsPagesSeen++;    
        // Writes the new page file and stores the table, padding the slot list when no gap was
        // opened above.
        newImagingTable(index, tablesManager);
        // The new page starts flagged for saving, but only when the flag list already reaches past
        // its slot.
        if(tablesManager.pageToSaveFlag != null && tablesManager.pageToSaveFlag.size()> index)tablesManager.pageToSaveFlag.add(index, true);
        // The final count comes from the list sizes and can differ from the increment above.
        tablesManager.updateNumPages();
    }
    
    /**
     * Pushes a new working image into every page named in the queue, which holds one-based page
     * numbers, loading pages as needed. The page whose file is being read right now is skipped.
     */
    public static void updateWorkingImage(WorkingImageInfos imageToUpdateInfos, GenericImage imageToUpdate, ImagingTablesManager tablesManager){
       
        //Occorre eseguire l'aggiornamento della working image in tutte le tavolozze
        //che la utilizzano. Durante tale aggiornamento una delle tavolozze potrebbe
        //essere distrutta: in tal caso il metodo termina senza notificare.
        //Gli errori durante la notifica vengono solo stampati.
        ArrayList<Integer> idTablesToUpdate =  imageToUpdateInfos.getImagingTablesIndexQueue();
        for(int i=0;i<idTablesToUpdate.size();i++){
            int idTableToUpdate = idTablesToUpdate.get(i).intValue();
            //salto la tavolozza il cui caricamento e' in corso
            if(tablesManager.loadingInProgressForTableId == null || tablesManager.loadingInProgressForTableId.intValue() != idTableToUpdate-1){
                boolean forUpdatingWorkingImage = true;
                // forUpdatingWorkingImage makes loadImagingTable leave loadingInProgressForTableId
                // alone, so the loading marker of another page is not cleared.
                ImagingTable imagingTableTmp = getAndElaborateImagingTable(idTablesToUpdate.get(i).intValue(), tablesManager, false, forUpdatingWorkingImage);
                // The first null or dying page ends the method, so pages later in the queue are
                // not updated.
                if(imagingTableTmp == null || imagingTableTmp.isDestroyingMode()){
                    //la tavolozza vale null oppure e' in corso la sua distruzione
                    System.out.println("la tavolozza e' stata distrutta, non faccio la notifica");
                    return;
                }
                try{
                    imagingTableTmp.updateWorkingImage(imageToUpdateInfos.imageFullPath, imageToUpdate);
                }catch(Throwable ex){
                    System.out.println("errore nella notifica di una nuova working: " + ex.getMessage());
                }
            }
        }
    }
    
    //raccoglie le immagini sorgenti utilizzate dai fogli
    //appartenenti all'Imaging table Manager....
    
    public static Hashtable<String, String> getUsedImages(ImagingTablesManager tablesManager){
        // Collects source images from every page in memory or still virtual; pages held only as
        // files on disk are not read. Each table adds its own entries to the shared map.
        Hashtable<String, String> result = new Hashtable<String, String>();
        ImagingTable tableTmp = null;
        for(int i=0;i<tablesManager.numGnsPagesSeen;i++){
            tableTmp = tablesManager.getImagingTableAvalaible(i);
            if(tableTmp == null){
                tableTmp = tablesManager.getImagingTableVirtual(i);
             }    
            if(tableTmp != null){
                tableTmp.getSourceImagesUsed(result);    
            }    
        }        
        return result;
    }
    
    //Restituisce l'elenco (array di stringhe) dei fonts necessari alla gestione di TUTTI I FOGLI.
    
    public ArrayList<String> getListaFonts(){
        // Fonts from the same pages as getUsedImages, without duplicates and in the order first
        // seen.
        ArrayList<String> result = new ArrayList<String>();
        ImagingTable tableTmp = null;
        for(int i=0;i<this.numGnsPagesSeen;i++){
            tableTmp = getImagingTableAvalaible(i);
            if(tableTmp == null){
                tableTmp = getImagingTableVirtual(i);
            }
            if(tableTmp != null){
                ArrayList<String> currentList = tableTmp.getListaFontsUsati();    
                for(int j=0;currentList != null && j<currentList.size();j++){
                    String currFontName = currentList.get(j);
                    if(!result.contains(currFontName)){
                        result.add(currFontName);    
                    }    
                }    
            }
        }    
        return result;
    }
    
    private static String getStringFormatoStampa(ImagingTable imagingTable){
        // Print size in centimetres, height first, each rounded to one decimal: 3543 by 2480 dots
        // at 118.11 dots per cm give 30.0x21.0.
        return Math.round(imagingTable.getSize().height/imagingTable.getDblDotPerCentimeter()*10d)/10d+
                                    "x"+
                                    Math.round(imagingTable.getSize().width/imagingTable.getDblDotPerCentimeter()*10d)/10d;
    }
    
    protected static String getPathGnsFile(int index, ImagingTablesManager tablesManager){
        // The file name is the one-based page number as formatted by
        // StringUtilities.rendiNumeroA3Cifre, followed by .gns.
        return tablesManager.pathGnsPages+File.separator+StringUtilities.rendiNumeroA3Cifre(index+1) + ".gns";
    }
    
    /**
     * Writes a virtual page to its .gns file, loads that file back with working images forced to
     * good quality, writes its previews as changed and clears the virtual slot. The returned table
     * is the reloaded one; with trashing on, or when the page is not shown and lies outside the
     * window, it is built without a slot, destroyed, and null is returned.
     */
    private static ImagingTable saveImagingTableVirtual(int index, ImagingTablesManager tablesManager, boolean imagingTableWillBeShowed){
        if(tablesManager.tablesVirtuals != null && tablesManager.tablesVirtuals.size() != 0){
            
            boolean flgDestroyTable = false;
            if(tablesManager.trashImagingTablesAfterSaving){ 
                flgDestroyTable = true;
            }else{
                if(!imagingTableWillBeShowed){
                    int minAllowedIndexPerFinestra = tablesManager.currentImagingTableShowedIndex - NUM_ELEMENTI_FINESTRA/2;
                    int maxAllowedIndexPerFinestra = tablesManager.currentImagingTableShowedIndex + NUM_ELEMENTI_FINESTRA/2;
                    if(index<minAllowedIndexPerFinestra || index>maxAllowedIndexPerFinestra){
                        flgDestroyTable = true;
                    }
                }
            }
    
            ImagingTable imagingTableTmp = tablesManager.getImagingTableVirtual(index);
            saveImagingTable(imagingTableTmp, index, tablesManager);
            // With makeImagingTableAvailable false the table is built in destroying mode and the
            // slot stays empty.
            imagingTableTmp = loadImagingTable(index, tablesManager, !flgDestroyTable, true,  false);
            savePreview (imagingTableTmp, index, tablesManager, true);
            tablesManager.setImagingTableVirtual(index, null);
            if(flgDestroyTable){
                imagingTableTmp.destroy();
                imagingTableTmp = null;
            }    
            return imagingTableTmp;
            
        }else{
            // Reached once the virtual list has been dropped; getAndElaborateImagingTable wraps
            // this in its own exception.
            throw new RuntimeException("NESSUNA pagina virtuale da salvare: index = " + index);
        }
    }
     
    /**
     * Renders the large preview for a zero-based slot, loading the page from its file when it
     * isn't in memory. A page loaded for a slot outside the window is destroyed afterwards and
     * null returned.
     */
    private static ImagingTable buildAndSaveLargePreview(int index, ImagingTablesManager tablesManager){
        ImagingTable imagingTableTmp = null;
        boolean flgDestroyTable = false;
        int minAllowedIndexPerFinestra = tablesManager.currentImagingTableShowedIndex - NUM_ELEMENTI_FINESTRA/2;
        int maxAllowedIndexPerFinestra = tablesManager.currentImagingTableShowedIndex + NUM_ELEMENTI_FINESTRA/2;
        if(index<minAllowedIndexPerFinestra || index>maxAllowedIndexPerFinestra){
            flgDestroyTable = true;
        }
        imagingTableTmp = tablesManager.getImagingTableAvalaible(index);
        if(imagingTableTmp == null){
            imagingTableTmp = loadImagingTable(index, tablesManager, !flgDestroyTable, true,  false);    
        }else{
            // A table already in memory stays in its slot; verificaFinestra removes it later.
            flgDestroyTable = false;
        }
        // savePreview writes a large preview only when every working image is loaded, so missing
        // ones are loaded first.
        if(!imagingTableTmp.isAllWorkingLoaded()){
            imagingTableTmp.reloadWorkingImages(false, true);
        }
        savePreview (imagingTableTmp, index, tablesManager, imagingTableTmp.isTableModified());    
        if(flgDestroyTable){
            imagingTableTmp.destroy();
            imagingTableTmp = null;
        }
        return imagingTableTmp;
        
    }
    
    /**
     * Builds large previews only for pages that have a small preview but no large one; the
     * progress bar moves one step per built page and turns indeterminate at the end.
     */
    public static void buildAndSaveAllBigPreviewsIfNeeded(ImagingTablesManager tablesManager){
        for(int i=0;i<tablesManager.numGnsPagesSeen;i++){
            RecursiveFileVital fdLargePreview = new RecursiveFileVital(tablesManager.getPathLargePreview(i));
            RecursiveFileVital fdSmallPreview = new RecursiveFileVital(tablesManager.getPathSmallPreview(i));
            if(fdSmallPreview.exists() && !fdLargePreview.exists()){
                buildAndSaveLargePreview(i, tablesManager);    
                tablesManager.updateProgressBar();    
            }    
        }    
        tablesManager.setProgressBarIndeterminate();
    }
    
    /**
     * Renders the page and writes the large, medium and small JPEG files, each scaled from the
     * previous result, then updates the matching strip item. An unchanged page that already has a
     * large preview gets no new files; a changed page replaces its large preview.
     */
    private static void savePreview(ImagingTable imagingTableToSave, int index, ImagingTablesManager tablesManager, boolean tableModified){
        boolean tryToSaveMediumAndSmallPreview = true;
        if(tablesManager.pathPreviews == null)return;
        BufferedImage biPagePreview;
        // The center line is hidden only while the preview is rendered and then restored.
        boolean isCenterLineVisibleOld = imagingTableToSave.isCenterLineVisible();
        imagingTableToSave.setCenterLineVisible(false);
        biPagePreview = imagingTableToSave.getPreview();    
        imagingTableToSave.setCenterLineVisible(isCenterLineVisibleOld);
        // A half page is drawn on a white canvas twice its width: the last page in a left mode at
        // x 0, the right half page at x equal to its own width. A 500 by 700 render becomes 1000
        // by 700.
        if((index == tablesManager.indexForRightHalfPage && (tablesManager.mode == MODE_ONLY_RIGHT_HALF_PAGE || tablesManager.mode == MODE_LEFT_AND_RIGHT_HALF_PAGE)) ||
           (index == tablesManager.numGnsPagesSeen-1 && (tablesManager.mode == MODE_ONLY_LEFT_HALF_PAGE || tablesManager.mode == MODE_LEFT_AND_RIGHT_HALF_PAGE))){
            BufferedImage biTmp = new BufferedImage (biPagePreview.getWidth()*2, biPagePreview.getHeight(),  biPagePreview.getType());
            Graphics2D g2 = biTmp.createGraphics();
            g2.setColor(Color.white);
            g2.fillRect(0, 0, biTmp.getWidth(), biTmp.getHeight());
            if(index == tablesManager.numGnsPagesSeen-1){
                g2.drawImage(biPagePreview, null, 0,0);    
            }else{
                g2.drawImage(biPagePreview, null, biPagePreview.getWidth(),0);    
            }
            g2.dispose();
            biPagePreview = biTmp;
        }
        if(tablesManager.bigPreviewSize != null){
            String currentImagePath = tablesManager.getPathLargePreview(index);
            File fdFolterDestination = new File(currentImagePath).getParentFile();
            // The large preview folder is created on first use.
            if(!fdFolterDestination.exists())fdFolterDestination.mkdir();
            RecursiveFileVital fdFileDest = new RecursiveFileVital(currentImagePath);
            boolean tryToSaveLargePreview = false;
            if(tableModified){
                if(fdFileDest.exists())fdFileDest.deleteThis();
                tryToSaveLargePreview = true;
            }else{
                if (!fdFileDest.exists()){
                    tryToSaveLargePreview = true;
                }else{
                    //ottimizzazione...
                    //il foglio non e' modificato e il "bigpreview" esiste gia':
                    //superfluo generare e salvare il mediumpreview e / o 
                    //smallpreview
                    tryToSaveMediumAndSmallPreview = false;
                }    
            }
            // With working images still missing no large file is written, while the medium and
            // small previews below are still scaled from the full-size render.
            if(tryToSaveLargePreview && imagingTableToSave.isAllWorkingLoaded()){
                biPagePreview = Resize.scaleImage(biPagePreview, tablesManager.bigPreviewSize.width, tablesManager.bigPreviewSize.height);    
                Resize.saveImage(biPagePreview, currentImagePath, null);    
            }    
        }
        if(tryToSaveMediumAndSmallPreview){
            if(tablesManager.mediumPreviewSize != null){
                biPagePreview = Resize.scaleImage(biPagePreview, tablesManager.mediumPreviewSize.width, tablesManager.mediumPreviewSize.height);    
                String currentImagePath = tablesManager.getPathMediumPreview(index);
                Resize.saveImage(biPagePreview, currentImagePath, null);    
            }    
            // previewSize is read with no null check, so it must be set whenever pathPreviews is.
            biPagePreview = Resize.scaleImage(biPagePreview, tablesManager.previewSize.width, tablesManager.previewSize.height);    
            PagePreview currentPagePreview = getPagePreview(index, tablesManager.jpPreviewsList);
            if(currentPagePreview != null){
                currentPagePreview.setImage(biPagePreview);
                currentPagePreview.invalidate();    
            }   
            String currentImagePath = tablesManager.getPathSmallPreview(index);
            Resize.saveImage(biPagePreview, currentImagePath, null);    
        }    
    }

    
    /**
     * Matches the strip item whose index equals the zero-based index plus one; no match gives
     * null.
     */
    private static PagePreview getPagePreview(int index, JpObjectList jpPreviewsList){
        index++;    
        Component[] comps = jpPreviewsList.getAllItems();
        for(int i=0; i< comps.length;i++){
            PagePreview currentPreview = (PagePreview)comps[i];
            if(currentPreview.index == index){
                return currentPreview;
            }    
        }    
        return null;
    }
    
    /**
     * Writes the table's XML, with a pageinfo/formato node added, to the page file of the
     * zero-based index; a table in destroying mode is not written.
     */
    private static void saveImagingTable(ImagingTable imagingTableToSave, int index, ImagingTablesManager tablesManager){
        String dstFilePath = getPathGnsFile(index, tablesManager);
        Document doc = null;
        if(imagingTableToSave == null){
            System.out.println("sto salvando una pagina che vale null, index: " + index);
            String s ="";
        }    
        if(imagingTableToSave.isDestroyingMode())return;
        doc = imagingTableToSave.getXmlInfos();
        xmlUtilities.addNodeTo(doc, "pageinfo", "formato", getStringFormatoStampa(imagingTableToSave));
        xmlUtilities.writeXmlFile(doc, dstFilePath, true);
    }
    
    /**
     * Loads into the slot, without forcing good working quality.
     */
    private static ImagingTable loadImagingTable(int index, ImagingTablesManager tablesManager, boolean forUpdatingWorkingImage){
        return loadImagingTable(index, tablesManager, true, false, forUpdatingWorkingImage);
    }
    
    /**
     * A page is a half page when it is the right half page or, in a left mode, the last known
     * page, so the answer changes whenever numGnsPagesSeen changes.
     */
    private boolean isHalfPageMode(int index){
        if(isRightHalfPageMode(index) || isLeftHalfPageMode(index))return true;
        return false;
    }
    
    private boolean isLeftHalfPageMode(int index){
        if((mode == MODE_ONLY_LEFT_HALF_PAGE || mode == MODE_LEFT_AND_RIGHT_HALF_PAGE) &&
           (index == numGnsPagesSeen-1))return true;
        return false;
    }
    
    private boolean isRightHalfPageMode(int index){
        if((mode == MODE_ONLY_RIGHT_HALF_PAGE || mode == MODE_LEFT_AND_RIGHT_HALF_PAGE) && 
            (index == indexForRightHalfPage))return true;
        return false;
    }
    
    /**
     * When true, the next newImagingTable builds its table twice with a pause between and then
     * resets this flag.
     */
    public boolean indexForPuzzleChanged = false;
    
    
    /**
     * Applies the pairs in list order, and they chain: [(3,4), (4,5)] moves a puzzle on page 3 to
     * page 5.
     */
    public synchronized void changeIndexForPuzzleInfos(ArrayList<OldValueNewValueInteger> listaIndiciDaCambiare){
        for(int i=0; listaIndiciDaCambiare != null && i<listaIndiciDaCambiare.size();i++){
            OldValueNewValueInteger currElem = listaIndiciDaCambiare.get(i);    
            changeIndexForPuzzleInfos(currElem.getOldValue().intValue(), currElem.getNewValue().intValue());
        }    
    }
    
    
    /**
     * One-based page numbers. A table in memory at oldIndex whose .gns file does not exist yet is
     * discarded with its flag and virtual entry, so it is built again with the new layout; a page
     * that has a file is kept. Only the first puzzle on oldIndex is moved.
     */
    public synchronized void changeIndexForPuzzleInfos(int oldIndex, int newIndex){
        if(this.tablesAvailable != null && oldIndex < this.tablesAvailable.size()){
            //Controllo se per la tavolozza esiste un GNS file....
            //Il GNS file e' riferito all'indice
            //precedente.... e.g. '...001.gns'
            
            int indexInterno = oldIndex-1;
            
            ImagingTable imagingTable = this.tablesAvailable.get(indexInterno);
            String gnsPath = ImagingTablesManager.getPathGnsFile(indexInterno, this);
            boolean gnsFileExist = new File(gnsPath).exists();
            
            // The file check uses the zero-based slot, matching how getPathGnsFile names files.
            if(imagingTable != null && !gnsFileExist){
                if (pageToSaveFlag != null && indexInterno < pageToSaveFlag.size()){
                    pageToSaveFlag.set(indexInterno, false);
                }
                if(this.tablesVirtuals != null && indexInterno < this.tablesVirtuals.size())this.tablesVirtuals.set(indexInterno, null);  
                imagingTable.destroy();
                this.tablesAvailable.set(indexInterno, null);    
            }    
        }
        //cerco il puzzle nell'elenco e ne aggiorno l'indice....
        if(this.parameters != null && this.parameters.listaPuzzleInfos != null){
            for(int i=0;i<this.parameters.listaPuzzleInfos.size();i++){
                ImagingTablePuzzleInfos currentPuzzleInfos = parameters.listaPuzzleInfos.get(i);
                if(currentPuzzleInfos.pageIndex == oldIndex){
                    currentPuzzleInfos.pageIndex = newIndex;
                    return;    
                }    
            }    
        }    
        
    }    
    
    /**
     * Instance form that lets the table builder reach this manager's private state.
     */
    private synchronized ImagingTable getNewEmptyImagingTable(int index, Dimension tableFormat, boolean destroyingMode, boolean doResizePanel, boolean isForLoadImagingTable){
        return getNewEmptyImagingTable(index, this, tableFormat, destroyingMode, doResizePanel, isForLoadImagingTable);
    }
    
    /**
     * Builds a blank table for a zero-based slot. The millimetre size starts from the default and
     * passes through special-page rules in fixed order, a later match overriding an earlier one;
     * margins, puzzle layout and other settings follow. indexCopertinaLibera,
     * indexCopertinaOffset, indexInternoScatola, indexConfezionePersonalizzata and the
     * HappyBookConPannello indexes are compared as zero-based; the other page indexes are
     * one-based and reduced by one first.
     */
    private static ImagingTable getNewEmptyImagingTable(int index, ImagingTablesManager tablesManager, Dimension tableFormat, boolean destroyingMode, boolean doResizePanel, boolean isForLoadImagingTable){
        ImagingTable result;
        Dimension imagingTableSize = new Dimension(tablesManager.imagingTableSizeInMM.width, tablesManager.imagingTableSizeInMM.height);
        Dimension imagingTableParentSize = new Dimension(tablesManager.imagingTableParentSize.width, tablesManager.imagingTableParentSize.height);
        boolean rightHalfPageMode = false;
        boolean leftHalfPageMode = false;
        // Half pages halve both the millimetre width and the parent width: 300 mm over a 1200 px
        // parent become 150 mm over 600 px.
        if(tablesManager.isHalfPageMode(index)){
            imagingTableSize.width = imagingTableSize.width/2;
            imagingTableParentSize.width = imagingTableParentSize.width/2;
            if(tablesManager.isRightHalfPageMode(index))rightHalfPageMode  = true;
            else leftHalfPageMode = true;
        }
        //se nessun parametro specifico viene applicato a questo foglio
        //lo considero un FOGLIO INTERNO ordinario....
        
        boolean isFoglioInternoSenzaParametriSpecifici = true;
        
        // Packaging sizes apply to slots 0 up to their count minus one, one size per slot.
        int numTavolozzeForPackaging = 0;
        if(tablesManager.parameters.listaSizeTavolozzeForPackagingMM != null)numTavolozzeForPackaging=tablesManager.parameters.listaSizeTavolozzeForPackagingMM.size();
        //Se esiste una size per la tavolozza per il packaging
        if((numTavolozzeForPackaging > 0 && index < numTavolozzeForPackaging)){
            imagingTableSize = tablesManager.parameters.listaSizeTavolozzeForPackagingMM.get(index);    
            isFoglioInternoSenzaParametriSpecifici = false;
        }
        
        //Se la tavolozza corrente e' quella per la copertina libera imposto la size che mi e' stata fornita....
        if(index == tablesManager.parameters.indexCopertinaLibera && tablesManager.parameters.sizeCopertinaLiberaMM != null){
            imagingTableSize.width = tablesManager.parameters.sizeCopertinaLiberaMM.width;
            imagingTableSize.height= tablesManager.parameters.sizeCopertinaLiberaMM.height;    
            isFoglioInternoSenzaParametriSpecifici = false;
        }
        
        //Se la tavolozza corrente e' quella per la copertina per l'OFFSET imposto la size che mi e' stata fornita....
        if(index == tablesManager.parameters.indexCopertinaOffset && tablesManager.parameters.sizeCopertinaOffsetMM != null){
            imagingTableSize.width = tablesManager.parameters.sizeCopertinaOffsetMM.width;
            imagingTableSize.height= tablesManager.parameters.sizeCopertinaOffsetMM.height;    
            isFoglioInternoSenzaParametriSpecifici = false;
        }
        
        //Se la tavolozza corrente e' quella per l'interno della scatola imposto la size che mi e' stata fornita....
        if(index == tablesManager.parameters.indexInternoScatola && tablesManager.parameters.sizeInternoScatolaMM != null){

            imagingTableSize.width = tablesManager.parameters.sizeInternoScatolaMM.width;
            imagingTableSize.height= tablesManager.parameters.sizeInternoScatolaMM.height;    
            isFoglioInternoSenzaParametriSpecifici = false;
        }
        
        //Se la tavolozza corrente e' quella per la confezione imposto la size che mi e' stata fornita....
        if(index == tablesManager.parameters.indexConfezionePersonalizzata && tablesManager.parameters.aggiungereConfezionePersonalizzata && tablesManager.parameters.sizeConfezionePersonalizzataMM != null){
            imagingTableSize.width = tablesManager.parameters.sizeConfezionePersonalizzataMM.width;
            imagingTableSize.height= tablesManager.parameters.sizeConfezionePersonalizzataMM.height;
            isFoglioInternoSenzaParametriSpecifici = false;
        }else if(index == 1 && tablesManager.parameters.aggiungereConfezionePersonalizzata && tablesManager.parameters.sizeSecondaTavolozzaConfezionePersonalizzataMM != null){
            // The second packaging size is tied to slot 1, and only when the first packaging rule
            // above did not match.
            imagingTableSize.width = tablesManager.parameters.sizeSecondaTavolozzaConfezionePersonalizzataMM.width;
            imagingTableSize.height= tablesManager.parameters.sizeSecondaTavolozzaConfezionePersonalizzataMM.height;
            isFoglioInternoSenzaParametriSpecifici = false;    
        }
        
        // In a HappyBook project every page counts as special, whether or not its index matches
        // one of the three below.
        if(tablesManager.parameters.aggiungerePannelloHappyBook){
            isFoglioInternoSenzaParametriSpecifici = false;
            if(index == HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO){
                imagingTableSize.width = HappyBookConPannello.SIZE_TAVOLOZZA_SOTTOPANNELLO_MM.width;
                imagingTableSize.height= HappyBookConPannello.SIZE_TAVOLOZZA_SOTTOPANNELLO_MM.height;    
            }else if(index == HappyBookConPannello.INDEX_FOR_PANNELLO){
                imagingTableSize.width = HappyBookConPannello.SIZE_TAVOLOZZA_PANNELLO_MM.width;
                imagingTableSize.height= HappyBookConPannello.SIZE_TAVOLOZZA_PANNELLO_MM.height;    
            }else if(index == HappyBookConPannello.INDEX_FOR_COPERTINA){
                imagingTableSize.width = HappyBookConPannello.SIZE_TAVOLOZZA_COPERTINA_MM.width;
                imagingTableSize.height= HappyBookConPannello.SIZE_TAVOLOZZA_COPERTINA_MM.height;    
                
            }    
        }
        
        // The mini-card range starts at the one-based startingIndexForMiniCardAccoppiata and spans
        // MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO pages; a start of 3 begins
        // at slot 2.
        if(tablesManager.parameters.startingIndexForMiniCardAccoppiata != null && index >= (tablesManager.parameters.startingIndexForMiniCardAccoppiata.intValue()-1) && index < (tablesManager.parameters.startingIndexForMiniCardAccoppiata.intValue()-1+MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO)){
            FormatoOffset formatoOffset = MiniCardPerTemplateOffsetPro.getFormatoOffsetMiniCardInFileProdotti();
            // Centimetres to millimetres, converted before the cast: 8.5 cm gives 85 mm. The same
            // applies to the calendar and agenda sizes below.
            imagingTableSize.width = (int)(formatoOffset.getWidth(  )*10);    
            imagingTableSize.height = (int)(formatoOffset.getHeight(  )*10);
            isFoglioInternoSenzaParametriSpecifici = false;
        }    
        
        if(tablesManager.parameters.startingIndexForCalendarioAccoppiato != null){
            // Seven pages from the one-based start: a start of 5 covers slots 4 to 10.
            int numPagineCalendarioAccoppiato = 7;
            if(index >= (tablesManager.parameters.startingIndexForCalendarioAccoppiato.intValue()-1) && index < (tablesManager.parameters.startingIndexForCalendarioAccoppiato.intValue()-1+numPagineCalendarioAccoppiato)){
                imagingTableSize.width = (int)(CalendarioAccoppiato.CALENDARIO_OFFSET_ACCOPPIATO_FORMATO_W_CM*10);    
                imagingTableSize.height = (int)(CalendarioAccoppiato.CALENDARIO_OFFSET_ACCOPPIATO_FORMATO_H_CM*10);    
                isFoglioInternoSenzaParametriSpecifici = false;
            }    
        }    
                
        boolean isCurrentPagePannelloAllaFine = false;
        boolean isCurrentPageCopertinaAllaFine = false;
        if(tablesManager.parameters.indexPageForCopertinaAllaFine != null && index == tablesManager.parameters.indexPageForCopertinaAllaFine.intValue()-1){    
            imagingTableSize.width = tablesManager.parameters.sizeCopertinaAllaFineMM.width;
            imagingTableSize.height= tablesManager.parameters.sizeCopertinaAllaFineMM.height;
            isCurrentPageCopertinaAllaFine = true;
            isFoglioInternoSenzaParametriSpecifici = false;
        }    
        
        if(tablesManager.parameters.indexPageForPannelloAllaFine != null && index == tablesManager.parameters.indexPageForPannelloAllaFine.intValue()-1){
            imagingTableSize.width = tablesManager.parameters.sizePannelloAllaFineMM.width;
            imagingTableSize.height= tablesManager.parameters.sizePannelloAllaFineMM.height;
            isCurrentPagePannelloAllaFine = true;    
            isFoglioInternoSenzaParametriSpecifici = false;
        } 
        
        // The agenda page also sets the cover-at-end flag, so it receives the cover-at-end margin
        // below.
        if(tablesManager.parameters.indexPageForAgendaAccoppiata != null && index == tablesManager.parameters.indexPageForAgendaAccoppiata.intValue()-1){
            imagingTableSize.width = (int)(AgendaKronosAccoppiata.FORMATO_W_CM*10);
            imagingTableSize.height= (int)(AgendaKronosAccoppiata.FORMATO_H_CM*10);
            isCurrentPageCopertinaAllaFine = true;    
            isFoglioInternoSenzaParametriSpecifici = false;
        } 
        
        //se non esiste una retro copertina personalizzata allora lascio le impostazioni
        //generali di default
        if(index == tablesManager.parameters.indexCopertinaLibera+1 && tablesManager.parameters.aggiungereRetroCopertinaPersonalizzata){
            // The back cover is the slot right after the free cover, and the small box below is
            // two slots after it; each needs its own flag enabled.
            imagingTableSize.width = tablesManager.parameters.sizeRetroCopertinaPersonalizzataMM.width;
            imagingTableSize.height= tablesManager.parameters.sizeRetroCopertinaPersonalizzataMM.height;    
            isFoglioInternoSenzaParametriSpecifici = false;
        }    
        
        //se non esiste una scatolina personalizzata allora lascio le impostazioni
        //generali di default
        if(index == tablesManager.parameters.indexCopertinaLibera+2 && tablesManager.parameters.aggiungereScatolinaPersonalizzata){
            imagingTableSize.width = tablesManager.parameters.sizeScatolinaPersonalizzataMM.width;
            imagingTableSize.height= tablesManager.parameters.sizeScatolinaPersonalizzataMM.height;    
            isFoglioInternoSenzaParametriSpecifici = false;
        }
        
        ImagingTablePuzzleInfos puzzleInfos = null;
        
        // The puzzle cover slot equals the number of enabled pages among free cover, offset cover,
        // custom package, back cover and small box: free cover plus back cover put it at slot 2.
        int indexForCopertinaPuzzle = 0;
        if(tablesManager.parameters.aggiungereCopertinaLibera)indexForCopertinaPuzzle++;
        if(tablesManager.parameters.aggiungereCopertinaOffset)indexForCopertinaPuzzle++;
        if(tablesManager.parameters.aggiungereConfezionePersonalizzata)indexForCopertinaPuzzle++;
        if(tablesManager.parameters.aggiungereRetroCopertinaPersonalizzata)indexForCopertinaPuzzle++;
        if(tablesManager.parameters.aggiungereScatolinaPersonalizzata)indexForCopertinaPuzzle++;
        if(index == indexForCopertinaPuzzle && tablesManager.parameters.imagingTablePuzzleInfos != null){
            puzzleInfos = tablesManager.parameters.imagingTablePuzzleInfos;
            imagingTableSize.width = puzzleInfos.MainTableSizeMM.width;
            imagingTableSize.height= puzzleInfos.MainTableSizeMM.height;
            isFoglioInternoSenzaParametriSpecifici = false;
        }    
        
        //se e' valorizzato l'indice per la pagina dei gruppi
        //ricavo le proprietà del foglio riferito....
        if(tablesManager.parameters.cartellinaConGruppi_IdPageGruppi_StartFrom1>0){
            if(index == tablesManager.parameters.cartellinaConGruppi_IdPageGruppi_StartFrom1-1){
                puzzleInfos = ImagingTablePuzzleInfos.buildInfosForCartellinaGruppi(tablesManager.imagingTableSizeInMM);
                imagingTableSize.width = puzzleInfos.MainTableSizeMM.width;
                imagingTableSize.height= puzzleInfos.MainTableSizeMM.height;
                isFoglioInternoSenzaParametriSpecifici = false;
            }    
        }    
        
        //se l'indice rientra nella lista dei PuzzleInfos allora ricavo le proprietà riferite ad esse
        if(tablesManager.parameters.listaPuzzleInfos != null){
            //cerco l'indice del foglio
            for(int i=0;i<tablesManager.parameters.listaPuzzleInfos.size();i++){
                ImagingTablePuzzleInfos currentPuzzleInfos = tablesManager.parameters.listaPuzzleInfos.get(i);  
                
                // pageIndex is one-based; the first matching puzzle wins.
                if(index == currentPuzzleInfos.pageIndex-1){
                    puzzleInfos = currentPuzzleInfos;
                    imagingTableSize.width = puzzleInfos.MainTableSizeMM.width;
                    imagingTableSize.height= puzzleInfos.MainTableSizeMM.height; 
                    isFoglioInternoSenzaParametriSpecifici = false;
                    break;    
                }    
            }    
        }
        
        // The format stored in a loaded file overrides every rule above, but not the child product
        // pages below.
        if(tableFormat != null){
            imagingTableSize.width = tableFormat.width;
            imagingTableSize.height= tableFormat.height;                
        }    
        
        //se l'elenco contiene la lista di parametri per il foglio in oggetto occorre in questo 
        //modo superare ogni eventuale altro valore ricevuto/settato precedentemente...
        //i valori da settare sono quelli contenuti in ImagingTableParameters
        if(!isForLoadImagingTable && tablesManager.parameters.listaImagingTableParameters != null && tablesManager.parameters.listaImagingTableParameters.size() > index ){    
            // Per-page parameters apply only to tables built new; a loaded page keeps its stored
            // format.
            ImagingTableParameters imagingTableParameters = tablesManager.parameters.listaImagingTableParameters.get(index);
            if(imagingTableParameters.sizeMM != null){
                imagingTableSize.width = imagingTableParameters.sizeMM.width;
                imagingTableSize.height= imagingTableParameters.sizeMM.height;
                isFoglioInternoSenzaParametriSpecifici = false;
            }    
        }    
        
        
        //se sono presenti prodotti figli, la pagina corrispondente
        //sovrascrive il layout rispetto a quelli eventualmente esistenti...
        String alternativeAlbumPathPerProdottoFiglio = null;
        Integer margineSfumatoPerProdottoFiglio = null;
        ImagingTablePuzzleInfos puzzleInfosPerProdottoComposto = null;
        
        // Child product pages are counted from the one-based startingIndexForProdottiFigli across
        // the pages of every child in order. Start 5 and slot 6 give searchedIndex 2, the third
        // child page overall, whose size, puzzle, margin and, for a child in a model group,
        // working path are used.
        if(tablesManager.parameters.startingIndexForProdottiFigli != null && index >= tablesManager.parameters.startingIndexForProdottiFigli.intValue() - 1){
            int searchedIndex = index+1-tablesManager.parameters.startingIndexForProdottiFigli.intValue();
            //Effettuo una scansione per trovare la pagina della tavolozza richiesta
            
            ArrayList<ProdottoFiglio> listaProdottiFiglio = tablesManager.parameters.listaProdottiFiglio;
            int counter=0;
            boolean trovato = false;
            
            for(int i=0;listaProdottiFiglio != null && i<listaProdottiFiglio.size() && !trovato;i++){
                ProdottoFiglio currProdottoFiglio = listaProdottiFiglio.get(i);
                ArrayList<PageInfo> listaPageInfo = currProdottoFiglio.getListaPageInfo();
                for(int j=0;listaPageInfo != null && j<listaPageInfo.size();j++){
                    if(counter != searchedIndex){
                        counter++;
                    }else{
                        PageInfo currPageInfo = listaPageInfo.get(j);
                        imagingTableSize.width = currPageInfo.getWidthMM();
                        imagingTableSize.height= currPageInfo.getHeightMM();
                        puzzleInfosPerProdottoComposto = currPageInfo.getPuzzleInfos();
                        margineSfumatoPerProdottoFiglio = currPageInfo.getMargineSfumatoMM();
                        if(currProdottoFiglio.getIdGruppoPerModelli( ) != null){
                            alternativeAlbumPathPerProdottoFiglio = currProdottoFiglio.getWorkingPathForTavolozza();
                        }
                        
                        isFoglioInternoSenzaParametriSpecifici = false;
                        trovato = true;    
                        break;
                    }    
                }    
            }    
            
        }
        
        
        result = new ImagingTable(imagingTableSize, tablesManager.albumPath, tablesManager.applicationPath, tablesManager.parentFrame );    
        result.setRightHalfPageMode(rightHalfPageMode);
        result.setLeftHalfPageMode(leftHalfPageMode);
        
        if(alternativeAlbumPathPerProdottoFiglio != null){
            result.alternativeAlbumPath = alternativeAlbumPathPerProdottoFiglio;
        }else{
            result.alternativeAlbumPath = tablesManager.alternativeAlbumPath; 
        }    
        
        // A plain inner page of an offset album with child puzzles gets a generated puzzle layout,
        // but only when built new.
        if(isFoglioInternoSenzaParametriSpecifici && tablesManager.parameters.isAlbumConCartaOffsetWithChildPuzzle && puzzleInfos == null && !isForLoadImagingTable){
            puzzleInfos = ImagingTablePuzzleInfos.buildInfosForFoglioConCartaSpecialOrCartaOffset(imagingTableSize);
            result.forCartaOffsetPerOrdineBookFotografico = true;//solo per trattare la carta Offset del Book Fotografico
        }    
        
        if(margineSfumatoPerProdottoFiglio != null){
            result.setMargineSfumaturoSizeMM(margineSfumatoPerProdottoFiglio);
        }    
        
        if(tablesManager.parameters.aggiungerePannelloHappyBook && index == HappyBookConPannello.INDEX_FOR_COPERTINA){
            result.setLarghezza_dorsoMM(HappyBookConPannello.LARGHEZZA_DORSO_MM);
        }    

        if(tablesManager.parameters.allineamentoTestoPerLaSostituzione>=0){
            result.setAllineamentoTestoPerLaSostituzione(tablesManager.parameters.allineamentoTestoPerLaSostituzione);
        }    
        
        // Only the first matching case of this margin chain applies; the free cover slot and the
        // full-page option below are then applied on top regardless.
        if(isCurrentPagePannelloAllaFine){
            //Pannello alla fine...
            result.setMargineSfumaturoSizeMM(10);    
        }else if(isCurrentPageCopertinaAllaFine){
            //Copertina alla fine...
            result.setMargineSfumaturoSizeMM(ImageUtils.SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM);
        }else if(tablesManager.parameters.listIndexPagesConMargineSfumatoDiverso != null && tablesManager.parameters.margineSfumatoDiversoSizeMM >= 0 && isIntegerValueInList(tablesManager.parameters.listIndexPagesConMargineSfumatoDiverso, index)){
            result.setMargineSfumaturoSizeMM(tablesManager.parameters.margineSfumatoDiversoSizeMM);    
        }else if(tablesManager.parameters.listIndexPagesConMargineSfumato != null && tablesManager.parameters.margineSfumatoSizeMM>0){
            if(isIntegerValueInList(tablesManager.parameters.listIndexPagesConMargineSfumato, index))result.setMargineSfumaturoSizeMM(tablesManager.parameters.margineSfumatoSizeMM);    
        }else if(index == 0 && tablesManager.parameters.aggiungereCopertinaLibera && tablesManager.parameters.margineSfumatoSizeMM>0){
            result.setMargineSfumaturoSizeMM(tablesManager.parameters.margineSfumatoSizeMM);    
        }else if(index == 0 && tablesManager.parameters.aggiungereConfezionePersonalizzata && tablesManager.parameters.margineSfumatoSizeMM>0){
            result.setMargineSfumaturoSizeMM(tablesManager.parameters.margineSfumatoSizeMM);    
        }else if(index == tablesManager.parameters.indexCopertinaLibera+1 && tablesManager.parameters.aggiungereRetroCopertinaPersonalizzata && tablesManager.parameters.margineSfumatoSizeMM>0){
            result.setMargineSfumaturoSizeMM(tablesManager.parameters.margineSfumatoSizeMM);
        }else if(index == indexForCopertinaPuzzle && tablesManager.parameters.imagingTablePuzzleInfos != null){
            result.setMargineSfumaturoSizeMM(11);
        }else if(index == 0 && tablesManager.parameters.margineSfumatoSizeMM>0){
            result.setMargineSfumaturoSizeMM(tablesManager.parameters.margineSfumatoSizeMM);    
        }
        
        
        // Applied to the free cover slot with no check on the margin size, so it overrides any
        // value chosen above.
        if(index == tablesManager.parameters.indexCopertinaLibera){
            result.setMargineSfumaturoSizeMM(tablesManager.parameters.margineSfumatoSizeMM);    
        }    
        
        if(index == 0 && tablesManager.parameters.margineSfumatoConImmagineAFoglioPieno && tablesManager.parameters.margineSfumatoSizeMM>0){
            result.setMargineSfumaturoSizeMM(tablesManager.parameters.margineSfumatoSizeMM);
            result.setMargineSfumaturoSemitrasparente(tablesManager.parameters.margineSfumatoSemiTrasparente);
            result.setMargineSfumatoConImmagineAFoglioPieno(tablesManager.parameters.margineSfumatoConImmagineAFoglioPieno);
            result.setMargineSfumatoNumRighe(tablesManager.parameters.margineSfumatoNumRighe);
            result.setMargineSfumatoNumColonne(tablesManager.parameters.margineSfumatoNumColonne);
        }    
        
        // Set for tables that loadImagingTable builds without a slot.
        if(destroyingMode){
            result.setDestroyingMode(true);
        }
        result.setParentSize(imagingTableParentSize.width, imagingTableParentSize.height);
        // Only new tables resize their panel here; loaded ones skip it.
        if(doResizePanel){
            result.resizePanel();
        }
        // The child product puzzle wins over any other puzzle; neither is applied when loading.
        if(puzzleInfosPerProdottoComposto != null && !isForLoadImagingTable){
            result.setPuzzle(puzzleInfosPerProdottoComposto);
        }else{
            if(puzzleInfos != null && !isForLoadImagingTable){
                result.setPuzzle(puzzleInfos);
            }    
        }
        if(tablesManager.getMaxSizePerTableImageCM() != null){
            result.setMaxSizePerTableImageCM(tablesManager.getMaxSizePerTableImageCM());
        }    
        
        
        // Stored one-based, which is why shifted tables must be rebuilt on insert and delete.
        result.index = index+1;
        
        // The shared builder thread is bound to the first manager that builds a table while the
        // builder has none.
        if( ImagingTable.threadWorkingBuilder != null){
            if(ImagingTable.threadWorkingBuilder.getTableManager() == null){
                ImagingTable.threadWorkingBuilder.setTableManager(tablesManager);
            }    
        }
        
        //Se la distanza e' negativa non imposto nulla e rimane il valore di default
        if(tablesManager.parameters.distanceBetweenImagesMM>=0){
            result.setDistanceBetweenImages(tablesManager.parameters.distanceBetweenImagesMM);
        }    
        
        return result;
    }
    
    /**
     * Linear search; a null list gives false.
     */
    private static boolean isIntegerValueInList(ArrayList<Integer> list, int value){
        for(int i=0; list != null && i<list.size(); i++){
            if(list.get(i).intValue() ==  value)return true;
        }    
        return false;
    }
    
    /**
     * Reads the page file and builds the table from it, marking the slot in
     * loadingInProgressForTableId meanwhile unless this is a working image update. With
     * makeImagingTableAvailable false the table is built in destroying mode and not stored;
     * forceWorkingQuality is on only while the XML is applied.
     */
    private static ImagingTable loadImagingTable(int index, ImagingTablesManager tablesManager, boolean makeImagingTableAvailable, boolean forceWorkingQuality, boolean forUpdatingWorkingImage){
        if(!forUpdatingWorkingImage)tablesManager.loadingInProgressForTableId=new Integer(index);
        ImagingTable imagingTableTmp;
        String dstFilePath = getPathGnsFile(index, tablesManager);
        Document doc = null;
        doc = xmlUtilities.fileToXmlDocument(dstFilePath, true);
        Dimension tableFormatSize = null;
        Node pageinfoNode = xmlUtilities.retrieveNode(doc, "pageinfo");
        Node tableFormatNode = xmlUtilities.retrieveNode(pageinfoNode, "tableFormat");
        
        if(tableFormatNode != null){
            // The stored width and height are parsed as integers; a value that isn't one throws
            // NumberFormatException.
            tableFormatSize = new Dimension(Integer.parseInt(xmlUtilities.retrieveNodeStringValue(tableFormatNode , "w")), Integer.parseInt(xmlUtilities.retrieveNodeStringValue(tableFormatNode , "h")));
        }
        
        imagingTableTmp = tablesManager.getNewEmptyImagingTable(index, tableFormatSize, !makeImagingTableAvailable, false, true);    
        if(forceWorkingQuality)imagingTableTmp.setForceLoadWorkingImageAtGoodQuality(true);
        imagingTableTmp.setXmlInfos(doc);
        if(forceWorkingQuality)imagingTableTmp.setForceLoadWorkingImageAtGoodQuality(false);
        // A filled slot is only reported on stderr; the new table then takes the slot.
        if(tablesManager.getImagingTableAvalaible(index) != null){
            System.err.println("ImagingTable gi\u00e0 salvata: index = " + index);
        }
        if(makeImagingTableAvailable){
            tablesManager.setImagingTableAvalaible(index, imagingTableTmp);    
        }
        if(!forUpdatingWorkingImage)tablesManager.loadingInProgressForTableId=null;
        return imagingTableTmp;
    }
    
    /**
     * Builds a blank table, writes it to its page file with formato and halfpage nodes, and stores
     * it in its slot.
     */
    private static ImagingTable newImagingTable(int index, ImagingTablesManager tablesManager){
        ImagingTable imagingTableTmp = tablesManager.getNewEmptyImagingTable(index, null, false, true, false);
        // After a puzzle index change the table is built a second time after 400 ms and the flag
        // reset.
        if(tablesManager.indexForPuzzleChanged){
            try{
                Thread.sleep(400);
                Thread.yield();
            }catch(Throwable t){
            }    
            //dopo una breve attesa ricreo la pagina una seconda volta
            imagingTableTmp = tablesManager.getNewEmptyImagingTable(index, null, false, true, false);
            tablesManager.indexForPuzzleChanged = false;
        }else{
            //su versioni di Java precedenti alla 1.7 attendo un poco
            try{
                // On Java older than 1.7 a 200 ms pause follows the build.
                if(!SystemUtils.checkMinJavaVersion("1.7.0")){
                    Thread.sleep(200);
                    Thread.yield();
                }    
            }catch(Throwable t){
            }    
        }    
        String dstFilePath = getPathGnsFile(index, tablesManager);
        Document doc = null;
        doc = imagingTableTmp.getXmlInfos();
        xmlUtilities.addNodeTo(doc, "pageinfo", "formato", getStringFormatoStampa(imagingTableTmp));
        xmlUtilities.addNodeTo(doc, "pageinfo", "halfpage", ""+tablesManager.isHalfPageMode(index));
        xmlUtilities.writeXmlFile(doc, dstFilePath, true);
        tablesManager.setImagingTableAvalaible(index, imagingTableTmp);
        return imagingTableTmp;
    }

    public Dimension getMaxSizePerTableImageCM() {
        return maxSizePerTableImageCM;
    }

    public void setMaxSizePerTableImageCM(Dimension maxSizePerTableImageCM) {
        this.maxSizePerTableImageCM = maxSizePerTableImageCM;
    }
    
    
    void printPagesAvailables(){
    }

    public JdWait getJdWaitExternal() {
        return jdWaitExternal;
    }

    /**
     * A new dialog restarts the step count.
     */
    public void setJdWaitExternal(JdWait jdWaitExternal) {
        this.jdWaitExternal = jdWaitExternal;
        this.jdWaitValue = -1;
    }
    
    
    /**
     * The first call, or any call while the bar is indeterminate, makes the bar determinate from 0
     * to max, the larger of numGnsPagesSeen and the summed list sizes: 12 slots, no virtual list
     * and 10 pages seen give 12. Every call then advances one step; errors are printed, not
     * thrown.
     */
    public void updateProgressBar(){
        try{
            if(getJdWaitExternal() != null){
                if(jdWaitValue < 0 || getJdWaitExternal().getProgressBar().isIndeterminate()){
                    if(jdWaitValue < 0)jdWaitValue = 0;
                    //lo inizializzo qui ...    
                    //calcolo il valore max a partire da quelli conosciuti
                    int max=0;
                    
                    if(tablesAvailable != null)max+=tablesAvailable.size();
                    if(tablesVirtuals != null)max+=tablesVirtuals.size();
                    max=Math.max(numGnsPagesSeen , max);
                    
                    getJdWaitExternal().getProgressBar().setIndeterminate(false);
                    getJdWaitExternal().personalizeMessage(imagingTablesManager.getString("ATTENDERE_SALVATAGGIO_IN_CORSO"));
                    getJdWaitExternal().getProgressBar().setMinimum(0);
                    getJdWaitExternal().getProgressBar().setMaximum(max);
                }
                jdWaitValue++;
                getJdWaitExternal().getProgressBar().setValue(jdWaitValue);
            }    
        }catch(Throwable ex){
            System.out.println("ATTENZIONE: errore nell'aggiornare la progress bar (44756r7)  -- " + ex.getMessage());
        }    
    }
    
    /**
     * Resetting the step to -1 makes the next updateProgressBar set the bar up again.
     */
    public void setProgressBarIndeterminate(){
        if(getJdWaitExternal() != null){
            jdWaitValue = -1;
            getJdWaitExternal().personalizeMessage(imagingTablesManager.getString("ATTENDERE_QUALCHE_ISTANTE"));
            getJdWaitExternal().getProgressBar().setIndeterminate(true);
        }    
    }

    public int getIndexForRightHalfPage(){
        return indexForRightHalfPage;
    }
    
    public void setIndexForRightHalfPage(int _indexForRightHalfPage){
        indexForRightHalfPage = _indexForRightHalfPage;
    }    

    public String getAlternativeAlbumPath() {
        return alternativeAlbumPath;
    }

    public void setAlternativeAlbumPath(String alternativeAlbumPath) {
        this.alternativeAlbumPath = alternativeAlbumPath;
    }
}
