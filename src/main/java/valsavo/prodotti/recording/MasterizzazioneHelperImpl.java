/*
 * Stages the files for a disc burn into the dirToBurn folder and, once burning succeeds, marks the
 * orders as burned. preparaMasterizzazione first copies any extra files straight into dirToBurn.
 * It then calls copyFiles for each order, which writes order.xml and the XML files into a
 * per-order folder, copies each photo original under its working name into an o subfolder, and
 * copies and builds each product into a prod subfolder. The photo and product loops end early once
 * JdMasterizzazione.recordingStopped is true. The optional JLabel gets progress text, and the
 * thread set through setThreadToCheck is handed to every product build.
 */
package valsavo.prodotti.recording;

import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import valsavo.exceptions.C_Exception;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.thread.ThreadExtended;
import valsavo.utils.FileUtilities;
import valsavo.utils.SystemUtils;

public class MasterizzazioneHelperImpl implements MasterizzazioneHelper {

    /**
     * Progress-label texts and exception messages are looked up in this bundle by key.
     */
    private ResourceBundle recording = ResourceBundle.getBundle(
            "valsavo/prodotti/recording/resources/recording");

    ArrayList<File> extraFilesToCopy;
    ArrayList<OrderInfo> orderList;
    OrderInfoGui orderInfoGui;
    File xmlFileFormati;
    File xmlFileProdotti;
    String urlSito;
    /**
     * Root staging folder: extra files land directly here, and each order gets a subfolder named
     * after its folderName.
     */
    String dirToBurn;
    FileProdotti fileProdotti;

    private ThreadExtended threadToCheck;
    
    /**
     * May be null, in which case masterizzazioneTerminataConSuccesso skips the callbacks.
     */
    MasterizzazioneListener listenerMasterizzazione;
    JLabel msgLabel;
    
    /**
     * Only stores references and does no file system work until preparaMasterizzazione runs; the
     * lists are kept as passed, so later changes by the caller are seen here.
     */
    public MasterizzazioneHelperImpl(MasterizzazioneListener listenerMasterizzazione, 
            OrderInfoGui orderInfoGui,
            ArrayList<File> extraFilesToCopy,
            ArrayList<OrderInfo> orderList,
            File xmlFileFormati, File xmlFileProdotti,
            FileProdotti fileProdotti,
            String urlSito,
            String dirToBurn) {
        
        this.extraFilesToCopy=extraFilesToCopy;
        this.orderInfoGui=orderInfoGui;
        this.dirToBurn=dirToBurn;
        this.orderList=orderList;
        this.listenerMasterizzazione=listenerMasterizzazione;
        this.xmlFileFormati=xmlFileFormati;
        this.xmlFileProdotti=xmlFileProdotti;
        this.fileProdotti=fileProdotti;
        this.urlSito=urlSito;
    }   
    
    /** 
     * Se non viene valorizzata, non usa la label per messaggi
     * @param jLabel
     */
    public void setLabelPerMessaggi(JLabel jLabel) {
        this.msgLabel=jLabel;
    }
    

    /**
     * Called after a successful burn. For each order it notifies the listener with the order id
     * and urlSito, persists the burned flag through OrderInfo.setOrderMasterizzato, and then
     * updates the in-memory OrderInfo so both agree. Because the listener runs first, masterizzato
     * still holds its previous value during the callback.
     */
    public void masterizzazioneTerminataConSuccesso() {
        for (int i = 0; i < orderList.size(); i++) {
            OrderInfo currentOrderInfo =  orderList.get(i);
            
            //fire event
            if (listenerMasterizzazione!=null) {
                listenerMasterizzazione.masterizzazioneCompletataConSuccesso(currentOrderInfo.id, urlSito);
            }
            //set ordine come masterizzato
            OrderInfo.setOrderMasterizzato(currentOrderInfo.id, true);

            //modifica anche gli orderInfo in memoria
            currentOrderInfo.masterizzato=true;
            currentOrderInfo.setNomeSito(urlSito);          
        }
        
    }
    
    /**
     * A C_Exception raised while copying, such as a missing photo original, stops the whole run at
     * once and leaves any later orders unstaged.
     */
    public void preparaMasterizzazione() throws C_Exception {
        System.out.println("MasterizzazioneHelperImpl: preparaMasterizzazione");
        
        //copio i files extra se presenti
        if (extraFilesToCopy!=null) {                         
            // mkdirs also creates missing parents, does nothing if the folder already exists, and
            // its result is not checked.
            File destinationDir = new File(dirToBurn);                                
            destinationDir.mkdirs();
            
            for (int i = 0; i < extraFilesToCopy.size(); i++) {
                File currFile = extraFilesToCopy.get(i);
                
                // Entries that are neither a regular file nor a directory, such as a path that
                // does not exist, are skipped without notice.
                if (currFile.isFile()) {
                    File destinationFile=new File(destinationDir, currFile.getName());
                    FileUtilities.copyFile(currFile, destinationFile);
                    
                } else if (currFile.isDirectory()) {
                    FileUtilities.copyDirectory(currFile, destinationDir);
                } 
            }
        }
        
        for (int i = 0; i < orderList.size(); i++) {
            OrderInfo currentOrderInfo =  orderList.get(i);
            
            // The label is optional, so every update is guarded; the text is the localized prefix
            // followed by the order name.
            if (msgLabel!=null)
                msgLabel.setText(recording.
                        getString("PREPARAZIONE_IN_CORSO_PER_ORDINE_")+" "
                        +currentOrderInfo.name);             
            
            copyFiles(currentOrderInfo);
            
            if (msgLabel!=null)
                msgLabel.setText(recording.
                      getString("AVVIO_MASTERIZZAZIONE")); 
        }
    }
    
    /**
     * Builds the per-order staging folder. Example: dirToBurn /tmp/burn and folderName ord7 give
     * /tmp/burn/ord7/order.xml, copied from the order's parentDir, plus the XML files under their
     * own names.
     */
    private void copyFiles(OrderInfo currentOrderInfo) throws C_Exception {        
        // nella dir temporanea copio i miei file xml
        // copio l'ordine
        String xmlOrderFilePath = currentOrderInfo.parentDir.getAbsolutePath()+File.separator+"order.xml";        
        File tmpBurningDir=new File(dirToBurn, currentOrderInfo.folderName);
        String destination=tmpBurningDir.getAbsolutePath()+File.separator+"order.xml";
        // Created before the first copy so order.xml has a folder to land in; the photo and
        // product steps later add o and prod below it.
        tmpBurningDir.mkdirs();
        FileUtilities.copyFile(xmlOrderFilePath, destination);
        
        // copio xmlFileFormati 
        if (xmlFileFormati!=null && xmlFileFormati.exists()) {
            // The formats file is optional and is copied only when it is set and exists on disk,
            // whereas xmlFileProdotti is copied unconditionally.
            destination=tmpBurningDir.getAbsolutePath()+File.separator+xmlFileFormati.getName();       
            FileUtilities.copyFile(xmlFileFormati.getAbsolutePath(), destination);
        }     
        // copio xmlFileProdotti
        destination=tmpBurningDir.getAbsolutePath()+File.separator+xmlFileProdotti.getName();       
        FileUtilities.copyFile(xmlFileProdotti.getAbsolutePath(), destination);
        
        System.out.println("MasterizzazioneHelperImpl: copyFilesPerPhotos");
        copyFilesPerPhotos(currentOrderInfo); // ad ogni foto associo necessari files
        
        System.out.println("MasterizzazioneHelperImpl: copyFilesPerProducts");
        // Photos are staged before products, so a missing photo aborts before any product build
        // runs.
        copyFilesPerProducts(currentOrderInfo);
    }

    /**
     * Copies each photo item's original into the o subfolder under its workingImageName, so two
     * items sharing a working name overwrite each other. Example: original /pics/IMG1.jpg with
     * working name w3.jpg ends up as /tmp/burn/ord7/o/w3.jpg.
     */
    private void copyFilesPerPhotos(OrderInfo currentOrderInfo)
            throws C_Exception {
        File destinationOriginalDir = getDestinationOriginalDir(currentOrderInfo);
        // Created even for orders with no photo items.
        destinationOriginalDir.mkdirs();
        
        // mi cerco tutti gli items che raffigurino una foto
        ArrayList<ItemForOrderInfos> listaPhotoItemForOrderInfos= 
                currentOrderInfo.getListaItemsForOrderInfosByType(PhotoItemForOrderInfos.class);          
                
        // A null list is skipped, the same as an empty one.
        if (listaPhotoItemForOrderInfos!=null) {
            System.out.println("copyFilesPerPhotos: numFoto="+listaPhotoItemForOrderInfos.size());
            
            // The stop flag is tested before each photo, so a stop request ends the loop between
            // copies, not in the middle of one.
            for (int i=0;
                 i<listaPhotoItemForOrderInfos.size() && JdMasterizzazione.recordingStopped==false;
                 i++){                
                
                PhotoItemForOrderInfos currentPhotoItemForOrderInfos=
                    (PhotoItemForOrderInfos)listaPhotoItemForOrderInfos.get(i);
                
                File currentOriginalFile=new File(currentPhotoItemForOrderInfos.userImageOriginalPath);
                String currentWorkingName=currentPhotoItemForOrderInfos.workingImageName;
               
                // A missing original aborts the whole preparation. The dialog's mouse cursor is
                // reset to normal first, then the exception carries the localized message plus the
                // missing absolute path.
                if (currentOriginalFile.exists()==false) {
                    System.out.println("copyFilesPerPhotos: originalImage non trovata:"+
                            currentOriginalFile.getAbsolutePath());
                    SystemUtils.setNormalCursorMouse(JdMasterizzazione.staticInstance);
                    throw new C_Exception(recording.getString("IMMAGINE_NON_TROVATA")
                            +" "+currentOriginalFile.getAbsolutePath());
                }
                
                if (msgLabel!=null)
                    msgLabel.setText(recording.getString("COPIO_")+" "+currentOriginalFile.getName());
                
                FileUtilities.copyFile(currentOriginalFile, 
                        new File(destinationOriginalDir,currentWorkingName));                      
            }
        }
    }
    
    /**
     * For each product item it looks up the product definition by idGruppo, copies the product's
     * folder into the order's prod subfolder, and then calls build with that folder; the same stop
     * flag ends the loop between products.
     */
    private void copyFilesPerProducts(OrderInfo currentOrderInfo)
            throws C_Exception {
                
        // mi cerco tutti gli items che raffigurino una prodotto
        ArrayList<ItemForOrderInfos> listaProdottiForOrderInfos=
                currentOrderInfo.getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class);
                
        if (listaProdottiForOrderInfos!=null) {
            for (int i=0;
                    i<listaProdottiForOrderInfos.size() && JdMasterizzazione.recordingStopped==false;
                    i++) {
                ProdottoItemForOrderInfos currentProdottoItemForOrderInfos=
                    (ProdottoItemForOrderInfos)listaProdottiForOrderInfos.get(i);
                    
                // The map is keyed by Integer idGruppo, and the result is used only for the label
                // text below.
                ProdottoForEditing prodForEdit=
                    fileProdotti.
                    getHtProdotti().get(
                            new Integer(currentProdottoItemForOrderInfos.idGruppo));
                
                RecursiveFileVital prodFolder=
                        new RecursiveFileVital(currentProdottoItemForOrderInfos.
                                getProdottoFolder(currentOrderInfo).getAbsolutePath());
                
                //mi preparo la directory per oggetti per questo ordine
                File finalDirPerProducts=getDestinationDirPerProducts(currentOrderInfo);
                // Recomputed and created for every product; when the folder already exists mkdirs
                // does nothing, so repeating it costs only a check.
                finalDirPerProducts.mkdirs();
                
                if (msgLabel!=null) 
                    msgLabel.setText(recording.getString("PREPARAZIONE_X_")+" "+
                            prodForEdit.prodottoPerMenu.getNomeProdotto(orderInfoGui));
                //copio quell'oggetto
                prodFolder.copyThisTo(finalDirPerProducts.getAbsolutePath()); 
               
                System.out.println("copyFilesPerProducts, idProdotto: "+currentProdottoItemForOrderInfos.idProdotto);
                // Each item is built with an empty string, threadToCheck, the flag true and its
                // index i in the product list, writing into the prod folder; threadToCheck is null
                // unless setThreadToCheck was called first.
                currentProdottoItemForOrderInfos.build(
                        orderInfoGui, 
                        currentOrderInfo, 
                        "", 
                        threadToCheck, 
                        true,
                        i,
                        finalDirPerProducts);                                
            }            
        }
    }
    
    /**
     * Same path arithmetic as copyFiles with o appended, for example /tmp/burn/ord7/o.
     */
    private File getDestinationOriginalDir(OrderInfo currentOrderInfo) {
        File tmpBurningDir=new File(dirToBurn, currentOrderInfo.folderName);
        return new File(tmpBurningDir, "o");
    }
    
    /**
     * Same path arithmetic with prod appended, for example /tmp/burn/ord7/prod.
     */
    private File getDestinationDirPerProducts(OrderInfo currentOrderInfo) {
        File tmpBurningDir=new File(dirToBurn, currentOrderInfo.folderName);
        return new File(tmpBurningDir, "prod");
    }

    public ThreadExtended getThreadToCheck() {
        return threadToCheck;
    }

    /**
     * ThreadPreparaMasterizzazione calls this from its constructor, passing itself.
     */
    public void setThreadToCheck(ThreadExtended threadToCheck) {
        this.threadToCheck = threadToCheck;
    }
}
