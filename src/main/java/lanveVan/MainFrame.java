/*
 * Builds and runs the main Swing window of a photo-product ordering client. It reads an XML site
 * configuration, loads the product and format catalogues, swaps the panels used to build orders
 * and hands orders to ThreadManagerSendOrder. The constructor disables the frame behind a
 * JdLoading dialog, builds the components and starts ThreadInizializzazioneFase2 with this frame;
 * inizializzazioneSecondaFase re-enables the frame and closes that dialog when it finishes
 * normally. Role and mode are kept in static fields (isIntermediario, isViaggiatore, isSuperAdmin,
 * mode) that readConfigFiles sets and many handlers read. The centre cards are switched by
 * showPanelCentrale, and whole-window editors replace jpExtReale's content through showFullPanel.
 */
package lanveVan;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import valsavo.awts.JdLoading;
import valsavo.awts.JpSelectImageFiles;
import valsavo.commonsapp.infos.InfosCliche;
import valsavo.commonsapp.magicibook.SottoScrizioneMagiciBookInfoPerProdotti;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.menu.JpMenu;
import valsavo.menu.JpSceltaProdotto;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.ordine.infos.SiteInfoPerViaggiatore;
import valsavo.ordine.invio.OrderSender;
import valsavo.ordine.invio.ThreadManagerSendOrder;
import valsavo.ordine.listaordini.JpListaOrdini;
import valsavo.ordine.listaordini.ListaOrdiniHelperOrderphoto;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.FormatiFotografici;
import valsavo.tblimaging2.ImagingTableCore;
import valsavo.utils.LogUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CThreadCreateWorkingImage;
import valsavo.webservices.CustomStub;

import version.VersionRepository;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.text.PlainDocument;
import valsavo.awts.input.IntegerDocumentFilter;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.logmanagment.ThreadSendLogFiles;
import valsavo.network.PingUtilities;
import valsavo.ordine.listaordini.TableOrdiniDataModel;
import valsavo.tblimaging2.ImagingTable;
import valsavo.utils.IOFileFilter;
import valsavo.utils.MemoryCalibrator;
import valsavo.utils.Resize;
import valsavo.utils.ThreadLoadSystemFonts;
import valsavo.utils.cImage.CImageList;
import valsavo.awts.JdOptionPane;
import valsavo.awts.help.HelpWindow;
import valsavo.internazionalization.MyLocale;
import valsavo.menu.MenuUtils;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.tools.ExifTool;
import valsavo.utils.StringUtilities;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import java.io.PrintStream;
import java.util.Properties;
import javax.swing.JOptionPane;
import javax.swing.JFileChooser;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.PersonalizationGeniusInfo;
import valsavo.graphictext.TextUtil;
import valsavo.menu.ButtonCategoriaRapido;
import valsavo.utils.Checkings;
import valsavo.utils.FileUtilities;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import valsavo.awts.JdRegistrationUtenteFinale;
import valsavo.commonsapp.Comune;
import valsavo.commonsapp.ListaComuni;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.awts.listinoPO.JdRiepilogoSpese;
import valsavo.awts.listinoPO.PreventivoConDettaglio;
import valsavo.awts.showImageFiles.JdShowImageFiles;
import valsavo.awts.tipopagamento.JdSelezioneTipoPagamento;
import valsavo.awts.tipopagamento.TipoPagamento;
import valsavo.exceptions.C_Exception;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.miniEpoqueDaOrdineFotografico.JdOpzioniMiniEpoqueDaOrdineFotografico;
import valsavo.ordine.miniEpoqueDaOrdineFotografico.MiniEpoqueDaOrdineFotoGraficoInfo;
import valsavo.utils.basics.BooleanUserInfoStructure;
import valsavo.utils.version_infos.JdShowUpdatesNews;
import valsavo.webservices.JdAskUserInfoForSuperAdminOrder;
import valsavo.webservices.JdDoLogin;
import java.awt.Component;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import valsavo.awts.JdWait;
import valsavo.awts.JdWaitForUpload;
import valsavo.commonsapp.infos.Language;
import valsavo.commonsapp.magicibook.MagiciBook;
import valsavo.graphictext.FontsUtil;
import valsavo.menu.Categoria;
import valsavo.menu.CategoriaDettaglio;
import valsavo.ordine.listaordini.ThreadImportaAlbumAfterExport;
import valsavo.ordine.threads.ThreadImportImagesForOrder;
import valsavo.prodotti.editing.JpEditProdottoExternal;
import valsavo.prodotti.editing.JpSceltaFotoPerProvini;
import valsavo.raggruppamento.JpCreateOrderForCollectionV2;
import valsavo.utils.FileChooserFilter;
import java.awt.EventQueue;
import valsavo.awts.JdChiediEmailUtente;
import valsavo.awts.JdModificaDatiUtenteSuServer;
import valsavo.commonsapp.UserInfoForRegistration;
import valsavo.commonsapp.infos.SiteInfoForConfigurazioneOrderphotoMultisite;
import java.awt.Container;
import java.awt.Frame;
import valsavo.prodotti.Evento;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.StringKeyObjectValue;
import valsavo.cvsutils.JdShowCvsProgress;
import valsavo.exceptions.C_BasicJarNotFoundExcpetion;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.utils.CvsUtilities;
import valsavo.utils.updates_infos.DirInfoForUpdates;
import valsavo.utils.updates_infos.FolderToCheckForUpdate;
import valsavo.printing.Sizes;

public class MainFrame extends JFrame implements OrderInfoGui,ListenerForMyLocaleChange  {

    /**
     * Loaded with the JVM default locale when the class loads, and loaded again in
     * myLocaleChanged. Most user-facing messages below come from it through getString, which
     * throws MissingResourceException for an absent key, so a new message key has to exist in
     * lanveVan/resources/MainFrame before it is used. getValueFromResorceBoundle is the lookup in
     * this class that checks containsKey first and returns null instead of throwing.
     */
    private static ResourceBundle mainFrameResources = java.util.ResourceBundle.getBundle("lanveVan/resources/MainFrame");


    /**
     * Folder and base names of the replacement executables. needReplaceExe, cambiaExeFile and the
     * vmoptions step in checkExeFilesDateAndUpdateApplication build the same paths from literal
     * strings, not from these constants, so renaming a folder means changing both the constant and
     * those literals.
     */
    public static final String LAST_EXE_FOLDER_NAME = "last.release";
    public static final String RENAME_EXE_NAME = "rename";
    public static final String RENAME_EXE_NAME_64bit = "rename64";


    /**
     * Same value as the literal folder name that needReplaceExe and cambiaExeFile use for the
     * synchronised jar set; those methods do not read this constant.
     */
    public static final String CVS_MODULO_MACJAR = "last.jars";
  
    

    /**
     * Set in readConfigFiles to user.home/START_FOLDER/uPu, but only in the non-traveller branch;
     * for a traveller it stays null and is passed on as null to JdRegistrationUtenteFinale through
     * getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE.
     */
    public static String USER_DATA_FOR_REGISTRATION_UTENTE_FINALE;
    /**
     * Set in readConfigFiles to "." + EXENAME, so EXENAME "site" gives ".site". It names the
     * per-user folder under user.home that holds the ini file, users.xml, the orders folder and
     * the update list, so getUserAccountFile and gestisciApplicationPathInFiliIni only give real
     * paths after it is set; before that the string concatenation yields a folder literally named
     * "null".
     */
    public static String START_FOLDER;
    //variabile che contiene il path di installazione dell'applicazione
    public static String APPLICATION_PATH;
    
    public static String EXENAME;  // nome dell'eseguibile, usato anche per il file .vmoptions
    /**
     * EXENAME + ".ini" under the per-user folder; gestisciApplicationPathInFiliIni creates it with
     * an [application] section and an installationPath key when it does not exist.
     */
    public static String CONFIG_FILE_NAME;
    /**
     * Copied from the config node SETUP_IDENTIFIER, which gestisciPrimaEsecuzioneDopoSetup writes
     * on the first run after a setup. It is null when the node is absent and reaches the
     * registration dialogs through getSetupIdentifier.
     */
    public static String SETUP_IDENTIFIER;

    /**
     * Same names as the literals in getXmlFileFormati and getUserAccountFile; those methods do not
     * read these constants.
     */
    public static final String XML_FORMATI_FILE_NAME = "formati.xml";
    public static final String XML_USERS_FILE_NAME = "users.xml";

    
    /**
     * Reached through MyLocale once readConfigFiles has registered this frame as a listener, so it
     * cannot run earlier in start-up. The bundle is reloaded with the default locale current at
     * call time, then each class that caches localised text is told to reload. Text already placed
     * on this frame's labels and buttons is not changed here, so those components keep the strings
     * they were built with.
     */
    @Override
    public void myLocaleChanged() {
    	
    	mainFrameResources = java.util.ResourceBundle.getBundle("lanveVan/resources/MainFrame");
    	
    	CustomStub.myLocaleChanged();
    	OrderInfo.myLocaleChanged();
    	ImagingTableCore.myLocaleChanged();
    	OrderSender.myLocaleChanged();
    	ProdottoItemForOrder.myLocaleChanged();
    	ProdottoForMenu.myLocaleChanged();
    	PhotoItemForOrder.myLocaleChanged();
    	ProdottoItemForOrderInfos.myLocaleChanged();
    	JpListaOrdini.myLocaleChanged();
    	Carrello.myLocaleChanged();
    	CThreadCreateWorkingImage.myLocaleChanged();
	
    }
    
    	

    /**
     * Not final because readConfigFiles inserts the language code before the extension when the
     * configured language is not Italian: "news.xml" with language "en" becomes "news_en.xml".
     * getPathForUpdatesFileInfo joins it to the application path, and phase two hides
     * jbUpdatesInfo when that file is absent.
     */
    public static String XML_VERSION_INFOS_FILE_NAME = "news.xml";


    
    
    /** thread gestore di invio */
    public ThreadManagerSendOrder threadManagerSendOrder;
    /**
     * Product catalogue built by getFileProdotti from the file named by fileProdottiName. It is
     * null until initializeFormatiAndProdotti runs and stays null if building it throws there.
     * checkSfondoATempo and checkPromozioniAdminFileProdotti test it for null, while
     * jbNewOrderActionPerformed, jbOrdinaProdottiActionPerformed and abilitaIntermediarioExtended
     * dereference it directly.
     */
    private FileProdotti fileProdotti;

    /**
     * In mode 1 it is parsed from the formats file returned by getXmlFileFormati; in the other
     * modes it is taken from fileProdotti.getFormatiFotografici() once the catalogue has loaded.
     * PhotoItemForOrder receives it through setStaticValues, so it has to be set before that call
     * in phase two.
     */
    private FormatiFotografici formatiFotografici;
   

    /** helper per le cose generiche, racchiuso indipendentemente */
    ListaOrdiniHelperOrderphoto listaOrdiniHelperOrderphoto;

    /**
     * Read once when the frame is created; the constructor uses it for a window 150 pixels smaller
     * than the screen on each axis, and jdWaitLocation is derived from it.
     */
    Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
       /**
        * Fixed position for wait dialogs: 50 pixels left of the horizontal screen centre and 100
        * pixels from the top. On a 1920-pixel-wide screen this is (910, 100). It is computed once
        * and does not follow the frame when the window moves.
        */
       public Point jdWaitLocation = new Point (screenSize.width / 2 - 50, 100);
    File curFileChooserDir;
    /**
     * Loading dialog shown by the constructor while the frame is disabled.
     * closeInizializationWindow hides it, disposes it and sets this field to null, so later calls
     * to that method do nothing.
     */
    JdLoading jdInitialization = null;
    /**
     * Both menu panels exist from field initialisation. readConfigFiles can already call
     * jpSceltaProdotto.initialize() and jpMenu.setDispositionOnOneColumnPerCategories() in mode 6,
     * which happens before initializeFormatiAndProdotti gives them the catalogue. The constructor
     * adds both to the jpCenter card panel.
     */
    JpSceltaProdotto jpSceltaProdotto = new JpSceltaProdotto();
    JpMenu jpMenu = new JpMenu();
    /**
     * Background colour of the top strip, applied to jpTop in myInitAfter. readConfigFiles sets it
     * to (255,193,0) in mode 6 and keeps white when the URL test switches to mode 7. myInitAfter
     * runs after readConfigFiles, so whichever value that method leaves is the one used.
     */
    private Color coloreSfondoParteSuperiore = Color.white;
   
   
    
    /**
     * While true, calcola_aggiorna_NumCopie ignores calls made with isCommandForAll false, so only
     * a forced recount updates the copies label. orderLoaded and setIsCalcoloNumCopieForAll set
     * it, and each completed recount clears it.
     */
    public boolean isCalcoloNumCopieForAll = false;
    /**
     * Lista dei siti info per la configurazione in base al gruppo di
     * viaggiatore
     */
    public ArrayList<SiteInfoPerViaggiatore> alSiteInfosPerViaggiatore_o_superAdmin;
    /*
	 * isIntermediario: vale true per i ruoli "inter", "admin", "viag" e "superAdmin"
	 */
    public static boolean isIntermediario = false;
    /**
	 * Realizzato per effettuare ordini da viaggiatore. In questo caso viene
	 * richiesto il sito da usare
	 */
    public static boolean isViaggiatore = false;
    /**
	 * Indica che l'amministratore ha effettuato l'accesso per effettuare ordini
	 * a nome di chi vuole
	 */
    private static boolean isSuperAdmin = false;
    /*mode: singlesite (1) multisite (2)  multisite tipo b (3), orignalfoto (4), miofotolibro (6), zeronovedesign (7) */
    public static int mode = 2;
    /**
	 * url del sito, composto dall'url base seguito da /dbMultisite2
	 */
    public String URL_SITO;
    /**
     * External program paths and cliché settings read from the config in readConfigFiles.
     * setPathNero, setPathPhotoshop and setInfosCliche write their value back to the config file
     * at once, and a null or empty path removes the node instead of storing an empty one.
     */
    public String PATH_NERO = null;
    public String PATH_PHOTOSHOP = null;
    public InfosCliche infosCliche = null;
    /**
	 * id del sito ad esempio: 1
	 */
    public int SITO_ID = 1;
    /**
     * Read from the config node MULTISITE_ID and set to 0 when the node is absent.
     * gestisciPrimaEsecuzioneDopoSetup may write that node earlier in the same readConfigFiles
     * call, so a fresh setup is seen here on the same run.
     */
    public static int MULTISITE_ID = 0;
    /**
	 * codice del cliente da associare all'ordine
	 */
    public String VTC_ID;
    /**
	 * rappresenta l'id di zona associata al cliente VTC_ID
	 */
    public String VTC_ZONA;
    /**
     * Language code from the config node "language", stored through setLANGUAGE, which also passes
     * it to Sizes. When the node is absent it is null and readConfigFiles keeps the unsuffixed
     * catalogue and news file names.
     */
    private String _LANGUAGE;
    /**
     * True only when the config holds passwordResetted with the text true. In mode 2, a false
     * value sends a user who is neither traveller nor superadmin to the
     * jpConfiguraOrderphotoMultisite form, both at start-up and from jbUtenti, until
     * saveFlagsForConfigurazioneOrderPhotoMultisite sets it.
     */
    private boolean PASSWORD_RESETTED = false;
    
   
    /**
     * Flags read from the config by readConfigFiles. completamentoOrdineDaProgramma stays false
     * without its node and is ORed with role and mode in isCompletamentoOrdineDaProgramma.
     * preventivoDaFileProdotti makes jbInviaActionPerformed show the local catalogue quote instead
     * of the web quote. masterizzazionePerUtenteFinale turns on isMasterizzazioneConsentita for
     * users who are not intermediaries.
     */
    public boolean completamentoOrdineDaProgramma;
    public boolean preventivoDaFileProdotti;
    public boolean masterizzazionePerUtenteFinale;
    /**
     * Catalogue file name inside getConfigDir(). It comes from the config or gets a per-mode
     * default, and a non-Italian language then adds a suffix: "prodotti.xml" with language "fr"
     * gives "prodotti_fr.xml". While it is null, getXmlFileProdotti returns null.
     */
    public String fileProdottiName;
    /**
     * Incremental catalogue name passed to FileProdotti. Modes 2 and 3 set it only together with a
     * defaulted fileProdottiName, and mode 4 never sets it. The mode-7 branch sets
     * prodIncrem09.xml, and the default for a missing fileProdottiName that follows in the same
     * branch replaces it with prodIncremYOU.xml.
     */
    public String fileBollettazioneIncremetaleName;
    
    
 
    private static final String URL_REGISTRAZIONE_SITO_ORIGINALFOTO = "http://www.photo-registration.example/it/faces/main_site/registrati.jsp";

 
    
    /**
     * The first command-line argument lands here through main. When it is non-null it names an
     * alternative config file in getConfigDir(), and getConfigFile sets it back to null when that
     * file does not exist. While it is set, the host counts as reachable, the name is appended to
     * the title, the executable is never replaced, the ini installation path is read, and the
     * window is not re-maximised on activation.
     */
    public static String XML_SITE_FILE_NAME_DEBUG = null;  //questo attributo mi serve per forzare un archivio di configurazione diverso in ambiente di DEBUG (NON VIENE MAI MODIFICATO) -> lo faccio STATIC perchè serve anche ad easybook
     /**
      * Same values as literals used in getConfigFile,
      * popolaListaSitiPerZonaViaggiatore_o_superAdmin, getFileComuni, getConfigDirUnchecked and
      * needReplaceExe; those methods do not read these constants.
      */
     public static final String XML_SITE_FILE_NAME_OLD_VERSIONS = "app.conf";
    public static final String XML_ZONE_FILE_NAME = "zona.conf";
    public static final String COMUNI_FILE_NAME = "cmn.conf";
    public static final String FOLDER_NAME_CONFIG_UNCHECKED = "locale";
    public static final String MACJAR_FOLDER = "macjar";
    
    

	/**
	 * Jar that has to be present in the synchronised last.jars folder. needReplaceExe throws
	 * C_BasicJarNotFoundExcpetion when it is absent, and checkExeFilesDateAndUpdateApplication
	 * then reports a damaged installation, but only on the start-up call with update false.
	 */
	public String basicJarName = "appob.jar";

    /**
     * Image names that match the literals used by getRelativePathForSfondoATempo,
     * getImagePromozioniPath and getListaImmaginiPromozioni; those methods build their paths from
     * literals, not from these constants.
     */
    public static final String SFONDOATEMPO_IMAGE_NAME = "sfondoatempo.jpg";
    
    public static final String SFONDOATEMPO_MFL_IMAGE_NAME = "sfondoatempo_mfl.jpg";
    public static final String PROMOZIONI_IMAGE_NAME = "promozioni.jpg";
    public static final String PROMOZIONI_MSB_IMAGE_NAME = "promozioniMSB.jpg";    
    public static final String PROMOZIONI_YOU_IMAGE_NAME = "mfl/promozioniYOU.jpg";
    public static final String PROMOZIONI_09_IMAGE_NAME = "mfl/promozioni09.jpg";
    public static final String PROMOZIONI_IMAGES_FOLDER = "images/promo_images";
    public static final String PROMOZIONI_IMAGES_FOLDER_MSB = "images/promo_images/msb";
    
    
    public static final String PROMOZIONI_IMAGES_FOLDER_MFL = "mfl/promo_images";

    /**
     * Latest subscription record received through updateSottoScrizioneMagiciBookInfoPerProdotti.
     * It stays null until a record with a non-null subscription id arrives, and
     * jbRinnovaMagiciBookActionPerformed picks the page it opens by whether a record with an id is
     * present.
     */
    SottoScrizioneMagiciBookInfoPerProdotti sottoScrizioneMagiciBookInfoPerProdotti = null;
 	 

    /**
     * userEntitledForPromoNuovaAttivazione is set after a multisite configuration whose server
     * record reports a new activation. isUserEntitledForPromoNuovaAttivazione returns it only
     * while promoNuovaAttivazioneAbilitata is true, and the same flag gates the extra promotion
     * text in abilitaIntermediarioExtended.
     */
    boolean userEntitledForPromoNuovaAttivazione;
    boolean promoNuovaAttivazioneAbilitata = false;
    /**
     * Filled by createIcons in phase two from APPLICATION_PATH/images. iconNome goes on the logo
     * label and iconSfondo on the background label; iconElaborazione and iconRiconessione are
     * passed to ThreadManagerSendOrder.setGifImages and to the photo import thread.
     */
    ImageIcon iconNome;
    ImageIcon iconSfondo;
    ImageIcon iconElaborazione;
    ImageIcon iconRiconessione;

    /** Creates new form MainFrame */
    public MainFrame(String title) {
        super(title);
    
          // The native look and feel is set only on Windows and before initComponents creates any
          // component, so every component is built with it. If setting it fails, the stack trace
          // is printed and the default look and feel stays in use.
          if (SystemUtils.isWindows()) {          
              String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
              try {
            UIManager.setLookAndFeel(lnfName);
        }
        
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        }
        
        

// Default euro-to-pound rate. getTassoConversione uses it only when getValuta returns the pound
// constant, and setTassoConversioneEuroSterlina can replace it.
tassoConversioneEuroSterlina = 0.7772;

        


        // Start time for the phase-one timing line printed after the loading dialog appears.
        long startTimeGlobal = System.currentTimeMillis();


            // keep the previous run's log and queue it for sending if that run did not end cleanly
            RecursiveFileVital fdErrorLog = new  RecursiveFileVital("./error.log");
            // No copy is made on other systems, so the check that follows sees error.log.old only
            // if that file already exists there.
            if (SystemUtils.isWindows() && fdErrorLog.exists()) {
                fdErrorLog.copyThisTo("./error.log.old");
            }
            // The old log is queued when the previous run did not end correctly or logged an
            // exception. In this class each System.exit call is preceded by a printed line ending
            // in "APPLICAZIONE CHIUSA CORRETTAMENTE", the same text the closing handler prints.
            if (!LogUtilities.isPreviousExecutionTerminatedCorrectly("./error.log.old") || LogUtilities.isExeptionLogged("./error.log.old")) {
                LogUtilities.putLogFileInSendFolder("./error.log.old");
            }

            

            System.out.println("APPLICAZIONE AVVIATA");
            // Start marker in a fixed form: the current millisecond time enclosed in TIMESTAMP<
            // and >TIMESTAMP, followed by date, version, system and Java details.
            System.out.println ("TIMESTAMP<" + System.currentTimeMillis() + ">TIMESTAMP");
            SystemUtils.printCurrentDate();
            System.out.println("Versione: " + version.VersionRepository.getLabelVersion());
            System.out.println("Sistema Operativo: " + SystemUtils.getOSName());
                        System.out.println("Java Version: " + SystemUtils.getJavaVersion());
            System.out.println("Java bit : " + (SystemUtils.getBitJavaVersion() ));
            
                    // These branches only print which bundled Java runtime is running; nothing
                    // later depends on them.
                    if (SystemUtils.isJre7_32bit()) {
            System.out.println("La jre 7 usata è quella impostata da noi ed è a :" + SystemUtils.getBitJavaVersion() + "bit");
        } else if (SystemUtils.isJre8_64bit()) {
            System.out.println("La jre 8 usata è quella impostata da noi ed è a :" + SystemUtils.getBitJavaVersion() + "bit");
        }

            // The frame gets a wait cursor and is disabled before it is shown. It stays disabled
            // until the normal end of inizializzazioneSecondaFase enables it and restores the
            // cursor.
            SystemUtils.setWaitCursorMouse(this);
            this.setEnabled(false);
            // Non-modal, because the second argument is false, so setVisible returns and the
            // constructor goes on building the window; the dialog is sized after it is shown.
            jdInitialization = new JdLoading((JFrame) this, false);
            jdInitialization.setVisible(true);
            jdInitialization.setSize(JdLoading.MY_WIDTH, JdLoading.MY_HEIGHT);


        SystemUtils.printLog("tempo trascorso [TOT FASE 1]:" + (System.currentTimeMillis() - startTimeGlobal));

        // Creates every component, including the Carrello and JpListaOrdini panels; the visibility
        // changes that follow refer to those components, so they have to come after this call.
        initComponents();

        
        // The subscription panel stays hidden until phase two or
        // updateSottoScrizioneMagiciBookInfoPerProdotti shows it, and the site combo stays hidden
        // unless abilitaViaggiatore shows it. jbLanguage is hidden here on every system.
        jpMagiciBookInfo.setVisible(false);
        jComboBoxSitiZona.setVisible(false);
        jbLanguage.setVisible(false);
  
        if (!SystemUtils.isWindows()) {
            jbLanguage.setVisible(false);
        }
        
        if (!SystemUtils.isWindows()) {
        // The memory button is kept only on Windows, the only system on which
        // jbConfiguraMemoriaActionPerformed does anything.
        jbConfiguraMemoria.setVisible(false);
        }

        // These cards are never selected by name: showPanelCentrale hides every child of jpCenter
        // and makes the requested one visible.
        jpCenter.add(jpSceltaProdotto, "jpSceltaProdotto");
        jpCenter.add(jpMenu, "jpMenu");

        // The frame gets a size 150 pixels short of the screen on each axis and is then maximised
        // before being shown. formWindowActivated maximises it again on every activation unless a
        // debug config is in use.
        this.setSize(screenSize.width - 150, screenSize.height - 150);
        this.setExtendedState(MainFrame.MAXIMIZED_BOTH);
        this.setVisible(true);

        // Starting the thread lets the constructor return, which leaves the event thread free to
        // paint the frame and loading dialog while configuration, catalogue loading and network
        // checks run.
        ThreadInizializzazioneFase2    threadInizializzazioneFase2 = new ThreadInizializzazioneFase2(this); 
        threadInizializzazioneFase2.setParentFrame(this);
        threadInizializzazioneFase2.start();
    }



    /**
     * Starts true. Phase two sets it from a ping of the site host with timeout argument 2500, and
     * a debug config sets it back to true. When it is false, the log upload and the version check
     * are skipped.
     */
    boolean hostReachable = true;

    // Variables declaration
    private Carrello carrello;

    private JCheckBox jCheckBoxRememberAccount;
    /**
	 * Combo box servente per selezionare il sito e la zona in modalità multi site
	 */
    private JComboBox jComboBoxSitiZona;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JButton jbAggiornamenti;
    /**
	 * bottone per aprire l'ordine corrente
	 */
    private JButton jbApriOrdine;
    private JButton jbCategoriaRapida_1;
    private JButton jbCategoriaRapida_2;
    private JButton jbCategoriaRapida_3;
    private JButton jbCheckPromozioni;
    /**
	 * button per chiudere l'ordine corrente
	 */
    private JButton jbCloseOrder;
    private JButton jbConfiguraMemoria;
    private JButton jbConfiguraOrderphotoMultisite;
    private JButton jbHelp;
    private JButton jbImportaLavoro;
    /**
	 * button per inviare l'ordine
	 */
    private JButton jbInvia;
    private JButton jbLanguage;
    private JButton jbNewOrder;
    private JButton jbOrdinaCategoria;
    private JButton jbOrdinaProdotti;
    private JButton jbOrdini;
    private JButton jbRecuperaPwdOrderphotoMultisite;
    private JButton jbRinnovaMagiciBook;
    private JButton jbSaveAndVerifyAccount;
    private JButton jbUpdatesInfo;
    private JButton jbUtenti;
    private JPanel jpCenter;
    /**
	 * pannello centrale per le azioni
	 */
    private JPanel jpCenterIniziale;
    private JPanel jpCommandsLeft;
    private JPanel jpConfiguraOrderphotoMultisite;
    private JPanel jpEmpty4;
    private JPanel jpExt;
    private JPanel jpExtBottom;
    private JPanel jpExtReale;
    private JPanel jpLeft;
    private JPanel jpLeftCenter;
    private JPanel jpLeftEmpty1;
    private JPanel jpLeftEmpty2;
    private JPanel jpLeftEmpty3;
    private JPanel jpLeftInfEmpty;
    private JPanel jpLeftSupEmpty;
    /**
	 * pannello con la lista degli ordini
	 */
    private JpListaOrdini jpListaOrdini1;
    private JPanel jpMagiciBookInfo;
    private JPanel jpOrdinaGadgets;
    private JPanel jpOrdineInfos;
    private JPanel jpRight;
    private JPanel jpRightBackground;
    private JPanel jpSaveAccount;
    private JPanel jpScegliCategoriaRapido;
    /**
     * Photo chooser card. Its inner fSFileChooserHorizontal1 thread is started by
     * showPanelCentrale when this card is shown and stopped by setComponentslInvisible when the
     * cards are hidden; jpScegliFotoPropertyChange also stops it before importing.
     */
    private JpSelectImageFiles jpScegliFoto;
    private JPanel jpTop;
    private JPanel jpTopCenterNome;
    private JPanel jpTopLeftEmpty;
    private JPanel jpTopRightEmpty;
    private JPanel jpTopWhite;
    private JPanel jpUpdatesInfo;
    /**
     * Background label beside the centre cards. Its icon is chosen by checkSfondoATempo first,
     * then checkPromozioniAdminFileProdotti, then the default iconSfondo, both at start-up and on
     * each resize.
     */
    private JLabel lbBackground;
    private JLabel lbCodiceCliente;
    private JLabel lbEmail;
    private JLabel lbEmailPerConfigurazioneOrderphoto;
    private JLabel lbMessageAccount;
    private JLabel lbMessageAccount2;
    private JLabel lbMessageMagiciBook;
    private JLabel lbMessageRequisitiMinimi;
    private JLabel lbNome;
    /**
	 * Label che visualizza il nome dell'ordine
	 */
    private JLabel lbNomeOrdine;
    /**
	 * label per il numero di copie per ordine
	 */
    private JLabel lbNumCopiePerOrdine;
    private JLabel lbPassword;
    private JLabel lbPassword2;
    private JLabel lbPasswordPerConfigurazioneOrderphoto;
    private JLabel lbPasswordPerConfigurazioneOrderphoto1;
    private JLabel lbRipetiEmailPerConfigurazioneOrderphoto;
    private JLabel lbSfondoCategoria;
    private JLabel lbTelefono;
    private JLabel lbUsername;
    private JLabel lbUsername2;
    private JLabel lbZona;
    /**
     * Client code and zone fields of the multisite configuration form; phase two restricts both to
     * integers through an IntegerDocumentFilter.
     */
    private JTextField txtCodiceCliente;
    private JTextField txtEmail;
    private JPasswordField txtPassword;
    private JPasswordField txtPassword2;
    private JPasswordField txtPasswordPerConfigurazioneOrderphoto;
    private JPasswordField txtRipetiPasswordPerConfigurazioneOrderphoto;
    private JTextField txtRipetiUsernamePerConfigurazioneOrderphoto;
    private JTextField txtTelefono;
    private JTextField txtUsername;
    private JTextField txtUsername2;
    private JTextField txtUsernamePerConfigurazioneOrderphoto;
    private JTextField txtZonaCliente;
    /**
     * Euro-to-pound rate read by getTassoConversioneEuroSterlina; the constructor sets its initial
     * value.
     */
    double tassoConversioneEuroSterlina;
    ArrayList<Integer> listaIdProdottiPromoCancellati;
          


    /**
     * Order of steps matters here. readConfigFiles sets mode, URL, language, paths and
     * fileProdottiName; the ping needs URL_SITO; initializeFormatiAndProdotti needs
     * fileProdottiName and APPLICATION_PATH; createIcons and myInitAfter need the final
     * APPLICATION_PATH and role flags; the background checks need fileProdotti. readConfigFiles
     * and the catalogue load run before the try block, so their unchecked exceptions leave this
     * method.
     */
    @Override
    public void inizializzazioneSecondaFase() {
        long startTimeGlobal = System.currentTimeMillis();

        long startTimeConfigFile = System.currentTimeMillis();
        this.readConfigFiles();
        SystemUtils.printLog("tempo trascorso [CFG_FILE]:" + ((System.currentTimeMillis()) - startTimeConfigFile));


        System.out.println("Sito: " + this.getUrlSito());

        // Fonts are loaded on a separate thread that runs alongside the rest of this phase.
        ThreadLoadSystemFonts threadLoadSystemFonts = new ThreadLoadSystemFonts(this);
        threadLoadSystemFonts.start();

        // Without a site URL no ping is made, so hostReachable keeps its initial true value.
        if (this.URL_SITO != null) {
            this.hostReachable = PingUtilities.ping(this.getUrlSitoToShow(), 2500);
        }

        if (this.hostReachable) {
            long startTimeUploadLog = System.currentTimeMillis();
            // The log upload starts only when the host answered the ping; it receives the site URL
            // and id, and formWindowClosing stops that thread.
            ThreadSendLogFiles.startThreadSendLogFilesIfNeeded(getUrlSito(), getIdSito());
            SystemUtils.printLog("tempo trascorso [UP_LOG]:" + ((System.currentTimeMillis()) - startTimeUploadLog));

        } else {
            SystemUtils.printLog("host not Reachable!");
        }


        // A debug config marks the host as reachable after the log step, so the version check
        // later in this method runs even when the ping failed.
        if (XML_SITE_FILE_NAME_DEBUG != null) {
            this.hostReachable = true;
        }


        // Cordonatura gets the path as readConfigFiles leaves it, with /bin already appended.
        Cordonatura.setAPPLICATION_PATH(APPLICATION_PATH);

        long startTimeFileProdotti = System.currentTimeMillis();
        this.initializeFormatiAndProdotti();
        SystemUtils.printLog("tempo trascorso [FILE_PROD]:" + ((System.currentTimeMillis()) - startTimeFileProdotti));

        // Static settings for image resizing and for the imaging table, applied before any order
        // or product panel is used.
        Resize.setMaxQuality();
        ImagingTable.setMakeImportForAbsolutePathImages(false);


        try {
            System.currentTimeMillis();

            // Can end the process: checkJVM exits with status 0 after its dialog when the Java
            // version is outside the accepted range.
            this.checkJVM();

            if (SystemUtils.isWindows()) {
                // Copies newer DLLs from lib/dll next to the executable. The update check at the
                // end of this phase repeats the same step on Windows.
                this.checkAndCopyDll();
            }

            // pongo il pulsante della finestra "novita'" non visibile se non vi e' un file con l'elenco delle novita
            File f = new File(this.getPathForUpdatesFileInfo());
            // The news button is hidden when the language-specific news file is missing;
            // jbUpdatesInfoActionPerformed checks that the file exists again before opening it.
            if (!f.exists()) {
                this.jbUpdatesInfo.setVisible(false);
            }


            // in modalita' multisito, se esiste sfondo2.jpg, lo copio su sfondo.jpg prima di creare le icone
            String _bgPathOldAlternative = this.getApplicationPath() + "/" + "images/sfondo2.jpg";
            String _bgPathNew = this.getApplicationPath() + "/" + "images/sfondo.jpg";
            RecursiveFileVital rfvBgPathOldAlternative = new RecursiveFileVital(_bgPathOldAlternative);
            // Only in mode 2, an images/sfondo2.jpg overwrites images/sfondo.jpg on every start,
            // and this happens before createIcons loads sfondo.jpg into iconSfondo. Other modes
            // ignore sfondo2.jpg.
            if (rfvBgPathOldAlternative.exists() && this.isMultiSiteMode()) {
                rfvBgPathOldAlternative.copyThisTo(_bgPathNew);
            }

            // Loads the logo, the default background and two animated status icons from
            // APPLICATION_PATH/images; the lines that follow give them to the logo label, the
            // background label and ThreadManagerSendOrder.
            createIcons();

            // Sets the top colour, hand cursors and initial button states, and builds the orders
            // list with a user type derived from the role flags, so it has to run after
            // readConfigFiles.
            this.myInitAfter();

            lbNome.setIcon(iconNome);


            // The default background is used only when neither the timed background nor the
            // promotion image took lbBackground; each check sets the icon itself when it succeeds.
            // The component listener added at the end of this method repeats the same test on
            // every resize.
            if (!this.checkSfondoATempo() && !this.checkPromozioniAdminFileProdotti()) {
                lbBackground.setIcon(iconSfondo);
            }
            // The photo chooser gets sorting and lists only jpg, jpeg, tif and tiff files.
            jpScegliFoto.fSFileChooserHorizontal1.setOrdinamentoEnabled(true, this);
            IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg", "jpeg", "tif", "tiff"}, "JPEG,JPG,TIF,TIFF Image Files");
            jpScegliFoto.fSFileChooserHorizontal1.setFileFilter(fileFilter);
            // Static hooks: the item classes receive the frame, the catalogue, the formats and the
            // cart's save-thread manager, so fileProdotti and formatiFotografici have to be loaded
            // first. abilitaIntermediarioExtended sets the same hooks again after reloading the
            // catalogue.
            ProdottoItemForOrder.setStaticValues(this, getFileProdotti());
            PhotoItemForOrder.setStaticValues(this.getFormatiFotografici(), carrello.threadSaveWorkingsManager, this);
            CImageList.setParentFrame(this);
            ThreadManagerSendOrder.setGifImages(iconElaborazione, iconRiconessione);

            // Any failure while loading the saved order list is caught and replaced with an empty
            // list, so start-up continues with no orders. showOrdini waits while ordersList is
            // null, which this assignment prevents.
            try {
                OrderInfo.loadOrdersList();
            } catch (Throwable ignore) {
                OrderInfo.ordersList = new ArrayList<>();
            }

            // Outside traveller mode on Windows, a start-menu shortcut to lib/configuraMemoria.exe
            // is created through lib/shortcut.exe. Only when that reports creation and the system
            // is Vista-like is the executable given administrator rights.
            if (SystemUtils.isWindows() && !isViaggiatore) {
                boolean created = SystemUtils.createShortcutForWindows(
                        this.getApplicationPath() + File.separator + "lib/shortcut.exe",
                        this.getApplicationPath() + File.separator + "lib/configuraMemoria.exe",
                        SystemUtils.getMenustartShortcutApplicationFolder(this.getEXENAME(), true) + File.separator + "configuraMemoria.lnk",
                        false);

                if (created) {
                    if (SystemUtils.isVistaLike()) {
                        SystemUtils.setAdminisratorPrivilegesForVistaLike(this.getApplicationPath() + File.separator + "lib/configuraMemoria.exe");
                    }
                }
            }

            // Computed once before the version check. It is true only for an intermediary in mode
            // 2 (see isSystemConnectedWithMagiciBook), and it sets both the last argument of the
            // check and whether jpMagiciBookInfo is shown a few steps later.
            boolean isConnectedWithMagiciBook = this.isSystemConnectedWithMagiciBook();
            if (this.hostReachable && this.URL_SITO != null) {
                long startTimeCheckSoftware = System.currentTimeMillis();
                // "27.9" is the same string getSoftwareVersion returns. The call runs only with a
                // reachable host and a site URL, and its boolean result is not used here, while in
                // jbInviaActionPerformed a false result stops the send.
                CustomStub.checkSoftwareAndFileProdottiVersion("27.9", URL_SITO, SITO_ID, this, false, isConnectedWithMagiciBook);
                SystemUtils.printLog("tempo trascorso [CHK_SFW]:" + ((System.currentTimeMillis()) - startTimeCheckSoftware));
            }


            // Deletes the order folders that OrderInfo.isOrderToBeDeleted selects before any
            // update check runs.
            this.checkDanglingOrders();

            // With update false nothing is synchronised, but the DLL copy, the vmoptions refresh
            // and the executable-replacement check still run, and a needed replacement shows a
            // message and exits the JVM from inside this call.
            this.checkExeFilesDateAndUpdateApplication(false, false, null, false, false);

            // Short pause after the update check; an interrupt or other throwable during the sleep
            // is ignored.
            try {
                Thread.sleep(200);
            } catch (Throwable _tt) {
            }

            if (isConnectedWithMagiciBook) {
                this.jpMagiciBookInfo.setVisible(true);
            }

            // Modes 3 and 4 drop the cart's photo section and the copies label. In mode 3 a
            // missing users.xml also starts the registration request.
            if (this.isMultiSiteMode_B()) {
                carrello.removePhotoSection();
                lbNumCopiePerOrdine.setVisible(false);
                if (!this.getUserAccountFile().exists()) {
                    listaOrdiniHelperOrderphoto.askRegistrationForMultisiteB();
                }

            }

            if (this.isOriginalfotoMode()) {
                carrello.removePhotoSection();
                lbNumCopiePerOrdine.setVisible(false);
            }

            // The promotions button is shown only when at least one promotion image exists on disk
            // and the catalogue lists at least one active or future promotion without a code;
            // either list may be null. fileProdotti is dereferenced here without a null test, so a
            // catalogue that failed to load throws into the catch at the end of this method.
            RecursiveFileVital[] listaImmaginiPromozioni = this.getListaImmaginiPromozioni();
            ArrayList<PromozioneSenzaCodice> listaPromozioniSenzaCodiceAttiveOFuture = this.fileProdotti.getListaPromozioniSenzaCodiceAttiveOFuture();
            if (listaImmaginiPromozioni != null && listaImmaginiPromozioni.length > 0 && listaPromozioniSenzaCodiceAttiveOFuture != null && listaPromozioniSenzaCodiceAttiveOFuture.size() > 0) {
                this.jbCheckPromozioni.setVisible(true);
            } else {
                this.jbCheckPromozioni.setVisible(false);
            }


            // Both client fields accept only integers through a filter built with the argument 6.
            // The casts need a PlainDocument, which is the default document of a JTextField.
            PlainDocument doc1 = (PlainDocument) this.txtCodiceCliente.getDocument();
            doc1.setDocumentFilter(new IntegerDocumentFilter(6));
            PlainDocument doc2 = (PlainDocument) this.txtZonaCliente.getDocument();
            doc2.setDocumentFilter(new IntegerDocumentFilter(6));


            // Runs the automatic memory setting, which is skipped after it has once succeeded; see
            // configuraMaxMemoriaAutomaticamente.
            this.configuraMaxMemoriaAutomaticamente();


            SystemUtils.printLog("tempo trascorso [TOT FASE 2]:" + ((System.currentTimeMillis()) - startTimeGlobal));


            // The frame is enabled, the loading dialog closed and the cursor restored only here,
            // so an exception earlier in the try block leaves the frame disabled and the loading
            // dialog open.
            this.setEnabled(true);
            this.closeInizializationWindow();
            SystemUtils.setNormalCursorMouse(this);
            this.repaint();


            try {
                // A resize applies the same background order again: timed background, then
                // promotion image, then the default sfondo.jpg icon. Only componentResized does
                // anything.
                this.addComponentListener(new ComponentListener() {
                    @Override
                    public void componentResized(ComponentEvent e) {
                        if (!checkSfondoATempo() && !checkPromozioniAdminFileProdotti()) {
                            lbBackground.setIcon(iconSfondo);
                        }
                    }

                    @Override
                    public void componentMoved(ComponentEvent e) {
                    }

                    @Override
                    public void componentShown(ComponentEvent e) {
                    }

                    @Override
                    public void componentHidden(ComponentEvent e) {
                    }
                });
            } catch (Throwable t) {
                t.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Invia and ApriOrdine start disabled until orderLoaded enables them. The multi-click
     * threshold of 1500 milliseconds makes jbInvia ignore a second click that comes within that
     * time, which keeps one click from starting two sends.
     */
    private void myInitAfter() {
        this.jpTop.setBackground(coloreSfondoParteSuperiore);
        this.setMouseCursorPerJButton();
        //	inizializzo il pulsante invio come non enabled
        this.jbInvia.setEnabled(false);
        this.jbInvia.setMultiClickThreshhold(1500);
        this.jbApriOrdine.setEnabled(false);

        // The tests run in this order: traveller or superadmin first, then intermediary, otherwise
        // a normal user. A traveller is also an intermediary, so the order decides the result;
        // role "viag" sets both flags and gets USER_VIAGGIATORE_O_SUPER_ADMIN.
        int userTypeForTableOrdiniDataModel;
        if (this.isViaggiatore || isSuperAdmin) {
            userTypeForTableOrdiniDataModel = TableOrdiniDataModel.USER_VIAGGIATORE_O_SUPER_ADMIN;
        } else if (isIntermediario) {
            userTypeForTableOrdiniDataModel = TableOrdiniDataModel.USER_INTERMEDIARIO;
        } else {
            userTypeForTableOrdiniDataModel = TableOrdiniDataModel.USER_NORMAL;
        }

        // The helper and the orders panel are replaced by new instances with type
        // USER_INTERMEDIARIO when abilitaIntermediarioExtended promotes the user during a session.
        listaOrdiniHelperOrderphoto=new ListaOrdiniHelperOrderphoto(this, jpListaOrdini1, jpListaOrdini1);
        this.jpListaOrdini1.initialize(listaOrdiniHelperOrderphoto, this, mode, userTypeForTableOrdiniDataModel);

        this.showPanelCentrale(this.jpCenterIniziale);

        // Toolkit.createImage loads the file lazily, so a missing camera.gif causes no error here;
        // the frame just has no usable icon.
        Image imageLogo = Toolkit.getDefaultToolkit().createImage(this.APPLICATION_PATH + "/" + "images/camera.gif");
        this.setIconImage(imageLogo);

        // se non esiste il file dell'account utente mostro il pannello per salvare l'account
        File xmlUsersFile = this.getUserAccountFile();
        // Chooses the first centre panel. In mode 2, a user who is neither traveller nor
        // superadmin gets the configuration form with the main buttons disabled when there is no
        // site URL, SITO_ID is 1 or less, or the password-reset flag is false; a fresh config with
        // idSito 1 therefore always lands there. Otherwise a missing users.xml shows the account
        // form to non-travellers, except in modes 3, 4, 6 and 7.
        if (this.isMultiSiteMode() && !this.isViaggiatore() && !isSuperAdmin
                && (this.URL_SITO == null || this.SITO_ID <= 1 || !this.PASSWORD_RESETTED)) {
            this.setButtonsInizialiEnabled(false);
            this.showPanelCentrale(this.jpConfiguraOrderphotoMultisite);
        } else if (!xmlUsersFile.exists() && !this.isViaggiatore) {
            if (!this.isMultiSiteMode_B() && !this.isOriginalfotoMode() && !this.isMioFotolibroMode() && !this.isZeroNoveDesignMode()) {
                this.showPanelCentrale(this.jpSaveAccount);
            }
        }

        // With a single site (mode 1) the three quick-category buttons are disabled and hidden.
        if (isSingleSiteMode()) {//le categorie rapide se ho un solo sito non le mostro
            jbCategoriaRapida_1.setEnabled(false);
            jbCategoriaRapida_1.setVisible(false);
            jbCategoriaRapida_2.setEnabled(false);
            jbCategoriaRapida_2.setVisible(false);
            jbCategoriaRapida_3.setEnabled(false);
            jbCategoriaRapida_3.setVisible(false);
        }
    }


    /**
     * The null check makes every call after the first do nothing, because the dialog field is
     * cleared after it is disposed.
     */
    @Override
    public void closeInizializationWindow() {
        if (this.jdInitialization != null) {
            this.jdInitialization.setVisible(false);
            this.jdInitialization.dispose();
            this.jdInitialization = null;
        }
    }

    /**
     * Only visual: it gives the hand cursor to every button used in the main window and to the
     * site combo.
     */
    private void setMouseCursorPerJButton() {
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        this.jbOrdinaProdotti.setCursor(cursor);
        this.jbImportaLavoro.setCursor(cursor);
        this.jbNewOrder.setCursor(cursor);
        this.jbCategoriaRapida_1.setCursor(cursor);
        this.jbInvia.setCursor(cursor);
        this.jbApriOrdine.setCursor(cursor);
        this.jbAggiornamenti.setCursor(cursor);
        this.jbCategoriaRapida_2.setCursor(cursor);
        this.jbOrdini.setCursor(cursor);
        this.jbCategoriaRapida_3.setCursor(cursor);
        this.jbSaveAndVerifyAccount.setCursor(cursor);
        this.jbUtenti.setCursor(cursor);
        this.jbOrdinaCategoria.setCursor(cursor);
        this.jbCloseOrder.setCursor(cursor);
        this.jbHelp.setCursor(cursor);
        this.jbUpdatesInfo.setCursor(cursor);
        this.jbCheckPromozioni.setCursor(cursor);

        this.jbLanguage.setCursor(cursor);
        this.jbConfiguraMemoria.setCursor(cursor);

        this.jbRinnovaMagiciBook.setCursor(cursor);

        this.jComboBoxSitiZona.setCursor(cursor);

        this.jbConfiguraOrderphotoMultisite.setCursor(cursor);
        this.jbRecuperaPwdOrderphotoMultisite.setCursor(cursor);

    }

    @Override
    public SottoScrizioneMagiciBookInfoPerProdotti getSottoScrizioneMagiciBookInfoPerProdotti() {
        return this.sottoScrizioneMagiciBookInfoPerProdotti;
    }

    /**
     * A null record, or one without a subscription id, is ignored and leaves the previous state
     * and panel visibility unchanged. Otherwise the record is stored and the panel is coloured:
     * red with white text when expired, orange with black text when the expiry falls within seven
     * days of the server timestamp, green (30,149,18) with white text otherwise. The panel is then
     * shown.
     */
    @Override
    public void updateSottoScrizioneMagiciBookInfoPerProdotti(SottoScrizioneMagiciBookInfoPerProdotti _sottoScrizioneMagiciBookInfoPerProdotti) {
        if (_sottoScrizioneMagiciBookInfoPerProdotti == null || _sottoScrizioneMagiciBookInfoPerProdotti.getIdSottoScrizione() == null) {
            return;
        }

        this.sottoScrizioneMagiciBookInfoPerProdotti = _sottoScrizioneMagiciBookInfoPerProdotti;
        if (this.sottoScrizioneMagiciBookInfoPerProdotti.isIsExpired()) {
            String mess = "La tua sottoscrizione a MagiciBook e' scaduta";
            this.lbMessageMagiciBook.setText(mess);
            this.lbMessageMagiciBook.setForeground(Color.white);
            this.jpMagiciBookInfo.setBackground(Color.red);
        } else {
            Timestamp expirationDate = this.sottoScrizioneMagiciBookInfoPerProdotti.getExpirationDate();
            // The expiry is formatted as day/month/year hours:minutes in the local time zone.
            String date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(expirationDate.getTime()));
            String mess = "La tua sottoscrizione a MagiciBook e' attiva fino al " + date;
            this.lbMessageMagiciBook.setText(mess);
            // Seven days in milliseconds, 24*60*60*1000*7 = 604800000, added to the server's
            // timestamp rather than to the local clock. With server time T and an expiry at T plus
            // three days, expirationDate.before gives true and the panel turns orange.
            Timestamp tsInOneWeek = new Timestamp(this.sottoScrizioneMagiciBookInfoPerProdotti.getServerTimeStamp().getTime() + (24L * 60L * 60L * 1000L * 7L));
            if (expirationDate.before(tsInOneWeek)) {
                this.lbMessageMagiciBook.setForeground(Color.BLACK);
                this.jpMagiciBookInfo.setBackground(Color.orange);
            } else {
                this.lbMessageMagiciBook.setForeground(Color.white);
                this.jpMagiciBookInfo.setBackground(new Color(30, 149, 18));
            }
        }
        this.jpMagiciBookInfo.setVisible(true);
    }

    /**
     * Returns true and sets lbBackground only when the catalogue has a timed background that
     * isActual reports as current and whose file under images/, after
     * FileProdotti.getImagePathInternazionalizzato adjusts the path, exists. A missing file turns
     * the result back to false, so the caller falls through to the promotion image or the default
     * background.
     */
    private boolean checkSfondoATempo() {
        boolean result = false;
        if (this.fileProdotti != null) {
            if (this.fileProdotti.getSfondoATempo() != null) {
                if (this.fileProdotti.getSfondoATempo().isActual()) {
                    result = true;
                }
            }
        }
        if (result) {
            String path = this.APPLICATION_PATH + "/" + "images/" + this.fileProdotti.getSfondoATempo().getFileName();
            path = FileProdotti.getImagePathInternazionalizzato(path);

            File f = new File(path);
            if (f.exists()) {
                lbBackground.setIcon(new ImageIcon(f.getAbsolutePath()));
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Runs only for non-travellers on Windows, and only while the config lacks
     * flagConfigMemoriaAutomaticoBis=true. If the -Xmx value in the vmoptions already equals 1470,
     * it only records the flag; otherwise MemoryCalibrator sets 1470 for the executable in the
     * application's parent folder and the flag is recorded, so this runs once per installation.
     * Any throwable is printed and start-up continues.
     */
    private void configuraMaxMemoriaAutomaticamente() {
        try {
            if (this.isViaggiatore()) {
                return;
            }
            if (!SystemUtils.isWindows()) {
                return;
            }

            boolean configuraMemoriaAutomatico = this.getFlagConfiguraMemoriaAutomaticoDaFileDiConfigurazione();
            if (configuraMemoriaAutomatico) {
                return;
            }

            int maxMemoryToUse;
            if (SystemUtils.isWindows()) {
                maxMemoryToUse = 1470;
            } else {
                maxMemoryToUse = 1200;
            }
            int maxMemoriaAttuale = this.getMemoriaMaxDaVmOptions();
            if (maxMemoriaAttuale == maxMemoryToUse) {
                System.out.println("la memoria e' stata gia' impostata dall'utente a valori massimi:" + maxMemoriaAttuale);
                this.salvaFlagConfiguraMemoriaAutomatico();
                return;

            }
            if (SystemUtils.isWindows()) {
                String appParentPath = new File(this.getApplicationPath()).getParent();
                MemoryCalibrator.calibrateMemory(maxMemoryToUse, appParentPath, this.EXENAME, "bin");
                this.salvaFlagConfiguraMemoriaAutomatico();
            }
        } catch (Throwable t) {
            System.out.println("##########Errore nell'esecuzione di configura memoria automatico!#########");
            t.printStackTrace();
        }
    }
	
	/**
	 * Reads flagConfigMemoriaAutomaticoBis under the root element. A missing node gives false, and
	 * per Boolean.valueOf any text other than "true" in any letter case also gives false.
	 */
	private boolean getFlagConfiguraMemoriaAutomaticoDaFileDiConfigurazione(){
		boolean result=false;
		Document xmlDoc = getConfigDoc();
		String strTmp = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "flagConfigMemoriaAutomaticoBis");
		if(strTmp!=null){
			result = Boolean.valueOf(strTmp);			
		}
		return result;
	}

	/**
	 * Adds or updates flagConfigMemoriaAutomaticoBis=true under conf and rewrites the whole config
	 * file; travellers never write it. getConfigDoc exits the application when the config file is
	 * missing.
	 */
	public void salvaFlagConfiguraMemoriaAutomatico(){
		if(isViaggiatore()){
			return;
		}
		Document xmlDoc = getConfigDoc();
		Node nodeTmp = xmlUtilities.retrieveNode(xmlDoc.getFirstChild(), "flagConfigMemoriaAutomaticoBis");
		if(nodeTmp==null){
			xmlUtilities.addNodeTo(xmlDoc,"conf", "flagConfigMemoriaAutomaticoBis", Boolean.toString(true));
		}else{
			xmlUtilities.setNodeStringValue(xmlDoc.getFirstChild(), "flagConfigMemoriaAutomaticoBis", Boolean.toString(true));
		}
		File xmlFileSite = getConfigFile();		
		xmlUtilities.writeXmlFile(xmlDoc,xmlFileSite.getAbsolutePath(), true);		
	}
	
	/**
	 * Called at the start of phase two's main try block. An exception raised by the version checks
	 * is printed and the application continues as if the version were accepted.
	 */
	private void checkJVM(){
		try{
			// Accepted range is 1.5.0_0 through 25.x. Outside it the user sees a dialog and the
			// JVM exits with status 0.
			boolean minVersioneJavaOk = valsavo.utils.SystemUtils.checkMinJavaVersion("1.5.0_0");
			boolean maxVersioneJavaOk = valsavo.utils.SystemUtils.checkMaxJavaVersion("25.999999999");
			if(!minVersioneJavaOk || !maxVersioneJavaOk){
				System.out.println("Versione di Java non valida:");
				System.out.println("Java Version: "+valsavo.utils.SystemUtils.getJavaVersion());
				String mess = mainFrameResources.getString("JRE_INVALID");
				new JdOptionPane(
						this, 
						mainFrameResources.getString("ATTENZIONE"), 
						mess ,
						JdOptionPane.TYPE_INFORMATION_MESSAGE, 
						JdOptionPane.OPTION_TYPE_OK);			
				System.out.println(mess);
				System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
				System.exit(0);
			}
		}catch(Exception ex){
			ex.printStackTrace();			
		}
	}
	
	/**
	 * Loads the four icons by path under APPLICATION_PATH/images, so it only finds them after
	 * readConfigFiles has appended /bin. In mode 2 sfondo.jpg may just have been replaced by
	 * sfondo2.jpg.
	 */
	private void createIcons() {
		iconNome = new ImageIcon(APPLICATION_PATH + "/images/logounico.jpg");
		iconSfondo = new ImageIcon(APPLICATION_PATH + "/images/sfondo.jpg");
		iconElaborazione = new ImageIcon(APPLICATION_PATH + "/images/elaborazione.gif");
		iconRiconessione = new ImageIcon(APPLICATION_PATH + "/images/riconnessione.gif");
	}
	
	/**
	 * First gestisciPrimaEsecuzioneDopoSetup may merge setup data into the config and build a
	 * header image. The method then reads ids, URL, flags, language, mode and role, derives
	 * EXENAME and the per-user names, sets the title, and only at the end fixes APPLICATION_PATH
	 * and the orders folder. The header image is saved after APPLICATION_PATH has its final value,
	 * because its destination depends on it.
	 */
	private void readConfigFiles() {
		GenericImage imageIntestazione = gestisciPrimaEsecuzioneDopoSetup();
		Document xmlDoc = getConfigDoc();
		String idSito = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "idSito");
		if (idSito != null) {
			// Integer.parseInt throws NumberFormatException for a non-numeric idSito.
			// readConfigFiles runs before phase two's try block, so the exception leaves
			// inizializzazioneSecondaFase.
			SITO_ID = Integer.parseInt(idSito);
			System.out.println("SITO_ID:" + SITO_ID);
		} else {
			System.out.println("SITO_ID non presente nel file di configurazione");
		}

		String strIdMultisite = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "MULTISITE_ID");
		if (strIdMultisite != null) {
			MULTISITE_ID = Integer.parseInt(strIdMultisite);
		} else {
			MULTISITE_ID = 0;
		}

		
		String urlSito = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "urlSito");
		if (urlSito != null) {
			URL_SITO = urlSito;
		} else {
			System.out.println("URL_SITO non presente nel file di configurazione");
		}

		String strPasswordResetted = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "passwordResetted");
		if (strPasswordResetted != null) {
			PASSWORD_RESETTED =  Boolean.valueOf(strPasswordResetted);
			System.out.println("PASSWORD_RESETTED:" + PASSWORD_RESETTED);
		} else {
			System.out.println("PASSWORD_RESETTED is false");
		}

		// Each of these is null when its node is absent; InfosCliche.retrieveInfosCliche reads its
		// own settings from the root element.
		SETUP_IDENTIFIER = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "SETUP_IDENTIFIER");
		PATH_NERO = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "pathNero");
		PATH_PHOTOSHOP = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "pathPhotoshop");
		infosCliche = InfosCliche.retrieveInfosCliche((Element) xmlDoc.getFirstChild());

		// The mode text is compared exactly and case-sensitively in the chain below; any other
		// value, including a missing node, falls through to mode 2.
		String strMode = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "mode");
		String flag = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "completamentoOrdineDaProgramma");
		if (flag != null) {
			completamentoOrdineDaProgramma = Boolean.valueOf(flag);
		}

		flag = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "preventivoDaFileProdotti");
		if (flag != null) {
			preventivoDaFileProdotti = Boolean.valueOf(flag);
		}else{
			preventivoDaFileProdotti = false;
		}
		System.out.println("preventivoDaFileProdotti: "+preventivoDaFileProdotti);
		
		flag = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "masterizzazionePerUtenteFinale");
		if (flag != null) {
			masterizzazionePerUtenteFinale = Boolean.valueOf(flag);
		}else{
			masterizzazionePerUtenteFinale = false;
		}
		
		VTC_ID =  xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "vtc_id");
		VTC_ZONA =  xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "vtc_zona");
		// The frame registers for locale changes only here, during phase two, so myLocaleChanged
		// cannot run before this point.
		MyLocale.addToMyLocaleListener(this);
		setLANGUAGE(xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "language"));
		System.out.println("VTC_ID: "+VTC_ID);
		System.out.println("VTC_ZONA: "+VTC_ZONA);
		
		fileProdottiName = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "fileProdottiName");		

		// In SINGLESITE mode the database name is set again from EXENAME once exename has been
		// read further down. A SINGLESITE config without fileProdottiName
		// gets no default file name.
		if(strMode!=null && strMode.equals("SINGLESITE")){
			mode = 1;
			OrderSender.SERVER_DBNAME = EXENAME+"_it";

		}else if(strMode!=null && strMode.equals("MULTISITE_B")){
			// Mode 3 sets its server database name and turns on the new menu; the catalogue names
			// get defaults only when the config named none.
			mode = 3;
			OrderSender.SERVER_DBNAME = "adriatica";
			JpSceltaProdotto.setNEW_MENU_USED(true,true);
			if(fileProdottiName==null){
				fileProdottiName = "prodottiMSB.xml";
				fileBollettazioneIncremetaleName = "prodIncremMSB.xml";
			}
		}else if(strMode!=null && strMode.equals("ORIGINALFOTO")){
			mode = 4;		    
			OrderSender.SERVER_DBNAME = "youphotoweb";
			if(fileProdottiName==null){
				fileProdottiName = "prodottiYOU.xml";
			}
		}else if(strMode!=null && strMode.equals("MIOFOTOLIBRO")){			
			// This branch starts as mode 6 and becomes mode 7 when isZeroNoveDesignMode matches
			// the URL, which it can already do because mode is 6 at this point. Both variants hide
			// the top-left spacer, show professional products, remove category borders, set
			// 200-pixel menu items and initialise jpSceltaProdotto.
			mode = 6;
			OrderSender.SERVER_DBNAME = "miofotolibro_it";			
			FileProdotti.setSHOW_ALWAYS_PROFESSIONAL_PRODUCTS(true);
			jpTopLeftEmpty.setVisible(false);
			JpSceltaProdotto.setNEW_MENU_USED(true, false);
			if(URL_SITO!=null && isZeroNoveDesignMode()){
				jpMenu.setDispositionOnOneColumnPerCategories();
				OrderSender.SERVER_DBNAME = "zeronovedesign_it";			
				mode = 7;					
				coloreSfondoParteSuperiore = Color.white;	
				fileBollettazioneIncremetaleName = "prodIncrem09.xml";
				
			}else{				
				coloreSfondoParteSuperiore = new Color(255,193,0);
			}
			JpSceltaProdotto.removeBordoCategoriaSelezionata = true;
			JpMenu.removeBordoCategoriaSelezionata = true;
			MenuUtils.CATEGORIA_ITEM_WIDTH = 200;
			jpSceltaProdotto.initialize();			
			if(fileProdottiName==null){
				fileProdottiName = "prodottiYOU.xml";
				fileBollettazioneIncremetaleName = "prodIncremYOU.xml";
			}
		}else {
			JpSceltaProdotto.setNEW_MENU_USED(true, true);
			OrderSender.SERVER_DBNAME = "dbMultisite2";
			mode = 2;
			if(fileProdottiName==null){
				fileProdottiName = "prodotti.xml";
				fileBollettazioneIncremetaleName = "prodIncrem.xml";
			}
		}
		
		// A non-Italian language gives suffixed catalogue and news names: "prodottiYOU.xml" with
		// "de" becomes "prodottiYOU_de.xml". This runs after the per-mode defaults, so the suffix
		// applies to them too.
		if(getLANGUAGE()!=null && !_LANGUAGE.equalsIgnoreCase("it")){
			fileProdottiName = StringUtilities.getFileNameWithoutExtension(fileProdottiName)+"_"+getLANGUAGE()+ "."+
			   StringUtilities.getFileExtensionWithoutDot(fileProdottiName);
			XML_VERSION_INFOS_FILE_NAME  = StringUtilities.getFileNameWithoutExtension(XML_VERSION_INFOS_FILE_NAME)+"_"+getLANGUAGE()+ "."+
			   StringUtilities.getFileExtensionWithoutDot(XML_VERSION_INFOS_FILE_NAME);
		}
		
		// Role mapping: "inter" and "admin" make an intermediary; "viag" makes a traveller and an
		// intermediary; "superAdmin" makes an intermediary and superadmin and loads zoneAD.conf
		// into the site list at once. Any other or missing role sets isIntermediario to false;
		// isViaggiatore and isSuperAdmin are not reset here.
		String role = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(),"role");
		if(role!=null && (role.equals("inter") || role.equals("admin"))){
			isIntermediario = true;
		}else if(role!=null && role.equals("viag")){
			isViaggiatore = true;
			isIntermediario = true; 
		}else{
			isIntermediario = false;
		}
		
		if(role!=null && role.equals("superAdmin")){
			isIntermediario = true;
			isSuperAdmin = true;
			popolaListaSitiPerZonaViaggiatore_o_superAdmin();
			FileProdotti.setSHOW_PRODUCTS_PER_SUPER_ADMIN(true);
		}

		System.out.println("isIntermediario: "+isIntermediario);
		
		// Without an exename node, EXENAME is the text between the first and second dot of
		// URL_SITO. For a URL of the form "h.site.x/d", firstDotIndex is 2, tmp is "site.x/d",
		// secondDotIndex is 4, and EXENAME becomes "site". This branch needs a non-null URL that
		// contains two dots, otherwise indexOf or substring throws.
		String exeName = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "exename");		
		if(exeName!=null){
			EXENAME = exeName;			
		}else{
			int firstDotIndex = URL_SITO.indexOf(".")+1; 
			String tmp = URL_SITO.substring(firstDotIndex);
			int secondDotIndex = tmp.indexOf(".");
			EXENAME = URL_SITO.substring(firstDotIndex, firstDotIndex+secondDotIndex);
		}
		System.out.println("EXENAME: "+EXENAME);
		if(isSingleSiteMode()){
			OrderSender.SERVER_DBNAME = EXENAME+"_it";
		}
		// The per-user folder and ini name follow EXENAME: EXENAME "site" gives START_FOLDER
		// ".site" and CONFIG_FILE_NAME "site.ini".
		START_FOLDER = "."+EXENAME;
		CONFIG_FILE_NAME = EXENAME+".ini";			
		//in alcune modalita , non visualizzo la url del sito nel titolo'
		String urlSitoToShow = getUrlSitoToShow();
		// The title is chosen by the first matching case: modes 4, 6 and 7; mode 3; mode 2 without
		// URL and not superadmin; mode 2 with the special EXENAME constant and both client id and
		// zone; any intermediary; otherwise the site title. A traveller's start later in this
		// method replaces it with the zone title.
		if(isOriginalfotoMode() || isMioFotolibroMode() || isZeroNoveDesignMode()){
			setTitle("-_-_-Crea il tuo photobook -_-_-  "+VersionRepository.getLabelVersion());
		}else{				
			if(isMultiSiteMode_B()){
				setTitle("-_-_-Crea il tuo ordine  VERSIONE FOTOGRAFO.-_-_-  "+VersionRepository.getLabelVersion());
			}else if(isMultiSiteMode() && URL_SITO==null && !isSuperAdmin){
				setTitle("-_-_-Orderphoto...Configura il tuo account-_-_-"+VersionRepository.getLabelVersion());				
			}else if(isMultiSiteMode() && EXENAME!= null && EXENAME.equalsIgnoreCase(StaticFieldsAndMethods.EXE_NAME_FOR_ORDERPHOTO_MULTISITE) && VTC_ID!=null && VTC_ZONA!=null){
				setTitle("-_-_-Orderphoto- cod."+VTC_ID+ " z." + VTC_ZONA+ "-_-_-"+VersionRepository.getLabelVersion());
			}else if(isIntermediario){
			   setTitle("-_-_-"+urlSitoToShow+"-_-_-"+" VERSIONE FOTOGRAFO. "+VersionRepository.getLabelVersion());						
			}else{
			   setTitle("-_-_-Crea il tuo ordine per "+urlSitoToShow+"-_-_-  "+VersionRepository.getLabelVersion());
			}						
		}	    		
		
		if (XML_SITE_FILE_NAME_DEBUG != null) {
			setTitle(getTitle() + "  [" + XML_SITE_FILE_NAME_DEBUG + "]");
		}		
		// Fixes APPLICATION_PATH from the working folder or, in debug, from the ini file; the
		// branches that follow append /bin to that value.
		gestisciApplicationPathInFiliIni();

		// Import and export are offered only to intermediaries in mode 2 on Windows.
		jbImportaLavoro.setVisible(is_Importa_Esporta_Prodotto_Consentito());
		
		// A traveller run exits with -1 after an error dialog when serial.conf is missing or does
		// not match the drive. Otherwise the site combo is filled from zona.conf and the title
		// shows the zone of the first site, which needs at least one site in that file. Paths are
		// then taken from the working folder.
		if (isViaggiatore) {
			// verifica che il programma giri dal drive autenticato dal file serial.conf
			String unitLetter = new File("").getAbsolutePath().substring(0, 1);
			File serialFile = new File(getConfigDir(), "serial.conf");
			if (!serialFile.exists() || !SystemUtils.verficaSerialeDrive(unitLetter, serialFile.getAbsolutePath())) {
				String mess = "SOFTWARE NON VALIDO O NON AUTENTICATO";
				new JdOptionPane(
						this, 
						"ERRORE", 
						mess ,
						JdOptionPane.TYPE_ERROR_MESSAGE, 
						JdOptionPane.OPTION_TYPE_OK);			
				System.out.println(mess);
				System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
				System.exit(-1);
			}
			abilitaViaggiatore();
			String zona = alSiteInfosPerViaggiatore_o_superAdmin.get(0).idZonaVtc;
			setTitle("ZONA " + zona + " -_-_-" + " VERSIONE VIAGGIATORE. -_-_-" +VersionRepository.getLabelVersion());
			// Traveller paths are taken from the working folder rather than from the resolved
			// APPLICATION_PATH, and orders go to /ords at the root of the current drive. Other
			// users keep orders under user.home/START_FOLDER/ords.
			APPLICATION_PATH = new File("").getAbsolutePath() + "/" + "bin";
			OrderInfo.ORDERS_PARENT_FOLDER = new File("/", "ords");
	
		} else {
			// For a working folder C:\App\bin, gestisciApplicationPathInFiliIni resolves C:\App
			// and this line makes APPLICATION_PATH "C:\App/bin".
			APPLICATION_PATH = APPLICATION_PATH + "/" + "bin";
			OrderInfo.ORDERS_PARENT_FOLDER = new File(System.getProperties().getProperty("user.home") + "/" + START_FOLDER, "ords");
		    USER_DATA_FOR_REGISTRATION_UTENTE_FINALE = System.getProperties().getProperty("user.home") + "/" + START_FOLDER + "/" + "uPu";
		}		
		
		
		
		// When setup data produced a header image, it replaces images/logounico.jpg and the saved
		// users.xml is deleted, so the new installation starts without remembered accounts.
		if(imageIntestazione!=null){
			String imageIntestazionePath = APPLICATION_PATH + "/" + "images/logounico.jpg";			
			imageIntestazione.saveAs(imageIntestazionePath, null);
			if( getUserAccountFile().exists() ) {
				getUserAccountFile().delete();
			}
		}
		
		
		// ExifTool is pointed at lib/exif under APPLICATION_PATH only on Unix and Mac.
		if (SystemUtils.isUnix() || SystemUtils.isMac()){
			ExifTool.setEXIF_TOOL_PARENT_PATH(APPLICATION_PATH+"/"+"lib"+"/"+"exif");
		}
		
		// Help pages are taken from a folder chosen by mode: one for mode 7, one for mode 6, and
		// the dbmultisite folder for every other mode.
		if(isZeroNoveDesignMode()){
			HelpWindow.setRepositoryHelpPath(APPLICATION_PATH + File.separator + "var/help_zeronovedesign");			
		}else if(isMioFotolibroMode()){
			HelpWindow.setRepositoryHelpPath(APPLICATION_PATH + File.separator + "var/help_miofotolibro");			
		}else{
			HelpWindow.setRepositoryHelpPath(APPLICATION_PATH + File.separator + "var/help_dbmultisite");			
		}
	}

    /**
     * Runs only when app.inf exists in the working folder. It reads setupPath, extracts a code
     * from the setup file name, checks its control character and looks up an int_<code> entry in
     * infos.xml. When the entry exists it writes client id, zone, setup id, multisite id, site id
     * and URL into the config, builds a header image from name, address and phone, and deletes
     * app.inf. Any throwable shows the reinstall message and exits with -1; without a matching
     * entry app.inf stays and null is returned.
     */
    private GenericImage gestisciPrimaEsecuzioneDopoSetup() {
        GenericImage imageIntestazione = null;
        File currentDir = new File("");
        currentDir = new File(currentDir.getAbsolutePath());
        File setupInfoFile = new File(currentDir, "app.inf");
        if (setupInfoFile.exists()) {
            try {
                // recuperare ID Multisite, Sito origine setup, Id cliente da abilitare, id zona, url del sito origine setup
                // verificare il codice crc sul nome del setup
                // cercare in infos.xml l'entry per il sito origine setup
                // se non esiste: non fare nulla
                // se esiste:
                //      modifica id e zona cliente
                //      imposta identificativo setup, id multisite, url sito e id sito
                //      cancella il file app.inf
                Properties props = FileUtilities.fileIniToProperties(setupInfoFile.getAbsolutePath());
                String setupFilePath = props.getProperty("setupPath");
                String fileName = new File(setupFilePath).getName();
                String strTmp = StringUtilities.extractStringWithBoundariesForSetupFileName(fileName, "_opx");
                boolean b = Checkings.checkCRCperStringa(strTmp);
                if (!b) {
                    throw new RuntimeException("Codice di controllo non valido nel nome del setup!!!");
                }
                // The code is trimmed from the end: first the check character is dropped, then one
                // more character is kept as the setup origin. A checked string "AB12XC" gives
                // origin "X" and lookup key "int_AB12".
                strTmp = strTmp.substring(0, strTmp.length() - 1);
                //si cancella il codice di controllo finale
                String strOrigineSetup = strTmp.substring(strTmp.length() - 1);
                strTmp = strTmp.substring(0, strTmp.length() - 1);
                Document configDoc = getConfigDoc();
                File xmlFileMultisiteInfos = new File(getConfigDir(), "infos.xml");
                Document doc = xmlUtilities.fileToXmlDocument(xmlFileMultisiteInfos.getAbsolutePath(), true);
                Node n = xmlUtilities.retrieveNode(doc.getFirstChild(), "int_" + strTmp);
                if (n != null) {
                    String strIdMultisite = xmlUtilities.retrieveNodeStringValue(n, "MULTISITE_ID");
                    String strIdSito = xmlUtilities.retrieveNodeStringValue(n, "SITO_ID");
                    String strIdCliente = xmlUtilities.retrieveNodeStringValue(n, "UTE_ID_CLIENTE");
                    String strIdZona = xmlUtilities.retrieveNodeStringValue(n, "UTE_ID_ZONA");
                    String strUrlSito = xmlUtilities.retrieveNodeStringValue(n, "SITO_URL");
                    String strIntestazioneSito = xmlUtilities.retrieveNodeStringValue(n, "UTE_RAGIONE_SOCIALE");
                    String via = xmlUtilities.retrieveNodeStringValue(n, "IND_DOMICILIO");
                    String comune = xmlUtilities.retrieveNodeStringValue(n, "COM_NOME");
                    String tel = xmlUtilities.retrieveNodeStringValue(n, "UTE_TEL1");
                    imageIntestazione = TextUtil.creaImmagineIntestazionePerNomeSito(strIntestazioneSito, via + "," + comune, tel);
                    configDoc = updateIdAndZonaCliente(configDoc, strIdCliente, strIdZona);
                    String strIdOrigineSetupDaConf = xmlUtilities.retrieveNodeStringValue(configDoc.getFirstChild(), "SETUP_IDENTIFIER");
                    if (strIdOrigineSetupDaConf == null) {
                        xmlUtilities.addNodeTo(configDoc, "conf", "SETUP_IDENTIFIER", strOrigineSetup);
                    } else {
                        xmlUtilities.setNodeStringValue(configDoc.getFirstChild(), "SETUP_IDENTIFIER", strOrigineSetup);
                    }
                    String strIdMultisiteDaConf = xmlUtilities.retrieveNodeStringValue(configDoc.getFirstChild(), "MULTISITE_ID");
                    if (strIdMultisiteDaConf == null) {
                        // The ids are parsed and written back as integers, so a non-numeric value
                        // in infos.xml throws into the catch, which exits the application.
                        xmlUtilities.addNodeTo(configDoc, "conf", "MULTISITE_ID", "" + Integer.parseInt(strIdMultisite));
                    } else {
                        xmlUtilities.setNodeStringValue(configDoc.getFirstChild(), "MULTISITE_ID", "" + Integer.parseInt(strIdMultisite));
                    }
                    String strIdSitoDaConf = xmlUtilities.retrieveNodeStringValue(configDoc.getFirstChild(), "idSito");
                    if (strIdSitoDaConf == null) {
                        xmlUtilities.addNodeTo(configDoc, "conf", "idSito", "" + Integer.parseInt(strIdSito));
                    } else {
                        xmlUtilities.setNodeStringValue(configDoc.getFirstChild(), "idSito", "" + Integer.parseInt(strIdSito));
                    }
                    String strUrlSitoDaConf = xmlUtilities.retrieveNodeStringValue(configDoc.getFirstChild(), "urlSito");
                    if (strUrlSitoDaConf == null) {
                        xmlUtilities.addNodeTo(configDoc, "conf", "urlSito", strUrlSito);
                    } else {
                        xmlUtilities.setNodeStringValue(configDoc.getFirstChild(), "urlSito", strUrlSito);
                    }
                    xmlUtilities.writeXmlFile(configDoc, getConfigFile().getAbsolutePath(), true);

                    setupInfoFile.delete();
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
                String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
                new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                System.out.println(mess);
                System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
                System.exit(-1);
            }
        }
        return imageIntestazione;
    }

    /**
     * Takes the working folder, drops a last folder whose name ends in "bin" (so "mybin" is
     * dropped too) and uses the result as APPLICATION_PATH. The ini file is created with that path
     * when missing. Only with a debug config, or when the path contains java_cvs, is
     * installationPath read from the ini; a read error exits with -1, and a missing key rewrites
     * the ini and then exits with -1.
     */
    private void gestisciApplicationPathInFiliIni() {
        Properties systemProperties = System.getProperties();
        String userHome = systemProperties.getProperty("user.home");
        File configFile = new File(userHome + "/" + START_FOLDER, CONFIG_FILE_NAME);
        File currentDir = new File("");
        currentDir = new File(currentDir.getAbsolutePath());
        if (currentDir.getName().endsWith("bin")) {
            currentDir = currentDir.getParentFile();
        }
        if (!configFile.exists()) {
            createIniFilePerApplicationPath(configFile, currentDir.getAbsolutePath());
        }
        APPLICATION_PATH = currentDir.getAbsolutePath();
        if (XML_SITE_FILE_NAME_DEBUG != null
                || currentDir.getAbsolutePath().indexOf("java_cvs") >= 0) {
            try {
                Properties props = FileUtilities.fileIniToProperties(configFile.getAbsolutePath());
                APPLICATION_PATH = props.getProperty("installationPath");
            } catch (Throwable ex) {
                String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
                new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                ex.printStackTrace();
                System.out.println(mess);
                System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
                System.exit(-1);
            }
        }
        if (APPLICATION_PATH == null) {
            createIniFilePerApplicationPath(configFile, currentDir.getAbsolutePath());
            String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
            new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

            System.err.println("APPLICATION_PATH = NULL");
            System.out.println(mess);
            System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
            System.exit(-1);
        }
    }

    /**
     * Shows the site combo and loads zona.conf into it. An exception is printed and reported in a
     * dialog and the caller continues, so the site list can still be null afterwards.
     */
    private void abilitaViaggiatore() {
        try {
            jComboBoxSitiZona.setVisible(true);
            popolaListaSitiPerZonaViaggiatore_o_superAdmin();
        } catch (Exception ex) {
            ex.printStackTrace();
            String mess = mainFrameResources.getString("ERROR_ABILITAZIONE_VIAGGIATORE");
            new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
    }

    /**
     * Covers the buttons that need a configured account. myInitAfter disables them for the
     * multisite configuration form, and a successful configuration enables them again; jbInvia,
     * jbApriOrdine and jbCloseOrder are handled separately.
     */
    private void setButtonsInizialiEnabled(boolean enabled) {
        jbHelp.setEnabled(enabled);
        jbUpdatesInfo.setEnabled(enabled);
        jbCheckPromozioni.setEnabled(enabled);
        jbOrdini.setEnabled(enabled);
        jbOrdinaProdotti.setEnabled(enabled);
        jbImportaLavoro.setEnabled(enabled);
        jbNewOrder.setEnabled(enabled);
        jbUtenti.setEnabled(enabled);
        jbAggiornamenti.setEnabled(enabled);
    }

    /**
     * Writes an [application] section with installationPath. PrintStream truncates an existing
     * file, so a second call overwrites the previous path. Any exception shows the reinstall
     * message and exits with -1.
     */
    private void createIniFilePerApplicationPath(File configFile, String installationPath) {
        try {
            configFile.getParentFile().mkdirs();
            configFile.createNewFile();
            PrintStream ps = new PrintStream(configFile);
            ps.println("[application]");
            ps.println("installationPath=" + installationPath);
            ps.close();
        } catch (Exception ex) {
            String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
            new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            ex.printStackTrace();
            System.out.println(mess);
            System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
            System.exit(-1);
        }
    }

    private String getUrlSitoToShow() {
        String urlSitoToShow = "";
        if (URL_SITO != null) {
            urlSitoToShow = URL_SITO;
            int index = urlSitoToShow.indexOf("/");
            if (index != -1) {
                urlSitoToShow = urlSitoToShow.substring(0, index);
            }
            index = urlSitoToShow.indexOf(":");
            if (index != -1) {
                urlSitoToShow = urlSitoToShow.substring(0, index);
            }
            // rimuove dal nome host la parte ".admin.<nome>"
            String str = ".admin.";
            index = urlSitoToShow.indexOf(str);
            if (index != -1) {
                int index2 = urlSitoToShow.indexOf(".", index + str.length() + 1);
                urlSitoToShow = urlSitoToShow.substring(0, index) + urlSitoToShow.substring(index2);
            }
        }
        return urlSitoToShow;
    }

    /**
     * In mode 1 the formats file is parsed first, and when it is missing the method shows its path
     * and exits with -1; other modes take formats from the catalogue. The formats XML is parsed
     * with second argument true and, if that throws, again with false. Then the orders folder,
     * menu panels, cart and quick-category buttons are initialised in that order. Any failure
     * shows the reinstall message without exiting, and the remaining steps do not run.
     */
    private void initializeFormatiAndProdotti() {
        if (isSingleSiteMode()) {
            File xmlFileFormati = getXmlFileFormati();
            if (!xmlFileFormati.exists()) {
                String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
                new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                JOptionPane.showMessageDialog(this, "*** xmlFileFormati=" + xmlFileFormati.getAbsolutePath());
                System.out.println(mess);
                System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
                System.exit(-1);
            }
            Document doc = null;
            try {
                doc = xmlUtilities.fileToXmlDocument(xmlFileFormati.getAbsolutePath(), true);
            } catch (Throwable t) {
                doc = xmlUtilities.fileToXmlDocument(xmlFileFormati.getAbsolutePath(), false);
            }
            Node formatiNode = doc.getFirstChild();
            formatiFotografici = new FormatiFotografici(formatiNode, isIntermediario);
        }
        File xmlFileProdotti = getXmlFileProdotti();
        try {
            fileProdotti = getFileProdotti(xmlFileProdotti, isIntermediario, mode);
            if (fileProdotti != null) {
                double v = fileProdotti.getVersione();
                System.out.println("File Prodotti v. " + v);
            }
            if (fileProdotti != null && !isSingleSiteMode()) {
                formatiFotografici = fileProdotti.getFormatiFotografici();
                // An optional geniusPers.xml can set two OpzioniGeniusStatic values for the
                // current client id; a non-numeric id or any other error is printed and ignored.
                File xmlFilePersonalizationGenius = new File(getConfigDir(), "geniusPers.xml");
                if (xmlFilePersonalizationGenius.exists()) {
                    Document docPersonalizationGenius = xmlUtilities.fileToXmlDocument(xmlFilePersonalizationGenius.getAbsolutePath(), true);
                    try {
                        String strIdCliente = getIdCliente();
                        if (strIdCliente != null && strIdCliente.length() > 0) {
                            int idVtc = Integer.parseInt(strIdCliente);
                            PersonalizationGeniusInfo personalizationGeniusInfo = PersonalizationGeniusInfo.getPersonalizationGeniusPerIdVtc(docPersonalizationGenius, idVtc);
                            if (personalizationGeniusInfo != null) {
                                OpzioniGeniusStatic.setPersonalizedBristol(personalizationGeniusInfo.getIdBristol());
                                OpzioniGeniusStatic.setPersonalizedRisguardo(personalizationGeniusInfo.getIdRisguardo());
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
            // OrderInfo is given ORDERS_PARENT_FOLDER, fixed at the end of readConfigFiles, before
            // the panels and cart are initialised.
            OrderInfo.initialize(this, OrderInfo.ORDERS_PARENT_FOLDER);
            jpSceltaProdotto.initialize(fileProdotti,this);
            jpMenu.initialize(fileProdotti,this);
            carrello.initialize();
            createButtonsOrdinaCategoriaRapidi();
        } catch (Throwable t) {
            t.printStackTrace();
            String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
            new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
    }

    /**
     * Maps the numeric mode to the name FileProdotti receives: 2 and any unlisted value give
     * MULTISITE, 3 gives MULTISITE_B, 1 gives SINGLESITE, 6 and 7 give MIOFOTOLIBRO, so mode 4
     * loads as MULTISITE. The incremental-file folder stays null, the price band 0 and the Europe
     * flag false.
     */
    public FileProdotti getFileProdotti(File xmlFileProdotti, boolean forMultiSiteAdmin, int systemMode) {
        File dirPerFileBollettazioneIncrementale = null;
        boolean isSitoForEuropa = false;
        Integer idFasciaPrezziOrderphoto = 0;
        FileProdotti fileProdottiTmp = null;
        if (systemMode == 2) {
            fileProdottiTmp = new FileProdotti(this, xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileBollettazioneIncremetaleName, forMultiSiteAdmin, "MULTISITE", SITO_ID, APPLICATION_PATH, null, isSitoForEuropa, idFasciaPrezziOrderphoto);
        } else if (systemMode == 3) {
            fileProdottiTmp = new FileProdotti(this, xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileBollettazioneIncremetaleName, forMultiSiteAdmin, "MULTISITE_B", SITO_ID, APPLICATION_PATH, null, isSitoForEuropa, idFasciaPrezziOrderphoto);
        } else if (systemMode == 1) {
            fileProdottiTmp = new FileProdotti(this, xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileBollettazioneIncremetaleName, forMultiSiteAdmin, "SINGLESITE", SITO_ID, APPLICATION_PATH, null, isSitoForEuropa, idFasciaPrezziOrderphoto);
        } else if (systemMode == 6
                || systemMode == 7) {
            fileProdottiTmp = new FileProdotti(this, xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileBollettazioneIncremetaleName, forMultiSiteAdmin, "MIOFOTOLIBRO", SITO_ID, APPLICATION_PATH, null, isSitoForEuropa, idFasciaPrezziOrderphoto);
        } else {
            fileProdottiTmp = new FileProdotti(this, xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileBollettazioneIncremetaleName, forMultiSiteAdmin, "MULTISITE", SITO_ID, APPLICATION_PATH, null, isSitoForEuropa, idFasciaPrezziOrderphoto);
        }
        return fileProdottiTmp;
    }

    /**
     * Assigns three new ButtonCategoriaRapido instances built with empty strings and this frame as
     * the owner, and hides each one.
     */
    private void createButtonsOrdinaCategoriaRapidi() {
        jbCategoriaRapida_3 = new ButtonCategoriaRapido(this, "", "", "", "");
        jbCategoriaRapida_3.setVisible(false);
        jbCategoriaRapida_2 = new ButtonCategoriaRapido(this, "", "", "", "");
        jbCategoriaRapida_2.setVisible(false);
        jbCategoriaRapida_1 = new ButtonCategoriaRapido(this, "", "", "", "");
        jbCategoriaRapida_1.setVisible(false);
    }

    @Override
    public boolean isSuperAdmin() {
        return isSuperAdmin;
    }

    /**
     * Writes the static flag, so the change reaches every reader of isSuperAdmin, including the
     * role branches in jbInviaActionPerformed and jbUtentiActionPerformed.
     */
    public void setSuperAdmin(boolean aIsSuperAdmin) {
        isSuperAdmin = aIsSuperAdmin;
    }

    /**
     * Builds the component tree: the content pane (card layout) holds jpExtReale (card layout),
     * which holds jpExt with the top strip, a spacer and jpExtBottom. jpExtBottom holds the left
     * command column and jpRightBackground, which stacks jpRight, jpCenter and the background
     * label. jpCenter's cards are the start panel, photo chooser, account form, cart, orders list,
     * quick-category panel and multisite configuration form.
     */
    private void initComponents() {

        jbConfiguraMemoria = new javax.swing.JButton();
        jpExtReale = new javax.swing.JPanel();
        jpExt = new javax.swing.JPanel();
        jpTop = new javax.swing.JPanel();
        jpTopLeftEmpty = new javax.swing.JPanel();
        jpTopCenterNome = new javax.swing.JPanel();
        lbNome = new javax.swing.JLabel();
        jpTopRightEmpty = new javax.swing.JPanel();
        jbLanguage = new javax.swing.JButton();
        jpTopWhite = new javax.swing.JPanel();
        jpExtBottom = new javax.swing.JPanel();
        jpLeft = new javax.swing.JPanel();
        jpLeftSupEmpty = new javax.swing.JPanel();
        jComboBoxSitiZona = new javax.swing.JComboBox();
        jpUpdatesInfo = new javax.swing.JPanel();
        jbHelp = new javax.swing.JButton();
        jbUpdatesInfo = new javax.swing.JButton();
        jbCheckPromozioni = new javax.swing.JButton();
        jpLeftEmpty1 = new javax.swing.JPanel();
        jbCategoriaRapida_1 = new javax.swing.JButton();
        jbCategoriaRapida_2 = new javax.swing.JButton();
        jbCategoriaRapida_3 = new javax.swing.JButton();
        jpLeftCenter = new javax.swing.JPanel();
        jpCommandsLeft = new javax.swing.JPanel();
        jbOrdini = new javax.swing.JButton();
        jbOrdinaProdotti = new javax.swing.JButton();
        jbImportaLavoro = new javax.swing.JButton();
        jbNewOrder = new javax.swing.JButton();
        jbUtenti = new javax.swing.JButton();
        jpOrdineInfos = new javax.swing.JPanel();
        jbApriOrdine = new javax.swing.JButton();
        jbInvia = new javax.swing.JButton();
        lbNomeOrdine = new javax.swing.JLabel();
        lbNumCopiePerOrdine = new javax.swing.JLabel();
        jbCloseOrder = new javax.swing.JButton();
        jpLeftInfEmpty = new javax.swing.JPanel();
        jpEmpty4 = new javax.swing.JPanel();
        jbAggiornamenti = new javax.swing.JButton();
        jpRightBackground = new javax.swing.JPanel();
        jpRight = new javax.swing.JPanel();
        jpCenter = new javax.swing.JPanel();
        jpCenterIniziale = new javax.swing.JPanel();
        jpMagiciBookInfo = new javax.swing.JPanel();
        jpLeftEmpty2 = new javax.swing.JPanel();
        lbMessageMagiciBook = new javax.swing.JLabel();
        jbRinnovaMagiciBook = new javax.swing.JButton();
        jpLeftEmpty3 = new javax.swing.JPanel();
        lbMessageRequisitiMinimi = new javax.swing.JLabel();
        jpScegliFoto = new valsavo.awts.JpSelectImageFiles();
        jpSaveAccount = new javax.swing.JPanel();
        txtUsername = new javax.swing.JTextField();
        lbUsername = new javax.swing.JLabel();
        txtUsername2 = new javax.swing.JTextField();
        lbUsername2 = new javax.swing.JLabel();
        txtPassword = new javax.swing.JPasswordField();
        lbPassword = new javax.swing.JLabel();
        txtPassword2 = new javax.swing.JPasswordField();
        lbPassword2 = new javax.swing.JLabel();
        txtTelefono = new javax.swing.JTextField();
        lbTelefono = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        lbEmail = new javax.swing.JLabel();
        jCheckBoxRememberAccount = new javax.swing.JCheckBox();
        jbSaveAndVerifyAccount = new javax.swing.JButton();
        lbMessageAccount = new javax.swing.JLabel();
        lbMessageAccount2 = new javax.swing.JLabel();
        carrello = new valsavo.ordine.carrello.Carrello(this);
        jpListaOrdini1 = new valsavo.ordine.listaordini.JpListaOrdini();
        jpScegliCategoriaRapido = new javax.swing.JPanel();
        lbSfondoCategoria = new javax.swing.JLabel();
        jpOrdinaGadgets = new javax.swing.JPanel();
        jbOrdinaCategoria = new javax.swing.JButton();
        jpConfiguraOrderphotoMultisite = new javax.swing.JPanel();
        txtCodiceCliente = new javax.swing.JTextField();
        lbCodiceCliente = new javax.swing.JLabel();
        txtZonaCliente = new javax.swing.JTextField();
        lbZona = new javax.swing.JLabel();
        txtUsernamePerConfigurazioneOrderphoto = new javax.swing.JTextField();
        lbEmailPerConfigurazioneOrderphoto = new javax.swing.JLabel();
        txtPasswordPerConfigurazioneOrderphoto = new javax.swing.JPasswordField();
        lbPasswordPerConfigurazioneOrderphoto = new javax.swing.JLabel();
        jbConfiguraOrderphotoMultisite = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtRipetiUsernamePerConfigurazioneOrderphoto = new javax.swing.JTextField();
        lbRipetiEmailPerConfigurazioneOrderphoto = new javax.swing.JLabel();
        txtRipetiPasswordPerConfigurazioneOrderphoto = new javax.swing.JPasswordField();
        lbPasswordPerConfigurazioneOrderphoto1 = new javax.swing.JLabel();
        jbRecuperaPwdOrderphotoMultisite = new javax.swing.JButton();
        lbBackground = new javax.swing.JLabel();

        // Texts, tooltips, icons and one colour are looked up in this application-framework
        // resource map by keys such as "jbOrdini.icon".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(MainFrame.class);
        jbConfiguraMemoria.setIcon(resourceMap.getIcon("jbConfiguraMemoria.icon"));
        jbConfiguraMemoria.setToolTipText(resourceMap.getString("jbConfiguraMemoria.toolTipText"));
        jbConfiguraMemoria.setBorder(null);
        jbConfiguraMemoria.setContentAreaFilled(false);
        jbConfiguraMemoria.setFocusPainted(false);
        jbConfiguraMemoria.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbConfiguraMemoria.setName("jbConfiguraMemoria"); // NOI18N
        jbConfiguraMemoria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbConfiguraMemoriaActionPerformed(evt);
            }
        });

        // Closing does nothing by default. formWindowClosing may refuse while a product editor is
        // open; otherwise it saves the order and exits the JVM itself.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("Form"); // NOI18N
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExtReale.setName("jpExtReale"); // NOI18N
        jpExtReale.setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setMinimumSize(new java.awt.Dimension(800, 800));
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setPreferredSize(new java.awt.Dimension(500, 500));
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTop.setBackground(new java.awt.Color(255, 255, 255));
        jpTop.setMaximumSize(new java.awt.Dimension(70, 70));
        jpTop.setMinimumSize(new java.awt.Dimension(70, 70));
        jpTop.setName("jpTop"); // NOI18N
        jpTop.setPreferredSize(new java.awt.Dimension(70, 70));
        jpTop.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpTopLeftEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpTopLeftEmpty.setName("jpTopLeftEmpty"); // NOI18N
        jpTopLeftEmpty.setOpaque(false);
        jpTopLeftEmpty.setPreferredSize(new java.awt.Dimension(80, 80));
        jpTop.add(jpTopLeftEmpty);

        jpTopCenterNome.setBackground(new java.awt.Color(255, 255, 255));
        jpTopCenterNome.setMaximumSize(new java.awt.Dimension(600, 600));
        jpTopCenterNome.setMinimumSize(new java.awt.Dimension(600, 600));
        jpTopCenterNome.setName("jpTopCenterNome"); // NOI18N
        jpTopCenterNome.setOpaque(false);
        jpTopCenterNome.setPreferredSize(new java.awt.Dimension(600, 600));
        jpTopCenterNome.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbNome.setMaximumSize(new java.awt.Dimension(150, 150));
        lbNome.setMinimumSize(new java.awt.Dimension(50, 50));
        lbNome.setName("lbNome"); // NOI18N
        lbNome.setPreferredSize(new java.awt.Dimension(50, 50));
        jpTopCenterNome.add(lbNome);

        jpTop.add(jpTopCenterNome);

        jpTopRightEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpTopRightEmpty.setMinimumSize(new java.awt.Dimension(0, 0));
        jpTopRightEmpty.setName("jpTopRightEmpty"); // NOI18N
        jpTopRightEmpty.setOpaque(false);
        jpTopRightEmpty.setPreferredSize(new java.awt.Dimension(80, 80));
        jpTopRightEmpty.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 10));

        jbLanguage.setText("language");
        jbLanguage.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbLanguage.setName("jbLanguage"); // NOI18N
        jbLanguage.setPreferredSize(new java.awt.Dimension(50, 50));
        jbLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbLanguageActionPerformed(evt);
            }
        });
        jpTopRightEmpty.add(jbLanguage);

        jpTop.add(jpTopRightEmpty);

        jpExt.add(jpTop);

        jpTopWhite.setBackground(new java.awt.Color(255, 255, 255));
        jpTopWhite.setMaximumSize(new java.awt.Dimension(10, 10));
        jpTopWhite.setName("jpTopWhite"); // NOI18N

        org.jdesktop.layout.GroupLayout jpTopWhiteLayout = new org.jdesktop.layout.GroupLayout(jpTopWhite);
        jpTopWhite.setLayout(jpTopWhiteLayout);
        jpTopWhiteLayout.setHorizontalGroup(
            jpTopWhiteLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1003, Short.MAX_VALUE)
        );
        jpTopWhiteLayout.setVerticalGroup(
            jpTopWhiteLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );

        jpExt.add(jpTopWhite);

        jpExtBottom.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpExtBottom.setMinimumSize(new java.awt.Dimension(500, 500));
        jpExtBottom.setName("jpExtBottom"); // NOI18N
        jpExtBottom.setPreferredSize(new java.awt.Dimension(500, 500));
        jpExtBottom.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpLeft.setBackground(new java.awt.Color(255, 255, 255));
        jpLeft.setMaximumSize(new java.awt.Dimension(150, 150));
        jpLeft.setMinimumSize(new java.awt.Dimension(150, 150));
        jpLeft.setName("jpLeft"); // NOI18N
        jpLeft.setPreferredSize(new java.awt.Dimension(150, 150));
        jpLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpLeftSupEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftSupEmpty.setMinimumSize(new java.awt.Dimension(22, 22));
        jpLeftSupEmpty.setName("jpLeftSupEmpty"); // NOI18N
        jpLeftSupEmpty.setPreferredSize(new java.awt.Dimension(22, 22));
        jpLeftSupEmpty.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jComboBoxSitiZona.setMaximumRowCount(35);
        jComboBoxSitiZona.setMaximumSize(new java.awt.Dimension(20, 20));
        jComboBoxSitiZona.setMinimumSize(new java.awt.Dimension(20, 20));
        jComboBoxSitiZona.setName("jComboBoxSitiZona"); // NOI18N
        jComboBoxSitiZona.setPreferredSize(new java.awt.Dimension(20, 20));
        jComboBoxSitiZona.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSitiZonaActionPerformed(evt);
            }
        });
        jpLeftSupEmpty.add(jComboBoxSitiZona);

        jpLeft.add(jpLeftSupEmpty);

        jpUpdatesInfo.setBackground(new java.awt.Color(255, 255, 255));
        jpUpdatesInfo.setMaximumSize(new java.awt.Dimension(75, 75));
        jpUpdatesInfo.setMinimumSize(new java.awt.Dimension(75, 75));
        jpUpdatesInfo.setName("jpUpdatesInfo"); // NOI18N
        jpUpdatesInfo.setPreferredSize(new java.awt.Dimension(75, 75));
        jpUpdatesInfo.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jbHelp.setIcon(resourceMap.getIcon("jbHelp.icon"));
        jbHelp.setBorder(null);
        jbHelp.setContentAreaFilled(false);
        jbHelp.setName("jbHelp"); // NOI18N
        jbHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbHelpActionPerformed(evt);
            }
        });
        jpUpdatesInfo.add(jbHelp);

        jbUpdatesInfo.setIcon(resourceMap.getIcon("jbUpdatesInfo.icon"));
        jbUpdatesInfo.setToolTipText(resourceMap.getString("jbUpdatesInfo.toolTipText"));
        jbUpdatesInfo.setBorder(null);
        jbUpdatesInfo.setContentAreaFilled(false);
        jbUpdatesInfo.setName("jbUpdatesInfo"); // NOI18N
        jbUpdatesInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbUpdatesInfoActionPerformed(evt);
            }
        });
        jpUpdatesInfo.add(jbUpdatesInfo);

        jbCheckPromozioni.setIcon(resourceMap.getIcon("jbCheckPromozioni.icon"));
        jbCheckPromozioni.setToolTipText(resourceMap.getString("jbCheckPromozioni.toolTipText"));
        jbCheckPromozioni.setBorder(null);
        jbCheckPromozioni.setContentAreaFilled(false);
        jbCheckPromozioni.setName("jbCheckPromozioni"); // NOI18N
        jbCheckPromozioni.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbCheckPromozioniActionPerformed(evt);
            }
        });
        jpUpdatesInfo.add(jbCheckPromozioni);

        jpLeft.add(jpUpdatesInfo);

        jpLeftEmpty1.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftEmpty1.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpLeftEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        jpLeftEmpty1.setName("jpLeftEmpty1"); // NOI18N
        jpLeftEmpty1.setPreferredSize(new java.awt.Dimension(350, 350));

        org.jdesktop.layout.GroupLayout jpLeftEmpty1Layout = new org.jdesktop.layout.GroupLayout(jpLeftEmpty1);
        jpLeftEmpty1.setLayout(jpLeftEmpty1Layout);
        jpLeftEmpty1Layout.setHorizontalGroup(
            jpLeftEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 150, Short.MAX_VALUE)
        );
        jpLeftEmpty1Layout.setVerticalGroup(
            jpLeftEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 45, Short.MAX_VALUE)
        );

        jpLeft.add(jpLeftEmpty1);

        jbCategoriaRapida_1.setBorder(null);
        jbCategoriaRapida_1.setContentAreaFilled(false);
        jbCategoriaRapida_1.setName("jbCategoriaRapida_1"); // NOI18N
        jpLeft.add(jbCategoriaRapida_1);

        jbCategoriaRapida_2.setBorder(null);
        jbCategoriaRapida_2.setContentAreaFilled(false);
        jbCategoriaRapida_2.setName("jbCategoriaRapida_2"); // NOI18N
        jpLeft.add(jbCategoriaRapida_2);

        jbCategoriaRapida_3.setBorder(null);
        jbCategoriaRapida_3.setContentAreaFilled(false);
        jbCategoriaRapida_3.setName("jbCategoriaRapida_3"); // NOI18N
        jpLeft.add(jbCategoriaRapida_3);

        jpLeftCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftCenter.setMaximumSize(new java.awt.Dimension(220, 220));
        jpLeftCenter.setMinimumSize(new java.awt.Dimension(220, 220));
        jpLeftCenter.setName("jpLeftCenter"); // NOI18N
        jpLeftCenter.setPreferredSize(new java.awt.Dimension(220, 220));
        jpLeftCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpCommandsLeft.setBackground(new java.awt.Color(255, 255, 255));
        jpCommandsLeft.setMinimumSize(new java.awt.Dimension(600, 600));
        jpCommandsLeft.setName("jpCommandsLeft"); // NOI18N
        jpCommandsLeft.setOpaque(false);
        jpCommandsLeft.setPreferredSize(new java.awt.Dimension(600, 600));
        jpCommandsLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jbOrdini.setIcon(resourceMap.getIcon("jbOrdini.icon"));
        jbOrdini.setToolTipText(resourceMap.getString("jbOrdini.toolTipText"));
        jbOrdini.setBorder(null);
        jbOrdini.setContentAreaFilled(false);
        jbOrdini.setName("jbOrdini"); // NOI18N
        jbOrdini.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOrdiniActionPerformed(evt);
            }
        });
        jpCommandsLeft.add(jbOrdini);

        jbOrdinaProdotti.setIcon(resourceMap.getIcon("jbOrdinaProdotti.icon"));
        jbOrdinaProdotti.setToolTipText(resourceMap.getString("jbOrdinaProdotti.toolTipText"));
        jbOrdinaProdotti.setBorder(null);
        jbOrdinaProdotti.setContentAreaFilled(false);
        jbOrdinaProdotti.setName("jbOrdinaProdotti"); // NOI18N
        jbOrdinaProdotti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOrdinaProdottiActionPerformed(evt);
            }
        });
        jpCommandsLeft.add(jbOrdinaProdotti);

        jbImportaLavoro.setIcon(resourceMap.getIcon("jbImportaLavoro.icon"));
        jbImportaLavoro.setToolTipText(resourceMap.getString("jbImportaLavoro.toolTipText"));
        jbImportaLavoro.setBorder(null);
        jbImportaLavoro.setContentAreaFilled(false);
        jbImportaLavoro.setName("jbImportaLavoro"); // NOI18N
        jbImportaLavoro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbImportaLavoroActionPerformed(evt);
            }
        });
        jpCommandsLeft.add(jbImportaLavoro);

        jbNewOrder.setIcon(resourceMap.getIcon("jbNewOrder.icon"));
        jbNewOrder.setToolTipText(resourceMap.getString("jbNewOrder.toolTipText"));
        jbNewOrder.setBorder(null);
        jbNewOrder.setContentAreaFilled(false);
        jbNewOrder.setName("jbNewOrder"); // NOI18N
        jbNewOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbNewOrderActionPerformed(evt);
            }
        });
        jpCommandsLeft.add(jbNewOrder);

        jbUtenti.setIcon(resourceMap.getIcon("jbUtenti.icon"));
        jbUtenti.setBorder(null);
        jbUtenti.setContentAreaFilled(false);
        jbUtenti.setName("jbUtenti"); // NOI18N
        jbUtenti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbUtentiActionPerformed(evt);
            }
        });
        jpCommandsLeft.add(jbUtenti);

        jpLeftCenter.add(jpCommandsLeft);

        jpLeft.add(jpLeftCenter);

        jpOrdineInfos.setBackground(new java.awt.Color(255, 255, 255));
        jpOrdineInfos.setMaximumSize(new java.awt.Dimension(250, 250));
        jpOrdineInfos.setMinimumSize(new java.awt.Dimension(250, 250));
        jpOrdineInfos.setName("jpOrdineInfos"); // NOI18N
        jpOrdineInfos.setPreferredSize(new java.awt.Dimension(250, 250));
        jpOrdineInfos.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jbApriOrdine.setIcon(resourceMap.getIcon("jbApriOrdine.icon"));
        jbApriOrdine.setToolTipText(resourceMap.getString("jbApriOrdine.toolTipText"));
        jbApriOrdine.setBorder(null);
        jbApriOrdine.setContentAreaFilled(false);
        jbApriOrdine.setMaximumSize(new java.awt.Dimension(50, 50));
        jbApriOrdine.setMinimumSize(new java.awt.Dimension(50, 50));
        jbApriOrdine.setName("jbApriOrdine"); // NOI18N
        jbApriOrdine.setPreferredSize(new java.awt.Dimension(50, 50));
        jbApriOrdine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbApriOrdineActionPerformed(evt);
            }
        });
        jpOrdineInfos.add(jbApriOrdine);

        jbInvia.setIcon(resourceMap.getIcon("jbInvia.icon"));
        jbInvia.setToolTipText(resourceMap.getString("jbInvia.toolTipText"));
        jbInvia.setBorder(null);
        jbInvia.setContentAreaFilled(false);
        jbInvia.setMaximumSize(new java.awt.Dimension(100, 100));
        jbInvia.setMinimumSize(new java.awt.Dimension(100, 100));
        jbInvia.setName("jbInvia"); // NOI18N
        jbInvia.setPreferredSize(new java.awt.Dimension(100, 100));
        jbInvia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInviaActionPerformed(evt);
            }
        });
        jpOrdineInfos.add(jbInvia);

        lbNomeOrdine.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbNomeOrdine.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbNomeOrdine.setMaximumSize(new java.awt.Dimension(12, 12));
        lbNomeOrdine.setMinimumSize(new java.awt.Dimension(12, 12));
        lbNomeOrdine.setName("lbNomeOrdine"); // NOI18N
        lbNomeOrdine.setPreferredSize(new java.awt.Dimension(12, 12));
        jpOrdineInfos.add(lbNomeOrdine);

        lbNumCopiePerOrdine.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lbNumCopiePerOrdine.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbNumCopiePerOrdine.setMaximumSize(new java.awt.Dimension(12, 12));
        lbNumCopiePerOrdine.setMinimumSize(new java.awt.Dimension(12, 12));
        lbNumCopiePerOrdine.setName("lbNumCopiePerOrdine"); // NOI18N
        lbNumCopiePerOrdine.setPreferredSize(new java.awt.Dimension(12, 12));
        jpOrdineInfos.add(lbNumCopiePerOrdine);

        jbCloseOrder.setIcon(resourceMap.getIcon("jbCloseOrder.icon"));
        jbCloseOrder.setToolTipText(resourceMap.getString("jbCloseOrder.toolTipText"));
        jbCloseOrder.setBorder(null);
        jbCloseOrder.setContentAreaFilled(false);
        jbCloseOrder.setEnabled(false);
        jbCloseOrder.setName("jbCloseOrder"); // NOI18N
        jbCloseOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbCloseOrderActionPerformed(evt);
            }
        });
        jpOrdineInfos.add(jbCloseOrder);

        jpLeft.add(jpOrdineInfos);

        jpLeftInfEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftInfEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
        jpLeftInfEmpty.setName("jpLeftInfEmpty"); // NOI18N
        jpLeftInfEmpty.setPreferredSize(new java.awt.Dimension(100, 100));
        jpLeftInfEmpty.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty4.setMaximumSize(new java.awt.Dimension(30, 30));
        jpEmpty4.setMinimumSize(new java.awt.Dimension(30, 30));
        jpEmpty4.setName("jpEmpty4"); // NOI18N
        jpEmpty4.setOpaque(false);
        jpEmpty4.setPreferredSize(new java.awt.Dimension(30, 30));
        jpEmpty4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 15));
        jpLeftInfEmpty.add(jpEmpty4);

        jpLeft.add(jpLeftInfEmpty);

        jbAggiornamenti.setIcon(resourceMap.getIcon("jbAggiornamenti.icon"));
        jbAggiornamenti.setToolTipText(resourceMap.getString("jbAggiornamenti.toolTipText"));
        jbAggiornamenti.setBorder(null);
        jbAggiornamenti.setContentAreaFilled(false);
        jbAggiornamenti.setMaximumSize(new java.awt.Dimension(100, 100));
        jbAggiornamenti.setMinimumSize(new java.awt.Dimension(100, 100));
        jbAggiornamenti.setName("jbAggiornamenti"); // NOI18N
        jbAggiornamenti.setPreferredSize(new java.awt.Dimension(100, 100));
        jbAggiornamenti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAggiornamentiActionPerformed(evt);
            }
        });
        jpLeft.add(jbAggiornamenti);

        jpExtBottom.add(jpLeft);

        jpRightBackground.setBackground(new java.awt.Color(255, 255, 255));
        jpRightBackground.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpRightBackground.setMinimumSize(new java.awt.Dimension(101, 101));
        jpRightBackground.setName("jpRightBackground"); // NOI18N
        jpRightBackground.setPreferredSize(new java.awt.Dimension(500, 500));
        jpRightBackground.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpRight.setBackground(new java.awt.Color(255, 255, 255));
        jpRight.setMinimumSize(new java.awt.Dimension(250, 250));
        jpRight.setName("jpRight"); // NOI18N
        jpRight.setOpaque(false);
        jpRight.setPreferredSize(new java.awt.Dimension(250, 250));
        jpRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setOpaque(false);
        jpCenter.setLayout(new java.awt.CardLayout());

        jpCenterIniziale.setMinimumSize(new java.awt.Dimension(400, 400));
        jpCenterIniziale.setName("jpCenterIniziale"); // NOI18N
        jpCenterIniziale.setOpaque(false);
        jpCenterIniziale.setPreferredSize(new java.awt.Dimension(600, 600));
        jpCenterIniziale.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpMagiciBookInfo.setBackground(new java.awt.Color(0, 153, 255));
        jpMagiciBookInfo.setMaximumSize(new java.awt.Dimension(45, 45));
        jpMagiciBookInfo.setMinimumSize(new java.awt.Dimension(45, 45));
        jpMagiciBookInfo.setName("jpMagiciBookInfo"); // NOI18N
        jpMagiciBookInfo.setPreferredSize(new java.awt.Dimension(45, 45));
        jpMagiciBookInfo.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpLeftEmpty2.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftEmpty2.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpLeftEmpty2.setMinimumSize(new java.awt.Dimension(1, 1));
        jpLeftEmpty2.setName("jpLeftEmpty2"); // NOI18N
        jpLeftEmpty2.setPreferredSize(new java.awt.Dimension(350, 350));

        org.jdesktop.layout.GroupLayout jpLeftEmpty2Layout = new org.jdesktop.layout.GroupLayout(jpLeftEmpty2);
        jpLeftEmpty2.setLayout(jpLeftEmpty2Layout);
        jpLeftEmpty2Layout.setHorizontalGroup(
            jpLeftEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 104, Short.MAX_VALUE)
        );
        jpLeftEmpty2Layout.setVerticalGroup(
            jpLeftEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 45, Short.MAX_VALUE)
        );

        jpMagiciBookInfo.add(jpLeftEmpty2);

        lbMessageMagiciBook.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        lbMessageMagiciBook.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMessageMagiciBook.setText(resourceMap.getString("lbMessageMagiciBook.text")); // NOI18N
        lbMessageMagiciBook.setMaximumSize(new java.awt.Dimension(99999, 99999));
        lbMessageMagiciBook.setMinimumSize(new java.awt.Dimension(600, 600));
        lbMessageMagiciBook.setName("lbMessageMagiciBook"); // NOI18N
        lbMessageMagiciBook.setPreferredSize(new java.awt.Dimension(500, 500));
        jpMagiciBookInfo.add(lbMessageMagiciBook);

        // Loaded from the classpath; getResource returns null for a missing resource, and the
        // ImageIcon(URL) constructor then throws NullPointerException, so this image has to be
        // packaged with the classes.
        jbRinnovaMagiciBook.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanveVan/resources/magicibook_40x40.png"))); // NOI18N
        jbRinnovaMagiciBook.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jbRinnovaMagiciBook.setMaximumSize(new java.awt.Dimension(45, 45));
        jbRinnovaMagiciBook.setMinimumSize(new java.awt.Dimension(45, 45));
        jbRinnovaMagiciBook.setName("jbRinnovaMagiciBook"); // NOI18N
        jbRinnovaMagiciBook.setPreferredSize(new java.awt.Dimension(45, 45));
        jbRinnovaMagiciBook.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbRinnovaMagiciBookActionPerformed(evt);
            }
        });
        jpMagiciBookInfo.add(jbRinnovaMagiciBook);

        jpLeftEmpty3.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftEmpty3.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpLeftEmpty3.setMinimumSize(new java.awt.Dimension(1, 1));
        jpLeftEmpty3.setName("jpLeftEmpty3"); // NOI18N
        jpLeftEmpty3.setPreferredSize(new java.awt.Dimension(350, 350));

        org.jdesktop.layout.GroupLayout jpLeftEmpty3Layout = new org.jdesktop.layout.GroupLayout(jpLeftEmpty3);
        jpLeftEmpty3.setLayout(jpLeftEmpty3Layout);
        jpLeftEmpty3Layout.setHorizontalGroup(
            jpLeftEmpty3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 104, Short.MAX_VALUE)
        );
        jpLeftEmpty3Layout.setVerticalGroup(
            jpLeftEmpty3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 45, Short.MAX_VALUE)
        );

        jpMagiciBookInfo.add(jpLeftEmpty3);

        jpCenterIniziale.add(jpMagiciBookInfo);

        lbMessageRequisitiMinimi.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11));
        lbMessageRequisitiMinimi.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMessageRequisitiMinimi.setText(resourceMap.getString("lbMessageRequisitiMinimi.text")); // NOI18N
        lbMessageRequisitiMinimi.setMaximumSize(new java.awt.Dimension(40, 40));
        lbMessageRequisitiMinimi.setMinimumSize(new java.awt.Dimension(40, 40));
        lbMessageRequisitiMinimi.setName("lbMessageRequisitiMinimi"); // NOI18N
        lbMessageRequisitiMinimi.setPreferredSize(new java.awt.Dimension(40, 40));
        jpCenterIniziale.add(lbMessageRequisitiMinimi);

        jpCenter.add(jpCenterIniziale, "card2");

        jpScegliFoto.setName("jpScegliFoto"); // NOI18N
        jpScegliFoto.initialize(this, false, resourceMap.getString("SCEGLI_LE_FOTO_DA_ORDINARE")); // NOI18N
        jpScegliFoto.fSFileChooserHorizontal1.setFilteringImagesEnabled(false);
        jpScegliFoto.fSFileChooserHorizontal1.setAutoInsertImageOnModelloVisible(false);
        jpScegliFoto.setLimitiPerNumeroFilesDaScegliere(-1, JpSelectImageFiles.INF);
        // Property changes from the chooser go to jpScegliFotoPropertyChange: a property named
        // "OK" imports the selected images, and any other name returns to the cart.
        jpScegliFoto.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jpScegliFotoPropertyChange(evt);
            }
        });
        jpCenter.add(jpScegliFoto, "card3");

        jpSaveAccount.setBackground(new java.awt.Color(255, 255, 255));
        jpSaveAccount.setName("jpSaveAccount"); // NOI18N
        jpSaveAccount.setOpaque(false);
        // Null layout: the account form places its fields at absolute bounds, so they keep their
        // positions when the window is resized.
        jpSaveAccount.setLayout(null);

        txtUsername.setName("txtUsername"); // NOI18N
        jpSaveAccount.add(txtUsername);
        txtUsername.setBounds(49, 100, 154, 28);

        lbUsername.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbUsername.setText(resourceMap.getString("lbUsername.text")); // NOI18N
        lbUsername.setName("lbUsername"); // NOI18N
        jpSaveAccount.add(lbUsername);
        lbUsername.setBounds(223, 100, 190, 28);

        txtUsername2.setName("txtUsername2"); // NOI18N
        jpSaveAccount.add(txtUsername2);
        txtUsername2.setBounds(49, 135, 154, 28);

        lbUsername2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbUsername2.setText(resourceMap.getString("lbUsername2.text")); // NOI18N
        lbUsername2.setName("lbUsername2"); // NOI18N
        jpSaveAccount.add(lbUsername2);
        lbUsername2.setBounds(223, 135, 190, 28);

        txtPassword.setName("txtPassword"); // NOI18N
        jpSaveAccount.add(txtPassword);
        txtPassword.setBounds(49, 170, 154, 28);

        lbPassword.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbPassword.setText(resourceMap.getString("lbPassword.text")); // NOI18N
        lbPassword.setName("lbPassword"); // NOI18N
        jpSaveAccount.add(lbPassword);
        lbPassword.setBounds(223, 170, 190, 28);

        txtPassword2.setName("txtPassword2"); // NOI18N
        jpSaveAccount.add(txtPassword2);
        txtPassword2.setBounds(49, 205, 154, 28);

        lbPassword2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbPassword2.setText(resourceMap.getString("lbPassword2.text")); // NOI18N
        lbPassword2.setName("lbPassword2"); // NOI18N
        jpSaveAccount.add(lbPassword2);
        lbPassword2.setBounds(223, 205, 190, 28);

        txtTelefono.setName("txtTelefono"); // NOI18N
        jpSaveAccount.add(txtTelefono);
        txtTelefono.setBounds(49, 240, 154, 28);

        lbTelefono.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbTelefono.setText(resourceMap.getString("lbTelefono.text")); // NOI18N
        lbTelefono.setName("lbTelefono"); // NOI18N
        jpSaveAccount.add(lbTelefono);
        lbTelefono.setBounds(223, 240, 190, 28);

        txtEmail.setName("txtEmail"); // NOI18N
        jpSaveAccount.add(txtEmail);
        txtEmail.setBounds(49, 275, 154, 28);

        lbEmail.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbEmail.setText(resourceMap.getString("lbEmail.text")); // NOI18N
        lbEmail.setName("lbEmail"); // NOI18N
        jpSaveAccount.add(lbEmail);
        lbEmail.setBounds(223, 275, 190, 28);

        jCheckBoxRememberAccount.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxRememberAccount.setText(resourceMap.getString("jCheckBoxRememberAccount.text")); // NOI18N
        jCheckBoxRememberAccount.setName("jCheckBoxRememberAccount"); // NOI18N
        jCheckBoxRememberAccount.setOpaque(false);
        jpSaveAccount.add(jCheckBoxRememberAccount);
        jCheckBoxRememberAccount.setBounds(49, 310, 250, 28);

        jbSaveAndVerifyAccount.setForeground(java.awt.Color.blue);
        jbSaveAndVerifyAccount.setIcon(resourceMap.getIcon("jbSaveAndVerifyAccount.icon"));
        jbSaveAndVerifyAccount.setToolTipText(resourceMap.getString("jbSaveAndVerifyAccount.toolTipText"));
        jbSaveAndVerifyAccount.setBorder(null);
        jbSaveAndVerifyAccount.setContentAreaFilled(false);
        jbSaveAndVerifyAccount.setName("jbSaveAndVerifyAccount"); // NOI18N
        jbSaveAndVerifyAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbSaveAndVerifyAccountActionPerformed(evt);
            }
        });
        jpSaveAccount.add(jbSaveAndVerifyAccount);
        jbSaveAndVerifyAccount.setBounds(70, 350, 110, 40);

        lbMessageAccount.setText(resourceMap.getString("lbMessageAccount.text")); // NOI18N
        lbMessageAccount.setName("lbMessageAccount"); // NOI18N
        jpSaveAccount.add(lbMessageAccount);
        lbMessageAccount.setBounds(50, 20, 510, 30);

        lbMessageAccount2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbMessageAccount2.setForeground(java.awt.Color.blue);
        lbMessageAccount2.setText(resourceMap.getString("lbMessageAccount2.text")); // NOI18N
        lbMessageAccount2.setName("lbMessageAccount2"); // NOI18N
        jpSaveAccount.add(lbMessageAccount2);
        lbMessageAccount2.setBounds(50, 50, 620, 30);

        jpCenter.add(jpSaveAccount, "card4");

        carrello.setMaximumSize(new java.awt.Dimension(99999, 99999));
        carrello.setMinimumSize(new java.awt.Dimension(200, 200));
        carrello.setName("carrello"); // NOI18N
        carrello.setOpaque(false);
        carrello.setPreferredSize(new java.awt.Dimension(400, 400));
        jpCenter.add(carrello, "card5");

        jpListaOrdini1.setName("jpListaOrdini1"); // NOI18N
        jpCenter.add(jpListaOrdini1, "card7");

        jpScegliCategoriaRapido.setBackground(new java.awt.Color(255, 255, 255));
        jpScegliCategoriaRapido.setName("jpScegliCategoriaRapido"); // NOI18N
        jpScegliCategoriaRapido.setOpaque(false);
        jpScegliCategoriaRapido.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbSfondoCategoria.setBackground(new java.awt.Color(255, 255, 255));
        lbSfondoCategoria.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbSfondoCategoria.setMaximumSize(new java.awt.Dimension(9999, 9999));
        lbSfondoCategoria.setMinimumSize(new java.awt.Dimension(300, 300));
        lbSfondoCategoria.setName("lbSfondoCategoria"); // NOI18N
        lbSfondoCategoria.setOpaque(true);
        lbSfondoCategoria.setPreferredSize(new java.awt.Dimension(600, 600));
        jpScegliCategoriaRapido.add(lbSfondoCategoria);

        jpOrdinaGadgets.setBackground(new java.awt.Color(255, 255, 255));
        jpOrdinaGadgets.setMaximumSize(new java.awt.Dimension(120, 120));
        jpOrdinaGadgets.setMinimumSize(new java.awt.Dimension(120, 120));
        jpOrdinaGadgets.setName("jpOrdinaGadgets"); // NOI18N
        jpOrdinaGadgets.setPreferredSize(new java.awt.Dimension(120, 120));

        jbOrdinaCategoria.setText(null);
        jbOrdinaCategoria.setToolTipText(resourceMap.getString("jbOrdinaCategoria.toolTipText")); // NOI18N
        jbOrdinaCategoria.setContentAreaFilled(false);
        jbOrdinaCategoria.setName("jbOrdinaCategoria"); // NOI18N
        jbOrdinaCategoria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOrdinaCategoriaActionPerformed(evt);
            }
        });
        jpOrdinaGadgets.add(jbOrdinaCategoria);

        jpScegliCategoriaRapido.add(jpOrdinaGadgets);

        jpCenter.add(jpScegliCategoriaRapido, "card6");

        jpConfiguraOrderphotoMultisite.setBackground(resourceMap.getColor("jpConfiguraOrderphotoMultisite.background")); // NOI18N
        jpConfiguraOrderphotoMultisite.setMaximumSize(new java.awt.Dimension(10, 10));
        jpConfiguraOrderphotoMultisite.setName("jpConfiguraOrderphotoMultisite"); // NOI18N
        jpConfiguraOrderphotoMultisite.setOpaque(false);
        jpConfiguraOrderphotoMultisite.setLayout(null);

        txtCodiceCliente.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        txtCodiceCliente.setName("txtCodiceCliente"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtCodiceCliente);
        txtCodiceCliente.setBounds(30, 70, 50, 19);

        lbCodiceCliente.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbCodiceCliente.setText(resourceMap.getString("lbCodiceCliente.text")); // NOI18N
        lbCodiceCliente.setName("lbCodiceCliente"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbCodiceCliente);
        lbCodiceCliente.setBounds(90, 70, 180, 15);

        txtZonaCliente.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        txtZonaCliente.setName("txtZonaCliente"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtZonaCliente);
        txtZonaCliente.setBounds(30, 100, 50, 19);

        lbZona.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbZona.setText(resourceMap.getString("lbZona.text")); // NOI18N
        lbZona.setName("lbZona"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbZona);
        lbZona.setBounds(90, 100, 150, 15);

        txtUsernamePerConfigurazioneOrderphoto.setName("txtUsernamePerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtUsernamePerConfigurazioneOrderphoto);
        txtUsernamePerConfigurazioneOrderphoto.setBounds(30, 170, 180, 20);

        lbEmailPerConfigurazioneOrderphoto.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        // These three labels read a plain ResourceBundle for the default locale instead of the
        // resourceMap, and ResourceBundle.getString throws MissingResourceException for an absent
        // key. So the keys lbEmail.text, lbPassword.text, RIPETI_EMAIL and RIPETI_PASSWORD must
        // all exist in lanveVan/resources/MainFrame.
        ResourceBundle bundle = ResourceBundle.getBundle("lanveVan/resources/MainFrame");
        lbEmailPerConfigurazioneOrderphoto.setText(bundle.getString("lbEmail.text")); // NOI18N
        lbEmailPerConfigurazioneOrderphoto.setName("lbEmailPerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbEmailPerConfigurazioneOrderphoto);
        lbEmailPerConfigurazioneOrderphoto.setBounds(220, 170, 140, 15);

        txtPasswordPerConfigurazioneOrderphoto.setText(resourceMap.getString("txtPasswordPerConfigurazioneOrderphoto.text")); // NOI18N
        txtPasswordPerConfigurazioneOrderphoto.setName("txtPasswordPerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtPasswordPerConfigurazioneOrderphoto);
        txtPasswordPerConfigurazioneOrderphoto.setBounds(30, 230, 180, 20);

        lbPasswordPerConfigurazioneOrderphoto.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbPasswordPerConfigurazioneOrderphoto.setText(bundle.getString("lbPassword.text")); // NOI18N
        lbPasswordPerConfigurazioneOrderphoto.setName("lbPasswordPerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbPasswordPerConfigurazioneOrderphoto);
        lbPasswordPerConfigurazioneOrderphoto.setBounds(220, 230, 59, 15);

        // The icon path is fixed to the it resource folder, so this button's icon does not change
        // with the locale.
        jbConfiguraOrderphotoMultisite.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanveVan/resources/it/verifica.gif"))); // NOI18N
        jbConfiguraOrderphotoMultisite.setText(resourceMap.getString("jbConfiguraOrderphotoMultisite.text")); // NOI18N
        jbConfiguraOrderphotoMultisite.setBorder(null);
        jbConfiguraOrderphotoMultisite.setContentAreaFilled(false);
        jbConfiguraOrderphotoMultisite.setName("jbConfiguraOrderphotoMultisite"); // NOI18N
        jbConfiguraOrderphotoMultisite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbConfiguraOrderphotoMultisiteActionPerformed(evt);
            }
        });
        jpConfiguraOrderphotoMultisite.add(jbConfiguraOrderphotoMultisite);
        jbConfiguraOrderphotoMultisite.setBounds(130, 320, 107, 25);

        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(jLabel5);
        jLabel5.setBounds(20, 10, 800, 17);

        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 12));
        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(jLabel6);
        jLabel6.setBounds(10, 300, 354, 15);

        txtRipetiUsernamePerConfigurazioneOrderphoto.setName("txtRipetiUsernamePerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtRipetiUsernamePerConfigurazioneOrderphoto);
        txtRipetiUsernamePerConfigurazioneOrderphoto.setBounds(30, 200, 180, 20);

        lbRipetiEmailPerConfigurazioneOrderphoto.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbRipetiEmailPerConfigurazioneOrderphoto.setText(bundle.getString("RIPETI_EMAIL")); // NOI18N
        lbRipetiEmailPerConfigurazioneOrderphoto.setName("lbRipetiEmailPerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbRipetiEmailPerConfigurazioneOrderphoto);
        lbRipetiEmailPerConfigurazioneOrderphoto.setBounds(220, 200, 170, 15);

        txtRipetiPasswordPerConfigurazioneOrderphoto.setName("txtRipetiPasswordPerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtRipetiPasswordPerConfigurazioneOrderphoto);
        txtRipetiPasswordPerConfigurazioneOrderphoto.setBounds(30, 260, 180, 20);

        lbPasswordPerConfigurazioneOrderphoto1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbPasswordPerConfigurazioneOrderphoto1.setText(bundle.getString("RIPETI_PASSWORD")); // NOI18N
        lbPasswordPerConfigurazioneOrderphoto1.setName("lbPasswordPerConfigurazioneOrderphoto1"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbPasswordPerConfigurazioneOrderphoto1);
        lbPasswordPerConfigurazioneOrderphoto1.setBounds(220, 260, 180, 15);

        jbRecuperaPwdOrderphotoMultisite.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        jbRecuperaPwdOrderphotoMultisite.setText(resourceMap.getString("jbRecuperaPwdOrderphotoMultisite.text")); // NOI18N
        jbRecuperaPwdOrderphotoMultisite.setName("jbRecuperaPwdOrderphotoMultisite"); // NOI18N
        jbRecuperaPwdOrderphotoMultisite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbRecuperaPwdOrderphotoMultisiteActionPerformed(evt);
            }
        });
        jpConfiguraOrderphotoMultisite.add(jbRecuperaPwdOrderphotoMultisite);
        jbRecuperaPwdOrderphotoMultisite.setBounds(120, 360, 140, 21);

        jpCenter.add(jpConfiguraOrderphotoMultisite, "card8");

        jpRight.add(jpCenter);

        jpRightBackground.add(jpRight);

        lbBackground.setBackground(new java.awt.Color(204, 0, 0));
        lbBackground.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbBackground.setName("_sfondoS_"); // NOI18N
        lbBackground.setPreferredSize(new java.awt.Dimension(-1, -1));
        jpRightBackground.add(lbBackground);

        jpExtBottom.add(jpRightBackground);

        jpExt.add(jpExtBottom);

        jpExtReale.add(jpExt, "card2");

        getContentPane().add(jpExtReale, "card2");

        // pack sizes the frame to its preferred sizes; the constructor then sets an explicit size
        // and maximises the window.
        pack();
    }

    // End of variables declaration

	private void jbAggiornamentiActionPerformed(ActionEvent evt) {
		// A manual update synchronises the application, patch folders and custom folder. If jars
		// or the executable changed, cambiaExeFile restarts the application from inside this call;
		// otherwise the short sleep follows.
		checkExeFilesDateAndUpdateApplication(true, true, null, true, false);
		try {
			Thread.sleep(200);
		} catch (Throwable t) {

		}
	}

	/**
	 * Validates the account form in this order: username, repeated username, their equality,
	 * password, repeated password, their equality, then the email only if one was typed. The first
	 * failure shows a message, focuses the field and stops. The account is saved before login only
	 * when Remember is ticked, and loginTradizionale with this record then reports the result and
	 * may promote the user to intermediary.
	 */
	private void jbSaveAndVerifyAccountActionPerformed(java.awt.event.ActionEvent evt) {

		String username = txtUsername.getText();
		String username2 = txtUsername2.getText();
		String pwd = new String(txtPassword.getPassword());
		String pwd2 = new String(txtPassword2.getPassword());
		String telefono = txtTelefono.getText();
		String email = txtEmail.getText();

		String mess = null;
		JdOptionPane jDialog = null;

		// isValid rejects only null and the empty string, so a username of spaces passes.
		if (!isValid(username)) {
			mess = mainFrameResources.getString("IL_CAMPO") + " " + lbUsername.getText() + " " + mainFrameResources.getString("E_OBBLIGATORIO") + "!";
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtUsername.requestFocus();
			return;
		} else if (!isValid(username2)) {
			mess = mainFrameResources.getString("IL_CAMPO") + " " + lbUsername2.getText() + " " + mainFrameResources.getString("E_OBBLIGATORIO") + "!";
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtUsername2.requestFocus();
			return;
		} else if (!username.equals(username2)) {
			mess = lbUsername.getText() + " " + mainFrameResources.getString("E_CONGIUNZIONE") + " " + lbUsername2.getText() + " " + mainFrameResources.getString("DEVONO_ESSERE_UGUALI");
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtUsername2.requestFocus();
			return;
		} else if (!isValid(pwd)) {
			mess = mainFrameResources.getString("IL_CAMPO") + " " + lbPassword.getText() + " " + mainFrameResources.getString("E_OBBLIGATORIO") + "!";
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtPassword.requestFocus();
			return;
		} else if (!isValid(pwd2)) {
			mess = mainFrameResources.getString("IL_CAMPO") + " " + lbPassword2.getText() + " " + mainFrameResources.getString("E_OBBLIGATORIO") + "!";
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtPassword2.requestFocus();
			return;
		} else if (!pwd.equals(pwd2)) {
			mess = lbPassword.getText() + " " + mainFrameResources.getString("E_CONGIUNZIONE") + " " + lbPassword2.getText() + " " + mainFrameResources.getString("DEVONO_ESSERE_UGUALI");
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtPassword2.requestFocus();
			return;
		} else if (email != null && email.length() > 0 && !Checkings.IsEmail(email)) {
			mess = mainFrameResources.getString("EMAIL_NON_VALIDA");
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtEmail.requestFocus();
			return;
		}

		boolean toRemember = jCheckBoxRememberAccount.isSelected();
		UserInfoPerLogin userInfo = new UserInfoPerLogin(username, pwd, toRemember);
		
		
		if(telefono != null && telefono.length() > 0)
			userInfo.telefono = telefono;
		if(email != null && email.length() > 0)
			userInfo.email = email;
		// A typed phone or email marks the record so the login also updates those details on the
		// server.
		if((email != null && email.length() > 0) || (telefono != null && telefono.length() > 0))
			userInfo.updateInfosLatoServer = true;
		
		if (toRemember) {
			saveAccount(userInfo);
		}

		// The returned record is not used further here, and the start panel is shown whatever the
		// login outcome.
		userInfo = loginTradizionale(userInfo);

		showPanelCentrale(jpCenterIniziale);
	}

	private void jbOrdiniActionPerformed(java.awt.event.ActionEvent evt) {
		showOrdini();
	}
	/**
	 * Account action by mode: mode 4 opens the end-user registration dialog with the table of
	 * comuni; modes 6 and 7 edit the account on the server; mode 3 asks for registration; an
	 * unconfigured mode-2 user gets the configuration form (the same test as in myInitAfter);
	 * everyone else gets the account form, prefilled from users.xml.
	 */
	private void jbUtentiActionPerformed(java.awt.event.ActionEvent evt) {
		if (isOriginalfotoMode()) {
			Hashtable<Integer, Comune> htComuni = ListaComuni.getHtComuni(getFileComuni());
			JdRegistrationUtenteFinale jd = new JdRegistrationUtenteFinale(this, true, getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE(), null, htComuni,
					SITO_ID, EXENAME, false, getSetupIdentifier(), isMioFotolibroMode(), !isMioFotolibroMode());
			jd.setVisible(true);
		} else if (isMioFotolibroMode() || isZeroNoveDesignMode()) {
			aggiornaInformazioniAccount();
		} else if (isMultiSiteMode_B()) {
			listaOrdiniHelperOrderphoto.askRegistrationForMultisiteB();
		}
		else if (isMultiSiteMode() && !isViaggiatore && !isSuperAdmin
				&& (URL_SITO==null || (SITO_ID <= 1 || !PASSWORD_RESETTED))) { 
			showPanelCentrale(jpConfiguraOrderphotoMultisite);
		} else {
			mostraPannelloPerVerificaAccount();
		}
	}

	/**
	 * Send flow. After saving and recounting, a chain of checks can stop the send: a current order
	 * exists, is not empty, a traveller has chosen a site, the order is not masterizzato, paper
	 * type is confirmed for photo items, it is not completed, MD5, software version and products
	 * pass. Then comes login by mode and role, checks against login data and one-time promotions,
	 * an optional quote, and finally the order is locked and handed to ThreadManagerSendOrder.
	 */
	private void jbInviaActionPerformed(ActionEvent evt) {
		save();

		OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
		calcola_aggiorna_NumCopie(true);

		// With no current order, the user is sent to the orders list instead of continuing.
		if (currentOrderInfo == null) {
			String msg = mainFrameResources.getString("INVIO_NESSUN_ORDINE");
			new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE"), msg,
					JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

			showOrdini();

			return;
		}

		// The cart contents are written into the order before isEmpty is tested, so items just
		// added count.
		currentOrderInfo.saveFromCarrello();

		if (currentOrderInfo.isEmpty()) {
			String msg = mainFrameResources.getString("INVIO_ORDINE_VUOTO");
			new JdOptionPane(this, mainFrameResources.getString("ERRORE"), msg,
					JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

			return;
		}

		if ((isViaggiatore) && (!checkComboBoxSitiZona())) {
			return;
		}

		if (currentOrderInfo.masterizzato) {
			String msg = mainFrameResources.getString("INVIO_ORDINE_MASTERIZZATO");

			new JdOptionPane(this, mainFrameResources.getString("ERRORE"), msg,
					JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

			return;
		}

		// The paper-type question is asked only when sending has not started and the order holds
		// photo items; any answer other than OK stops the send.
		if (!currentOrderInfo.sending_started) {
			ArrayList<ItemForOrderInfos> listaFoto = currentOrderInfo
					.getListaItemsForOrderInfosByType(PhotoItemForOrderInfos.class);
			if ((listaFoto != null) && (listaFoto.size() > 0)) {

				String msg = mainFrameResources.getString("HAI_CONTROLLATO_TIPO_CARTA");

				JdOptionPane jd = new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE"),
						msg, JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_NO);

				int opt = jd.getAnswer();

				if (opt != JdOptionPane.EXIT_ON_OK) {
					return;
				}
			}
		}

		if (currentOrderInfo.completed) {
			String msg = mainFrameResources.getString("INVIO_ORDINE_INVIATO");

			new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE"), msg,
					JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			return;
		}

		if (!OrderInfo.getCurrentOrderInfo().checkMD5()) {
			return;
		}

		// Same version string as getSoftwareVersion, called here with the fifth argument true; a
		// false result stops the send.
		if (!CustomStub.checkSoftwareAndFileProdottiVersion("27.9",
				URL_SITO, SITO_ID, this, true, false)) {
			return;
		}

		// controllo sui prodotti
		if (!currentOrderInfo.checkProducts()) {
			return;
		}

		// controllo se tra i prodotti presenti c'è un qualcosa da editare
		// relativo alle mini epoque
		ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> listaMiniEpoqueDaOrdineFotoGraficoInfoDaEditare = currentOrderInfo
				.buildNewListaMiniEpoqueDaOrdineFotoGraficoInfo();

		// ci sono da gestire dei prodotti relativi a mini epoque tramite dialog
		if ((listaMiniEpoqueDaOrdineFotoGraficoInfoDaEditare != null)
				&& (listaMiniEpoqueDaOrdineFotoGraficoInfoDaEditare.size() > 0)) {
			// When products need mini-epoque options, the dialog's final list replaces the order's
			// list. Otherwise the list is set to null, so choices from an earlier send are not
			// kept.
			JdOpzioniMiniEpoqueDaOrdineFotografico jdOpzioniMiniEpoqueDaOrdineFotografico = new JdOpzioniMiniEpoqueDaOrdineFotografico(
					this, listaMiniEpoqueDaOrdineFotoGraficoInfoDaEditare);
			jdOpzioniMiniEpoqueDaOrdineFotografico.setVisible(true);

			// prendo la lista finale dalla dialog
			ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> listaFormatiPerOrdinareMiniEpoque = jdOpzioniMiniEpoqueDaOrdineFotografico
					.getListaFormatiPerOrdinareMiniEpoque();
			currentOrderInfo.setListaMiniEpoqueDaOrdineFotoGraficoInfo(listaFormatiPerOrdinareMiniEpoque);

		} else { // nessun prodotto da gestire
			currentOrderInfo.setListaMiniEpoqueDaOrdineFotoGraficoInfo(null);
		}

		// imposto il completamento dell'ordine a false
		currentOrderInfo.completellySent = false;
		// The result folder is created, and completellySent reset, before any login dialog
		// appears.
		currentOrderInfo.resultDir.mkdirs();
		UserInfoPerLogin userInfo = null;

		// From here the login record is obtained per mode and role; a null record at the common
		// check after these branches stops the send.
		if (isMultiSiteMode_B()) {
			try {
				userInfo = listaOrdiniHelperOrderphoto.checkForAccountMSBBeforeSending();
			} catch (Exception ex) {
				return;
			}

		} else if ((isOriginalfotoMode()) || (isMioFotolibroMode()) || (isZeroNoveDesignMode())) {
			/*
			 * lista di ordini che poi sarà usata per mostrare il preventivo
			 */
			ArrayList<OrderInfo> alOrders = new ArrayList<OrderInfo>();
			alOrders.add(currentOrderInfo);

			/*
			 * resta null se non viene richiesta la scelta del tipo di pagamento
			 */
			TipoPagamento tipoPagamento = null;

			// Modes 6 and 7 require a payment type, and closing that dialog without a choice stops
			// the send. A TIPO_CONTRASSEGNO payment is passed to the quote as Boolean.TRUE.
			if ((isMioFotolibroMode()) || (isZeroNoveDesignMode())) {
				JdSelezioneTipoPagamento jsTipoPag = new JdSelezioneTipoPagamento(this, true);
				jsTipoPag.setVisible(true);

				tipoPagamento = jsTipoPag.getTipoPagamento();
				// l'utente ha chiuso la dialog senza scegliere
				if (tipoPagamento == null) {
					return;
				}
			}

			BooleanUserInfoStructure bu = null;
			/* mostro il preventivo */
			try {
				Boolean pagamentoConContrassegno = Boolean.FALSE;
				if ((tipoPagamento != null) && (tipoPagamento.getTipoPagamento() == TipoPagamento.TIPO_CONTRASSEGNO)) {
					pagamentoConContrassegno = Boolean.TRUE;
				}

				// Local quote built from the catalogue with online promotions applied; a false
				// answer stops the send, and a C_Exception shows its message and stops.
				bu = ListaOrdiniHelperOrderphoto.mostraPreventivoBasedOnXmlFileProdotti_and_applicaPromozioneOnline(
						alOrders, false, this, true, null, pagamentoConContrassegno);
				if (!bu.getBooleanValue()) {
					return;
				}
			} catch (C_Exception ex) {
				new JdOptionPane(getParentFrame(), mainFrameResources.getString("ATTENZIONE"),
						ex.getMessage(), JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

				return;
			}

			Document doc = getConfigDoc();
			// validAccount in the config records an earlier successful login here. When it is
			// missing or "F" the user is asked whether they are registered, and a successful login
			// writes "T" and rewrites the config. Any other value reuses the login record returned
			// by the quote, or asks for a login when there is none.
			String validAccount = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "validAccount");

			if ((validAccount == null) || (validAccount.equals("F"))) {
				String mess = mainFrameResources.getString("SEI_REGISTRATO");
				JdOptionPane jdQ = new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE"),
						mess, JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_NO);

				if (jdQ.getAnswer() == JdOptionPane.EXIT_ON_NO) {
					int answer = JdOptionPane.EXIT_ON_OK;

					if (answer == JdOptionPane.EXIT_ON_OK) {
						if (isOriginalfotoMode()) {
							String urlSitoPerRegistrazione = "http://www.shop.example/it/faces/main_site/registrati.jsp";
							SystemUtils.openBrowser(urlSitoPerRegistrazione);
							userInfo = null;
							return;
						} else if (isMioFotolibroMode()) {

							if (!JdDoLogin.registrazioneUtente(this, this, null)) {
								return;
							}

							userInfo = loginTradizionale();

							if ((userInfo != null) && (userInfo.logged)) {
								if (validAccount == null) {
									xmlUtilities.addNodeTo(doc, "conf", "validAccount", "T");
								} else {
									xmlUtilities.setNodeStringValue(doc.getFirstChild(), "validAccount", "T");
								}

								// riscrivo il file di configurazione
								xmlUtilities.writeXmlFile(doc, getConfigFile().getAbsolutePath(), true);
							}

						}
					} else {
						if (isOriginalfotoMode()) {
							userInfo = registrazioneYouPhoto(currentOrderInfo);
						}
					}
				} else {
					userInfo = loginTradizionale();

					if ((userInfo != null) && (userInfo.logged)) {
						if (validAccount == null) {
							xmlUtilities.addNodeTo(doc, "conf", "validAccount", "T");
						} else {
							xmlUtilities.setNodeStringValue(doc.getFirstChild(), "validAccount", "T");
						}

						// riscrivo il file di configurazione
						xmlUtilities.writeXmlFile(doc, getConfigFile().getAbsolutePath(), true);
					}
				}
			} else { // validAccount presente e diverso da F
				if ((bu != null) && (bu.getUserInfoPerLogin() != null)) {
					userInfo = bu.getUserInfoPerLogin();
				} else {
					userInfo = loginTradizionale();
				}
			}

			if (userInfo == null) {
				return;
			}

			// settare il tipo pagamento selezionato/disponibile
			userInfo.tipoPagamento = tipoPagamento;
		} else if (isSuperAdmin) {
			// l'amministratore sceglie il cliente a nome del quale inviare l'ordine
			JdAskUserInfoForSuperAdminOrder jdAskUserInfoForSuperAdminOrder = new JdAskUserInfoForSuperAdminOrder(this);
			// The superadmin picks a client code. Its site is looked up in the zoneAD list and
			// confirmed, and VTC_ID, VTC_ZONA, SITO_ID and URL_SITO are overwritten in memory for
			// this send without being written to the config. A null login record, after the error
			// message, stops at the common null check.
			jdAskUserInfoForSuperAdminOrder.setVisible(true);

			Integer idCliente = jdAskUserInfoForSuperAdminOrder.getIdCliente();
			if (idCliente == null) {
				return;
			}

			SiteInfoPerViaggiatore siteInfo = SiteInfoPerViaggiatore.getProperSiteInfoFromIdVtc(idCliente.intValue(),
					alSiteInfosPerViaggiatore_o_superAdmin);
			if (siteInfo == null) {
				JOptionPane.showMessageDialog(this, "Nessun cliente con codice " + idCliente);
				return;
			}

			int ris = JOptionPane.showConfirmDialog(this, "Sito: " + siteInfo.urlSito, "Attenzione", JOptionPane.OK_CANCEL_OPTION);
			// Any answer other than OK, including closing the dialog, cancels the send.
			if (ris != JOptionPane.OK_OPTION) {
				return;
			}

			VTC_ID = "" + idCliente;
			VTC_ZONA = "" + siteInfo.idZonaVtc;
			// A site record with idSito "12" and urlSito "h.site.x" gives SITO_ID 12 and URL_SITO
			// "h.site.x/dbMultisite2".
			SITO_ID = Integer.parseInt(siteInfo.idSito);
			URL_SITO = siteInfo.urlSito + "/dbMultisite2";

			userInfo = CustomStub.getUserInfoPerLoginPerSuperAdmin(URL_SITO, SITO_ID);
			if (userInfo == null) {
				JOptionPane.showMessageDialog(this,
						new StringBuilder()
								.append("Si e' verificato un errore.\nPossibili cause:\n-la connessione ad internet non e' attiva\n-il codice cliente ")
								.append(idCliente).append(" dell'amministratore di ").append(URL_SITO).append("\n")
								.append("potrebbe esser cambiato lato server").toString());
			}
		} else if ((isMultiSiteMode()) && (isIntermediario) && (!isViaggiatore)) {
			// provo prima il login con il primo utente memorizzato
			ArrayList<UserInfoPerLogin> alUsersToRemember = getListaUtentiDaRicordarePerLogin();
			// Mode-2 intermediaries who are not travellers first try an HTTP login with the first
			// remembered account; the login dialog is used only when that gives no logged-in
			// record.
			if ((alUsersToRemember != null) && (alUsersToRemember.size() > 0)) {
				UserInfoPerLogin userInfoPerLoginTmp = alUsersToRemember.get(0);
				userInfo = CustomStub.doHttpLogin(userInfoPerLoginTmp, this);
			}

			if ((userInfo == null) || (!userInfo.logged)) {
				userInfo = loginTradizionale();
			}
		} else {
			userInfo = loginTradizionale();
		}

		if (userInfo == null) {
			return;
		}

		// controllo di dati relativi al login per quei casi che inficiano l'invio
		if (!currentOrderInfo.checkProductsWithLoginData(userInfo)) {
			return;
		}

		// controllo di prodotti che possono avere una promozione effettuabili
		// una sola volta
		try {
			currentOrderInfo.checkPerProdottiConPromozioneSoloPrimoInvioBloccante(userInfo.username);
		} catch (C_Exception ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
			return;
		}

		// ordini da inviare
		ArrayList orderListToSend = new ArrayList();
		orderListToSend.add(currentOrderInfo);

		// Non-intermediaries in mode 2 have to accept a quote: the local catalogue quote when
		// preventivoDaFileProdotti is set, otherwise a detailed web quote shown in
		// JdRiepilogoSpese. Both get the promotion code from the login, and cancelling either one
		// stops the send.
		if ((!isIntermediario) && (isMultiSiteMode())) {
			if (isPreventivoDaFileProdotti()) {
				try {
					// mostro il preventivo
					BooleanUserInfoStructure bu = ListaOrdiniHelperOrderphoto
							.mostraPreventivoBasedOnXmlFileProdotti_and_applicaPromozioneOnline(
									orderListToSend, false, this, true, userInfo.codicePromozione, false);
					if (!bu.getBooleanValue()) {
						return;
					}
				} catch (C_Exception ex) {
					new JdOptionPane(getParentFrame(), mainFrameResources.getString("ATTENZIONE"),
							ex.getMessage(), JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

					return;
				}
			} else {
				PreventivoConDettaglio preventivoConDettaglio = CustomStub.calcola_PreventivoDettagliatoDaWEB(
						currentOrderInfo, getUrlSito(), getIdSito(), this, userInfo.codicePromozione);
				if (preventivoConDettaglio == null) {
					return;
				}

				OrderInfo orderInfo = OrderInfo.getCurrentOrderInfo();
				// dialog di riepilogo spese
				boolean calcolaIva = (isMioFotolibroMode()) || (isZeroNoveDesignMode());
				JdRiepilogoSpese jdRiepilogoSpese = new JdRiepilogoSpese(this, orderInfo.name,
						preventivoConDettaglio, calcolaIva, false);
				jdRiepilogoSpese.setVisible(true);

				if (!jdRiepilogoSpese.isExitOnOk()) {
					return;
				}
			}
		}

		// The background save thread is stopped and the cart and order are made read-only before
		// sending starts, so nothing writes the order while it is being sent.
		carrello.threadSaveWorkingsManager.killThread();
		carrello.setOrderEditableGraphically(false);
		currentOrderInfo.setUneditable();

		if (isCompletamentoOrdineDaProgramma()) {
			showOrdini();
		}

		try {
			// The site combo is disabled while ThreadManagerSendOrder.main runs and enabled again
			// afterwards; enabling also clears its selection, so a traveller has to choose a site
			// again before the next send.
			setComboSitiZonaEnabled(false);
			// invio tramite thread
			boolean apriListaOrdiniSuPHP = false;
			// Modes 6 and 7 ask the send manager to open the web order list afterwards.
			if ((isMioFotolibroMode()) || (isZeroNoveDesignMode())) {
				apriListaOrdiniSuPHP = true;
			}

			threadManagerSendOrder = new ThreadManagerSendOrder(jpListaOrdini1, orderListToSend, userInfo,
					this, isCompletamentoOrdineDaProgramma(), apriListaOrdiniSuPHP, null);

			threadManagerSendOrder.main();
		} catch (Throwable ex) {
			String msg = mainFrameResources.getString("ERRORE_INVIO_RIPROVARE");

			new JdOptionPane(this, mainFrameResources.getString("ERRORE"), msg, JdOptionPane.TYPE_ERROR_MESSAGE,
					JdOptionPane.OPTION_TYPE_OK);
			ex.printStackTrace();
		}

		setComboSitiZonaEnabled(true);
	}

	private void jbApriOrdineActionPerformed(ActionEvent evt) {
		// Reopens the order whose id is OrderInfo.idOrdineCorrente through the list helper;
		// orderLoaded enables this button only while there is a current order.
		listaOrdiniHelperOrderphoto.apriOrdine(OrderInfo.idOrdineCorrente);
	}

	private void jbHelpActionPerformed(ActionEvent evt) {

		// For a connected intermediary the help button also returns to the start panel and runs
		// the version check again before opening the help window at indice.html.
		if (isSystemConnectedWithMagiciBook()) {

			/* mostro il pannello centrale iniziale */
			showPanelCentrale(jpCenterIniziale);

			/* verifico se c'è bisogno di aggiornamenti */
			CustomStub.checkSoftwareAndFileProdottiVersion("27.9", URL_SITO, SITO_ID,
					this, false, true);
		}

		// richiamo la finestra per l'help
		new HelpWindow("Help", "indice.html");
	}

	/**
	 * The news dialog opens only when the language-specific news file exists; it receives the mode
	 * and the intermediary flag.
	 */
	private void jbUpdatesInfoActionPerformed(ActionEvent evt) {
		String path = getPathForUpdatesFileInfo();
		if (new File(path).exists()) {
			JdShowUpdatesNews jd = new JdShowUpdatesNews(this, true, path, mode, isIntermediario());
			jd.setTitle(mainFrameResources.getString("STORIA_AGGIORNAMENTI"));
			jd.setVisible(true);
		}
	}

	/**
	 * Shows the promotion images in a 600 by 550 viewer; with no images nothing opens.
	 */
	private void jbCheckPromozioniActionPerformed(ActionEvent evt) {
		RecursiveFileVital[] listaImageFiles = getListaImmaginiPromozioni();

		if ((listaImageFiles != null) && (listaImageFiles.length > 0)) {
			JdShowImageFiles jd = new JdShowImageFiles(this, true, listaImageFiles, 600, 550);
			jd.setTitle(mainFrameResources.getString("PROMOZIONI_IN_CORSO"));
			jd.setVisible(true);
		}
	}

	/**
	 * Saves and recounts, then clears the current order id and labels and disables the three order
	 * buttons, the same reset orderLoaded(null) performs, and shows the orders list.
	 */
	private void jbCloseOrderActionPerformed(ActionEvent evt) {
		save();

		// aggiorno il numero di copie
		calcola_aggiorna_NumCopie(true);

		lbNomeOrdine.setText("");
		OrderInfo.idOrdineCorrente = null;
		jbCloseOrder.setEnabled(false);
		jbInvia.setEnabled(false);
		jbApriOrdine.setEnabled(false);
		lbNumCopiePerOrdine.setText("");

		showOrdini();
	}

	/**
	 * A non-null selection switches the site, client and zone used for later sends. The empty
	 * first entry, which setComboSitiZonaEnabled(true) selects again, leaves the previous values
	 * in place. idSito has to parse as an integer.
	 */
	private void jComboBoxSitiZonaActionPerformed(ActionEvent evt) {
		Object selectedItem = jComboBoxSitiZona.getSelectedItem();

		if (selectedItem != null) {
			SiteInfoPerViaggiatore selectedSiteInfoPerViaggiatore = (SiteInfoPerViaggiatore) selectedItem;
			SITO_ID = Integer.parseInt(selectedSiteInfoPerViaggiatore.idSito);
			VTC_ID = selectedSiteInfoPerViaggiatore.idUteVtc;
			VTC_ZONA = selectedSiteInfoPerViaggiatore.idZonaVtc;
			URL_SITO = selectedSiteInfoPerViaggiatore.urlSito + "/dbMultisite2";
		}
	}

   
   /**
    * A null event or the "OK" property starts the import; any other property returns to the cart.
    * With nothing chosen, the import still runs if the current order already holds photo or
    * product items. The chooser thread is stopped, the cart's selected format goes to
    * ThreadImportImagesForOrder, and the wait dialog, without a cancel button, is shown after the
    * thread starts.
    */
   private void jpScegliFotoPropertyChange(PropertyChangeEvent evt) {
      if ((evt == null) || (evt.getPropertyName().equals("OK"))) {
         Object[] filesScelti = jpScegliFoto.getSelectedImages();
         if (filesScelti.length == 0) {
            // senza foto scelte accetto l'ordine solo se contiene gia' altri item
            if (!OrderInfo.getCurrentOrderInfo().containsTypeItem(PhotoItemForOrderInfos.class) && !OrderInfo.getCurrentOrderInfo().containsTypeItem(ProdottoItemForOrderInfos.class)) {
               String mess = mainFrameResources.getString("NON_HAI_SCELTO_NESSUNA_FOTO");
               new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
               return;
            }
         }
         jpScegliFoto.fSFileChooserHorizontal1.stopThread();
         String selectedFormato = carrello.getSelectedFormato();
         // lancio la procedura di import foto
         JdWaitForUpload jdWaitForUpload = new JdWaitForUpload(this);
         jdWaitForUpload.disableTastoAnnulla();
         ThreadImportImagesForOrder threadImportImages = new ThreadImportImagesForOrder(this, jpScegliFoto.cImageListChosen, jdWaitForUpload, isViaggiatore, iconElaborazione, selectedFormato);
         threadImportImages.start();
         jdWaitForUpload.setVisible(true);
      } else {
         showCarrello();
      }
   }

   
   /**
    * Checks the order-count limit, then asks for a .poz file and a destination folder; cancelling
    * either stops. The import runs on ThreadImportaAlbumAfterExport behind a JdWait dialog, and if
    * showing that dialog throws, it waits 500 ms and calls showDialog. On Windows, registered
    * fonts trigger a restart with a message.
    */
   private void jbImportaLavoroActionPerformed(ActionEvent evt) {
      if (!OrderInfo.checkMaxNumeroOrdiniInLista()) {
         return;
      }
      // ".poz".substring(1) is "poz": the filter receives the extension without its dot.
      FileChooserFilter exportff = new FileChooserFilter(new String[] {".poz".substring(1)}, "File export");
      String mess = mainFrameResources.getString("SCEGLI_IMPORT_FILE");
      File importFile = FileUtilities.showFileChooser(mess, exportff, null, JFileChooser.FILES_ONLY, false);
      if (importFile == null) {
         return;
      }
      new JdOptionPane(this, "", mainFrameResources.getString("SCEGLI_DOVE_SALVARE_LE_IMG_ORIGINALI_DA_IMPORTARE"), JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
      File destImportedImageParentFolder = FileUtilities.showDirChooser(mainFrameResources.getString("SCEGLI_DOVE_SALVARE_LE_IMG_ORIGINALI_DA_IMPORTARE"), null, this);
      if (destImportedImageParentFolder == null) {
         return;
      }

      try {
         JdWait jdWait = new JdWait(this.getParentFrame());
         jdWait.getProgressBar().setString(mainFrameResources.getString("IMPORT_IN_CORSO"));
         ThreadImportaAlbumAfterExport thread = new ThreadImportaAlbumAfterExport(jdWait, listaOrdiniHelperOrderphoto, this, importFile, destImportedImageParentFolder);
         thread.start();
         try {
            jdWait.setVisible(true);
         } catch (Throwable ex) {
            // riprovo a mostrare il dialog dopo una breve attesa
            try {
               Thread.sleep(500);
            } catch (InterruptedException interruptedException) {}
            jdWait.showDialog();
         }

         if (FontsUtil.isSomeFontsRegistered() && SystemUtils.isWindows()) {
            String messaggioPersonalizzato = mainFrameResources.getString("MESS_RIAVVIO_DOPO_IMPORT");
            restartApplicationForWindows(messaggioPersonalizzato);
         }
      } catch (Throwable t) {
         t.printStackTrace();
         JOptionPane.showMessageDialog(this, mainFrameResources.getString("IMPOSSIBILE_COMPLETARE_OPERAZIONE"));
      }
   }

   /**
    * Closing is refused while jpExtReale shows a product, proof or collection editor. Otherwise
    * the cart leaves slideshow view, copies are recounted, the current order is saved from the
    * cart, the frame is disposed, the log thread stopped and the JVM exits with 0, which also ends
    * any other running thread.
    */
   private void formWindowClosing(WindowEvent evt) {
      //verifico che l'utente abbia portato a termine le operazioni di creazione tipo album o provini
      Component c = jpExtReale.getComponent(0);
      if (c != null && (c instanceof JpEditProdottoExternal || c instanceof JpSceltaFotoPerProvini || c instanceof JpCreateOrderForCollectionV2)) {
         new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE"), mainFrameResources.getString("COMPLETARE_COMPOSIZIONE_PRODOTTO"), JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
         return;
      }
      //salvo la selezione corrente
      carrello.setListView();
      calcola_aggiorna_NumCopie(true);
      OrderInfo orderInfo = OrderInfo.getCurrentOrderInfo();
      if (orderInfo != null) {
         orderInfo.saveFromCarrello();
      }
      dispose();
      //fermo il thread di monitoraggio dei log file
      ThreadSendLogFiles.stopThreadSendLogFiles();
      System.out.println("["+System.currentTimeMillis()+"]"+"APPLICAZIONE CHIUSA CORRETTAMENTE");
      
      // forzo la chiusura di ogni thread ancora attivo
      System.exit(0);
   }

   /**
    * Each activation maximises the window again, except when a debug config is in use.
    */
   private void formWindowActivated(WindowEvent evt) {
      if (XML_SITE_FILE_NAME_DEBUG == null) {
         setExtendedState(JFrame.MAXIMIZED_BOTH);
      }
   }

   /**
    * Saves the current order, then creates a new one; only if that succeeds is the cart reset to
    * list view with default values. Without categories the photo chooser opens directly; otherwise
    * the new menu or the classic product chooser opens.
    */
   private void jbNewOrderActionPerformed(ActionEvent evt) {
      // questa funzione salva i dati dell'ordine corrente e procede alla creazione del nuovo
      save();
      if (OrderInfo.createNewOrder(false, false)) {
         showOrdini();
         carrello.VIEW = Carrello.VIEW_LIST;
         carrello.setOrderEditableGraphically(true);
         carrello.setDefaultValuesPerNuovoOrdine();
         // senza categorie si passa direttamente alla scelta foto
         if (fileProdotti.getListaCategorie() == null || fileProdotti.getListaCategorie().size() == 0) {
            new JdOptionPane(this, "", mainFrameResources.getString("SCEGLI_FOTO_DA_ORDINARE"), JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            showPanelCentrale(jpScegliFoto);
         } else {            
            if (JpSceltaProdotto.isNEW_MENU_USED()) {
                jpMenu.setVisible(true);
                showPanelCentrale(jpMenu);
              } else {
                jpSceltaProdotto.categoria_scelta(-1);
                jpSceltaProdotto.setVisible(true);
                showPanelCentrale(jpSceltaProdotto);
            }  
         }
      }
   }

   /**
    * With categories, the menu opens on all categories (-1). Without them, the current order is
    * reused when its sending has neither started nor completed; otherwise the order is saved and a
    * new one created before the photo chooser opens.
    */
   private void jbOrdinaProdottiActionPerformed(ActionEvent evt) {
      //qui vuol dire che ho gia' la lista dei prodotti quindi posso bypassare la lista delle foto
      if (fileProdotti.getListaCategorie() != null && fileProdotti.getListaCategorie().size() != 0) {
        if (JpSceltaProdotto.isNEW_MENU_USED()) {
          jpMenu.categoria_scelta(-1);
          jpMenu.setVisible(true);
          showPanelCentrale(jpMenu);
        } else {
          jpSceltaProdotto.categoria_scelta(-1);
          jpSceltaProdotto.setVisible(true);
          showPanelCentrale(jpSceltaProdotto);
        }
      } else {
         OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
         if (currentOrderInfo != null && (!currentOrderInfo.sending_started && !currentOrderInfo.completed)) {
            new JdOptionPane(this, "", mainFrameResources.getString("SCEGLI_FOTO_DA_ORDINARE"), JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            showPanelCentrale(jpScegliFoto);
         } else {
            save();
            if (OrderInfo.createNewOrder(false, false)) {
               showOrdini();
               new JdOptionPane(this, "", mainFrameResources.getString("SCEGLI_FOTO_DA_ORDINARE"), JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
               showPanelCentrale(jpScegliFoto);
            } 
         }
      }
   }

   /**
    * The button name is the category id set by buttonCategoriaRapidoPressed, and Integer.parseInt
    * throws for a non-numeric name. A new order is created unless there is a current order whose
    * sending has not started. A category hidden from the menu, other than the promo category,
    * opens JpEditProdottoExternal full-window with the group of the first product of its first
    * detail, or 101 when there is none; otherwise the chooser shows only that category.
    */
   private void jbOrdinaCategoriaActionPerformed(ActionEvent evt) {
      //il nome e' l'id della tabella categorie
      String strIdCategoria = ((JButton) evt.getSource()).getName();
      int idCategoria = Integer.parseInt(strIdCategoria);
      Categoria categoria = MenuUtils.getCategoriaPerId(idCategoria, getFileProdotti());
      if (categoria == null) {
         return;
      }

      if (OrderInfo.getCurrentOrderInfo() != null && !OrderInfo.getCurrentOrderInfo().sending_started) {
      } else {
         //devo creare un nuovo ordine
         if (!OrderInfo.createNewOrder(false, false)) {
            return;
         }
      }
      if ((categoria.menuVisible == false) && (categoria.idCategoria != MenuUtils.ID_CATEGORIA_PROMO)) {
         
         int idGruppo = 101;
         ArrayList<CategoriaDettaglio> alCatDetts = MenuUtils.getListaCategorieDettaglioPerIdCategoria(idCategoria, getFileProdotti());
         if (alCatDetts.size() > 0) {
            CategoriaDettaglio catDet = alCatDetts.get(0);
            int idCatDet = catDet.id;
            ArrayList<ProdottoForMenu> alProds = MenuUtils.getListaProdottiPerIdCategoriaDettaglio(idCatDet, idCategoria, getFileProdotti());
            if (alProds.size() > 0) {
               idGruppo = alProds.get(0).idGruppo;
            }
         }
         JpEditProdottoExternal jd = new JpEditProdottoExternal(this, idGruppo, null, 0, categoria, null, null, null, null, null, -1, this.getCarrello(), null, null, null);
         if (jd.initialized) {
            showFullPanel(jd);
            jd.setVisible(true);
            jd.loadExternal();
         }
      } else {
         //mostro solo la categoria scelta
         jpSceltaProdotto.categoria_scelta(idCategoria);
         jpSceltaProdotto.setVisible(true);
         showPanelCentrale(jpSceltaProdotto);
      }
   }

   /**
    * On Windows the chosen language is written into EXENAME.vmoptions as -Duser.language: the two
    * characters after an existing option are replaced, or a new line is appended, and the
    * application restarts. "-Xmx700M\n-Duser.language=it" with "en" becomes
    * "-Xmx700M\n-Duser.language=en". On other systems the choice is not stored.
    */
   private void jbLanguageActionPerformed(ActionEvent evt) {
      JdChooseLanguage jd = new JdChooseLanguage(this);
      jd.setVisible(true);
      Language linguaScelta = jd.getLinguaScelta();
      if (linguaScelta == null) {
         return;
      }
      if (SystemUtils.isWindows()) {
         // ora aggiungo la lingua alle vm options
         RecursiveFileVital baseVmOptions = getBaseVmOptions();
         String vmOptionContent = FileUtilities.fileToString(baseVmOptions.getAbsolutePath(), true);
         int index = vmOptionContent.indexOf("-Duser.language");
         if (index < 0) {
            vmOptionContent = vmOptionContent + "\n" + "-Duser.language=" + linguaScelta.getSiglaPerInternazionalizzazione();
         } else {
            String searchedString = "-Duser.language=";
            String currInLanguage = vmOptionContent.substring(index + searchedString.length(), index + searchedString.length() + 2);
            vmOptionContent = vmOptionContent.substring(0, index) + (searchedString) + linguaScelta.getSiglaPerInternazionalizzazione() + vmOptionContent.substring(index + searchedString.length() + 2);
         }
         FileUtilities.stringToFile(vmOptionContent, baseVmOptions.getAbsolutePath());
         restartApplicationForWindows(mainFrameResources.getString("RIAVVIO"));
      }
   }

   /**
    * On Windows it runs lib/configuraMemoria.exe with the frame disabled, then brings the frame to
    * the front by briefly setting always-on-top. If the -Xmx value read before and after differs,
    * the user is offered an immediate restart.
    */
   private void jbConfiguraMemoriaActionPerformed(ActionEvent evt) {
      // lo faccio solo su windows
      if (SystemUtils.isWindows()) {
         String configuraMemoriaExePath = getApplicationPath() + File.separator + "lib/configuraMemoria.exe";
         if (new File(configuraMemoriaExePath).exists()) {
            String[] cmd = new String[1];
            cmd[0] = configuraMemoriaExePath;
            this.setEnabled(false);
            int memoriaUsataPrima = getMemoriaMaxDaVmOptions();
            SystemUtils.eseguiComando(cmd);
            this.setEnabled(true);
            super.setAlwaysOnTop(true);
            super.toFront();
            super.requestFocus();
            super.setAlwaysOnTop(false);
            int memoriaUsataDopo = getMemoriaMaxDaVmOptions();
            if (memoriaUsataPrima != memoriaUsataDopo) {
               // chiedo di riavviare il programma
               String mess = mainFrameResources.getString("MESS_AFTER_CONFIGURA_MEMORIA");
               int res = JOptionPane.showConfirmDialog(this, mess, "", JOptionPane.OK_CANCEL_OPTION);
               if (res == JOptionPane.OK_OPTION) {
                  restartApplicationForWindows(null);
               }
            }
         }
      }
   }

   /**
    * A record with a subscription id opens the reserved-area page; otherwise the general site page
    * opens.
    */
   private void jbRinnovaMagiciBookActionPerformed(ActionEvent evt) {
      if (sottoScrizioneMagiciBookInfoPerProdotti != null && sottoScrizioneMagiciBookInfoPerProdotti.getIdSottoScrizione() != null) {
         SystemUtils.openBrowser(MagiciBook.URL_SITO_PER_AREA_RISERVATA);
      } else {
         SystemUtils.openBrowser(MagiciBook.URL_SITO);
      }
   }

	/**
	 * Every field is trimmed, then checked: client code and zone present and integer, email
	 * present, valid and repeated identically, password present and repeated identically. The
	 * first failing check shows a message and stops. Only then is the account checked against the
	 * server.
	 */
	private void jbConfiguraOrderphotoMultisiteActionPerformed(ActionEvent evt) {
		
		String codiceCliente = txtCodiceCliente.getText();
		if (codiceCliente != null) {
			codiceCliente = codiceCliente.trim();
		}
		String zonaCliente = txtZonaCliente.getText();
		if (zonaCliente != null) {
			zonaCliente = zonaCliente.trim();
		}
		String email = txtUsernamePerConfigurazioneOrderphoto.getText();
		if (email != null) {
			email = email.trim();
		}
		String email2 = txtRipetiUsernamePerConfigurazioneOrderphoto.getText();
		if (email2 != null) {
			email2 = email2.trim();
		}
		// Passwords are read as char arrays; an empty array leaves the value null, which the
		// checks that follow report as missing.
		char [] passwordInserita = txtPasswordPerConfigurazioneOrderphoto.getPassword();
		String password = null;
		if (passwordInserita != null && passwordInserita.length > 0) {
			password = String.valueOf(passwordInserita);
		}
		if (password != null) {
			password = password.trim();
		}
		char [] passwordInserita2 = txtRipetiPasswordPerConfigurazioneOrderphoto.getPassword();
		String password2 = null;
		if (passwordInserita2 != null && passwordInserita2.length > 0) {
			password2 = String.valueOf(passwordInserita2);
		}
		if (password2 != null) {
			password2 = password2.trim();
		}

		if (codiceCliente == null || codiceCliente.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire il codice cliente");
			txtCodiceCliente.requestFocus();
			return;
		} else {
			//Controllo con una conversione il codice cliente
			try {
				Integer.parseInt(codiceCliente);
			}catch (Throwable t) {
				JOptionPane.showMessageDialog(this, "Il codice cliente deve essere un numero!");
				txtCodiceCliente.requestFocus();
				return;
			}
		}
		
		if (zonaCliente == null || zonaCliente.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire la zona");
			txtZonaCliente.requestFocus();
			return;
		} else {
			//Controllo con una conversione la zona cliente
			try {
				Integer.parseInt(zonaCliente);
			}catch (Throwable t) {
				JOptionPane.showMessageDialog(this, "La zona deve essere un numero!");
				txtZonaCliente.requestFocus();
				return;
			}
		}

		if (email == null || email.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire l'email");
			txtUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		}
		boolean b = Checkings.IsEmail(email);
		if (!b) {
			JOptionPane.showMessageDialog(this, "Inserire un'email valida!");
			txtUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		}
		if (email2 == null || email2.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire l'email");
			txtRipetiUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		} else {
			if (!email.equals(email2)) {
				JOptionPane.showMessageDialog(this, "I campi email e ripeti email devono essere uguali.");
				return;
			}
		}
		if (password == null || password.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire la password");
			txtPasswordPerConfigurazioneOrderphoto.requestFocus();
			return;
		}
		if (password2 == null || password2.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire la password");
			txtRipetiPasswordPerConfigurazioneOrderphoto.requestFocus();
			return;
		} else {
			if (!password.equals(password2)) {
				JOptionPane.showMessageDialog(this, "I campi password e ripeti password devono essere uguali.");
				return;
			}
		}

		// A null result does nothing. An error message clears both password fields. Otherwise
		// site, client, zone and reset flag are saved, the user is promoted to intermediary, the
		// start panel and main buttons return, and the account is remembered in users.xml.
		SiteInfoForConfigurazioneOrderphotoMultisite siteInfo = CustomStub.checkOrderphotoMultisiteAccount(codiceCliente, zonaCliente, email, password);
		if (siteInfo != null) {
			String errorMessage = siteInfo.getErrorMessage();
			if (errorMessage != null && errorMessage.length() > 0) {
				JOptionPane.showMessageDialog(this, errorMessage);
				txtPasswordPerConfigurazioneOrderphoto.setText("");
				txtRipetiPasswordPerConfigurazioneOrderphoto.setText("");
				return;
			}
			saveFlagsForConfigurazioneOrderPhotoMultisite(
					siteInfo.getUrlSito(),
					siteInfo.getIdSito(),
					siteInfo.getCodiceCliente(),
					siteInfo.getZonaCliente());
			
			boolean isNuovaAttivazione = siteInfo.isNuovaAttivazione();
			//Se l'utente ha una nuova attivazione, valorizzo il flag 
			//per la gestione dei popup di promozione
			if (isNuovaAttivazione) {
				setUserEntitledForPromoNuovaAttivazione(true);
			}
			
			//Abilito l'account automaticamente
			abilitaIntermediarioExtended(isNuovaAttivazione);
			
			//Mostro il panel iniziale
			showPanelCentrale(jpCenterIniziale);
			//Abilito i pulsanti iniziali
			setButtonsInizialiEnabled(true);
			
			//Ora memorizzo l'account
			UserInfoPerLogin userInfo = new UserInfoPerLogin(email, password, true);
			saveAccount(userInfo);
		}
		
	}
	
	/**
	 * Same checks as the configuration form without the passwords, then the server is asked to
	 * recover the password for that client, zone and email.
	 */
	private void jbRecuperaPwdOrderphotoMultisiteActionPerformed(ActionEvent evt) {
		String codiceCliente = txtCodiceCliente.getText();
		if (codiceCliente != null) {
			codiceCliente = codiceCliente.trim();
		}
		String zonaCliente = txtZonaCliente.getText();
		if (zonaCliente != null) {
			zonaCliente = zonaCliente.trim();
		}
		String email = txtUsernamePerConfigurazioneOrderphoto.getText();
		if (email != null) {
			email = email.trim();
		}
		String email2 = txtRipetiUsernamePerConfigurazioneOrderphoto.getText();
		if (email2 != null) {
			email2 = email2.trim();
		}

		if (codiceCliente == null || codiceCliente.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire il codice cliente");
			txtCodiceCliente.requestFocus();
			return;
		} else {
			//Controllo con una conversione il codice cliente
			try {
				Integer.parseInt(codiceCliente);
			}catch (Throwable t) {
				JOptionPane.showMessageDialog(this, "Il codice cliente deve essere un numero!");
				txtCodiceCliente.requestFocus();
				return;
			}
		}
		
		if (zonaCliente == null || zonaCliente.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire la zona");
			txtZonaCliente.requestFocus();
			return;
		} else {
			//Controllo con una conversione la zona cliente
			try {
				Integer.parseInt(zonaCliente);
			}catch (Throwable t) {
				JOptionPane.showMessageDialog(this, "La zona deve essere un numero!");
				txtZonaCliente.requestFocus();
				return;
			}
		}

		if (email == null || email.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire l'email");
			txtUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		}
		boolean b = Checkings.IsEmail(email);
		if (!b) {
			JOptionPane.showMessageDialog(this, "Inserire un'email valida!");
			txtUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		}
		if (email2 == null || email2.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire l'email");
			txtRipetiUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		} else {
			if (!email.equals(email2)) {
				JOptionPane.showMessageDialog(this, "I campi email e ripeti email devono essere uguali.");
				return;
			}
		}

		//Effettuo il recupero della password dell'account da remoto
		CustomStub.recuperaPasswordAccountOrderphotoMultisite(this, codiceCliente, zonaCliente, email);
	}

	/**
	 * Reads the number between "-Xmx" and the next "M" in EXENAME.vmoptions in the application's
	 * parent folder: "-Xmx1470M" gives 1470. Returns 700 when the file does not exist.
	 */
	private int getMemoriaMaxDaVmOptions() {
		int memoriaUsata = 700;
		String vmoptionsPath = new File(getApplicationPath()).getParent() + File.separator + EXENAME + ".vmoptions";
		if (new File(vmoptionsPath).exists()) {
			String vmoptionsContent = FileUtilities.fileToStringRaw(vmoptionsPath);
			int intTmp = vmoptionsContent.indexOf("-Xmx");
			intTmp += 4;
			int intTmp2 = vmoptionsContent.indexOf("M", intTmp);
			memoriaUsata = Integer.valueOf(vmoptionsContent.substring(intTmp, intTmp2));
		}
		return memoriaUsata;
	}

	/**
	 * Opens the end-user registration dialog with a service URL built from site URL and id. On OK
	 * with a successful login, the login record uses the returned MAC address as both username and
	 * password. An address id above 1 is stored in the order and its XML file; otherwise a
	 * shipping-data error is shown and the login record is still returned.
	 */
	private UserInfoPerLogin registrazioneYouPhoto(OrderInfo currentOrderInfo) {	
		String urlRegistrazione = "http://<URL_SITO>/servlet/Services?op=youphotowebRegistration&idSito=<ID_SITO>";
		urlRegistrazione = StringUtilities.replaceSafety(urlRegistrazione, "<ID_SITO>", "" + getIdSito());
		urlRegistrazione = StringUtilities.replaceSafety(urlRegistrazione, "<URL_SITO>", getUrlSito());
		UserInfoPerLogin userInfo = null;
		String userInfoFilePath = USER_DATA_FOR_REGISTRATION_UTENTE_FINALE;

		Hashtable<Integer, Comune> htComuni = ListaComuni.getHtComuni(getFileComuni());
		
		JdRegistrationUtenteFinale jd = new JdRegistrationUtenteFinale(
				this, 
				true, 
				userInfoFilePath, 
				urlRegistrazione, 
				htComuni, 
				SITO_ID, 
				EXENAME, 
				false, 
				getSetupIdentifier(), 
				true, true);
		jd.setVisible(true);
		if (jd.exitStatus == JdRegistrationUtenteFinale.EXIT_ON_OK) {
			UserInfoForRegistration userForRegistrationYouPhoto = jd.getUserForRegistrationUtenteFinale();
			if (userForRegistrationYouPhoto != null) {
				if (userForRegistrationYouPhoto.isLoginSuccessful()) {		
					userInfo = new UserInfoPerLogin(userForRegistrationYouPhoto.getMacAddress(), userForRegistrationYouPhoto.getMacAddress(), true);
					int idIndirizzo = userForRegistrationYouPhoto.getIdIndirizzo();
					if (idIndirizzo > 1) {
						currentOrderInfo.idIndirizzo = idIndirizzo;
						String value = xmlUtilities.retrieveNodeStringValue(currentOrderInfo.getXmlDocument(), "order.generalInfos.idIndirizzo");
						if (value == null) {
							xmlUtilities.addNodeTo(currentOrderInfo.getXmlDocument(), "order.generalInfos", "idIndirizzo", "" + idIndirizzo);
						} else {
							xmlUtilities.setNodeStringValue(currentOrderInfo.getXmlDocument(), "order.generalInfos.idIndirizzo", "" + idIndirizzo);
						}
						currentOrderInfo.writeXmlFile();
					} else {
	    				String msg = "Si e' verificato un errore nella verifica dei dati per la spedizione!";
	    				new JdOptionPane(this, "Attenzione", msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
					}
				}
			}
		}
		return userInfo;
	}

	/**
	 * The combo can be enabled only for travellers, and enabling resets the selection to the empty
	 * first entry.
	 */
	public void setComboSitiZonaEnabled(boolean flag) {
		jComboBoxSitiZona.setEnabled(flag && isViaggiatore);
		if (flag) {
			jComboBoxSitiZona.setSelectedItem(null);
		}
	}
	
	private UserInfoPerLogin loginTradizionale() {
		return loginTradizionale(null);
	}
	
	/**
	 * With a record from the account form, only that account is tried and the outcome is reported;
	 * with null, the remembered accounts are offered. Promotions are enabled only outside modes 1,
	 * 3, 6 and 7 for non-intermediaries. A new account with Remember set is saved. In report mode
	 * an intermediary login promotes a non-intermediary and stores role inter, an existing
	 * intermediary just gets a confirmation, and other logins clear the record's flag.
	 */
	private UserInfoPerLogin loginTradizionale(UserInfoPerLogin userInfoPerLogin) {
		boolean checkAbilitazione = false;
		ArrayList<UserInfoPerLogin> alUsersToRemember;
		// se sono qui dal cambio tipo account (userInfoPerLogin != null) stampo i messaggi sull'esito del
		// controllo (account intermediario, account modificato ecc.)
		if (userInfoPerLogin != null) {
			checkAbilitazione = true;
			alUsersToRemember = new ArrayList<UserInfoPerLogin>();
			alUsersToRemember.add(userInfoPerLogin);
		} else {
			checkAbilitazione = false;
			alUsersToRemember = getListaUtentiDaRicordarePerLogin();
		}

		boolean promozioneEnabled = false;
		if (!isSingleSiteMode() && !isIntermediario && !isMultiSiteMode_B() && !isMioFotolibroMode() && !isZeroNoveDesignMode()) {
			promozioneEnabled = true;
		}
		
		UserInfoPerLogin userInfo = CustomStub.loginTradizionale(this, alUsersToRemember, promozioneEnabled);	

		if (userInfo == null) {
			return null;
		}

		if (isNewAccount(alUsersToRemember, userInfo.username, userInfo.pwd) && userInfo.toRemember) {
			saveAccount(userInfo);			
		}
		
		if (checkAbilitazione) {
			if (userInfo.logged && userInfo.isIntermediario) {
				if (!isIntermediario) {
					saveFlagForIntermediario();
					abilitaIntermediarioExtended(false);
				} else {
					String message;
					if (isViaggiatore) {
						message = mainFrameResources.getString("VERIFICA_ACCOUNT_VIAGGIATORE");
					} else {
						message = mainFrameResources.getString("VERIFICA_ACCOUNT_FOTOGRAFO");
					}
					new JdOptionPane(
							this, 
							mainFrameResources.getString("VERIFICA_ACCOUNT"),
							message,
							JdOptionPane.TYPE_INFORMATION_MESSAGE,
							JdOptionPane.OPTION_TYPE_OK);
				}
			} else {
				userInfo.isIntermediario = false;
				if (userInfo.logged) {
					new JdOptionPane(
							this, 
							mainFrameResources.getString("ACCOUNT_VALIDO"),
							mainFrameResources.getString("VERIFICA_ACCOUNT_OK"),
							JdOptionPane.TYPE_INFORMATION_MESSAGE,
							JdOptionPane.OPTION_TYPE_OK);
				}					
			}
		}
		return userInfo;
	}

	/**
	 * Returns false only when the first entry with the same username also has the same password; a
	 * different password, or no entry with that username, gives true. List [(a,x)]: (a,y) gives
	 * true, (a,x) false, (b,x) true.
	 */
	private boolean isNewAccount(ArrayList alUsersInfo, String username, String password) {
		boolean retValue = true;
		for (int i=0; i<alUsersInfo.size(); i++) {
			UserInfoPerLogin currentUserInfo = (UserInfoPerLogin) alUsersInfo.get(i);
			if (currentUserInfo.username.equals(username) && !currentUserInfo.pwd.equals(password)) {
				retValue = true;
				break;
			} else if (currentUserInfo.username.equals(username) && currentUserInfo.pwd.equals(password)) {
				retValue = false;
				break;
			}
		}
		return retValue;
	}

	private boolean isValid(String txt) {
		if (txt != null && !txt.equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * The email is prefilled when exactly one account is remembered. After an HTTP login, an error
	 * message is shown, with an extra hint for URLs containing a fixed substring. On success the
	 * full user data is fetched with the session id and edited in JdModificaDatiUtenteSuServer
	 * against a URL that carries that jsessionid.
	 */
	private void aggiornaInformazioniAccount() {
		ArrayList<UserInfoPerLogin> listaUtenti = getListaUtentiDaRicordarePerLogin();
		UserInfoPerLogin userInfoPerLogin = null;
		if (listaUtenti != null && listaUtenti.size() == 1) {
			userInfoPerLogin = listaUtenti.get(0);
		}

		JdChiediEmailUtente jdChiediEmailUtente = new JdChiediEmailUtente(this);
		if (userInfoPerLogin != null) {
			jdChiediEmailUtente.setEmailUtente(userInfoPerLogin.username);
		}
		jdChiediEmailUtente.setVisible(true);
		String emailUtente = jdChiediEmailUtente.getEmailUtente();
		if (emailUtente == null) {
			return;
		}
		String password = jdChiediEmailUtente.getPassword();
		if (password == null) {
			return;
		}		

		UserInfoPerLogin userInfo = new UserInfoPerLogin(emailUtente, password, false);
		userInfo = CustomStub.doHttpLogin(userInfo, this);

		if (userInfo.errorMessage != null) {		
			String msg = userInfo.errorMessage;
			if (getUrlSito().indexOf("miofotolibro") >= 0) {
				msg += "\n" + mainFrameResources.getString("MESS_ERRORE_LOGIN_MIOFOTOLIBRO");
			}
			JOptionPane.showMessageDialog(this, msg);
		} else {
			if (userInfo.logged) {
				String jSession = userInfo.jSession;

				UserInfoForRegistration userInfoComplete = CustomStub.retrieveUserInformationFromWebApp(this, emailUtente, "" + getIdSito(), jSession);

				if (userInfoComplete == null) {
					return;
				}

				String urlModificadatiCliente = "http://<URL_SITO>/servlet/Services;jsessionid=<JSESSIONID>?op=modificaInfoCompleteCliente";
				urlModificadatiCliente = StringUtilities.replaceSafety(urlModificadatiCliente, "<URL_SITO>", getUrlSito());
				urlModificadatiCliente = StringUtilities.replaceSafety(urlModificadatiCliente, "<JSESSIONID>", "" + jSession);

				Hashtable<Integer, Comune> htComuni = ListaComuni.getHtComuni(getFileComuni());
				JdModificaDatiUtenteSuServer jdModificaDatiUtenteSuServer = new JdModificaDatiUtenteSuServer(this, userInfoComplete, urlModificadatiCliente, htComuni, getIdSito());		
				jdModificaDatiUtenteSuServer.setVisible(true);

				int i = 0;
			}
		}
	}

	/**
	 * Clears the six form fields, fills them from the first remembered account (both username
	 * fields get the username, both password fields the password) and shows the form, except for
	 * travellers and in modes 4, 6 and 7.
	 */
	private void mostraPannelloPerVerificaAccount() {
		txtPassword.setText(null);
		txtPassword2.setText(null);
		txtUsername.setText(null);
		txtUsername2.setText(null);
		txtEmail.setText(null);
		txtTelefono.setText(null);

		ArrayList<UserInfoPerLogin> alUsersToRemember = getListaUtentiDaRicordarePerLogin();
		if (alUsersToRemember != null && alUsersToRemember.size() > 0) {
			UserInfoPerLogin u = alUsersToRemember.get(0);
			txtPassword.setText(u.pwd);
			txtPassword2.setText(u.pwd);
			txtUsername.setText(u.username);
			txtUsername2.setText(u.username);
			txtEmail.setText(u.email);
			txtTelefono.setText(u.telefono);
		}

		if (!(isViaggiatore() || isOriginalfotoMode() || isMioFotolibroMode() || isZeroNoveDesignMode())) {
			showPanelCentrale(jpSaveAccount);
		}
	}

	/**
	 * An optional first argument names a debug config file in bin/config; the frame is created on
	 * the event dispatch thread.
	 */
	public static void main(String args[]) {
		if (args != null && args.length > 0) {
			XML_SITE_FILE_NAME_DEBUG = args[0];
		}
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {				
				new MainFrame("");
			}
		});
	}
	
	/**
	 * Hides every card in jpCenter, then shows the requested one; in this class it is always one
	 * of jpCenter's children. The photo chooser's thread runs only while that card is shown.
	 */
	public void showPanelCentrale(Container pn) {
		setComponentslInvisible(jpCenter);
		if (pn==jpScegliFoto) {
			jpScegliFoto.fSFileChooserHorizontal1.startThread();
		}
		pn.setVisible(true);
		repaint();
	}
	
	
	/**
	 * Works on any panel, but stops the chooser thread only when jpScegliFoto is one of its
	 * children.
	 */
	public void setComponentslInvisible(JPanel jParentPanel) {
		Component[] panelComponents = jParentPanel.getComponents();
		for (int i=0;i<panelComponents.length;i++) {
			panelComponents[i].setVisible(false);
			if (panelComponents[i]==jpScegliFoto) {
				jpScegliFoto.fSFileChooserHorizontal1.stopThread();
			}
		}
	}

	
	/**
	 * Parses the config file again on every call, so changes written by other methods are seen. A
	 * missing file shows the reinstall message and exits with -1. Callers change the returned
	 * document and write the whole file back through getConfigFile.
	 */
	private Document getConfigDoc() {
		File xmlFileSite = getConfigFile();
		if (!xmlFileSite.exists()) {
			String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
			new JdOptionPane(this, mainFrameResources.getString("ERRORE"),mess,JdOptionPane.TYPE_ERROR_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
			mess +="\n"+" Non trovato "+xmlFileSite.getAbsolutePath();
			System.out.println(mess);
			new RuntimeException(mess).printStackTrace();
			System.out.println("["+System.currentTimeMillis() +"]"+"APPLICAZIONE CHIUSA CORRETTAMENTE");
			System.exit(-1);
		}
	    return valsavo.xml.xmlUtilities.fileToXmlDocument(xmlFileSite.getAbsolutePath(),true);
	}

	/**
	 * Uses the debug file when set and present; otherwise it falls back to
	 * ApplicationConstants.XML_SITE_FILE_NAME and clears the debug name. When the chosen file is
	 * missing and that name ends in .piz, an app.conf from an older installation is read, zipped
	 * and saved under the new name.
	 */
	public  File getConfigFile() {
		File xmlFileSite = null;
		if (XML_SITE_FILE_NAME_DEBUG != null) {
			xmlFileSite = new File (getConfigDir(),  XML_SITE_FILE_NAME_DEBUG);
			if (!xmlFileSite.exists()) {
				xmlFileSite = new File (getConfigDir(),  ApplicationConstants.XML_SITE_FILE_NAME);
				XML_SITE_FILE_NAME_DEBUG = null;
			}
		} else {
			xmlFileSite = new File (getConfigDir(),  ApplicationConstants.XML_SITE_FILE_NAME);
		}
		if (!xmlFileSite.exists() && ApplicationConstants.XML_SITE_FILE_NAME.endsWith(".piz")) {
			File xmlFileSiteOldVersions = new File (getConfigDir(),  "app.conf");
			if (xmlFileSiteOldVersions.exists()) {
				String bodyOldVersion = FileUtilities.fileToStringRaw(xmlFileSiteOldVersions.getAbsolutePath(),true);
				byte [] buffer = bodyOldVersion.getBytes();
				buffer = FileUtilities.zipFileInBinaryMode(buffer);
				FileUtilities.saveFileFromBuffer(buffer, xmlFileSite.getAbsolutePath());
			}
		}
		return xmlFileSite;
	}
	
	/**
	 * Only travellers need a chosen site; an empty selection shows a prompt and returns false.
	 */
	@Override
	public boolean checkComboBoxSitiZona() {
		if (!isViaggiatore) {
			return true;
		}
		
	    if (jComboBoxSitiZona.getSelectedItem() == null) {
	    	String mess = mainFrameResources.getString("SELEZIONA_COMBO_SITI");
	    	new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE"), 
	    			mess,JdOptionPane.TYPE_CONFIRMATION_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
	    	return false;
	    }
	    return true;
	}


	/**
	 * Reads the config, updates the two client nodes and the matching fields, and writes the file
	 * back.
	 */
	@Override
	public void updateIdAndZonaCliente(String idCliente, String zona) {
	    File configFile = getConfigFile();
	    Document doc = xmlUtilities.fileToXmlDocument(configFile.getAbsolutePath(),true);
	    doc = updateIdAndZonaCliente (doc, idCliente, zona);
	    xmlUtilities.writeXmlFile(doc, configFile.getAbsolutePath(), true);
	}
	
	
	/**
	 * Sets VTC_ID and VTC_ZONA and adds or updates vtc_id and vtc_zona under conf; the caller
	 * writes the file.
	 */
	private Document updateIdAndZonaCliente(Document doc, String idCliente, String zona) {
	    VTC_ID = idCliente;
	    VTC_ZONA =zona;	    
	    String oldId = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild() , "vtc_id");
	    if (oldId==null) {
		    xmlUtilities.addNodeTo(doc, "conf" , 
		    		"vtc_id", idCliente);
	    } else {
	       xmlUtilities.setNodeStringValue(doc.getFirstChild() , "vtc_id", idCliente);
	    }
	    // check zona

	    String oldZona = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild() , "vtc_zona");
	    if (oldZona==null) {
	        xmlUtilities.addNodeTo(doc, "conf" , 
	        		"vtc_zona", zona);
	    } else {
		   xmlUtilities.setNodeStringValue(doc.getFirstChild() , "vtc_zona", zona);
	    }
		return doc;
	}
	
	@Override
	public void setIsCalcoloNumCopieForAll(boolean b) {
		isCalcoloNumCopieForAll =b;
	}

	@Override
	public FileProdotti getFileProdotti() {
		return fileProdotti;
	}

	@Override
	public void setFileProdotti(FileProdotti fp) {
		fileProdotti = fp;
	}
	@Override
	public void setFormatiFotografici(FormatiFotografici ff) {
		formatiFotografici = ff;
	}

	@Override
	public FormatiFotografici getFormatiFotografici() {
		return formatiFotografici;
	}
	
	@Override
	public File getFileComuni() {
		return  new File (getConfigDir(),"cmn.conf");
	}
	
	@Override
	public String getUrlSito() {
		return URL_SITO ;
	}
	
	@Override
	public String getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE(){
		return USER_DATA_FOR_REGISTRATION_UTENTE_FINALE;
	}
	@Override
	public String getEXENAME(){
		return EXENAME;
	}
	
	/**
	 * Null clears the current order and disables Invia, Apri and Close. Otherwise the name is
	 * shown, the next recount is forced, cart options are updated and the buttons enabled; an
	 * order whose sending has started is made read-only. The forced recount runs after the cart is
	 * shown, when requested.
	 */
	@Override
	public void orderLoaded(OrderInfo orderInfo, boolean showCarrello) {
		if (orderInfo ==null) {
			lbNomeOrdine.setText("");
			OrderInfo.idOrdineCorrente = null;
			jbCloseOrder.setEnabled(false);
			jbInvia.setEnabled(false);
			jbApriOrdine.setEnabled(false);
			lbNumCopiePerOrdine.setText("");
		} else {
			lbNomeOrdine.setText(orderInfo.name);
			isCalcoloNumCopieForAll =true;
			updateOpzioniPerOrdine(orderInfo);
			jbCloseOrder.setEnabled(true);
			jbInvia.setEnabled(true);
			jbApriOrdine.setEnabled(true);
			if (orderInfo.sending_started) {
				carrello.setOrderEditableGraphically(false);
				orderInfo.setUneditable();
			} else {
				carrello.setOrderEditableGraphically(true);	
			}
			if (showCarrello) {
			    this.showCarrello();	
			}
			
			calcola_aggiorna_NumCopie(true);
		}
		doLayout();
		repaint();
	}
	
	public void updateOpzioniPerOrdine(OrderInfo orderInfo) {
		carrello.updateOpzioniPerOrdine(orderInfo);
	}

	@Override
	public String getApplicationPath() {
		return APPLICATION_PATH;
	}

	@Override
	public Frame getParentFrame() {
		return this;
	}


	@Override
	public void buttonCategoriaRapidoPressed(ButtonCategoriaRapido bcr) {
		lbSfondoCategoria.setIcon(bcr.getBackgroundIcon());
		jbOrdinaCategoria.setIcon(bcr.getOrdinaIcon());
		jbOrdinaCategoria.setName(bcr.getIdCategoria());
		showPanelCentrale (jpScegliCategoriaRapido);	
	}

	@Override
	public void showPanelPerSceltaFoto() {
		this.showPanelCentrale(jpScegliFoto);
	}


	@Override
	public void setSlideshowView(PhotoItemForOrder photoItemForOrder) {
		carrello.setSlideshowView(photoItemForOrder);
	}

	@Override
	public Carrello getCarrello() {
		return carrello;
	}


	@Override
	public void setOrderEditableGraphically(OrderInfo orderInfo, boolean editable) {
		carrello.setOrderEditableGraphically(editable);
	}
	
	/**
	 * Relative to the working folder, not to APPLICATION_PATH, so every config lookup depends on
	 * where the process was started.
	 */
	@Override
	public File getConfigDir() {
		return new File("bin/config");
	}
	
	@Override
	public File getConfigDirUnchecked() {
		return new File("bin" + File.separator + "config" + File.separator + "locale");
	}

	/**
	 * Relative path of the timed background image inside the application folder.
	 */
	@Override
	public String getRelativePathForSfondoATempo() {
		return "images" + File.separator + "sfondoatempo.jpg";
	}
	
	@Override
	public int getIdSito() {
		return SITO_ID;
	}
	
	@Override
	public int getIdMultisite() {
		return MULTISITE_ID;
	}
	
	@Override
	public int getSystemMode() {
		return mode;
	}
	
	/**
	 * True in mode 7, or in mode 6 when the site URL contains the fixed substring tested here,
	 * ignoring letter case; readConfigFiles relies on the second rule to turn mode 6 into 7.
	 */
	@Override
	public boolean isZeroNoveDesignMode() {
		if (isMioFotolibroMode() && URL_SITO!=null) {
			if (URL_SITO.toLowerCase().indexOf("zeronovedesign")>=0) {
				return true;	
			}
		}
		if (mode ==7) {
			return true;
		}
		return false;
	}
	
	/**
	 * Each of these predicates compares the static mode with one value (6, 3, 4, 1, 2). Mode 7 is
	 * recognised only by isZeroNoveDesignMode, so a mode-7 installation answers false to
	 * isMioFotolibroMode.
	 */
	public boolean isMioFotolibroMode() {
		if (mode ==6) {
			return true;
		}
		return false;
	}
	
	public boolean isMultiSiteMode_B()	{
		if (mode ==3) {
			return true;
		}
		return false;
	}
	public boolean isOriginalfotoMode()	{
		if (mode ==4) {
			return true;
		}
		return false;
	}
    public boolean isSingleSiteMode()	{
    	if (mode ==1) {
    		return true;
    	}
    	return false;
	}
    public boolean isMultiSiteMode()	{
    	if (mode ==2) {
    		return true;
    	}
    	return false;
	}
    
	@Override
	public File getSoftwareImagesDir() {
		return new File(APPLICATION_PATH+"/"+"images");
	}
	@Override
	public void reloadImagePromozione() {
	    checkPromozioniAdminFileProdotti();		
	}

	/**
	 * Returns true and sets the promotion image as background only when the catalogue lists active
	 * or future promotions without a code, the user is an intermediary or in mode 6 or 7, and the
	 * localised image for the mode exists. reloadImagePromozione calls it and ignores the result.
	 */
	private boolean checkPromozioniAdminFileProdotti() {
		boolean result = false;
		boolean promozioneFound = false;
		if (fileProdotti!=null) { //on error non un file prodotti valido
		    ArrayList<PromozioneSenzaCodice> listaPromozioniAdmin = fileProdotti.getListaPromozioniSenzaCodiceAttiveOFuture();
		    if (listaPromozioniAdmin!=null && listaPromozioniAdmin.size()>0) {
		    	promozioneFound =true;
		    }
		}
		if (promozioneFound && (isIntermediario || isMioFotolibroMode() || isZeroNoveDesignMode())) {
			File f =  new File(getImagePromozioniPath());
	 
			if (f.exists()) {
	 		    lbBackground.setIcon(new ImageIcon(f.getAbsolutePath()));
	 		    result = true;
			}
		}
		return result;

	}

	/**
	 * Image by mode: 2 gives promozioni.jpg, 3 promozioniMSB.jpg, 7 (or 6 with the URL match)
	 * mfl/promozioni09.jpg, other mode-6 installs mfl/promozioniYOU.jpg. Modes 1 and 4 get an
	 * empty name, so the path ends at the images/ folder itself.
	 */
	private String getImagePromozioniPath() {
		String imageName = "";
		if (isMultiSiteMode()){
			imageName="promozioni.jpg";
		} else if (isMultiSiteMode_B()){
			imageName="promozioniMSB.jpg";
		} else  if (isMioFotolibroMode() || isZeroNoveDesignMode()) {
			if (isZeroNoveDesignMode()) {
				imageName="mfl/promozioni09.jpg";
			} else {
				imageName="mfl/promozioniYOU.jpg";
			}
		}
		String path =APPLICATION_PATH+"/"+"images/"+imageName;
		path = FileProdotti.getImagePathInternazionalizzato(path);
		return path;
	}

	@Override
	public String getIdCliente() {		
		return VTC_ID;
	}

	@Override
	public String getZona() {
		return VTC_ZONA;
	}

	/**
	 * Fixed module names and server root for the synchronisation helpers; updatePatch joins
	 * getCVS_MODULO_PATCH with a module name.
	 */
	@Override
	public String getCVS_MODULO_PATCH() {
		return "poaddons";
	}
	@Override
	public String getURL_CVS_UPDATE() {		
		return ":pserver:anonimo@cvs.example:/var/lib/cvsroot";
	}

	@Override
	public String getCVS_MODULE_NAME() {
		return "bin";
	}

	/**
	 * Only the name of getConfigDir(), "config", is used: an APPLICATION_PATH of "C:\App/bin"
	 * gives "C:\App/bin/config/news.xml".
	 */
	@Override
	public String getPathForUpdatesFileInfo() {
		return getApplicationPath()+"/"+getConfigDir().getName() +"/"+XML_VERSION_INFOS_FILE_NAME;
	}

	/**
	 * Same literal passed to CustomStub.checkSoftwareAndFileProdottiVersion at start-up, from the
	 * help button and before sending; changing it means changing those literals too.
	 */
	@Override
	public String getSoftwareVersion() {
		return "27.9";
	}

	@Override
	public void setInfosCliche(InfosCliche infosCliche) {
		this.infosCliche = infosCliche;
		salvaInfosCliche();
	}
	/**
	 * InfosCliche writes itself under the root element and the whole config is rewritten;
	 * infosCliche has to be non-null here.
	 */
	public void salvaInfosCliche() {
	    Document doc = getConfigDoc();		
	    Element rootNode  = (Element) doc.getFirstChild();
	    infosCliche.saveToXml(doc  , rootNode);
	    File xmlFileSite =   getConfigFile();
	    xmlUtilities.writeXmlFile(doc,xmlFileSite.getAbsolutePath(), true );
	}
	
	@Override
	public InfosCliche getInfosCliche() {
		if (infosCliche ==null) {
			infosCliche = new InfosCliche();
		}
		return infosCliche;
	}

	@Override
	public String getPathNero() {
		return PATH_NERO;
	}
	@Override
	public void setPathNero(String neroPath) {
	    this.PATH_NERO =neroPath;
	    salvaPathNero();
	}
	@Override
	public String getPathPhotoshop() {
		return PATH_PHOTOSHOP;
	}
	@Override
	public void setPathPhotoshop(String photoshopPath) {
	    this.PATH_PHOTOSHOP =photoshopPath;
	    salvaPathPhotoshop();
	}
	/**
	 * A non-empty path is added or updated under conf; a null or empty one removes the node, so
	 * setPathNero("") clears the stored value. salvaPathPhotoshop follows the same rule.
	 */
	public void salvaPathNero() {
	    Document doc = getConfigDoc();
	    Node nodeTmp  =  xmlUtilities.retrieveNode(doc.getFirstChild(),"pathNero");
	    if (PATH_NERO !=null && !PATH_NERO.equals("")) {
	       	if  (nodeTmp==null) {
		        xmlUtilities.addNodeTo(doc, "conf" , 
		        		"pathNero", PATH_NERO);    		
	    	} else {
	    		xmlUtilities.setNodeStringValue(doc.getFirstChild() , "pathNero", PATH_NERO);
	    	}
	    } else {
	    	if  (nodeTmp!=null) {
	    		doc.getFirstChild().removeChild(nodeTmp);
	    	}
	    }
	    File xmlFileSite =   getConfigFile();
	    xmlUtilities.writeXmlFile(doc,xmlFileSite.getAbsolutePath(), true );
	}
	
	public void salvaPathPhotoshop() {
	    Document doc = getConfigDoc();
	    Node nodeTmp  =  xmlUtilities.retrieveNode(doc.getFirstChild(),"pathPhotoshop");
	    if (PATH_PHOTOSHOP !=null && !PATH_PHOTOSHOP.equals("")) {
	       	if  (nodeTmp==null) {
		        xmlUtilities.addNodeTo(doc, "conf" , 
		        		"pathPhotoshop", PATH_PHOTOSHOP);    		
	    	} else {
	    		xmlUtilities.setNodeStringValue(doc.getFirstChild() , "pathPhotoshop", PATH_PHOTOSHOP);
	    	}
	    } else {
	    	if  (nodeTmp!=null) {
	    		doc.getFirstChild().removeChild(nodeTmp);
	    	}
	    }
	    File xmlFileSite =   getConfigFile();
	    xmlUtilities.writeXmlFile(doc,xmlFileSite.getAbsolutePath(), true );
	}
	/**
	 * Mode 1 derives the formats file name from the site URL through
	 * StringUtilities.doAnagrammaForSiteName; other modes use formati.xml. Both are looked up in
	 * bin/config relative to the working folder.
	 */
	@Override
	public File getXmlFileFormati() {
		File xmlFileFormati = null;
		if (isSingleSiteMode()) {
			String fileName =  StringUtilities.doAnagrammaForSiteName(URL_SITO) +".xml";
			xmlFileFormati = new File(getConfigDir(), fileName);
		} else {
		    xmlFileFormati = new File(getConfigDir(), "formati.xml");
		}
		return xmlFileFormati;
	}
	
	@Override
	public File getXmlFileProdotti() {
		File xmlFileProdotti = null;
		if (fileProdottiName !=null) {
			xmlFileProdotti = new File(getConfigDir(), fileProdottiName);
		} 
		return xmlFileProdotti;
	}

	@Override
	public File getXmlFileProdottiPerCliente() {
		return null;
	}

  @Override
	public File getXmlFileConfigurazioneGeniusSeDistintoDalFileProdotti() {
	return null;
  }
	/**
	 * Skips the recount when a forced one is pending and this call is not forced, and always skips
	 * it in slideshow view. Otherwise it shows the cart's photo total, stores it in the current
	 * order and at once in the orders file, and clears the pending flag. After orderLoaded sets
	 * the flag, an unforced call does nothing until a forced one runs.
	 */
	@Override
	public void calcola_aggiorna_NumCopie(boolean isCommandForAll) {
		if (isCalcoloNumCopieForAll && !isCommandForAll) return;
		if (carrello.isViewSlideshow()) return;
		int totaleNumCopie = carrello.getNumTotalePhoto();
		lbNumCopiePerOrdine.setText("N. copie foto: "+totaleNumCopie);
		 OrderInfo orderInfo = OrderInfo.getCurrentOrderInfo();
		 if (orderInfo!=null) {
			orderInfo.numCopieTotale=totaleNumCopie; 
			//anticipo l'aggiornamento sul file di ordini 
			OrderInfo.setNumCopieTotale(orderInfo.id,totaleNumCopie);
		 }
		isCalcoloNumCopieForAll = false;	
	}

	/**
	 * The list returned by StringKeyObjectValue.cloneArrayList is filled with the config value of
	 * each keyword's key, or "" when the node is absent. The event id has to exist in the
	 * catalogue's events table.
	 */
	@Override
	public ArrayList<StringKeyObjectValue> getListaKeywordsToRemember(Integer idEvento) {
		Document doc = getConfigDoc();
		Evento eventoSelezionato = fileProdotti.getHtEventi().get(idEvento);
		ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = StringKeyObjectValue.cloneArrayList(eventoSelezionato.listaKeywords);
		for (int i=0;listaKeywordsPerEvento!=null && i< listaKeywordsPerEvento.size();i++) {
			StringKeyObjectValue currKeyWord = listaKeywordsPerEvento.get(i);
			String value = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), currKeyWord.key);
			if (value!=null) {
				currKeyWord.value=value;
			} else {
				currKeyWord.value="";			
			}
		}
		return listaKeywordsPerEvento;
	}
	//**********************************************
	//***** INZIO ATTRIBUTI                 ********

	//**********************************************
	//***** FINE ATTRIBUTI                  ********
	//**********************************************



	@Override
	public void saveKeyWordsToRemember(ArrayList<StringKeyObjectValue> listaKeywords) {
		//questo metodo salva nel confg file i valori passati
		Document doc = getConfigDoc();
		// Only non-empty values are written: a new key with an empty value is not added, and an
		// existing node keeps its text when the new value is empty, so a keyword can be set or
		// changed but not cleared here. The whole config is then rewritten.
		for (int i = 0; listaKeywords != null && i < listaKeywords.size() ; i++) {
			StringKeyObjectValue currKeyword = listaKeywords.get(i);			
			String value = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), currKeyword.key);
			if (value == null) {
				if ((currKeyword.value != null) && (!currKeyword.value.equals("")))//aggiungo il valore nei soli casi in cui c'è qualche infomazione da memorizzare
					xmlUtilities.addNodeTo(doc,  "conf", currKeyword.key, (String)currKeyword.value) ;
			} else {// se il valore c'è già non devo modificarlo se il nuovo valore è null
				if ((currKeyword.value != null) && (!currKeyword.value.equals(""))) {//scrivo il nuovo valore nel file
					xmlUtilities.setNodeStringValue(doc.getFirstChild(), currKeyword.key, (String)currKeyword.value);
				}
			}
		}		
		File xmlFileSite = getConfigFile();
		xmlUtilities.writeXmlFile(doc, xmlFileSite.getAbsolutePath(), true);
	}


	/**
	 * With update true it synchronises through CvsUtilities.aggiornaAdvanced the patch folder
	 * (optional, without deletions), the application folder (keeping modelli and personal) and a
	 * client custom folder, then moves the client masks and, for travellers, refreshes the zone
	 * sites. In every case it then checks jars and executables: on Windows it refreshes DLLs and
	 * the vmoptions file, and a needed replacement restarts the application.
	 */
	@Override
	public void checkExeFilesDateAndUpdateApplication(
			boolean update, 
			boolean updatePatches, 
			String patchNameAlreadyUpdated,
			boolean updateHtmlDirConProdottiPerOrderBook,
			boolean forceUpdateForPackaging
			) 
	{
		// Parent of APPLICATION_PATH, the installation folder above bin; the patch and custom
		// folders are placed there.
		String localPath =  new File(APPLICATION_PATH).getParentFile().getAbsolutePath();

		boolean updateOccurred = false;//mi serve per evitare di mostrare a fine aggiornamento il messaggio di progress completato in caso di aggiorgnamento non avvenuto (che viene mostrato dentro Cvs utilities)

		if (update) {
			//Aggiorno elemento: MAIN			
			File xmlFileAggiornamentiLocale = new File(System.getProperty("user.home") + "/" + START_FOLDER, DirInfoForUpdates.OUPUT_FILE_NAME);		
			// Travellers keep the update list in /START_FOLDER at the root of the current drive
			// instead of under user.home, and the folder is created when missing.
			if (isViaggiatore()) {
				//Nel caso di Viaggiatore voglio aggiornare DBM sempre e soltanto nel percorso DBM da avviare ( = Viaggiatore)
				xmlFileAggiornamentiLocale = new File("/" + START_FOLDER, DirInfoForUpdates.OUPUT_FILE_NAME);
				File parentDir = xmlFileAggiornamentiLocale.getParentFile();
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
			}

			ArrayList<FolderToCheckForUpdate> listaFoldersToCheckForUpdate = new ArrayList<FolderToCheckForUpdate>();


			if (updatePatches) {
				//aggiungo la folder delle patches (senza cancellazione dei files non presenti sul server)
				RecursiveFileVital poAddonsDir = new RecursiveFileVital(localPath + "/" + "poaddons");
				File [] noDeletableFiles = null;
				RecursiveFileVital dirForGeneralInPoaddons = new RecursiveFileVital(poAddonsDir.getAbsolutePath(), "generals");
				if (!dirForGeneralInPoaddons.exists()) {
					dirForGeneralInPoaddons.mkdirs();
				}
				FolderToCheckForUpdate folderToUpdate = new FolderToCheckForUpdate(
						poAddonsDir.getAbsolutePath(),
						false, 
						noDeletableFiles, 
						1
						);
				listaFoldersToCheckForUpdate.add(folderToUpdate);
			}


			// The application folder is synchronised with deletion enabled, except for modelli and
			// personal, which are passed as not deletable.
			File modelliDir = new File(this.getApplicationPath(), "modelli");
			File personalDir = new File(this.getApplicationPath(), "personal");
			File[] noDeletableFiles = new File[] {modelliDir, personalDir};
			FolderToCheckForUpdate folderToUpdate = new FolderToCheckForUpdate(
					this.getApplicationPath(), 
					true, noDeletableFiles, 1);
			listaFoldersToCheckForUpdate.add(folderToUpdate);

			String pathCustomDirPerCliente = null;
			String moduloPerFilesCustomPerCliente = getRelativePathPerDirCustomFilesPerCliente();
			if (moduloPerFilesCustomPerCliente != null && !isViaggiatore()) {
				pathCustomDirPerCliente = localPath + "/" + moduloPerFilesCustomPerCliente;
			}

			boolean rimuoviAttributoHiddenFiles = false;
			updateOccurred = CvsUtilities.aggiornaAdvanced(
					this,
					URL_SITO,
					xmlFileAggiornamentiLocale,
					listaFoldersToCheckForUpdate,
					rimuoviAttributoHiddenFiles,
					pathCustomDirPerCliente
					);

			// The whole custom folder is copied over the vector-mask custom folder after the
			// previous copy there is deleted, so masks removed on the server also disappear
			// locally.
			if (pathCustomDirPerCliente != null) {
				//Le Maschere del cliente personale le devo SPOSTARE nella cartella delle maschere vettoriali
				RecursiveFileVital customDir = new RecursiveFileVital(new File(pathCustomDirPerCliente).getParent());
				if (customDir.exists()) {		

					String maschereVettorialiFolderPath = getApplicationPath() + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + ImagingTableLibrary.MASK_FOR_VETTORIALI_FOLDER_NAME;

					//cancello il contenuto precedente della cartella custom prima della nuova copia
					RecursiveFileVital destination = new RecursiveFileVital(maschereVettorialiFolderPath + "/" + "custom");
					if (destination.exists()) {
						destination.deleteThis();
					}

					customDir.copyThisTo(maschereVettorialiFolderPath);
				}
			}

			// The zone file for the first site's zone is downloaded; only when a document comes
			// back is zona.conf rewritten and the combo reloaded. Errors are printed with the zone
			// id.
			if (isViaggiatore()) {//aggiorno i siti della zona del Viaggiatore
				int idZona = -1;
				try {
					if (alSiteInfosPerViaggiatore_o_superAdmin != null && alSiteInfosPerViaggiatore_o_superAdmin.size() > 0) {						
						String urlSito = "www.zones.example/dbMultisite2";
						String strIdZona = alSiteInfosPerViaggiatore_o_superAdmin.get(0).idZonaVtc;
						idZona = Integer.parseInt(strIdZona);
						File xmlFileSite = new File(getConfigDir(), "zona.conf");
						Document doc = null;

						// metodo improved che generalizza per superadmin il concetto di UNA SOLA ZONA
						doc = CustomStub.getDocumentZoneViaggiatoreImproved(urlSito, idZona, xmlFileSite.getParent());

						if (doc != null) {//la zona è CORRETta
							xmlUtilities.writeXmlFile(doc, xmlFileSite.getAbsolutePath(), true);
							popolaListaSitiPerZonaViaggiatore_o_superAdmin();
						}
					}
				} catch (Throwable t) {
					System.out.println("Viaggiatore: Errore nella procedura di aggiornamento dei siti della zona " + idZona + "\n");
					t.printStackTrace();
				}

			}

		}

		try {
			boolean needReplaceExe = needReplaceExe();		

			if (SystemUtils.isWindows()) {

				//0) controllo la dirLib/dll
				checkAndCopyDll();

				//*************************
				//*** MAIN-VM-OPTION-WIN
				//*************************
				RecursiveFileVital baseOptions = getBaseVmOptions();
				// The base .vmoptions beside the executable is replaced by
				// last.release/rename.vmoptions when it is missing or has an older modification
				// time.
				RecursiveFileVital cvsOptions = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.release" + File.separator + "rename" + ".vmoptions");
				if (!baseOptions.exists()
						||
						baseOptions.lastModified() < cvsOptions.lastModified()
						) {
					cvsOptions.copyThisToByOperatingSystem(baseOptions.getAbsolutePath());
				}

				if (needReplaceExe) {
					cambiaExeFile(true);
				}
			} else {//MAC o LINUX o ALTRO
				if (needReplaceExe) {
					cambiaExeFile(true);
				}
			}
			//Se non serve il riavvio ma c'è stato un aggiornamento mostro all'operatore il messaggio di completamento
			if ((!needReplaceExe) && updateOccurred) {
				// The completion message appears only when something was synchronised and no
				// restart follows; a restart exits before this point.
				JdShowCvsProgress.showCompletedMessage(this);
			}
		} catch (C_BasicJarNotFoundExcpetion ex) {
			ex.printStackTrace();
			//messaggio di errore: installazione danneggiata
			if (!update) {
				String mess = mainFrameResources.getString("INSTALLAZIONE_DANNEGGIATA");
				new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE") , mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			}
		}
	}

	private RecursiveFileVital getBaseVmOptions() {
		return new RecursiveFileVital(APPLICATION_PATH + File.separator + ".." + File.separator + EXENAME + ".vmoptions");
	}

	/**
	 * True when any file in last.jars differs by date from macjar (non-recursive comparison), or
	 * on Windows when the installed EXENAME.exe is older than last.release/rename.exe. Always
	 * false with a debug config. Throws when last.jars is missing or lacks basicJarName.
	 */
	private boolean needReplaceExe() throws C_BasicJarNotFoundExcpetion {
		boolean result = false;

		RecursiveFileVital fdMacjarFolder = new RecursiveFileVital(APPLICATION_PATH + File.separator + "macjar");
		RecursiveFileVital fdMacjarCvsFolder = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.jars");

		ArrayList<RecursiveFileVital> cvsJarFiles = fdMacjarCvsFolder.listRecursiveFileRecursively(true);//if null file not exists
		if (cvsJarFiles == null) {
			throw new C_BasicJarNotFoundExcpetion(fdMacjarCvsFolder + " missing!");
		}
		boolean basicJarFound = false;
		for (int i = 0; i < cvsJarFiles.size(); i++) {
			if (cvsJarFiles.get(i).getName().equals(basicJarName)) {
				basicJarFound = true;
				break;
			}
		}
		if (!basicJarFound) {
			throw new C_BasicJarNotFoundExcpetion(basicJarName + " missing!");
		}


		Hashtable<RecursiveFileVital, Integer> filesDiffers = fdMacjarCvsFolder.getDifferencesInCompareByDateTimesNotRecursively(fdMacjarFolder, true);
		if (filesDiffers.size() != 0) {
			result = true;
		}


		if (SystemUtils.isWindows()) {
			RecursiveFileVital baseExe = new RecursiveFileVital(APPLICATION_PATH + File.separator + ".." + File.separator + EXENAME + ".exe");
			RecursiveFileVital cvsExe = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.release" + File.separator + "rename" + ".exe");
			if (baseExe.lastModified() < cvsExe.lastModified()) {
				result = true;
			} 
		}

		//in ambiente di DEBUG non sostituisco mai l'eseguibile
		if (XML_SITE_FILE_NAME_DEBUG != null) {
			result = false;
		}

		return result;
	}

	/**
	 * On Windows it launches mv/ReplaceExe.exe, or ReplaceExe64.exe on a 64-bit Java 8, with the
	 * new executable, the target EXENAME.exe and a T or F restart flag, then exits with 0 when
	 * restarting. On Mac and Unix it replaces macjar with a copy of last.jars through
	 * copyBinariesForUnixLike, which also restarts and exits.
	 */
	private void cambiaExeFile(boolean restartApplication) {
		if (restartApplication) {
			new JdOptionPane(this, "", mainFrameResources.getString("RIAVVIO"), JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
		}
		if (!SystemUtils.isMac() && !SystemUtils.isUnix()) {
			if (SystemUtils.isWindows()) {
				RecursiveFileVital newFile = new RecursiveFileVital(APPLICATION_PATH + File.separator + ".." + File.separator + EXENAME + ".exe");
				RecursiveFileVital lastRealeaseFile = null;
				if (SystemUtils.isJre8_64bit()) {
					lastRealeaseFile = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.release" + File.separator + "rename64" + ".exe");//Windows OS
				} else {
					lastRealeaseFile = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.release" + File.separator + "rename" + ".exe");//Windows OS
				}

				String cambiaExePath;

				if (SystemUtils.isJre8_64bit()) {
					cambiaExePath = APPLICATION_PATH + "/" + "mv/ReplaceExe64.exe";
				} else {
					cambiaExePath = APPLICATION_PATH + "/" + "mv/ReplaceExe.exe";					
				}

				String cmd[] = new String[4];
				cmd[0] = cambiaExePath;
				cmd[1] = lastRealeaseFile.getAbsolutePath();
				cmd[2] = newFile.getAbsolutePath();
				cmd[3] = restartApplication ? "T" : "F";//restart
				System.err.println("cambiaExePath = " + cambiaExePath);
				System.err.println("lastRealeaseFile.getAbsolutePath() = " + lastRealeaseFile.getAbsolutePath());		
				System.err.println("cmd[2] = " + cmd[2]);

				SystemUtils.eseguiComando(cmd, false);//il replace lo faccio per WINDOWS, per LINUX MAC NO!!		
				if (restartApplication) {
					System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
					System.exit(0);
				}
			}		
		} else {
			//sono nel caso di MAC o LINUX COPIO TUTTO IL PACCHETTO macjar
			RecursiveFileVital fdMacjarFolder = new RecursiveFileVital(APPLICATION_PATH + File.separator + "macjar");
			RecursiveFileVital fdMacjarCvsFolder = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.jars");
			copyBinariesForUnixLike(fdMacjarCvsFolder.getAbsolutePath(), fdMacjarFolder.getAbsolutePath(), APPLICATION_PATH + File.separator + "run.sh", restartApplication);
			if (restartApplication) {
				System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
				System.exit(0);
			}
		}

	}

	/**
	 * @param sourcePath
	 * @param destinationPath
	 * @param restartCommand comando lanciato per il riavvio, es: APPLICATION_PATH + File.separator + "run.sh"
	 */
	private static void copyBinariesForUnixLike(String sourcePath, String destinationPath, String restartCommand, boolean restartApplication) {
		// The swap goes through a temporary folder: an old destination.tmp is deleted, the source
		// copied into it and CVS folders stripped, then the destination is deleted and the copy
		// renamed into place. run.sh is refreshed from the copy and made executable when its date
		// differs. A restart launches run.sh and exits after 500 ms. Windows throws; an
		// unrecognised system exits with -1.
		if (SystemUtils.isWindows()) {
			throw new RuntimeException("sistema operativo non gestito");
		} else if (SystemUtils.isMac() || SystemUtils.isUnix()) {
			try {
				Thread.sleep(300);
				String destinationPathTmp = destinationPath + ".tmp";

				RecursiveFileVital fdDest = new RecursiveFileVital(destinationPath);
				RecursiveFileVital fdDestTmp = new RecursiveFileVital(destinationPathTmp);
				RecursiveFileVital fdSource = new RecursiveFileVital(sourcePath);
				RecursiveFileVital fdRunshCopied = new RecursiveFileVital(destinationPath + File.separator + "run.sh");
				RecursiveFileVital fdRunshCurrent = new RecursiveFileVital(fdDest.getParentFile().getAbsolutePath() + File.separator + "run.sh");//run.sh

				fdDestTmp.deleteThis();

				fdSource.copyThisToByOperatingSystem(fdDestTmp.getAbsolutePath());
				fdDestTmp.deleteEverywere("CVS");

				fdDest.deleteThis();
				fdDestTmp.renameThis(fdDest.getAbsolutePath(), false);

				//copio il file run.sh se è cambiato
				if (fdRunshCopied.exists()) {
					Hashtable<RecursiveFileVital, Integer> diffs = fdRunshCurrent.getDifferencesInCompareByDateTimesNotRecursively(fdRunshCopied, true);
					if (diffs.size() > 0) {
						fdRunshCopied.copyThisToByOperatingSystem(fdRunshCurrent.getAbsolutePath());//possibile blocco
						String[] cmd = new String[]{"chmod", "agu+x", fdRunshCurrent.getAbsolutePath()};
						SystemUtils.eseguiComando(cmd, false);
					}
				}

				if (restartApplication) {
					String[] cmd = new String[] {restartCommand};
					SystemUtils.eseguiComando(cmd, false);
					Thread.sleep(500);

					System.out.println("esco dal programma");
					System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
					System.exit(0);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}  else {
			System.out.println("Sistema operativo non riconosciuto");
			System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
			System.exit(-1);
		}
	}

	/**
	 * Synchronises poaddons/<module> into the installation folder with a modal progress dialog and
	 * returns true unless that dialog reports an error; an empty product name falls back to the
	 * module name in the message.
	 */
	private boolean updatePatch(String nomeModulo, String nomeProdotto, boolean showCompletedMessage) {
		if (nomeProdotto == null || nomeProdotto.equals("")) {
			nomeProdotto = nomeModulo;
		}
		boolean result = false;

	String newRelease = nomeModulo;
	String localPath =  new File(getApplicationPath()).getParentFile().getAbsolutePath();
	String modulo = getCVS_MODULO_PATCH() + "/" + newRelease;

	//Faccio l'update di un modulo del CVS mostrando il progress

	JdShowCvsProgress jdShowCvsProgress = new JdShowCvsProgress(this, true, ":pserver:anonimo@cvs.example:/var/lib/cvsroot", localPath, modulo, null, showCompletedMessage);
	jdShowCvsProgress.setMessage(mainFrameResources.getString("AGGIORNAMENTO_IN_CORSO") + nomeProdotto);
	jdShowCvsProgress.setVisible(true);
	result = !jdShowCvsProgress.withError;

	return result;
	}



	/**
	 * Questo metodo cerca i files dll nella cartella SINCRONIZZATA e li sposta dove questo percorso è inserito
	 */
	private void checkAndCopyDll() {
		RecursiveFileVital cvsDirForDll = new RecursiveFileVital(APPLICATION_PATH + File.separator + "lib" + File.separator + "dll");
		RecursiveFileVital baseDirForDll = new RecursiveFileVital(APPLICATION_PATH + File.separator + ".."); 
		RecursiveFileVital[] cvsDllFiles = cvsDirForDll.listRecursiveFiles(".dll", true);

		// The loop stops at the first DLL that is missing beside the executable or older there
		// than in lib/dll, and then copies every DLL from lib/dll, not only that one. With three
		// DLLs where only the second is stale, the first is skipped and the second causes all
		// three to be copied; when none is missing or older, nothing is copied.
		int k = 0;


		//se c'è una differenza in un file copio tutti i files dll
		while (	cvsDllFiles != null && k < cvsDllFiles.length) {
			RecursiveFileVital currCvsDllFile = cvsDllFiles[k];
			RecursiveFileVital currBaseDllFile = new RecursiveFileVital(baseDirForDll.getAbsolutePath() + File.separator + currCvsDllFile.getName());
			if (currBaseDllFile.exists() && currBaseDllFile.lastModified() >= currCvsDllFile.lastModified()) {
				k++;
				continue;
			} else {
				for (int i = 0; i < cvsDllFiles.length; i++) {
					cvsDllFiles[i].copyThisToByOperatingSystem(baseDirForDll.getAbsolutePath());
				}
				break;
			}
		}

	}


	/**
	 * Uses the same helper as cambiaExeFile, passing the literal OnLyReStArT where cambiaExeFile
	 * passes the new executable, with restart flag T; an optional message is shown first, and the
	 * JVM exits with 0.
	 */
	@Override
	public void restartApplicationForWindows(String messaggioPersonalizzato) {
		if (messaggioPersonalizzato != null) {
			new JdOptionPane(this, "", messaggioPersonalizzato, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
		}

		RecursiveFileVital newFile = new RecursiveFileVital(APPLICATION_PATH + File.separator + ".." + File.separator + EXENAME + ".exe");
		String cambiaExePath;
		if (SystemUtils.isJre8_64bit()) {
			cambiaExePath = APPLICATION_PATH + "/" + "mv/ReplaceExe64.exe";
		} else {
			cambiaExePath = APPLICATION_PATH + "/" + "mv/ReplaceExe.exe";
		}

		String cmd[] = new String[4];
		cmd[0] = cambiaExePath;
		cmd[1] = "OnLyReStArT";
		cmd[2] = newFile.getAbsolutePath();
		cmd[3] = "T";//restart
		System.err.println("cambiaExePath = " + cambiaExePath);
		System.err.println("cmd[1]= " + cmd[1]);
		System.err.println("cmd[2] = " + cmd[2]);		
		SystemUtils.eseguiComando(cmd, false);

		System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
		System.exit(0);

	}

	/**
	 * Reads the remembered accounts from users.xml through XmlUserManagement.
	 */
	@Override
	public ArrayList<UserInfoPerLogin> getListaUtentiDaRicordarePerLogin() {
		 return XmlUserManagement.getUsersListToRemember(getUserAccountFile());
	}

    @Override
    public String getSetupIdentifier() {
        return SETUP_IDENTIFIER;
    }

    /**
     * users.xml under user.home/START_FOLDER; until readConfigFiles sets START_FOLDER, the folder
     * name in this path is the text "null".
     */
    @Override
    public File getUserAccountFile() {
        Properties systemProperties = System.getProperties();
        String userHome = systemProperties.getProperty("user.home");
        return new File(userHome+"/"+START_FOLDER,"users.xml");
    }

    @Override
    public void saveAccount(UserInfoPerLogin userInfo){
        XmlUserManagement.saveAccount(getUserAccountFile(), userInfo);
    }



    /**
     * Replaces the whole window content (jpExtReale, a card panel) with jp, giving it an 800x800
     * preferred, 300x300 minimum and unbounded maximum size, then lays out and paints immediately.
     * If painting through getGraphics throws, it falls back to repaint. showFullPanelDefault puts
     * jpExt back.
     */
    @Override
    public void showFullPanel(JPanel jp){
        jpExtReale.removeAll();
        jp.setPreferredSize(new Dimension(800,800));
        jp.setMinimumSize(new Dimension(300,300));
        jp.setMaximumSize(new Dimension(99999,99999));

        jpExtReale.add(jp,"");
        jp.setVisible(true);
        jpExtReale.invalidate();
        jpExtReale.doLayout();
        jp.invalidate();
        jp.doLayout();
        try{jp.paint(jp.getGraphics());}
        catch(Throwable t){
            jp.repaint();
        }
        paint(getGraphics());
    }


    @Override
    public void showFullPanelDefault(){
        showFullPanel(jpExt);
    }

    /**
     * Marks the user as intermediary in memory and stores role inter in the config, adding the
     * node when missing.
     */
    @Override
    public void saveFlagForIntermediario(){
        isIntermediario=true;
        Document doc = getConfigDoc();
        String ruolo = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(),"role");
        if(ruolo==null)xmlUtilities.addNodeTo(doc,"conf","role","inter");
        else xmlUtilities.setNodeStringValue(doc.getFirstChild(),"role","inter");

        File xmlFileSite = getConfigFile();

        xmlUtilities.writeXmlFile(doc,xmlFileSite.getAbsolutePath(),true);
    }

    /**
     * Updates the in-memory site, client, role and reset state first, then writes role inter,
     * urlSito, idSito, vtc_id, vtc_zona and passwordResetted=true under conf, adding any missing
     * node, and rewrites the config. idSito is unboxed into SITO_ID, so a null value throws before
     * anything is written.
     */
    public void saveFlagsForConfigurazioneOrderPhotoMultisite(String urlSito,Integer idSito,String codiceCliente,String zonaCliente){
        isIntermediario=true;
        URL_SITO = urlSito;
        SITO_ID = idSito;
        VTC_ID=codiceCliente;
        VTC_ZONA=zonaCliente;
        PASSWORD_RESETTED=true;

        Document doc = getConfigDoc();

        String ruolo = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(),"role");
        if(ruolo==null)xmlUtilities.addNodeTo(doc,"conf","role","inter");
        else xmlUtilities.setNodeStringValue(doc.getFirstChild(),"role","inter");

        String tmp = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(),"urlSito");
        if(tmp==null)xmlUtilities.addNodeTo(doc,"conf","urlSito",urlSito);
        else xmlUtilities.setNodeStringValue(doc.getFirstChild(),"urlSito",urlSito);

        tmp = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(),"idSito");
        if(tmp==null)xmlUtilities.addNodeTo(doc,"conf","idSito",""+idSito);
        else xmlUtilities.setNodeStringValue(doc.getFirstChild(),"idSito",""+idSito);

        tmp = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(),"vtc_id");
        if(tmp==null)xmlUtilities.addNodeTo(doc,"conf","vtc_id",codiceCliente);
        else xmlUtilities.setNodeStringValue(doc.getFirstChild(),"vtc_id",codiceCliente);

        tmp = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(),"vtc_zona");
        if(tmp==null)xmlUtilities.addNodeTo(doc,"conf","vtc_zona",zonaCliente);
        else xmlUtilities.setNodeStringValue(doc.getFirstChild(),"vtc_zona",zonaCliente);

        tmp = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(),"passwordResetted");
        if(tmp==null)xmlUtilities.addNodeTo(doc,"conf","passwordResetted",""+true);
        else xmlUtilities.setNodeStringValue(doc.getFirstChild(),"passwordResetted",""+true);

        File xmlFileSite = getConfigFile();

        xmlUtilities.writeXmlFile(doc,xmlFileSite.getAbsolutePath(),true);
    }

    /**
     * Turns the running session into an intermediary one: reloads the catalogue as professional,
     * sets the static item hooks again, initialises the cart, replaces the orders panel and helper
     * with USER_INTERMEDIARIO ones (the new panel is added to jpCenter but not shown), shows the
     * message and sets a new title.
     */
    private void abilitaIntermediarioExtended(boolean showMessageForPromoNuoveAttivazioni){
        fileProdotti.setProfessional(true);
        fileProdotti.reload();
        ProdottoItemForOrder.setStaticValues(this,getFileProdotti());
        PhotoItemForOrder.setStaticValues(getFormatiFotografici(),carrello.threadSaveWorkingsManager,this);
        carrello.initialize();
        //creo una "seconda" lista ordini, suddividendo i ruoli
        jpCenter.remove(jpListaOrdini1);
        jpListaOrdini1 = new JpListaOrdini();
        jpCenter.add(jpListaOrdini1,"jpListaOrdini");
        listaOrdiniHelperOrderphoto = new ListaOrdiniHelperOrderphoto(this,jpListaOrdini1,jpListaOrdini1);
        jpListaOrdini1.initialize(listaOrdiniHelperOrderphoto,this,mode,TableOrdiniDataModel.USER_INTERMEDIARIO);

        String messaggio = mainFrameResources.getString("MESS_ABILITAZIONE_FOTOGRAFO");
//**********************************************Promo nuova attivazione******************************************************
        if(showMessageForPromoNuoveAttivazioni&&promoNuovaAttivazioneAbilitata){
            // The promotion line is added only when such promotions are enabled and the products
            // of category 25, detail 2 include at least one promotional product; the loop stops at
            // the first one found.
            ArrayList<ProdottoForMenu> listaProdotti = MenuUtils.getListaProdottiPerIdCategoriaDettaglio(2, 25, fileProdotti);
            for(int i = 0 ; listaProdotti != null && i<listaProdotti.size(); i++){
                ProdottoForMenu prodottoForMenu = listaProdotti.get(i);
                if(prodottoForMenu.isPromozionale()) {
                    messaggio = messaggio + "\n\n\n" + mainFrameResources.getString("MESS_PROMO_NUOVA_ATTIVAZIONE").replaceAll("XXXXX", "10");
                    break;
                }
            }
        }
        new JdOptionPane(this,
                            mainFrameResources.getString("ABILITAZIONE_FOTOGRAFO"),
                            messaggio,
                            JdOptionPane.TYPE_INFORMATION_MESSAGE,JdOptionPane.OPTION_TYPE_OK);


        String preTitle = "";

        if(isMultiSiteMode()&&
                EXENAME!=null&&
                EXENAME.equalsIgnoreCase(StaticFieldsAndMethods.EXE_NAME_FOR_ORDERPHOTO_MULTISITE)&&
                VTC_ID!=null&&
                VTC_ZONA!=null){
            preTitle = "Orderphoto - cod."+VTC_ID+" z."+VTC_ZONA;
        }else preTitle = getUrlSitoToShow();

        setTitle("-_-_-"+preTitle+"-_-_-"+" "+mainFrameResources.getString("VERSIONE_FOTOGRAFO")+". "+VersionRepository.getLabelVersion());
    }

    @Override
    public void showOrdineFotografico(){
        showCarrello();
    }

    /**
     * Restores the default full panel first, which also leaves any editor shown by showFullPanel,
     * then shows the cart card and lets the cart check its sizes.
     */
    @Override
    public void showCarrello(){
        showFullPanelDefault();
        showPanelCentrale(carrello);
        carrello.checkSizes();
    }

    /**
     * Saves, shows the list card, then waits up to 40 × 350 ms = 14 s for OrderInfo.ordersList to
     * be non-null; when called on the event thread this wait blocks painting. loadOrdini is called
     * even if the list is still null after that.
     */
    @Override
    public void showOrdini(){
        save();
        showPanelCentrale(jpListaOrdini1);
        int numTentativi=0;
        while(OrderInfo.ordersList==null&&numTentativi<40){
            numTentativi++;
            try{Thread.sleep(350);}catch(InterruptedException ex){}
        }
        jpListaOrdini1.loadOrdini();
    }

    /**
     * The cart leaves slideshow view first so that it is in list view when the current order is
     * saved.
     */
    public void save(){
        if(carrello.isViewSlideshow()) carrello.setListView();
        OrderInfo.saveCurrentOrder();
    }

    @Override
    public void force_paint(){
        doLayout();
        repaint();
        paint(getGraphics());
    }
    //*********************************************************dove ancora intervengono isIntermediario/isViaggiatore*******************************************************************
    @Override
    public boolean isMasterizzazioneConsentita(){
        // Intermediaries always may; other users only when the config set
        // masterizzazionePerUtenteFinale.
        if(isIntermediario||masterizzazionePerUtenteFinale)return true;
        return false;
    }

    /**
     * Only intermediaries outside modes 4, 6 and 7 who are not superadmin may send several orders.
     */
    @Override
    public boolean isInvioMultiploConsentito(){
        if(isOriginalfotoMode()||isMioFotolibroMode()||isZeroNoveDesignMode())return false;
        if(isSuperAdmin())return false;
        if(isIntermediario())return true;
        return false;
    }

    @Override
    public boolean isViaggiatore() {
        return isViaggiatore;
    }

    @Override
    public boolean isIntermediario(){
        return isIntermediario;
    }

    /**
     * True for intermediaries, in modes 4, 6 and 7, or when the config flag is set;
     * jbInviaActionPerformed then shows the orders list before sending.
     */
    @Override
    public boolean isCompletamentoOrdineDaProgramma() {
        boolean completamentoOrdine = isIntermediario()||isOriginalfotoMode()||isMioFotolibroMode()||isZeroNoveDesignMode();
        return completamentoOrdineDaProgramma||completamentoOrdine;
    }

    @Override
    public boolean isPreventivoDaFileProdotti() {
        return preventivoDaFileProdotti;
    }

    @Override
    public boolean isOrderBookMode(){
        return false;
    }


    /**
     * Prices are hidden only for non-intermediaries in mode 2.
     */
    @Override
    public boolean isMostraPrezziPerProdotti() {
        boolean result = true;
        if(!isIntermediario()){
            if(getSystemMode()==2){
                result = false;
            }
        }
        return result;
    }



    @Override
    public boolean is_Importa_Esporta_Prodotto_Consentito(){
        if(SystemUtils.isWindows()&&isIntermediario()&&isMultiSiteMode())return true;
        return false;
    }

    /**
     * True for non-intermediaries outside mode 2.
     */
    @Override
    public boolean isInterrompiInvioOrdineFotograficoConErrore() {
        boolean result = false;
        if((getSystemMode()!=2)&&(!isIntermediario())){
            result = true;
        }
        return result;

    }

    /**
     * Superadmins read zoneAD.conf and others zona.conf. A missing file is only reported and
     * parsing goes on with the same path. The combo gets an empty first entry, which
     * checkComboBoxSitiZona rejects, followed by each site.
     */
    private void popolaListaSitiPerZonaViaggiatore_o_superAdmin(){
        File xmlFileSite;
        if(isSuperAdmin){
            xmlFileSite = new File(getConfigDir(),"zoneAD.conf");
        }
        else{
            xmlFileSite = new File(getConfigDir(),"zona.conf");
        }
        if(!xmlFileSite.exists()){
            JOptionPane.showMessageDialog(this,"File di configurazione non trovato:\n " + xmlFileSite.getAbsolutePath());
        }
        Document doc = xmlUtilities.fileToXmlDocument(xmlFileSite.getAbsolutePath(),true);
        alSiteInfosPerViaggiatore_o_superAdmin = SiteInfoPerViaggiatore.getListaFromXmlDocument(doc);
        jComboBoxSitiZona.removeAllItems();
        jComboBoxSitiZona.addItem(null);
        for(int i=0;alSiteInfosPerViaggiatore_o_superAdmin!=null&&i<alSiteInfosPerViaggiatore_o_superAdmin.size();i++){
            SiteInfoPerViaggiatore currentSiteInfoPerViaggiatore = alSiteInfosPerViaggiatore_o_superAdmin.get(i);
            jComboBoxSitiZona.addItem(currentSiteInfoPerViaggiatore);
        }
    }

    public String getLANGUAGE() {
        return _LANGUAGE;
    }

    public void setLANGUAGE(String LANGUAGE) {
        this._LANGUAGE = LANGUAGE;
        Sizes.setLanguage(LANGUAGE);
    }

    @Override
    public String getLanguageScelto() {
        return getLANGUAGE();
    }

    @Override
    public String getUnitaDiMisura() {
        return "cm";
    }

    /**
     * Only intermediaries and modes 6 and 7 have promotion images, and only modes 2, 3 and 6 have
     * an image folder, so other modes return null. The folder is listed recursively; when it holds
     * no image, the single image from getImagePromozioniPath is used if it exists.
     */
    private RecursiveFileVital[] getListaImmaginiPromozioni(){

        RecursiveFileVital[] listaImageFiles = null;
        if(isIntermediario||isMioFotolibroMode()||isZeroNoveDesignMode()){
            RecursiveFileVital dir;
            if(isMultiSiteMode()){
                dir = new RecursiveFileVital(APPLICATION_PATH+"/"+"images/promo_images");
            } else if(isMultiSiteMode_B()){
                dir = new RecursiveFileVital(APPLICATION_PATH+"/"+"images/promo_images/msb");
            } else if(isMioFotolibroMode()){
                dir = new RecursiveFileVital(APPLICATION_PATH+"/"+"mfl/promo_images");
            }else return null;
            if(dir.exists()){
                listaImageFiles= dir.listRecursiveFilesImages(true,true,true);
            }
            if(listaImageFiles==null||listaImageFiles.length==0){
                String imagePromozioniPath = getImagePromozioniPath();
                if(imagePromozioniPath!=null&&new File(imagePromozioniPath).exists()){
                    RecursiveFileVital singleImagePromozioneFile = new RecursiveFileVital(imagePromozioniPath);
                    listaImageFiles =  new RecursiveFileVital[1];
                    listaImageFiles[0]= singleImagePromozioneFile;
                }
            }

        }
        return listaImageFiles;

    }

    /**
     * Deletes each order folder that OrderInfo.isOrderToBeDeleted selects; a missing orders folder
     * or a failed listing does nothing.
     */
    private void checkDanglingOrders(){
        if(OrderInfo.ORDERS_PARENT_FOLDER==null||!OrderInfo.ORDERS_PARENT_FOLDER.exists())return;
        File [] ordersFolders = OrderInfo.ORDERS_PARENT_FOLDER.listFiles();
        if(ordersFolders==null)return;
        for(int i=0;i<ordersFolders.length;i++){
            if(ordersFolders[i].isDirectory()&&OrderInfo.isOrderToBeDeleted(ordersFolders[i])){
                FileUtilities.deleteDir(ordersFolders[i]);
            }
        }
    }





    /**
     * Fixed answers for this client type: no catalogue sent with albums, no per-site catalogue
     * versions, no distributor, no cart limited to photo orders, VAT added, euro currency.
     */
    @Override
    public boolean isFileProdottiToSendWithAlbum() {
        return false;
    }

    @Override
    public boolean isVersioneFileProdottiDiversaPerOgniSito() {
        return false;
    }

    @Override
    public Integer getIdDistributore() {
        return null;
    }



    @Override
    public boolean isCarrelloJavaSoloPerOrdineFotografico() {
        return false;
    }


    @Override
    public boolean isIvaDaAggiungere() {
        return true;
    }


    @Override
    public String getValuta() {
        return StaticFieldsAndMethods.VALUTA_EURO;
    }



    /**
     * Returns the pound rate only when getValuta returns the pound constant; otherwise 1.
     */
    @Override
    public double getTassoConversione() {
        if(getValuta()!=null&&getValuta().equals(StaticFieldsAndMethods.VALUTA_STERLINA)){
            return getTassoConversioneEuroSterlina();
        }
        return 1D;

    }

    @Override
    public String getSimboloValuta() {
        if(getValuta()!=null&&getValuta().equals(StaticFieldsAndMethods.VALUTA_STERLINA)){
            return Character.toString('£');
        }
        return "Euro";
    }


    public double getTassoConversioneEuroSterlina() {
        return tassoConversioneEuroSterlina;
    }

    @Override
    public void setTassoConversioneEuroSterlina(double t) {
        this.tassoConversioneEuroSterlina = t;
    }


    /**
     * Tries the key as given, then in upper case, so "ripeti_email" finds "RIPETI_EMAIL". A key
     * found in neither form prints a stack trace and returns null instead of throwing.
     */
    @Override
    public String getValueFromResorceBoundle(String key) {
        if(!mainFrameResources.containsKey(key))key = key.toUpperCase();//se la chiave non c'è, si prova in maiuscolo
        if(!mainFrameResources.containsKey(key)){
            new RuntimeException(key+" not found in lanveVan/resources/MainFrame").printStackTrace();
            return null;
        }

        return mainFrameResources.getString(key);
    }

    @Override
    public boolean isSitoForEuropa() {
        return false;
    }

    @Override
    public boolean isSitoForNostriClienti() {
        if(isMioFotolibroMode()||isZeroNoveDesignMode()||isMultiSiteMode_B())return false;
        return true;
    }

    @Override
    public String getRelativePathPerDirHtmlPerCliente() {
        return null;
    }

    @Override
    public String getRelativePathPerDirHtmlPerSito() {
        return null;
    }

    /**
     * True only for intermediaries in mode 2; it decides whether the subscription panel is shown,
     * the version-check argument at start-up and the extra steps of the help button.
     */
    public boolean isSystemConnectedWithMagiciBook() {
        boolean result = false;
        if(isIntermediario()&&isMultiSiteMode()){
            result=true;
        }
        return result;
    }

    @Override
    public boolean isOpzioneCampionarioConFogliInterniDisponibile() {
        return false;
    }

    /**
     * Stored as given; the getter reports it only while promoNuovaAttivazioneAbilitata is true.
     */
    @Override
    public void setUserEntitledForPromoNuovaAttivazione(boolean userEntitledForPromoNuovaAttivazione) {
        this.userEntitledForPromoNuovaAttivazione = userEntitledForPromoNuovaAttivazione;
    }

    @Override
    public boolean isUserEntitledForPromoNuovaAttivazione() {
        if(promoNuovaAttivazioneAbilitata){
            return userEntitledForPromoNuovaAttivazione;
        }
        return false;
    }
    
    @Override
    public String getCodiceCliente() {
        return VTC_ID;
    }
    
    @Override
    public ArrayList<Integer> getListaIdProdottiPromoCancellati() {
    	return listaIdProdottiPromoCancellati;
    }
    
    @Override
    public void setListaIdProdottiPromoCancellati(ArrayList<Integer> listaIdProdottiPromoCancellati) {
    	this.listaIdProdottiPromoCancellati = listaIdProdottiPromoCancellati;
    }

    /**
     * "custom/<id>" for a non-empty client id other than "0", else null, so VTC_ID "1234" gives
     * "custom/1234". The update routine skips the custom folder when this is null and for
     * travellers.
     */
    @Override
    public String getRelativePathPerDirCustomFilesPerCliente() {
        if(VTC_ID!=null&&VTC_ID.length()>0&&!VTC_ID.equals("0")){
            return "custom/" + getIdCliente();
        }
        return null;
    }

    @Override
    public File getXmlFileConfigurazionePackaging() {
        return null;
    }

    @Override
    public File getXmlFileConfigurazionePackagingPerCliente() {
        return null;
    }

}
