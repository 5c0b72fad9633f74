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

/**
 * Main application window, which also receives order-info and locale-change callbacks. The
 * constructor does phase one of startup on the calling thread and hands the rest to
 * ThreadInizializzazioneFase2.
 */
public class MainFrame extends JFrame implements OrderInfoGui,ListenerForMyLocaleChange  {

    /**
     * Static, so every instance shares one bundle. myLocaleChanged reloads it so that getBundle
     * resolves against the locale now in effect.
     */
    private static ResourceBundle mainFrameResources = java.util.ResourceBundle.getBundle("lanveVan/resources/MainFrame");


    public static final String LAST_EXE_FOLDER_NAME = "last.release";
    public static final String RENAME_EXE_NAME = "rename";
    public static final String RENAME_EXE_NAME_64bit = "rename64";


    public static final String CVS_MODULO_MACJAR = "last.jars";
  
    

    public static String USER_DATA_FOR_REGISTRATION_UTENTE_FINALE;
    public static String START_FOLDER;
    public static String APPLICATION_PATH;
    public static String EXENAME;
    public static String CONFIG_FILE_NAME;
    public static String SETUP_IDENTIFIER;

    public static final String XML_FORMATI_FILE_NAME = "formati.xml";
    public static final String XML_USERS_FILE_NAME = "users.xml";

    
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
    
    	

    public static String XML_VERSION_INFOS_FILE_NAME = "news.xml";


    
    
    public ThreadManagerSendOrder threadManagerSendOrder;
    private FileProdotti fileProdotti;

    private FormatiFotografici formatiFotografici;
   

    ListaOrdiniHelperOrderphoto listaOrdiniHelperOrderphoto;

    Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
       /**
        * Depends on screenSize being initialized first, and field initializers run in textual
        * order. Moving line 110 below this line would throw a NullPointerException. Example: a
        * screen 1920 wide gives x = 910, y = 100.
        */
       public Point jdWaitLocation = new Point ((int) (screenSize.width / 2 - 50), 100);
    File curFileChooserDir;
    JdLoading jdInitialization = null;
    JpSceltaProdotto jpSceltaProdotto = new JpSceltaProdotto();
    JpMenu jpMenu = new JpMenu();
    private Color coloreSfondoParteSuperiore = Color.white;
   
   
    
    public boolean isCalcoloNumCopieForAll = false;
    /**
     * Lista dei siti info per la configurazione in base al gruppo di
     * viaggiatore
     */
    public ArrayList<SiteInfoPerViaggiatore> alSiteInfosPerViaggiatore_o_superAdmin;
    public static boolean isIntermediario = false;
    public static boolean isViaggiatore = false;
    private static boolean isSuperAdmin = false;
    public static int mode = 2;
    public String URL_SITO;
    public String PATH_NERO = null;
    public String PATH_PHOTOSHOP = null;
    public InfosCliche infosCliche = null;
    public int SITO_ID = 1;
    public static int MULTISITE_ID = 0;
    public String VTC_ID;
    public String VTC_ZONA;
    private String _LANGUAGE;
    private boolean PASSWORD_RESETTED = false;
    
   
    public boolean completamentoOrdineDaProgramma;
    public boolean preventivoDaFileProdotti;
    public boolean masterizzazionePerUtenteFinale;
    public String fileProdottiName;
    public String fileBollettazioneIncremetaleName;
    
    
 
    private static final String URL_REGISTRAZIONE_SITO_ORIGINALFOTO = "http://www.photo-registration.example/it/faces/main_site/registrati.jsp";

 
    public static String XML_SITE_FILE_NAME_DEBUG = null;
     public static final String XML_SITE_FILE_NAME_OLD_VERSIONS = "app.conf";
    public static final String XML_ZONE_FILE_NAME = "zona.conf";
    public static final String COMUNI_FILE_NAME = "cmn.conf";
    public static final String FOLDER_NAME_CONFIG_UNCHECKED = "locale";
    public static final String MACJAR_FOLDER = "macjar";
    
    

	public String basicJarName = "appob.jar";

    public static final String SFONDOATEMPO_IMAGE_NAME = "sfondoatempo.jpg";
    
    public static final String SFONDOATEMPO_MFL_IMAGE_NAME = "sfondoatempo_mfl.jpg";
    public static final String PROMOZIONI_IMAGE_NAME = "promozioni.jpg";
    public static final String PROMOZIONI_MSB_IMAGE_NAME = "promozioniMSB.jpg";    
    public static final String PROMOZIONI_YOU_IMAGE_NAME = "mfl/promozioniYOU.jpg";
    public static final String PROMOZIONI_09_IMAGE_NAME = "mfl/promozioni09.jpg";
    public static final String PROMOZIONI_IMAGES_FOLDER = "images/promo_images";
    public static final String PROMOZIONI_IMAGES_FOLDER_MSB = "images/promo_images/msb";
    
    
    public static final String PROMOZIONI_IMAGES_FOLDER_MFL = "mfl/promo_images";

    SottoScrizioneMagiciBookInfoPerProdotti sottoScrizioneMagiciBookInfoPerProdotti = null;
 	 

    boolean userEntitledForPromoNuovaAttivazione;
    boolean promoNuovaAttivazioneAbilitata = false;
    ImageIcon iconNome;
    ImageIcon iconSfondo;
    ImageIcon iconElaborazione;
    ImageIcon iconRiconessione;

    /** Creates new form MainFrame */
    public MainFrame(String title) {
        // Must stay the first statement, as the language requires for a superclass constructor
        // call.
        super(title);
    
          // The look and feel is set before initComponents so the components are built with it. A
          // failure is only printed, and the default look and feel stays.
          if (SystemUtils.isWindows()) {          
              String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
              try {
            UIManager.setLookAndFeel(lnfName);
        }
        
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        }
        
        

// Assigned here because the field declaration has no initializer. The rate is a fixed constant,
// not looked up at run time.
tassoConversioneEuroSterlina = 0.7772;

        


        // Start of the phase-one timing reported just before initComponents.
        long startTimeGlobal = System.currentTimeMillis();


            // keep the previous run's log and queue it for sending if that run did not end cleanly
            RecursiveFileVital fdErrorLog = new  RecursiveFileVital("./error.log");
            // The copy is made only on Windows. On other systems the check below reads whatever
            // error.log.old already holds.
            if (SystemUtils.isWindows() && fdErrorLog.exists()) {
                fdErrorLog.copyThisTo("./error.log.old");
            }
            // The check reads the .old copy, not the live error.log. The log is queued if the
            // earlier run did not end correctly or logged an exception.
            if (!LogUtilities.isPreviousExecutionTerminatedCorrectly("./error.log.old") || LogUtilities.isExeptionLogged("./error.log.old")) {
                LogUtilities.putLogFileInSendFolder("./error.log.old");
            }

            

            System.out.println("APPLICAZIONE AVVIATA");
            System.out.println ("TIMESTAMP<" + System.currentTimeMillis() + ">TIMESTAMP");
            SystemUtils.printCurrentDate();
            System.out.println("Versione: " + version.VersionRepository.getLabelVersion());
            System.out.println("Sistema Operativo: " + SystemUtils.getOSName());
                        System.out.println("Java Version: " + SystemUtils.getJavaVersion());
            System.out.println("Java bit : " + (SystemUtils.getBitJavaVersion() ));
            
                    if (SystemUtils.isJre7_32bit()) {
            System.out.println("La jre 7 usata è quella impostata da noi ed è a :" + SystemUtils.getBitJavaVersion() + "bit");
        } else if (SystemUtils.isJre8_64bit()) {
            System.out.println("La jre 8 usata è quella impostata da noi ed è a :" + SystemUtils.getBitJavaVersion() + "bit");
        }

            // The frame is disabled and shows a wait cursor while the loading dialog is up, so no
            // input reaches it during startup.
            SystemUtils.setWaitCursorMouse(this);
            this.setEnabled(false);
            jdInitialization = new JdLoading((JFrame) this, false);
            jdInitialization.setVisible(true);
            jdInitialization.setSize(JdLoading.MY_WIDTH, JdLoading.MY_HEIGHT);


        SystemUtils.printLog("tempo trascorso [TOT FASE 1]:" + (System.currentTimeMillis() - startTimeGlobal));

        // Every component field used below is null until this call, so none of them can be touched
        // earlier.
        initComponents();

        
        jpMagiciBookInfo.setVisible(false);
        jComboBoxSitiZona.setVisible(false);
        jbLanguage.setVisible(false);
  
        if (!SystemUtils.isWindows()) {
            jbLanguage.setVisible(false);
        }
        
        // The memory configuration button is offered only on Windows.
        if (!SystemUtils.isWindows()) {
        jbConfiguraMemoria.setVisible(false);
        }

        // The string is the constraint the panel is registered under in jpCenter. Code that
        // switches panels must use exactly the same name.
        jpCenter.add(jpSceltaProdotto, "jpSceltaProdotto");
        jpCenter.add(jpMenu, "jpMenu");

        // This is the size the frame returns to when un-maximized, 150 pixels short of the screen
        // in each direction. Example: a 1920x1080 screen gives 1770x930. The frame is then
        // maximized.
        this.setSize((int) (screenSize.width - 150), (int) (screenSize.height - 150));
        this.setExtendedState(MainFrame.MAXIMIZED_BOTH);
        this.setVisible(true);

        // Phase two runs on its own thread, so the constructor returns while initialization is
        // still running. The frame is passed both to the constructor and to setParentFrame.
        ThreadInizializzazioneFase2    threadInizializzazioneFase2 = new ThreadInizializzazioneFase2(this); 
        threadInizializzazioneFase2.setParentFrame(this);
        threadInizializzazioneFase2.start();
    }



    /**
     * Starts as true, so the host is treated as reachable until something sets this to false.
     */
    boolean hostReachable = true;

    private Carrello carrello;

    private JCheckBox jCheckBoxRememberAccount;
    private JComboBox jComboBoxSitiZona;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JButton jbAggiornamenti;
    private JButton jbApriOrdine;
    private JButton jbCategoriaRapida_1;
    private JButton jbCategoriaRapida_2;
    private JButton jbCategoriaRapida_3;
    private JButton jbCheckPromozioni;
    private JButton jbCloseOrder;
    private JButton jbConfiguraMemoria;
    private JButton jbConfiguraOrderphotoMultisite;
    private JButton jbHelp;
    private JButton jbImportaLavoro;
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
    private JpListaOrdini jpListaOrdini1;
    private JPanel jpMagiciBookInfo;
    private JPanel jpOrdinaGadgets;
    private JPanel jpOrdineInfos;
    private JPanel jpRight;
    private JPanel jpRightBackground;
    private JPanel jpSaveAccount;
    private JPanel jpScegliCategoriaRapido;
    private JpSelectImageFiles jpScegliFoto;
    private JPanel jpTop;
    private JPanel jpTopCenterNome;
    private JPanel jpTopLeftEmpty;
    private JPanel jpTopRightEmpty;
    private JPanel jpTopWhite;
    private JPanel jpUpdatesInfo;
    private JLabel lbBackground;
    private JLabel lbCodiceCliente;
    private JLabel lbEmail;
    private JLabel lbEmailPerConfigurazioneOrderphoto;
    private JLabel lbMessageAccount;
    private JLabel lbMessageAccount2;
    private JLabel lbMessageMagiciBook;
    private JLabel lbMessageRequisitiMinimi;
    private JLabel lbNome;
    private JLabel lbNomeOrdine;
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
     * Set in the constructor, not here.
     */
    double tassoConversioneEuroSterlina;
    ArrayList<Integer> listaIdProdottiPromoCancellati;
          
}
