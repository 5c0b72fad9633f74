/*
 * Uploads, on its own thread, the orders held by an InfoInvioManager and then reports the outcome
 * to the user. main polls the manager. Each order it hands out goes to a fresh OrderSender tied to
 * the shared upload wait dialog. When no order is ready yet, the thread checks its team threads
 * and sleeps two seconds. Once the manager reports everything sent, the wait dialog is closed.
 * Only for orders completed from the program does it then show the error, promotion and success
 * dialogs and run a requested system shutdown. A failure anywhere in the run disposes the wait
 * dialog and, unless isThreadException recognises it, shows one error dialog.
 */
package valsavo.ordine.invio;

import java.io.File;
import java.util.ResourceBundle;

import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.promozioni.PromoInfoLatoClient;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.exceptions.C_RuntimeException;
import valsavo.exceptions.ExceptionAnalizer;
import valsavo.prodotti.FileProdotti;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.FileUtilities;
import valsavo.utils.SystemUtils;

public class ThreadInvio extends ThreadExtended{  
  
  /**
   * Bundle taken from OrderSender; every user-facing string in main is looked up here, so a
   * missing key throws MissingResourceException and ends in the catch block.
   */
  ResourceBundle invioResources;
  /**
   * Shared with the ThreadManagerSendOrder that created this thread; it supplies the orders, the
   * per-order error lists, the order name errors and the site data.
   */
  InfoInvioManager infoManager;
  
  /**
   * Costruttore
   * 
   */
  public ThreadInvio(InfoInvioManager infoMan){
    infoManager=infoMan;
    // Needs infoMan.threadManager and its orderInfoGui to be set, otherwise this throws
    // NullPointerException; the frame owns every dialog that main shows.
    parentFrame=infoManager.threadManager.orderInfoGui.getParentFrame();
    invioResources = OrderSender.invioResources;
  }
  
  /**
   * Main 
   * 
   */
  @Override
  public void main() throws ThreadCustomAborterException{
    System.out.println("ThreadInvio");
    addToThreadGroup(getClass().getName());
    InfoInvio infoInvioTmp=null;
    FileProdotti fileProdotti=null;
    // fileProdotti may stay null, and then no promotion names are looked up or promotion files
    // written further down.
    if (infoManager!=null
            && infoManager.threadManager!=null
            && infoManager.threadManager.orderInfoGui!=null){
      fileProdotti=infoManager.threadManager.orderInfoGui.getFileProdotti();  
    }
    OrderSender sender=null;
    try{        
      jdWaitForUpload.setGifImage(ThreadManagerSendOrder.gifIconForElaborazione);
      do{
        testThreadRunStatus(this,"");
        // Checked at the top as well as in the while condition, so nothing is sent when the
        // manager is already complete on entry; sender then stays null and no success dialog
        // appears.
        if (infoManager.isCompletlySent()) break;
        infoInvioTmp=infoManager.getNextOrderForSending();
        if (infoInvioTmp==null){//Invio ancora da fare ma gli ordine da vendere non sta cmq elaborati: sospendo per un po' di tempo
          // Each empty poll first checks the team threads set by ThreadManagerSendOrder.restart,
          // then waits 2000 ms before asking again.
          checkTeamThreads();
          sleepMillis(2000);
        } else{
          ThreadManagerSendOrder threadManager=infoManager.threadManager;
          jdWaitForUpload.setThreadsUploaderAndMounter(this,threadManager.threadMontaggio);
          jdWaitForUpload.setMessage("");
          // The shutdown check box is offered only on Windows and only for orders completed from
          // the program; it is read back after the loop under the same program-completion
          // condition.
          if (infoManager.threadManager.completamentoOrdineDaProgramma
                  && SystemUtils.isWindows()){
            jdWaitForUpload.setShutdownCheckBoxEnabled(true);   
          } else{
            jdWaitForUpload.setShutdownCheckBoxEnabled(false);   
          }
          jdWaitForUpload.setFileName(invioResources.getString("ELABORAZIONE_IN_CORSO"));
          // A new sender is made for each order; after the loop, sender holds only the last one,
          // and its ordineAnnulato decides whether the success dialog is shown.
          sender=infoManager.getNewOrderSender();
          sender.setJdWaitForUpload(jdWaitForUpload);
          sender.send(infoInvioTmp);
          // Set only after send returns normally; if send throws, control jumps to the catch block
          // and this order stays unmarked.
          infoInvioTmp.getOrderInfo().completellySent=true;
        }
      }while(!infoManager.isCompletlySent());

      boolean shutdown=false;
      // The shutdown choice is read before the wait dialog is disposed just below.
      if (infoManager.threadManager.completamentoOrdineDaProgramma){
        shutdown=jdWaitForUpload.isShutdownOptionSet();
      }      
      if (jdWaitForUpload!=null) jdWaitForUpload.dispose();

      if (infoManager.threadManager.completamentoOrdineDaProgramma){
        boolean promozioneAdminFound=false;        
        String promozioneMessage="\n";
        
        String errorMessage=invioResources.getString("NON_POSSIBILE_INVIARE_ALCUNI_FILE")+":\n";
        boolean errorFound=false;
        // Builds one message that holds, for each order with entries in alPhotoErrors, the order
        // name and then one " file: " line per entry; two orders with one bad file each give two
        // order headers and two file lines.
        for (int i=0;i<infoManager.infoList.size();i++){
          InfoInvio currentInfoInvio=(InfoInvio)infoManager.infoList.get(i);
          if (currentInfoInvio.getOrderInfo().alPhotoErrors.size()>0){
            errorFound=true;
            errorMessage+=
            invioResources.getString("ORDINE_")+" "+currentInfoInvio.getOrderInfo().name+"\n\n"+
            invioResources.getString("FILES_DANNEGGIATI_O_SPOSTATI")+":\n";
            for (int j=0;j<currentInfoInvio.getOrderInfo().alPhotoErrors.size();j++){
              errorMessage+=" file: "+currentInfoInvio.getOrderInfo().alPhotoErrors.get(j)+"\n";
            }
          }
          // promozioneAdminFound is set for any order with an admin promotion id, even when
          // fileProdotti is null or the promotion is not found, so the dialog holds text only for
          // the orders whose promotion was found.
          if (currentInfoInvio.getOrderInfo().idPromozioneAdmin!=null){
            promozioneAdminFound=true;            
            if (fileProdotti!=null){
              // The id is stored as a String; a non-numeric value throws NumberFormatException,
              // which nothing here catches, so it ends in the outer catch with the generic error
              // dialog.
              int idPromozioneAdmin=Integer.parseInt(currentInfoInvio.getOrderInfo().idPromozioneAdmin);
              PromozioneSenzaCodice promozioneAdmin=fileProdotti.
              getPromozioneFileProdottiPerIdPromozione(idPromozioneAdmin);
              if (promozioneAdmin!=null){
                promozioneMessage+=invioResources.getString("ORDINE_CON_PROMOZIONE_A")+" "+currentInfoInvio.getOrderInfo().name + "\n";
                promozioneMessage+=invioResources.getString("ORDINE_CON_PROMOZIONE_B")+"\n";
                promozioneMessage+=promozioneAdmin.getNomePromozione()+".\n";
                promozioneMessage+=invioResources.getString("ORDINE_CON_PROMOZIONE_C");
                // Writes the promotion id as text to the path given by PromoInfoLatoClient,
                // creating the parent directories first; a failure is only logged, so the
                // remaining orders are still processed.
                try{
                  PromoInfoLatoClient promoInfoLatoClient=new PromoInfoLatoClient(infoManager.urlSito,infoManager.idSito,idPromozioneAdmin);                  
                  String destinationPath=promoInfoLatoClient.getUniqueFilePath();
                  File dir=new File(destinationPath).getParentFile();
                  if (!dir.exists())dir.mkdirs();
                  FileUtilities.stringToFile(""+idPromozioneAdmin,destinationPath);     
                } catch (Throwable t){
                  System.out.println("Errore nel salvataggio di promoInfoLatoClient");
                  t.printStackTrace();
                }
              }
            }
          }
        }
        // Dialogs follow a fixed order: damaged or moved files, promotions, out of memory, then
        // non-RGB profiles, each only when its check found something.
        if (errorFound){
          System.out.println(errorMessage);
          new JdOptionPane(parentFrame, invioResources.getString("ERRORE"), errorMessage,
                  JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
        
        if (promozioneAdminFound){          
          new JdOptionPane(parentFrame,invioResources.getString("PROMOZIONE"), promozioneMessage,
                    JdOptionPane.TYPE_INFORMATION_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
        }
        
        // Same pattern as above, reusing errorFound and errorMessage: the bundle header comes
        // first, then a blank line, the order name and its file lines for each order with entries
        // in alPhotoOutOfMemoryErrors.
        String errorMessageMemoria=invioResources.getString("ERROR_MESSAGE_MEMORY");
        errorFound=false;
        errorMessage=errorMessageMemoria;
        for (int i=0;i<infoManager.infoList.size();i++){
          InfoInvio currentInfoInvio=(InfoInvio)infoManager.infoList.get(i);
          if (currentInfoInvio.getOrderInfo().alPhotoOutOfMemoryErrors.size()>0){
            errorFound=true;
            errorMessage+="\n\n"+
                    invioResources.getString("ORDINE_")+" "+currentInfoInvio.getOrderInfo().name+"\n";
            for (int j=0;j<currentInfoInvio.getOrderInfo().alPhotoOutOfMemoryErrors.size();j++){
              errorMessage+=" file: "+currentInfoInvio.getOrderInfo().alPhotoOutOfMemoryErrors.get(j)+"\n";
            }
          }          
        }
        if (errorFound){
          System.out.println(errorMessage);
          new JdOptionPane(parentFrame, invioResources.getString("ERRORE"), errorMessage,
                  JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
        
        // Same again for alPhotoCmykErrors, with a single newline before each order name.
        String errorMessageProfiloCMYK=invioResources.getString("ERROR_MESSAGE_NO_RGB");
        errorFound=false;
        errorMessage=errorMessageProfiloCMYK;
        for (int i=0;i<infoManager.infoList.size();i++){
          InfoInvio currentInfoInvio=(InfoInvio)infoManager.infoList.get(i);
          if (currentInfoInvio.getOrderInfo().alPhotoCmykErrors.size()>0){
            errorFound=true;
            errorMessage+="\n"+                    
                    invioResources.getString("ORDINE_")+" "+currentInfoInvio.getOrderInfo().name+"\n";
            for (int j=0;j<currentInfoInvio.getOrderInfo().alPhotoCmykErrors.size();j++){
              errorMessage+=" file: "+currentInfoInvio.getOrderInfo().alPhotoCmykErrors.get(j)+"\n";
            }
          }          
        }
        if (errorFound){
          System.out.println(errorMessage);
          new JdOptionPane(parentFrame, invioResources.getString("ERRORE"), errorMessage,
                  JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
      } //completamentoOrdineDaProgramma
      
      if (infoManager.threadManager.completamentoOrdineDaProgramma){
        //Visualizzo eventuali errori sui nomi degli ordini
        if (infoManager.alOrderNameErrors.size()>0){
          // Names are joined as " - a - b", so two failed orders a and b give "( - a - b)" between
          // the two bundle texts.
          String errorOrderNames="";
          for (int i=0;i<infoManager.alOrderNameErrors.size();i++){
            errorOrderNames+=" - "+infoManager.alOrderNameErrors.get(i);
          }
          String msg=invioResources.getString("ERRORE_SU_PIU_ORDINI_A")+
                     "("+errorOrderNames+")\n"+
                     invioResources.getString("ERRORE_SU_PIU_ORDINI_B");
          // Without a parent frame the message goes to standard error instead of a dialog.
          if (parentFrame!=null){
            new JdOptionPane(parentFrame, 
                         invioResources.getString("ERRORE"),
                         msg, 
                         JdOptionPane.TYPE_ERROR_MESSAGE, 
                         JdOptionPane.OPTION_TYPE_OK);
          } else{
            System.err.println(msg);
          }
        } else{
          //Aggiungo dei chiarimenti al messaggio di caricamento completo dei file
          if (sender!=null && !sender.ordineAnnulato){
            String message=invioResources.getString("INVIO_COMPLETATO_CON_SUCCESSO");
            String messCompletaOrdine=null;
            if (infoManager!=null
                    && infoManager.threadManager!=null
                    && infoManager.threadManager.orderInfoGui!=null
                    && infoManager.threadManager.orderInfoGui.isSitoForEuropa()){
              // Text put in place of <URL_SITO> when the thread manager was given no distributor
              // URL.
              String urlSitoDistributore="webSite";

              if (infoManager.threadManager.urlSitoDistributoreOrderbook!=null){
                urlSitoDistributore=infoManager.threadManager.urlSitoDistributoreOrderbook;
              } 

              messCompletaOrdine=invioResources.getString("COMPLETA_ORDINE_SU_SITO");
              messCompletaOrdine=messCompletaOrdine.replaceAll("<URL_SITO>", urlSitoDistributore);
            }
            if (messCompletaOrdine!=null) message+="\n"+messCompletaOrdine;
            new JdOptionPane(parentFrame, 
                         invioResources.getString("OPERAZIONE_COMPLETATA"),
                         message, 
                         JdOptionPane.TYPE_INFORMATION_MESSAGE, 
                         JdOptionPane.OPTION_TYPE_OK);             
          }
        }
      }
      
      // Runs last, after every dialog above has been created, and only if the option was read as
      // set after the loop.
      if (shutdown){
        SystemUtils.eseguiShutdown();
      }
    } catch(Throwable ex){
      
      // Exceptions that isThreadException recognises skip the log, the stack trace and the dialog;
      // the wait dialog is still disposed.
      if (!isThreadException(ex)){
        System.out.println("###_1 attenzione (3r48r): "+ex.getMessage());
      }      
      if (jdWaitForUpload!=null) jdWaitForUpload.dispose();

      if (!isThreadException(ex)){
        if (ExceptionAnalizer.isFileNotFoundException(ex)){
          System.out.println("###_2 attenzione (3r48r): "+ex.getMessage());
        } else{
          ex.printStackTrace();
        }
        String message;
        // A C_RuntimeException carries its own user message; any other failure gets the generic
        // bundle text.
        if (ex instanceof C_RuntimeException){
          message=ex.getMessage();  
        } else{
          message=invioResources.getString("ERROR_MESSAGE_RIAVVIARE");
        }
        new JdOptionPane(parentFrame, 
                         "..."+invioResources.getString("ERRORE")+"...", 
                         message, 
                         JdOptionPane.TYPE_ERROR_MESSAGE, 
                         JdOptionPane.OPTION_TYPE_OK);
      }
    }
  }  
}
