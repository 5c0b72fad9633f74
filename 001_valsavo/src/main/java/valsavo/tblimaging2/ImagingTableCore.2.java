package valsavo.tblimaging2;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import javax.swing.JFrame;
import javax.swing.JPanel;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.ImageNotVisibleException;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableItemFactory;
import valsavo.tblimaging2.items.TableShape;
import valsavo.tblimaging2.threads.ThreadWorkingImagesBuilder;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.tblimaging2.tools.TablePuzzleInfos;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public abstract class ImagingTableCore extends JPanel{

    public boolean forCarteSpecialiWithChildPuzzle = false;
    public Integer idCartaSpeciale = null;
    public boolean forCartaOffsetPerOrdineBookFotografico = false;
    
    public JFrame parent;
    public ArrayList tableItems = new ArrayList();
    public Dimension tableFormat = null;
    public static String albumPath=null,appPath=null;
    BufferedImage imageShowed = null;
    Dimension panelSize = null;

    public ActionListener actionListnerOfPanel = null;
    ImagingTableDropListener dropListener;

    /**
     * A single permit, so only one caller at a time checks and creates the shared builder thread.
     */
    private static final Semaphore ThreadWorkingImagesBuilderSemaphore = new Semaphore(1);
    public static ThreadWorkingImagesBuilder threadWorkingBuilder = null;
    public int index = -1;
    
     public boolean replaceMode=false;
    private boolean useTableForMounting=false;
   
    protected boolean showCenterLine = true;

     protected boolean stileGenius = true;
    
    
    ArrayList<ImagingTable> TablesPuzzleCilds = null;
    public TablePuzzleInfos imagingTablePuzzleChildInfos;
    public ImagingTable tablePuzzleParent ;
    
    public boolean tablePuzzleDisabled = false;
    public int spessoreDorsoPuzzleMM = -1;
    int idPuzzleChild=-1;
    
    
     
      /**
       * Only a parent table removes and destroys its children. A child just drops its puzzle links
       * and becomes an ordinary, event-enabled table.
       */
      public void removePuzzleRaw(boolean addCordonaturaPerDorso){
          setTableModified(true);
        if(!isChildPuzzle() && TablesPuzzleCilds!=null){
            
            for(int i =0;i< TablesPuzzleCilds.size();i++){
                
                remove(TablesPuzzleCilds.get(i));
                TablesPuzzleCilds.get(i).destroy();
            }
            
        }
        
         TablesPuzzleCilds=null;
         
        tablePuzzleDisabled = false;
        imagingTablePuzzleChildInfos=null;
        tablePuzzleParent =null; 
        idPuzzleChild = -1;
        // tablePuzzleDisabled is cleared above because enableAllEvents returns without adding
        // anything while it is true.
        enableAllEvents();
        if(addCordonaturaPerDorso)
        {
            // Creasing points use the stored spine thickness when it is positive, otherwise the
            // default minimum spine width.
            if(spessoreDorsoPuzzleMM>0)
                 setPuntiCordonaturaPerDorso(spessoreDorsoPuzzleMM,false);
             else
              setPuntiCordonaturaPerDorso(ImagingTablePuzzleInfos.getLarghezzaDorsoDefaultMinimoMM(),false);
        }
        
        
        operazioneSignificativaPerLaGraficaCompletata();
      }
    
     /**
      * location is in mm, since it is converted with mmTOpx elsewhere. When several children are
      * spines, the last one sets spessoreDorsoPuzzleMM.
      */
     public void setPuzzle(ImagingTablePuzzleInfos puzzleInfos){
         
         TablesPuzzleCilds = new ArrayList<ImagingTable>();
         
         for(int i=0;i<puzzleInfos.listaTablesPuzzlesChildrenInfos.size();i++){
             TablePuzzleInfos currentTablePuzzleInfos =  puzzleInfos.listaTablesPuzzlesChildrenInfos.get(i);
             ImagingTable currentTable = new ImagingTable (new Dimension(
                                      currentTablePuzzleInfos.location.width, currentTablePuzzleInfos.location.height ),
                                        albumPath, appPath,  parent  ); 
             TablesPuzzleCilds.add(currentTable);
             // The child is linked to this parent before it is added and sized, so resizePanel
             // already sees its puzzle infos.
             currentTable.setAsPuzzleChild((ImagingTable)this,currentTablePuzzleInfos,i);
             if(currentTablePuzzleInfos.usedOnlyForText)
                 currentTable.setUseTableOnlyForText(true);

              if(currentTablePuzzleInfos.isDorso())
                spessoreDorsoPuzzleMM = currentTablePuzzleInfos.location.width;

              add(currentTable);
             currentTable.resizePanel();

         }     
         
        // Only this parent's own listeners are removed; the children keep theirs.
        if(puzzleInfos.disableParentTable){
            tablePuzzleDisabled = true;
            disableAllEvents();
        } 
         
     }
     
     
     /**
      * Every mouse, motion and key listener is removed, including ones not added by
      * enableAllEvents. The drop listener is destroyed and set to null.
      */
     private void disableAllEvents (){
         
          MouseListener[] mouseLists = getMouseListeners();
         
          for(int i=0;i<mouseLists.length;i++){
              removeMouseListener(mouseLists[i]);
          } 
          
          MouseMotionListener[]  mouseMotionLists= getMouseMotionListeners();
         
          for(int i=0;i<mouseMotionLists.length;i++){
              removeMouseMotionListener(mouseMotionLists[i]);
          }  
          
          KeyListener[] keyListeners =  getKeyListeners(); 
          for(int i=0;i<keyListeners.length;i++){
              removeKeyListener(keyListeners[i]);
          }
          
          if(dropListener!=null){
              dropListener.destroy();
              dropListener = null;
          }
     }

     /**
      * Each call registers new adapters and a new drop listener. Calling it twice without
      * disableAllEvents in between makes every event be handled twice. When the table is
      * puzzle-disabled nothing is added and dropListener stays as it was.
      */
     private void enableAllEvents(){
       
        if(tablePuzzleDisabled) return;
         
         addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        
        addMouseMotionListener(new MouseMotionAdapter() {
        public void mouseDragged(MouseEvent evt) {
                formMouseDragged(evt);
            }
            public void mouseMoved(MouseEvent evt) {
                formMouseMoved(evt);
            }
        });
        
        addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    formKeyPressed(evt);
                }
            });


         dropListener = new ImagingTableDropListener((ImagingTable)this);

         
     }
     
     
        /**
         * The child's disabled state comes from its infos, and its listeners are removed at once
         * when it is disabled.
         */
        protected void setAsPuzzleChild(ImagingTable tableParent,TablePuzzleInfos puzzleChilInfos,int idChild){
            imagingTablePuzzleChildInfos = puzzleChilInfos;
            tablePuzzleParent = tableParent;
            idPuzzleChild=idChild;
            tablePuzzleDisabled = puzzleChilInfos.tableDisabled;
            
            if(tablePuzzleDisabled) disableAllEvents();
            
            setPuzzleChildModeBeforeSetXmlInfos (imagingTablePuzzleChildInfos);
            
        }

        
         /**
          * When the parent is in import or mounting mode, the child's pixel format is recomputed
          * from its mm location at the parent's resolution. Import mode is checked first.
          * Otherwise tableFormat is left as it was.
          */
         protected  void setPuzzleChildModeBeforeSetXmlInfos (TablePuzzleInfos puzzleChilInfos){
              setCenterLineVisible(false);
                   setMarginLineVisible(false); 

                  
                    if(tablePuzzleParent!=null){
                        
                        if(tablePuzzleParent.isUseTableForImport()){
                         tableFormat.width= Sizes.mmTOpx(  puzzleChilInfos.location.width,tablePuzzleParent.getDblDotPerCentimenter());
                         tableFormat.height= Sizes.mmTOpx(  puzzleChilInfos.location.height,tablePuzzleParent.getDblDotPerCentimenter());
                         useForImport2(tablePuzzleParent.getDblDotPerCentimenter());
                     }else if(tablePuzzleParent.isUseTableForMounting()){
                                             
                         tableFormat.width= Sizes.mmTOpx(  puzzleChilInfos.location.width,tablePuzzleParent.getDblDotPerCentimenter());
                         tableFormat.height= Sizes.mmTOpx(  puzzleChilInfos.location.height,tablePuzzleParent.getDblDotPerCentimenter());
                         useForMounting(tablePuzzleParent.getDblDotPerCentimenter());
                     }
                     // The child reports through the parent's listener and uses the parent's style
                     // flag.
                     actionListnerOfPanel = tablePuzzleParent.actionListnerOfPanel;
                    
                      stileGenius = tablePuzzleParent.stileGenius;

                    }
             
          
        }
    
    
        /**
         * The builder thread is created at most once and is never started while virtual images are
         * in use.
         */
        public static void startThreadWorkingBuilder(){
         ThreadWorkingImagesBuilderSemaphore.acquireUninterruptibly();
        if(!GenericImageFactory.isFlgUseVirtualImages() && threadWorkingBuilder==null){
                    threadWorkingBuilder = new ThreadWorkingImagesBuilder();
                    threadWorkingBuilder.start();
         }

         ThreadWorkingImagesBuilderSemaphore.release();
    }
    
    
    protected void genericConstructor(Dimension tableFormat, String albumPath, String appPath, JFrame parent) {
        setTableModified(true);
        // These are static flags shared by every table. Constructing any table resets them for all
        // tables, and the same holds for albumPath and appPath.
        TableItem.flgHDMode = false;

        GenericImageFactory.setFlgUseJai(false);
         TableItem.setDefaultDisableRebuildImages(false);
        
        this.tableFormat = tableFormat;
        this.albumPath = albumPath;
        this.appPath = appPath;
        this.parent = parent;
        EffectItem.appRootPath = appPath;

        showCenterLine = true;
        TableImage.imgOnLeft = true;
        try {
            myInitAfter();

        } catch (Exception ex) {
           ex.printStackTrace();
        }
         
      
        dropListener = new ImagingTableDropListener((ImagingTable)this);
        
    }

    private void jbInit() throws Exception {
    }
    
    private void myInitAfter() throws Exception {
    }
       
   /**
    * The builder thread is told which index was destroyed. The index is -1 if none was assigned.
    */
   public void destroy(){
       
        setDestroyingMode(true);

          setSelectedImage(null);
            setBackgroundImage(null);
            imageShowed = null;
           panelSize = null;
           parent = null;
           tableFormat = null;
           if(tableItems!=null){
               for(int i=0;i<tableItems.size();i++){
                  TableItem currentITTMZ =  (TableItem)tableItems.get(i);
                  currentITTMZ.destroy();
               }
            }
                 
        if(threadWorkingBuilder!=null){
          threadWorkingBuilder.imagingTableDestroyed(index);
       }  
        
   }
   
   
    @Override  
   public void finalize() throws Throwable 
   {     

     super.finalize();
     destroy();
     
   } 

    public void clean(){
        
        // Disabling first drops every listener, so the following enable leaves exactly one set of
        // adapters instead of adding a duplicate set on each clean.
        disableAllEvents();
        enableAllEvents();
        
        setTableModified(true);
         TableImage.imgOnLeft = true;
         replaceMode = false;
               tableItems = new ArrayList();
            
            
            setBackgroundImage(null);
           setSelectedImage(null);
           
           
        if(TablesPuzzleCilds!=null){
          
            for(int i= TablesPuzzleCilds.size()-1;i>=0;i--){
                // Index 0 is always taken and removed, so the loop runs size() times and empties
                // the list from the front.
                ImagingTable currentTable = TablesPuzzleCilds.get(0);
                currentTable.clean();
                remove(currentTable);
                TablesPuzzleCilds.remove(0);
            }
            
            
            TablesPuzzleCilds=null;
        }
           
           operazioneSignificativaPerLaGraficaCompletata();
           setTableBlocked(false);
          }

    
    public void setXmlInfos(Document pageInfos){
      setXmlInfos(pageInfos,false,false);
    }
    
    
    
    public  void setXmlInfos(Document pageInfosXml,boolean blockTable,boolean setXmlInfosForModel  ){
       Node pageinfoNode = xmlUtilities.retrieveNode(pageInfosXml,"pageinfo");
       setXmlInfos(pageInfosXml,pageinfoNode,blockTable,setXmlInfosForModel);
    }
    
    @SuppressWarnings("empty-statement")
    public void setXmlInfos(Document pageInfosXml,Node pageinfoNode,boolean blockTable,boolean setXmlInfosForModel ){
        
        int spessoreDorsoFissoPX=0;
        
        TableItem tableItem = null;
        // clean() empties items, background and children, so everything below is rebuilt from the
        // XML alone.
        clean();
        setTableBlocked(blockTable);
        boolean isTablePuzzle = false;
        Dimension referredTableSize = null;
       
     Node nodeTmp = xmlUtilities.retrieveNode(pageinfoNode,"rectpuzzle");  
     
               // A rectpuzzle node is used only when this table is not already a puzzle child. It
               // turns the table into a disabled piece with the given location.
               if(nodeTmp!=null && imagingTablePuzzleChildInfos == null){
                
                   Rectangle rectTmp = new Rectangle();
                   rectTmp.x=Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeTmp,"x"));
                   rectTmp.y=Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeTmp,"y"));
                   rectTmp.width=Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeTmp,"w"));
                   rectTmp.height=Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeTmp,"h"));
                   
                    imagingTablePuzzleChildInfos = new TablePuzzleInfos();
                    imagingTablePuzzleChildInfos.location = rectTmp;
                  
                    
                    tablePuzzleDisabled = true;
                    resizePanel();
                    
     }
                
                // A spine thickness that is already known, for example one set by setPuzzle, is
                // not overwritten by the XML.
                if(spessoreDorsoPuzzleMM<=0){
                 String strTmp =   xmlUtilities.retrieveNodeStringValue(pageinfoNode,"spessoreDorsoPuzzleMM");
                 
                 if(strTmp!=null)  spessoreDorsoPuzzleMM = Integer.valueOf(strTmp);
                 
                }  
                
                
                nodeTmp = xmlUtilities.retrieveNode(pageinfoNode,"puzzleconfs"); 
               
                  if(nodeTmp!=null){
                      isTablePuzzle = true;
                      String strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp,"tablePuzzleDisabled");
                      
                      if(   strTmp !=null )
                          tablePuzzleDisabled =  Boolean.valueOf(strTmp);
                      
                      // These settings apply only to a table that is a puzzle piece.
                      if(imagingTablePuzzleChildInfos!=null){
                          imagingTablePuzzleChildInfos.backgroundMessage = xmlUtilities.retrieveNodeStringValue(nodeTmp,"backgroundMessage");
                          
                          strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp,"semitrasparente");
                          if(strTmp!=null)imagingTablePuzzleChildInfos.semitrasparente = Boolean.valueOf(strTmp); 
                          
                          strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp,"puzzleRemovable");
                          if(strTmp!=null)imagingTablePuzzleChildInfos.puzzleRemovable = Boolean.valueOf(strTmp);
                          
                          strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp,"editTextSenzaFormattazione");
                          if(strTmp!=null)imagingTablePuzzleChildInfos.editTextSenzaFormattazione = Boolean.valueOf(strTmp);
                      }
                      
                      
                }
                    

              // A panel that has not been laid out yet borrows its container's size. getParent()
              // must therefore be non-null at this point.
              if(getSize().getWidth()==0){
                  setSize(getParent().getSize());
                  resizePanel();
              }  
              
              if(useTableForMounting) resizePanel();
              
               // size.w and size.h are required. Integer.parseInt throws NumberFormatException
               // when either is missing or not numeric. Item positions are scaled from this
               // referred size to the current panel size.
               referredTableSize =  new Dimension(        Integer.parseInt( xmlUtilities.retrieveNodeStringValue(pageinfoNode,"size.w")),
                                                     Integer.parseInt( xmlUtilities.retrieveNodeStringValue(pageinfoNode,"size.h"))     );
               
               
               String strRightHalfPageMode = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"halfpage");
               
              if(strRightHalfPageMode!=null)
                  setRightHalfPageMode(Boolean.valueOf(strRightHalfPageMode));
              
              
              
               // halfpage and righthalfpage both set right half-page mode. When both are present,
               // righthalfpage wins because it is applied last.
               strRightHalfPageMode = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"righthalfpage");
               
              if(strRightHalfPageMode!=null)
                  setRightHalfPageMode(Boolean.valueOf(strRightHalfPageMode));
              
              
              String strLeftHalfPageMode = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"lefthalfpage");
               
              if(strLeftHalfPageMode!=null)
                  setLeftHalfPageMode(Boolean.valueOf(strLeftHalfPageMode));
              
              
             String strTmp = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"svuotaAndSblocca");
               if(strTmp!=null)
                  setModelSvuotaAndSbloccaApplied(Boolean.valueOf(strTmp));
              

              
              String strOnlyForText = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"onlyfortext");
              if(strOnlyForText!=null)
                  setUseTableOnlyForText(Boolean.valueOf(strOnlyForText));
     
              
              String strEditTextSenzaFormattazione = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"editTextSenzaFormattazione");
              if(strEditTextSenzaFormattazione!=null)
                  setEditTextSenzaFormattazione(Boolean.valueOf(strEditTextSenzaFormattazione));
     
              
              
               String strForCarteSpecialiWithChildPuzzle = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"forCarteSpecialiWithChildPuzzle");
              if(strForCarteSpecialiWithChildPuzzle!=null)
                  forCarteSpecialiWithChildPuzzle = Boolean.valueOf(strForCarteSpecialiWithChildPuzzle);       
              
              
              String strForIdCartaSpeciale = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"idCartaSpeciale");
              if(strForIdCartaSpeciale!=null)
                  idCartaSpeciale = Integer.valueOf(strForIdCartaSpeciale);       
                      
              
              String strForCartaOffsetForOrdineBookFotografico = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"forCartaOffsetPerOrdineBook");
              if(strForCartaOffsetForOrdineBookFotografico!=null)
                  forCartaOffsetPerOrdineBookFotografico = Boolean.valueOf(strForCartaOffsetForOrdineBookFotografico);       
              
              
                int i = 0;
                boolean continueCicle;
                
                // un'immagine non visibile non interrompe la lettura degli item
                do{
                    
                    continueCicle = false;
                    
                    try {
                        tableItem = TableItemFactory.buildTableItem(pageinfoNode,i,
                                referredTableSize,getSize(),getDotPerCentimenter(),getDblDotPerCentimenter(),(ImagingTable)this,null,null);
                        if(tableItem!=null)tableItems.add(tableItem); 
                    } catch (ImageNotVisibleException ex) {
                      continueCicle=true;
                    }
                            
                    i++;
                    
                }while(tableItem!=null || continueCicle);
               
                  // The background is read separately from the numbered items and is added after
                  // them.
                  tableItem = TableItemFactory.buildTableItemBackground(pageinfoNode,
                                referredTableSize,getSize(),getDotPerCentimenter(),getDblDotPerCentimenter(),(ImagingTable)this,null );      

                    
                   if(tableItem!=null) {
                       addBackgroundImage(tableItem);
                       if(setXmlInfosForModel && getBackgroundImage() instanceof TableShape){
                           
                          
                       }
                   }
                    
                    
                Node nodePuzzles = xmlUtilities.retrieveNode(pageinfoNode,"puzzles");
         
          if(nodePuzzles!=null){
              TablesPuzzleCilds = new ArrayList<ImagingTable>();
              
              
                 // il dorso fisso si ricava dal primo puzzle figlio
                 Node tablePuzzleNode = xmlUtilities.retrieveNode(nodePuzzles,"tblpuzzle" +1); 
                 
                 if( tablePuzzleNode!=null){
                      tablePuzzleNode = xmlUtilities.retrieveNode(tablePuzzleNode,"pageinfo");
                      TablePuzzleInfos currentPuzzleChildInfos =  loadTablePuzzleInfos(tablePuzzleNode);  
                      
                      if(currentPuzzleChildInfos.isDorso())
                      {
                          if(spessoreDorsoPuzzleMM>0)
                                     spessoreDorsoFissoPX = Sizes.mmTOpx(spessoreDorsoPuzzleMM, getDblDotPerCentimenter());
                          else
                             spessoreDorsoFissoPX = Sizes.mmTOpx(currentPuzzleChildInfos.location.width, getDblDotPerCentimenter());
                      }     
                      
                 }
              
              i=0;
              // Children are read as tblpuzzle0, tblpuzzle1, and so on. The first missing number
              // ends the loop, so any child after a gap is never loaded.
              do{
                
                  tablePuzzleNode = xmlUtilities.retrieveNode(nodePuzzles,"tblpuzzle" +i); 
                  if( tablePuzzleNode!=null){
                      tablePuzzleNode = xmlUtilities.retrieveNode(tablePuzzleNode,"pageinfo");
                      TablePuzzleInfos currentPuzzleChildInfos =  loadTablePuzzleInfos(tablePuzzleNode);  
                      
                      if(spessoreDorsoFissoPX!=0){
                          
                          // Each child's location is adjusted to the current panel size for the
                          // fixed spine width before the child is created.
                          riadattaPuzzleCildInfosPerDorsoFisso(currentPuzzleChildInfos,getSize(),spessoreDorsoFissoPX);
                      }
                      ImagingTable imgTableTmp = new ImagingTable (currentPuzzleChildInfos.location.getSize(),albumPath,appPath,parent);
                      imgTableTmp.setAsPuzzleChild((ImagingTable)this,currentPuzzleChildInfos,i);
                      
                      add(imgTableTmp);
                      // setAsPuzzleChild runs before this call, so the child's own setXmlInfos
                      // sees imagingTablePuzzleChildInfos already set: it skips the rectpuzzle
                      // block and stores the puzzleconfs values into those infos. The child reads
                      // the same document, starting from its own pageinfo node.
                      imgTableTmp.setXmlInfos(pageInfosXml,tablePuzzleNode,blockTable,setXmlInfosForModel);
                      TablesPuzzleCilds.add(imgTableTmp);  
                      
                  } 
                  
                  i++;
                  
              }while(tablePuzzleNode!=null);
                    
                      
                   // Events are disabled only after all children are built, so loading does not
                   // depend on this table's listeners.
                   if(tablePuzzleDisabled) 
                       disableAllEvents();
              
          }
               // For a model with a positive spine thickness, a table with children drops its
               // creasing points, while a standalone top-level table gets creasing points for the
               // spine.
               if(setXmlInfosForModel && spessoreDorsoPuzzleMM>0){
                   if( TablesPuzzleCilds!=null && TablesPuzzleCilds.size()>0){  
                setPuntiCordonatura(null);
                   }else if(!isChildPuzzle() &&  TablesPuzzleCilds==null){
                setPuntiCordonaturaPerDorso(spessoreDorsoPuzzleMM, false);
                   
                   }
                   
               }
        
        // clean() aveva posto la tabella come modificata
        setTableModified(false);
        
                    
    }
    
}
