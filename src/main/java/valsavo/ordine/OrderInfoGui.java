/*
 * Declares the contract that the order and cart panels use to reach the main application window:
 * getters for files, folders, modes, currency and user settings, plus callbacks that switch views
 * or react to a loaded order. JpImageListForOrder reads the product file once from it at
 * construction and later calls getCarrello, isCarrelloJavaSoloPerOrdineFotografico and
 * getParentFrame to lay itself out and find its owner frame. The interface also carries constants
 * and one shared colour chooser. Implementations have to supply all of it, since the interface
 * gives no default methods.
 */
package valsavo.ordine;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.commonsapp.infos.InfosCliche;
import valsavo.commonsapp.magicibook.SottoScrizioneMagiciBookInfoPerProdotti;
import valsavo.menu.ButtonCategoriaRapido;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.FormatiFotografici;
import valsavo.utils.StringKeyObjectValue;

public interface OrderInfoGui
{
    /**
     * Interface fields are implicitly public, static and final, so this is one JColorChooser
     * instance shared by every implementation and every caller, created when the interface is
     * first initialized.
     */
    public JColorChooser jColorChooser=new JColorChooser();
    public static final String ORDER_FOLDER_NAME="ords";
    /**
     * The plain and 64-bit variants hold the same relative path with a different file name, and
     * choosing between them is left to the caller.
     */
    public static final String EXE_REPLACE_RELATIVE_PATH="mv/ReplaceExe.exe";
    public static final String EXE_REPLACE_RELATIVE_PATH_64="mv/ReplaceExe64.exe";
    public boolean checkComboBoxSitiZona();
    public void updateIdAndZonaCliente(String idCliente,String zona);
    public void setIsCalcoloNumCopieForAll(boolean isCalcoloNumCopieForAll);
    
    /**
     * JpImageListForOrder calls this only in its constructor and keeps the result, so a later
     * setFileProdotti does not reach panels that were already built.
     */
    public FileProdotti getFileProdotti();
    public void setFileProdotti(FileProdotti fileProdotti);
    
    public FormatiFotografici getFormatiFotografici();
    public void setFormatiFotografici(FormatiFotografici formatiFotografici);
    
    public File getFileComuni();
    
    public String getUrlSito();
    public String getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE();
    public String getEXENAME();
    public void orderLoaded(OrderInfo orderInfo,boolean isEditable);
    
    public void showOrdineFotografico();
    public String getApplicationPath();
    /**
     * JpImageListForOrder.getParentFrame delegates straight to this method.
     */
    public Frame getParentFrame();
    
    public void buttonCategoriaRapidoPressed(ButtonCategoriaRapido buttonCategoriaRapido);
    public void showPanelPerSceltaFoto();
    public void setSlideshowView(PhotoItemForOrder photoItemForOrder);
    /**
     * JpImageListForOrder.checkSizes paints the returned cart synchronously, so it has to be
     * non-null whenever a panel with a non-null gui is laid out.
     */
    public Carrello getCarrello();
    public void setOrderEditableGraphically(OrderInfo orderInfo,boolean isEditable);
    
    public File getConfigDir();
    public File getConfigDirUnchecked();
    public String getRelativePathForSfondoATempo();
    
    public int getIdSito();
    public int getIdMultisite();
    public int getSystemMode();
    public boolean isZeroNoveDesignMode();        
    public File getSoftwareImagesDir() ;
    public void reloadImagePromozione();    
    public String getIdCliente();
    public String getZona();
    public String getCVS_MODULO_PATCH();
    public String getURL_CVS_UPDATE();
    public String getCVS_MODULE_NAME();
    public String getPathForUpdatesFileInfo();
    public String getSoftwareVersion();
    public void setInfosCliche(InfosCliche infosCliche);    
    public InfosCliche getInfosCliche();
    public String getPathNero();
    public File getXmlFileFormati();    
    public File getXmlFileProdotti();
    public File getXmlFileConfigurazioneGeniusSeDistintoDalFileProdotti();
    public File getXmlFileProdottiPerCliente();
    public String getPathPhotoshop();
    public void setPathPhotoshop(String path);
    public void setPathNero(String pathNero);
    public void calcola_aggiorna_NumCopie(boolean forceCalcolaAggiornaNumeroCorpie);
    public ArrayList<StringKeyObjectValue> getListaKeywordsToRemember(Integer idLavorazione);
    public void saveKeyWordsToRemember(ArrayList<StringKeyObjectValue> alKwstrinvaluelist);
    public void checkExeFilesDateAndUpdateApplication(boolean showMessageIfNoUpdatesAvailable,boolean forceCheck,String nomeExe,boolean lanciataDaAggiornamentoAutomatico,boolean useplainfileserver);    
    public void restartApplicationForWindows(String modulo_patch);    
    public ArrayList<UserInfoPerLogin> getListaUtentiDaRicordarePerLogin();
    public String getSetupIdentifier();
    public File getUserAccountFile();
    public void saveAccount(UserInfoPerLogin uil);
    public void showFullPanel(JPanel panel);
    public void showFullPanelDefault();
    public void saveFlagForIntermediario();
    public void showCarrello();
    public void showOrdini();            
    public void force_paint();
    public boolean isMasterizzazioneConsentita();
    public boolean isInvioMultiploConsentito();
    public boolean isSuperAdmin();
    public boolean isViaggiatore();
    public boolean isIntermediario();
    public boolean isCompletamentoOrdineDaProgramma();
    public boolean isPreventivoDaFileProdotti();
    public boolean is_Importa_Esporta_Prodotto_Consentito();
    public void inizializzazioneSecondaFase();
    public boolean isMostraPrezziPerProdotti();
    public boolean isInterrompiInvioOrdineFotograficoConErrore();    
    public boolean isFileProdottiToSendWithAlbum();
    public boolean isVersioneFileProdottiDiversaPerOgniSito();
    public boolean isOrderBookMode() ;
    public Integer getIdDistributore();
    public String getLanguageScelto();
    public String getUnitaDiMisura();
    /**
     * When this returns true, JpImageListForOrder.checkSizes hides the product list, shrinks it to
     * zero size and leaves the split divider untouched.
     */
    public boolean isCarrelloJavaSoloPerOrdineFotografico();
    public boolean isIvaDaAggiungere();
    /**
     * The getter and the setter use different names for the rate, so implementations decide how
     * the two relate.
     */
    public double getTassoConversione();
    public void setTassoConversioneEuroSterlina(double tasso);
    public String getValuta();
    public String getSimboloValuta();
    public String getValueFromResorceBoundle(String key);
    public boolean isSitoForEuropa();
    public boolean isSitoForNostriClienti();
    public String getRelativePathPerDirHtmlPerCliente();
    public String getRelativePathPerDirHtmlPerSito();
    public SottoScrizioneMagiciBookInfoPerProdotti getSottoScrizioneMagiciBookInfoPerProdotti();
    public void updateSottoScrizioneMagiciBookInfoPerProdotti(SottoScrizioneMagiciBookInfoPerProdotti sottoScrizioneMagiciBookInfoPerProdotti);
    public void setUserEntitledForPromoNuovaAttivazione(boolean entitled);
    public boolean isUserEntitledForPromoNuovaAttivazione();
    public String getCodiceCliente();
    public ArrayList<Integer> getListaIdProdottiPromoCancellati();
    public void setListaIdProdottiPromoCancellati(ArrayList<Integer> listaIdProdotti);
    public String getRelativePathPerDirCustomFilesPerCliente();    
    public void closeInizializationWindow();    
    public File getXmlFileConfigurazionePackaging();
    public File getXmlFileConfigurazionePackagingPerCliente();    
    public boolean isOpzioneCampionarioConFogliInterniDisponibile();
}
