/*
 * Uploads a photo order to the web site and brings it to completion. sendRaw logs in, opens or
 * creates the order's album, checks it, then sends the items that the mounting thread makes ready,
 * passing this sender to each item as its listener. It then either creates a chart and opens it in
 * the browser, or continues and completes the order on the server to get a web order id. The
 * jsession field is set by login and may be replaced by creaChart; every later album, chart and
 * upload request carries it, so login must come first. Failures are sorted into unlimited network
 * retries with a countdown, limited generic retries, and errors that end the send. Events from the
 * per-file progress bar drive the speed display and a remaining-time estimate built from a sliding
 * window of per-file upload times.
 */
package valsavo.ordine.invio;

import java.awt.Frame;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;

import valsavo.awts.JdOptionPane;
import valsavo.awts.JdWaitForUpload;
import valsavo.awts.listinoPO.PreventivoConDettaglio;
import valsavo.awts.listinoPO.TotaleCosti;
import valsavo.awts.tipopagamento.TipoPagamento;
import valsavo.exceptions.C_Exception;
import valsavo.exceptions.C_LinkException;
import valsavo.exceptions.C_RuntimeException;
import valsavo.exceptions.ExceptionAnalizer;
import valsavo.http.httpConnection;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ItemForOrderInfoSendingListener;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.miniEpoqueDaOrdineFotografico.MiniEpoqueDaOrdineFotoGraficoInfo;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCheckTeamThreadException;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.gui.JdMostraTestoDaCopiare;
import valsavo.webservices.CustomStub;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class OrderSender implements ItemForOrderInfoSendingListener{

    /**
     * Localized texts for every dialog and status message. The field is static, so all senders
     * share it; myLocaleChanged reloads it so that a changed default locale takes effect.
     */
    public static ResourceBundle invioResources = ResourceBundle.
                                                          getBundle("valsavo/ordine/invio/resources/Invio");

    public static void myLocaleChanged() {
        invioResources = ResourceBundle.getBundle(
                "valsavo/ordine/invio/resources/Invio");
    }


    /**
     * Set only when the user refuses the first-order confirmation, just before the application is
     * closed with System.exit.
     */
    public boolean ordineAnnulato = false;


    public InfoInvioManager infoInvioManager;
    public InvioListener invioListener;

    /**
     * Substituted into the query strings built by login, creaChart and
     * apriOrdineSuMiofotolibro_ZeroNove. In viaggiatore mode, login overwrites a null or empty
     * value with a fixed filler, and that change stays in the field.
     */
    public String username; // x xml non passare caratteri speciali (es. %)
    public String idClienteVtc; //x plus
    public String passwd;   // x xml non passare caratteri speciali (es. %)
    public String sitoUrl;
    public String sitoId;

    /**
     * When not null and not empty, this code is checked with the server through CustomStub after
     * the chart has been created.
     */
    public String codicePromozione;

    /**
     * Passed to every FTCS_Infos that buildFTCS_Infos creates; it may stay null.
     */
    public ArrayList<String> listaConfigFileNamesToSend = null;

    /**
     * When set, its code is written into order.generalInfos.tipoPagamento of the order XML before
     * files are sent. The node is updated if it exists and added otherwise.
     */
    public TipoPagamento tipoPagamento;

    /**
     * Counts consecutive generic failures, as numNetworkErrors does for network failures. Each
     * kind of failure resets the other counter, and each item sent by sendFiles resets both, so
     * the limits apply only to failures in a row.
     */
    protected int numErroriGenerici = 0;
    protected int numNetworkErrors = 0;
    /**
     * The counter is incremented before it is compared with '>', so with 5 it is the sixth generic
     * failure in a row that aborts the send.
     */
    public static final int MAX_NUM_XML_ERRORS = 5; // numero di tentativi in caso di error Xml

    /**
     * Base wait for network retries. countdownForNetException multiplies it by 2 and by the
     * network error count, and caps the result at MAX_NUM_MILLISECONDS_TO_WAIT, which is 300000 ms
     * (five minutes).
     */
    private static final int NUM_MILLISECONDS_TO_WAIT = 2000;
    private static final int MAX_NUM_MILLISECONDS_TO_WAIT = 5 * 60 * 1000;

    public Frame parentFrame;
    /**
     * Session id obtained by login and possibly replaced by creaChart; it is substituted into
     * every later album, chart and upload request.
     */
    private String jsession;
    /**
     * Thread whose run status sendFiles checks between items. It is passed to every HTTP send, and
     * buildFTCS_Infos attaches the per-file progress bar to it.
     */
    public ThreadExtended threadToCheck;

    /**
     * Progress dialog. It must be assigned through setJdWaitForUpload before send, because
     * sendRaw, sendFiles and the listener callbacks use it without a null check; only
     * updateJdWaitForUpload and the final dispose check for null.
     */
    protected JdWaitForUpload jdWaitForUpload;

    public InfoInvio infoInvio;

    /**
     * Per il calcolo della stima dei tempi restanti
     */
    long startUploadTime;
    /**
     * Together with the fields below, this drives the time estimate. numberOfFilesSent is raised
     * and lowered by the listener callbacks. numberOfFilesPreviouslySent holds the count already
     * sent before this attempt and is subtracted, so the averages cover only the current run.
     * mediumTimePerFile keeps the last computed average in ms.
     */
    int totalNumberOfFilesToSend;
    public int numberOfFilesSent;
    int numberOfFilesPreviouslySent;
    private double mediumTimePerFile;


    /**
     * Protected constructor. The public fields (infoInvioManager, parentFrame, threadToCheck, site
     * credentials) are read without checks throughout the send, so the creator must fill them
     * before calling send.
     */
    protected OrderSender(){
        super();
        numErroriGenerici = 0;
        numNetworkErrors = 0;
    }

    /**
     * Registers a change listener, built from this sender, on the per-file progress bar. It also
     * turns on the remaining-time and speed displays that calculateAndShowEstimatedTime and
     * jProgressBarFile_stateChanged fill in.
     */
    public void setJdWaitForUpload(JdWaitForUpload jdWaitForUpload) {
        this.jdWaitForUpload = jdWaitForUpload;
        jdWaitForUpload.jProgressBarFile.addChangeListener(
                new JdWaitForUpload_jProgressBarFile_changeAdapter(this));
        this.jdWaitForUpload.setInfoRemainingTimeVisible(true);
        this.jdWaitForUpload.setInfoSpeedVisible(true);
    }

    /**
     * Spedisce l'ordine fotografico con relative foto, e crea un nuovo album
     */
    public void send(InfoInvio infoInvio) throws ThreadCustomAborterException {

        // Kept in a field because sendRaw, sendFiles and the error handling all read the order and
        // counters from it.
        this.infoInvio = infoInvio;

        sendRaw();

    }

    /**
     * Spedisce l'ordine fotografico con relative foto, e crea un nuovo album
     */
    private void sendRaw() throws ThreadCustomAborterException {

        // Becomes true only in the network and generic-error branches of the catch block; every
        // other outcome leaves the loop.
        boolean tryAgain = false;

        //Recupero il tempo attuale in fase di invio dell'ordine
        startUploadTime = System.currentTimeMillis();

        // Each pass repeats the whole sequence from login onwards, so a retry logs in again and
        // re-enters the album stored in the order XML, instead of creating a new one.
        do {

            try {

                tryAgain = false;

                OrderInfo orderToSend = infoInvio.getOrderInfo();

                System.out.println("OrderSender: ordine "+orderToSend.name+",id="+orderToSend.id );

                // Besides the first-order flag, login stores jsession and the static
                // SERVER_DBNAME, which every following step relies on.
                boolean askConfirmationForFirstOrder = login();

                // The progress dialog is hidden so the modal question is shown on top. Answering
                // NO marks the order cancelled, shows an information dialog, disposes the main
                // frame and ends the JVM with status 0. Answering YES shows the progress dialog
                // again and the send continues.
                if (askConfirmationForFirstOrder) {

                    jdWaitForUpload.setVisible(false);

                    String messaggio = invioResources.getString("PRIMO_ORDINE_FOTOGRAFO");



                    JdOptionPane jd = new JdOptionPane(parentFrame,
                            invioResources.getString("CONFERMA"),
                            messaggio, JdOptionPane.TYPE_QUESTION_MESSAGE,
                            JdOptionPane.OPTION_TYPE_SI_NO);

                    int retVal = jd.getAnswer();

                    if (retVal != JdOptionPane.EXIT_ON_OK) {
                        //Risposta NO
                        jdWaitForUpload.setVisible(false);
                        ordineAnnulato = true;
                        messaggio = invioResources.getString("PRIMO_ORDINE_FOTOGRAFO_ANNULLATO");
                        new JdOptionPane(parentFrame,
                            "Conferma", messaggio,
                            JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                        parentFrame.dispose();
                        System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
                        System.exit(0);
                        return;

                    }
                    //Risposta SI
                    jdWaitForUpload.setVisible(true);
                }


                if (jsession != null &&  jsession.length() == 0) {
                    //si puo' verificare la condizione e il metodo login restituisce false
                }

                System.out.println("OrderSender: openAlbum");
                // openAlbum must come before checkAlbum: it writes the albId of a newly created
                // album into the order XML and enters that album in the current session.
                openAlbum(orderToSend);

                System.out.println("OrderSender: checkAlbum");
                checkAlbum(orderToSend);

                //Inserimento xml del tipo di pagamento all'interno
                //dell'ordine...
                if ((tipoPagamento != null) && !orderToSend.setNewValueForNodeToXmlDocument(
                        "order.generalInfos.tipoPagamento", String.valueOf(tipoPagamento.getTipoPagamento()))) {
                    orderToSend.addNewNodeToXmlDocument("order.generalInfos", "tipoPagamento", String.valueOf(tipoPagamento.getTipoPagamento()));
                }

                // Counts come from infoInvio, so a resumed order starts the total bar at the files
                // already sent. For example, with 40 to send and 15 sent earlier, the bar shows 15
                // of 40 and the estimates exclude those 15.
                totalNumberOfFilesToSend = infoInvio.getTotalNumberFilesToSend();
                numberOfFilesPreviouslySent = numberOfFilesSent = infoInvio.getTotalNumberFilesSent();

                //Posiziono il nome dell'ordine (da mettere in prima riga) e il numero dei file trasferiti
                jdWaitForUpload.setUpperMessage(invioResources.getString("INVIO_ORDINE_")+" "+ orderToSend.name);
                jdWaitForUpload.jProgressBarTotal.setValue(numberOfFilesSent);
                jdWaitForUpload.jProgressBarTotal.setMaximum(totalNumberOfFilesToSend);

                System.out.println("OrderSender: sendFiles");
                // Blocks until infoInvio reports no more items to send, waiting for the mounting
                // thread when it has nothing ready.
                sendFiles(infoInvioManager.threadManager.orderInfoGui, infoInvio);

                /*
                 * Se il flag isInterrompiInvioOrdineFotograficoConErrore e' true
                 * significa che la stampa non e' andata a buon fine, e se c'e' stato almeno un
                 * errore nell' elaborazione delle foto non va avanti
                 */
                if (infoInvioManager.threadManager.orderInfoGui.
                        isInterrompiInvioOrdineFotograficoConErrore()) {
                    int numErroriPerFoto = infoInvio.getOrderInfo().getNumFotoInErroreDuranteInvio();
                    if (numErroriPerFoto > 0) {
                        ThreadManagerSendOrder threadManager = infoInvioManager.threadManager;
                        Throwable t = threadManager.getThreadMontaggio().
                                getLastExcpetionOccurred();

                        throw new ThreadCheckTeamThreadException(t.getMessage());
                    }
                }

                // An order that is empty after mounting cannot be sent. The message names the
                // order and then lists the files in each error category that has entries: out of
                // memory, non-RGB (CMYK) and generic. When no category has entries, it states only
                // that the order is empty.
                boolean carrelloVuoto = false;
                String errorMessage = "";

                if (orderToSend.isEmpty()) {
                    carrelloVuoto = true;

                    if (((orderToSend.alPhotoErrors != null) &&
                         (orderToSend.alPhotoErrors.size() > 0)) ||
                        ((orderToSend.alPhotoOutOfMemoryErrors != null) &&
                         (orderToSend.alPhotoOutOfMemoryErrors.size() > 0)) ||
                        ((orderToSend.alPhotoCmykErrors != null) &&
                         (orderToSend.alPhotoCmykErrors.size() > 0))) {

                            errorMessage +=
                                    "\n\n" +
                                    invioResources.getString("IMPOSSIBILE_INVIARE_L'ORDINE_") +
                                    " " +
                                    orderToSend.name + "\n";

                        if ((orderToSend.alPhotoOutOfMemoryErrors != null) &&
                                (orderToSend.alPhotoOutOfMemoryErrors.size() > 0)) {

                            errorMessage +=
                            invioResources.getString("ERROR_MESSAGE_MEMORY") +
                            "\n\n";
                            // Each failed file adds one "-file: <path>" line under the heading of
                            // its category.
                            for (int j = 0;
                                 j < orderToSend.alPhotoOutOfMemoryErrors.size();
                                 j++) {
                                errorMessage +=
                                "-file: " +
                                orderToSend.alPhotoOutOfMemoryErrors.get(j) +
                                "\n";
                            }


                        }

                        if ((orderToSend.alPhotoCmykErrors != null) &&
                                (orderToSend.alPhotoCmykErrors.size() > 0)) {

                           errorMessage +=
                                  invioResources.getString("ERROR_MESSAGE_NO_RGB") +
                                  "\n\n";
                           for (int j = 0;
                                        j < orderToSend.alPhotoCmykErrors.size();
                                        j++) {

                             errorMessage+= "-file: " +
                                         orderToSend.alPhotoCmykErrors.get(j) +
                                         "\n";
                           }

                         }

                        if ((orderToSend.alPhotoErrors != null) &&
                            (orderToSend.alPhotoErrors.size() > 0)) {

                                errorMessage+=
                                        "\n" +
                                        invioResources.getString("ERROR_MESSAGE_GENERICO") +
                                        "\n\n";

                            for (int j = 0; j < orderToSend.alPhotoErrors.size(); j++) {
                                errorMessage+= "-file: " +
                                            orderToSend.alPhotoErrors.get(j) + "\n";
                            }



                        }


                    } else {

                            errorMessage +=
                                      "\n\n" +
                                      invioResources.getString("IMPOSSIBILE_INVIARE_L'ORDINE_") +
                                      " " +
                                      orderToSend.
                                      name +
                                      invioResources.getString("ORDINE_VUOTO");
                    }



                }

                // Thrown with the accumulated text as message, so the catch block turns it into a
                // user-facing error instead of a retry.
                if (carrelloVuoto) {
                    System.out.println("" + "Carrello vuoto, dopo errori nel montaggio:->NON PROSEGUO CON L'INVIO!");
                    throw new ThreadCheckTeamThreadException(errorMessage,
                      new C_Exception(errorMessage));
                }


                System.out.println("OrderSender: creaChart");
                // Sends the whole order XML to the server; from here on, the server-side cart
                // holds the order.
                creaChart(orderToSend);

                //Procedura per ordini con codici promozione
                if ((codicePromozione != null) && !codicePromozione.equals("")) {
                    CustomStub.checkPromozioneConCodice(
                        infoInvioManager.urlSito,
                        Integer.parseInt(infoInvioManager.idSito), codicePromozione,
                        jsession, true);
                }

                // Two ways to finish. When the order is not completed by the program, the browser
                // opens on the chart and the user finishes on the site. Otherwise, continueChart
                // and completeOrder finish it on the server and return a web order id.
                if (!infoInvioManager.threadManager.completamentoOrdineDaProgramma) {

                    System.out.println("OrderSender: openChartInBrowser");
                    openChartInBrowser();
                    Date date = new Date();
                    // DateFormat.getInstance gives a short date and time style in the default
                    // locale; the same string is stored in the order and passed to the listener.
                    String strDate =
                            SimpleDateFormat.getInstance().format(date);

                    // No web order id exists on this path, so the listener receives null in its
                    // place.
                    if (invioListener!=null) invioListener.invioCompletato(orderToSend.id,
                            strDate,null,sitoUrl,orderToSend.numCopieTotale);

                    // se l'interfaccia e' visibile la riduco a icona
                    if (parentFrame.isShowing())
                        parentFrame.setExtendedState(Frame.ICONIFIED);

                    // Marks the order sent in memory and persists the completion date through
                    // OrderInfo.setOrderSent.
                    orderToSend.strDateCompleted=strDate;
                    orderToSend.completellySent=true;
                    orderToSend.completed=true;
                    //inserisce l'ordine di spedizione nel DB
                    OrderInfo.setOrderSent(orderToSend.id,strDate);

                } else {

                    System.out.println("OrderSender: continuechart");
                    continueChart();

                    System.out.println("OrderSender: completeOrder");
                    // The returned OrderSentInfo carries the server's order id and its promotion
                    // id; the promotion id may be null or the literal "null".
                    OrderSentInfo orderSentInfo = completeOrder(orderToSend);

                    String idOrdineWeb = orderSentInfo.getIdOrdine();

                    // The suffix is appended only for a real promotion id. For example, id 1234
                    // with promotion 7 becomes "1234(*)", while a null or the text "null" leaves
                    // "1234".
                    if (orderSentInfo.getIdPromozioneAdmin()!=null
                            && !orderSentInfo.getIdPromozioneAdmin().equals("null"))
                        idOrdineWeb+=this.SUFFISSO_PER_ORDINE_CON_PROMOZIONE;

                    ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> listaMiniEpoqueDaOrdineFotoGraficoInfo =
                        orderToSend.
                        getListaMiniEpoqueDaOrdineFotoGraficoInfo();

                    // Adds up the quantities of every MiniEpoque entry, counting a null quantity
                    // as zero. Quantities 2, null and 3 give 5, so "1234(*)" becomes "1234(*) con
                    // 5 MiniEpoque"; a total of 0 adds nothing.
                    if (listaMiniEpoqueDaOrdineFotoGraficoInfo != null &&
                        listaMiniEpoqueDaOrdineFotoGraficoInfo.size() > 0) {
                        int qtaForMiniEpoque = 0;
                        for (int i = 0; i < listaMiniEpoqueDaOrdineFotoGraficoInfo.size(); i++) {
                            int tmp = 0;
                            if (listaMiniEpoqueDaOrdineFotoGraficoInfo.get(i).getQta() != null)
                                tmp = listaMiniEpoqueDaOrdineFotoGraficoInfo.get(i).getQta().intValue();

                            qtaForMiniEpoque += tmp;
                        }

                        if (qtaForMiniEpoque > 0)
                            idOrdineWeb += " con " + qtaForMiniEpoque +
                                    " MiniEpoque";

                    }

                    System.out.println("OrderSender: ID-ORDINE:"+idOrdineWeb);
                    jdWaitForUpload.setFileName(invioResources.getString("ORDINE_COMPLETATO")+"...ID="+idOrdineWeb);

                    Date date = new Date();
                    String strDate =
                            SimpleDateFormat.getInstance().format(date);

                    // Replaces the id message shown just before with the completion date.
                    jdWaitForUpload.setFileName(invioResources.getString("ORDINE_COMPLETATO")+"-"+strDate);

                    orderToSend.strDateCompleted=strDate;
                    orderToSend.setIdOrdineWeb(idOrdineWeb);
                    orderToSend.setNomeSito(sitoUrl);
                    orderToSend.completellySent=true;
                    orderToSend.completed=true;
                    orderToSend.idPromozioneAdmin=orderSentInfo.getIdPromozioneAdmin();
                    // Persists the web id (with any suffixes), date, site, promotion id and VTC
                    // client id, so the order list can show it as sent.
                    OrderInfo.setOrderSent(orderToSend.id,idOrdineWeb,strDate,sitoUrl,orderToSend.idPromozioneAdmin,orderToSend.getIdClienteVtc());

                    if (invioListener!=null) invioListener.invioCompletato(orderToSend.id,
                            strDate,idOrdineWeb,sitoUrl,orderToSend.numCopieTotale);

                    // Tells every item of the order that the order is complete.
                    manageInfosClicheIfNeeded(infoInvio);

                    // Opens the order in the browser on the external reserved area, with one retry
                    // after 600 ms. If the second attempt fails with a C_LinkException, its link
                    // is shown in a dialog from which it can be copied. Any other failure shows a
                    // message telling the user which site to finish on; the site is chosen by a
                    // substring test on sitoUrl.
                    if (infoInvioManager.threadManager.apriListaOrdiniSuMiofotolibro_ZeroNove) {
                        try {
                            apriOrdineSuMiofotolibro_ZeroNove(username,passwd,idOrdineWeb);
                        }
                        catch(Throwable t) {
                            try {
                                t.printStackTrace();
                                System.out.println("Errore nell'apertura del browser per completamento ordine... ci riprovo fra poco... ");
                                Thread.sleep(600);
                                apriOrdineSuMiofotolibro_ZeroNove(username,passwd,idOrdineWeb);
                            }
                            catch(Throwable t2) {
                                t2.printStackTrace();
                                if (t2 instanceof C_LinkException) {
                                    C_LinkException linkException = (C_LinkException)t2;
                                    String link = linkException.getLink();
                                    String mess = invioResources.getString("ERROR_MESSAGE_APERTURA_BROWSER");
                                    JdMostraTestoDaCopiare jdMostraTestoDaCopiare = new JdMostraTestoDaCopiare(parentFrame,mess,link);
                                    jdMostraTestoDaCopiare.setVisible(true);
                                }
                                else {
                                    String urlPerMessaggio = "www.primo-sito.example";
                                    if (sitoUrl!=null && sitoUrl.toLowerCase().indexOf("zeronovedesign")!=-1) {
                                        urlPerMessaggio = "www.secondo-sito.example";
                                    }
                                    String msg = invioResources.getString("COMPLETA_OPERAZIONE_SU_SITO_PHP_A") + urlPerMessaggio + " " +invioResources.getString("COMPLETA_OPERAZIONE_SU_SITO_PHP_B");
                                    new JdOptionPane(parentFrame, "", msg, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                                }
                            }
                        }
                    }

                    jdWaitForUpload.setFileName(invioResources.getString("ORDINE_COMPLETATO"));

                }

                // Set on both completion paths so the order list is reloaded with the new state.
                OrderInfo.setNeedsToReloadOrderList(true);

            } catch (Throwable ex) {

                try {
                    // Short pause before the error is classified and any retry starts.
                    Thread.sleep(500);
                } catch(InterruptedException ex1) {}

                /**
                 * Se il flag isInterrompiInvioOrdineFotograficoConErrore e' true
                 * significa che la stampa non e' andata a buon fine, e se c'e' stato almeno un
                 * errore nell' elaborazione delle foto viene reimpostato il numero di
                 * copie fotografiche
                 */
                if (infoInvioManager.threadManager.orderInfoGui.
                        isInterrompiInvioOrdineFotograficoConErrore()) {
                    int numErroriPerFoto = infoInvio.getOrderInfo().getNumFotoInErroreDuranteInvio();
                    if (numErroriPerFoto > 0) {
                        //Ricopio il numero di copie fotografiche da stampare
                        if (invioListener!=null) invioListener.setNumCopieFotografiche(infoInvio.getOrderInfo().id, infoInvio.getOrderInfo().numCopieTotale);
                    }
                }

                String defaultErrorMessage = invioResources.getString("ERROR_MESSAGE_GENERICO_X");

                // Sorts the failure. Thread exceptions are rethrown wrapped. Network exceptions
                // wait and retry without limit. Mounting-thread exceptions become user messages.
                // Anything else retries up to MAX_NUM_XML_ERRORS times.
                if (ThreadExtended.isThreadException(ex)) {
                    //eccezione di thread --> rethrow

                    tryAgain = false;
                    // Throwing here skips the dialog disposal at the end of this catch block.
                    throw new RuntimeException(ex);

                } else if (ThreadExtended.isNetworkException(ex)) {
                    /** Errori network **/
                    //gestisco errori network

                    ex.printStackTrace();

                    // Waits with a visible countdown whose length grows with each network failure
                    // in a row, then the loop runs again from login.
                    countdownForNetException();
                    tryAgain = true;

                } else {
                    /**
                     * Eccezione pubblicata dal thread di
                     * montaggio della foto nel precedente thread
                     **/
                    if (ThreadExtended.isCheckTeamThreadException(ex)) {

                        tryAgain = false;

                        //Recupero l'ultima eccezione lanciata dal thread di montaggio
                        ThreadManagerSendOrder threadManager =
                                infoInvioManager.threadManager;
                        Throwable t = threadManager.getThreadMontaggio().
                                      getLastExcpetionOccurred();

                        if (t != null) {

                            //se instanceof pubblico un certo tipo di msg altrimenti propago l'eccezione cosi com'e' --> ma aggiungo cmq un messaggio generico
                            if (t instanceof C_TableItemException) {

                                C_TableItemException c_t = (C_TableItemException)t;
                                String pathFile = c_t.getPathFile();
                                String message;

                                boolean stampaEccezione = true;
                                // Out of memory: the message names the file being processed,
                                // placed between the two localized parts.
                                if (ExceptionAnalizer.isOutOfMemoryError(c_t)) {

                                    message =
                                        invioResources.getString("ERROR_MESSAGE_MEMORY_A") +
                                        "\n" + pathFile + "\n" +
                                        invioResources.getString("ERROR_MESSAGE_MEMORY_B");

                                } else if (pathFile!=null) {

                                    // Missing file: the stack trace is not printed, and the
                                    // message depends on whether the parent folder exists. For
                                    // "/a/b/c.jpg" with "/a/b" present, the full path is shown. If
                                    // "/a/b" is missing, the message names folder "b" and file
                                    // "c.jpg".
                                    if (ExceptionAnalizer.isFileNotFoundException(c_t)) {

                                        stampaEccezione = false;

                                        File parentDir = new File(pathFile).getParentFile();
                                        File missingFile = new File(pathFile);

                                        if (parentDir.exists()) {
                                            message = invioResources.getString("ERROR_MESSAGE_FILE_NOT_FOUND_A") + "\n" +
                                                    pathFile + "\n" +
                                                    invioResources.getString("ERROR_MESSAGE_FILE_NOT_FOUND_B") + "\n" +
                                                    invioResources.getString("ERROR_MESSAGE_FILE_NOT_FOUND_C");
                                        }
                                        else {
                                            message =
                                                    invioResources.getString("ERROR_MESSAGE_FOLDER_NOT_FOUND_A") + "\n" +
                                                    parentDir.getName() + "\n" +
                                                    invioResources.getString("ERROR_MESSAGE_FOLDER_NOT_FOUND_B") + "\n" +
                                                    missingFile.getName() + ".\n" +
                                                    invioResources.getString("ERROR_MESSAGE_FOLDER_NOT_FOUND_C");
                                        }

                                    } else {
                                        // Other errors tied to a file get a generic message that
                                        // includes the path.
                                        message = invioResources.getString("ERROR_MESSAGE_GENERIC_PER_FILE_A")+ "\n" + pathFile +  "\n"+
                                                  invioResources.getString("ERROR_MESSAGE_GENERIC_PER_FILE_B");
                                    }

                                } else {
                                    // Without a file path, the exception's own message is shown as
                                    // it is.
                                    message = t.getMessage();
                                }

                                if (stampaEccezione) {
                                   ex.printStackTrace();
                                }

                                throw new C_RuntimeException(message, t);


                            } else if (ExceptionAnalizer.isC_RuntimeExceptionForEndUser(t)) {

                                String message = invioResources.getString("PROBLEMI_DURANTE_L'ELABORAZIONE")+"\n"+
                                                  t.getMessage();
                                throw new C_RuntimeException(message, t);

                            } else {
                                // Any other mounting error shows only the default message, without
                                // the cause.
                                throw new C_RuntimeException(defaultErrorMessage);
                            }

                        } else {
                            // No mounting exception was recorded, so the caught exception itself
                            // is used. A C_Exception passes its message on, and anything else gets
                            // the default message with ex as cause.
                            if (ExceptionAnalizer.isC_Exception(ex)) {
                                throw new C_RuntimeException(ex.getMessage());
                            } else {
                                throw new C_RuntimeException(defaultErrorMessage, ex);
                            }
                        }

                    }
                    /** Altrimenti allora **/
                    else {

                        // Generic failure: the network counter is cleared, and after the limit the
                        // send ends with a RuntimeException that keeps the cause.
                        numErroriGenerici++;
                        numNetworkErrors = 0;
                        if (numErroriGenerici > MAX_NUM_XML_ERRORS) {
                            throw new RuntimeException("numero massimo di tentativi raggiunto "+numErroriGenerici+" x errori di tipo generico", ex);
                        }
                        tryAgain = true;
                    }
                }



                // The dialog is disposed only when the loop ends; during a retry it stays open to
                // show the countdown and the new attempt.
                if (!tryAgain && (jdWaitForUpload != null)) {
                    jdWaitForUpload.dispose();
                }
            }

        } while (tryAgain);


    }



    /**
     * Logs into the external reserved area with the given credentials and reads
     * response.session_id from the XML reply; a missing or empty id throws with a localized
     * message. It then builds the order URL from the session and ordId and opens it in the
     * browser. Which of the two hosts is used depends on a substring test on sitoUrl, and the same
     * test chooses both the login and order URLs. sendRaw passes the web id, which may include the
     * promotion and MiniEpoque suffixes.
     */
    private void apriOrdineSuMiofotolibro_ZeroNove(String username,String password, String ordId) throws ThreadCustomAborterException, ThreadAbortedByApplication {

        boolean isZeroNoveDesign = false;

        String urlLogin = "http://www.primo-sito.example/riservata/scry_login.php?password=<PWD>&login=<USER_NAME>&s=1";
        if (sitoUrl!=null && sitoUrl.toLowerCase().indexOf("zeronovedesign")!=-1) {
            isZeroNoveDesign = true;
            urlLogin = "http://www.secondo-sito.example/riservata/scry_login.php?password=<PWD>&login=<USER_NAME>&s=1";
        }
        urlLogin = StringUtilities.replaceSafety(urlLogin, "<USER_NAME>", username);
        urlLogin = StringUtilities.replaceSafety(urlLogin, "<PWD>",password);

        httpConnection httpConn = new httpConnection(urlLogin);
        String strXmlResponse = httpConn.send(null,threadToCheck);
        Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
        String phpsessid = xmlUtilities.retrieveNodeStringValue(xmlDocResponse,
                "response.session_id");

        if (phpsessid==null || phpsessid.length()==0) {
            throw new RuntimeException(invioResources.getString("ERROR_MESSAGE_APRI_BROWSER_SITO_PHP"));
        }

        String urlOrder = "http://www.primo-sito.example/riservata/riservata.php?PHPSESSID=<PHPSESSID>&ordid=<ORD_ID>";
        if (isZeroNoveDesign) {
            urlOrder = "http://www.secondo-sito.example/riservata/riservata.php?PHPSESSID=<PHPSESSID>&ordid=<ORD_ID>";
        }
        urlOrder = StringUtilities.replaceSafety(urlOrder, "<PHPSESSID>", phpsessid);
        urlOrder = StringUtilities.replaceSafety(urlOrder, "<ORD_ID>", ordId);

        try {
            SystemUtils.openBrowser(urlOrder);
        }
        catch(Throwable t) {
            // Browser failures are wrapped with the order URL, so sendRaw can show it for copying.
            throw new C_LinkException(t.getMessage(), urlOrder);
        }

    }

    /**
     * Sends items as soon as infoInvio makes them available, until none are left. A null item
     * means the mounting thread has produced nothing yet: the waiting text is shown, the thread
     * sleeps 500 ms, and, while items are still pending mounting, the team threads are checked for
     * exceptions. Each ready item is sent with a fresh FTCS_Infos in mode 1 and this sender as its
     * listener. Through this listener the item can reach sendFile, the file counters and the
     * display updates.
     */
    private void sendFiles(OrderInfoGui orderInfoGui, InfoInvio infoInvio) throws
            ThreadAbortedByApplication, ThreadCustomAborterException {

        OrderInfo orderToSend = infoInvio.getOrderInfo();

        //Aspetto i files da mandare dal thread di montaggio.
        jdWaitForUpload.setFileName(invioResources.getString("L'OPERAZIONE_POTREBBE_RICHIEDERE_QUALCHE_MINUTO"));
        jdWaitForUpload.setGifImage(ThreadManagerSendOrder.gifIconForElaborazione);

        while (infoInvio.hasMoreItemsForSending()) {

            // Checked on every pass, so a stop of threadToCheck is seen between items and while
            // waiting.
            ThreadExtended.testThreadRunStatus(threadToCheck, "");

            ItemForOrderInfos itemForOrderInfos = infoInvio.getNextItemForSending();

            if (itemForOrderInfos == null) {
                //nessun file da mandare al momento, cioe' in attesa dal thread del montaggio...

                jdWaitForUpload.setFileName(invioResources.getString("L'OPERAZIONE_POTREBBE_RICHIEDERE_QUALCHE_MINUTO"));
                jdWaitForUpload.setGifImage(ThreadManagerSendOrder.gifIconForElaborazione);
                threadToCheck.sleepMillis(500);

                //se ha ancora item per il montaggio, per prima cosa faccio
                //un controllo di eventuali eccezioni lanciate dal thread di montaggio
                if (infoInvio.hasMoreItemsForMounting()) {
                    threadToCheck.checkTeamThreads();
                }

                continue;
            }

            FTCS_Infos fTCS_Infos = buildFTCS_Infos(1);

            // ProdottoItemForOrderInfos items set folder mode, and calculateAndShowEstimatedTime
            // then does not count the file in progress.
            if (itemForOrderInfos instanceof ProdottoItemForOrderInfos) {
                //foto copertine in mcover (come per il modulo progetti)
                sendingModeFolder = true;
            } else {
                //Tutti itemForOrderInfosForFolder...
                sendingModeFolder = false;
            }

            itemForOrderInfos.send(orderInfoGui, orderToSend, this, fTCS_Infos);

            // A successful item starts both retry counts again, so only failures in a row reach
            // the limits.
            numErroriGenerici      = 0;
            numNetworkErrors = 0;

        } //-- end of:while (infoInvio.hasMoreItemsForSending()) {...




    }

    /**
     * Wait time is (numErroriGenerici + numNetworkErrors) * 2 * 2000 ms, and numErroriGenerici has
     * just been set to 0, so it depends only on the network count. One error waits 4000 ms, two
     * wait 8000 ms, and from the 75th error on the wait stays at the 300000 ms cap.
     */
    protected void countdownForNetException() {
        numNetworkErrors++;
        numErroriGenerici = 0;
        int numMilliSecondsToWait =
          (numErroriGenerici + numNetworkErrors) * 2 *
          NUM_MILLISECONDS_TO_WAIT;
        if (numMilliSecondsToWait >
            MAX_NUM_MILLISECONDS_TO_WAIT) {
            numMilliSecondsToWait = MAX_NUM_MILLISECONDS_TO_WAIT;
        }
        jdWaitForUpload.setFileName("");
        jdWaitForUpload.setGifImage(ThreadManagerSendOrder.gifIconForRiconnessione);
        // Counts down one second per step, showing the remaining whole seconds; 4000 ms shows 4,
        // 3, 2 and 1. An interruption restores the thread's interrupt flag and ends the wait
        // early.
        for (; numMilliSecondsToWait > 0; numMilliSecondsToWait -= 1000) {
            jdWaitForUpload.setProgressCounter(
                    invioResources.getString("ERRORE_DI_CONNESSIONE")+" "+
                    numMilliSecondsToWait / 1000 + " "+invioResources.getString("_SECONDI"));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // Afterwards the dialog shows the number of the reconnection attempt about to start.
        jdWaitForUpload.setProgressCounter(
            invioResources.getString("RICONNESIONE_IN_CORSO_TENTATIVO_NUM") + " " + ( numNetworkErrors));
    }


    public FTCS_Infos buildFTCS_Infos(int mode) {


        String uploadUrl = infoInvioManager.urlSito;
        int index = uploadUrl.indexOf("/");
        if (index!=-1) {
            uploadUrl = uploadUrl.substring(0,index);
        }
        index = uploadUrl.indexOf(":");
        if (index!=-1) {
            uploadUrl = uploadUrl.substring(0,index);
        }
        threadToCheck.setProgressBar(jdWaitForUpload.jProgressBarFile);
        FTCS_Infos fTCS_Infos = new FTCS_Infos(uploadUrl,
                                 SERVER_PORT_FOR_UPLOAD_ALBUM,
                                 SERVER_DBNAME,
                                 username,
                                 passwd,
                                 infoInvioManager.idSito,
                                 false,
                                 null,
                                 infoInvioManager.threadManager.isViaggiatore,
                                 threadToCheck,
                                 mode
                                 );
        fTCS_Infos.setListaConfigFileNamesToSend(listaConfigFileNamesToSend);
        return fTCS_Infos;

    }


    /**
     * Serve a visualizzare lo stato dell'upload.
     * @param imageName String
     * @param image ImageIcon
     */
    public void updateJdWaitForUpload(String imageName,
                                      ImageIcon image
                                      ) {

        if (jdWaitForUpload != null) {

            jdWaitForUpload.setProgressCounter(
              numberOfFilesSent, totalNumberOfFilesToSend);
           /**
            * imageName e' null quando l'oggetto di tipo ItemForOrderInfos
            * appartiene ad un temare gia' associato
            */
            jdWaitForUpload.setFileName(imageName);
            jdWaitForUpload.jProgressBarTotal.setValue(numberOfFilesSent);
            if (image != null) {
                jdWaitForUpload.setImage(image);
            }

        }
    }

    /**
     * Holds up to 10 completed-file times in ms, newest at index 0; an 11th entry pushes out the
     * oldest.
     */
    private int GRANDEZZA_FINESTRA = 10; //finestra sui files precedenti per stimare il tempo..
    ArrayList<Long> finestraTemporale = new ArrayList<Long>();

    /**
     * Stima il tempo rimasto
     * @param numberOfFilesCurrentlySent double
     */
    public void calculateAndShowEstimatedTime(
      double numberOfFilesCurrentlySent, boolean fileCompleted,
      long elapsedTimeForLastFile  ) {

        //calcolo il tempo rimanente
        double currentMediumTimePerFile; // tempo medio trascorso per inviare un file

        // In folder mode the file in progress is removed from the count, e.g. 3.4 becomes 2.4.
        if (sendingModeFolder && numberOfFilesCurrentlySent > 0) {

            //non fa vedere il file corrente se si spediscono modi temi (anche
            //se poi possono essere png,jpeg e quindi, se indicato 5 mega poi
            // cmq sono decine kb)
            numberOfFilesCurrentlySent = numberOfFilesCurrentlySent - 1;

        }


        if (fileCompleted && (elapsedTimeForLastFile > 0)) {
            //finito di spedire un file...accodo il tempo per mandare l'ultimo file....
            finestraTemporale.add(0, Long.valueOf(elapsedTimeForLastFile));
            if (finestraTemporale.size() > GRANDEZZA_FINESTRA) {
                finestraTemporale.remove(GRANDEZZA_FINESTRA);
            }

            long sum = 0;
            for (int i = 0; i < finestraTemporale.size(); i++) {
                sum += finestraTemporale.get(i).longValue();
            }

            currentMediumTimePerFile =
                    sum / finestraTemporale.size();

        } else {
            long sum = 0;
            for (int i = 0; i < finestraTemporale.size(); i++) {
                sum += finestraTemporale.get(i).longValue();
            }
            sum += elapsedTimeForLastFile;

            if ((numberOfFilesCurrentlySent -
                 (int) numberOfFilesCurrentlySent) == 0) {

                return;

            }

            double partialFilePortion = numberOfFilesCurrentlySent - (int)numberOfFilesCurrentlySent;

            // During the first file the window is empty, so all the time since startUploadTime is
            // used: 6000 ms at 0.5 of the first file gives 12000 ms per file.
            if (numberOfFilesCurrentlySent<1) {
                // spedendo il primo file lo scostamento tra il calcolo iniziale e
                //quello vero poteva essere sensibile...quindi si crea un tempo medio
                //tra il tempo ddel primo file e i millisecondi passati da questo
                sum = System.currentTimeMillis() - startUploadTime;
            }

            currentMediumTimePerFile = (double) sum /
                                       (finestraTemporale.size() +
                                        partialFilePortion);

        }


        mediumTimePerFile = currentMediumTimePerFile;

        // The current count already subtracts the previously sent files, so this equals total
        // minus sent minus the fraction. With 40 total, 20 sent, 15 earlier and 0.5 done, 19.5
        // files remain; at 3600 ms that is 70200 ms.
        double remainingTime = mediumTimePerFile *
                                         (totalNumberOfFilesToSend -
                                          numberOfFilesCurrentlySent -
                                          numberOfFilesPreviouslySent);

        // The cast applies to remainingTime before the division, so whole seconds are kept: 70200
        // ms gives 70 s, shown as "1 min,10 sec".
        int remainingSeconds = (int) remainingTime / 1000;

        //setto il messaggio
        String strRemaingTime;
        if (remainingSeconds > 60) {
            strRemaingTime = "" + remainingSeconds / 60 + " min," +
                             remainingSeconds % 60 + " sec";
        } else {
            strRemaingTime = "" + remainingSeconds + " "+invioResources.getString("_SECONDI");
        }

        jdWaitForUpload.setRemainingTime(strRemaingTime);

    }

    /**
     * Counts progress events that are not file starts. Speed is recomputed on every fifth event
     * and the estimate on every second one.
     */
    private int counterForCalculationTime = 0; //per il calcolo del tempo medio di invio ogni quanto fare il calcolo
    /**
     * Stays 0 until the first file starts; jProgressBarFile_stateChanged uses that 0 to tell the
     * very first start apart from later ones.
     */
    private long timeStartOfcurrentFile; //inizio dell'invio del file corrente
    /**
     * Last speed shown; a new value may rise at most 50% above it.
     */
    private double lastSpeed;
    /**
     * Set by the first zero-value event, so a run of zero-value events counts as one file start.
     */
    boolean flgFileStarted=false;

    private boolean sendingModeFolder = false; // indica se si sta spedendole foto-temi:

    /**
     * Driven by changes of the per-file progress bar, whose maximum is the file size and whose
     * value is the bytes sent. A value of 0 marks a new file: every start after the first also
     * closes the previous file, resets the speed display and restarts the file timer. Other events
     * update the speed on every fifth call, and the estimate on every second call or on
     * completion.
     */
    public void jProgressBarFile_stateChanged(ChangeEvent evt) {


        int fileSize = jdWaitForUpload.jProgressBarFile.getMaximum(); //grandezza del file
        int uploadedLength = jdWaitForUpload.jProgressBarFile.getValue(); //byte inviati

        boolean fileCompleted = false;

        long currentTime = System.currentTimeMillis();
        long elapsedTimeForCurrentFile = currentTime - timeStartOfcurrentFile;

        if (uploadedLength == 0 && !flgFileStarted) {
            flgFileStarted=true;
            if (timeStartOfcurrentFile!=0) {
                /**
                 * quando timeStartOfcurrentFile e' 0 e' il primissimo PROGRESS
                 * quindi non e' un'operazione completa e quindi e' tutto a posto
                 * Altrimenti significa che si sono spediti dei files e quindi occorre aggiornare
                 * per motivi statistici il timeStartOfcurrentFile
                 */
                fileCompleted = true;

                jdWaitForUpload.setSpeed(0);
            }

            timeStartOfcurrentFile = System.currentTimeMillis();

        } else {
            flgFileStarted = false;
            counterForCalculationTime++;

            if (elapsedTimeForCurrentFile > 0 && counterForCalculationTime % 5 == 0) {

                double elapsedTimeInSeconds = ((double) elapsedTimeForCurrentFile / (double)1000);
                // Bytes per second divided by 1024: 512000 bytes in 2000 ms give 250 KB/s.
                double speed = (double)uploadedLength  / elapsedTimeInSeconds / (double)1024 ; // speed in Kb/s

                // A jump is capped at 1.5 times the last speed: after 100, a measured 200 is shown
                // as 150.
                if (lastSpeed>0 && speed/lastSpeed>1.5) {
                    speed = lastSpeed*1.5; //il max e' il 50% in piu' rispetto al precedente
                }
                lastSpeed = speed;

                //aggiusto un attimo di approssimazioni
                speed  = Math.round (speed*100) / 100.0;

                jdWaitForUpload.setSpeed(speed);

            }

        }

        // Reads as (value not 0 and counter even) or fileCompleted, so a completed file always
        // updates the estimate. The count is the files sent in this run plus the fraction of the
        // current file: 5 sent plus 256 of 1024 bytes gives 5.25.
        if (uploadedLength != 0 && (counterForCalculationTime % 2 == 0) || fileCompleted) {

            double numberOfFilesCurrentlySent = numberOfFilesSent -
                                                numberOfFilesPreviouslySent +
                                                (double) uploadedLength /
                                                fileSize;

            calculateAndShowEstimatedTime(numberOfFilesCurrentlySent,
                                          fileCompleted,
                                          elapsedTimeForCurrentFile);

        }


    }

    /**
     * Sends the order XML to create the server-side chart. When the program completes the order,
     * the session URL is used; otherwise the controller URL with username and password is used.
     * The reply is checked by manageXmlException, and its jsessionid replaces jsession for the
     * browser and completion steps.
     */
    private void creaChart(OrderInfo orderToSend) throws ThreadCustomAborterException, ThreadAbortedByApplication {


        String urlString;

        if (infoInvioManager.threadManager.completamentoOrdineDaProgramma) {
            urlString = "http://<URL_SITO>/faces/albums/AlbumOps.jsp;jsessionid=<JSESSIONID>?op=creachart";
        } else {
            urlString = "http://<URL_SITO>/faces/controller?pn=100&op=15&cpn=0&uname=<USER_NAME>&pwd=<PWD>";
        }

        urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", sitoUrl);
        urlString = StringUtilities.replaceSafety(urlString, "<JSESSIONID>",jsession);
        urlString = StringUtilities.replaceSafety(urlString, "<USER_NAME>", username);
        urlString = StringUtilities.replaceSafety(urlString, "<PWD>",passwd);


        httpConnection httpConn = new httpConnection(urlString);
        String strXmlResponse = httpConn.send(xmlUtilities.xmlDocToString(orderToSend.getXmlDocument()),threadToCheck);
        Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
        xmlUtilities.manageXmlException(xmlDocResponse);

        jsession = xmlUtilities.retrieveNodeStringValue(xmlDocResponse, "response.jsessionid");

    }

    /**
     * Opens the chart page in the browser with the session returned by creaChart.
     */
    private void openChartInBrowser() throws Exception {
        String urlString = "http://<URL_SITO>/faces/controller?pn=100&op=16&cpn=0&jsessionid=<JSESSIONID>";
        urlString =
                StringUtilities.replaceSafety(urlString, "<URL_SITO>", sitoUrl);
        urlString =
                StringUtilities.replaceSafety(urlString, "<JSESSIONID>", jsession);

        SystemUtils.openBrowser(urlString);

    }


    /**
     * Tells the server to continue the chart in the current session; the reply goes through
     * manageXmlException, and nothing is read from it.
     */
    private void continueChart() throws ThreadCustomAborterException, ThreadAbortedByApplication {
        String urlString = "http://<URL_SITO>/faces/albums/AlbumOps.jsp;jsessionid=<JSESSIONID>?op=continuechart";
        urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", sitoUrl);
        urlString = StringUtilities.replaceSafety(urlString, "<JSESSIONID>",jsession);

        httpConnection httpConn = new httpConnection(urlString);
        String strXmlResponse = httpConn.send(null,threadToCheck);
        Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
        xmlUtilities.manageXmlException(xmlDocResponse);

    }

    /**
     *
     * @param orderInfo OrderInfo
     * @return OrderSentInfo
     * @throws ThreadCustomAborterException
     */
    private OrderSentInfo completeOrder(OrderInfo orderInfo) throws
            ThreadCustomAborterException, ThreadAbortedByApplication {

        String urlString =
                "http://<URL_SITO>/faces/albums/AlbumOps.jsp;jsessionid=<JSESSIONID>?op=completeOrder";
        urlString =
                StringUtilities.replaceSafety(urlString, "<URL_SITO>", sitoUrl);
        urlString =
                StringUtilities.replaceSafety(urlString, "<JSESSIONID>", jsession);

        String strDoc =null;
        PreventivoConDettaglio  preventivoConDettaglio = orderInfo.getPreventivoConDettaglio();
        Document xmlDocInfoOrdineOrderBook = orderInfo.getXmlDocCompletoInfoOrdineOrderBook();

        if (infoInvioManager.threadManager.isOriginalFotoMode) {
            TotaleCosti totCosti = new TotaleCosti(
                    orderInfo.getPrezzoProdotti(),
                    orderInfo.getSpeseSpedizione(), Integer.valueOf(orderInfo.idIndirizzo));
            strDoc = totCosti.toXml();
        } else if (preventivoConDettaglio!=null)
            strDoc = preventivoConDettaglio.toXmlDoc();
        else if (xmlDocInfoOrdineOrderBook!=null)
            strDoc = xmlUtilities.xmlDocToString(xmlDocInfoOrdineOrderBook);

        httpConnection httpConn = new httpConnection(urlString);
        String strXmlResponse = httpConn.send(strDoc, threadToCheck);
        Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
        xmlUtilities.manageXmlException(xmlDocResponse);

        String idOrdine = xmlUtilities.retrieveNodeStringValue(xmlDocResponse,"response.idOrdine");
        String idPromozioneAdmin = xmlUtilities.retrieveNodeStringValue(xmlDocResponse,"response.idPromozioneAdmin");

        return new OrderSentInfo(idOrdine,idPromozioneAdmin);


    }

    //-------------------------------------------------------------------------
    //------------------------- COLLABORAZIONE CON SITO -----------------------
    //-------------------------------------------------------------------------

    /**
     * Esegue il login sul sito
     * @return true se occorre chiedere conferma per il primo ordine da intermediario
     */
    private boolean login() throws ThreadCustomAborterException,
            ThreadAbortedByApplication {


        String urlLogin =
                "http://<URL_SITO>/servlet/CheckUser?uname=<USER_NAME>&pwd=<PWD>&sitoId=<SITO_ID>&version=<VERSION>";
        urlLogin =
                StringUtilities.replaceSafety(urlLogin, "<URL_SITO>", sitoUrl);

        if (infoInvioManager.threadManager.isViaggiatore) {
            urlLogin += "&viaggiatore=t";

            /**
             * Id cliente associato in ps AND ps<->vtc
             */
            if (idClienteVtc!=null && idClienteVtc.length()>0) {

                urlLogin += "&idClienteVtc="+idClienteVtc;

            }

            /**
             * aggiungo uno straccio di username per la servlet
             */
            if (username == null || username.length() == 0) {
                username = "xxx";
            }

        }



        urlLogin =
                StringUtilities.replaceSafety(urlLogin, "<USER_NAME>", username);
        urlLogin = StringUtilities.replaceSafety(urlLogin, "<PWD>", passwd);
        urlLogin = StringUtilities.replaceSafety(urlLogin, "<SITO_ID>", sitoId);
        urlLogin = StringUtilities.replaceSafety(urlLogin, "<VERSION>",
                                                 infoInvioManager.threadManager.applicationVersion);

        httpConnection httpConn = new httpConnection(urlLogin);
        String strXmlResponse = httpConn.send(null,threadToCheck);
        Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);

        String logged =
                (xmlUtilities.retrieveNodeStringValue(xmlDocResponse, "result.logged")).
                toLowerCase(); //yes no true false
        if (logged.equals("true") || logged.equals("yes")) {
            jsession = xmlUtilities.retrieveNodeStringValue(xmlDocResponse, "result.jsession");
        }

        /**
         * Setting della constanza dbName globale per le connessioni per poter
         * inviare le immagini
         */
        String dbName =
                xmlUtilities.retrieveNodeStringValue(xmlDocResponse,
                "result.dbName");

        if (dbName != null) {
            SERVER_DBNAME = dbName;
        }

        String isIntermediario =
                (xmlUtilities.retrieveNodeStringValue(xmlDocResponse,
                "result.user.isIntermediario")).toLowerCase();

        boolean askConfirmationForFirstOrder = false;
        if (isIntermediario.equals("true") &&
            !infoInvioManager.threadManager.isIntermediario) {

            askConfirmationForFirstOrder = true;
            infoInvioManager.threadManager.orderInfoGui.
                    saveFlagForIntermediario();

        }

        return askConfirmationForFirstOrder;


    }

    /**
     * Apre l'album dell'ordine, creandolo se non esiste ancora
     * @param orderToSend OrderInfo
     */
    private void openAlbum(OrderInfo orderToSend) throws ThreadCustomAborterException,
            ThreadAbortedByApplication{


        String albumId = orderToSend.getValueFromXmlDocument("order.sendInfos", "albId");

        String urlString;
        if (albumId != null && albumId.length() != 0) {
            urlString =
                    "http://<URL_SITO>/faces/albums/AlbumOps.jsp;jsessionid=<JSESSIONID>?idAlbum=<ALB_ID>&op=entra";
        } else {
            if (orderToSend.name != null && orderToSend.name.length() == 0) {
            }

            urlString =
                    "http://<URL_SITO>/faces/albums/AlbumOps.jsp;jsessionid=<JSESSIONID>?nome=<ALB_NOME>&desc=<ALB_DESC>&op=crea";

        }

        urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", sitoUrl);
        urlString = StringUtilities.replaceSafety(urlString, "<JSESSIONID>",jsession);
        urlString =
                StringUtilities.replaceSafety(urlString, "<ALB_NOME>", orderToSend.name);
        urlString =
                StringUtilities.replaceSafety(urlString, "<ALB_DESC>", "");
        urlString =
                StringUtilities.replaceSafety(urlString, "<ALB_ID>", albumId);

        httpConnection httpConn = new httpConnection(urlString);

        String strXmlResponse = httpConn.send(null,threadToCheck);

        Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
        xmlUtilities.manageXmlException(xmlDocResponse);

        if (albumId == null || albumId.length() == 0) {
            //ho appena creato l'album
            albumId =
                    xmlUtilities.retrieveNodeStringValue(xmlDocResponse,
                    "response.idAlbum");

            if (!(albumId == null || albumId.length() == 0)) {
                //allora procedo con la sua apertura

                //aggiunge albId al documento xml
                boolean existing = orderToSend.isExistingNodeInDocument("sendInfos");
                if (!existing) {
                  orderToSend.addNewNodeToXmlDocument("order", "sendInfos", "");
                }

                orderToSend.addNewNodeToXmlDocument("order.sendInfos", "albId", albumId);
                orderToSend.albId=albumId;
                openAlbum(orderToSend); //riapplico il metodo con l'albId settato
            }
        }

    }

    /**
     * Asks the server to check the album entered in the current session; a server error surfaces
     * through manageXmlException.
     */
    private void checkAlbum(OrderInfo orderToSend) throws ThreadCustomAborterException,
            ThreadAbortedByApplication {

        String albumId = orderToSend.getValueFromXmlDocument("order.sendInfos", "albId");

        String urlString;

        urlString =
                    "http://<URL_SITO>/faces/albums/AlbumOps.jsp;jsessionid=<JSESSIONID>?op=check";

        urlString =
                StringUtilities.replaceSafety(urlString, "<URL_SITO>", sitoUrl);
        urlString =
                StringUtilities.replaceSafety(urlString, "<JSESSIONID>",
                                              jsession);
        urlString =
                StringUtilities.replaceSafety(urlString, "<ALB_NOME>",
                                              orderToSend.name);

        urlString =
                StringUtilities.replaceSafety(urlString, "<ALB_DESC>", "");

        urlString =
                StringUtilities.replaceSafety(urlString, "<ALB_ID>",
                                              albumId);

        httpConnection httpConn = new httpConnection(urlString);

        String strXmlResponse = httpConn.send(null,threadToCheck);

        Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);

        xmlUtilities.manageXmlException(xmlDocResponse);


    }


    /**
     * Uploads one file, from filePath when given or else from the byte array under the given name,
     * with the session id and both progress bars attached to the connection. It returns
     * response.fotoid only when it parses as an integer: "987" is returned, while an empty or
     * missing value gives null.
     */
    @Override
    public String sendFile(String filePath, byte[] alternativeFile, String nameAlternativeFile) throws ThreadCustomAborterException,
    ThreadAbortedByApplication {

        String fotoId = null;

        String urlString = "http://<URL_SITO>/servlet/Services?op=upload";
        urlString =
                StringUtilities.replaceSafety(urlString, "<URL_SITO>", sitoUrl);
        httpConnection httpConn;

        httpConn = new httpConnection(urlString);

        httpConn.setProgressBars(jdWaitForUpload.jProgressBarFile,
                                 jdWaitForUpload.jProgressBarTotal);
        httpConn.setSessionId(jsession);

        if(filePath!=null) {
            httpConn.setFileToSend(new File(filePath));
        }
        else {
            httpConn.setBytearrayToSend(alternativeFile, nameAlternativeFile);
        }

        String strXmlResponse = httpConn.send(null,threadToCheck);
        Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);

        xmlUtilities.manageXmlException(xmlDocResponse);

        fotoId = xmlUtilities.retrieveNodeStringValue(xmlDocResponse,"response.fotoid");

        try {
            Integer.parseInt(fotoId);
        }
        catch(Exception ex) {
            //dev'essere un numero, se non lo e' allora vuol dire che c'e' stato qualche errore
            fotoId = null;
        }

        return fotoId;

    }

    /**
     * Port used by buildFTCS_Infos for every upload.
     */
    public static final String SERVER_PORT_FOR_UPLOAD_ALBUM = "50020";
    public static final String SUFFISSO_PER_ORDINE_CON_PROMOZIONE="(*)";

    /**
     * Static, so it is shared by all senders. login sets it only when the response carries a
     * dbName; otherwise it keeps its last value, which may be null.
     */
    public static String SERVER_DBNAME;


    /**
     * Calls orderCompleted with the GUI on every item of the order; sendRaw runs this only on the
     * program-completion path.
     */
    private void manageInfosClicheIfNeeded(InfoInvio infoInvio) {

            //Ora metto il flag che indica che il cliche' risulta completato
            ArrayList<ItemForOrderInfos> itemForOrderInfos = infoInvio.getOrderInfo().getListaItemsForOrderInfos();

            for (int i = 0; i < itemForOrderInfos.size(); i++) {

                itemForOrderInfos.get(i).orderCompleted(infoInvioManager.threadManager.orderInfoGui);
            }

    }

    /**
     * Sleeps for ms milliseconds; an interruption ends the sleep early and is ignored.
     */
    public void mySleep(int ms) {
      try {Thread.sleep(ms); }
      catch(InterruptedException ex) {
      }
    }

    /**
     * Listener callback that forwards the name and image to updateJdWaitForUpload.
     */
    @Override
    public void updateInfosGrafiche(String nome,ImageIcon icon) {
        this.updateJdWaitForUpload(nome,icon);
    }

    /**
     * The sent count read by the progress display and by the time estimates is moved up or down by
     * one through these callbacks.
     */
    @Override
    public void incrementNumberOfFilesSent() {
        numberOfFilesSent++;
    }

    @Override
    public void decrementNumberOfFilesSent() {
        numberOfFilesSent--;
    }

    /**
     * Extends the total bar by one, for a file that was not counted in totalNumberOfFilesToSend;
     * the time estimate still uses the original total.
     */
    @Override
    public void incrementaMaximumForProgressBarTotale() {
        jdWaitForUpload.jProgressBarTotal.setMaximum(jdWaitForUpload.jProgressBarTotal.getMaximum()+1);
    }




}
