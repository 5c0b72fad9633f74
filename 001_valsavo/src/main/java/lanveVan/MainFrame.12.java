package lanveVan;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.ordine.infos.SiteInfoPerViaggiatore;
import valsavo.ordine.listaordini.JpListaOrdini;
import valsavo.ordine.listaordini.ListaOrdiniHelperOrderphoto;
import valsavo.ordine.listaordini.TableOrdiniDataModel;
import valsavo.printing.Sizes;
import valsavo.prodotti.FileProdotti;
import valsavo.utils.FileUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;
import org.w3c.dom.Document;

import version.VersionRepository;

public class MainFrame extends JFrame implements OrderInfoGui, ListenerForMyLocaleChange{
    private static ResourceBundle mainFrameResources = ResourceBundle.getBundle("lanveVan/resources/MainFrame");

    public static String START_FOLDER;
    public static String APPLICATION_PATH;
    public static String EXENAME;
    public static String SETUP_IDENTIFIER;


    private FileProdotti fileProdotti;


    ListaOrdiniHelperOrderphoto listaOrdiniHelperOrderphoto;

    public  ArrayList<SiteInfoPerViaggiatore> alSiteInfosPerViaggiatore_o_superAdmin;

    /**
     * Static, so the role set by the saveFlag methods holds for the whole process, not only for
     * this frame.
     */
    public static boolean isIntermediario=false;//questo è il flag OrderPhoto
    public static boolean isViaggiatore=false;
    private static boolean isSuperAdmin=false;

    public static int mode = 2;

    public String URL_SITO;
    public int SITO_ID=1;
    public String VTC_ID;
    public String VTC_ZONA;

    private String _LANGUAGE;
    private boolean PASSWORD_RESETTED = false;
    public boolean completamentoOrdineDaProgramma;
    public boolean preventivoDaFileProdotti;
    public  boolean masterizzazionePerUtenteFinale;


    boolean userEntitledForPromoNuovaAttivazione;
    boolean promoNuovaAttivazioneAbilitata = false;

    private Carrello carrello;
    private JComboBox jComboBoxSitiZona;

    private JPanel jpCenter;
    private JPanel jpExt;
    private JPanel jpExtReale;

    private JpListaOrdini jpListaOrdini1;

    double tassoConversioneEuroSterlina;

    ArrayList<Integer> listaIdProdottiPromoCancellati;

    @Override
    public String getSetupIdentifier() {
        return SETUP_IDENTIFIER;
    }

    @Override
    public File getUserAccountFile() {
        // START_FOLDER must be set first; otherwise the path becomes "<home>/null/users.xml".
        Properties systemProperties = System.getProperties();
        String userHome = systemProperties.getProperty("user.home");
        File xmlUsersFile = new File(userHome+"/"+START_FOLDER,"users.xml");
        return xmlUsersFile;
    }

    @Override
    public void saveAccount(UserInfoPerLogin userInfo){
        XmlUserManagement.saveAccount(getUserAccountFile(), userInfo);
    }



    /**
     * Swaps the content of jpExtReale for jp, then lays out and paints at once instead of waiting
     * for a later repaint.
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
        // getGraphics can return null while the panel is not displayable, so the direct paint can
        // throw; repaint() then schedules the paint instead.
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

    public void saveFlagsForConfigurazioneOrderPhotoMultisite(String urlSito,Integer idSito,String codiceCliente,String zonaCliente){
        isIntermediario=true;
        URL_SITO = urlSito;
        // Unboxing a null idSito throws here, after isIntermediario and URL_SITO are already
        // changed and before the config file is written.
        SITO_ID = idSito;
        VTC_ID=codiceCliente;
        VTC_ZONA=zonaCliente;
        PASSWORD_RESETTED=true;

        Document doc = getConfigDoc();

        // Each key follows the same pattern: add it under "conf" if it is absent, otherwise
        // overwrite it. This assumes the document's first child is the "conf" root.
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
        // The flag is stored as the text "true".
        if(tmp==null)xmlUtilities.addNodeTo(doc,"conf","passwordResetted",""+true);
        else xmlUtilities.setNodeStringValue(doc.getFirstChild(),"passwordResetted",""+true);

        File xmlFileSite = getConfigFile();

        xmlUtilities.writeXmlFile(doc,xmlFileSite.getAbsolutePath(),true);
    }

    private void abilitaIntermediarioExtended(boolean showMessageForPromoNuoveAttivazioni){
        // The professional flag must be set before reload, and the reloaded products before the
        // static item values and the cart initialization that use them.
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
            // The promo text is added at most once (break), and only if at least one product of
            // category 2, detail 25 is promotional. "XXXXX" in the resource string becomes "10".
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

        // The "cod./z." title needs multisite mode, the multisite exe name and both VTC values;
        // otherwise the site URL is used.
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

    @Override
    public void showCarrello(){
        showFullPanelDefault();
        showPanelCentrale(carrello);
        carrello.checkSizes();
    }

    /**
     * Saves the current order first, then waits for OrderInfo.ordersList to be filled, polling up
     * to 40 times at 350 ms, so at most about 14 s on the calling thread. An interrupted sleep is
     * ignored and still counts as an attempt. loadOrdini runs even if the list is still null when
     * the wait ends.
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

    public void save(){
        // The slideshow view is switched back to the list view before the current order is saved.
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
        if(isIntermediario||masterizzazionePerUtenteFinale)return true;
        return false;
    }

    @Override
    public boolean isInvioMultiploConsentito(){
        // Order matters: the special modes and super admin deny multiple sending even when the
        // user is an intermediary.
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

    @Override
    public boolean isCompletamentoOrdineDaProgramma() {
        // True if the field is set or the role or mode implies it.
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


    @Override
    public boolean isMostraPrezziPerProdotti() {
        boolean result = true;
        // Prices are hidden only for non-intermediaries in system mode 2.
        if(!isIntermediario()){
            if(getSystemMode()==2){
                result = false;
            }
        }
        return result;
    }



    @Override
    public boolean is_Importa_Esporta_Prodotto_Consentito(){
        // Only on Windows, for intermediaries in multisite mode.
        if(SystemUtils.isWindows()&&isIntermediario()&&isMultiSiteMode())return true;
        return false;
    }

    @Override
    public boolean isInterrompiInvioOrdineFotograficoConErrore() {
        boolean result = false;
        // True only outside system mode 2 and for non-intermediaries.
        if((getSystemMode()!=2)&&(!isIntermediario())){
            result = true;
        }
        return result;

    }

    private void popolaListaSitiPerZonaViaggiatore_o_superAdmin(){
        File xmlFileSite;
        if(isSuperAdmin){
            xmlFileSite = new File(getConfigDir(),"zoneAD.conf");
        }
        else{
            xmlFileSite = new File(getConfigDir(),"zona.conf");
        }
        // A missing file only shows a message; parsing of the same path still runs afterwards.
        if(!xmlFileSite.exists()){
            JOptionPane.showMessageDialog(this,"File di configurazione non trovato:\n " + xmlFileSite.getAbsolutePath());
        }
        Document doc = xmlUtilities.fileToXmlDocument(xmlFileSite.getAbsolutePath(),true);
        alSiteInfosPerViaggiatore_o_superAdmin = SiteInfoPerViaggiatore.getListaFromXmlDocument(doc);
        jComboBoxSitiZona.removeAllItems();
        // The leading null entry makes the combo start with no site selected.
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
        // Also passed on to Sizes, so the two languages stay the same.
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

    private RecursiveFileVital[] getListaImmaginiPromozioni(){

        RecursiveFileVital[] listaImageFiles = null;
        // Only intermediaries, MioFotolibro and ZeroNoveDesign can get promo images. The folder is
        // chosen by mode in this order: multisite, then multisite B, then MioFotolibro. Any other
        // case returns null, including ZeroNoveDesign on its own.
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
            // If the folder is missing or holds no images, the single image from
            // getImagePromozioniPath is used when that file exists; otherwise the result stays
            // null or empty.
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
     * Deletes order folders that OrderInfo marks for deletion. It returns silently when the parent
     * folder is unset or missing, or when listFiles fails and returns null. Plain files are never
     * touched.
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
     * The rate is relative to the euro: the stored euro-sterling rate for sterling, 1 for anything
     * else.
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


    @Override
    public String getValueFromResorceBoundle(String key) {
        // Falls back to the upper-case key, e.g. "abc" is retried as "ABC". If neither exists, a
        // stack trace is printed and null is returned; nothing is thrown.
        if(!mainFrameResources.containsKey(key))key = key.toUpperCase();//se la chiave non c'è, si prova in maiuscolo
        if(!mainFrameResources.containsKey(key)){
            new RuntimeException(key+" not found in lanveVan/resources/MainFrame").printStackTrace();
            return null;
        }

        String result = mainFrameResources.getString(key);
        return result;
    }

    @Override
    public boolean isSitoForEuropa() {
        boolean result = false;
        return result;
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

    @Override
    public void setUserEntitledForPromoNuovaAttivazione(boolean userEntitledForPromoNuovaAttivazione) {
        this.userEntitledForPromoNuovaAttivazione = userEntitledForPromoNuovaAttivazione;
    }

    @Override
    public boolean isUserEntitledForPromoNuovaAttivazione() {
        // The stored entitlement counts only while the promo is enabled; the promo starts
        // disabled.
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

    @Override
    public String getRelativePathPerDirCustomFilesPerCliente() {
        // A null, empty or "0" VTC_ID means no customer folder. Otherwise the result is "custom/"
        // followed by getIdCliente().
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
