package valsavo.tblimaging2;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.concurrent.Semaphore;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.threads.ThreadWorkingImagesBuilder;
import valsavo.tblimaging2.tools.TablePuzzleInfos;

public abstract class ImagingTableCore  extends JPanel
{
    private static ResourceBundle resources = ResourceBundle.getBundle("mlpks/tblimaging2/resources/ImagingTableCore"); // NOI18N

    static final int OP_NONE = 0;
    static final int OP_MOVE = 1;
    static final int OP_CMD = 2;
    static final int OP_MENU_IMAGE = 3;
    static final int OP_MENU_BACKGROUND = 4;
    static final int OP_DRAG_TO_REPLACE = 5;

    public final static int ALIGNMENT_CENTER = 0;
    public final static int ALIGNMENT_LEFT = 1;
    public final static int ALIGNMENT_RIGHT = 2;

    // identifica il tipo di evento che viene notificato da ImagingTable
    // la costante EV_ID_MODEL_APPLIED è inviata nel caso sia applicato un modello
    public final static int EV_ID_IMAGE_CHANGED = 0;
    public final static int EV_ID_MOUSE_CLICKED = 1;
    public final static int EV_ID_FOTO_EDITED = 2;
    public final static int EV_ID_MODEL_APPLIED = 3;
    public final static int EV_ID_BACKGROUND_APPLIED = 4;
    public final static int EV_ID_MOUSE_CLICKED_ON_TEXT_DA_EDITARE_SENZA_FORMATTAZIONE = 5;
    public final static int EV_ID_IMAGE_REPLACED = 6;
    public final static int EV_ID_BACKGROUND_REMOVED = 7;
    public final static int EV_ID_GENERAL_OPERATION_FOR_SERIGRAPHY = 8;
    public final static String EV_KEY_SHIFT = "SHIFT";
    public final static String EV_KEY_CTRL = "CTRL";

    public static void myLocaleChanged() {
       // getBundle resolves against the current default Locale. The static messages hold strings
       // captured earlier, so they keep the old language until they are reassigned here.
       resources = ResourceBundle.getBundle("mlpks/tblimaging2/resources/ImagingTableCore"); 


      MSG_TABLE_BLOCKED = resources.getString("PER_ESEGUIRE_QUESTA_OPERAZIONE_OCCORRE_SBLOCCARE_LA_TAVOLA_DI_LAVORO");
      MSG_TABLE_BLOCKED_PERMANENTLY = resources.getString("QUESTA_OPERAZIONE_NON_E_CONSENTITA");
      MSG_TABLE_SOLO_TESTO_E_SFONDO = resources.getString("POSSIBILE_AGGIUNGERE_SOLO_TESTO_E_SFONDO");
      MSG_NO_BORDER_FOR_SERIGRAPHY_CONSTRAINT = resources.getString("MSG_NO_BORDER_FOR_SERIGRAPHY_CONSTRAINT");
      MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED = resources.getString("MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED");
    }
    
    /**
     * These static initializers run in textual order after resources. Resources must stay declared
     * above them, or getString would run on a null bundle.
     */
    public static String MSG_TABLE_BLOCKED = resources.getString("PER_ESEGUIRE_QUESTA_OPERAZIONE_OCCORRE_SBLOCCARE_LA_TAVOLA_DI_LAVORO");
    public static String MSG_TABLE_BLOCKED_PERMANENTLY = resources.getString("QUESTA_OPERAZIONE_NON_E_CONSENTITA");
    public static String MSG_TABLE_SOLO_TESTO_E_SFONDO = resources.getString("POSSIBILE_AGGIUNGERE_SOLO_TESTO_E_SFONDO");
    /**
     * This message is not reloaded by myLocaleChanged.
     */
    public static String MSG_TABLE_CHECK_EXTENSION_FOR_REPLACING_IMAGE = resources.getString("POSSIBILE_AGGIUNGERE_SOLO_FILE_DI_TIPO");
    public static String MSG_NO_BORDER_FOR_SERIGRAPHY_CONSTRAINT = resources.getString("MSG_NO_BORDER_FOR_SERIGRAPHY_CONSTRAINT");    
    public static String MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED = resources.getString("MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED");
    /**
     * Static, so once it is set, the state is shared by all tables in the process.
     */
    public static boolean MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = false;
    public static final int ROTATE_LEFT = 1;
    public static final int ROTATE_RIGHT = 2;

    // dimens. taglio bordi in mm
    public static final int DIM_CUT_MARGIN_MM = 5;
    public static final boolean DEFAULT_TABLE_BLOCKED = false;

    public final static int VALUE_HORIZONTAL = 0;
    public final static int VALUE_VERTICAL = 1;

    /** Path per editare foto
     * */
   public static String PHOTOEDITING_PATH;

   /** Tolleranza colore sfondo */
   public static final int TOLLERANZA_SFONDO_PX = 4;
   public static final double CORDONATURA_SCALA = 120;
   /** Cartelle delle immagini */
   public static String ORIGINAL_IMAGES_FOLDER;
   public static String WORKING_IMAGES_FOLDER;
   public static String THUMBS_IMAGES_FOLDER;

   public static final String XML_FIELD_NAME_SVUOTA_AND_SBLOCCA = "svuotaAndSblocca";
   public static final String XML_FIELD_NAME_FOR_CARTE_SPECIALI_WITH_CHILD_PUZZLE = "forCarteSpecialiWithChildPuzzle";
   public static final String XML_FIELD_NAME_FOR_ID_CARTA_SPECIALE = "idCartaSpeciale";
   public static final String XML_FIELD_NAME_FOR_CARTA_OFFSET_PER_ORDINE_BOOK_FOTOGRAFICO = "forCartaOffsetPerOrdineBook";

   public static final int DISTANZA_DA_BORDI_PER_OGGETTI_CON_SERIGRAFIA_MM = 5;

   public PopupFactory popupFactory = PopupFactory.getSharedInstance();
   public Popup popShown;

   private Integer alternativeDistanceFromBorderMM_forOggettoSerigrafico;

   private boolean leftHalfPageMode = false;
   private boolean rightHalfPageMode = false;
   /**
    * Holds one of the ALIGNMENT_ constants.
    */
   private int tableAlignment = ALIGNMENT_CENTER;
   private boolean modelSvuotaAndSbloccaApplied = false;

   private boolean onlyOneUserImagePerPage = false;

   private boolean forSerigrafia = false;
   
   public boolean forCarteSpecialiWithChildPuzzle = false;
   public Integer idCartaSpeciale = null;
   
   public boolean forCartaOffsetPerOrdineBookFotografico = false;
   
   public int lineeGuidaOrizzontali[] = null;
   public int lineeGuidaVerticali[] = null;

    public Hashtable<String, String> modelInfoScritte;
    Color themaColoreSfondo;
    Color themaColoreFigure;
    Color themaColoreBordi;
    public JFrame parent;
    /**
     * Static, so the last label registered is used by every table.
     */
    public static JLabel btnColor;
    /**
     * Raw list, but its elements are cast to TableItem when blocking is applied, so only TableItem
     * objects may be added.
     */
    public ArrayList tableItems = new ArrayList<>();
    ArrayList tableItemsHidden = new ArrayList<>();
    private TableItem selectedImage; // null
    private TableItem _backgroundImage; // null
    private GenericImage emptyBackgroundImage;
    /**
     * Static, so one background list is shared by every table instance.
     */
    private static Hashtable<String, TableItem> backgroundList;
    public Dimension tableFormat;
    /**
     * Path dove si trova la cartella con le immagini
     */
    public static String albumPath = null;

    public static String appPath = null;

    public String alternativeAlbumPath = null;
    JComponent dropperComponent = null;
    BufferedImage imageShowed = null;
    Dimension panelSize = null;
    /**
     * Integer counterpart of dblDotPerCentimenter. Both start at 1.
     */
    protected int dotPerCentimenter = 1;
    public double dblDotPerCentimenter = 1.0;
    static int addingPercentageSize = 80;
    int distanceBetweenPictures = 3;
    /**
     * Holds one of the OP_ constants. OP_NONE means no mouse operation is in progress.
     */
    int operation = OP_NONE;
    int cmdClicked;
    Point mousePressPosition = null;
    int selectedLineType = 0;
    Color selectedLineColor = null;
    public ActionListener actionListnerOfPanel = null;
    ImagingTableDropListener dropListener;

    /**
     * One permit, so at most one holder at a time.
     */
    private static final Semaphore ThreadWorkingImagesBuilderSemaphore = new Semaphore(1);
    public static ThreadWorkingImagesBuilder threadWorkingBuilder = null;

    public int index = -1;
    public boolean replaceMode = false;
    private boolean useTableForMounting = false;
    private boolean useTableForImport = false;
    private boolean useTableOnlyForText = false;
    private boolean useTableOnlyForText_e_colore_sfondo = false;

    private boolean editTextSenzaFormattazione = false;
    private boolean tableModified = false;
    private boolean disableThreads = false;

    private boolean forceLoadWorkingImageAtGoodQuality = false;
    private static boolean makeImportForAbsolutePathImages = false;
    private static boolean useThumbsAsWorking = true;

    private ArrayList<Double> puntiCordonatura;
    private ArrayList<String> listaMessaggiPerCordonature = null;
    private int allineamentoTestoPerLaSostituzione = ALIGNMENT_LEFT;
    private int margineSfumaturoSizeMM = -1;
    private boolean margineSfumaturoSemitrasparente = true;
    protected boolean margineSfumatoConImmagineAFoglioPieno = false;
    private int margineSfumatoNumRighe = -1;
    private int margineSfumatoNumColonne = -1;
    private boolean destroyingMode = false;
    protected boolean showGrid = false;
    protected boolean showCenterLine = true;
    private boolean showDorso = false;
    protected boolean showMarignLine = true;
    protected boolean showBoundLine = true;
    protected boolean showToolTip = true;
    protected boolean showSelectedImageLines = true;
    protected boolean generateMouseClickedEvent = false;
    protected boolean stileGenius = true;
    protected boolean mouseDisabled = false;
    protected boolean resizeControlsDisabled = false;
    protected boolean boundedByMargin = false;
    protected boolean avoidOutScreen = true;
    protected boolean menuDisabled = false;

    private boolean maskBlockedAndTopLevel = false;
    private boolean maskTopLevel = false;
    // se vero non permette il cambio di posizioni degli elementi
    protected boolean TableBlocked = DEFAULT_TABLE_BLOCKED;
    protected boolean TableBlockedPermanently = false;
    protected boolean menuBlockTableVisible = true;
    private boolean tableRichTextUnlocked = false;

    public boolean allowAlwaysBackgroundOperation = false;
    public boolean ALLOW_DEFAULT_BACKGROUND_OPERATION = true;
    public boolean sfondoSempreVisibile = false;
     public boolean neverAskForBackgroundColorIfModelApplied = false;
     private boolean previewPaintMode = false;
     private boolean useMoveCropInsteadOfDragToReplace = false;
     public boolean disableEasySelectionForMaskForSerigraphy = false;
     public boolean numMaxPagineConSerigrafiaReached = false;

     public static Hashtable<String, TableItem> getBackgroundList() {
          return backgroundList;
     }

     public static void setBackgroundList(Hashtable<String, TableItem> aBackgroundList) {
          backgroundList = aBackgroundList;
     }

     public static boolean isUseThumbsAsWorking() {
          return useThumbsAsWorking;
     }

     public static void setUseThumbsAsWorking(boolean aUseThumbsAsWorking) {
          useThumbsAsWorking = aUseThumbsAsWorking;
     }

     /**
      * Replaces the single listener rather than adding one, and hands the same listener to every
      * puzzle child.
      */
     public void addActionListener(ActionListener l) {
          actionListnerOfPanel = l;
          if (TablesPuzzleCilds != null) {
               for (int i=0; i<TablesPuzzleCilds.size(); i++) {
                    TablesPuzzleCilds.get(i).addActionListener(l);
               }
          }
     }

     public void setGenerateMouseClickedEvent(boolean generate) {
          generateMouseClickedEvent = generate;
          this.repaint();
     }

     /**
      * This table's own selection wins. Otherwise the first puzzle child, in list order, that has
      * a selection supplies it. The result is null when nobody has one.
      */
     public TableItem getSelectedImage() {
          TableItem result = this.selectedImage;
          if (result != null) {
               result = this.selectedImage;
          } else {
          // caso di tabella che dentro ha dei puzzle: si cerca la selezione nei figli
               if (this.TablesPuzzleCilds != null) {
                    for (int i=0; i<this.TablesPuzzleCilds.size(); i++) {
                         TableItem itemTmp = this.TablesPuzzleCilds.get(i).getSelectedImage();
                         if (itemTmp != null) {
                              result = itemTmp;
                              break;
                         }
                    }
               }
          }
          return result;
     }

     public void setSelectedImage(TableItem selectedImg) {
          setSelectedImage(selectedImg, true);
     }

     /**
       * Serve ad esempio per effettuare o meno un throwActionEvent
       * @param selectedImg
       * @param throwEvent
       */
     public void setSelectedImage(TableItem selectedImg, boolean throwEvent) {
          // The previous selection is cleared before the new one is stored. The event is fired
          // after the assignment, so listeners read the new selection.
          removeSelection(false, false);
          this.selectedImage = selectedImg;
          if (throwEvent && actionListnerOfPanel != null) {
               actionListnerOfPanel.actionPerformed(new ActionEvent(this, 0, ""));
          }
          operazioneSignificativaPerLaGraficaCompletata();
     }

     public void setGrid(boolean showGr) {
          showGrid = showGr;
          this.repaint();
     }

     /**
      * Unlike setGrid, this also goes through operazioneSignificativaPerLaGraficaCompletata
      * instead of only repainting.
      */
     public void switchGrid() {
          showGrid = !showGrid;
          operazioneSignificativaPerLaGraficaCompletata();
     }

     /**
       * Accetta un JColorChooser oppure un altro componente di cui impostare lo sfondo.
       * @param dropperComp
       */
     public void setDropperComponent(JComponent dropperComp) {
          setDropperComponent(dropperComp, false);
     }

     /**
       * Estensione di @link{setDropperComponent(JComponent)}
       * @param dropperComp: il componente da impostare
       * @param calledFromPuzzleParent: se è vero non passa il controllo a chi sta sopra
       */
     public void setDropperComponent(JComponent dropperComp, boolean calledFromPuzzleParent) {
          // The flag stops the propagation from looping forever. A child forwards to its parent
          // with false, and the parent then pushes the component down to every child with true, so
          // no child calls upward a second time.
          this.dropperComponent = dropperComp;
          if (!calledFromPuzzleParent && this.tablePuzzleParent != null)
               this.tablePuzzleParent.setDropperComponent(dropperComp, false);

          if (TablesPuzzleCilds != null) {
               for (int i=0; i<TablesPuzzleCilds.size(); i++) {
                    TablesPuzzleCilds.get(i).setDropperComponent(dropperComp, true);
               }
          }
     }


     /**
       * Imposta il colore ai componenti accettati nel setDropperComponent() usando imageShowed
       */
     protected void setColorToDropperComponent(Point mousePos) {
        // Precondition: dropperComponent and imageShowed must be set, and mousePos must lie inside
        // imageShowed, or getRGB throws an out-of-bounds exception. The picked colour is applied
        // once, and then the dropper is switched off.
        if (dropperComponent instanceof JColorChooser) {
            ((JColorChooser) dropperComponent).setColor(imageShowed.getRGB(mousePos.x, mousePos.y));
         } else {
            dropperComponent.setBackground(new Color(imageShowed.getRGB(mousePos.x, mousePos.y)));
         }

            // A child passes false so the request climbs to its parent. The parent clears itself
            // and every sibling, so the dropper ends up off across the whole puzzle.
            if (isChildPuzzle() ) {
                  disableDropperComponent(false);
            } else {
                  disableDropperComponent(true);
            }
     }


    /**
      * Disabilita il dropper component, propagandolo alle tabelle puzzle collegate
      */
     protected void disableDropperComponent(boolean calledFromPuzzleParent) {
          // Same recursion rule as setDropperComponent: only a child that was not called by its
          // parent forwards upward, and children are always called with true.
          this.dropperComponent = null;
          if (this.isChildPuzzle() && !calledFromPuzzleParent && this.tablePuzzleParent != null)
               this.tablePuzzleParent.disableDropperComponent(false);

          if (TablesPuzzleCilds != null) {
               for (int i=0; i<TablesPuzzleCilds.size(); i++) {
                    TablesPuzzleCilds.get(i).disableDropperComponent(true);
               }
          }
     }

     /**
      * Static, so the percentage applies to all tables at once.
      */
     public static void setAddingPercentage(int percentage) {
          addingPercentageSize = percentage;
     }

     public void setDistanceBetweenImages(int millimeter) {
          distanceBetweenPictures = millimeter;
          operazioneSignificativaPerLaGraficaCompletata();
     }

     /**
      * Text-only tables and permanently blocked tables always end up blocked, whatever value is
      * passed. Children receive the resulting value, not the requested one.
      */
     public void setTableBlocked(boolean blocked) {
          if (isUseTableOnlyForText()) {
               blocked = true;
          }

          // Se è un oggetto loccato permanente ignoro le impostazione di altro
          if (this.TableBlockedPermanently)
               blocked = true;
          this.TableBlocked = blocked;

          // Runs after TableBlocked is stored, so each item refreshes its buttons with the new
          // state already in place.
          for (int i = 0; i < tableItems.size(); i++) {
               ((TableItem) tableItems.get(i)).enableCommandButtons();
          }

          if (actionListnerOfPanel != null) {
               actionListnerOfPanel.actionPerformed(new ActionEvent(this, 0, ""));
          }
          // blocco anche i fogli puzzle interni
          if (TablesPuzzleCilds != null) {
               for (int i=0; i<TablesPuzzleCilds.size(); i++) {
                    TablesPuzzleCilds.get(i).setTableBlocked(blocked);
               }
          }

          operazioneSignificativaPerLaGraficaCompletata();
     }

     public void setStileGenius(boolean stileGenius) {
          this.stileGenius = stileGenius;
          // setto anche i fogli puzzle interni
          if (TablesPuzzleCilds != null) {
               for (int i=0; i<TablesPuzzleCilds.size(); i++) {
                    TablesPuzzleCilds.get(i).setStileGenius(stileGenius);
               }
          }
     }

     public void setMouseDisabled(boolean mouseDisabled) {
          this.mouseDisabled = mouseDisabled;
          // setto anche i fogli puzzle interni
          if (TablesPuzzleCilds != null) {
               for (int i=0; i<TablesPuzzleCilds.size(); i++) {
                    TablesPuzzleCilds.get(i).setMouseDisabled(mouseDisabled);
               }
          }
     }

     public void setResizeControlsDisabled(boolean controlsDisabled) {
          this.resizeControlsDisabled = controlsDisabled;
          // setto anche i fogli puzzle interni
          if (TablesPuzzleCilds != null) {
               for (int i=0; i<TablesPuzzleCilds.size(); i++) {
                    TablesPuzzleCilds.get(i).setResizeControlsDisabled(controlsDisabled);
               }
          }
     }

     public void setBounded(boolean bounded) {
          this.boundedByMargin = bounded;
     }


     public void setAvoidOutScreen(boolean avoid) {
          avoidOutScreen = avoid;
     }

     public void setMenuBlockTableVisible(boolean visible) {
          menuBlockTableVisible = visible;
     }

     public boolean getMenuBlockTableVisible() {
          return menuBlockTableVisible;
     }

     public boolean getTableBlocked() {
          return TableBlocked;
     }

     /**
      * Same value as getDblDotPerCentimenter, reached through the differently spelled getter.
      */
     public double getDblDotPerCentimeter() {
          return getDblDotPerCentimenter();
     }
     
     public void setMenuDisabled(boolean menuDisabled) {
          this.menuDisabled = menuDisabled;
          // setto anche i fogli puzzle interni
          if (TablesPuzzleCilds != null) {
               for (int i=0; i<TablesPuzzleCilds.size(); i++) {
                    TablesPuzzleCilds.get(i).setMenuDisabled(menuDisabled);
               }
          }
     }

     /**
       * Torna true se center line è visibile
       */
     public boolean isCenterLineVisible() {
         return showCenterLine;
     }

     public void setCenterLineVisible(boolean visible) {
          // In half-page mode the centre line is always hidden, whatever value is passed.
          if (this.isHalfPageMode()) {
               this.showCenterLine = false;
          } else {
               this.showCenterLine = visible;
          }
          repaint();
     }

     public void setMarginLineVisible(boolean visible) {
          showMarignLine = visible;
          repaint();
     }

     public void setBoundLineVisible(boolean visible) {
          showBoundLine = visible;
          repaint();
     }

     public void setToolTipVisible(boolean visible) {
          showToolTip = visible;
          repaint();
     }

     public boolean isInReplaceMode() {
          return this.replaceMode;
     }

     public static void setColorButton(JLabel lbCol) {
          btnColor = lbCol;
     }

     public void setSelectedLineStyle(int lineType, Color lineColor) {
           selectedLineColor = lineColor;
           selectedLineType = lineType;
           repaint();
     }

     /**
      * Items are matched by identity, not equals, and every occurrence is replaced. The table is
      * marked modified even when oldItem is not present.
      */
     public void replaceTableItem(TableItem oldItem, TableItem newItem) {
          this.setTableModified(true);
          for (int i = 0; i < tableItems.size(); i++) {
               if (tableItems.get(i) == oldItem) {
                    tableItems.set(i, newItem);
               }
          }
          // Keeps the selection pointing at an item that is still in the list. This goes through
          // setSelectedImage, so the listener is notified.
          if (this.getSelectedImage() == oldItem) {
               this.setSelectedImage(newItem);
          }
     }

     public abstract void showMenuImage(MouseEvent e);

     public abstract void showMenuBackground(MouseEvent e);

    protected abstract void doDefaultBackgroundOperation();

    public ImagingTableCore() {
        // Defaults to a 200 x 100 format with no album path, no application path and no owner
        // frame.
        initComponents();
        genericConstructor(new Dimension(200, 100), null, null, null);
    }

    public ImagingTableCore(Dimension tableFormat, String albumPath, String appPath, JFrame owner) {
        initComponents();
        genericConstructor(tableFormat, albumPath, appPath, owner);
    }
   

   /**
    * Null for a table without puzzle children. Every loop over it checks for null first.
    */
   ArrayList<ImagingTable> TablesPuzzleCilds = null;
   /**
     * valorizzata solo quando la tabella è un figlio puzzle.
   */
   public TablePuzzleInfos imagingTablePuzzleChildInfos;
   public ImagingTable tablePuzzleParent;

   protected boolean addItemsToLeftSidePuzzle = true;
   public boolean tablePuzzleDisabled = false;
   public int spessoreDorsoPuzzleMM = -1;

   int idPuzzleChild = -1;

   private ArrayList<Double> puntiCordonaturaOrizzontali;

   /**
    * A table is a puzzle child exactly when its child infos are set.
    */
   public boolean isChildPuzzle() {
         return (this.imagingTablePuzzleChildInfos != null);
   }


   /**
    * A parent whose child list exists but is empty does not count as a puzzle table.
    */
   public boolean isPuzzleTable() {
         return (imagingTablePuzzleChildInfos != null || (TablesPuzzleCilds != null && TablesPuzzleCilds.size()>0));
   }


   /**
     * Ritorna la Dimension del foglio puzzle child in mm a cui hai passato id
     * return <code>null</code> se il foglio child non esiste
     * @param idChildPuzzle
     */
   public Dimension getSizeChidrenPuzzleMM(int idChildPuzzle) {
         // Ids are positions in TablesPuzzleCilds and include disabled children. Only the upper
         // bound is checked, so the caller must pass a non-negative id.
         Dimension size = null;
         // Returns the child's size in millimetres, while getSizeChidrenPuzzlePX returns its
         // component size in pixels.
         if (TablesPuzzleCilds!=null && idChildPuzzle<TablesPuzzleCilds.size()) {
               size = TablesPuzzleCilds.get(idChildPuzzle).getSizeMM();
         }
         return size;
   }


  /**
        * Ritorna la Dimension del foglio puzzle child in px a cui hai passato id
        * return <code>null</code> se il foglio child non esiste
     * @param idChildPuzzle
   */
   public Dimension getSizeChidrenPuzzlePX(int idChildPuzzle) {
         Dimension size = null;
         if (TablesPuzzleCilds!=null && idChildPuzzle<TablesPuzzleCilds.size()) {
               size = TablesPuzzleCilds.get(idChildPuzzle).getSize();
         }
         return size;
   }


   /**
        * Ritorna la table puzzle child a cui hai passato id
        * return <code>null</code> se la table puzzle child non esiste
        */
   public ImagingTable getChidrenPuzzle(int idChildPuzzle) {
     // Same id rule as getSizeChidrenPuzzleMM: null when the id is past the end of the list.
     ImagingTable result = null;
     if (TablesPuzzleCilds!=null && idChildPuzzle<TablesPuzzleCilds.size())
       result = TablesPuzzleCilds.get(idChildPuzzle);
      return result;
   }


  /**
     * Ritorna il numero di tabelle puzzle figlie non disabilitate
     */
   public int getNumChidrenPuzzle() {
         // Disabled children are skipped in the count but still hold their positions. With 3
         // children and one disabled, this returns 2, yet valid ids are still 0 to 2.
         int result = 0;
         if (TablesPuzzleCilds!=null) {
               for (int i=0; i<TablesPuzzleCilds.size(); i++) {
                     if (!TablesPuzzleCilds.get(i).tablePuzzleDisabled)
                           result++;
               }
         }
         return result;
   }
}
