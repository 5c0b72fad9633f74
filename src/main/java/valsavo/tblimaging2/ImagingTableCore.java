/*
 * Implements the Swing panel on which a page is composed: a list of TableItem objects (images,
 * masks, shapes, rich text) over an optional background item, painted into an offscreen
 * BufferedImage and edited with mouse and keyboard. A table can own child ImagingTable panels laid
 * out as puzzle pieces; most setters, counters, importers and XML routines recurse into those
 * children, and selection and dropper state are kept in step between parent and children. Pages
 * are written by getXmlInfos and read back by setXmlInfos, which clears the table, rebuilds items
 * through TableItemFactory and recreates children recursively. After a change that affects
 * drawing, operazioneSignificativaPerLaGraficaCompletata rebuilds the snapping guides and repaints
 * unless the table is being destroyed. Several static fields (paths, HD and virtual-image flags,
 * the background cache, the working-image builder thread) are shared by every table, so a mode
 * switch on one table affects all.
 */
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
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.effects.Effects;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.ImageNotVisibleException;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItemFactory;
import valsavo.tblimaging2.items.TableShape;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.xml.xmlUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.utils.SystemUtils;
import org.w3c.dom.Element;
import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import valsavo.utils.Resize;
import javax.swing.JOptionPane;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaging2.items.TableMask;
import valsavo.tblimaging2.tools.StaticImagingUtilities;
import java.util.Vector;
import java.awt.geom.AffineTransform;
import javax.swing.text.StyledDocument;
import valsavo.graphictext.TextUtil;
import valsavo.tblimaging2.items.TableText;
import valsavo.utils.DoubleDimension;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import java.awt.Robot;
import valsavo.awts.JdOptionPane;

/**
 * Abstract: subclasses supply the image and background menus and the default background operation.
 * Several methods cast this to ImagingTable or ImagingTableExtended, so concrete instances must be
 * of those types.
 */
public abstract class ImagingTableCore  extends JPanel
{
    /**
     * Static bundle shared by all tables; myLocaleChanged reloads it together with the message
     * strings built from it.
     */
    private static ResourceBundle resources = ResourceBundle.getBundle("mlpks/tblimaging2/resources/ImagingTableCore"); // NOI18N

    /**
     * Codes for the mouse gesture in progress: formMousePressed chooses one, mouseDrag and
     * formMouseReleased act on it, and the menu cases reset it to OP_NONE after showing the menu.
     */
    static final int OP_NONE = 0;
    static final int OP_MOVE = 1;
    static final int OP_CMD = 2;
    static final int OP_MENU_IMAGE = 3;
    static final int OP_MENU_BACKGROUND = 4;
    static final int OP_DRAG_TO_REPLACE = 5;

    /**
     * Horizontal placement of the panel inside its parent, used by resizePanel and
     * recalculatePanelPosition; the vertical position is always centred.
     */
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
    /**
     * Sent by removeTableItem, in addition to EV_ID_IMAGE_CHANGED, when the removed item was
     * enabled for serigraphy.
     */
    public final static int EV_ID_GENERAL_OPERATION_FOR_SERIGRAPHY = 8;
    /**
     * formMouseReleased passes the literal strings "SHIFT" and "CTRL" as the action command of
     * EV_ID_MOUSE_CLICKED; they equal these constants.
     */
    public final static String EV_KEY_SHIFT = "SHIFT";
    public final static String EV_KEY_CTRL = "CTRL";

    /**
     * Call after the default Locale changes: the bundle and these message strings are static and
     * otherwise keep the language loaded when the class was initialised.
     */
    public static void myLocaleChanged() {
       resources = ResourceBundle.getBundle("mlpks/tblimaging2/resources/ImagingTableCore"); 


      MSG_TABLE_BLOCKED = resources.getString("PER_ESEGUIRE_QUESTA_OPERAZIONE_OCCORRE_SBLOCCARE_LA_TAVOLA_DI_LAVORO");
      MSG_TABLE_BLOCKED_PERMANENTLY = resources.getString("QUESTA_OPERAZIONE_NON_E_CONSENTITA");
      MSG_TABLE_SOLO_TESTO_E_SFONDO = resources.getString("POSSIBILE_AGGIUNGERE_SOLO_TESTO_E_SFONDO");
      MSG_NO_BORDER_FOR_SERIGRAPHY_CONSTRAINT = resources.getString("MSG_NO_BORDER_FOR_SERIGRAPHY_CONSTRAINT");
      MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED = resources.getString("MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED");
    }
    
    /**
     * Messages shown by showMessageTableBlocked and showMessageSoloTesto_e_sfondo; they are read
     * once when the class loads.
     */
    public static String MSG_TABLE_BLOCKED = resources.getString("PER_ESEGUIRE_QUESTA_OPERAZIONE_OCCORRE_SBLOCCARE_LA_TAVOLA_DI_LAVORO");
    public static String MSG_TABLE_BLOCKED_PERMANENTLY = resources.getString("QUESTA_OPERAZIONE_NON_E_CONSENTITA");
    public static String MSG_TABLE_SOLO_TESTO_E_SFONDO = resources.getString("POSSIBILE_AGGIUNGERE_SOLO_TESTO_E_SFONDO");
    public static String MSG_TABLE_CHECK_EXTENSION_FOR_REPLACING_IMAGE = resources.getString("POSSIBILE_AGGIUNGERE_SOLO_FILE_DI_TIPO");
    public static String MSG_NO_BORDER_FOR_SERIGRAPHY_CONSTRAINT = resources.getString("MSG_NO_BORDER_FOR_SERIGRAPHY_CONSTRAINT");    
    public static String MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED = resources.getString("MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED");
    public static boolean MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = false;
    public static final int ROTATE_LEFT = 1;
    public static final int ROTATE_RIGHT = 2;

    // dimens. taglio bordi in mm
    public static final int DIM_CUT_MARGIN_MM = 5;
    /**
     * Starting value of TableBlocked for every new table.
     */
    public static final boolean DEFAULT_TABLE_BLOCKED = false;

    public final static int VALUE_HORIZONTAL = 0;
    public final static int VALUE_VERTICAL = 1;

    /** Path per editare foto
     * */
   public static String PHOTOEDITING_PATH;

   /** Tolleranza colore sfondo */
   public static final int TOLLERANZA_SFONDO_PX = 4;
   /**
    * Crease points and guide positions are expressed on a scale where 120 is the full width or
    * height; the drawing code divides by the literal 120 with the same meaning.
    */
   public static final double CORDONATURA_SCALA = 120;
   /** Cartelle delle immagini */
   public static String ORIGINAL_IMAGES_FOLDER;
   public static String WORKING_IMAGES_FOLDER;
   public static String THUMBS_IMAGES_FOLDER;

   /**
    * These strings equal the element names that setXmlInfos reads and getXmlInfos writes for the
    * same page flags.
    */
   public static final String XML_FIELD_NAME_SVUOTA_AND_SBLOCCA = "svuotaAndSblocca";
   public static final String XML_FIELD_NAME_FOR_CARTE_SPECIALI_WITH_CHILD_PUZZLE = "forCarteSpecialiWithChildPuzzle";
   public static final String XML_FIELD_NAME_FOR_ID_CARTA_SPECIALE = "idCartaSpeciale";
   public static final String XML_FIELD_NAME_FOR_CARTA_OFFSET_PER_ORDINE_BOOK_FOTOGRAFICO = "forCartaOffsetPerOrdineBook";

   /**
    * The same 5 mm default also appears as a literal in fillPage and mouseDrag when no alternative
    * border distance is set.
    */
   public static final int DISTANZA_DA_BORDI_PER_OGGETTI_CON_SERIGRAFIA_MM = 5;

   /**
    * popShown, when set, is hidden on every mouse release.
    */
   public PopupFactory popupFactory = PopupFactory.getSharedInstance();
   // ##############################################################################
   // FIELDS
   // ##############################################################################
   public Popup popShown;

   /**
    * Optional border inset in millimetres for constrained serigraphy sheets;
    * getAlternativeDistanceFromBorderMM_forOggettoSerigrafico wraps it, and null means the 5 mm
    * default.
    */
   private Integer alternativeDistanceFromBorderMM_forOggettoSerigrafico;

   /**
    * Either half-page flag makes isHalfPageMode true, which keeps the centre line and the spine
    * marker hidden.
    */
   private boolean leftHalfPageMode = false;
   private boolean rightHalfPageMode = false;
   private int tableAlignment = ALIGNMENT_CENTER;
   private boolean modelSvuotaAndSbloccaApplied = false;

   /**
    * When true, addTableItem refuses a second user image of type "api" on this table.
    */
   private boolean onlyOneUserImagePerPage = false;

   /**
    * Serigraphy tables keep serigraphy items on top and constrain their placement through
    * needToControllarePosizioniPerFoglioConVincoli.
    */
   private boolean forSerigrafia = false;
   
   
   public boolean forCarteSpecialiWithChildPuzzle = false;  // usata per modificare lo sfondo di défault
   public Integer idCartaSpeciale = null;
   
   public boolean forCartaOffsetPerOrdineBookFotografico = false;
   
   /**
    * Snap guide positions in pixels: horizontal lines store y values, vertical lines x values.
    * rebuildLineeGuida replaces both arrays; drawLineeGuida builds them if still null.
    */
   public int lineeGuidaOrizzontali[] = null;
   public int lineeGuidaVerticali[] = null;

    /**
     * Sample or real text values for model fields, keyed by field name; set through
     * setInfoPerModel.
     */
    public Hashtable<String, String> modelInfoScritte;
    Color themaColoreSfondo;
    Color themaColoreFigure;
    Color themaColoreBordi;
    public JFrame parent;
    /**
     * Static label shared by all tables, set with setColorButton.
     */
    public static JLabel btnColor;
    /**
     * Items in paint order: index 0 is drawn first and the last element ends up on top, so hit
     * tests walk the list backwards to find the topmost item.
     */
    public ArrayList tableItems = new ArrayList<>();
    ArrayList tableItemsHidden = new ArrayList<>();
    private TableItem selectedImage; // null
    private TableItem _backgroundImage; // null
    /**
     * Prepared background picture with one message per crease segment; built once by
     * drawBackgroundMessageIfNeeded and replaced by setEmptyBackgroundImage.
     */
    private GenericImage emptyBackgroundImage;
    /**
     * Static cache of background items by imageName, shared by all tables; when it is non-null,
     * setBackgroundImage reuses the first instance stored under a name.
     */
    private static Hashtable<String, TableItem> backgroundList;
    
    public Dimension tableFormat;  //rappresenta la misura finale della tavola in mm
    /**
     * Path dove si trova la cartella con le immagini
     */
    public static String albumPath = null;

    /**
     * albumPath and appPath are static but assigned in genericConstructor, so the most recently
     * constructed table sets them for every table.
     */
    public static String appPath = null;

    public String alternativeAlbumPath = null;
    /**
     * Component that receives the colour picked with the next click; null when the dropper is off.
     */
    JComponent dropperComponent = null;
    /**
     * Offscreen buffer of the last paint; null forces paint(Graphics) to allocate one matching the
     * current panel size.
     */
    BufferedImage imageShowed = null;
    /**
     * Size recorded at the end of the last layout in resizePanel; comparing it with getSize()
     * decides whether layout must be redone.
     */
    Dimension panelSize = null;
    /**
     * Rounded copy of dblDotPerCentimenter (pixels per centimetre), used by integer drawing code
     * such as margins and guide gaps.
     */
    protected int dotPerCentimenter = 1;
    public double dblDotPerCentimenter = 1.0;
    /**
     * Percentage of the table that a newly added image is fitted to; addTableItem resets values
     * above 100 to 80.
     */
    static int addingPercentageSize = 80;
    /**
     * Gap between pictures in millimetres; recalculateDistanceBetweenPicturesAndShadow sets it to
     * 1, 2 or 3 from the table's size.
     */
    int distanceBetweenPictures = 3;
    /**
     * Current gesture, one of the OP_ codes.
     */
    int operation = OP_NONE;
    /**
     * Handle index returned by the selected item's getCommandClicked, or -1; passed to doCommand
     * while dragging.
     */
    int cmdClicked;
    /**
     * Point of the previous mouse step; each drag step moves by the difference and then stores the
     * new point. null when no gesture is active.
     */
    Point mousePressPosition = null;
    /**
     * Line type and colour handed to drawSelected when outlining the selection.
     */
    int selectedLineType = 0;
    Color selectedLineColor = null;
    // notifico quando finisce un operazione del mouse o della tavolozza sulla tavolozza
    public ActionListener actionListnerOfPanel = null;
    /**
     * Drop target handler; disableAllEvents destroys it and enableAllEvents creates a new one.
     */
    ImagingTableDropListener dropListener;

    /**
     * Binary semaphore guarding creation of the shared builder thread in
     * startThreadWorkingBuilder.
     */
    private static final Semaphore ThreadWorkingImagesBuilderSemaphore = new Semaphore(1);
    /**
     * One working-image builder thread for the whole application; tables identify themselves to it
     * by index.
     */
    public static ThreadWorkingImagesBuilder threadWorkingBuilder = null;

    /**
     * Identifier passed to the builder thread, -1 until set by the owner of the table.
     */
    public int index = -1;
    
    /**
     * While true, mouse moves, drags, presses and key presses are ignored, and the selection is
     * drawn in replace style.
     */
    public boolean replaceMode = false;  // Modalità di rimpiazzo
    /**
     * Mounting mode keeps the size given by tableFormat instead of fitting the parent; see
     * useForMounting.
     */
    private boolean useTableForMounting = false;
    private boolean useTableForImport = false;
    /**
     * Text-only tables accept only TableRichText items and are always blocked; see
     * setUseTableOnlyForText.
     */
    private boolean useTableOnlyForText = false;
    /**
     * Tables limited to text and background colour accept only TableShape items and tell the user
     * otherwise.
     */
    private boolean useTableOnlyForText_e_colore_sfondo = false;

    /**
     * When set, clicking a rich-text item sends
     * EV_ID_MOUSE_CLICKED_ON_TEXT_DA_EDITARE_SENZA_FORMATTAZIONE to the listener.
     */
    private boolean editTextSenzaFormattazione = false;
    
    private boolean tableModified = false;  // se è stato fatto un edit or resize
    /**
     * Propagated to children by setDisableThreads.
     */
    private boolean disableThreads = false;

    private boolean forceLoadWorkingImageAtGoodQuality = false;
    private static boolean makeImportForAbsolutePathImages = false;
    private static boolean useThumbsAsWorking = true;

    /**
     * Vertical crease points on the 0-120 scale; when non-null they replace the centre line in
     * painting, guides and disposing.
     */
    private ArrayList<Double> puntiCordonatura;
    /**
     * One message per crease segment, drawn on an empty table by drawBackgroundMessageIfNeeded.
     */
    private ArrayList<String> listaMessaggiPerCordonature = null;
    private int allineamentoTestoPerLaSostituzione = ALIGNMENT_LEFT;
    
    /**
     * paint tests the value with >0 and <0, so 0 shows neither the blurred frame nor the plain
     * margin and bound lines.
     */
    private int margineSfumaturoSizeMM = -1;  // -1 è annullato
    
    //gestione margine sfumato
    private boolean margineSfumaturoSemitrasparente = true;  //default
    protected boolean margineSfumatoConImmagineAFoglioPieno = false;
    
    /**
     * Rows and columns of the boxed blurred margin; a value of 1 or more for rows adds inner
     * gutters in drawMargineSfumato.
     */
    private int margineSfumatoNumRighe = -1;  //default
    
    private int margineSfumatoNumColonne = -1;  //default
    /**
     * While true, operazioneSignificativaPerLaGraficaCompletata does nothing and removeSelection
     * does not climb to the parent.
     */
    private boolean destroyingMode = false;
    /**
     * Controls drawing of the snapping guide lines, not a centimetre grid.
     */
    protected boolean showGrid = false;
    
    protected boolean showCenterLine = true;  // mostro la linea di centro della tavolozza o no
    
    private boolean showDorso = false;  // mostro un delimitatore per simulare il dorso di un libro
    protected boolean showMarignLine = true;
    /**
     * The outer bound rectangle is drawn only when margin lines are hidden and no blurred margin
     * is set.
     */
    protected boolean showBoundLine = true;
    protected boolean showToolTip = true;
    protected boolean showSelectedImageLines = true;
    /**
     * When true, every mouse release sends EV_ID_MOUSE_CLICKED to the listener.
     */
    protected boolean generateMouseClickedEvent = false;
    /**
     * Copied to children and from the parent when a child is set up; setting it to false is part
     * of the mounting and disposing modes.
     */
    protected boolean stileGenius = true;
    
    protected boolean mouseDisabled = false;  // disabilita tutti gli handel dei click mouse
    
    protected boolean resizeControlsDisabled = false;  // evita resize
    /**
     * When true, moveTableItem stops items at the panel edges.
     */
    protected boolean boundedByMargin = false;
    /**
     * When true, moveTableItem keeps the centre of the moved item inside the panel.
     */
    protected boolean avoidOutScreen = true;
    
    protected boolean menuDisabled = false;  // disabilita chiamate popup bottoni mouse sx e dx

    /**
     * Either this flag or maskTopLevel makes masks and personal-mask items move back to the top of
     * the list after each add.
     */
    private boolean maskBlockedAndTopLevel = false;
    /**
     * With this flag a newly added personal mask ("pmsk") replaces the current topmost one.
     */
    private boolean maskTopLevel = false;
    // se vero non permette il cambio di posizioni degli elementi
    protected boolean TableBlocked = DEFAULT_TABLE_BLOCKED;
    
    /**
     * A permanently locked table stays blocked whatever setTableBlocked receives.
     */
    protected boolean TableBlockedPermanently = false;  // Blocco la tabella!
    protected boolean menuBlockTableVisible = true;
    /**
     * Propagated to children; each item's command buttons are refreshed when it changes.
     */
    private boolean tableRichTextUnlocked = false;

    /**
     * Allows the default background operation on double click even when the table is blocked.
     */
    public boolean allowAlwaysBackgroundOperation = false;
    public boolean ALLOW_DEFAULT_BACKGROUND_OPERATION = true;
    public boolean sfondoSempreVisibile = false;
     public boolean neverAskForBackgroundColorIfModelApplied = false;
     /**
      * While true, paint leaves out guides, selection marks, handles, margins, centre line, spine
      * and creases; used by getPreview.
      */
     private boolean previewPaintMode = false;
     /**
      * When true, a plain click on a blocked table starts command 8 on the item instead of
      * drag-to-replace.
      */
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
      * Holds a single listener: a new call replaces the old one. It is passed on to existing
      * children; children created later copy it from the parent in
      * setPuzzleChildModeBeforeSetXmlInfos.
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
      * Own selection first; otherwise the first child with a selection, in child order. Since
      * selecting clears the selection across the parent and its children, normally at most one of
      * them has one.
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
          // removeSelection(false,false) runs first and silently clears the selection here and in
          // linked puzzle tables, so selecting in one child drops the selection in its siblings.
          // null just clears. The change event, when requested, is sent even if the same item was
          // already selected.
          removeSelection(false, false);
          this.selectedImage = selectedImg;
          if (throwEvent && actionListnerOfPanel != null) {
               actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
          }
          operazioneSignificativaPerLaGraficaCompletata();
     }

     /**
      * setGrid only repaints; switchGrid also rebuilds the guide lines before repainting.
      */
     public void setGrid(boolean showGr) {
          showGrid = showGr;
          this.repaint();
     }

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
          // A child forwards the component to its parent with false; the parent then hands it to
          // every child with true, which stops the forwarding from going back up.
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
        // Samples the pixel at mousePos from imageShowed, the buffer of the last paint, so the
        // point must lie inside it. A JColorChooser gets the colour as its selection; any other
        // component gets it as background. The dropper is one-shot and is cleared afterwards.
        if (dropperComponent instanceof JColorChooser) {
            ((JColorChooser) dropperComponent).setColor(imageShowed.getRGB(mousePos.x, mousePos.y));
         } else {
            dropperComponent.setBackground(new Color(imageShowed.getRGB(mousePos.x, mousePos.y)));
         }

            // A child passes false so the clearing also climbs to its parent; a top-level table
            // passes true, which only reaches its own children.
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
          // The upward call passes false and the parent then descends into every child with true,
          // so each linked table ends with a null dropper and no call bounces back upward.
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
      * Static: the percentage applies to images added to any table.
      */
     public static void setAddingPercentage(int percentage) {
          addingPercentageSize = percentage;
     }

     /**
      * Overridden again whenever setDotPerCentimenter recalculates the gap from the table size.
      */
     public void setDistanceBetweenImages(int millimeter) {
          distanceBetweenPictures = millimeter;
          operazioneSignificativaPerLaGraficaCompletata();
     }

     /**
      * Text-only and permanently locked tables are always blocked: for example
      * setTableBlocked(false) on a permanently locked table still stores true. The final value is
      * stored before item command buttons are refreshed, then EV_ID_IMAGE_CHANGED is sent and the
      * same value goes to every child.
      */
     public void setTableBlocked(boolean blocked) {
          if (isUseTableOnlyForText()) {
               blocked = true;
          }

          // Se è un oggetto loccato permanente ignoro le impostazione di altro
          if (this.TableBlockedPermanently)
               blocked = true;
          this.TableBlocked = blocked;

          for (int i = 0; i < tableItems.size(); i++) {
               ((TableItem) tableItems.get(i)).enableCommandButtons();
          }

          if (actionListnerOfPanel != null) {
               actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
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

     /**
      * Only changes the flag; it takes effect on the next move in moveTableItem.
      */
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
      * Alias of getDblDotPerCentimenter (pixels per centimetre).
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

     /**
      * Half-page tables never show the centre line, whatever the argument.
      */
     public void setCenterLineVisible(boolean visible) {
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

     /**
      * Repaints at once; the style is used by drawSelected.
      */
     public void setSelectedLineStyle(int lineType, Color lineColor) {
           selectedLineColor = lineColor;
           selectedLineType = lineType;
           repaint();
     }

     /**
      * Replaces by identity every occurrence of oldItem; if oldItem was selected, the new item
      * becomes the selection and the change event is sent.
      */
     public void replaceTableItem(TableItem oldItem, TableItem newItem) {
          this.setTableModified(true);
          for (int i = 0; i < tableItems.size(); i++) {
               if (tableItems.get(i) == oldItem) {
                    tableItems.set(i, newItem);
               }
          }
          if (this.getSelectedImage() == oldItem) {
               this.setSelectedImage(newItem);
          }
     }

     public abstract void showMenuImage(MouseEvent e);

     public abstract void showMenuBackground(MouseEvent e);

    /**
     * Called on a double click on empty space, when the table is unblocked or
     * allowAlwaysBackgroundOperation is set.
     */
    protected abstract void doDefaultBackgroundOperation();

    /**
     * Default constructor uses a 200x100 format and no paths or owner.
     */
    public ImagingTableCore() {
        initComponents();
        genericConstructor(new Dimension(200, 100), null, null, null);
    }

    public ImagingTableCore(Dimension tableFormat, String albumPath, String appPath, JFrame owner) {
        initComponents();
        genericConstructor(tableFormat, albumPath, appPath, owner);
    }
   

   /**
    * Child tables of a puzzle page, in piece order; null when the table has no children. Index i
    * is also the child's idPuzzleChild.
    */
   ArrayList<ImagingTable> TablesPuzzleCilds = null;
   /**
     * valorizzata solo quando la tabella è un figlio puzzle.
   */
   public TablePuzzleInfos imagingTablePuzzleChildInfos;
   /**
    * Set only on children; most propagation calls test this to decide whether to climb or descend.
    */
   public ImagingTable tablePuzzleParent;

   protected boolean addItemsToLeftSidePuzzle = true;
   /**
    * A disabled puzzle table has no listeners, and a disabled child ignores backgrounds other than
    * TableShape.
    */
   public boolean tablePuzzleDisabled = false;
   /**
    * Spine width in millimetres; above 0 it drives spine creases and the fixed spine layout on
    * load.
    */
   public int spessoreDorsoPuzzleMM = -1;

   // 0=UP,1=LEFT,2=RIGHT,3=DOWN
   int idPuzzleChild = -1;

   /**
    * Horizontal crease points on the 0-120 scale of the height.
    */
   private ArrayList<Double> puntiCordonaturaOrizzontali;

    /**
     * When set, the centre line and the disposer's centre crease are placed this many millimetres
     * from the right edge instead of at half width.
     */
    private Integer distanzaDaMargineDestroPerCenterLineMM = null;

    // Fine metodi di disegno linea di centro //////////////////////////////////////////////////

    // Inizio metodi di disegno controllo larghezza dorso libro ////////////////////////////////////////////////////////////////////

    private int larghezza_dorsoMM = - 1;

    // metodi aggiunta immagine
    private boolean forceRepaint = false;
  /**
   * When false, drawBackgroundMessageIfNeeded draws nothing.
   */
  private boolean mostraBackgroundMessage = true;
  /**
   * Cached rendering of the size or child message; built on the first need and cleared when
   * mostraBackgroundMessage is turned off.
   */
  private BufferedImage imgBackgroundMessageToShow = null;

	/**
	 * Set on the receiving child just before a synthetic mouse press, so formMousePressed turns
	 * that press straight into a move.
	 */
	boolean mousePressedFromRobotPerSposareItemTraPuzzleChild = false;

   /**
    * A table is a child exactly when it holds child infos, which setAsPuzzleChild or setXmlInfos
    * supply.
    */
   public boolean isChildPuzzle() {
         return (this.imagingTablePuzzleChildInfos != null);
   }


   /**
    * True for a child or for a parent with at least one child.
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
         // idChildPuzzle must not be negative; only the upper bound is tested, and null comes back
         // when it is too large.
         Dimension size = null;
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
     ImagingTable result = null;
     if (TablesPuzzleCilds!=null && idChildPuzzle<TablesPuzzleCilds.size())
       result = TablesPuzzleCilds.get(idChildPuzzle);
      return result;
   }


  /**
     * Ritorna il numero di tabelle puzzle figlie non disabilitate
     */
   public int getNumChidrenPuzzle() {
         // Counts enabled children only, while getChidrenPuzzle indexes all children, disabled
         // ones included.
         int result = 0;
         if (TablesPuzzleCilds!=null) {
               for (int i=0; i<TablesPuzzleCilds.size(); i++) {
                     if (!TablesPuzzleCilds.get(i).tablePuzzleDisabled)
                           result++;
               }
         }
         return result;
   }

    
    
     
      /**
       * Turns the table back into a plain table: destroys and removes the children of a parent,
       * drops any child binding, restores listeners and optionally sets spine creases using
       * spessoreDorsoPuzzleMM or the default minimum spine.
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
        // tablePuzzleDisabled was just cleared, so enableAllEvents always re-adds the handlers
        // here.
        disableAllEvents();
        enableAllEvents();
        if(addCordonaturaPerDorso)
        {
            if(spessoreDorsoPuzzleMM>0)
                 setPuntiCordonaturaPerDorso(spessoreDorsoPuzzleMM,false);
             else
              setPuntiCordonaturaPerDorso(ImagingTablePuzzleInfos.getLarghezzaDorsoDefaultMinimoMM(),false);
        }
        
        
        operazioneSignificativaPerLaGraficaCompletata();
      }
    
     /**
      * Creates one ImagingTable per child description, binds it to this parent with its index and
      * adds it to the panel. A spine child sets spessoreDorsoPuzzleMM from its rectangle width, a
      * later spine child overriding an earlier one. With disableParentTable the parent loses its
      * own listeners.
      */
     public void setPuzzle(ImagingTablePuzzleInfos puzzleInfos){
         
         TablesPuzzleCilds = new ArrayList<ImagingTable>();
         
         for(int i=0;i<puzzleInfos.listaTablesPuzzlesChildrenInfos.size();i++){
             TablePuzzleInfos currentTablePuzzleInfos =  puzzleInfos.listaTablesPuzzlesChildrenInfos.get(i);
             // The child's tableFormat is its millimetre rectangle size; resizePanel then converts
             // that rectangle to pixels with the parent's resolution.
             ImagingTable currentTable = new ImagingTable (new Dimension(
                                      currentTablePuzzleInfos.location.width, currentTablePuzzleInfos.location.height ),
                                        albumPath, appPath,  parent  ); 
             TablesPuzzleCilds.add(currentTable);
             // Binding must happen before resizePanel, which reads the child infos and the
             // parent's resolution.
             currentTable.setAsPuzzleChild((ImagingTable)this,currentTablePuzzleInfos,i);
             if(currentTablePuzzleInfos.usedOnlyForText)
                 currentTable.setUseTableOnlyForText(true);

              if(currentTablePuzzleInfos.isDorso())
                spessoreDorsoPuzzleMM = currentTablePuzzleInfos.location.width;

              add(currentTable);
             currentTable.resizePanel();

         }     
         
        if(puzzleInfos.disableParentTable){
            tablePuzzleDisabled = true;
            disableAllEvents();
        } 
         
     }
     
     
     /**
      * Removes every mouse, motion and key listener on the panel, not only those added by this
      * class, and destroys the drop listener.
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
      * No-op on a disabled puzzle table. Otherwise adds the same handlers as initComponents plus a
      * new drop listener; calling it without disableAllEvents first would register the handlers
      * twice.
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
         * Must run before the child is resized or loaded, since resizePanel and
         * setPuzzleChildModeBeforeSetXmlInfos read the parent and the rectangle. A disabled child
         * loses its listeners at once.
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
          * Hides centre and margin lines. When the parent is in import or mounting mode, the
          * child's tableFormat becomes its rectangle converted to pixels at the parent's
          * resolution and the child enters the same mode.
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
                     // The child shares the parent's current listener and style.
                     actionListnerOfPanel = tablePuzzleParent.actionListnerOfPanel;
                    
                      stileGenius = tablePuzzleParent.stileGenius;

                    }
             
          
        }
    
    
        /**
         * Starts the single shared builder thread. The semaphore makes the null check and the
         * creation one step when several threads call in; with virtual images enabled no thread is
         * started.
         */
        public static void startThreadWorkingBuilder(){
         ThreadWorkingImagesBuilderSemaphore.acquireUninterruptibly();
        if(!GenericImageFactory.isFlgUseVirtualImages() && threadWorkingBuilder==null){
                    threadWorkingBuilder = new ThreadWorkingImagesBuilder();
                    threadWorkingBuilder.start();
         }

         ThreadWorkingImagesBuilderSemaphore.release();
    }
    
    
    /**
     * Resets static rendering flags (HD off, JAI off, image rebuild enabled) on each construction,
     * so creating a table also changes these for tables already in mounting mode. The modified
     * flag starts true.
     */
    protected void genericConstructor(Dimension tableFormat, String albumPath, String appPath, JFrame parent) {
        setTableModified(true);
        TableItem.flgHDMode = false;

        GenericImageFactory.setFlgUseJai(false);
         TableItem.setDefaultDisableRebuildImages(false);
        
        this.tableFormat = tableFormat;
        // Static fields assigned through this: the latest constructed table sets the paths for all
        // tables.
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
         
      
        // The drop listener receives this cast to ImagingTable, so construction requires that
        // subclass.
        dropListener = new ImagingTableDropListener((ImagingTable)this);
        
    }

    private void jbInit() throws Exception {
    }
    
    private void myInitAfter() throws Exception {
    }
       
   /**
    * Sets destroyingMode on this table and its children first, so the selection and background
    * resets below neither repaint nor reach the parent. Items are destroyed and the shared builder
    * thread is told this table's index is gone.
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
   
   
    /**
     * Runs destroy when the collector finalizes the panel.
     */
    @Override  
   public void finalize() throws Throwable 
   {     

     super.finalize();
     destroy();
     
   }

    /**
     * Empties the table: fresh listeners, a new empty item list, no background or selection, and
     * each child cleaned and removed. Page flags such as half-page and text-only are not reset.
     * Ends by unblocking, which text-only or permanent lock can override.
     */
    public void clean(){
        
        disableAllEvents();
        enableAllEvents();
        
        setTableModified(true);
         TableImage.imgOnLeft = true;
         replaceMode = false;
               tableItems = new ArrayList();
            
            
            setBackgroundImage(null);
           setSelectedImage(null);
           
           
        if(TablesPuzzleCilds!=null){
          
            // Runs size() times always taking index 0, so every child is cleaned, removed from the
            // panel and dropped from the list.
            for(int i= TablesPuzzleCilds.size()-1;i>=0;i--){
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
       // The pageinfo element is looked up in the document, then the node-based overload does the
       // work.
       Node pageinfoNode = xmlUtilities.retrieveNode(pageInfosXml,"pageinfo");
       setXmlInfos(pageInfosXml,pageinfoNode,blockTable,setXmlInfosForModel);
    }
    
    /**
     * Rebuilds the table from a pageinfo node. Order matters: clean() first, then blocking, puzzle
     * geometry, panel size, page flags, items, background, and last the child tables, each loaded
     * recursively from its own pageinfo node. The modified flag is cleared at the end so a freshly
     * loaded page reads as unmodified.
     */
    @SuppressWarnings("empty-statement")
    public void setXmlInfos(Document pageInfosXml,Node pageinfoNode,boolean blockTable,boolean setXmlInfosForModel ){
        
        // 0 means no fixed spine; a spine child found under tblpuzzle1 sets it in pixels.
        int spessoreDorsoFissoPX=0;
        
        TableItem tableItem = null;
        clean();
        setTableBlocked(blockTable);
        boolean isTablePuzzle = false;
        Dimension referredTableSize = null;
       
     Node nodeTmp = xmlUtilities.retrieveNode(pageinfoNode,"rectpuzzle");  
     
               // A rectpuzzle node on a table not already bound as a child means a single puzzle
               // piece is being loaded on its own: the table takes the rectangle as its child
               // geometry, becomes disabled and is laid out from it.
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
                
                // The spine width is taken from the XML only while unset, so a value set earlier
                // wins.
                if(spessoreDorsoPuzzleMM<=0){
                 String strTmp =   xmlUtilities.retrieveNodeStringValue(pageinfoNode,"spessoreDorsoPuzzleMM");
                 
                 if(strTmp!=null)  spessoreDorsoPuzzleMM = Integer.valueOf(strTmp);
                 
                }  
                
                
                nodeTmp = xmlUtilities.retrieveNode(pageinfoNode,"puzzleconfs"); 
               
                  // puzzleconfs may re-enable or disable the table; piece settings are stored only
                  // when child infos exist.
                  if(nodeTmp!=null){
                      isTablePuzzle = true;
                      String strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp,"tablePuzzleDisabled");
                      
                      if(   strTmp !=null )
                          tablePuzzleDisabled =  Boolean.valueOf(strTmp);
                      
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
                    

              // An unsized panel takes its parent's size first, so getParent() must be non-null at
              // that point.
              if(getSize().getWidth()==0){
                  setSize(getParent().getSize());
                  resizePanel();
              }  
              
              if(useTableForMounting) resizePanel();
              
               // Saved panel size in pixels, handed with the current size and resolutions to
               // TableItemFactory. Both size.w and size.h must be present, or parseInt throws.
               referredTableSize =  new Dimension(        Integer.parseInt( xmlUtilities.retrieveNodeStringValue(pageinfoNode,"size.w")),
                                                     Integer.parseInt( xmlUtilities.retrieveNodeStringValue(pageinfoNode,"size.h"))     );
               
               
               // Both halfpage and righthalfpage set right half-page mode; an absent key leaves
               // the current value.
               String strRightHalfPageMode = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"halfpage");
               
              if(strRightHalfPageMode!=null)
                  setRightHalfPageMode(Boolean.valueOf(strRightHalfPageMode));
              
              
              
               strRightHalfPageMode = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"righthalfpage");
               
              if(strRightHalfPageMode!=null)
                  setRightHalfPageMode(Boolean.valueOf(strRightHalfPageMode));
              
              
              String strLeftHalfPageMode = xmlUtilities.retrieveNodeStringValue(pageinfoNode,"lefthalfpage");
               
              if(strLeftHalfPageMode!=null)
                  setLeftHalfPageMode(Boolean.valueOf(strLeftHalfPageMode));
              
              
             // As for the flags below, an absent key keeps the current value, because clean() does
             // not reset these fields.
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
              
              
                // Items are built by index until the factory returns null. An
                // ImageNotVisibleException skips that index and the loop goes on, because
                // continueCicle keeps it running.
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
               
                  // The background is built separately and goes through addBackgroundImage so it
                  // is sized and centred on the panel.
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
                 
                 // The child stored as tblpuzzle1 decides the fixed spine: when it is a spine, its
                 // width, or spessoreDorsoPuzzleMM when set, is converted to pixels and every
                 // child is refitted around it.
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
              
              // Children are read as tblpuzzle0, tblpuzzle1, ... until one is missing.
              i=0;
              do{
                
                  tablePuzzleNode = xmlUtilities.retrieveNode(nodePuzzles,"tblpuzzle" +i); 
                  if( tablePuzzleNode!=null){
                      tablePuzzleNode = xmlUtilities.retrieveNode(tablePuzzleNode,"pageinfo");
                      TablePuzzleInfos currentPuzzleChildInfos =  loadTablePuzzleInfos(tablePuzzleNode);  
                      
                      if(spessoreDorsoFissoPX!=0){
                          
                          riadattaPuzzleCildInfosPerDorsoFisso(currentPuzzleChildInfos,getSize(),spessoreDorsoFissoPX);
                      }
                      // Each child is bound to this parent and added to the panel before its own
                      // setXmlInfos runs, so it loads as a child with the parent's resolution
                      // available.
                      ImagingTable imgTableTmp = new ImagingTable (currentPuzzleChildInfos.location.getSize(),albumPath,appPath,parent);
                      imgTableTmp.setAsPuzzleChild((ImagingTable)this,currentPuzzleChildInfos,i);
                      
                      add(imgTableTmp);
                      imgTableTmp.setXmlInfos(pageInfosXml,tablePuzzleNode,blockTable,setXmlInfosForModel);
                      TablesPuzzleCilds.add(imgTableTmp);  
                      
                  } 
                  
                  i++;
                  
              }while(tablePuzzleNode!=null);
                    
                      
                   // A disabled parent loses its listeners after the children are in place.
                   if(tablePuzzleDisabled) 
                       disableAllEvents();
              
          }
               // In model mode with a spine width: a page with children clears its creases, while
               // a plain top-level page gets the two spine creases.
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
	
		
	
	/**
	 * Reads one child's saved settings without building a table: old pixel size, text-only flag,
	 * millimetre rectangle and puzzleconfs. Side effect: an unset spessoreDorsoPuzzleMM on this
	 * parent is taken from the child's node.
	 */
	private TablePuzzleInfos loadTablePuzzleInfos(Node pageInfoNode)
	{
		TablePuzzleInfos currentPuzzleChildInfos = null;
		currentPuzzleChildInfos = new TablePuzzleInfos();
		currentPuzzleChildInfos.tmpOldSizePX = new Dimension(Integer.parseInt(xmlUtilities.retrieveNodeStringValue(pageInfoNode, "size.w")),Integer.parseInt(xmlUtilities.retrieveNodeStringValue(pageInfoNode, "size.h")));
		
		String strOnlyForText = xmlUtilities.retrieveNodeStringValue(pageInfoNode, "onlyfortext");
		if(strOnlyForText != null)
			currentPuzzleChildInfos.usedOnlyForText = Boolean.valueOf(strOnlyForText);
		
		// rectpuzzle with x, y, w and h must be present, or parseInt throws.
		Node nodeRect = xmlUtilities.retrieveNode(pageInfoNode, "rectpuzzle");
		Rectangle rectTmp = new Rectangle();
		rectTmp.x = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "x"));
		rectTmp.y = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "y"));

		rectTmp.width = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "w"));
		rectTmp.height = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "h"));
		currentPuzzleChildInfos.location = rectTmp;
		
		
		
		if(spessoreDorsoPuzzleMM <= 0)
		{
			String strTmp = xmlUtilities.retrieveNodeStringValue(pageInfoNode, "spessoreDorsoPuzzleMM");
			if(strTmp != null)
				spessoreDorsoPuzzleMM = Integer.valueOf(strTmp);
					
		}
		
		Node nodeTmp = xmlUtilities.retrieveNode(pageInfoNode, "puzzleconfs");
		if(nodeTmp != null)
		{
			String strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp, "tablePuzzleDisabled");
			if(strTmp != null)
				currentPuzzleChildInfos.tableDisabled = Boolean.valueOf(strTmp);
			
			currentPuzzleChildInfos.backgroundMessage = xmlUtilities.retrieveNodeStringValue(nodeTmp, "backgroundMessage");
			
			strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp, "semitrasparente");
			if(strTmp != null)
				currentPuzzleChildInfos.semitrasparente = Boolean.valueOf(strTmp);
			
			strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp, "puzzleRemovable");
			if(strTmp != null)
				currentPuzzleChildInfos.puzzleRemovable = Boolean.valueOf(strTmp);
			
			strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp, "editTextSenzaFormattazione");
			if(strTmp != null)
				currentPuzzleChildInfos.editTextSenzaFormattazione = Boolean.valueOf(strTmp);
		}
	
		
		
		return currentPuzzleChildInfos;
	}
	
	/**
	 * Refits a child around a fixed spine: every piece spans the full table height from y 0, the
	 * spine is centred, and each side gets half the remaining width minus two 1 mm gaps.
	 */
	private void riadattaPuzzleCildInfosPerDorsoFisso(TablePuzzleInfos puzzleChildInfos, Dimension referredTableSize, int spessoreDorsoFissoPx)
	{
		puzzleChildInfos.location.height = Sizes.pxTOmm(getSize().height, getDblDotPerCentimenter());
		puzzleChildInfos.location.y = Sizes.pxTOmm(0, getDblDotPerCentimenter());
		
		
		if(puzzleChildInfos.isDorso())
		{
			// Spine x is half of the width left over, e.g. on a 1000 px table with a 100 px spine
			// it starts at 450 px.
			puzzleChildInfos.location.x = Sizes.pxTOmm((getSize().width-spessoreDorsoFissoPx)/2, getDblDotPerCentimenter());
			puzzleChildInfos.location.width = Sizes.pxTOmm(spessoreDorsoFissoPx, getDblDotPerCentimenter());
		}
		else
		{
			// Side width in pixels, e.g. (1000 - 100) / 2 = 450 px, then minus twice the pixel
			// width of 1 mm.
			int larghezzaLatoPx = (getSize().width-spessoreDorsoFissoPx)/2;
			larghezzaLatoPx -= 2*Sizes.mmTOpx(1, getDblDotPerCentimenter());
			puzzleChildInfos.location.width = Sizes.pxTOmm(larghezzaLatoPx, getDblDotPerCentimenter());
			
			// A side starting before 50 mm is the left piece and moves to x 0; the other side is
			// placed so it ends at the right edge.
			if(puzzleChildInfos.location.x < 50)
			{
				puzzleChildInfos.location.x = 0;
				
				// shrink the left side by one mm when the leftover space cannot be split evenly
				int larghezzaTavolozzaMM = Sizes.pxTOmm(getSize().width, getDblDotPerCentimenter());
				int larghezzaDorsoMM = Sizes.pxTOmm(spessoreDorsoFissoPx, getDblDotPerCentimenter());
				int spazioVuotoAvanzatoMM = larghezzaTavolozzaMM - larghezzaDorsoMM - puzzleChildInfos.location.width * 2;
				
				// When the millimetres left over cannot be split evenly, the left piece shrinks by
				// 1 mm: a 300 mm table with a 21 mm spine and 139 mm sides leaves 300 - 21 - 278 =
				// 1, which is odd, so the left side becomes 138 mm.
				if(spazioVuotoAvanzatoMM % 2 == 1)
					puzzleChildInfos.location.width--;
			}
			else
				puzzleChildInfos.location.x = Sizes.pxTOmm(getWidth() - larghezzaLatoPx, getDblDotPerCentimenter());
			
		}
	}
	
	public Document getXmlInfos()
	{
		return getXmlInfos(true,false);
	}
	
	public Document getXmlInfos(boolean withBackground,boolean ignorePreRotation)
	{
		// A new document whose root is pageinfo.
		Document pageInfoXml = xmlUtilities.buildXmlDocument("pageinfo");
		Element pageinfoNode = (Element)pageInfoXml.getChildNodes().item(0);
		return getXmlInfos(pageInfoXml,pageinfoNode,withBackground,ignorePreRotation);
	}
		
	/**
	 * Writes this table into pageinfoNode in the layout setXmlInfos reads back, children
	 * recursively under puzzles/tblpuzzle<i>/pageinfo. importTableImages runs first, so saving
	 * also imports absolute-path images.
	 */
	public Document getXmlInfos(Document pageInfoXml, Element pageinfoNode,boolean withBackground,boolean ignorePreRotation)
	{
		Element nodeTmp;
		importTableImages();
		
		nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "size", "");
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "w", String.valueOf(getSize().width));
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "h", String.valueOf(getSize().height));
		
		if(tableFormat != null)
		{
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "tableFormat", "");
			// Format in millimetres from pixels and resolution: 800 px at 40 px/cm gives round(800
			// / 40 * 10) = 200.
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "w", String.valueOf(Math.round(getSize().width / getDblDotPerCentimeter() * 10.0)));
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "h", String.valueOf(Math.round(getSize().height / getDblDotPerCentimeter() * 10.0)));
		}
		
		// Half-page flags are always written; both read back as right and left half-page mode.
		nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "righthalfpage", String.valueOf(isRightHalfPageMode()));
		nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "lefthalfpage", String.valueOf(isLeftHalfPageMode()));
		
		// These flags are written only when true; on reload an absent key leaves the value as it
		// was.
		if(isModelSvuotaAndSbloccaApplied())
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "svuotaAndSblocca", String.valueOf(isModelSvuotaAndSbloccaApplied()));
		
		if(forCarteSpecialiWithChildPuzzle)
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "forCarteSpecialiWithChildPuzzle", String.valueOf(forCarteSpecialiWithChildPuzzle));
		
		if(idCartaSpeciale != null)
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "idCartaSpeciale", String.valueOf(idCartaSpeciale));
		
		if(forCartaOffsetPerOrdineBookFotografico)
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "forCartaOffsetPerOrdineBook", String.valueOf(forCartaOffsetPerOrdineBookFotografico));
			
		
		Element imagingNode = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "imaging", "");
		for(int i=0; i<tableItems.size(); i++)
		{
			TableItem tableItem = (TableItem)tableItems.get(i); 			
			// img<i> follows list order, which the factory reads back by index, so the stacking
			// order survives.
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, imagingNode, "img"+String.valueOf(i), "");
			tableItem.getInfo(pageInfoXml, nodeTmp, ignorePreRotation);
		}
		
		// The background can be left out, e.g. to save a layout without it.
		if(getBackgroundImage() != null && withBackground)
		{
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, imagingNode, "imgbkg", "");
			getBackgroundImage().getInfo(pageInfoXml, nodeTmp);
		}
		
		
		if(TablesPuzzleCilds != null)
		{
			Element puzzlesNode = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "puzzles","");
			for(int i=0; i<TablesPuzzleCilds.size(); i++)
			{
				ImagingTableCore currentTablePuzzle = TablesPuzzleCilds.get(i);
				nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, puzzlesNode, "tblpuzzle"+String.valueOf(i),"");
				
				nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "pageinfo", "");
				currentTablePuzzle.getXmlInfos(pageInfoXml, nodeTmp, withBackground, ignorePreRotation);
			}
		}
	
		if(imagingTablePuzzleChildInfos != null)
		{
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "rectpuzzle", "");
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "x", String.valueOf(imagingTablePuzzleChildInfos.location.x));
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "y", String.valueOf(imagingTablePuzzleChildInfos.location.y));
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "w", String.valueOf(imagingTablePuzzleChildInfos.location.width));
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "h", String.valueOf(imagingTablePuzzleChildInfos.location.height));
		}

		if(spessoreDorsoPuzzleMM > 0)
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "spessoreDorsoPuzzleMM", String.valueOf(spessoreDorsoPuzzleMM));
		
		// puzzleconfs is written for parents and children; piece settings only for children.
		if(TablesPuzzleCilds != null || imagingTablePuzzleChildInfos != null)
		{
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "puzzleconfs", "");
			
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "tablePuzzleDisabled", String.valueOf(tablePuzzleDisabled));
			
			if(imagingTablePuzzleChildInfos != null)
			{
				xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "semitrasparente", String.valueOf(imagingTablePuzzleChildInfos.semitrasparente));
				xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "puzzleRemovable", String.valueOf(imagingTablePuzzleChildInfos.puzzleRemovable));
				xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "editTextSenzaFormattazione", String.valueOf(imagingTablePuzzleChildInfos.editTextSenzaFormattazione));
				
				if(imagingTablePuzzleChildInfos.backgroundMessage != null)
					xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "backgroundMessage", imagingTablePuzzleChildInfos.backgroundMessage);
			}
		}
		
		if(isUseTableOnlyForText())
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "onlyfortext", String.valueOf(isUseTableOnlyForText()));
		
		if(isEditTextSenzaFormattazione())
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "editTextSenzaFormattazione", String.valueOf(isEditTextSenzaFormattazione()));
		
		return pageInfoXml;
	}
	
	
	/**
	 * Forces every item and the background of this table to rebuild their images; children are not
	 * included.
	 */
	public void forceAllItemRebuildImages()
	{
		for(int i=0; i<tableItems.size(); i++)
		{
			TableItem tableItem = (TableItem)tableItems.get(i); 
			tableItem.rebuildImagesForced();
		}
		
		if(getBackgroundImage() != null)
			getBackgroundImage().rebuildImagesForced();
	}
	
	/**
	 * Imports only "api" images whose imagePath equals filePath exactly, including the background.
	 */
	public void forceImportForAbsolutePathImage(String filePath) 
	{
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
		
		for(int i=0; i<tableItems.size(); i++)
		{
			TableItem tableItem = (TableItem)tableItems.get(i); 
			if(tableItem.type.equals("api"))
			{
				TableImage tableImage = (TableImage)tableItem;
				if(tableImage.imagePath.equals(filePath))
					tableImage.importIfIsAbsolutePathImage();
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage().type.equals("api"))
		{
			TableImage tableImage = (TableImage)getBackgroundImage();
			if(tableImage.imagePath.equals(filePath))
				tableImage.importIfIsAbsolutePathImage();
		}
		
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}
	
	/**
	 * Imports PNG images (by imageName, case-insensitive) and converts them into personal masks,
	 * here, for the background and in every child.
	 */
	public void importOnlyTableImagesPNGAndConverToPersonalMask()
	{
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
		
		for(int i=0; i<tableItems.size(); i++)
		{
			TableItem tableItem = (TableItem)tableItems.get(i); 
			if(tableItem instanceof TableImage && ((TableImage)tableItem).imageName.toLowerCase().endsWith(".png"))
			{
				TableImage tableImage = (TableImage)tableItems.get(i);
				tableImage.importIfIsAbsolutePathImage();
				tableImage.convertToPersonalMask();
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage() instanceof TableImage && ((TableImage)getBackgroundImage()).imageName.toLowerCase().endsWith(".png"))
		{
			((TableImage)getBackgroundImage()).importIfIsAbsolutePathImage();
			((TableImage)getBackgroundImage()).convertToPersonalMask();
		}
		
		if(TablesPuzzleCilds != null)
		{
			for(int i=0; i<TablesPuzzleCilds.size(); i++)
			{
				TablesPuzzleCilds.get(i).importOnlyTableImagesPNGAndConverToPersonalMask();
			}
		}
		
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}
	
	public void reloadWorkingImages()
	{
		reloadWorkingImages(true,false);
	}
	/**
	 * Optionally tells the shared builder thread this table is current, then asks each image item
	 * and the background to reload working images as needed; only the background also receives the
	 * panel size.
	 */
	public void reloadWorkingImages(boolean setThisToCurrentImagingTable,boolean forceLoadWorkingQuality)
	{
		if(threadWorkingBuilder != null && setThisToCurrentImagingTable)
        	threadWorkingBuilder.setCurrentImagingTableIndex(index);
		
		// Walks from the top item down.
		for(int i=tableItems.size()-1; i>=0; i--)
		{
			if(tableItems.get(i) instanceof TableImage)
			{
				TableImage tableImage = (TableImage)tableItems.get(i);
				tableImage.relaodWorkingImagesIfNeeded(forceLoadWorkingQuality,false,null);
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage() instanceof TableImage)
		{
			((TableImage)getBackgroundImage()).relaodWorkingImagesIfNeeded(forceLoadWorkingQuality,true,getSize());
		}
	}
	
	
	public void importTableImages()
	{
		importTableImages(false,null);
	}
	
	
	/**
	 * Fonts used by rich-text items and a rich-text background, without duplicates within this
	 * table; children's lists are appended without that check.
	 */
	public ArrayList<String> getListaFontsUsati()
	{
		ArrayList<String> fontsList = new ArrayList<String>();
		for(int i=0; i<tableItems.size(); i++)
		{
			if(tableItems.get(i) instanceof TableRichText)
			{
				TableRichText tableRichTextTmp = (TableRichText)tableItems.get(i);
				ArrayList<String> listTmp = tableRichTextTmp.getFontListUsed(tableRichTextTmp.getRichTextDocument());
				if(listTmp != null && listTmp.size() > 0)
				{
					for(int j=0; j<listTmp.size(); j++)
					{
						if(!fontsList.contains(listTmp.get(j)))
							fontsList.add(listTmp.get(j));
					}
				}
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage() instanceof TableRichText)
		{
			TableRichText tableRichTextTmp = (TableRichText)getBackgroundImage();
			ArrayList<String> listTmp = tableRichTextTmp.getFontListUsed(tableRichTextTmp.getRichTextDocument());
			if(listTmp != null && listTmp.size() > 0)
			{
				for(int j=0; j<listTmp.size(); j++)
				{
					if(!fontsList.contains(listTmp.get(j)))
						fontsList.add(listTmp.get(j));
				}
			}
		}
		
		
		if(TablesPuzzleCilds != null)
		{
			for(int i=0; i<TablesPuzzleCilds.size(); i++)
			{
				ArrayList<String> tmpList = TablesPuzzleCilds.get(i).getListaFontsUsati();
				for(int k=0; tmpList != null && k<tmpList.size(); k++)
				{
					fontsList.add(tmpList.get(k));
				}
			}
		}
		
		return fontsList;
	}
	
	/**
	 * Gathers the fonts of this table's rich text and imports them; each child does the same for
	 * its own items.
	 */
	public void importFonts()
	{
		ArrayList<String> fontsList = new ArrayList<String>();
		for(int i=0; i<tableItems.size(); i++)
		{
			if(tableItems.get(i) instanceof TableRichText)
			{
				TableRichText tableRichTextTmp = (TableRichText)tableItems.get(i);
				ArrayList<String> listTmp = tableRichTextTmp.getFontListUsed(tableRichTextTmp.getRichTextDocument());
				if(listTmp != null && listTmp.size() > 0)
				{
					for(int j=0; j<listTmp.size(); j++)
					{
						if(!fontsList.contains(listTmp.get(j)))
							fontsList.add(listTmp.get(j));
					}
				}
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage() instanceof TableRichText)
		{
			TableRichText tableRichTextTmp = (TableRichText)getBackgroundImage();
			ArrayList<String> listTmp = tableRichTextTmp.getFontListUsed(tableRichTextTmp.getRichTextDocument());
			if(listTmp != null && listTmp.size() > 0)
			{
				for(int j=0; j<listTmp.size(); j++)
				{
					if(!fontsList.contains(listTmp.get(j)))
						fontsList.add(listTmp.get(j));
				}
			}
		}
		
		
		if(TablesPuzzleCilds != null)
		{
			for(int i=0; i<TablesPuzzleCilds.size(); i++)
			{
				TablesPuzzleCilds.get(i).importFonts();
			}
		}
		
		TableRichText.importFonts(fontsList);
	}
	
	/**
	 * Imports absolute-path images, optionally shrunk, skipping personal masks, QuBook and JBook
	 * motifs and DreamLight heart items; the background skips only the two motif kinds. Children
	 * follow with the same arguments.
	 */
	public void importTableImages(boolean optimizeImageSize,Hashtable<String, InfoPerImportFiles> htInfoPerImportFiles)
	{
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
		
		for(int i=0; i<tableItems.size(); i++)
		{
			if(tableItems.get(i) instanceof TableImage)
			{
				TableImage tableImage = (TableImage)tableItems.get(i);
				if(!tableImage.isToConsiderAsPersonalMask() && !tableImage.isMotivoQuBook() && !tableImage.isMotivoJBook() && !tableImage.isCuoreForCollarinoDreamLight())
				{
					tableImage.importIfIsAbsolutePathImage(optimizeImageSize,htInfoPerImportFiles);
				}
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage() instanceof TableImage)
		{
			boolean isMotivoQuBook = ((TableImage)getBackgroundImage()).isMotivoQuBook();
			boolean isMotivoJBook = ((TableImage)getBackgroundImage()).isMotivoJBook();
			
			if(!isMotivoQuBook && !isMotivoJBook)
				((TableImage)getBackgroundImage()).importIfIsAbsolutePathImage(optimizeImageSize,htInfoPerImportFiles);
		}
		
		if(TablesPuzzleCilds != null)
		{
			for(int i=0; i<TablesPuzzleCilds.size(); i++)
			{
				TablesPuzzleCilds.get(i).importTableImages(optimizeImageSize,htInfoPerImportFiles);
			}
		}
		
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}
	
	/**
	 * The copy is appended on top and selected, firing the change event, and masks are moved back
	 * above it when required.
	 */
	public void duplicateItem()
	{
		if(getSelectedImage()!=null)
		{
			setTableModified(true);
			TableItem itemTmp=getSelectedImage().duplicate();
			tableItems.add(itemTmp);
			setSelectedImage(itemTmp);
			operazioneSignificativaPerLaGraficaCompletata();
			riportaMaschereInPrimoPianoSeNecessario();
		}
	}
	
	/**
	 * Built from the offscreen buffer of the last paint, so guides and selection marks are
	 * included unless that paint was in preview mode.
	 */
	public GenericImage getImageToSave()
	{
		return GenericImageFactory.buildGenericImage(imageShowed);
	}
	
	public void saveImage(String imageName, String filePathDaCuiEstrarreMedata)
	{
		GenericImage imageToSave=GenericImageFactory.buildGenericImage(imageShowed);
		imageToSave.saveAs(imageName, filePathDaCuiEstrarreMedata);
	}
	
	public void saveAsWithoutIcc(String imageName)
	{
		GenericImage imageToSave=GenericImageFactory.buildGenericImage(imageShowed);
		imageToSave.saveAsWithoutIcc(imageName);
	}
	
	/**
	 * Paints offscreen into imageShowed and then copies it to the screen; getImageToSave,
	 * saveImage and the dropper read the same buffer.
	 */
	@Override
	public void paint(Graphics g) {
		
		// An empty table lays itself out again before each paint so it follows its parent;
		// resizePanel does nothing when the size is unchanged.
		if(tableItems.size()==0 && getBackgroundImage()==null)
			resizePanel(); //serve per avere il rettangono giusto
		
		// imageShowed is reused between paints; resizePanel and setParentSize set it to null so a
		// buffer of the new size is allocated here.
		if(imageShowed==null)
			imageShowed = new BufferedImage(
					this.getWidth(),
					this.getHeight(),
					BufferedImage.TYPE_INT_RGB);
		paint(imageShowed);
		if(g!=null)
		{
			Graphics2D g2=(Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_RENDERING,Resize.renderParameter);
			g.drawImage(imageShowed, 0, 0, this);
		}
		if(imageShowed!=null)
			imageShowed.flush();
		
	}
	
	/**
	 * Layers, bottom to top: background or plain colour, guides, items in list order, bound line,
	 * snapped guides of the selection, blurred margin, selection outline and handles, margins,
	 * centre line, spine, empty-table message, creases, then children at their offsets. A disabled
	 * semi-transparent child is greyed last.
	 */
	public void paint(BufferedImage imageShowed) {
		
		// Offset-paper and special-card sheets use light grey (230,230,230) instead of white and
		// skip the background item, margins and centre line.
		Color colorForBackgroundForCartaOffsetOrCartonciniSpecial=new Color(230,230,230);
		Color defaultColorForBackground=Color.white;
		if(forCartaOffsetPerOrdineBookFotografico || forCarteSpecialiWithChildPuzzle)
			defaultColorForBackground=colorForBackgroundForCartaOffsetOrCartonciniSpecial;
		
		Graphics2D g2 = imageShowed.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
		// A background with version above 0 gets the default colour filled underneath; version 0
		// or lower is drawn directly.
		if(getBackgroundImage()!=null)
		{
			if(getBackgroundImage().version>0)
			{
				g2.setColor(defaultColorForBackground);
				g2.fillRect(0, 0, this.getWidth(), this.getHeight());
			}
			if(forCartaOffsetPerOrdineBookFotografico==false && forCarteSpecialiWithChildPuzzle==false)
				getBackgroundImage().draw(g2,getDotPerCentimenter(),getDblDotPerCentimenter());
		}
		else
		{
			g2.setColor(defaultColorForBackground);
			g2.fillRect(0, 0, this.getWidth(), this.getHeight());
		}
		// The grid switch shows the snapping guide lines.
		if(showGrid && previewPaintMode==false)
		{
			drawLineeGuida(g2);
		}
		// The selection outline is drawn in this loop and again after the blurred margin, so it
		// ends up above it.
		for(int i=0;i<tableItems.size();i++)
		{
			TableItem tableItem=(TableItem) tableItems.get(i);
			tableItem.draw(g2,getDotPerCentimenter(), getDblDotPerCentimenter());
			if(selectedImage==tableItem && showSelectedImageLines && previewPaintMode==false)
				tableItem.drawSelected(g2,replaceMode,selectedLineType,selectedLineColor);
		}
		// The outer bound shows only when margin lines are hidden and no blurred margin size is
		// set.
		if(showBoundLine && showMarignLine==false && getMargineSfumaturoSizeMM()<0 && previewPaintMode==false)
			drawBounds(g2);
		
		if(selectedImage!=null && showSelectedImageLines && previewPaintMode==false)
			selectedImage.drawLineeGuidaAgganciate(g2);
		
		// A table with its own blurred margin draws it; a child without one draws the part of its
		// parent's margin that overlaps it, so the frame spans all pieces.
		if(previewPaintMode==false)
		{
			if(getMargineSfumaturoSizeMM()>0)
			{
				drawMargineSfumato(g2);
			}
			else
			{
				if(isChildPuzzle() && tablePuzzleParent!=null && tablePuzzleParent.getMargineSfumaturoSizeMM()>0)
				{
					drawMargineSfumatoPerPuzzleFiglio(g2,tablePuzzleParent);
				}
			}
		}
		if(selectedImage!=null && showSelectedImageLines && previewPaintMode==false)
			selectedImage.drawSelected(g2,replaceMode,selectedLineType,selectedLineColor);
		
		if(selectedImage!=null && resizeControlsDisabled==false && previewPaintMode==false)
			selectedImage.drawCommands(g2, replaceMode);
		
		// Margin lines are skipped on offset and special sheets and whenever a blurred margin size
		// is 0 or more.
		if(showMarignLine && forCartaOffsetPerOrdineBookFotografico==false && forCarteSpecialiWithChildPuzzle==false && getMargineSfumaturoSizeMM()<0 && previewPaintMode==false)
			drawMargins(g2);
		
		if(showCenterLine && forCartaOffsetPerOrdineBookFotografico==false && forCarteSpecialiWithChildPuzzle==false && previewPaintMode==false)
			drawCenterLine(g2);
		if(showDorso && previewPaintMode==false)
			drawDorso(g2);
		
		// Runs even in preview mode, so previews of empty tables carry the message.
		drawBackgroundMessageIfNeeded(g2);
		
		// Once creases exist, painting switches showCenterLine off for good, so later guide and
		// disposer calls no longer add the centre value 60.
		if(puntiCordonatura!=null && previewPaintMode==false)
		{
			showCenterLine=false;
			drawCordonatura(g2);
		}
		
		if(puntiCordonaturaOrizzontali!=null && previewPaintMode==false)
		{
			showCenterLine=false;
			drawCordonaturaOrizzontali(g2);
		}
		
		// Children draw into this buffer at their own location; the translate is undone after each
		// so the next child starts from the parent's origin.
		if(TablesPuzzleCilds!=null)
		{
			for(int i=0;i<TablesPuzzleCilds.size();i++)
			{
				g2.translate(TablesPuzzleCilds.get(i).getLocation().x ,TablesPuzzleCilds.get(i).getLocation().y );
				TablesPuzzleCilds.get(i).paint(g2);
				g2.translate(-TablesPuzzleCilds.get(i).getLocation().x ,-TablesPuzzleCilds.get(i).getLocation().y );
			}
		}
		g2.dispose();
		
		//gestione semitrasparenza per disabilitare un layer
		if(isChildPuzzle())
		{
			// A disabled child marked semitrasparente gets a uniform grey (200) transparency mask,
			// applied to existing alpha or added if there is none. The result replaces
			// this.imageShowed, which paint(Graphics) then copies to screen.
			if(tablePuzzleDisabled==true && imagingTablePuzzleChildInfos.semitrasparente)
			{
				BufferedImage imgTrasparencyMask=new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_BYTE_GRAY);
				Graphics2D gr2D = imgTrasparencyMask.createGraphics();
				gr2D.setColor(new Color(200, 200, 200));
				gr2D.fillRect(0, 0, imgTrasparencyMask.getWidth(), imgTrasparencyMask.getHeight());
				gr2D.dispose();
				
				if(this.imageShowed.getAlphaRaster()==null) //se già presente una mascheratura di trasparenza la si applica a quella esistente
					this.imageShowed=Resize.addTransparencyMask(imageShowed, imgTrasparencyMask);
				else
					this.imageShowed=Resize.applyTransparencyMask(imageShowed, imgTrasparencyMask);
			}
		}
		
		
	}

	/**
	 * Draws each vertical crease as a full-height green line.
	 */
	private void drawCordonatura(Graphics2D g2) {
		Color c = new Color(20,240,60);
		g2.setColor(c);
		int width=20; //larghezza cordonatura
		new BasicStroke(width);
		if(puntiCordonatura!=null)
		{
	        for(int i=0; i<puntiCordonatura.size();i++)
	        {
	        	Double point=puntiCordonatura.get(i);
	        	// Converts from the 0-120 scale: on a 600 px table the centre value 60 gives x =
	        	// 600 * 60 / 120 = 300.
	        	int x=(int)Math.round((getWidth()*point)/120);
	            g2.drawLine(x, 0, x, getHeight());
	        }
		}
	}
	
	/**
	 * Points on the 0-120 scale; null removes creases. Guides are rebuilt only on the next
	 * significant operation.
	 */
	public void setPuntiCordonatura(ArrayList<Double> puntiCordonatura) {
		this.puntiCordonatura = puntiCordonatura;
	}
	
	public ArrayList<Double> getPuntiCordonatura() {
		return puntiCordonatura;
	}
	
	/**
	 * Horizontal creases: same 0-120 scale measured on the height.
	 */
	private void drawCordonaturaOrizzontali(Graphics2D g2) {
		Color c = new Color(20,240,60);
		g2.setColor(c);
		int width=20; //larghezza cordonatura
		new BasicStroke(width);
		if(puntiCordonaturaOrizzontali!=null)
		{
			for(int i=0; i<puntiCordonaturaOrizzontali.size();i++)
	        {
	        	Double point=puntiCordonaturaOrizzontali.get(i);
	        	int y=(int)Math.round((getHeight()*point)/120);
	            g2.drawLine(0, y, getWidth(), y);
	        }
		}
        
	}
	
	/**
	 * Sets two creases around a centred spine. For a 400 mm wide table and a 20 mm spine: one mm
	 * is 120 / 400 = 0.3 units, the first crease is (400 - 20) / 2 = 190 mm, i.e. 57, and the
	 * second 210 mm, i.e. 63. The centre line is hidden.
	 */
	public void setPuntiCordonaturaPerDorso(int altezzaDorsoMM,boolean horizontal)
	{
		ArrayList<Double> cordonaturePerDorso=new ArrayList<Double>();
		
		//altezzaDorso va sottratta ad altezzaToavola, poi va divisa a metà, poi va usata come x a da cui far partire la riga
		
		setCenterLineVisible(false);
		
		// For vertical creases a spine width stored on the table overrides the argument.
		if(this.spessoreDorsoPuzzleMM>0 && horizontal==false)
			altezzaDorsoMM=this.spessoreDorsoPuzzleMM;
		
		Dimension tableSizeMM=getSizeMM();
		if(horizontal)
		{
			double unitaDiMisuraPerUnMM=120.0/tableSizeMM.height;
			double dblTmp=(tableSizeMM.height-altezzaDorsoMM)/2.0;
			cordonaturePerDorso.add(new Double(dblTmp*unitaDiMisuraPerUnMM));
			dblTmp=dblTmp+altezzaDorsoMM;
			cordonaturePerDorso.add(new Double(dblTmp*unitaDiMisuraPerUnMM));
			setPuntiCordonaturaOrizzontali(cordonaturePerDorso);
		}
		else
		{
			double unitaDiMisuraPerUnMM=120.0/tableSizeMM.width;
			double dblTmp=(tableSizeMM.width-altezzaDorsoMM)/2.0;
			cordonaturePerDorso.add(new Double(dblTmp*unitaDiMisuraPerUnMM));
			dblTmp=dblTmp+altezzaDorsoMM;
			cordonaturePerDorso.add(new Double(dblTmp*unitaDiMisuraPerUnMM));
			setPuntiCordonatura(cordonaturePerDorso);
		}
		
	}

	public void setPuntiCordonaturaOrizzontali(
			ArrayList<Double> puntiCordonaturaOrizzontali) {
		this.puntiCordonaturaOrizzontali = puntiCordonaturaOrizzontali;
	}
	
	public ArrayList<Double> getPuntiCordonaturaOrizzontali() {
		return puntiCordonaturaOrizzontali;
	}
	
	/**
	 * Sizes the panel for a parent of width x height from tableFormat, records panelSize and
	 * derives resolution from the width, e.g. 800 px over a 200 mm format gives 40 px/cm;
	 * alignment and the empty check of resizePanel are skipped.
	 */
	public void setParentSize(int width,int height)
	{
		Dimension newSize=calculateSizeByParentSize(tableFormat,new Dimension(width,height));
		setSize(newSize);
		panelSize=new Dimension(getSize());
		setDblDotPerCentimenter(getSize().getWidth()/(tableFormat.width/10.0));
		setDotPerCentimenter((int)Math.round(getDblDotPerCentimenter()));
		imageShowed=null;
	}

	/**
	 * Works in whole centimetres from integer division: 800x600 px at 40 px/cm is 20x15 cm, the
	 * long side is 20, so the gap becomes 2 mm. The default shadow length is scaled to the same
	 * size.
	 */
	private void recalculateDistanceBetweenPicturesAndShadow() {
		int widthCM=getSize().width/this.getDotPerCentimenter();
		int heighCM=getSize().height/this.getDotPerCentimenter();
		
		int latoLungo=Math.max(widthCM, heighCM);
		
		// Long side under 15 cm gives 1 mm, under 30 cm 2 mm, otherwise 3 mm.
		if(latoLungo<15)
			distanceBetweenPictures=1;
		else if(latoLungo<30)
			distanceBetweenPictures=2;
		else
			distanceBetweenPictures=3;
		
		//ricalcola la lunghezza dell'ombra di default in base alla misura della tavola
		DisposerBook.ricalcolaLunghezzaOmbraDefault(new Dimension(widthCM, heighCM));
	}
	
	/**
	 * Size for the format within parentSize, computed by Resize.getProportionatedDim; resizePanel
	 * treats a null result as no change.
	 */
	public static Dimension calculateSizeByParentSize(Dimension tableFormat, Dimension parentSize)
	{
		return Resize.getProportionatedDim(tableFormat, parentSize);
	}
	
	/**
	 * Places the panel in its parent by tableAlignment, always vertically centred, and repaints
	 * the parent; getParent() must be non-null.
	 */
	public void recalculatePanelPosition()
	{
		if(getTableAlignment()==ALIGNMENT_CENTER)
			setLocation((getParent().getWidth()-getWidth())/2,(getParent().getHeight()-getHeight())/2);
		else if(getTableAlignment()==ALIGNMENT_LEFT)
			setLocation(0,(getParent().getHeight()-getHeight())/2);
		else
			setLocation(getParent().getWidth()-getWidth(),(getParent().getHeight()-getHeight())/2);
		getParent().repaint();
	}
	
	/**
	 * Lays out the panel and derives its resolution. Meant for an empty table: with items or a
	 * background the stack trace is printed and the layout still goes ahead.
	 */
	public void resizePanel()
	{
		if(tableItems.size()>0 || getBackgroundImage()!=null)
		{
			new RuntimeException("ERRORE: la tavolozza non \u00e8 vuota, impossibile ridimensionare la tavolozza").printStackTrace();
		}
		
		if(TablesPuzzleCilds!=null)
		{
			int fff=0;
		}
		
		// Width 0 means the panel was never sized: mounting uses tableFormat as pixels, a child
		// its rectangle (also as tableFormat), a top-level table the parent's size widened by one
		// pixel.
		if(getSize().getWidth()==0)
		{
			if(useTableForMounting)
				setSize(tableFormat);
			else
			{
				if(imagingTablePuzzleChildInfos!=null)
				{
					setSize(imagingTablePuzzleChildInfos.location.getSize());
					tableFormat=new Dimension(imagingTablePuzzleChildInfos.location.getSize());
				}
				else
				{
					setSize(this.getParent().getSize());
					setSize(getWidth()+1,getHeight());
				}
			}
		}
		else if(panelSize==null && useTableForMounting)
			panelSize=new Dimension(getSize());
		
		// Mounting tables keep their size. Others are laid out only when the size differs from
		// panelSize, so repeated calls with an unchanged size do nothing.
		if(this.useTableForMounting==false)
		{
			if(panelSize==null || getSize().equals(panelSize)==false)
			{
				if(imagingTablePuzzleChildInfos!=null)
				{
					if(tableFormat==null)
						return;
					// Child size and location come from the millimetre rectangle at the parent's
					// resolution, so the parent must be laid out first.
					setSize(new Dimension(Sizes.mmTOpx(imagingTablePuzzleChildInfos.location.getSize().width, tablePuzzleParent.getDblDotPerCentimenter()),Sizes.mmTOpx(imagingTablePuzzleChildInfos.location.getSize().height, tablePuzzleParent.getDblDotPerCentimenter())));
					setLocation(new Point(Sizes.mmTOpx(imagingTablePuzzleChildInfos.location.getLocation().x, tablePuzzleParent.getDblDotPerCentimenter()),Sizes.mmTOpx(imagingTablePuzzleChildInfos.location.getLocation().y, tablePuzzleParent.getDblDotPerCentimenter())));
				}
				else
				{
					// Top-level tables are sized from tableFormat and the current size, then
					// placed by alignment, e.g. a centred 900x600 table in a 1000x700 parent sits
					// at (50,50).
					Dimension newSize=calculateSizeByParentSize(tableFormat,getSize());
					if(newSize==null)
						return;
					setSize(newSize);
					if(getParent()!=null)
					{
						if(getTableAlignment()==ALIGNMENT_CENTER)
							setLocation((getParent().getWidth()-getWidth())/2,(getParent().getHeight()-getHeight())/2);
						else if(getTableAlignment()==ALIGNMENT_LEFT)
							setLocation(0,(getParent().getHeight()-getHeight())/2);
						else
							setLocation(getParent().getWidth()-getWidth(),(getParent().getHeight()-getHeight())/2);
					}
				}
				
				panelSize=new Dimension(getSize());
				
				if(getBackgroundImage()!=null)
				{
					// Backgrounds of version 0 or lower are resampled to the panel. Newer ones are
					// given a size from calcolaMisureRiempimento for the panel plus 4 px and
					// centred; for an 800x600 panel the target is 804x604, which when met exactly
					// sits at (-2,-2).
					if(getBackgroundImage().version<=0)
					{
						getBackgroundImage().image=resizeBackground(getBackgroundImage().image,this.getSize());
					}
					else
					{
						Dimension sizeTmp=new Dimension(this.getSize());
						sizeTmp.width=sizeTmp.width+4;
						sizeTmp.height=sizeTmp.height+4;
						getBackgroundImage().size.setSize(Sizes.calcolaMisureRiempimento(getBackgroundImage().size, sizeTmp));
						getBackgroundImage().position = new Point(
								(getSize().width-getBackgroundImage().size.width)/2,
								(getSize().height-getBackgroundImage().size.height)/2);
					}
					getBackgroundImage().rebuildImages();
				}
				// Resolution always comes from the width: 800 px for a 200 mm format is 800 / 20 =
				// 40.0 px/cm and dotPerCentimenter 40. imageShowed is dropped so the next paint
				// allocates the new size.
				setDblDotPerCentimenter(getSize().getWidth()/(tableFormat.width/10.0));
				setDotPerCentimenter((int)Math.round(getDblDotPerCentimenter()));
				imageShowed=null;
			}
		}
	}

	/**
	 * Light grey full-length lines at each stored y and x.
	 */
	private void drawLineeGuida(Graphics2D g2) {
		g2.setColor(new Color(220,220,220));
		// Guide arrays that were never built are built here before drawing.
		if(lineeGuidaOrizzontali==null || lineeGuidaVerticali==null)
			rebuildLineeGuida();
		for(int i=0;i<lineeGuidaOrizzontali.length;i++)
			g2.drawLine(0, lineeGuidaOrizzontali[i], this.getWidth(), lineeGuidaOrizzontali[i]);
		for(int i=0;i<lineeGuidaVerticali.length;i++)
			g2.drawLine(lineeGuidaVerticali[i], 0, lineeGuidaVerticali[i], this.getHeight());
	}
	
	//disegna reticolo per posizionamento
	private void drawGrid(Graphics2D g2) {
		g2.setColor(new Color(100,100,100));
		for(int i=this.getDotPerCentimenter();i<this.getWidth();i+=this.getDotPerCentimenter())
			g2.drawLine(i, 0, i, this.getHeight());
		for(int i=this.getDotPerCentimenter();i<this.getHeight();i+=this.getDotPerCentimenter())
			g2.drawLine(0, i, this.getWidth(), i);
	}
	
	/**
	 * Inset of 5 mm: dotPerCentimenter * 5 / 10, e.g. 20 px at 40 px/cm, drawn as a grey
	 * rectangle.
	 */
	protected void drawMargins(Graphics2D g2) {
		int increment=this.getDotPerCentimenter()*5/10;
		g2.setColor(new Color(120,120,120));
		g2.drawRect(increment-1, increment-1, this.getWidth()-increment*2, this.getHeight()-increment*2);
	}
	
	/**
	 * Dark translucent frame of the blurred margin: width dotPerCentimenter * mm / 10, e.g. 40 * 5
	 * / 10 = 20 px. With rows set the outer frame is doubled and inner gutters of the single width
	 * split the rest into boxes.
	 */
	private void drawMargineSfumato(Graphics2D g2) {
		int marginSizePx=getDotPerCentimenter()*getMargineSfumaturoSizeMM()/10;
		if(margineSfumatoNumRighe>0)
			marginSizePx=marginSizePx*2;
		// Alpha 180 of 255 over colour (90,90,90).
		int gradazioneOpacita=180;
		if(margineSfumaturoSemitrasparente==false)
		{
		}
		g2.setColor(new Color(90,90,90,gradazioneOpacita));
		{
			g2.fillRect(0,0,this.getWidth(),marginSizePx);
			g2.fillRect(0,this.getHeight()-(marginSizePx),this.getWidth(),marginSizePx);
			g2.fillRect(0,marginSizePx,marginSizePx,this.getHeight()-(marginSizePx*2));
			g2.fillRect(this.getWidth()-(marginSizePx),marginSizePx,marginSizePx,this.getHeight()-(marginSizePx*2));
			
			//gestione margine sfumato con box
			if(margineSfumatoNumRighe>0)
			{
				// Example for an 800x600 table, 20 px gutter, 2 rows and 3 columns: free area
				// 720x520, box height (520 - 20) / 2 = 250, box width (720 - 40) / 3 = 226 with
				// integer division.
				marginSizePx=marginSizePx/2;
				
				int wLiberiPX=getWidth()-(marginSizePx*4);
				int hLiberiPX=getHeight()-(marginSizePx*4);
				int hSezionePX=(hLiberiPX-(marginSizePx*(margineSfumatoNumRighe-1)))/margineSfumatoNumRighe;
				int wSezionePX=(wLiberiPX-(marginSizePx*(margineSfumatoNumColonne-1)))/margineSfumatoNumColonne;
				
				int x=marginSizePx*2;
				int y=marginSizePx*2;
				// Each row draws the column gutters to the right of each box but the last, then a
				// full-width gutter under the row except after the last row.
				for(int i=0;i<margineSfumatoNumRighe;i++)
				{
					for(int j=0;j<margineSfumatoNumColonne-1;j++)
					{
						g2.fillRect(x+wSezionePX,y,marginSizePx,hSezionePX);
						x=x+wSezionePX+marginSizePx;
					}
					x=marginSizePx*2;
					if(i<margineSfumatoNumRighe-1) //non riempo y a meno di 2 righe
						g2.fillRect(x,y+hSezionePX,wLiberiPX,marginSizePx);
					y=y+hSezionePX+marginSizePx;
				}
			}
		}
	}
	
	/**
	 * Draws on a child the part of the parent's blurred margin that overlaps it. With a 20 px
	 * margin and the child at y 5, a top strip of 20 - 5 = 15 px is filled; bottom, left and right
	 * work the same from the parent's far edges.
	 */
	private void drawMargineSfumatoPerPuzzleFiglio(Graphics2D g2,ImagingTableCore tablePuzzleParent) {
		int marginSizePx=getDotPerCentimenter()*tablePuzzleParent.getMargineSfumaturoSizeMM()/10;
		int gradazioneOpacita=180;
		g2.setColor(new Color(60,60,60,gradazioneOpacita));
		int margineTop=0;
		if(this.getLocation().y<=marginSizePx)
		{
			margineTop=marginSizePx-this.getLocation().y;
			g2.fillRect(0,0,tablePuzzleParent.getWidth(),margineTop);
		}
		
		int margineBottom=0;
		if(this.getLocation().y+this.getSize().height>=tablePuzzleParent.getSize().height-marginSizePx)
		{
			margineBottom=(this.getLocation().y+this.getSize().height)-(tablePuzzleParent.getSize().height-marginSizePx);
			g2.fillRect(0,this.getHeight()-margineBottom,this.getWidth(),margineBottom);
		}
		
		int margineLeft=0;
		if(this.getLocation().x<=marginSizePx)
		{
			margineLeft=marginSizePx-this.getLocation().x;
			g2.fillRect(0,margineTop,margineLeft,this.getHeight()-margineTop-margineBottom);
		}
		
		int margineRight=0;
		if(this.getLocation().x+this.getSize().width>=tablePuzzleParent.getSize().width-marginSizePx)
		{
			margineRight=(this.getLocation().x+this.getSize().width)-(tablePuzzleParent.getSize().width-marginSizePx);
			g2.fillRect(this.getWidth()-margineRight,margineTop,margineRight,this.getHeight()-margineTop-margineBottom);
		}
	}
    // impostazioni per centraggio immagine
    // metodi per cordonatura

    // INIZIO metodi di disegno linea di centro ////////////////////////////////////////////////////////////////////

    private void drawCenterLine( Graphics2D g2 )
    {
        // Red line. With a right-edge distance the x is width minus the distance in pixels, e.g.
        // 40.0 px/cm and 30 mm give 120 px, so x 680 on an 800 px table; otherwise the line is at
        // width / 2.
        g2.setColor( new Color( 200, 0, 0 ) );

        if( distanzaDaMargineDestroPerCenterLineMM != null )
        {
            int distanzaDaMargineDestroPerCenterLinePx = (int) ( getDblDotPerCentimenter() * distanzaDaMargineDestroPerCenterLineMM.intValue() ) / ( 10 );
            int x = getWidth() - distanzaDaMargineDestroPerCenterLinePx;

            g2.drawLine( x, 0, x, getHeight() );
        }
        else
            g2.drawLine( getWidth() / 2, 0, getWidth() / 2, getHeight() );
    }

    public Integer getDistanzaDaMargineDestroPerCenterLineMM()
    {
        return distanzaDaMargineDestroPerCenterLineMM;
    }

    public void setDistanzaDaMargineDestroPerCenterLineMM( Integer distanzaDaMargineDestroPerCenterLineMM )
    {
        this.distanzaDaMargineDestroPerCenterLineMM = distanzaDaMargineDestroPerCenterLineMM;
    }

    public int getLarghezza_dorsoMM()
    {
        return larghezza_dorsoMM;
    }

    /**
     * Shows the spine marker unless the table is in half-page mode; a shown spine also hides the
     * centre line.
     */
    public void setLarghezza_dorsoMM( int larghezza_dorsoMM )
    {
        this.larghezza_dorsoMM = larghezza_dorsoMM;

        if( isHalfPageMode() )
            showDorso = false;
        else
            showDorso = true;


        // se dorso non si dispegna centerline
        if( showDorso )
            setCenterLineVisible( false );

    }

    /**
     * Draws the two spine edges in red at pixel positions; unlike creases these are already
     * pixels, not the 0-120 scale.
     */
    private void drawDorso( Graphics2D g2 )
    {

        g2.setColor( new Color( 200, 0, 0 ) );

        ArrayList<Double> cp = getPunticordonaturaDorso(); // così riciclo il codice per la cordonatura

        for( int i = 0; cp != null && i < cp.size(); i ++ )
        {
            int x = (int) Math.round( cp.get( i ).doubleValue() );
            g2.drawLine( x, 0, x, getHeight() );

        }

    }

    /**
     * Spine edges in pixels: at 40 px/cm a 15 mm spine is 60 px, so on an 800 px table the edges
     * are at 370 and 430.
     */
    private ArrayList<Double> getPunticordonaturaDorso()
    {
        int larghezzaDorsoPx = getDotPerCentimenter() * larghezza_dorsoMM / 10;

        double x1 = ( getWidth() - larghezzaDorsoPx ) / 2.0;
        double x2 = ( getWidth() + larghezzaDorsoPx ) / 2.0;

        ArrayList<Double> punticordonaturaDorso = new ArrayList<Double>();
        punticordonaturaDorso.add(Double.valueOf( x1 ));
        punticordonaturaDorso.add(Double.valueOf( x2 ));


        return( punticordonaturaDorso );
    }


    /**
     * Grey rectangle on the outermost pixels, 1 px inside the right and bottom edges.
     */
    private void drawBounds( Graphics2D g2 )
    {
        g2.setColor( new Color( 120, 120, 120 ) );
        g2.drawRect( 0, 0, getWidth() - 1, getHeight() - 1 );
    }

    /**
     * Scales the background to cover destinationSize and crops the overflow centred. For an
     * 800x600 target and a 400x400 image: ratios 2.0 and 1.5, so the fitted size is 800x800; the
     * factor (800 + 4) / 400 = 2.01 gives 804x804, cropped to 804x600 from y 102.
     */
    public static GenericImage resizeBackground( GenericImage background, Dimension destinationSize )
    {

        Dimension proportionedSize = new Dimension(); // dimensioni dell'immagine proporzionate
        GenericImage resultImage;

        Dimension imageSize = new Dimension( background.getWidth(), background.getHeight() ); // dimensioni reali dell'immagine

        double differenzaLarghezze = ( double ) destinationSize.width / ( double ) imageSize.width;
        double differenzaAltezze = ( double ) destinationSize.height / ( double ) imageSize.height;

        // The larger ratio wins, so the fitted image covers the whole target and overflows on the
        // other axis.
        if( differenzaLarghezze > differenzaAltezze )
        {
            proportionedSize.width = destinationSize.width;
            proportionedSize.height = ( imageSize.height * destinationSize.width ) / imageSize.width;
        }
        else
        {
            proportionedSize.height = destinationSize.height;
            proportionedSize.width = ( imageSize.width * destinationSize.height ) / imageSize.height;
        }


        // The factor uses the fitted width plus 4 px, so the scaled image is slightly larger than
        // the fitted size.
        float scaleFactor = ( float ) ( proportionedSize.width + 4 ) / ( float ) imageSize.width;

        resultImage = background.scale( scaleFactor );

        // A fitted width no wider than the target means the overflow is vertical, so the crop
        // keeps full width and takes a centred band of the target height; otherwise it keeps full
        // height.
        if( proportionedSize.width <= destinationSize.width )
        {
            // potrebbe succedere che rispetto alle dimensioni proporzionate sia più alta
            // è il caso in cui l'immagine è orientata verticalemte ed il pannello è orientato orizzontalemte
            resultImage = resultImage.getSubimage( 0, ( resultImage.getHeight() - destinationSize.height ) / 2, resultImage.getWidth(), destinationSize.height );
        }
        else
        {
            resultImage = resultImage.getSubimage( ( resultImage.getWidth() - destinationSize.width ) / 2, 0, destinationSize.width, resultImage.getHeight() );
        }

        return( resultImage );
    }

    // INIZIO   CARICAMENTO O PULIZIA DELLA AREA DI LAVORO DAL CLIPBOARD ////////////////////////////////////////////
    public void updateWorkingImage( String imageFullPath, GenericImage imgWorking )
    {
        // Children are updated first; this table repaints only when one of its own items or its
        // background took the new working image and the panel is attached.
        if( TablesPuzzleCilds != null )
            for( int i = 0; i < TablesPuzzleCilds.size(); i ++ )
            {
                TablesPuzzleCilds.get( i ).updateWorkingImage( imageFullPath, imgWorking );
            }

        boolean workingUpdated = false; // mi consente di controllare se la tavolozza è stata effettivametne aggiornata.
        // può accadere che per esempio venga invocato il segnale di copia e arrivi quando la tavolozza in primo piano è presa dal lavoro
        // ed ovviamente la sua area di lavoro è vuota. In tal caso tale segnale viene del tutto ignorato

        for( int i = 0; i < tableItems.size(); i ++ )
            if( tableItems.get( i ) instanceof TableImage )
            {

                TableImage tableImage = ( TableImage ) tableItems.get( i );
                // Each image item decides whether imageFullPath concerns it; the flag records
                // whether any did.
                if( tableImage.replaceWorkingImageIfNeeded( imageFullPath, imgWorking, false, null ) )
                    workingUpdated = true;
            }

        // The background call is evaluated before the || so it runs even when an item was already
        // updated.
        if( getBackgroundImage() != null && getBackgroundImage() instanceof TableImage )
            workingUpdated = ( ( TableImage ) getBackgroundImage() ).replaceWorkingImageIfNeeded( imageFullPath, imgWorking, true, getSize() ) || workingUpdated;
        if( getParent() != null && workingUpdated ) repaint();
    }


    // FINE   CARICAMENTO O PULIZIA DELLA AREA DI LAVORO DAL CLIPBOARD ////////////////////////////////////////////


    // INIZIO RECUPERO DI INFORMAZIONI E DATI SULLA TAVOLOZZA /////////////////////////////////////

    public int getNumEmptyImages()
    {
        // Counts placeholders (type "eimg") in this table, in every child and in the background.
        int numEmpetyImages = 0;

        for( int i = 0; i < tableItems.size(); i ++ )
        {
            TableItem tableItem = ( TableItem ) tableItems.get( i );

            if( tableItem instanceof TableImage && ( ( TableImage ) tableItem ).type.equals( "eimg" ) )
                numEmpetyImages ++;
        }

        if( TablesPuzzleCilds != null )
            for( int i = 0; i < TablesPuzzleCilds.size(); i ++ )
            {
                numEmpetyImages += ( TablesPuzzleCilds.get( i ).getNumEmptyImages() );
            }

        if( getBackgroundImage() != null && getBackgroundImage() instanceof TableImage && ( ( TableImage ) getBackgroundImage() ).type.equals( "eimg" ) )
            numEmpetyImages ++;

        return( numEmpetyImages );
    }

    public int getNumImages()
    {

        // Counts image items here and in children; the background is not counted.
        int numImages = 0;

        for( int i = 0; i < tableItems.size(); i ++ )
        {
            TableItem tableItem = ( TableItem ) tableItems.get( i );

            if( tableItem instanceof TableImage )
                numImages ++;
        }

        if( TablesPuzzleCilds != null )
            for( int i = 0; i < TablesPuzzleCilds.size(); i ++ )
            {
                numImages += ( TablesPuzzleCilds.get( i ).getNumImages() );
            }

        return( numImages );
    }

    public int getNumVerticalImages()
    {

        // Only this table's items and its background are counted, children are not; an image is
        // vertical when Sizes.isOrizontal is false for its cropped original, which must be set.
        int numVerticalImages = 0;

        for( int i = 0; i < tableItems.size(); i ++ )
        {
            TableItem tableItem = ( TableItem ) tableItems.get( i );

            if( tableItem instanceof TableImage && ! Sizes.isOrizontal( tableItem.originalImageCropped.getDimension() ) )
                numVerticalImages ++;
        }

        if( getBackgroundImage() != null && getBackgroundImage() instanceof TableImage && ! Sizes.isOrizontal( getBackgroundImage().originalImageCropped.getDimension() ) )
            numVerticalImages ++;

        return( numVerticalImages );
    }

    public int getNumHorizontalImages()
    {

        // Mirror of getNumVerticalImages with the test inverted; children are not counted.
        int numHorizontalImages = 0;
        TableItem tableItem;
        for( int i = 0; i < tableItems.size(); i ++ )
        {
            tableItem = ( TableItem ) tableItems.get( i );
            if( tableItem instanceof TableImage && Sizes.isOrizontal( tableItem.originalImageCropped.getDimension() ) )
                numHorizontalImages ++;
        }

        if( getBackgroundImage() != null && getBackgroundImage() instanceof TableImage && Sizes.isOrizontal( getBackgroundImage().originalImageCropped.getDimension() ) )
            numHorizontalImages ++;

        return( numHorizontalImages );
    }


    /**
     * Acts only on a selection, whose own undo does the work; the change event and repaint follow.
     */
    public void undo()
    {
        if( getSelectedImage() != null )
        {
            setTableModified( true );
            getSelectedImage().undo();

            if( actionListnerOfPanel != null )
                actionListnerOfPanel.actionPerformed( new ActionEvent( this, EV_ID_IMAGE_CHANGED, "" ) );

            operazioneSignificativaPerLaGraficaCompletata();
        }
    }


    /**
     * Appends without the blocked, text-only or single-image checks, without fitting, selecting or
     * events; masks and serigraphy items are still moved back on top. Requires this to be an
     * ImagingTableExtended.
     */
    public void addTableItemRaw( TableItem imageItem )
    {
        setTableModified( true );

        imageItem.parentImagingTable = ( ImagingTableExtended ) this;
        tableItems.add( imageItem );
        riportaMaschereInPrimoPianoSeNecessario();
    }


    public void addTableItem( TableItem imageItem )
    {

        addTableItem( imageItem, true );
    }

    /**
     * Checks in order: blocked table (message), text-and-colour table (TableShape only, message),
     * text-only table (TableRichText only, silent), one user image per page. The accepted item is
     * fitted if requested, appended on top, selected and announced.
     */
    public void addTableItem( TableItem imageItem, boolean needRearrange )
    {

        if( TableBlocked )
        {
            showMessageTableBlocked();
            return;
        }


        // Only shapes pass; the message is shown because useTableOnlyForText_e_colore_sfondo is
        // set.
        if( isUseTableOnlyForText_e_colore_sfondo() && ! ( imageItem instanceof TableShape ) )
        {
            showMessageSoloTesto_e_sfondo();
            return;
        }

        // Text-only tables refuse anything but rich text without telling the user.
        if( isUseTableOnlyForText() && ! ( imageItem instanceof TableRichText ) )
        {
            return;
        }

        // se è consentita una sola immagine utente per foglio e ne esiste già una, l'aggiunta viene bloccata
        if( isOnlyOneUserImagePerPage() && imageItem instanceof TableImage && imageItem.type.equals( "api" ) )
        {

            // "api" images count as user images; with the single-image option a second one is
            // refused with a dialog, while other item types are not limited.
            for( int i = 0; tableItems != null && i < tableItems.size(); i ++ )
            {
                TableItem tableItem = ( TableItem ) tableItems.get( i );
                if( ( tableItem instanceof TableImage ) && tableItem.type.equals( "api" ) )
                {

                    JOptionPane.showMessageDialog( this, "E' possibile inserire una sola immagine per foglio!" );
                    return;
                }
            }
        }

        setTableModified( true );

        boolean imageReplaced = false;

        // With maskTopLevel a new personal mask ("pmsk") replaces the current topmost one, so only
        // one stays on top.
        if( maskTopLevel && ( imageItem instanceof TableMask ) && imageItem.type.equals( "pmsk" ) )
        {
            TableItem tableItemMaskPresente = getTopPersonalMask();
            if( tableItemMaskPresente != null )
                removeTableItem( tableItemMaskPresente ); // rimuove dalla lista ma non garantisce il ripristino dell'immagine sottostante
        }

        if( ! imageReplaced )
        {
            imageItem.parentImagingTable = ( ImagingTableExtended ) this;


            if( imageItem instanceof TableImage && needRearrange )
            {


                // The fit size is capped by panelSize, which must be set; a percentage above 100
                // is reset to 80, so 100 is the largest value honoured.
                Dimension tableSize = new Dimension( getSize() ); // copia

                if( tableSize.width > panelSize.width ) tableSize.width = panelSize.width;
                if( tableSize.height > panelSize.height ) tableSize.height = panelSize.height;

                if( addingPercentageSize > 100 ) addingPercentageSize = 80;

                ( ( TableImage ) imageItem ).rearrangeImage( tableSize, showCenterLine, addingPercentageSize );


            }

            // Appended at the end, hence on top; setSelectedImage fires a change event and the
            // explicit one below fires a second.
            tableItems.add( imageItem );


            setSelectedImage( imageItem );

            if( actionListnerOfPanel != null )
                actionListnerOfPanel.actionPerformed( new ActionEvent( this, EV_ID_IMAGE_CHANGED, "" ) );


            // At 100 % with no centre line and no margin bound, the new item fills the page; with
            // a top-level mask or the full-sheet blurred margin every new image does.
            if( addingPercentageSize >= 100 && ! showCenterLine && ! boundedByMargin )
                fillPage();

            riportaMaschereInPrimoPianoSeNecessario();


            if( ( maskTopLevel || margineSfumatoConImmagineAFoglioPieno ) && imageItem instanceof TableImage )
                fillPage();

        }

        operazioneSignificativaPerLaGraficaCompletata();
    }

    /**
     * Re-appends items that must stay on top, keeping their relative order: for serigraphy tables
     * each item enabled for serigraphy, and with either mask flag each TableMask or personal-mask
     * item. Paint draws the list in order, so for example [A, M, B] with M a mask becomes [A, B,
     * M] and M shows above B.
     */
    public void riportaMaschereInPrimoPianoSeNecessario()
    {
        ArrayList tableItemsDaPortareInPrimoPiano = new ArrayList();

        if( ! isForSerigrafia() )
        {
            if( isPuzzleChildConCartaSpecial() )
            {
            }

        }
        else // la tavolozza sarà usata anche per la serigrafia:
        // porteremo in primo piano tutti gli oggetti della tavolozza che sono per serigrafia
        {
            // i-- after remove keeps the loop from skipping the element that slides into index i.
            for( int i = 0; i < tableItems.size(); i ++ )
            {
                Object currItem = tableItems.get( i );
                if( currItem instanceof TableItem )
                {
                    TableItem currTableItem = ( TableItem ) currItem;
                    if( currTableItem.isEnabledForSerigrafia() )
                    {
                        tableItemsDaPortareInPrimoPiano.add( tableItems.get( i ) );
                        tableItems.remove( i );
                        i --;
                    }
                }
            }
        }
        if( isMaskBlockedAndTopLevel() || isMaskTopLevel() ) // o se c'è una maschera permanente nell'editor
        {
            for( int i = 0; i < tableItems.size(); i ++ )
            {
                boolean isCurrItemToConsiderAsMask = false;

                Object currItem = tableItems.get( i );
                if( currItem instanceof TableItem )
                {
                    TableItem currTableItem = ( TableItem ) currItem;
                    if( currTableItem.isToConsiderAsPersonalMask() )
                        isCurrItemToConsiderAsMask = true;
                }

                if( tableItems.get( i ) instanceof TableMask || isCurrItemToConsiderAsMask )
                {
                    tableItemsDaPortareInPrimoPiano.add( tableItems.get( i ) );
                    tableItems.remove( i );
                    i --;
                }
            }
        }

        // Collected items go back at the end, serigraphy items before masks.
        for( int i = 0; i < tableItemsDaPortareInPrimoPiano.size(); i ++ )
            tableItems.add( tableItemsDaPortareInPrimoPiano.get( i ) );
    }


    /**
     * Moves one item, matched by identity, to the end of the list so it draws on top; nothing
     * happens if it is not in this table.
     */
    public void riportaTableItemInPrimoPiano( TableItem tableItemDaPortareInPrimoPiano )
    {
        TableItem searchedTableItem = null;

        for( int i = 0; i < tableItems.size(); i ++ )
        {
            TableItem currTableItem = ( TableItem ) tableItems.get( i );

            if( currTableItem == tableItemDaPortareInPrimoPiano )
            {
                searchedTableItem = currTableItem;
                tableItems.remove( i );
                break;
            }
        }

        if( searchedTableItem != null )
            tableItems.add( searchedTableItem );

    }


    /**
     * Works on the current selection, which must be non-null.
     */
    public void fillPage()
    {

        TableItem tableItem = getSelectedImage();


        fillPage( tableItem );

    }

    /**
     * Scales the item, keeping proportions, so its rotated image covers the destination, then
     * places it. The default 2 px overflow makes the destination 2 px larger than the table and
     * the position -1,-1 spreads the overhang evenly. On constrained sheets the overflow turns
     * negative and becomes an inset from the borders.
     */
    public void fillPage( TableItem tableItem )
    {
        int overflowOrizzontale = 2;
        int overflowVerticale = 2;
        int tavolozzaWidthPX = getSize().width;

        // Constrained example with a 20 px inset (5 mm at 40 px/cm): horizontal overflow -(2 + 40)
        // = -42, vertical -(2 + 20) = -22, so the destination is W-42 x H-22 and the position (21,
        // 11).
        if( needToControllarePosizioniPerFoglioConVincoli( tableItem ) )
        {

            // Riempimento di un contenitore a bordi sfrangiati (simula un foglio)
            int distanzaDaBordiMM = 5;
            int distanzaDaCentroMM = 0;
            DistanzeMM_PerOggettoInTavolozza distanzeDaBordiPerTavolozzaConVincoli = getAlternativeDistanceFromBorderMM_forOggettoSerigrafico();
            if( distanzeDaBordiPerTavolozzaConVincoli != null )
            {
                distanzaDaBordiMM = distanzeDaBordiPerTavolozzaConVincoli.getDistanzaDalBordoMM();
                distanzaDaCentroMM = distanzeDaBordiPerTavolozzaConVincoli.getDistanzaDalCentroMM();
            }

            int distanzaDaBordiPX = valsavo.printing.Sizes.mmTOpx( distanzaDaBordiMM, dblDotPerCentimenter );
            int distanzaDaCentroPX = valsavo.printing.Sizes.mmTOpx( distanzaDaCentroMM, dblDotPerCentimenter );
            // With a centre distance, tavolozzaWidthPX is W/2 minus the negative overflow, so the
            // destination width comes out as exactly W/2: one page of the spread.
            if( distanzaDaCentroPX > 0 )
            {
                overflowOrizzontale = - ( 2 + distanzaDaBordiPX + distanzaDaCentroPX );
                tavolozzaWidthPX = getSize().width / 2 - overflowOrizzontale;
            }
            else
                overflowOrizzontale = - ( 2 + ( 2 * distanzaDaBordiPX ) );

            overflowVerticale = - ( 2 + distanzaDaBordiPX );
        }


        setTableModified( true );

        Dimension proportionedSize = new Dimension(); // dimensioni dell'immagine proporzionate

        // Rotated size of the item; the pixels added by effects are taken out of both destination
        // and image before the ratio and added back afterwards, so effects do not distort the fit.
        Dimension imageSize = tableItem.originalImageRotate.getDimension(); // dimensioni NON reali dell'immagine ma ruotate
        Dimension pixelsUsedByEffects = tableItem.effects.getPixelsUsed( tableItem.dotPerCentimenter, tableItem.angleRotation, false );

        Dimension destinationSize = new Dimension( tavolozzaWidthPX + overflowOrizzontale, getSize().height + overflowVerticale );

        // tavolozza figlio di un puzzle
        if( isChildPuzzle() && idPuzzleChild >= 0 && idPuzzleChild != 1 ) // nessun offset per piece number 1
        {

            // Children other than piece 1 grow the destination by the centring offset; the offset
            // is zeroed when the parent has no blurred margin.
            Point LeavePuzzlePointMM_FIXME_CUSTOME_ALIGN_PIECES = StaticImagingUtilities.getOffsetPerCentraturaImmagini( dblDotPerCentimenter );

            // se non ci sono bordi confinanti si procede con la normale giustapposizione
            if( tablePuzzleParent != null && tablePuzzleParent.getMargineSfumaturoSizeMM() <= 0 )
            {
                LeavePuzzlePointMM_FIXME_CUSTOME_ALIGN_PIECES.x = 0;
                LeavePuzzlePointMM_FIXME_CUSTOME_ALIGN_PIECES.y = 0;
            }

            destinationSize.width += LeavePuzzlePointMM_FIXME_CUSTOME_ALIGN_PIECES.x;
            destinationSize.height += LeavePuzzlePointMM_FIXME_CUSTOME_ALIGN_PIECES.y;

        }


        destinationSize.height -= pixelsUsedByEffects.height;
        destinationSize.width -= pixelsUsedByEffects.width;

        imageSize.height -= pixelsUsedByEffects.height;
        imageSize.width -= pixelsUsedByEffects.width;

        // Cover fit: for a 600x400 destination and a 300x300 image the ratios are 2.0 and 1.33, so
        // the width wins and the result is 600x600, overflowing vertically.
        double differenzaLarghezze = ( double ) destinationSize.width / ( double ) imageSize.width;
        double differenzaAltezze = ( double ) destinationSize.height / ( double ) imageSize.height;

        if( differenzaLarghezze > differenzaAltezze )
        {
            proportionedSize.width = destinationSize.width;
            proportionedSize.height = ( imageSize.height * destinationSize.width ) / imageSize.width;
        }
        else
        {
            proportionedSize.height = destinationSize.height;
            proportionedSize.width = ( imageSize.width * destinationSize.height ) / imageSize.height;
        }

        proportionedSize.height += pixelsUsedByEffects.height;
        proportionedSize.width += pixelsUsedByEffects.width;

        // Constrained case: each side is capped at the destination plus the negative overflow,
        // then the size is assigned directly and the scaled, cropped and rotated images are
        // rebuilt instead of going through resizeMeasures.
        if( needToControllarePosizioniPerFoglioConVincoli( tableItem ) )
        {
            if( proportionedSize.width > destinationSize.width + overflowOrizzontale )
                proportionedSize.width = destinationSize.width + overflowOrizzontale;

            if( proportionedSize.height > destinationSize.height + overflowVerticale )
                proportionedSize.height = destinationSize.height + overflowVerticale;


            tableItem.size = proportionedSize;

            // x starts at the inset; a top-level table adds W/2 when the item sat on the right
            // half, placing it on the second page of the spread.
            int xToSet = - ( overflowOrizzontale / 2 );

            if( ! isChildPuzzle() )
            {

                if( tableItem.position.x > getSize().width / 2 ) // siamo nella seconda pagina
                {
                    xToSet += getWidth() / 2;
                }
            }
            // dobbiamo centrare l'immagine all'interno del foglio
            tableItem.position.setLocation( xToSet, - ( overflowVerticale / 2 ) ); // l'area esterna all'immagine serve per scalare il centraggio


            // ottimizzazzione per velocizzare l'utilizzo dei segnali
            tableItem.scaledImage = new GenericVirtualImage( proportionedSize.width, proportionedSize.height, 4 );

            tableItem.blockSizeOneTime = true;
            tableItem.setOriginalImageCropped( tableItem.getOriginalCroppedImage() );
            tableItem.originalImageRotate = new GenericVirtualImage( tableItem.getOriginalImageCropped() );

            tableItem.rebuildImages();
            operazioneSignificativaPerLaGraficaCompletata();
        }
        else
        {

            // Unconstrained case: resizeMeasures applies the size, the position gets the overhang,
            // and centerImage with true centres it on the whole sheet.
            tableItem.resizeMeasures( proportionedSize.width, proportionedSize.height );
            tableItem.position.setLocation( - ( overflowOrizzontale / 2 ), - ( overflowVerticale / 2 ) );
            centerImage( tableItem, true );

            operazioneSignificativaPerLaGraficaCompletata();
        }
    }

    /**
     * Centres the selection on the side where its centre lies.
     */
    public void centerImage()
    {

        centerImage( false ); //   e l'item selected (di default)
    }

    /**
     * Crease points when set, else [60] (the centre on the 0-120 scale) when the centre line
     * shows, else null.
     */
    protected ArrayList<Double> getCordonatureAlsoForCenterLine()
    {
        ArrayList<Double> result = null;

        ArrayList<Double> puntiC = getPuntiCordonatura();

        if( puntiC != null ) // prima verifico la riga di cordonatura
            result = puntiC;
        else if( showCenterLine ) // visualizzo la centerline
        {
            result = new ArrayList<Double>();
            result.add( Double.valueOf( 60 ) );

        }

        return( result );
    }

    /**
     * Dividing points for disposing and centring, on the 0-120 scale: creases first, then the
     * centre line or its right-edge variant, then the spine edges; null when none applies.
     */
    protected ArrayList<Double> getCordonaturePerDisposer()
    {
        ArrayList<Double> result = null;

        ArrayList<Double> puntiC = getPuntiCordonatura();

        if( puntiC != null ) // prima verifico la riga di cordonatura
            result = puntiC;
        else if( showCenterLine ) // visualizzo o la centerline o il bordo del dorso del libro
        {
            result = new ArrayList<Double>();

            // Right-edge distance converted to the scale: on a 600 px table a 120 px distance
            // leaves 480 px on the left, and 480 * 120 / 600 = 96.
            if( distanzaDaMargineDestroPerCenterLineMM != null )
            {
                int distanzaDaMargineDestroPerCenterLinePx = ( int ) ( getDblDotPerCentimenter() * distanzaDaMargineDestroPerCenterLineMM.intValue() ) / ( 10 );

                int larghezzaTavolozzaPX = getSize().width;

                double larghezzaLatoSinistroPX = larghezzaTavolozzaPX - distanzaDaMargineDestroPerCenterLinePx;

                double puntoCordonatura = ( larghezzaLatoSinistroPX * 120. ) / larghezzaTavolozzaPX;

                result.add( puntoCordonatura );

            }
            else
                result.add( Double.valueOf( 60 ) );
        }
        else
        if( showDorso ) // visualizzo o la centerline o il bordo del dorso del libro
        {
            // Spine edges are pixels and are rescaled: 370 px on an 800 px table becomes 370 * 120
            // / 800 = 55.5.
            result = new ArrayList<Double>();

            ArrayList<Double> tmp = getPunticordonaturaDorso();
            // conversione da pixel alla scala 0-120
            for( int i = 0; tmp != null && i < tmp.size(); i ++ )
            {
                Double p = tmp.get( i );

                double x = p * 120 / getWidth();

                result.add( Double.valueOf( x ) );
            }


        }

        return( result );
    }

    /**
     * Returns the index of the segment holding mousePosition.x: the first crease at or right of
     * the point, or the number of creases for the last segment, or -1 with no creases. With
     * creases 57 and 63 on a 600 px panel (285 and 315 px), x 300 gives 1 and x 400 gives 2.
     */
    protected int getSideClicked( Point mousePosition, ArrayList<Double> puntiCordonatura )
    {

        if( puntiCordonatura != null && puntiCordonatura.size() != 0 )
        {
            int result = puntiCordonatura.size(); // equivale all'ultimo intervallo
            for( int i = 0; i < puntiCordonatura.size(); i ++ )
            {
                // controllo area a sinistra
                int currentCordonaturaPx = ( int ) Math.round( ( ( double ) panelSize.width * puntiCordonatura.get( i ).doubleValue() ) / 120 );

                // A point exactly on a crease belongs to the segment on its left.
                if( mousePosition.x <= currentCordonaturaPx )
                {
                    result = i;
                    break;
                }
            }
            return( result );
        }

        return( - 1 );
    }
//========================================================================================
// new per i puzzle


//========================================================================================

	public void centerImage(boolean forzaCentraturaFoglioIntero){
		centerImage(getSelectedImage(),forzaCentraturaFoglioIntero);
	}

	/**
	 * The side comes from the item's centre; forcing the whole sheet passes -1. Centring itself is
	 * done by Disposer through disposingCenterCheckForPuzzle.
	 */
	public void centerImage(TableItem itemToCenter,boolean forzaCentraturaFoglioIntero){

		if (itemToCenter==null) return;
		ArrayList<Double> puntiCordonaturaPerDisposer = getCordonaturePerDisposer();
		setTableModified(true);

		ArrayList itemsToCenter = new ArrayList();
		itemsToCenter.add(itemToCenter);

		// Centre of the item box in panel pixels.
		Point centerImage = new Point(itemToCenter.position.x + (itemToCenter.size.width/2), itemToCenter.position.y + (itemToCenter.size.height/2) );

		int sideToUse = -1;
		if (forzaCentraturaFoglioIntero){
			sideToUse = -1;
		}
		else {
			sideToUse = getSideClicked(centerImage,puntiCordonaturaPerDisposer);
		}

		disposingCenterCheckForPuzzle(itemsToCenter, panelSize, puntiCordonaturaPerDisposer,sideToUse);

		operazioneSignificativaPerLaGraficaCompletata();
    }


	/**
	 * Adjusts the area and a post-translation before handing the items to Disposer.centra.
	 */
	protected void disposingCenterCheckForPuzzle(ArrayList<TableItem> tableItems,Dimension pageSz,ArrayList<Double> puntiCordonatura,int side){
    	Dimension sizeToUse = pageSz;
    	Point postTranslation = null;

    	// Children other than piece 1 centring on their whole area grow the area by the centring
    	// offset (zeroed without a parent blurred margin); piece 0 drops the translation, piece 2
    	// negates it, others keep it.
    	if (isChildPuzzle() && (idPuzzleChild>=0) && (idPuzzleChild!=1)  && side==Disposer.SIDE_ALL){//No left
    		sizeToUse = new Dimension(sizeToUse);

    		postTranslation = StaticImagingUtilities.getOffsetPerCentraturaImmagini(dblDotPerCentimenter);
    		if (tablePuzzleParent!=null && tablePuzzleParent.getMargineSfumaturoSizeMM()<=0) {//se il margine dello sfumato del padre è zero non considero il traslamento, ma fisso l'immagine sul bordo
    			postTranslation.x =0;
    			postTranslation.y =0;
    		}

    		sizeToUse.width+=postTranslation.x;
    		sizeToUse.height+=postTranslation.y;

    		if (idPuzzleChild==0){//siamo sopra
    			postTranslation = null;
    		}
    		else if (idPuzzleChild==2){
    			postTranslation.x = -postTranslation.x;
    			postTranslation.y = -postTranslation.y;
    		}
    		// if (idPuzzleChild==3) decidiamo di non far nulla
    	}
    	else if (side!=Disposer.SIDE_ALL && getMargineSfumaturoSizeMM()>0) {
    		// With a blurred margin and a specific side, the item shifts by half the margin in
    		// pixels. With two or more creases side 0 shifts right and the last side left, middle
    		// sides not at all; with fewer, side 1 shifts left and any other side right. If 10 mm
    		// is 40 px, the shift is 20 px.
    		if (puntiCordonatura!=null && puntiCordonatura.size()>1) {
    			if (side==0){//verso destra
    				postTranslation = new Point((valsavo.printing.Sizes.mmTOpx(getMargineSfumaturoSizeMM(), dblDotPerCentimenter))/2, 0);
    			}
    			else if (side==puntiCordonatura.size()){//verso sinistra
    				postTranslation = new Point(-((valsavo.printing.Sizes.mmTOpx(getMargineSfumaturoSizeMM(), dblDotPerCentimenter))/2), 0);
    			}
    		}
    		else {
				postTranslation = new Point((valsavo.printing.Sizes.mmTOpx(getMargineSfumaturoSizeMM(), dblDotPerCentimenter))/2, 0);
				if (side==1){//sin
					postTranslation.x = -postTranslation.x;
				}
    		}
    			//la y non la considero mai
    	}

    	// The y translation is always 0 on this path.
    	Disposer disposer = new Disposer();
    	disposer.centra(this,tableItems,sizeToUse,puntiCordonatura,side,postTranslation);

	}

	/**
	 * Sets, sizes and centres the background, then announces it.
	 */
	public void addBackgroundImage(TableItem tableItem){
    	// Accepted on any top-level table, on an enabled child that is not text-only, and for a
    	// TableShape anywhere; otherwise the call does nothing. setBackgroundImage may substitute
    	// a cached instance, and the sizing below applies to that instance.
    	if ((!tablePuzzleDisabled && !isUseTableOnlyForText()) || !isChildPuzzle() || tableItem instanceof TableShape){
        	this.setTableModified(true);

    		setBackgroundImage(tableItem);
            // Sized with calcolaMisureRiempimento for the panel plus 4 px and centred, then
            // rebuilt; EV_ID_BACKGROUND_APPLIED follows.
            Dimension sizeTmp = new Dimension(this.getSize());
            sizeTmp.width+=4;
            sizeTmp.height+=4;
            getBackgroundImage().size.setSize(Sizes.calcolaMisureRiempimento(getBackgroundImage().size, sizeTmp));

            getBackgroundImage().position = new Point(	(this.getSize().width - getBackgroundImage().size.width)/2,
            										  	(this.getSize().height - getBackgroundImage().size.height)/2);

            getBackgroundImage().rebuildImages();

            //propago gli eventi
            if (actionListnerOfPanel != null)
                actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_BACKGROUND_APPLIED,""));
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
     * Selects the item at tableItemIndex (firing the change event) and moves it to the pixel
     * point; the index must be valid because the selection is used directly. invalidate does not
     * schedule a repaint.
     */
    public void setTableItemPositionInPixel(int tableItemIndex, Point point){
    	selectImage(tableItemIndex);

    	selectedImage.position = new Point(point.x,point.y);

    	invalidate();
    }


	/**
	 * Removes the selection only when it is rich text.
	 */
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
		// No-op when the child index is out of range.
		if (TablesPuzzleCilds!=null && TablesPuzzleCilds.size()>idChild){
			ImagingTable child = TablesPuzzleCilds.get(idChild);
			child.removeAllTableItems();
		}
	}

	/**
	 * Clears all items but keeps the background; guides and repaint run once per removed item, and
	 * the change event is sent even for an empty list.
	 */
	public void removeAllTableItems(){
		for (int i = tableItems.size()-1; tableItems!=null && i>=0 ;i--) {
			tableItems.remove(i);
			operazioneSignificativaPerLaGraficaCompletata();
		}

		setTableModified(true);

		if (actionListnerOfPanel != null){
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED,""));
		}
	 }

	/**
	 * Removes rich-text items only; the modified flag and event follow only if one was removed.
	 */
	public void removeAllRichtTextItems(){
		boolean itemEliminato = false;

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
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED,""));
			}
		}
	 }


	/**
	 * Same as removeAllRichtTextItems for TableMask items.
	 */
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
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED,""));
			}
		}
	}

	/**
	 * Walks from the end, so the result lists the topmost personal mask first.
	 */
	public ArrayList<TableItem>  getListaTableItemsToConsiderAsPersonalMask(){
		ArrayList<TableItem> result = new ArrayList<TableItem>();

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

	/**
	 * With updateGraphicAndListeners false, items are removed with no repaint, no modified flag
	 * and no event.
	 */
	public void removeAllTableItemsToConsiderAsPersonalMask(boolean updateGraphicAndListeners){

		boolean itemEliminato = false;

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
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED,""));
			}
		}
	}


	/**
	 * Same pattern for DreamLight heart items, including the silent mode.
	 */
	public void removeAllTableItemsCuorePerDreamLight(boolean updateGraphicAndListeners){

		boolean itemEliminato = false;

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
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED,""));
			}
		}
	}



	/**
	 * Matches by identity and removes the first occurrence only; clears the selection whichever
	 * item was selected, repaints, sends EV_ID_IMAGE_CHANGED and, for a serigraphy item,
	 * EV_ID_GENERAL_OPERATION_FOR_SERIGRAPHY.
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
                    actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED,""));
                //--

                if (itemToRemove.isEnabledForSerigrafia()
                 && actionListnerOfPanel != null) {
                	actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_GENERAL_OPERATION_FOR_SERIGRAPHY,""));
                }

                break;
            }
        }


    }


    /**
     * Restituisce gli item che hanno l'etichetta indicata
     */
    public ArrayList<TableItem>  getListaTableItemsPerEtichetta(String etichetta){
        // Compares each item's model label with equals; unlabelled items are skipped and list
        // order is kept.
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
     * First item, bottom up, flagged as empty image not to fill, or null.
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
     * First item with the given model label, or null.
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


    /**
     * Affects only rich-text items of this table, not children.
     */
    public void changeForegroundColorToRichTextItems(Color newColor){
    	for (int i = 0; i < tableItems.size(); i++) {
            TableItem currTableItem = (TableItem)tableItems.get(i);
            if (currTableItem instanceof TableRichText){
            	((TableRichText) currTableItem).changeForegroundColor(newColor);
            }
    	}
    }




 	/**
 	 * Switches to print rendering: setSize(0,0) and resizePanel give the panel tableFormat's size
 	 * read as pixels, overlays and controls are hidden, and static HD, JAI and max-quality
 	 * settings go on for every table. The given resolution replaces the derived one; children
 	 * switch too.
 	 */
 	public void useForMounting(double dblDotPerCentimenter) {

 		this.setUseTableForMounting(true);

 		// Zero width makes resizePanel take tableFormat as the pixel size; the second resizePanel
 		// call below only records panelSize.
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

 		// The caller's resolution replaces the one resizePanel derived from the width.
 		this.setDblDotPerCentimenter(dblDotPerCentimenter);
 		this.setDotPerCentimenter((int) Math.round(this.getDblDotPerCentimenter()));

 		// panelSize becomes the shared HD reference size for items.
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
 	 * Same preparation as useForMounting but for fast layout: HD off, virtual images and maximum
 	 * speed on, image rebuilding left enabled.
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
 	 * useForMounting followed by reverting HD and rebuild flags and enabling virtual images;
 	 * children go through the same sequence again via their own useForImport2.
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


 	/**
 	 * Selects the background like any item, firing the change event; no-op without a background.
 	 */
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
	 * Clears the selection. A child also clears its parent (unless the call came from the parent
	 * or the table is being destroyed); a parent clears every child with calledFromPuzzleParent
	 * true, so no call bounces back. Repaint always follows.
	 */
	public void removeSelection(boolean throwEvent,boolean calledFromPuzzleParent) {
		boolean selectedItmageNotNull = true;
		if (selectedImage == null)
			selectedItmageNotNull = false;

		// The event is sent only if something was selected before the call.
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
							EV_ID_IMAGE_CHANGED,
							""));

        operazioneSignificativaPerLaGraficaCompletata();

	}




//  Funzione che seleziona l'immagine data:
	// tableItems è la lista delle immagini caricate nel tabellone
	// id è il numero identificatore della immagina in lista ( tableItems.get(id) )
	public void selectImage(int id) {
		// Out-of-range ids are ignored, but guides are rebuilt and the panel repainted anyway.
		if (id < tableItems.size())
			setSelectedImage((TableItem) tableItems.get(id));

		operazioneSignificativaPerLaGraficaCompletata();
    }

	/**
	 * Index after the selection, wrapping: with 3 items and the selection at 2 the result is (2 +
	 * 1) % 3 = 0. -1 when nothing is selected or the selection belongs to a child.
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

	/**
	 * Selects the topmost image of type "api", "eimg" or "img"; no-op if none.
	 */
	public void selectTopImage(){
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
	 * Topmost TableMask of type "pmsk", or null.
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
	 * Images of type "api" only, in list order.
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
    	// Rebuilds shapes whose background colour is opaque white and items whose border effect
    	// colour is opaque white; getRGB includes alpha, so a transparent white does not match.
    	// Children are processed too. Any exception, such as a non-numeric border parameter, is
    	// printed and ends the scan.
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
				            		if (currEffectItem.id==Effects.EFFECT_BORDER) {

				            			// parameters.get(1) holds the border colour as a decimal
				            			// ARGB string; the true flag keeps its alpha.
				            			Color borderColor = new Color(Integer.parseInt((String)currEffectItem.parameters.get(1)),true);
				            			if (borderColor.getRGB()==Color.white.getRGB()) {
				                    		currTableItem.rebuildImages();
				                			break;
				            			}

				            		}
				            	}
				            }
		            	}
		            }
	            }
	        }//for

	        if (TablesPuzzleCilds!=null && TablesPuzzleCilds.size()>0){
	        	for (int i=0;i<TablesPuzzleCilds.size();i++){
	           		TablesPuzzleCilds.get(i).rebuildWhiteShapesAndItemsWithWhiteBorder();
	        	}
	    	}

    	}
    	catch (Throwable t){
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

  public TableText getTableTextSelected() {
    if (getSelectedImage() != null && getSelectedImage() instanceof TableText) {
      return (TableText) getSelectedImage();
    } else {
      return null;
    }
  }

  /**
   * Paints into a fresh TYPE_3BYTE_BGR image with previewPaintMode on here and in children, so
   * guides, selection marks, handles, margins, centre line, spine and creases are left out; the
   * mode is switched off again afterwards.
   */
  public BufferedImage getPreview() {
    if (tableItems.size() == 0 && getBackgroundImage() == null) {
      resizePanel();
    }
    BufferedImage imgPreview = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
    setPreviewPaintMode(true);
    try {
      Thread.sleep(100);
    } catch (InterruptedException ex) {
    }
    this.paint(imgPreview);
    setPreviewPaintMode(false);
    return imgPreview;
  }

  /**
   * Borrows the selection to read position and size, falling back to the background when the index
   * is out of range, then restores the old selection; each step fires EV_ID_IMAGE_CHANGED. The
   * index must be valid or a background must exist.
   */
  public Rectangle getTableItemRectangleInPixel(int tableItemIndex) {
    TableItem oldSelectedImage = getSelectedImage();
    selectImage(tableItemIndex);
    if (getSelectedImage() == null) {
      selectBackground();
    }
    Rectangle rect = new Rectangle(getSelectedImage().position, getSelectedImage().size);

    setSelectedImage(oldSelectedImage);

    return rect;
  }

  public boolean isEmpty() {
    return isEmpty(true);
  }

  /**
   * Empty when this table has no items and, if considered, no background, and every child is empty
   * too.
   */
  public boolean isEmpty(boolean considerBackground) {
    boolean result = false;
    if (tableItems != null && tableItems.size() > 0 || getBackgroundImage() != null && considerBackground) {
      result = false;
    } else {
      result = true;
    }
    if (TablesPuzzleCilds != null) {
      for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
        result = result && TablesPuzzleCilds.get(i).isEmpty(considerBackground);
      }
    }
    return result;
  }

  public boolean isMostraBackgroundMessage() {
    return mostraBackgroundMessage;
  }

  /**
   * Turning the message off drops the cached image, so turning it on later rebuilds it.
   */
  public void setMostraBackgroundMessage(boolean mostraBackgroundMessage) {
    this.mostraBackgroundMessage = mostraBackgroundMessage;
    if (!mostraBackgroundMessage) {
      imgBackgroundMessageToShow = null;
    }
  }

  /**
   * No message on offset or special-card children. Otherwise a message shows only on a table with
   * no items, no background and not text-only; a parent shows it only when all its children are
   * disabled.
   */
  public void drawBackgroundMessageIfNeeded(Graphics2D g2) {
    boolean needMessage = false;
    if (isPuzzleChildConCartaOffset() || isPuzzleChildConCartaSpecial()) {
      needMessage = false;
    } else if (mostraBackgroundMessage) {
      if (tableItems != null && tableItems.size() > 0 || getBackgroundImage() != null || isUseTableOnlyForText()) {
        needMessage = false;
      } else if (TablesPuzzleCilds != null) {
        needMessage = true;
        for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
          if (!TablesPuzzleCilds.get(i).tablePuzzleDisabled) {
            needMessage = false;
            break;
          }
        }
      } else {
        needMessage = true;
      }
    }
    if (needMessage) {
      // With messages per crease segment, a full-size picture is built once: each message in light
      // grey fits two thirds of its segment's width and of the height and is centred in the
      // segment.
      if (listaMessaggiPerCordonature != null && emptyBackgroundImage == null) {
        emptyBackgroundImage = GenericImageFactory.buildGenericImage(getSize().width, getSize().height, 4);
        Color coloreScritta = Color.lightGray;
        Dimension sizeToUseForMessage = new Dimension();
        String strMessage = null;
        for (int i = 0; i < listaMessaggiPerCordonature.size(); i++) {
          strMessage = listaMessaggiPerCordonature.get(i);
          int sideStart = Disposer.getDisposeSideStart(i, puntiCordonatura, getSize().width);
          int sideWidth = Disposer.getDisposeSideWidth(i, puntiCordonatura, getSize().width);
          sizeToUseForMessage.width = sideWidth / 3 * 2;
          sizeToUseForMessage.height = getSize().height / 3 * 2;
          GenericImage imgTmp = GenericImageFactory.buildGenericImage(TextUtil.buildMaxBufferedImage(strMessage, "Arial", coloreScritta,
                  0, sizeToUseForMessage.width, sizeToUseForMessage.height, 4));
          emptyBackgroundImage.DrawImage(imgTmp, sideStart + (sideWidth - imgTmp.getWidth()) / 2, (getSize().height - imgTmp.getHeight()) / 2);
        }
      }
      // A prepared real image is drawn as is; a virtual one, or none, falls back to the single
      // centred message.
      if (emptyBackgroundImage != null && !(emptyBackgroundImage instanceof GenericVirtualImage)) {
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        AffineTransform a = new AffineTransform();
        a.translate(0, 0);
        g2.drawRenderedImage(emptyBackgroundImage.getBufferedImage(), a);
      } else {
        // Built once and cached: a child's own message in grey at two thirds of the panel, or the
        // table size in the current unit with the unit appended in red, in a box a quarter of the
        // panel.
        if (imgBackgroundMessageToShow == null) {
          Dimension sizeToUseForMessage = new Dimension(getSize().width / 4, getSize().height / 4);
          Color coloreScritta = Color.lightGray;
          String strMessage = null;
          boolean addUnitaDiMisura = false;
          if (imagingTablePuzzleChildInfos != null && imagingTablePuzzleChildInfos.backgroundMessage != null) {
            strMessage = imagingTablePuzzleChildInfos.backgroundMessage;
            sizeToUseForMessage = new Dimension(getSize().width / 3 * 2, getSize().height / 3 * 2);
            coloreScritta = Color.GRAY;
            addUnitaDiMisura = false;
          } else {
            // Size text such as "20.0 x 15.0" from getSizeCM, converted to the current unit of
            // measure.
            DoubleDimension sizeCM = getSizeCM();
            sizeCM = Sizes.getDimensionInUnitaDiMisuraCorrente(sizeCM);
            strMessage = String.valueOf(sizeCM.width + " x " + sizeCM.height);
            addUnitaDiMisura = true;
          }
          int fontSize = 12;
          StyledDocument docTmp = TextUtil.buildStyledDocument(strMessage, "Arial", fontSize, coloreScritta);
          StyledDocument doc;
          if (addUnitaDiMisura) {
            doc = TextUtil.appendToStyledDocument(docTmp, Sizes.getUnitaDiMisura(), "Arial", fontSize, Color.red);
          } else {
            doc = docTmp;
          }
          imgBackgroundMessageToShow = TextUtil.buildMaxBufferedImageFromDocument(doc, 0, sizeToUseForMessage.width, sizeToUseForMessage.height,
                  4);
        }
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        AffineTransform a = new AffineTransform();
        a.translate((getSize().width - imgBackgroundMessageToShow.getWidth()) / 2, (getSize().height - imgBackgroundMessageToShow.getHeight()) / 2);
        g2.drawRenderedImage(imgBackgroundMessageToShow, a);
      }
    }
  }

  /**
   * Pixels to whole millimetres: 800 px at 40 px/cm gives round(800 * 10 / 40) = 200.
   */
  public Dimension getSizeMM() {
    Dimension sizeMM = new Dimension();
    sizeMM.width = (int) Math.round((((double) getSize().width * (double) 10) / dblDotPerCentimenter));
    sizeMM.height = (int) Math.round((((double) getSize().height * (double) 10) / dblDotPerCentimenter));
    return sizeMM;
  }

  /**
   * Rounded to the millimetre, then divided by 10: 810 px at 40 px/cm is 202.5 mm, rounded to 203,
   * giving 20.3 cm.
   */
  public DoubleDimension getSizeCM() {
    DoubleDimension sizeCM = new DoubleDimension();
    sizeCM.width = (double) Math.round((((double) getSize().width * (double) 10) / dblDotPerCentimenter)) / 10;
    sizeCM.height = (double) Math.round((((double) getSize().height * (double) 10) / dblDotPerCentimenter)) / 10;

    return sizeCM;
  }

  /**
   * Size of child childIndex, or of this table when that child does not exist.
   */
  public DoubleDimension getSizeCM(int childIndex) {
    DoubleDimension sizeCM;
    if (TablesPuzzleCilds != null && TablesPuzzleCilds.size() > childIndex) {
      sizeCM = TablesPuzzleCilds.get(childIndex).getSizeCM();
    } else {
      sizeCM = getSizeCM();
    }

    return sizeCM;
  }

  /**
   * Emptiness test on saved XML without building tables; the document's first child is taken as
   * the pageinfo node.
   */
  public static boolean isEmpty(org.w3c.dom.Document pageInfos) {
    org.w3c.dom.Node nodeRoot = pageInfos.getFirstChild();

    return isEmpty(pageInfos, nodeRoot);
  }

  private static boolean isEmpty(org.w3c.dom.Document pageInfos, org.w3c.dom.Node nodeRoot) {
    return isEmpty(pageInfos, nodeRoot, true);
  }

  /**
   * Same rules as the instance method, read from XML; on special-card pages the children's
   * backgrounds are not considered.
   */
  private static boolean isEmpty(org.w3c.dom.Document pageInfos, org.w3c.dom.Node nodeRoot, boolean considerBackground) {
    boolean flgEmpty = true;
    String imageType = null;
    String imageXmlPath;
    boolean considerBackgroundForPuzzleChild = true;
    boolean forCarteSpecialiWithChildPuzzle = false;
    String flagCartaSpecial = xmlUtilities.retrieveNodeStringValue(nodeRoot, "forCarteSpecialiWithChildPuzzle");
    if (flagCartaSpecial != null) {
      forCarteSpecialiWithChildPuzzle = Boolean.valueOf(flagCartaSpecial);
      if (forCarteSpecialiWithChildPuzzle) {
        considerBackgroundForPuzzleChild = false;
      }
    }

    // Items are read as imaging.img0, img1, ... until a type is missing; placeholders ("eimg") and
    // personal masks do not count. For example img0 of type eimg with no img1 leaves the page
    // empty.
    int i = 0;
    imageXmlPath = "imaging.img" + i;
    imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    while (imageType != null) {
      boolean toConsiderAsPersonalMask = false;
      String strFlagToConsiderAsPersonalMask = xmlUtilities.retrieveNodeStringValue(nodeRoot,
              imageXmlPath + "." + TableItem.XML_NODE_NAME_ITEM_TO_CONSIDER_AS_PERSONAL_MASK);
      if (strFlagToConsiderAsPersonalMask != null && strFlagToConsiderAsPersonalMask.length() > 0) {
        toConsiderAsPersonalMask = Boolean.valueOf(strFlagToConsiderAsPersonalMask);
      }
      if (imageType != null && !imageType.equals("eimg") && !toConsiderAsPersonalMask) {
        flgEmpty = false;
        break;
      }
      i++;
      imageXmlPath = "imaging.img" + i;
      imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    }
    // A non-placeholder background counts unless backgrounds are ignored, or the page is a special
    // card and mounting mode is off.
    imageXmlPath = "imaging.imgbkg";
    imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    if (imageType != null && !imageType.equals("eimg") && considerBackground) {
      if (!forCarteSpecialiWithChildPuzzle || StaticFieldsAndMethods.MOUNTING) {
        flgEmpty = false;
      }
    }
    // Each tblpuzzle<i> node's first child is read as that child's pageinfo; one non-empty child
    // makes the page non-empty.
    org.w3c.dom.Node nodeTmp = xmlUtilities.retrieveNode(nodeRoot, "puzzles");
    if (nodeTmp != null) {
      i = 0;
      org.w3c.dom.Node tablePuzzleNode;
      do {
        tablePuzzleNode = xmlUtilities.retrieveNode(nodeTmp, "tblpuzzle" + String.valueOf(i));
        if (tablePuzzleNode != null) {
          boolean flgPuzzleEmpty = isEmpty(pageInfos, tablePuzzleNode.getFirstChild(), considerBackgroundForPuzzleChild);
          if (!flgPuzzleEmpty) {
            flgEmpty = false;
            break;
          }
        }
        i++;
      } while (tablePuzzleNode != null);
    }

    return flgEmpty;
  }

  /**
   * True when the saved page is empty or still has placeholders to fill.
   */
  public static boolean isEmptyOrIncomplete(org.w3c.dom.Document pageInfos) {
    org.w3c.dom.Node nodeRoot = pageInfos.getFirstChild();

    return isIncomplete(pageInfos, nodeRoot, true);
  }

  /**
   * Two flags: flgEmpty turns false on any item that is neither a personal mask nor an empty image
   * not to fill, or on a considered background; flgIncomplete turns true on any "eimg" that must
   * be filled, or a placeholder background.
   */
  private static boolean isIncomplete(org.w3c.dom.Document pageInfos, org.w3c.dom.Node nodeRoot, boolean considerBackground) {
    boolean flgEmpty = true;
    boolean flgIncomplete = false;
    boolean considerBackgroundForPuzzleChild = true;
    boolean forCarteSpecialiWithChildPuzzle = false;
    String flagCartaSpecial = xmlUtilities.retrieveNodeStringValue(nodeRoot, "forCarteSpecialiWithChildPuzzle");
    if (flagCartaSpecial != null) {
      forCarteSpecialiWithChildPuzzle = Boolean.valueOf(flagCartaSpecial);
      if (forCarteSpecialiWithChildPuzzle) {
        considerBackgroundForPuzzleChild = false;
      }
    }

    String imageType = null;
    String imageXmlPath;
    int i = 0;
    imageXmlPath = "imaging.img" + i;
    imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    while (imageType != null) {
      boolean toConsiderAsPersonalMask = false;
      String strFlagToConsiderAsPersonalMask = xmlUtilities.retrieveNodeStringValue(nodeRoot,
              imageXmlPath + "." + TableItem.XML_NODE_NAME_ITEM_TO_CONSIDER_AS_PERSONAL_MASK);
      if (strFlagToConsiderAsPersonalMask != null && strFlagToConsiderAsPersonalMask.length() > 0) {
        toConsiderAsPersonalMask = Boolean.valueOf(strFlagToConsiderAsPersonalMask);
      }
      boolean isEmptyImageNotToFill = false;
      String strFlagEmptyImageNotToFill = xmlUtilities.retrieveNodeStringValue(nodeRoot,
              imageXmlPath + "." + TableItem.XML_NODE_NAME_ITEM_EMPTY_IMAGE_NOT_TO_FILL);
      if (strFlagEmptyImageNotToFill != null && strFlagEmptyImageNotToFill.length() > 0) {
        isEmptyImageNotToFill = Boolean.valueOf(strFlagEmptyImageNotToFill);
      }

      if (!toConsiderAsPersonalMask && !isEmptyImageNotToFill) {
        flgEmpty = false;
      }

      if (imageType.equals("eimg") && !isEmptyImageNotToFill) {
        flgIncomplete = true;
      }

      i++;
      imageXmlPath = "imaging.img" + i;
      imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    }
    imageXmlPath = "imaging.imgbkg";
    imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    if (imageType != null) {
      if (considerBackground) {
        if (!forCarteSpecialiWithChildPuzzle || StaticFieldsAndMethods.MOUNTING) {
          flgEmpty = false;
        }
      }
      if (imageType.equals("eimg")) {
        flgIncomplete = true;
      }
    }
    org.w3c.dom.Node nodeTmp = xmlUtilities.retrieveNode(nodeRoot, "puzzles");
    if (nodeTmp != null) {
      i = 0;
      org.w3c.dom.Node tablePuzzleNode;
      do {
        boolean flgPuzzleIncomplete = false;

        tablePuzzleNode = xmlUtilities.retrieveNode(nodeTmp, "tblpuzzle" + String.valueOf(i));
        if (tablePuzzleNode != null) {
          // A child that reports complete sets both flags to false, whatever this page's own items
          // set before; incomplete children leave them as they are.
          flgPuzzleIncomplete = isIncomplete(pageInfos, tablePuzzleNode.getFirstChild(), considerBackgroundForPuzzleChild);
          if (!flgPuzzleIncomplete) {
            flgIncomplete = false;
            flgEmpty = false;
          }
        }
        i++;
      } while (tablePuzzleNode != null);
    }

    // An empty page always counts as incomplete.
    if (flgEmpty) {
      flgIncomplete = true;
    }
    return flgIncomplete;
  }

  // Sample values for the model text fields.
  public void setInfoPerModel() {
    // Fills a fixed set of sample values for model text fields, keyed by field name, and stores
    // them; the second put on "campochiesa" replaces the first.
    Hashtable<String, String> scritte = new Hashtable<String, String>();

    scritte.put("camposposo", "Marco");
    scritte.put("camposposa", "Giulia");
    scritte.put("campochiesa", "San Francesco");
    scritte.put("campofotografo", "Foto&Studio");
    scritte.put("campofesteggiato", "paolo");
    scritte.put("campochiesa", "SANFRANCESCO");
    scritte.put("camporicevimento", "Villa Balke");
    scritte.put("campoorairo", "11:20");
    scritte.put("campositoweb", "www.fotostudio.example");
    scritte.put("campodata", "ventiquattrogiugno2008");

    scritte.put("X", "G");
    scritte.put("Y", "A");

    scritte.put("campotestimoneuno", "franco");
    scritte.put("campotestimonedue", "elena");

    scritte.put("campocitta", "Napoli");

    setInfoPerModel(scritte);
  }

  public void setInfoPerModel(Hashtable<String, String> scritte) {
    modelInfoScritte = scritte;
  }

  /**
   * Central refresh after a change: guides first so the repaint shows them current. Skipped while
   * destroying.
   */
  protected void operazioneSignificativaPerLaGraficaCompletata() {
    if (!destroyingMode) {
      rebuildLineeGuida();
      repaint();
    }
  }

  /**
   * Rebuilds horizontal (0) then vertical (1) guides.
   */
  protected void rebuildLineeGuida() {
    rebuildLineeGuida(0);
    rebuildLineeGuida(1);
  }

  // direction: 0 = horizontal guide lines, 1 = vertical guide lines
  protected void rebuildLineeGuida(int direction) {
    ArrayList<Integer> alLineeGuida = new ArrayList<Integer>();

    // Vertical guides start from the creases or, without them, the centre value 60 when the centre
    // line shows, converted from the 0-120 scale.
    if (direction == 1) {
      ArrayList<Double> puntiCordonaturaTmp = null;
      if (puntiCordonatura != null) {
        puntiCordonaturaTmp = puntiCordonatura;
      }
      if (puntiCordonaturaTmp == null && showCenterLine) {
        puntiCordonaturaTmp = new ArrayList<Double>();
        puntiCordonaturaTmp.add(60.0D);
      }
      if (puntiCordonaturaTmp != null) {
        for (int i = 0; i < puntiCordonaturaTmp.size(); i++) {
          alLineeGuida.add((int) Math.round(this.getSize().getWidth() * puntiCordonaturaTmp.get(i) / 120));
        }
      }
    }

    int[] lineeTmp;
    // The selected item is left out so it snaps to the others rather than to itself. Items supply
    // their guides with a gap of distanceBetweenPictures in pixels, e.g. 3 mm at 40 px/cm is 3 *
    // 40 / 10 = 12 px.
    for (int i = 0; i < tableItems.size(); i++) {
      if (tableItems.get(i) != getSelectedImage()) {
        if (direction == 0) {
          lineeTmp = ((TableItem) tableItems.get(i)).getLineeGuidaOrizzontali(distanceBetweenPictures * getDotPerCentimenter() / 10);
        } else {
          lineeTmp = ((TableItem) tableItems.get(i)).getLineeGuidaVerticali(distanceBetweenPictures * getDotPerCentimenter() / 10);
        }

        // indexOf keeps each pixel position once.
        for (int j = 0; j < lineeTmp.length; j++) {
          if (alLineeGuida.indexOf(lineeTmp[j]) == -1) {
            alLineeGuida.add(lineeTmp[j]);
          }
        }
      }
    }
    if (direction == 0) {
      lineeGuidaOrizzontali = new int[alLineeGuida.size()];
      for (int i = 0; i < alLineeGuida.size(); i++) {
        lineeGuidaOrizzontali[i] = alLineeGuida.get(i);
      }
    } else {
      lineeGuidaVerticali = new int[alLineeGuida.size()];
      for (int i = 0; i < alLineeGuida.size(); i++) {
        lineeGuidaVerticali[i] = alLineeGuida.get(i);
      }
    }
  }

    /**
     * Runs on each drag step with endDrag false and once on release with true. Moves are deltas
     * from mousePressPosition, updated after every step: pressing at (100,100) and dragging to
     * (105,98) moves by (5,-2), and the next step starts from (105,98).
     */
    public void mouseDrag(MouseEvent e, boolean endDrag) {
        if (operation != OP_NONE) {
            Point mousePos = e.getPoint();
            switch (operation) {
                case OP_MOVE:
                    if (!mousePressPosition.equals(mousePos)) {
                        int movex = mousePos.x - mousePressPosition.x;
                        int movey = mousePos.y - mousePressPosition.y;
                        TableItem selectedTableItem = getSelectedImage();
                        if (selectedTableItem == null) {
                            return;
                        }
                        // Constrained sheets: if the target fails
                        // checkPositionForTableItemForSerigrafia, the step is retried with x
                        // zeroed when the box would cross the left or right inset, otherwise with
                        // y zeroed when it would cross top or bottom; if it still fails the step
                        // is dropped.
                        if (needToControllarePosizioniPerFoglioConVincoli(selectedTableItem)) {
                            int startingX = selectedTableItem.position.x;
                            int startingY = selectedTableItem.position.y;
                            int itemWidth = selectedTableItem.size.width;
                            int itemHeight = selectedTableItem.size.height;
                            int destinationX = startingX + movex;
                            int destinationY = startingY + movey;
                            boolean b = TableItem.checkPositionForTableItemForSerigrafia(this, destinationX, destinationY, itemWidth, itemHeight);
                            if (!b) {
                                int distanzaDaBordiMM = 5;
                                if (getAlternativeDistanceFromBorderMM_forOggettoSerigrafico() != null) {
                                    distanzaDaBordiMM = getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalBordoMM();
                                }
                                int distanzaDaBordiPX = Sizes.mmTOpx(distanzaDaBordiMM, dblDotPerCentimenter);
                                int centerX = getSize().width / 2;
                                int minimumX = distanzaDaBordiPX;
                                int minimumY = distanzaDaBordiPX;
                                int maximumX = getSize().width - distanzaDaBordiPX;
                                int maximumY = getSize().height - distanzaDaBordiPX;
                                if (destinationX < minimumX || destinationX + itemWidth > maximumX) {
                                    movex = 0;
                                } else {
                                    if (destinationY < minimumY || destinationY + itemHeight > maximumY) {
                                        movey = 0;
                                    }
                                }
                                destinationX = startingX + movex;
                                destinationY = startingY + movey;
                                b = TableItem.checkPositionForTableItemForSerigrafia(this, destinationX, destinationY, itemWidth, itemHeight);
                                if (!b) {
                                    return;
                                }
                            }
                        } else {
                            // On offset or special sheets split into exactly two enabled children,
                            // dragging over the other child hands the item to it.
                            if (isPuzzleChildConCartaSpecial() || isPuzzleChildConCartaOffset()) {
                                boolean mouseSuAltroPuzzle = false;
                                ImagingTable otherPuzzle = null;
                                int numChildrePuzzle = tablePuzzleParent.getNumChidrenPuzzle();
                                if (numChildrePuzzle == 2) {
                                    if (tablePuzzleParent.getChidrenPuzzle(0) == this) {
                                        otherPuzzle = tablePuzzleParent.getChidrenPuzzle(1);
                                    } else {
                                        otherPuzzle = tablePuzzleParent.getChidrenPuzzle(0);
                                    }
                                    Point mouseOnScreen = e.getLocationOnScreen();
                                    Point otherPuzzleOnScreen = otherPuzzle.getLocationOnScreen();
                                    // Screen coordinates are compared because the two children use
                                    // separate coordinate systems.
                                    if (mouseOnScreen.x > otherPuzzleOnScreen.x
                                            && mouseOnScreen.x < otherPuzzleOnScreen.x + otherPuzzle.getWidth()) {
                                        mouseSuAltroPuzzle = true;
                                    }
                                } else {
                                    System.out.println("isPuzzleChildConCartaSpecial: Numero di puzzle non previsto(2), ma e' " + numChildrePuzzle);
                                }
                                if (mouseSuAltroPuzzle && otherPuzzle != null) {
                                    TableItem tableItemToMove = getSelectedImage();
                                    if (tableItemToMove == null) {
                                        return;
                                    }
                                    // Moving left onto a child lying to the left puts the item at
                                    // that child's right edge; moving right onto one to the right
                                    // puts it at x 0; any other case ends this step.
                                    if (movex < 0 && otherPuzzle.imagingTablePuzzleChildInfos.location.x < imagingTablePuzzleChildInfos.location.x) {
                                        tableItemToMove.position.x = otherPuzzle.getWidth() - selectedTableItem.size.width;
                                    } else {
                                        if (movex > 0 && otherPuzzle.imagingTablePuzzleChildInfos.location.x > imagingTablePuzzleChildInfos.location.x) {
                                            tableItemToMove.position.x = 0;
                                        } else
                                        {
                                            return;
                                        }
                                    }
                                    // Removing clears this selection and fires the change events;
                                    // addTableItem with false skips fitting and selects the item
                                    // in the other child.
                                    removeTableItem(tableItemToMove);
                                    operazioneSignificativaPerLaGraficaCompletata();
                                    otherPuzzle.addTableItem(tableItemToMove, false);
                                    tableItemToMove.calculateCommands(true);
                                    otherPuzzle.repaint();
                                    // A synthetic button-1 press at the current screen point lands
                                    // on the other child, which sees the flag and starts OP_MOVE
                                    // directly, so the drag carries on there. If the Robot fails,
                                    // the item stays in the other child without the drag
                                    // continuing.
                                    try {
                                        // press the button again so the drag continues on the other puzzle table
                                        Robot robot = new Robot();
                                        robot.mouseMove(e.getLocationOnScreen().x, e.getLocationOnScreen().y);
                                        otherPuzzle.mousePressedFromRobotPerSposareItemTraPuzzleChild = true;
                                        robot.mousePress(java.awt.event.InputEvent.BUTTON1_MASK);
                                        return;
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (getSelectedImage() != null) {
                            moveTableItem(movex, movey, endDrag);
                        }
                    }
                    // Stored even when the position did not change, so the next delta starts here.
                    mousePressPosition = mousePos;
                    break;
                // The selected item's doCommand receives the handle found at press time and the
                // two points; a selection is expected.
                case OP_CMD:
                    getSelectedImage().doCommand(cmdClicked, mousePressPosition, mousePos, endDrag);
                    mousePressPosition = mousePos;
                    break;
                default:
                    break;
            }
            repaint();
        }
    }

    /**
     * Applies up to three clamps to the delta, then moves the selection.
     */
    private void moveTableItem(int movex, int movey, boolean endDrag) {

        // An axis is zeroed when the moved box would touch or cross an edge in the direction of
        // travel, so an item already past an edge can still come back.
        if (boundedByMargin) {
            Rectangle newPos = new Rectangle(getSelectedImage().position.x + movex, getSelectedImage().position.y + movey, getSelectedImage().size.width, getSelectedImage().size.height);
            if ((newPos.getLocation().x <= 0 && movex < 0) || (newPos.getLocation().x + newPos.getSize().width >= getSize().width && movex > 0)) {
                movex = 0;
            }
            if ((newPos.getLocation().y <= 0 && movey < 0) || (newPos.getLocation().y + newPos.getSize().height >= getSize().height && movey > 0)) {
                movey = 0;
            }
        }
        
        // Keeps the item's centre inside the panel; full-sheet images under a blurred margin are
        // exempt.
        if (avoidOutScreen && !(margineSfumatoConImmagineAFoglioPieno && getSelectedImage() instanceof TableImage)) {
            Point centerImage = new Point(getSelectedImage().position.x + movex + getSelectedImage().size.width / 2, getSelectedImage().position.y + movey + getSelectedImage().size.height / 2);
            if ((centerImage.x <= 0 && movex < 0) || (centerImage.x >= getSize().width && movex > 0)) {
                movex = 0;
            }
            if ((centerImage.y <= 0 && movey < 0) || (centerImage.y >= getSize().height && movey > 0)) {
                movey = 0;
            }
        }

        // Full-sheet mode keeps non-text items covering the sheet with at least 4 px overhang: a
        // move right is refused once the left edge would be above -4, a move left once the right
        // edge would be below width + 4.
        if (margineSfumatoConImmagineAFoglioPieno && !(getSelectedImage() instanceof TableRichText)) { 
            Rectangle newPos = new Rectangle(getSelectedImage().position.x + movex, getSelectedImage().position.y + movey, getSelectedImage().size.width, getSelectedImage().size.height);
            if ((newPos.getLocation().x > -4 && movex > 0) || (newPos.getLocation().x + newPos.getSize().width < getSize().width + 4 && movex < 0)) {
                movex = 0;
            }
            if ((newPos.getLocation().y > -4 && movey > 0) || (newPos.getLocation().y + newPos.getSize().height < getSize().height + 4 && movey < 0)) {
                movey = 0;
            }
        }
        getSelectedImage().move(movex, movey, endDrag);
    }

    /**
     * Clears the selection and selects the topmost item under the point, if any.
     */
    public void selectOnPoint(Point selectPoint) {
        selectOnPointAndReturnIfSelected(selectPoint, null, true);
    }

    /**
     * Always disposes around a single centre crease at 60; distances are converted to pixels, e.g.
     * 3 mm at 40 px/cm is 12 px. Disposer.disponi does the layout.
     */
    public void disposeImages(int side, int distanceFromMarignMM, int distanceBetweenImagesMM, boolean useAllSpace, int defaultDirection, boolean scaleImagesByMaximizeSpaces, boolean forceRectangularDisposing) {
        setTableModified(true);
        ArrayList<Double> puntiCordonaturaTmp = new ArrayList<Double>();
        puntiCordonaturaTmp.add(60d);
        Disposer disposer = new Disposer();
        disposer.disponi(this, tableItems, panelSize, null, puntiCordonaturaTmp,
                side, getSelectedImage(),
                (int) Math.round(distanceBetweenImagesMM * getDblDotPerCentimenter() / 10),
                (int) Math.round(distanceFromMarignMM * getDblDotPerCentimenter() / 10),
                defaultDirection, useAllSpace, scaleImagesByMaximizeSpaces, forceRectangularDisposing);
    }

    /**
     * Walks from the top of the list so the item drawn last wins; with noSelectionAllowed false a
     * miss keeps the current selection.
     */
    public boolean selectOnPointAndReturnIfSelected(Point selectPoint, MouseEvent e, boolean noSelectionAllowed) {
        boolean imageSelected = false;
        if (noSelectionAllowed) {
            setSelectedImage(null);
        }
        for (int i = tableItems.size() - 1; i >= 0; i--) {
            TableItem tableItem = (TableItem) tableItems.get(i);
            if (tableItem.containMouse(selectPoint)) {
                setSelectedImage(tableItem);
                imageSelected = true;
                break;
            }
        }
        return imageSelected;
    }

    /**
     * Modal error dialog; the permanent-lock text is used when the table is locked permanently.
     */
    public void showMessageTableBlocked() {
        if (TableBlockedPermanently) {
            new JdOptionPane(parent, resources.getString("ATTENZIONE"), ImagingTable.MSG_TABLE_BLOCKED_PERMANENTLY, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        } else {
            new JdOptionPane(parent, resources.getString("ATTENZIONE"), ImagingTable.MSG_TABLE_BLOCKED, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
    }

    /**
     * Shows the dialog only when the text-and-colour restriction is on.
     */
    public void showMessageSoloTesto_e_sfondo() {
        if (useTableOnlyForText_e_colore_sfondo) {
            new JdOptionPane(parent, resources.getString("ATTENZIONE"), ImagingTable.MSG_TABLE_SOLO_TESTO_E_SFONDO, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
    }

    public void showMessageCheckExtensionForReplacingImage(String ext) {
        new JdOptionPane(parent, resources.getString("ATTENZIONE"), ImagingTable.MSG_TABLE_CHECK_EXTENSION_FOR_REPLACING_IMAGE + "\n" + ext, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
    }

    public boolean isUseTableForMounting() {
        return useTableForMounting;
    }

    /**
     * Propagated to every child.
     */
    public void setUseTableForMounting(boolean useTableForMounting) {
        this.useTableForMounting = useTableForMounting;
        if (TablesPuzzleCilds != null) {
            for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
                TablesPuzzleCilds.get(i).setUseTableForMounting(useTableForMounting);
            }
        }
    }

    public boolean isShowSelectedImageLines() {
        return showSelectedImageLines;
    }

    public void setShowSelectedImageLines(boolean showSelectedImageLines) {
        this.showSelectedImageLines = showSelectedImageLines;
    }

    public static boolean isMakeImportForAbsolutePathImages() {
        return makeImportForAbsolutePathImages;
    }

    public static void setMakeImportForAbsolutePathImages(boolean makeImportForAbsolutePathImages) {
        ImagingTableCore.makeImportForAbsolutePathImages = makeImportForAbsolutePathImages;
    }

    public boolean isMaskBlockedAndTopLevel() {
        return maskBlockedAndTopLevel;
    }

    public void setMaskBlockedAndTopLevel(boolean maskBlockedAndTopLevel) {
        this.maskBlockedAndTopLevel = maskBlockedAndTopLevel;
    }

        /**
         * Only the children are set; this table's own flag is untouched.
         */
        public void setMaskBlockedAndTopLevelAChildPuzzle(boolean maskBlockedAndTopLevelPerChildPuzzle) {
        if (TablesPuzzleCilds != null && TablesPuzzleCilds.size() > 0) {
            for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
                TablesPuzzleCilds.get(i).setMaskBlockedAndTopLevel(maskBlockedAndTopLevelPerChildPuzzle);
            }
        }
    }

    
    
    public boolean isMaskTopLevel() {
        return maskTopLevel;
    }

    public void setMaskTopLevel(boolean maskTopLevel) {
        this.maskTopLevel = maskTopLevel;
    }

    public TableItem getBackgroundImage() {
        return _backgroundImage;
    }

    /**
     * Disabled puzzle children ignore the call unless it passes a TableShape. A TableImage is cached in the shared static list
     * by imageName, and the first instance stored under a name is the one every table gets
     * afterwards. Other item types, or a missing list, are used as given.
     */
    public void setBackgroundImage(TableItem backgroundImage) {
        if (tablePuzzleDisabled && isChildPuzzle() && !(backgroundImage instanceof TableShape)) {
            return;
        }
        // The modified flag is set even when clearing with null.
        setTableModified(true);
        if (ImagingTableCore.getBackgroundList() != null) {
            if (backgroundImage instanceof TableImage) {
                if (!ImagingTableCore.backgroundList.containsKey(((TableImage) backgroundImage).imageName)) {
                    ImagingTableCore.getBackgroundList().put(((TableImage) backgroundImage).imageName, backgroundImage);
                }
                _backgroundImage = ImagingTableCore.getBackgroundList().get(((TableImage) backgroundImage).imageName);
            } else {
                _backgroundImage = backgroundImage;
            }
        } else {
            _backgroundImage = backgroundImage;
        }
    }

    public boolean isUseMoveCropInsteadOfDragToReplace() {
        return useMoveCropInsteadOfDragToReplace;
    }

    public void setUseMoveCropInsteadOfDragToReplace(boolean useMoveCropInsteadOfDragToReplace) {
        this.useMoveCropInsteadOfDragToReplace = useMoveCropInsteadOfDragToReplace;
        if (TablesPuzzleCilds != null) {
            for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
                TablesPuzzleCilds.get(i).setUseMoveCropInsteadOfDragToReplace(useMoveCropInsteadOfDragToReplace);
            }
        }
    }

    public boolean isTableRichTextUnlocked() {
        return tableRichTextUnlocked;
    }

    public void setTableRichTextUnlocked(boolean tableRichTextUnlocked) {
        this.tableRichTextUnlocked = tableRichTextUnlocked;
        for (int i = 0; i < tableItems.size(); i++) {
            ((TableItem) tableItems.get(i)).enableCommandButtons();
        }
        if (TablesPuzzleCilds != null) {
            for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
                TablesPuzzleCilds.get(i).setTableRichTextUnlocked(tableRichTextUnlocked);
            }
        }
    }

    public boolean isHalfPageMode() {
        if (!isRightHalfPageMode() && !isLeftHalfPageMode()) {
            return false;
        }
        return true;
    }

    public boolean isRightHalfPageMode() {
        return rightHalfPageMode;
    }

    /**
     * Turning half-page mode on hides the centre line; turning it off does not show it again.
     */
    public void setRightHalfPageMode(boolean rightHalfPageMode) {
        this.rightHalfPageMode = rightHalfPageMode;
        if (this.rightHalfPageMode) {
            setCenterLineVisible(false);
        }
    }

    public boolean isLeftHalfPageMode() {
        return leftHalfPageMode;
    }

    public void setLeftHalfPageMode(boolean leftHalfPageMode) {
        this.leftHalfPageMode = leftHalfPageMode;
        if (this.leftHalfPageMode) {
            setCenterLineVisible(false);
        }
    }

    public int getTableAlignment() {
        return tableAlignment;
    }

    /**
     * The panel is repositioned only when the alignment actually changes.
     */
    public void setTableAlignment(int tableAlignment) {
        boolean needRearrange = false;
        if (this.tableAlignment != tableAlignment) {
            needRearrange = true;
        }
        this.tableAlignment = tableAlignment;

        if (needRearrange) {
            recalculatePanelPosition();
        }
    }

    public int getDotPerCentimenter() {
        return dotPerCentimenter;
    }

    /**
     * Also recomputes the picture gap and default shadow length from the table size.
     */
    public void setDotPerCentimenter(int dotPerCentimenter) {
        this.dotPerCentimenter = dotPerCentimenter;
        recalculateDistanceBetweenPicturesAndShadow();
    }

    public double getDblDotPerCentimenter() {
        return dblDotPerCentimenter;
    }

    /**
     * Does not update dotPerCentimenter; callers set both.
     */
    public void setDblDotPerCentimenter(double dblDotPerCentimenter) {
        this.dblDotPerCentimenter = dblDotPerCentimenter;
    }

    /**
     * Registers the handlers once at construction; enableAllEvents adds an equivalent set after
     * disableAllEvents has removed them.
     */
    private void initComponents() {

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

            @Override
            public void mouseMoved(MouseEvent evt) {
                formMouseMoved(evt);
            }
        });

        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        // No layout manager: resizePanel places child tables by their millimetre rectangles.
        setLayout(null);

    }

    /**
     * Drags count only while button 1 is held.
     */
    private void formMouseDragged(MouseEvent evt) {
        if (replaceMode || mouseDisabled) {
            return;
        }

        if ((evt.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) == MouseEvent.BUTTON1_DOWN_MASK) {
            mouseDrag(evt, false);
        }
    }

    /**
     * Shows the info string of the topmost item under the cursor as tooltip, else the
     * background's, else none. A pending forceRepaint is served once here.
     */
    private void formMouseMoved(MouseEvent evt) {
        if (replaceMode) {
            return;
        }
        if (forceRepaint) {
            forceRepaint = false;
            repaint();
        }
        Point mousePos = evt.getPoint();
        boolean imageFount = false;
        for (int i = tableItems.size() - 1; i >= 0; i--) {
            TableItem tableItem = (TableItem) tableItems.get(i);
            if (tableItem.containMouse(mousePos) && showToolTip) {
                String toolTip = tableItem.getInfosString(getDblDotPerCentimenter());
                String old = getToolTipText();
                // The tip is reset only when its text changes, clearing it first.
                if (old == null || !old.equals(toolTip)) {
                    setToolTipText(null);
                    setToolTipText(toolTip);
                }
                imageFount = true;
                break;
            }
        }
        if (!imageFount) {
            if (getBackgroundImage() != null && showToolTip) {
                String toolTip = getBackgroundImage().getInfosString(getDblDotPerCentimenter());
                String old = getToolTipText();
                if (old == null || !old.equals(toolTip)) {
                    setToolTipText(null);
                    setToolTipText(toolTip);
                }
            } else {
                setToolTipText(null);
            }
        }
    }

    /**
     * Converts to the child's coordinates using its location in this panel; right and bottom edges
     * are outside.
     */
    private static boolean isMouseOnPuzzleChild(Point mousePos, ImagingTableCore puzzleChild) {
        Point puzzleLocation=puzzleChild.getLocation(); 
        Point relativePos = new Point(mousePos.x-puzzleLocation.x, mousePos.y-puzzleLocation.y);
        boolean result;
        if (relativePos.x >= 0 && relativePos.y >= 0 && relativePos.x < puzzleChild.getWidth() && relativePos.y < puzzleChild.getHeight()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

	/**
	 * First rich text in list order, i.e. the bottom-most, whose box contains the point with edges
	 * included; null if none.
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
	}

	private boolean isMouseOnCurrentRichText(Point mousePos, TableRichText currentRichText, Point textLocation) {
		boolean result;
		if ((mousePos.x >= textLocation.x) && (mousePos.x <= (textLocation.x + currentRichText.size.width))
				&& (mousePos.y >= textLocation.y) && (mousePos.y <= (textLocation.y + currentRichText.size.height))) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Decides the gesture: robot hand-over, plain-text editing event, dropper, handle command,
	 * item hit (move, command 8 or drag-to-replace, or item menu), then empty-area background menu
	 * or double-click operation.
	 */
	private void formMousePressed(MouseEvent evt) {
		// Takes focus so formKeyPressed receives arrow and space keys.
		requestFocusInWindow();
		boolean flgImageClicked = false;
		if (!replaceMode && !mouseDisabled) {
			Point mousePos = evt.getPoint();

			operation = OP_NONE;
			mousePressPosition = mousePos;

			// pressione generata per spostare un oggetto tra i puzzle child: avvio subito lo spostamento
			if (mousePressedFromRobotPerSposareItemTraPuzzleChild) {
				operation = OP_MOVE;
				cmdClicked = -1;
				mousePressedFromRobotPerSposareItemTraPuzzleChild = false;
				repaint();
				return;
			}

			TableRichText tableRichTextInMousePosition = getRighTextInMousePosition(mousePos);

			// controllare sugli imaging table puzzle si è trovato il child clicked
			if (this.TablesPuzzleCilds != null && this.TablesPuzzleCilds.size() > 0) {
				// Each child marked for plain-text editing that contains the point sends the
				// event; the listener must be set.
				for (int i = 0; i < this.TablesPuzzleCilds.size(); i++) {
					ImagingTable child = TablesPuzzleCilds.get(i);
					if (child.imagingTablePuzzleChildInfos != null)
						if (child.imagingTablePuzzleChildInfos.editTextSenzaFormattazione)
							if (isMouseOnPuzzleChild(mousePos, child))
								this.actionListnerOfPanel
										.actionPerformed(new ActionEvent(this, EV_ID_MOUSE_CLICKED_ON_TEXT_DA_EDITARE_SENZA_FORMATTAZIONE, ""));
				} // for_TablesPuzzleCilds
			} else if (editTextSenzaFormattazione && tableRichTextInMousePosition != null) {
				// The text under the cursor becomes the selection before the event is sent; the
				// listener must be set.
				setSelectedImage(tableRichTextInMousePosition);
				this.actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_MOUSE_CLICKED_ON_TEXT_DA_EDITARE_SENZA_FORMATTAZIONE, ""));
			}

			// The dropper consumes the click: nothing is selected or moved.
			if (dropperComponent != null) {
				setColorToDropperComponent(mousePos);
				return;
			}
			// With resize controls disabled no handle can be hit, so the press falls to item
			// selection.
			if (getSelectedImage() != null) {
				if (this.resizeControlsDisabled) {
					cmdClicked = -1;
				} else
					cmdClicked = getSelectedImage().getCommandClicked(mousePos);
			}
			if (getSelectedImage() != null && cmdClicked >= 0) {
				operation = OP_CMD;
			} else {
				// cerco l'immagine clickata
				
				boolean enableEasySelectionForMaskForSerigraphy = false;
				// On serigraphy tables a right click without a serigraphy mask selected sets
				// disableEasySelectionForMaskForSerigraphy only for the hit test below.
				if (!isForSerigrafia()) {
					if (isPuzzleChildConCartaSpecial()) {
					}
				} else {
					if (evt.getButton()==MouseEvent.BUTTON3) {
						TableItem selectedItem = getSelectedImage();
						if (selectedItem == null || !selectedItem.isMaskForSerigraphy()) {
							this.disableEasySelectionForMaskForSerigraphy = true;
							enableEasySelectionForMaskForSerigraphy = true;
						}
					}
				} 
				// Hit test without clearing first, so a click on empty space keeps the current
				// selection.
				flgImageClicked = selectOnPointAndReturnIfSelected(mousePos, evt, false);
				
				if (enableEasySelectionForMaskForSerigraphy)
					disableEasySelectionForMaskForSerigraphy = false;
				
				
				// Plain left click on an item: a double click runs the item's default operation,
				// except a TableShape on a blocked table. The press then starts a move when
				// unblocked, command 8 with move-crop, or drag-to-replace; right or ctrl-click
				// opens the item menu on release.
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
							operation = OP_MOVE;
						} else if (isUseMoveCropInsteadOfDragToReplace()) {
							operation = OP_CMD;
							cmdClicked = 8;
						} else
							operation = OP_DRAG_TO_REPLACE;
					} else {
						operation = OP_MENU_IMAGE;
					}
				}
			}
			// Nothing hit: right or ctrl-left click opens the background menu on release; a double
			// click runs the default background operation when always allowed or the table is
			// unblocked.
			if (operation == OP_NONE)
				if (evt.getButton() == MouseEvent.BUTTON3 || (evt.getButton() == MouseEvent.BUTTON1 && evt.isControlDown())) {
					operation = OP_MENU_BACKGROUND;
				} else // doppio click operazione di default
				if (evt.getClickCount() == 2 && this.allowAlwaysBackgroundOperation) {
					doDefaultBackgroundOperation();

				} else // doppio click operazione di default
				if (evt.getClickCount() == 2 && !this.TableBlocked) {
					doDefaultBackgroundOperation();
				}
			// Disabled menus turn menu gestures into no gesture.
			if (menuDisabled && (operation == OP_MENU_BACKGROUND || operation == OP_MENU_IMAGE))
				operation = OP_NONE;
			// mousePressPosition is null whenever no gesture is active.
			if (operation != OP_NONE) {
				mousePressPosition = mousePos;
				repaint();
			} else {
				mousePressPosition = null;
			}
		}
	}

	/**
	 * Ends the gesture: hides any popup, rebuilds guides, optionally reports the click, then shows
	 * a menu, swaps images for drag-to-replace, and finishes a left-button drag.
	 */
	private void formMouseReleased(MouseEvent evt) {
		if (popShown != null)
			popShown.hide();
		Point mousePos = evt.getPoint();
		// Guides are rebuilt on every release so they reflect the new positions.
		rebuildLineeGuida();

		// Action command "CTRL" or "SHIFT", CTRL winning when both are down.
		if (this.actionListnerOfPanel != null && this.generateMouseClickedEvent) {
			String strCommand = "";
			if (evt.isControlDown())
				strCommand = "CTRL";
			else if (evt.isShiftDown())
				strCommand = "SHIFT";

			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_MOUSE_CLICKED, strCommand));
		}

		if (!replaceMode && !mouseDisabled) {
			switch (operation) {
			case OP_MENU_IMAGE:
				showMenuImage(evt);
				operation = OP_NONE;
				break;
			case OP_MENU_BACKGROUND:
				showMenuBackground(evt);
				operation = OP_NONE;
				break;

			// The selection is the dragged source; the hit test on the release point selects the
			// destination.
			case OP_DRAG_TO_REPLACE: // replace image
				this.setTableModified(true);
				if (getSelectedImage() != null && getSelectedImage() instanceof TableImage) {
					TableImage sourceItem = (TableImage) getSelectedImage();

					selectOnPointAndReturnIfSelected(mousePos, null, true);

					if (getSelectedImage() != null && getSelectedImage() instanceof TableImage) {
						TableImage destItem = (TableImage) getSelectedImage();

						// Swaps images only between two different non-placeholder images, via a
						// duplicate of the destination: the destination takes the source's image
						// and the source the copy's.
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
			// The final drag step uses endDrag true.
			if (evt.getButton() == MouseEvent.BUTTON1) {
				mouseDrag(evt, true);
			}
		}
	}

	/**
	 * Arrows move the selection 2 px as a completed move; space selects the next item, wrapping.
	 */
	private void formKeyPressed(KeyEvent evt) {

		if (replaceMode || mouseDisabled)
			return;

		// Blocked tables ignore keys, so arrow moves need an unblocked table.
		if (TableBlocked || TableBlockedPermanently)
			return;

		TableItem selectedTableItem = getSelectedImage();
		if (selectedTableItem == null)
			return;
		int key = evt.getKeyCode();
		int movex = 0;
		int movey = 0;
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

			// Constrained sheets refuse a key step that fails the serigraphy position check,
			// without trying one axis.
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
	 * Propagated to every child.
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
	 * True if this table or any child is modified; setTableModified only sets this table's own
	 * flag.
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

	public void setEmptyBackgroundImage(GenericImage emptyBackgroundImage) {
		// Stores a copy stretched to the current panel size; the argument must be non-null.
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
	 * Locking permanently calls setTableBlocked(false), which still stores true because the
	 * permanent flag is already set, and hides the block menu.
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
	 * Reads the parent's flag, so a top-level table returns false even when its own flag is set.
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
	 * True for serigraphy tables and for offset or special-card sheets, whether the flag sits on
	 * this table or on its parent.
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
	
	public boolean isForSerigrafia() {
		return forSerigrafia;
	}

	/**
	 * When turning serigraphy on during a page reload, items enabled for serigraphy rebuild their
	 * images.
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
	 * Only serigraphy tables report position constraints.
	 */
	public boolean needToControllarePosizioniPerFoglioConVincoli() {
		if (isForSerigrafia())
			return true;
		
		if (isPuzzleChildConCartaSpecial()) {
		}
		
		return false;
	}

	/**
	 * On serigraphy tables only items enabled for serigraphy are constrained.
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
	 * Wraps the stored border distance with 0 as the second value; null when none is set, and
	 * callers then use 5 mm.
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
	// carico di default immagine se disponibile versione non working allla
	// migliore risoluzione possibile

}
