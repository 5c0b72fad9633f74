/*
 * Sets up and starts the two cooperating threads that upload a batch of orders. The constructor
 * copies mode flags, the parent frame and the product files from the OrderInfoGui. It also
 * collects the names of configuration files to send with an album and loads every order into a new
 * InfoInvioManager. restart then builds a ThreadMontaggio and a ThreadInvio over that same
 * manager, links them as team threads and starts them. The most recently constructed instance is
 * kept in a static field so other code can reach it and its threads.
 */
package valsavo.ordine.invio;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import valsavo.awts.JdWaitForUpload;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.FormatiFotografici;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.ApplicationConstants;

public class ThreadManagerSendOrder{ 
  /**
   * Overwritten by each constructor call; the static getters below read it and throw
   * NullPointerException if no instance has been built.
   */
  private static ThreadManagerSendOrder staticInstance;
  
  InfoInvioManager infoManager;
  public ThreadMontaggio threadMontaggio=null;
  ThreadInvio threadInvio =null;
  JdWaitForUpload jdWaitForUpload;
  public Frame parentFrame;
  
  /**
   * Set through setGifImages; ThreadInvio passes gifIconForElaborazione to its wait dialog, so if
   * this is not set before restart, a null image is passed.
   */
  public static ImageIcon gifIconForElaborazione;
  public static ImageIcon gifIconForRiconnessione;
  public boolean isViaggiatore;
  public boolean isOriginalFotoMode;
  public boolean isMioFotolibroMode;

  public String applicationVersion;
  public OrderInfoGui orderInfoGui;
  public InvioListener invioListener;
  
  public boolean isIntermediario;
  public boolean completamentoOrdineDaProgramma;
  public boolean apriListaOrdiniSuMiofotolibro_ZeroNove=false;
  
  public FormatiFotografici fileFormatiFoto;
  public FileProdotti fileProdotti;
  public String urlSitoDistributoreOrderbook;
  
  /**
   * Costruttore
   *
   */
  public ThreadManagerSendOrder(
          InvioListener _invioListener,
          ArrayList<OrderInfo> alOrdersToSend,
          UserInfoPerLogin userInfo,
          OrderInfoGui _orderInfoGui,
          boolean completamentoOrdineDaProgramma,
          boolean apriListaOrdiniSuPHP,
          String _urlSitoDistributoreOrderbook){
    System.out.println("New ThreadManagerSendOrder");    
    // The manager gets this object because ThreadInvio reaches the GUI, the flags and the
    // distributor URL through infoManager.threadManager.
    infoManager=new InfoInvioManager(this); 
    staticInstance=this;
    this.completamentoOrdineDaProgramma=completamentoOrdineDaProgramma;
    this.apriListaOrdiniSuMiofotolibro_ZeroNove=apriListaOrdiniSuPHP;
    this.orderInfoGui=_orderInfoGui;
    this.invioListener=_invioListener;
    this.urlSitoDistributoreOrderbook=_urlSitoDistributoreOrderbook;
    // _orderInfoGui must be non-null; every following getter is called on it.
    this.isIntermediario=orderInfoGui.isIntermediario();
    this.isViaggiatore=orderInfoGui.isViaggiatore();
    //system mode 6: MioFotolibro, 4: OriginalFoto
    this.isMioFotolibroMode=(orderInfoGui.getSystemMode()==6)||
                              orderInfoGui.isZeroNoveDesignMode();
    this.isOriginalFotoMode=(orderInfoGui.getSystemMode()==4);
    this.parentFrame=_orderInfoGui.getParentFrame();
    this.orderInfoGui=_orderInfoGui;
    this.applicationVersion=orderInfoGui.getSoftwareVersion();
    this.fileFormatiFoto=orderInfoGui.getFormatiFotografici();
    this.fileProdotti=orderInfoGui.getFileProdotti();
    
    // Stays empty unless the GUI says the product file travels with the album; initialize hands
    // the list to the manager.
    ArrayList<String> listaConfigFileNamesToSend=new ArrayList<String>();
    if (orderInfoGui.isFileProdottiToSendWithAlbum()){
      //file di confifurazione del fileProdotti inviato con l'album
      File f=orderInfoGui.getXmlFileProdotti();
      if (f!=null){
        // Here the file's real name is used, unlike the per-client and packaging files below.
        String fileProdottiToSendName=f.getName();
        listaConfigFileNamesToSend.add(fileProdottiToSendName);        
      }
      
      //Aggiungo il files di configurazione delle pagine speciali per il genius
      f=orderInfoGui.getXmlFileConfigurazioneGeniusSeDistintoDalFileProdotti();
      if (f!=null){
        String fileProdottiToSendName=f.getName();
        listaConfigFileNamesToSend.add(fileProdottiToSendName);        
      }
      
      //Aggiungo il file di configurazione dei files di prodotto x Miofotolibro caricati dal distributore
      f=orderInfoGui.getXmlFileProdottiPerCliente();
      if (f!=null){
        //il file viene inviato ecomunque col nome di default
        String fileProdottiToSendName=ApplicationConstants.XML_PRODOTTI_PRO_PER_CLIENTE_FILE_INVIATO_NAME;
        listaConfigFileNamesToSend.add(fileProdottiToSendName);        
      }
      
      //Aggiungo il file di configurazione di costi e prezzi dei files di prodotto x Miofotolibro caricati dal cliente
      f=orderInfoGui.getXmlFileConfigurazionePackaging();
      if (f!=null){
        //il file viene inviato ecomunque col nome di default
        String fileProdottiToSendName=ApplicationConstants.XML_PACKAGING_CONF_FILE_INVIATO_NAME;
        listaConfigFileNamesToSend.add(fileProdottiToSendName);        
      }
      
      //Aggiungo un files di configurazione personalizzato per il mio prodotto
      f=orderInfoGui.getXmlFileConfigurazionePackagingPerCliente();
      if (f!=null){
        //il file viene inviato ecomunque col nome di default
        String fileProdottiToSendName=ApplicationConstants.XML_PACKAGING_CUSTOM_CONF_FILE_INVIATO_NAME;
        listaConfigFileNamesToSend.add(fileProdottiToSendName);        
      }
      
      //Aggiungo il files di configurazione dell'immagine del prodotto
      String imgFilePerProdottoProToSendName=ApplicationConstants.IMMAGINE_PRODOTTO_PRO_FILE_INVIATO_NAME;
      // Added whenever the album flag is set, with no check that an image file exists.
      listaConfigFileNamesToSend.add(imgFilePerProdottoProToSendName);
    }
    // The numeric site id is turned into a String by concatenation before it is stored in the
    // manager.
    initialize(alOrdersToSend, userInfo, orderInfoGui.getUrlSito(), ""+orderInfoGui.getIdSito(),listaConfigFileNamesToSend);
  } 
  
  /**
   * setGifImages
   * @param _gifIconForElaborazione
   * @param _gifIconForRiconnessione
   */
  public static void setGifImages(ImageIcon _gifIconForElaborazione,ImageIcon _gifIconForRiconnessione){
    gifIconForElaborazione=_gifIconForElaborazione;
    gifIconForRiconnessione=_gifIconForRiconnessione;
  }
  
  /**
   * getStaticInstance
   */
  public static ThreadManagerSendOrder getStaticInstance(){
    return staticInstance;
  }
  
  /**
   * getThreadMontaggio
   */
  public static ThreadMontaggio getThreadMontaggio(){
    return staticInstance.threadMontaggio;
  }
  
  /**
   * ThreadInvio
   */
  public static ThreadInvio getThreadInvio(){
    return staticInstance.threadInvio;
  }
    
  /**
   * Inserisce gli ordini da inviare e i dati del sito nel manager
   *
   */
  private void initialize(ArrayList<OrderInfo> alOrdersToSend,UserInfoPerLogin userInfo,String urlSito,String idSito,ArrayList<String> listaConfigFileNamesToSend){
    OrderInfo orderInfoTmp=null;
    InfoInvio infoInvioTmp=null;
    // Each order is wrapped in its own InfoInvio and added in list order.
    for (int i=0; i<alOrdersToSend.size(); i++){
      orderInfoTmp=alOrdersToSend.get(i);
      infoInvioTmp=new InfoInvio(orderInfoTmp);
      infoManager.putItem(infoInvioTmp);
    }
    infoManager.userInfo =userInfo; 
    infoManager.urlSito  =urlSito;
    infoManager.idSito   =idSito;
    infoManager.listaConfigFileNamesToSend=listaConfigFileNamesToSend;
  }

  /**
   * setJdWaitForUpload
   * @param jdWaitForUpload valore di jdWaitForUpload (JD)
   */
  public void setJdWaitForUpload(JdWaitForUpload jdWaitForUpload){
    this.jdWaitForUpload=jdWaitForUpload;
  }


  /**
   * main
   * 
   */
  public void main() throws ThreadCustomAborterException{
    restart();
  }
  
  /**
   * stopThreads
   * 
   */
  public void stopThreads(){
    // Both fields are assigned only by restart, so calling this before restart throws
    // NullPointerException.
    threadMontaggio.killThread();
    threadInvio.killThread();
  }
  
  /**
   * restart
   * 
   */
  public void restart(){
    try {
      // Both threads get the same array, so each can reach the other, as ThreadInvio does through
      // checkTeamThreads while it waits for orders.
      ThreadExtended[] teamThreads=new ThreadExtended[2];    
      threadMontaggio=new ThreadMontaggio(infoManager,invioListener);
      threadInvio =new ThreadInvio(infoManager);

      teamThreads[0]=threadMontaggio;
      teamThreads[1]=threadInvio;
      threadInvio.setTeamThreads(teamThreads);
      threadMontaggio.setTeamThreads(teamThreads);
      
      // ThreadMontaggio starts first; the ThreadInvio wait dialog is put in upload mode and made
      // visible before that thread starts, because ThreadInvio.main uses it at once.
      threadMontaggio.setParentFrame(orderInfoGui.getParentFrame());
      threadMontaggio.start();

      threadInvio.setModeUploadForJdWait();
      threadInvio.setJdWaitVisible(true,orderInfoGui.getParentFrame(),true);
      threadInvio.start();
    } catch(Throwable ex) {
      ex.printStackTrace();
    }
  }  
    
}
