package valsavo.prodotti.editing;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import valsavo.awts.JdSelectImageFiles;
import valsavo.awts.JdWait;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.commonsapp.offset.Fustella;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.menu.Categoria;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.bollettazioneSoglie.OpzioniCreazioneAmatoriale;
import valsavo.prodotti.bollettazioneSoglie.SogliaPrezzi;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CFileImageItem;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.cImage.CImageListRender;
import valsavo.utils.filesystem.FSFileChooser;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JdOptionPane;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfo;
import valsavo.prodotti.ComboFiltraModelliItem;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableCore;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.utils.DoubleDimension;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.utils.cImage.CThreadCreateWorkingImage;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.geniusweb.CopertinaBookFotografico;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.prodotti.prodottiComposti.InfoProdottoPerSito;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiPro.BorsaPersonalizzata;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.geniusweb.JBook;
import valsavo.commonsapp.offset.FoglioPerFustella;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TemplateOffsetSingolo;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.commonsapp.packaging.SvgLayoutElement;
import valsavo.multiImagingTableEditing.EditPageTablesInfos;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.tblimaging2.tools.ImagingTableParameters;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.utils.IOFileFilter;
import valsavo.utils.ImageUtils;
import valsavo.utils.LLJTUtils;
import java.awt.Component;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.TemplatePackaging;
import valsavo.geniusweb.prodottoComponibile.ScatolaMdfPerProdottoComponibile;
import valsavo.printing.Sizes;
import valsavo.prodotti.prodottiPro.PackagingMDFSettingForFormato;
import valsavo.prodotti.prodottiPro.PackagingMDFSettings;
import valsavo.tblimaging2.images.GenericImageFactory;
import java.awt.Image;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.geniusweb.OrdineBookFotografico;
import valsavo.geniusweb.PropertiesForSinglePageForOrder;
import valsavo.awts.JdPainting;
import valsavo.commonsapp.OpzioniPhotobook;
import valsavo.menu.ProdottoForMenu;
import valsavo.prodotti.JdOpzioniPhotobook;
import valsavo.prodotti.editing.threads.ThreadCreaBook;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtFormato;
import valsavo.utils.StringUtilities;
import valsavo.exceptions.C_Exception;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.tblimaging2.DisposerBook;
import valsavo.tblimaging2.images.ImageInfos;
import valsavo.tblimaging2.items.TableItem;
import valsavo.utils.Resize;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import valsavo.awts.JdInputFromXml;
import valsavo.commonsapp.TableItemInfoFromXml;
import valsavo.commonsapp.geniusweb.ColorePerValigiaSmartBook;
import valsavo.commonsapp.geniusweb.SmartBook;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.prodotti.prodottiComposti.ProdottoFiglioNumPaginaRelativa;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.basics.FourStrings;
import java.awt.Point;
import javax.swing.text.BadLocationException;
import valsavo.graphictext.TextUtil;
import java.awt.image.BufferedImage;
import javax.swing.text.StyledDocument;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.tblimaging2.threads.WorkingImagesBuilderManager;
import valsavo.utils.ApplicationConstants;
import javax.swing.JOptionPane;
import java.awt.Container;
import valsavo.geniusweb.PromoSerigrafia;
import java.awt.EventQueue;
import javax.swing.SwingUtilities;
import valsavo.commonsapp.FileUtilsForGenius;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.procms.dal.DBConstants;
import valsavo.prodotti.prodottiComposti.PageInfo;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.tools.TablePuzzleInfos;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.commonsapp.offset.Cordonatura;
import java.awt.Cursor;
import java.util.Arrays;
import valsavo.menu.MenuUtils;
import valsavo.utils.CvsUtilities;
import valsavo.utils.ModelNameComparator;
import java.awt.MediaTracker;
import valsavo.dettaglioordine.InfoProdotto;
import valsavo.graphictext.FontsUtil;
import valsavo.prodotti.editing.threads.ThreadChiudiEditingProdotto;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.utils.FileUtilities;
import java.awt.Frame;
import valsavo.awts.JdQtaForConfezioni;
import valsavo.awts.previewImages.JdSlideshowImagePreview;
import valsavo.exceptions.C_Id_Exception;
import valsavo.geniusweb.JdOpzioniDreamLight;
import valsavo.geniusweb.JdOpzioniEcoBook;
import valsavo.geniusweb.JdOpzioniEpoque;
import valsavo.geniusweb.JdOpzioniGeniusOrderBook;
import valsavo.geniusweb.JdOpzioniJBook;
import valsavo.geniusweb.JdOpzioniQuBook;
import valsavo.geniusweb.JdOpzioniSmartBook;
import valsavo.geniusweb.JdOrdineGenius;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.multiImagingTableEditing.InfoPagineVuoteOrIncomplete;
import valsavo.opzioniOffset.JdOpzioniOffsetLiberoSingolo;
import valsavo.opzioniOffset.JdOpzioniOffsetMinimal;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.carrello.infos.GadgetInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfosFactory;
import valsavo.prodotti.JdProdottoSempliceConPrezzo;
import valsavo.prodotti.calendari.JdSceltaCalendarioFotografico;
import valsavo.prodotti.gadgetAdvanced.AdvancedGadgetInfos;
import valsavo.prodotti.gadgetAdvanced.JdSceltaGadgetOptions;
import javax.swing.event.ChangeEvent;
import valsavo.awts.JDColorChooser;
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.tblimaging2.items.TableShape;
import java.awt.Dialog;
import javax.swing.JFrame;
import valsavo.awts.JdChooseImageObjectListItem;
import valsavo.graphictext.JDTextEditor;
import valsavo.xml.xmlUtilities;
import org.w3c.dom.Document;
import valsavo.prodotti.Evento;
import valsavo.utils.JAIUtils;
import java.awt.Insets;
import java.awt.Rectangle;
import javax.swing.SwingConstants;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;
import valsavo.awts.ObjectListItem;
import valsavo.multiImagingTableEditing.PagePreview;
import valsavo.prodotti.editing.threads.ThreadCercaPhotoshop;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.tools.JdOpenPhotoshop;
import valsavo.utils.FileChooserFilter;
import valsavo.commonsapp.offset.InfoForFustella3D;
import valsavo.prodotti.editing.threads.ThreadPreparaPreviewPer3D;
import valsavo.tools3d.Brochure3D;
import valsavo.tools3d.ClipperComponibile3D;
import valsavo.tools3d.MultivisionSimple3D;
import javax.media.j3d.RenderingError;
import valsavo.exceptions.ExceptionAnalizer;
import valsavo.prodotti.JdAnteprimaCopertinaBook3D;
import valsavo.prodotti.JdAnteprimaLibroFx;
import valsavo.prodotti.JdAnteprimaValigia3D;
import valsavo.tblimaging2.tools.StaticImagingUtilities;
import valsavo.prodotti.editing.threads.ThreadPreparaZipPerExportAlbum;
import valsavo.utils.basics.OldValueNewValueInteger;
import valsavo.commonsapp.offset.Extras;
import valsavo.commonsapp.offset.IncrementoForMiniBookPanorama;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.geniusweb.plexiglassAndTessuti.Materiale;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.prodotti.KitOffset;
import valsavo.utils.MathFormatter;

/**
 * Both constructors create every Swing component field before calling init, so none of them is
 * null once init runs.
 */
public class JpEditProdottoExternal extends JPanel implements
        ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener
{

    JdSelectImageFiles jdSelectImageFilesForAllegati;
    /** Questa è una lista eventuale di files di allegati scelti associati al prodotto. */
    ArrayList<CImageListItem> listaFilesAllegatiSelezionati;
    /**
     * This is public and starts false. Nothing in this code sets it.
     */
    public boolean operazioneChiusuraConErrore;
    /**
   * Hidden before the attachment preview and before dispose(), whenever it has been set.
   */
    JdWait jdWaitForClosing;
    int LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO = 1200;
    int ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO = 400;
    /**
     * Loaded while the field initializers run, before either constructor body. A missing bundle
     * throws MissingResourceException and the panel is never built.
     */
    public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");
    public boolean MODALITA_CREA_MODELLI = false;

    public static final String MODELLI_NOME_CARTELLA_PER_COPERTINA = "copertina";
    public static final String NOME_CATEGORIA_SFONDI_OFFSET_DEFAULT = "offset";
    /**
     * Public and not final, so a change made by any code applies to every instance, including ones
     * already built. The default range is 2 to 6 images per page.
     */
    public static int MIN_NUMBER_OF_IMAGES_FOR_PAGE = 2;
    public static int MAX_NUMBER_OF_IMAGES_FOR_PAGE = 6;
    /**
   * When false, closing stores nothing. The sheet counts and dialogs then work only on the item
   * set beforehand.
   */
    private boolean storable = true;

    JdSelectImageFiles jdSelectImageFiles;
    /** contiene il riferimento al carrello */
    public OrderInfoGui orderInfoGui;
    EditingProdottoListener editingProdottoListener;
    /** l'oggetto FileProdotti che contiene il prodotto in editing */
    FileProdotti fileProdotti;
    // fisso le directory dove andarlo a cercare
    String pathDynamicSfondoWizard;
    String pathSfondoWizard;
    String pathModelloCopertinaWizard;
    JPanel jpExt;
    FSFileChooser fSFileChooser1;
    //MODELLI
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
    
    JPanel jpInt;  //contiene jpEditProdotto
    JPanel jpBordo2;
    CardLayout cardLayout1;
    CardLayout cardLayout2;
    CardLayout cardLayout3;
    JButton jbNextPage;
    FlowLayout flowLayout1;
    JButton jbPreviousPage;
    JPanel jpRightCommands;
    FlowLayout flowLayout2;
    /**
     * Both command fonts are Tahoma at 11 points and differ only in weight.
     */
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
    /**  inizializzato nel caso di uno schema per il montaggio  */
    private Fustella fustellaPerCreazioneModelloMontaggio = null;
    JLabel jLabel5;

    boolean necessitaChiusuraImmediata = false;
    /**
	 * -1 means no page count chosen yet. It is checked before the wizard asks for images.
	 */
    int numPagesForThisBook = -1;

    ProdottoForEditing prodottoForEditing;
    /** contiene il prodotto già assegnato paragonabile ad un ItemForOrderInfo ridotto a prodotto
   *  contiene le parti xml relative al prodotto come immaginario nodo xml
   *  il valore dell'oggetto è l'indice che definisce il nodeName di un imaginario nodo xml
   *  per un prodotto singolo all'interno dell'ordine */
    ProdottoItemForOrderInfos prodottoItemForOrderInfos;

    public boolean initialized = false;
    private boolean jumpInitialization = false;

    /**
   * This single instance is the layout of this panel, jpBordo, jpTrasparenza, jpInt, jpBordo2,
   * jpListModelli and jpCommandsListModelli. Any setting changed on it reaches all of them at
   * once.
   */
    PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisited(0);
    /**
   * This single instance is likewise shared by jpExt, jpStrumenti, every tool sub-panel and every
   * command-bar panel, including jpCommands.
   */
    PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisited(1);

    /** the name of the album folder for this product. */
    String albumFolderName;
    public File albumDir;
    /**
     * When true, the index getters fill in and store defaults for blocks not yet placed. When
     * false, they only return what is stored.
     */
    boolean forCreation = true;

    /**
     * This is copied from prodottoItemForOrderInfos.idGruppo when the panel is built, so later
     * changes to that item are not seen here.
     */
    int idGruppoFileProdottiOrderPhoto;
    /**
     * Both constructors overwrite this with idColore before init runs, so init never sees -1.
     */
    int idColoreProdotto = -1;

    /**
     * Stays null unless assigned from outside, because neither constructor sets it.
     */
    public Integer qtaSceltaEsternamente = null;

    // per prodotti home made
    public OpzioniCreazioneAmatoriale opzioniCreazioneAmatoriale = null;
    /**
   * A non-null list, together with the threshold flag, sends closing into the simple-price dialog
   * branch.
   */
    public ArrayList<SogliaPrezzi> listaSogliaPrezzi = null;
    
    Integer idEvento;  // Se la modalita di editing prodotti e' per un evento; in tal caso non ci sono modelli;
    
    Categoria categoria;  // Se la modalita di editing prodotti e' per un prodotto singolo; in tal caso ci sono modelli;
    //se tipoProdotto e' gestito da opzioni altrimenti sara' null
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    /** Opzioni Stampa Offset Libero multi */
    private OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti;
    /** Opzioni Offset Minimal */
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    /** Opzioni Genius */
    private OpzioniGenius opzioniGenius;
    /** Opzioni Autocomposizion Offset Pro */
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
    /** Opzioni stampa calendario */
    private OpzioniCalendario opzioniCalendario;
    public static JpEditProdottoExternal staticInstance;
    /**
     * Both constructors assign the item's own Hashtable here, not a copy, so changes made through
     * either reference show in the other.
     */
    Hashtable<String, String> htKeywords;
    //ICONS
    ImageIcon iconScegliColoreBordo;
    ImageIcon iconsbloccatavolozza;
    ImageIcon iconsalvamodello;
    ImageIcon iconruotasx;
    ImageIcon iconruotadx;
    ImageIcon iconrimuovibn;
    ImageIcon iconrimuoviseppia;
    ImageIcon iconbloccatavolozza;
    ImageIcon iconapplicaseppia;
    ImageIcon iconapplicabn;
    ImageIcon iconNextpage;
    ImageIcon iconPrevpage;
    ImageIcon iconAddPage;
    ImageIcon iconRemovePage;
    ImageIcon iconHelp;
    ImageIcon iconSave;
    ImageIcon iconAnnulla;
    ImageIcon iconTesto;
    ImageIcon iconApplicaOmbra;
    ImageIcon iconRimuoviOmbra;
    ImageIcon iconApplicaTraccia;
    ImageIcon iconRimuoviTraccia;
    ImageIcon iconEsportaLavoro;
    /**
     * Used as the empty background of the first box page: image 1 for vertical tables, image 2 for
     * horizontal ones.
     */
    GenericImage imageSfondoTavolozzaVuota1 = null;
    GenericImage imageSfondoTavolozzaVuota2 = null;
    /** la Gui dell'Editing del prodotto */
    public JpEditProdotto jpEditProdotto;

	/**
	 * Each id names a button whose toggled-state icon must be scaled together with its current
	 * one; -1 means no companion icon.
	 */
	private static int RESIZE_ICONS_FOR_JB_BLOCCA_TAVOLOZZA = 1;
	private static int RESIZE_ICONS_FOR_JB_TRACCIA = 2;
	private static int RESIZE_ICONS_FOR_JB_OMBRA = 3;
	private static int RESIZE_ICONS_FOR_JB_SEPPIA = 4;
	private static int RESIZE_ICONS_FOR_JB_BN = 5;

    /**
     * Read at 1042 to decide whether wizard pages after the first stay blocked.
     */
    public boolean tavolozzaSbloccata = false;

	/**
     * Null means no automatic colour. It is applied only to Venezia pages 2 and 3.
     */
	private Color coloreAutomaticoPerSfondo = null;
	Component previousSelectedComponentForTabbedPaneDestro;

	boolean effectsToBeApplied;
    /**
     * Tag passed to updateIndiciPerPuzzleInfosAllaFine when a page is added.
     */
    private static String ON_ADD = "onAdd";

  /**
   * These tags are compared with equals(). Any other value makes the index updates throw a
   * RuntimeException.
   */
  private static String ON_DELETE = "onDelete";

    public JpEditProdottoExternal(OrderInfoGui _orderInfoGui, int idGruppo, Hashtable<String, String> htKeywords, Integer idEvento, Categoria categoria, OpzioniStampaOffsetLiberoSingolo ops1, OpzioniStampaOffsetLiberoMulti ops2, OpzioniStampaOffsetMinimal ops3, OpzioniGenius ops4, OpzioniAutocomposizioneOffsetPro ops5, int idColore, EditingProdottoListener _editingProdottoListener, OpzioniCreazioneAmatoriale opzioniCreazioneAmatoriale, OpzioniCalendario ops6, Fustella _fustellaPerCreazioneModelloMontaggio)
    {
        createComponents();
        // The listener, options, ids, keywords and fustella are all assigned before init is
        // called, so init sees the caller's values instead of the field defaults.
        editingProdottoListener = _editingProdottoListener;
        orderInfoGui = _orderInfoGui;
        // A null _orderInfoGui throws NullPointerException here, after every component has already
        // been created.
        fileProdotti = orderInfoGui.getFileProdotti();
        opzioniStampaOffsetLiberoSingolo = ops1;
        opzioniStampaOffsetLiberoMulti = ops2;
        opzioniStampaOffsetMinimal = ops3;
        opzioniGenius = ops4;
        opzioniAutocomposizioneOffsetPro = ops5;
        opzioniCalendario = ops6;
        idGruppoFileProdottiOrderPhoto = idGruppo;
        this.htKeywords = htKeywords;
        this.idEvento = idEvento;
        this.categoria = categoria;
        idColoreProdotto = idColore;
        this.opzioniCreazioneAmatoriale = opzioniCreazioneAmatoriale;
        this.fustellaPerCreazioneModelloMontaggio = _fustellaPerCreazioneModelloMontaggio;
        System.out.println("Creazione prodotto, idGruppo: " + idGruppo);
        init(null, true, false);
    }

    /**
     * Same steps as the constructor above, except that albumFolderNameSpecial is passed on to the
     * four-argument init. Any change to field assignment has to be made in both constructors.
     */
    public JpEditProdottoExternal(OrderInfoGui _orderInfoGui, int idGruppo, Hashtable<String, String> htKeywords, Integer idEvento, Categoria categoria, OpzioniStampaOffsetLiberoSingolo ops1, OpzioniStampaOffsetLiberoMulti ops2, OpzioniStampaOffsetMinimal ops3, OpzioniGenius ops4, OpzioniAutocomposizioneOffsetPro ops5, int idColore, EditingProdottoListener _editingProdottoListener, OpzioniCreazioneAmatoriale opzioniCreazioneAmatoriale, OpzioniCalendario ops6, Fustella _fustellaPerCreazioneModelloMontaggio, String albumFolderNameSpecial)
    {
        createComponents();
        editingProdottoListener = _editingProdottoListener;
        orderInfoGui = _orderInfoGui;
        fileProdotti = orderInfoGui.getFileProdotti();
        opzioniStampaOffsetLiberoSingolo = ops1;
        opzioniStampaOffsetLiberoMulti = ops2;
        opzioniStampaOffsetMinimal = ops3;
        opzioniGenius = ops4;
        opzioniAutocomposizioneOffsetPro = ops5;
        opzioniCalendario = ops6;
        idGruppoFileProdottiOrderPhoto = idGruppo;
        this.htKeywords = htKeywords;
        this.idEvento = idEvento;
        this.categoria = categoria;
        idColoreProdotto = idColore;
        this.opzioniCreazioneAmatoriale = opzioniCreazioneAmatoriale;
        this.fustellaPerCreazioneModelloMontaggio = _fustellaPerCreazioneModelloMontaggio;
        System.out.println("Creazione prodotto, idGruppo: " + idGruppo);
        init(null, true, false, albumFolderNameSpecial);
    }


    
    /**
     * Sets the look and feel and creates the components. Every constructor calls it first, so
     * init always finds the components in place.
     */
    private void createComponents()
    {
        // il look and feel va impostato prima di creare i componenti
        if (SystemUtils.isWindows())
        {
            String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
            try
            {
                // setLookAndFeel changes the look and feel for the whole application. Every Swing
                // component created afterwards, here or elsewhere, uses it, while components built
                // earlier keep their old UI.
                UIManager.setLookAndFeel(lnfName);
            } catch (Exception ex)
            {
                // If the Windows look and feel cannot be loaded, the error is only printed and
                // construction continues with the current look and feel. On other systems it is
                // never changed here.
                ex.printStackTrace();
            }
        }
        jpExt = new JPanel();
        fSFileChooser1 = new FSFileChooser(1);
        cImageListModelli = new CImageList();
        jSplitPane1 = new JSplitPane();
        jpCommands = new JPanel();
        jbOK = new JButton();
        jbEsportaProdotto = new JButton();
        jbHelp = new JButton();
        border1 = BorderFactory.createLineBorder(Color.GRAY);
        jpLeftCommands = new JPanel();
        jbAnnulla = new JButton();
        jTabbedPane = new JTabbedPane();
        cImageListFusioni = new CImageList();
        jpStrumenti = new JpStrumenti();
        jpBordo = new JPanel();
        jbBordo = new JButton();
        jsSpessoreBordo = new JSlider();
        border2 = BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray);
        jbScegliColoreBordo = new JButton();
        jCheckRoundedBorder = new JCheckBox();
        jpTrasparenza = new JPanel();
        jbTrasparenza = new JButton();
        jsTrasparenza = new JSlider();
        jpRotazioni = new JPanel();
        jbRuotaSx = new JButton();
        jbRuotaDx = new JButton();
        jpEffects = new JPanel();
        jbBiancoNero = new JButton();
        jbSeppia = new JButton();
        jpTesto = new JPanel();
        jbTesto = new JButton();
        jpTraccia = new JPanel();
        jbTraccia = new JButton();
        jbOmbra = new JButton();
        jpOmbra = new JPanel();
        jLabel1 = new JLabel();
        jpInt = new JPanel();
        jpBordo2 = new JPanel();
        cardLayout1 = new CardLayout();
        cardLayout2 = new CardLayout();
        cardLayout3 = new CardLayout();
        jbNextPage = new JButton();
        flowLayout1 = new FlowLayout();
        jbPreviousPage = new JButton();
        jpRightCommands = new JPanel();
        flowLayout2 = new FlowLayout();
        // Style 1 is Font.BOLD and 0 is Font.PLAIN, both at 11 points. If Tahoma is not installed,
        // Java falls back to its default logical font.
        fontComandiBold = new Font("Tahoma", Font.BOLD, 11);
        fontComandiPlain = new Font("Tahoma", Font.PLAIN, 11);
        jpListModelli = new JPanel();
        jpCommandsListModelli = new JPanel();
        jComboFiltraModelli = new JComboBox<>();
        jCheckAutoInserimentoFotoPerModello = new JCheckBox();
        cImageListSfondi = new CImageList();
        jpCenterCommands = new JPanel();
        jbSalvaModello = new JButton();
        jbBloccaImagingTable = new JButton();
        flowLayout3 = new FlowLayout();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        cImageListMaschere = new CImageList();
        cImageListMaschereVettoriali = new CImageList();
        jbDeleteCurrentPage = new JButton();
        jbAddPage = new JButton();
        jpCenterLeftCommands = new JPanel();
        jLabel12 = new JLabel();
        jLabel14 = new JLabel();
        lbPreventivo = new JLabel();
        jLabel5 = new JLabel();
    }


       
    /**
     * Here the two offset option fields stay null and forceNewCreation is passed as false.
     * orderInfoGui and prodottoItemForOrderInfos must not be null, because both are dereferenced
     * before init.
     */
    public JpEditProdottoExternal(OrderInfoGui _orderInfoGui, 
                           ProdottoItemForOrderInfos prodottoItemForOrderInfos,
                           boolean editable,
                           Categoria categoria,
                           EditingProdottoListener _editingProdottoListener,
                           Fustella fustellaPerCreazioneModelloMontaggio ) {
        createComponents();
        editingProdottoListener = _editingProdottoListener;
        orderInfoGui = _orderInfoGui;
        fileProdotti = orderInfoGui.getFileProdotti();
        idGruppoFileProdottiOrderPhoto = prodottoItemForOrderInfos.idGruppo;
        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;
        htKeywords = prodottoItemForOrderInfos.htKeywords;
        idEvento = prodottoItemForOrderInfos.idEvento;
        this.categoria = categoria;
        idColoreProdotto = prodottoItemForOrderInfos.idColore;
        // Every field is assigned before init runs, so whatever init reaches sees them already
        // set.
        this.fustellaPerCreazioneModelloMontaggio = fustellaPerCreazioneModelloMontaggio;
        System.out.println("editing del prodotto, idGruppo: " + prodottoItemForOrderInfos.idGruppo);
        init(prodottoItemForOrderInfos,editable,false);
        
    }
    
    /******************************************************************
     **Editing di prodotto offset con opzioni già settate
     ****************************************************************/
    public JpEditProdottoExternal(OrderInfoGui _orderInfoGui, 
                           ProdottoItemForOrderInfos prodottoItemForOrderInfos, 
                           OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal,
                           OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro, 
                           boolean editable, 
                           Categoria categoria,
                           EditingProdottoListener _editingProdottoListener,
                           boolean forceNewCreation ) {
        createComponents();
        editingProdottoListener = _editingProdottoListener;
        orderInfoGui = _orderInfoGui;
        fileProdotti = orderInfoGui.getFileProdotti();
        idGruppoFileProdottiOrderPhoto = prodottoItemForOrderInfos.idGruppo;
        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;

        htKeywords = prodottoItemForOrderInfos.htKeywords;
        idEvento = prodottoItemForOrderInfos.idEvento;
        this.categoria = categoria;
        idColoreProdotto = prodottoItemForOrderInfos.idColore;
        
        this.opzioniStampaOffsetMinimal = opzioniStampaOffsetMinimal;
        this.opzioniAutocomposizioneOffsetPro = opzioniAutocomposizioneOffsetPro;
        
        System.out.println("editing del prodotto, idGruppo: " + prodottoItemForOrderInfos.idGruppo);

        // init is called last for the same reason as in the other constructor: the offset options
        // and the item fields are already in place when it runs.
        init(prodottoItemForOrderInfos, editable, forceNewCreation);
        
    }
    
    /**
     * This overload fixes the fourth argument of the full init to null.
     */
    private void init(ProdottoItemForOrderInfos prodottoItemForOrderInfos, boolean editable,boolean  forceforCreation) {
    	init(prodottoItemForOrderInfos, editable, forceforCreation, null);
    }

	/**
	 * Sets up the editing panel for the current product: reads its options, optionally
	 * runs the autocomposition image choice, and configures the image lists and tabs.
	 */
	private void init(ProdottoItemForOrderInfos prodottoItemForOrderInfos,
  			 		 boolean editable, boolean forceforCreation, String albumFolderNameSpecial) {
		createIcons();
		
		ImagingTable.setAddingPercentage(80);
		// This static flag is cleared on each init so its state from a previous product does not
		// carry over.
		ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = false; 
		jbEsportaProdotto.setVisible(orderInfoGui.is_Importa_Esporta_Prodotto_Consentito() && editable);
		jpEditProdotto = new JpEditProdotto(orderInfoGui);
		OrderInfo currOrderInfo = OrderInfo.getCurrentOrderInfo();
		// The MD5 write runs only when a current order exists.
		if (currOrderInfo !=null)
			currOrderInfo.recursiveWriteMD5();
		
		jpEditProdotto.setDoubleSavingPreviews(true, new Dimension(300, 300));
		jpEditProdotto.setModelAppliedListener(new JdEditProdotto_modelApplied_actionAdapter(this));
		jpEditProdotto.setEditTextSenzaFormattazioneListener(new JdEditProdotto_EditTextSenzaFormattazione_actionAdapter(this));
		jpEditProdotto.setImageReplacedListener(new ImageReplaced_actionAdapter(this));
		jpEditProdotto.setBackdroundRemovedListener(new BackgroundRemoved_actionAdapter(this));
		jpEditProdotto.setGeneralOperationForSerigraphyListener(new GeneralOperationForSerigraphy_actionAdapter(this));
		
		// The most recently initialized panel becomes the shared instance.
		staticInstance = this;
		
		jpEditProdotto.editable = editable;
		// storable takes the caller's editable value before the read-only override below, so that
		// override leaves storable unchanged.
		storable = editable;
		
		jpEditProdotto.setJpStrumenti(this.jpStrumenti);
		
		prodottoForEditing = this.fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoFileProdottiOrderPhoto);
		// The price thresholds are read through the first format's product id, so listaFormati
		// must not be empty here.
		if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()) {
			this.listaSogliaPrezzi = this.fileProdotti.getlistaSogliaPrezzi(prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto);
		}
		
		// The help button is hidden when any link needed to find the help page is missing.
		if (HelpWindow.getRepositoryHelpPath() == null ||
				this.prodottoForEditing == null ||
				this.prodottoForEditing.prodottoPerMenu == null ||
				this.prodottoForEditing.prodottoPerMenu.getHelpRelativePath() == null)
			this.jbHelp.setVisible(false);
		
		// Products of this do-it-yourself type always open read-only, whatever the caller asked.
		if (editable && prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision")) {
			editable = false;
			jpEditProdotto.editable = false;
		}
		
		if (prodottoForEditing!=null) {
			System.out.println("Nome Prodotto:" + prodottoForEditing.prodottoPerMenu.getNomeProdotto(null));		
		}
		
		// The 3D preview flag is static and shared, so it is set on every init. The first matching
		// condition wins. Among do-it-yourself products, only the "clipper" type and products with
		// no type enable it.
		if (orderInfoGui != null && orderInfoGui.isOrderBookMode())
			SinglePagePerProduct.preview3dEnabled = false;
		else if (opzioniGenius!=null && opzioniGenius.isTypeOrderLikePRO_1())
			SinglePagePerProduct.preview3dEnabled = false;
		else if (categoria!=null && categoria.autoModello)
			SinglePagePerProduct.preview3dEnabled = false;
		else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGenius())
			SinglePagePerProduct.preview3dEnabled = false;
		else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isBoxFineArt())
			SinglePagePerProduct.preview3dEnabled = false;
		else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isFaiDaTe()) {
			if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("clipper"))
				SinglePagePerProduct.preview3dEnabled = true;
			else if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() == null)
				SinglePagePerProduct.preview3dEnabled = true;
			else
				SinglePagePerProduct.preview3dEnabled = false;
		}
		else
			SinglePagePerProduct.preview3dEnabled = true;
		
		
		// Options already held by the panel are kept. They are only fetched from the order item
		// while still null.
		if (opzioniStampaOffsetLiberoSingolo == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetSingolo())
	    	opzioniStampaOffsetLiberoSingolo = prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoSingolo(OrderInfo.getCurrentOrderInfo());
			    	    	
		if (prodottoForEditing!=null && opzioniStampaOffsetLiberoSingolo!=null) {
			
			// Sheet count for single offset: 2 for front-and-back, otherwise 1. The minicard
			// sheets and one agenda sheet are added on top. Example: front-and-back with an agenda
			// gives 3.
			if (opzioniStampaOffsetLiberoSingolo.isFronteRetro())
				prodottoForEditing.numFogli = 2;
			else
				prodottoForEditing.numFogli = 1;			
							
			if (opzioniStampaOffsetLiberoSingolo.isWithMiniCard())
				prodottoForEditing.numFogli = prodottoForEditing.numFogli + MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;

			if (opzioniStampaOffsetLiberoSingolo.isWithAgenda())
				prodottoForEditing.numFogli = prodottoForEditing.numFogli + 1;				
		}
		
		if (opzioniStampaOffsetLiberoMulti == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetMulti()) 
			opzioniStampaOffsetLiberoMulti = this.prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoMulti(OrderInfo.getCurrentOrderInfo());
		
		if (prodottoForEditing!=null && opzioniStampaOffsetLiberoMulti!=null) {
			// When both single and multi offset options are present, the multi facing count
			// overwrites the value set above.
			prodottoForEditing.numFogli = opzioniStampaOffsetLiberoMulti.getNumFacciate();
		}

		if (opzioniStampaOffsetMinimal == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetMinimal()) 
			opzioniStampaOffsetMinimal = this.prodottoItemForOrderInfos.getOpzioniStampaOffsetMinimal(OrderInfo.getCurrentOrderInfo());
	    	    
		
		// Genius options are also fetched when no product was found for the group.
		if (opzioniGenius == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGenius()) 
			opzioniGenius = prodottoItemForOrderInfos.getOpzioniGenius(OrderInfo.getCurrentOrderInfo());
		else if (opzioniGenius == null && prodottoForEditing == null) 
			opzioniGenius = prodottoItemForOrderInfos.getOpzioniGenius(OrderInfo.getCurrentOrderInfo());
		
		if (opzioniGenius!=null && opzioniGenius.isTypeOrderLikePRO_1() && fileProdotti!=null) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
			if (prodottoPro!=null) {
				String text="ProdottoPro "+prodottoPro.getNomeProdotto(null);
				FormatoBookGenius formatoBookGenius = opzioniGenius.getFormatoBookGenius();
				if (formatoBookGenius!=null)
					text += " "+formatoBookGenius.nome;
				Integer idFormatoPro = opzioniGenius.getIdFormatoProdottoPro();
				if (idFormatoPro!=null)
					text += "["+idFormatoPro+"]";
				
				System.out.println(text);
			}	
		}

		if (opzioniAutocomposizioneOffsetPro == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro()) {
	    	opzioniAutocomposizioneOffsetPro = prodottoItemForOrderInfos.getOpzioniAutocomposizioneOffsetPro(OrderInfo.getCurrentOrderInfo());
	    	// This reloads the minimal offset options unconditionally, replacing any value set
	    	// before init.
	    	opzioniStampaOffsetMinimal = prodottoItemForOrderInfos.getOpzioniStampaOffsetMinimal(OrderInfo.getCurrentOrderInfo());
		}

		if (opzioniCalendario == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario()) {
	    	opzioniCalendario = prodottoItemForOrderInfos.getOpzioniCalendario(OrderInfo.getCurrentOrderInfo());
		}
				
		if (opzioniAutocomposizioneOffsetPro!=null) {
			if (opzioniAutocomposizioneOffsetPro.listaKeywords!=null) {
				// Duplicate keys keep the last value. Hashtable.put throws NullPointerException on
				// a null key or value.
				ArrayList<KeyStringValueString> listaKeywordsPerEveno = opzioniAutocomposizioneOffsetPro.listaKeywords;
				htKeywords= new Hashtable<String, String>();
				for (int i=0;i<listaKeywordsPerEveno.size();i++) 
					htKeywords.put(listaKeywordsPerEveno.get(i).key, listaKeywordsPerEveno.get(i).value);
			}
		}		
	
		
		jpEditProdotto.checkPreviewList();

		// An existing order item reuses its album folder and is a creation only when forced. A
		// non-empty special name starts a new creation in that folder. Otherwise a timestamp names
		// a new folder.
		if (prodottoItemForOrderInfos!=null) {
	    	albumFolderName = prodottoItemForOrderInfos.albumFolderName;
	    	if (forceforCreation)
	    		forCreation = true;
	    	else
	    		forCreation = false;
	    	jbAnnulla.setEnabled(false);
		} else if (albumFolderNameSpecial!=null && !albumFolderNameSpecial.isEmpty()) {
			albumFolderName = albumFolderNameSpecial;
			forCreation = true;
		} else {
			albumFolderName = "" + System.currentTimeMillis();
	    	forCreation = true;
	    }
	    
	    // Albums live under the order's parentDir, in "prod/<albumFolderName>". The directory is
	    // created before any wizard dialog, so it exists even if the user cancels.
	    albumDir = new File(OrderInfo.getCurrentOrderInfo().parentDir + "/" + "prod", albumFolderName);
		
		boolean isPanoramaPerFiera = false;
		
		if (this.prodottoForEditing!=null && this.prodottoForEditing.prodottoPerMenu.isPanorama() && this.prodottoForEditing.prodottoPerMenu.isForFiera())
			isPanoramaPerFiera = true;
		
		albumDir.mkdirs();
		

		// The wizard runs only for a new album and only when a category, panorama or options flag
		// asks for autocomposition. Otherwise the tables are built directly.
		if (forCreation && ((this.categoria!=null && this.categoria.wizard) || isPanoramaPerFiera || (opzioniGenius!=null && opzioniGenius.isAutocomposizione()) || (opzioniStampaOffsetMinimal != null &&  (opzioniStampaOffsetMinimal.isAutoComposizione() || opzioniStampaOffsetMinimal.isAutoComposizioneAdattata())) || (opzioniAutocomposizioneOffsetPro != null && opzioniAutocomposizioneOffsetPro.isAutocomposizione()))) {
	    	
			if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.getCopertineParentFolder()!=null) {
				// A cover path preset in the offset-pro options is used instead of asking the user
				// to choose one.
				if(opzioniAutocomposizioneOffsetPro != null && opzioniAutocomposizioneOffsetPro.getPathModelloCopertina() != null) {
					pathModelloCopertinaWizard = opzioniAutocomposizioneOffsetPro.getPathModelloCopertina();
				} else {
					pathModelloCopertinaWizard = scegliCopertinaPerWizard(prodottoForEditing.prodottoPerMenu, orderInfoGui.getParentFrame(), null, orderInfoGui.getApplicationPath(), editingResources.getString("SCEGLI_LA_TUA_COPERTINA"));
				}
			}
    			
    		if ((prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProfessionale()) || (opzioniGenius!=null && opzioniGenius.isTypeOrderLikePRO_1())) {
    			
    			int res;
    			// The answer is taken from the options whenever they decide it. The question
    			// dialog (yes/cancel/no) appears only when no option applies.
    			if (opzioniStampaOffsetMinimal != null && opzioniStampaOffsetMinimal.isAutoComposizioneAdattata())
    				res = JdOptionPane.EXIT_ON_OK;
    			else if (opzioniAutocomposizioneOffsetPro!=null) {
    				if (opzioniAutocomposizioneOffsetPro.isAutocomposizione())
    					res = JdOptionPane.EXIT_ON_OK;
    				else
    					res = JdOptionPane.EXIT_ON_NO;
    			}
    			else if (opzioniGenius!=null) {
    				if (opzioniGenius.isAutocomposizione())
    					res = JdOptionPane.EXIT_ON_OK;
    				else
    					res = JdOptionPane.EXIT_ON_NO;
    			}
				else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() && opzioniStampaOffsetMinimal!=null) {
					if (opzioniStampaOffsetMinimal.isAutoComposizione())
						res = JdOptionPane.EXIT_ON_OK;
					else
						res = JdOptionPane.EXIT_ON_NO;
				}
    			else {
    				JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("CONFERMA"), editingResources.getString("VUOI_PROSEGUIRE_CON_L'AUTOCOMPOSIZIONE"), JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_ANNULLA_NO);
    				res = jd.getAnswer();
    			}
    			
    			if (res == JdOptionPane.EXIT_ON_OK) {
				
    				// Order of precedence: Genius sheets, then offset-pro sheets plus one (unless
    				// it uses finished files), then the price-threshold count, then the product's
    				// own sheets.
    				if (opzioniGenius!=null && opzioniGenius.isAutocomposizione()) {
    					numPagesForThisBook = opzioniGenius.getNumFogli();
    					
    				}
    				else if (opzioniAutocomposizioneOffsetPro!=null && !opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti())
    				  numPagesForThisBook = opzioniAutocomposizioneOffsetPro.getNumFogli()+1;
    				else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() && opzioniStampaOffsetMinimal != null)
    					numPagesForThisBook = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo();
					else
    					numPagesForThisBook = prodottoForEditing.numFogli;
    						    				
    					
    				// The minimum counts files, one less than the sheet count. The maximum drops
    				// the sheets reserved by the imaging table mode (one for modes 1 and 2, two
    				// for mode 3) and allows up to MAX_NUMBER_OF_IMAGES_FOR_PAGE per sheet.
    				// Example: 10 sheets in mode 1 give 9 to 54.
    				int minPages = numPagesForThisBook-1;
    				
    				
    				// Panorama products not meant for a fair get one more required file, so the
    				// minimum equals the sheet count.
    				if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isPanorama() && !prodottoForEditing.prodottoPerMenu.isForFiera())
    					minPages ++;
    				
    				int maxPages = numPagesForThisBook;
    				if (getModeForImagingTableManager() == 1 || getModeForImagingTableManager() == 2)
    					maxPages --;
    				else if (getModeForImagingTableManager() == 3)
    					maxPages -= 2;
    				
    				
    				maxPages = maxPages * MAX_NUMBER_OF_IMAGES_FOR_PAGE;
    				
    				// Adapted autocomposition takes its minimum from the minimal options. The
    				// maximum is 99 unless the product's own maximum is at least that minimum.
    				if (opzioniStampaOffsetMinimal != null && opzioniStampaOffsetMinimal.isAutoComposizioneAdattata()) {
						minPages = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo();
    					maxPages = 99;
						if (prodottoForEditing != null) {
							int tmp = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
							if (tmp >= minPages)
								maxPages = tmp;
						}
					}
    				
    				else if (opzioniGenius != null && opzioniGenius.isAutocomposizioneAdattata()) {
    					// PRO_1 orders take both bounds from the ProdottoPro. For DreamLight
    					// without a taglio vivo cover, the maximum is capped at the rimboccata
    					// limit.
    					if (opzioniGenius.isTypeOrderLikePRO_1()) {
    						ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile = opzioniGenius.getContenitoreLibroPerProdottoComponibile(fileProdotti);
    						ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
    						minPages = prodottoPro.getNumMinFogli();
    						maxPages = prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile);
    						if (prodottoPro.isDreamLight()) {
    							if (opzioniGenius.isWithCopertinaTaglioVivo())
    								maxPages = prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile);
    							else
    								maxPages = Math.min(prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile), OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA);
    						}
    						
    					} else if (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderPremium() || opzioniGenius.isTypeOrderSilver()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
	    				}else if (opzioniGenius.isTypeOrderCartonatoBase()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_CARTONATO;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_CARTONATO;
    					}	else if (opzioniGenius.isTypeOrderMaxivision()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MAXIVISION;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MAXIVISION;
    					} else if (opzioniGenius.isTypeOrderMemory()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MEMORY;
    					} else if (opzioniGenius.isTypeOrderDoubleBook()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK;
    					} else if (opzioniGenius.isTypeOrderPrestige()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_PRESTIGE;
    					} else if (opzioniGenius.isTypeOrderDeluxe()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DELUXE;
    					} else if (opzioniGenius.isTypeOrderSmartBook()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_SMART_BOOK;	
    					} else if (opzioniGenius.isTypeOrderQuBook()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_QU_BOOK;
    					} else if (opzioniGenius.isTypeOrderDreamLight()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT;
    						if (opzioniGenius.isWithCopertinaTaglioVivo())
    							maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_TAGLIO_VIVO;
    						else
    							maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA;
    					} else if (opzioniGenius.isTypeOrderJBook()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_J_BOOK;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_J_BOOK;
    						
    					} else if (opzioniGenius.isTypeOrderEcoBook()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
    					} else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()) {
							minPages =  OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRODOTTO_COMPOSTO;
							maxPages =  OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_PRODOTTO_COMPOSTO;
    					} else {
    						minPages = opzioniGenius.getNumFogli();
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;
    					}
    					     
    				} else if (opzioniGenius != null && (opzioniGenius.isTypeOrderLikePRO_1() || opzioniGenius.isTypeOrderMemory() || opzioniGenius.isTypeOrderBase() 
							 || opzioniGenius.isTypeOrderPremium() || opzioniGenius.isTypeOrderLibero() 
							 || opzioniGenius.isTypeOrderDoubleBook() || opzioniGenius.isTypeOrderPrestige() || opzioniGenius.isTypeOrderDeluxe()
							 || opzioniGenius.isTypeOrderSmartBook() 
							 || opzioniGenius.isTypeOrderQuBook()
							 || opzioniGenius.isTypeOrderDreamLight()
							 || opzioniGenius.isTypeOrderJBook()
							 || opzioniGenius.isTypeOrderEcoBook()
							 || opzioniGenius.isTypeOrderSilver()))
    					if (!opzioniGenius.isAutocomposizioneAdattata()) {
    						minPages = opzioniGenius.getNumFogli();
    					}
    				
    				
    				// Offset-pro options override every range computed above. With the minimal
    				// options and "una immagine per foglio adattata" or finished files, the range
    				// is numFogli-1 up to the product's maximum, and no fallback applies here if
    				// that maximum is negative. Minibook style doubles both bounds: numFogli 11
    				// and max 20 give 20 to 40.
    				if (opzioniAutocomposizioneOffsetPro!=null) {
    					if (opzioniStampaOffsetMinimal != null) {
    						if (opzioniAutocomposizioneOffsetPro.isAutocomposizioneUnaImgPerFoglioAdattata() || opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()) {
    							minPages = prodottoForEditing.numFogli -1;
    							maxPages = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
    						}
    						else if (opzioniAutocomposizioneOffsetPro.isAutocomposizioneStileMinilibri()) {
    							minPages = (prodottoForEditing.numFogli -1)*2;
    							maxPages = prodottoForEditing.prodottoPerMenu.getNumMaxFogli()*2;
    							// A negative maximum means the product property is not configured.
    							// The range falls back to 50, and the exception is only printed,
    							// never thrown, so the wizard still opens.
    							if (maxPages <0) {
    								maxPages = 50;
    								new RuntimeException("proprieta' per numMaxFogli non configurata per il prodotto:"+prodottoForEditing.prodottoPerMenu.getNomeProdotto(null)).printStackTrace();
    							}
    						}

    					} else if (opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()) {
    							minPages = prodottoForEditing.numFogli -1;
    							maxPages = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
    							if (maxPages <0) {
    								maxPages = 50;
    								new RuntimeException("proprieta' per numMaxFogli non configurata per il prodotto:"+prodottoForEditing.prodottoPerMenu.getNomeProdotto(null)).printStackTrace();
    							}
    					}	
    				}
    				
    				// This type skips the file dialog and calls the selection handler directly
    				// with a null event.
    				if (opzioniAutocomposizioneOffsetPro!=null && opzioniAutocomposizioneOffsetPro.isAutocomposizionePartecipazioniMultivision()) {
    					jdSelectImageFiles1PropertyChange(null);
    				} else {
    				    				
    					String mess = editingResources.getString("ADESSO_SCEGLI_LE_FOTO_CON_CUI_VUOI_CREARE_IL_TUO_LIBRO")+"("+ editingResources.getString("MIN=")+minPages+","+ editingResources.getString("MAX=")+maxPages+")";
    					new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("AIUTO"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
    					
    					// The product is looked up again before the dialog opens.
    					prodottoForEditing = orderInfoGui.getFileProdotti().getHtProdotti().get(idGruppoFileProdottiOrderPhoto);
    					jdSelectImageFiles = new JdSelectImageFiles(orderInfoGui.getParentFrame(), true);
    					jdSelectImageFiles.setLimitiPerNumeroFilesDaScegliere(minPages, maxPages);
    					// Adapted composition rejects duplicate files and checks each file against
    					// the page size with tolerance 0.5. Swapped width and height are accepted
    					// only for box fine art.
    					if ((opzioniGenius!=null && opzioniGenius.isAutocomposizioneAdattata()) || (opzioniStampaOffsetMinimal != null &&  opzioniStampaOffsetMinimal.isAutoComposizioneAdattata())) {
    						jdSelectImageFiles.setAllowDuplicatedFiles(false);
	    					
	    					DoubleDimension dim = getDimensionPerPage();
							double widthCM_daControllare = dim.width;
	    					double heightCM_daControllare = dim.height;
	    					
	    					jdSelectImageFiles.setMessaggioAggiuntivo("("+widthCM_daControllare+"x"+heightCM_daControllare+")");
	    					
	    					boolean consentiDimensioniInvertite = false;
	    					if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isBoxFineArt())
	    						consentiDimensioniInvertite = true;
	    					
	    					jdSelectImageFiles.setFormatoDaVerificareCM(widthCM_daControllare, heightCM_daControllare, 0.5, consentiDimensioniInvertite);		    					
	    				}
	    				
	    				
	    				// Finished files must be unique and all share one format, with tolerance
	    				// 0.5.
	    				if (opzioniAutocomposizioneOffsetPro != null && opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()) {
	    					jdSelectImageFiles.setAllowDuplicatedFiles(false);      

	    					jdSelectImageFiles.setMessaggioAggiuntivo("("+editingResources.getString("TUTTI_I_FILES_DELLO_STESSO_FORMATO")+")");
	    					jdSelectImageFiles.setTutteLeFotoDelloStessoFormato(true, 0.5);		    					
	    				}
	    				
    					// The listener is attached before the dialog is shown, so no change fired
    					// while it is open is missed.
    					jdSelectImageFiles.addPropertyChangeListener(new PropertyChangeListener() {
    					    public void propertyChange(PropertyChangeEvent evt) {
    					    	jdSelectImageFiles1PropertyChange(evt);
    					    }
    				    });
    					jdSelectImageFiles.setVisible(true);
    				}
    			} else if (res == JdOptionPane.EXIT_ON_NO) {
    				setListImagingTablesToEditProdotto(null, getModeForImagingTableManager());
    			} else if (res == JdOptionPane.EXIT_ON_ANNULLA) {
    				// Cancel hides and disposes the panel and returns at once, skipping list
    				// setup, sizing and the immediate-close check.
    				setVisible(false);
    				dispose();
    				return;
				}
    		} else {
    			// Default is to build the tables without autocomposition. Offset-pro options
    			// decide first, then creazione amatoriale for price-threshold products, otherwise
    			// the user is asked.
    			int res = JdOptionPane.EXIT_ON_NO;
    			if (opzioniAutocomposizioneOffsetPro != null)
    				res = opzioniAutocomposizioneOffsetPro.isAutocomposizione()?JdOptionPane.EXIT_ON_OK : JdOptionPane.EXIT_ON_NO;
    			
    			else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() && opzioniCreazioneAmatoriale != null) {
    				numPagesForThisBook = opzioniCreazioneAmatoriale.getNumFogli();
    				res = opzioniCreazioneAmatoriale.isAutocomposizione()?JdOptionPane.EXIT_ON_OK : JdOptionPane.EXIT_ON_NO;
    			}
    			else { 
    				JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("CONFERMA"), editingResources.getString("VUOI_PROSEGUIRE_CON_L'AUTOCOMPOSIZIONE"), JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_ANNULLA_NO);
    				res = jd.getAnswer();
    			}
    			if (res == JdOptionPane.EXIT_ON_OK) {
    				
    				// numPagesForThisBook still holds its initial -1 unless creazione amatoriale
    				// set it above, so the product's sheet count is used instead.
    				if (numPagesForThisBook<0)
    					numPagesForThisBook = prodottoForEditing.numFogli;
    				
    				{
    					String appPath = orderInfoGui.getApplicationPath();
    					ImageObjectListItem chosenImageObjectListItem = scegliSfondoPerWizard(appPath, orderInfoGui.getParentFrame(), null, editingResources.getString("SCEGLI_IL_TUO_SFONDO"));
	    				// Both wizard background paths are reset, then at most one is set from the
	    				// chosen item's type description. With no choice, both stay null.
	    				pathSfondoWizard = null;
		    			pathDynamicSfondoWizard = null;
	    				if (chosenImageObjectListItem!=null) {
		    				String thumbPath = chosenImageObjectListItem.getImagePath();
		    				String imageName = new File(thumbPath).getName();
		    				
		    				// Traditional backgrounds are always looked up in the "offset"
		    				// category working folder.
		    				String nomeCategoriaSfondi = "offset";
		    									        					    				
		    				if (chosenImageObjectListItem.getDescrizioneTipo().equals("sfondo tradizionale a pagina piena")) {
		    					String sfondiWorkingFolderPath = getBackgroundWorkingFolder(appPath, nomeCategoriaSfondi);
		    					pathSfondoWizard = sfondiWorkingFolderPath+"/"+imageName;
		    				}
		    				else { 
		    					String sfondiWorkingFolderPath = getDynamicBackgroundWorkingFolder(appPath);
		    					pathDynamicSfondoWizard = sfondiWorkingFolderPath+"/"+imageName;
		    				}
    					}
    				}
    				
    				// The non-professional range counts images per page and not files per sheet.
    				// Example: 10 sheets in mode 3 leave 8 pages, so the range is 16 to 48.
    				int numPages = numPagesForThisBook;
    				
    				if (getModeForImagingTableManager() == 1 || getModeForImagingTableManager() == 2)
    					numPages --;
    				else if (getModeForImagingTableManager() == 3)
    					numPages -= 2;
    				
    				int minPages = numPages * MIN_NUMBER_OF_IMAGES_FOR_PAGE;
    				int maxPages = numPages * MAX_NUMBER_OF_IMAGES_FOR_PAGE;
    				
    				
    				String mess=editingResources.getString("ADESSO_SCEGLI_LE_FOTO_CON_CUI_VUOI_CREARE_IL_TUO_LIBRO")+"("+ editingResources.getString("MIN=")+minPages+","+ editingResources.getString("MAX=")+maxPages+")";
    				new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("AIUTO"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
    				
    				prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoFileProdottiOrderPhoto);
    				jdSelectImageFiles = new JdSelectImageFiles(orderInfoGui.getParentFrame(), true);
    				jdSelectImageFiles.setLimitiPerNumeroFilesDaScegliere(minPages, maxPages);
    				jdSelectImageFiles.addPropertyChangeListener(new PropertyChangeListener() {
    					public void propertyChange(PropertyChangeEvent evt) {
    						jdSelectImageFiles1PropertyChange(evt);
    					}
    				});
    				jdSelectImageFiles.setVisible(true);
    				
    			} else if (res == JdOptionPane.EXIT_ON_NO) {
    				setListImagingTablesToEditProdotto(null, getModeForImagingTableManager());
    			} else if (res == JdOptionPane.EXIT_ON_ANNULLA) {
    				setVisible(false);
    				dispose();
    				return;
				}
    		}
    	} else
    		setListImagingTablesToEditProdotto(null, getModeForImagingTableManager());
		
		// Offset serigraphic base orders hide the file chooser.
		if (opzioniGenius!=null && opzioniGenius.isTypeOrderOffsetSerigraficobase()) {
			fSFileChooser1.setVisible(false);
		} 
		
		fSFileChooser1.setTypePerImageList(6);
		fSFileChooser1.setFilteringImagesEnabled(true);
		
		cImageListModelli.setLayoutItems(CImageListRender.SHOW_ICO);
		cImageListModelli.removeMenuApriConPhotoshop();
		cImageListModelli.setImagesType(CFileImageItem.TYPE_MODEL);
		cImageListModelli.setPopUpIngrandimentoEnabled(true, this, "t");
		
		cImageListSfondi.setLayoutItems(CImageListRender.SHOW_ICO);
		cImageListSfondi.removeMenuApriConPhotoshop();
		cImageListSfondi.removeMenuElimina();
		cImageListSfondi.setImagesType(CFileImageItem.TYPE_BACKGROUND);
		cImageListSfondi.setPopUpIngrandimentoEnabled(true, this, "t");

		cImageListFusioni.setLayoutItems(CImageListRender.SHOW_ICO);
		cImageListFusioni.setImagesType(CFileImageItem.TYPE_FUSIONE);
		cImageListFusioni.setPopUpIngrandimentoEnabled(true, this, "t");
		cImageListFusioni.removeMenuElimina();
		cImageListFusioni.removeMenuApriConPhotoshop();
		
		cImageListMaschere.setLayoutItems(CImageListRender.SHOW_ICO);
		cImageListMaschere.setImagesType(CFileImageItem.TYPE_MASK);
		cImageListMaschere.setPopUpIngrandimentoEnabled(true, this, "t");
		cImageListMaschere.removeMenuElimina();
		cImageListMaschere.removeMenuApriConPhotoshop();
		
		cImageListMaschereVettoriali.setLayoutItems(CImageListRender.SHOW_ICO);
		cImageListMaschereVettoriali.setImagesType(CFileImageItem.TYPE_MASK_VETTORIALE);
		cImageListMaschereVettoriali.setPopUpIngrandimentoEnabled(true, this, ImagingTableLibrary.THUMBS_IMAGES_FOLDER);
		cImageListMaschereVettoriali.removeMenuElimina();
		cImageListMaschereVettoriali.removeMenuApriConPhotoshop();
		
		fSFileChooser1.setCreationWorkingForTranferHandler(true);
		fSFileChooser1.removeMenuElimina();
		// When initialization is skipped, lists, tabs, sliders and sizing are not set up, and
		// initialized stays false.
		if (!jumpInitialization) {
			try {
				jbInit();
				
				makeModelliList();
				makeFusioniList();
			
				if (prodottoForEditing!=null && 
						(
							prodottoForEditing.prodottoPerMenu.isOffsetSingolo() ||
							prodottoForEditing.prodottoPerMenu.isOffsetMulti()
						)
					) {
				
					FormatoOffset formatoOffset = null;
					boolean isVerticale = true;
						if (opzioniStampaOffsetLiberoMulti!=null) {
							formatoOffset = opzioniStampaOffsetLiberoMulti.getFormatoOffset();
							isVerticale = opzioniStampaOffsetLiberoMulti.isVerticale(); 
						} else if (opzioniStampaOffsetLiberoSingolo!=null) {
							formatoOffset = opzioniStampaOffsetLiberoSingolo.getFormatoOffset();
							isVerticale = opzioniStampaOffsetLiberoSingolo.isVerticale();
						}
						// The masks list is added for horizontal offset formats only, with width
						// at most 30 and height at most 20.
						if (!isVerticale && formatoOffset != null && formatoOffset.getWidth() <= 30 && formatoOffset.getHeight() <= 20)
							makeMaschereList();
				}		
				if (this.MODALITA_CREA_MODELLI)
					makeMaschereList();
						
				if (prodottoForEditing!=null && opzioniGenius!=null) {
					String nomeCategoriaPersonalPerSfondi = prodottoForEditing.prodottoPerMenu.getNomeCategoriaPersonalPerSfondi();
					// Genius products without a personal backgrounds category lose the backgrounds
					// tab, except in model-creation mode.
					if ((nomeCategoriaPersonalPerSfondi==null || nomeCategoriaPersonalPerSfondi.equals("")) && !this.MODALITA_CREA_MODELLI ) 
						jTabbedPane.remove(cImageListSfondi);
				}		
				
				
				// Reset on every init. It is replaced only when the Genius options give a non-null
				// serigraphy sheet count.
				jpEditProdotto.numFogliWithSerigrafy = 0;
				boolean isProdottoGeniusWithSerigrafia = false;
				if (opzioniGenius != null && opzioniGenius.isWithSerigrafia()) {
					isProdottoGeniusWithSerigrafia = true;
					if (opzioniGenius.getNumFogliForSerigrafia()!=null)
						jpEditProdotto.numFogliWithSerigrafy = opzioniGenius.getNumFogliForSerigrafia();
				}
				
				boolean isProdottoGeniusConCartaSpecial = false;
				if (opzioniGenius != null && opzioniGenius.isWithCartaSpecial())
					isProdottoGeniusConCartaSpecial = true;
				
				boolean isProdottoGeniusConOffsetPerOrdineBookFotografico = false;
				if (opzioniGenius != null && opzioniGenius.isWithCartaOffsetPerOrdineBookFotografico())
					isProdottoGeniusConOffsetPerOrdineBookFotografico = true;
				
				// The vector masks tab is kept only for serigraphy, carta special or offset paper
				// for a photo book.
				if (isProdottoGeniusWithSerigrafia == false && isProdottoGeniusConCartaSpecial == false && isProdottoGeniusConOffsetPerOrdineBookFotografico==false)						
					jTabbedPane.remove(this.cImageListMaschereVettoriali);	
				else
					makeMaschereVettorialiList();
				
				// Tab setup is a cascade in which the first match wins.
				// JTabbedPane.setSelectedComponent throws IllegalArgumentException for a tab
				// already removed, including one removed above.
				if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isMaschereTopLevel()) {
					makeMaschereList();
					jTabbedPane.setSelectedComponent(cImageListMaschere);
				} else
				if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget()) {
			
					jTabbedPane.setSelectedComponent(this.jpListModelli);
					jTabbedPane.remove(this.cImageListFusioni);
					jTabbedPane.remove(this.cImageListMaschere);
					jTabbedPane.remove(this.cImageListSfondi);
				}
				else if (prodottoForEditing!=null && (prodottoForEditing.prodottoPerMenu.idCategoria == 2 || prodottoForEditing.prodottoPerMenu.idCategoria == 3)) {
				
					jTabbedPane.setSelectedComponent(this.jpListModelli);
					jTabbedPane.remove(this.cImageListSfondi);
					jTabbedPane.remove(this.cImageListMaschere);
				}
				else if (prodottoForEditing!=null && (prodottoForEditing.modalitaMinicalendari || prodottoForEditing.prodottoPerMenu.idCategoria == 4 || prodottoForEditing.prodottoPerMenu.idCategoria == 107)){
					jTabbedPane.remove(this.cImageListFusioni);
					jTabbedPane.remove(this.cImageListSfondi);
					if (this.MODALITA_CREA_MODELLI == false)
						jTabbedPane.remove(this.cImageListMaschere);
				}else
				if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.idCategoria == 5){
			
					jTabbedPane.setSelectedComponent(this.cImageListSfondi);
					jTabbedPane.remove(this.cImageListMaschere);
				} 
				else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.idCategoria == 7) {
				
					jTabbedPane.setSelectedComponent(this.jpListModelli);
					jTabbedPane.remove(this.cImageListMaschere);
					jTabbedPane.remove(this.cImageListSfondi);
				}				
				else if (prodottoForEditing!=null && 
						(
							prodottoForEditing.prodottoPerMenu.isOffsetSingolo() ||
							prodottoForEditing.prodottoPerMenu.isOffsetMulti() 
						)
					) {
										
					if (prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo()!=null && prodottoForEditing.prodottoPerMenu.isWorkingPathEssential()) 
						jTabbedPane.setSelectedComponent(this.cImageListSfondi);
					else {
						jTabbedPane.remove(this.cImageListSfondi);
						if (prodottoForEditing.prodottoPerMenu.isFustella()) {
							if (this.MODALITA_CREA_MODELLI == false)
								jTabbedPane.remove(this.cImageListMaschere);
							// Die-cut (fustella) products open on the fusions tab, and masks are
							// removed unless in model-creation mode.
							jTabbedPane.setSelectedComponent(this.cImageListFusioni);
						}
						else															
							jTabbedPane.setSelectedComponent(this.cImageListMaschere);
					}	
				} 
				
				// Wrapped so that a failure selecting or removing tabs does not abort the rest of
				// init.
				if (isProdottoGeniusWithSerigrafia) {
					try {
						jTabbedPane.setSelectedComponent(cImageListMaschereVettoriali);
						
						if (this.opzioniGenius!=null && this.opzioniGenius.isTypeOrderOffsetSerigraficobase()) {
							jTabbedPane.remove(cImageListMaschere);
							jTabbedPane.remove(cImageListFusioni);
						}
					} catch (Throwable t ) {
						t.printStackTrace();
					}
				}
				
				
			
				// The filter combo gets a -1 entry first, then one entry for each image count from
				// MIN to MAX_NUMBER_OF_IMAGES_FOR_PAGE (2 to 6 by default).
				if (modelliPerNumFoto()) {
					makeSfondiList();
							
					ComboFiltraModelliItem item = new ComboFiltraModelliItem(-1);
					jComboFiltraModelli.addItem(item);
					for (int j=MIN_NUMBER_OF_IMAGES_FOR_PAGE; j<=MAX_NUMBER_OF_IMAGES_FOR_PAGE; j++) {
						item = new ComboFiltraModelliItem(j);
						jComboFiltraModelli.addItem(item);
					}			
					
				} else 
					jpListModelli.remove(this.jpCommandsListModelli);
				
				// Border thickness ranges from 1 to 30 and starts at 1. Transparency ranges from 0
				// to 255 and starts at its maximum.
				jsSpessoreBordo.setMinimum(1);
				jsSpessoreBordo.setMaximum(30);
				jsSpessoreBordo.setValue(1);
				jsTrasparenza.setMinimum(0);
				jsTrasparenza.setMaximum(255);
				jsTrasparenza.setValue(255);
				
				setHandCursors();
				
				setFsFileChooserProperties();
				
				// A single-sheet product has no page navigation. The box fine art choice below
				// overrides this in either direction.
				if (prodottoForEditing!=null && prodottoForEditing.numFogli==1) {
					jbPreviousPage.setEnabled(false);
					jbNextPage.setEnabled(false);
										
				}
				
				if (opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.getBoxFineArtChoice()!=null) {
					int n = opzioniStampaOffsetMinimal.getBoxFineArtChoice().getNumFogli();
					if (n>1) {
						jbPreviousPage.setEnabled(true);
						jbNextPage.setEnabled(true);
					} else {
						jbPreviousPage.setEnabled(false);
						jbNextPage.setEnabled(false);	
					}
				}
				
				// Set only when the whole block succeeds. Exceptions are printed, not rethrown, so
				// init goes on to sizing.
				initialized = true;
			} 
			catch(Exception ex) {
				ex.printStackTrace();
			}
			
			
			// The panel fills the parent frame less 4 pixels each way. Example: a 1280x800 frame
			// gives 1276x796.
			setSize(this.orderInfoGui.getParentFrame().getWidth()-4, this.orderInfoGui.getParentFrame().getHeight()-4);
		}
		
		// Runs whether or not initialization was skipped.
		CThreadCreateWorkingImage.setMaxMeasuresForAmatoriale();
		
		// Runs last, after all setup, with a null event, so the OK handler must accept null.
		if (necessitaChiusuraImmediata)
			this.jbOK_actionPerformed(null);
	}
    
    
    /**
     * Returns the smallest non-null index already stored for the cover at the end, mini card,
     * calendar, agenda and panel, or null when none is stored or opzioniGenius is null. The
     * getters below use it to place a new block just before whatever is already placed, so the
     * getter called first gets the last sheets.
     */
    public Integer getNextIndexForProdottoAccoppiatoAGenius(){
        Integer nextIndex = null;
        if (opzioniGenius != null) {
            Integer indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
            if (indexPageForCopertinaAllaFine != null) {
                nextIndex = indexPageForCopertinaAllaFine;
            }
            Integer startingIndexForMiniCardAccoppiata = opzioniGenius.getIndexFirstPageForMiniCard();
            if (startingIndexForMiniCardAccoppiata != null && ((nextIndex == null) || (nextIndex != null && startingIndexForMiniCardAccoppiata < nextIndex))) {
                nextIndex = startingIndexForMiniCardAccoppiata;
            }
            Integer startingIndexForCalendarioAccoppiato = opzioniGenius.getIndexFirstPageForCalendario();
            if (startingIndexForCalendarioAccoppiato != null && ((nextIndex == null) || (nextIndex != null && startingIndexForCalendarioAccoppiato < nextIndex))) {
                nextIndex = startingIndexForCalendarioAccoppiato;
            }
            Integer startingIndexForAgendaAccoppiata = opzioniGenius.getIndexFirstPageForAgenda();
            if (startingIndexForAgendaAccoppiata != null && ((nextIndex == null) || (nextIndex != null && startingIndexForAgendaAccoppiata < nextIndex))) {
                nextIndex = startingIndexForAgendaAccoppiata;
            }
            Integer indexForPannelloAccoppiato = opzioniGenius.getIndexPageForPannello();
            if (indexForPannelloAccoppiato != null && ((nextIndex == null) || (nextIndex != null && indexForPannelloAccoppiato < nextIndex))) {
                nextIndex = indexForPannelloAccoppiato;
            }
        }
        return nextIndex;
    }
    
    
    public Integer getIndexPageForCopertineAllaFine(){
        Integer indexPageForCopertinaAllaFine = null;
        if (opzioniGenius != null) {
            if (forCreation) {
                indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
                // A missing or non-positive stored index means "not placed yet". A default is
                // computed only when a photo cover at the end is wanted.
                if ((indexPageForCopertinaAllaFine == null || indexPageForCopertinaAllaFine <= 0) && opzioniGenius.isWithCopertinaFotograficaPerDoubleAccoppiatoAllaFine(fileProdotti)) {
                    int numPagineEditate = getNumFogliPerPreview();
                    indexPageForCopertinaAllaFine = numPagineEditate;
                    Integer nextIndexForProdottoAccoppiato = getNextIndexForProdottoAccoppiatoAGenius();
                    if (nextIndexForProdottoAccoppiato != null) {
                        // The cover is placed on the sheet just before the next placed product.
                        // With 20 preview sheets and a panel at 18, the cover goes to 17.
                        indexPageForCopertinaAllaFine = Math.min(nextIndexForProdottoAccoppiato -1, indexPageForCopertinaAllaFine);
                    }
                    
                    // The computed default is stored, so later calls and
                    // getNextIndexForProdottoAccoppiatoAGenius see it and do not recompute it.
                    opzioniGenius.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
                }
            } else {
                // Outside creation mode, only the stored value is returned, possibly null or
                // non-positive.
                indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
            }
        }
        return indexPageForCopertinaAllaFine;
    }
   
    public Integer getStartingIndexForMiniCardAccoppiata(){
        Integer startingIndexForMiniCardAccoppiata = null;
        //se la minicard è presente nel singolo preinstalla comunque l indice del foglio:
        if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.isWithMiniCard()) {
            if (opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                startingIndexForMiniCardAccoppiata = 3;
            } else {
                startingIndexForMiniCardAccoppiata = 2;
            }
        } else if (opzioniGenius != null && opzioniGenius.isWithMiniCard()) {
            if (forCreation) {
                startingIndexForMiniCardAccoppiata = opzioniGenius.getIndexFirstPageForMiniCard();
                if (startingIndexForMiniCardAccoppiata == null || startingIndexForMiniCardAccoppiata <= 0) {
                    int numPagineEditate = getNumFogliPerPreview();
                    // The mini card block takes NUM_FOGLI_PER_EDITING_PRODOTTO sheets ending on
                    // the last preview sheet. For a block of k sheets and 20 preview sheets, the
                    // start is 21 - k.
                    startingIndexForMiniCardAccoppiata = numPagineEditate - MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO +1;
                    Integer nextIndexForProdottoAccoppiato = getNextIndexForProdottoAccoppiatoAGenius();
                    if (nextIndexForProdottoAccoppiato != null) {
                        // This keeps the block entirely before the next placed product. If that
                        // product starts at 18, the start becomes min(18 - k, 21 - k) = 18 - k.
                        startingIndexForMiniCardAccoppiata = Math.min(nextIndexForProdottoAccoppiato - MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO, startingIndexForMiniCardAccoppiata);
                    }
                    opzioniGenius.setIndexFirstPageForMiniCard(startingIndexForMiniCardAccoppiata);
                }
            } else {
                startingIndexForMiniCardAccoppiata = opzioniGenius.getIndexFirstPageForMiniCard();
            }
        }
        return startingIndexForMiniCardAccoppiata;
    }
    
    public Integer getStartingIndexForCalendarioAccoppiato(){
        Integer startingIndexForCalendarioAccoppiato = null;
        if (opzioniGenius != null && opzioniGenius.isWithCalendario()) {
            if (forCreation) {
                startingIndexForCalendarioAccoppiato = opzioniGenius.getIndexFirstPageForCalendario();
                if (startingIndexForCalendarioAccoppiato == null || startingIndexForCalendarioAccoppiato <= 0) {
                    int numPagineEditate = getNumFogliPerPreview();
                    Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
                    // The calendar's sheets end on the last preview sheet. The default calendar
                    // from OpzioniGeniusStatic must be non-null here.
                    startingIndexForCalendarioAccoppiato = numPagineEditate - calendarioOffsetAccoppiato.getNumFogli() +1;
                    Integer nextIndexForProdottoAccoppiato = getNextIndexForProdottoAccoppiatoAGenius();
                    if (nextIndexForProdottoAccoppiato != null) {
                        startingIndexForCalendarioAccoppiato = Math.min((nextIndexForProdottoAccoppiato - calendarioOffsetAccoppiato.getNumFogli()), startingIndexForCalendarioAccoppiato);
                    }
                    opzioniGenius.setIndexFirstPageForCalendario(startingIndexForCalendarioAccoppiato);
                }
            } else {
                startingIndexForCalendarioAccoppiato = opzioniGenius.getIndexFirstPageForCalendario();
            }
        }
        return startingIndexForCalendarioAccoppiato;
    }
    
    public Integer getStartingIndexForAgendaAccoppiata(){
        Integer startingIndexForAgendaAccoppiata = null;
        if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.isWithAgenda()) {
            // Calling this can store a Genius mini card index as a side effect when the single
            // option has no mini card and forCreation is true.
            Integer startingIndexForMiniCardAccoppiata = getStartingIndexForMiniCardAccoppiata();
            if (startingIndexForMiniCardAccoppiata != null) {
                // The agenda starts on the first sheet after the mini card block.
                startingIndexForAgendaAccoppiata = startingIndexForMiniCardAccoppiata + MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;
            } else {
                if (opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                    startingIndexForAgendaAccoppiata = 3;
                } else {
                    startingIndexForAgendaAccoppiata = 2;
                }
            }
            
        } else if (opzioniGenius != null && opzioniGenius.isWithAgenda()) {
            if (forCreation) {
                startingIndexForAgendaAccoppiata = opzioniGenius.getIndexFirstPageForAgenda();
                if (startingIndexForAgendaAccoppiata == null || startingIndexForAgendaAccoppiata <= 0) {
                    int numPagineEditate = getNumFogliPerPreview();
                    startingIndexForAgendaAccoppiata = numPagineEditate;
                    Integer nextIndexForProdottoAccoppiato = getNextIndexForProdottoAccoppiatoAGenius();
                    if (nextIndexForProdottoAccoppiato != null) {
                        // The agenda and the panel each take one sheet: the last one, or the one
                        // just before the next placed product.
                        startingIndexForAgendaAccoppiata = Math.min(nextIndexForProdottoAccoppiato - 1, startingIndexForAgendaAccoppiata);
                    }
                    opzioniGenius.setIndexFirstPageForAgenda(startingIndexForAgendaAccoppiata);
                }
            } else {
                startingIndexForAgendaAccoppiata = opzioniGenius.getIndexFirstPageForAgenda();
            }
        }
        return startingIndexForAgendaAccoppiata;
    }
    
    public Integer getStartingIndexForProdottFigli(){
        Integer indexFirstPageForProdottoFiglio = null;
        // prodottoPerMenu is dereferenced here, so it must be non-null whenever prodottoForEditing
        // is set.
        if (opzioniGenius != null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()) {
            if (forCreation) {
                // This requires fileProdotti to be non-null, and the list is built even when a
                // stored index is reused.
                ArrayList<ProdottoFiglio> listaProdottiFiglio = opzioniGenius.getListaProdottiFiglio(fileProdotti.getHtProdottiFiglio());
                indexFirstPageForProdottoFiglio = opzioniGenius.getIndexFirstPageForProdottiFigli();
                if (indexFirstPageForProdottoFiglio == null || indexFirstPageForProdottoFiglio <= 0) {
                    int numPagineEditate = getNumFogliPerPreview();
                    int numTavolozzeProdottiFigliPerProdottoComposto = InfoProdottoPerSito.getNumTavolozzeProdottiFigli(listaProdottiFiglio);
                    // The child products' palettes fill the last sheets. Unlike the other blocks,
                    // this start is not clamped against the next placed product. With 20 sheets
                    // and 3 palettes, the start is 18.
                    indexFirstPageForProdottoFiglio = numPagineEditate - numTavolozzeProdottiFigliPerProdottoComposto + 1;  
                    opzioniGenius.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottoFiglio);
                }
            } else {
                indexFirstPageForProdottoFiglio = opzioniGenius.getIndexFirstPageForProdottiFigli();
            }
        }
        return indexFirstPageForProdottoFiglio;
    }
    
    
    public Integer getIndexPageForPannelloAccoppiato() {
        Integer indexForPannelloAccoppiato = null;
        if (opzioniGenius != null && opzioniGenius.isWithPannello()) {
            if (forCreation) {
                indexForPannelloAccoppiato = opzioniGenius.getIndexPageForPannello();
                if (indexForPannelloAccoppiato == null || indexForPannelloAccoppiato <= 0) {
                    int numPagineEditate = getNumFogliPerPreview();
                    indexForPannelloAccoppiato = numPagineEditate;
                    Integer nextIndexForProdottoAccoppiato = getNextIndexForProdottoAccoppiatoAGenius();
                    if (nextIndexForProdottoAccoppiato != null) {
                        indexForPannelloAccoppiato = Math.min(nextIndexForProdottoAccoppiato - 1, indexForPannelloAccoppiato);
                    }
                    opzioniGenius.setIndexPageForPannello(indexForPannelloAccoppiato);
                }
            } else {
                indexForPannelloAccoppiato = opzioniGenius.getIndexPageForPannello();
            }
        }
        return indexForPannelloAccoppiato;
    }

    private boolean isDoubleBookConCopertinaSpecial() {
        boolean result = false;
        if (opzioniGenius != null && opzioniGenius.isTypeOrderDoubleBook()) {
            CopertinaBookFotografico copertinaBookFotografico  = opzioniGenius.getCopertinaForBook();
            // True only for double-book orders whose cover is flagged as a special double book.
            if (copertinaBookFotografico != null && copertinaBookFotografico.isSpecialDoubleBook()) {
                result = true;
            }
        }
        return result;
    }
    
    private boolean isProdottoProConBorsaPersonalizzataConPng() {
        boolean isProdottoProConBorsaPersonalizzataConPng = false;
        if (fileProdotti != null && opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1()) {
            BorsaPerProdottoComponibile borsaPerProdottoComponibile = opzioniGenius.getBorsaPerProdottoComponibile(fileProdotti);
            // A composable bag with a PNG for this order decides first. Otherwise, the pro
            // product's custom bag for the chosen format is checked.
            if (borsaPerProdottoComponibile != null && borsaPerProdottoComponibile.isWithPngForTavolozza(this.orderInfoGui)) {
                isProdottoProConBorsaPersonalizzataConPng = true;
            } else {
                ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
                if (prodottoPro != null) {
                    BorsaPersonalizzata borsaPersonalizzata = prodottoPro.getBorsaPersonalizzata(opzioniGenius.getIdFormatoProdottoPro());
                    // Only a non-null PNG file name counts.
                    if (borsaPersonalizzata != null && borsaPersonalizzata.getPngBorsaFileName() != null) {
                        isProdottoProConBorsaPersonalizzataConPng = true;
                    }
                }
                
            }
        }
        return isProdottoProConBorsaPersonalizzataConPng;
    }
    
    
    private boolean isProdottoProConCopertinaPersonalizzataConPng() {
        boolean isProdottoProConCopertinaPersonalizzataConPng = false;
        if (fileProdotti != null && opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1()) {
            ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
            if (prodottoPro != null) {
               String tmpPath = prodottoPro.getPercorsoRelativoPngPerCopertinaConFoto(opzioniGenius.getIdFormatoProdottoPro());
               // Any non-null relative path counts as a custom cover with a PNG.
               if (tmpPath != null) {
                   isProdottoProConCopertinaPersonalizzataConPng = true;
               }
            }
        }
        return isProdottoProConCopertinaPersonalizzataConPng;
    }
  

    /**
     * Builds one EditPageTablesInfos from the Genius, offset and product options, then hands it to
     * jpEditProdotto at the end. Many blocks call the same setters, the margin size and the free
     * cover size above all, and the last call wins. Moving a block therefore changes the result
     * even when its condition stays the same.
     */
    public void setListImagingTablesToEditProdotto(ArrayList<ImagingTable> listaImagingTables,int mode) {
        
        
         EditPageTablesInfos editPageTablesInfos = new EditPageTablesInfos();
         editPageTablesInfos.listaImagingTables=listaImagingTables;
         editPageTablesInfos.mode = mode;
        
         
        // A null opzioniGenius means the product is not a Genius order and only the product-menu
        // rules apply.
        if (opzioniGenius!=null) {
            
             if (opzioniGenius.isWithCartaOffsetPerOrdineBookFotografico()) {
                 editPageTablesInfos.setAlbumConCartaOffsetWithChildPuzzle(true);
                 
             }
             //maximo
            if (opzioniGenius.isTypeOrderPremium() && opzioniGenius.isWithTavolozzaPerValigetta()) {
               
               ArrayList<Integer>  listIndexPagesConMargineSfumatoPiuPiccolo = new ArrayList<Integer>();
               // Options number tavolozze from 1 and the tables from 0, hence the -1. An index of
               // 4 marks table 3.
               listIndexPagesConMargineSfumatoPiuPiccolo.add(opzioniGenius.getIndexForTavolozzaValigetta()-1);
               
               editPageTablesInfos.setListIndexPagesConMargineSfumatoDiverso(listIndexPagesConMargineSfumatoPiuPiccolo);
               editPageTablesInfos.setDimensioneMargineSfumatoDiversoMM(5);
               
            }
            //Cartonato se si sceglie di avere una copertina personalizzata
            if (opzioniGenius.isTypeOrderLikePRO_1() && opzioniGenius.isCopertinaWithTavolozza(fileProdotti)) {
                 editPageTablesInfos.setAggiungereCopertinaLibera(true);
                 File workingFolder = new File(getFolderPerModelli(orderInfoGui, null, 1, true,null, false,null,null),"w");
                 IOFileFilter gnsFileFilter=new IOFileFilter(new String[]{"gns"},"Gns Model Files");
                 File[] modelliFiles =workingFolder.listFiles(gnsFileFilter);
                 //se c'e' il modello 3D allora sara' 3d altrimenti basso la dim del margine
                 int _dimensioneMargineSfumatoPerCopertinaLiberaMM=11;
                 // listFiles returns null when the folder is missing or unreadable, so the 11 mm
                 // margin stays. At least one .gns model drops it to 0.
                 if (modelliFiles!=null && modelliFiles.length>0) {
                     _dimensioneMargineSfumatoPerCopertinaLiberaMM=0;
                 }
                 editPageTablesInfos.setDimensioneMargineSfumatoMM(_dimensioneMargineSfumatoPerCopertinaLiberaMM);
                 //copertina
                 ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
                  // The cover size comes in centimetres and is truncated to whole millimetres.
                  DoubleDimension sizeCopertinaCM = prodottoPro.getSizeCopertinaCM(opzioniGenius.getIdFormatoProdottoPro(),opzioniGenius.isWithCopertinaTaglioVivo());
                 editPageTablesInfos.setSizeCopertinaLiberaMM(new Dimension((int)(sizeCopertinaCM.width*10),(int)( sizeCopertinaCM.height*10)));
             }
             
             //happy book
            if (opzioniGenius.isTypeOrderHappyBook()) {
               
               editPageTablesInfos.setAggiungerePannelloHappyBook(true);
               editPageTablesInfos.setIndexForRightHalfPage(HappyBookConPannello.INDEX_FOR_RIGHT_HALF_PAGE);
               
               //margine sfumato per l'effetto sfumatura
               ArrayList<Integer>  listIndexConmargineSfumato = new ArrayList<Integer>();
               listIndexConmargineSfumato.add(HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO);
               listIndexConmargineSfumato.add(HappyBookConPannello.INDEX_FOR_PANNELLO);
               listIndexConmargineSfumato.add(HappyBookConPannello.INDEX_FOR_COPERTINA);
               editPageTablesInfos.setListIndexPagesConMargineSfumato(listIndexConmargineSfumato);
               editPageTablesInfos.setDimensioneMargineSfumatoMM(15);
            }
            else if (!opzioniGenius.isTypeOrderCartonatoBase() && !opzioniGenius.isTypeOrderMaxivision() )  {
            
            //prestige o deluxe
            if (opzioniGenius.isTypeOrderPrestige() || opzioniGenius.isTypeOrderDeluxe()) {
               
               ArrayList<Integer>  listIndexPagesConMargineSfumatoPiuPiccolo = new ArrayList<Integer>();
               listIndexPagesConMargineSfumatoPiuPiccolo.add(opzioniGenius.getIndexForTavolozzaValigetta()-1);
               
               editPageTablesInfos.setListIndexPagesConMargineSfumatoDiverso(listIndexPagesConMargineSfumatoPiuPiccolo);
               editPageTablesInfos.setDimensioneMargineSfumatoDiversoMM(0);
               
               Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
                editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                editPageTablesInfos.setAggiungiTavolozzaVuotaDopoPuzzle(false);
               
               
            }
            
            if (opzioniGenius.getCopertinaForBook() !=null && opzioniGenius.getCopertinaForBook().getType()==OpzioniGeniusStatic.TYPE_COPERTINA_COMPOSIZIONE_LIBERA) {
                editPageTablesInfos.setAggiungereCopertinaLibera(true);
                
                 int _dimensioneMargineSfumatoPerCopertinaLiberaMM=11;
                //se doppio libro con copertina speciale allora non c'e' il margine
                if  (opzioniGenius.isTypeOrderDoubleBook()) {
                        if (isDoubleBookConCopertinaSpecial())  {
                            // -1 is passed on as is. The other branches here set a margin of zero
                            // or more.
                            _dimensioneMargineSfumatoPerCopertinaLiberaMM=-1;
                        }   
                        else {
                         _dimensioneMargineSfumatoPerCopertinaLiberaMM=ImageUtils.SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM;   
                        }
                }
                editPageTablesInfos.setDimensioneMargineSfumatoMM(_dimensioneMargineSfumatoPerCopertinaLiberaMM);
                // Centimetres to millimetres, truncated: a width of 30.48 cm gives 304 mm.
                editPageTablesInfos.setSizeCopertinaLiberaMM(new Dimension((int)( opzioniGenius.getCopertinaForBook().getwPersCM()*10.0),(int)( opzioniGenius.getCopertinaForBook().gethPersCM()*10.0)));
            }
            
            if (opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti)) {
                editPageTablesInfos.setAggiungereCopertinaOffset(true);
                // The offset cover index moves from 1-based to 0-based, as with the other
                // tavolozze.
                editPageTablesInfos.setIndexCopertinaOffset(opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti)-1);
                editPageTablesInfos.setSizeCopertinaOffsetMM(opzioniGenius.getSizeTavolozzaForCopeRtinaMiniBookOffsetAParteMM());
                
            }
            
            if (opzioniGenius.isWithInternoScatolaPerMdfInTavolozza()) {
                Dimension sizeForInternoScatolaMM = getSizeInternoScatolaMdfInTavolozzaMM();
                editPageTablesInfos.setIndexInternoScatola(opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti)-1);
                editPageTablesInfos.setSizeInternoScatolaMM(sizeForInternoScatolaMM);
            }
            
            // The custom package is added only when the format lists at least one cover for this
            // order type. An empty or null list leaves the JBook settings unchanged.
            if (opzioniGenius.isTypeOrderJBook()) {
                ArrayList<CopertinaBookFotografico> listaCopertine = opzioniGenius.getFormatoBookGenius().getListaCopertine(opzioniGenius.getTypeOrder());
                if (listaCopertine!=null && listaCopertine.size()>0) {
                        editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                        editPageTablesInfos.setDimensioneMargineSfumatoMM(15);
                        Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                        editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
                }
               
            }
            
            if (opzioniGenius.isTypeOrderSmartBook()) {
                
                editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                editPageTablesInfos.setDimensioneMargineSfumatoMM( 0);
                
                Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
            }
            
            else 
            if (isModalitaConDoppiaCopertina()) {
                
                //copertina accoppiata in tavolozza
                if (opzioniGenius.isWithCopertinaMinibookFotograficoWithTavolozza()) {
                    
                    ImagingTablePuzzleInfos imagingTablePuzzleInfos = opzioniGenius.getImagingTablePuzzleInfosForMinibookGenius();
                    editPageTablesInfos.setImagingTablePuzzleInfos(imagingTablePuzzleInfos);
                }
                else
                if (opzioniGenius.isWithTavolozzaPerValigetta()) {
                    
                    int numTavolozzeForValigia = opzioniGenius.getNumTavolozzeForValigia();
                    // gestione della scatola
                    editPageTablesInfos.setIndexCopertinaLibera(editPageTablesInfos.getIndexCopertinaLibera()+numTavolozzeForValigia);
                    editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                    editPageTablesInfos.setDimensioneMargineSfumatoMM( 11);
                    
                    Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                    
                    //delux gestione del doppio  tipo di page prima e seconda differenti piu piccola e piu grande

                    if (numTavolozzeForValigia>1) {
                        // Copy first. The height of the first tavolozza is overwritten a few lines
                        // below, and the second size must be worked out from the full height. For
                        // a full height H, the second becomes H minus the upper section plus the
                        // shared section, and the first becomes just the upper section.
                        Dimension sizeSecondaTavolozzaValigettaMM = new Dimension(sizeTavolozzaValigettaMM);
                        //tolgo la sezione superiore e aggiungo quella in condivisione
                        sizeSecondaTavolozzaValigettaMM.height=sizeSecondaTavolozzaValigettaMM.height-OpzioniGeniusStatic.ALTEZZA_SEZIONE_SUPERIORE_TAVOLOZZA_CLIENT_VALIGIA_DELUXE_MM+OpzioniGeniusStatic.ALTEZZA_SEZIONE_TAVOLOZZA_CLIENT_VALIGIA_DELUXE_IN_CONDIVISIONE_TRA_DUE_TAVOLOZZE_MM;

                        editPageTablesInfos.setSizeSecondaTavolozzaPerConfezionePersonalizzataMM(sizeSecondaTavolozzaValigettaMM);

                        // This changes the Dimension returned by getSizeTavolozzaValigettaMM in
                        // place. The second tavolozza's size was already copied out above, so it
                        // keeps the full-height base.
                        sizeTavolozzaValigettaMM.height=OpzioniGeniusStatic.ALTEZZA_SEZIONE_SUPERIORE_TAVOLOZZA_CLIENT_VALIGIA_DELUXE_MM;   
                    }
                    
                    editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
                    
                      //qu
                    if (opzioniGenius.isTypeOrderQuBook() && opzioniGenius.isWithTavolozzaPerValigetta()) {

                       ArrayList<Integer>  listIndexPagesConMargineSfumatoPiuPiccolo = new ArrayList<Integer>();
                       listIndexPagesConMargineSfumatoPiuPiccolo.add(opzioniGenius.getIndexForTavolozzaValigetta()-1);

                       editPageTablesInfos.setListIndexPagesConMargineSfumatoDiverso(listIndexPagesConMargineSfumatoPiuPiccolo);
                       editPageTablesInfos.setDimensioneMargineSfumatoDiversoMM(15);

                    }
                }
                // The back cover can be added alongside either of the two options above. It sets
                // the margin to 11 mm again.
                if (opzioniGenius.isWithRetroCopertinaWithTavolozza()) {
                
                 editPageTablesInfos.setAggiungereRetroCopertinaPersonalizzata(true);
                 editPageTablesInfos.setDimensioneMargineSfumatoMM(11);
                 editPageTablesInfos.setSizeRetroCopertinaPersonalizzataMM(opzioniGenius.getSizeTavolozzaForCopetinaMM(fileProdotti));
                 
                }
                
            }
            //valigia oppure tavolozza scatola o copertina familiare semplice
             if(!editPageTablesInfos.isAggiungereConfezionePersonalizzata() &&  opzioniGenius.isWithTavolozzaPerValigetta()) {
                editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
             }
                
             //Packaging solo x i likePRO...
             if (opzioniGenius.getNumTavolozzeForPackaging()!=null)
             {
                 if (!opzioniGenius.isTypeOrderLikePRO_1()) {
                     new RuntimeException("Packaging non gestito per prodotti non creati dall'amministratore di orderbook").printStackTrace();
                 }
                 else
                 {
                     Integer numTavolozzeForPackaging = opzioniGenius.getNumTavolozzeForPackaging();
                     if (numTavolozzeForPackaging!=null && numTavolozzeForPackaging>0)
                             {
                                    int indexCopertinaLibera = opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti);
                                    // Each index is copied only when its feature is on, its size
                                    // is known and the options give an index above 0. Options
                                    // count from 1 and the tables from 0, so index 3 becomes 2.
                                    if (editPageTablesInfos.isAggiungereCopertinaLibera() && editPageTablesInfos.getSizeCopertinaLiberaMM()!=null && indexCopertinaLibera>0)
                                                editPageTablesInfos.setIndexCopertinaLibera(indexCopertinaLibera-1);
                                    
                                    int indexForTavolozzaValigetta = opzioniGenius.getIndexForTavolozzaValigetta();
                                    if (editPageTablesInfos.isAggiungereConfezionePersonalizzata() && editPageTablesInfos.getSizeConfezionePersonalizzataMM()!=null && indexForTavolozzaValigetta>0)
                                                editPageTablesInfos.setIndexConfezionePersonalizzata(indexForTavolozzaValigetta-1);
                                    
                                    int indexForTavolozzaCopertinaOffsetAParte = opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti);
                                    if (editPageTablesInfos.isAggiungereCopertinaOffset() && indexForTavolozzaCopertinaOffsetAParte>0 && editPageTablesInfos.getSizeCopertinaOffsetMM()!=null)
                                            editPageTablesInfos.setIndexCopertinaOffset(indexForTavolozzaCopertinaOffsetAParte-1);
                                    
                                    int indexForTavolozzaInternoScatola = opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti);
                                    // Unlike the other three, this test checks only the size and
                                    // not an "aggiungere" flag.
                                    if (indexForTavolozzaInternoScatola>0 && editPageTablesInfos.getSizeInternoScatolaMM()!=null)
                                            editPageTablesInfos.setIndexInternoScatola(indexForTavolozzaInternoScatola-1);
                                    
                                    // Sums the user-image slots of up to three SVG templates: box,
                                    // cover and double. A null parent folder adds nothing and logs
                                    // nothing. A missing template file adds nothing but logs a
                                    // stack trace.
                                    int numTavolozzeForPackagingFromSvgAsLayoutInterpreter=0;
                                    ArrayList<SvgLayoutElement> listaElementiPerUserImagePerScatolaWithoutDuplicated=null;
                                    if (!opzioniGenius.getPackagingChoice().isPackagingSoloCopertina()) {
                                          //scatola
                                        String templateParentDirPath = this.getTemplateForPackagingParentDirPath(false,true);
                                        if (templateParentDirPath!=null)  
                                        {
                                            String svgPath=templateParentDirPath+"/"+"template.svg";
                                            if (new File(svgPath).exists())
                                            {
                                                    
                                                SvgAsLayoutInterpreter svgAsLayoutInterpreterPerScatola=SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPath);
                                                listaElementiPerUserImagePerScatolaWithoutDuplicated = svgAsLayoutInterpreterPerScatola.getListaElementiPerUserImage(false,true);
                                                numTavolozzeForPackagingFromSvgAsLayoutInterpreter+=listaElementiPerUserImagePerScatolaWithoutDuplicated.size();
                                            }   
                                            else
                                            {
                                                 new RuntimeException("svgPath NON ESISTE:"+svgPath).printStackTrace();
                                            }
                                        }
                                    }
                                    ArrayList<SvgLayoutElement> listaElementiPerUserImagePerCopertinaWithoutDuplicated=null;
                                    //copertina
                                    if (opzioniGenius.isWithPackagingMDFConCopertinaSerigrafata() || opzioniGenius.getPackagingChoice().isPackagingCompleto() || opzioniGenius.getPackagingChoice().isPackagingSoloCopertina() ) {
                                        
                                        String svgFileNameForCopertina = opzioniGenius.getFormatoBookGenius().getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina();
                                        String templateParentDirPath = this.getTemplateForPackagingParentDirPath(true);
                                        if (templateParentDirPath!=null)  
                                        {
                                            
                                            String svgPathForCopertina=templateParentDirPath+"/"+svgFileNameForCopertina;
                                            if (new File(svgPathForCopertina).exists())
                                            {
                                                SvgAsLayoutInterpreter svgAsLayoutInterpreterForCopertina=SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPathForCopertina);
                                                
                                                listaElementiPerUserImagePerCopertinaWithoutDuplicated = svgAsLayoutInterpreterForCopertina.getListaElementiPerUserImage(false,true);
                                              
                                                int numTavolozzePerPackagingCopertina = listaElementiPerUserImagePerCopertinaWithoutDuplicated.size();
                                                numTavolozzeForPackagingFromSvgAsLayoutInterpreter+=  numTavolozzePerPackagingCopertina;
                                                
                                            }  
                                            else
                                            {
                                                 new RuntimeException("svgPathForCopertina NON ESISTE:"+svgPathForCopertina).printStackTrace();
                                            }
                                        }
                                        
                                    }
                                    ArrayList<SvgLayoutElement> listaElementiPerUserImagePerDOUBLEWithoutDuplicated =null;
                                    if (opzioniGenius.getPackagingChoice().getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null) {
                                        
                                        String templateParentDirPathDouble = this.getTemplateForPackagingParentDirPath(false,false,true);
                                        if (templateParentDirPathDouble!=null)  
                                        {
                                            String svgPathDouble=templateParentDirPathDouble+"/"+"template.svg";
                                            if (new File(svgPathDouble).exists())
                                            {
                                                    
                                                SvgAsLayoutInterpreter svgAsLayoutInterpreterPerDouble=SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPathDouble);
                                                listaElementiPerUserImagePerDOUBLEWithoutDuplicated = svgAsLayoutInterpreterPerDouble.getListaElementiPerUserImage(false,true);
                                                numTavolozzeForPackagingFromSvgAsLayoutInterpreter+=listaElementiPerUserImagePerDOUBLEWithoutDuplicated.size();
                                            }    
                                            else
                                            {
                                                 new RuntimeException("svgPath NON ESISTE:"+svgPathDouble).printStackTrace();
                                            }
                                        }
                                        
                                    }
                                    // This only logs. If the configured packaging count differs
                                    // from the image slots found in the templates, the method
                                    // carries on and the editor still gets its tables.
                                    if (numTavolozzeForPackagingFromSvgAsLayoutInterpreter!=numTavolozzeForPackaging) {
                                        new RuntimeException("Packaging:NON dovrebbe mai succedere->numTavolozzeForPackaging="+numTavolozzeForPackaging+",numTavolozzeForPackagingFromSvgAsLayoutInterpreter="+numTavolozzeForPackagingFromSvgAsLayoutInterpreter).printStackTrace();
                                    }
                                            
                                    //calcolo qui la dimensione di ogni tavolozza x Packaging
                                   ArrayList<Dimension> listaSizeTavolozzeForPackagingMM = new ArrayList<Dimension>();
                                   // The size list is filled box first, then cover, then double,
                                   // so its positions follow that order. A list is still null here
                                   // when its template was not read.
                                   this.addSizeTavolozzaMMforPackagingTemplate(listaElementiPerUserImagePerScatolaWithoutDuplicated, listaSizeTavolozzeForPackagingMM);
                                   this.addSizeTavolozzaMMforPackagingTemplate(listaElementiPerUserImagePerCopertinaWithoutDuplicated, listaSizeTavolozzeForPackagingMM);
                                   this.addSizeTavolozzaMMforPackagingTemplate(listaElementiPerUserImagePerDOUBLEWithoutDuplicated, listaSizeTavolozzeForPackagingMM);
                                   editPageTablesInfos.setListaSizeTavolozzeForPackagingMM(listaSizeTavolozzeForPackagingMM);
                                 } 
                     
                 }
             }
             
             
             Integer indexPageForCopertinaAllaFine = getIndexPageForCopertineAllaFine();
             if (indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine>0) {
                 
                 editPageTablesInfos.setIndexPageForCopertinaAllaFine(indexPageForCopertinaAllaFine);
                 //recupero la dim della copertina normale, non quella personalizzata
                 CopertinaBookFotografico copertinaNormaleDoubleBook = OpzioniGeniusStatic.getCopertinaDoubleBookNormaleDaNomeFormatoCorrispondente(opzioniGenius.getFormatoBookGenius().nome);
                 //prendo la dim della copertina dell'accoppiata
                 double wCopCM = copertinaNormaleDoubleBook.getwPersAccopCM();
                 double hCopCM = copertinaNormaleDoubleBook.gethPersAccopCM();
                 
                 //dream
                 if (isProdottoDream())  {
                     // The dream sizes replace the paired ones only when both are above 0. A
                     // partial pair is ignored.
                     double tmpW = copertinaNormaleDoubleBook.getwPersAccopDreamCM();
                     double tmpH = copertinaNormaleDoubleBook.gethPersAccopDreamCM();
                     if (tmpW>0 && tmpH>0)   
                     {
                         wCopCM=tmpW;
                         hCopCM=tmpH;
                     }
                                     
                 }
                 
                 //se non ci sono allora li prendo normali non questi x l'accoppiata
                 if (!(wCopCM>0) || !(hCopCM>0)) {
                         wCopCM = copertinaNormaleDoubleBook.getwPersCM();
                         hCopCM = copertinaNormaleDoubleBook.gethPersCM();
                 }
                 
                 // Centimetres to whole millimetres, truncated: 20.55 cm becomes 205 mm.
                 Dimension sizeCopertinaAllaFineMM = new Dimension((int)( wCopCM*10.0),(int)( hCopCM*10.0));
                 editPageTablesInfos.setSizeCopertinaAllaFineMM(sizeCopertinaAllaFineMM);
             }
              Integer indexPageForPannelloAllaFine = getIndexPageForPannelloAccoppiato();
             if (indexPageForPannelloAllaFine!=null && indexPageForPannelloAllaFine>0) {
                 
                 editPageTablesInfos.setIndexPageForPannelloAllaFine(indexPageForPannelloAllaFine);
                 int wPannelloMM = JBook.PANNELLO_ACCOPPIATO_LARGHEZZA_MM;
                 int hPannelloMM = JBook.PANNELLO_ACCOPPIATO_ALTEZZA_MM;
                 Dimension sizePannelloAllaFineMM = new Dimension(wPannelloMM,hPannelloMM);
                 editPageTablesInfos.setSizePannelloAllaFineMM(sizePannelloAllaFineMM);
             }
            }
            else  {
                // The constant is truncated to whole millimetres for the margin.
                editPageTablesInfos.setDimensioneMargineSfumatoMM(ImageUtils.SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM);
                ImagingTablePuzzleInfos imagingTablePuzzleInfos = opzioniGenius.getImagingTablePuzzleInfosForBookGenius();
                editPageTablesInfos.setImagingTablePuzzleInfos(imagingTablePuzzleInfos);
                
                if (this.isModalitaConDoppiaCopertina() && opzioniGenius.isWithTavolozzaPerValigetta()) {
                // Shifted by one here, not by the case count used in the double-cover branch
                // above.
                editPageTablesInfos.setIndexCopertinaLibera(editPageTablesInfos.getIndexCopertinaLibera()+1);
                editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                editPageTablesInfos.setDimensioneMargineSfumatoMM( 11);
                
                Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
                }
            }
                   
        }
        else
        {
         // Non-Genius products with a puzzle cover get their layout from the product itself.
         if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle()) {
             ImagingTablePuzzleInfos imagingTablePuzzleInfos = getImagingTablePuzzleInfosPerProdottoNonGenius();
             editPageTablesInfos.setDimensioneMargineSfumatoMM(ImageUtils.SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM);
             editPageTablesInfos.setImagingTablePuzzleInfos(imagingTablePuzzleInfos);
         } 
              
        }
        
        //copertina personalizzata carnet
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook"))
        {
            // Only the first format is read. The cover size is set only when both sides are above
            // 0.
            Formato f = prodottoForEditing.prodottoPerMenu.listaFormati.get(0);
            if (f.copertinaW>0 && f.copertinaH>0) {
                Dimension sizeCopertinaPersonalizzataMM = new Dimension((int)( f.copertinaW*10),(int)( f.copertinaH*10));
                editPageTablesInfos.setSizeCopertinaLiberaMM(sizeCopertinaPersonalizzataMM);
            }
        }
        
        //se fustella
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isFustella())
        {
            ArrayList<ImagingTableParameters> listaImagingTableParameters = new ArrayList<ImagingTableParameters>();
            Fustella fustella=prodottoForEditing.prodottoPerMenu.getFustella();
            
            ArrayList<FoglioPerFustella> listaFogliPerFustella = fustella.getListaFogliPerFustella();
            // One table per sheet, in sheet order. The list is passed on inside the loop, so the
            // last pass leaves the full list. With no sheets the setter is never called, and any
            // earlier list is kept.
            for (int i=0;i<listaFogliPerFustella.size();i++) {
                FoglioPerFustella currFoglioPerFustella = listaFogliPerFustella.get(i);
                DoubleDimension formato = currFoglioPerFustella.getFormatoCM();
                
                int widthMM = (int)( formato.width * 10.0);
                int heightMM = (int)(formato.height * 10.0);
             
                listaImagingTableParameters.add(new ImagingTableParameters(new Dimension(widthMM,heightMM)));
                
                editPageTablesInfos.setListaImagingTableParameters(listaImagingTableParameters);
            }
            
        }
        
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isFaiDaTe())
        {
            // The else below runs when the type is null or "partecipazioniMutivision". The inner
            // "partecipazioniMutivision" test inside this if therefore never matches.
            if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && !prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision"))
            {
            if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("clipper"))
            {
                editPageTablesInfos.setDimensioneMargineSfumatoMM(20);
                editPageTablesInfos.setMargineSfumatoConImmagineAFoglioPieno(true);
                editPageTablesInfos.setMargineSfumaturoSemiTrasparente(false);
                // The clipper branch reads rows and columns from opzioniStampaOffsetMinimal
                // without a null check, so those options must be set for this type.
                editPageTablesInfos.setMargineSfumatoNumRighe(opzioniStampaOffsetMinimal.getNumRighe());
                editPageTablesInfos.setMargineSfumatoNumColonne(opzioniStampaOffsetMinimal.getNumColonne());
            }
            
            
            else if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("espositore"))
            {
                  editPageTablesInfos.setDimensioneMargineSfumatoMM(7);
                
            } 
            else if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision"))
            {
                
            }
            }
                
            else
            {
                ImagingTablePuzzleInfos imagingTablePuzzleInfos = getImagingTablePuzzleInfosPerProdottoNonGenius();
                editPageTablesInfos.addTo(imagingTablePuzzleInfos);
                
                // The free cover size is copied into a new Dimension, so later changes to the
                // table settings do not reach the auto-composition options.
                if (this.opzioniAutocomposizioneOffsetPro!=null && opzioniAutocomposizioneOffsetPro.getSizeCopertinaLiberaMM()!=null){
                    editPageTablesInfos.setDimensioneMargineSfumatoMM( 11);
                  editPageTablesInfos.setSizeCopertinaLiberaMM(new Dimension(opzioniAutocomposizioneOffsetPro.getSizeCopertinaLiberaMM()));
                  editPageTablesInfos.setDistanceBetweenImages(0);
                  //per le partecipazioni non si aggiunge la copertina libera
                  boolean isPartecipazioneInSerie = prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision");
                  if (!isPartecipazioneInSerie) {
                        editPageTablesInfos.setAggiungereCopertinaLibera(true);
                   }
                    
                }
            }
        }
       
        //copertina cartonata
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isCopertinaCartonata() && (opzioniGenius==null || !opzioniGenius.isTypeOrderHappyBook()) )
        {
               DoubleDimension sizePagesCM=getDimensionPerPage();
            
               int larghezzaDorsoMM=ImagingTablePuzzleInfos.getLarghezzaDorsoDefault(3);
               
               //passo i custom width e height PAGE TABLE in mm
               ImagingTablePuzzleInfos infosTmp = ImagingTablePuzzleInfos.buildInfosForBook(new Dimension((int)(sizePagesCM.width*10),(int)(sizePagesCM.height*10)),larghezzaDorsoMM);
               //dimensione della copertina
               editPageTablesInfos.setSizeCopertinaLiberaMM(infosTmp.MainTableSizeMM);
               
             editPageTablesInfos.setDimensioneMargineSfumatoMM( 11);
        }
        
       
        // Only when attachments are allowed and the folder is not the grouped-display kind.
        if (opzioniStampaOffsetLiberoSingolo!=null && opzioniStampaOffsetLiberoSingolo.getNumMaxFilesAllegati()!=0  ) {
            if (!opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppiEspositore()) {
                editPageTablesInfos.setCartellinaConGruppiIdPageGruppiStartFrom1(2);
            }
            
        }
        
        
        //box personalizzato delle opzioni minimal
        if (opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.isBoxPersonalizzato()) {
            
            editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
            editPageTablesInfos.setDimensioneMargineSfumatoMM( 11);
            // The box tavolozza size takes priority over the frame size. When both are null the
            // package is switched on but keeps any size set earlier.
            if (opzioniStampaOffsetMinimal.getSizeTavolozzaBox()!=null) {
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(opzioniStampaOffsetMinimal.getSizeTavolozzaBox());
            }
            else
            if (opzioniStampaOffsetMinimal.getSizeTavolozzaRiquadroBox()!=null) {
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(opzioniStampaOffsetMinimal.getSizeTavolozzaRiquadroBox());
            }
            
        }
        //imposto l'allineamento x minicalendario
        if (prodottoForEditing!=null &&  prodottoForEditing.modalitaMinicalendari  ) {
            editPageTablesInfos.setAllineamentoTestoPerLaSostituzione(0);
        }
        
        
        if (opzioniStampaOffsetLiberoSingolo!=null && opzioniStampaOffsetLiberoSingolo.getListaImagingTableParameterses()!=null) {
            editPageTablesInfos.setListaImagingTableParameters(opzioniStampaOffsetLiberoSingolo.getListaImagingTableParameterses());
        }
        
         //mini card alla fine           
        if (isWithMiniCardAllaFine())
        {
            
            Integer startingIndexForMiniCardAccoppiata = getStartingIndexForMiniCardAccoppiata();
            // The same index is stored and also used below to place the front and back tables.
            editPageTablesInfos.setStartingIndexForMiniCardAccoppiata(startingIndexForMiniCardAccoppiata);
            
            TemplateOffsetSingolo templateOffsetSingolo = OpzioniOffsetStatic.getTemplateOffsetSingolo(TemplateOffsetSingolo.ID_TEMPLATE_MINICARD);
            FormatoOffset formatoOffset = templateOffsetSingolo.getFormatoOffset();
            DoubleDimension dim= new DoubleDimension(formatoOffset.getWidth(),formatoOffset.getHeight());
            
            Dimension dimMM = new Dimension((int)( dim.width * 10),(int)( dim.height * 10)) ;
            //un riquadro in piu' dei punti di cordonatura
            int numRiquadriInTavolozzaPrincipalePerCordonatura = templateOffsetSingolo.getCordonatura().getPuntiDiCordonatura().size()+1; 
           //fronte
            ImagingTablePuzzleInfos imagingTablePuzzleInfosMiniCardFronte = ImagingTablePuzzleInfos.buildInfosForMiniCardFronte(dimMM,numRiquadriInTavolozzaPrincipalePerCordonatura);
            imagingTablePuzzleInfosMiniCardFronte.pageIndex=startingIndexForMiniCardAccoppiata;
            editPageTablesInfos.addTo(imagingTablePuzzleInfosMiniCardFronte);
            
            //retro
            ImagingTablePuzzleInfos imagingTablePuzzleInfosMiniCardRetro = ImagingTablePuzzleInfos.buildInfosForMiniCardRetro(dimMM,numRiquadriInTavolozzaPrincipalePerCordonatura);
            // The front goes at the starting index and the back right after it. The +1 unboxes the
            // Integer, so the starting index must not be null here.
            imagingTablePuzzleInfosMiniCardRetro.pageIndex=startingIndexForMiniCardAccoppiata+1;
            editPageTablesInfos.addTo(imagingTablePuzzleInfosMiniCardRetro);
        }
      
         //calendario alla fine
        if (isWithCalendarioAllaFine())
        {
            
            Integer startingIndexForCalendario = getStartingIndexForCalendarioAccoppiato();
            editPageTablesInfos.setStartingIndexForCalendarioAccoppiato(startingIndexForCalendario);
        }
         //agenda alla fine
        if (this.isWithAgendaAllaFine())
        {
            
            Integer startingIndexForAgenda = getStartingIndexForAgendaAccoppiata();
            editPageTablesInfos.setIndexPageForAgendaAccoppiata(startingIndexForAgenda);
        }
        
        // A standalone mini card always uses pages 1 and 2. It needs
        // opzioniStampaOffsetLiberoSingolo with a cordonatura, since they are read without a null
        // check.
        if (isMiniCard()) {
            
            DoubleDimension dim=this.getDimensionPerPage();
            Dimension dimMM = new Dimension((int)( dim.width * 10),(int)( dim.height * 10)) ;
            //un riquadro in piu' dei punti di cordonatura
            int numRiquadriInTavolozzaPrincipalePerCordonatura = this.opzioniStampaOffsetLiberoSingolo.getCordonatura().getPuntiDiCordonatura().size()+1; 
           //fronte
            ImagingTablePuzzleInfos imagingTablePuzzleInfosMiniCardFronte = ImagingTablePuzzleInfos.buildInfosForMiniCardFronte(dimMM,numRiquadriInTavolozzaPrincipalePerCordonatura);
            imagingTablePuzzleInfosMiniCardFronte.pageIndex=1;
            editPageTablesInfos.addTo(imagingTablePuzzleInfosMiniCardFronte);
            
            //retro
            ImagingTablePuzzleInfos imagingTablePuzzleInfosMiniCardRetro = ImagingTablePuzzleInfos.buildInfosForMiniCardRetro(dimMM,numRiquadriInTavolozzaPrincipalePerCordonatura);
            imagingTablePuzzleInfosMiniCardRetro.pageIndex=2;
            editPageTablesInfos.addTo(imagingTablePuzzleInfosMiniCardRetro);
            
            
        }
       
      
       //Considero la dimensione margine sfumato del prodotto
        Integer margineSfumatoLatoMM=null;
        if (prodottoForEditing!=null) 
        {
            margineSfumatoLatoMM=this.prodottoForEditing.prodottoPerMenu.getMargineSfumatoLatoMM();
        }
        // This runs after every product-specific branch above, so a non-null product margin
        // replaces whatever margin they chose. A null leaves their choice as is. The fine-art
        // blocks below never touch the margin.
        if (margineSfumatoLatoMM!=null) {
            editPageTablesInfos.setDimensioneMargineSfumatoMM(margineSfumatoLatoMM);
        }
        
        
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isProdottoComposto() && opzioniGenius!=null)  
        { 
            int numTavolozzeProdottiFigliPerProdottoComposto=opzioniGenius.getNumTavolozzeProdottiFigliPerProdottoComposto(this.fileProdotti.getHtProdottiFiglio());
            //indice a partire dal quale e' possibile inserire i prodotti figli
            int numPagineEditate = getNumFogliPerPreview();
            // Child products fill the last pages. With 20 edited pages and 4 child tavolozze, they
            // start at page 17.
            int startingIndexForProdottiFigli = numPagineEditate-numTavolozzeProdottiFigliPerProdottoComposto+1;
            
            editPageTablesInfos.setStartingIndexForProdottiFigli(startingIndexForProdottiFigli);
           
           editPageTablesInfos.setListaProdottiFiglio(opzioniGenius.getListaProdottiFiglio(this.fileProdotti.getHtProdottiFiglio()));
        }
        
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isPanorama() && prodottoForEditing.prodottoPerMenu.isRightHalfPage() )
        {
            // This comes after the Happy Book setting, so a panorama right half page replaces that
            // index with 0 if both apply.
            editPageTablesInfos.setIndexForRightHalfPage(0);
        }
        
         //box e copertina fine art
            if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza()  ) 
                     {
                        
                        // A fixed size in millimetres, not derived from the product's dimensions.
                        Dimension sizeCopertinaPersonalizzataMM = new Dimension(45,70);
                        editPageTablesInfos.setAggiungereCopertinaLibera(true);
                        editPageTablesInfos.setSizeCopertinaLiberaMM(sizeCopertinaPersonalizzataMM);
                         
                     }
                      
       //easy book carnevale
          if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale")  ) 
                     {
                        
                        Dimension sizeCopertinaPersonalizzataMM = new Dimension(207,304);
                        editPageTablesInfos.setAggiungereRetroCopertinaPersonalizzata(true);
                        editPageTablesInfos.setAggiungereCopertinaLibera(true);
                        editPageTablesInfos.setSizeCopertinaLiberaMM(sizeCopertinaPersonalizzataMM);
                         editPageTablesInfos.setSizeRetroCopertinaPersonalizzataMM(sizeCopertinaPersonalizzataMM);
                         
                     }
       //easy book fiabato
          if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato")  ) 
                     {
                        
                        Dimension sizeCopertinaPersonalizzataMM = new Dimension(227,224);
                        editPageTablesInfos.setAggiungereRetroCopertinaPersonalizzata(true);
                        editPageTablesInfos.setAggiungereCopertinaLibera(true);
                        editPageTablesInfos.setSizeCopertinaLiberaMM(sizeCopertinaPersonalizzataMM);
                         editPageTablesInfos.setSizeRetroCopertinaPersonalizzataMM(sizeCopertinaPersonalizzataMM);
                         
                     }
       
         //copertina  in fine art
            if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt()  ) 
                     {
                        
                        // The product's fine-art cover size, converted from centimetres to
                        // millimetres, is the default. The box format's extra size replaces it
                        // only when both sides are above 0. The format id test comes after that,
                        // so its fixed size wins over both.
                        int copertinaW = (int)(prodottoForEditing.prodottoPerMenu.getWidthCopertinaFA()*10.0);
                        int copertinaH = (int)(prodottoForEditing.prodottoPerMenu.getHeightCopertinaFA()*10.0);
                        
                        // opzioniStampaOffsetMinimal is read without a null check, so fine-art
                        // products with a cover must have it set.
                        if (this.opzioniStampaOffsetMinimal.getBoxFineArtChoice()!=null) {
                            BoxFineArtChoice boxFineArtChoice = opzioniStampaOffsetMinimal.getBoxFineArtChoice();
                            double copertinaAggiuntivaH = boxFineArtChoice.getBoxFineArtFormato().getCopertinaAggiuntivaFAh();
                            double copertinaAggiuntivaW = boxFineArtChoice.getBoxFineArtFormato().getCopertinaAggiuntivaFAw();
                            if (copertinaAggiuntivaW>0 && copertinaAggiuntivaH>0) {
                                 copertinaW = (int)(copertinaAggiuntivaW*10.0);
                                 copertinaH = (int)(copertinaAggiuntivaH*10.0);
                            }
                            
                            int idFormato = boxFineArtChoice.getBoxFineArtFormato().getIdFormato();
                            if (idFormato==103) {
                                copertinaW=170;
                                copertinaH=115;
                            }
                            
                            
                        }
                        
                        Dimension sizeCopertinaPersonalizzataMM = new Dimension(copertinaW,copertinaH );
                        editPageTablesInfos.setAggiungereCopertinaLibera(true);
                        // This comes after the other free-cover setters, so a fine-art cover size
                        // replaces any size chosen earlier, including the fixed-size ones just
                        // above.
                        editPageTablesInfos.setSizeCopertinaLiberaMM(sizeCopertinaPersonalizzataMM);
                         
                     }
            //retro o fondo
            if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo()  ) 
             {
                
                 int fondoOrRetroW = (int)(prodottoForEditing.prodottoPerMenu.getWidthFondoOrRetroFA()*10.0);
                int fondoOrRetroH = (int)(prodottoForEditing.prodottoPerMenu.getHeightFondoOrRetroFA()*10.0);
                if (this.opzioniStampaOffsetMinimal.getBoxFineArtChoice()!=null) {
                            BoxFineArtChoice boxFineArtChoice = opzioniStampaOffsetMinimal.getBoxFineArtChoice();
                            double fondoRetroAggiuntivoH =  boxFineArtChoice.getBoxFineArtFormato().getFondoRetroAggiuntivoFAh();
                            double fondoRetroAggiuntivoW = boxFineArtChoice.getBoxFineArtFormato().getFondoRetroAggiuntivoFAw();
                            // Same rule as the cover: the box format's extra back size is used
                            // only when both sides are above 0.
                            if (fondoRetroAggiuntivoW>0 && fondoRetroAggiuntivoH>0) {
                                 fondoOrRetroW = (int)(fondoRetroAggiuntivoW*10.0);
                                 fondoOrRetroH = (int)(fondoRetroAggiuntivoH*10.0);
                            }
                        }
                 
                Dimension sizeFondoOrRetroPersonalizzataMM = new Dimension(fondoOrRetroW,fondoOrRetroH );
                editPageTablesInfos.setAggiungereRetroCopertinaPersonalizzata(true);
                editPageTablesInfos.setSizeRetroCopertinaPersonalizzataMM(sizeFondoOrRetroPersonalizzataMM);
             }
               //scatolina
            if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.isWithScatolina()  ) 
             {
                
                 // Centimetres to whole millimetres, with no override from the box format.
                 int scatolinaW = (int)(prodottoForEditing.prodottoPerMenu.getWidthScatolinaFA()*10.0);
                int scatolinaH = (int)(prodottoForEditing.prodottoPerMenu.getHeightScatolinaFA()*10.0);
                 
                Dimension sizeScatolinaPersonalizzataMM = new Dimension(scatolinaW,scatolinaH);
                editPageTablesInfos.setAggiungereScatolinaPersonalizzata(true);
                editPageTablesInfos.setSizeSccatolinaPersonalizzataMM(sizeScatolinaPersonalizzataMM);
             }
             String filePathToInitializeLLJUtils=null;      
             // The returned icon is discarded. The call is made only to initialise LLJTUtils, and
             // it is skipped when orderInfoGui is null.
             if (orderInfoGui!=null) {
                     //inizializza LLJTUtils con una miniatura degli sfondi offset
                     String applicationPath = orderInfoGui.getApplicationPath();
                         filePathToInitializeLLJUtils= applicationPath+"/"+ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER+"/"+"sfondi"+"/"+"offset" +"/"+ImagingTableLibrary.THUMBS_IMAGES_FOLDER+"/"+"001.jpg";
                     LLJTUtils.getThumbnailImageIcon(filePathToInitializeLLJUtils, false);
             }
             
             
      
             // All settings must be in place before this handoff, and jpEditProdotto must already
             // be set.
             jpEditProdotto.setListaImagingTables(editPageTablesInfos);
           
    }
    
    /**
     * The shorter overloads pass false for every flag they omit.
     */
    private String getTemplateForPackagingParentDirPath(boolean forCopertina) {
    	return getTemplateForPackagingParentDirPath(forCopertina, false);
    }
    
    
    private String getTemplateForPackagingParentDirPath(boolean forCopertina, boolean forScatola) {
    	return getTemplateForPackagingParentDirPath(forCopertina, forScatola,false);
    }
    	private String getTemplateForPackagingParentDirPath(boolean forCopertina, boolean forScatola,boolean forDouble) {
    		return getTemplateForPackagingParentDirPath(forCopertina, forScatola,forDouble,false);
    	}
    	
    	
    	
    /**
     * Restituisce il path alla cartella padre del template di packaging scelto,
     * oppure null se nessun template risulta selezionato.
     * Ogni flag attivo puo' sostituire il template scelto dai precedenti, nell'ordine:
     * copertina, scatola, interno scatola, doppio.
     *
     * @param forCopertina
     * @param forScatola
     * @param forDouble
     * @param forInternoScatola
     * @return
     */
    private String getTemplateForPackagingParentDirPath(boolean forCopertina, boolean forScatola,boolean forDouble,boolean forInternoScatola) {
    	PackagingConfiguration packagingConfiguration = fileProdotti.getPackagingConfiguration();
    	// The base packaging template is the default for every flag combination, and it may itself
    	// be null.
    	Integer idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplate();
    	if (forCopertina) {
    		//If copertina serigrafica can override
    		if (this.opzioniGenius.getPackagingChoice().getIdTemplateCopertinaSerigraficaInPackagingMDF()!=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplateCopertinaSerigraficaInPackagingMDF();
    		}else if (this.opzioniGenius.getPackagingChoice().getIdTemplateCopertina() !=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplateCopertina();
    		}
    	}
    	if (forScatola) {
    		//If scatola serigrafica can override
    		if (this.opzioniGenius.getPackagingChoice().getIdTemplateScatolaSerigraficaInPackagingMDF()!=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplateScatolaSerigraficaInPackagingMDF();
    		}else if (this.opzioniGenius.getPackagingChoice().getIdTemplate()!=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplate();
    		}
	    }
    	
    	
    	if (forInternoScatola) {
    		if (this.opzioniGenius.getPackagingChoice().getIdTemplateInternoScatola()!=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplateInternoScatola();
    		}
    	}
    	
    	if (forDouble) {
    		//Se scatola copertina serigrafata allora utilizzo il suo template
    		if (this.opzioniGenius.getPackagingChoice().getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplateDoubleScatolaCopertinaSerigrafata();
    		}else if (this.opzioniGenius.getPackagingChoice().getIdTemplate() !=null) {
    			// When the double option has no dedicated template but a base template exists, the
    			// result is forced to null. This discards any template picked by the copertina,
    			// scatola or interno flags, so the method returns null. If the base template is
    			// also null, the earlier choice is kept.
    			idTemplate=null;
    		}
    	}
    	
    	
    	if (idTemplate !=null) {
    		  // The id must be present in the packaging configuration, because the returned
    		  // template is used without a check.
    		  TemplatePackaging templatePackaging = packagingConfiguration.getTemplatePackagingPerId(idTemplate);
              return templatePackaging.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
    	}else {
    		return null;
    	}
    	
    }

    private void addSizeTavolozzaMMforPackagingTemplate(ArrayList<SvgLayoutElement> listaElementiPerUserImageFromSvg,ArrayList<Dimension> listaSizeTavolozzeForPackagingMM) {
    	// A null source list adds nothing. The target list is only appended to, never cleared, so
    	// repeated calls accumulate sizes.
    	for (int i=0;listaElementiPerUserImageFromSvg!=null && i < listaElementiPerUserImageFromSvg.size();i++) {
            SvgLayoutElement currElementUserImage = listaElementiPerUserImageFromSvg.get(i);
            int widthMM = Sizes.converFromSvgMeasureToMM(currElementUserImage.getWidth());
            int heightMM= Sizes.converFromSvgMeasureToMM(currElementUserImage.getHeight());
            Dimension elementSizeMM = new Dimension(widthMM,heightMM);
            // Elements marked for rotation store their size swapped. For example, a 200 x 100 mm
            // area is recorded as 100 x 200 mm.
            if (currElementUserImage.isForUserImageWithRotation()) {
				
            	//Scambio le dimensioni
            	int tmpW = elementSizeMM.height;
            	int tmpH = elementSizeMM.width;
            	elementSizeMM=new  Dimension(tmpW,tmpH);
            }
            listaSizeTavolozzeForPackagingMM.add(elementSizeMM);
        }
    }
    
    
    /**
     * Returns the interno scatola size in millimetres, including the rimbocco on each side.
     * Returns null when the option does not apply.
     */
    private Dimension getSizeInternoScatolaMdfInTavolozzaMM() {
        Dimension result = null;
        if (this.opzioniGenius != null && this.opzioniGenius.isWithInternoScatolaPerMdfInTavolozza()) {
            if (!this.opzioniGenius.isTypeOrderLikePRO_1()) {
                // The exception is only printed, never thrown. The size lookup still runs for
                // order types other than PRO_1.
                new  RuntimeException("Interno scatola non previsto per questo tipo di prodotto").printStackTrace();
            }
            ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(this.opzioniGenius.getIdProdotto());
            ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile = opzioniGenius.getScatolaMdfPerProdottoComponibile(this.fileProdotti);
            PackagingMDFSettings packagingMDFSettings = prodottoPro.getPackagingMDFSettingForFormato(opzioniGenius.getIdFormatoProdottoPro(),scatolaMdfPerProdottoComponibile);
            PackagingMDFSettingForFormato packagingMDFSettingForScatola =packagingMDFSettings.getPackagingMDFSettingForScatola();
            int idGruppo = packagingMDFSettingForScatola.getIdGruppoInternoScatola();
            ArrayList<TemplatePackaging> listaTemplatesMDF = fileProdotti.getPackagingConfiguration().getListaTemplatePerIdGruppo(idGruppo,true,orderInfoGui.getCodiceCliente(),false,false,true);
            // A null list and an empty list are treated the same way.
            if (listaTemplatesMDF==null || listaTemplatesMDF.isEmpty()){
                //Nessun template per il gruppo: misura di ripiego
            	System.out.println ("*********************************************************************************");
            	System.out.println ("Errore nel determinare le misure dell'interno scatola fotografico -CASE 1- Non ci sono templates per gruppo !"+idGruppo);
            	System.out.println ("Prodotto = "+prodottoPro.getNomeProdotto(null)+ ",formato "+opzioniGenius.getFormatoBookGenius().nome);
            	if (scatolaMdfPerProdottoComponibile!=null) {
            		System.out.println ("scatolaMdfPerProdottoComponibile="+scatolaMdfPerProdottoComponibile.getNome() + ", ID = "+scatolaMdfPerProdottoComponibile.getIdScatola());
            	}else {
            		System.out.println ("scatolaMdfPerProdottoComponibile is NULL");
            	}
            	System.out.println ("Restitusco Misura 44x34 MM");
            	System.out.println ("*********************************************************************************");
            	new RuntimeException("Unexptected Error").printStackTrace();
            	// The fallback size is returned instead of null. A caller therefore always gets a
            	// size once the interno scatola option is on, even when no template exists.
            	return  new Dimension(440,340);
            }else {
                //Cerco il primo template del gruppo che abbia l'SVG dell'interno scatola
                String svgPathForInternoScatola = null;
                // Templates are tried in list order, and the first one with a templateInterno.svg
                // in its folder wins. Later templates in the group are ignored.
                for (int i=0;i<listaTemplatesMDF.size();i++) {
	                TemplatePackaging templatePackagingMDF = listaTemplatesMDF.get(i);
	                String templateParentDirPath = templatePackagingMDF.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
	                String tmp =  templateParentDirPath+"/"+"templateInterno.svg";
	                if (new File(tmp).exists()) {
	                	svgPathForInternoScatola=tmp;
	                	break;
	                }
                    
                }//End of for each tamplate
                
                // The group has templates, but none of them ships the interno SVG. The same
                // fallback size as the empty-group case is used.
                if (svgPathForInternoScatola==null) {
                	System.out.println ("*********************************************************************************");
                	System.out.println ("Errore nel determinare le misure dell'interno scatola fotografico -CASE 2- Non ci sono templates per l'interno scatola per gruppo !"+idGruppo);
                	System.out.println ("Prodotto = "+prodottoPro.getNomeProdotto(null)+ ",formato "+opzioniGenius.getFormatoBookGenius().nome);
                	if (scatolaMdfPerProdottoComponibile!=null) {
                		System.out.println ("scatolaMdfPerProdottoComponibile="+scatolaMdfPerProdottoComponibile.getNome() + ", ID = "+scatolaMdfPerProdottoComponibile.getIdScatola());
                	}else {
                		System.out.println ("scatolaMdfPerProdottoComponibile is NULL");
                	}
                	System.out.println ("Restitusco Misura 44x34 MM");
                	System.out.println ("*********************************************************************************");
                	new RuntimeException("Unexptected Error").printStackTrace();
                	return  new Dimension(440,340);
                }
                
                
                SvgAsLayoutInterpreter svgAsLayoutInterpreterForInternoScatola = new SvgAsLayoutInterpreter(svgPathForInternoScatola);
                int svgWidthInMM = Sizes.converFromSvgMeasureToMM(svgAsLayoutInterpreterForInternoScatola.getOriginalSvgWidthInSvg());
                int svgHeightInMM = Sizes.converFromSvgMeasureToMM(svgAsLayoutInterpreterForInternoScatola.getOriginalSvgHeightInSvg());
                
                // The rimbocco is added on both sides of each axis. For example, a 300 x 200 mm
                // SVG with a 15 mm rimbocco gives 330 x 230 mm.
                int widthInternoScatolaMM = svgWidthInMM+ 2 * (PackagingConfiguration.RIMBOCCO_INTERNO_SCATOLA_FOTOGRAFICO_MM);
                int heightInternoScatolaMM = svgHeightInMM + 2 * (PackagingConfiguration.RIMBOCCO_INTERNO_SCATOLA_FOTOGRAFICO_MM);
                
                result= new Dimension(widthInternoScatolaMM,heightInternoScatolaMM);
                return result;
            }
        }//End of if isWithInternoScatola ...
        
        // Stays null when opzioniGenius is null or the interno scatola option is off.
        return result;
    }

    private ImagingTablePuzzleInfos getImagingTablePuzzleInfosPerProdottoNonGenius() {
        DoubleDimension dim = getDimensionPerPage();
        // The page size is multiplied by 10 and truncated to whole millimetres. For example, 21.05
        // x 29.7 gives 210 x 297.
        Dimension dimMM = new Dimension((int)(dim.width*10),(int)(dim.height*10));
        ImagingTablePuzzleInfos imagingTablePuzzleInfos;

        // Remember is checked before fai da te, so a product flagged as both gets the Remember
        // layout. With no product in editing, the offset copertina layout is used.
        if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isLibroRemember()) {
            imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosForCopertinaRemember(dimMM);
        } else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isFaiDaTe()) {
            imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosForMultivisionRetro(dimMM);
            imagingTablePuzzleInfos.pageIndex = 3;
        } else {
            imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosForCopertinaOffset(dimMM);
        }
        return imagingTablePuzzleInfos;
    }


    public void loadExternal(){
        // The wait cursor covers only the synchronous load. The file chooser thread is started
        // afterwards, once the normal cursor is back.
        SystemUtils.setWaitCursorMouse(this);
        load();
        SystemUtils.setNormalCursorMouse(this);
        fSFileChooser1.startThread();
        //Disabilito tutto nel caso di editing non possibile
        if (!jpEditProdotto.editable) {
            jTabbedPane.setEnabled(false);
            Component[] comps = jTabbedPane.getComponents();
            for (int i=0;i<comps.length;i++) {comps[i].setEnabled(false);}
        }
    }


  private void createIcons() {
      // Every key must exist in the bundle, or getString throws MissingResourceException. Every
      // named image must also be on the classpath, or the null URL makes ImageIcon throw.
      iconAnnulla= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/ANNULLA")));
      iconScegliColoreBordo= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/SCEGLICOLOREBORDO")));
      iconsbloccatavolozza= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/SBLOCCATAVOLOZZA")));
      iconsalvamodello= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/SALVAMODELLO")));
      iconruotasx= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RUOTASX")));
      iconruotadx= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RUOTADX")));
      iconrimuovibn= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RIMUOVIBN")));
      iconrimuoviseppia= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RIMUOVISEPPIA")));
      iconbloccatavolozza= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/BLOCCATAVOLOZZA")));
      iconapplicaseppia= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/APPLICASEPPIA")));
      iconapplicabn= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/APPLICABN")));
      iconNextpage= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/NEXT")));
      iconPrevpage= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/BACK")));
      iconAddPage= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/ADD_PAGE")));
      iconRemovePage= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/REMOVE_PAGE")));
      iconSave= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/SALVAECHIUDI")));
      iconHelp= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/TASTO_AIUTO")));
      iconTesto= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/TESTO")));
      iconApplicaOmbra= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/APPLICAOMBRA")));
      iconRimuoviOmbra= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RIMUOVIOMBRA")));
      iconApplicaTraccia= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/APPLICATRACCIA")));
      iconRimuoviTraccia= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RIMUOVITRACCIA")));
      iconEsportaLavoro= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/ESPORTA_ORDINE")));
      //Carico, se presenti, le immagini di sfondo per la tavolozza vuota
      String basePath = orderInfoGui.getApplicationPath() + "/";
      File fdTmp = new File(basePath + "images/sfondotavolozzavuota1.jpg");
      if (fdTmp.exists()) {
          imageSfondoTavolozzaVuota1 = GenericImageFactory.readImage( fdTmp.getAbsolutePath(),false,true);
      }
      fdTmp = new File(basePath + "images/sfondotavolozzavuota2.jpg");
      if (fdTmp.exists()) {
          imageSfondoTavolozzaVuota2 = GenericImageFactory.readImage( fdTmp.getAbsolutePath(),false,true);
      }
  }



  /**
	 * Restituisce il modo di lavoro dell'imaging table del prodotto in editing
	 * @return 0 se non c'e' un prodotto in editing
	 */
	public int getModeForImagingTableManager() {
		if (prodottoForEditing != null) {
            return prodottoForEditing.prodottoPerMenu.getModeForImagingTableManager();
        } else {
            return 0;
        }
	}

    
    /**
     * Restituisce true se non è possibile chiudere editing se mancano fogli da editare 
     * @return
     */
    private boolean isChiusuraImpeditaSeMancanoFogli() {
        boolean isGadget = false;
        boolean isCalendarioVecchioStile = false;
        boolean isCalendarioYouPhoto = false;
        if (prodottoForEditing != null) {
            isGadget = prodottoForEditing.prodottoPerMenu.isGadget();
            isCalendarioVecchioStile = prodottoForEditing.prodottoPerMenu.idCategoria == 4;
            isCalendarioYouPhoto = prodottoForEditing.prodottoPerMenu.idCategoria == 107;
        }
        // With no product in editing, only the presence of calendar options decides. Otherwise
        // gadgets and categories 4 and 107 also block closing.
        if (opzioniCalendario == null && ! isGadget && !isCalendarioVecchioStile && !isCalendarioYouPhoto) {
            return false;
        } else {
            return true;
        }
    }
    
	/**
	 * Restituisce true se ci sono almeno due copertine da editare
	 * @return
	 */
	boolean isModalitaConDoppiaCopertina() {
		// At least two covers, as counted by getNumCopertine.
		if (getNumCopertine() >= 2) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Restituisce il numero di copertine che l'utente dovrà editare
	 *
	 * @return
	 */
	int getNumCopertine() {
		int result = 0;
        
        // Starts at 1 when the copertina mode is on, and at 0 otherwise.
        if (isModalitaConCopertina()) {
        	result = 1;
        }
        if (opzioniGenius != null) {
            if (opzioniGenius.isWithCopertinaMinibookFotograficoWithTavolozza() || opzioniGenius.isWithTavolozzaPerValigetta() ) {
                result++;
            }
            //Una tavolozza in più per ogni valigia oltre la prima
            if (opzioniGenius.isWithTavolozzaPerValigetta() && opzioniGenius.getNumTavolozzeForValigia() > 1) {
            	result=result+opzioniGenius.getNumTavolozzeForValigia()-1;
			}
            
            if (opzioniGenius.isWithRetroCopertinaWithTavolozza()) {
                result++;
            }
            if (opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti)) {
                result++;
            }
            if (opzioniGenius.isWithInternoScatolaPerMdfInTavolozza()) {
                result++;
            }

        }
        
        if (this.opzioniStampaOffsetMinimal !=null && this.opzioniStampaOffsetMinimal.isBoxPersonalizzato()) {
            result++;
        }
        if (opzioniGenius!=null && opzioniGenius.isTypeOrderHappyBook()){
            // HappyBook replaces everything counted above with a fixed number rather than adding
            // to it. Any increments before this line are lost for that order type.
            result =  HappyBookConPannello.NUM_COPERTINE_PER_EDITING_PRODOTTO;
        }

        if (opzioniStampaOffsetLiberoSingolo !=null && (opzioniStampaOffsetLiberoSingolo.isWithMiniCard()||opzioniStampaOffsetLiberoSingolo.isWithAgenda())){
            // Offset libero singolo with minicard or agenda also resets the count, overriding even
            // the HappyBook value. It starts at 2 for fronte retro and 1 otherwise. For example, a
            // fronte retro agenda without minicard gives 2 + 1 = 3.
            result = opzioniStampaOffsetLiberoSingolo.isFronteRetro()?2:1;
            if (opzioniStampaOffsetLiberoSingolo.isWithMiniCard() &&  this.prodottoForEditing!=null &&  this.prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo()==null ) {//Minicard senza template offset singolo
                result+=MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;
            }
            if (opzioniStampaOffsetLiberoSingolo.isWithAgenda()){
                result++;
            }
        }
        if (opzioniGenius!=null && opzioniGenius.getNumTavolozzeForPackaging()!=null) {
        	// Packaging tavolozze are added after both resets, so they count for every order type.
        	// A null Integer adds nothing; a non-null one is unboxed.
        	result+=opzioniGenius.getNumTavolozzeForPackaging();
        }
        
        return result;
	}
    
    public String getEtichettaCopertina(int index){
        int pageIndex=index;
        if (this.opzioniGenius!=null){
            Integer numTavolozzeForPackaging =  this.opzioniGenius.getNumTavolozzeForPackaging();
            if (numTavolozzeForPackaging!=null && numTavolozzeForPackaging>0){
                // Slots 1..numTavolozzeForPackaging belong to the packaging. A null or
                // non-positive count means no packaging slots, and the index is used as given.
                if (index<=numTavolozzeForPackaging){
                    int numTavolozzeForScatola=0;
                    // && binds tighter than ||. The box template is counted when neither
                    // cover-only nor MDF with printed cover is chosen. It is also counted whenever
                    // MDF with printed box is chosen, whatever the other two flags are.
                    if (!this.opzioniGenius.getPackagingChoice().isPackagingSoloCopertina() && !this.opzioniGenius.isWithPackagingMDFConCopertinaSerigrafata() ||
                           this.opzioniGenius.isWithPackagingMDFConScatolaSerigrafata()){
                        String templateParentDirPath = getTemplateForPackagingParentDirPath(false);
                        if (templateParentDirPath!=null){
                            String svgPath=templateParentDirPath+"/"+"template.svg";

                            SvgAsLayoutInterpreter svgAsLayoutInterpreter = SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPath);
                            numTavolozzeForScatola=svgAsLayoutInterpreter.getListaElementiPerUserImage(false, true).size();

                        }
                    }
                    int numTavolozzeForCopertina=0;
                    if (this.opzioniGenius.getPackagingChoice().isPackagingSoloCopertina() || this.opzioniGenius.isWithPackagingMDFConCopertinaSerigrafata()){
                        String templateParentDirPath=getTemplateForPackagingParentDirPath(true);
                        if (templateParentDirPath!=null){
                            String svgFileNameForCopertina = this.opzioniGenius.getFormatoBookGenius().getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina();

                            String svgPath=templateParentDirPath+"/"+svgFileNameForCopertina;
                            SvgAsLayoutInterpreter svgAsLayoutInterpreter = SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPath);
                            numTavolozzeForCopertina=svgAsLayoutInterpreter.getListaElementiPerUserImage(false, true).size();
                        }
                    }

                    int numTavolozzeForInternoScatola=0;
                    int numTavolozzeForDouble=0;
                    if (this.opzioniGenius.getPackagingChoice().getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null){
                        String templateParentDirPath=getTemplateForPackagingParentDirPath(false, false, true);
                        if (templateParentDirPath!=null){
                            String svgPath=templateParentDirPath+"/"+"template.svg";

                            SvgAsLayoutInterpreter svgAsLayoutInterpreter = SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPath);
                            numTavolozzeForDouble=svgAsLayoutInterpreter.getListaElementiPerUserImage(false, true).size();

                        }
                    }

                    // Fallback name used when the product id has no matching ProdottoPro.
                    String nomeProdotto="Passion";
                    
                    ProdottoPro prodottoPro=this.fileProdotti.getProdottoProFromIdProdotto(this.opzioniGenius.getIdProdotto());
                    if (prodottoPro!=null){
                        nomeProdotto=prodottoPro.getNomeProdottoPerPackaging(this.orderInfoGui.getLanguageScelto());
                    }
                    
                    // Packaging slots are split by cumulative counts in this order: box, cover,
                    // inner box, double. With 2 box slots, 1 cover slot and 1 double slot, index
                    // 1-2 gives "Packaging", 3 gives "Copertina" and 4 gives "Double". Any higher
                    // index up to numTavolozzeForPackaging falls back to "Copertina".
                    if (index<=numTavolozzeForScatola){
                        return  "Packaging "+nomeProdotto;
                    }else if (index<=(numTavolozzeForScatola+numTavolozzeForCopertina)){
                        return  "Copertina "+nomeProdotto;
                    }else if (index<=(numTavolozzeForScatola+numTavolozzeForCopertina+numTavolozzeForInternoScatola)){
                        return  "Int/Fondo Scatola "+nomeProdotto;
                    }else if (index<=(numTavolozzeForScatola+numTavolozzeForCopertina+numTavolozzeForInternoScatola+numTavolozzeForDouble)){
                        return  "Double "+nomeProdotto;
                    }else{
                        return  "Copertina "+nomeProdotto;
                    }
                }else{
                  // Past the packaging slots, the index is shifted so the first non-packaging slot
                  // becomes 1. The label methods below still receive the unshifted pageIndex,
                  // which they compare against the absolute indexes returned by opzioniGenius.
                  index=index-numTavolozzeForPackaging;
                }
            }
        }    
        // Only slots 1 to 5 have their own label. Zero, negative and larger indexes get the
        // generic "COP" label.
        if (index==1){
            return getEtichettaPrimaCopertina(pageIndex);
        }else if (index==2){
            
            return getEtichettaSecondaCopertina(pageIndex);
        }else if (index==3){
                
               return getEtichettaTerzaCopertina(pageIndex);
        }else if (index==4){
            
            return getEtichettaQuartaCopertina(pageIndex);
        }else if (index==5){
            
            return getEtichettaQuintaCopertina();
        }else{
            return editingResources.getString("COP");
        }
    }

    /**
     * Label for the first cover slot. Checks run in order and the first match wins, so the
     * inner-box and separate offset cover index tests take precedence over order type and box
     * options.
     */
    public String getEtichettaPrimaCopertina(int pageIndex){
        String result=editingResources.getString("COPERTINA");
        if (this.opzioniGenius!=null && this.opzioniGenius.isWithInternoScatolaPerMdfInTavolozza() && this.opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti)==pageIndex){
           result = "Interno scatola"; 
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti) && 
                this.opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti)==pageIndex){
            result = editingResources.getString("COPERTINA_RIVISTA_OFFSET");
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isTypeOrderHappyBook()){
            result=editingResources.getString("SOTTO_PANNELLO");
        }else if (this.opzioniStampaOffsetMinimal!=null && this.opzioniStampaOffsetMinimal.isBoxPersonalizzato()){
            if (this.opzioniStampaOffsetMinimal.getIdBox()==OpzioniStampaOffsetMinimal.ID_BOX_SHOPPER_TRASPARENTE_IN_FILE_PRODOTTI) {
                result=editingResources.getString("SHOPPER");
            }
            else{
                result=editingResources.getString("COFANETTO");
            }
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isWithTavolozzaPerValigetta()){
            // With more than one suitcase slot, slot 1 is the upper front and slot 2 the lower
            // front (see getEtichettaSecondaCopertina).
            if (this.opzioniGenius.getNumTavolozzeForValigia()>1){
                result = editingResources.getString("FRONTE_SUPERIORE_VALIGIA");
            }else{
                if (this.opzioniGenius.isTypeOrderPrestige())
                    result=editingResources.getString("COFANETTO");
                else if(this.opzioniGenius.isTypeOrderQuBook()){
                    // Returns directly, which is the same as setting result because nothing else
                    // runs after this branch.
                    return "BOX";
                }else if (this.isProdottoDream() || this.isProdottoDreamLight()){
                    result=editingResources.getString("COFANETTO");
                }else if (this.opzioniGenius.isProdottoProConBorsaPersonalizzataPerProdottoComponibileOrConBorsaPersonalizzataPerProdottoKitEsclusiProdottiDreamOrDreamLight()){
                    result="Borsa";
                    BorsaPerProdottoComponibile borsaPerProdottoComponibile = this.opzioniGenius.getBorsaPerProdottoComponibile(this.fileProdotti);
                    if (borsaPerProdottoComponibile!=null){
                        result=borsaPerProdottoComponibile.getNome();
                    }
                }
                else{
                    result=editingResources.getString("SHOPPER");
                }
            }
        }else if (this.opzioniStampaOffsetLiberoSingolo!=null && (this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || this.opzioniStampaOffsetLiberoSingolo.isWithAgenda())){
            result=editingResources.getString("FRONTE_CARTELLINA");
        }
        return result;
    }
    
    public String getEtichettaSecondaCopertina(int pageIndex){
        String result=editingResources.getString("COPERTINA_MINIBOOK");
        if (this.opzioniGenius!=null && this.opzioniGenius.isTypeOrderHappyBook()){
            result=editingResources.getString("PANNELLO");
        }else if (this.opzioniStampaOffsetMinimal!=null && this.opzioniStampaOffsetMinimal.isBoxPersonalizzato()){
            result=editingResources.getString("COPERTINA");
        }else if (this.opzioniGenius!=null){
            if (this.opzioniGenius!=null && this.opzioniGenius.isWithInternoScatolaPerMdfInTavolozza() && this.opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti)==pageIndex){
               result = "Interno scatola"; 
            }else if (this.opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti) && 
                this.opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti)==pageIndex){
                result=editingResources.getString("COPERTINA_RIVISTA_OFFSET");
            }else
                if (this.opzioniGenius.isWithTavolozzaPerValigetta()){
                    if (this.opzioniGenius.getNumTavolozzeForValigia()>1){
                        result = editingResources.getString("FRONTE_INFERIORE_VALIGIA");
                    }else
                        result=editingResources.getString("COPERTINA");
                }else
                    result=editingResources.getString("RETRO_COPERTINA");
        }else if (this.opzioniStampaOffsetLiberoSingolo!=null && (this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || this.opzioniStampaOffsetLiberoSingolo.isWithAgenda())){
            if (this.opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
                result=editingResources.getString("RETRO_CARTELLINA");
            }else if (this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard()){
                result=editingResources.getString("FRONTE_MINICARD");
            }else if (this.opzioniStampaOffsetLiberoSingolo.isWithAgenda()){
                result="Agenda";
            }
            
        }
        return result;
    }
    
    public String getEtichettaTerzaCopertina(int pageIndex){
        String result=editingResources.getString("RETRO_COPERTINA");
        if (this.opzioniGenius!=null && this.opzioniGenius.isTypeOrderHappyBook()){
            result=editingResources.getString("COPERTINA");
        }else if (this.opzioniGenius!=null && this.opzioniGenius.getNumTavolozzeForValigia()==2){
                result=editingResources.getString("COPERTINA");
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti) && 
                this.opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti)==pageIndex){
            result=editingResources.getString("COPERTINA_RIVISTA_OFFSET");
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isWithInternoScatolaPerMdfInTavolozza() && this.opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti)==pageIndex){
           result = "Interno scatola"; 
        }else if (this.opzioniStampaOffsetLiberoSingolo!=null && (this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || this.opzioniStampaOffsetLiberoSingolo.isWithAgenda())){
            if (this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard()){
                if (this.opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
                    result=editingResources.getString("FRONTE_MINICARD");
                }else{
                    result=editingResources.getString("RETRO_MINICARD");
                }
            }else if (this.opzioniStampaOffsetLiberoSingolo.isWithAgenda()){
                result="Agenda";
            }
        }        
        return result;
    }
    
    /**
     * With minicard and agenda, fronte-retro puts the minicard on slots 3 and 4 and moves the
     * agenda to slot 5 (getEtichettaQuintaCopertina). Without fronte-retro the minicard takes
     * slots 2 and 3 and the agenda is slot 4.
     */
    public String getEtichettaQuartaCopertina(int pageIndex){
         String result=editingResources.getString("RETRO_COPERTINA");
        if (this.opzioniGenius!=null && this.opzioniGenius.isWithInternoScatolaPerMdfInTavolozza() && this.opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti)==pageIndex){
           result = "Interno scatola"; 
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti) && 
                this.opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti)==pageIndex){
            result=editingResources.getString("COPERTINA_RIVISTA_OFFSET");
        }else if (this.opzioniStampaOffsetLiberoSingolo!=null && this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() && this.opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
            result=editingResources.getString("RETRO_MINICARD");
        }else if (this.opzioniStampaOffsetLiberoSingolo!=null && this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() && this.opzioniStampaOffsetLiberoSingolo.isWithAgenda() && !this.opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
            result="Agenda";
        }
        return result;
    }
  
    public String getEtichettaQuintaCopertina(){
        String result=editingResources.getString("RETRO_COPERTINA");
        if (this.opzioniStampaOffsetLiberoSingolo!=null && this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() && this.opzioniStampaOffsetLiberoSingolo.isWithAgenda() && this.opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
            result="Agenda";
        }
        return result;
    }
    
   /**
    * Decides whether cover slots are used. PRO_1-like orders depend only on
    * isCopertinaWithTavolozza, so none of the later checks apply to them.
    */
   boolean isModalitaConCopertina(){
        if (this.opzioniGenius!=null && this.opzioniGenius.isTypeOrderLikePRO_1())
         return this.opzioniGenius.isCopertinaWithTavolozza(fileProdotti);
        
        if(this.prodottoForEditing!=null && this.prodottoForEditing.prodottoPerMenu.isPanorama() && this.prodottoForEditing.prodottoPerMenu.isForFiera())
            return true;
         
        if(this.prodottoForEditing!=null && this.prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook"))
           return true;
        
        // Reaching this line requires categoria and prodottoForEditing to be set. The category-2
        // test also needs more than one sheet, while the other conditions stand alone.
        return categoria.wizard || categoria.idCategoria==7 || 
        		prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle() ||
        		prodottoForEditing.prodottoPerMenu.isCopertinaCartonata() ||
        		prodottoForEditing.prodottoPerMenu.isOffsetMulti() ||
                        ((prodottoForEditing.prodottoPerMenu.isFaiDaTe()) ||
                        categoria.idCategoria==2 && prodottoForEditing.numFogli>1    ||
                        (this.opzioniGenius!=null && this.opzioniGenius.isCopertinaWithTavolozza(fileProdotti))  
                        );
    }
    
   boolean isModalitaConCopertinaAllaFine(){
       int numCopertineAllaFineModalitaProBook = this.getNumCopertineAllaFine();
       if (numCopertineAllaFineModalitaProBook>0)
           return true;
        return false;
    }
   
   /**
    * Categories 4 and 107 with more than two sheets count one trailing cover. Whenever
    * opzioniGenius is set, its count replaces this rule entirely, including when it returns 0.
    */
   int getNumCopertineAllaFine(){
 
       int result = 0;

       if (prodottoForEditing != null && (prodottoForEditing.prodottoPerMenu.idCategoria==4 || prodottoForEditing.prodottoPerMenu.idCategoria==107) &&
                    prodottoForEditing.numFogli > 2)
       {
           result = 1;
       }
       if (this.opzioniGenius!=null){
            result=this.opzioniGenius.getNumCopertineAllaFine(this.fileProdotti, this.prodottoForEditing);
       }

       return result;
   }
    
   /**
    * Index is 0-based here, so the last sheet is numTotaleFogli-1. Composite products with child
    * products hand the whole label to opzioniGenius. The checks below run in order and the first
    * match wins over the default cover label.
    */
   public String getEtichettaCopertinaAllaFine(int index, int numTotaleFogli){
        if (this.prodottoForEditing!=null && this.prodottoForEditing.prodottoPerMenu.isProdottoComposto() && this.opzioniGenius!=null
                    && this.opzioniGenius.getListaIdProdottiFigli()!=null && this.opzioniGenius.getListaIdProdottiFigli().size()>0){
            return this.opzioniGenius.getEtichettaPerFoglioDiProdottoFiglio(index, this.fileProdotti.getHtProdottiFiglio());
        }
            
            String result=editingResources.getString("COPERTINA");
            if (index==numTotaleFogli-1)
                result=editingResources.getString("COPERTINA_MINIBOOK");
        
        if(this.opzioniGenius!=null && this.opzioniGenius.isWithCalendario()){
            Integer    startingIndexForCalendario = this.getStartingIndexForCalendarioAccoppiato();
            Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(this.fileProdotti);
            // The calendar range is [start, start+numFogli). Its last sheet is the calendar cover
            // and the others are numbered from 1. With start 10 and 13 sheets, indexes 10..21 give
            // "Cal 1".."Cal 12" and 22 gives "Cop. calendario".
            if (index>=startingIndexForCalendario && index<startingIndexForCalendario+calendarioOffsetAccoppiato.getNumFogli()){
                if (index==startingIndexForCalendario+calendarioOffsetAccoppiato.getNumFogli()-1){
                    return "Cop. calendario";
                }
                else
                    return "Cal "+(index-startingIndexForCalendario+1);
            }
        }
        if(this.opzioniGenius!=null && this.opzioniGenius.isWithMiniCard()){
            Integer    startingIndexForMinicard = this.getStartingIndexForMiniCardAccoppiata();
            
            // The first sheet of the minicard range is the front and every following sheet inside
            // it is the back.
            if (index>=startingIndexForMinicard && index<(startingIndexForMinicard+MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO)){
                if (index==startingIndexForMinicard){
                    return editingResources.getString("FRONTE_MINICARD");
                }
                else
                    return editingResources.getString("RETRO_MINICARD");
            }
        }
        if (this.opzioniGenius!=null && this.opzioniGenius.isWithCopertinaFotograficaPerDoubleAccoppiatoAllaFine(this.fileProdotti)){
            Integer indexPageForCopertinaAllaFine=getIndexPageForCopertineAllaFine();
            if(indexPageForCopertinaAllaFine!=null && index==indexPageForCopertinaAllaFine){
                return "Cop. "+editingResources.getString("DOUBLE");

            }
        }

        if(this.opzioniGenius!=null && this.opzioniGenius.isWithPannello()){
            Integer    indexPageForPannello = this.getIndexPageForPannelloAccoppiato();
            
            if (index==indexPageForPannello){
                return "Pannello";
            }
        }
        if(this.opzioniGenius!=null && this.opzioniGenius.isWithAgenda()){
            Integer    indexPageForAgendaAccoppiata = this.getStartingIndexForAgendaAccoppiata();
            
            if (index==indexPageForAgendaAccoppiata){
                return "Agenda";
            }
        }
        
        return result;
    }
   
   /**
    * The back-cover label is hidden for slimbook, happy book, offset serigrafico base and panorama
    * products. It is shown in every other case, including when prodottoForEditing is null.
    */
   public boolean isShowLabelRetroCopertina(){
       boolean result=true;
       if (this.prodottoForEditing!=null){
            String tipoProdotto = prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull();
            if (tipoProdotto.equals("slimbook") || this.opzioniGenius!=null && (this.opzioniGenius.isTypeOrderHappyBook() || this.opzioniGenius.isTypeOrderOffsetSerigraficobase()) ||  (this.prodottoForEditing.prodottoPerMenu.isPanorama()))
                result = false;
       }
       return result;
       
   }

   /**
    * Categories 4 and 107 with exactly two sheets are front/back. With more than two sheets they
    * get a trailing cover instead (getNumCopertineAllaFine), so the two rules never overlap.
    */
   boolean isModalitaFronteRetro()
    {
        if (this.prodottoForEditing!=null && (prodottoForEditing.prodottoPerMenu.idCategoria==4 || prodottoForEditing.prodottoPerMenu.idCategoria==107) &&
            this.prodottoForEditing.numFogli==2)
        {
            return true;
        }
        
        // A single offset print is front/back only when it has neither minicard nor agenda.
        // Otherwise those extra sheets get their own labels.
        if (this.prodottoForEditing!=null && this.prodottoForEditing.prodottoPerMenu.isOffsetSingolo() && this.opzioniStampaOffsetLiberoSingolo!=null && !this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() && !this.opzioniStampaOffsetLiberoSingolo.isWithAgenda())
        {
            return true;
        }
        return false;
    }
    
    
    /**
     * Order: stop the file chooser thread, dispose the inner editor, hide this panel, then repaint
     * the order view. Any Throwable is swallowed, so a failure in one step silently skips the
     * steps after it.
     */
    public void dispose(){
        try{
            this.fSFileChooser1.stopThread();
            this.jpEditProdotto.dispose();
            setVisible(false);
            
            this.orderInfoGui.force_paint();
        }catch(Throwable t){}
        
    }

	private void load() {
		// Laying out first gives the buttons a real width; resizeIconForJButton skips any button
		// whose width is still 0.
		invalidate();
		doLayout();
		jpInt.doLayout();
		File xmlFolder = getXmlFolder();

		boolean isBoxFineArtForScatolaNewBorn;
		// Every product flag below falls back to false if reading it throws, so a product lacking
		// the data still gets a preview list.
		try {
			// The whole name must equal "scatola newborn", ignoring case.
			isBoxFineArtForScatolaNewBorn = prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui)
					.equalsIgnoreCase("scatola newborn");
		} catch (Exception e) {
			isBoxFineArtForScatolaNewBorn = false;
		}

		boolean isEtichettaFineArtinTavolozza;
		try {
			isEtichettaFineArtinTavolozza = prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza();
		} catch (Exception e) {
			isEtichettaFineArtinTavolozza = false;
		}

		boolean isEasyBookCopertinaeRetroInTavolozza;
		boolean isWithCopertinaFineArt;
		boolean isRetroOrFondoScatola;
		boolean isWithScatolina;

		// One shared try: a failure in any of these four reads resets all four flags to false.
		try {
			// Matches when the name contains "Easy Book Carnevale" or "Easy Book Fiabato",
			// ignoring case.
			isEasyBookCopertinaeRetroInTavolozza = prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui)
					.toLowerCase().contains("Easy Book Carnevale".toLowerCase());

			if (!isEasyBookCopertinaeRetroInTavolozza) {
				isEasyBookCopertinaeRetroInTavolozza = prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui)
						.toLowerCase().contains("Easy Book Fiabato".toLowerCase());
			}

			isWithCopertinaFineArt = prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt();
			isRetroOrFondoScatola = prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo();
			isWithScatolina = prodottoForEditing.prodottoPerMenu.isWithScatolina();
		} catch (Exception e) {
			isEasyBookCopertinaeRetroInTavolozza = false;
			isWithCopertinaFineArt = false;
			isRetroOrFondoScatola = false;
			isWithScatolina = false;
		}

		String nominativoCopertinaInTavolozza;
		try {
			nominativoCopertinaInTavolozza = prodottoForEditing.prodottoPerMenu.getNominativoCopertinaInTavolozza();
		} catch (Exception e) {
			nominativoCopertinaInTavolozza = "";
		}

		jpEditProdotto.makePreviewsList(false, isBoxFineArtForScatolaNewBorn, isEtichettaFineArtinTavolozza,
				isEasyBookCopertinaeRetroInTavolozza, isWithCopertinaFineArt, isRetroOrFondoScatola,
				isWithScatolina, nominativoCopertinaInTavolozza);

		// Must follow makePreviewsList, because it counts jpPreviewsList items to find the
		// interior sheets.
		inizializeSceltaTipiCartaDaTavolozza();

		// When editing an existing product whose XML folder is gone, the item is dropped from the
		// order and the panel is closed. No price or page is computed.
		if (!forCreation) {
			if (!xmlFolder.exists()) {
				String mess = editingResources.getString("IMPOSSIBILE_RICOSTRUIRE_IL_PRODOTTO_DESIDERATO");

				new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("ERRORE"), mess,
						JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

				OrderInfo.getCurrentOrderInfo().removeProdottoItemFromOrder(prodottoItemForOrderInfos.xmlNodeName, albumFolderName);
				dispose();
				return;

			}
		}
		// finely ready to work
		calcolaPrezzoSeNecessario();

		resizeIconsForJButtons();

		// Runs last, after the missing-folder check and the icon resizing; that check returns
		// before it, so a removed product never shows a page.
		jpEditProdotto.showPagePublic(1, false);
	}

	private void resizeIconsForJButtons() {
		try {
			resizeIconForJButton(jbPreviousPage);
			resizeIconForJButton(jbNextPage);
			resizeIconForJButton(jbDeleteCurrentPage);
			resizeIconForJButton(jbAddPage);
			resizeIconForJButton(jbSalvaModello);
			resizeIconForJButton(jbBloccaImagingTable, RESIZE_ICONS_FOR_JB_BLOCCA_TAVOLOZZA);
			resizeIconForJButton(jbEsportaProdotto);
			resizeIconForJButton(jbAnnulla);
			resizeIconForJButton(jbOK);
			resizeIconForJButton(jbHelp);
			resizeIconForJButton(jbBordo);
			resizeIconForJButton(jbScegliColoreBordo);

			resizeIconForJButton(jbRuotaSx);
			resizeIconForJButton(jbRuotaDx);

			resizeIconForJButton(jbTraccia, RESIZE_ICONS_FOR_JB_TRACCIA);
			resizeIconForJButton(jbOmbra, RESIZE_ICONS_FOR_JB_OMBRA);

			resizeIconForJButton(jbTesto);
			resizeIconForJButton(jbSeppia, RESIZE_ICONS_FOR_JB_SEPPIA);
			resizeIconForJButton(jbBiancoNero, RESIZE_ICONS_FOR_JB_BN);
			resizeIconForJButton(jbTrasparenza);

		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Ridimensiona l'icona del JButton a seconda della dimensione del
	 * JButton(se mai è stato settato).
	 * 
	 * @param jb
	 */
	private void resizeIconForJButton(JButton jb) {
		resizeIconForJButton(jb, -1);
	}

	/**
	 * Ridimensiona l'icona del JButton a seconda della dimensione del
	 * JButton(se mai è stato settato). Se id_buttons ha valore diverso da -1
	 * allora ridimensiono anche la corrispondente icona, utilizzata quando il
	 * bottone è cliccato
	 * 
	 * @param jb
	 */
	private void resizeIconForJButton(JButton jb, int id_buttons) {
		Dimension d = jb.getSize();
		ImageIcon i = (ImageIcon) jb.getIcon();
		if (i == null) // è solo testo!!
			return;
		int w = i.getIconWidth();
		if (d.width > 0 && w > d.width) {
			Image img = i.getImage();
			Image newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
			i = new ImageIcon(newimg);
			jb.setIcon(i);
			// The companion gets the same width so the button keeps its size when its icon is
			// swapped.
			if (id_buttons == RESIZE_ICONS_FOR_JB_BLOCCA_TAVOLOZZA) {
				iconbloccatavolozza = i;

				img = iconsbloccatavolozza.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconsbloccatavolozza = new ImageIcon(newimg);

			} else if (id_buttons == RESIZE_ICONS_FOR_JB_TRACCIA) {
				iconApplicaTraccia = i;

				img = iconRimuoviTraccia.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconRimuoviTraccia = new ImageIcon(newimg);
			} else if (id_buttons == RESIZE_ICONS_FOR_JB_OMBRA) {
				iconApplicaOmbra = i;

				img = iconRimuoviOmbra.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconRimuoviOmbra = new ImageIcon(newimg);
			} else if (id_buttons == RESIZE_ICONS_FOR_JB_SEPPIA) {
				iconapplicaseppia = i;

				img = iconrimuoviseppia.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconrimuoviseppia = new ImageIcon(newimg);
			} else if (id_buttons == RESIZE_ICONS_FOR_JB_BN) {
				iconapplicabn = i;

				img = iconrimuovibn.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconrimuovibn = new ImageIcon(newimg);
			}
		}
	}

	/**
	 * Ridimensiona l'icona del JButton a seconda della dimensione del
	 * JButton(se mai è stato settato). Ridimensiona anche la corrispondente icona, utilizzata quando il
	 * bottone è cliccato
	 * 
	 * @param jb
	 */
	private void resizeIconForJButton(JButton jb, ImageIcon iconPrimary, ImageIcon iconSecondary) {
		Dimension d = jb.getSize();
		ImageIcon i = (ImageIcon) jb.getIcon();
		if (i == null) // è solo testo!!
			return;
		int w = i.getIconWidth();
		if (d.width > 0 && w > d.width) {
			Image img = i.getImage();
			Image newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
			i = new ImageIcon(newimg);
			jb.setIcon(i);
			if ((iconPrimary != null) && (iconSecondary != null)) {
				iconPrimary = i;

				img = iconSecondary.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconSecondary = new ImageIcon(newimg);
			}
		}
	}

	/**
	 * Se i tipi Carta definiti nella tavolozza possono assumere valori differenti, è presente la scelta della tipo
	 * carta fotografica per ogni foglio. Altrimenti non è possibile effettuare una scelta, e quindi i tipi carta 
	 * sono stati preventivamente selezionati
	 */
	private void inizializeSceltaTipiCartaDaTavolozza() {
		TipoCartaGenius tipoCartaGeniusDefault = null;
		ArrayList<TipoCartaGenius> listaTipiCartaDisponibili = null;
		ArrayList<TipoCartaGenius> listaTipiCartaSpecialDisponibili = null;
		
		if (opzioniGenius != null) {
			TipoCartaGenius tipoCartaGeniusPerAlbum = opzioniGenius.getTipoCartaFotografica();
			tipoCartaGeniusDefault = tipoCartaGeniusPerAlbum;
			
			OrdineBookFotografico ordineBookFotografico = opzioniGenius.getOrdineBookFotografico();
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = null;
			
			if (ordineBookFotografico != null)
				listaPropertiesForSinglePageForOrders = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
			
			// Interior sheets exclude covers at both ends. For example, 2 front covers, 1 at the
			// end and 20 previews give sheets 3 to 19.
			int startingIndexForFogliInterni = getNumCopertine() + 1;
			int lastIndexForFogliInterni = jpEditProdotto.jpPreviewsList.getAllItems().length - getNumCopertineAllaFine();

			// Mixed album paper: each sheet may pick any non-mixed type, and the default becomes a
			// non-mixed reference type.
			if ((tipoCartaGeniusPerAlbum != null) && (tipoCartaGeniusPerAlbum.isMista())) {
				tipoCartaGeniusDefault = OpzioniGeniusStatic.getTipoCartaNonMistaDiRiferimento(tipoCartaGeniusPerAlbum);
				
				// solo tipi carta fotografica NON misti 
				listaTipiCartaDisponibili = OpzioniGeniusStatic.getListaTipiCartaFotografica(opzioniGenius.getTypeOrder());
				// Walking backwards keeps the indexes of elements not yet visited valid while
				// items are removed.
				for (int i = listaTipiCartaDisponibili.size() - 1; i >= 0; i--) {
					TipoCartaGenius currTipoCartaGenius = listaTipiCartaDisponibili.get(i);
					if (currTipoCartaGenius.isMista())
						listaTipiCartaDisponibili.remove(currTipoCartaGenius);
				}
				// fine solo

				ArrayList<String> listaTipiCartaPerFoglio = OpzioniGeniusStatic.getListaStringTipiCartaFromlistaPropertiesForSinglePageForOrders(tipoCartaGeniusPerAlbum, 
						listaPropertiesForSinglePageForOrders, startingIndexForFogliInterni, lastIndexForFogliInterni);

				jpEditProdotto.setListaTipiCarta(listaTipiCartaPerFoglio);
			} else if (opzioniGenius.isWithCartaSpecial() && (tipoCartaGeniusPerAlbum != null) && (! tipoCartaGeniusPerAlbum.isMista())) {
				listaTipiCartaDisponibili = new ArrayList<TipoCartaGenius>();
				listaTipiCartaDisponibili.add(tipoCartaGeniusPerAlbum);
				
				ArrayList<String> listaTipiCartaPerFoglio = OpzioniGeniusStatic.getListaStringTipiCartaFromlistaPropertiesForSinglePageForOrders(tipoCartaGeniusPerAlbum, 
						listaPropertiesForSinglePageForOrders, startingIndexForFogliInterni, lastIndexForFogliInterni);

				jpEditProdotto.setListaTipiCarta(listaTipiCartaPerFoglio);
			}
			
			if (opzioniGenius.isWithCartaSpecial()) {
				listaTipiCartaSpecialDisponibili = OpzioniGeniusStatic.getListaTipiCartaSpecial();
				// A missing or empty special list is only logged. The exception is built just to
				// print a stack trace and is never thrown.
				if ((listaTipiCartaSpecialDisponibili == null) || (listaTipiCartaSpecialDisponibili.isEmpty())) {
					System.out.println("********************************************************************");
					System.out.println("listaTipiCartaSPECIAL non definiti nel file di configurazione(genius.xml) ");
					System.out.println("********************************************************************");
					new RuntimeException("LOG_THIS").printStackTrace();
				}
			}
		}
		SinglePagePerProduct.setListaTipiCartaDisponibiliPerOgniFoglio(listaTipiCartaDisponibili, tipoCartaGeniusDefault);
		SinglePagePerProduct.setListaTipiCartaSpecialDisponibiliPerOgniFoglio(listaTipiCartaSpecialDisponibili);
	}

    /**
     * Works out how many sheets the preview shows. Each block below either replaces the running
     * value or only raises it with Math.max, so the order of the blocks decides the result. Moving
     * a block changes which rule wins.
     */
    public int getNumFogliPerPreview(  ) {
        // With no product being edited, the count starts at one sheet.
        int numFogliForPreview = 1;
        if( prodottoForEditing != null )
            numFogliForPreview =  prodottoForEditing.numFogli;

        // The sheet count is capped to the product maximum only when that maximum is positive.
        // Zero or less means no cap.
        if( (prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu != null) && (prodottoForEditing.prodottoPerMenu.getNumMaxFogli() > 0) && (prodottoForEditing.numFogli > prodottoForEditing.prodottoPerMenu.getNumMaxFogli()) ) {
            numFogliForPreview = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
        }

        // Applies only to wizard categories with price thresholds and a known page count.
        if( (prodottoForEditing != null) && (this.numPagesForThisBook > 0) && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()  && (categoria != null) && categoria.wizard  ) {
            numFogliForPreview = this.numPagesForThisBook;
        }





        // "offBook" products keep the value from the earlier steps here.
        if( (prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()  && (opzioniStampaOffsetMinimal != null) && ! prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook") ) {
            numFogliForPreview = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo();
        }

        if( (opzioniStampaOffsetMinimal != null) && ( opzioniStampaOffsetMinimal.isAutoComposizioneAdattata() || ((prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isBoxFineArt())) ) {
            if( (prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu != null) && prodottoForEditing.prodottoPerMenu.isBoxFineArt()  && prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza()  ) {
                // A fine art box with its label in the palette needs one extra sheet.
                numFogliForPreview =  opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo() + 1;
            }
            else if( (prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu != null) && prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
                    (prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale") ||
                            prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato"))) {
                // These two products, matched by name ignoring case, take two extra sheets.
                numFogliForPreview = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo() + 2;

            }
            else {
                numFogliForPreview = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo();
            }

            // This replaces the result of the if/else above. The base count gets one extra sheet
            // each for the cover, the back or bottom, and the box. For example, a cover and a box
            // give base + 2.
            if( (prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu != null) && prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
                    (prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo() || prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt() || prodottoForEditing.prodottoPerMenu.isWithScatolina()) ) {
                int val = 0;
                if (prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt())
                    val = val + 1;
                if (prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo())
                    val = val + 1;
                if (prodottoForEditing.prodottoPerMenu.isWithScatolina())
                    val = val + 1;
                numFogliForPreview = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo() + val;
            }
        }
        else if(  (opzioniCalendario != null) ) {
            numFogliForPreview = opzioniCalendario.getCalendario().getNumFogli();
        }

        // For a die-cut product the count is the size of its die-cut sheet list, whatever was
        // computed before.
        if( (prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isFustella() ) {
            numFogliForPreview = prodottoForEditing.prodottoPerMenu.getFustella().getListaFogliPerFustella().size();
        }

        // The sheet files already saved in the xml folder act as a floor, so sheets already on
        // disk are kept. Later blocks can still replace the value outright.
        File xmlFolder = getXmlFolder();
        if( xmlFolder.exists() ) {
            numFogliForPreview = Math.max(xmlFolder.listFiles().length, numFogliForPreview);
        }



        // && binds tighter than ||. The second alternative holds whenever opzioniGenius is a
        // PRO_1-like order, even with prodottoForEditing null. That is why the null check on
        // prodottoForEditing is repeated inside.
        if((prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGenius() && opzioniGenius != null) || opzioniGenius!= null && opzioniGenius.isTypeOrderLikePRO_1()) {

            if(forCreation) {


                if(opzioniGenius.isTypeOrderOffsetSerigraficobase()) {
                    numFogliForPreview = 1;
                }
                else if(opzioniGenius.isTypeOrderHappyBook()) {
                    numFogliForPreview = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_HAPPYBOOK;
                }
                else if( ! opzioniGenius.isAutocomposizione() && !opzioniGenius.isTypeOrderLikePRO_1() && !opzioniGenius.isTypeOrderBase() && !opzioniGenius.isTypeOrderPremium() && !opzioniGenius.isTypeOrderPrestige() && !opzioniGenius.isTypeOrderMemory()  && !opzioniGenius.isTypeOrderBaseDemo() && !opzioniGenius.isTypeOrderPremiumDemo() &&
                        !opzioniGenius.isTypeOrderDoubleBook() && !opzioniGenius.isTypeOrderDeluxe() && !opzioniGenius.isTypeOrderSmartBook() && !opzioniGenius.isTypeOrderSilver() && !opzioniGenius.isTypeOrderQuBook() && !opzioniGenius.isTypeOrderDreamLight() && !opzioniGenius.isTypeOrderJBook() && !opzioniGenius.isTypeOrderEcoBook() && !opzioniGenius.isTypeOrderCartonatoBase()  && !opzioniGenius.isTypeOrderMaxivision() ) {
                    if( (prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isProdottoComposto() ) {
                        numFogliForPreview = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRODOTTO_COMPOSTO;
                    }
                }
                else {
                    numFogliForPreview = opzioniGenius.getNumFogli();
                }
                // Covers are added on top of the base count. For example, 20 sheets with one front
                // cover and none at the end gives 21.
                numFogliForPreview = numFogliForPreview + getNumCopertine() + getNumCopertineAllaFine();
            }
            else {


                if (opzioniGenius.isTypeOrderBaseDemo() || opzioniGenius.isTypeOrderPremiumDemo() || opzioniGenius.isCampionario()) {
                    numFogliForPreview = opzioniGenius.getNumFogli() + getNumCopertine();
                }
                else {


                    if (!opzioniGenius.isTypeOrderLibero()) {
                        int min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;
                        if (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderPremium() || opzioniGenius.isTypeOrderSilver()) {
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
                        } else if (opzioniGenius.isTypeOrderMemory())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
                        else if (opzioniGenius.isTypeOrderCartonatoBase())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_CARTONATO;
                        else if (opzioniGenius.isTypeOrderMaxivision())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MAXIVISION;
                        else if (opzioniGenius.isTypeOrderHappyBook()) {
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_HAPPYBOOK;
                        } else if (opzioniGenius.isTypeOrderOffsetSerigraficobase())
                            min = 1;
                        else if (opzioniGenius.isTypeOrderDoubleBook())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK;
                        else if (opzioniGenius.isTypeOrderPrestige())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
                        else if (opzioniGenius.isTypeOrderDeluxe())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
                        else if (opzioniGenius.isTypeOrderSmartBook())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK;
                        else if (opzioniGenius.isTypeOrderQuBook())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK;
                        else if (opzioniGenius.isTypeOrderDreamLight())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT;
                        else if (opzioniGenius.isTypeOrderJBook())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_J_BOOK;
                        else if (opzioniGenius.isTypeOrderEcoBook())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
                        else if (opzioniGenius.isTypeOrderLikePRO_1()) {
                            // For PRO_1-like orders the minimum comes from the product looked up
                            // by the order's product id.
                            ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
                            min = prodottoPro.getNumMinFogli();
                        }

                        // The minimum for the order type is checked with the covers included. For
                        // example, min 10 with one cover raises anything below 11 up to 11.
                        if (numFogliForPreview < min + getNumCopertine()) {
                            numFogliForPreview = min + getNumCopertine();
                        }

                        Integer indexFirstPageProdottoAccoppiato = opzioniGenius.getFirstIndexProdottoAccoppiato();
                        if ((indexFirstPageProdottoAccoppiato != null) && indexFirstPageProdottoAccoppiato > 0) {
                            // When a paired product starts past index 0, the count is reset and
                            // rebuilt as the highest last index among the attached parts. This
                            // discards the minimum applied just above. Each tmp is first index +
                            // sheet count - 1. For example, a calendar starting at index 30 with
                            // 13 sheets ends at index 42.
                            numFogliForPreview = 0;
                            if (opzioniGenius.isWithMiniCard()) {
                                int tmp = opzioniGenius.getIndexFirstPageForMiniCard() + MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }

                            if (opzioniGenius.isWithCalendario()) {
                                Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
                                int tmp = opzioniGenius.getIndexFirstPageForCalendario() + calendarioOffsetAccoppiato.getNumFogli() - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }

                            if (opzioniGenius.isWithAgenda()) {
                                // An agenda takes one sheet, so its last index is the same as its
                                // first.
                                int tmp = opzioniGenius.getIndexFirstPageForAgenda() + 1 - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }

                            if (opzioniGenius.isWithPannello()) {
                                Integer indexPageForPannelloAllaFine = opzioniGenius.getIndexPageForPannello();
                                int tmp = indexPageForPannelloAllaFine + 1 - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }


                            if (opzioniGenius.isWithCopertinaFotograficaPerDoubleAccoppiatoAllaFine(fileProdotti)) {

                                Integer indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
                                int tmp = indexPageForCopertinaAllaFine + 1 - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }

                            Integer indexFirstPageForProdottiFigli = opzioniGenius.getIndexFirstPageForProdottiFigli();

                            if (indexFirstPageForProdottiFigli != null && indexFirstPageForProdottiFigli > 0) {
                                int numTavolozzeProdottiFigliPerProdottoComposto = opzioniGenius.getNumTavolozzeProdottiFigliPerProdottoComposto(fileProdotti.getHtProdottiFiglio());
                                int tmp = opzioniGenius.getIndexFirstPageForProdottiFigli() + numTavolozzeProdottiFigliPerProdottoComposto - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }
                        }
                    }
                }
            }

        }

        if( (prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro() && (opzioniAutocomposizioneOffsetPro != null) && !prodottoForEditing.prodottoPerMenu.isFaiDaTe() ) {
                // When creating, the offset autocomposition count replaces the value and the
                // covers are added: 2 with a double cover, otherwise 1. When editing, the count
                // plus covers only raises the value.
                if(forCreation) {

                if( opzioniAutocomposizioneOffsetPro.isAutocomposizione()) {

                    numFogliForPreview = opzioniAutocomposizioneOffsetPro.getNumFogli();
                }
                else {
                    int tmp = opzioniAutocomposizioneOffsetPro.getNumFogli();
                    // Outside autocomposition, only a positive sheet count replaces the running
                    // value.
                    if( tmp > 0 )
                        numFogliForPreview = tmp;

                }
                if( isModalitaConDoppiaCopertina()) {
                    numFogliForPreview = numFogliForPreview + 2;
                }
                else {
                    numFogliForPreview = numFogliForPreview + 1;
                }
            }
            else {
                int numCopertine = getNumCopertine();
                int tmp = opzioniAutocomposizioneOffsetPro.getNumFogli() + numCopertine;
                numFogliForPreview = Math.max(tmp, numFogliForPreview);
            }
        }



        // The number of imaging table parameter sets acts as a floor.
        if( (opzioniStampaOffsetLiberoSingolo != null) && (opzioniStampaOffsetLiberoSingolo.getListaImagingTableParameterses() != null) ) {
            numFogliForPreview = Math.max(opzioniStampaOffsetLiberoSingolo.getListaImagingTableParameterses().size(), numFogliForPreview);
        }


        // This overrides everything computed earlier. It starts from 1 sheet, or 2 for front and
        // back, then adds the mini card sheets and one sheet for the agenda. For example, front
        // and back with an agenda only gives 2 + 1 = 3.
        if( opzioniStampaOffsetLiberoSingolo!= null &&  (opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || opzioniStampaOffsetLiberoSingolo.isWithAgenda()) ) {
            if( opzioniStampaOffsetLiberoSingolo.isFronteRetro() ) {
                numFogliForPreview = 2;
            }
            else {
                numFogliForPreview = 1;
            }

            if(opzioniStampaOffsetLiberoSingolo.isWithMiniCard()) {
                numFogliForPreview = numFogliForPreview + MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;
            }
            if(opzioniStampaOffsetLiberoSingolo.isWithAgenda()) {
                numFogliForPreview = numFogliForPreview + 1;
            }
        }

        return numFogliForPreview;
    }

    /**
     * Needs fSFileChooser1 and orderInfoGui already set. Deleting is removed from the menu, while
     * sorting and opening in Photoshop are enabled.
     */
    private void setFsFileChooserProperties() {
        fSFileChooser1.removeMenuElimina();
        fSFileChooser1.setMenuApriConPhotoshopEnabled(true);
        fSFileChooser1.setOrdinamentoEnabled(true, orderInfoGui.getParentFrame());
        fSFileChooser1.setTypePerImageList( 6 );
        fSFileChooser1.setCreationWorkingForTranferHandler(true);

        // Only JPEG, PNG and TIFF images are listed.
        IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg", "jpeg", "png", "tif", "tiff"}, "JPEG,JPG,PNG,TIF,TIFF Image Files");
        fSFileChooser1.setFileFilter(fileFilter);
        fSFileChooser1.setImageDefaultForUsedFile();
    }
	// ------------------------------------------------------------------------------------------------------------------------------------

	//------------------------------------------Cose provenienti da altre classi-----------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------Dati ottenuti dal wizard------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------------------------------------

	

	
	/**
	 * Restituisce le dimensioni della pagina
	 */
	public DoubleDimension  getDimensionPerPage()
	{
		DoubleDimension dim=null;
		
		try
		{
			// The branches are checked in this order and the first match wins, so a BoxFineArt
			// choice beats a calendar, which beats the offset, Genius and other product types.
			// Sizes are in centimetres.
			if (
					(opzioniStampaOffsetMinimal!=null) && (opzioniStampaOffsetMinimal.getBoxFineArtChoice()!=null)
				)
				{
					BoxFineArtChoice boxFineArtChoice=opzioniStampaOffsetMinimal.getBoxFineArtChoice();
				    BoxFineArtFormato boxFineArtFormato=boxFineArtChoice.getBoxFineArtFormato();
				    dim=new DoubleDimension(
				    						boxFineArtFormato.getWidthCM(), 
				    						boxFineArtFormato.getHeightCM()
					    					);
				}
			else if (opzioniCalendario!=null)
				   {
				   	Formato formatoCalendario=opzioniCalendario.getCalendario().getListaFormati().get(0);
					dim=new DoubleDimension(
											formatoCalendario.w.doubleValue(),
											formatoCalendario.h.doubleValue()
			    							);
				   }
				else if ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isOffsetSingolo()))
				{
				   // The single offset options are read from the current order only on first use
				   // and then kept in the field, so later calls reuse them even if the order
				   // changes.
				   if (opzioniStampaOffsetLiberoSingolo==null)
					   opzioniStampaOffsetLiberoSingolo=prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoSingolo(OrderInfo.getCurrentOrderInfo());
				   FormatoOffset formatoOffset=opzioniStampaOffsetLiberoSingolo.getFormatoOffset();
				   // In vertical orientation width and height are swapped, e.g. a 30x20 format
				   // gives a 20x30 page.
				   if (opzioniStampaOffsetLiberoSingolo.isVerticale())
					    dim=new DoubleDimension(
												formatoOffset.getHeight(), 
												formatoOffset.getWidth()
			    								);
				   
				   else
					    dim=new DoubleDimension(
		    									formatoOffset.getWidth(), 
		    									formatoOffset.getHeight()
											   );
				   }
				else if ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isOffsetMulti()))
					{
					   	// Loaded once from the current order and then kept in the field, as in the
					   	// single offset branch.
					   	if (opzioniStampaOffsetLiberoMulti==null)
							opzioniStampaOffsetLiberoMulti=prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoMulti(OrderInfo.getCurrentOrderInfo());
						FormatoOffset formatoOffset=opzioniStampaOffsetLiberoMulti.getFormatoOffset();
						if (opzioniStampaOffsetLiberoMulti.isVerticale())
							dim=new DoubleDimension(
										   			formatoOffset.getHeight(), 
									   	    		formatoOffset.getWidth()
													);
								 
						else
						    dim=new DoubleDimension(
		    										formatoOffset.getWidth(), 
		    										formatoOffset.getHeight()
		    										);
						}
					else if (
								   ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isGenius()))
								   ||
								   ((opzioniGenius!=null)&&(opzioniGenius.isTypeOrderLikePRO_1()))
							)
   						{
							// HappyBook and base screen-print offset orders take the first format
							// of the product list instead of the Genius format.
							if (
									(opzioniGenius!=null)&&
									(
										(opzioniGenius.isTypeOrderHappyBook())
										||
										(opzioniGenius.isTypeOrderOffsetSerigraficobase())
									)
								)
							{
								Formato formato=prodottoForEditing.prodottoPerMenu.listaFormati.get(0);
								dim=new DoubleDimension(
												formato.w.doubleValue(), 
												formato.h.doubleValue()
												);
							}
							else
							{
										FormatoBookGenius formatoGenius=opzioniGenius.getFormatoBookGenius();
										dim=new DoubleDimension(
										formatoGenius.width, 
										formatoGenius.height
					            	   );
											
										// qui potrebbe cambiare la dimensione della pagina
										if (
												(opzioniGenius!=null)
												&&
												(opzioniGenius.isTypeOrderDoubleBookWithStampe())
											)
											{
												// assegno le dimensioni del doublebook
												Double w=formatoGenius.getLarghezzaPerDoubleConStampe();
												Double h=formatoGenius.getAltezzaPerDoubleConStampe();
												if ((w!=null)&&(h!=null))
													dim=new DoubleDimension(w.doubleValue(),h.doubleValue());
											}
										else if (opzioniGenius!=null&&opzioniGenius.isTypeOrderQuBook())
										{
											// For QuBook only the "rimboccataGommaPiuma" cover
											// changes the size; other covers keep the Genius
											// format size.
											if (
													(opzioniGenius.getTipoCopertina()!=null)
													&&
													(opzioniGenius.getTipoCopertina().equals("rimboccataGommaPiuma"))
											   )
											{
												Double w=formatoGenius.getLarghezzaPerQuBookConCopertinaRimboccata();
												Double h=formatoGenius.getAltezzaPerQuBookConCopertinaRimboccata();
												if ((w!=null)&&(h!=null))
												  dim=new DoubleDimension(w.doubleValue(),h.doubleValue());
											}
										}
										else if (opzioniGenius.isWithCopertinaTaglioVivo())
										{
											Double w=formatoGenius.getLarghezzaTaglioVivo();
											Double h=formatoGenius.getAltezzaTaglioVivo();
											if ((w!=null)&&(h!=null))
											  dim=new DoubleDimension(w.doubleValue(),h.doubleValue());
										}
								}
						}
						else if ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro()))
							  {
								dim=opzioniAutocomposizioneOffsetPro.getFormatoApertoCM();
							  }
						    else if ((fustellaPerCreazioneModelloMontaggio!=null)&&(fustellaPerCreazioneModelloMontaggio.isSoloPerCreazioneModelloMontaggio()))
						    	 {
						    	 	// The fustella size is in millimetres and is divided by 10 for
						    	 	// centimetres, e.g. 297x210 mm gives 29.7x21.0. Without a
						    	 	// size, 100x100 is used.
						    	 	Dimension sizeMM=fustellaPerCreazioneModelloMontaggio.getSizeMM_perCreazioneModelloMontaggioNonOffset();
						    	 	if (sizeMM!=null)
						    	 		dim=new DoubleDimension(sizeMM.width/10.0,sizeMM.height/10.0);
						    	 	else
						    	 		dim=new DoubleDimension(100.0,100.0);
						    	 }
						    else
							 {
							   	// Default case: the first format in the product list gives the
							   	// page size.
							   	Formato formato=prodottoForEditing.prodottoPerMenu.listaFormati.get(0);
							   	dim=new DoubleDimension(
									   		formato.w.doubleValue(), 
									   		formato.h.doubleValue()
									   		);
							 }
					  
			}
		catch (Throwable t)
		{
			t.printStackTrace();
			JdOptionPane jdoptionpane=new JdOptionPane(
					orderInfoGui.getParentFrame(), 
					editingResources.getString("ERRORE"), 
					editingResources.getString("ERRORE_NELL'ELABORAZIONE_DELLA_PAGINA"), 
					JdOptionPane.TYPE_ERROR_MESSAGE, 
					JdOptionPane.OPTION_TYPE_OK);
			// After any failure the error dialog is shown and the panel disposed, and null is
			// returned; callers must handle a null size.
			this.dispose();
		}
		
		return dim;
	}
	  
	/**
	 * Returns true when the given page carries the cover puzzle. The cover always uses index 1,
	 * except in double cover mode, where the index comes from the Genius options for the current
	 * product files. A null page never matches.
	 */
	private boolean isCurrentPageWithPuzzle(SinglePagePerProduct singlePagePerProduct)
	   {
			if (
				(prodottoForEditing!=null)
				&&
				(prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle())
				&&
				(singlePagePerProduct!=null)
				&&
				(singlePagePerProduct.index==1) // per la copertina si usa sempre l'indice 1
			   )
				return true;
			
			if (
				(opzioniGenius!=null)
				&&
				(
					(
						((opzioniGenius.isTypeOrderCartonatoBase())||(opzioniGenius.isTypeOrderMaxivision()))
						&&
						(singlePagePerProduct!=null)
						&&
						(singlePagePerProduct.index==1) // L'unica pagina con un puzzle è la copertina
					)
					||
					(
						(isModalitaConDoppiaCopertina())
						&&
						(singlePagePerProduct!=null)
						&&
						(singlePagePerProduct!=null)
						&&
						(singlePagePerProduct.index==opzioniGenius.getIndexForCopertina_PuzzleFotografico(fileProdotti))
					)
				)
			   )
				return true;
			
			return false;
	   }

	/**
	 * Takes the wizard result, lets the user confirm or adjust the composition options, and starts
	 * the book creation thread. A null event counts as OK, so this can be called without an event;
	 * any other property name cancels.
	 */
	private void jdSelectImageFiles1PropertyChange(PropertyChangeEvent evt) 
	{
		if ((evt==null)||(evt.getPropertyName().equals("OK")))
		{
			// mostro le opzioni di composizione
			
			String sfondoName=null;
			String tipoSfondo=null;
			if (pathSfondoWizard!=null)
				{
					sfondoName=new File(pathSfondoWizard).getName();
					tipoSfondo="sfondo tradizionale a pagina piena";
				}
			else if (pathDynamicSfondoWizard!=null)
				 {
					sfondoName=new File(pathDynamicSfondoWizard).getName();
					tipoSfondo="sfondo dinamico";
			     }
						
			String copertinaName=null;
			if (pathModelloCopertinaWizard!=null)
			{
				// The cover model file name is turned into its thumbnail name, e.g. "cover.gns"
				// becomes "cover.jpg". The opposite change is made when the path is rebuilt below.
				copertinaName=StringUtilities.replaceSafety(new File(pathModelloCopertinaWizard).getName(),".gns",".jpg");
			}
				
			String chiaveTitoloPerht="Titololibro";
			// Stays "" when there are no keywords; if the key is absent the title is null.
			String titoloLibro="";
			if (htKeywords!=null)
				titoloLibro=htKeywords.get(chiaveTitoloPerht); // utilizzo la stessa chiave, a prescindere dal fatto che ci sia un album o meno
			String applicationPath=orderInfoGui.getApplicationPath();
			
			boolean forSerigrafia=false;
			if ((opzioniGenius!=null)&&(opzioniGenius.isWithSerigrafia()))
				forSerigrafia=true;
			
			JdOpzioniPhotobook jdOpzioniPhotoBook=null;
			
			OpzioniPhotobook opzioniPhotobook;
			// Only the professional / PRO_1 branch and the final default branch open the options
			// dialog. The other branches build fixed options with no user input.
			if (
				   ((opzioniGenius!=null)&&(opzioniGenius.isAutocomposizioneAdattata()))
				   ||
				   ((opzioniStampaOffsetMinimal!=null)&&(opzioniStampaOffsetMinimal.isAutoComposizioneAdattata()))
				) 
					 {
					   opzioniPhotobook=new OpzioniPhotobook(
								 								sfondoName, 
								 								tipoSfondo, 
								 								copertinaName, 
								 								true, 
								 								true,
								 								1,
								 								titoloLibro,
								 								forSerigrafia
								 			);
					}
				else			
				if ((opzioniAutocomposizioneOffsetPro!=null)&&(opzioniAutocomposizioneOffsetPro.isAutocomposizionePartecipazioniMultivision()))
						opzioniPhotobook=new OpzioniPhotobook(
						 								sfondoName, 
						 								tipoSfondo, 
						 								copertinaName, 
						 								true, 
						 								false, 
						 								1,
						 								"",
						 								forSerigrafia
						 		      );
					else
						if ((opzioniAutocomposizioneOffsetPro!=null)&&(opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()))
							opzioniPhotobook=new OpzioniPhotobook(
									 								sfondoName, 
									 								tipoSfondo, 
									 								copertinaName, 
									 								true, 
									 								true, 
									 								1,
									 								titoloLibro,
									 								forSerigrafia
						      								);
						else if ((opzioniAutocomposizioneOffsetPro!=null)&&(opzioniAutocomposizioneOffsetPro.isAutocomposizioneUnaImgPerFoglioAdattata()))
		    					{
		                			opzioniPhotobook=new OpzioniPhotobook(
																            sfondoName, 
																            tipoSfondo, 
																            copertinaName, 
																            true, 
																            false, 
																            1,
																            titoloLibro,
																            forSerigrafia
		                			      								  );
		                			// Images are placed with no border, trace line or shadow, only
		                			// the fixed margin distance.
		                			opzioniPhotobook.disposeInfos.border=0;
		                			opzioniPhotobook.disposeInfos.traccia=0;
		                			opzioniPhotobook.disposeInfos.shadow=0;
		                			opzioniPhotobook.disposeInfos.distanceFromMargins=2;
		                			opzioniPhotobook.disposeInfos.distanceFromMarginsMM=0;
		    					}
		                	else 
		                		if (
		                			 ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isProfessionale()))
		                			 ||
		                			 ((opzioniGenius!=null)&&(opzioniGenius.isTypeOrderLikePRO_1()))
		                			)
		                				{
		                					opzioniPhotobook=new OpzioniPhotobook(
		                														    sfondoName, 
														    								tipoSfondo, 
														    								copertinaName, 
														    								true, 
														    								false, 
														    								2,
														    								titoloLibro,
														    								forSerigrafia
														    							 );
		                					ProdottoForMenu prodottoForMenu=null;
		                					if (prodottoForEditing!=null)
		                						prodottoForMenu=prodottoForEditing.prodottoPerMenu;
		                					
		                					jdOpzioniPhotoBook=new JdOpzioniPhotobook(
													                					orderInfoGui.getParentFrame(),
													                					opzioniPhotobook,
													                					prodottoForMenu,
													                					applicationPath
		                	                                    );
		                					jdOpzioniPhotoBook.setVisible(true);
		                				}
		                				else 
		                				{
		                					ProdottoForMenu prodottoForMenu=null;
		                					if (prodottoForEditing!=null)
		                						prodottoForMenu=prodottoForEditing.prodottoPerMenu;
		                					
		                					opzioniPhotobook=new OpzioniPhotobook(
		                														    sfondoName, 
		                														    tipoSfondo, 
		                														    copertinaName, 
		                														    false, 
		                														    false, 
		                														    2,
		                														    titoloLibro,
		                														    forSerigrafia
		                														    );
		                					jdOpzioniPhotoBook=new JdOpzioniPhotobook(
		                        					orderInfoGui.getParentFrame(),
		                        					opzioniPhotobook,
		                        					prodottoForMenu,
		                        					applicationPath
		                									);
		                					jdOpzioniPhotoBook.setVisible(true);
		                				}
									
					
			
			// The options edited in the dialog replace the ones built above. A null result ends
			// here without creating the book.
			if (jdOpzioniPhotoBook!=null)
				opzioniPhotobook=jdOpzioniPhotoBook.getOpzioniPhotobook(); 
					
			
			// utilizzo opzioniPhotobook

			if (opzioniPhotobook==null)
				return;
			// Set on the final options so it also applies after the dialog.
			if ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isBoxFineArt()))
			   {
				   opzioniPhotobook.disposeInfos.ruotaImmagineSeNecessarioPerAutocomposizionePerUnaFotoPerFoglio=true;
			   }
			
			////////////////////////////////////////////////////////////////////////////////////////////////////////////
					
			pathSfondoWizard=null;
			// Both wizard paths are cleared first, so a background chosen before cannot survive
			// when the final options have none. Only one of the two paths is then set.
			pathDynamicSfondoWizard=null;
			sfondoName=opzioniPhotobook.getSfondoThumbName();
			tipoSfondo=opzioniPhotobook.getTipoSfondo();
			if (sfondoName!=null)
			{
				// Must match the literal used when the wizard path was read; any other type is
				// treated as a dynamic background.
				if (tipoSfondo.equals("sfondo tradizionale a pagina piena"))
						{
						    String nomeCategoriaSfondi="offset";// offset per default
						    pathSfondoWizard=getBackgroundWorkingFolder(applicationPath, nomeCategoriaSfondi)+"/"+sfondoName;
							
						}
					else
						{
							pathDynamicSfondoWizard=getDynamicBackgroundWorkingFolder(applicationPath)+"/"+sfondoName;
						}
			}
			////////////////////////////
			
			copertinaName=opzioniPhotobook.getCopertinaThumbName();
			
			// When the pro autocomposition options carry their own cover model path, the wizard
			// cover path is left as it is.
			if (
				(opzioniAutocomposizioneOffsetPro==null)
				||
				(opzioniAutocomposizioneOffsetPro.getPathModelloCopertina()==null)
			   )
			{
				// The thumbnail name is turned back into the model file name in the product's
				// covers folder, e.g. "cover.jpg" becomes "cover.gns".
				if ((copertinaName!=null)&&(copertinaName.length()>0))
					pathModelloCopertinaWizard=getCopertineWorkingFolder(prodottoForEditing.prodottoPerMenu, orderInfoGui.getApplicationPath())+"/"+StringUtilities.replaceSafety(copertinaName,".jpg",".gns");
				else
					pathModelloCopertinaWizard=null;
			 }
			// titoli
			
			if (htKeywords!=null)
			{
				
				
				// titoli per le keywords
				
				titoloLibro=opzioniPhotobook.getTitoloLibro();
				// The title is stored under the same key whether or not there is an album, so the
				// creation thread reads the value confirmed in the dialog.
				if (htKeywords.get(chiaveTitoloPerht)!=null)
					htKeywords.remove(chiaveTitoloPerht);
				htKeywords.put(chiaveTitoloPerht,titoloLibro);
			}
			
			/////////////////////////////////////////////////////////////////////////////////////////////////////////
		   
			JdPainting jd=new JdPainting(
										 orderInfoGui.getParentFrame(), 
										 true
			  							);
			
			ThreadCreaBook thread=new ThreadCreaBook(
													this, 
													jd, 
													opzioniPhotobook
													);
			// The thread is started before the painting dialog is shown; showing a modal dialog
			// first would block until it is closed.
			thread.start(); 
			jd.setVisible(true);
			
		}
		else
			operazioneAnnullata();
	}

    /**
     * Builds the book's tables from the selected images. The page count in numPagesForThisBook
     * includes the cover page. Later blocks overwrite the counts set by earlier ones, so their
     * order decides which count wins.
     */
    public void creaBook(OpzioniPhotobook opzioniPhotobook) {

        Dimension sizeCopertinaMM = null;

        //gestione dei soli files e delle condizioni che ne derivano
        Object[] objs = null;
        if (jdSelectImageFiles != null) {
            objs = jdSelectImageFiles.getSelectedImages();
        } else {
            objs = new Object[0];
        }

        ArrayList<RecursiveFileVital> fileVitals = null;
        try {
            fileVitals = ImageInfos.getOrderedImageFilesAndInfos(objs, opzioniPhotobook.isOrdinamentoPerDataScatto());
        } catch (C_Exception ex) {
            ex.printStackTrace();
            new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("ERRORE"), ex.getMessage(), JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            jdSelectImageFiles.jpSelectImageFiles1.removeErrorItems();
            return;
        }


        if (opzioniAutocomposizioneOffsetPro != null) {

            if (opzioniStampaOffsetMinimal != null && opzioniAutocomposizioneOffsetPro.isAutocomposizione() && !opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti() && !opzioniAutocomposizioneOffsetPro.isAutocomposizionePartecipazioniMultivision() && opzioniAutocomposizioneOffsetPro.isAutocomposizioneStileMinilibri()) {

                if (opzioniAutocomposizioneOffsetPro.isAutocomposizioneUnaImgPerFoglioAdattata()) {
                    //autocomposizione automatica anche delle pagine
                    numPagesForThisBook = objs.length;
                } else {
                    // Two images per page, rounded up. For example, 5 images give 3 pages, the
                    // cover makes 4, and setNumFogli receives 3.
                    numPagesForThisBook = (objs.length + 1) / 2; //pagine senza copertina
                    opzioniPhotobook.disposeInfos.evitaFotoAFoglioPieno = true;
                }

                //pagina in piu' per la prima pagina
                numPagesForThisBook++;

                opzioniAutocomposizioneOffsetPro.setNumFogli(numPagesForThisBook - 1);



            } else if (opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()) {

                // Only the first ordered file sets the format. Its pixel size is converted to mm
                // at 200 DPI and then capped by the maximum open offset format.
                Dimension dimTmp = Resize.getImageSize(fileVitals.get(0).getAbsolutePath());
                dimTmp.width = Sizes.pxTOmmByDPI(dimTmp.width, 200);
                dimTmp.height = Sizes.pxTOmmByDPI(dimTmp.height, 200);

                if (opzioniAutocomposizioneOffsetPro.isWithCopertinaPuzzle()) {
                    dimTmp = Sizes.calcolaMisureMassime(dimTmp, OpzioniAutocomposizioneOffsetPro.DIM_MAX_FORMATO_OFFSET_APERTO_PER_CARTONATI_MM);
                } else {
                    dimTmp = Sizes.calcolaMisureMassime(dimTmp, OpzioniAutocomposizioneOffsetPro.DIM_MAX_FORMATO_OFFSET_APERTO_MM);
                }


                // The files are open spreads, so the closed format has half the width. For
                // example, an open 600x300 mm gives a closed 300x300 mm.
                opzioniAutocomposizioneOffsetPro.formatoChiusoMM = new Dimension(dimTmp.width / 2, dimTmp.height);

                // The closed size is shown in cm (mm / 10.0) with height before width.
                new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("ATTENZIONE"), editingResources.getString("IL_FORMATO_DEL_LIBRO_IN_PROPORZIONE_AI_FILES_DA_LEI_SCELTI_SARA") + "\n" + opzioniAutocomposizioneOffsetPro.formatoChiusoMM.height / 10.0 + "x" + opzioniAutocomposizioneOffsetPro.formatoChiusoMM.width / 10.0 + " chiuso (" + getDimensionPerPage().height + "x" + getDimensionPerPage().width + " aperto)", JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

            } else if (opzioniAutocomposizioneOffsetPro.isAutocomposizionePartecipazioniMultivision()) {

                // Only this branch sets sizeCopertinaMM. Every other path passes null to the
                // disposer.
                sizeCopertinaMM = opzioniAutocomposizioneOffsetPro.getSizeCopertinaLiberaMM();

                numPagesForThisBook = 1; //solo la copertina

            }

        }


        DoubleDimension dDim = getDimensionPerPage();
        // Multiplying by 10 and casting to int truncates. For example, 21.05 becomes 210 mm.
        Dimension dimAlbumMM = new Dimension((int) (dDim.width * 10), (int) (dDim.height * 10));


        getXmlFolder().mkdirs();

        if (numPagesForThisBook < 0) {
            throw new RuntimeException("il numero delle pagine per l'autocomposizione non e' mai stato settato");
        }
        // The disposer count leaves out the cover page.
        int numPagesForDisposer = numPagesForThisBook - 1;  //senza quella di copertina


        if (opzioniGenius != null) {

            //Qui solo le pagine
            numPagesForDisposer++;


            if (opzioniGenius.isAutocomposizioneAdattata()) {

                //operazione analoga per l'ordinamento dei files
                numPagesForDisposer = fileVitals.size();
                // With adapted composition there is one page per file, and this replaces the count
                // computed above.
                numPagesForThisBook = numPagesForDisposer;
                opzioniGenius.setNumFogli(numPagesForDisposer);
            }
        }


        if (opzioniStampaOffsetMinimal != null && opzioniStampaOffsetMinimal.isAutoComposizioneAdattata()) {


            //operazione analoga per l'ordinamento dei files
            numPagesForDisposer = fileVitals.size();
            numPagesForThisBook = numPagesForDisposer;
            opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numPagesForDisposer);

            if (opzioniStampaOffsetMinimal.getBoxFineArtChoice() != null) {
                opzioniStampaOffsetMinimal.getBoxFineArtChoice().setNumFogli(numPagesForDisposer);
            }
        }



        if (opzioniAutocomposizioneOffsetPro != null && opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()) {

            //operazione analoga per l'ordinamento dei files
            numPagesForDisposer = fileVitals.size();
            numPagesForThisBook = numPagesForDisposer;

            // A right-half-page product adds one page to the book count only. The disposer count
            // stays equal to the number of files.
            if ((prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu.isRightHalfPage())) {
                numPagesForThisBook++;
            }

            opzioniAutocomposizioneOffsetPro.setNumFogli(numPagesForThisBook);
        }



        ArrayList<String> listaModelliPrimePagine = null;
        if ((opzioniAutocomposizioneOffsetPro != null) && opzioniAutocomposizioneOffsetPro.isAutocomposizionePartecipazioniMultivision()) {
            listaModelliPrimePagine = new ArrayList<String>();
            RecursiveFileVital fdModelloPrimoFoglio = new RecursiveFileVital(pathModelloCopertinaWizard.replaceAll(".gns", "_2.gns"));
            listaModelliPrimePagine.add(fdModelloPrimoFoglio.getAbsolutePath());
        }



        // These static flags set high-quality rendering for the build. Lines 240-248 switch them
        // back to fast mode afterwards.
        ImagingTable.setMakeImportForAbsolutePathImages(false);
        Resize.setMaxQuality();
        GenericImageFactory.setFlgUseVirtualImages(true);
        TableItem.flgHDMode = true;

        TableItem.versioneGenius = 3;
        TableItem.flgVerifyFonts = false;

        Resize.setIccSample();

        //NON AGGIUNGERE LA COPERTINA COMPOSTA SEPARATAMENTE PER:
        //-TOOL PANORAMA
        //-BOX FINE ART
        boolean addCopertina = true;

        // A panorama product that is not for a fair has no separate cover. Its slot becomes one
        // more disposer page.
        if ((prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isPanorama() && !prodottoForEditing.prodottoPerMenu.isForFiera()) {
            addCopertina = false;
            numPagesForDisposer++;
        }

        // No extra page is added here, because the count already equals the number of files.
        if ((opzioniStampaOffsetMinimal != null) && (opzioniStampaOffsetMinimal.isAutoComposizioneAdattata())) {
            addCopertina = false;
        }


        if ((prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu != null) &&
                prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
                ((prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza()) ||
                (prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt()) ||
                (prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo()) ||
                (prodottoForEditing.prodottoPerMenu.isWithScatolina()) ||
                (prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale")) ||
                (prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato")))) {

            addCopertina = false;
            numPagesForDisposer++;

        }



        ArrayList<ImagingTable> alImagingTables = DisposerBook.makeNewBook(dimAlbumMM, 200.0, numPagesForDisposer, getModeForImagingTableManager(), fileVitals, getXmlFolder().getAbsolutePath(), orderInfoGui.getApplicationPath(), pathSfondoWizard, pathDynamicSfondoWizard, pathModelloCopertinaWizard, sizeCopertinaMM, listaModelliPrimePagine, htKeywords, opzioniPhotobook.disposeInfos, addCopertina);

        //verifica se deve rimuovere la prima copertina di default
        boolean rimuoviCopertinaInStoriesEMultivision = (opzioniGenius != null);

        if (!rimuoviCopertinaInStoriesEMultivision && opzioniAutocomposizioneOffsetPro != null && opzioniAutocomposizioneOffsetPro.isWithCopertinaPuzzle()) {
            rimuoviCopertinaInStoriesEMultivision = true;
        }

        if (rimuoviCopertinaInStoriesEMultivision) {
            alImagingTables.remove(0);
        }


        ImagingTable.setMakeImportForAbsolutePathImages(false);
        Resize.setMaxSpped();
        GenericImageFactory.setFlgUseVirtualImages(false);
        TableItem.flgHDMode = false;

        TableItem.versioneGenius = 3;
        TableItem.flgVerifyFonts = false;

        Resize.setIccSample();


        // The selection dialog is closed only after the tables have been built.
        if (jdSelectImageFiles != null) {
            jdSelectImageFiles.dispose();
            jdSelectImageFiles.setVisible(false);
        }


        setListImagingTablesToEditProdotto(alImagingTables, getModeForImagingTableManager());
    }

    /**
     * Shows the interruption message and closes the selection dialog. It then hides this panel and
     * returns to the default full panel, so the flow starts over.
     */
    private void operazioneAnnullata() {

        String mess = editingResources.getString("AUTOCOMPOSIZIONE_INTERROTTA");
        new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

        jdSelectImageFiles.dispose();
        jdSelectImageFiles.setVisible(false);

        // Set before the panel is hidden and disposed.
        jumpInitialization = true;
        setVisible(false);
        dispose();

        //ricomincia da capo
        orderInfoGui.showFullPanelDefault();
    }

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

  /**
   * Fills a rich-text item with new text while keeping it inside its previous box. When a template
   * applies, its recorded box and its keyword entry take over. Null or empty text deletes the item
   * instead.
   */
  private void posizionaTestoPerSostituzioneModello(TableRichText tableRichTextPerSostituzioneTesto, String testoNuovo, boolean centraTestoOrizzontalmente, ImagingTable parentImagingTable, String nomeModello, File workingFolderPerModelli)
  {
    try
    {
      SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
      if (parentImagingTable == null)
        parentImagingTable = selectedSinglePagePerProduct.imagingTable1;

      // The removal happens before any size is read, so an empty value leaves no empty box on the
      // page.
      if ((testoNuovo == null) || (testoNuovo.equals("")))
      {
        parentImagingTable.removeTableItem(tableRichTextPerSostituzioneTesto);
        return;
      }
      // These are the anchor box for the later resize. A matching template entry replaces them
      // with its own position and size.
      Dimension previousSizeMM = tableRichTextPerSostituzioneTesto.getSizeMM();
      Point previousPositionMM = tableRichTextPerSostituzioneTesto.getPositionMM();

      if (opzioniGenius != null)
      {
        if (nomeModello == null)
        {
          // These are checked in this order and the first match wins. If none matches, nomeModello
          // stays null and no template is read.
          if (isCurrentPageValigiaDeluxeConUnaTavolozza())
            nomeModello = opzioniGenius.getNomeModelloPerValigiaDeluxe();
          else if (isCurrentPageValigiaSmartBook())
            nomeModello = opzioniGenius.getNomeModelloPerValigiaSmartBook();
          else if (isCurrentPageScatolaQuBook())
            nomeModello = opzioniGenius.getNomeLayoutPerScatolaQuBook();
          else if (isCurrentPageCopertinaQuBook())
            nomeModello = opzioniGenius.getNomeModelloPerCopertinaQuBook();
        }
        if (nomeModello != null)
        {
          TableItemInfoFromXml tableItemInfoFromXmlSelezionato = getTableItemInfoFromXml(tableRichTextPerSostituzioneTesto.getEtichettaPerModello(), nomeModello, "rtxt", workingFolderPerModelli);
          if (tableItemInfoFromXmlSelezionato != null)
          {
            previousPositionMM = tableItemInfoFromXmlSelezionato.getPositionMM();
            previousSizeMM = tableItemInfoFromXmlSelezionato.getSizeMM();
            String parolaChiaveNelModello = tableItemInfoFromXmlSelezionato.getText();
            if (parolaChiaveNelModello != null)
            {
              // Keys are looked up in lower case, so the template text is lowered before the
              // lookup.
              parolaChiaveNelModello = parolaChiaveNelModello.toLowerCase();
              int spaceIndex = parolaChiaveNelModello.indexOf(" ");
              // The split is at the first space only, and a leading space counts as no split. For
              // example, template "nome cognome" with new text "Anna Maria Rossi" gives nome=Anna
              // and cognome=Maria Rossi.
              if (spaceIndex > 0)
              {
                String parolaChiave_1 = parolaChiaveNelModello.substring(0, spaceIndex);
                String parolaChiave_2 = parolaChiaveNelModello.substring(spaceIndex + 1);
                String testoNuovo_1;
                String testoNuovo_2;
                int spaceIndexForTestoNuovo = testoNuovo.indexOf(" ");
                if (spaceIndexForTestoNuovo > 0)
                {
                  testoNuovo_1 = testoNuovo.substring(0, spaceIndexForTestoNuovo);
                  testoNuovo_2 = testoNuovo.substring(spaceIndexForTestoNuovo + 1);
                }
                else
                {
                  testoNuovo_1 = testoNuovo;
                  testoNuovo_2 = "";
                }

                // Only keys already in the table are updated; a keyword missing from the table is
                // never added.
                String tmp = htKeywords.get(parolaChiave_1);
                if (tmp != null)
                {
                  htKeywords.remove(parolaChiave_1);
                  htKeywords.put(parolaChiave_1, testoNuovo_1);
                }
                tmp = htKeywords.get(parolaChiave_2);
                if (tmp != null)
                {
                  htKeywords.remove(parolaChiave_2);
                  htKeywords.put(parolaChiave_2, testoNuovo_2);
                }
              }
              else
              {
                String tmp = htKeywords.get(parolaChiaveNelModello);
                if (tmp != null)
                {
                  htKeywords.remove(parolaChiaveNelModello);
                  htKeywords.put(parolaChiaveNelModello, testoNuovo);
                }
              }
              // The same table instance is handed to both the order infos and the page.
              if (prodottoItemForOrderInfos != null)
                prodottoItemForOrderInfos.htKeywords = htKeywords;
              
              selectedSinglePagePerProduct.setHtKeywords(htKeywords);
            }
            String richTextDocument = tableItemInfoFromXmlSelezionato.getRichTextDocument();
            if (richTextDocument != null)
              tableRichTextPerSostituzioneTesto.setRichTextDocument(richTextDocument);
          }
        }
      }

      // If a template document was set above, this reads the template's text, not the old content.
      String testoDaModello = tableRichTextPerSostituzioneTesto.getText();
      // This two-field placeholder is split on the first space in the same way. With no space,
      // campo_2 becomes empty.
      if (testoDaModello.equalsIgnoreCase("campo_1 campo_2"))
      {
        String testoNuovoPrimaParte = testoNuovo;
        String testoNuovoSecondaParte = "";
        int spaceIndex = testoNuovo.indexOf(" ");
        if (spaceIndex > 0)
        {
          testoNuovoPrimaParte = testoNuovo.substring(0, spaceIndex);
          testoNuovoSecondaParte = testoNuovo.substring(spaceIndex + 1);
        }
        tableRichTextPerSostituzioneTesto.replaceText("campo_1", testoNuovoPrimaParte, true);
        tableRichTextPerSostituzioneTesto.replaceText("campo_2", testoNuovoSecondaParte, true);
      }
      else
      {
        tableRichTextPerSostituzioneTesto.replaceText(testoDaModello, testoNuovo, true);
      }

      // textPosition is null here, so this only scales the item; placement is done by the next
      // call.
      ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(tableRichTextPerSostituzioneTesto, previousSizeMM.width, previousSizeMM.height, parentImagingTable, null);

      ricalcolaPosizioneNonPredefinitaPerEditTextSenzaFormattazione(parentImagingTable, tableRichTextPerSostituzioneTesto, previousPositionMM, previousSizeMM, centraTestoOrizzontalmente, false);
    }
    catch (BadLocationException ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Keeps the bottom edge fixed when the height changes. For example, y=20 and height 10 give a
   * bottom at 30; a new height of 6 gives y=24.
   */
  private void ricalcolaPosizioneNonPredefinitaPerEditTextSenzaFormattazione(ImagingTable parentImagingTable, TableRichText tableRichTextPerSostituzioneTesto, Point previousPositionMM, Dimension previousSizeMM, boolean centraTestoOrizzontalmente, boolean centraTestoVerticalmente)
  {
    Dimension newSizeMM = tableRichTextPerSostituzioneTesto.getSizeMM();

    //CALCOLO LA DIFFERENZA DI ALTEZZA
    int puntoInferioreMM = previousPositionMM.y + previousSizeMM.height;
    int newY_MM = puntoInferioreMM - newSizeMM.height;
    Point newPositionMM = new Point(previousPositionMM.x, newY_MM);

    // Centres only when the text got narrower, using integer halves: widths 50 and 41 shift x by
    // 4.
    if (centraTestoOrizzontalmente && (previousSizeMM.width > newSizeMM.width))
    {
      int diffMM = previousSizeMM.width - newSizeMM.width;
      newPositionMM.x = newPositionMM.x + diffMM / 2;

    }
    // This replaces the bottom anchoring with a y measured from the old top.
    if (centraTestoVerticalmente && (previousSizeMM.height > newSizeMM.height))
    {
      //CALCOLO LA DIFFERENZA DI ALTEZZA
      int diffMM = previousSizeMM.height - newSizeMM.height;
      newPositionMM.y = previousPositionMM.y + diffMM / 2;
    }

    tableRichTextPerSostituzioneTesto.setPositionMM(newPositionMM);
    parentImagingTable.repaint();
  }

  /**
   * Returns the first item in the template file whose label equals the given one. It returns null
   * if nomeModello is null, the file does not exist, or nothing matches.
   */
  private TableItemInfoFromXml getTableItemInfoFromXml(String etichettaTableItemSelezionato, String nomeModello, String type, File workingFolderPerModelli)
  {
    TableItemInfoFromXml tableItemInfoFromXmlSelezionato = null;
    if (nomeModello != null)
    {
      if (workingFolderPerModelli == null)
        workingFolderPerModelli = getWorkingFolderPerModelli();
      File xmlModelloFile = new File(workingFolderPerModelli, nomeModello);
      if (xmlModelloFile.exists())
      {
        ArrayList<TableItemInfoFromXml> listaTableItemInfos = null;
        // Rich-text items need their own loader; every other type is filtered by type name.
        if (type.equals("rtxt"))
          listaTableItemInfos = ImagingTableLibrary.getTableRichTextItemInfosFromXml(xmlModelloFile.getAbsolutePath());
        else
          listaTableItemInfos = ImagingTableLibrary.getTableItemInfosFromXml(xmlModelloFile.getAbsolutePath(), type);
        TableItemInfoFromXml currTableItemInfoFromXml;
        for (int i = 0; ((listaTableItemInfos != null) && (i < listaTableItemInfos.size())); i++)
        {
          currTableItemInfoFromXml = listaTableItemInfos.get(i);
          if (currTableItemInfoFromXml.getEtichetta() != null)
          {
            if (currTableItemInfoFromXml.getEtichetta().equals(etichettaTableItemSelezionato))
            {
              tableItemInfoFromXmlSelezionato = currTableItemInfoFromXml;
              break;
            }
          }
        }
      }
    }
    return tableItemInfoFromXmlSelezionato;
  }

  private void aggiungiTestoToChildPuzzle(ImagingTable imagingTable, String testo, int idChildPuzzle, int maxFinalHeight_MM, Color textColor, String textPosition)
  {
    ImagingTable imagingTableChild = imagingTable.getChidrenPuzzle(idChildPuzzle);
    Dimension sizeChildTavolozzaMM = imagingTable.getSizeChidrenPuzzleMM(idChildPuzzle);
    // This allows 90% of the child width, with integer division: 200 mm gives 180.
    int maxFinalWidth_MM = sizeChildTavolozzaMM.width * 9 / 10;
    String fontName = "Arial";
    int fontSize = 8;
    aggiungiTestoToTavolozza(imagingTableChild, testo, maxFinalWidth_MM, maxFinalHeight_MM, textColor, textPosition, fontName, fontSize);
  }

  private void aggiungiTestoToTavolozza(ImagingTable imagingTable, String testo, int maxFinalWidth_MM, int maxFinalHeight_MM, Color textColor, String textPosition, String fontName, int fontSize)
  {
    if ((testo == null) || (testo.length() == 0))
    {
      return;
    }
    // This is a starting box in pixels; the final size is set in mm further down.
    int wTestoPx = LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
    int hTestoPx = ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
    String richText1 = TextUtil.StyledDocumentToRichText(TextUtil.buildStyledDocument(testo, fontName, fontSize, textColor));
    boolean imagingTableTemporaneamenteSbloccata = false;
    // A blocked table is opened only long enough to add the item, then blocked again.
    if (imagingTable.getTableBlocked())
    {
      imagingTable.setTableBlocked(false);
      imagingTableTemporaneamenteSbloccata = true;
    }

    imagingTable.addRichText(richText1, new Dimension(wTestoPx, hTestoPx), 0, textPosition);
    // This relies on addRichText leaving the new item selected.
    TableItem item = imagingTable.getSelectedImage();

    // With the mask on top, the new text would otherwise sit under it.
    if (imagingTable.isMaskBlockedAndTopLevel() || imagingTable.isMaskTopLevel())
    {
      // mette in primo piano il testo
      imagingTable.riportaTableItemInPrimoPiano(item);
    }

    if (imagingTableTemporaneamenteSbloccata)
      imagingTable.setTableBlocked(true);
    ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(item, maxFinalWidth_MM, maxFinalHeight_MM, imagingTable, textPosition);
  }

  private void ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(TableItem item, int maxFinalWidth_MM, int maxFinalHeight_MM, ImagingTable parentImagingTable, String textPosition)
  {
    TableRichText richTextItem = null;

    if (item instanceof TableRichText)
    {
      richTextItem = (TableRichText) item;
      try
      {
        Dimension sizeRichTextItemMM = richTextItem.getSizeMM();

        // Oversize text shrinks by the larger ratio. For example, 120x30 into 100x40 gives ratios
        // 1.2 and 0.75, so it resizes by 1/1.2.
        if ((sizeRichTextItemMM.width > maxFinalWidth_MM) || (sizeRichTextItemMM.height > maxFinalHeight_MM))
        {
          double factorW = (double) sizeRichTextItemMM.width / maxFinalWidth_MM;
          double factorH = (double) sizeRichTextItemMM.height / maxFinalHeight_MM;
          double scaleFactor = Math.max(factorW, factorH);

          richTextItem.resize(1 / scaleFactor); //in pratica ottengo scaleFactor>1
        }
        else if ((sizeRichTextItemMM.width <= maxFinalWidth_MM) && (sizeRichTextItemMM.height <= maxFinalHeight_MM))
        {
          // Growth uses the smaller ratio so both sides stay within the limits. It is skipped when
          // the height already equals the limit.
          if ((sizeRichTextItemMM.width <= maxFinalWidth_MM) && (sizeRichTextItemMM.height < maxFinalHeight_MM))
          {
            double factorW = (double) maxFinalWidth_MM / sizeRichTextItemMM.width;
            double factorH = (double) (float) maxFinalHeight_MM / sizeRichTextItemMM.height;
            double scaleFactor = Math.min(factorW, factorH);

            richTextItem.resize(scaleFactor);
          }
        }

        sizeRichTextItemMM = richTextItem.getSizeMM();
        // Scaling can overshoot through rounding; more than 4 mm over the width forces the exact
        // maximum box.
        if ((sizeRichTextItemMM.width - maxFinalWidth_MM) > 4)
          richTextItem.resizeMM(maxFinalWidth_MM, maxFinalHeight_MM);

        if (textPosition != null)
          ImagingTable.setPositionForItemInImagingTable(parentImagingTable, item, textPosition);

        parentImagingTable.setTableModified(true);
      }
      catch (Throwable ex)
      {
        ex.printStackTrace();
      }

    }
  }
	
	private void aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassOrTessutoConTestoBloccato(){
		
	   
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		
		//recall settings for copertina bloccata plexiglass...
		PlexiglassAndTessutoProperties plexiglassAndTessutoProperties = opzioniGenius.getPlexiglassAndTessutoProperties();
		// Missing properties, a null model or any model other than 1, 2 or 3 throws before the
		// table is touched.
		if (plexiglassAndTessutoProperties==null){
			throw new RuntimeException( "GRAVE: aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassBloccata -> plexiglassProperties ==null ");
		}
		Color textColor = plexiglassAndTessutoProperties.getColorePerTestoPerCopertina();
		// Unlike the other missing settings, a missing colour only logs and returns. This happens
		// before anything on the table is removed, so the page stays as it was.
		if (textColor==null){
			System.out.println( "#######################################");
			System.out.println( "GRAVE: aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassBloccata -> textColor ==null ");
			System.out.println( "#######################################");
			return;
		}
		Integer idModelloDisposizioneTesto = plexiglassAndTessutoProperties.getIdModelloDisposizioneTesto();
		if (idModelloDisposizioneTesto==null){
			throw new RuntimeException( "GRAVE: aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassBloccata -> idModelloDisposizioneTesto ==null ");
		}
		String positionForNomeSposi;
		String positionForData;
		String positionForMaschera;
		String nomeMaschera;
		if (idModelloDisposizioneTesto.intValue()==1){
			positionForNomeSposi=ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_1_NOME_SPOSI;
			positionForData = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_1_DATA;
			positionForMaschera = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_1_MASCHERA;
			nomeMaschera="disp_1.png";
		} else if (idModelloDisposizioneTesto.intValue()==2){
			positionForNomeSposi=ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_2_NOME_SPOSI;
			positionForData = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_2_DATA;
			positionForMaschera = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_2_MASCHERA;
			nomeMaschera="disp_2.png";
		} else if (idModelloDisposizioneTesto.intValue()==3){
			positionForNomeSposi=ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_3_NOME_SPOSI;
			positionForData = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_3_DATA;
			positionForMaschera = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_3_MASCHERA;
			nomeMaschera="disp_3.png";
		} else {
			throw new RuntimeException( "GRAVE: aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassBloccata -> idModelloDisposizioneTesto non previsto ");
		}
		
		// Old texts and masks go first, so a repeat call replaces them rather than stacking new
		// ones. A blocked table is unblocked for the additions and re-blocked at the end.
		selectedSinglePagePerProduct.imagingTable1.removeAllRichtTextItems();
		selectedSinglePagePerProduct.imagingTable1.removeAllTableMaskItems();
		boolean tableBlockedPrev = selectedSinglePagePerProduct.imagingTable1.getTableBlocked();
		if (tableBlockedPrev){
			selectedSinglePagePerProduct.imagingTable1.setTableBlocked(false);
		}
		
		//nome sposi...
		String nomeSposi = plexiglassAndTessutoProperties.getNomeSposi();
		// A null or empty couple name adds no text item.
		if (nomeSposi!=null && nomeSposi.length()>0){
			String fontName=PlexiglassAndTessuti.FONT_NAME_PER_TESTI;
			int fontSize=10; 
			int maxFinalWidth_MM = ApplicationConstants.PLEXIGLASS_MAX_WIDTH_TESTO_NOME_SPOSI_MM;
			int maxFinalHeight_MM = ApplicationConstants.PLEXIGLASS_MAX_HEIGHT_TESTO_MM;
			//se idModelloDisposizioneTesto==3, le dimensioni massime devono essere invertite necessariamente...
			if (idModelloDisposizioneTesto.intValue()==3){
				int tmp = maxFinalWidth_MM;
				maxFinalWidth_MM = maxFinalHeight_MM;
				maxFinalHeight_MM = tmp;
			}
			aggiungiTestoToTavolozza(selectedSinglePagePerProduct.imagingTable1, nomeSposi, maxFinalWidth_MM, maxFinalHeight_MM,textColor,positionForNomeSposi,fontName,fontSize);
		}
		
		//data
		String dataEvento = plexiglassAndTessutoProperties.getDataEvento();
		// A null or empty event date adds no text item.
		if (dataEvento!=null && dataEvento.length()>0){
			boolean possibiliTestiLunghi = true;
			String fontName=PlexiglassAndTessuti.FONT_NAME_PER_TESTI;
			int fontSize=10; 
			int maxFinalWidth_MM = ApplicationConstants.PLEXIGLASS_MAX_WIDTH_TESTO_DATA_MM;
			int maxFinalHeight_MM = ApplicationConstants.PLEXIGLASS_MAX_HEIGHT_TESTO_MM;
			//se idModelloDisposizioneTesto==3, le dimensioni massime devono essere invertite necessariamente...
			if (idModelloDisposizioneTesto.intValue()==3){
				int tmp = maxFinalWidth_MM;
				maxFinalWidth_MM = maxFinalHeight_MM;
				maxFinalHeight_MM = tmp;
			}
			aggiungiTestoToTavolozza(selectedSinglePagePerProduct.imagingTable1, dataEvento, maxFinalWidth_MM, maxFinalHeight_MM,textColor,positionForData,fontName,fontSize);
		}
		
		//maschera
		try{
			selectedSinglePagePerProduct.imagingTable1.removeSelection();
			String mascheraPath = orderInfoGui.getApplicationPath() + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER +"/"
		    		+"maschere"
		    		+"/"+"plexiglass"+"/"+ImagingTableLibrary.WORKING_IMAGES_FOLDER
		    		+"/"+nomeMaschera;
			// A missing mask file is skipped without error.
			boolean imagePresent = new File(mascheraPath).exists();
			if (imagePresent){
				selectedSinglePagePerProduct.imagingTable1.addMaschera(mascheraPath, true,false);
				//resizeMm su maschera...
				selectedSinglePagePerProduct.imagingTable1.paint(selectedSinglePagePerProduct.imagingTable1.getGraphics());
				TableItem t = selectedSinglePagePerProduct.imagingTable1.getSelectedImage();
				if (t!=null){
					Dimension sizeMM = t.getSizeMM();
					if (idModelloDisposizioneTesto.intValue()==3){
						// The mask may use only the room left between the texts, which is the
						// maximum text distance minus the maximum text height. If those were 40
						// and 10, the mask would be capped at 30 mm. With model 3 the cap applies
						// to the width, matching the swapped text sizes; otherwise it applies to
						// the height.
						int maxWidthMM = ApplicationConstants.PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM-ApplicationConstants.PLEXIGLASS_MAX_HEIGHT_TESTO_MM;
						if (sizeMM.width>maxWidthMM){
							Dimension newDimensionMM = Resize.getProportionatedDim(sizeMM,new Dimension(maxWidthMM, sizeMM.height));
							t.resizeMM(newDimensionMM.width, newDimensionMM.height);
						}
					} else {
						int maxHeightMM = ApplicationConstants.PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM-ApplicationConstants.PLEXIGLASS_MAX_HEIGHT_TESTO_MM;
						if (sizeMM.height>maxHeightMM){
							Dimension newDimensionMM = Resize.getProportionatedDim(sizeMM,new Dimension(sizeMM.width, maxHeightMM));
							t.resizeMM(newDimensionMM.width, newDimensionMM.height);
						}
					}
					selectedSinglePagePerProduct.imagingTable1.repaint();
					t.setPositionForPlexiglass(selectedSinglePagePerProduct.imagingTable1,positionForMaschera);
				}
				selectedSinglePagePerProduct.imagingTable1.removeSelection();
			}
			
			// i testi devono essere riportati in primo piano...
			ArrayList<TableRichText> listaTesti = selectedSinglePagePerProduct.imagingTable1.getListaTableRichText();
			// The mask is added after the texts and would otherwise cover them. This also runs
			// when no mask file exists.
			for (int i=0; i<listaTesti.size();i++){
				selectedSinglePagePerProduct.imagingTable1.riportaTableItemInPrimoPiano(listaTesti.get(i));
			}
		} catch(Throwable t){
			System.out.println("Errore nell'ADD della maschera per i plexiglass...");
			t.printStackTrace();
		}
		
		if (tableBlockedPrev){
			selectedSinglePagePerProduct.imagingTable1.setTableBlocked(true);
		}
	}
	

	private void aggiungiTestoToTavolozzaPerCopertinaSpecialeDoubleBook(){
		// When the special-cover text is disabled nothing on the page changes.
		if (opzioniGenius!=null && opzioniGenius.isTestoPerCopertinaSpecialeDoubleBookDisabilitato()){
			//non faccio nulla il testo è disabilitato...
			return;
		}
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		//definisco i parametri per una aggiunta del testo sulla copertina special del double book...
		Color color = ApplicationConstants.DOUBLE_BOOK_COLORE_TESTO_COPPERTINA_SPECIAL;
		int maxFinalWidth_MM = ApplicationConstants.COPERTINA_DOUBLE_BOOK_MAX_WIDTH_TESTO_MM;
		int maxFinalHeight_MM = 9;
		String itemPosition = ImagingTable.ITEM_POSITION_DOUBLE_BOOK_COPERTINA_SPECIALE;
		// Without options the text stays empty, and the method returns below.
		String testo = "";
		if (opzioniGenius!=null){
			testo = opzioniGenius.getIntestazioneCopertinaSpecial();
		}
		// A null or empty heading returns before the existing texts are removed, so they survive.
		if (testo==null || testo.length()==0){
			return;
		}
		//cancello tutti i testi...
		selectedSinglePagePerProduct.imagingTable1.removeAllRichtTextItems();
		String fontName = OpzioniGeniusStatic.FONT_NAME_PER_INTESTAZIONI_DOUBLE_BOOK;
		int fontSize=10;
		aggiungiTestoToTavolozza(selectedSinglePagePerProduct.imagingTable1, testo, maxFinalWidth_MM, maxFinalHeight_MM,color,itemPosition,fontName,fontSize);
		selectedSinglePagePerProduct.imagingTable1.removeSelection();
	}
	
	private void aggiungiTestiOrLogoToTavolozzaPerValigiaJBook(){
		try{
			SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			if (opzioniGenius!=null){
					// Texts and every item tagged "1" are always removed first. The logo gets that
					// tag below, so switching between texts and logo never leaves the other one
					// behind.
					selectedSinglePagePerProduct.imagingTable1.removeAllRichtTextItems();//allways
				ArrayList<TableItem> listaPngLogo = selectedSinglePagePerProduct.imagingTable1.getListaTableItemsPerEtichetta("1");
				for (int i=0; listaPngLogo!=null && i<listaPngLogo.size();i++){
					TableItem currItemLogo = listaPngLogo.get(i);
					selectedSinglePagePerProduct.imagingTable1.removeTableItem(currItemLogo);
				}
				// Questionnaire texts take precedence; the photographer logo is inserted only when
				// there are none.
				FourStrings testiQuestionarioJBook = opzioniGenius.getTestiQuestionarioJBookOrProdottoProDream();
				if (testiQuestionarioJBook!=null){
					//va aggiunto il testo.
					aggiungiTestoToTavolozzaPerValigiaJBook(selectedSinglePagePerProduct, testiQuestionarioJBook);
				} else {
					//inserisco logo del fotografo
					inserisciLogoFotografoPerValigiaJBook(selectedSinglePagePerProduct);
				}
				selectedSinglePagePerProduct.imagingTable1.removeSelection();
			}
		} catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	private void aggiungiTestoToTavolozzaPerValigiaJBook(SinglePagePerProduct singlePagePerProduct,FourStrings testiQuestionario) throws Exception{
		// This is the maximum final size in millimetres for the texts block.
		int maxFinalWidth_MM = 105;
		int maxFinalHeight_MM = 33;
		String itemPosition = ImagingTable.ITEM_POSITION_J_BOOK_TESTI;
		
		// These two fields give the pixel size of the box the rich text is first created in.
		int wTestoPx = LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
	 	int hTestoPx = ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
		StyledDocument styledDocument = JBook.buildStyledDocumentPerQuestionatioSimilJBook(testiQuestionario);
		String richText1 = TextUtil.StyledDocumentToRichText(styledDocument);
		
		boolean imagingTableTemporaneamenteSbloccata = false;
		if (singlePagePerProduct.imagingTable1.getTableBlocked()){
			singlePagePerProduct.imagingTable1.setTableBlocked(false);
			imagingTableTemporaneamenteSbloccata = true;
		}
		singlePagePerProduct.imagingTable1.addRichText(richText1,new Dimension(wTestoPx, hTestoPx),1,itemPosition);
		TableItem item = singlePagePerProduct.imagingTable1.getSelectedImage();
		//se siamo in modalita MASCHERA_BLOCCATA e TOP_LEVEL, bisogna spostare in
		// primo piano l'oggetto TableRichText appena instanziato...
		if (singlePagePerProduct.imagingTable1.isMaskBlockedAndTopLevel() || singlePagePerProduct.imagingTable1.isMaskTopLevel()){
			singlePagePerProduct.imagingTable1.riportaTableItemInPrimoPiano(item);
		}
		// The previous block state is restored before the size and position are recalculated.
		if (imagingTableTemporaneamenteSbloccata){
			singlePagePerProduct.imagingTable1.setTableBlocked(true);
		}
		this.ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(item, maxFinalWidth_MM, maxFinalHeight_MM,singlePagePerProduct.imagingTable1,itemPosition);
	}

	private boolean inserisciLogoFotografoPerValigiaJBook(SinglePagePerProduct singlePagePerProduct){
		//recupero il logo se c'è...
		boolean tableBlockedPrev = singlePagePerProduct.imagingTable1.getTableBlocked();
		if (tableBlockedPrev){
			singlePagePerProduct.imagingTable1.setTableBlocked(false);
		}
		boolean maskAdded=false;
		String pathLogo = opzioniGenius.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
		try{
			if (pathLogo!=null && new File(pathLogo).exists()){
				// The orientation flag read from the file gives the pre-rotation angle for the
				// scaled working image.
				String orientation = LLJTUtils.getOrientationFlag(pathLogo);
				String orientationMarker = LLJTUtils.getOrientationMarker(orientation);
				double preRotationAngle;
				preRotationAngle = Resize.getRotationAngleByOurOrientationMarker(orientationMarker);
				BufferedImage workingBiLogo = Resize.scaleImageFromFile(pathLogo,WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX,WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX,true);
				singlePagePerProduct.imagingTable1.addImageByAbsolutePath(workingBiLogo,pathLogo,null, preRotationAngle);
				//pos+size per logo...
				TableItem tableItemForLogoAppenaAggiunto = singlePagePerProduct.imagingTable1.getSelectedImage();
				if (tableItemForLogoAppenaAggiunto!=null){
					Dimension sizeMM = tableItemForLogoAppenaAggiunto.getSizeMM();
					int maxWidthMM = 100;
					int maxHeightMM = 100;
					// The logo is scaled only when a side exceeds 100 mm; smaller logos keep their
					// size.
					if (sizeMM.height>maxHeightMM|| sizeMM.width>maxWidthMM){
						Dimension newDimensionMM = Resize.getProportionatedDim(sizeMM,new Dimension(maxWidthMM, maxHeightMM));
						tableItemForLogoAppenaAggiunto.resizeMM(newDimensionMM.width, newDimensionMM.height);
					}
					singlePagePerProduct.imagingTable1.repaint();
					// The tag "1" lets the next call find this logo and remove it.
					tableItemForLogoAppenaAggiunto.setEtichettaPerModello("1");
					tableItemForLogoAppenaAggiunto.setPositionForJBook(singlePagePerProduct.imagingTable1,ImagingTable.ITEM_POSITION_J_BOOK_LOGO);
				}
			}
		} catch(Throwable t){
			t.printStackTrace();
			maskAdded=false;
		}
		// Cleanup runs also when there is no logo path or the file is missing.
		singlePagePerProduct.imagingTable1.removeSelection();
		if (tableBlockedPrev){
			singlePagePerProduct.imagingTable1.setTableBlocked(true);
		}
		return maskAdded;
	}
	
	private boolean isCurrentPageCalendarioAccoppiato(int pageIndex){
		boolean currentPageIsCalendarioAccoppiato = false;
		if (opzioniGenius!=null && opzioniGenius.isWithCalendario()){
			//è abilitato il calendario..
			//recupero il file xml per il calendario richiesto...
			Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
			//in questa sezione lavoro su pagine dei soli prodotti non sulle card delle accoppiate...
			//quindi lo startIndex del calendario va normalizzato escludendo le card...
			int startIndexForCalendario = opzioniGenius.getIndexFirstPageForCalendario();
			// The range is inclusive at both ends. A start of 4 with 12 sheets covers pages 4 to
			// 15.
			if (pageIndex>=startIndexForCalendario && pageIndex<=(startIndexForCalendario+calendarioOffsetAccoppiato.getNumFogli()-1)){
				currentPageIsCalendarioAccoppiato = true;
			}
		}
		return currentPageIsCalendarioAccoppiato;
	}
	
	private boolean isCurrentPageMiniCardAccoppiata(){
		boolean currentPageIsMiniCardAccoppiata = false;
		Integer startingIndexForMiniCardAccoppiata = getStartingIndexForMiniCardAccoppiata();
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct!=null){
			int pageIndex = selectedSinglePagePerProduct.index;
			if (startingIndexForMiniCardAccoppiata!=null && pageIndex>=startingIndexForMiniCardAccoppiata){
				// The range is half-open: pages from the start index up to, but not including,
				// start plus NUM_FOGLI_PER_EDITING_PRODOTTO. A null start index always gives
				// false.
				boolean currMiniCard = (pageIndex < (startingIndexForMiniCardAccoppiata+MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO));
				if (currMiniCard){
					currentPageIsMiniCardAccoppiata = true;
				} 
			} 
		}
		return currentPageIsMiniCardAccoppiata;
	}
	
	private ProdottoFiglioNumPaginaRelativa getProdottoFiglioPerCurrentPage(int pageIndex){
		ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativa = null;
		Integer startingIndexForProdottFigli = getStartingIndexForProdottFigli();
		if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()){
			// A null start index, or one that is zero or less, means no child product for any
			// page.
			if (opzioniGenius!=null && startingIndexForProdottFigli!=null && startingIndexForProdottFigli>0){
				if (pageIndex>=startingIndexForProdottFigli){
					ArrayList<ProdottoFiglio> listaProdottiFiglio = opzioniGenius.getListaProdottiFiglio(fileProdotti.getHtProdottiFiglio());
					// This turns a 0-based page index into a 1-based page number within the child
					// sequence. With a start of 10, page index 12 gives page number 3.
					int numPaginaNellaSequenzaDeiProdottiFigli = (pageIndex - startingIndexForProdottFigli)+1;//(+1) x avere num e indice giusti per il prodotto figlio...
					prodottoFiglioNumPaginaRelativa = InfoProdottoPerSito.getProdottoFiglioDaNumPagina(listaProdottiFiglio, numPaginaNellaSequenzaDeiProdottiFigli);
				}
			}
		}
		return prodottoFiglioNumPaginaRelativa;
	}
	
	
	private boolean isCurrentPageScatolaQuBook(){
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		boolean isCurrentPageScatolaQuBook = false;
		// With no selected page the answer is always false.
		if (selectedSinglePagePerProduct==null){
			return false;
		}
		if (opzioniGenius!=null && opzioniGenius.isTypeOrderQuBook()){
			// This is true only for QuBook orders whose selected page sits at the case board
			// index.
			if (selectedSinglePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta()){ 
				//anche se dinamica...
				isCurrentPageScatolaQuBook = true;
			}
		}
		return isCurrentPageScatolaQuBook;
	}
	
	/**
	 * true se è presente e selezionata la copertina qu book...
	 */
	private boolean isCurrentPageCopertinaQuBook(){
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		boolean isCurrentPageCopertinaQuBook = false;
		if (selectedSinglePagePerProduct==null){
			return false;
		}
		if (opzioniGenius!=null && opzioniGenius.isTypeOrderQuBook()){
			// This is true only for QuBook orders whose selected page sits at the free cover index
			// for the current products file.
			if (selectedSinglePagePerProduct.index==opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti)){ 
				//anche se dinamica...
				isCurrentPageCopertinaQuBook = true;
			}
		}
		return isCurrentPageCopertinaQuBook;
		
	}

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

private void  inserisciMotivoPerScatolaQuBook(SinglePagePerProduct singlePagePerProduct){

// Every item labelled "5" gets the same motif image, which is read from disk once.
ArrayList<TableItem>listaTableItemsPerEtichetta=singlePagePerProduct.imagingTable1.getListaTableItemsPerEtichetta("5");
String nomeMotivo=opzioniGenius.getNomeMotivoPerQuBook();

if(nomeMotivo!=null&&listaTableItemsPerEtichetta!=null&&listaTableItemsPerEtichetta.size()>0){
RecursiveFileVital motiviWorkingDir=OpzioniGeniusStatic.getWorkingDirForMotiviQuBook(this.prodottoForEditing.prodottoPerMenu);
File movivoWorkingFile=new File(motiviWorkingDir,nomeMotivo);
try{
BufferedImage biMotivo=Resize.readImage(movivoWorkingFile.getAbsolutePath());
GenericImage motivoWorkingImage=GenericImageFactory.buildGenericImage(biMotivo);
for(int i=0;i<listaTableItemsPerEtichetta.size();i++){
TableItem tableItemForTrama=listaTableItemsPerEtichetta.get(i);
// Each item is selected first because the replacement acts on the selected image. The selection is
// removed again before the next item.
singlePagePerProduct.imagingTable1.setSelectedImage(tableItemForTrama);
tableItemForTrama.setWorkingImageQualityTipe(2);
tableItemForTrama.setMotivoQuBook(true);

singlePagePerProduct.imagingTable1.replaceImageByAbsolutePath(motivoWorkingImage,movivoWorkingFile.getAbsolutePath(),0.0,false,true);
singlePagePerProduct.imagingTable1.removeSelection();
jpEditProdotto.workingImageBuilt(false);

}
}catch(Throwable t){
System.out.println("Errore nell'inserimento del motivo per la scatola del QuBook: movivoWorkingFile="+movivoWorkingFile.getAbsolutePath());
t.printStackTrace();
}
}
}


private void inserisciMotivoPerCopertinaQuBook(SinglePagePerProduct singlePagePerProduct) {
String nomeMotivo=opzioniGenius.getNomeMotivoPerQuBook();
if(nomeMotivo!=null){
// The table is unblocked only for the insertion. It is blocked again at line 105 even when the
// insertion fails, because the catch swallows the error.
boolean tableBlockedPrev=singlePagePerProduct.imagingTable1.getTableBlocked();
if(tableBlockedPrev)
singlePagePerProduct.imagingTable1.setTableBlocked(false);
singlePagePerProduct.imagingTable1.removeSelection();
// Replace mode is switched off so the add below inserts a new item instead of replacing the
// selection.
singlePagePerProduct.imagingTable1.replaceMode=false;
RecursiveFileVital motiviWorkingDir=OpzioniGeniusStatic.getWorkingDirForMotiviQuBook(this.prodottoForEditing.prodottoPerMenu);
File movivoWorkingFile=new File(motiviWorkingDir,nomeMotivo);
try{


// Any existing background is dropped first, so the motif becomes the only background.
singlePagePerProduct.imagingTable1.removeBackground();
BufferedImage biMotivo=Resize.readImage(movivoWorkingFile.getAbsolutePath());
boolean needRearrange = false;
Dimension maxSizeAvailable  = singlePagePerProduct.imagingTable1.getSize();
singlePagePerProduct.imagingTable1.addImageByAbsolutePath(biMotivo,movivoWorkingFile.getAbsolutePath(),null,0.,needRearrange, maxSizeAvailable,false,"5");
// The motif is added as an item labelled "5", turned into the background, and the temporary item
// is then removed.
TableItem tableItemAppenaAggiunto=singlePagePerProduct.imagingTable1.getTableItemPerEtichetta("5");
tableItemAppenaAggiunto.setMotivoQuBook(true);
singlePagePerProduct.imagingTable1.addBackgroundImage(tableItemAppenaAggiunto);
singlePagePerProduct.imagingTable1.removeTableItem(tableItemAppenaAggiunto);

}catch(Throwable t){
t.printStackTrace();
}

if(tableBlockedPrev)
singlePagePerProduct.imagingTable1.setTableBlocked(true);
}

}

private void inserisciMotivoPerValigiaJBook(SinglePagePerProduct singlePagePerProduct) {
String nomeMotivo=opzioniGenius.getNomeMotivoPerJBook();
if(nomeMotivo!=null){
boolean tableBlockedPrev=singlePagePerProduct.imagingTable1.getTableBlocked();
if(tableBlockedPrev)
singlePagePerProduct.imagingTable1.setTableBlocked(false);
singlePagePerProduct.imagingTable1.removeSelection();
singlePagePerProduct.imagingTable1.replaceMode=false;
RecursiveFileVital motiviWorkingDir=OpzioniGeniusStatic.getWorkingDirForMotiviJBook(this.prodottoForEditing.prodottoPerMenu);
File movivoWorkingFile=new File(motiviWorkingDir,nomeMotivo);
try{


singlePagePerProduct.imagingTable1.removeBackground();
BufferedImage biMotivo=Resize.readImage(movivoWorkingFile.getAbsolutePath());
boolean needRearrange = false;
Dimension maxSizeAvailable  = singlePagePerProduct.imagingTable1.getSize();
singlePagePerProduct.imagingTable1.addImageByAbsolutePath(biMotivo,
                    movivoWorkingFile.getAbsolutePath(),
                    null,0.,needRearrange,
                    maxSizeAvailable,false,null);
// The item is added with no label, so the newly added image must come back as the selected one.
TableItem tableItemAppenaAggiunto=singlePagePerProduct.imagingTable1.getSelectedImage();
tableItemAppenaAggiunto.setMotivoJBook(true);
singlePagePerProduct.imagingTable1.addBackgroundImage(tableItemAppenaAggiunto);
singlePagePerProduct.imagingTable1.removeTableItem(tableItemAppenaAggiunto);


}catch(Throwable t){
t.printStackTrace();
}

if(tableBlockedPrev)
singlePagePerProduct.imagingTable1.setTableBlocked(true);
}

}



public void checkForSerigrafia(SinglePagePerProduct singlePagePerProduct, boolean onReloadPage){
if(opzioniGenius!=null&&opzioniGenius.isWithSerigrafia()){
// A null page means the page currently selected in the editor.
if(singlePagePerProduct==null)
singlePagePerProduct=jpEditProdotto.getSelectedSinglePagePerProduct();

boolean isTavolozzaForSerigrafia=false;

TipoCartaGenius tipoCartaGenius=null;
// For the offset serigraphic base order every page is a serigraphy page, and line 181 leaves the
// parent background colour unchanged.
if(opzioniGenius.isTypeOrderOffsetSerigraficobase())
isTavolozzaForSerigrafia=true;
else{
if(!singlePagePerProduct.imagingTable1.forCarteSpecialiWithChildPuzzle&&!singlePagePerProduct.imagingTable1.forCartaOffsetPerOrdineBookFotografico){
int numPages=jpEditProdotto.jpPreviewsList.getAllItems().length;
int numCopertine=this.getNumCopertine();
int numCopertineAllaFine = getNumCopertineAllaFine();
tipoCartaGenius=opzioniGenius.getTipoCartaFotografica();
// An index of zero or less means there is no free cover, so only the range test below applies.
int indexForCopertina=opzioniGenius.getIndexForCopertina_Libera_BookFotografico(this.fileProdotti);
// the free cover page, or any inner page between the front and back covers
if(indexForCopertina>0&&singlePagePerProduct.index==indexForCopertina)
isTavolozzaForSerigrafia=true;
else if ( singlePagePerProduct . index > numCopertine && singlePagePerProduct . index <= numPages - numCopertineAllaFine )
isTavolozzaForSerigrafia=true;
}else
isTavolozzaForSerigrafia=false;

}


singlePagePerProduct.imagingTable1.setForSerigrafia(isTavolozzaForSerigrafia,onReloadPage);
boolean changeImagingTableParentBackgroundColor=true;

if(opzioniGenius.isTypeOrderOffsetSerigraficobase())
changeImagingTableParentBackgroundColor=false;
singlePagePerProduct.checkVisualEffectsForSerigrafia(isTavolozzaForSerigrafia,changeImagingTableParentBackgroundColor);
checkVisibilityForMaschereVettoriali();

// On mixed paper, a serigraphy page that holds serigraphy items is forced to satin paper and its
// per-sheet paper choice is locked. Every other page gets the choice back.
if(tipoCartaGenius!=null&&tipoCartaGenius.isMista()){
if(isTavolozzaForSerigrafia){
if(singlePagePerProduct.imagingTable1.containsItemsForSerigraphy()){
String tipoCarta=singlePagePerProduct.getTipoCartaSelezionato();
if(tipoCarta!=null&&!tipoCarta.toLowerCase().contains("satinat"))
singlePagePerProduct.setTipoCartaForCurrentPage("satinat");
singlePagePerProduct.setSceltaTipoCartaPerOgniFogliEnablePerSerigrafia(false);
}else{
singlePagePerProduct.setSceltaTipoCartaPerOgniFogliEnablePerSerigrafia(true);
}

}else{
singlePagePerProduct.setSceltaTipoCartaPerOgniFogliEnablePerSerigrafia(true);	
}

}

// The limit flag is cleared on every check, so a page never keeps a stale limit from an earlier
// evaluation.
singlePagePerProduct.imagingTable1.numMaxPagineConSerigrafiaReached=false;

Integer idPromoSerigrafia=opzioniGenius.getIdPromoSerigrafia();
if(singlePagePerProduct.imagingTable1.isForSerigrafia()&&idPromoSerigrafia!=null){
PromoSerigrafia promoSerigrafia=fileProdotti.getPromoSerigrafiaPerId(idPromoSerigrafia);
// The limit applies only when the current page does not already count as a serigraphy page. With a
// maximum of 3 and 3 sheets already printed, this page is blocked.
if(promoSerigrafia!=null&&(jpEditProdotto.currPageIsWithSerigraphy==null||!jpEditProdotto.currPageIsWithSerigraphy))
if(jpEditProdotto.numFogliWithSerigrafy>=promoSerigrafia.getNumMaxPagineConSerigrafia())
singlePagePerProduct.imagingTable1.numMaxPagineConSerigrafiaReached=true;

}


}
checkForCartaOffsetPerOrdineBookFotografico(singlePagePerProduct);
}



public void checkVisibilityForMaschereVettoriali(){
try{
SinglePagePerProduct singlePagePerProduct=jpEditProdotto.getSelectedSinglePagePerProduct();
boolean visible=singlePagePerProduct.imagingTable1.canContainMaschereVettoriali();
Container parent=cImageListMaschereVettoriali.getParent();	
if(visible){
if(parent==null){
// The masks tab is appended as the last tab, and only when it is not already in the tabbed pane.
int numTabs=jTabbedPane.getTabCount();
jTabbedPane.add(cImageListMaschereVettoriali,editingResources.getString("SERIGRAFIA"),numTabs);
if(singlePagePerProduct.imagingTable1.isForSerigrafia())
jTabbedPane.setSelectedComponent(cImageListMaschereVettoriali);
}
}else{
if(parent!=null)
jTabbedPane.remove(cImageListMaschereVettoriali);				
}
}catch(Throwable t){}			
}

private void checkPropertiesPerCopertinaDreamOrDreamLightSbloccata(ImagingTable imagingTable){
// In model-creation mode these table properties are never changed.
if(!MODALITA_CREA_MODELLI){
Object []modelliItems=cImageListModelli.getAllItems();
// The table is restricted only while models are listed and the "svuota and sblocca" model has not
// been applied.
if(!imagingTable.isModelSvuotaAndSbloccaApplied()&&(modelliItems!=null&&modelliItems.length!=0)){		
imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION=false;
imagingTable.checkExtensionForReplacingImage=true;
imagingTable.setEditTextSenzaFormattazione(true);
}else{
imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION=true;
imagingTable.checkExtensionForReplacingImage=false;
imagingTable.setEditTextSenzaFormattazione(false);
}
}
}


    /**
     * Chooses whether the product PNG is added for a bag page or a cover page.
     */
    private enum ProdottoProPngType
    {
        FOR_BORSA,
        FOR_COPERTINA
    }

    /** Called just after the page has been shown: configures the imaging table, the page buttons
     * and the model lists for the current page.
     * @param singlePagePerProduct
     * @param lastModello Template modello currently used
     * @throws Exception
     */
    protected void afterShowPage(SinglePagePerProduct singlePagePerProduct,String lastModello)throws Exception
    {
        if(opzioniGenius!=null && opzioniGenius.isTypeOrderOffsetSerigraficobase())
        {
            // Box fine art first forces one user image per page. The multi-image variant then
            // switches it back off, so these two calls must stay in this order.
            singlePagePerProduct.imagingTable1.setOnlyOneUserImagePerPage(true);
            singlePagePerProduct.imagingTable1.setAlternativeDistanceFromBorderMM_forOggettoSerigrafico(0);
        }
        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu!=null && prodottoForEditing.prodottoPerMenu.isBoxFineArt())
        {
            singlePagePerProduct.imagingTable1.setOnlyOneUserImagePerPage(true);
            if(prodottoForEditing.prodottoPerMenu.isMultiImmaginiTavolozzaBoxFineArt())
                singlePagePerProduct.imagingTable1.setOnlyOneUserImagePerPage(false);
        }
        singlePagePerProduct.imagingTable1.sceltaSfondoPersonalizzatoListener=this;
        if(htKeywords!=null)
            singlePagePerProduct.setHtKeywords(htKeywords);

        // Reset on every page, so a colour chooser listener set for a previous page is not carried
        // over. Only Dream pages (173) and the first empty Venezia page (720) set it again.
        singlePagePerProduct.imagingTable1.setActionListenerExtraForColorChooser(null);

        boolean isCurrentPageValigiaSmartBook=isCurrentPageValigiaSmartBook();
        boolean isCurrentPageValigiaJBook=isCurrentPageValigiaJBook();
        boolean isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato=isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato();
        boolean isCurrentPageCofanettoDream=isCurrentPageCofanettoDream();
        boolean isCurrentPageCofanettoDreamLight=isCurrentPageCofanettoDreamLight();
        boolean isCurrentPageCopertinaDreamLight=isCurrentPageCopertinaDreamLight();
        boolean isCurrentPageCopertinaDream=isCurrentPageCopertinaDream();
        boolean isCurrentPageBorsaPersonalizzataProdottoPro=isCurrentPageBorsaPersonalizzataProdottoPro();
        boolean isCurrentPageScatolaQuBook=isCurrentPageScatolaQuBook();
        boolean isCurrentPageCopertinaQuBook=isCurrentPageCopertinaQuBook();

        // Replace mode is turned off when the page has empty image slots. It is never turned back
        // on here.
        if(singlePagePerProduct.imagingTable1.getNumEmptyImages()>0)
            singlePagePerProduct.imagingTable1.replaceMode=false;
        singlePagePerProduct.imagingTable1.ALLOW_DEFAULT_BACKGROUND_OPERATION=true;

        Integer indexPageForCopertinaAllaFine=getIndexPageForCopertineAllaFine();

        if((isProdottoDream() || isProdottoDreamLight()))
        {   if(
                    isCurrentPageCofanettoDream ||
                            isCurrentPageCofanettoDreamLight
                            || (indexPageForCopertinaAllaFine!=null && singlePagePerProduct.index==indexPageForCopertinaAllaFine)
                    )
                singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);

            if((isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) && !MODALITA_CREA_MODELLI)
            {
                singlePagePerProduct.imagingTable1.ALLOW_DEFAULT_BACKGROUND_OPERATION=false;
                singlePagePerProduct.imagingTable1.neverAskForBackgroundColorIfModelApplied=true;
                if(isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream || isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight)
                {
                    singlePagePerProduct.imagingTable1.setActionListenerExtraForColorChooser(new JDColorChooser_actionAdapterExtra(this, singlePagePerProduct.imagingTable1));
                    if(isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight)
                        singlePagePerProduct.imagingTable1.sfondoSempreVisibile=true;
                }
            }
        }

        if(isCurrentPageValigiaSmartBook)
        {
            // This flag is static and shared by every ImagingTableExtended. It is set here and
            // cleared at 194 on every page display, so each page decides it again.
            ImagingTableExtended.VALUTA_MODELLI_SEMPRE_CON_EMPTY_EMAGE=true;
            singlePagePerProduct.imagingTable1.SHOW_PERSONAL_COLOR_CHOOSER_PER_SFONDO=true;
            singlePagePerProduct.imagingTable1.checkExtensionForReplacingImage=true;
            try{
                // JTabbedPane.setSelectedComponent throws if the component is not a tab. The error
                // is ignored so page setup continues when the masks tab is absent.
                jTabbedPane.setSelectedComponent(cImageListMaschere);
            }catch(Throwable t)
            {

            }
        }
        else
        {
            ImagingTableExtended.VALUTA_MODELLI_SEMPRE_CON_EMPTY_EMAGE=false;
            if(isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato)
            {
                singlePagePerProduct.imagingTable1.SHOW_PERSONAL_COLOR_CHOOSER_PER_SFONDO=true;
                singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);
            }
            else
                singlePagePerProduct.imagingTable1.SHOW_PERSONAL_COLOR_CHOOSER_PER_SFONDO=false;

            if(isCurrentPageValigiaJBook || isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream)
                singlePagePerProduct.imagingTable1.checkExtensionForReplacingImage=true;
            else
                singlePagePerProduct.imagingTable1.checkExtensionForReplacingImage=false;
        }

        if(isCurrentPageScatolaQuBook || isCurrentPageCopertinaQuBook)
        {
            // Labels "4" and "5" are skipped when looking for an empty image to fill, and "5" also
            // cannot be replaced. Dream pages use labels "2" and "1" for the first list only.
            ArrayList<String> listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage=new ArrayList<String>();
            listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage.add("4");
            listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage.add("5");
            singlePagePerProduct.imagingTable1.listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage=listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage;

            ArrayList<String> listaEtichetteNonSostituibili=new ArrayList<String>();
            listaEtichetteNonSostituibili.add("5");
            singlePagePerProduct.imagingTable1.listaEtichetteNonSostituibili=listaEtichetteNonSostituibili;
        }
        else
        {
            if(isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream)
            {
                ArrayList<String> listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage=new ArrayList<String>();
                listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage.add("2");
                listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage.add("1");
                singlePagePerProduct.imagingTable1.listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage=listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage;
            }
        }

        boolean maskBlockedAndTopLevel=false;

        // The imaging table settings above are already applied. Button state, templates and
        // blocking below are skipped when the panel must close at once.
        if(necessitaChiusuraImmediata)
            return;

        int numPages=jpEditProdotto.jpPreviewsList.getAllItems().length;
        if(opzioniGenius!=null && opzioniGenius.isTypeOrderPrestige())
        {
            if(singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta() && !orderInfoGui.isOrderBookMode())
                singlePagePerProduct.abilita3DPreview(true);
            else
                singlePagePerProduct.abilita3DPreview(false);
        }

        if(opzioniGenius!=null && opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti))
        {
            if(singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti))
            {   singlePagePerProduct.setTestoDescrizioneFormato("", "");
                singlePagePerProduct.imagingTable1.setMostraBackgroundMessage(false);
            }
        }

        // Reset on every page. It is enabled only for editable back covers, SmartBook case pages
        // and covers with locked text.
        singlePagePerProduct.imagingTable1.allowAlwaysBackgroundOperation=false;
        if(jpEditProdotto.editable)
        {
            if(isCurrentPageRetroCopertina(singlePagePerProduct.index))
            {
                singlePagePerProduct.imagingTable1.allowAlwaysBackgroundOperation=true;
            }
            else if(isCurrentPageValigiaSmartBook || isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato)
                singlePagePerProduct.imagingTable1.allowAlwaysBackgroundOperation=true;
        }

        // Both buttons start enabled and each later rule can only turn them off. The box fine art
        // branch (476 onward) is the exception: it can turn jbAddPage back on. The read-only check
        // at 576 runs last and overrides everything.
        jbAddPage.setEnabled(true);
        jbDeleteCurrentPage.setEnabled(true);

        int numCopertineAllaFine=getNumCopertineAllaFine();

        singlePagePerProduct.imagingTable1.numMaxPagineConSerigrafiaReached=false;
        if(opzioniGenius!=null && opzioniGenius.isWithSerigrafia())
            checkForSerigrafia(singlePagePerProduct, true);

        checkForCartaOffsetPerOrdineBookFotografico(singlePagePerProduct);

        boolean currentPageIsCalendarioAccoppiato=isCurrentPageCalendarioAccoppiato(jpEditProdotto.indexPageShown);
        if(opzioniGenius!=null)
        {
            if(opzioniGenius.isTypeOrderBaseDemo() || opzioniGenius.isTypeOrderPremiumDemo() || opzioniGenius.isCampionario())
                jbAddPage.setEnabled(false);

            int numCopertine=getNumCopertine();

            // Pages 1 to numCopertine are covers and cannot be deleted. Adding is allowed only
            // from the last cover, so new pages go after the covers. For example, with 2 covers,
            // page 1 allows neither action and page 2 allows adding only.
            if(singlePagePerProduct.index<=numCopertine)
            {
                jbDeleteCurrentPage.setEnabled(false);
                if(singlePagePerProduct.index<numCopertine)
                    jbAddPage.setEnabled(false);

                // The branches are checked in order. A SmartBook keeps the cover mask unblocked
                // even if a later condition would also match.
                if(opzioniGenius.isTypeOrderSmartBook())
                {
                    maskBlockedAndTopLevel=false;
                }
                else if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("geniusBase"))
                    maskBlockedAndTopLevel=true;
                else if(opzioniGenius!=null && opzioniGenius.isTypeOrderLikePRO_1())
                    maskBlockedAndTopLevel=true;

                if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("fotoCartonatoPro"))
                {   if(numCopertine>=2 && singlePagePerProduct.index==1)
                    maskBlockedAndTopLevel=true;
                }

            }
            if(opzioniGenius.isTypeOrderHappyBook())
            {
                // HappyBookConPannello indexes are compared against index-1, so they are
                // zero-based while page indexes start at 1.
                if(singlePagePerProduct.index-1==HappyBookConPannello.INDEX_FOR_RIGHT_HALF_PAGE)
                    jbDeleteCurrentPage.setEnabled(false);
                if(singlePagePerProduct.index-1==HappyBookConPannello.INDEX_FOR_COPERTINA)//se è copertina blocco l'aggiunta
                    jbAddPage.setEnabled(false);
                if(singlePagePerProduct.index==numPages)
                {   jbDeleteCurrentPage.setEnabled(false);
                    jbAddPage.setEnabled(false);
                }
            }

            if(opzioniGenius.isWithMiniCard())
            {
                int startIndexForMinicard=opzioniGenius.getIndexFirstPageForMiniCard();
                if(singlePagePerProduct.index>=startIndexForMinicard)          //se è uno dei prodotti della minicard blocco l'aggiunta e l'eliminazione
                {   jbDeleteCurrentPage.setEnabled(false);
                    jbAddPage.setEnabled(false);
                }

            }

            if(currentPageIsCalendarioAccoppiato)
            {
                jbDeleteCurrentPage.setEnabled(false);
                jbAddPage.setEnabled(false);
            }

            if(opzioniGenius.isWithAgenda())
            {
                int startIndexForAgenda=opzioniGenius.getIndexFirstPageForAgenda();
                if(singlePagePerProduct.index>=startIndexForAgenda)
                {   jbDeleteCurrentPage.setEnabled(false);
                    jbAddPage.setEnabled(false);
                }
            }

            if(indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine>0)
            {
                if(singlePagePerProduct.index>=indexPageForCopertinaAllaFine)
                {   jbDeleteCurrentPage.setEnabled(false);
                    jbAddPage.setEnabled(false);
                }
            }

            Integer indexPageForPannelloAccoppiato=getIndexPageForPannelloAccoppiato();
            if(indexPageForPannelloAccoppiato!=null && indexPageForPannelloAccoppiato>0 && singlePagePerProduct.index==indexPageForPannelloAccoppiato)
            {   jbDeleteCurrentPage.setEnabled(false);
                jbAddPage.setEnabled(false);
            }

            Integer startingIndexForProdottiFigli=getStartingIndexForProdottFigli();
            if(startingIndexForProdottiFigli!=null && startingIndexForProdottiFigli>0 && singlePagePerProduct.index>=startingIndexForProdottiFigli)
            {   jbDeleteCurrentPage.setEnabled(false);
                jbAddPage.setEnabled(false);
            }

            // Limits on sheets are turned into limits on pages. For most book types the covers are
            // added minus one. For example, a maximum of 40 sheets with 2 covers gives numMaxPages
            // 41. Pages appended at the end are added at 429.
            int numMaxPages=0;
            if(opzioniGenius.isTypeOrderLikePRO_1())
            {
                ProdottoPro prodottoPro=fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
                ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile=opzioniGenius.getContenitoreLibroPerProdottoComponibile(fileProdotti);
                numMaxPages=prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile);
                if(prodottoPro.isDreamLight())
                {
                    if(opzioniGenius.isWithCopertinaTaglioVivo())
                        numMaxPages=prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile);
                    else
                        numMaxPages=Math.min(prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile),OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA);
                }

                // getNumCopertine() is read again here rather than reusing numCopertine. The
                // result is the same value.
                numMaxPages=numMaxPages+getNumCopertine()-1;//numMaxPages rappresenta il numero max di fogli; le pagine includono anche le copertine
            }
            else if(opzioniGenius.isTypeOrderHappyBook())
            {
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_HAPPYBOOK+getNumCopertine();
            }
            else if(opzioniGenius.isTypeOrderCartonatoBase())
            {
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_CARTONATO;
            }
            else if(opzioniGenius.isTypeOrderMaxivision())
            {
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MAXIVISION;
            }
            else if(opzioniGenius.isTypeOrderMemory())
            {
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MEMORY+1;
            }
            else if((opzioniGenius!=null && (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderPremium() || opzioniGenius.isTypeOrderSilver())))
            {
                numMaxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_BASE + getNumCopertine()-1;
            }
            else if(opzioniGenius.isTypeOrderDoubleBook())
            {
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK-1;
            }
            else if(opzioniGenius.isTypeOrderPrestige())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_PRESTIGE+getNumCopertine()-1;
            else if(opzioniGenius.isTypeOrderDeluxe())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DELUXE+getNumCopertine()-1;
            else if(opzioniGenius.isTypeOrderSmartBook())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_SMART_BOOK+getNumCopertine()-1;
            else if(opzioniGenius.isTypeOrderQuBook())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_QU_BOOK+getNumCopertine()-1;
            else if(opzioniGenius.isTypeOrderDreamLight())
            {   if(opzioniGenius.isWithCopertinaTaglioVivo())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_TAGLIO_VIVO+getNumCopertine()-1;
            else
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA+getNumCopertine()-1;
            }
            else if(opzioniGenius.isTypeOrderJBook())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_J_BOOK+getNumCopertine()-1;
            else if(opzioniGenius.isTypeOrderEcoBook())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_ECO_BOOK+getNumCopertine()-1;
            else
            {
                if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProdottoComposto())
                {
                    numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_PRODOTTO_COMPOSTO-1;
                }
                else
                    numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;
            }

            numMaxPages+=numCopertineAllaFine;

            // The comparison is strict. Adding stays possible while numPages equals numMaxPages
            // and is disabled only once it goes past it.
            if(numPages>numMaxPages)
                jbAddPage.setEnabled(false);
        }
        else if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isNumFogliVariabile())
        {
            if(singlePagePerProduct.index==1)
            {
                jbDeleteCurrentPage.setEnabled(false);
                if(prodottoForEditing.prodottoPerMenu.isRightHalfPage())
                    jbAddPage.setEnabled(false);
                if(isModalitaConCopertina() &&  isModalitaConDoppiaCopertina())
                {
                    maskBlockedAndTopLevel=true;
                    jbAddPage.setEnabled(false);
                }
            }
            else if(singlePagePerProduct.index==2)
            {
                if(isModalitaConDoppiaCopertina())
                    jbDeleteCurrentPage.setEnabled(false);
            }
            else if(singlePagePerProduct.index==numPages &&  prodottoForEditing.prodottoPerMenu.isLeftHalfPage())
            {
                jbDeleteCurrentPage.setEnabled(false);
                jbAddPage.setEnabled(false);
            }

            // With a double cover, the two cover pages count as one sheet. For example, 12 preview
            // items count as 11 when compared with getNumMaxFogli() and numFogli.
            if(isModalitaConDoppiaCopertina())
                numPages--;
            if(prodottoForEditing!=null && singlePagePerProduct.index==2 &&  prodottoForEditing.prodottoPerMenu.isRightHalfPage())
                jbDeleteCurrentPage.setEnabled(false);
            if(prodottoForEditing!=null && numPages>=prodottoForEditing.prodottoPerMenu.getNumMaxFogli())
                jbAddPage.setEnabled(false);
            // A variable-sheet product cannot shrink below its starting sheet count numFogli.
            if(prodottoForEditing!=null && numPages<=prodottoForEditing.numFogli)
                jbDeleteCurrentPage.setEnabled(false);
        }
        else
            jpCenterLeftCommands.setVisible(false);

        if(opzioniGenius!=null && opzioniGenius.isTypeOrderOffsetSerigraficobase())
        {
            jbAddPage.setEnabled(false);
            jbDeleteCurrentPage.setEnabled(false);
        }

        // Box fine art rules come after the general limits and may re-enable adding. Each
        // numPages-k subtracts the k leading pages that are not palettes: label, back or bottom,
        // box, cover. Only the rest are checked against getMinNumTavolozze(). For example, with a
        // minimum of 5 and three leading pages, deletion is disabled while numPages is 8 or less.
        if(opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.getBoxFineArtChoice()!=null)
        {
            BoxFineArtChoice boxFineArtChoice=opzioniStampaOffsetMinimal.getBoxFineArtChoice();
            BoxFineArtFormato boxFineArtFormato=boxFineArtChoice.getBoxFineArtFormato();
            if(boxFineArtFormato!=null&& numPages<=boxFineArtFormato.getMinNumTavolozze())
                    jbDeleteCurrentPage.setEnabled(false);

            if(jpEditProdotto.editable && prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza())
            {
                if(boxFineArtFormato!=null && numPages-1<=boxFineArtFormato.getMinNumTavolozze())
                    jbDeleteCurrentPage.setEnabled(false);
                if(boxFineArtFormato!=null && numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1)// +1 per il foglio dell'etichetta della fine art, che non è un foglio reale
                    jbAddPage.setEnabled(true);
                if(singlePagePerProduct.index==1)
                    jbDeleteCurrentPage.setEnabled(false);
            }

            if(jpEditProdotto.editable && (prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo() || prodottoForEditing.prodottoPerMenu.isWithScatolina() || prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt()))
            {
                // The outer check requires at least one of the three features, so this branch
                // covers products with only one or two of them. Products with all three are
                // handled at 528.
                if((!prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo() || !prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt() || !prodottoForEditing.prodottoPerMenu.isWithScatolina()))
                {
                    if(boxFineArtFormato!=null && numPages-1<=boxFineArtFormato.getMinNumTavolozze())
                        jbDeleteCurrentPage.setEnabled(false);
                    if(boxFineArtFormato!=null && numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1)
                        jbAddPage.setEnabled(true);

                    if(singlePagePerProduct.index==1)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                        jbAddPage.setEnabled(false);
                    }
                }
                //prima pagina con retro/fondo, seconda con immagine box fineArt
                if(jpEditProdotto.editable && prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo() && !prodottoForEditing.prodottoPerMenu.isWithScatolina() && prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt())
                {
                    if(boxFineArtFormato!=null && numPages-2<=boxFineArtFormato.getMinNumTavolozze())
                        jbDeleteCurrentPage.setEnabled(false);
                    if(boxFineArtFormato!=null && (numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1 || numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1))
                        jbAddPage.setEnabled(true);

                    if(singlePagePerProduct.index==1)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                        jbAddPage.setEnabled(false);
                    }
                    else if(singlePagePerProduct.index==2)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                    }

                }
                 //prima pagina con retro/fondo, seconda scatolina e terza con immagine box fineArt
                if(jpEditProdotto.editable && prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo() && prodottoForEditing.prodottoPerMenu.isWithScatolina() && prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt())
                {
                    if(boxFineArtFormato!=null && numPages-3<=boxFineArtFormato.getMinNumTavolozze())
                        jbDeleteCurrentPage.setEnabled(false);
                    if(boxFineArtFormato!=null && (numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1 || numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1))
                        jbAddPage.setEnabled(true);

                    if(singlePagePerProduct.index==1)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                        jbAddPage.setEnabled(false);
                    }
                    else if(singlePagePerProduct.index==2)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                        jbAddPage.setEnabled(false);
                    }
                    else if(singlePagePerProduct.index==3)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                    }
                }
            }
            // These two products are matched by name, ignoring case, and get the same
            // two-leading-page rules as back plus fine art cover.
            if(jpEditProdotto.editable
                    &&
                    (
                    prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale") ||
                    prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato")
                    )
                )
            {
                if(boxFineArtFormato!=null && numPages-2<=boxFineArtFormato.getMinNumTavolozze())
                    jbDeleteCurrentPage.setEnabled(false);
                if(boxFineArtFormato!=null && (numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1 || numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1))
                    jbAddPage.setEnabled(true);

                if(singlePagePerProduct.index==1)
                {
                    jbDeleteCurrentPage.setEnabled(false);
                    jbAddPage.setEnabled(false);
                }
                else if(singlePagePerProduct.index==2)
                {
                    jbDeleteCurrentPage.setEnabled(false);
                }
            }
        }

        // Read-only panels never allow adding or deleting pages, whatever the rules above decided.
        if(!jpEditProdotto.editable)
        {
            jbAddPage.setEnabled(false);
            jbDeleteCurrentPage.setEnabled(false);
        }



        boolean isProdottoProConCopertina=false;
        if(opzioniGenius!=null && opzioniGenius.isTypeOrderLikePRO_1())
        {
            isProdottoProConCopertina=opzioniGenius.isCopertinaWithTavolozza(fileProdotti);
        }

        boolean isPanoramaPerFiera=false;
        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isPanorama() && prodottoForEditing.prodottoPerMenu.isForFiera())
            isPanoramaPerFiera=true;

        // The template list is rebuilt only for these page kinds. Any error is printed and
        // ignored, and the page continues with the list as it was.
        if((categoria!=null && (categoria.modelliPerNumPagina || categoria.modelliPerCopertina)) ||
                currentPageIsCalendarioAccoppiato ||
                isProdottoProConCopertina   ||
                isPanoramaPerFiera  ||
                isCurrentPageCofanettoDream  || isCurrentPageCofanettoDreamLight  || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream
                )
        {
            try
            {
                makeModelliList();

            }catch(Throwable ex1)
            {   ex1.printStackTrace();


            }
        }

        // Snapshot taken after the rebuild. It decides whether QuBook pages count as "with
        // templates" and, at 1017, whether a Dream cover stays blocked.
        Object[] modelliItems=cImageListModelli.getAllItems();

        boolean isCurrentPageCopertinaQuBookConModelli=
                (isCurrentPageCopertinaQuBook && modelliItems!=null && modelliItems.length>0);
        boolean isCurrentPageScatolaQuBookConModelli = (isCurrentPageScatolaQuBook && modelliItems != null && modelliItems.length > 0);

        // The QuBook motif is inserted only on a table that already has content, and is saved at
        // once. The cover is skipped when its template name contains the empty-and-unlock marker.
        if(!singlePagePerProduct.imagingTable1.isEmpty())
        {   if(isCurrentPageScatolaQuBookConModelli)
            {   inserisciMotivoPerScatolaQuBook(singlePagePerProduct);
                jpEditProdotto.threadImagingTableManager.saveImagingTable(singlePagePerProduct.index);
            }
            else if(isCurrentPageCopertinaQuBookConModelli)
            {
                String nomeModelloCopertinaQuBook=opzioniGenius.getNomeModelloPerCopertinaQuBook();
                if(nomeModelloCopertinaQuBook==null || !nomeModelloCopertinaQuBook.contains(ApplicationConstants.NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA))
                {   inserisciMotivoPerCopertinaQuBook(singlePagePerProduct);
                    jpEditProdotto.threadImagingTableManager.saveImagingTable(singlePagePerProduct.index);
                }
            }
        }

        boolean applicaAutoModello=false;
        boolean removeBackgroundFromAutomodello=false;
        boolean sottoPannelloHappyBook=false;
        boolean copertinaSpecialeDoubleBook=false;

        boolean isCurrentPageValigiaDeluxeConUnaTavolozza=isCurrentPageValigiaDeluxeConUnaTavolozza();
        if(MODALITA_CREA_MODELLI)
            singlePagePerProduct.imagingTable1.setEditTextSenzaFormattazione(false);
        else if(isCurrentPageValigiaDeluxeConUnaTavolozza||isCurrentPageValigiaSmartBook||isCurrentPageValigiaJBook
                || isCurrentPageCofanettoDream  || isCurrentPageCofanettoDreamLight
                || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream
                || isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato
                || isCurrentPageScatolaQuBookConModelli || isCurrentPageCopertinaQuBookConModelli
            )
            singlePagePerProduct.imagingTable1.setEditTextSenzaFormattazione(true);

        if(categoria!=null && categoria.autoModello)
            applicaAutoModello=true;
        // The first chain decides from the page kind. Its final else is reached only by QuBook
        // pages that have templates.
        if(isCurrentPageCofanettoDream  || isCurrentPageCofanettoDreamLight  || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream)
            applicaAutoModello=true;
        else if(isCurrentPageValigiaDeluxeConDueTavolozze())
            applicaAutoModello=true;
        else if(
                !isCurrentPageScatolaQuBookConModelli && !isCurrentPageCopertinaQuBookConModelli
            )
        {
            if(isProdottoProConCopertina && singlePagePerProduct.index==opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti))
                applicaAutoModello=true;
        }
        else
        {
            applicaAutoModello=true;
        }

        // This chain can only set applicaAutoModello to true. It also records per-case extras:
        // remove the background, DoubleBook special cover, HappyBook under-panel.
        if(opzioniGenius!=null && (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderBaseDemo() || opzioniGenius.isTypeOrderCartonatoBase() || opzioniGenius.isTypeOrderMemory() || opzioniGenius.isTypeOrderPrestige() || opzioniGenius.isTypeOrderDeluxe()) && opzioniGenius.isWithTavolozzaPerValigetta() && singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta())
        {   applicaAutoModello=true;
            removeBackgroundFromAutomodello=true;
        }
        else if(opzioniGenius!=null && opzioniGenius.isTypeOrderSmartBook() && opzioniGenius.isWithTavolozzaPerValigetta() && singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta())
        {   applicaAutoModello=true;
            removeBackgroundFromAutomodello=false;
        }
        else if(opzioniGenius!=null && isDoubleBookConCopertinaSpecial() && singlePagePerProduct.index==opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti))
        {   applicaAutoModello=true;
            copertinaSpecialeDoubleBook=true;
            if(!opzioniGenius.isTestoPerCopertinaSpecialeDoubleBookDisabilitato())
                singlePagePerProduct.imagingTable1.setEditTextSenzaFormattazione(true);
        }
        else if(opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.isBoxPersonalizzato() && opzioniStampaOffsetMinimal.getIdBox()==OpzioniStampaOffsetMinimal.ID_BOX_SHOPPER_TRASPARENTE_IN_FILE_PRODOTTI && singlePagePerProduct.index <=1)
        {   applicaAutoModello=true;
            removeBackgroundFromAutomodello=true;
        }
        else if(opzioniGenius!=null && opzioniGenius.isTypeOrderHappyBook())
        {
            if(singlePagePerProduct.index==(HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO+1))
            {   applicaAutoModello=true;
                sottoPannelloHappyBook=true;
            }
        }
        else if(isWithCalendarioAllaFine() && currentPageIsCalendarioAccoppiato)
        {   applicaAutoModello=true;
        }

        boolean applicaAutoModelloPerProdottoFiglio=false;
        boolean tavolozzaBloccataPerProdottoFiglio=false;
        ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto=getProdottoFiglioPerCurrentPage(singlePagePerProduct.index);
        if(prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto!=null)
        {   ProdottoFiglio prodottoFiglioCurrentPage=prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getProdottoFiglio();
            applicaAutoModelloPerProdottoFiglio=prodottoFiglioCurrentPage.isAutoModello();
            // A child product's own setting replaces everything decided above, including turning
            // true into false. Its mask setting replaces maskBlockedAndTopLevel the same way.
            applicaAutoModello=applicaAutoModelloPerProdottoFiglio;

            tavolozzaBloccataPerProdottoFiglio=prodottoFiglioCurrentPage.isTavolozzaBloccata();
            maskBlockedAndTopLevel=prodottoFiglioCurrentPage.isMaskBlockedTopLevel();
        }

        boolean currentPageIsFustellaConAutoModello=false;
        Fustella fustella=null;
        if(prodottoForEditing!=null)
            fustella=prodottoForEditing.prodottoPerMenu.getFustella();
        if(fustella!=null)
        {
            // Fustella pages are zero-based, hence indexPageShown-1.
            currentPageIsFustellaConAutoModello=fustella.isFoglioConAutoModello(jpEditProdotto.indexPageShown-1);
            if(currentPageIsFustellaConAutoModello)
                maskBlockedAndTopLevel=true;
            if(fustella.getId()==Fustella.ID_FUSTELLA_VENEZIA)
            {
                if(singlePagePerProduct.index==1 && singlePagePerProduct.imagingTable1.isEmpty())
                    singlePagePerProduct.imagingTable1.setActionListenerExtraForColorChooser(new JDColorChooser_actionAdapterExtra(this, singlePagePerProduct.imagingTable1));
            }
        }

        // Checked after every other rule, so showing template labels always disables the automatic
        // template.
        if(isMostraEtichettePerModelloNonFustellaMontaggio())
            applicaAutoModello=false;

        // Personal mask items are removed and the PNG is added again on every display. The PNG
        // call decides the mask state.
        boolean isCurrentPageCopertinaPlexiglassConFoto=isCurrentPageCopertinaPlexiglassConFoto();
        if(isCurrentPageCopertinaPlexiglassConFoto)
        {
            singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);
            if(!singlePagePerProduct.imagingTable1.isEmpty())
                singlePagePerProduct.imagingTable1.removeAllTableItemsToConsiderAsPersonalMask(false);

            boolean fillPngWithMateriale=true;
            maskBlockedAndTopLevel=
                    aggiungiPngPerCopertinaOrBorsaPerProdottoPro(singlePagePerProduct, fillPngWithMateriale, ProdottoProPngType.FOR_COPERTINA);

        }
        else if(isCurrentPageCopertinaPersonalizzataProdottoPro())
        {
            if(isProdottoProConCopertinaPersonalizzataConPng())
            {
                singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);
                maskBlockedAndTopLevel=true;

                ArrayList<TableItem> listaTableItemsToConsiderAsPersonalMask=singlePagePerProduct.imagingTable1.getListaTableItemsToConsiderAsPersonalMask();
                // The PNG is added only when the table has no personal mask items yet, so showing
                // the page again does not duplicate it.
                if(listaTableItemsToConsiderAsPersonalMask==null || listaTableItemsToConsiderAsPersonalMask.isEmpty())
                {
                    aggiungiPngPerCopertinaOrBorsaPerProdottoPro(singlePagePerProduct, false, ProdottoProPngType.FOR_COPERTINA);
                }
            }
        }
        else if(isCurrentPageBorsaPersonalizzataProdottoPro)
        {
            if(isProdottoProConBorsaPersonalizzataConPng())
            {
                singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);
                maskBlockedAndTopLevel=true;

                ArrayList<TableItem> listaTableItemsToConsiderAsPersonalMask=singlePagePerProduct.imagingTable1.getListaTableItemsToConsiderAsPersonalMask();
                if(listaTableItemsToConsiderAsPersonalMask==null || listaTableItemsToConsiderAsPersonalMask.isEmpty())
                {
                    aggiungiPngPerCopertinaOrBorsaPerProdottoPro(singlePagePerProduct, false, ProdottoProPngType.FOR_BORSA);
                }
            }
            else
                singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(11);
        }

        if(opzioniGenius!=null)
        {
            Integer n=opzioniGenius.getNumTavolozzeForPackaging();
            // The first n pages are packaging palettes. Nothing happens when the template resolver
            // returns no PNG for this page.
            if(n!=null && n>0 && singlePagePerProduct.index<=n)
            {
                PackagingChoice packagingSelectedInConference=opzioniGenius.getPackagingChoice();
                String templateParentDirPath=getTemplateForPackagingParentDirPath(false);
                String templateParentDirPathForCopertina=getTemplateForPackagingParentDirPath(true);
                String pngFormaFilePath=opzioniGenius.getFormatoBookGenius().getPngFormaFilePathForPackagingForPageIndex(singlePagePerProduct.index,templateParentDirPath,templateParentDirPathForCopertina,packagingSelectedInConference.isPackagingCompleto(),packagingSelectedInConference.isPackagingSoloCopertina(),opzioniGenius.isWithPackagingMDFConCopertinaSerigrafata(),opzioniGenius.isWithPackagingMDFConScatolaSerigrafata());
                if(pngFormaFilePath!=null)
                {   maskBlockedAndTopLevel=true;
                    singlePagePerProduct.imagingTable1.setMaskBlockedAndTopLevel(true);

                    Color backgroundColor=null;
                    PackagingInfoFromUser packagingInfoFromUser=packagingSelectedInConference.getPackagingInfoFromUser();
                    // Wizard packaging keeps separate user choices for box and cover. The PNG path
                    // prefix selects which one applies.
                    if(packagingSelectedInConference.isFromWizard())
                    {   if(templateParentDirPath!=null && pngFormaFilePath.startsWith(templateParentDirPath))
                            packagingInfoFromUser=packagingSelectedInConference.getPackagingInfoFromUserForScatolaFromWizard();
                        else if(pngFormaFilePath.startsWith(templateParentDirPathForCopertina))
                            packagingInfoFromUser=packagingSelectedInConference.getPackagingInfoFromUserForCopertinaFromWizard();
                    }
                    if(packagingInfoFromUser!=null)
                        backgroundColor=(Color)packagingInfoFromUser.getValue("BACKGROUND_COLOR");

                    ArrayList<TableItem> listaItemsToConsiderAsPersonalMask=singlePagePerProduct.imagingTable1.getListaTableItemsToConsiderAsPersonalMask();
                    // When mask items already exist they are only recoloured and rebuilt, not
                    // added again. The table is marked modified only if editable.
                    if(listaItemsToConsiderAsPersonalMask!=null && listaItemsToConsiderAsPersonalMask.size()>0)
                    {
                        for(int i=0;i<listaItemsToConsiderAsPersonalMask.size();i++)
                        {   TableItem currTableItem=listaItemsToConsiderAsPersonalMask.get(i);
                            currTableItem.setBackgroundColorPerItemToConsiderAsPersonalMask(backgroundColor);
                            currTableItem.rebuildImages();
                        }
                        if(jpEditProdotto.editable)
                            singlePagePerProduct.imagingTable1.setTableModified(true);
                    }
                    else
                    {
                        File pngForFormaFile=new File(pngFormaFilePath);
                        // A missing packaging PNG stops the page setup with a C_Exception.
                        if(!pngForFormaFile.exists())
                            throw new C_Exception("Impossibile trovare alcuni files necessari per il packaging. Provare ad aggiornare il software");
                        BufferedImage biPngForma = Resize.readImage(pngForFormaFile.getAbsolutePath());
                        if(backgroundColor!=null)
                            biPngForma=Resize.fillNonTransparentPartOfPngImage(biPngForma,backgroundColor);

                        Dimension maxSizeAvailable= singlePagePerProduct.imagingTable1.getSize();

                        boolean toConsiderAsPersonalMask=true;
                        Point position=new Point(0,0);
                        // The PNG is placed at the top-left, limited to the table size, as a
                        // personal mask. Each such item then fills the page, the selection is
                        // cleared, and masks are brought back on top.
                        singlePagePerProduct.imagingTable1.addImageByAbsolutePath(biPngForma, pngForFormaFile.getAbsolutePath(), position , 0.0,false, maxSizeAvailable, false,null,toConsiderAsPersonalMask );

                        listaItemsToConsiderAsPersonalMask=singlePagePerProduct.imagingTable1.getListaTableItemsToConsiderAsPersonalMask();
                        for(int i=0;listaItemsToConsiderAsPersonalMask!=null && i<listaItemsToConsiderAsPersonalMask.size();i++)
                        {   TableItem currTableItem=listaItemsToConsiderAsPersonalMask.get(i);
                            currTableItem.setBackgroundColorPerItemToConsiderAsPersonalMask(backgroundColor);

                            singlePagePerProduct.imagingTable1.setSelectedImage(currTableItem);
                            singlePagePerProduct.imagingTable1.fillPage(currTableItem);
                        }
                        singlePagePerProduct.imagingTable1.removeSelection();

                        singlePagePerProduct.imagingTable1.riportaMaschereInPrimoPianoSeNecessario();



                    }


                }


            }
        }



        // An automatic template is applied only to an empty table, so content already on the page
        // is never overwritten. A fustella page may proceed with an empty template list because it
        // takes its template name from the fustella.
        boolean autoModelloApplicato=false;
        if(applicaAutoModello || currentPageIsFustellaConAutoModello)
        {   Object[] obj=cImageListModelli.getAllItems();
            if(
                    (       (obj!=null && obj.length>0)
                            ||
                            (currentPageIsFustellaConAutoModello)
                    )
                            &&
                            singlePagePerProduct.imagingTable1.isEmpty()    //solo se la tavolozza non è ancora caricata
                    )
            {   String modelloPath = null;
                // First choice is the last template used, but only if both its thumbnail and
                // working file exist. Fustella pages skip this and always use their own per-page
                // template.
                if(lastModello!=null && !currentPageIsFustellaConAutoModello)
                {   String modelloName=new File(lastModello).getName();
                    // The thumbnail has the same name with ".gns" replaced by ".jpg". For example,
                    // "a.gns" looks for "a.jpg" in the thumbnails folder.
                    File modelloThumb=new File(getThumbsFolderPerModelli(),StringUtilities.replaceSafety(modelloName, ".gns", ".jpg"));
                    File modelloWorking=new File(getWorkingFolderPerModelli(),modelloName);
                    if(modelloThumb.exists() && modelloWorking.exists())
                    modelloPath=modelloWorking.getAbsolutePath();
                }
                if(modelloPath==null)
                {
                    // Gadgets use their own named template and fall back to the first list entry.
                    // The plain fallback also relies on the list having at least one item.
                    if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget())
                    {
                        String nomeModello=prodottoForEditing.prodottoPerMenu.modelloName;
                        File modelloWorking=new File(getWorkingFolderPerModelli(),nomeModello);
                        if(modelloWorking.exists())
                            modelloPath=modelloWorking.getAbsolutePath();
                        else
                        {   CImageListItem cImageListItemModello=(CImageListItem)obj[0];
                            modelloPath=cImageListItemModello.fileInfo.fullPath;
                        }
                    }
                    else if(fustella!=null)
                    {   String nomeModello=fustella.getNomeModelloPerPagina(jpEditProdotto.indexPageShown-1)+".gns";
                        File modelloWorking=new File(getWorkingFolderPerModelli(),nomeModello);
                        if(modelloWorking.exists())
                            modelloPath=modelloWorking.getAbsolutePath();
                    }
                    else
                    {   CImageListItem cImageListItemModello=(CImageListItem)obj[0];
                        modelloPath=cImageListItemModello.fileInfo.fullPath;
                    }
                }
                if(modelloPath!=null)
                {
                    ImagingTableLibrary.applicaModello(modelloPath, orderInfoGui.getApplicationPath(), orderInfoGui.getApplicationPath(), singlePagePerProduct.imagingTable1);
                    autoModelloApplicato=true;
                    // Valigetta pages of the listed order types keep the template layout but drop
                    // its background.
                    if(removeBackgroundFromAutomodello)
                        singlePagePerProduct.imagingTable1.removeBackground();
                }
            }
        }

        // The stored automatic colour is applied only to Venezia pages 2 and 3, and only when a
        // template was just applied.
        if(coloreAutomaticoPerSfondo!=null && autoModelloApplicato && fustella!=null &&  fustella.getId()==Fustella.ID_FUSTELLA_VENEZIA
                && (singlePagePerProduct.index==2 || singlePagePerProduct.index==3))
                singlePagePerProduct.imagingTable1.addBackgroundColor(coloreAutomaticoPerSfondo);

        if(opzioniGenius!=null && opzioniGenius.isTypeOrderOffsetSerigraficobase())
        {   singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            if(singlePagePerProduct.imagingTable1.isEmpty() && singlePagePerProduct.index==1)
            {
                // The first empty page of a screen-printed base order gets an empty placeholder at
                // two thirds of the table size, centred. For example, a 900x600 table gives
                // 600x400, with fractions truncated.
                TableImage emptyTableItemNotToFill=new TableImage(singlePagePerProduct.imagingTable1,true);
                singlePagePerProduct.imagingTable1.addTableItem(emptyTableItemNotToFill);
                emptyTableItemNotToFill.resize((int)(singlePagePerProduct.imagingTable1.getWidth()/1.5), (int)(singlePagePerProduct.imagingTable1.getHeight()/1.5));
                emptyTableItemNotToFill.setPositionCenter();
            }
        }

        boolean isMiniCard=isMiniCard();
        if(isMiniCard && singlePagePerProduct.imagingTable1.isEmpty() && singlePagePerProduct.index==1)//1° pagina di minicard.
        {
            int idChildPuzzle=0;
            aggiungiTestiToChildPuzzleFromHtKeywords(singlePagePerProduct.imagingTable1,idChildPuzzle, htKeywords);
        }

        if(isWithMiniCardAllaFine())
        {
            Integer indexFronteMiniCard=getStartingIndexForMiniCardAccoppiata();
            if(singlePagePerProduct.imagingTable1.isEmpty() && indexFronteMiniCard!=null && singlePagePerProduct.index==indexFronteMiniCard)
                editTextSenzaFormattazione(null);
        }

        if(isDoubleBookConCopertinaSpecial() && singlePagePerProduct.index==1)
        {
            if(!singlePagePerProduct.imagingTable1.containsTableRichText())
            {
                aggiungiTestoToTavolozzaPerCopertinaSpecialeDoubleBook();
            }
        }
        else if(isCurrentPageValigiaJBook)
        {
            inserisciMotivoPerValigiaJBook(singlePagePerProduct);
            aggiungiTestiOrLogoToTavolozzaPerValigiaJBook();
        }
        else if(!isCurrentPageCofanettoDream && !isCurrentPageCofanettoDreamLight && !isCurrentPageCopertinaDreamLight && !isCurrentPageCopertinaDream)
        {
            if(isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato)
            {
                // The table is unblocked so the background, PNG and text can be added, then its
                // previous block state is restored.
                boolean tableBlockedPrev= singlePagePerProduct.imagingTable1.getTableBlocked();
                if(tableBlockedPrev)//devo forzatamente sbloccare questa tavolozza !
                    singlePagePerProduct.imagingTable1.setTableBlocked(false);

                aggiungiSfondoPerCopertinaPlexiglassOrTessutoConTestoBloccato(singlePagePerProduct);
                ProdottoPro prodottoPro=fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
                boolean fillPngWithMateriale;
                if(prodottoPro.isTipoMaterialiPlexiglassConNomi())
                    fillPngWithMateriale=true;
                else if(prodottoPro.isTipoMaterialiTessutoConNomi())
                    fillPngWithMateriale=false;
                else
                    throw new RuntimeException("Copertina ConTestoBloccato : tipo prodotto non previsto: "+prodottoPro.toString());

                aggiungiPngPerCopertinaOrBorsaPerProdottoPro(singlePagePerProduct, fillPngWithMateriale, ProdottoProPngType.FOR_COPERTINA);
                aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassOrTessutoConTestoBloccato();

                if(tableBlockedPrev)
                    singlePagePerProduct.imagingTable1.setTableBlocked(true);
            }
            else if (!isCurrentPageValigiaDeluxeConUnaTavolozza && !isCurrentPageValigiaSmartBook)
            {
                if(singlePagePerProduct.imagingTable1.isEmpty() && prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto!=null)
                {
                    Integer numPaginaRelativa=prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getNumPaginaRelativa();
                    ProdottoFiglio prodottoFiglio=prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getProdottoFiglio();
                    PageInfo pageInfo=prodottoFiglio.getListaPageInfo().get(numPaginaRelativa.intValue()-1);
                    ImagingTablePuzzleInfos puzzleInfos=pageInfo.getPuzzleInfos();
                    if(puzzleInfos!=null && puzzleInfos.listaTablesPuzzlesChildrenInfos!=null && puzzleInfos.listaTablesPuzzlesChildrenInfos.size()>0)
                    {
                        TablePuzzleInfos tablePuzzleInfos=puzzleInfos.listaTablesPuzzlesChildrenInfos.get(0);
                        if(tablePuzzleInfos.editTextSenzaFormattazione)
                            editTextSenzaFormattazione(null);
                    }
                }
            }
            else if (!singlePagePerProduct.imagingTable1.containsTableRichText()) {
            }
        }
        else if(!autoModelloApplicato)
        {
            // Dream texts must be added on the event dispatch thread. Off that thread the work is
            // queued with invokeLater, and the property check is repeated there after the texts
            // are added. This is needed because 1337 may run first.
            if(SwingUtilities.isEventDispatchThread())
            {
                aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(singlePagePerProduct.imagingTable1);
            }
            else
            {
                ImagingTable imagingTable=singlePagePerProduct.imagingTable1;
                EventQueue.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(imagingTable);
                        checkPropertiesPerCopertinaDreamOrDreamLightSbloccata(imagingTable);
                    }
                });
            }
        }


        boolean copertinaFotoBook=categoria!=null && (prodottoForEditing!=null) && (categoria.wizard) && (prodottoForEditing.prodottoPerMenu.getCopertineParentFolder()!=null) && (singlePagePerProduct.index==1) ;

        // A page is blocked if any of these holds. Lines 1015 to 1049 then adjust this value in
        // order. A template that empties and unlocks the table cancels the block. A Dream cover
        // with no templates is unblocked. A non-editable panel is always blocked, and that check
        // must come last.
        boolean tableBlocked=tavolozzaBloccataPerProdottoFiglio || isCurrentPageScatolaQuBookConModelli || isCurrentPageCopertinaQuBookConModelli || copertinaSpecialeDoubleBook || sottoPannelloHappyBook ||
                (categoria!=null && categoria.blocked)
                || copertinaFotoBook
                || isCurrentPageRetroCopertina(singlePagePerProduct.index)
                || isCurrentPageCalendarioAccoppiato(singlePagePerProduct.index)
                || isCurrentPageValigiaDeluxeConUnaTavolozza
                || isCurrentPageValigiaSmartBook || isCurrentPageValigiaJBook
                || isCurrentPageCofanettoDream  || isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream
                || isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato
                ;
        tableBlocked=tableBlocked && !singlePagePerProduct.imagingTable1.isModelSvuotaAndSbloccaApplied();

        if((isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) && (modelliItems==null || modelliItems.length==0))
            tableBlocked=false;

        if(!jpEditProdotto.editable)
            tableBlocked=true;

        // Only back covers are blocked permanently; every other block can be lifted later.
        boolean tableBlockedPermanently=isCurrentPageRetroCopertina(singlePagePerProduct.index);

        singlePagePerProduct.imagingTable1.setModeCopertinaBlocked(copertinaFotoBook);
        singlePagePerProduct.imagingTable1.setTableBlocked(tableBlocked);
        singlePagePerProduct.imagingTable1.setTableBlockedPermanently(tableBlockedPermanently);
        // The block menu item is hidden when the table starts blocked.
        singlePagePerProduct.imagingTable1.setMenuBlockTableVisible(!tableBlocked);

        jbBiancoNero.setEnabled(!copertinaFotoBook);
        jbSeppia.setEnabled(!copertinaFotoBook);
        jbBordo.setEnabled(!copertinaFotoBook);
        jbScegliColoreBordo.setEnabled(!copertinaFotoBook);
        jCheckRoundedBorder.setEnabled(!copertinaFotoBook);
        jbTraccia.setEnabled(!copertinaFotoBook);
        jbOmbra.setEnabled(!copertinaFotoBook);
        jbTesto.setEnabled(!copertinaFotoBook);
        jsSpessoreBordo.setEnabled(!copertinaFotoBook);
        jsTrasparenza.setEnabled(!copertinaFotoBook);
        jbTrasparenza.setEnabled(!copertinaFotoBook);

        // For wizard categories, every page after the first follows tavolozzaSbloccata. This
        // replaces the value set at 1026. When the flag is off, only pages that already have
        // content are blocked; empty ones keep the earlier state.
        if(categoria!=null && categoria.wizard && singlePagePerProduct.index>1 && tavolozzaSbloccata)
            singlePagePerProduct.imagingTable1.setTableBlocked(false);
        else if(categoria!=null && categoria.wizard && singlePagePerProduct.index>1 && !tavolozzaSbloccata && !singlePagePerProduct.imagingTable1.isEmpty())
            singlePagePerProduct.imagingTable1.setTableBlocked(true);

        // Re-applied after the wizard rule, so a read-only panel stays blocked whatever the wizard
        // branch decided.
        if(!jpEditProdotto.editable)
        {
            singlePagePerProduct.imagingTable1.setTableBlocked(true);
        }

        if((prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget()) ||
                (categoria!=null && categoria.autoModello)||
                sottoPannelloHappyBook)
        {   singlePagePerProduct.imagingTable1.setUseMoveCropInsteadOfDragToReplace(true);
        }
        if(categoria!=null && categoria.autoModello)
        {   singlePagePerProduct.imagingTable1.setTableRichTextUnlocked(true);
        }

        if(fustella!=null)
        {
            boolean useTableOnlyForText_e_colore_sfondo=fustella.isFoglioSoloPerTesto(jpEditProdotto.indexPageShown-1);
            if(useTableOnlyForText_e_colore_sfondo)
                if(!MODALITA_CREA_MODELLI)
                    singlePagePerProduct.imagingTable1.setUseTableOnlyForText_e_colore_sfondo(useTableOnlyForText_e_colore_sfondo);
        }

        if(opzioniGenius!=null && prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.getNomeCategoriaPersonalPerSfondi()!=null)
        {   try
            {   if(opzioniGenius.getIndexForTavolozzaValigetta()>0 &&  singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta())
                {   jTabbedPane.add(editingResources.getString("SFONDI"),cImageListSfondi);
                    jTabbedPane.setSelectedComponent(cImageListSfondi);
                    cImageListSfondi.setEnabled(true);
                }
                else
                {   jTabbedPane.remove(cImageListSfondi);
                    cImageListSfondi.setEnabled(false);
                }
           }catch(Throwable t)
            {

            }
        }

        boolean currentPageIsValigiaPrestige=opzioniGenius!=null && opzioniGenius.isTypeOrderPrestige() && singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta();

        if(!MODALITA_CREA_MODELLI)
        {
            singlePagePerProduct.imagingTable1.setMaskBlockedAndTopLevel(maskBlockedAndTopLevel);
            if(currentPageIsValigiaPrestige)
                singlePagePerProduct.imagingTable1.setMaskBlockedAndTopLevelAChildPuzzle(maskBlockedAndTopLevel);
        }


        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isMaschereTopLevel())
            singlePagePerProduct.imagingTable1.setMaskTopLevel(true);       //deve andare dopo le diverse chiamate a setTableBlocked(...)


        if((categoria!=null && categoria.modelliPerCopertina && isPageConCopertina(singlePagePerProduct.index)) ||
                ((categoria==null || !categoria.blocked) && !copertinaFotoBook && !isCurrentPageWithPuzzle(singlePagePerProduct)))
        {
            setListaModelliEnabled(true);
            jbSalvaModello.setEnabled(true);
        }
        else
        {
            if(!MODALITA_CREA_MODELLI)
            {
                jbSalvaModello.setEnabled(false);
                setListaModelliEnabled(false);
            }
        }
        if(isPageConCopertina(singlePagePerProduct.index) ||
                (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget()) ||
                (categoria!=null && categoria.autoModello)  ||
                isCurrentPageCalendarioAccoppiato(singlePagePerProduct.index)||
                currentPageIsFustellaConAutoModello
                )
        {
            cImageListModelli.setMenuEliminaEnabled(false);
            jbSalvaModello.setEnabled(false);
        }else
        {
            cImageListModelli.setMenuEliminaEnabled(true);
        }
        if(prodottoForEditing!=null && opzioniAutocomposizioneOffsetPro!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision"))
        {
            jbSalvaModello.setEnabled(false);
        }

        // Clamped to at least 1. Pages in the trailing covers cannot save templates. For example,
        // 20 pages with 2 trailing covers leaves pages 19 and 20 without saving.
        if(numPages<1)
            numPages=1;
        if(singlePagePerProduct.index>numPages-numCopertineAllaFine)
            jbSalvaModello.setEnabled(false);
        else if(isMiniCard)
            jbSalvaModello.setEnabled(false);

        //questo codice deve essere per forza dopo jbSalvaModello.setEnabled(false);
        if((categoria!=null && categoria.wizard) || isPanoramaPerFiera)
        {   if(singlePagePerProduct.index==1)
            {
                if(singlePagePerProduct.imagingTable1.isEmpty())
                {
                    // Copertina-blocked mode is turned off while the wizard cover template is
                    // applied and turned back on right after.
                    String modelloPath=pathModelloCopertinaWizard;
                    if(modelloPath!=null && new File(modelloPath).exists())
                    {   singlePagePerProduct.imagingTable1.setModeCopertinaBlocked(false);
                        ImagingTableLibrary.applicaModello(modelloPath, orderInfoGui.getApplicationPath(), orderInfoGui.getApplicationPath(), singlePagePerProduct.imagingTable1);
                        singlePagePerProduct.imagingTable1.setModeCopertinaBlocked(true);
                    }
                }

                if(isPanoramaPerFiera)
                    singlePagePerProduct.imagingTable1.setModeCopertinaBlocked(true);

                // The first "pmsk" item is recoloured with the product colour and the table is
                // repainted at once. idColoreProdotto stays -1 when no colour is set.
                if(idColoreProdotto>0)
                {   TableItem tableItem=singlePagePerProduct.imagingTable1.getFirstImageByType("pmsk");
                    if(tableItem!=null)
                    {   tableItem.originalImage.fill(DBConstants.getColorePerProdottoFromId(Integer.valueOf(idColoreProdotto)).getColor(), true);
                        tableItem.rebuildImages();
                    }
                    singlePagePerProduct.imagingTable1.paint(singlePagePerProduct.imagingTable1.getGraphics());
                }
            }
        }
        else if(isPageConCopertina(singlePagePerProduct.index))
        {
            // Cover pages reset the template filter to its first entry.
            if(jComboFiltraModelli.getItemCount()>0)
                jComboFiltraModelli.setSelectedIndex(0);
        }

        else if(modelliPerNumFoto() && !applicaAutoModelloPerProdottoFiglio)
        {   int numFoto=singlePagePerProduct.imagingTable1.getNumImages();
            ComboFiltraModelliItem item=getProperComboFiltraModelliItem(numFoto);
            if(item!=null)
                jComboFiltraModelli.setSelectedItem(item);
        }

        // The centre line is only ever hidden here, never forced visible.
        boolean centerLineVisible=(categoria==null || !categoria.autoModello);
        if(!centerLineVisible)
            singlePagePerProduct.imagingTable1.setCenterLineVisible(centerLineVisible);

        if(opzioniGenius==null)
        {
            if(jpEditProdotto.jpPreviewsList.getAllItems().length==1)
                singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
        }
        else if(opzioniGenius!=null)
        {
            if(opzioniGenius.isTypeOrderHappyBook())
            {   int currPageIndex=singlePagePerProduct.index-1;
                if(currPageIndex==HappyBookConPannello.INDEX_FOR_PANNELLO || currPageIndex==HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO)
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            }
            else if(opzioniGenius.isTypeOrderDoubleBook())
            {   singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            }
            else if(opzioniGenius.isTypeOrderOffsetSerigraficobase())
            {   singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            }
        }


        boolean currentPageIsCopertinaDoubleAllaFine=opzioniGenius!=null && opzioniGenius.getIndexPageForCopertinaDoubleAllaFine()!=null && singlePagePerProduct.index==opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
        if(currentPageIsCopertinaDoubleAllaFine)
            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);

        boolean currentPageIsPannelloAllaFine=opzioniGenius!=null && opzioniGenius.getIndexPageForPannello()!=null && singlePagePerProduct.index==opzioniGenius.getIndexPageForPannello();
        if(currentPageIsPannelloAllaFine)
            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);

        if(prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto!=null)
            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);


        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isBoxFineArt())
            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);

        afterShowPageManageCordonature(singlePagePerProduct, prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto);

        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isLibroRemember() && opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.isBoxPersonalizzato() && opzioniStampaOffsetMinimal.getSizeTavolozzaBox()!=null && singlePagePerProduct.index==1)
        {
            if(Sizes.isOrizontal(singlePagePerProduct.imagingTable1.getSize()))
            {
                // The empty-table background image and spine creasing points are set only if
                // missing, so existing ones are kept. Horizontal tables use image 2 and vertical
                // ones use image 1, each with the matching creasing direction.
                if(singlePagePerProduct.imagingTable1.getEmptyBackgroundImage()==null && imageSfondoTavolozzaVuota2!=null)
                    singlePagePerProduct.imagingTable1.setEmptyBackgroundImage(imageSfondoTavolozzaVuota2);
                if(singlePagePerProduct.imagingTable1.getPuntiCordonatura()==null)
                    singlePagePerProduct.imagingTable1.setPuntiCordonaturaPerDorso(30, false);
            }
            else
            {
                if(singlePagePerProduct.imagingTable1.getEmptyBackgroundImage()==null && imageSfondoTavolozzaVuota1!=null)
                    singlePagePerProduct.imagingTable1.setEmptyBackgroundImage(imageSfondoTavolozzaVuota1);
                if(singlePagePerProduct.imagingTable1.getPuntiCordonaturaOrizzontali()==null)
                    singlePagePerProduct.imagingTable1.setPuntiCordonaturaPerDorso(30, true);
            }
        }

        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget())
        {
            jbBiancoNero.setEnabled(false);
            jbBordo.setEnabled(false);
            jbSalvaModello.setEnabled(false);
            jbScegliColoreBordo.setEnabled(false);
            jCheckRoundedBorder.setEnabled(false);
            jbSeppia.setEnabled(false);
            jbTesto.setEnabled(false);
            jbTrasparenza.setEnabled(false);
            jsSpessoreBordo.setEnabled(false);
            jsTrasparenza.setEnabled(false);
        }

        // JBook pages other than the case page can always save templates, even after the gadget
        // rule above.
        if (opzioniGenius != null && opzioniGenius.isTypeOrderJBook() && !isCurrentPageValigiaJBook) {
            jbSalvaModello.setEnabled(true);
        }

        // In auto-edit events the first rich text is brought to the front and locked.
        if(((categoria!=null && categoria.wizard) || isPanoramaPerFiera) && singlePagePerProduct.index==1 && prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isAutoEditEvento() && jpEditProdotto.editable)
        {
            singlePagePerProduct.imagingTable1.portaFirstRichTextInPrimoPiano();
            singlePagePerProduct.imagingTable1.setTableRichTextUnlocked(false);
        }


        if(isCurrentPageRetroCopertina(singlePagePerProduct.index))
        {
            // Commands are disabled while the case and free cover pages are saved. Their big
            // previews, read from disk next, are then up to date. The finally block re-enables
            // them even on error.
            try {
                jpCommands.setEnabled(false);
                int indexCurrentPage=singlePagePerProduct.index;
                GenericImage img1=null,img2=null;

                if(opzioniGenius!=null)
                {
                    ArrayList<Integer> listaIndiciPagineDaSalvare=new ArrayList<>();

                    int indexForValigetta=opzioniGenius.getIndexForTavolozzaValigetta();
                    if(indexForValigetta>0)
                    {
                        listaIndiciPagineDaSalvare.add(indexForValigetta);
                    }

                    int pageIndexForCopertinaLiberaBookFotografico=opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti);
                    if(pageIndexForCopertinaLiberaBookFotografico>0)
                    {
                        listaIndiciPagineDaSalvare.add(pageIndexForCopertinaLiberaBookFotografico);
                    }

                    jpEditProdotto.threadImagingTableManager.waitForPagesToSave(listaIndiciPagineDaSalvare);

                    if(indexForValigetta>=0)
                    {
                        String imagePath=FileUtilsForGenius.getFilePath(albumDir, indexForValigetta,FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
                        if(new File(imagePath).exists())
                        {   img1=GenericImageFactory.readImage(imagePath,false,true);
                        }
                    }
                    {
                        String imagePath=FileUtilsForGenius.getFilePath(albumDir, pageIndexForCopertinaLiberaBookFotografico,FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
                        if(new File(imagePath).exists())
                        {   img2=GenericImageFactory.readImage(imagePath,false,true);
                        }
                    }

                    singlePagePerProduct.imagingTable1.setImagesForSelectBackgroundColor(img1,img2);
                }

                if(indexCurrentPage==singlePagePerProduct.index)
                {
                    // An empty back cover starts with a background colour.
                    if(singlePagePerProduct.imagingTable1.isEmpty())
                        singlePagePerProduct.imagingTable1.addBackgroundColor();
                }
                else
                {
                    int debugPoint=0;
                }
            }
            finally
            {
                jpCommands.setEnabled(true);
            }
            jpCommands.setEnabled(true);
        }

        // Template-creation mode re-enables saving and deleting at the end, after every rule
        // above. With labels shown it adds menu entries for labels "1" to "10".
        if(MODALITA_CREA_MODELLI)
        {   jbSalvaModello.setEnabled(true);
            cImageListModelli.setMenuEliminaEnabled(true);
            if(isMostraEtichettePerModelloNonFustellaMontaggio())
            {   singlePagePerProduct.imagingTable1.setShowMenuPerEtichettePerModello(true);
                for(int i=1;i<=10;i++)
                    singlePagePerProduct.imagingTable1.creaVoceMenuPerSingolaEtichettaFustella(""+i);
            }
        }

        checkJbBloccaImagingTableEnabled();


        if(isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream || isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight)
            checkPropertiesPerCopertinaDreamOrDreamLightSbloccata(singlePagePerProduct.imagingTable1);

        try{
            // This read can fail while another thread is saving a .gns file. The error is logged
            // and ignored so page display completes.
            fSFileChooser1.setHtUsedImagesForAbsolutePath(jpEditProdotto.getHtUsedImagesSourcePath());

        }catch(Throwable ex)
        {
            System.out.println("ATTENZIONE: intercettata lettura di un .gns in getHtUsedImagesSourcePath mentre il thread ne sta salvando uno");
        }
        checkVisibilityForMaschereVettoriali();
        getStartingIndexForMiniCardAccoppiata();
    }

	/**
	 * Computes whether the "block table" button is enabled. The rules are applied in order and
	 * each later one wins: the OR of page conditions, then the model-clear override, then the
	 * non-editable force, then the Dream cover exception, then gadgets, then model-creation mode.
	 */
	private void checkJbBloccaImagingTableEnabled(){
		Object[] modelliItems = cImageListModelli.getAllItems();
		boolean isCurrentPageCopertinaQuBookConModelli = isCurrentPageCopertinaQuBook() && modelliItems!=null && modelliItems.length>0;
		boolean isCurrentPageScatolaQuBookConModelli = isCurrentPageScatolaQuBook() && modelliItems!=null && modelliItems.length>0;
		SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		boolean tavolozzaBloccataPerProdottoFiglio = false;
		ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto =
			getProdottoFiglioPerCurrentPage(singlePagePerProduct.index);
		if(prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto!=null){
			ProdottoFiglio prodottoFiglioCurrentPage = prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getProdottoFiglio();
			tavolozzaBloccataPerProdottoFiglio = prodottoFiglioCurrentPage.isTavolozzaBloccata();
		}
		boolean copertinaSpecialeDoubleBook = false;
		boolean sottoPannelloHappyBook = false;
		if(opzioniGenius!=null && isDoubleBookConCopertinaSpecial() &&
		   singlePagePerProduct.index==opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti)){
			copertinaSpecialeDoubleBook = true;
		} else if(opzioniGenius!=null && opzioniGenius.isTypeOrderHappyBook() &&
				  singlePagePerProduct.index==HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO+1){
			sottoPannelloHappyBook = true;
		}
		boolean copertinaFotoBook = categoria!=null && prodottoForEditing!=null && categoria.wizard &&
			prodottoForEditing.prodottoPerMenu.getCopertineParentFolder()!=null &&
			singlePagePerProduct.index==1;
		boolean isCurrentPageCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
		boolean isCurrentPageCopertinaDream = isCurrentPageCopertinaDream();
		boolean tableBlocked = tavolozzaBloccataPerProdottoFiglio || isCurrentPageScatolaQuBookConModelli ||
			isCurrentPageCopertinaQuBookConModelli || copertinaSpecialeDoubleBook || sottoPannelloHappyBook ||
			categoria!=null && categoria.blocked || copertinaFotoBook ||
			isCurrentPageRetroCopertina(singlePagePerProduct.index) ||
			isCurrentPageCalendarioAccoppiato(singlePagePerProduct.index) ||
			isCurrentPageValigiaDeluxeConUnaTavolozza() || isCurrentPageValigiaSmartBook() ||
			isCurrentPageValigiaJBook() || isCurrentPageCofanettoDream() || isCurrentPageCofanettoDreamLight() ||
			isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream ||
			isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato();
		// A model that has already cleared and unblocked the table cancels every page condition
		// above. It comes before the editable check, so a non-editable product still stays
		// blocked.
		tableBlocked = tableBlocked && !singlePagePerProduct.imagingTable1.isModelSvuotaAndSbloccaApplied();
		if(!jpEditProdotto.editable){
			tableBlocked = true;
		}
		//le copertine Dream senza modelli restano sbloccate
		if((isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) &&
		   (modelliItems==null || modelliItems.length==0)){
			// This runs after the editable check, so a Dream or Dream Light cover with no models
			// is left unblocked even when the product is not editable.
			tableBlocked = false;
		}
		jbBloccaImagingTable.setEnabled(!tableBlocked);
		if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget()){
			jbBloccaImagingTable.setEnabled(false);
		}
		if(MODALITA_CREA_MODELLI){
			// Model-creation mode is checked last, so it enables the button even for gadgets and
			// non-editable products.
			jbBloccaImagingTable.setEnabled(true);
		}
	}

	/**
	 * Every failure here, including the unexpected product type below, is printed and swallowed.
	 * The page then simply gets no background. For fabric, nothing is added when no material
	 * colour is set.
	 */
	private void aggiungiSfondoPerCopertinaPlexiglassOrTessutoConTestoBloccato(SinglePagePerProduct singlePagePerProduct){
		try {
			PlexiglassAndTessutoProperties plexiglassAndTessutoProperties = opzioniGenius.getPlexiglassAndTessutoProperties();
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
			Color backGroundColor = null;
			if(prodottoPro.isTipoMaterialiPlexiglassConNomi()){
				Integer idTipoCopertinaPlexiglass = plexiglassAndTessutoProperties.getIdTipoCopertinaPlexiglass();
				backGroundColor = PlexiglassAndTessuti.getColorPerCopertinaPlexiglass(idTipoCopertinaPlexiglass);
				singlePagePerProduct.imagingTable1.addBackgroundColor(backGroundColor);
			} else if(prodottoPro.isTipoMaterialiTessutoConNomi()){
				ColoreMateriale coloreMateriale = plexiglassAndTessutoProperties.getColoreMaterialePerDorsoRetroCopertina();
				if(coloreMateriale!=null){
					String imgPathMateriale = coloreMateriale.getImgForMaterialeWorkingPath(orderInfoGui);
					if(imgPathMateriale!=null && new File(imgPathMateriale).exists()){
						// The material image is used only if its file exists on disk; otherwise
						// the material's plain colour is used.
						singlePagePerProduct.imagingTable1.addBackground(imgPathMateriale, true);
					} else {
						backGroundColor = coloreMateriale.getColor();
						singlePagePerProduct.imagingTable1.addBackgroundColor(backGroundColor);
					}
				}
			} else {
				throw new RuntimeException("Copertina ConTestoBloccato : tipo prodotto non previsto: " + prodottoPro.toString());
			}
		} catch(Throwable t){
			t.printStackTrace();
		}
	}

	/**
	 * Returns true only when the PNG file was found and added as a personal mask. A blocked table
	 * is unblocked for the insertion and blocked again after the try, so a failure while loading
	 * still restores the block.
	 */
	private boolean aggiungiPngPerCopertinaOrBorsaPerProdottoPro(SinglePagePerProduct singlePagePerProduct, boolean fillPngWithMateriale, ProdottoProPngType prodottoProPngType){
		
		boolean tableBlockedPrev = singlePagePerProduct.imagingTable1.getTableBlocked();
		if (tableBlockedPrev) {
			singlePagePerProduct.imagingTable1.setTableBlocked(false);
		}
		boolean maskAdded = false;
		ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
        String tmpPath;
		String descrizioneForLog; 
		if(prodottoProPngType.equals(ProdottoProPngType.FOR_BORSA)) {
			BorsaPerProdottoComponibile borsaPerProdottoComponibile = opzioniGenius.getBorsaPerProdottoComponibile(fileProdotti);
			if (borsaPerProdottoComponibile != null && borsaPerProdottoComponibile.isWithPngForTavolozza(orderInfoGui)) {
				tmpPath = borsaPerProdottoComponibile.getPngFilePathPerTavolozza(orderInfoGui);
			} else {
				tmpPath = prodottoPro.getPercorsoRelativoPngPerBorsaConFoto(opzioniGenius.getIdFormatoProdottoPro());
			}
			descrizioneForLog = "borsa";
		} else if(prodottoProPngType.equals(ProdottoProPngType.FOR_COPERTINA)) {
			tmpPath = prodottoPro.getPercorsoRelativoPngPerCopertinaConFoto(opzioniGenius.getIdFormatoProdottoPro());
			descrizioneForLog = "copertina";
		} else {
			// Only reachable if a new ProdottoProPngType value is added without a branch here.
			new RuntimeException("aggiungiPngPerCopertinaOrBorsaPerProdottoPro Png Type non previsto!!!").printStackTrace();
			return false;
		}
		if(tmpPath==null){
			System.out.println("aggiungiPngPerCopertinaOrBorsaPerProdottoPro: PNG Non settato per " + descrizioneForLog +":" + prodottoPro.getNomeProdotto(null));
			return false;
		}
		// The path is relative to the working directory, e.g. "obhtml/<idSito>/<tmpPath>". The
		// per-client HTML folder is tried only when this file is missing, a client id is set and
		// the client path is not null.
		String percorsoRelativoPng = "obhtml/"+orderInfoGui.getIdSito() +"/" + tmpPath;
		File fdPngPerCopertina = new File(percorsoRelativoPng);
		try {
			if(!fdPngPerCopertina.exists() && orderInfoGui.getIdCliente()!=null){
				String relativePathPerDirHtmlPerCliente = 
					orderInfoGui.getRelativePathPerDirHtmlPerCliente();
						
				if(relativePathPerDirHtmlPerCliente!=null){
					percorsoRelativoPng = relativePathPerDirHtmlPerCliente+"/"+tmpPath;
					fdPngPerCopertina = new File(percorsoRelativoPng);
				}
			}
			if(fdPngPerCopertina.exists()){
				// Set before the image is read; the catch below resets it, so an unreadable PNG
				// returns false.
				maskAdded = true;
			    BufferedImage biPngCopertina =
			    	Resize.readImage(fdPngPerCopertina.getAbsolutePath());
				// The non-transparent part of the PNG is filled with the material image if that
				// file exists, else with its colour. With no properties or no colour, the PNG is
				// used unchanged.
				if(fillPngWithMateriale) {
					PlexiglassAndTessutoProperties plexiglassAndTessutoProperties =
							opzioniGenius.getPlexiglassAndTessutoProperties();
					if (plexiglassAndTessutoProperties != null) {
						ColoreMateriale coloreMateriale =
								plexiglassAndTessutoProperties.getColoreMaterialePerDorsoRetroCopertina();
						if (coloreMateriale != null) {
							String imgPathForFillingNonTrasparentPartOfTopPng =
									coloreMateriale.getImgForMaterialeWorkingPath(orderInfoGui);
							if (imgPathForFillingNonTrasparentPartOfTopPng != null &&
									new File(imgPathForFillingNonTrasparentPartOfTopPng).exists()) {
								biPngCopertina =
										Resize.fillNonTransparentPartOfPngImage(biPngCopertina,
												imgPathForFillingNonTrasparentPartOfTopPng);
							} else {
								biPngCopertina =
										Resize.fillNonTransparentPartOfPngImage(biPngCopertina,
												coloreMateriale.getColor());
							}
						}
					}
				}
				boolean needRearrange = false;
				boolean isToConsiderAsPersonalMask = true;
				Dimension maxSizeAvailable = singlePagePerProduct.imagingTable1.getSize();
				// The bound is one pixel larger than the table in each direction, e.g. 800x600
				// becomes 801x601.
				maxSizeAvailable.width++;
				maxSizeAvailable.height++;
				Point position = new Point(0,0);
				if(prodottoProPngType.equals(ProdottoProPngType.FOR_COPERTINA)) {
					// Only the cover variant removes earlier personal masks, so repeating it
					// replaces the cover PNG. Bag PNGs are added on top of existing masks.
					singlePagePerProduct.imagingTable1.removeAllTableItemsToConsiderAsPersonalMask(false);
				}
				singlePagePerProduct.imagingTable1.addImageByAbsolutePath(biPngCopertina, fdPngPerCopertina.getAbsolutePath(),
						position,
						0.0,
						needRearrange,
						maxSizeAvailable,
						false,
						null, 
						isToConsiderAsPersonalMask);		    	 
	     	}
		 } catch(Throwable t){
			 t.printStackTrace();
			 maskAdded=false;
		 }
     	singlePagePerProduct.imagingTable1.removeSelection();
		if (tableBlockedPrev) {
			singlePagePerProduct.imagingTable1.setTableBlocked(true);			
		}
		return maskAdded;
	}
	
	/**
	 * Only Dream and Dream Light covers record that their background was changed by hand.
	 */
	public void backgroundRemoved(ActionEvent event){
		if(opzioniGenius!=null && (isCurrentPageCopertinaDreamLight() || isCurrentPageCopertinaDream())){
			opzioniGenius.setSfondoCopertinaCambiatoManualmente(true);
		}
	}
	public void imageReplaced(ActionEvent event){
		if (event != null) {
			// The event source must be a TableImage; any other source throws ClassCastException.
			TableImage tableImage = (TableImage) event.getSource();
			String etichetta = tableImage.getEtichettaPerModello();
		    boolean isEtichettaForLogoPerValigiaSmartBook_QuBook_JBook_CollarinoDream = 
		    	false;
			// The logo slot is found by the model label: the SmartBook constant, "4" on QuBook box
			// or cover pages, and "1" on JBook and Dream pages. Other labels leave the options
			// untouched.
			if(etichetta!=null){
			   if(isCurrentPageValigiaSmartBook() && etichetta.equals(SmartBook.ETICHETTA_PER_LOGO_PER_MODELLO_VALIGIA)){
			       isEtichettaForLogoPerValigiaSmartBook_QuBook_JBook_CollarinoDream = true;
			   }
			   else if(((isCurrentPageScatolaQuBook() || isCurrentPageCopertinaQuBook()) 
					   		&& etichetta.equals("4"))){				   
			      isEtichettaForLogoPerValigiaSmartBook_QuBook_JBook_CollarinoDream = true; 
			   } else if((isCurrentPageValigiaJBook() || 
						isCurrentPageCofanettoDream() || 
						isCurrentPageCofanettoDreamLight() ||
						isCurrentPageCopertinaDreamLight() ||
						isCurrentPageCopertinaDream())
			                  && etichetta.equals("1")){
				      isEtichettaForLogoPerValigiaSmartBook_QuBook_JBook_CollarinoDream = true;				      
			   }
			}
			if(isEtichettaForLogoPerValigiaSmartBook_QuBook_JBook_CollarinoDream){
				String newLogoPath = tableImage.imagePath;
				opzioniGenius.setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(newLogoPath);
				// The new logo path is written to the current order only when this panel is bound
				// to an order item.
				if (prodottoItemForOrderInfos != null) {
					prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
					prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
				}	
				SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();						
				if(isCurrentPageValigiaJBook()){
					aggiungiTestiOrLogoToTavolozzaPerValigiaJBook();
				} else {					
				  inserisciLogoFotografoPerValigiaSmartBook_or_QuBook_orCofanettoAndCopertinaDreamOrDreamLight(singlePagePerProduct.imagingTable1);
				}
			}
		}
	}
	
	/**
	 * Replaces each model placeholder carrying the logo label with the stored logo, sized and
	 * centred in the model's area. A QuBook order on any other page throws out of this method. An
	 * unknown order type is printed and ignored.
	 */
	private void inserisciLogoFotografoPerValigiaSmartBook_or_QuBook_orCofanettoAndCopertinaDreamOrDreamLight(ImagingTable imagingTable){
		     String pathLogo = opzioniGenius.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
		     boolean isCurrentPageCofanettoDreamLight = isCurrentPageCofanettoDreamLight();
		     boolean isCurrentPageCofanettoDream = isCurrentPageCofanettoDream();
		     boolean isCurrentPageCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
		     boolean isCurrentPageCopertinaDream = isCurrentPageCopertinaDream();
		     ArrayList<TableItem> listaTableItemsPerEtichetta;
		     String nomeModello;
		     if(opzioniGenius.isTypeOrderSmartBook()){
		    	 nomeModello = opzioniGenius.getNomeModelloPerValigiaSmartBook();
		    	 listaTableItemsPerEtichetta = imagingTable.getListaTableItemsPerEtichetta(SmartBook.ETICHETTA_PER_LOGO_PER_MODELLO_VALIGIA);		    	 
		     } else if(opzioniGenius.isTypeOrderQuBook()){
		    	 if(isCurrentPageScatolaQuBook()) {
		    		 nomeModello = opzioniGenius.getNomeLayoutPerScatolaQuBook(); 		    		 
		    	 } else if(isCurrentPageCopertinaQuBook()){		    		
		    		 nomeModello = opzioniGenius.getNomeModelloPerCopertinaQuBook(); 		    		 
		    	 } else 
		    		 throw new RuntimeException("Situazione non prevista");
		    	 listaTableItemsPerEtichetta = imagingTable.getListaTableItemsPerEtichetta("4");
		     } else if (isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCofanettoDream || isCurrentPageCopertinaDream){
		    	 if(isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream){
			    	 nomeModello = opzioniGenius.getNomeModelloPerCopertinaDreamOrDreamLight(); 		    		 
				 }  else {
					 nomeModello = opzioniGenius.getNomeModelloPerCollarinoDreamOrDreamLight();
				 }	    	 
		    	 listaTableItemsPerEtichetta = 
		    			 imagingTable.getListaTableItemsPerEtichetta("1");
		     } else {
		    	 new RuntimeException("Tipo Genius non previsto:::non e' possibile inserire il logo!!!").printStackTrace();
		    	 return;
		     }
		     // If the logo file is missing, non-Dream pages lose their placeholders, while Dream
		     // pages keep them.
		     if(pathLogo!=null && new File(pathLogo).exists() && listaTableItemsPerEtichetta!=null){
		    	 for(int i=0; i<listaTableItemsPerEtichetta.size(); i++){
		    		 try {
		    			 TableItem tableItemForLogoDaModello = listaTableItemsPerEtichetta.get(i);
						 // The pre-rotation comes from the logo file's orientation flag, so the
						 // inserted image is shown upright.
						 String orientation = LLJTUtils.getOrientationFlag(pathLogo);
						 String orientationMarker = LLJTUtils.getOrientationMarker(orientation);
						 double preRotationAngle = Resize.getRotationAngleByOurOrientationMarker(orientationMarker);				 
						 BufferedImage workingBiLogo = Resize.scaleImageFromFile(pathLogo,  
													   WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX,
													   WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX,
													   true);
						 TableItemInfoFromXml tableItemInfoFromXml = getTableItemInfoFromXml(tableItemForLogoDaModello.getEtichettaPerModello(), nomeModello, "eimg", null);
						 Dimension sizeMM_fromModello = tableItemInfoFromXml.getSizeMM();
						 Point position = tableItemForLogoDaModello.position;
						 // The placeholder is removed before the logo is added. The next lines
						 // rely on the image just added being the selected one.
						 imagingTable.removeTableItem(tableItemForLogoDaModello);
						 imagingTable.replaceMode = false;
						 // The table is unblocked only for the insertion and blocked again right
						 // after the rotation.
						 imagingTable.setTableBlocked(false);
						 imagingTable.addImageByAbsolutePath(workingBiLogo, pathLogo, null, preRotationAngle);
						 TableItem tableItemForLogoAppenaAggiunto = imagingTable.getSelectedImage();
						 tableItemForLogoAppenaAggiunto.setEtichettaPerModello(tableItemForLogoDaModello.getEtichettaPerModello());
						 tableItemForLogoAppenaAggiunto.position = position;
						 double angleRotation = tableItemInfoFromXml.getAngleRotationInRadiant();
						 // Only Dream pages apply the model's rotation, and only when it is
						 // non-zero.
						 if((isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCofanettoDream || isCurrentPageCopertinaDream) && angleRotation!=0)
						    tableItemForLogoAppenaAggiunto.rotate(angleRotation);
						 imagingTable.setTableBlocked(true);
	        			 // The logo is scaled to fit the model size while keeping its own
	        			 // proportions.
	        			 Dimension newDimensionMM = Resize.getProportionatedDim(tableItemForLogoAppenaAggiunto.getSizeMM(), sizeMM_fromModello);
	        			 tableItemForLogoAppenaAggiunto.resizeMM(newDimensionMM.width, newDimensionMM.height);
	        			 imagingTable.repaint();
	        			 //centra il logo nell'area prevista dal modello
                   	     int newPositionX_MM = tableItemInfoFromXml.getPositionMM().x +
                   	    		 				(tableItemInfoFromXml.getSizeMM().width-tableItemForLogoAppenaAggiunto.getSizeMM().width)/2;
                   	     int newPositionY_MM = tableItemInfoFromXml.getPositionMM().y +
  				    		 					(tableItemInfoFromXml.getSizeMM().height-tableItemForLogoAppenaAggiunto.getSizeMM().height)/2;
                   	     tableItemForLogoAppenaAggiunto.setPositionMM(new Point(newPositionX_MM, newPositionY_MM));
	        			 imagingTable.removeSelection();
	        			 imagingTable.repaint();
	        	    } catch(Throwable t){
	        	      t.printStackTrace();
	        	      // A failure on one placeholder shows a dialog and continues with the next
	        	      // one.
	        	      JOptionPane.showMessageDialog(this,  "Si e' verificato un errore per il logo:" + pathLogo);
	        	    }		    		 
		    	 }
		     } else if(!isCurrentPageCofanettoDreamLight && !isCurrentPageCopertinaDreamLight &&
		    		   !isCurrentPageCofanettoDream && !isCurrentPageCopertinaDream){
			   for(int i=0; listaTableItemsPerEtichetta!=null && i<listaTableItemsPerEtichetta.size(); i++){
			      TableItem tableItemForLogoDaModello = listaTableItemsPerEtichetta.get(i);
			      if(tableItemForLogoDaModello!=null){
			         imagingTable.removeTableItem(tableItemForLogoDaModello);
				     imagingTable.replaceMode = false;
			      }   
			   }
		    }
	}

	private void coloreValigiaSmartBookCambiato(){

		Integer idColoreValigiaSmartBook = opzioniGenius.getIdColoreValigiaSmartBook();
		// Without a chosen color id, neither the page background nor the text changes.
		if (idColoreValigiaSmartBook!=null){
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			ColorePerValigiaSmartBook colorePerValigiaSmartBook = SmartBook.getColorePerValigiaFromID(idColoreValigiaSmartBook);
			singlePagePerProduct.imagingTable1.addBackgroundColor(colorePerValigiaSmartBook.getColor());
			singlePagePerProduct.imagingTable1.repaint();

			// The free text gets the same color as the background.
			cambiaColorePerTestoLiberoValigiaSmartBook(singlePagePerProduct,colorePerValigiaSmartBook.getColor());
		}

	}

	private void cambiaColorePerTestoLiberoValigiaSmartBook(SinglePagePerProduct singlePagePerProduct, Color color){
		TableItem tableItemForTestoLibero = singlePagePerProduct.imagingTable1.getTableItemPerEtichetta(SmartBook.ETICHETTA_PER_CAMPO_TESTO_LIBERO_PER_MODELLO_VALIGIA);
		if (tableItemForTestoLibero!=null){
			// Only rich-text items are recolored; any other item under that label is left as is.
			if (tableItemForTestoLibero instanceof TableRichText){
				TableRichText tableRichTextForTestoLibero = (TableRichText)tableItemForTestoLibero;
				tableRichTextForTestoLibero.changeForegroundColor(color);
				singlePagePerProduct.imagingTable1.repaint();
			} 

		}
	}

	private boolean isMostraEtichettePerModelloNonFustellaMontaggio(){
		boolean result = false;
		// Labels are shown only in model-creation mode.
		if(MODALITA_CREA_MODELLI){

			if (isCurrentPageValigiaDeluxeConUnaTavolozza()
					||isCurrentPageValigiaSmartBook()
					||isCurrentPageScatolaQuBook()
					||isCurrentPageCopertinaQuBook()
					||isCurrentPageCofanettoDreamLight()
					||isCurrentPageCopertinaDreamLight()
					||isCurrentPageCofanettoDream()
					||isCurrentPageCopertinaDream()

					){
				result=true;
			}
		}
		return result;
	}

	private void aggiungiTestiToChildPuzzleFromHtKeywords(ImagingTable imagingTable, int idChildPuzzle, Hashtable<String,String> htKeywordsPerProdotto){
		if (imagingTable.isPuzzleTable()==false){
			return;
		}
		// Clearing the child first means repeated calls replace its texts instead of stacking
		// copies. The keyword table must not be null; missing keys read as null and their text is
		// skipped.
		imagingTable.removeAllTableItemsFromChild(idChildPuzzle);

		String sitoWeb = htKeywordsPerProdotto.get("campositoweb");
		String indirizzo = htKeywordsPerProdotto.get("campoindirizzo");
		String citta = htKeywordsPerProdotto.get("campocitta");
		String telefono = htKeywordsPerProdotto.get("campotelefono");


		String upText = sitoWeb;
		if (upText!=null && upText.length()>0){
			// The site goes in the center, up to 8 mm high in red; the bottom line is capped at 6
			// mm in black.
			int maxFinalHeight_MM = 8;

			aggiungiTestoToChildPuzzle(imagingTable, upText, idChildPuzzle, maxFinalHeight_MM,Color.RED,ImagingTable.ITEM_POSITION_CENTER_IN_IMAGING_TABLE);

		}
		// Joined as city, address, then phone. For example "Roma", no address and phone "123" give
		// "Roma tel 123". Without a city, the text starts with a space.
		String downText = "";
		if (citta!=null && citta.length()>0){
			downText=downText+citta;
		}
		if (indirizzo!=null && indirizzo.length()>0){
			downText=downText+" "+indirizzo;
		}
		if (telefono!=null && telefono.length()>0){
			downText=downText+" tel "+telefono;
		}
		// If all three fields are empty, no bottom text is added.
		if ( downText.length()>0){
			int maxFinalHeight_MM = 6;
			aggiungiTestoToChildPuzzle(imagingTable, downText, idChildPuzzle, maxFinalHeight_MM,Color.BLACK,ImagingTable.ITEM_POSITION_BOTTOM_CENTER_IN_IMAGING_TABLE);


		}

		imagingTable.removeSelection(true);
	}

	private boolean isWithMiniCardAllaFine(){
		boolean result = false;
		// Either options object may be null; true if either one asks for the mini card.
		if (opzioniStampaOffsetLiberoSingolo!=null&&opzioniStampaOffsetLiberoSingolo.isWithMiniCard()){
			result=true;
		} else if (opzioniGenius!=null&&opzioniGenius.isWithMiniCard()){
			result=true;
		}
		return result;
	}

	private boolean isWithCalendarioAllaFine(){
		boolean result = false;
		if (opzioniGenius!=null&&opzioniGenius.isWithCalendario()){
			result=true;
		}
		return result;
	}
	private boolean isWithAgendaAllaFine(){
		boolean result = false;
		if (opzioniStampaOffsetLiberoSingolo!=null&&opzioniStampaOffsetLiberoSingolo.isWithAgenda()){
			result=true;
		} else if (opzioniGenius!=null&&opzioniGenius.isWithAgenda()){
			result=true;
		}
		return result;
	}

    private void afterShowPageManageCordonature(SinglePagePerProduct singlePagePerProduct,
            ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto) {

        //di default le linee verticali indicano la centerLine
        singlePagePerProduct.setLeftUpperMessage("");
        //di default la centerLine non è spostata
        singlePagePerProduct.imagingTable1.setDistanzaDaMargineDestroPerCenterLineMM(null);

        // The page count is used only to tell the special cordonatura whether the product has
        // exactly three pages.
        int currentNumPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
        boolean currentPageIsCopertinaOrScatola = isPageConCopertina(singlePagePerProduct.index);

        //determino la larghezza da usare per il dorso, se nel prodotto me la forniscono
        Double larghezzaDorsoPerCordonaturaMM = null;
        if (prodottoForEditing != null) {
            larghezzaDorsoPerCordonaturaMM = prodottoForEditing.prodottoPerMenu.getLarghezzaDorsoPerCordonaturaMM();
        }
        // This is an else-if chain and only the first match applies. A child page of a composite
        // product takes precedence over every other case, even when the product gives a spine
        // width.
        if (prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto != null) {
            Integer idTemplateOffsetSingolo = prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getProdottoFiglio().getIdTemplateOffsetSingolo();
            if (idTemplateOffsetSingolo != null) {
                TemplateOffsetSingolo templateOffsetSingolo = OpzioniOffsetStatic.getTemplateOffsetSingolo(idTemplateOffsetSingolo);
                if (templateOffsetSingolo != null) {
                    Cordonatura cordonatura = templateOffsetSingolo.getCordonatura();
                    if (cordonatura != null) {
                        ArrayList<Double> puntiCordonatura = null;
                        // Odd relative page numbers use the points as stored and even ones use the
                        // inverted list, so facing sides alternate.
                        if (prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getNumPaginaRelativa() % 2 == 1) {
                            puntiCordonatura = cordonatura.getPuntiDiCordonatura();
                        } else {
                            puntiCordonatura = cordonatura.getPuntiDiCordonaturaInvertiti();
                        }
                        if (puntiCordonatura != null) {
                            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                            singlePagePerProduct.imagingTable1.setPuntiCordonatura(puntiCordonatura);
                            singlePagePerProduct.setLeftUpperMessage(editingResources.getString("LE_LINEE_VERTICALI_INDICANO_I_PUNTI_DI_CORDONATURA"));
                        }
                    }

                }
            }
        } else if (larghezzaDorsoPerCordonaturaMM != null && singlePagePerProduct.index == 1) {
            Dimension sizeTavolozzaMM = singlePagePerProduct.imagingTable1.getSizeMM();
            Cordonatura cordonatura = Cordonatura.buildCordonaturaPerCopertina(larghezzaDorsoPerCordonaturaMM, sizeTavolozzaMM.getWidth());

            ArrayList<Double> puntiCordonatura = cordonatura.getPuntiDiCordonatura();
            if (puntiCordonatura != null) {
                singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                singlePagePerProduct.imagingTable1.setPuntiCordonatura(puntiCordonatura);
            }
        } else if (currentPageIsCopertinaOrScatola && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isFaiDaTe()) {
            if (opzioniAutocomposizioneOffsetPro == null || opzioniAutocomposizioneOffsetPro.getSizeCopertinaLiberaMM() == null) {
                //stampo senza cordonature
                singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            } else {
                // 15 mm spine. The three labels are one per area between the cordonature, with the
                // empty string leaving the middle area unlabelled.
                singlePagePerProduct.imagingTable1.setPuntiCordonaturaPerDorso(15, false);
                ArrayList<String> listaMessaggi = new ArrayList<String>();
                listaMessaggi.add(editingResources.getString("RETRO"));
                listaMessaggi.add("");
                listaMessaggi.add(editingResources.getString("FRONTE"));
                singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);
            }
        } else if (currentPageIsCopertinaOrScatola && opzioniAutocomposizioneOffsetPro != null
                && opzioniAutocomposizioneOffsetPro.isWithCopertinaPuzzle()
                && !singlePagePerProduct.imagingTable1.isPuzzleTable()) {
            //si tratta di stampa libera con copertina puzzle
            //   in doppia copertina ho il dorso solo per il fotografico

            if (isModalitaConDoppiaCopertina()
                    && singlePagePerProduct.index == 1 && opzioniStampaOffsetMinimal != null
                    && opzioniStampaOffsetMinimal.getIdBox() != OpzioniStampaOffsetMinimal.ID_BOX_PERSONALIZZATO_IN_FILE_PRODOTTI) {
                //se si tratta di doppia copertina e la pagina corrente è fotografico niente cordonatura
                singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            } else {
                singlePagePerProduct.imagingTable1.setPuntiCordonaturaPerDorso(ImagingTablePuzzleInfos.getLarghezzaDorsoDefaultMinimoMM(), false);
            }
        } else if (currentPageIsCopertinaOrScatola && opzioniGenius != null
                && (opzioniGenius.isTypeOrderCartonatoBase() || opzioniGenius.isTypeOrderMaxivision())
                && !singlePagePerProduct.imagingTable1.isPuzzleTable()) {
            //si tratta di cartonato base o maxivision
            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
        } else if (opzioniGenius != null) {

            boolean isCopertinaGenius = false;
            if (singlePagePerProduct.index == opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti)) {
                isCopertinaGenius = true;
            }
            boolean currentPageIsForPackaging = false;

            // Packaging pages are indices 1 to n. A null or non-positive n means no page is
            // packaging. For example n = 2 marks pages 1 and 2.
            if (opzioniGenius.getNumTavolozzeForPackaging() != null) {
                Integer n = opzioniGenius.getNumTavolozzeForPackaging();
                if (n != null && n.intValue() > 0) {
                    if (singlePagePerProduct.index <= n.intValue()) {
                        currentPageIsForPackaging = true;
                    }
                }
            }
            boolean currentPageIsInternoScatola = false;
            if (opzioniGenius.isWithInternoScatolaPerMdfInTavolozza()) {
                int indexInternoScatola = opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti);
                // A non-positive index means there is no inner box page, so no page can match it.
                if (indexInternoScatola > 0 && singlePagePerProduct.index == indexInternoScatola) {
                    currentPageIsInternoScatola = true;
                }
            }

            // Inner box and packaging only matter on cover pages. The inner box is checked first,
            // so it wins when a page is both.
            if (currentPageIsCopertinaOrScatola) {
                if (currentPageIsInternoScatola) {
                    singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(PackagingConfiguration.RIMBOCCO_INTERNO_SCATOLA_FOTOGRAFICO_MM);

                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                } else if (currentPageIsForPackaging) {
                    singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);

                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                } else if (isCurrentPageCopertinaQuBook() || isCurrentPageCopertinaJBook()) {
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(true);
                } else if (isCopertinaGenius && opzioniGenius.isWithCopertinaTaglioVivo()) {
                    singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(-1);
                    DoubleDimension sizeFoglioInternoCM = getDimensionPerPage();
                    // Width is in cm, so times 10 gives mm and divided by 2 gives the middle. For
                    // example 30.5 cm gives 305 mm, then 152.5, and the int cast truncates it to
                    // 152.
                    Integer distanzaDaMargineDestroPerCenterLineMM = (int) (sizeFoglioInternoCM.width * 10 / 2);
                    singlePagePerProduct.imagingTable1.setDistanzaDaMargineDestroPerCenterLineMM(distanzaDaMargineDestroPerCenterLineMM);

                    //metto la linea centrale
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(true);

                } else if (isCopertinaGenius) {
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);

                    boolean isCopertinaDoubleBookSpecial = false;

                    boolean isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato = isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato();
                    boolean isCurrentPageCopertinaPlexiglassConFoto = isCurrentPageCopertinaPlexiglassConFoto();

                    if (opzioniGenius.isTypeOrderDoubleBook()) {
                        CopertinaBookFotografico cop = opzioniGenius.getCopertinaForBook();
                        if (cop != null && cop.isSpecialDoubleBook()) {
                            isCopertinaDoubleBookSpecial = true;
                        }
                    }
                    //la copertina personalizzata del prodotto pro con png non ha gli scarti
                    boolean isCurrentPageCopertinaPersonalizzataProdottoProConPng = isCurrentPageCopertinaPersonalizzataProdottoPro() && isProdottoProConCopertinaPersonalizzataConPng();

                    // The margin on all four sides applies only when none of the excluded cover
                    // kinds holds. Otherwise the margin is left as it was.
                    if (!isCopertinaDoubleBookSpecial //nel caso di doublebook special non c'è lo scarto
                            && !isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato
                            && !isCurrentPageCopertinaPlexiglassConFoto
                            && !isCurrentPageCopertinaPersonalizzataProdottoProConPng) {
                        //per la copertina voglio uno scarto su tutti e quattro i lati
                        singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(ImageUtils.SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM);
                    }
                } else {
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                }
            }

            // The mini card and agenda checks run after the cover block and whatever the cover
            // case, so they can override the centre line and cordonature set above.
            if (isCurrentPageMiniCardAccoppiata()) {
                Integer startingIndexForMiniCardAccoppiata = getStartingIndexForMiniCardAccoppiata();
                ArrayList<Double> puntiCordonatura = null;
                Cordonatura cordonatura = null;
                OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingoloPerMiniCard = new OpzioniStampaOffsetLiberoSingolo(OpzioniOffsetStatic.getTemplateOffsetSingolo(Integer.valueOf(TemplateOffsetSingolo.ID_TEMPLATE_MINICARD)));
                cordonatura = opzioniStampaOffsetLiberoSingoloPerMiniCard.getCordonatura();

                if (cordonatura != null) {
                    ArrayList<String> listaMessaggi = null;
                    // Only the starting page of the coupled mini card gets front labels. Other
                    // pages pass null, which clears the labels left by an earlier page.
                    if (singlePagePerProduct.index == startingIndexForMiniCardAccoppiata) {
                        listaMessaggi = createListaMessaggiPerCordonaturaPerFronteMinicard();
                    }
                    singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);

                    if (singlePagePerProduct.index == startingIndexForMiniCardAccoppiata) {
                        puntiCordonatura = cordonatura.getPuntiDiCordonatura();
                    } else {
                        puntiCordonatura = cordonatura.getPuntiDiCordonaturaInvertiti();
                    }

                }
                if (puntiCordonatura != null) {
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                    singlePagePerProduct.imagingTable1.setPuntiCordonatura(puntiCordonatura);
                    singlePagePerProduct.setLeftUpperMessage(editingResources.getString("LE_LINEE_VERTICALI_INDICANO_I_PUNTI_DI_CORDONATURA"));
                }
            }
            if (opzioniGenius != null && opzioniGenius.isWithAgenda()) {

                Integer indexForAgenda = opzioniGenius.getIndexFirstPageForAgenda();

                if (indexForAgenda != null && singlePagePerProduct.index == indexForAgenda) {
                    Cordonatura cordonatura = getCordonaturaForAgendaAccoppiata(singlePagePerProduct);
                    ArrayList<Double> puntiCordonatura = cordonatura.getPuntiDiCordonatura();
                    if (puntiCordonatura != null) {
                        singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                        singlePagePerProduct.imagingTable1.setPuntiCordonatura(puntiCordonatura);
                    }
                }
            }

        } else if (prodottoForEditing == null
                || !prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook")) {

            ArrayList<Double> puntiCordonatura = null;

            if (prodottoForEditing != null && (prodottoForEditing.prodottoPerMenu.isOffsetSingolo() || prodottoForEditing.prodottoPerMenu.isFaiDaTe())) {
                singlePagePerProduct.imagingTable1.setMarginLineVisible(false);

                singlePagePerProduct.imagingTable1.setCenterLineVisible(false);

                // The later assignments win: the template cordonatura, then the mini card one,
                // then the coupled agenda one, and last the fai da te one, which always replaces
                // the others when its options exist.
                Cordonatura cordonatura = null;
                if (opzioniStampaOffsetLiberoSingolo != null) {
                    cordonatura = opzioniStampaOffsetLiberoSingolo.getCordonatura();
                }
                if (opzioniStampaOffsetLiberoSingolo != null
                        && opzioniStampaOffsetLiberoSingolo.isWithMiniCard() && isCurrentPageMiniCardAccoppiata()) {
                    OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingoloPerMiniCard = opzioniStampaOffsetLiberoSingolo.creaOpzioniStampaOffsetLiberoSingoloPerMiniCard();
                    cordonatura = opzioniStampaOffsetLiberoSingoloPerMiniCard.getCordonatura();
                }

                Integer startingIndexForAgendaAccoppiata = getStartingIndexForAgendaAccoppiata();

                if (opzioniStampaOffsetLiberoSingolo != null
                        && opzioniStampaOffsetLiberoSingolo.isWithAgenda()
                        && startingIndexForAgendaAccoppiata != null
                        && singlePagePerProduct.index == startingIndexForAgendaAccoppiata) {
                    //in questo caso si tratta di agenda accoppiata
                    cordonatura = getCordonaturaForAgendaAccoppiata(singlePagePerProduct);
                }

                if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isFaiDaTe()
                        && opzioniAutocomposizioneOffsetPro != null) {
                    int tipoCordonatura = opzioniAutocomposizioneOffsetPro.getTipoCordonaturaDaUsare();
                    cordonatura = new Cordonatura(tipoCordonatura);

                    // On fai da te products only page index 3 gets the front-side label.
                    if (singlePagePerProduct.index == 3) {
                        ArrayList<String> listaMessaggi = new ArrayList<String>();
                        listaMessaggi.add(editingResources.getString("LATO_FRONTE"));
                        singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);
                    }
                }

                if (cordonatura != null) {
                    // Special cordonature take this path only with more than one point. The flag
                    // tells the callee whether the product has exactly three pages.
                    if (cordonatura.isCordonaturaSpeciale() && cordonatura.getPuntiDiCordonatura().size() > 1) {
                        puntiCordonatura = cordonatura.getPuntiDiCordonaturaSpeciali(singlePagePerProduct.index, currentNumPages == 3);
                    } else {

                        // Eight labels, one per area of the accordion fold. The blanks leave the
                        // inner areas unlabelled.
                        if (cordonatura.getNomeCordonatura().equalsIgnoreCase("fisarmonica") && singlePagePerProduct.index == 1) {
                            ArrayList<String> listaMessaggi = new ArrayList<String>();
                            listaMessaggi.add(editingResources.getString("PRIMA_FACCIATA_INTERNA"));
                            listaMessaggi.add("");
                            listaMessaggi.add("");
                            listaMessaggi.add("");
                            listaMessaggi.add("");
                            listaMessaggi.add(editingResources.getString("COPERTINA_RETRO"));
                            listaMessaggi.add("");
                            listaMessaggi.add(editingResources.getString("COPERTINA_FRONTE"));
                            singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);
                        } else {
                            if (isMiniCard() && singlePagePerProduct.index == 1) {
                                ArrayList<String> listaMessaggi = createListaMessaggiPerCordonaturaPerFronteMinicard();
                                singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);
                            } else {

                                if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.isWithMiniCard()) {
                                    Integer startingIndexForMiniCardAccoppiata = getStartingIndexForMiniCardAccoppiata();
                                    if (startingIndexForMiniCardAccoppiata != null && singlePagePerProduct.index == startingIndexForMiniCardAccoppiata) {
                                        ArrayList<String> listaMessaggi = createListaMessaggiPerCordonaturaPerFronteMinicard();
                                        singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);

                                    }
                                }
                            }
                        }
                        // Here parity uses the absolute page index, not the relative page number
                        // used for composite products. Odd pages get the points as stored and even
                        // pages get the inverted list.
                        if (singlePagePerProduct.index % 2 == 1) {
                            puntiCordonatura = cordonatura.getPuntiDiCordonatura();
                        } else {
                            puntiCordonatura = cordonatura.getPuntiDiCordonaturaInvertiti();
                        }

                    }

                }
                if (puntiCordonatura != null) {
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                    singlePagePerProduct.imagingTable1.setPuntiCordonatura(puntiCordonatura);
                    singlePagePerProduct.setLeftUpperMessage(editingResources.getString("LE_LINEE_VERTICALI_INDICANO_I_PUNTI_DI_CORDONATURA"));
                }
            }

        }

    }

    /**
     * Four areas, and only the fourth is labelled as the cover.
     */
    private ArrayList<String> createListaMessaggiPerCordonaturaPerFronteMinicard() {
        ArrayList<String> listaMessaggi = new ArrayList<String>();
        listaMessaggi.add("");
        listaMessaggi.add("");
        listaMessaggi.add("");
        listaMessaggi.add(editingResources.getString("COPERTINA"));
        return listaMessaggi;
    }

    private Cordonatura getCordonaturaForAgendaAccoppiata(SinglePagePerProduct singlePagePerProduct) {
        // The spine width comes from the product with group id 711, not from the product being
        // edited. The tavolozza width comes from the current page.
        ProdottoForEditing prodottoForEditingAgendaAccoppiata = fileProdotti.getProdottoForEditingPerIdGruppo(711);
        if (prodottoForEditingAgendaAccoppiata == null) {
            new RuntimeException("non trovo il prodotto con con ID_gruppo = 711 per recuperare le info dell'agenda accoppiata").printStackTrace();
        }

        Double larghezzaDorso = prodottoForEditingAgendaAccoppiata.prodottoPerMenu.getLarghezzaDorsoPerCordonaturaMM();
        Dimension sizeTavolozzaMM = singlePagePerProduct.imagingTable1.getSizeMM();
        return Cordonatura.buildCordonaturaPerCopertina(larghezzaDorso, sizeTavolozzaMM.getWidth());
    }

    /**
     * Indices 0 to getNumCopertine() inclusive count as covers and negative indices never do. With
     * 2 covers, pages 0, 1 and 2 match.
     */
    public boolean isPageConCopertina(int pageIndex) {
        boolean currentPageIsCopertina = false;
        if (pageIndex >= 0) {
            int numCopertine = getNumCopertine();
            if (pageIndex <= numCopertine) {
                currentPageIsCopertina = true;
            }
        }
        return currentPageIsCopertina;
    }

    /**
     * The back cover is the page right after the Genius cover index. Without Genius options, or
     * without a back-cover tavolozza, this is always false.
     */
    public boolean isCurrentPageRetroCopertina(int pageIndex) {
        boolean result = false;
        if (opzioniGenius != null && opzioniGenius.isWithRetroCopertinaWithTavolozza()) {
            if (pageIndex == opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti) + 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The tab is found by component identity, and only the first match is changed.
     */
    public void setListaModelliEnabled(boolean enabled) {
        int selectedIndex = jTabbedPane.getSelectedIndex();
        for (int i = 0; i < jTabbedPane.getComponentCount(); i++) {
            Component currComponent = jTabbedPane.getComponentAt(i);
            if (currComponent == jpListModelli) {
                jTabbedPane.setEnabledAt(i, enabled);
                //se la tab disabilitata era selezionata ne seleziono un'altra
                if (i == selectedIndex && !enabled) {
                    // When the selected tab is disabled, selection moves to tab 1 if tab 0 was
                    // selected and another tab exists, and to tab 0 otherwise.
                    if (i == 0 && jTabbedPane.getComponentCount() > 1) {
                        jTabbedPane.setSelectedIndex(1);
                    } else {
                        jTabbedPane.setSelectedIndex(0);
                    }

                }
                break;
            }
        }
    }

/**
 * Every control listed here must already be constructed before this runs, or the first null field
 * throws.
 */
private void setHandCursors()
 {

  Cursor   handCursor = Cursor.getPredefinedCursor( Cursor.HAND_CURSOR );

  jbAnnulla.setCursor( handCursor );
  jbBiancoNero.setCursor( handCursor );
  jbBloccaImagingTable.setCursor( handCursor );
  jbBordo.setCursor( handCursor );
  jbHelp.setCursor( handCursor );
   jbOK.setCursor( handCursor );
   jbEsportaProdotto.setCursor(handCursor);
   jbRuotaDx.setCursor( handCursor );
   jbRuotaSx.setCursor( handCursor );
   jbSalvaModello.setCursor( handCursor );
   jbScegliColoreBordo.setCursor( handCursor );
   jCheckRoundedBorder.setCursor( handCursor );
   jbSeppia.setCursor( handCursor );
   jbTesto.setCursor( handCursor );
   jbTrasparenza.setCursor( handCursor );
   jsSpessoreBordo.setCursor( handCursor );
   jsTrasparenza.setCursor( handCursor );

   jbNextPage.setCursor( handCursor );
   jbPreviousPage.setCursor( handCursor );
   
    jbOmbra.setCursor(handCursor);
    jbTraccia.setCursor(handCursor);
    
    jCheckAutoInserimentoFotoPerModello.setCursor(handCursor);

    this.jbAddPage.setCursor(handCursor);
    this.jbDeleteCurrentPage.setCursor(handCursor);
 }

/**
 * Decides whether the model list is filtered by the photo-count prefix chosen in
 * jComboFiltraModelli. The checks run in order: a PRO_1-like order always filters, then HappyBook
 * and offset serigraphic orders, gadgets, a null categoria and "Collage" categories never do.
 */
private boolean modelliPerNumFoto()
 {
  if ( opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1())
   return(true);

  if ( opzioniGenius != null && (opzioniGenius.isTypeOrderHappyBook() || opzioniGenius.isTypeOrderOffsetSerigraficobase() ) )
   return(false);

  if ( prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget() )
   return(false);
    
  if ( categoria == null )
   return(false);

  if ( categoria.nomeCategoria.indexOf("Collage") != -1 )
   return(false);
  
  if ( categoria.wizard ) // Se e' la modalita nuovo (quella vecchia ha wizard uguale a false), e' una categoria con modelli
   return(true);

  // Modalita vecchia - riconoscimento dei modelli per numero di foto
  if ( categoria.wizard || categoria.modelliPerNumPagina || ( (idEvento!=null) && ( idEvento!=0 ) ) )
   return(false);
  
  return(true);
 }


public void makeModelliList()
 {
  // Leggo i modelli
	  try {
        File thumbsFolder = getThumbsFolderPerModelli();
        
        // The list is emptied before anything can fail or return early, so every early exit leaves
        // it empty rather than stale.
        cImageListModelli.removeAllItems();


        IOFileFilter jpgFileFilter = new IOFileFilter( new String[] { "jpg", "jpeg" }, "JPEG,JPG Image Files" );
        File[] thumbsFile_normali = thumbsFolder.listFiles( jpgFileFilter );
        
        File[] thumbsFile = thumbsFile_normali;
        
        // Categoria
        Categoria categoriaProdotto = null;
        if ( prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu != null )
        {
         categoriaProdotto = MenuUtils.getCategoriaPerId( prodottoForEditing.prodottoPerMenu.idCategoria, orderInfoGui.getFileProdotti() );
        }
        boolean isCalendarioVecchioStile = (categoriaProdotto!=null) && categoriaProdotto.modelliPerNumPagina;
        
        boolean isCalendarioNewStyle = (opzioniCalendario!=null);
        
        boolean currentPageIsCalendarioAccoppiato = this.isCurrentPageCalendarioAccoppiato(jpEditProdotto.indexPageShown);
        
        boolean currentPageIsForCalendario = isCalendarioVecchioStile || isCalendarioNewStyle || currentPageIsCalendarioAccoppiato;
        
        
        
        // Calendar pages keep the order listFiles returns; all others are sorted by model name.
        if ( (thumbsFile!=null) && (thumbsFile.length>0) && !currentPageIsForCalendario )
         Arrays.sort( thumbsFile, new ModelNameComparator() );
        
        // Le pagine interne (escluse le copertine iniziali e finali) non sono pagine con modello speciale
        SinglePagePerProduct selectedSinglePagePerProduct = this.jpEditProdotto.getSelectedSinglePagePerProduct();
        boolean isModelloSpecial = true;
        
        // Inner pages are those after the leading covers and up to the trailing ones. With 20
        // pages, 1 leading and 1 trailing cover, indexes 2 to 19 are inner. Any failure, such as
        // no selected page, treats the page as special.
        try {
         int numPages = this.jpEditProdotto.jpPreviewsList.getAllItems().length;
         int numCopertine = this.getNumCopertine();
         int numCopertineAllaFine = this.getNumCopertineAllaFine();
         if ( selectedSinglePagePerProduct.index > numCopertine && selectedSinglePagePerProduct.index <= (numPages-numCopertineAllaFine) )
         {
          isModelloSpecial = false;
         }
        }catch (Throwable t) { isModelloSpecial = true; }
        
        // Appendi i modelli della cartella poaddons
        if ( !isModelloSpecial && opzioniGenius!=null && opzioniGenius.isTypeOrderLikeBase()
          && !opzioniGenius.isTypeOrderCartonatoBase()  && !opzioniGenius.isTypeOrderMaxivision()
          && !opzioniGenius.isTypeOrderHappyBook() && !opzioniGenius.isTypeOrderOffsetSerigraficobase() &&!opzioniGenius.isTypeOrderJBook()
          )
        {
         String percorsModuloGenerals = ApplicationConstants.getPercorsoModuloInPoAddonsPerCommonsFiles(orderInfoGui.getApplicationPath());
         String folderName = this.getFolderNamePerModelliPerFogliInterni();
         
         
         RecursiveFileVital dirForModelliFogliInterniInPoaddons = new RecursiveFileVital(percorsModuloGenerals+File.separator+"modelli"+File.separator+folderName);
         // Shared thumbnails sit in the "t" subfolder, so their working files resolve to the
         // sibling "w" folder like the local ones.
         File thumbsFolderModelliFogliInterniInPoaddons = new File (dirForModelliFogliInterniInPoaddons,"t");
         if ( thumbsFolderModelliFogliInterniInPoaddons.exists() )
         {
          File[] thumbsFileModelliFogliInterniInPoaddons = thumbsFolderModelliFogliInterniInPoaddons.listFiles( jpgFileFilter );
          if (    (thumbsFileModelliFogliInterniInPoaddons!=null) && (thumbsFileModelliFogliInterniInPoaddons.length>0) )
          {
           Arrays.sort( thumbsFileModelliFogliInterniInPoaddons, new ModelNameComparator() );
           File[] thumbsFileBefore = thumbsFile;
           // Aggiungi i modelli della cartella poaddons
           if ( (thumbsFileBefore!=null) && (thumbsFileBefore.length!=0) )
           {
            // The two arrays are joined, not merged: local models first, then shared ones, each
            // sorted on its own.
            int totalSize = thumbsFileBefore.length+thumbsFileModelliFogliInterniInPoaddons.length;
            thumbsFile = new File[totalSize];
            for (int i=0;i<thumbsFileBefore.length;i++)
             thumbsFile[i] = thumbsFileBefore[i];
            for  (int i=0;i<thumbsFileModelliFogliInterniInPoaddons.length;i++)
             thumbsFile[thumbsFileBefore.length+i] = thumbsFileModelliFogliInterniInPoaddons[i];
           }
           else
           {
            thumbsFile = thumbsFileModelliFogliInterniInPoaddons;
           }
          }
         }
        }
        // FINE aggiunta modelli cartella poaddons
        
        if (thumbsFile==null)
         return;
        // Without a selected item carrying a photo count, every name passes. With numFoto 3, only
        // names starting "3_" are kept.
        String modelloStartsWith = "";
        if (this.modelliPerNumFoto())
        {
         ComboFiltraModelliItem item = (ComboFiltraModelliItem)this.jComboFiltraModelli.getSelectedItem();
         if ( (item!=null) && (item.numFoto!=-1) )
          modelloStartsWith = ""+(item.numFoto)+"_";
        }
        
        SinglePagePerProduct singlePageForProduct = this.jpEditProdotto.getSelectedSinglePagePerProduct();
        
        String tipoProdotto = "";
        if ( prodottoForEditing != null )
         tipoProdotto = prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull();
        
        // Child-product pages compare proportions only for covers. Otherwise slimbook, HappyBook
        // and the valigia pages never compare, and other pages compare only when they have a
        // cover.
        boolean compareProportions = false; // Di default non confronto le proporzioni
        
        // Pagina di un prodotto figlio: confronto le proporzioni solo per le copertine
        ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativa = this.getProdottoFiglioPerCurrentPage(this.jpEditProdotto.indexPageShown);
        if ( prodottoFiglioNumPaginaRelativa!=null )
        {
         ProdottoFiglio prodottoFiglioPerCurrentPage = prodottoFiglioNumPaginaRelativa.getProdottoFiglio();
         if ( prodottoFiglioPerCurrentPage.isCopertina() )
          compareProportions = true;
        }
        else
        {
          if ( tipoProdotto.equals("slimbook")||(opzioniGenius!=null && opzioniGenius.isTypeOrderHappyBook()) ) // Niente da fare per slimbook e ordini Happy Book
           compareProportions = false;
         else if ( isCurrentPageValigiaDeluxeConUnaTavolozza() || isCurrentPageValigiaDeluxeConDueTavolozze() )
          compareProportions = false;
         else if ( isCurrentPageValigiaSmartBook() ) // Niente da fare
          compareProportions = false;
         else if ( isPageConCopertina(this.jpEditProdotto.indexPageShown) )
          compareProportions = true;
     }
        
        if (MODALITA_CREA_MODELLI)
         cImageListModelli.showFullFileNameFor_MODELS_WITH_PNG = true;
        else
         cImageListModelli.showFullFileNameFor_MODELS_WITH_PNG = false;

        // A paired mini card page shows no models at all. The list was already emptied above.
        if ( isCurrentPageMiniCardAccoppiata() )
         return;
        
        boolean modelloPerSbloccareTavolozzaAggiunto = false;
        
        // Names ending in "hidden.jpg" in any case, non-files and names without the prefix are
        // never listed.
        for ( int i=0;i<thumbsFile.length;i++ )
         if ( !thumbsFile[i].getName().toLowerCase().endsWith("hidden.jpg") && thumbsFile[i].isFile() && thumbsFile[i].getName().startsWith(modelloStartsWith) )
         {
          // The empty-and-unlock model skips the proportion check so it can appear on any page.
          boolean isModelloPerSbloccareTavolozza = thumbsFile[i].getName().contains(ApplicationConstants.NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA+".jpg");
          // When proportions are compared, a model is kept only if compareProportionsByTag returns
          // 0 for the first imaging table's size.
          if (isModelloPerSbloccareTavolozza || !compareProportions || Sizes.compareProportionsByTag(singlePageForProduct.imagingTable1.getSize().width, singlePageForProduct.imagingTable1.getSize().height, thumbsFile[i].getName(), 1)==0)
          {
           // The working file has the thumbnail's base name with ".gns", in the "w" folder beside
           // "t". For example, modelli/X/t/3_a.jpg maps to modelli/X/w/3_a.gns. A thumbnail
           // without a matching working file is not listed.
           String currentWorkingFileName = thumbsFile[i].getName().substring( 0, thumbsFile[i].getName().lastIndexOf(".") )+".gns";
           File currentWorkingFile = new File (thumbsFile[i].getParentFile().getParentFile().getAbsolutePath()+"/"+"w"+"/"+currentWorkingFileName);
           // Per i gadget, il modello deve essere associato a un gadget in file prodotti
           if ( prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGadget() && !isGadgetInFileProdotti(currentWorkingFileName) )
            continue;
           // Per le pagine interne verifico se il modello puo essere usato per la imaging table selezionata
           if ( !isModelloSpecial && selectedSinglePagePerProduct!=null && selectedSinglePagePerProduct.imagingTable1!=null )
           {
            // Name tags bind models to paper types on inner pages. "-ser-" needs a serigraphy
            // table. "-cartaOffset-" or "-carteSpeciali-" need an offset or special-paper table,
            // and untagged models are refused on such tables.
            if (currentWorkingFileName.contains("-ser-"))
            {
             if (!selectedSinglePagePerProduct.imagingTable1.isForSerigrafia())
              continue;
            }
            if (currentWorkingFileName.contains("-cartaOffset-") || currentWorkingFileName.contains("-carteSpeciali-"))
            {
             if ( !selectedSinglePagePerProduct.imagingTable1.forCartaOffsetPerOrdineBookFotografico && !selectedSinglePagePerProduct.imagingTable1.forCarteSpecialiWithChildPuzzle )
              continue;
            }
            else
            {
             if (selectedSinglePagePerProduct.imagingTable1.forCartaOffsetPerOrdineBookFotografico || selectedSinglePagePerProduct.imagingTable1.forCarteSpecialiWithChildPuzzle )
              continue;
            }
           }
           
           if ( currentWorkingFile.exists() )
           {
             this.addItemToCImageList(cImageListModelli, currentWorkingFile, thumbsFile[i].getAbsolutePath() );
             
             if ( isModelloPerSbloccareTavolozza )
              modelloPerSbloccareTavolozzaAggiunto = true;           
           }
          }
         }
       
        Object[] modelliItems = cImageListModelli.getAllItems();
        boolean isOnlyOneModello = (modelliItems!=null) && (modelliItems.length==1);
        
        // The unlock model is never shown alone. If it is the only entry, the list is cleared.
        if ( modelloPerSbloccareTavolozzaAggiunto && isOnlyOneModello )
        {
         // C'e' solo il modello per sbloccare la tavolozza: non mostro nulla
         cImageListModelli.removeAllItems();
        }
        
        cImageListModelli.invalidate();
        cImageListModelli.repaint();
	 }
	 catch (Throwable t)
	 {
	  // Errors are only printed, so the list may stay partly filled.
	  t.printStackTrace();
	 }
 }

/**
 * Exact, case-sensitive match against the modelloName of each gadget. A null list gives false.
 */
private boolean isGadgetInFileProdotti(String modelloNameForGadget)
{
 ArrayList<ProdottoForEditing> listaGadgets = fileProdotti.getListaGadgets();
 for ( int i=0;(listaGadgets!=null)&&(i<listaGadgets.size());i++ )
 {
  ProdottoForEditing currProdottoForEditing = listaGadgets.get(i);
  String currModelloName = currProdottoForEditing.prodottoPerMenu.modelloName;
  if ( currModelloName!=null && currModelloName.equals(modelloNameForGadget) )
   return(true);
 }
 return(false);
}

/**
 * Custom masks come first and only when the client code is non-empty and its original folder
 * exists. The standard masks are always appended after them.
 */
private void makeMaschereVettorialiList() throws InterruptedException
{
 cImageListMaschereVettoriali.removeAllItems();
 
 String codiceCliente = orderInfoGui.getCodiceCliente();
 if ( codiceCliente!=null && codiceCliente.length()>0 )
 {
  String maschereVettorialiCustomWorkingFolderPath = this.getMaschereVettorialiCustomWorkingFolder();
  String maschereVettorialiCustomOriginalFolderPath = this.getMaschereVettorialiCustomOriginalFolder();
  if ( new File(maschereVettorialiCustomOriginalFolderPath).exists() ) // Se ci sono le maschere vettoriali custom (che a differenza di quelle "standard" dipendono dal cliente)
  {
   File[] thumbs = this.getMaschereVettorialiCustomThumbs();
   
   boolean fileAggiuntoSottoCVS = true;
   ArrayList<String> listaNomiFilesSottoCvs = CvsUtilities.getListaNomiFilesPerCartella(this.getMaschereVettorialiCustomThumbFolder());
   
   for ( int k=0;thumbs!=null&&k<thumbs.length;k++)
   {
    String fileName = thumbs[k].getName();
    
    if ( fileName.toLowerCase().endsWith(".png") )
    {
     // A thumbnail missing from the CVS listing is treated as added by hand and skipped.
     fileAggiuntoSottoCVS = StringUtilities.isStringInArrayList( listaNomiFilesSottoCvs, fileName );
     if (!fileAggiuntoSottoCVS)
      System.out.println("Non aggiungo il file "+thumbs[k].getAbsolutePath()+" alle maschere vettoriali custom (il file e' stato messo manualmente dall'utente)");
     
     String svgFileName = fileName.substring(0,fileName.lastIndexOf("."))+".svg";
     File svgFile = new File (maschereVettorialiCustomOriginalFolderPath,svgFileName);
     File workingFile = new File(maschereVettorialiCustomWorkingFolderPath,fileName);
     // metti la maschera vettoriale solo se esiste il corrispondente svg e il file e' sotto CVS
     if ( workingFile.exists() && svgFile.exists() && fileAggiuntoSottoCVS )
     {
      this.addItemToCImageList(cImageListMaschereVettoriali, workingFile, thumbs[k].getAbsolutePath() );
     }
    }
   }
  }
 }

 String maschereVettorialiWorkingFolderPath = this.getMaschereVettorialiWorkingFolder();
 File[] thumbs = this.getMaschereVettorialiThumbs();
 boolean fileAggiuntoSottoCVS = true;
 ArrayList<String> listaNomiFilesSottoCvs = CvsUtilities.getListaNomiFilesPerCartella(this.getMaschereVettorialiThumbFolder());
 for ( int k=0;thumbs!=null&&k<thumbs.length;k++)
 {
  fileAggiuntoSottoCVS = StringUtilities.isStringInArrayList( listaNomiFilesSottoCvs, thumbs[k].getName() );
  if (!fileAggiuntoSottoCVS)
   System.out.println("Non aggiungo il file "+thumbs[k].getAbsolutePath()+" alle maschere vettoriali (il file e' stato messo manualmente dall'utente)");
  
  File workingFile = new File(maschereVettorialiWorkingFolderPath,thumbs[k].getName());
  if ( workingFile.exists() && fileAggiuntoSottoCVS )
  {
   this.addItemToCImageList(cImageListMaschereVettoriali, workingFile, thumbs[k].getAbsolutePath() );
  }
 }
}

/**
 * Plain masks have no CVS check. Only the working file must exist.
 */
private void makeMaschereList() throws InterruptedException
{
 cImageListMaschere.removeAllItems();
 String maschereWorkingFolderPath = this.getMaschereWorkingFolder();
 File[] thumbs = this.getMaschereThumbs();
 for ( int k=0;thumbs!=null&&k<thumbs.length;k++)
 {
  File workingFile = new File(maschereWorkingFolderPath,thumbs[k].getName());
  
  if ( workingFile.exists() )
  {
   this.addItemToCImageList(cImageListMaschere, workingFile, thumbs[k].getAbsolutePath() );
  }
 }
}
 
private void makeSfondiList() throws InterruptedException
 {
	  // With Genius options, a product without a personal background category gets no backgrounds,
	  // except in model-creation mode. This method does not clear cImageListSfondi first.
	  if ( opzioniGenius != null )
	  {
	   String nomeCategoriaPersonalPerSfondi = null;
	   if ( prodottoForEditing != null )
	    nomeCategoriaPersonalPerSfondi = prodottoForEditing.prodottoPerMenu.getNomeCategoriaPersonalPerSfondi();
	   if ( (nomeCategoriaPersonalPerSfondi==null) || nomeCategoriaPersonalPerSfondi.equals("") )
	   {
	    if (!MODALITA_CREA_MODELLI) // In modalita modelli, fai comunque vedere gli sfondi
	     return;
	   }
	  }

   String appPath;
   String nomeCategoriaSfondi;

   if (MODALITA_CREA_MODELLI)
   {
    appPath = getAppPathForBackground();
    nomeCategoriaSfondi = "offset";
   }
   else
   {
    appPath = orderInfoGui.getApplicationPath();
    // Se per il prodotto c'era un nome di categoria personale, lo uso per identificare gli sfondi
    nomeCategoriaSfondi = "offset";
    String nomeCategoriaPersonalPerProdotto = null;
    if ( prodottoForEditing != null )
     nomeCategoriaPersonalPerProdotto = prodottoForEditing.prodottoPerMenu.getNomeCategoriaPersonalPerSfondi();
    if ( nomeCategoriaPersonalPerProdotto!=null )
     nomeCategoriaSfondi = nomeCategoriaPersonalPerProdotto;

    // A product's workingPath replaces the application path when it has a single offset template
    // id, or a personal category. Both cases require workingPath to be non-null.
    if (prodottoForEditing!=null&&prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo()!=null&&prodottoForEditing.prodottoPerMenu.workingPath!=null)
    {
     // Vai a cercare gli sfondi per il corretto template
     appPath = prodottoForEditing.prodottoPerMenu.workingPath;
    }// Template generico ma con categoria personale
    else if(prodottoForEditing!=null&&nomeCategoriaPersonalPerProdotto!=null&&prodottoForEditing.prodottoPerMenu.workingPath!=null)
    {
     appPath = prodottoForEditing.prodottoPerMenu.workingPath;
    }
    
   }

   String sfondiWorkingFolderPath = getBackgroundWorkingFolder(appPath, nomeCategoriaSfondi);
   File[] thumbs = getBackgroundThumbs(appPath, nomeCategoriaSfondi);

  // Stays true unless a non-empty CVS listing is checked. So in model-creation mode, or with an
  // empty listing, every thumbnail with a working file is added.
  boolean fileAggiuntoSottoCVS = true;
  ArrayList<String> listaNomiFilesSottoCvs = CvsUtilities.getListaNomiFilesPerCartella(getBackgroundThumbFolder(appPath, nomeCategoriaSfondi));
  for ( int k=0;thumbs!=null&&k<thumbs.length;k++)
  {
   File workingFile = new File(sfondiWorkingFolderPath,thumbs[k].getName());
   
   // Solo in modalita normale    
   if (!MODALITA_CREA_MODELLI)
   {
    if ( listaNomiFilesSottoCvs != null && listaNomiFilesSottoCvs.size()>0 )
    {
     fileAggiuntoSottoCVS = StringUtilities.isStringInArrayList( listaNomiFilesSottoCvs, thumbs[k].getName() );
     if (!fileAggiuntoSottoCVS)
      System.out.println("Non aggiungo il file "+thumbs[k].getAbsolutePath()+" agli sfondi (il file forse e' stato messo manualmente dall'utente)");
    }
   }
   
   if ( workingFile.exists() && fileAggiuntoSottoCVS)
   {
    this.addItemToCImageList(cImageListSfondi, workingFile, thumbs[k].getAbsolutePath() );
   }
   
  }
	 }
	
	
	private void makeFusioniList() throws InterruptedException
	{
		if (MODALITA_CREA_MODELLI)
		{
			makePersonalFusioniList();
			return;
		}
		
		
		IOFileFilter imgFileFilter=new IOFileFilter(new String[]{ "jpg","jpeg" },"JPEG,JPG Image Files");
		File categoryDir=new File(orderInfoGui.getApplicationPath(),"fusioni");
		
		File[] categoryDirFiles=FileUtilities.myListFiles(categoryDir, imgFileFilter);
		// A folder that cannot be listed leaves the list empty without an error.
		if (categoryDirFiles==null) return;
		
		for (int i=0;i<categoryDirFiles.length;i++)
		{
			// Only ".work.jpg" files become entries, so the ".thumb." files in the same folder are
			// never listed on their own.
			if (categoryDirFiles[i].getName().endsWith(".work.jpg"))
			{
				//la miniatura ha lo stesso percorso del file di lavoro, con ".thumb." al posto di ".work."
				String thumbPath=StringUtilities.replaceSafety(categoryDirFiles[i].getAbsolutePath(), ".work.", ".thumb.");
				if (thumbPath!=null) addItemToCImageList(cImageListFusioni, categoryDirFiles[i], thumbPath);
			}
		}
	}
	
	private void makePersonalFusioniList() throws InterruptedException
	{
		String fusioniWorkingFolderPath=null;
		File[] thumbs=null;
		
		if (MODALITA_CREA_MODELLI)
		{
			fusioniWorkingFolderPath=getFusioniWorkingFolder();
			thumbs=getFusioniThumbs();
			if (thumbs!=null)
			{
				for (int k=0;k<thumbs.length;k++)
				{
					// A thumbnail pairs with the working file of the same name in the working
					// folder; thumbnails with no working file are skipped.
					File workingFile=new File(fusioniWorkingFolderPath,thumbs[k].getName());
					
					if (workingFile.exists()) 
					{
						addItemToCImageList(cImageListFusioni, workingFile, thumbs[k].getAbsolutePath());
					}
				}
			}
			return;
		}
		
		// This is reached only when MODALITA_CREA_MODELLI is false; it logs a stack trace without
		// throwing and adds nothing.
		new RuntimeException("situazione non gestita").printStackTrace();
	}
	
	
	
	
	public CImageListItem addItemToCImageList(CImageList cImageList, File workingFile, String thumbPath) throws InterruptedException
	{
		return addItemToCImageList(cImageList,workingFile, thumbPath,false);
	}
	
	
	
	
	
	
	
	/**
	 * On any failure the item is logged and not added, but the item may still be returned (null
	 * only if its construction failed), so a non-null result does not mean it is in the list.
	 */
	public CImageListItem addItemToCImageList(CImageList cImageList, File workingFile, String thumbPath,boolean retryAfterException) throws InterruptedException
	{
		CImageListItem imageListItem=null;
		
		try
		{
			imageListItem=new CImageListItem();
			
			imageListItem.prodotto=new InfoProdotto();
			
			
			imageListItem.fileInfo.name=workingFile.getName();
			imageListItem.fileInfo.fullPath=workingFile.getAbsolutePath(); 
			
			BufferedImage thumbImg=Resize.readImage(thumbPath);
		
			//la miniatura non supera i 100x100
			if (thumbImg.getWidth(this)>100 || thumbImg.getHeight(this)>100) thumbImg=Resize.scaleImage(thumbImg,100, 100);
			// Blocks until the thumbnail is fully loaded, so the icon is built from complete
			// pixels.
			MediaTracker tracker=new MediaTracker(this);
			tracker.addImage(thumbImg, 0);
			tracker.waitForID(0);
		
			imageListItem.fileInfo.icon=new ImageIcon(thumbImg);
			cImageList.add(imageListItem);
		}	
		catch (Throwable ex)
			{
				System.out.println("Errore nel caricamento di " + workingFile.getName() + " e " + thumbPath);
			}

		return imageListItem;
	}

	
	
	
	public void jbAnnulla_actionPerformed(ActionEvent e)
	{
		// Clicks are ignored while the command panel is disabled.
		if (!jpCommands.isEnabled()) return;
		// A failure while stopping the thread manager must not keep the editor from closing.
		try
		{
			jpEditProdotto.stopImagingTableThreadManager(false);
		}
		catch (Throwable t) { t.printStackTrace();}
		
		orderInfoGui.showFullPanelDefault();
		System.out.println("Uscita dall'editing del prodotto tramite Annulla");
		dispose();
	}

	
	public void jbEsportaProdotto_actionPerformed(ActionEvent e)
	{
		//copia i fonts usati nella cartella personal/fonts dell'album
	
		ArrayList<String> listaFonts=jpEditProdotto.threadImagingTableManager.getListaFonts();
	
	
		// The system font info is loaded only for this copy and freed right after.
		FontsUtil.loadSystemFontInfos(new RecursiveFileVital(orderInfoGui.getApplicationPath() + "/" + "fonts"));
		String pathFontsDestination=albumDir.getAbsolutePath() + File.separator + "personal" + File.separator + "fonts";
		TableRichText.importFonts(listaFonts,pathFontsDestination);
		FontsUtil.freeSystemFontInfos(false);
	
		// The fonts are copied before closing so the album holds them by the time the product is
		// closed.
		jbOK_actionPerformed(this);
	}
	
	
	
	private void visualizzaSceltaAllegatiPerProdottoGenerico()
	{
		jdSelectImageFilesForAllegati=new JdSelectImageFiles(orderInfoGui.getParentFrame(),true);
		// By default 1 to 999 attachments are allowed; each product limit that is not null
		// overrides its bound.
		int min=1;
		int max=999;
		if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu!=null) 
		{
			if (prodottoForEditing.prodottoPerMenu.getNumMinFilesAllegati()!=null) min=prodottoForEditing.prodottoPerMenu.getNumMinFilesAllegati();
			if (prodottoForEditing.prodottoPerMenu.getNumMaxFilesAllegati()!=null) max=prodottoForEditing.prodottoPerMenu.getNumMaxFilesAllegati();
		}
		jdSelectImageFilesForAllegati.setLimitiPerNumeroFilesDaScegliere(min,max);
		jdSelectImageFilesForAllegati.setAllowDuplicatedFiles(true);
		
		SinglePagePerProduct singlePageForProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		
		// The cast fails unless the item to keep empty is a TableImage.
		TableItem tableItem=singlePageForProduct.imagingTable1.getEmptyImageNotToFill();
		TableImage emptyImageNotToFill=(TableImage)tableItem;
		
		Dimension imageSizeMM=emptyImageNotToFill.getImageSizeMM();
		// Millimetres become centimetres by integer division, so 152x102 mm shows as "(15x10)".
		String messageAggiuntivo="(" + (imageSizeMM.width/10) + "x" + (imageSizeMM.height/10) +")";
		
		jdSelectImageFilesForAllegati.setMessaggioOriginale("Scegli le tue foto");
		
		jdSelectImageFilesForAllegati.setFormatoDaVerificareCM(imageSizeMM.width/10, imageSizeMM.height/10,1.5d,false);
		
		jdSelectImageFilesForAllegati.setMessaggioAggiuntivo(messageAggiuntivo); 
		jdSelectImageFilesForAllegati.addPropertyChangeListener(new PropertyChangeListener()
				{@Override public void propertyChange(PropertyChangeEvent evt) {jdSelectImageFilesForAllegatiPropertyChange(evt);}});
		
		ArrayList<CImageListItem> listAllegati=null;
		
		if (prodottoItemForOrderInfos!=null) listAllegati=prodottoItemForOrderInfos.getListaItemsAllegati();
		// Previous attachments are preselected; if one is missing, the message is shown and the
		// dialog is not opened.
		if (listAllegati!=null && listAllegati.size()>0)
		{
			try
			{
				jdSelectImageFilesForAllegati.setSelectedItems(listAllegati,true); //esce con eccezione se non trova i files
			}
			catch (Throwable t)
			{
				String mess="Errore nel ricaricare i file allegati!!\n";
				if (t instanceof C_TableItemException)
				{
					mess+="Impossibile trovare il file" + ":\n" + ((C_TableItemException)t).getPathFile() + "\n" + 
					"Riportare il file nella posizione originale." ;
					
				}
				JOptionPane.showMessageDialog(this,mess);
				return;
			}
		}
		
		// The wait dialog is hidden before the selection dialog opens.
		if (jdWaitForClosing!=null) jdWaitForClosing.setVisible(false); //can be null
		
		jdSelectImageFilesForAllegati.setVisible(true); 
	}
	
	
	private void jdSelectImageFilesForAllegatiPropertyChange(PropertyChangeEvent evt)
	{
		// Any property other than "OK" sets the selection to null, which tells a cancel apart from
		// an empty list; the dialog is disposed in both cases.
		if (evt.getPropertyName().equals("OK"))
		{
			Object[] cImageListItems=jdSelectImageFilesForAllegati.getSelectedImages();
			listaFilesAllegatiSelezionati=new ArrayList<CImageListItem>();
			for (int i=0;i<cImageListItems.length;i++) listaFilesAllegatiSelezionati.add((CImageListItem)cImageListItems[i]);
		}
		else listaFilesAllegatiSelezionati=null;
			
		jdSelectImageFilesForAllegati.dispose();
		jdSelectImageFilesForAllegati=null;
	}
	
	
	//invocato anche da jbEsportaProdotto_actionPerformed()
	
	public void jbOK_actionPerformed(ChiusuraEditingListenerForEsporta chiusuraEditingListenerForEsporta) 
	{
		// The flag is cleared so an error from an earlier close is not carried into this one.
		operazioneChiusuraConErrore=false;
		
		System.out.println("..chiusura editing prodotto in corso...");
		jdWaitForClosing=new JdWait(orderInfoGui.getParentFrame());
			
		jpEditProdotto.threadImagingTableManager.setJdWaitExternal(jdWaitForClosing);
		
		// The closing thread gets the same wait dialog as the manager and starts before the dialog
		// is shown.
		ThreadChiudiEditingProdotto thread=new ThreadChiudiEditingProdotto(this, jdWaitForClosing, chiusuraEditingListenerForEsporta);
		thread.start();
		
		try
		{
			 jdWaitForClosing.showDialog();
		}
		catch (Throwable ex)
		{
			//nuovo tentativo dopo una breve attesa
			try { Thread.sleep(100); } catch (InterruptedException ex1) {};
			// Retried only once after 100 ms; a second failure propagates.
			jdWaitForClosing.showDialog();
		}
	}

  /**
   * Closes the editing session in three phases. First it saves the pages and checks them. Then it
   * records the product in the current order. Finally it shows the option dialogs that follow
   * editing. Every return before dispose() leaves the editor open. The single return after it
   * skips the listener calls, the order save and the cart display.
   */
  public void chiudi(ChiusuraEditingListenerForEsporta chiusuraEditingListenerForEsporta) {

    // The folder is created up front. File.listFiles() returns null for a missing directory, and
    // the sheet check and the gns listing both pass that result on.
    getXmlFolder().mkdirs();


    OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();

    // imagingTable forse interessata alla visualizzazione di un'anteprima per gli allegati scelti
    ImagingTable imagingTableForPreviewAllegati = null;
    InfoPagineVuoteOrIncomplete infoPagineVuoteOrIncomplete = null;

    // When not storable, nothing is saved or added to the order. Only the blank-page info used by
    // the sheet counts below is computed.
    if (storable == true) {


      // il salvataggio del td e della preview per il carrello va fatto subito ( ovvero quando si chiude )

      Component[] comps = jpEditProdotto.jpSinglePagesList.getAllItems();

      SinglePagePerProduct currentComponent = null;

      // Only the first list item is saved here, and only when it is a SinglePagePerProduct.
      if (comps != null && comps.length > 0 && comps[0] instanceof SinglePagePerProduct) {

        currentComponent = (SinglePagePerProduct)comps[0];


        // viene salvata la struttura Imaging Table corrente
        jpEditProdotto.threadImagingTableManager.saveImagingTable(currentComponent.index);

        jpEditProdotto.saveTipoCartaSelezionato(currentComponent);

      }


      // attesa del salvataggio delle pagine
      System.out.println("waitForPagesToSave-1");
      // This must finish before the sheet check below, because that check reads the files
      // currently in the xml folder.
      jpEditProdotto.threadImagingTableManager.waitForPagesToSave();


      boolean messageFogliVuotiShown = false;
      // This stays null throughout the method, so every option dialog here is created without an
      // owner frame.
      Frame parentFrameForJdOptionPane = null;


      // contiene la cartella xml del prodotto
      File xmlFolder = getXmlFolder();


      // Serigraphy orders skip the sheet count check. The flag also suppresses the blank-page
      // warnings, and the serigraphy check further down applies instead.
      if (opzioniGenius != null) {
        if (opzioniGenius.isTypeOrderOffsetSerigraficobase()) {
          // in questo caso il controllo verrà eseguito in seguito
          messageFogliVuotiShown = true;

        } else {
          // primo controllo per essere sicuri che sia stato composto un numero adeguato di fogli
          try {
            // This throws when the composed sheets do not meet the genius constraints. The user
            // may still confirm and close.
            opzioniGenius.checkVincoliNumFogli(xmlFolder.listFiles(), fileProdotti);
          } catch (C_Id_Exception t) {
            JdOptionPane jd = new JdOptionPane(parentFrameForJdOptionPane, editingResources.getString("CONFERMA"),
                t.getMessage() + "\n" + editingResources.getString("NON_POSSIBILE_INVIARE_L'ORDINE.CHIUDERE_COMUNQUE"),
                JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_ANNULLA);

            // Cancelling returns before anything is stored, so the editor stays open.
            int opt = jd.getAnswer();
            if (opt == JdOptionPane.EXIT_ON_ANNULLA) {
              System.out.println("Tentativo di chiusura annullata dall'utente: fogli non completati!");
              return;
            }

            messageFogliVuotiShown = true; // per evitare che vengano mostrati i messaggi successivi sui fogli vuoti...

            mySleep(100);
          }
        }
      }

      // This is computed after the saves so it reflects the stored pages. It covers every preview
      // in the list.
      infoPagineVuoteOrIncomplete = InfoPagineVuoteOrIncomplete.create(jpEditProdotto, jpEditProdotto.jpPreviewsList.getNumItems());


      // Only editable sessions are checked for blank or incomplete pages. Read-only sessions close
      // without these prompts.
      if (jpEditProdotto.editable
          &&  infoPagineVuoteOrIncomplete.containsPagineVuoteOrIncomplete() == true) {


        // In this case there is no way to confirm. The error is shown and the editor stays open.
        if (isChiusuraImpeditaSeMancanoFogli() == true) {
          // bisogna interrompere la chiusura dell'editing
          System.out.println("Tentativo di chiusura annullata: gadget senza foto o calendario incompleto!");
          String mess = "";

          // The sheet line is added only when the product has more than one sheet.
          if (prodottoForEditing != null && prodottoForEditing.numFogli > 1) {
            mess = editingResources.getString("ALCUNI_FOGLI_RISULTANO_VUOTI_O_INCOMPLETI")+"\n";
          }

          String nomeProdotto = "";

          // Without a menu product the name stays empty and the message ends with just "!".
          if(prodottoForEditing != null){
            nomeProdotto = prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui);
          }

          mess = mess + editingResources.getString("NECESSARIO_COMPLETARE_LA_PERSONALIZZAZIONE_DEL_PRODOTTO_")+
              " " + nomeProdotto + "!";

          new JdOptionPane(parentFrameForJdOptionPane, editingResources.getString("ERRORE"), mess,
              JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

          return;
        }

        // in questo caso viene lasciata la possibilità di chiudere l'editing,
        // ma viene mostrato un messaggio di avvertimento
        if (messageFogliVuotiShown == false) {

          // A null message means there are no blank pages, and no dialog is shown.
          String mess = infoPagineVuoteOrIncomplete.getMessaggioListaPagineVuote(editingResources,jpEditProdotto);
            if(mess != null){
              JdOptionPane jd = new JdOptionPane(parentFrameForJdOptionPane, editingResources.getString("CONFERMA"), mess,
                    JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_ANNULLA);

                int opt = jd.getAnswer();
                if (opt == JdOptionPane.EXIT_ON_ANNULLA) {
                  System.out.println("Tentativo di chiusura annullata dall'utente: fogli bianchi!");
                  return;
                }
              mySleep(100);

            }

            // A null message means there are no incomplete pages.
            mess = infoPagineVuoteOrIncomplete.getMessaggioListaPagineIncomplete(editingResources,jpEditProdotto);
            if(mess != null){
              JdOptionPane jd = new JdOptionPane(parentFrameForJdOptionPane, editingResources.getString("CONFERMA"), mess,
                  JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_ANNULLA);

              int opt = jd.getAnswer();
              if (opt == JdOptionPane.EXIT_ON_ANNULLA) {
                System.out.println("Tentativo di chiusura annullata dall'utente: fogli non completati!");
                return;
              }
            mySleep(100);
          }
        }
      }


      // Serigraphy orders need at least one serigraphy item and at least one chosen attachment.
      // Otherwise the method returns and the editor stays open.
      if (opzioniGenius != null && opzioniGenius.isTypeOrderOffsetSerigraficobase()
      ) {

        // controllo se sono stati inseriti elementi serigrafici (masks, frames, text, ecc)
        SinglePagePerProduct singlePageForProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        // This assumes a page is selected, because imagingTable1 is read without a check.
        if(singlePageForProduct.imagingTable1.containsItemsForSerigraphy() == false){
          String mess = "Per questo prodotto e' necessario aggiungere almeno un elemento destinato alla serigrafia:\n"+
              "maschere, testi o bordi";
          JOptionPane.showMessageDialog(parentFrameForJdOptionPane, mess);
          return;
        }

        // viene mostrato il dialogo per la scelta degli allegati
        listaFilesAllegatiSelezionati = null;
        // The dialog fills listaFilesAllegatiSelezionati. The field is reset just before the call
        // so a previous selection cannot count as a new one.
        visualizzaSceltaAllegatiPerProdottoGenerico();

        // An empty selection is treated like no choice, and the editor stays open.
        if (listaFilesAllegatiSelezionati == null || listaFilesAllegatiSelezionati.size() == 0) {
          // l'utente per il momento non ha scelto nulla.
          return;
        }


        // This table is kept for the slideshow preview of the attachments after the option
        // dialogs.
        imagingTableForPreviewAllegati = singlePageForProduct.imagingTable1;
      }

      // viene salvata una preview generica con l'anteprima del prodotto che
      // verrà associata al prodotto nel carrello
      if (currentComponent != null) {

        // prima di esportare la componente pagina vengono rimossi
        // i components imagingTable delle altre pagine
        currentComponent.removeAllImagingTables();

        // viene salvata la miniatura della pagina 1
        jpEditProdotto.threadImagingTableManager.saveImagingTable(currentComponent.index);

        // A second wait is needed because the thumbnail saved just above must be on disk before
        // the cart preview is built from it.
        System.out.println("waitForPagesToSave-2");
        jpEditProdotto.threadImagingTableManager.waitForPagesToSave();

        System.out.println("salvataggio preview per carrello!");
        // The cart preview is taken from page 1 at 150 by 150.
        jpEditProdotto.saveProductPreviewPerCarrello(1, 150, 150);


      }


      // vengono preparate le bigPreviews
      if (opzioniGenius != null) {
        // Big previews are built only for genius products, and the cart preview is turned back on
        // afterwards.
        jpEditProdotto.threadImagingTableManager.buildAndSaveAllBigPreviews();
        opzioniGenius.setDisableAnteprimaCarrelloOrderPhoto(false); // riattivo ora
      }

      // definizione dell'oggetto da salvare per il gadget
      GadgetInfos gadgetInfos = null;
      if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGadget() == true) {

        System.out.println("salvataggio info relative al gadget!");
        SinglePagePerProduct singlePageForProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        // The gadget must have an image of type "img" on the selected page. The cast assumes that
        // first match is a TableImage.
        TableImage item = (TableImage)singlePageForProduct.imagingTable1.getFirstImageByType("img");
        double preRotation = item.getPreRotation();
        Dimension originalCropSize = item.getOriginalCropSizeReadMe();
        Point originalStartCrop = item.getOriginalStartCropReadMe();
        String originalImagePath = item.getSourceOriginalPath();
        gadgetInfos = new GadgetInfos(originalImagePath, preRotation, originalCropSize, originalStartCrop, null);
      }


      // aggiorno, se è il caso, le informazioni dove viene mantenuto il prodotto
      if (forCreation == true) {
        // calcolo un nuovo nodeName relativo al nuovo prodotto

        ArrayList<ItemForOrderInfos> listaProdottiForOrderInfos = currentOrderInfo.getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class);

        // viene determinato il counter/numeroItet basandosi sull'ultimo prodotto inserito nello stesso ordine
        int counter = 1;
        if (listaProdottiForOrderInfos.size() > 0) {

          ProdottoItemForOrderInfos lastP = (ProdottoItemForOrderInfos)listaProdottiForOrderInfos.get(listaProdottiForOrderInfos.size() -
                                                                                                  1);
          // The node name is "PROD" plus a counter. The new counter is the suffix of the last item
          // in the list plus one, not the largest suffix. For example, a last item "PROD007" gives
          // 8 and the node name "PROD008". A suffix that is not numeric makes parseInt throw.
          String s = lastP.xmlNodeName.substring("PROD".length());
          counter = Integer.parseInt(s) + 1;
        }

        String strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
        String xmlNodeName = "PROD" + strCounter;

        System.out.println("Salvataggio prodotto da creazione...strCounter =" + strCounter);

        int idProdotto;

        int numMinimoCopie = 1;

        int numFogli;

        if (prodottoForEditing != null) {

          // The first format supplies the id, so listaFormati must not be empty.
          idProdotto =
              prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto; // definizione dell'id del formato del prodotto

          // In order-book mode a positive product id from the genius options takes precedence over
          // the id of the first format.
          if (orderInfoGui.isOrderBookMode() == true && opzioniGenius != null) {

            // se valorizzato, l'id prodotto delle opzioni genius ha la precedenza
            Integer idProdottoFromOpzioniGenius = opzioniGenius.getIdProdotto();
            if (idProdottoFromOpzioniGenius != null && idProdottoFromOpzioniGenius.intValue() > 0) {
              idProdotto = idProdottoFromOpzioniGenius;
            }
          }

          idGruppoFileProdottiOrderPhoto = prodottoForEditing.prodottoPerMenu.idGruppo;


          numMinimoCopie = prodottoForEditing.numMinimoCopie;

          // definizione dei fogli per il prodotto
          numFogli = prodottoForEditing.numFogli;

        } else {

          // Without a product from the menu, only PRO_1-like genius orders can be stored. Any
          // other case throws after the pages have already been saved.
          if (opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1() == true) {
            idProdotto = opzioniGenius.getIdProdotto();


          } else {
            throw new RuntimeException("Impossibile determinare l'id del prodotto per il salvataggio nel carrello");
          }

          // -1 is stored as the group when there is no menu product.
          idGruppoFileProdottiOrderPhoto = -1;


          numFogli = opzioniGenius.getNumFogli();

        }


        // This override is applied last, so a positive id from the format beats both the menu
        // format id and the genius id.
        if (opzioniStampaOffsetMinimal != null) {
          // override dell'id prodotto
          if (opzioniStampaOffsetMinimal.getIdProdottoDaFormato() > 0) {
            idProdotto = opzioniStampaOffsetMinimal.getIdProdottoDaFormato();
          }
        }


        prodottoItemForOrderInfos =

            ItemForOrderInfosFactory.buildProdottoItemForOrderInfos(
                currentOrderInfo, fileProdotti, xmlNodeName,
            numMinimoCopie,        // minimo copie
            null,
            false,
            new ArrayList<>(), idGruppoFileProdottiOrderPhoto, idProdotto, albumFolderName,
                numFogli, idEvento,
            htKeywords,
            gadgetInfos,
            null);


        // This stays -1 unless a color id was set on the panel.
        prodottoItemForOrderInfos.idColore = idColoreProdotto;


        // An externally chosen quantity overrides the one set by the factory.
        if (qtaSceltaEsternamente != null) {
          // viene settata la quantita scelta
          prodottoItemForOrderInfos.qta = qtaSceltaEsternamente.intValue();
        }

        // The die-cut id is stored only when an assembly schema was supplied.
        if (fustellaPerCreazioneModelloMontaggio != null) {
          // settaggio dell'id della fustella in presenza di uno schema per creazione del montaggio
          prodottoItemForOrderInfos.idFustellaPerSalvataggioModello = fustellaPerCreazioneModelloMontaggio.getId();
        }

        // aggiornamento ulteriori informazioni ed inserimento prodotto nell'ordine
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetSingolo() == true
            && this.opzioniStampaOffsetLiberoSingolo != null) {

          // Each options block is attached only when the product kind matches and the options
          // exist. Each save writes into the current order.
          prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoSingolo(this.opzioniStampaOffsetLiberoSingolo);
          prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoSingolo(currentOrderInfo);
        }
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetMulti() == true
            && this.opzioniStampaOffsetLiberoMulti != null) {

          prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoMulti(this.opzioniStampaOffsetLiberoMulti);
          prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoMulti(currentOrderInfo);
        }
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetMinimal() == true
            && this.opzioniStampaOffsetMinimal != null) {

          prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(this.opzioniStampaOffsetMinimal);
          prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currentOrderInfo);
        }
        if ((prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGenius() == true && this.opzioniGenius != null)
          || (opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1() == true)) {
          // Genius options are also stored for PRO_1-like orders that have no menu product.
          prodottoItemForOrderInfos.setOpzioniGenius(this.opzioniGenius);
          prodottoItemForOrderInfos.saveOpzioniGenius(currentOrderInfo);
        }
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro() == true
            && this.opzioniAutocomposizioneOffsetPro != null) {
          prodottoItemForOrderInfos.setOpzioniAutocomposizioneOffsetPro(this.opzioniAutocomposizioneOffsetPro);
          prodottoItemForOrderInfos.saveOpzioniAutocomposizioneOffsetPro(currentOrderInfo);
        }

        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() == true
            && this.opzioniCalendario != null) {
          prodottoItemForOrderInfos.setOpzioniCalendario(this.opzioniCalendario);
          prodottoItemForOrderInfos.saveOpzioniCalendario(currentOrderInfo);
        }
      } else {
        // in modifica viene aggiornata l'informazione relativa al gadget
        prodottoItemForOrderInfos.setGadgetInfos(gadgetInfos);


      }

    } else {
      infoPagineVuoteOrIncomplete = InfoPagineVuoteOrIncomplete.create(jpEditProdotto, jpEditProdotto.jpPreviewsList.getNumItems());
    }


    aggiornaNumFogliPerProdottoItemForOrderInfosSeNecessario();


    // These counts apply to variable-sheet products with price thresholds or a fine art box
    // choice. The updated options are saved back into the current order.
    if(opzioniStampaOffsetMinimal != null && prodottoForEditing != null){

      if(prodottoForEditing.prodottoPerMenu.isNumFogliVariabile() &&
         (prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() ||
          opzioniStampaOffsetMinimal.getBoxFineArtChoice() != null)){
        // per questi prodotti viene settato il numero di fogli effettivamente composti
        int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
        // Blank pages are subtracted only here. For example, 12 pages with 2 blank gives 10
        // composed sheets. The autocomposition count below always starts from the full page count.
        int numPagineComposte = numPages;

        if(infoPagineVuoteOrIncomplete != null && infoPagineVuoteOrIncomplete.getListaIndiciPagineVuote()!= null){
          numPagineComposte = numPagineComposte - infoPagineVuoteOrIncomplete.getListaIndiciPagineVuote().size();
        }
        // In questo modo si assegna in base alle pagine composte (non vuote)
        opzioniStampaOffsetMinimal.setNumFogliEffettivamenteComposti(numPagineComposte);

        if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu != null &&
          prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
          prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza()
          ){
          // si toglie un foglio per l'etichetta in tavolozza


          opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numPages - 1);


        }else if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu != null &&
          prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
          (prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale") ||
           prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato")
          )){
          // Per questi prodotti Easy book vengono sottratti due fogli
          opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numPages - 2);



        }else{
          opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numPages);
        }

        // vengono sottratti i fogli di copertina, retro/fondo e scatolina



        if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu != null &&
           prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
           (prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo()
             || prodottoForEditing.prodottoPerMenu.isWithScatolina()
             || prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt())
           ){


          // This counts the fixed pages that are not inner sheets: cover, back or bottom, and box.
          int val = 0;

          if(prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt()){
            val++;
          }

          if(prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo()){
            val++;
          }

          if(prodottoForEditing.prodottoPerMenu.isWithScatolina()){
            val++;
          }

          // This replaces, rather than further reduces, any count set by the branches above. For
          // example, 12 pages with a cover and a box give val = 2 and a count of 10, even when the
          // label-in-palette case had set 11.
          opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numPages - val);
        }


        // update di opzioniStampaOffsetMinimal
        prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
        prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currentOrderInfo);
      }
    }


    // caso gadget avanzati - vengono mostrate le opzioni advanced del gadget
    if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.advancedGadgetOptions != null) {
      System.out.println("scelta delle opzioni advanced per il gadget");

      JdSceltaGadgetOptions jdSceltaGadgetOptions = new JdSceltaGadgetOptions(orderInfoGui.getParentFrame(),
          prodottoForEditing.prodottoPerMenu.advancedGadgetOptions, prodottoItemForOrderInfos.getAdvancedGadgetInfos(albumDir),
          jpEditProdotto.editable);

      // The dialog is modal. A null result means no advanced options were chosen.
      jdSceltaGadgetOptions.setVisible(true); // modal

      AdvancedGadgetInfos advancedGadgetInfos = jdSceltaGadgetOptions.getAdvancedGadgetInfos();

      if (advancedGadgetInfos == null) {
        // l'utente voleva uscire forzatamente dall'editing: non sono stati scelti degli advancedGadgetInfos
        System.out.println("l'utente non ha scelto le opzioni advanced per il gadget...");

        // This return comes before dispose(), so the editor stays open. Anything already written
        // to the current order above stays written.
        return;
      }

      prodottoItemForOrderInfos.setAdvancedGadgetInfos(advancedGadgetInfos);
      prodottoItemForOrderInfos.saveAdvancedGadgetInfos(currentOrderInfo);

    }


    // The attachments come from the serigraphy step. They are null in every other path.
    if (listaFilesAllegatiSelezionati != null) {
      // la scelta della lista degli allegati
      prodottoItemForOrderInfos.setListaItemsAllegati(listaFilesAllegatiSelezionati);

    }


    // The slideshow runs only in the serigraphy path and only when there are attachments.
    if (imagingTableForPreviewAllegati != null
        && listaFilesAllegatiSelezionati != null && listaFilesAllegatiSelezionati.size() > 0) {

      // prima di visualizzare l'anteprima con lo slideshow devo preparare la lista dei files
      // in formato String

      ArrayList<String> listaFilesAllegati = new ArrayList<String>();

      for (int i = 0; i < listaFilesAllegatiSelezionati.size(); i++) {
        listaFilesAllegati.add(listaFilesAllegatiSelezionati.get(i).fileInfo.fullPath);
      }

      SlideshowAllegatiListenerImplemented slideshowListenerImplemented = new SlideshowAllegatiListenerImplemented(this,
          imagingTableForPreviewAllegati, listaFilesAllegati);

      // in questo caso nasconde anche il jdWaitForClosing
      if (jdWaitForClosing != null) {
        // The wait dialog is hidden before the modal preview opens.
        jdWaitForClosing.setVisible(false);
      }

      JdSlideshowImagePreview jdSlideshowImagePreview = new JdSlideshowImagePreview(orderInfoGui.getParentFrame(),
          slideshowListenerImplemented, this);
      jdSlideshowImagePreview.setTitle("Viene mostrata solo un\'anteprima delle elaborazioni");
      jdSlideshowImagePreview.setVisible(true); // modal
    }


    // vengono eliminati i threads in attesa
    System.out.println("stopImagingTableThreadManager");
    // The imaging threads are stopped before dispose(). No page saves happen after this point.
    jpEditProdotto.stopImagingTableThreadManager(true);

    // Outside order-book mode the cart is shown now, before the option dialogs. It is shown again
    // at the end in every mode.
    if (orderInfoGui.isOrderBookMode() == false) {
      orderInfoGui.showCarrello();
    }

    System.out.println("dispose() dell'editing del prodotto");



    // These values are read from the editor before it is disposed, because the dialogs below need
    // them.
    ArrayList<String> listaTipiCartaSalvatiDaTavolozza = jpEditProdotto.getListaTipiCarta();

    // Inner sheets are the previews minus the leading and trailing covers. For example, 24
    // previews with one cover at each end gives 22. This is read now because the panel is disposed
    // just below.
    int numFogliInterni = jpEditProdotto.jpPreviewsList.getAllItems().length - getNumCopertine() - getNumCopertineAllaFine();


    boolean editable = jpEditProdotto.editable;

    if (jdWaitForClosing != null) {
      jdWaitForClosing.setVisible(false);
    }

    this.dispose();


    System.out.println("chiusura editing prodotto OK");




    if (opzioniGenius != null) {

      // The inner sheet count is set for every genius type, including those whose branch below
      // does not set it again.
      opzioniGenius.setNumFogli(numFogliInterni);
      System.out.println("opzioniGenius != null");

      if (opzioniGenius.isTypeOrderLikePRO_1() == true) {


        opzioniGenius.setNumFogli(numFogliInterni);
        System.out.println("numFogliInterni =" + numFogliInterni);


        PackagingChoice packagingChoiceFromWizard = null;
        // Packaging is passed on only when it came from the wizard.
        if (opzioniGenius.getPackagingChoice() != null && opzioniGenius.getPackagingChoice().isFromWizard() == true) {
          packagingChoiceFromWizard = opzioniGenius.getPackagingChoice();
        }

        ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileScelto = opzioniGenius.getContenitoreLibroPerProdottoComponibile(
            fileProdotti);

        OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile = opzioniGenius.getOpzioniBorsaPerProdottoComponibile();


        JdOpzioniGeniusOrderBook jdOpzioniGeniusPro = new JdOpzioniGeniusOrderBook(orderInfoGui, opzioniGenius.getFormatoBookGenius(),
            opzioniGenius.getIdFormatoProdottoPro(), opzioniGenius.getTypeOrder(), opzioniGenius.getIdProdotto(), packagingChoiceFromWizard,
            contenitoreLibroPerProdottoComponibileScelto, opzioniBorsaPerProdottoComponibile);

        System.out.println("Mostro Opzioni Genius Pro");

        // For a completed or already sent order, the stored quote is loaded for display. Otherwise
        // the dialog starts without one.
        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }


        // Only the gns files in the xml folder are handed to the dialog.
        IOFileFilter gnsFileFilter = new IOFileFilter("gns");

        jdOpzioniGeniusPro.initialize(opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, listaTipiCartaSalvatiDaTavolozza,
            getXmlFolder().listFiles(gnsFileFilter));

        jdOpzioniGeniusPro.setVisible(true);

        opzioniGenius = jdOpzioniGeniusPro.getOpzioniGenius();

        // A quote is written only while the order is neither completed nor sent, so a finished
        // order's stored quote is never replaced. A null result from the dialog saves nothing and
        // leaves the field null.
        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed == false) {

          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniGeniusPro.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }


      } else if (opzioniGenius.isTypeOrderDoubleBook() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);


        // This and the following genius branches read prodottoForEditing without a null check.
        JdOpzioniEpoque jdOpzioniEpoque = new JdOpzioniEpoque(orderInfoGui, prodottoForEditing.prodottoPerMenu, opzioniGenius.getIdProdotto());

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioniEpoque.initialize(opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, listaTipiCartaSalvatiDaTavolozza);
        jdOpzioniEpoque.setVisible(true);

        opzioniGenius = jdOpzioniEpoque.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {


          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniEpoque.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }

      } else if (opzioniGenius.isTypeOrderSmartBook() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);
        JdOpzioniSmartBook jdOpzioniSmartBook = new JdOpzioniSmartBook(orderInfoGui, prodottoForEditing.prodottoPerMenu,
            opzioniGenius.getIdProdotto(), idEvento);

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioniSmartBook.initialize(opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, htKeywords);
        jdOpzioniSmartBook.setVisible(true);

        opzioniGenius = jdOpzioniSmartBook.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {

          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniSmartBook.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }

      } else if (opzioniGenius.isTypeOrderEcoBook() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);


        JdOpzioniEcoBook jdOpzioniEcoBook = new JdOpzioniEcoBook(orderInfoGui, prodottoForEditing.prodottoPerMenu, opzioniGenius.getIdProdotto());

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioniEcoBook.initialize(opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad);
        jdOpzioniEcoBook.setVisible(true);

        opzioniGenius = jdOpzioniEcoBook.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {


          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniEcoBook.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }

      } else if (opzioniGenius.isTypeOrderQuBook() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);
        JdOpzioniQuBook jdOpzioniQuBook = new JdOpzioniQuBook(orderInfoGui, prodottoForEditing.prodottoPerMenu, opzioniGenius.getIdProdotto(),
            idEvento);

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioniQuBook.initialize(opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, htKeywords);
        jdOpzioniQuBook.setVisible(true);

        opzioniGenius = jdOpzioniQuBook.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {

          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniQuBook.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }

      } else if (opzioniGenius.isTypeOrderDreamLight() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);


        JdOpzioniDreamLight jdOpzioni = new JdOpzioniDreamLight(orderInfoGui, prodottoForEditing.prodottoPerMenu, opzioniGenius.getIdProdotto(),
            idEvento);

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioni.initialize(opzioniGenius, editable, prodottoItemForOrderInfos, structurePreventivoProdottiAccoppiatiToLoad);
        jdOpzioni.setVisible(true);

        opzioniGenius = jdOpzioni.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {


          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioni.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }



      } else if (opzioniGenius.isTypeOrderJBook() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);
        JdOpzioniJBook jdOpzioniJBook =
          new JdOpzioniJBook(orderInfoGui, prodottoForEditing.prodottoPerMenu, opzioniGenius.getIdProdotto(), idEvento);

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioniJBook.initialize(opzioniGenius, editable, prodottoItemForOrderInfos, structurePreventivoProdottiAccoppiatiToLoad);
        jdOpzioniJBook.setVisible(true);

        opzioniGenius = jdOpzioniJBook.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {


          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniJBook.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }

      } else if (opzioniGenius.isTypeOrderOffsetSerigraficobase() == true) {

        // scelta della quantita dei prodotti per confezione
        JdQtaForConfezioni jdQtaForConfezioni = new JdQtaForConfezioni(orderInfoGui.getParentFrame(), prodottoForEditing.prodottoPerMenu);

        Integer qtaConfezioniPrev = opzioniGenius.getQtaForConfezioni();
        jdQtaForConfezioni.init(qtaConfezioniPrev, jpEditProdotto.editable);

        jdQtaForConfezioni.setVisible(true);

        Integer qtaConfezioni = jdQtaForConfezioni.getQtaScelta();

        // A null choice is stored as 0 packs.
        if (qtaConfezioni == null) {
          qtaConfezioni = 0;
        }


        opzioniGenius.setQtaForConfezioni(qtaConfezioni);

        // viene creato l'ordineBookFotografico prima di salvare le opzioni
        int firstPageIndex = 1; // da trattare tutti i fogli della posizione 2 in poi
        // This covers every sheet from index 1 to the last preview.
        int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
        boolean withUv = false;
        OrdineBookFotografico ordineBookFotografico =
          OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(firstPageIndex, numPages, withUv);

        opzioniGenius.setOrdineBookFotografico(ordineBookFotografico);

      } else if (prodottoForEditing != null && opzioniGenius.isTypeOrderBaseDemo() == false &&
                 opzioniGenius.isTypeOrderPremiumDemo() == false && opzioniGenius.isTypeOrderHappyBook() == false
                 && opzioniGenius.isTypeOrderOffsetSerigraficobase() == false
                 && prodottoForEditing.prodottoPerMenu.isProdottoComposto() == false
          ) {

        // The general genius composition dialog opens only for types that have no dedicated branch
        // above and for products that are not composite.
        System.out.println("apro la composizione dell\'ordine genius");
        JdOrdineGenius jdOrdineGenius = new JdOrdineGenius(orderInfoGui, prodottoForEditing.prodottoPerMenu.workingPath,
          orderInfoGui.getFileProdotti(), prodottoForEditing.prodottoPerMenu, prodottoItemForOrderInfos);

        jdOrdineGenius.setAlbum(opzioniGenius, prodottoItemForOrderInfos.getProdottoFolder(currentOrderInfo), editable);
        jdOrdineGenius.setVisible(true);

        // viene tenuto in memoria il nuovo stato di opzioniGenius
        opzioniGenius = jdOrdineGenius.getOpzioniGenius();

      } else if (opzioniGenius.isTypeOrderHappyBook() == true && editable == true) {

        // For HappyBook the sheet sequence starts after the right half page. It is built only in
        // editable sessions.
        int firstPageIndex = HappyBookConPannello.INDEX_FOR_RIGHT_HALF_PAGE + 1;
        int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
        boolean withUv = false;
        OrdineBookFotografico ordineBookFotografico =
          OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(firstPageIndex, numPages, withUv);

        opzioniGenius.setOrdineBookFotografico(ordineBookFotografico);

      }

      // Changes from the dialogs are persisted only in editable sessions. Read-only sessions keep
      // what was already stored.
      if (jpEditProdotto.editable == true && opzioniGenius != null) {
        prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
        prodottoItemForOrderInfos.saveOpzioniGenius(currentOrderInfo);
      }

    } else if (opzioniStampaOffsetMinimal != null && prodottoForEditing != null &&
               prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook")) {


      // viene eventualmente scelta la quantità di prodotti per confezione
      if (prodottoForEditing.prodottoPerMenu.listaFormati.get(0).prezzoConfezione >= 0d) {

        // The pack quantity is asked for only when the first format has a pack price of zero or
        // more.
        JdQtaForConfezioni jdQtaForConfezioni = new JdQtaForConfezioni(orderInfoGui.getParentFrame(), prodottoForEditing.prodottoPerMenu);

        Integer qtaConfezioniPrev = opzioniStampaOffsetMinimal.getQtaForConfezioni();
        // A negative stored quantity means none, so the dialog opens without a previous value.
        if (qtaConfezioniPrev < 0) {
          qtaConfezioniPrev = null;
        }

        jdQtaForConfezioni.init(qtaConfezioniPrev, jpEditProdotto.editable);

        jdQtaForConfezioni.setVisible(true);

        Integer qtaConfezioni = jdQtaForConfezioni.getQtaScelta();

        if (qtaConfezioni == null) {
          qtaConfezioni = 0;
        }

        if (opzioniStampaOffsetMinimal != null) {
          opzioniStampaOffsetMinimal.setQtaForConfezioni(qtaConfezioni);
          prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
          prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currentOrderInfo);
        } else {
          (new RuntimeException("Situazione non prevista")).printStackTrace();
        }
      }

    } else if (prodottoForEditing != null &&
               (prodottoForEditing.prodottoPerMenu.isProdottoSempliceConPrezzo()
                || prodottoForEditing.prodottoPerMenu.isBoxFineArt()
                || (prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() && listaSogliaPrezzi != null)
               )
          ) {

      if (opzioniStampaOffsetMinimal != null) {

        // ATTENZIONE !!! VIENE MOSTRATO QUI IL DIALOG
        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        System.out.println("visualizzo JdOpzioniOffsetMinimal dopo editing prodotto");
        JdOpzioniOffsetMinimal jdOpzioniOffsetMinimal = new JdOpzioniOffsetMinimal(orderInfoGui, prodottoForEditing);


        // Group 416 additionally gets its collection data loaded from the stored item.
        if(prodottoItemForOrderInfos != null && prodottoForEditing  != null &&
            prodottoForEditing.prodottoPerMenu != null &&
            prodottoForEditing.prodottoPerMenu.idGruppo == 416
            ){
          jdOpzioniOffsetMinimal.initializeJpCreateCollectionV2Modfica(prodottoItemForOrderInfos);
        }


        // The dialog starts from the options stored on the item, not from this panel's field.
        jdOpzioniOffsetMinimal.initialize(prodottoItemForOrderInfos.opzioniStampaOffsetMinimal, jpEditProdotto.editable, structurePreventivoProdottiAccoppiatiToLoad);

        // le opzioniOffsetMinimal non possono essere annullate
        jdOpzioniOffsetMinimal.disableAnnulla();

        jdOpzioniOffsetMinimal.setVisible(true);

        // A null result stores nothing, and the panel's field becomes null.
        opzioniStampaOffsetMinimal = jdOpzioniOffsetMinimal.getOpzioniStampaOffsetMinimal();

        // valutare se rimuovere dall'ordine tutto o semplicemente andare nuovamente in fase di opzioni.

        if (opzioniStampaOffsetMinimal != null) {

          if (opzioniStampaOffsetMinimal != null &&
              currentOrderInfo.completellySent == false && currentOrderInfo.completed == false) {
            StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati =
              jdOpzioniOffsetMinimal.getStructurePreventivoProdottiAccoppiatiToSave();
            prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
          }

          // aggiornamento delle opzioni scelte per il prodotto corrente
          prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
          prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currentOrderInfo);
        }

      } else if (orderInfoGui.isMostraPrezziPerProdotti()) {

        System.out.println("visualizzo JdProdottoSempliceConPrezzo  dopo editing prodotto");

        JdProdottoSempliceConPrezzo jd =
          new JdProdottoSempliceConPrezzo(orderInfoGui, prodottoForEditing.prodottoPerMenu,
            prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto, orderInfoGui.getFileProdotti());

        jd.setAnnullaEnabled(false);
        jd.setValori(prodottoItemForOrderInfos, jpEditProdotto.editable);
        jd.setVisible(true);

        // The price dialog cannot be cancelled. Its quantity is assigned straight to the item.
        int qta = jd.getQtaScelta();

        prodottoItemForOrderInfos.qta = qta;

      }


    } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() == true &&
               opzioniCalendario != null && opzioniCalendario.getCalendario().isFotografico() == true) {


      // caso calendari fotografici
      JdSceltaCalendarioFotografico jdSceltaCalendario = new JdSceltaCalendarioFotografico(orderInfoGui);

      // viene proposto l'opzioniCalendario già presente nel prodottoItemForOrderInfos

      jdSceltaCalendario.initialize(prodottoItemForOrderInfos.opzioniCalendario, jpEditProdotto.editable);

      // le opzioni calendario non possono essere annullate
      jdSceltaCalendario.disableAnnulla();

      jdSceltaCalendario.setVisible(true);

      // Only non-null calendar options replace those stored on the item.
      opzioniCalendario = jdSceltaCalendario.getOpzioniCalendario();
      // valutare se rimuovere dall'ordine tutto o semplicemente andare nuovamente in fase di opzioni.

      if (opzioniCalendario != null) {
        prodottoItemForOrderInfos.setOpzioniCalendario(opzioniCalendario);
        prodottoItemForOrderInfos.saveOpzioniCalendario(currentOrderInfo);
      }


    } else if (opzioniStampaOffsetMinimal != null && prodottoForEditing != null &&
               prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() == true &&
               opzioniCalendario != null && (opzioniCalendario.getCalendario().isOffset() == true || opzioniCalendario.getCalendario().isMiniCalendarioOffset())
        ) {


      // This is the offset and mini offset calendar case. It uses the same options dialog and the
      // same quote rules as the simple-price case.
      StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
      if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
      }

      JdOpzioniOffsetMinimal jdOpzioniOffsetMinimal = new JdOpzioniOffsetMinimal(orderInfoGui, prodottoForEditing);

      jdOpzioniOffsetMinimal.initialize(prodottoItemForOrderInfos.opzioniStampaOffsetMinimal, jpEditProdotto.editable,
          structurePreventivoProdottiAccoppiatiToLoad);

      // le opzioniOffsetMinimal non possono essere annullate
      jdOpzioniOffsetMinimal.disableAnnulla();

      jdOpzioniOffsetMinimal.setVisible(true);

      opzioniStampaOffsetMinimal = jdOpzioniOffsetMinimal.getOpzioniStampaOffsetMinimal();

      // valutare se rimuovere dall'ordine tutto o semplicemente andare nuovamente in fase di opzioni.

      if (opzioniStampaOffsetMinimal != null) {

        if (opzioniStampaOffsetMinimal != null &&
            currentOrderInfo.completellySent == false && currentOrderInfo.completed == false) {
          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati =
            jdOpzioniOffsetMinimal.getStructurePreventivoProdottiAccoppiatiToSave();
          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }


        prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
        prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currentOrderInfo);
      }

    } else if (this.opzioniStampaOffsetLiberoSingolo != null && prodottoForEditing.prodottoPerMenu != null &&
               prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo() == null) {

      // This branch is taken only for offset-single products without a template id.
      StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
      if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
      }

      boolean messagePromozioneVisible = false;
      if (prodottoForEditing != null) {
        messagePromozioneVisible = prodottoForEditing.prodottoPerMenu.isMessagePerPromozioneVisible();
      }

      // The cartella style, the attachment limit and the display group flag all come from the
      // options already stored on the item.
      JdOpzioniOffsetLiberoSingolo jdOpzioniOffsetLiberoSingolo =
        new JdOpzioniOffsetLiberoSingolo(orderInfoGui, true, prodottoForEditing.prodottoPerMenu,
            prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.isForCartellinaNewStyle(),
            true,
            messagePromozioneVisible,
            prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.getNumMaxFilesAllegati(),  // numMaxFilesAllegati
            prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppiEspositore());


      // caricamento iniziale delle opzioni:
      // in questo modo l'utente può variare le scelte precedenti
      jdOpzioniOffsetLiberoSingolo.initialize(prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo, jpEditProdotto.editable,
          prodottoItemForOrderInfos.getListaPathFilesFiniti(), structurePreventivoProdottiAccoppiatiToLoad);



      // le opzioni non possono essere annullate
      jdOpzioniOffsetLiberoSingolo.disableAnnulla();

      jdOpzioniOffsetLiberoSingolo.setVisible(true);

      OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo =
        jdOpzioniOffsetLiberoSingolo.getStampaOffsetLiberoSingolo();

      if (opzioniStampaOffsetLiberoSingolo == null) {


        // This return comes after dispose(). The export and editing listeners are not called, the
        // order is not saved and the cart is not shown again.
        return;
      }

      prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoSingolo(opzioniStampaOffsetLiberoSingolo);




      // The finished files chosen in the dialog replace the list stored on the item.
      ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti = jdOpzioniOffsetLiberoSingolo.getListaPathFilePronti();

      prodottoItemForOrderInfos.setListaPathFilesFiniti(listaPathFilePronti);


      prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoSingolo(currentOrderInfo);

      StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati =
        jdOpzioniOffsetLiberoSingolo.getStructurePreventivoProdottiAccoppiatiToSave();

      // The quote is written only when the dialog returned one and the order is still open.
      if (opzioniStampaOffsetLiberoSingolo != null && structurePreventivoProdottiAccoppiati != null &&
          currentOrderInfo.completellySent == false && currentOrderInfo.completed == false) {
        prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
      }


    }



    // The export listener runs first, then the editing listener, and only after both is the order
    // saved and the cart shown.
    if (chiusuraEditingListenerForEsporta != null) {
      chiusuraEditingListenerForEsporta.chiusuraEditingForEsportaCompletata();
    }


    if (editingProdottoListener != null) {
      System.out.println("editingProdottoListener.editingCompleted");
      editingProdottoListener.editingCompleted(prodottoItemForOrderInfos, prodottoForEditing, jpEditProdotto.previewImage);
    }

    System.out.println("salvo ordine corrente");
    // The order is saved after all dialogs, so the quantities assigned directly to the item are
    // included.
    OrderInfo.saveCurrentOrder();


    System.out.println("mostro carrello");
    orderInfoGui.showCarrello();
  }

    /**
     * Only products with a variable sheet count and price thresholds have their sheet count taken
     * from the preview list, since the price depends on it.
     */
    private void aggiornaNumFogliPerProdottoItemForOrderInfosSeNecessario() {
        if (prodottoForEditing != null &&
                prodottoForEditing.prodottoPerMenu.isNumFogliVariabile() &&
                prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()) {

            // A preview list with zero or one item leaves numFogli unchanged, so a single page
            // never overwrites the stored sheet count.
            if (jpEditProdotto.jpPreviewsList != null && jpEditProdotto.jpPreviewsList.getAllItems() != null && jpEditProdotto.jpPreviewsList.getAllItems().length > 1) {
                int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
                prodottoItemForOrderInfos.numFogli = numPages;
            }
        }
    }

    public File getLargePreviewsFolder() {
        return new File(albumDir.getAbsolutePath(), "prod_prev_large");
    }

    public File getPreviewsFolder() {
        return new File(albumDir.getAbsolutePath(), "prod_prev");
    }

    public File getXmlFolder() {
        return new File(albumDir.getAbsolutePath(), "pages");
    }

    /**
     * The path is built with a forward slash, not File.separator.
     */
    public String getPreviewImagePath() {
        return getPreviewsFolder().getAbsolutePath() + "/" + "P.jpg";
    }

    /**
     * Called after a model is applied to the selected page; the action command carries the path of
     * the model XML, and only its file name is stored in the options.
     */
    public void modelApplied(ActionEvent e) {

        final SinglePagePerProduct singlePageForProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        checkForCartaOffsetPerOrdineBookFotografico(singlePageForProduct);

        if (singlePageForProduct.imagingTable1.forCarteSpecialiWithChildPuzzle) {
            //per il tipo di carta genius selezionato
            TipoCartaGenius tipoCartaSpecialSelezionato = singlePageForProduct.getTipoCartaSpecialSelezionato();
            if (tipoCartaSpecialSelezionato != null)
                singlePageForProduct.tipoCartaGeniusSpecialSelected(tipoCartaSpecialSelezionato, false);
        }
        else if (singlePageForProduct.imagingTable1.forCartaOffsetPerOrdineBookFotografico) {
            singlePageForProduct.tipoCartaGeniusSpecialSelected(TipoCartaGenius.getEmptyElement(), false);
        }

        // A model that empties and unlocks the table always enables the lock button; any other
        // model leaves the decision to the usual check.
        if (singlePageForProduct.imagingTable1.isModelSvuotaAndSbloccaApplied()) {
            jbBloccaImagingTable.setEnabled(true);
        }
        else {
            checkJbBloccaImagingTableEnabled();
        }

        boolean isCurrentPageValigiaDeluxeConUnaTavolozza = isCurrentPageValigiaDeluxeConUnaTavolozza();
        boolean isCurrentPageValigiaSmartBook = isCurrentPageValigiaSmartBook();
        boolean isCurrentPageScatolaQuBook = isCurrentPageScatolaQuBook();
        boolean isCurrentPageCopertinaQuBook = isCurrentPageCopertinaQuBook();
        boolean isCurrentPageCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
        boolean isCurrentPageCofanettoDreamLight = isCurrentPageCofanettoDreamLight();
        boolean isCurrentPageCofanettoDream = isCurrentPageCofanettoDream();
        boolean isCurrentPageCopertinaDream = isCurrentPageCopertinaDream();

        // Applying a new cover model clears the flag for a manually changed cover background.
        if (isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) {
            if (opzioniGenius != null)
                opzioniGenius.setSfondoCopertinaCambiatoManualmente(false);
        }

        // These branches are exclusive: a gadget product is handled first and the page-specific
        // branches below run only for other products.
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGadget()) {
            String xmlModelloPath = e.getActionCommand();

            File modelloFile = new File(xmlModelloPath);

            //cerco il prodottoForEditing adatto
            ProdottoForEditing newProdottoForEditing = null;
            // Hashtable key order is unspecified, so if several gadget products share the same
            // model file name, which one is chosen is not fixed; only the file name is compared,
            // not the directory.
            Enumeration<Integer> keys = fileProdotti.getHtProdotti().keys();
            while (keys.hasMoreElements()) {
                Integer currKey = keys.nextElement();
                ProdottoForEditing currProdottoForEditing = fileProdotti.getHtProdotti().get(currKey);
                if (currProdottoForEditing.prodottoPerMenu.isGadget()
                        && currProdottoForEditing.prodottoPerMenu.modelloName.equals(modelloFile.getName())) {
                    newProdottoForEditing = currProdottoForEditing;
                    break;
                }
            }

            if (newProdottoForEditing != null) {
                this.prodottoForEditing = newProdottoForEditing;

                // Order item ids are rewritten only when an existing item is being edited; the
                // product id comes from the first format, so a gadget with an empty format list
                // would throw here.
                if (!forCreation) {
                    prodottoItemForOrderInfos.idGruppo = newProdottoForEditing.prodottoPerMenu.idGruppo;
                    prodottoItemForOrderInfos.idProdotto = newProdottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                    prodottoItemForOrderInfos.setAdvancedGadgetInfos(null);
                }
            }
        }

        // per il libretto
        else if (opzioniGenius != null && opzioniGenius.isTypeOrderHappyBook()) {
            // For a HappyBook order, the page whose index is one past the lower panel index is
            // locked.
            if (singlePageForProduct != null &&
                    singlePageForProduct.index == HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO + 1) {
                singlePageForProduct.imagingTable1.setTableBlocked(true);
            }
        }

        else if (isCurrentPageValigiaDeluxeConUnaTavolozza || isCurrentPageValigiaSmartBook) {
            String xmlModelloPath = e.getActionCommand();

            String nomeModelloPerValigia = new File(xmlModelloPath).getName();
            if (isCurrentPageValigiaDeluxeConUnaTavolozza)
                opzioniGenius.setNomeModelloPerValigiaDeluxe(nomeModelloPerValigia);
            else if (isCurrentPageValigiaSmartBook)
                opzioniGenius.setNomeModelloPerValigiaSmartBook(nomeModelloPerValigia);
            System.out.println("nomeModelloPerValigia->" + nomeModelloPerValigia);

            if (prodottoItemForOrderInfos != null) {
                // Options are saved after the model name is set, so the order info holds the new
                // name.
                prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
            }

            ArrayList<TableRichText> listaTableRichText = singlePageForProduct.imagingTable1.getListaTableRichText();
            for (int i = 0; listaTableRichText != null && i < listaTableRichText.size(); i++) {
                TableRichText currTableRichText = listaTableRichText.get(i);
                //posizioniamo il testo per la sostituzione del modello
                posizionaTestoPerSostituzioneModello(currTableRichText, currTableRichText.getText(), false, null, null, null);
            }

            //se è valigia smartbook inserisci il logo fotografo
            if (isCurrentPageValigiaSmartBook) {
                inserisciLogoFotografoPerValigiaSmartBook_or_QuBook_orCofanettoAndCopertinaDreamOrDreamLight(singlePageForProduct.imagingTable1);
                coloreValigiaSmartBookCambiato();
            }

        }

        else if (isCurrentPageScatolaQuBook || isCurrentPageCopertinaQuBook) {
            String xmlModelloPath = e.getActionCommand();

            String nomeModello = new File(xmlModelloPath).getName();
            if (isCurrentPageScatolaQuBook) {
                opzioniGenius.setNomeLayoutPerScatolaQuBook(nomeModello);
                System.out.println("nomeLayoutPerScatolaQuBook->" + nomeModello);
                inserisciMotivoPerScatolaQuBook(singlePageForProduct);
            }
            else if (isCurrentPageCopertinaQuBook) {
                opzioniGenius.setNomeModelloPerCopertinaQuBook(nomeModello);
                System.out.println("nomeModelloPerCopertinaQuBook->" + nomeModello);
                // Models whose name contains the empty-and-unlock constant get no cover motif.
                if (!nomeModello.contains(ApplicationConstants.NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA)) {
                    inserisciMotivoPerCopertinaQuBook(singlePageForProduct);
                }
            }


            if (prodottoItemForOrderInfos != null) {
                prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
            }

            // QuBook texts are also centred horizontally, unlike the case texts above, which keep
            // their horizontal position.
            boolean centraTestoOrizzontalmente = true;
            ArrayList<TableRichText> listaTableRichText = singlePageForProduct.imagingTable1.getListaTableRichText();
            for (int i = 0; listaTableRichText != null && i < listaTableRichText.size(); i++) {
                TableRichText currTableRichText = listaTableRichText.get(i);
                posizionaTestoPerSostituzioneModello(currTableRichText, currTableRichText.getText(), centraTestoOrizzontalmente, null, null, null);
            }

            inserisciLogoFotografoPerValigiaSmartBook_or_QuBook_orCofanettoAndCopertinaDreamOrDreamLight(singlePageForProduct.imagingTable1);

        }

        else if (isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight
                || isCurrentPageCofanettoDream || isCurrentPageCopertinaDream) {

            String xmlModelloPath = e.getActionCommand();
            String nomeModello = new File(xmlModelloPath).getName();

            if (isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) {
                opzioniGenius.setNomeModelloPerCopertinaDreamOrDreamLight(nomeModello);
                System.out.println("nomeModelloPerCopertinaDreamOrDreamLight->" + nomeModello);
            }
            else {
                opzioniGenius.setNomeModelloPerCollarinoDreamOrDreamLight(nomeModello);
                System.out.println("nomeModelloPerCollarinoDreamDreamLight->" + nomeModello);
            }

            // Swing components may only be touched on the event dispatch thread, so the text and
            // logo updates run directly when already on it and are otherwise queued with
            // invokeLater, which means they may finish after this method returns.
            if (SwingUtilities.isEventDispatchThread()) {
                aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(singlePageForProduct.imagingTable1);
                checkPropertiesPerCopertinaDreamOrDreamLightSbloccata(singlePageForProduct.imagingTable1);
            }
            else {
                // The table is captured when the task is queued, so the queued work edits this
                // page's table even if the selection changes before it runs.
                final ImagingTable imagingTable = singlePageForProduct.imagingTable1;
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(imagingTable);
                        checkPropertiesPerCopertinaDreamOrDreamLightSbloccata(imagingTable);
                    }
                });
            }

            if (prodottoItemForOrderInfos != null) {
                prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
            }
        }

        ArrayList<TableItem> listaItemsNonCompatibili = singlePageForProduct.imagingTable1.getListaItemsNonCompatibiliPerFoglioConVincoli();
        if (listaItemsNonCompatibili != null && listaItemsNonCompatibili.size() > 0) {
            String mess;
            if (singlePageForProduct.imagingTable1.isForSerigrafia())
                mess = editingResources.getString("MESS_OBJECTS_REMOVED_FOR_SERIGRAPHY");
            else
                mess = "Alcuni oggetti non sono compatibili e saranno rimossi!";

            JOptionPane.showMessageDialog(this, mess);

            // Incompatible items are removed only after the user has closed the dialog.
            for (int i = 0; i < listaItemsNonCompatibili.size(); i++)
                singlePageForProduct.imagingTable1.removeTableItem(listaItemsNonCompatibili.get(i));
        }

        if (opzioniGenius != null && opzioniGenius.isTypeOrderOffsetSerigraficobase()) {
            //usiamo replaceMode=false quando applichiamo un modello
            singlePageForProduct.imagingTable1.replaceMode = false;
        }

        // The static flag makes this promo message appear at most once for all tables in the
        // running application, not once per page.
        if (singlePageForProduct.imagingTable1.isForSerigrafia() && singlePageForProduct.imagingTable1.numMaxPagineConSerigrafiaReached && singlePageForProduct.imagingTable1.containsItemsForSerigraphy()
                && !ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED) {
            String mess = ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED;
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
            ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = true;
        }
    }

	/**
	 * Fills a Dream or Dream Light collar or cover page from its model: background colour,
	 * couple's name (label "2"), heart image for Dream Light Love, then questionnaire or logo
	 * (label "1"). Any Throwable is printed and swallowed, so callers never see a failure.
	 */
	private void aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(
			ImagingTable imagingTable) {
		try {
			boolean isProdottoDreamLightColor = isProdottoDreamLightColor();
			boolean isProdottoDream = isProdottoDream();
			boolean isCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
			boolean isCopertinaDream = isCurrentPageCopertinaDream();
			String nomeModello;

			if (isProdottoDreamLightColor || isProdottoDream) {
				// A background chosen by hand is kept only on cover pages; on collar pages the
				// product colour is always applied.
				boolean lasciaBackgroundSceltoManualmente = (isCopertinaDreamLight || isCopertinaDream)
						&& opzioniGenius.isSfondoCopertinaCambiatoManualmente();
				if (!lasciaBackgroundSceltoManualmente) {
					Color coloreSfondoForDreamLightColorOrDream = opzioniGenius
							.getColoreSfondoDreamLightColorOrDream(isProdottoDream);
					if (coloreSfondoForDreamLightColorOrDream != null) {
						imagingTable
								.addBackgroundColor(coloreSfondoForDreamLightColorOrDream);
					}
				}
			}

			if (isCopertinaDreamLight || isCopertinaDream) {
				nomeModello = opzioniGenius
						.getNomeModelloPerCopertinaDreamOrDreamLight();
			} else {
				nomeModello = opzioniGenius
						.getNomeModelloPerCollarinoDreamOrDreamLight();
			}

			// Returns before the table is unblocked, so no lock state needs restoring on this
			// path.
			if (nomeModello == null
					|| nomeModello
							.contains(ApplicationConstants.NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA)) {
				return;
			}

			// Remembers whether this method lifted the block, so that only a block it removed is
			// put back at the end.
			boolean imagingTableTemporaneamenteSbloccata = false;
			if (imagingTable.getTableBlocked()) {
				// temporaneamente imagingtable togliere il blocco della
				// tavolozza e poi ripristinare lo stato
				imagingTable.setTableBlocked(false);
				imagingTableTemporaneamenteSbloccata = true;
			}

			String nomeSposi = opzioniGenius.getNomeSposiPerDream();
			// A missing name is treated as empty, so trim and capitalisation never see null.
			if (nomeSposi == null) {
				nomeSposi = "";
			}
			nomeSposi = nomeSposi.trim();
			// prima lettera di ogni parola maiuscola
			nomeSposi = StringUtilities.settaInizialiMaiuscole(nomeSposi);

			imagingTable.replaceMode = false;

			boolean isProdottoDreamLightLove = isProdottoDreamLightLove();
			if (isProdottoDreamLightLove) {
				// occorre settare il colore dello shopper nel collarino...
				Integer idColoreShopperPerDream = opzioniGenius
						.getIdColoreShopperPerDream();
				ColoreMateriale coloreShopperPerDream = OpzioniGeniusStatic
						.getColoreMaterialePerShopperDreamLight(idColoreShopperPerDream);
				if (coloreShopperPerDream != null) {
					ArrayList<TableShape> listaTableShape = imagingTable
							.getListaTableShape();
					// A null shape list is treated as empty.
					for (int i = 0; listaTableShape != null
							&& i < listaTableShape.size(); i++) {
						TableShape currTableShape = listaTableShape.get(i);
						currTableShape.setBackgroundColor(coloreShopperPerDream
								.getColor());
					}

				}
			}

			String itemPosition;
			// Any earlier label "2" item is removed first, so running this again replaces the name
			// instead of adding a second copy.
			TableItem tableItemForNomeSposi = imagingTable
					.getTableItemPerEtichetta("2");
			if (tableItemForNomeSposi != null) {
				imagingTable.removeTableItem(tableItemForNomeSposi);
			}
			TableItemInfoFromXml tableItemInfoFromXmlForNomeSposi = getTableItemInfoFromXml(
					"2", nomeModello, "eimg", null);

			if (tableItemInfoFromXmlForNomeSposi != null) {
				Point positionFromModelMM = tableItemInfoFromXmlForNomeSposi
						.getPositionMM();
				Dimension sizeFromModelMM = tableItemInfoFromXmlForNomeSposi
						.getSizeMM();
				int maxFinalWidth_MM = sizeFromModelMM.width;
				int maxFinalHeight_MM = sizeFromModelMM.height;
				itemPosition = null;
				int wTestoPx = LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
				int hTestoPx = ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;

				Color coloreForNomeSposi = opzioniGenius
						.getColoreTestoNomeSposiForDreamLightColor();

				String richTextForNomeSposi = Dream.buildRichtTextPerNomeSposi(
						nomeSposi, isProdottoDreamLightColor,
						coloreForNomeSposi);

				imagingTable
						.setTableBlocked(false);
				imagingTable.addRichText(richTextForNomeSposi, new Dimension(
						wTestoPx, hTestoPx), 1, itemPosition);

				// The cast relies on addRichText leaving the new item selected.
				TableRichText tableRichTextForNomeSposi = (TableRichText) imagingTable
						.getSelectedImage();

				// ora ruoto il testo se necessario
				double angleRotation = tableItemInfoFromXmlForNomeSposi
						.getAngleRotationInRadiant();
				if (angleRotation != 0) {
					tableRichTextForNomeSposi.rotate(angleRotation);
				}

				// Size is fitted after the rotation so the limits apply to the rotated item.
				ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(
						tableRichTextForNomeSposi, maxFinalWidth_MM,
						maxFinalHeight_MM, imagingTable, itemPosition);

				ricalcolaPosizioneNonPredefinitaPerEditTextSenzaFormattazione(
						imagingTable, tableRichTextForNomeSposi,
						positionFromModelMM, sizeFromModelMM, true, true);

				// The tag lets a later run find and remove this item through
				// getTableItemPerEtichetta.
				tableRichTextForNomeSposi.setEtichettaPerModello("2");

				if (isProdottoDreamLightLove) {
					Integer idColoreShopperPerDream = opzioniGenius
							.getIdColoreShopperPerDream();
					if (idColoreShopperPerDream != null) {
						String pathCuore = Dream
								.getPathPerPngCuorePerCollarinoDreamLight(
										idColoreShopperPerDream,
										orderInfoGui.getApplicationPath(),
										false);
						if (new File(pathCuore).exists()) {
							String orientation = LLJTUtils
									.getOrientationFlag(pathCuore);
							String orientationMarker = LLJTUtils
									.getOrientationMarker(orientation);
							double preRotationAngle = Resize
									.getRotationAngleByOurOrientationMarker(orientationMarker);
							// Previous heart items are removed only after the new image is scaled,
							// so a missing file leaves the old heart in place.
							BufferedImage workingBiCuore = Resize
									.scaleImageFromFile(
											pathCuore,
											WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX,
											WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX,
											true);
							// rimuovere tutti gli item di tipo cuore da dream
							// light
							imagingTable
									.removeAllTableItemsCuorePerDreamLight(false);
							// aggiungere l'immagine cuore
							imagingTable
									.setTableBlocked(false);
							imagingTable.addImageByAbsolutePath(workingBiCuore,
									pathCuore, null, preRotationAngle);

							TableItem tableItemForCuoreAppenaAggiunto = imagingTable
									.getSelectedImage();
							// settare flag
							tableItemForCuoreAppenaAggiunto
									.setCuoreForCollarinoDreamLight(true);

							// Sets the heart to 40 x 44 mm while it is still unrotated, so its
							// unrotated size can be read next.
							tableItemForCuoreAppenaAggiunto.resizeMM(
									40, 44);

							Dimension dimForImgCuoreWithoutRotationMM = tableItemForCuoreAppenaAggiunto
									.getSizeMM();

							// get dimensioni,posizione del nome sposi SENZA
							// ROTAZIONE
							tableRichTextForNomeSposi.removeRotation();
							Point positionNomeSposiWithoutRotationMM = tableRichTextForNomeSposi
									.getPositionMM();
							Dimension sizeNomeSposiWithoutRotationMM = tableRichTextForNomeSposi
									.getSizeMM();
							Point centerPointForNomeSposiMM = new Point(
									positionNomeSposiWithoutRotationMM.x
											+ sizeNomeSposiWithoutRotationMM.width
											/ 2,
									positionNomeSposiWithoutRotationMM.y
											+ sizeNomeSposiWithoutRotationMM.height
											/ 2);

							// ora ruotare
							if (angleRotation != 0) {
								tableRichTextForNomeSposi.rotate(angleRotation);
							}
							if (angleRotation != 0) {
								tableItemForCuoreAppenaAggiunto
										.rotate(angleRotation);
							}
							// troviamo la posizione X,Y per posizionare il cuore
							// rispetto al nome sposi
							imagingTable.moveDown();
							// The heart is placed from both its unrotated and rotated sizes, the
							// name's unrotated size and centre, the angle, and the table size.
							Point newPositionMM = Dream
									.getPositionForImgCuorePerCollarinoDreamLight(
											dimForImgCuoreWithoutRotationMM,
											tableItemForCuoreAppenaAggiunto
													.getSizeMM(),
											sizeNomeSposiWithoutRotationMM,
											centerPointForNomeSposiMM,
											angleRotation,
											imagingTable.getSizeMM());
							tableItemForCuoreAppenaAggiunto
									.setPositionMM(newPositionMM);
							imagingTable.removeSelection();
							imagingTable.repaint();

						} else {
							(new RuntimeException(
									"Png per cuore per collarino dreamLight non trovato:"
											+ pathCuore)).printStackTrace();
						}
					}
				}

				// Repeated on purpose: this also clears the selection when there is no heart, or
				// when its PNG is missing.
				imagingTable.removeSelection();

			} else {
				System.out
						.println("modello collarino dream or dream light senza etichette per nome sposi..."
								+ nomeModello);
			}

			// senza questionario aggiungiamo solo il solito logo,
			// col questionario aggiungiamo il questionario nell'etichetta 1
			TableItemInfoFromXml tableItemInfoFromXmlForLogoOrQuestionario = getTableItemInfoFromXml(
					"1", nomeModello, "eimg", null);

			if (tableItemInfoFromXmlForLogoOrQuestionario != null) {
				FourStrings testiQuestionario = opzioniGenius
						.getTestiQuestionarioJBookOrProdottoProDream();
				if (testiQuestionario != null) {

					TableItem tableItemForLogoOrQuestionario = imagingTable
							.getTableItemPerEtichetta("1");
					if (tableItemForLogoOrQuestionario != null) {
						imagingTable
								.removeTableItem(tableItemForLogoOrQuestionario);
					}

					Point positionFromModelMM = tableItemInfoFromXmlForLogoOrQuestionario
							.getPositionMM();
					Dimension sizeFromModelMM = tableItemInfoFromXmlForLogoOrQuestionario
							.getSizeMM();
					int maxFinalWidth_MM = sizeFromModelMM.width;
					// The questionnaire may use only a third of the model height, with integer
					// division. A 90x61 mm label gives limits of 90x20.
					int maxFinalHeight_MM = sizeFromModelMM.height / 3;
					itemPosition = null;
					int wTestoPx = LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
					int hTestoPx = ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
					String richTextForQuestionario = JBook
							.buildRichtTextPerQuestionatioSimilJBook(testiQuestionario);

					imagingTable
							.setTableBlocked(false);
					imagingTable.addRichText(richTextForQuestionario,
							new Dimension(wTestoPx, hTestoPx), 1, itemPosition);

					TableRichText tableRichTextForQuestionario = (TableRichText) imagingTable
							.getSelectedImage();

					double angleRotation = tableItemInfoFromXmlForLogoOrQuestionario
							.getAngleRotationInRadiant();
					// Any nonzero angle swaps the limits, not only a quarter turn. The 90x20
					// limits become 20x90.
					if (angleRotation != 0) {
						tableRichTextForQuestionario.rotate(angleRotation);
						int tmp = maxFinalHeight_MM;
						maxFinalHeight_MM = maxFinalWidth_MM;
						maxFinalWidth_MM = tmp;
					}

					ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(
							tableRichTextForQuestionario, maxFinalWidth_MM,
							maxFinalHeight_MM, imagingTable, itemPosition);

					ricalcolaPosizioneNonPredefinitaPerEditTextSenzaFormattazione(
							imagingTable, tableRichTextForQuestionario,
							positionFromModelMM, sizeFromModelMM, true, true);

					tableRichTextForQuestionario.setEtichettaPerModello("1");

					imagingTable.removeSelection();

				} else {
					// Without questionnaire texts the photographer's logo goes into label "1". In
					// that case the old label "1" item is not removed here.
					inserisciLogoFotografoPerValigiaSmartBook_or_QuBook_orCofanettoAndCopertinaDreamOrDreamLight(imagingTable);
				}
			}

			// The block is put back only when the try block completes. After a caught Throwable
			// the table stays unblocked.
			if (imagingTableTemporaneamenteSbloccata) {
				imagingTable.setTableBlocked(true);
			}
		} catch (java.lang.Throwable t) {
			t.printStackTrace();
		}
	}

	public void jbBordo_actionPerformed(ActionEvent e) {
		// A red foreground marks the border as applied, so the click removes it; otherwise it adds
		// it with the current colour button's background.
		if (jbBordo.getForeground().equals(Color.RED)) {
			applyBorder(true, jbScegliColoreBordo.getBackground());
		} else {
			applyBorder(false, jbScegliColoreBordo.getBackground());
		}
	}

	public void jsSpessoreBordo_stateChanged(ChangeEvent e) {
		// Slider and checkbox changes re-apply the border only while effectsToBeApplied is set;
		// the label text is updated either way.
		if (effectsToBeApplied) {
			applyBorder(false, jbScegliColoreBordo.getBackground());
		}
		setJbBordoText();
	}

	public void jrRoundedBorderActionPerformed(ActionEvent e) {
		if (effectsToBeApplied) {
			applyBorder(false, jbScegliColoreBordo.getBackground());
		}
		setJbBordoText();
	}

	protected void applyBorder(boolean remove, Color color) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			if (remove) {
				selectedSinglePagePerProduct.imagingTable1.removeBorder();
			} else {
				// The screen-printing promo message is shown at most once, because the static flag
				// is shared by every table.
				if (selectedSinglePagePerProduct.imagingTable1
						.isForSerigrafia()
						&& selectedSinglePagePerProduct.imagingTable1.numMaxPagineConSerigrafiaReached
						&& !ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED) {
					String mess = ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED;
					JOptionPane.showMessageDialog(
							orderInfoGui.getParentFrame(), mess);
					ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = true;
				}
				// A hidden checkbox always means a square border, whatever its selected state.
				boolean rounded = jCheckRoundedBorder.isVisible()
						&& jCheckRoundedBorder.isSelected();
				selectedSinglePagePerProduct.imagingTable1.addBorder(
						jsSpessoreBordo.getValue(), color,rounded);
			}
		}
		setJbBordoText();
	}

	public void jbScegliColoreBordo_actionPerformed(ActionEvent e) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		JDColorChooser.showWithListener(this, null, null,
				new JDColorChooser_actionAdapter(this,
						selectedSinglePagePerProduct.imagingTable1));
	}

	/**
	 * The colour is stored on the button's background first; later border updates read it from
	 * there.
	 */
	public void jbOkColorChooser_actionPerformed(ActionEvent e) {
		Color selectedColor = orderInfoGui.jColorChooser.getColor();
		jbScegliColoreBordo.setBackground(selectedColor);
		applyBorder(false, selectedColor);
	}

	public void setJbBordoText() {
		String spessoreBordo = String.valueOf(jsSpessoreBordo.getValue());
		// Builds the label from the resource text and the slider value, e.g. value 5 gives the
		// BORDO text followed by "5 mm".
		jbBordo.setText(editingResources.getString("BORDO") + ""
				+ spessoreBordo + " mm");
	}

	public void jbTrasparenza_actionPerformed(ActionEvent e) {
		// Same convention as the border: red means the effect is applied, so the click removes it.
		if (jbTrasparenza.getForeground().equals(Color.RED)) {
			applyTrasparenza(true);
		} else {
			applyTrasparenza(false);
		}
	}

	/**
	 * The slider re-applies transparency only while effectsToBeApplied is set.
	 */
	public void jsTrasparenza_stateChanged(ChangeEvent e) {
		if (effectsToBeApplied) {
			applyTrasparenza(false);
		}
	}

	/**
	 * The slider value is read even when the effect is being removed; it is used only when adding.
	 */
	private void applyTrasparenza(boolean remove) {
		int value = jsTrasparenza.getValue();
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			if (remove) {
				selectedSinglePagePerProduct.imagingTable1.removeTransparency();
			} else {
				selectedSinglePagePerProduct.imagingTable1.addTransparency(value);
			}
		}
	}

	public void jbRuotaSx_actionPerformed(ActionEvent e) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			selectedSinglePagePerProduct.imagingTable1.rotateImage(ImagingTableCore.ROTATE_LEFT);
		}
	}

	public void jbRuotaDx_actionPerformed(ActionEvent e) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			selectedSinglePagePerProduct.imagingTable1.rotateImage(ImagingTableCore.ROTATE_RIGHT);
		}
	}

	public void jbBiancoNero_actionPerformed(ActionEvent e) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			// Red foreground toggles grayscale off, any other colour turns it on.
			if (jbBiancoNero.getForeground().equals(Color.RED)) {
				selectedSinglePagePerProduct.imagingTable1.removeGrayScale();
			} else {
				selectedSinglePagePerProduct.imagingTable1.addGrayScale();
			}
		}
	}

	public void jbSeppia_actionPerformed(ActionEvent e) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			// Red foreground toggles sepia off, any other colour turns it on.
			if (jbSeppia.getForeground().equals(Color.RED)) {
				selectedSinglePagePerProduct.imagingTable1.removeSeppia();
			} else {
				selectedSinglePagePerProduct.imagingTable1.addSeppia();
			}
		}
	}

    /**
     * Adds rich text to the selected page. It needs an editable product, a selected page and a
     * table that is not blocked.
     */
    public void jbTesto_actionPerformed(ActionEvent e) {

        if (!jpEditProdotto.editable) {
            return;
        }

        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if (selectedSinglePagePerProduct == null) {
            return;
        }


        if (selectedSinglePagePerProduct.imagingTable1.getTableBlocked()) {
            String mess = ImagingTable.MSG_TABLE_BLOCKED;
            new JdOptionPane(orderInfoGui.getParentFrame(),
                    editingResources.getString("ATTENZIONE"),
                    mess,
                    JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return;
        }

        if (selectedSinglePagePerProduct.imagingTable1.isForSerigrafia() && selectedSinglePagePerProduct.imagingTable1.numMaxPagineConSerigrafiaReached && !ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED) {
            String mess = ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED;
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
            // The flag is static, so the promotional message appears only once for all tables.
            ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = true;
        }

        // -1 means the table has no puzzle sections, and it is passed as-is to addRichText.
        int sideToUse = -1;
        int numPuzzles = selectedSinglePagePerProduct.imagingTable1.getNumChidrenPuzzle();
        if (numPuzzles > 0) {
            String[] options = null;
            if (numPuzzles == 2) {
                options = new String[]{editingResources.getString("SINISTRA"), editingResources.getString("DESTRA")};
            } else if (numPuzzles == 3) {
                options = new String[]{editingResources.getString("SINISTRA"), editingResources.getString("CENTRO"), editingResources.getString("DESTRA")};
            }

            if (options != null) {
                sideToUse = JOptionPane.showOptionDialog(this, editingResources.getString("A_QUALE_SEZIONE_SI_DESIDERA_AGGIUNGERE_IL_TESTO"), editingResources.getString("SCEGLIERE_IL_LATO"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null);
                // Closing the dialog aborts. Otherwise the result is the index of the chosen
                // option, starting from 0.
                if (sideToUse == JOptionPane.CLOSED_OPTION) {
                    return;
                }
            } else {
                // Other section counts, such as 1 or 4, use section 0 without asking.
                sideToUse = 0;
            }
        }
        JDTextEditor editor = new JDTextEditor();
        editor.setModal(true);
        editor.setSize(700, 400);
        editor.setLocationRelativeTo(this);
        editor.setDefaultColor(jbScegliColoreBordo.getBackground());

        if (selectedSinglePagePerProduct.imagingTable1.isForSerigrafia()) {
            editor.enableOpzioneSoloPerSerigrafia();
        }

        // Index 1 is "DESTRA" with two sections and "CENTRO" with three. Either way the text is
        // limited to one line of 60 characters.
        if (sideToUse == 1) {
            editor.setDisabledRitornoACapo(true);
            editor.setMaxCharacters(60);
        }

        boolean aggiungiTestoInBasso = false;
        Fustella fustella = null;
        if (prodottoForEditing != null) {
            fustella = prodottoForEditing.prodottoPerMenu.getFustella();
        }
        // For the Venezia die-cut, pages with index 1 or 3 get their text centred at the bottom.
        // That call takes neither the chosen side nor the serigraphy-only flag.
        if (fustella != null && fustella.getId().intValue() == Fustella.ID_FUSTELLA_VENEZIA && (selectedSinglePagePerProduct.index == 1 || selectedSinglePagePerProduct.index == 3)) {
            aggiungiTestoInBasso = true;
        }

        // The editor is modal, so this blocks until it is closed.
        editor.setVisible(true);
        if (editor.isConfirmed()) {

            Dimension areaSize = editor.getTextAreaSize();
            int alignment = editor.getAlignment();

            String strRtfDoc = TextUtil.StyledDocumentToRichText(editor.getStyledDocument());
            boolean onlyForSerigraphy = false;
            if (editor.isOnlyForSerigraphy()) {
                onlyForSerigraphy = true;
            }
            if (aggiungiTestoInBasso) {
                selectedSinglePagePerProduct.imagingTable1.addRichText(strRtfDoc, areaSize, alignment, ImagingTable.ITEM_POSITION_BOTTOM_CENTER_IN_IMAGING_TABLE);
            } else {
                if (sideToUse >= 0) {
                    selectedSinglePagePerProduct.imagingTable1.addRichText(strRtfDoc, areaSize, alignment, sideToUse, null, onlyForSerigraphy);
                } else {
                    selectedSinglePagePerProduct.imagingTable1.addRichText(strRtfDoc, areaSize, alignment, -1, null, onlyForSerigraphy);
                }
            }
        }
    }

    /**
     * Saves the table as a model: an XML .gns in the working folder and a .jpg thumbnail with the
     * same base name in the thumbnail folder. The selector is then refreshed.
     */
    public void salvaModello(ImagingTable imagingTable) {
        Fustella fustellaPerCreazioneModello = getFustellaPerCreazioneModelloMontaggio();
        // Pages for an assembly die-cut, or with labels shown, need a label on every image.
        // Otherwise the save stops before anything is written.
        if (fustellaPerCreazioneModello != null || isMostraEtichettePerModelloNonFustellaMontaggio()) {
            boolean b = imagingTable.checkEtichettePerSalvataggioModello();
            if (!b) {
                JOptionPane.showMessageDialog(this, "Ci sono immagini senza etichetta");
                return;
            }
        }
        boolean withBackground;
        // Wizard categories store models without background.
        if (categoria != null && categoria.wizard) {
            withBackground = false;
        } else {
            withBackground = true;
        }
        Document docPerModello = imagingTable.getXmlInfosPerModello((JFrame) orderInfoGui.getParentFrame(), withBackground, true);
        int numFoto = imagingTable.getNumImages();
        String proportionsTag = Sizes.calculateProportionsTag(imagingTable.getSize().width, imagingTable.getSize().height);
        String pngFilePath = ImagingTableLibrary.getFirstPngPathInXml(docPerModello);
        File thumbFolder = getThumbsFolderPerModelli();
        // The folders are created on demand, so the first save can write into them.
        thumbFolder.mkdirs();

        File workingFolder = getWorkingFolderPerModelli();
        workingFolder.mkdirs();

        File tmpFile = null;

        Fustella fustella = null;
        if (prodottoForEditing != null) {
            fustella = prodottoForEditing.prodottoPerMenu.getFustella();
        }

        String modelName;

        // In creation mode, numbering starts at the number of files already in the working folder,
        // so new models continue the sequence. The loops below still increment until the name is
        // free.
        int counter = 1;
        if (MODALITA_CREA_MODELLI) {
            counter = FileUtilities.numberOfFileInDir(workingFolder);
        }
        if (imagingTable.isForSerigrafia() && imagingTable.containsItemsExclusiveForSerigraphy()) {
            // Names with the current millisecond need no existence check. The trailing tag marks
            // the kind of page, for example 3 photos gives "3_<millis>_<tag>-ser-".
            modelName = numFoto + "_" + System.currentTimeMillis() + "_" + proportionsTag + "-ser-";
        } else if (imagingTable.forCarteSpecialiWithChildPuzzle) {
            modelName = numFoto + "_" + System.currentTimeMillis() + "_" + proportionsTag + "-carteSpeciali-";
        } else if (imagingTable.forCartaOffsetPerOrdineBookFotografico) {
            modelName = numFoto + "_" + System.currentTimeMillis() + "_" + proportionsTag + "-cartaOffset-";
        } else if (pngFilePath != null) {
            // The base name comes from the first PNG in the model. The loop adds a counter until
            // no .gns with that name exists. Outside creation mode, with 2 photos and "rose.png"
            // it tries "2_rose_<tag>-X-", then "2_rose1_<tag>-X-", then "2_rose2_<tag>-X-".
            RecursiveFileVital f = new RecursiveFileVital(pngFilePath);
            String strCounter = "";
            do {
                if (MODALITA_CREA_MODELLI) {
                    strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
                    if (this.isCurrentPageValigiaDeluxeConUnaTavolozza()) {
                        modelName = strCounter;
                    } else {
                        modelName = strCounter + "_" + proportionsTag + "-X-";
                    }
                } else {
                    modelName = numFoto + "_" + f.getNameWithoutExtension() + strCounter + "_" + proportionsTag + "-X-";
                }

                tmpFile = new File(workingFolder, modelName + ".gns");
                // In creation mode this value is overwritten on the next pass. Only the increment
                // of counter matters there.
                strCounter = "" + (counter++);
            } while (tmpFile.exists());
        } else {
            String strCounter = "";
            if (MODALITA_CREA_MODELLI) {
                String suffix = "-X-";
                String tipoProdotto = "";
                if (prodottoForEditing != null) {
                    tipoProdotto = prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull();
                }
                // These product types save models under the bare counter, with no proportions tag
                // and no "-X-" suffix.
                if (tipoProdotto.equals("slimbook")
                        || (opzioniGenius != null && opzioniGenius.isTypeOrderHappyBook())
                        || this.isCurrentPageValigiaDeluxeConUnaTavolozza()) {
                    proportionsTag = "";
                    suffix = "";
                }
                do {
                    strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
                    if (fustella != null) {
                        // indexPageShown counts from 1, hence the -1. If the die-cut's page name
                        // is taken, the counter is appended. Each retry rebuilds the name from the
                        // page name plus the next counter.
                        modelName = fustella.getNomeModelloPerPagina(jpEditProdotto.indexPageShown - 1);//0, 1, 2...
                        tmpFile = new File(workingFolder, modelName + ".gns");
                        if (tmpFile.exists()) {
                            modelName += "_" + strCounter;
                        }
                    } else {
                        modelName = strCounter;
                        if (this.isCurrentPageCopertinaDreamLight() || this.isCurrentPageCopertinaDream()) {
                            modelName = "cop_" + strCounter;
                        }
                        if (proportionsTag != null && !proportionsTag.equals("")) {
                            modelName += "_" + proportionsTag;
                        }
                        modelName += suffix;
                    }

                    tmpFile = new File(workingFolder, modelName + ".gns");
                    counter++;
                } while (tmpFile.exists());
            } else {
                // Outside creation mode with no PNG, the name is timestamp based and is not
                // checked against existing files.
                modelName = numFoto + "_" + System.currentTimeMillis() + "_" + proportionsTag;
            }
        }

        File thumbsFile = new File(thumbFolder, modelName + ".jpg");
        File currentWorkingFile = new File(workingFolder, modelName + ".gns");

        // In creation mode the thumbnail is rendered from the table's full XML. The .gns file is
        // always written from the model document.
        if (MODALITA_CREA_MODELLI) {//solo in caso di creazione dei modelli
            Document docPerModelloConAnteprima = imagingTable.getXmlInfos();
            this.salvaThumbPerModello(imagingTable, docPerModelloConAnteprima, thumbsFile.getAbsolutePath());
        } else {
            this.salvaThumbPerModello(imagingTable, docPerModello, thumbsFile.getAbsolutePath());
        }

        xmlUtilities.writeXmlFile(docPerModello, currentWorkingFile.getAbsolutePath(), true);

        try {
            // When models are filtered by photo count, the matching combo entry is selected.
            // Otherwise the new model is added to the list directly.
            boolean modelliPerNumFoto = modelliPerNumFoto();
            if (modelliPerNumFoto) {
                ComboFiltraModelliItem item = getProperComboFiltraModelliItem(numFoto);
                if (item != null) {
                    this.jComboFiltraModelli.setSelectedItem(item);
                }
            } else {
                this.addItemToCImageList(cImageListModelli, currentWorkingFile, thumbsFile.getAbsolutePath());
            }
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Counts outside MIN..MAX map to the entry with numFoto -1, so 7 photos selects that entry.
     * Returns null if no entry matches.
     */
    private ComboFiltraModelliItem getProperComboFiltraModelliItem(int numFoto) {
        int max = jComboFiltraModelli.getItemCount();
        if (numFoto < MIN_NUMBER_OF_IMAGES_FOR_PAGE || numFoto > MAX_NUMBER_OF_IMAGES_FOR_PAGE) {
            numFoto = -1;
        }
        for (int k = 0; k < max; k++) {
            ComboFiltraModelliItem item = (ComboFiltraModelliItem) jComboFiltraModelli.getItemAt(k);
            if (item.numFoto == numFoto) {
                return item;
            }
        }
        return null;
    }

    /**
     * @return Il path della pagina gns della copertina scelta nel caso di
     * successo; altrimenti null.
     */
    public static String scegliCopertinaPerWizard(ProdottoForMenu prodottoForMenu, Frame parentFrame, Dialog parentDialog, String appPath, String mess) {
        String copertinaThumbFolderPath = getCopertineThumbFolder(prodottoForMenu, appPath);
        String copertinaWorkingFolderPath = getCopertineWorkingFolder(prodottoForMenu, appPath);
        RecursiveFileVital copertinaThumbFolder = new RecursiveFileVital(copertinaThumbFolderPath);
        File[] thumbs = copertinaThumbFolder.listRecursiveFiles("jpg", true);

        Color borderColor = Color.WHITE;
        ArrayList<ImageObjectListItem> list = new ArrayList<ImageObjectListItem>();
        // The chooser opens only with two or more thumbnails. Its list keeps only thumbnails that
        // have a matching .gns.
        if (thumbs != null && thumbs.length > 1) {
            // The loop stops at the first entry that is not a regular file, so later thumbnails
            // are skipped.
            for (int i = 0; thumbs != null && i < thumbs.length && thumbs[i].isFile(); i++) {
                File workingFile = new File(copertinaWorkingFolderPath, StringUtilities.replaceSafety(thumbs[i].getName(), ".jpg", ".gns"));
                if (workingFile.exists()) {
                    ImageObjectListItem imageObjectListItem = new ImageObjectListItem(thumbs[i].getAbsolutePath(), borderColor, "");
                    list.add(imageObjectListItem);
                }
            }

            JdChooseImageObjectListItem dialog;
            if (parentDialog != null) {
                dialog = new JdChooseImageObjectListItem(parentDialog, list, mess, new Dimension(715, 625), false);
            } else {
                dialog = new JdChooseImageObjectListItem(parentFrame, list, mess, new Dimension(715, 625), false);
            }
            dialog.setVisible(true);
            ImageObjectListItem chosenImageObjectListItem = dialog.getChosenImageObjectListItem();
            if (chosenImageObjectListItem == null) {
                return null;
            }
            String thumbPath = chosenImageObjectListItem.getImagePath();
            // The model path is the thumbnail's file name with .jpg replaced by .gns, inside the
            // working folder.
            String pathModelloCopertina = copertinaWorkingFolderPath + "/" + StringUtilities.replaceSafety(new File(thumbPath).getName(), ".jpg", ".gns");

            return pathModelloCopertina;
        } else {
            // A single cover is returned without asking and without checking that its .gns exists.
            if (thumbs != null && thumbs.length == 1) {
                String thumbPath = thumbs[0].getAbsolutePath();
                String pathModelloCopertina = copertinaWorkingFolderPath + "/" + StringUtilities.replaceSafety(new File(thumbPath).getName(), ".jpg", ".gns");

                return pathModelloCopertina;
            } else {
                return null;
            }
        }
    }

    public static ImageObjectListItem scegliSfondoPerWizard(String appPath, Frame parentFrame, Dialog parentDialog, String mess) {
        String nomeCategoriaSfondi = "offset";

        File[] thumbs;
        thumbs = getBackgroundThumbs(appPath, nomeCategoriaSfondi);

        ArrayList<ImageObjectListItem> list = new ArrayList<ImageObjectListItem>();
        Color borderColor = new Color(253, 244, 170);
        // The loop stops at the first entry that is not a regular file.
        for (int i = 0; i < thumbs.length && thumbs[i].isFile(); i++) {
            ImageObjectListItem imageObjectListItem = new ImageObjectListItem(thumbs[i].getAbsolutePath(), borderColor, "sfondo tradizionale a pagina piena");
            list.add(imageObjectListItem);
        }

        thumbs = getDynamicBackgroundThumbs(appPath);
        // Dynamic backgrounds are listed from PNG thumbnails and traditional ones from JPG. The
        // border colour tells them apart in the dialog.
        borderColor = new Color(100, 250, 150);
        // Worked example: with traditional T0 T1 T2 and dynamic D0 D1 the list becomes D0 T0 D1 T1
        // T2. With only T0 and dynamic D0 D1 D2, D1 goes at index 2 and D2 is appended at the end.
        for (int i = 0; thumbs != null && i < thumbs.length && thumbs[i].isFile(); i++) {
            ImageObjectListItem imageObjectListItem = new ImageObjectListItem(thumbs[i].getAbsolutePath(), borderColor, "sfondo dinamico");
            // alterna gli sfondi dinamici a quelli tradizionali, in coda quando questi finiscono
            list.add(Math.min(2 * i, list.size()), imageObjectListItem);
        }

        JdChooseImageObjectListItem dialog;
        if (parentDialog != null) {
            dialog = new JdChooseImageObjectListItem(parentDialog, list, mess, new Dimension(715, 625), true);
        } else {
            dialog = new JdChooseImageObjectListItem(parentFrame, list, mess, new Dimension(715, 625), true);
        }
        dialog.setVisible(true);
        ImageObjectListItem chosenImageObjectListItem = dialog.getChosenImageObjectListItem();

        return chosenImageObjectListItem;
    }

    public static String getDynamicBackgroundsFolderPath(String appPath) {
        return appPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "persfondo";
    }

    public static String getDynamicBackgroundsThumbFolder(String appPath) {
        String sfondiFolderPath = getDynamicBackgroundsFolderPath(appPath);
        return sfondiFolderPath + "/" + ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
    }

    public static String getDynamicBackgroundWorkingFolder(String appPath) {
        String sfondiFolderPath = getDynamicBackgroundsFolderPath(appPath);
        return sfondiFolderPath + "/" + ImagingTableLibrary.WORKING_IMAGES_FOLDER;
    }

    public static File[] getDynamicBackgroundThumbs(String appPath) {
        RecursiveFileVital sfondiThumbFolder = new RecursiveFileVital(getDynamicBackgroundsThumbFolder(appPath));
        return sfondiThumbFolder.listRecursiveFiles("png", true);
    }

    private static File[] getBackgroundThumbs(String appPath, String nomeCategoriaSfondi) {
        RecursiveFileVital sfondiThumbFolder = new RecursiveFileVital(getBackgroundThumbFolder(appPath, nomeCategoriaSfondi));
        return sfondiThumbFolder.listRecursiveFiles("jpg", true);
    }

    public static String getBackgroundThumbFolder(String appPath, String nomeCategoriaSfondi) {
        String sfondiFolderPath = getBackgroundFolderPath(appPath, nomeCategoriaSfondi);
        return sfondiFolderPath + "/" + ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
    }

    private File[] getFusioniThumbs() {
        String fusioniFolderPath = getFusioniFolder() + "/" + ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
        RecursiveFileVital fusioniThumbFolder = new RecursiveFileVital(fusioniFolderPath);
        return fusioniThumbFolder.listRecursiveFiles("jpg", true);
    }

    public String getFusioniWorkingFolder() {
        return getFusioniFolder() + "/" + ImagingTableLibrary.WORKING_IMAGES_FOLDER;
    }

    public String getFusioniFolder() {
        String appPath = getAppPathForBackground();
        return appPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "fusioni" + "/generic";
    }

    /**
     * For geniusBase and fotoCartonatoPro with an essential working path, resources come from the
     * product's working path. Otherwise they come from the application folder.
     */
    private String getAppPathForBackground() {
        boolean useApplicationPath = true;
        String appPath;

        String tipoProdotto = "";
        if (prodottoForEditing != null) {
            tipoProdotto = prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull();
        }
        if ((tipoProdotto.equals("geniusBase") || tipoProdotto.equals("fotoCartonatoPro")) && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.workingPath != null && prodottoForEditing.prodottoPerMenu.isWorkingPathEssential()) {
            useApplicationPath = false;
        }

        if (useApplicationPath) {
            appPath = orderInfoGui.getApplicationPath();
        } else {
            appPath = prodottoForEditing.prodottoPerMenu.workingPath;
        }
        return appPath;
    }

    public static String getBackgroundWorkingFolder(String appPath, String nomeCategoriaSfondi) {
        String sfondiFolderPath = getBackgroundFolderPath(appPath, nomeCategoriaSfondi);
        return sfondiFolderPath + "/" + ImagingTableLibrary.WORKING_IMAGES_FOLDER;
    }

    private static String getBackgroundFolderPath(String appPath, String nomeCategoriaSfondi) {
        return appPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "sfondi" + "/" + nomeCategoriaSfondi;
    }

    private static String getCopertineWorkingFolder(ProdottoForMenu prodottoForMenu, String appPath) {
        return getCopertineFolderPath(prodottoForMenu, appPath) + "/" + ImagingTableLibrary.WORKING_IMAGES_FOLDER;
    }

    public static String getCopertineThumbFolder(ProdottoForMenu prodottoForMenu, String appPath) {
        return getCopertineFolderPath(prodottoForMenu, appPath) + "/" + ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
    }

	/**
	 * The covers folder sits under the personal imports "modelli" folder, in the product's cover
	 * parent folder.
	 */
	private static String getCopertineFolderPath(ProdottoForMenu prodottoForMenu,String appPath) {
		String folderName = prodottoForMenu.getCopertineParentFolder();
		return appPath+"/"+ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER+"/"+"modelli" +"/"+ folderName;
	}

	/**
	 * Thumbnails ("t") and working images ("w") are sibling subfolders of the same models folder.
	 */
	public File getThumbsFolderPerModelli() {
		return new File(getFolderPerModelli(),"t");
	}

	public File getWorkingFolderPerModelli() {
		return new File(getFolderPerModelli(),"w");
	}

	public File getFolderPerModelli() {
		// These two flags are computed from the panel's absolute page index before any child
		// override changes indexPageShown.
		boolean currentPageIsCopertina = isPageConCopertina(jpEditProdotto.indexPageShown);
		
		boolean currentPageIsCalendarioAccoppiato = isCurrentPageCalendarioAccoppiato(jpEditProdotto.indexPageShown);
		Integer startingIndexForCalendarioAccoppiato = getStartingIndexForCalendarioAccoppiato();
		
		Integer idEventoPerModelli = idEvento;
		ProdottoForMenu prodottoForMenu = null;
		if (prodottoForEditing != null) {
			prodottoForMenu = prodottoForEditing.prodottoPerMenu;
		}
		int indexPageShown = jpEditProdotto.indexPageShown;
		Calendario calendario = null;
		if (opzioniCalendario!=null) {
			calendario = opzioniCalendario.getCalendario();
		}
		
		ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativaPerCurrentPage = getProdottoFiglioPerCurrentPage(jpEditProdotto.indexPageShown);
		if (prodottoFiglioNumPaginaRelativaPerCurrentPage != null) {
			ProdottoFiglio prodottoFiglioPerCurrentPage = prodottoFiglioNumPaginaRelativaPerCurrentPage.getProdottoFiglio(); 
			
			Integer idGruppoFiglioPerModelli = prodottoFiglioPerCurrentPage.getIdGruppoPerModelli();
			
			if (idGruppoFiglioPerModelli!=null) {
				
				ProdottoForEditing p = fileProdotti.getProdottoForEditingPerIdGruppo(
						idGruppoFiglioPerModelli); 
				// When no product exists for the group, the group is taken to be a calendar, and
				// the calendar path rules apply.
				if (p == null) {
					calendario = fileProdotti.getCalendarioPerIdGruppo(
							idGruppoFiglioPerModelli);
				}else {
					prodottoForMenu = p.prodottoPerMenu;
					
					// A child bound to a product group is always treated as a cover, so the folder
					// is resolved through the cover branch of getFolderPerModelli.
					currentPageIsCopertina = true;
				}
				// From here on the page index is relative to the child, not to the whole panel.
				indexPageShown = prodottoFiglioNumPaginaRelativaPerCurrentPage.getNumPaginaRelativa();
			}
		}	
		
		return getFolderPerModelli(orderInfoGui, prodottoForMenu, indexPageShown, currentPageIsCopertina,
				idEventoPerModelli,currentPageIsCalendarioAccoppiato,startingIndexForCalendarioAccoppiato,calendario);
	}

	/**
	 * Each test in the else-if chain wins over the ones below it, so reordering changes which
	 * folder a page maps to. Calendar and paired-calendar settings are applied last and override
	 * the parent folder chosen earlier.
	 */
	public File getFolderPerModelli(OrderInfoGui orderInfoGui,ProdottoForMenu prodottoForMenu,int indexPageShown,
			boolean currentPageIsCopertina,Integer idEventoPerModelli,
			boolean currentPageIsCalendarioAccoppiato,Integer startingIndexForCalendarioAccoppiato,
			Calendario calendario) {
		File modelliFolder;

		Categoria categoriaProdotto = null;
		if (prodottoForMenu != null) {
			categoriaProdotto = MenuUtils.getCategoriaPerId(prodottoForMenu.idCategoria, orderInfoGui.getFileProdotti());
		}

		int numCopertineAllaFine = getNumCopertineAllaFine();
		int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
		if(numPages<1) {
			numPages=1;
		}
		// A page counts as a closing cover when its index is past numPages - numCopertineAllaFine.
		// For example, with 10 pages and 2 closing covers, indexes 9 and 10 qualify. With no
		// previews the count is taken as 1.
		boolean currentPageIsCopertinaAllaFine = indexPageShown > numPages - numCopertineAllaFine;

		boolean isGadget = prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGadget();
		
		boolean isCartellina = opzioniStampaOffsetLiberoSingolo!=null && (
				opzioniStampaOffsetLiberoSingolo.isForCartellina() ||  
				opzioniStampaOffsetLiberoSingolo.isForCartellinaNewStyle() ||
				opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppi()); 

		boolean isCalendarioVecchioStile = categoriaProdotto!=null && categoriaProdotto.modelliPerNumPagina;

		boolean isFustella = prodottoForMenu!=null &&  prodottoForMenu.isFustella();
				
		
		boolean isCurrentPageCofanettoDreamLight = isCurrentPageCofanettoDreamLight();
		boolean isCurrentPageCofanettoDream = isCurrentPageCofanettoDream();
		boolean isCurrentPageCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
		boolean isCurrentPageCopertinaDream = isCurrentPageCopertinaDream(); 
				
		// Only plain inner sheets reach this branch. Any cover, dream, gadget, cartellina,
		// old-style calendar, fustella or calendar context goes to the else branch.
		if (calendario==null && !currentPageIsCopertina && !isCurrentPageCofanettoDream && !isCurrentPageCofanettoDreamLight
				&& !isCurrentPageCopertinaDreamLight && !isCurrentPageCopertinaDream &&
				!currentPageIsCopertinaAllaFine &&
				!isGadget && (!isCartellina) && (!isCalendarioVecchioStile) && ! isFustella ) {
			String modelliParentFolder = "custom";
			if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isBoxFineArt()) {
				modelliParentFolder = "boxFineArt";
			}
			String folderName = getFolderNamePerModelliPerFogliInterni();
			modelliFolder = new File(orderInfoGui.getApplicationPath() + "/" + "modelli" + "/" + modelliParentFolder + "/"
					+ folderName);
		} else {

			String folderName;
			
			if (opzioniGenius!=null && (isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight ||
					isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream)) {
				boolean isDreamLightLove = false;
				boolean isDreamLightColor = false;
				if (isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight) {
					isDreamLightLove = isProdottoDreamLightLove();
					isDreamLightColor = isProdottoDreamLightColor();
				}
				
				boolean isTaglioVivo = opzioniGenius.isWithCopertinaTaglioVivo();
				
				int indexCopertina =opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti) ;
				// The cover flag is set only for a positive index that equals the shown page. An
				// index of 0 or less never matches.
				boolean isCopertina = indexCopertina >0 && indexPageShown==indexCopertina;
				
				
				folderName = Dream.getFolderNameForModelliCollarinoDreamOrDreamLight(opzioniGenius.getFormatoBookGenius().nome,
						isDreamLightLove,
						isDreamLightColor,
						isTaglioVivo,
						isCopertina
						);

			} else if (prodottoForMenu!=null &&
					prodottoForMenu.getGeniusType() !=null &&
					prodottoForMenu.getGeniusType().equals("happyBook") ) {

				// The page index is compared to the HappyBook constants plus one.
				if (indexPageShown == HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO+1) {
					folderName="sp";
				}else if (indexPageShown == HappyBookConPannello.INDEX_FOR_COPERTINA+1) {
					folderName="cop";
				}else {

					folderName = "0";
				}
			} else if ((categoriaProdotto != null && categoriaProdotto.modelliPerNumPagina)||calendario!=null) {
				// The folder is named by page number, so page 3 maps to "3".
				folderName = "" + indexPageShown;
			} else if ((categoriaProdotto != null && categoriaProdotto.modelliPerCopertina) && currentPageIsCopertina) {
				folderName = "copertina";
				if (opzioniGenius != null && opzioniGenius.getNumTavolozzeForValigia()>1) {
					folderName = "val_"+jpEditProdotto.indexPageShown;
				} else
				if (opzioniGenius != null && opzioniGenius.isTypeOrderQuBook()) {
					boolean isWithMotivoScelto = true;
					String nomeMotivoQuBook = opzioniGenius.getNomeMotivoPerQuBook();
					// A null or empty motif name counts as no motif chosen. Both the cover and the
					// box then share "copertina_NoMotivo".
					if (nomeMotivoQuBook==null || nomeMotivoQuBook.length()==0) {
						isWithMotivoScelto = false;
					}
					// If the page is neither the cover nor the case palette, the folder stays
					// "copertina".
					if (indexPageShown == opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti)) {
						if (isWithMotivoScelto) {
							folderName = "copertina";
						}else {
							folderName = "copertina_NoMotivo";
						}
					} else if (indexPageShown == opzioniGenius.getIndexForTavolozzaValigetta()) {
						if (isWithMotivoScelto) {
							folderName = "box";
						}else {
							folderName = "copertina_NoMotivo";
						}
					}
				}
			} else if (opzioniGenius != null && (opzioniGenius.isTypeOrderLikePRO_1())) {
				if (currentPageIsCopertina ) {
					folderName = "copertina";
				} else {
					folderName = "0";
				}
			} else if (categoriaProdotto!=null && categoriaProdotto.wizard) {
				folderName = "0";
			} else if (prodottoForMenu!=null && prodottoForMenu.isGadget() ) {
				folderName = "0";
			}else if (prodottoForMenu!=null && prodottoForMenu.isFustella()) {
				Fustella fustella = prodottoForMenu.getFustella();
				folderName = fustella.getNome();
			}else if (opzioniGenius != null && opzioniGenius.isTypeOrderJBook() && currentPageIsCopertinaAllaFine) {
				folderName = "pannello";
		
			} else {
				Evento evento = orderInfoGui.getFileProdotti().getHtEventi().get(idEventoPerModelli);
				// The event name, lowercased, is used only for non-Genius products. Otherwise the
				// folder is "0".
				if (evento != null && prodottoForMenu!=null && prodottoForMenu.getGeniusType()==null) {
					folderName = evento.nome.toLowerCase();
				} else {
					folderName = "0";
				}

			}

			String modelliParentFolder = "0";
			if (isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight ) {
				modelliParentFolder = "dreamLight";
			}else
			if (isCurrentPageCofanettoDream || isCurrentPageCopertinaDream  ) {
				modelliParentFolder = "dream";
			} else {
				if (prodottoForMenu != null) {

					modelliParentFolder = prodottoForMenu.modelliParentFolder;
				}else  if (opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1()) {
					modelliParentFolder = ""+opzioniGenius.getIdProdotto(); 
				}
			}
			// This overrides the parent folder chosen by the dream/product rules above.
			if (calendario!=null) {
				modelliParentFolder = calendario.getModelliFolder();
			}
			
			// A paired offset calendar overrides both the parent folder and the folder name. Pages
			// are numbered from its starting index, so with a start of 5, page 7 maps to "3". The
			// starting index is unboxed here, so it must be non-null whenever the page is a paired
			// calendar.
			Calendario calendarioOffsetAccoppiato = null;
			if (currentPageIsCalendarioAccoppiato) {
				calendarioOffsetAccoppiato =OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(orderInfoGui.getFileProdotti());
				
				modelliParentFolder = calendarioOffsetAccoppiato.getModelliFolder();
				folderName = ""+(indexPageShown-startingIndexForCalendarioAccoppiato+1);
				
			}

			// The application path is the default. Dream pages, calendars and products whose
			// working path is essential use their own base instead.
			String startPath;
			boolean useApplicationPath = true;
			if (isCurrentPageCofanettoDreamLight || isCurrentPageCofanettoDream||isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) {
				useApplicationPath = false;
			}else if (prodottoForMenu!=null &&  prodottoForMenu.isGenius()) {
				String tipoProdotto = prodottoForMenu.getTipoProdotto_notnull();
				if (tipoProdotto.equals("geniusBase") ||
					tipoProdotto.equals("fotoCartonatoPro") ) {
					if (prodottoForMenu.workingPath !=null && prodottoForMenu.isWorkingPathEssential()) {
						useApplicationPath = false;
					}
				}else
					if (prodottoForMenu.getGeniusType()!=null && 
							prodottoForMenu.getGeniusType().equals("happyBook")) {
						if (prodottoForMenu.isWorkingPathEssential()) {
							useApplicationPath = false;
						}
					}
				
			}else if (calendario!= null || (prodottoForMenu != null && prodottoForMenu.workingPath != null && prodottoForMenu.isWorkingPathEssential()) ) {
				useApplicationPath = false;
			}
			if (useApplicationPath) {
				startPath = orderInfoGui.getApplicationPath();
			}else if (calendario!= null) {
				startPath = calendario.getWorkingPath();
			}else
			if (calendarioOffsetAccoppiato != null) {
				startPath = calendarioOffsetAccoppiato.getWorkingPath();
			} else
				if (isCurrentPageCofanettoDreamLight || isCurrentPageCofanettoDream || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream ) {
					startPath = Dream.getWorkingPathPerProdottoPro(orderInfoGui.getApplicationPath());
				}else{
					startPath = prodottoForMenu.workingPath;
				}
			modelliFolder = new File(startPath + "/" + "modelli" + "/" + modelliParentFolder + "/" + folderName);

		}

			return modelliFolder;
	}


	/**
	 * Inner-sheet folders are named by the page size in whole centimetres, truncated. For example,
	 * 21.0 x 29.7 cm gives "21x29". When no page is selected the name is "000".
	 */
	private String getFolderNamePerModelliPerFogliInterni() {
		SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		String folderName;
		if (singlePagePerProduct !=null){
			DoubleDimension sizeTavolozzaCM = singlePagePerProduct.imagingTable1.getSizeCM();
			
			folderName = (int)sizeTavolozzaCM.width+"x"+(int)sizeTavolozzaCM.height;
			
			
		}else {
			folderName = "000";
		}
		return folderName;
	}

	public File[] getMaschereVettorialiThumbs() {
		RecursiveFileVital maschereVettorialiThumbFolder = new RecursiveFileVital(getMaschereVettorialiThumbFolder());
		return maschereVettorialiThumbFolder.listRecursiveFiles("png", true);
	}
	
	public String getMaschereVettorialiThumbFolder(){
		String maschereVettorialiFolderPath = getMaschereVettorialiFolderPath();
		return maschereVettorialiFolderPath+"/"+ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
	}
	
	public String getMaschereVettorialiWorkingFolder(){
		String maschereVettorialiFolderPath = getMaschereVettorialiFolderPath();
		return maschereVettorialiFolderPath+"/"+ImagingTableLibrary.WORKING_IMAGES_FOLDER;
	}
	
	private  String getMaschereVettorialiFolderPath(){
	
		String basePath = orderInfoGui.getApplicationPath()+"/";
		String folderNameForMaschereVettoriali = ImagingTableLibrary.MASK_FOR_VETTORIALI_FOLDER_NAME;
		// Serigraphic base orders use the product's working path when it is set, and the app path
		// otherwise. They also use the carnevale mask folder.
		if (opzioniGenius != null && opzioniGenius.isTypeOrderOffsetSerigraficobase() ) {
			basePath=orderInfoGui.getApplicationPath()+"/";
			if (prodottoForEditing.prodottoPerMenu.workingPath != null) 
				basePath= prodottoForEditing.prodottoPerMenu.workingPath+"/";
			folderNameForMaschereVettoriali = ImagingTableLibrary.MASK_FOR_VETTORIALI_CARNEVALE_FOLDER_NAME;
		}
		
		return basePath+ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER+"/"+"maschere"+"/"+folderNameForMaschereVettoriali;
	}

	public File[] getMaschereVettorialiCustomThumbs() {
		RecursiveFileVital maschereVettorialiCustomThumbFolder = new RecursiveFileVital(getMaschereVettorialiCustomThumbFolder());
		return maschereVettorialiCustomThumbFolder.listRecursiveFiles("png", true);
	}
	
	public String getMaschereVettorialiCustomThumbFolder(){
		String maschereVettorialiCustomFolderPath = getMaschereVettorialiCustomFolderPath();
		return maschereVettorialiCustomFolderPath+"/"+ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
	}
	public String getMaschereVettorialiCustomWorkingFolder(){
		String maschereVettorialiCustomFolderPath = getMaschereVettorialiCustomFolderPath();
		return maschereVettorialiCustomFolderPath+"/"+ImagingTableLibrary.WORKING_IMAGES_FOLDER;
	}
	public String getMaschereVettorialiCustomOriginalFolder(){
		String maschereVettorialiCustomFolderPath = getMaschereVettorialiCustomFolderPath();
		return maschereVettorialiCustomFolderPath+"/"+ImagingTableLibrary.ORIGINAL_IMAGES_FOLDER;
	}
	
	private  String getMaschereVettorialiCustomFolderPath(){
	
		String codiceCliente = orderInfoGui.getCodiceCliente();
		// A null customer code becomes an empty path segment, which gives
		// ".../custom//serigrafia".
		if (codiceCliente==null) {
			codiceCliente = "";
		}
		String basePath = orderInfoGui.getApplicationPath()+"/";
		return basePath+ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER+"/"+"maschere"+"/"+ImagingTableLibrary.MASK_FOR_VETTORIALI_FOLDER_NAME+"/"+"custom"+"/"+codiceCliente+"/"+"serigrafia";
	}

	
	public File[] getMaschereThumbs() {
		RecursiveFileVital maschereThumbFolder = new RecursiveFileVital(getMaschereThumbFolder());
		return maschereThumbFolder.listRecursiveFiles("png", true);
	}
	
	public String getMaschereThumbFolder(){
		String maschereFolderPath = getMaschereFolderPath();
		return maschereFolderPath+"/"+ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
	
	}
	
	public String getMaschereWorkingFolder(){
		String maschereFolderPath = getMaschereFolderPath();
		return maschereFolderPath+"/"+ImagingTableLibrary.WORKING_IMAGES_FOLDER;
	}
	
	
	/**
	 * Picks the masks folder. The branches are tested in order, so the first match wins. Under the
	 * categoria branch, the cartonati fallback is built from the application path, while every
	 * other case there uses the product's working path.
	 */
	private String getMaschereFolderPath(){
		String basePath = orderInfoGui.getApplicationPath() + "/";
		String maschereFolderPath;
		if(categoria != null && categoria.modelliPerCopertina){
			String tipoProdotto = prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull();
			if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderHappyBook()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "carnevale_2014";
			}else if(tipoProdotto.equals("slimbook")){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "carnevale_2014_Slim";
			}else if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderDoubleBook()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "epoque";
			}else if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderPrestige()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "hermitage";
			}else if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderDeluxe()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "deluxe";
			}else if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderSmartBook()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "smartbook";
			}else if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderQuBook()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "quBook";
			}else{
				maschereFolderPath = basePath + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "cartonati";
			}
		}else if(MODALITA_CREA_MODELLI){
			// In model-creation mode, calendar options take priority over any product.
			if(opzioniCalendario != null){
				maschereFolderPath = opzioniCalendario.getCalendario().getWorkingPath() + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "calendari2024";
			}else if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.workingPath == null){
				maschereFolderPath = basePath + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "fustelle";
				if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isFustella()){ //nel caso di modelli associati alle fustelle.
					maschereFolderPath = basePath + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "fustelle";
				}
			}else if(prodottoForEditing != null){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "DA_IMPOSTARE";
			}else{
				if(opzioniGenius.isTypeOrderLikePRO_1()){
					maschereFolderPath = basePath + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "toscano";
				}else{
					maschereFolderPath = basePath + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "XXXX";
				}
			}
		}else{
			// This is the normal editing path. The folder is "topLevel" when the product asks for
			// top-level masks and "indigo" otherwise, always under the product's working path.
			String folderName = "indigo";
			if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isMaschereTopLevel()) {
				folderName = "topLevel";
			}
			maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + folderName;
		}
		return maschereFolderPath;
	}
	
	
	/**
	 * Renders the model XML on a temporary table sized like the live one, so the live table is not
	 * touched. It writes two images. The larger preview goes next to the thumb with "_" before
	 * ".jpg" (m.jpg gives m_.jpg), and a 90x90 thumb goes at modelloThumbPath.
	 */
	private void salvaThumbPerModello(ImagingTable imagingTable, Document xmlDocModello, String modelloThumbPath){

		ImagingTable imagingTableTmp = new ImagingTable(imagingTable.tableFormat, ImagingTable.albumPath, ImagingTable.appPath, imagingTable.parent);

		if(albumDir != null){
		}
		// Threads are turned off before loading so the table is presumably fully built when
		// getPreview runs.
		imagingTableTmp.setDisableThreads(true);
		imagingTableTmp.setSize(imagingTable.getSize());
		imagingTableTmp.resizePanel();
		imagingTableTmp.setXmlInfos(xmlDocModello);
		
		BufferedImage biPreview;
		biPreview = imagingTableTmp.getPreview();
		biPreview = JAIUtils.resize(biPreview, CImageList.PREVIEW_WIDTH, CImageList.PREVIEW_HEIGHT);
		File modellothumbFile = new File(modelloThumbPath);
		String previewPath = modellothumbFile.getParentFile().getAbsolutePath() + "/" + StringUtilities.replaceSafety(modellothumbFile.getName(), ".jpg", "_.jpg");
		
		Resize.saveImage(biPreview, previewPath, null);
		
		// This shrinks the already-resized preview, not the full render, so the preview save above
		// must come first.
		biPreview = JAIUtils.resize(biPreview, 90, 90);
		Resize.saveImage(biPreview, modelloThumbPath, null);
		
		// The temporary table is released once both images are saved.
		imagingTableTmp.destroy();
	}
	
	
	/**
	 * Only the first selected model is applied. Removal (command 2) runs even while the tabbed
	 * pane is disabled.
	 */
	public void cImageListModelli_actionPerformed(ActionEvent e) {
		int idCommand = e.getID();
		
		//applicazione modello
		if (idCommand == 1 &&  jTabbedPane.isEnabled()) {
			
			SystemUtils.setWaitCursorMouse(this);
		
			Object [] selectedModelli = cImageListModelli.getSelectedItems();
			if(selectedModelli == null || selectedModelli.length == 0){
				return;
			}
			CImageListItem modelloSelezionato =  (CImageListItem) selectedModelli[0];
			String modelloPath = modelloSelezionato.fileInfo.fullPath;
			
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();

			if(MODALITA_CREA_MODELLI) System.out.println("APPLICO MODELLO: " + new File(modelloPath).getName());
			// A failed application is only printed, and the cursor is still restored below.
			try {
				ImagingTableLibrary.applicaModello(modelloPath, orderInfoGui.getApplicationPath(), orderInfoGui.getApplicationPath(), singlePagePerProduct.imagingTable1);
			} catch (Exception e1) {
				e1.printStackTrace();
				
			}
			
			SystemUtils.setNormalCursorMouse(this);
		}
		//rimozione modello da lista
		else if(idCommand == 2){
			deleteItemFromUpperList(cImageListModelli);
		}
	}
	
	public void cImageListMaschereVettoriali_actionPerformed(ActionEvent e) {
		
		if(! jTabbedPane.isEnabled()){
			return;
		}
		
		int idCommand = e.getID();
		//applicazione maschera vettoriale
		if (idCommand == 1) {
			
			SystemUtils.setWaitCursorMouse(this);
			
			Object [] selectedMaschereVettoriali = cImageListMaschereVettoriali.getSelectedItems();
			
			CImageListItem mascheraVettorialeSelezionata =  (CImageListItem) selectedMaschereVettoriali[0];
			String mascheraPath = mascheraVettorialeSelezionata.fileInfo.fullPath;
			
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			
			try {
				singlePagePerProduct.imagingTable1.addMaschera(mascheraPath, true, true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			SystemUtils.setNormalCursorMouse(this);
		}
	}
	
	public void cImageListMaschere_actionPerformed(ActionEvent e) {
		
		if(! jTabbedPane.isEnabled()){
			return;
		}
		
		int idCommand = e.getID();
		//applicazione maschera
		if (idCommand == 1) {
			
			SystemUtils.setWaitCursorMouse(this);
			
			Object [] selectedMaschere = cImageListMaschere.getSelectedItems();
			
			CImageListItem mascheraSelezionata =  (CImageListItem) selectedMaschere[0];
			String mascheraPath = mascheraSelezionata.fileInfo.fullPath;
			
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			
			try {
				singlePagePerProduct.imagingTable1.addMaschera(mascheraPath, true, false);
				// In model-creation mode the page is filled right after the mask is added.
				if(MODALITA_CREA_MODELLI)singlePagePerProduct.imagingTable1.fillPage();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			SystemUtils.setNormalCursorMouse(this);
		}
	}
	
	
	public void cImageListSfondi_actionPerformed(ActionEvent e) {
		
		// Backgrounds are also ignored while their own list is disabled, not only while the tabbed
		// pane is.
		if( (! jTabbedPane.isEnabled()) || (! cImageListSfondi.isEnabled())){
			return;
		}
		
		int idCommand = e.getID();
		//applicazione sfondo
		if (idCommand == 1) {
			
			SystemUtils.setWaitCursorMouse(this);
			
			Object [] selectedSfondi = cImageListSfondi.getSelectedItems();
			
			CImageListItem sfondoSelezionato =  (CImageListItem) selectedSfondi[0];
			
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			
			try {
				singlePagePerProduct.imagingTable1.addBackground(sfondoSelezionato, true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			SystemUtils.setNormalCursorMouse(this);
			

		}
	}
	

	
	public void cImageListFusioni_actionPerformed(ActionEvent e) {
		
		if(! jTabbedPane.isEnabled()){
			return;
		}
		
		int idCommand = e.getID();
		//applicazione fusione
		if (idCommand == 1) {
			
			SystemUtils.setWaitCursorMouse(this);
			
			Object [] selectedFusioni = cImageListFusioni.getSelectedItems();
			
			CImageListItem fusioneSelezionata =  (CImageListItem) selectedFusioni[0];
			String fusionePath = fusioneSelezionata.fileInfo.fullPath;
			
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			
			try {
				singlePagePerProduct.imagingTable1.addMaskTransparency(fusionePath, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			SystemUtils.setNormalCursorMouse(this);
		}
		
	}
	
	
	/**
	 * Removes the first selected item from the list and deletes its file, its thumb and its
	 * preview. Example: /m/lista/mod1.xml gives the thumb /m/t/mod1.jpg and the preview
	 * /m/t/mod1_.jpg.
	 */
	private void deleteItemFromUpperList(CImageList cImageListItems){
		
		Object [] imgeListItems = cImageListItems.getSelectedItems();
		if(imgeListItems == null || imgeListItems.length == 0){
			return;
		}
		
		CImageListItem imgeListItem =  (CImageListItem) imgeListItems[0];

		// Models stored under the shared commons folder cannot be deleted. The user is told so and
		// nothing is removed.
		if(cImageListItems == cImageListModelli){
			File modelloFile = new File(imgeListItem.fileInfo.fullPath);
			File dirModelliInCvsPoaddonsGeneral = new File(ApplicationConstants.getPercorsoModuloInPoAddonsPerCommonsFiles(orderInfoGui.getApplicationPath()));
			
			if(modelloFile.getAbsolutePath().startsWith(dirModelliInCvsPoaddonsGeneral.getAbsolutePath())){
				JOptionPane.showMessageDialog(this, "Impossibile cancellare questo modello!");
				return;
			}
		}

		// The item leaves the list before the files are deleted, so it stays gone from the list
		// even if a delete fails.
		cImageListItems.removeItem(imgeListItem);
		String workingFullPath = imgeListItem.fileInfo.fullPath;
		File workingFile = new File(workingFullPath);
		workingFile.delete();
		
		String thumbFileName = imgeListItem.fileInfo.name.substring(0, imgeListItem.fileInfo.name.lastIndexOf(".")) + ".jpg";
		// The thumb folder "t" sits next to the item's parent folder, under the same grandparent.
		String thumbFullPath = workingFile.getParentFile().getParent() + "/" + "t" + "/" + thumbFileName;
		File thumbFile = new File(thumbFullPath);
		thumbFile.delete();
		
		File previewFile = new File(thumbFile.getParentFile(), StringUtilities.replaceSafety(thumbFile.getName(), ".jpg", "_.jpg"));
		// The preview may be missing, so it is deleted only if it exists.
		if(previewFile.exists()){
			previewFile.delete();
		}
		cImageListItems.repaint();
	
	}
	

	/**
	 * A blocked table shows iconsbloccatavolozza, and an unblocked table shows
	 * iconbloccatavolozza.
	 */
	public void setJbBloccaImagingTableLook(boolean blocked){
		if(blocked){
			jbBloccaImagingTable.setIcon(iconsbloccatavolozza);
		}else{
			jbBloccaImagingTable.setIcon(iconbloccatavolozza);
		}
	}

  /**
   * Wires up components that must already exist. Only the two layouts and the bundle have
   * initialisers in these fields, so every component field has to be assigned before this runs, or
   * its first use throws NullPointerException. Icon fields may stay null; setIcon(null) just
   * leaves the button showing no icon.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createLineBorder(Color.GRAY);
    setLayout(verticalLayout);
    jpExt.setLayout(horizontalLayout);
    // Minimum equals preferred at 270, so the split divider cannot squeeze the chooser below that
    // width under a layout that honours minimums.
    fSFileChooser1.setMinimumSize(new Dimension(270, 270));
    fSFileChooser1.setPreferredSize(new Dimension(270, 270));
    fSFileChooser1.addPropertyChangeListener(new JdEditProdotto_fSFileChooser1_propertyChangeAdapter(this));
    // A maximum of 99999 works as no practical limit, so the list can take all the room its tab
    // gives it while never going below 135.
    cImageListModelli.setMaximumSize(new Dimension(99999, 99999));
    cImageListModelli.setMinimumSize(new Dimension(135, 135));
    cImageListModelli.setPreferredSize(new Dimension(135, 135));
    // Explicit bounds matter only before the first layout pass; once the parent's layout manager
    // runs it sets them again from the size hints.
    cImageListModelli.setBounds(new Rectangle(0, 0, 135, 135));
    cImageListModelli.addActionListener(new JdEditProdotto_cImageListModelli_actionAdapter(this));
    // The outer area never shrinks below 400 under a layout that honours minimums, and asks for
    // 600 when there is room.
    jpExt.setMinimumSize(new Dimension(400, 400));
    jpExt.setPreferredSize(new Dimension(600, 600));
    jpCommands.setBackground(Color.white);
    jpCommands.setBorder(border1);
    // Minimum, maximum and preferred are all 45, so any layout that honours the hints keeps the
    // command bar at that size, whatever its buttons prefer.
    jpCommands.setMaximumSize(new Dimension(45, 45));
    jpCommands.setMinimumSize(new Dimension(45, 45));
    jpCommands.setPreferredSize(new Dimension(45, 45));
    jbHelp.setMaximumSize(new Dimension(40, 40));
    jbHelp.setMinimumSize(new Dimension(20, 20));
    jbHelp.setPreferredSize(new Dimension(40, 40));
    jbHelp.setContentAreaFilled(true);
    jbHelp.setIcon(iconHelp);
    jbHelp.setMargin(new Insets(0, 0, 0, 0));
    // Empty text leaves only the icon on the button. With zero margins the icon can use the whole
    // 40 by 40 preferred size.
    jbHelp.setText("");
    jbHelp.addActionListener(new JdEditProdotto_jbHelp_actionAdapter(this));
    jbOK.setMaximumSize(new Dimension(90, 90));
    jbOK.setMinimumSize(new Dimension(40, 40));
    jbOK.setPreferredSize(new Dimension(90, 90));
    jbOK.setContentAreaFilled(true);
    jbOK.setIcon(iconSave);
    jbOK.setMargin(new Insets(0, 0, 0, 0));
    jbOK.setText("");
    jbOK.addActionListener(new JdEditProdotto_jbOK_actionAdapter(this));
    jbEsportaProdotto.setMaximumSize(new Dimension(90, 90));
    jbEsportaProdotto.setMinimumSize(new Dimension(40, 40));
    jbEsportaProdotto.setPreferredSize(new Dimension(90, 90));
    jbEsportaProdotto.setContentAreaFilled(true);
    jbEsportaProdotto.setIcon(iconEsportaLavoro);
    jbEsportaProdotto.setMargin(new Insets(0, 0, 0, 0));
    jbEsportaProdotto.setText("");
    jbEsportaProdotto.addActionListener(new JdEditProdotto_jbEsportaProdotto_actionAdapter(this));
    jbAnnulla.setMaximumSize(new Dimension(90, 90));
    jbAnnulla.setMinimumSize(new Dimension(40, 40));
    jbAnnulla.setPreferredSize(new Dimension(90, 90));
    jbAnnulla.setContentAreaFilled(true);
    jbAnnulla.setIcon(iconAnnulla);
    jbAnnulla.setText("");
    jbAnnulla.addActionListener(new JdEditProdotto_jbAnnulla_actionAdapter(this));
    jTabbedPane.setTabPlacement(JTabbedPane.TOP);
    // The same pinning applies here: all three sizes are 150, so the tab pane does not grow with
    // the window under a layout that respects maximum size.
    jTabbedPane.setMaximumSize(new Dimension(150, 150));
    jTabbedPane.setMinimumSize(new Dimension(150, 150));
    jTabbedPane.setPreferredSize(new Dimension(150, 150));
    jpBordo.setBackground(Color.white);
    jpBordo.setBorder(null);
    jpBordo.setMaximumSize(new Dimension(300, 300));
    jpBordo.setMinimumSize(new Dimension(35, 35));
    jpBordo.setPreferredSize(new Dimension(100, 100));
    jpBordo.setLayout(verticalLayout);
    jpStrumenti.setBackground(Color.white);
    jpStrumenti.setMaximumSize(new Dimension(40, 40));
    jpStrumenti.setMinimumSize(new Dimension(40, 40));
    jpStrumenti.setPreferredSize(new Dimension(40, 40));
    jpStrumenti.setLayout(horizontalLayout);
    jbBordo.setMaximumSize(new Dimension(90, 20));
    jbBordo.setMinimumSize(new Dimension(61, 15));
    jbBordo.setPreferredSize(new Dimension(61, 15));
    jbBordo.setMargin(new Insets(0, 0, 0, 0));
    jbBordo.setText(editingResources.getString("BORDO"));
    jbBordo.addActionListener(new JdEditProdotto_jbBordo_actionAdapter(this));
    jsSpessoreBordo.setBackground(Color.white);
    jsSpessoreBordo.setMaximumSize(new Dimension(150, 25));
    jsSpessoreBordo.setMinimumSize(new Dimension(36, 10));
    jsSpessoreBordo.setPreferredSize(new Dimension(80, 10));
    jsSpessoreBordo.addChangeListener(new JdEditProdotto_jSliderBordo_changeAdapter(this));
    jbScegliColoreBordo.setBackground(Color.black);
    jbScegliColoreBordo.setBorder(BorderFactory.createLineBorder(Color.black));
    jbScegliColoreBordo.setMaximumSize(new Dimension(80, 30));
    jbScegliColoreBordo.setMinimumSize(new Dimension(40, 10));
    jbScegliColoreBordo.setContentAreaFilled(false);
    jbScegliColoreBordo.setMargin(new Insets(0, 0, 0, 0));
    // The content area is not filled but the button is opaque, so the plain background is painted
    // around the icon. The background colour therefore shows as a swatch, black until it is
    // changed.
    jbScegliColoreBordo.setOpaque(true);
    jbScegliColoreBordo.setPreferredSize(new Dimension(40, 20));
    jbScegliColoreBordo.setIcon(iconScegliColoreBordo);
    jbScegliColoreBordo.addActionListener(new JdEditProdotto_jbScegliColoreBordo_actionAdapter(this));
    jCheckRoundedBorder.setMaximumSize(new Dimension(100, 100));
    jCheckRoundedBorder.setMinimumSize(new Dimension(30, 30));
    jCheckRoundedBorder.setPreferredSize(new Dimension(70, 70));
    jCheckRoundedBorder.setMargin(new Insets(0, 0, 0, 0));
    jCheckRoundedBorder.setText(editingResources.getString("ARROTONDATO"));
    // Font style 0 is Font.PLAIN here, at 11 points.
    jCheckRoundedBorder.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
    jCheckRoundedBorder.setForeground(Color.BLACK);
    jCheckRoundedBorder.setFocusPainted(false);
    jCheckRoundedBorder.setOpaque(false);
    jCheckRoundedBorder.setHorizontalAlignment(SwingConstants.CENTER);
    jCheckRoundedBorder.setHorizontalTextPosition(SwingConstants.CENTER);
    jCheckRoundedBorder.setVerticalAlignment(SwingConstants.TOP);
    jCheckRoundedBorder.setVerticalTextPosition(SwingConstants.TOP);
    jCheckRoundedBorder.addActionListener(new JdEditProdotto_jrRoundedBorder_actionAdapter(this));
    jpTrasparenza.setBackground(Color.white);
    jpTrasparenza.setBorder(null);
    jpTrasparenza.setMaximumSize(new Dimension(300, 300));
    jpTrasparenza.setMinimumSize(new Dimension(20, 20));
    jpTrasparenza.setPreferredSize(new Dimension(100, 100));
    jpTrasparenza.setLayout(verticalLayout);
    jbTrasparenza.setMaximumSize(new Dimension(90, 20));
    jbTrasparenza.setMinimumSize(new Dimension(61, 15));
    jbTrasparenza.setPreferredSize(new Dimension(61, 15));
    jbTrasparenza.setMargin(new Insets(0, 0, 0, 0));
    jbTrasparenza.setText(editingResources.getString("TRASPARENZA"));
    jbTrasparenza.addActionListener(new JdEditProdotto_jbTrasparenza_actionAdapter(this));
    jsTrasparenza.setBackground(Color.white);
    jsTrasparenza.setMaximumSize(new Dimension(150, 25));
    jsTrasparenza.setMinimumSize(new Dimension(36, 10));
    jsTrasparenza.setPreferredSize(new Dimension(80, 10));
    jsTrasparenza.addChangeListener(new JdEditProdotto_jsTrasparenza_changeAdapter(this));
    jpRotazioni.setBackground(Color.white);
    jpRotazioni.setBorder(null);
    jpRotazioni.setMaximumSize(new Dimension(115, 115));
    jpRotazioni.setMinimumSize(new Dimension(30, 30));
    jpRotazioni.setPreferredSize(new Dimension(95, 95));
    jpRotazioni.setLayout(horizontalLayout);
    jbRuotaSx.setMaximumSize(new Dimension(150, 150));
    jbRuotaSx.setMinimumSize(new Dimension(10, 10));
    jbRuotaSx.setPreferredSize(new Dimension(30, 30));
    jbRuotaSx.setIcon(iconruotasx);
    jbRuotaSx.setText("");
    jbRuotaSx.addActionListener(new JdEditProdotto_jbRuotaSx_actionAdapter(this));
    jbRuotaDx.setMaximumSize(new Dimension(150, 150));
    jbRuotaDx.setMinimumSize(new Dimension(10, 10));
    jbRuotaDx.setPreferredSize(new Dimension(30, 30));
    jbRuotaDx.setIcon(iconruotadx);
    jbRuotaDx.setText("");
    jbRuotaDx.addActionListener(new JdEditProdotto_jbRuotaDx_actionAdapter(this));
    jpEffects.setBackground(Color.white);
    jpEffects.setBorder(null);
    jpEffects.setMaximumSize(new Dimension(300, 300));
    jpEffects.setMinimumSize(new Dimension(30, 30));
    jpEffects.setPreferredSize(new Dimension(180, 180));
    jpEffects.setLayout(horizontalLayout);
    jbBiancoNero.setMaximumSize(new Dimension(300, 300));
    jbBiancoNero.setMinimumSize(new Dimension(15, 15));
    jbBiancoNero.setPreferredSize(new Dimension(80, 80));
    jbBiancoNero.setIcon(iconapplicabn);
    jbBiancoNero.setMargin(new Insets(2, 0, 2, 0));
    jbBiancoNero.setText("");
    jbBiancoNero.addActionListener(new JdEditProdotto_jButton1_actionAdapter(this));
    jbSeppia.setMaximumSize(new Dimension(300, 300));
    jbSeppia.setMinimumSize(new Dimension(15, 15));
    jbSeppia.setPreferredSize(new Dimension(80, 80));
    jbSeppia.setIcon(iconapplicaseppia);
    jbSeppia.setText("");
    jbSeppia.addActionListener(new JdEditProdotto_jbSeppia_actionAdapter(this));
    jpTesto.setBackground(Color.white);
    jpTesto.setBorder(null);
    jpTesto.setMaximumSize(new Dimension(90, 90));
    jpTesto.setMinimumSize(new Dimension(20, 20));
    jpTesto.setPreferredSize(new Dimension(90, 90));
    jpTesto.setLayout(horizontalLayout);
    jbTesto.setMaximumSize(new Dimension(90, 90));
    jbTesto.setMinimumSize(new Dimension(20, 20));
    jbTesto.setPreferredSize(new Dimension(90, 90));
    jbTesto.setIcon(iconTesto);
    jbTesto.setMargin(new Insets(2, 0, 2, 0));
    jbTesto.addActionListener(new JdEditProdotto_jbTesto_actionAdapter(this));
    jpTraccia.setBackground(Color.white);
    jpTraccia.setBorder(null);
    jpTraccia.setMaximumSize(new Dimension(115, 115));
    jpTraccia.setMinimumSize(new Dimension(20, 20));
    jpTraccia.setPreferredSize(new Dimension(80, 80));
    jpTraccia.setLayout(horizontalLayout);
    jbSalvaModello.setMaximumSize(new Dimension(90, 90));
    jbSalvaModello.setMinimumSize(new Dimension(40, 40));
    jbSalvaModello.setPreferredSize(new Dimension(90, 90));
    jbSalvaModello.setContentAreaFilled(true);
    jbSalvaModello.setIcon(iconsalvamodello);
    jbSalvaModello.setMargin(new Insets(0, 0, 0, 0));
    jbTraccia.setMargin(new Insets(2, 0, 2, 0));
    jbTraccia.addActionListener(new JdEditProdotto_jbTraccia_actionAdapter(this));
    jbTraccia.setMaximumSize(new Dimension(115, 115));
    jbTraccia.setMinimumSize(new Dimension(20, 20));
    jbTraccia.setPreferredSize(new Dimension(80, 80));
    jbTraccia.setIcon(iconApplicaTraccia);
    jbOmbra.setMargin(new Insets(2, 0, 2, 0));
    jbOmbra.setMaximumSize(new Dimension(115, 115));
    jbOmbra.setMinimumSize(new Dimension(20, 20));
    jbOmbra.setPreferredSize(new Dimension(80, 80));
    jbOmbra.setIcon(iconApplicaOmbra);
    jbOmbra.addActionListener(new JdEditProdotto_jbOmbra_actionAdapter(this));
    jpOmbra.setBackground(Color.white);
    jpOmbra.setBorder(null);
    jpOmbra.setMaximumSize(new Dimension(115, 115));
    jpOmbra.setMinimumSize(new Dimension(20, 20));
    jpOmbra.setPreferredSize(new Dimension(80, 80));
    jpOmbra.setLayout(horizontalLayout);
    // Font style 1 is Font.BOLD, at 8 points, so the caption fits the 10 pixel label height.
    jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 8));
    jLabel1.setMaximumSize(new Dimension(49, 10));
    jLabel1.setMinimumSize(new Dimension(35, 10));
    jLabel1.setPreferredSize(new Dimension(45, 10));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    // This links the caption to the colour button, so accessibility tools and any mnemonic on the
    // label refer to that button.
    jLabel1.setLabelFor(jbScegliColoreBordo);
    jLabel1.setText(editingResources.getString("COLORE_BORDO"));
    // A horizontal split places the LEFT and RIGHT components added further down side by side,
    // with a movable divider between them.
    jSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    jpInt.setBackground(Color.white);
    jpInt.setLayout(verticalLayout);
    jpInt.setMinimumSize(new Dimension(250, 250));
    jpInt.setPreferredSize(new Dimension(800, 800));
    jpBordo2.setBackground(Color.white);
    jpBordo2.setBorder(null);
    jpBordo2.setMaximumSize(new Dimension(40, 40));
    jpBordo2.setMinimumSize(new Dimension(15, 15));
    jpBordo2.setPreferredSize(new Dimension(40, 40));
    jpBordo2.setLayout(verticalLayout);
    cardLayout2.setHgap(1);
    cardLayout2.setVgap(1);
    cardLayout3.setHgap(1);
    cardLayout3.setVgap(1);
    cardLayout1.setHgap(1);
    cardLayout1.setVgap(1);
    jbNextPage.setMaximumSize(new Dimension(90, 90));
    jbNextPage.setMinimumSize(new Dimension(40, 40));
    jbNextPage.setPreferredSize(new Dimension(90, 90));
    jbNextPage.setContentAreaFilled(true);
    jbNextPage.setIcon(iconNextpage);
    jbNextPage.addActionListener(new JdEditProdotto_jbNextPage_actionAdapter(this));
    flowLayout1.setVgap(1);
    jbPreviousPage.setMaximumSize(new Dimension(90, 90));
    jbPreviousPage.setMinimumSize(new Dimension(40, 40));
    jbPreviousPage.setPreferredSize(new Dimension(90, 90));
    jbPreviousPage.setContentAreaFilled(true);
    jbPreviousPage.setIcon(iconPrevpage);
    jbPreviousPage.addActionListener(new JdEditProdotto_jbPreviousPage_actionAdapter(this));
    jpLeftCommands.setBackground(Color.white);
    jpLeftCommands.setMaximumSize(new Dimension(99999, 99999));
    jpLeftCommands.setMinimumSize(new Dimension(50, 50));
    jpLeftCommands.setPreferredSize(new Dimension(250, 250));
    jpLeftCommands.setLayout(horizontalLayout);
    jpCenterCommands.setBackground(Color.white);
    jpCenterCommands.setMaximumSize(new Dimension(99999, 99999));
    jpCenterCommands.setMinimumSize(new Dimension(100, 100));
    jpCenterCommands.setPreferredSize(new Dimension(330, 330));
    jpCenterCommands.setLayout(horizontalLayout);
    jpRightCommands.setBackground(Color.white);
    jpRightCommands.setMaximumSize(new Dimension(99999, 99999));
    jpRightCommands.setMinimumSize(new Dimension(100, 100));
    jpRightCommands.setPreferredSize(new Dimension(280, 280));
    jpRightCommands.setLayout(horizontalLayout);
    flowLayout2.setVgap(1);
    jpListModelli.setLayout(verticalLayout);
    jpCommandsListModelli.setBackground(Color.white);
    jpCommandsListModelli.setBorder(BorderFactory.createEtchedBorder());
    jpCommandsListModelli.setMaximumSize(new Dimension(35, 35));
    jpCommandsListModelli.setMinimumSize(new Dimension(35, 35));
    jpCommandsListModelli.setPreferredSize(new Dimension(35, 35));
    // These bounds of 1273 by 12 hold only until jpListModelli is laid out, when verticalLayout
    // reassigns them. The 35 sizes set above are what the layout reads.
    jpCommandsListModelli.setBounds(new Rectangle(0, 0, 1273, 12));
    jpCommandsListModelli.setLayout(verticalLayout);
    jpListModelli.setBackground(Color.white);
    jComboFiltraModelli.addActionListener(new JdEditProdotto_jComboFiltraModelli_actionAdapter(this));
    jComboFiltraModelli.setMaximumSize(new Dimension(20, 20));
    jComboFiltraModelli.setMinimumSize(new Dimension(10, 10));
    jComboFiltraModelli.setPreferredSize(new Dimension(20, 20));
    jCheckAutoInserimentoFotoPerModello.setText(editingResources.getString("SMART"));
    jCheckAutoInserimentoFotoPerModello.setBackground(Color.white);
    jCheckAutoInserimentoFotoPerModello.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    // The box is hidden but starts selected. Code reading isSelected() gets true until something
    // changes it, even though the user can neither see nor toggle it.
    jCheckAutoInserimentoFotoPerModello.setSelected(true);
    jCheckAutoInserimentoFotoPerModello.setMaximumSize(new Dimension(30, 30));
    jCheckAutoInserimentoFotoPerModello.setMinimumSize(new Dimension(10, 10));
    jCheckAutoInserimentoFotoPerModello.setOpaque(false);
    jCheckAutoInserimentoFotoPerModello.setPreferredSize(new Dimension(30, 30));
    jCheckAutoInserimentoFotoPerModello.setToolTipText(editingResources.getString("ALL_APPLICAZIONE_DI_UN_MODELLO,_LE_FOTO_VENGONO_AUTOMATICAMENTE_INSERITE_"));
    jCheckAutoInserimentoFotoPerModello.setMargin(new Insets(2, 0, 2, 0));
    // The box stays in jpCommandsListModelli but takes no visible space while hidden.
    jCheckAutoInserimentoFotoPerModello.setVisible(false);
    jbSalvaModello.addActionListener(new JdEditProdotto_jbSalvaModello_actionAdapter(this));
    jbBloccaImagingTable.setMaximumSize(new Dimension(90, 90));
    jbBloccaImagingTable.setMinimumSize(new Dimension(40, 40));
    jbBloccaImagingTable.setPreferredSize(new Dimension(90, 90));
    jbBloccaImagingTable.setContentAreaFilled(true);
    jbBloccaImagingTable.setIcon(iconbloccatavolozza);
    jbBloccaImagingTable.setMargin(new Insets(0, 0, 0, 0));
    jbBloccaImagingTable.setText("");
    jbBloccaImagingTable.addActionListener(new JdEditProdotto_jbBloccaImagingTable_actionAdapter(this));
    flowLayout3.setVgap(1);
    jLabel2.setMaximumSize(new Dimension(10, 10));
    jLabel2.setMinimumSize(new Dimension(2, 2));
    jLabel2.setPreferredSize(new Dimension(10, 10));
    jLabel3.setMaximumSize(new Dimension(10, 10));
    jLabel3.setMinimumSize(new Dimension(2, 2));
    jLabel3.setPreferredSize(new Dimension(10, 10));
    jLabel4.setMaximumSize(new Dimension(200, 200));
    jLabel4.setMinimumSize(new Dimension(2, 2));
    jLabel4.setPreferredSize(new Dimension(10, 10));
    jLabel4.setToolTipText("");
    jLabel6.setMaximumSize(new Dimension(200, 200));
    jLabel6.setMinimumSize(new Dimension(2, 2));
    jLabel6.setPreferredSize(new Dimension(10, 10));
    jLabel7.setMaximumSize(new Dimension(200, 200));
    jLabel7.setMinimumSize(new Dimension(2, 2));
    jLabel7.setPreferredSize(new Dimension(10, 10));
    jLabel7.setText("");
    jLabel8.setMaximumSize(new Dimension(200, 200));
    jLabel8.setMinimumSize(new Dimension(2, 2));
    jLabel8.setPreferredSize(new Dimension(10, 10));
    jLabel8.setToolTipText("");
    jLabel8.setText("");
    jLabel9.setMaximumSize(new Dimension(20, 20));
    jLabel9.setMinimumSize(new Dimension(2, 2));
    jLabel9.setPreferredSize(new Dimension(10, 10));
    jLabel9.setToolTipText("");
    jLabel9.setText("");
    jLabel10.setMaximumSize(new Dimension(200, 200));
    jLabel10.setMinimumSize(new Dimension(2, 2));
    jLabel10.setPreferredSize(new Dimension(10, 10));
    jLabel10.setText("");
    jLabel11.setMaximumSize(new Dimension(200, 200));
    jLabel11.setMinimumSize(new Dimension(2, 2));
    jLabel11.setPreferredSize(new Dimension(10, 10));
    jLabel11.setText("");
    // The 9999 maximum likewise leaves the editor free to take whatever space jpInt hands it, down
    // to a floor of 110.
    jpEditProdotto.setMaximumSize(new Dimension(9999, 9999));
    jpEditProdotto.setMinimumSize(new Dimension(110, 110));
    jpEditProdotto.setPreferredSize(new Dimension(350, 350));
    cImageListMaschere.addActionListener(new JdEditProdotto_cImageListMaschere_actionAdapter(this));
    cImageListMaschereVettoriali.addActionListener(new JdEditProdotto_cImageListMaschereVettoriali_actionAdapter(this));
    cImageListSfondi.addActionListener(new JdEditProdotto_cImageListSfondi_actionAdapter(this));
    cImageListFusioni.addActionListener(new JdEditProdotto_cImageListFusioni_actionAdapter(this));
    jbDeleteCurrentPage.setMaximumSize(new Dimension(90, 90));
    jbDeleteCurrentPage.setMinimumSize(new Dimension(40, 40));
    jbDeleteCurrentPage.setPreferredSize(new Dimension(90, 90));
    jbDeleteCurrentPage.setText("");
    jbDeleteCurrentPage.setIcon(iconRemovePage);
    jbDeleteCurrentPage.addActionListener(new JpEditProdottoExternal_jbDeleteCurrentPage_actionAdapter(this));
    jbAddPage.setMaximumSize(new Dimension(90, 90));
    jbAddPage.setMinimumSize(new Dimension(40, 40));
    jbAddPage.setPreferredSize(new Dimension(90, 90));
    jbAddPage.setText("");
    jbAddPage.setIcon(iconAddPage);
    jbAddPage.addActionListener(new JpEditProdottoExternal_jbAddPage_actionAdapter(this));
    jpCenterLeftCommands.setBackground(Color.white);
    jpCenterLeftCommands.setMaximumSize(new Dimension(99999, 99999));
    jpCenterLeftCommands.setMinimumSize(new Dimension(50, 50));
    jpCenterLeftCommands.setPreferredSize(new Dimension(250, 250));
    jpCenterLeftCommands.setLayout(horizontalLayout);
    jLabel12.setMaximumSize(new Dimension(10, 10));
    jLabel12.setMinimumSize(new Dimension(2, 2));
    jLabel12.setPreferredSize(new Dimension(10, 10));
    jLabel14.setMaximumSize(new Dimension(200, 200));
    jLabel14.setMinimumSize(new Dimension(2, 2));
    jLabel14.setPreferredSize(new Dimension(10, 10));
    lbPreventivo.setMaximumSize(new Dimension(60, 60));
    lbPreventivo.setMinimumSize(new Dimension(60, 60));
    lbPreventivo.setPreferredSize(new Dimension(60, 60));
    lbPreventivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
    lbPreventivo.setForeground(Color.blue);
    lbPreventivo.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel5.setMaximumSize(new Dimension(200, 200));
    jLabel5.setMinimumSize(new Dimension(2, 2));
    jLabel5.setPreferredSize(new Dimension(10, 10));
    this.add(jpExt);
    // The layout is installed before the children below are added, because Container.add reports
    // each new component to the layout present at that moment. A layout installed after the adds
    // would not have been told about them.
    jpCommands.setLayout(horizontalLayout);
      // The empty labels placed between buttons in every command panel act as spacers. Their
      // sizes, not any layout gap, set the distance between the buttons.
      jpLeftCommands.add(jLabel10);
      jpLeftCommands.add(jbPreviousPage);
      jpLeftCommands.add(jLabel3);
      jpLeftCommands.add(jbNextPage);
      jpLeftCommands.add(jLabel6);
      jpCenterLeftCommands.add(jLabel5);
      jpCenterLeftCommands.add(jbDeleteCurrentPage);
      jpCenterLeftCommands.add(jLabel12);
      jpCenterLeftCommands.add(jbAddPage);
      jpCenterLeftCommands.add(jLabel14);
      jpRightCommands.add(jLabel4);
      jpRightCommands.add(jbAnnulla);
    jpRightCommands.add(jbOK);
    jpRightCommands.add(jLabel9);
    jpRightCommands.add(jbHelp);
    jpRightCommands.add(jLabel8);
      // The command bar is built left to right in this order: page navigation, page delete and
      // add, lbPreventivo, then the model, lock and export buttons, and finally jbAnnulla, jbOK
      // and jbHelp.
      jpCommands.add(jpLeftCommands);
      jpCommands.add(jpCenterLeftCommands);
      jpCommands.add(lbPreventivo);
      jpCommands.add(jpCenterCommands);
      jpCommands.add(jpRightCommands);
      jpCenterCommands.add(jLabel11);
      jpCenterCommands.add(jbSalvaModello);
      jpCenterCommands.add(jLabel2);
      jpCenterCommands.add(jbBloccaImagingTable);
      jpCenterCommands.add(jLabel7);
      jpCenterCommands.add(jbEsportaProdotto);
      jpCenterCommands.add(jLabel9);

    jpExt.add(jSplitPane1);
    // Inside jpInt the editor is added first and the command bar second, so the bar sits after the
    // editor in the vertical stack.
    jpInt.add(jpEditProdotto);
    jpInt.add(jpCommands);
    jpExt.add(jTabbedPane);
    jpListModelli.add(jpCommandsListModelli);
    jpCommandsListModelli.add(jComboFiltraModelli);
    jpCommandsListModelli.add(jCheckAutoInserimentoFotoPerModello);
    jpListModelli.add(cImageListModelli);
    // jpStrumenti collects the tool sub-panels in this order. Each sub-panel gets its own buttons
    // or sliders a few lines further down.
    jpStrumenti.add(jpBordo);
    jpStrumenti.add(jCheckRoundedBorder);
    jpStrumenti.add(jpBordo2);
    jpStrumenti.add(jpRotazioni);
    jpStrumenti.add(jpTraccia);
    jpTraccia.add(jbTraccia, "jbSalvaModello");
    jpStrumenti.add(jpOmbra);
    jpOmbra.add(jbOmbra, "jbBloccaImagingTable");
    jpStrumenti.add(jpTesto);
    jpTesto.add(jbTesto, "jbTesto");
    jpStrumenti.add(jpEffects);
    jpStrumenti.add(jpTrasparenza);
    jpTrasparenza.add(jbTrasparenza);
    jpTrasparenza.add(jsTrasparenza);
    jpRotazioni.add(jbRuotaSx);
    jpRotazioni.add(jbRuotaDx);
    jpBordo.add(jbBordo);
    jpBordo.add(jsSpessoreBordo);
    // The file chooser takes the left side of the split and the editor column with its command bar
    // takes the right.
    jSplitPane1.add(fSFileChooser1, JSplitPane.LEFT);
    jSplitPane1.add(jpInt, JSplitPane.RIGHT);
    jpBordo2.add(jLabel1, null);
    jpBordo2.add(jbScegliColoreBordo, null);
    jpEffects.add(jbSeppia, null);
    jpEffects.add(jbBiancoNero, null);
    // Tab indices follow the order of these adds: 0 is MODELLI, 1 FUSIONI, 2 SFONDI, 3 MASCHERE
    // and 4 SERIGRAFIA. Reordering them changes what any selection by index shows. Titles come
    // from the bundle, so their text follows the locale.
    jTabbedPane.add(jpListModelli, editingResources.getString("MODELLI"));
    jTabbedPane.add(cImageListFusioni, editingResources.getString("FUSIONI"));
    jTabbedPane.add(cImageListSfondi,  editingResources.getString("SFONDI"));
    jTabbedPane.add(cImageListMaschere,  editingResources.getString("MASCHERE"));
    jTabbedPane.add(cImageListMaschereVettoriali,  editingResources.getString("SERIGRAFIA"));


    this.jpExt.setBackground(Color.white);
  }

    public void fSFileChooser1_propertyChange(PropertyChangeEvent evt) {
        // A disabled chooser ignores all property changes, so nothing can be added or edited while
        // it is off.
        if(!fSFileChooser1.isEnabled())
            return;
        Object source = evt.getSource();
        if(source instanceof CImageList) {
            try {
                CImageList list = (CImageList)source;
                // Property "3" starts the external editor flow on the first selected image and
                // property "1" adds that image to the selected page. Any other name does nothing.
                if (evt.getPropertyName().equals("3")) {
                    //Apertura editor esterno
                    String photoshopPath = orderInfoGui.getPathPhotoshop();
                    // Only on Windows is an automatic search offered when the stored path is null,
                    // empty or does not exist. On other systems the code goes straight to asking
                    // the user.
                    boolean cond1 = (photoshopPath == null);
                    boolean cond2 = (photoshopPath == null ? true : photoshopPath.equals(""));
                    boolean cond3 = (photoshopPath == null ? true : !new File(photoshopPath).exists());
                    if(
                            SystemUtils.isWindows() &&
                            (
                                    cond1||
                                    cond2||
                                    cond3
                            )){
                        String mess = editingResources.getString("ATTENZIONE_L_APPLICAZIONE_STA_PER_CERCARE_IL_PERCORSO_DEL_PROGRAMMA_PHOTOSHOP");
                        JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(),"Attenzione",mess,JdOptionPane.TYPE_QUESTION_MESSAGE,JdOptionPane.OPTION_TYPE_OK_NO);
                        if(jd.getAnswer() == JdOptionPane.EXIT_ON_OK) {
                            photoshopPath = trovaPhotoshopPath();
                            if (photoshopPath == null) {
                                jd = new JdOptionPane(orderInfoGui.getParentFrame(),editingResources.getString("ERRORE"),editingResources.getString("IMPOSSIBILE_TROVARE_PHOTOSHOP"),JdOptionPane.TYPE_ERROR_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
                            }
                        }
                        
                    }
                    // The path is checked again because the search may be declined or find
                    // nothing. If the user then cancels the file chooser, the method returns
                    // without storing a path or opening anything.
                    if(
                            photoshopPath == null ||
                                    photoshopPath.equals("") ||
                                    !new File(photoshopPath).exists()){
                        
                        new JdOptionPane(orderInfoGui.getParentFrame(),editingResources.getString("ATTENZIONE"),editingResources.getString("SELEZIONA_L_ESEGUIBILE_DI_PHOTOSHOP"),JdOptionPane.TYPE_INFORMATION_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
                        photoshopPath = selectPhotoshopPathFromUser();
                        
                        if(photoshopPath == null)
                            return;
                        
                    }
                    // The chosen path is stored both on orderInfoGui and in the static
                    // ImagingTable.PHOTOEDITING_PATH before the editor is opened.
                    orderInfoGui.setPathPhotoshop(photoshopPath);
                    ImagingTable.PHOTOEDITING_PATH = photoshopPath;
                    manageOpenWithPhoshopOperation(list);
                    
                    return;
                } else if(evt.getPropertyName().equals("1"))
                    manageAddItemFromFilechooser(list);
            } catch (Throwable t) {
                t.printStackTrace();
                
                String mess = editingResources.getString("SI_SONO_RISCONTRATI_DEGLI_ERRORI_NELL_OPERAZIONE_RICHIESTA");
                new JdOptionPane(orderInfoGui.getParentFrame(),editingResources.getString("ERRORE"),mess,JdOptionPane.TYPE_ERROR_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
            }
        }
    }
    
    /**
     * Returns the absolute path chosen, or null on cancel. The filter is .exe on Windows, .app on
     * Mac and none elsewhere.
     */
    private String selectPhotoshopPathFromUser() {
        FileChooserFilter fileChooserFilter;
        if(SystemUtils.isWindows()) {
            fileChooserFilter = new FileChooserFilter(new String[]{"exe"},"exe, executable Files");
        } else if(SystemUtils.isMac()) {
            fileChooserFilter = new FileChooserFilter(new String[]{"app"},".app, applicazione");
        } else {
            fileChooserFilter = null;
        }
        
        File currDir = null;
        try {
            // The chooser starts two levels above the application path when that folder exists.
            // Any error here only leaves the start folder unset.
            File dir = new File(orderInfoGui.getApplicationPath()).getParentFile().getParentFile();
            if(dir.exists()) {
                currDir =  dir;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        File selectedFile = FileUtilities.showFileChooser(
                editingResources.getString("SELEZIONA_L_ESEGUIBILE_DI_PHOTOSHOP"),
                fileChooserFilter,
                currDir,
                0,
                false
                );
        
        if(selectedFile != null) {
            return selectedFile.getAbsolutePath();
        } else {
            return null;
        }
    }
    
    /**
     * The caller treats a null result as Photoshop not found.
     */
    private String trovaPhotoshopPath() {
        ThreadCercaPhotoshop t = new ThreadCercaPhotoshop();
        t.setJdWaitStandardVisible(
                true,
                orderInfoGui.getParentFrame(),
                true,
                editingResources.getString("RICERCA_IN_CORSO")
                );
        t.start();
        return t.getPhotoshopPath();
    }
    
    /**
     * Only the first selected image is edited, and always on a copy in appPath/_tmp_. That folder
     * is deleted and recreated on each call, so it holds one temporary copy at a time. The
     * original file is never overwritten.
     */
    private void manageOpenWithPhoshopOperation(CImageList list) {
        Object obj[] = list.getSelectedItems();
        int selectedIndex = list.getSelectedIndex();
        if(obj == null || obj.length == 0)
            return;
        
        CImageListItem item = (CImageListItem)obj[0];
        
        String imagePath = item.fileInfo.fullPath;
        File imageFileOrig = new File(imagePath);
        //Copiamo l'immagine in una cartella temporanea e la modifichiamo da lì
        File dirTmp = new File(ImagingTable.appPath + "/_tmp_");
        File imageFileTmp = new File(dirTmp.getAbsolutePath(),imageFileOrig.getName());
        
        FileUtilities.deleteDir(dirTmp);
        dirTmp.mkdirs();
        imageFileTmp.delete();
        FileUtilities.copyFile(imagePath, imageFileTmp);
        
        // Over-long names (over 150 chars) or paths (over 200 chars) only produce a warning. The
        // edit still goes ahead.
        if(imageFileTmp.getName().length() > 150) {
            String mess = editingResources.getString("IL_NOME_DEL_FILE_CHE_SI_STA_CERCANDO_DI_MODIFICARE");
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
        } else if (imageFileTmp.getPath().length() > 200) {
            String mess = editingResources.getString("IL_PERCORSO_DEL_FILE_CHE_SI_STA_CERCANDO_DI_MODIFICARE");
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
        }
        
        
        
        JdOpenPhotoshop jdOpenPs = new JdOpenPhotoshop(
                (JFrame)orderInfoGui.getParentFrame(),
                editingResources.getString("MODIFICA_DELLA_FOTO_ESTERNAMENTE"),
                imageFileTmp.getAbsolutePath()
                );
        jdOpenPs.setVisible(true);
        // Gives focus back to the main frame once the editor dialog closes.
        orderInfoGui.getParentFrame().requestFocus();
        
        // A new file is written only when the dialog reports the image as modified. Otherwise the
        // temporary copy is left unused.
        if(jdOpenPs.imageModified) {
            String newFileExt = imageFileOrig.getName().substring(imageFileOrig.getName().lastIndexOf("."));
            // The last four characters are dropped as the extension. For example, "foto.jpg" gives
            // base "foto" and extension ".jpg", and the result is saved beside the original as
            // "foto_c<millis>.jpg".
            String newFileName = imageFileOrig.getName().substring(0,imageFileOrig.getName().length()-4);
            File destFile;
           
            boolean loadCompleted;
            int numTentativi;
            try {
                
                //Accorciamo i nomi troppo lunghi
                if(newFileName.length() > 120)
                    newFileName = newFileName.substring(0,100);
                
                destFile = new File(
                        imageFileOrig.getParentFile(),
                        newFileName + "_c" + System.currentTimeMillis() + newFileExt
                        );
                
                // createNewFile confirms the name is free and the folder is writable. If it fails
                // the user is told and nothing is saved. The empty file is then deleted so the
                // save below writes it fresh.
                boolean b = destFile.createNewFile();
                if(!b) {
                    String mess = editingResources.getString("SI_SONO_RISCONTRATI_DEGLI_ERRORI_NELL_OPERAZIONE_RICHIESTA");
                    JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
                    return;
                }
                
                destFile.delete();
                loadCompleted = false;
                numTentativi = 0;
            } catch(IOException ex2) {
                throw new RuntimeException("IO exception nella creazione del nuovo file", ex2);
            }
            
            // This copies the edited temporary bytes to destFile. After 10 attempts it gives up
            // with a RuntimeException, which the caller turns into an error dialog.
            do {
                byte fileBuffer[] = FileUtilities.getByteArrayFromFile(imageFileTmp.getAbsolutePath());
                ByteArrayInputStream bais = new ByteArrayInputStream(fileBuffer);
                FileUtilities.saveFileFromBuffer(fileBuffer,destFile.getAbsolutePath());
                try {
                    loadCompleted = true;
                    bais.close();
                } catch(Exception ex1) {
                    ex1.printStackTrace();
                    mySleep(1000);
                }
                numTentativi++;
                if(numTentativi >= 10)
                    throw new RuntimeException("IO exception nella creazione della BufferedImage");
            } while(!loadCompleted);
            
            //Facciamo si che l'immagine ora editata sia inserita appena dopo quella base
            //nella lista
            list.add(destFile.getAbsolutePath(), selectedIndex + 1);
            String mess = editingResources.getString("IMMAGINE_MODIFICATA_E_STATA_SALVATA_CON_NOME") + "\n" + destFile.getName();
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
            
            // Clears paused on the chooser's load thread when it exists, so loading continues
            // after the edit.
            if(fSFileChooser1.threadLoad != null)
                fSFileChooser1.threadLoad.paused = false;
            else
                System.out.println("fSFileChooser1.threadLoad = null");
            
        }
    }

   private void mySleep(int millis) {
        try {Thread.sleep(millis);} catch(InterruptedException ex2) {}
    }
    
    /**
     * Does nothing when nothing is selected in the list or when no single page is selected in the
     * editor. Exceptions go to the caller, which shows the error dialog.
     */
    private void manageAddItemFromFilechooser(CImageList list) throws IOException, Throwable {
        if(list.getSelectedItems() == null || list.getSelectedItems().length == 0)
            return;
        final CImageListItem item = (CImageListItem)list.getSelectedItems()[0];
        
        //Aggiungiamo immagine alla pagina singola selezionata
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if(selectedSinglePagePerProduct != null) {
            try {
                //Aggiungiamo l'immagine
                SystemUtils.setWaitCursorMouse(jpCommands);
                SystemUtils.setWaitCursorMouse(fSFileChooser1);
                SystemUtils.setWaitCursorMouse(jpEditProdotto);
                
                // The working image is built at most WORKING_IMAGE_MAX_WIDTH_PX by
                // WORKING_IMAGE_MAX_HEIGHT_PX. Its result, readiness flag and orientation marker
                // are read from static fields of CThreadCreateWorkingImage, not from this thread
                // object.
                CThreadCreateWorkingImage thread = new CThreadCreateWorkingImage(
                        item.fileInfo.fullPath,
                        WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX,
                        WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX
                        );
                thread.start();
                // Busy-waits by yielding until the static ready flag is set, so this call blocks
                // until the image is built.
                while(!CThreadCreateWorkingImage.isReady())
                    Thread.yield();
                
                // When a critical exception occurred, the method has already reported it, and
                // nothing is added.
                if(CThreadCreateWorkingImage.manageExceptionAndTellMeIfCrticalExceptionOccurred(jpEditProdotto.getParentFrame()))
                    return;
                // The rotation comes from the file's orientation marker and is applied whether the
                // image is added or replaces another.
                double preRotationAngle = Resize.getRotationAngleByOurOrientationMarker(CThreadCreateWorkingImage.orientationMarker);
                
                
                TableItem itemSelected = selectedSinglePagePerProduct.imagingTable1.getSelectedImage();
                
                // In an autoModello category with a TableImage selected, the new picture replaces
                // that image in place. In every other case it is added as a new item.
                if(
                        categoria != null &&
                        categoria.autoModello &&
                        itemSelected != null &&
                        (itemSelected instanceof TableImage)
                        ) {
                    GenericImage gWorkingImage = GenericImageFactory.buildGenericImage(CThreadCreateWorkingImage.workingBI);
                    selectedSinglePagePerProduct.imagingTable1.replaceImageByAbsolutePath(
                            gWorkingImage,
                            item.fileInfo.fullPath,
                            preRotationAngle,
                            false
                            );
                } else {
                    selectedSinglePagePerProduct.imagingTable1.addImageByAbsolutePath(
                            CThreadCreateWorkingImage.workingBI,
                            item.fileInfo.fullPath,
                            null,
                            preRotationAngle
                            );
                }
                
                
                SystemUtils.setNormalCursorMouse(jpCommands);
                SystemUtils.setNormalCursorMouse(fSFileChooser1);
                SystemUtils.setNormalCursorMouse(jpEditProdotto);
                
            } catch(Throwable t) {
                SystemUtils.setNormalCursorMouse(jpCommands);
                SystemUtils.setNormalCursorMouse(fSFileChooser1);
                SystemUtils.setNormalCursorMouse(jpEditProdotto);
                throw t;
            } finally {
                SystemUtils.setNormalCursorMouse(jpCommands);
                SystemUtils.setNormalCursorMouse(fSFileChooser1);
                SystemUtils.setNormalCursorMouse(jpEditProdotto);
            }
        }
    }
    
    /**
     * Syncs the effect controls with the selected image's effects. effectsToBeApplied is false for
     * the whole update and true only at the end, also when imagingTable1 is null.
     */
    public void refreshEffects(ImagingTable imagingTable1) {
        effectsToBeApplied = false;
        if(imagingTable1 != null) {
            Vector effects = imagingTable1.getEffectsSelectedImage();
            
            setJbBloccaImagingTableLook(imagingTable1.getTableBlocked());
            
            // Every button is first reset to its plain "apply" look. Each effect found below
            // switches its own button to red, and some also switch to the "remove" icon or bold
            // font.
            jbBordo.setForeground(Color.black);
            jbBordo.setFont(fontComandiPlain);
            jbTrasparenza.setForeground(Color.black);
            jbTrasparenza.setFont(fontComandiPlain);
            
            jbBiancoNero.setIcon(iconapplicabn);
            jbBiancoNero.setForeground(Color.black);
            jbSeppia.setIcon(iconapplicaseppia);
            jbTraccia.setIcon(iconApplicaTraccia);
            
            jbOmbra.setIcon(iconApplicaOmbra);
            jbSeppia.setForeground(Color.black);
            jbBordo.setForeground(Color.black);
            jbTraccia.setForeground(Color.black);
            jbOmbra.setForeground(Color.black);
            
            if(effects != null) {
                for(int i = 0; i < effects.size(); i++) {
                    EffectItem effectItem = (EffectItem)effects.get(i);
                    // Parameter 0 is the border size and parameter 1 is an ARGB int, both as
                    // strings. For example, "-16777216" is 0xFF000000, which is opaque black. An
                    // optional third parameter "bordoArrotondato" (any case) ticks the
                    // rounded-border box.
                    if(effectItem.id == 6) {
                        int borderSize = Integer.parseInt((String)effectItem.parameters.get(0));
                        Color borderColor = new Color(Integer.parseInt((String)effectItem.parameters.get(1)),true);
                        jbScegliColoreBordo.setBackground(borderColor);
                        jsSpessoreBordo.setValue(borderSize);
                        jbBordo.setForeground(Color.RED);
                        jbBordo.setFont(fontComandiBold);
                        boolean bordoArrotondato = false;
                        if(effectItem.parameters.size() == 3) {
                            String param = (String)effectItem.parameters.get(2);
                            if(param != null && param.equalsIgnoreCase("bordoArrotondato"))
                                bordoArrotondato = true;
                        }
                        jCheckRoundedBorder.setSelected(bordoArrotondato);

                    } else if(effectItem.id == 2 || effectItem.id == 102) {
                        //Nessun cambiamento sui pulsanti
                    } else if(effectItem.id == 1) {
                        jbBiancoNero.setIcon(iconrimuovibn);
                        jbBiancoNero.setForeground(Color.RED);
                    } else if(effectItem.id == 3 || effectItem.id == 103) {
                        //Nessun cambiamento sui pulsanti
                    } else if(effectItem.id == 5) {
                        jbOmbra.setIcon(iconRimuoviOmbra);
                        jbOmbra.setForeground(Color.RED);
                    } else if(effectItem.id == 10) {
                        jbTraccia.setIcon(iconRimuoviTraccia);
                        jbTraccia.setForeground(Color.RED);
                    } else if(effectItem.id == 4) {
                        // Parameter 0 is the slider value as an integer string. A non-numeric
                        // value throws NumberFormatException.
                        jbTrasparenza.setForeground(Color.RED);
                        jbTrasparenza.setFont(fontComandiBold);
                        String strValue = (String)effectItem.parameters.get(0);
                        int value = Integer.parseInt(strValue);
                        jsTrasparenza.setValue(value);
                    } else if(effectItem.id == 7) {
                        jbSeppia.setIcon(iconrimuoviseppia);
                        jbSeppia.setForeground(Color.RED);
                    } else if(effectItem.id == 8 || effectItem.id == 9) {
                    }
                }
            }
            
            
            // Serigrafia tables get checkForSerigrafia after the effect buttons are set, so its
            // changes to the buttons are not overwritten by the effect loop.
            if(imagingTable1.isForSerigrafia()) {
                checkForSerigrafia(null,false);
            }
        }
        effectsToBeApplied = true;
    }
    
    
    
    public String getApplicationPath() {
        return orderInfoGui.getApplicationPath();
    }
    /**
     * Priority order: the calendar's working path, then the product's working path, then the
     * application path.
     */
    public String getAlbumPathPerTavolozza() {
        if(opzioniCalendario != null)
            return opzioniCalendario.getCalendario().getWorkingPath();
        else if(
                prodottoForEditing != null &&
                prodottoForEditing.prodottoPerMenu.workingPath != null
                ) {
            return prodottoForEditing.prodottoPerMenu.workingPath;
        } else
            return orderInfoGui.getApplicationPath();
    }
    
    /**
     * Null unless isWithCalendarioAllaFine(). In that case the default paired offset calendar's
     * working path is returned.
     */
    public String getAlternativeAlbumPathPerTavolozza() {
        String result = null;
        if(isWithCalendarioAllaFine()) {
            Calendario calendario = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
            result = calendario.getWorkingPath();
        }
        return result;
    }
    
    
    /**
     * Without a product, only PRO_1-like Genius orders have a sheet count. Any other case throws.
     */
    public int getNumFogli() {
        if(prodottoForEditing != null) {
            return prodottoForEditing.numFogli;
        } else {
            if(opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1()) {
                return opzioniGenius.getNumFogli();
            } else {
                throw new RuntimeException("Caso non previsto in getNumFogli ...");
            }
        }
    }
    
   
    
    /**
     * True only when the product's single offset template id equals ID_TEMPLATE_MINICARD. Without
     * a product it is false.
     */
    public boolean isMiniCard() {
        boolean result = false;
        Integer idTemplateOffsetSingolo = null;
        if(prodottoForEditing != null) {
            idTemplateOffsetSingolo = prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo();
        }
        
        if(idTemplateOffsetSingolo != null && idTemplateOffsetSingolo.intValue() == TemplateOffsetSingolo.ID_TEMPLATE_MINICARD) {
            result = true;
        }
        
        return result;
    }
    
    
    
 
    
    /**
     * Preview index is 1-based, while getObjectListItem is 0-based. With index 3 selected,
     * previous uses position 1 (page 2) and next uses position 3 (page 4).
     */
    public void jbPreviousPage_actionPerformed(ActionEvent e) {
        if(!jpCommands.isEnabled())
            return;
        ArrayList<ObjectListItem> alItems = jpEditProdotto.jpPreviewsList.getSelectedObjectListItem();
        if(alItems == null || alItems.size() == 0)
            return;
        PagePreview selectedPagePreview = (PagePreview)alItems.get(0);
        if(selectedPagePreview.index == 1)
            return;
        PagePreview previousPagePreview = (PagePreview)jpEditProdotto.jpPreviewsList.getObjectListItem(selectedPagePreview.index - 2);
        // Switching page reuses the preview's own click handler with a synthetic left click. Its
        // errors are printed, and the cursors always return to the hand shape.
        MouseEvent mouseEvent = new MouseEvent(previousPagePreview,1,1,1,1,1,1,false,MouseEvent.BUTTON1);
        SystemUtils.setWaitCursorMouse(jbNextPage);
        SystemUtils.setWaitCursorMouse(jbPreviousPage);
        try {
            previousPagePreview.lbImage_mouseClicked(mouseEvent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        SystemUtils.setHandCursorMouse(jbNextPage);
        SystemUtils.setHandCursorMouse(jbPreviousPage);
    }
    
    public void jbNextPage_actionPerformed(ActionEvent e) {
        if(!jpCommands.isEnabled())
            return;
        ArrayList<ObjectListItem> alItems = jpEditProdotto.jpPreviewsList.getSelectedObjectListItem();
        if(alItems == null || alItems.size() == 0)
            return;
        PagePreview selectedPagePreview = (PagePreview)alItems.get(0);
        // Stops on the last page, where index equals the number of previews.
        if(selectedPagePreview.index >= jpEditProdotto.jpPreviewsList.getAllItems().length)
            return;
        PagePreview nextPagePreview = (PagePreview)jpEditProdotto.jpPreviewsList.getObjectListItem(selectedPagePreview.index);
        MouseEvent mouseEvent = new MouseEvent(nextPagePreview,1,1,1,1,1,1,false,MouseEvent.BUTTON1);
        SystemUtils.setWaitCursorMouse(jbNextPage);
        SystemUtils.setWaitCursorMouse(jbPreviousPage);
        try {
            nextPagePreview.lbImage_mouseClicked(mouseEvent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        SystemUtils.setHandCursorMouse(jbNextPage);
        SystemUtils.setHandCursorMouse(jbPreviousPage);
    }


    /**
     * Without a categoria the product is treated as not amateur.
     */
    public boolean isAmatoriale() {
        if (categoria != null) {
            return categoria.amatoriale;
        }
        return false;
    }


    /**
     * Failures while rebuilding the model list are swallowed, so this action never throws.
     */
    public void jComboFiltraModelli_actionPerformed(ActionEvent e) {
        try {
            makeModelliList();
        } catch (Throwable e1) {
        }

    }


    public void jbSalvaModello_actionPerformed(ActionEvent e) {
        if (!jpCommands.isEnabled()) { //quando cè 3D lo è
            return;
        }
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if (selectedSinglePagePerProduct == null) {
            return;
        }
        // Both cursors are restored after the try even when saving fails, because the catch
        // swallows the error. The model list tab is selected only when saving succeeds.
        SystemUtils.setWaitCursorMouse(jbSalvaModello);
        SystemUtils.setWaitCursorMouse(this);
        try {
            salvaModello(selectedSinglePagePerProduct.imagingTable1);
            jTabbedPane.setSelectedComponent(jpListModelli);

        } catch (Throwable t) {
            t.printStackTrace();
        }
        SystemUtils.setHandCursorMouse(jbSalvaModello);
        SystemUtils.setNormalCursorMouse(this);

    }


    public void jbBloccaImagingTable_actionPerformed(ActionEvent e) {
        if (!jpCommands.isEnabled()) { //quando cè 3D lo è
            return;
        }
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if (selectedSinglePagePerProduct == null) {
            return;
        }

        boolean blocked;
        if (selectedSinglePagePerProduct.imagingTable1.getTableBlocked()) {
            blocked = false;
        } else {
            blocked = true;
        }
        // tavolozzaSbloccata always holds the opposite of the new lock state of the selected
        // table.
        tavolozzaSbloccata = !blocked;
        selectedSinglePagePerProduct.imagingTable1.setTableBlocked(blocked);
        setJbBloccaImagingTableLook(blocked);
    }


    public void jbOmbra_actionPerformed(ActionEvent e) {
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if (selectedSinglePagePerProduct != null) {
            // A red foreground on the button is read as "shadow applied", so the button colour
            // must stay in step with the table state.
            if (jbOmbra.getForeground().equals(Color.RED)) {
                selectedSinglePagePerProduct.imagingTable1.removeShadow();
            } else {
                selectedSinglePagePerProduct.imagingTable1.addShadow(3,
                        DisposerBook.OMBRA_LUNGHEZZA,
                        80);
            }
        }
    }

    public void jbTraccia_actionPerformed(ActionEvent e) {
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if (selectedSinglePagePerProduct != null) {
            // A red foreground is read as "trace applied". The click removes the trace, otherwise
            // it adds one.
            if (jbTraccia.getForeground().equals(Color.RED)) {
                selectedSinglePagePerProduct.imagingTable1.removeTraccia();
            } else {
                selectedSinglePagePerProduct.imagingTable1.addTraccia();
            }
        }
    }


    /**
     * Salva la pagina corrente, prepara in un thread le immagini per il 3D
     * e mostra l'anteprima 3D adatta al prodotto.
     */
    public void show3DPreview() {
        // The shown page is saved before the preview thread starts, so its latest edits can reach
        // the large previews.
        jpEditProdotto.threadImagingTableManager.saveImagingTable(jpEditProdotto.indexPageShown);

        final ThreadPreparaPreviewPer3D threadPreviews = new ThreadPreparaPreviewPer3D(this);
        threadPreviews.setJdWaitStandardVisible(true, orderInfoGui.getParentFrame(), false);
        threadPreviews.start();

        // The branches are tried in order and the first match wins. The prestige suitcase page
        // comes first, then clipper, puzzle cover, creased cover, single sheet, and finally the
        // book.
        if (opzioniGenius != null &&
                opzioniGenius.isTypeOrderPrestige() &&
                jpEditProdotto.indexPageShown == opzioniGenius.getIndexForTavolozzaValigetta()) {
            showValigiaPrestige3DPreview();
        } else
            if (prodottoForEditing != null &&
                    prodottoForEditing.prodottoPerMenu.isFaiDaTe() &&
                    prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null &&
                    prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("clipper")) {

                showOffsetSingolo3DPreview();
            } else if (prodottoForEditing != null &&
                    prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle()) {
                String mess = editingResources.getString("INDICARE_COSA_SI_DESIDERA_VISUALIZZARE.");
                String[] options = new String[]{editingResources.getString("BOOK"),
                        editingResources.getString("COPERTINA_BOOK_IN_3D")};

                int result = JOptionPane.showOptionDialog(this, mess, editingResources.getString("ATTENZIONE"),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, options, null);
                // 0 is the first option (BOOK). Closing the dialog returns
                // JOptionPane.CLOSED_OPTION (-1), which also falls to the cover view.
                if (result == 0) {
                    showBook3DPreview();
                } else {
                    showCopertinaPuzzle3DPreviewPerProdottoNonGenius();
                }

            } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getMargineSfumatoLatoMM() != null) {
                Double larghezzaDorsoPerCordonaturaMM = prodottoForEditing.prodottoPerMenu.getLarghezzaDorsoPerCordonaturaMM();
                if (larghezzaDorsoPerCordonaturaMM != null) {
                    Integer margineSfumatoLatoMM = prodottoForEditing.prodottoPerMenu.getMargineSfumatoLatoMM();
                    showCopertinaConCordonatura3DPreviewPerProdottoNonGenius(larghezzaDorsoPerCordonaturaMM, margineSfumatoLatoMM);
                } else {
                    showBook3DPreview();
                }

            } else if (prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isOffsetSingolo() ||
                    (jpEditProdotto.jpPreviewsList.getAllItems().length <= 2) ||
                    prodottoForEditing != null &&
                            prodottoForEditing.prodottoPerMenu.isFaiDaTe() && (jpEditProdotto.jpPreviewsList.getAllItems().length == 3)
            ) {
                showOffsetSingolo3DPreview();
            } else {
                showBook3DPreview();
            }

    }


    public void preparaPreviewPer3D(JdWait jdWaitExternal) {
        jpEditProdotto.threadImagingTableManager.setJdWaitExternal(jdWaitExternal);
        // Pending page saves must finish before the large previews are built, or the previews
        // could show stale pages.
        jpEditProdotto.threadImagingTableManager.waitForPagesToSave();
        jpEditProdotto.threadImagingTableManager.buildAndSaveAllBigPreviews();
        // The external wait dialog is cleared so later saves do not report to it.
        jpEditProdotto.threadImagingTableManager.setJdWaitExternal(null);
    }


    public void showOffsetSingolo3DPreview() {
        try {
            RecursiveFileVital fdPreviewHD = new RecursiveFileVital(getLargePreviewsFolder().getAbsolutePath());
            RecursiveFileVital[] fdListPages = fdPreviewHD.listRecursiveFilesImages(true, false, true);
            // The files are sorted so that array index i holds page i+1. getBigPreviewForPage and
            // the cartellina split rely on this mapping.
            FileUtilities.ordinaVettoreFile(fdListPages);

            /**
             * filtro per Fustella
             */
            if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isFustella()) {

                Fustella fustella = this.prodottoForEditing.prodottoPerMenu.getFustella();
                int numFogliPerFustella = fustella.getListaFogliPerFustella().size();
                // A fustella needs exactly one preview file per sheet. Otherwise the user is
                // warned and no 3D view is built.
                if (fdListPages == null || fdListPages.length != numFogliPerFustella) {
                    JOptionPane.showMessageDialog(this,
                            "Si consiglia di completare la composizione del prodotto prima di visualizzarne l'anteprima 3D!");
                    return;
                }
            }

            /**
             * Sdoppio per MiniCard e Agenda
             */
            boolean visualizzaMiniCard = false;
            boolean visualizzaAgenda = false;
            if (opzioniStampaOffsetLiberoSingolo != null &&
                    (opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || opzioniStampaOffsetLiberoSingolo.isWithAgenda())) {
                SinglePagePerProduct singlePageForProduct = this.jpEditProdotto.getSelectedSinglePagePerProduct();

                // The cartellina takes the first one or two pages, depending on front/back
                // printing. For example, with fronte retro pages 1-2 are the cartellina and the
                // mini card pair is in files 2 and 3.
                int numPagesCartellina = opzioniStampaOffsetLiberoSingolo.isFronteRetro() ? 2 : 1;

                RecursiveFileVital[] fdListPagesNew;
                // Page indexes are 1-based. Selecting a cartellina page keeps only the first
                // numPagesCartellina files.
                if (singlePageForProduct.index <= numPagesCartellina) {
                    fdListPagesNew = new RecursiveFileVital[Math.min(numPagesCartellina, fdListPages.length)];
                    for (int i = 0; (fdListPages != null) && i < numPagesCartellina && i < fdListPages.length; i++) {
                        fdListPagesNew[i] = fdListPages[i];
                    }
                } else {
                    // Any other page keeps at most the two files that follow the cartellina. For
                    // example, 5 files with fronte retro give min(2, 3) = 2.
                    fdListPagesNew = new RecursiveFileVital[Math.min(2, fdListPages.length - numPagesCartellina)];

                    Integer startingIndexForMiniCardAccoppiata = this.getStartingIndexForMiniCardAccoppiata();
                    // The mini card pair covers two consecutive pages, starting at its starting
                    // index.
                    if (startingIndexForMiniCardAccoppiata != null && (singlePageForProduct.index == startingIndexForMiniCardAccoppiata.intValue() || singlePageForProduct.index == (startingIndexForMiniCardAccoppiata.intValue() + 1))) {

                        visualizzaMiniCard = true;
                        fdListPagesNew = new RecursiveFileVital[Math.min(2, fdListPages.length - numPagesCartellina)];
                        for (int i = numPagesCartellina; (fdListPages != null) && i < numPagesCartellina + 2 && i < fdListPages.length; i++) {
                            fdListPagesNew[i - numPagesCartellina] = fdListPages[i];
                        }
                    }
                    Integer getStartingIndexForAgendaAccoppiata = this.getStartingIndexForAgendaAccoppiata();
                    // When the agenda page is selected the method returns here, so no 3D view
                    // replaces the editor.
                    if (getStartingIndexForAgendaAccoppiata != null && singlePageForProduct.index == (getStartingIndexForAgendaAccoppiata.intValue())) {
                        visualizzaAgenda = true;
                        return;
                    }

                }

                // From here on the page numbers 1..n used below refer only to this subset of
                // files.
                fdListPages = fdListPagesNew;
            }

            /**
             * fine filtro
             */

            GenericImage imgCopertina = null;
            GenericImage imgRetro = null;
            boolean visualizzaMultivision = false;
            ArrayList<Double> points = null;
            if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isFustella()) {

                // Four previews are always requested. Pages without a file are rendered from their
                // imaging tables.
                GenericImage anteprima1 = this.getBigPreviewForPage(1, fdListPages);
                GenericImage anteprima2 = this.getBigPreviewForPage(2, fdListPages);
                GenericImage anteprima3 = this.getBigPreviewForPage(3, fdListPages);
                GenericImage anteprima4 = this.getBigPreviewForPage(4, fdListPages);

                ArrayList<GenericImage> listaAnteprime = new ArrayList<GenericImage>();
                listaAnteprime.add(anteprima1);
                listaAnteprime.add(anteprima2);
                listaAnteprime.add(anteprima3);
                listaAnteprime.add(anteprima4);

                Fustella fustella = prodottoForEditing.prodottoPerMenu.getFustella();

                InfoForFustella3D infoForFustella3D = fustella.creaImmaginiPerAnteprima3D(listaAnteprime, 120.0);
                imgCopertina = infoForFustella3D.getImgFronte();
                imgRetro = infoForFustella3D.getImgRetro();
                points = infoForFustella3D.getPointsPerCordonaturaFittizia();

            } else if (prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isOffsetSingolo() && opzioniStampaOffsetLiberoSingolo != null) {
                Cordonatura currentCordonatura = opzioniStampaOffsetLiberoSingolo.getCordonatura();

                //così il 3D mostra una panoramica anche per la MiniCard
                if (visualizzaMiniCard) {
                    OpzioniStampaOffsetLiberoSingolo opzioniMiniCard = opzioniStampaOffsetLiberoSingolo.creaOpzioniStampaOffsetLiberoSingoloPerMiniCard();
                    currentCordonatura = opzioniMiniCard.getCordonatura();
                }

                if (currentCordonatura != null) {
                    points = currentCordonatura.getPuntiDiCordonatura();

                    // An accordion ("fisarmonica") crease switches the view to
                    // MultivisionSimple3D.
                    if (currentCordonatura.getNomeCordonatura().equals("fisarmonica")) {
                        visualizzaMultivision = true;
                    }
                    // A special crease with two points builds the front from pages 1 and 3, each
                    // scaled to the height of page 2, the back. The wider of the two images is
                    // then cropped around its centre to match the other. For example, a 1200 px
                    // front against a 1000 px back is cut from x=100 with width 1000.
                    if (currentCordonatura.isCordonaturaSpeciale() && points.size() == 2) {
                        imgRetro = getBigPreviewForPage(2, fdListPages);
                        GenericImage imgParzialeFronte = getBigPreviewForPage(1, fdListPages);
                        imgParzialeFronte = imgParzialeFronte.scale(imgParzialeFronte.getWidth(), imgRetro.getHeight(), false);

                        GenericImage imgParzialeRetro = getBigPreviewForPage(3, fdListPages);
                        imgParzialeRetro = imgParzialeRetro.scale(imgParzialeRetro.getWidth(), imgRetro.getHeight(), false);
                        imgCopertina = currentCordonatura.ricomponiImmaginePerCordonatureSpeciali(imgParzialeFronte, imgParzialeRetro);
                        if (imgCopertina.getWidth() > imgRetro.getWidth()) {
                            imgCopertina = imgCopertina.getSubimage((imgCopertina.getWidth() - imgRetro.getWidth()) / 2, 0,
                                    imgRetro.getWidth(), imgCopertina.getHeight());
                        } else if (imgRetro.getWidth() > imgCopertina.getWidth()) {
                            imgRetro = imgRetro.getSubimage((imgRetro.getWidth() - imgCopertina.getWidth()) / 2, 0,
                                    imgCopertina.getWidth(), imgRetro.getHeight());

                        }
                    }
                }
            }

            // Without a composed front, the first preview file is used. If there are no files,
            // page 1 is rendered from its imaging table.
            if (imgCopertina == null) {
                if (fdListPages.length >= 1) {
                    imgCopertina = GenericImageFactory.readImage(fdListPages[0].getAbsolutePath());
                } else {
                    ImagingTable imagingTableCopertina = jpEditProdotto.threadImagingTableManager.getAndElaborateImagingTable(1);
                    BufferedImage biCopertina = imagingTableCopertina.getPreview();
                    imgCopertina = GenericImageFactory.buildGenericImage(biCopertina);
                }
            }

            if (imgRetro == null) {

                int numFogli = getNumFogli();
                if (numFogli > 1) {
                    int currentIndex = jpEditProdotto.indexPageShown;
                    // When page 1 is shown, the back is page 2. Otherwise the page currently shown
                    // is used as the back.
                    if (currentIndex == 1) {
                        currentIndex = 2;
                    }


                    // The second file is used only when there are exactly two files. Otherwise the
                    // page is rendered and stretched to the front's size, so both faces match.
                    if (fdListPages.length == 2 && fdListPages[1] != null) {
                        imgRetro = GenericImageFactory.readImage(fdListPages[1].getAbsolutePath());
                    } else {
                        ImagingTable imagingTableRetro = jpEditProdotto.threadImagingTableManager.getAndElaborateImagingTable(currentIndex);
                        BufferedImage biRetro = imagingTableRetro.getPreview();
                        imgRetro = GenericImageFactory.buildGenericImage(biRetro);

                        int w = imgCopertina.getWidth();
                        int h = imgCopertina.getHeight();
                        if (imgRetro.getWidth() != w || imgRetro.getHeight() != imgCopertina.getHeight()) {
                            imgRetro = imgRetro.resizeImageStretched(w, h);
                        }
                    }


                }
            }


            // Single-sided printing with a mini card or agenda shows no back, except in the mini
            // card view.
            if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.isWithMiniCard() &&
                    !visualizzaMiniCard && !opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                imgRetro = null;
            }
            if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.isWithAgenda() &&
                    !visualizzaAgenda && !opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                imgRetro = null;
            }

            /**
             * Clipper
             */
            boolean visualizzaClipper3D = false;
            if (prodottoForEditing != null &&
                    prodottoForEditing.prodottoPerMenu.isFaiDaTe() &&
                    prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null &&
                    prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("clipper")) {
                visualizzaClipper3D = true;
            }
            if (visualizzaClipper3D) {
                final ClipperComponibile3D clipperComponibile3D = new ClipperComponibile3D();
                clipperComponibile3D.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        String propertyName = evt.getPropertyName();
                        if (propertyName != null && propertyName.equals("back")) {
                            dispose3DPreview();
                        }

                    }
                });
                clipperComponibile3D.setRenderingErrorListener(this);
                clipperComponibile3D.setMinimumSize(this.jpEditProdotto.getMinimumSize());
                clipperComponibile3D.setMaximumSize(this.jpEditProdotto.getMaximumSize());
                clipperComponibile3D.setPreferredSize(this.jpEditProdotto.getMinimumSize());
                // The 3D view takes the editor's place in jpInt at index 0. A "back" property
                // event hands control to dispose3DPreview.
                jpInt.remove(this.jpEditProdotto);

                DoubleDimension ddDimPageCM = this.getDimensionPerPage();
                // The page size in cm times 10 gives millimetres, truncated. For example, 21.0 x
                // 29.7 cm becomes 210 x 297, and 8.55 cm becomes 85.
                Dimension dimPage = new Dimension((int) (ddDimPageCM.width * 10), (int) (ddDimPageCM.height * 10));

                // A row count of zero or less falls back to a 1x1 grid. opzioniStampaOffsetMinimal
                // must be set for a clipper.
                if (opzioniStampaOffsetMinimal.getNumRighe() > 0) {
                    clipperComponibile3D.initialize(imgCopertina, dimPage, opzioniStampaOffsetMinimal.getNumRighe(),
                            opzioniStampaOffsetMinimal.getNumColonne(), true);

                } else {
                    clipperComponibile3D.initialize(imgCopertina, dimPage, 1, 1, true);
                }

                jpInt.add(clipperComponibile3D, 0);
            } else if (visualizzaMultivision) {
                final MultivisionSimple3D multivisionSimple = new MultivisionSimple3D();
                multivisionSimple.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        String propertyName = evt.getPropertyName();
                        if (propertyName != null && propertyName.equals("back")) {
                            dispose3DPreview();
                        }

                    }
                });
                multivisionSimple.setRenderingErrorListener(this);
                multivisionSimple.setMinimumSize(this.jpEditProdotto.getMinimumSize());
                multivisionSimple.setMaximumSize(this.jpEditProdotto.getMaximumSize());
                multivisionSimple.setPreferredSize(this.jpEditProdotto.getMinimumSize());
                jpInt.remove(this.jpEditProdotto);

                multivisionSimple.initialize(imgRetro, imgCopertina, points, true);
                jpInt.add(multivisionSimple, 0);
            } else {
                final Brochure3D brochure3D = new Brochure3D();
                brochure3D.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        String propertyName = evt.getPropertyName();
                        if (propertyName != null && propertyName.equals("back")) {
                            dispose3DPreview();
                        }

                    }
                });

                // A fustella is shown on a white canvas with crease opening disabled.
                if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isFustella()) {
                    brochure3D.setBackgroundForCanvas(Color.white);
                    brochure3D.setAperturaCordonaturaDisabilitata(true);
                }


                brochure3D.setRenderingErrorListener(this);
                brochure3D.setMinimumSize(this.jpEditProdotto.getMinimumSize());
                brochure3D.setMaximumSize(this.jpEditProdotto.getMaximumSize());
                brochure3D.setPreferredSize(this.jpEditProdotto.getMinimumSize());
                jpInt.remove(this.jpEditProdotto);

                brochure3D.initialize(imgRetro, imgCopertina, points, true);

                jpInt.add(brochure3D, 0);
            }


            // Disabling jpCommands is what makes the save and lock handlers ignore clicks while
            // the 3D view is shown.
            this.fSFileChooser1.setEnabled(false);
            jpCommands.setEnabled(false);
            jpInt.doLayout();
            this.doLayout();
            repaint();

        } catch (Throwable t) {
            t.printStackTrace();
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(),
                    editingResources.getString("SI_E_VERIFICATO_UN_PROBLEMA_NELLA_VISUALIZZAZIONE_DELL_ANTEPRIMA_3D"));

        }
    }


    /**
     * pageIndex is 1-based. A page with a preview file is read from disk. A page beyond the list
     * is rendered from its imaging table, for example page 4 when only 3 files exist.
     */
    private GenericImage getBigPreviewForPage(int pageIndex, RecursiveFileVital[] fdListImagesPages) {
        GenericImage result = null;
        if (fdListImagesPages.length >= pageIndex) {
            result = GenericImageFactory.readImage(fdListImagesPages[pageIndex - 1].getAbsolutePath());
        } else {
            ImagingTable imagingTableTmp = jpEditProdotto.threadImagingTableManager.getAndElaborateImagingTable(pageIndex);
            BufferedImage biCopertina = imagingTableTmp.getPreview();
            result = GenericImageFactory.buildGenericImage(biCopertina);
        }
        return result;
    }

    /**
     * Pages come from the large-preview folder, sorted by file name so the book opens in page
     * order. Any failure, including an empty folder reached through get(0) below, ends in the
     * generic 3D error dialog.
     */
    public void showBook3DPreview() {
        try {
            RecursiveFileVital fdPreviewHD = new RecursiveFileVital(getLargePreviewsFolder().getAbsolutePath());
            RecursiveFileVital[] fdListPages = fdPreviewHD.listRecursiveFilesImages(true, false, true);
            FileUtilities.ordinaVettoreFile(fdListPages);
            GenericImage imgCopertina = null;
            ArrayList<GenericImage> listaPreviews = new ArrayList<GenericImage>();
            for (int i = 0; i < fdListPages.length; i++) {
                listaPreviews.add(GenericImageFactory.readImage(fdListPages[i].getAbsolutePath()));
            }
            if (opzioniGenius != null) {
                // Genius products get a plain white cover sized like the first page, so every
                // preview stays an inner page.
                GenericImage imgTmp = listaPreviews.get(0);
                imgCopertina = GenericImageFactory.buildGenericImage(imgTmp.getWidth(), imgTmp.getHeight(), imgTmp.getNumLivelli());
                imgCopertina.fill(Color.WHITE);
            } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle()) {
                // The puzzle cover image is page 1, or page 2 when there is a double cover.
                int indexCopertinaPuzzle = 1;
                if (isModalitaConDoppiaCopertina()) {
                    //rimuovo la lista di previews la prima copertina A
                    listaPreviews.remove(0);
                    indexCopertinaPuzzle = 2;
                }
                String imagePath = FileUtilsForGenius.getFilePath(albumDir, indexCopertinaPuzzle, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
                ImagingTablePuzzleInfos imagingTablePuzzleInfos = getImagingTablePuzzleInfosPerProdottoNonGenius();
                // Only with more than one page: the first page is dropped and the puzzle cover is
                // built at the size of the next page. The same white image is then put at both
                // ends of the list.
                if (listaPreviews.size() > 1) {//metto una pagina bianca all'indici 0 e un'altra alla fine
                    listaPreviews.remove(0);
                    int w = listaPreviews.get(0).getWidth();
                    int h = listaPreviews.get(0).getHeight();
                    imgCopertina = StaticImagingUtilities.creaImmagineCopertinaPuzzle(imagingTablePuzzleInfos, imagePath, w, h);
                    GenericImage gi = GenericImageFactory.buildGenericImage(w, h, 3);
                    gi.fill(Color.WHITE);
                    listaPreviews.add(0, gi);
                    listaPreviews.add(gi);
                }
            } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getMargineSfumatoLatoMM() != null) {
                //genero l'immagine con copertina carta + dorso carta
                GenericImage imgTmp = listaPreviews.get(0);
                Formato formato = prodottoForEditing.prodottoPerMenu.listaFormati.get(0);
                double margineSfumatoLatoCM = prodottoForEditing.prodottoPerMenu.getMargineSfumatoLatoMM().intValue() / 10.0;
                // Converts the side margin from centimetres to pixels of the page image. Example:
                // 5 mm gives 0.5 cm; with a 3000 px wide image and formato.w of 30, the margin is
                // 50 px and is cut from all four sides.
                double margineDaTagliarePx = margineSfumatoLatoCM * imgTmp.getWidth() / formato.w;
                int margineDaTagliarePx_int = (int) margineDaTagliarePx;
                imgTmp = imgTmp.getSubimage(margineDaTagliarePx_int, margineDaTagliarePx_int, imgTmp.getWidth() - 2 * margineDaTagliarePx_int, imgTmp.getHeight() - 2 * margineDaTagliarePx_int);
                // The cover canvas is two cropped pages wide plus two margins. The cropped front
                // is drawn on its right half, so the left half stays white as the back.
                GenericImage whitePage = GenericImageFactory.buildGenericImage(2 * margineDaTagliarePx_int + imgTmp.getWidth() * 2, imgTmp.getHeight(), 3);
                whitePage.fill(Color.WHITE);
                imgCopertina = whitePage.clone();
                imgCopertina.DrawImage(imgTmp, 2 * margineDaTagliarePx_int + imgTmp.getWidth(), 0);
                listaPreviews.remove(0);
                // The first page becomes the cover, so it is replaced by a blank page of cover
                // width at the end of the list.
                listaPreviews.add(whitePage);
            }
            if (listaPreviews == null || listaPreviews.size() == 0) {
                JOptionPane.showMessageDialog(this, editingResources.getString("PAGINE_MANCANTI_PER_3D"));
                return;
            }
            // If no branch built a cover, the first page is used as the cover and taken out of the
            // page list.
            if (imgCopertina == null) {
                imgCopertina = listaPreviews.get(0);
                listaPreviews.remove(0);
            }
            JdAnteprimaLibroFx jdAnteprimaLibroFx = new JdAnteprimaLibroFx(orderInfoGui.getParentFrame(), true, imgCopertina, listaPreviews);
            jdAnteprimaLibroFx.setVisible(true);
        } catch (Throwable t) {
            t.printStackTrace();
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), editingResources.getString("SI_E_VERIFICATO_UN_PROBLEMA_NELLA_VISUALIZZAZIONE_DELL_ANTEPRIMA_3D"));
        }
    }

    /**
     * Always shows page 1. larghezzaDorsoMM is unboxed, so it must not be null.
     */
    public void showCopertinaConCordonatura3DPreviewPerProdottoNonGenius(Double larghezzaDorsoMM, int margineSfumatoMM) {
        int pageIndex = 1;
        String imagePath = FileUtilsForGenius.getFilePath(albumDir, pageIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
        GenericImage genericImageCopertina = GenericImageFactory.readImage(imagePath);
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        JdAnteprimaCopertinaBook3D jdAnteprimaCopertinaBook3D = new JdAnteprimaCopertinaBook3D(orderInfoGui.getParentFrame(), true);
        jdAnteprimaCopertinaBook3D.inizialize(genericImageCopertina, selectedSinglePagePerProduct.imagingTable1.getSizeMM(), larghezzaDorsoMM.intValue(), margineSfumatoMM);
        jdAnteprimaCopertinaBook3D.setVisible(true);
    }

    /**
     * Shows the missing-pages message when the cover preview file is absent. Otherwise it opens
     * only for puzzle-cover products.
     */
    public void showCopertinaPuzzle3DPreviewPerProdottoNonGenius() {
        int pageIndex = 1;
        if (isModalitaConDoppiaCopertina()) {
            pageIndex = 2;
        }
        String imagePath = FileUtilsForGenius.getFilePath(albumDir, pageIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
        if (!new File(imagePath).exists()) {
            JOptionPane.showMessageDialog(this, editingResources.getString("PAGINE_MANCANTI_PER_3D"));
            return;
        }
        GenericImage genericImageCopertina = GenericImageFactory.readImage(imagePath);
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle()) {
            ImagingTablePuzzleInfos imagingTablePuzzleInfos = getImagingTablePuzzleInfosPerProdottoNonGenius();
            JdAnteprimaCopertinaBook3D jdAnteprimaCopertinaBook3D = new JdAnteprimaCopertinaBook3D(orderInfoGui.getParentFrame(), true);
            // The spine width is the width of the second puzzle child; 11 is passed on as it is.
            jdAnteprimaCopertinaBook3D.inizialize(genericImageCopertina, imagingTablePuzzleInfos.MainTableSizeMM, imagingTablePuzzleInfos.listaTablesPuzzlesChildrenInfos.get(1).location.width, 11);
            jdAnteprimaCopertinaBook3D.setVisible(true);
        }
    }

    /**
     * Needs opzioniGenius and prodottoForEditing set; the page comes from the case palette index.
     */
    public void showValigiaPrestige3DPreview() {
        String imagePath = FileUtilsForGenius.getFilePath(albumDir, opzioniGenius.getIndexForTavolozzaValigetta(), FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
        GenericImage genericImageValigia = GenericImageFactory.readImage(imagePath);
        JdAnteprimaValigia3D jdAnteprimaValigia3D = new JdAnteprimaValigia3D(orderInfoGui.getParentFrame(), true);
        String prodottoWorkingPath = prodottoForEditing.prodottoPerMenu.workingPath;
        jdAnteprimaValigia3D.inizialize(prodottoWorkingPath, genericImageValigia, new Dimension(1000, 508), 80, 25);
        jdAnteprimaValigia3D.setVisible(true);
    }

    /**
     * Puts the editing panel back in slot 0 of jpInt in place of the 3D view, and enables the
     * chooser and commands again.
     */
    public void dispose3DPreview() {
        fSFileChooser1.setEnabled(true);
        jpCommands.setEnabled(true);
        jpInt.remove(0);
        jpInt.add(jpEditProdotto, 0);
        doLayout();
        repaint();
    }

    /**
     * Without a category the product is never an auto model.
     */
    public boolean isAutomodello() {
        if (categoria != null) {
            return categoria.autoModello;
        } else {
            return false;
        }
    }

    /**
     * Walks the cause chain. It stops at a null cause or at an exception that is its own cause, so
     * a self-referencing chain cannot loop forever.
     */
    public static boolean isC_TableItemException(Throwable ex) {
        Throwable t1 = ex, t2 = ex;
        do {
            t1 = t2;
            if (t1 instanceof C_TableItemException) {
                return true;
            } else {
                t2 = t1.getCause();
            }
        } while (t1 != null && t2 != null && t1 != t2);
        return false;
    }

    /**
     * The message is chosen in this order: out of memory, then CMYK profile, then missing image.
     * The stack trace is skipped only for the missing-image case with page and path set. Returns
     * whether the trace was printed.
     */
    boolean errorOccurred(Throwable t) {
        boolean stampaEccezione = true;
        String mess = editingResources.getString("SI_E_VERIFICATO_UN_ERRORE_GENERAL");
        if (ExceptionAnalizer.isOutOfMemoryError(t)) {
            mess = editingResources.getString("SI_E_VERIFICATO_UN_PROBLEMA_DI_MEMORIA!_PROVA_A_RIAVVIARE_IL_PROGRAMMA");
            if (isC_TableItemException(t)) {
                // The item exception may be t itself or a cause further down its chain.
                Throwable c = t;
                while (!(c instanceof C_TableItemException)) c = c.getCause();
                C_TableItemException ex = (C_TableItemException) c;
                String filePath = ex.getPathFile();
                if (filePath != null && filePath.length() > 0) {
                    mess = editingResources.getString("PROBLEMA_DI_MEMORIA_NELL_ELABORAZIONE_DEL_FILE") + "\n" + filePath;
                    mess = mess + "\n" + editingResources.getString("PROVA_A");
                    mess = mess + "\n" + editingResources.getString("PROVA_TOGLIERE_OTTIMIZZAZIONE_FILE");
                    if (SystemUtils.isWindows()) {
                        mess = mess + "\n" + editingResources.getString("PROVA_CONFIGURA_MEMORIA");
                    }
                    mess = mess + "\n" + editingResources.getString("PROVA_A_RIAVVIARE_IL_PROGRAMMA_O_A_RIDURRE_LA_DIMENSIONE_DEL_SUDDETTO_FILE");
                }
            }
        } else if (ExceptionAnalizer.isCMYKProfileException(t)) {
            mess = t.getMessage();
        } else if (isC_TableItemException(t)) {
            Throwable c = t;
            while (!(c instanceof C_TableItemException)) c = c.getCause();
            C_TableItemException ex = (C_TableItemException) c;
            int pageNumber = ex.getPageNumber();
            String filePath = ex.getPathFile();
            if (pageNumber > 0 && filePath != null && filePath.length() > 0) {
                mess = editingResources.getString("IMPOSSIBILE_TROVARE_UNA_O_PIU_IMMAGINI_UTILIZZATE_NELLA_COMPOSIZIONE_DEL_PRODOTTO") + "\n"
                        + editingResources.getString("PAGINA_N.") + Math.max(pageNumber - 1, 1) + "\n"
                        + editingResources.getString("PERCORSO_IMMAGINE") + " " + filePath + "\n"
                        + editingResources.getString("PROVARE_A_RIPORTARE_I_FILES_NELLA_LORO_POSIZIONE_ORIGINALE");
                stampaEccezione = false;
            }
        }
        if (stampaEccezione) {
            t.printStackTrace();
        }
        // After the dialog, editing is stopped, this panel is hidden and the cart is shown again.
        new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        jpEditProdotto.stopImagingTableThreadManager(false);
        dispose();
        setVisible(false);
        orderInfoGui.showCarrello();
        orderInfoGui.force_paint();
        return stampaEccezione;
    }

    //per ErrorRenderingListener
    @Override
    public void error3Doccurred(RenderingError e) {
        // A rendering error only informs the user and goes back to editing.
        JOptionPane.showMessageDialog(getParent(), editingResources.getString("SI_E_VERIFICATO_UN_PROBLEMA_NELLA_VISUALIZZAZIONE_DELL_ANTEPRIMA_3D"));
        dispose3DPreview();
    }

    /**
     * Does nothing without a selected preview or when the shown page index is not positive.
     */
    public void jbAddPage_actionPerformed(ActionEvent e) {
        ArrayList<ObjectListItem> alItems = jpEditProdotto.jpPreviewsList.getSelectedObjectListItem();
        if (alItems == null || alItems.size() == 0) {
            return;
        }
        int currentPageIndex = jpEditProdotto.indexPageShown;
        if (currentPageIndex <= 0) {
            return;
        }

        // Add and delete stay disabled while the page is inserted; this method never enables them
        // again.
        jbDeleteCurrentPage.setEnabled(false);
        jbAddPage.setEnabled(false);
        Integer startingIndexForProdottiFigli = getStartingIndexForProdottFigli();
        Integer indexPageForCopertinaAllaFine = getIndexPageForCopertineAllaFine();
        Integer indexPageForPannelloAllaFine = getIndexPageForPannelloAccoppiato();
        if (isWithAgendaAllaFine() || isWithMiniCardAllaFine() || isWithCalendarioAllaFine() ||
                (startingIndexForProdottiFigli != null && startingIndexForProdottiFigli > 0) || (indexPageForCopertinaAllaFine != null && indexPageForCopertinaAllaFine > 0)
                || (indexPageForPannelloAllaFine != null && indexPageForPannelloAllaFine > 0)) {
            // Indices of the products placed at the end are updated before the new table is added.
            // The 300 ms pause ignores interruption.
            updateIndiciPerPuzzleInfosAllaFine(ON_ADD);//aggiorno anche gli indici dei vari prodotti inclusi nella grande pagina
            try {
                Thread.sleep(300);
            } catch (InterruptedException ex) {
            }
        }
        jpEditProdotto.updateListaTipiCartaOnPageAddedAfterIndex(currentPageIndex);
        jpEditProdotto.threadImagingTableManager.addNewImagingTableAfterIndex(currentPageIndex);
        // A page is inserted before the trailing sections, so each start index stored in
        // opzioniGenius moves forward by one.
        if (opzioniGenius != null && opzioniGenius.isWithMiniCard()) {
            Integer startingIndexForMinicard = getStartingIndexForMiniCardAccoppiata();
            startingIndexForMinicard++;
            opzioniGenius.setIndexFirstPageForMiniCard(startingIndexForMinicard);
        }
        if (opzioniGenius != null && opzioniGenius.isWithCalendario()) {
            Integer startingIndexForcalendarioAccoppiato = getStartingIndexForCalendarioAccoppiato();
            startingIndexForcalendarioAccoppiato++;
            opzioniGenius.setIndexFirstPageForCalendario(startingIndexForcalendarioAccoppiato);
        }
        if (opzioniGenius != null && opzioniGenius.isWithAgenda()) {
            Integer startingIndexForAgendaAccoppiata = getStartingIndexForAgendaAccoppiata();
            startingIndexForAgendaAccoppiata++;
            opzioniGenius.setIndexFirstPageForAgenda(startingIndexForAgendaAccoppiata);
        }
        // These two indices were read before the insertion, so a single increment puts them one
        // page later.
        if (opzioniGenius != null && indexPageForCopertinaAllaFine != null && indexPageForCopertinaAllaFine > 0) {
            indexPageForCopertinaAllaFine++;
            opzioniGenius.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
        }
        if (opzioniGenius != null && indexPageForPannelloAllaFine != null && indexPageForPannelloAllaFine > 0) {
            indexPageForPannelloAllaFine++;
            opzioniGenius.setIndexPageForPannello(indexPageForPannelloAllaFine);
        }
        if (opzioniGenius != null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()) {
            Integer indexFirstPageForProdottoFiglio = getStartingIndexForProdottFigli();
            if (indexFirstPageForProdottoFiglio != null && indexFirstPageForProdottoFiglio > 0) {
                indexFirstPageForProdottoFiglio++;
                opzioniGenius.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottoFiglio);
            }
        }

        // Every branch equals currentPageIndex - (numCopertine - 1). Example: with 2 covers and
        // currentPageIndex 5, the new page is labelled "5"; with no cover, "6".
        int newPageIndex;
        int numCopertine = getNumCopertine();
        if (numCopertine >= 4) {
            newPageIndex = currentPageIndex - (numCopertine - 1);
        } else if (numCopertine == 3) {
            newPageIndex = currentPageIndex - 2;
        } else if (numCopertine == 2) {
            newPageIndex = currentPageIndex - 1;
        } else if (numCopertine == 1) {
            newPageIndex = currentPageIndex;
        } else {
            newPageIndex = currentPageIndex + 1;
        }

        // The new preview takes index currentPageIndex + 1 and is put at list position
        // currentPageIndex.
        PagePreview newCurrentPagePreview = new PagePreview(null, currentPageIndex + 1, "" + newPageIndex, jpEditProdotto, jpEditProdotto.editable);
        jpEditProdotto.jpPreviewsList.addObjectListItem(newCurrentPagePreview, currentPageIndex);
        int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
        if (opzioniAutocomposizioneOffsetPro != null) {
            // The sheet count leaves out the covers.
            opzioniAutocomposizioneOffsetPro.setNumFogli(numPages - getNumCopertine());
        }
        //aggiusto l'indice visuale delle pagine successive
        for (int i = currentPageIndex + 1; i < numPages; i++) {
            PagePreview currentPagePreview = (PagePreview) jpEditProdotto.jpPreviewsList.getObjectListItem(i);
            String strVisualIndex;
            try {
                strVisualIndex = String.valueOf(Integer.valueOf(currentPagePreview.visualIndex) + 1);
            } catch (Throwable t) {
                strVisualIndex = currentPagePreview.visualIndex;
            }
            currentPagePreview.setIndex(currentPagePreview.index + 1, strVisualIndex);
        }
        jpEditProdotto.jpPreviewsList.repaint();
        calcolaPrezzoSeNecessario();
        // A synthetic left click opens the new page. Errors from it are only logged, so the
        // cursors are still restored and the options are still written.
        MouseEvent mouseEvent = new MouseEvent(newCurrentPagePreview, 1, 1L, 1, 1, 1, 1, false, MouseEvent.BUTTON1);
        SystemUtils.setWaitCursorMouse(jbNextPage);
        SystemUtils.setWaitCursorMouse(jbPreviousPage);
        //entriamo forzatamente nella nuova pagina
        try {
            newCurrentPagePreview.invalidateIndexPageShown();
            newCurrentPagePreview.lbImage_mouseClicked(mouseEvent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        scriviOpzioniGeniusSeNecessario();
        SystemUtils.setHandCursorMouse(jbNextPage);
        SystemUtils.setHandCursorMouse(jbPreviousPage);
    }

  public void jbDeleteCurrentPage_actionPerformed(ActionEvent e) {
    // Deletion is refused while one page or fewer remains, so the product always keeps at least
    // one page.
    if (jpEditProdotto.jpPreviewsList.getAllItems().length<=1)
    {
      // Se ce n'e' solo 1 non la faccio cancellare
      JOptionPane.showMessageDialog(this, editingResources.getString("NON_E_POSSIBILE_CANCELLARE_UNA_PAGINA_SE_CE_NE_E_UNA_SOLA"));
      return;
    }
    ArrayList<ObjectListItem> alItems = jpEditProdotto.jpPreviewsList.getSelectedObjectListItem();
    if (alItems == null || alItems.size()==0)
      return;

    // A negative index means no page is shown. Every index used below is relative to this one, so
    // the method stops here before it changes anything.
    if (jpEditProdotto.indexPageShown<0)
      return;

    // Disabilito i pulsanti Aggiungi ed Elimina.
    jbAddPage.setEnabled(false);
    jbDeleteCurrentPage.setEnabled(false);

    // Prendo l'anteprima selezionata.
    PagePreview selectedPagePreview = (PagePreview)alItems.get(0);

    // Vedo se sono presenti delle immagini per i puzzle
    Integer startingIndexForProdottiFigli = getStartingIndexForProdottFigli();
    Integer indexPageForCopertinaAllaFine = getIndexPageForCopertineAllaFine();
    Integer indexPageForPannelloAllaFine = getIndexPageForPannelloAccoppiato();
    // The trailing elements (puzzles, covers, panel, agenda, mini card, calendar) are shifted down
    // in the imaging table before the page is removed. This applies only when at least one of them
    // sits at a positive index.
    if (isWithAgendaAllaFine() || isWithMiniCardAllaFine() || isWithCalendarioAllaFine() || (startingIndexForProdottiFigli!=null && startingIndexForProdottiFigli.intValue()>0) ||
            (indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine.intValue()>0) ||
            (indexPageForPannelloAllaFine!=null && indexPageForPannelloAllaFine.intValue()>0)) {
      // aggiorno subito gli indici dei puzzle
      updateIndiciPerPuzzleInfosAllaFine(ON_DELETE);

      // aspetto che siano stati salvati...
      try {
        Thread.sleep(300);
      } catch (InterruptedException e1) {
      }
    }

    // invalido l'indice pagina che usava la lista dei tipi carta
    jpEditProdotto.updateListaTipiCartaOnPageDeleted(jpEditProdotto.indexPageShown);

    // salvo per l'imaging table
    jpEditProdotto.threadImagingTableManager.deleteImagingTable(jpEditProdotto.indexPageShown);

    // per MiniCard decremento l'indice della prima pagina
    if (opzioniGenius!=null && opzioniGenius.isWithMiniCard()) {
      // The stored first-page index is always reduced by one, whatever the position of the deleted
      // page. For example, 10 becomes 9.
      Integer startingIndexForMinicard = getStartingIndexForMiniCardAccoppiata();
      startingIndexForMinicard = startingIndexForMinicard.intValue()-1;
      opzioniGenius.setIndexFirstPageForMiniCard(startingIndexForMinicard);
    }

    // per Calendario decremento l'indice dell'immagine
    if (opzioniGenius!=null && opzioniGenius.isWithCalendario()) {
      Integer startingIndexForCalendarioAccoppiato = getStartingIndexForCalendarioAccoppiato();
      startingIndexForCalendarioAccoppiato = startingIndexForCalendarioAccoppiato.intValue()-1;
      opzioniGenius.setIndexFirstPageForCalendario(startingIndexForCalendarioAccoppiato);
    }

    // per Agenda decremento l'indice dell'immagine
    if (opzioniGenius!=null && opzioniGenius.isWithAgenda()) {
      Integer startingIndexForAgendaAccoppiata = getStartingIndexForAgendaAccoppiata();
      startingIndexForAgendaAccoppiata = startingIndexForAgendaAccoppiata.intValue()-1;
      opzioniGenius.setIndexFirstPageForAgenda(startingIndexForAgendaAccoppiata);
    }

    // per Copertina gestisco l'indice della pagina alla fine
    if (indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine.intValue()>0) {
      // A null or zero index means there is no cover at the end, and then it is left untouched.
      indexPageForCopertinaAllaFine = indexPageForCopertinaAllaFine.intValue() - 1;
      opzioniGenius.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
    }


    if (indexPageForPannelloAllaFine!=null && indexPageForPannelloAllaFine.intValue()>0) {
      indexPageForPannelloAllaFine = indexPageForPannelloAllaFine.intValue() - 1;
      opzioniGenius.setIndexPageForPannello(indexPageForPannelloAllaFine);
    }

    // gestisco l'indice della prima pagina per i prodottifigli se scritta eventualmente
    if (opzioniGenius!=null && prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()) {
      Integer indexFirstPageForProdottoFiglio = getStartingIndexForProdottFigli();
      if (indexFirstPageForProdottoFiglio!=null && indexFirstPageForProdottoFiglio.intValue()>0) {
        indexFirstPageForProdottoFiglio = indexFirstPageForProdottoFiglio.intValue() - 1;
        opzioniGenius.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottoFiglio);
      }
    }

    // ripulisco la gestione per la Serigrafia
    if (opzioniGenius!=null && opzioniGenius.isWithSerigrafia()) {
      jpEditProdotto.updateNumFogliWithSerigraphy(null, true);
    }

    // ... la cancello.
    jpEditProdotto.jpPreviewsList.removeObjectListItem(selectedPagePreview);

    // Calcolo il numero di pagine
    int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
    // The sheet count excludes covers. For example, 12 previews with 2 covers give 10 sheets.
    if (opzioniAutocomposizioneOffsetPro!=null)
      opzioniAutocomposizioneOffsetPro.setNumFogli(numPages-getNumCopertine());

    // Ridisegno lista d'anteprime
    for(int i=jpEditProdotto.indexPageShown-1; i<numPages; i++) {
      PagePreview currentPagePreview = (PagePreview)jpEditProdotto.jpPreviewsList.getObjectListItem(i);
      // Se l'indice visuale non e' numerico prendo il valore originale
      String strVisualIndex = null;
      try {
        // A label that is not a number makes Integer.valueOf throw, and the label is then kept
        // unchanged.
        strVisualIndex = String.valueOf(Integer.valueOf(currentPagePreview.visualIndex).intValue()-1);
      } catch (Throwable t) {
        strVisualIndex = currentPagePreview.visualIndex;
      }
      currentPagePreview.setIndex(currentPagePreview.index-1, strVisualIndex);
    }
    jpEditProdotto.jpPreviewsList.repaint();

    // Calcolo l'indice della pagina corrente...
    int pageIndexToShow = jpEditProdotto.indexPageShown-1;
    // ... e nel caso lo sistemo.
    if (pageIndexToShow<0)
      pageIndexToShow=0;
    else if (pageIndexToShow>=numPages)
      pageIndexToShow = numPages-1;

    // The price is recalculated only after the sheet count has been updated.
    calcolaPrezzoSeNecessario();

    // Seleziono la prossima pagina.
    PagePreview newCurrentPagePreview = (PagePreview)jpEditProdotto.jpPreviewsList.getObjectListItem(pageIndexToShow);
    // The new page is selected through the normal click path by building a left-button MouseEvent
    // on the preview.
    MouseEvent mouseEvent = new MouseEvent(newCurrentPagePreview, 1, 1, MouseEvent.BUTTON1, 1, 1, 1, false, MouseEvent.BUTTON1);
    valsavo.utils.SystemUtils.setWaitCursorMouse(jbNextPage);
    valsavo.utils.SystemUtils.setWaitCursorMouse(jbPreviousPage);
    try {
      newCurrentPagePreview.invalidateIndexPageShown();
      newCurrentPagePreview.manageMouseClick(mouseEvent, true);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    // riscrivo subito le opzioni genius se necessario
    scriviOpzioniGeniusSeNecessario();

    valsavo.utils.SystemUtils.setHandCursorMouse(jbNextPage);
    valsavo.utils.SystemUtils.setHandCursorMouse(jbPreviousPage);
  }

  private void scriviOpzioniGeniusSeNecessario() {
    // Options are saved only when there is a coupled product with a positive first index. A null
    // or non-positive index saves nothing.
    if (opzioniGenius==null || prodottoItemForOrderInfos==null)
      return;

    Integer indexFirstIndexProdottoAccoppiato = opzioniGenius.getFirstIndexProdottoAccoppiato();
    if (indexFirstIndexProdottoAccoppiato==null || indexFirstIndexProdottoAccoppiato.intValue()<=0)
      return;
    prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
  }


  /**
   * Shifts every trailing element by one: up for ON_ADD and down for ON_DELETE. Elements whose
   * index is null or zero are skipped, except the mini card and the calendar, which are gated by
   * their flags.
   */
  private void updateIndiciPerPuzzleInfosAllaFine(String operation) {
    // vedo se devo shiftare gli indici per eventuali Puzzle da visualizzare
    if (isWithMiniCardAllaFine()) {
      Integer startingIndexForMinicard = getStartingIndexForMiniCardAccoppiata();
      int indexFronteMiniCard = startingIndexForMinicard.intValue();
      // The back of the mini card is always the page right after the front. For example, a front
      // of 20 and a back of 21 become 19 and 20 on delete.
      int indexRetroMiniCard = startingIndexForMinicard.intValue()+1;
      int newIndexFronteMiniCard = -1;
      int newIndexRetroMiniCard = -1;

      ArrayList<OldValueNewValueInteger> listaIndiciDaCambiare = new ArrayList<>();

      if (operation.equals(ON_ADD)) {
        newIndexFronteMiniCard = indexFronteMiniCard+1;
        newIndexRetroMiniCard = indexRetroMiniCard+1;
      }
      else if (operation.equals(ON_DELETE)) {
        newIndexFronteMiniCard = indexFronteMiniCard-1;
        newIndexRetroMiniCard = indexRetroMiniCard-1;
      }
      else
        throw new RuntimeException("Operazione non prevista");

      OldValueNewValueInteger elemFronte = new OldValueNewValueInteger(indexFronteMiniCard, newIndexFronteMiniCard);
      elemFronte.setDescrizione("Fronte MiniCard");

      OldValueNewValueInteger elemRetro = new OldValueNewValueInteger(indexRetroMiniCard, newIndexRetroMiniCard);
      elemRetro.setDescrizione("Retro MiniCard");


      // On delete, the front is listed before the back. On add, the back comes first. Applied in
      // sequence, each move then goes onto a slot the other entry has already left. For example,
      // on delete 20→19 frees 20 for 21→20.
      if (operation.equals(ON_DELETE)) {
        listaIndiciDaCambiare.add(elemFronte);
        listaIndiciDaCambiare.add(elemRetro);
      }
      else if (operation.equals(ON_ADD)) {
        listaIndiciDaCambiare.add(elemRetro);
        listaIndiciDaCambiare.add(elemFronte);
      }

      // The starting index is set to the new front position, the same value placed in the front
      // entry.
      jpEditProdotto.threadImagingTableManager.changeStartingIndexForMiniCard(newIndexFronteMiniCard);

      jpEditProdotto.threadImagingTableManager.changeIndexForPuzzleInfos(listaIndiciDaCambiare);
    }

    // vedo se devo shiftare gli indici per calendario
    if (isWithCalendarioAllaFine()) {
      Integer startingIndexForCalendario = getStartingIndexForCalendarioAccoppiato();
      if (operation.equals(ON_ADD))
        startingIndexForCalendario = startingIndexForCalendario.intValue()+1;
      else if (operation.equals(ON_DELETE))
        startingIndexForCalendario = startingIndexForCalendario.intValue()-1;
      else
        throw new RuntimeException("Operazione non prevista");

      jpEditProdotto.threadImagingTableManager.changeStartingIndexForCalendario(startingIndexForCalendario);
    }

    // gestione del pannello
    Integer indexPageForPannelloAllaFine = getIndexPageForPannelloAccoppiato();
    if (indexPageForPannelloAllaFine!=null && indexPageForPannelloAllaFine.intValue()>0) {
      if (operation.equals(ON_ADD))
        indexPageForPannelloAllaFine = indexPageForPannelloAllaFine.intValue()+1;
      else if (operation.equals(ON_DELETE))
        indexPageForPannelloAllaFine = indexPageForPannelloAllaFine.intValue()-1;
      else
        throw new RuntimeException("Operazione non prevista");


      jpEditProdotto.threadImagingTableManager.changeIndexForPannelloAllaFine(indexPageForPannelloAllaFine);
    }


    // gestione della copertina
    Integer indexPageForCopertinaAllaFine = getIndexPageForCopertineAllaFine();
    if (indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine.intValue()>0) {
      if (operation.equals(ON_ADD))
        indexPageForCopertinaAllaFine = indexPageForCopertinaAllaFine.intValue()+1;
      else if (operation.equals(ON_DELETE))
        indexPageForCopertinaAllaFine = indexPageForCopertinaAllaFine.intValue()-1;
      else
        throw new RuntimeException("Operazione non prevista");

      jpEditProdotto.threadImagingTableManager.changeIndexForCopertinaAllaFine(indexPageForCopertinaAllaFine);
    }

    // vedo se devo shiftare gli indici per agenda
    Integer indexPageForAgendaAccoppiata = getStartingIndexForAgendaAccoppiata();
    if (indexPageForAgendaAccoppiata!=null && indexPageForAgendaAccoppiata.intValue()>0) {
      if (operation.equals(ON_ADD))
        indexPageForAgendaAccoppiata = indexPageForAgendaAccoppiata.intValue()+1;
      else if (operation.equals(ON_DELETE))
        indexPageForAgendaAccoppiata = indexPageForAgendaAccoppiata.intValue()-1;
      else
        throw new RuntimeException("Operazione non prevista");

      jpEditProdotto.threadImagingTableManager.changeIndexForAgenda(indexPageForAgendaAccoppiata);
    }

    // vedo se devo shiftare gli indici per eventuali prodotti figli
    Integer startingIndexForProdottiFigli = getStartingIndexForProdottFigli();
    if (startingIndexForProdottiFigli!=null && startingIndexForProdottiFigli.intValue()>0) {
      if (operation.equals(ON_ADD))
        startingIndexForProdottiFigli = startingIndexForProdottiFigli.intValue()+1;
      else if (operation.equals(ON_DELETE))
        startingIndexForProdottiFigli = startingIndexForProdottiFigli.intValue()-1;
      else
        throw new RuntimeException("Operazione non prevista");

      jpEditProdotto.threadImagingTableManager.changeStartingIndexForProdottiFigli(startingIndexForProdottiFigli);
    }
  }

  void jbHelp_actionPerformed(ActionEvent e) {
    new HelpWindow("Help", "interfaccia.html");
  }


  /**
   * Delego per l'export
   */
  @Override
  public void chiusuraEditingForEsportaCompletata() {
    // If closing ended with an error, no export starts.
    if (operazioneChiusuraConErrore)
      return;

    try {
      // Devo esportare il prodotto
      JdWait jdWait = new JdWait(orderInfoGui.getParentFrame());
      jdWait.getProgressBar().setString(editingResources.getString("OPERAZIONE_DI_EXPORT_IN_CORSO"));
      // The worker thread is started before the wait dialog is shown, so it runs while the dialog
      // is open.
      ThreadPreparaZipPerExportAlbum thread = new ThreadPreparaZipPerExportAlbum(prodottoItemForOrderInfos, orderInfoGui, jdWait);
      thread.start();
      try {
        jdWait.showDialog();
      } catch (Throwable ex) {
        // If showing the dialog fails, one more attempt is made after 100 ms. A second failure
        // reaches the outer catch and shows the error message.
        try{Thread.sleep(100);}catch(java.lang.InterruptedException ie){};
        jdWait.showDialog();
      }
    } catch (Throwable t) {
      t.printStackTrace();
      JOptionPane.showMessageDialog(this, editingResources.getString("IMPOSSIBILE_COMPLETARE_L_OPERAZIONE"));
    }

  }


    /**
     * Shows an estimated price in lbPreventivo using one of three paths: threshold pricing, kit
     * pricing, or offset PRO pricing for composed products. Any Throwable is caught and printed,
     * so a pricing failure never reaches the caller and leaves the label empty.
     */
    private void calcolaPrezzoSeNecessario() {
        try {
            // Cleared first so that an early return or a failure further down never leaves a stale
            // price on screen.
            lbPreventivo.setText("");
            if (!orderInfoGui.isMostraPrezziPerProdotti()) {
                lbPreventivo.setVisible(false);
                return;
            }

            Double prezzo = null;
            if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() && listaSogliaPrezzi != null) {
                // Takes the product id from the first format in the list.
                int idProdotto = prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                // The page count is the number of preview items currently in the editor.
                int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
                boolean bollettazioneOffsetPro=false;
                // The offset PRO path is taken only when offset options exist and the product type
                // is not "offBook". Otherwise a flat threshold price is used.
                if (opzioniStampaOffsetMinimal!=null && !prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook")) bollettazioneOffsetPro=true;
                if (!bollettazioneOffsetPro) {
                    int qta = 1;
                    if (prodottoItemForOrderInfos != null) qta = prodottoItemForOrderInfos.qta;
                    // The threshold price for this page count is multiplied by the quantity. The
                    // quantity defaults to 1 and is replaced by the cart item's quantity when
                    // there is one. For example, 12.5 × 3 = 37.5.
                    prezzo = fileProdotti.getPrezzoPerSoglia(idProdotto, numPages) * qta;
                } else {
                    ArrayList<VoceListinoConFascia> listinoConFasce = fileProdotti.getListinoConFasciaDaProdottoConSogliaPrezzi(idProdotto, numPages);
                    // -1 is passed for numFogli here, and -1 for idBox further down, unlike the
                    // composed-product path, which computes both.
                    int numFogli = -1;
                    double prezzoBoxDaProdotto = 0;
                    if (opzioniStampaOffsetMinimal.isWithConfezione()) {
                        prezzoBoxDaProdotto = prodottoForEditing.prodottoPerMenu.getPrezzoBoxConfezione();
                    }
                    //nel caso di
                    //l'extra panorama+ prodotto con codice di colore
                    //dobbiamo recuperare l'incrementoForMiniBookPanorama
                    IncrementoForMiniBookPanorama incrementoForMiniBookPanorama = null;
                    if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isPanorama() && opzioniStampaOffsetMinimal.getIdColoreProdotto() > 0) {
                        Extras extras = OpzioniOffsetStatic.getExtras();
                        if (extras != null) {
                            incrementoForMiniBookPanorama = extras.getIncrementoPanoramaPerMinibookPerColore(opzioniStampaOffsetMinimal.getIdColoreProdotto(), opzioniStampaOffsetMinimal.usaPrezzoAlternativo(), numPages);
                        }
                    }

                    // qtaBox and qta are both taken from getQta in this path.
                    int qtaBox = opzioniStampaOffsetMinimal.getQta();
                    Integer qtaInOrdinePerDeterminareFascia = null;

                    double tmpPrezzo;
                    try {
                        tmpPrezzo = FileProdotti.getPrezzoBollettazioneOffsetPro(fileProdotti,
                                idProdotto,
                                numFogli,
                                opzioniStampaOffsetMinimal.getQta(),
                                listinoConFasce,
                                opzioniStampaOffsetMinimal.usaPrezzoAlternativo(), opzioniStampaOffsetMinimal.isUV(), opzioniStampaOffsetMinimal.isConAllestimento(),
                                -1, qtaBox, prezzoBoxDaProdotto,
                                prodottoForEditing.prodottoPerMenu.isBollettazioneSenzaQuantita(),
                                prodottoForEditing.prodottoPerMenu.isBollettazioneIncrementale(),
                                opzioniStampaOffsetMinimal.isTassativoPRO(),
                                qtaInOrdinePerDeterminareFascia,
                                incrementoForMiniBookPanorama,
                                opzioniStampaOffsetMinimal.getBoxFineArtChoice(),
                                opzioniStampaOffsetMinimal.getPercentualePerScontoCampionarioConFogliInterni());
                        // Only a positive result is accepted. Otherwise prezzo stays null and the
                        // label is hidden below.
                        if (tmpPrezzo > 0) prezzo = tmpPrezzo;
                    } catch (C_VoceListinoNonTrovata e) {
                        e.printStackTrace();
                    }

                }
            } else if (prodottoForEditing!=null
                    && prodottoForEditing.prodottoPerMenu.isWithSceltaKit()) {
                // Kit price × quantity, for example 20 × 2 = 40. The quantity from the options is
                // replaced by the cart item's quantity when there is one. A null idKit leaves
                // prezzo null.
                Integer idKit = opzioniAutocomposizioneOffsetPro.getIdKit();
                if (idKit != null) {
                    KitOffset kit = orderInfoGui.getFileProdotti().getKitOffsetPerId(idKit);

                    int qta = opzioniAutocomposizioneOffsetPro.getQta();
                    if (prodottoItemForOrderInfos != null) qta = prodottoItemForOrderInfos.qta;
                    prezzo = kit.getPrezzo() * qta;
                }
            } else if (prodottoForEditing!=null && opzioniAutocomposizioneOffsetPro!=null && opzioniStampaOffsetMinimal !=null
                    && !prodottoForEditing.prodottoPerMenu.isWithSceltaKit()
                    && !prodottoForEditing.prodottoPerMenu.isFaiDaTe()) {

                // -1 when the product has no formats.
                int idProdotto=-1;
                if (prodottoForEditing.prodottoPerMenu.listaFormati!=null && prodottoForEditing.prodottoPerMenu.listaFormati.size()>0) idProdotto=prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                int numPages=jpEditProdotto.jpPreviewsList.getAllItems().length;
                // Sheets are pages minus covers. For example, 24 pages with 2 covers give 22
                // sheets.
                int numFogli=numPages-getNumCopertine();

                int qta = opzioniAutocomposizioneOffsetPro.getQta();
                int idBox = opzioniStampaOffsetMinimal.getIdBox();
                int qtaBox=qta;
                //caso speciale per il prodotto forever
                if (prodottoForEditing.prodottoPerMenu.getNomeProdotto(null).toLowerCase().contains("forever")) qtaBox=qta*2;
                boolean uvApplied=opzioniStampaOffsetMinimal.isUV();
                boolean tassativoPRO=opzioniStampaOffsetMinimal.isTassativoPRO();
                ArrayList<VoceListinoConFascia> listinoConFasce = prodottoForEditing.prodottoPerMenu.getListinoConFascie(orderInfoGui.getFileProdotti());
                IncrementoForMiniBookPanorama incrementoForMiniBooksPanorama=null;

                Integer qtaInOrdinePerDeterminareFascia=null;
                prezzo= FileProdotti.getPrezzoBollettazioneOffsetPro(orderInfoGui.getFileProdotti(),
                        idProdotto,
                        numFogli,
                        qta,
                        listinoConFasce,
                        false,
                        uvApplied,
                        false,
                        idBox,
                        qtaBox,
                        prodottoForEditing.prodottoPerMenu.getPrezzoBoxConfezione(),
                        prodottoForEditing.prodottoPerMenu.isBollettazioneSenzaQuantita(),
                        prodottoForEditing.prodottoPerMenu.isBollettazioneIncrementale(),
                        tassativoPRO,
                        qtaInOrdinePerDeterminareFascia,
                        incrementoForMiniBooksPanorama,
                        opzioniStampaOffsetMinimal.getBoxFineArtChoice(),
                        opzioniStampaOffsetMinimal.getPercentualePerScontoCampionarioConFogliInterni()
                );
                // The estimate is stored in the options only when it is positive.
                if (prezzo!=null && prezzo>0 && opzioniAutocomposizioneOffsetPro!=null){
                    opzioniAutocomposizioneOffsetPro.setPrezzoPreventivo(prezzo);
                }

            }

            // A null price, or an "offBook" product, hides the label. prodottoForEditing is
            // non-null whenever prezzo is non-null, because every path that sets a price checks it
            // first.
            if (prezzo == null || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook")) {
                lbPreventivo.setVisible(false);
                return;
            }

            double prezzoDaVisualizzare = prezzo;
            String simboloValuta = "E.";
            // The price is converted, and the configured symbol used, only when the rate differs
            // from 1. Otherwise the price is shown as is with "E.". For example, 40 at rate 1.1
            // shows 44 with the configured symbol.
            if (orderInfoGui.getTassoConversione() != 1) {
                prezzoDaVisualizzare = prezzoDaVisualizzare * orderInfoGui.getTassoConversione();
                simboloValuta = orderInfoGui.getSimboloValuta();
            }

            String strPrezzoDaVisualizzare = MathFormatter.formatValuta(prezzoDaVisualizzare);
            lbPreventivo.setText(simboloValuta + " " + strPrezzoDaVisualizzare);
        } catch (Throwable t) {
            System.out.println("Errore nel calcolo del prezzo durante la composizione del prodotto");
            t.printStackTrace();
        }
    }

    /**
     * Returns null when no product is being edited.
     */
    Fustella getFustellaPerProdottoFinale(){
        Fustella result=null;
        if (prodottoForEditing!=null) result=prodottoForEditing.prodottoPerMenu.getFustella();
        return result;
    }

    public Fustella getFustellaPerCreazioneModelloMontaggio() {
        return fustellaPerCreazioneModelloMontaggio;
    }

    public void setFustellaPerCreazioneModelloMontaggio(Fustella _fustellaPerCreazioneModelloMontaggio) {
        this.fustellaPerCreazioneModelloMontaggio = _fustellaPerCreazioneModelloMontaggio;
    }

    @Override
    public void scegliSfondoPersonalizzato() {
        if (isCurrentPageValigiaSmartBook()) {
            ArrayList<ImageObjectListItem> listaObjectListItems = new ArrayList<>();
            for (int i = 0; i < SmartBook.listaColoriPerValigia.size(); i++) {
                ColorePerValigiaSmartBook colorePerValigiaSmartBook = SmartBook.listaColoriPerValigia.get(i);
                // These items come from a static shared list, so size, border and selection are
                // reset every time the chooser opens. This keeps a selection from an earlier
                // opening from showing.
                colorePerValigiaSmartBook.setSize(80, 80);
                colorePerValigiaSmartBook.setSizePerBorder(5, null);
                colorePerValigiaSmartBook.setSelected(false);
                colorePerValigiaSmartBook.setSelectionColor(Color.GRAY);
                listaObjectListItems.add(colorePerValigiaSmartBook);
            }
            Dimension size = new Dimension(600, 350);
            PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    Object source = evt.getSource();
                    if (source instanceof ImageObjectListItem) {
                        ImageObjectListItem imageObjectListItem = (ImageObjectListItem) source;
                        sceltaColorevaligiaSmartBook(imageObjectListItem);
                    }
                }
            };
            String mess = editingResources.getString("SCEGLI_UN_COLORE");
            JdChooseImageObjectListItem jd = new JdChooseImageObjectListItem(orderInfoGui.getParentFrame(), listaObjectListItems, mess, size, false, propertyChangeListener);
            jd.setMultiSelectionEnabled(false);
            Point prevLocation = jd.getLocation();
            // Moves the dialog 350 px to the left of where it was placed, but never past the left
            // edge of the screen.
            jd.setLocation(Math.max(0, prevLocation.x - 350), prevLocation.y);
            jd.setHideArrowsIfUnnecessary(true);

            jd.setVisible(true);
            ImageObjectListItem imageObjectListItem = jd.getChosenImageObjectListItem();
            sceltaColorevaligiaSmartBook(imageObjectListItem);
        } else if (isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato()) {
            ArrayList<ImageObjectListItem> listaObjectListItems = new ArrayList<>();
            ArrayList<ColoreMateriale> listaColoriPerCopertina = new ArrayList<>();
            boolean addImageForMaterialeAsBackGround=false;
            // The material type of the PRO product decides which colour list is offered. Any type
            // other than plexiglass or fabric with names throws.
            ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
            if (prodottoPro.isTipoMaterialiPlexiglassConFoto() || prodottoPro.isTipoMaterialiPlexiglassConNomi()) {
                addImageForMaterialeAsBackGround=false;
                listaColoriPerCopertina = PlexiglassAndTessuti.listaColoriPerCopertinaPlexiglass;
            } else if (prodottoPro.isTipoMaterialiTessutoConNomi()) {
                addImageForMaterialeAsBackGround=true;
                Materiale materiale = opzioniGenius.getPlexiglassAndTessutoProperties().getMaterialePerDorsoRetroCopertina();
                listaColoriPerCopertina = materiale.getListaColoriPerMateriale();                                
            } else {
                throw new RuntimeException("ScegliSfondoPersonalizzato-> CopertinaPlexyOrTessutoConTestoBloccato:Tipo prodotto non previsto:" + prodottoPro.toString());
            }
            int w=100;
            int h=100;
            for (int i = 0; i < listaColoriPerCopertina.size(); i++) {                
                ImageObjectListItem currColorePerCopertina = listaColoriPerCopertina.get(i);
                // Only fabric colours get a texture thumbnail, and only when that file exists on
                // disk. Otherwise the item keeps its own look.
                if (addImageForMaterialeAsBackGround==true) {
                    String thumbPathForImgMateriale = ((ColoreMateriale)currColorePerCopertina).getImgForMaterialeThumbPath(orderInfoGui);                
                    if (thumbPathForImgMateriale!=null && new File(thumbPathForImgMateriale).exists()==true) {
                        currColorePerCopertina.setImagePath(thumbPathForImgMateriale, w,h);
                    }
                }
                currColorePerCopertina.setSize(w, h);
                currColorePerCopertina.setSizePerBorder(5, Color.GRAY);
                currColorePerCopertina.setSelected(false);
                currColorePerCopertina.setSelectionColor(Color.YELLOW);
                listaObjectListItems.add(currColorePerCopertina);
            }
            Dimension size = new Dimension(380, 300);
            PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    Object source = evt.getSource();
                    if (source instanceof ImageObjectListItem) {
                        ImageObjectListItem imageObjectListItem = (ImageObjectListItem) source;
                        sceltaColoreCopertinaPlexiglassOrTessutoConTestoBloccato(imageObjectListItem);
                    }
                }
            };
            String mess = editingResources.getString("SCEGLI_UN_COLORE");
            JdChooseImageObjectListItem jd = new JdChooseImageObjectListItem(orderInfoGui.getParentFrame(), listaObjectListItems, mess, size, false, propertyChangeListener);
            jd.setMultiSelectionEnabled(false);
            jd.setDispositionOnOneRow();
            Point prevLocation = jd.getLocation();
            jd.setLocation(Math.max(0, prevLocation.x - 350), prevLocation.y);
            jd.setHideArrowsIfUnnecessary(true);

            jd.setVisible(true);
            ImageObjectListItem imageObjectListItem = jd.getChosenImageObjectListItem();
            sceltaColoreCopertinaPlexiglassOrTessutoConTestoBloccato(imageObjectListItem);
        } else {
            // Other page types only get a printed stack trace. Nothing is thrown and no chooser is
            // opened.
            new RuntimeException("scegliSfondoPersonalizzato non implementato per questo caso").printStackTrace();
        }
    }

    /**
     * Stores the chosen colour id in the Genius options, persists them on the cart item when there
     * is one, and then notifies that the suitcase colour changed.
     */
    private void sceltaColorevaligiaSmartBook(ImageObjectListItem imageObjectListItem) {
        if (imageObjectListItem != null) {
            Integer idColoreScelto = imageObjectListItem.getId();
            opzioniGenius.setIdColoreValigiaSmartBook(idColoreScelto);
            if (prodottoItemForOrderInfos != null) {
                prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
                prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
            }
            coloreValigiaSmartBookCambiato();
        } else {
            System.out.println("imageObjectListItem = null");
        }
    }
    
    /**
     * Plexiglass with names stores the item id as the cover type. Fabric with names resolves the
     * id to a material colour for the spine and back cover. Any other type throws before anything
     * is saved.
     */
    private void sceltaColoreCopertinaPlexiglassOrTessutoConTestoBloccato(ImageObjectListItem imageObjectListItem) {
        if (imageObjectListItem != null) {
            ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());            
            if (prodottoPro.isTipoMaterialiPlexiglassConNomi()==true) {
                Integer idTipoCopertinaPlexiglass = imageObjectListItem.getId();
                opzioniGenius.getPlexiglassAndTessutoProperties().setIdTipoCopertinaPlexiglass(idTipoCopertinaPlexiglass);                
            } else if (prodottoPro.isTipoMaterialiTessutoConNomi()==true) {
                Integer idColoreMateriale = imageObjectListItem.getId();
                ColoreMateriale coloreMateriale = PlexiglassAndTessuti.getColorePerMaterialeFromID(idColoreMateriale);
                opzioniGenius.getPlexiglassAndTessutoProperties().setColoreMaterialePerDorsoRetroCopertina(coloreMateriale);                
            } else {
                throw new RuntimeException("sceltaColoreCopertinaPlexiglassOrTessutoConTestoBloccato: Tipo Prodotto non previsto: "+prodottoPro.toString());
            }
            if (prodottoItemForOrderInfos != null) {
                prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
                prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
            }
            SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
            
            // The table is unblocked, if it was blocked, so the background and text colour can be
            // changed, then blocked again. Its earlier state is kept this way.
            boolean tableBlockedPrev = singlePagePerProduct.imagingTable1.getTableBlocked();
            if (tableBlockedPrev == true) {
                singlePagePerProduct.imagingTable1.setTableBlocked(false);
            }
            aggiungiSfondoPerCopertinaPlexiglassOrTessutoConTestoBloccato(singlePagePerProduct);

            cambiaColorePerTestoCopertinaPlexyOrTessutoConTestoBlocato(singlePagePerProduct);

            if (tableBlockedPrev == true) {
                singlePagePerProduct.imagingTable1.setTableBlocked(true);
            }
        } else {
            System.out.println("imageObjectListItem = null");
        }
    }
    
    /**
     * Does nothing when there are no plexiglass/fabric properties. Otherwise it applies the cover
     * text colour to every rich-text item on the page and repaints.
     */
    private void cambiaColorePerTestoCopertinaPlexyOrTessutoConTestoBlocato(SinglePagePerProduct singlePagePerProduct) {
        PlexiglassAndTessutoProperties plexiglassAndTessutoProperties = opzioniGenius.getPlexiglassAndTessutoProperties();
        if (plexiglassAndTessutoProperties!=null) {
                Color textColor = plexiglassAndTessutoProperties.getColorePerTestoPerCopertina();
                singlePagePerProduct.imagingTable1.changeForegroundColorToRichTextItems(textColor);
                singlePagePerProduct.imagingTable1.repaint();
        }
    }

}
