package lanveVan;
import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import valsavo.awts.JdOptionPane;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.infos.InfosCliche;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.internazionalization.MyLocale;
import valsavo.menu.JpMenu;
import valsavo.menu.JpSceltaProdotto;
import valsavo.menu.MenuUtils;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.infos.SiteInfoPerViaggiatore;
import valsavo.ordine.invio.OrderSender;
import valsavo.prodotti.FileProdotti;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.tools.ExifTool;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import version.VersionRepository;

public class MainFrame extends JFrame implements OrderInfoGui, ListenerForMyLocaleChange {

	private static ResourceBundle mainFrameResources = ResourceBundle.getBundle("lanveVan/resources/MainFrame");

	
	//variabile che contiene il path di installazione dell'applicazione
	public static String APPLICATION_PATH;
	public static String EXENAME;
	public static String CONFIG_FILE_NAME;
	public static String SETUP_IDENTIFIER;
	public static String START_FOLDER;
	
	public static String XML_VERSION_INFOS_FILE_NAME  = "news.xml";
	JpSceltaProdotto jpSceltaProdotto = new JpSceltaProdotto();
	JpMenu jpMenu = new JpMenu();
	private Color coloreSfondoParteSuperiore = Color.white;
	public ArrayList<SiteInfoPerViaggiatore> alSiteInfosPerViaggiatore_o_superAdmin;

	/*
	 * isIntermediario: vale true per i ruoli "inter", "admin", "viag" e "superAdmin"
	 */                        
	public static boolean isIntermediario = false;
	public static boolean isViaggiatore = false;
	private static boolean isSuperAdmin = false;
	
	/*mode: singlesite (1) multisite (2)  multisite tipo b (3), orignalfoto (4), miofotolibro (6), zeronovedesign (7) */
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
	

	public static String XML_SITE_FILE_NAME_DEBUG = null;
	
	ImageIcon iconNome;
	ImageIcon iconSfondo;
	ImageIcon iconElaborazione;
	ImageIcon iconRiconessione;	
	
	public static String USER_DATA_FOR_REGISTRATION_UTENTE_FINALE;
	
	private JButton jbImportaLavoro;
	private JPanel jpTopLeftEmpty;
	
	private boolean getFlagConfiguraMemoriaAutomaticoDaFileDiConfigurazione(){
		boolean result=false;
		Document xmlDoc = getConfigDoc();
		String strTmp = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "flagConfigMemoriaAutomaticoBis");
		if(strTmp!=null){
			// A missing node gives false. Boolean.valueOf also yields false for any text other
			// than "true", ignoring case.
			result = Boolean.valueOf(strTmp);			
		}
		return result;
	}

	/**
	 * This always stores true; there is no path that writes false. For viaggiatore it returns
	 * without touching the config file. A missing node is created under "conf".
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
	
	private void checkJVM(){
		try{
			// Accepted range is 1.5.0_0 through 1.8.x. Outside it the user sees a dialog and the
			// JVM exits with status 0.
			boolean minVersioneJavaOk = valsavo.utils.SystemUtils.checkMinJavaVersion("1.5.0_0");
			boolean maxVersioneJavaOk = valsavo.utils.SystemUtils.checkMaxJavaVersion("1.8.999999999");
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
	
	private void createIcons() {
		iconNome = new ImageIcon(APPLICATION_PATH + "/images/logounico.jpg");
		iconSfondo = new ImageIcon(APPLICATION_PATH + "/images/sfondo.jpg");
		iconElaborazione = new ImageIcon(APPLICATION_PATH + "/images/elaborazione.gif");
		iconRiconessione = new ImageIcon(APPLICATION_PATH + "/images/riconnessione.gif");
	}
	
	private void readConfigFiles() {
		GenericImage imageIntestazione = gestisciPrimaEsecuzioneDopoSetup();
		Document xmlDoc = getConfigDoc();
		String idSito = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "idSito");
		if (idSito != null) {
			// A non-numeric idSito throws NumberFormatException, which this method does not catch.
			SITO_ID = Integer.parseInt(idSito);
			System.out.println("SITO_ID:" + SITO_ID);
		} else {
			System.out.println("SITO_ID non presente nel file di configurazione");
		}

		String strIdMultisite = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "MULTISITE_ID");
		if (strIdMultisite != null) {
			MULTISITE_ID = Integer.parseInt(strIdMultisite);
		} else {
			// MULTISITE_ID is reset to 0 when the node is absent, so an earlier value does not
			// carry over.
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

		SETUP_IDENTIFIER = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "SETUP_IDENTIFIER");
		PATH_NERO = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "pathNero");
		PATH_PHOTOSHOP = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "pathPhotoshop");
		infosCliche = InfosCliche.retrieveInfosCliche((Element) xmlDoc.getFirstChild());

		String strMode = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "mode");
		String flag = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "completamentoOrdineDaProgramma");
		// Unlike the two flags below, completamentoOrdineDaProgramma keeps its previous value when
		// the node is absent.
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
		MyLocale.addToMyLocaleListener(this);
		setLANGUAGE(xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "language"));
		System.out.println("VTC_ID: "+VTC_ID);
		System.out.println("VTC_ZONA: "+VTC_ZONA);
		
		fileProdottiName = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(), "fileProdottiName");		

		// In SINGLESITE mode the database name uses EXENAME before exename is read further down,
		// so it takes whatever EXENAME held on entry. A SINGLESITE config without fileProdottiName
		// gets no default file name.
		if(strMode!=null && strMode.equals("SINGLESITE")){
			mode = 1;
			OrderSender.SERVER_DBNAME = EXENAME+"_it";

		}else if(strMode!=null && strMode.equals("MULTISITE_B")){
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
			mode = 6;
			OrderSender.SERVER_DBNAME = "miofotolibro_it";			
			FileProdotti.setSHOW_ALWAYS_PROFESSIONAL_PRODUCTS(true);
			// jpTopLeftEmpty must already exist before MIOFOTOLIBRO mode is read, otherwise this
			// throws NullPointerException. The same applies to jbImportaLavoro further down in
			// every mode.
			jpTopLeftEmpty.setVisible(false);
			JpSceltaProdotto.setNEW_MENU_USED(true, false);
			// This is checked while mode is still 6. Mode becomes 7 only inside this branch, and
			// URL_SITO must already be read above.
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
			// initialize runs after the category border flags and item width above have been
			// changed.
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
		
		// For any language other than "it", the language is inserted before the extension. With
		// "en", "prodotti.xml" becomes "prodotti_en.xml" and "news.xml" becomes "news_en.xml".
		// This runs after the mode block so it also applies to the defaults chosen there.
		if(getLANGUAGE()!=null && !_LANGUAGE.equalsIgnoreCase("it")){
			fileProdottiName = StringUtilities.getFileNameWithoutExtension(fileProdottiName)+"_"+getLANGUAGE()+ "."+
			   StringUtilities.getFileExtensionWithoutDot(fileProdottiName);
			XML_VERSION_INFOS_FILE_NAME  = StringUtilities.getFileNameWithoutExtension(XML_VERSION_INFOS_FILE_NAME)+"_"+getLANGUAGE()+ "."+
			   StringUtilities.getFileExtensionWithoutDot(XML_VERSION_INFOS_FILE_NAME);
		}
		
		String role = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(),"role");
		// isViaggiatore is only ever set to true here, never reset. "viag" turns on both flags.
		if(role!=null && (role.equals("inter") || role.equals("admin"))){
			isIntermediario = true;
		}else if(role!=null && role.equals("viag")){
			isViaggiatore = true;
			isIntermediario = true; 
		}else{
			isIntermediario = false;
		}
		
		// superAdmin first falls into the else above, which sets isIntermediario to false, and is
		// switched back to true here.
		if(role!=null && role.equals("superAdmin")){
			isIntermediario = true;
			isSuperAdmin = true;
			popolaListaSitiPerZonaViaggiatore_o_superAdmin();
			FileProdotti.setSHOW_PRODUCTS_PER_SUPER_ADMIN(true);
		}

		System.out.println("isIntermediario: "+isIntermediario);
		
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
		// START_FOLDER and CONFIG_FILE_NAME come from EXENAME, so "example" gives ".example" and
		// "example.ini". This must run after EXENAME is final.
		START_FOLDER = "."+EXENAME;
		CONFIG_FILE_NAME = EXENAME+".ini";			
		//in alcune modalita , non visualizzo la url del sito nel titolo'
		String urlSitoToShow = getUrlSitoToShow();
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
		
		// The debug file name is appended after the mode-specific title has been chosen, so it
		// shows in every mode.
		if (XML_SITE_FILE_NAME_DEBUG != null) {
			setTitle(getTitle() + "  [" + XML_SITE_FILE_NAME_DEBUG + "]");
		}		
		gestisciApplicationPathInFiliIni();

		jbImportaLavoro.setVisible(is_Importa_Esporta_Prodotto_Consentito());
		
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
				// Exits with status -1 here, while an unsupported JVM exits with 0.
				System.exit(-1);
			}
			abilitaViaggiatore();
			// This expects at least one entry in alSiteInfosPerViaggiatore_o_superAdmin at this
			// point. An empty list throws IndexOutOfBoundsException.
			String zona = alSiteInfosPerViaggiatore_o_superAdmin.get(0).idZonaVtc;
			setTitle("ZONA " + zona + " -_-_-" + " VERSIONE VIAGGIATORE. -_-_-" +VersionRepository.getLabelVersion());
			// The viaggiatore build ignores the preset APPLICATION_PATH and uses the working
			// directory plus "/bin". Its orders go under "/ords" at the filesystem root instead of
			// the user's home folder.
			APPLICATION_PATH = new File("").getAbsolutePath() + "/" + "bin";
			OrderInfo.ORDERS_PARENT_FOLDER = new File("/", "ords");
	
		} else {
			// This appends "/bin" to the current value, so running this method twice would produce
			// ".../bin/bin".
			APPLICATION_PATH = APPLICATION_PATH + "/" + "bin";
			OrderInfo.ORDERS_PARENT_FOLDER = new File(System.getProperties().getProperty("user.home") + "/" + START_FOLDER, "ords");
		    USER_DATA_FOR_REGISTRATION_UTENTE_FINALE = System.getProperties().getProperty("user.home") + "/" + START_FOLDER + "/" + "uPu";
		}		
		
		
		
		if(imageIntestazione!=null){
			// APPLICATION_PATH already ends in "/bin" here. The header image overwrites
			// bin/images/logounico.jpg, the same relative path createIcons loads iconNome from.
			String imageIntestazionePath = APPLICATION_PATH + "/" + "images/logounico.jpg";			
			imageIntestazione.saveAs(imageIntestazionePath, null);
			if( getUserAccountFile().exists() ) {
				getUserAccountFile().delete();
			}
		}
		
		
		if (SystemUtils.isUnix() || SystemUtils.isMac()){
			ExifTool.setEXIF_TOOL_PARENT_PATH(APPLICATION_PATH+"/"+"lib"+"/"+"exif");
		}
		
		if(isZeroNoveDesignMode()){
			HelpWindow.setRepositoryHelpPath(APPLICATION_PATH + File.separator + "var/help_zeronovedesign");			
		}else if(isMioFotolibroMode()){
			HelpWindow.setRepositoryHelpPath(APPLICATION_PATH + File.separator + "var/help_miofotolibro");			
		}else{
			HelpWindow.setRepositoryHelpPath(APPLICATION_PATH + File.separator + "var/help_dbmultisite");			
		}
	}

}
