package lanveVan;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JpSelectImageFiles;
import valsavo.commonsapp.infos.InfosCliche;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.menu.ButtonCategoriaRapido;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.prodotti.Evento;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.FormatiFotografici;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings("serial")
public class MainFrame extends JFrame implements OrderInfoGui,ListenerForMyLocaleChange {
		
	private static ResourceBundle mainFrameResources = ResourceBundle.getBundle("lanveVan/resources/MainFrame");
	public static String USER_DATA_FOR_REGISTRATION_UTENTE_FINALE = null;
	public static String APPLICATION_PATH = null;
	public static String EXENAME = null;

	public static String XML_VERSION_INFOS_FILE_NAME = "news.xml";

	public boolean isCalcoloNumCopieForAll = false;
	public static boolean isIntermediario= false;
	public static boolean isViaggiatore=false;
	private FileProdotti fileProdotti;
	private FormatiFotografici formatiFotografici;
	public static int mode=2;
	
	public String URL_SITO;
	public String PATH_NERO=null;
	public String PATH_PHOTOSHOP = null;
	public InfosCliche infosCliche = null;
	public int SITO_ID=1;
	public static int  MULTISITE_ID=0;
	public String VTC_ID;
	public String VTC_ZONA;
	public String fileProdottiName;
	public  static String XML_SITE_FILE_NAME_DEBUG = null;
	private Carrello carrello;	
    private JComboBox jComboBoxSitiZona;
    private JButton jbApriOrdine;
    private JButton jbCloseOrder;
    private JButton jbInvia;
    private JButton jbOrdinaCategoria;
    private JPanel jpCenter;
    private JPanel jpScegliCategoriaRapido;
    private JpSelectImageFiles jpScegliFoto;
    private JLabel lbBackground;
    private JLabel lbNomeOrdine;
    private JLabel lbNumCopiePerOrdine;
    private JLabel lbSfondoCategoria;
	
	/**
	 * Hiding every child first stops the photo chooser thread if it was shown, and the thread is
	 * restarted only when the chooser itself is the panel being shown.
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
	 * Only direct children of the panel are hidden, and the chooser thread is stopped only when
	 * the chooser is one of them.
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
	 * Ends the whole process with exit code -1 when the config file is missing, after a modal
	 * error dialog, so callers never receive a null document.
	 */
	private Document getConfigDoc() {
		File xmlFileSite = getConfigFile();
		if (!xmlFileSite.exists()) {
			String mess = "RIPETI_INSTALLAZIONE";
			new JdOptionPane(this, mainFrameResources.getString("ERRORE"),mess,JdOptionPane.TYPE_ERROR_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
			mess +="\n"+" Non trovato "+xmlFileSite.getAbsolutePath();
			System.out.println(mess);
			new RuntimeException(mess).printStackTrace();
			System.out.println("["+System.currentTimeMillis() +"]"+"APPLICAZIONE CHIUSA CORRETTAMENTE");
			System.exit(-1);
		}
	    Document doc = 	valsavo.xml.xmlUtilities.fileToXmlDocument(xmlFileSite.getAbsolutePath(),true);
	    return doc;
	}

	/**
	 * Returns the expected config file even when it does not exist, so callers must check exists()
	 * themselves.
	 */
	public  File getConfigFile() {
		File xmlFileSite = null;
		// A debug file name that is set but missing falls back to the standard name and is cleared
		// for every later call.
		if (XML_SITE_FILE_NAME_DEBUG != null) {
			xmlFileSite = new File (getConfigDir(),  XML_SITE_FILE_NAME_DEBUG);
			if (!xmlFileSite.exists()) {
				xmlFileSite = new File (getConfigDir(),  ApplicationConstants.XML_SITE_FILE_NAME);
				XML_SITE_FILE_NAME_DEBUG = null;
			}
		} else {
			xmlFileSite = new File (getConfigDir(),  ApplicationConstants.XML_SITE_FILE_NAME);
		}
		// When the standard ".piz" file is missing but "app.conf" exists, the plain text is zipped
		// and saved under the standard name, so this lookup also writes to disk.
		if (!xmlFileSite.exists() && ApplicationConstants.XML_SITE_FILE_NAME.endsWith(".piz")) {
			File xmlFileSiteOldVersions = new File (getConfigDir(),  "app.conf");
			if (xmlFileSiteOldVersions.exists()) {
				String bodyOldVersion = FileUtilities.fileToStringRaw(xmlFileSiteOldVersions.getAbsolutePath(),true);
				// getBytes() uses the platform default charset.
				byte [] buffer = bodyOldVersion.getBytes();
				buffer = FileUtilities.zipFileInBinaryMode(buffer);
				FileUtilities.saveFileFromBuffer(buffer, xmlFileSite.getAbsolutePath());
			}
		}
		return xmlFileSite;
	}
	
	@Override
	public boolean checkComboBoxSitiZona() {
		// The zone combo must have a selection only for the traveller role. Every other role
		// always passes.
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
	 * Re-reads the config file from disk, so changes made by other writers since startup are kept
	 * when it is written back.
	 */
	@Override
	public void updateIdAndZonaCliente(String idCliente, String zona) {
	    File configFile = getConfigFile();
	    Document doc = xmlUtilities.fileToXmlDocument(configFile.getAbsolutePath(),true);
	    doc = updateIdAndZonaCliente (doc, idCliente, zona);
	    xmlUtilities.writeXmlFile(doc, configFile.getAbsolutePath(), true);
	}
	
	
	/**
	 * Updates the fields before the document, and adds each node under "conf" when it is absent.
	 * The document's first child is taken as that root.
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
	
	@Override
	public void orderLoaded(OrderInfo orderInfo, boolean showCarrello) {
		// Clearing also resets the shared current order id, so later lookups of the current order
		// see none.
		if (orderInfo ==null) {
			lbNomeOrdine.setText("");
			OrderInfo.idOrdineCorrente = null;
			jbCloseOrder.setEnabled(false);
			jbInvia.setEnabled(false);
			jbApriOrdine.setEnabled(false);
			lbNumCopiePerOrdine.setText("");
		} else {
			lbNomeOrdine.setText(orderInfo.name);
			// Setting this flag makes the forced recount below run even if an earlier call is
			// still pending.
			isCalcoloNumCopieForAll =true;
			updateOpzioniPerOrdine(orderInfo);
			jbCloseOrder.setEnabled(true);
			jbInvia.setEnabled(true);
			jbApriOrdine.setEnabled(true);
			// Once sending has started, the order is locked both in the cart view and in the order
			// object.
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
	
	@Override
	public File getConfigDir() {
		// Relative to the working directory, not to APPLICATION_PATH.
		File configDir = new File("bin/config");
		return configDir;
	}
	
	@Override
	public File getConfigDirUnchecked() {
		File configDir = new File("bin" + File.separator + "config" + File.separator + "locale");
		return configDir;
	}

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
	 * True for mode 7, or for mode 6 when the site URL contains "zeronovedesign" in any letter
	 * case.
	 */
	@Override
	public boolean isZeroNoveDesignMode() {
		if (isMioFotolibroMode() && URL_SITO!=null) {
			if (URL_SITO.toLowerCase().indexOf("zeronovedesign")>=0) {
				return true;	
			}
		}
		// Mode values map one to one onto the checks below: 1 single site, 2 multisite (the
		// default), 3 multisite B, 4 the original-photo mode, 6 the fotolibro mode.
		if (mode ==7) {
			return true;
		}
		return false;
	}
	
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
	 * The background changes only when the products file lists at least one active or future
	 * promotion without a code, the role or mode qualifies, and the image file exists. Otherwise
	 * it is left as is.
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
	 * For example, multisite B gives APPLICATION_PATH + "/images/promozioniMSB.jpg", and then the
	 * localised variant is chosen. Mode 7 is checked before mode 6.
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

	@Override
	public String getPathForUpdatesFileInfo() {
		// Built from APPLICATION_PATH plus only the last name of the config dir. For example, with
		// "/app" this gives "/app/config/news.xml".
		return getApplicationPath()+"/"+getConfigDir().getName() +"/"+XML_VERSION_INFOS_FILE_NAME;
	}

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
	 * Reads and rewrites the whole config file. infosCliche must be non-null here.
	 */
	public void salvaInfosCliche() {
	    Document doc = getConfigDoc();		
	    Element rootNode  = (Element) doc.getFirstChild();
	    infosCliche.saveToXml(doc  , rootNode);
	    File xmlFileSite =   getConfigFile();
	    xmlUtilities.writeXmlFile(doc,xmlFileSite.getAbsolutePath(), true );
	}
	
	/**
	 * A default instance is created on first read but is not saved.
	 */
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
	 * A null or empty path removes the node, so the key never stays stored with an empty value.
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
	
	/**
	 * Same rules as salvaPathNero: empty or null removes the node, anything else adds or updates
	 * it.
	 */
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
	@Override
	public File getXmlFileFormati() {
		File xmlFileFormati = null;
		// Only single-site mode takes the file name from the site URL. All other modes share
		// "formati.xml".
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
		// Null until a products file name has been set.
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
	@Override
	public void calcola_aggiorna_NumCopie(boolean isCommandForAll) {
		if (isCalcoloNumCopieForAll && !isCommandForAll) return;
		if (carrello.isViewSlideshow()) return;
		int totaleNumCopie = carrello.getNumTotalePhoto();
		lbNumCopiePerOrdine.setText("N. copie foto: "+totaleNumCopie);
		 OrderInfo orderInfo = OrderInfo.getCurrentOrderInfo();
		 if (orderInfo!=null) {
			// The total is written to the order file at once, not only to the in-memory order.
			orderInfo.numCopieTotale=totaleNumCopie; 
			//anticipo l'aggiornamento sul file di ordini 
			OrderInfo.setNumCopieTotale(orderInfo.id,totaleNumCopie);
		 }
		isCalcoloNumCopieForAll = false;	
	}

	@Override
	public ArrayList<StringKeyObjectValue> getListaKeywordsToRemember(Integer idEvento) {
		Document doc = getConfigDoc();
		Evento eventoSelezionato = (Evento) fileProdotti.getHtEventi().get(idEvento);
		ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = StringKeyObjectValue.cloneArrayList(eventoSelezionato.listaKeywords);
		for (int i=0;listaKeywordsPerEvento!=null && i< listaKeywordsPerEvento.size();i++) {
			StringKeyObjectValue currKeyWord = (StringKeyObjectValue)listaKeywordsPerEvento.get(i);
			String value = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), currKeyWord.key);
			if (value!=null) {
				currKeyWord.value=value;
			} else {
				currKeyWord.value="";			
			}
		}
		return listaKeywordsPerEvento;
	}


}
