package lanveVan;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdWait;
import valsavo.awts.JdWaitForUpload;
import valsavo.awts.JpSelectImageFiles;
import valsavo.commonsapp.infos.Language;
import valsavo.commonsapp.magicibook.MagiciBook;
import valsavo.commonsapp.magicibook.SottoScrizioneMagiciBookInfoPerProdotti;
import valsavo.graphictext.FontsUtil;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.logmanagment.ThreadSendLogFiles;
import valsavo.menu.Categoria;
import valsavo.menu.CategoriaDettaglio;
import valsavo.menu.JpMenu;
import valsavo.menu.JpSceltaProdotto;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.listaordini.ListaOrdiniHelperOrderphoto;
import valsavo.ordine.listaordini.ThreadImportaAlbumAfterExport;
import valsavo.ordine.threads.ThreadImportImagesForOrder;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.JpEditProdottoExternal;
import valsavo.prodotti.editing.JpSceltaFotoPerProvini;
import valsavo.raggruppamento.JpCreateOrderForCollectionV2;
import valsavo.utils.FileChooserFilter;
import valsavo.utils.FileUtilities;
import valsavo.utils.SystemUtils;

/** Classe frame principale che contiene le altre */
public class MainFrame extends JFrame implements OrderInfoGui, ListenerForMyLocaleChange {

   private FileProdotti fileProdotti;
   ListaOrdiniHelperOrderphoto listaOrdiniHelperOrderphoto;
   JpSceltaProdotto jpSceltaProdotto = new JpSceltaProdotto();
   JpMenu jpMenu = new JpMenu();

   public static boolean isViaggiatore = false;
   public static String XML_SITE_FILE_NAME_DEBUG = null;
   SottoScrizioneMagiciBookInfoPerProdotti sottoScrizioneMagiciBookInfoPerProdotti = null;
   ImageIcon iconElaborazione;
   private Carrello carrello;
   private JPanel jpExtReale;
   private JpSelectImageFiles jpScegliFoto;

   
   private void jpScegliFotoPropertyChange(PropertyChangeEvent evt) {
      // A null event is handled like "OK". Any other property name returns to the cart.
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
         // The chooser's thread is stopped before the import thread reads cImageListChosen.
         jpScegliFoto.fSFileChooserHorizontal1.stopThread();
         String selectedFormato = carrello.getSelectedFormato();
         // lancio la procedura di import foto
         JdWaitForUpload jdWaitForUpload = new JdWaitForUpload(this);
         jdWaitForUpload.disableTastoAnnulla();
         // The import thread receives the wait dialog and is started before the dialog is shown.
         // Cancel stays disabled for the whole import.
         ThreadImportImagesForOrder threadImportImages = new ThreadImportImagesForOrder(this, jpScegliFoto.cImageListChosen, jdWaitForUpload, isViaggiatore, iconElaborazione, selectedFormato);
         threadImportImages.start();
         jdWaitForUpload.setVisible(true);
      } else {
         showCarrello();
      }
   }

   private static ResourceBundle mainFrameResources = ResourceBundle.getBundle("lanveVan/resources/MainFrame");

   
   private void jbImportaLavoroActionPerformed(ActionEvent evt) {
      // The import is refused when the order list is already at its maximum size.
      if (!OrderInfo.checkMaxNumeroOrdiniInLista()) {
         return;
      }
      // ".poz".substring(1) gives the bare extension "poz" expected by the filter.
      FileChooserFilter exportff = new FileChooserFilter(new String[] {".poz".substring(1)}, "File export");
      String mess = mainFrameResources.getString("SCEGLI_IMPORT_FILE");
      File importFile = FileUtilities.showFileChooser(mess, exportff, null, 0, false);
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

         // On Windows the application restarts when the import registered fonts.
         if (FontsUtil.isSomeFontsRegistered() && SystemUtils.isWindows()) {
            String messaggioPersonalizzato = mainFrameResources.getString("MESS_RIAVVIO_DOPO_IMPORT");
            restartApplicationForWindows(messaggioPersonalizzato);
         }
      } catch (Throwable t) {
         t.printStackTrace();
         JOptionPane.showMessageDialog(this, mainFrameResources.getString("IMPOSSIBILE_COMPLETARE_OPERAZIONE"));
      }
   }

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

   private void formWindowActivated(WindowEvent evt) {
      if (XML_SITE_FILE_NAME_DEBUG == null) {
         // This runs on every activation, so the frame is maximized again each time it regains
         // focus, unless the debug site file is set.
         setExtendedState(JFrame.MAXIMIZED_BOTH);
      }
   }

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
         // The current order is kept only while it is neither sending nor completed. Otherwise it
         // is saved and a new order is created.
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

   private void jbOrdinaCategoriaActionPerformed(ActionEvent evt) {
      //il nome e' l'id della tabella categorie
      String strIdCategoria = ((JButton) evt.getSource()).getName();
      // The button name must be a numeric category id, or parseInt throws NumberFormatException.
      int idCategoria = Integer.parseInt(strIdCategoria);
      Categoria categoria = MenuUtils.getCategoriaPerId(idCategoria, getFileProdotti());
      if (categoria == null) {
         return;
      }

      // The current order is reused only if it has not started sending. Otherwise a new one is
      // created, and a failed creation aborts the action.
      if (OrderInfo.getCurrentOrderInfo() != null && !OrderInfo.getCurrentOrderInfo().sending_started) {
      } else {
         //devo creare un nuovo ordine
         if (!OrderInfo.createNewOrder(false, false)) {
            return;
         }
      }
      // A category with menuVisible false opens the product editor directly, except id 25, which
      // goes to the category list like visible ones.
      if ((categoria.menuVisible == false) && (categoria.idCategoria != 25)) {
         
         // This stays 101 when the category has no detail entries or its first detail has no
         // products. Otherwise it is the group of the first product found.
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

   private void jbLanguageActionPerformed(ActionEvent evt) {
      JdChooseLanguage jd = new JdChooseLanguage(this);
      jd.setVisible(true);
      Language linguaScelta = jd.getLinguaScelta();
      if (linguaScelta == null) {
         return;
      }
      // The language is only written to the vm options on Windows. On other systems the chosen
      // language is read and then ignored.
      if (SystemUtils.isWindows()) {
         // ora aggiungo la lingua alle vm options
         RecursiveFileVital baseVmOptions = getBaseVmOptions();
         String vmOptionContent = FileUtilities.fileToString(baseVmOptions.getAbsolutePath(), true);
         int index = vmOptionContent.indexOf("-Duser.language");
         // When the option is missing, it is appended on a new line at the end of the vm options
         // file.
         if (index < 0) {
            vmOptionContent = vmOptionContent + "\n" + "-Duser.language=" + linguaScelta.getSiglaPerInternazionalizzazione();
         } else {
            String searchedString = "-Duser.language=";
            // Exactly two characters after "-Duser.language=" are taken as the current code and
            // replaced, so "-Duser.language=it" becomes "-Duser.language=en". If fewer than two
            // characters follow, substring throws StringIndexOutOfBoundsException.
            String currInLanguage = vmOptionContent.substring(index + searchedString.length(), index + searchedString.length() + 2);
            vmOptionContent = vmOptionContent.substring(0, index) + (searchedString) + linguaScelta.getSiglaPerInternazionalizzazione() + vmOptionContent.substring(index + searchedString.length() + 2);
         }
         FileUtilities.stringToFile(vmOptionContent, baseVmOptions.getAbsolutePath());
         restartApplicationForWindows(mainFrameResources.getString("RIAVVIO"));
      }
   }

   private void jbConfiguraMemoriaActionPerformed(ActionEvent evt) {
      // lo faccio solo su windows
      if (SystemUtils.isWindows()) {
         String configuraMemoriaExePath = getApplicationPath() + File.separator + "lib/configuraMemoria.exe";
         if (new File(configuraMemoriaExePath).exists()) {
            String[] cmd = new String[1];
            cmd[0] = configuraMemoriaExePath;
            // The frame is disabled while the external memory tool runs. It is then briefly set
            // always-on-top so it comes back to the front.
            this.setEnabled(false);
            int memoriaUsataPrima = getMemoriaMaxDaVmOptions();
            SystemUtils.eseguiComando(cmd);
            this.setEnabled(true);
            super.setAlwaysOnTop(true);
            super.toFront();
            super.requestFocus();
            super.setAlwaysOnTop(false);
            int memoriaUsataDopo = getMemoriaMaxDaVmOptions();
            // A restart is offered only when the maximum memory in the vm options changed.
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

   private void jbRinnovaMagiciBookActionPerformed(ActionEvent evt) {
      // Only a subscription with an id opens the reserved-area page.
      if (sottoScrizioneMagiciBookInfoPerProdotti != null && sottoScrizioneMagiciBookInfoPerProdotti.getIdSottoScrizione() != null) {
         SystemUtils.openBrowser(MagiciBook.URL_SITO_PER_AREA_RISERVATA);
      } else {
         SystemUtils.openBrowser(MagiciBook.URL_SITO);
      }
   }
}
