/*
 * Carries out the order-list actions of a Swing desktop client: opening, duplicating, deleting,
 * sending and burning orders to disc, and building a price quote for the user to confirm. Opening
 * and duplicating go through caricaOrdine, which saves the current order's cart, moves the static
 * current-order id and loads the target order folder on a background thread behind a wait dialog.
 * Sending and burning first settle the customer's identity through a login or registration path
 * chosen by the GUI's numeric system mode. After that they lock the orders and pass them to a send
 * manager or a burning helper. The static quote methods price each cart item from the product
 * catalog, add shipping, let the server apply promotions and show a summary that must be
 * confirmed. Shared state is OrderInfo's static current-order id and order list, which duplication
 * and deletion rewrite to disk.
 */
package valsavo.ordine.listaordini;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import valsavo.awts.JdInputFromXml;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdScegliOpzioni;
import valsavo.awts.JdWait;
import valsavo.awts.ObjectToChoose;
import valsavo.awts.listinoPO.JdRiepilogoSpese;
import valsavo.awts.listinoPO.PreventivoConDettaglio;
import valsavo.awts.listinoPO.VoceRiepilogo;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.UserForRegistrationMultisiteB;
import valsavo.commonsapp.UserInfoForRegistration;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.commonsapp.offset.Extras;
import valsavo.commonsapp.offset.IncrementoForMiniBookPanorama;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.promozioni.PromozioneConCodice;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.exceptions.C_Exception;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.infos.IndirizzoSpedizione;
import valsavo.ordine.invio.InvioListener;
import valsavo.ordine.invio.ThreadManagerSendOrder;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.ordine.threads.ThreadLoadPreviousOrder;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.Photo;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.recording.JdMasterizzazione;
import valsavo.prodotti.recording.MasterizzazioneHelperImpl;
import valsavo.prodotti.recording.MasterizzazioneListener;
import valsavo.utils.LogUtilities;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.BooleanUserInfoStructure;
import valsavo.webservices.CheckerForRegistrationMSB;
import valsavo.webservices.CustomStub;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

/**
 * Holds no order data of its own; every action reads and changes the state reachable through the
 * OrderInfoGui and the static fields of OrderInfo.
 */
public class ListaOrdiniHelperOrderphoto implements ListaOrdiniHelper {

    /**
     * Source of the parent frame, the cart, the product catalog, the site settings and the system
     * mode; setOrderInfoGui can replace it, and the next action then uses the new one.
     */
    private OrderInfoGui orderInfoGui;

    /**
     * Passed unchanged to the burning helper built in masterizzaOrdini.
     */
    MasterizzazioneListener listenerMasterizzazione;
    /**
     * Passed unchanged to the send manager built in inviaOrdini.
     */
    InvioListener listenerInvio;
    /**
     * Read once, when the instance is built; later changes to the screen size do not move
     * jdWaitLocation.
     */
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * Wait dialogs opened by caricaOrdine are placed here: 50 pixels left of the horizontal centre
     * and 100 pixels from the top. On a 1920-pixel-wide screen that is x = 910, y = 100.
     */
    public Point jdWaitLocation = new Point(screenSize.width / 2 - 50, 100);
    /**
     * Every user-visible text in this class is looked up by key in this bundle, so a key missing
     * from the bundle raises MissingResourceException at the point where the text is needed.
     */
    private ResourceBundle listaOrdiniHelperOrderphotoResources = ResourceBundle.getBundle("valsavo/ordine/listaordini/resources/ListaOrdiniHelperOrderphoto");

    /**
     * Only stores the three collaborators; nothing is loaded or shown until an action method is
     * called.
     */
    public ListaOrdiniHelperOrderphoto(OrderInfoGui _orderInfoGui,
            MasterizzazioneListener _listenerMasterizzazione,
            InvioListener _listenerInvio) {
        this.orderInfoGui = _orderInfoGui;
        this.listenerMasterizzazione = _listenerMasterizzazione;
        this.listenerInvio = _listenerInvio;

    }

    /**
     * Loading the original first saves whatever order is current and makes the original current.
     * Its id is then reused to build a copy under a new name and folder.
     */
    @Override
    public void duplicaOrdine(OrderInfo ordineDaDuplicare) {
        // The argument is replaced by the freshly loaded instance, so every later read uses the
        // state loaded from disk and not the caller's object.
        ordineDaDuplicare = caricaOrdine(ordineDaDuplicare.id);
        // A null result means the order's folder was missing or loading threw. Clearing the
        // current id and telling the GUI nothing is loaded keeps them in step, because
        // caricaOrdine has already set the id.
        if (ordineDaDuplicare == null) {
            OrderInfo.idOrdineCorrente = null;
            orderInfoGui.orderLoaded(null, false);
            new JdOptionPane(this.orderInfoGui.getParentFrame(), listaOrdiniHelperOrderphotoResources.getString("ATTENZIONE"),
                    listaOrdiniHelperOrderphotoResources.getString("IMPOSSIBILE_APRIRE_ORDINE_SELEZIONATO"),
                    JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return;
        }
        // The copy takes the original's name with the localized "duplicated" suffix in
        // parentheses, plus its paper type and its UV and carnival flags. The name and folder it
        // gets are read back through newOrder below.
        OrderInfo newOrder = OrderInfo
                .addNewOrder(
                        ordineDaDuplicare.name
                        + "(" + listaOrdiniHelperOrderphotoResources.getString("DUPLICATO") + ")",
                        ordineDaDuplicare.tipoCarta, OrderInfo.ordersList,
                        ordineDaDuplicare.withUV, ordineDaDuplicare.withCarnevale);

        // COPIO TUTTI I FILE ORDINE
        RecursiveFileVital fdFolderToCopy = new RecursiveFileVital(OrderInfo.ORDERS_PARENT_FOLDER
                + File.separator + ordineDaDuplicare.folderName);
        // The whole order folder is copied, and then working and derived content is removed from
        // the copy by name. Attachments, originals, thumbnails, size caches, personal data,
        // temporary files and the per-order info files go, so the copy keeps only what the calls
        // below do not delete.
        fdFolderToCopy.copyContentTo(OrderInfo.ORDERS_PARENT_FOLDER + File.separator
                + newOrder.folderName);

        // CANCELLO DALLA NUOVA LOCAZIONE ORDINE I FILE CHE NON SERVONO
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, "allegati", false);
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, "allegati_sizes", false);
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, "allegati_thumbs", false);
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, "original", false);
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, "gns_pages", false);
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, "original_sizes", false);
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, "personal", false);
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, ".tmp", false);
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, "thumbs", false);
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, "tmp.infos", false);
        RecursiveFileVital.deleteEverywere(newOrder.parentDir, "po.infos", false);

        // METTO INFORMAZIONI CARRELLO SU DISCO PER L'ORDINE ORIGINALE
        ordineDaDuplicare.saveFromCarrello(false);

        // SCRIVO TUTTI I FILE XML E SETTO I CONTATORI DEL CARRELLO
        // The copy owns its files: paths under the original's folder point at the copy's folder.
        String xmlCopia = xmlUtilities.xmlDocToString(ordineDaDuplicare.getXmlDocument()).replace(
                ordineDaDuplicare.parentDir.getAbsolutePath() + File.separator, newOrder.parentDir.getAbsolutePath() + File.separator);
        // The copy gets the original's settings and the rewritten XML, while its sending
        // information is discarded, as the method name says. Done before loading, so that
        // caricaOrdine finds consistent data in the new folder.
        newOrder.setInfosDiscardingSendingInformation(ordineDaDuplicare.tipoCarta,
                ordineDaDuplicare.numCopieTotale, xmlUtilities.StringToXmlDocument(xmlCopia), ordineDaDuplicare.isUrgente,
                ordineDaDuplicare.isSenzaCorrezione, ordineDaDuplicare.withUV,
                ordineDaDuplicare.withCarnevale);

        // Loading the copy saves the original again, because it is still current, and then makes
        // the copy current and fills the cart from its folder.
        newOrder = caricaOrdine(newOrder.id);

        // METTO INFORMAZIONI DEL CARRELLO SU DISCO PER IL NUOVO ORDINE
        newOrder.saveFromCarrello(true);
        // After duplication no order is current, the GUI is told so, and the order list is
        // rewritten to disk.
        OrderInfo.idOrdineCorrente = null;
        // The GUI receives null, matching the cleared id, so no order is shown as open after a
        // duplicate.
        orderInfoGui.orderLoaded(null, false);
        // The order list on disk is written last, once the copy exists both in memory and on disk.
        OrderInfo.createXmlOrders(OrderInfo.ordersList);
    }

    /**
     * Removal from the in-memory list and the rewrite of the list file happen on the calling
     * thread, before any file is deleted. The folders are then deleted by a separate thread while
     * a wait dialog is shown.
     */
    @Override
    public void eliminaOrdini(ArrayList<OrderInfo> listaOrdiniDaEliminare) {
        OrderInfo currentOrderInfo;
        for (int i = 0; i < listaOrdiniDaEliminare.size(); i++) {
            currentOrderInfo = (listaOrdiniDaEliminare.get(i));
            // The current order can be among those deleted. Its id is cleared and the GUI is told
            // nothing is loaded, so no later save writes into a folder that is about to go.
            if (OrderInfo.idOrdineCorrente != null
                    && OrderInfo.idOrdineCorrente.intValue() == (currentOrderInfo.id)) {
                OrderInfo.idOrdineCorrente = null;
                orderInfoGui.orderLoaded(null, false);
            }
            // Relies on OrderInfo equality to find the entry; if no entry matches, the list is
            // left as it was for that order.
            OrderInfo.ordersList.remove(currentOrderInfo);
        }
        // The list file is rewritten before deletion starts, so a failure while deleting folders
        // cannot leave deleted orders listed.
        OrderInfo.createXmlOrders(OrderInfo.ordersList);
        JdWait jdWait = new JdWait(orderInfoGui.getParentFrame());
        // The worker gets the full list and the wait dialog; the dialog is made visible only after
        // the thread has started.
        ThreadDeleteOrders threadDeleteOrders = new ThreadDeleteOrders(
                listaOrdiniDaEliminare, jdWait);
        threadDeleteOrders.start();
        jdWait.setVisible(true);
    }

    /**
     * First resolves a logged-in user; any failure or cancel returns without changing an order.
     * Then it checks promotions and per-product login rules for every order, locks all the orders,
     * stops the cart's background save thread and hands everything to the send manager.
     */
    @Override
    public void inviaOrdini(ArrayList<OrderInfo> orderList) {
        // CONTROLLO PER LOGIN
        UserInfoPerLogin userInfo = null;
        // System mode 3, what isMultisiteMode_B tests, uses the registration-based account check.
        // Its own dialogs have already explained any failure, so an exception here only ends the
        // send silently.
        if (isMultisiteMode_B()) {
            try {
                userInfo = checkForAccountMSBBeforeSending();
            } catch (Exception ex1) {
                return;
            }
        } else {
            // ##system mode switch##
            if (isMultisiteMode() && orderInfoGui.isIntermediario() && !orderInfoGui.isViaggiatore() && !orderInfoGui.isSuperAdmin()) {
                // PROVO PRIMA A FARE LOGIN IN BACKGROUND CON L'ACCOUNT SALVATO,
                // SE FALLISCE FACCIO LOGIN NORMALE
                ArrayList<UserInfoPerLogin> alUsersToRemember = orderInfoGui.getListaUtentiDaRicordarePerLogin();
                if (alUsersToRemember != null && alUsersToRemember.size() > 0) {
                    UserInfoPerLogin userInfoPerLoginTmp = alUsersToRemember.get(0);
                    // Tries the first saved account in the background without showing a login
                    // form. A null or not-logged result falls through to the interactive login on
                    // the next test.
                    userInfo = CustomStub.doHttpLogin(userInfoPerLoginTmp, orderInfoGui);
                }
                if (userInfo == null || !userInfo.logged) {
                    userInfo = CustomStub.loginTradizionale(orderInfoGui, orderInfoGui.getListaUtentiDaRicordarePerLogin(), false);
                }
            } else {
                // In every other mode the interactive login is shown straight away, with the saved
                // accounts offered as choices.
                userInfo = CustomStub.loginTradizionale(orderInfoGui, orderInfoGui.getListaUtentiDaRicordarePerLogin(), false);
            }
            // Only a null user stops the send here; the next steps use userInfo.username and the
            // whole userInfo.
            if (userInfo == null) {
                return;
            }
        }
        OrderInfo currentOrderInfo = null;
        // Tracks promotions that allow only one send. Example: orders A, B and C where A and C
        // carry such a promotion. A sets the flag, B passes, and at C the message is shown and
        // nothing is sent, not even A.
        PromozioneSenzaCodice promozioneBloccante;
        // CONTROLLO SE ESISTONO ORDINI CHE HANNO PROMOZIONE BLOCCANTE E
        // SE SI ALLORA POSSO INVIARNE SOLO UNO ALLA VOLTA
        boolean ordineConPromozioneBloccanteGiaTrovato = false;
        for (int i = 0; i < orderList.size(); i++) {
            currentOrderInfo = orderList.get(i);
            try {
                // A C_Exception from the promotion check stops the whole send and its message is
                // shown as is.
                promozioneBloccante = currentOrderInfo.checkPerProdottiConPromozioneSoloPrimoInvioBloccante(userInfo.username);
                if (promozioneBloccante != null) {
                    if (ordineConPromozioneBloccanteGiaTrovato) {
                        String mess = listaOrdiniHelperOrderphotoResources.getString("POSSIBILE_INVIARE_UN_SOLO_ORDINE_CON_LA_PROMOZIONE") + " " + promozioneBloccante.getNomePromozione();
                        JOptionPane.showMessageDialog(this.orderInfoGui.getParentFrame(), mess);
                        return;
                    } else {
                        ordineConPromozioneBloccanteGiaTrovato = true;
                    }
                }
            } catch (C_Exception ex) {
                JOptionPane.showMessageDialog(this.orderInfoGui.getParentFrame(), ex.getMessage());
                return;
            }
            // Each order also has to pass the product check against the login data; the first
            // order that fails stops the send. That method is expected to show its own message,
            // because nothing is shown here.
            if (!currentOrderInfo.checkProductsWithLoginData(userInfo)) {
                return;
            }
        }
        // RENDO GLI ORDINI DA INVIARE NON PIU MODIFICABILI
        for (int i = 0; i < orderList.size(); i++) {
            // The lock is applied to every order before sending starts, and the cart is also set
            // non-editable in the GUI on each pass.
            currentOrderInfo = orderList.get(i);
            orderInfoGui.getCarrello().setOrderEditableGraphically(false);
            currentOrderInfo.setUneditable();
        }
        Carrello carrello = orderInfoGui.getCarrello();
        // The cart's periodic save thread is stopped before sending, so it cannot write into
        // orders that are being sent.
        carrello.threadSaveWorkingsManager.killThread();
        // True only in system modes 6 and 7; the send manager then gets true for its
        // apriListaOrdiniSuPHP argument.
        boolean apriListaOrdiniSuPHP = false;
        // ##system mode switch
        if (orderInfoGui.getSystemMode() == 6
                || orderInfoGui.getSystemMode() == 7) {
            apriListaOrdiniSuPHP = true;
        }

        try {
            ThreadManagerSendOrder threadManagerSendOrder = new ThreadManagerSendOrder(
                    listenerInvio, orderList, userInfo,
                    orderInfoGui, orderInfoGui.isCompletamentoOrdineDaProgramma(), apriListaOrdiniSuPHP, null);
            // Any Throwable from the send manager, errors included, is turned into a retry message
            // and a stack trace on the console. The orders stay locked afterwards.
            threadManagerSendOrder.main();
        } catch (Throwable ex) {
            String mess = listaOrdiniHelperOrderphotoResources.getString("ERRORE_INVIO_RIPROVARE");
            JdOptionPane jd = new JdOptionPane(this.orderInfoGui.getParentFrame(), listaOrdiniHelperOrderphotoResources.getString("ATTENZIONE"), mess,
                    JdOptionPane.TYPE_ERROR_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
            ex.printStackTrace();

        }
    }

    /**
     * Settles the customer's details the way the system mode requires, writes them into each
     * order's XML, and then runs the burning dialog. Orders are locked only when burning
     * completes.
     */
    @Override
    public void masterizzaOrdini(ArrayList<OrderInfo> listaOrdiniDaMasterizzare, boolean checkListinoSulSito) {
        // Mode 3: the customer code and zone are asked for in a form that requires both fields and
        // checks them with CheckerForRegistrationMSB. Values already known to the GUI fill the
        // form in advance.
        if (isMultisiteMode_B()) {
            String utilsLoc = listaOrdiniHelperOrderphotoResources.getString("PER_PROSEGUIRE_OPERAZIONE_DI_MASTERIZZAZIONE_SONO_NECESSARI_I_TUOI_DATI");
            JdOptionPane jdinfo = new JdOptionPane(orderInfoGui.getParentFrame(),
                    listaOrdiniHelperOrderphotoResources.getString("ATTENZIONE"), utilsLoc,
                    JdOptionPane.TYPE_CONFIRMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

            // Pre-fill values are added only when the GUI already has them, so a first-time
            // customer sees empty fields.
            ArrayList<StringKeyObjectValue> keyWordsToRemember = new ArrayList<StringKeyObjectValue>();
            if (orderInfoGui.getIdCliente() != null) {
                keyWordsToRemember.add(new StringKeyObjectValue("COD CLIENTE", orderInfoGui.getIdCliente()));
            }
            if (orderInfoGui.getZona() != null) {
                keyWordsToRemember.add(new StringKeyObjectValue("GIRO", orderInfoGui.getZona()));
            }
            ArrayList<StringKeyObjectValue> listaKeywords = new ArrayList<StringKeyObjectValue>();
            listaKeywords.add(new StringKeyObjectValue("COD CLIENTE", "COD CLIENTE"));
            listaKeywords.add(new StringKeyObjectValue("GIRO", "GIRO"));
            JdInputFromXml jdRegist = new JdInputFromXml(listaKeywords,
                    orderInfoGui.getParentFrame(), false, null, keyWordsToRemember, null);
            jdRegist.setCheckerForInput(new CheckerForRegistrationMSB());
            jdRegist.setCampiObbligatori(true);
            jdRegist.setVisible(true);
            // Closing the form without OK stops the burn before any order is changed.
            if (!jdRegist.exitOnOk) {
                return;
            }
            // The entered values are read back from the same list given to the form, which fills
            // in the value of each key.
            String zona = (String) JdInputFromXml.getElementFromKey("GIRO",
                    listaKeywords).value;
            String idCliente = (String) JdInputFromXml
                    .getElementFromKey("COD CLIENTE", listaKeywords).value;
            // The GUI keeps the entered code and zone for later use, for example as pre-fill the
            // next time.
            orderInfoGui.updateIdAndZonaCliente(idCliente, zona);
            for (int k = 0; k < listaOrdiniDaMasterizzare.size(); k++) {
                OrderInfo currentOrderInfo = listaOrdiniDaMasterizzare.get(k);
                // The node is looked up once, before either value is written. So vtc_zona is
                // checked on the node as it stood before vtc_id was added or set.
                Node generalInfosNode = xmlUtilities.retrieveNode(currentOrderInfo
                        .getXmlDocument().getFirstChild(), "generalInfos");
                String value = xmlUtilities.retrieveChildNodeStringValue(generalInfosNode, "vtc_id");
                // Add if missing and overwrite if present, so burning the same order twice leaves
                // one vtc_id node holding the latest code.
                if (value == null) {
                    xmlUtilities.addNodeTo(currentOrderInfo.getXmlDocument(), "order.generalInfos",
                            "vtc_id", idCliente);
                } else {
                    xmlUtilities.setNodeStringValue(currentOrderInfo
                            .getXmlDocument(), "order.generalInfos.vtc_id", "" + idCliente);
                }
                value = xmlUtilities.retrieveChildNodeStringValue(generalInfosNode, "vtc_zona");
                if (value == null) {
                    xmlUtilities.addNodeTo(currentOrderInfo.getXmlDocument(), "order.generalInfos",
                            "vtc_zona", zona);
                } else {
                    xmlUtilities.setNodeStringValue(currentOrderInfo
                            .getXmlDocument(), "order.generalInfos.vtc_zona", "" + zona);
                }
                // Each order's XML is saved to disk at once, so the burning helper reads the
                // updated files.
                currentOrderInfo.writeXmlFile();
            }
        } else if (orderInfoGui.getSystemMode() == 4) {//##system mode switch##
            try {
                // With confirmation enabled the summary shows a cancel button; false means the
                // user cancelled or a needed login failed, and the burn stops.
                BooleanUserInfoStructure bs = mostraPreventivoBasedOnXmlFileProdotti_and_applicaPromozioneOnline(
                        listaOrdiniDaMasterizzare, checkListinoSulSito, orderInfoGui, true, null, null);
                if (!bs.getBooleanValue()) {
                    return;
                }
            } catch (C_Exception ex) {
                // Pricing and promotion errors, such as an invalid promotion code, reach the user
                // as an error dialog and stop the burn.
                JdOptionPane jd = new JdOptionPane(this.orderInfoGui.getParentFrame(), listaOrdiniHelperOrderphotoResources.getString("ATTENZIONE"), ex.getMessage(),
                        JdOptionPane.TYPE_ERROR_MESSAGE,
                        JdOptionPane.OPTION_TYPE_OK);
                return;
            }
            // RIEMPO L INDIRIZZO SE NECESSARIO
            UserInfoForRegistration userForRegistrationYouPhoto =
                    CustomStub.registrationYouPhoto(orderInfoGui.getUrlSito(), orderInfoGui.getIdSito(), orderInfoGui.getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE(),
                    orderInfoGui.getFileComuni(), orderInfoGui.getParentFrame(), orderInfoGui.getEXENAME(), orderInfoGui.getSetupIdentifier());
            // A null result means registration was not completed, so the burn stops with the
            // orders unchanged.
            if (userForRegistrationYouPhoto == null) {
                return;
            }
            for (int k = 0; k < listaOrdiniDaMasterizzare.size(); k++) {
                OrderInfo currentOrderInfo = listaOrdiniDaMasterizzare.get(k);
                // The address id is set both on the OrderInfo field and in the XML node
                // order.generalInfos.idIndirizzo; a node is added only when it is missing.
                currentOrderInfo.idIndirizzo = userForRegistrationYouPhoto.getIdIndirizzo();
                String value = xmlUtilities.retrieveNodeStringValue(currentOrderInfo.getXmlDocument(), "order.generalInfos.idIndirizzo");
                if (value == null) {
                    xmlUtilities.addNodeTo(currentOrderInfo.getXmlDocument(), "order.generalInfos", "idIndirizzo", "" + currentOrderInfo.idIndirizzo);
                } else {
                    xmlUtilities.setNodeStringValue(currentOrderInfo.getXmlDocument(), "order.generalInfos.idIndirizzo", "" + currentOrderInfo.idIndirizzo);
                }
                currentOrderInfo.writeXmlFile();
            }
        }

        // The wait cursor is set on the parent frame before the burning helper is built.
        SystemUtils.setWaitCursorMouse(orderInfoGui.getParentFrame());
        OrderInfo currentOrderInfo;
        ArrayList<File> filesToCopy = new ArrayList<File>();
        // In mode 4 the end-user registration data file goes on the disc along with the orders.
        if (orderInfoGui.getSystemMode() == 4) {//##system mode switch##
            filesToCopy.add(new File(orderInfoGui.getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE()));
        }
        // AGGIUNGO I LOGS
        LogUtilities.putLogFileInSendFolderIfIsExeptionLogged();
        File logsDir = new File("./logs");
        if (logsDir.exists() && logsDir.listFiles().length > 0) {
            filesToCopy.add(logsDir);
        }
        // Staging folder for the disc image, inside the user's home directory.
        String TMP_BURNING_PARENT_DIR = System.getProperty("user.home") + "/" + ".tmp.rec";

        // The helper gets the listener, the extra files, the orders, both catalog XML files and
        // the site URL; the dialog drives it and shows its messages in lbMsg1.
        MasterizzazioneHelperImpl masterizzazioneHelperImpl = new MasterizzazioneHelperImpl(listenerMasterizzazione,
                orderInfoGui, filesToCopy, listaOrdiniDaMasterizzare, orderInfoGui.getXmlFileFormati(),
                orderInfoGui.getXmlFileProdotti(), orderInfoGui.getFileProdotti(),
                orderInfoGui.getUrlSito(), TMP_BURNING_PARENT_DIR);
        JdMasterizzazione jdMasterizzazione = new JdMasterizzazione(this.orderInfoGui.getParentFrame(),
                masterizzazioneHelperImpl, TMP_BURNING_PARENT_DIR, true, "photoorder");
        jdMasterizzazione.setNeroPath(orderInfoGui.getPathNero());
        masterizzazioneHelperImpl.setLabelPerMessaggi(jdMasterizzazione.lbMsg1);
        // After the dialog closes, its outcome is read from its fields: the burner path used and
        // whether burning completed.
        jdMasterizzazione.setVisible(true);
        String lastNeroPath = jdMasterizzazione.getNeroPath();
        // The burner path is stored in the GUI when it changed, or when the GUI had none before. A
        // null path coming back from the dialog never clears the stored one.
        if (orderInfoGui.getPathNero() != null && lastNeroPath != null) {
            if (!orderInfoGui.getPathNero().equals(lastNeroPath)) {
                orderInfoGui.setPathNero(lastNeroPath);
            }
        } else if (lastNeroPath != null) {
            orderInfoGui.setPathNero(lastNeroPath);
        }
        // The orders are locked only after a completed burn, so a cancelled or failed burn leaves
        // them editable.
        if (jdMasterizzazione.masterizzazionecompletata) {
            for (int i = 0; i < listaOrdiniDaMasterizzare.size(); i++) {
                currentOrderInfo = listaOrdiniDaMasterizzare.get(i);
                orderInfoGui.getCarrello().setOrderEditableGraphically(false);
                currentOrderInfo.setUneditable();
            }
            if (orderInfoGui.getSystemMode() == 4) { //##system mode switch##
                // AL TERMINE DELLA MASTERIZZAZIONE MOSTRO
                // MESSAGGIO RELATIVO ALLA SPEDIZIONE DEL CD
                // CON RELATIVO INDIRIZZO DI SPEDIZIONE
                File indirizzoSpedizioneFile = new File(
                        orderInfoGui.getConfigDir(), "add_dest.xml");
                // Reads the destination address from add_dest.xml in the config directory; the
                // message shows its heading, street and city on separate lines.
                IndirizzoSpedizione is = new IndirizzoSpedizione(indirizzoSpedizioneFile.getAbsolutePath(), orderInfoGui.getEXENAME());
                String msg = listaOrdiniHelperOrderphotoResources.getString("ADESSO_SPEDISCI_IL_CD_PRESSO") + "\n" + is.getIntestazione() + "\n"
                        + is.getIndirizzo() + "\n" + is.getCitta();
                JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), listaOrdiniHelperOrderphotoResources.getString("INFO"),
                        msg, JdOptionPane.TYPE_INFORMATION_MESSAGE,
                        JdOptionPane.OPTION_TYPE_OK);
            }
        }
    }

    /**
     * Prices every order in the list and shows one summary dialog per order, in list order. The
     * first cancel, or a failed or cancelled login, returns false at once, and orders after it are
     * not priced. On success it returns true with the last logged-in user, or null if no order
     * needed a login.
     */
    public static BooleanUserInfoStructure mostraPreventivoBasedOnXmlFileProdotti_and_applicaPromozioneOnline(ArrayList<OrderInfo> listaOrderInfo,
            boolean checkListinoSulSito,
            OrderInfoGui orderInfoGui,
            boolean confermaPerInvio_Masterizzazione,
            String codicePromozione,
            Boolean applicaIncrementoPerSpedizioneConContrassegno) throws C_Exception {
        // Base shipping comes from the catalog. The last parameter has three states: null shows
        // the cash-on-delivery notice in the summary, true adds 3.00 to the base and hides the
        // notice, and false neither adds the amount nor shows the notice.
        double speseSpedBase = orderInfoGui.getFileProdotti().getCOSTO_BASE_SPEDIZIONE();
        boolean mostraMessaggioSupplementoContrassegno = false;
        if (applicaIncrementoPerSpedizioneConContrassegno == null) {
            //parametro non usato: mostro il messaggio con i dati relativi al supplemento contrassegno
            mostraMessaggioSupplementoContrassegno = true;
        } else if (applicaIncrementoPerSpedizioneConContrassegno != null) {
            //se settato a true aggiungo il supplemento contrassegno al costo spedizione
            //senza mostrare il messaggio
            if (applicaIncrementoPerSpedizioneConContrassegno) {
                // Example: a catalog base of 5.90 with the flag true gives 8.90, before any
                // per-format extras are added.
                speseSpedBase += 3.00;
                mostraMessaggioSupplementoContrassegno = false;
            }
        }
        // Declared outside the loop, so once one order has needed a login, later orders in the
        // same call are priced with that username.
        String username = null;
        UserInfoPerLogin userInfo = null;
        String strDate = "";
        PreventivoConDettaglio preventivoConDettaglio;
        for (int k = 0; k < listaOrderInfo.size(); k++) {
            OrderInfo orderInfo = listaOrderInfo.get(k);
            // Only a single-order call builds the date text, with slashes turned into dashes and
            // backslashes into dots.
            if (listaOrderInfo.size() == 1) {
                strDate = "(" + StringUtilities.replaceSafety(orderInfo.date, "/", "-") + ")";
                strDate = strDate.replaceAll("\\\\", ".");
            }
            // SE ESISTONO PRODOTTI NELL ORDINE CON PROMOZIONE ATTIVA
            // VALIDA SOLO PER IL PRIMO ORDINE, SERVE IL LOGIN PER
            // CALCOLARE LE PROMOZIONI IN BASE ALL'UTENTE
            if (isLoginNecessarioPerVerificaPromozioni(orderInfoGui, orderInfo)) {
                // SE LOGIN FALLITO O ANNULLATO NON PROSEGUO
                userInfo = CustomStub.loginTradizionale(orderInfoGui, orderInfoGui.getListaUtentiDaRicordarePerLogin(), false);
                // A failed or cancelled login ends the whole call with false, and the current
                // order is not priced.
                if (userInfo == null || !userInfo.logged) {
                    return new BooleanUserInfoStructure(false, null);
                }
                username = userInfo.username;
            }
            // The quote is stored on the order before the dialog, so it remains there even when
            // the user then cancels.
            preventivoConDettaglio = calcolaPrezziPerOrdineBasedOnFileProdotti(orderInfo, speseSpedBase, checkListinoSulSito,
                    orderInfoGui, codicePromozione, username);
            orderInfo.setPreventivoConDettaglio(preventivoConDettaglio);

            // preventivo con iva per alcune modalita
            boolean calcolaIva = (orderInfoGui.getSystemMode() == 6)
                    || (orderInfoGui.isZeroNoveDesignMode());

            // VAT is shown in system mode 6 and in the mode reported by isZeroNoveDesignMode.
            JdRiepilogoSpese jdRiepilogoSpese = new JdRiepilogoSpese(orderInfoGui.getParentFrame(),
                    orderInfo.name, preventivoConDettaglio, calcolaIva, mostraMessaggioSupplementoContrassegno);
            jdRiepilogoSpese.setButtonAnnullaVisible(confermaPerInvio_Masterizzazione);
            jdRiepilogoSpese.setVisible(true);
            // Returns on the first order whose summary is not closed with OK.
            if (!jdRiepilogoSpese.isExitOnOk()) {
                return new BooleanUserInfoStructure(false, null);
            }
        }
        return new BooleanUserInfoStructure(true, userInfo);
    }

    /**
     * true SOLO NEL CASO ESISTANO PROMOZIONI ATTIVE VALIDE PER IL PRIMO ORDINE
     * ASSOCIATE AD ALMENO UN PRODOTTO DELL'ORDINE
     *
     * @param orderInfoGui
     * @param orderInfo
     * @return
     */
    public static boolean isLoginNecessarioPerVerificaPromozioni(OrderInfoGui orderInfoGui, OrderInfo orderInfo) {

        // True only when both steps hold: the catalog has an active promotion without a code that
        // is first-order-only, and some cart item's product has its own promotion that is both
        // current and first-order-only. A null list counts as empty.
        ArrayList<PromozioneSenzaCodice> listaPromozioniAttive = orderInfoGui.getFileProdotti().getListaPromozioniSenzaCodiceAttive();
        boolean esistePromozioneAttivaValidaSoloPerPrimoOrdine = false;
        PromozioneSenzaCodice currPromozione;
        // The first step only needs to know whether such a promotion exists at all, so it stops at
        // the first match.
        for (int j = 0; listaPromozioniAttive != null && j < listaPromozioniAttive.size(); j++) {
            currPromozione = listaPromozioniAttive.get(j);
            if (currPromozione.isSoloPerPrimoOrdine()) {
                esistePromozioneAttivaValidaSoloPerPrimoOrdine = true;
                break;
            }
        }
        boolean loginNecessario = false;
        // The cart is scanned only when the first step found a match, so catalogs without
        // first-order promotions never look at the cart.
        if (esistePromozioneAttivaValidaSoloPerPrimoOrdine) {

            // CONTROLLO SE UNO DEI PRODOTTI HA UNA PROMOZIONE ASSOCIATA
            // CHE E IN STATO ATTIVO PER QUELLA DATA (isActual()) E CHE E VALIDA PER IL PRIMO ORDINE (isSoloPerPrimoOrdine())
            ArrayList<ItemForOrderInfos> listaProdottiInCarrello = orderInfo.getListaItemsForOrderInfos();
            ItemForOrderInfos currItemForOrderInfos;
            for (int i = 0; listaProdottiInCarrello != null && i < listaProdottiInCarrello.size(); i++) {
                currItemForOrderInfos = listaProdottiInCarrello.get(i);
                // The promotion is looked up by the item's idProdotto, and a product without one
                // gives null and is skipped.
                PromozioneSenzaCodice promozione = orderInfoGui.getFileProdotti().getPromozioneFileProdottiPerIdProdotto(currItemForOrderInfos.idProdotto);
                if (promozione != null && promozione.isActual() && promozione.isSoloPerPrimoOrdine()) {
                    loginNecessario = true;
                    break;
                }
            }
        }
        return loginNecessario;
    }

    /**
     * Builds a quote for one order. Each product item gets a summary line priced by the first
     * branch that fits it, shipping extras are added per format, and photo items are merged by id.
     * The server then applies promotions, with or without a code. Throws C_Exception when a price
     * list entry is missing in the priced-book or offset-pro branches, or when a promotion code is
     * rejected.
     */
    public static PreventivoConDettaglio calcolaPrezziPerOrdineBasedOnFileProdotti(OrderInfo orderInfo, double speseSpedBase, boolean checkListinoSulSito,
            OrderInfoGui orderInfoGui,
            String codicePromozione,
            String username) throws C_Exception {
        // Products are stored under "P" + index + "-" + id, and photos under the bare id. So two
        // products with the same id get separate lines, and photos never merge into a product
        // line.
        Hashtable<String, VoceRiepilogo> htProdotti = new Hashtable<String, VoceRiepilogo>();
        VoceRiepilogo currVoceRiepilogo, prevVoceRiepilogo;
        ProdottoItemForOrderInfos currProdottoItemForOrderInfos;
        PhotoItemForOrderInfos currPhotoItemForOrderInfos;
        FileProdotti fileProdotti = orderInfoGui.getFileProdotti();
        BigDecimal qtaBD, prezzoUnitarioBD, prezzoTotaleBD;
        // Shipping starts at the base given by the caller; speseSpedDaSottrarre collects a
        // deduction that is applied only when no format adds a non-negative extra.
        double prezzoProdotto, speseSpedTmp, speseSpedTotale = speseSpedBase, speseSpedDaSottrarre = 0;
        boolean consentiSpeseSpedizioniDaSottrarre = true;
        Formato currFormato;
        ProdottoForEditing currProdottoForEditing;
        String nomeProdotto;
        // Product items are priced first, in cart order; the index i becomes part of their keys.
        ArrayList<ItemForOrderInfos> listaProdottiForOrderInfos = orderInfo.getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class);
        for (int i = 0; i < listaProdottiForOrderInfos.size(); i++) {

            currProdottoItemForOrderInfos = (ProdottoItemForOrderInfos) listaProdottiForOrderInfos.get(i);
            // The catalog product is found by the item's group id, and the format by its product
            // id. The format's shipping extra is read below only when a line was produced.
            currProdottoForEditing = fileProdotti.getHtProdotti().get(currProdottoItemForOrderInfos.idGruppo);
            currFormato = currProdottoForEditing.prodottoPerMenu.getFormatoSceltoDaIdProdotto(currProdottoItemForOrderInfos.idProdotto);
            nomeProdotto = currProdottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).trim();
            currVoceRiepilogo = null;

            // CASO GENIUSWEB
            OpzioniGenius opzioniGenius = currProdottoItemForOrderInfos.getOpzioniGenius(orderInfo);
            // Book case. The total is rounded to two places and divided by the book quantity to
            // three places. Example: 45.00 for 4 copies gives a unit price of 11.250 and a line of
            // quantity 4.
            if (opzioniGenius != null) {
                try {
                    prezzoTotaleBD = new BigDecimal(opzioniGenius.calcolaPrezzoForPreventivo(fileProdotti, currProdottoItemForOrderInfos.idProdotto));
                    prezzoTotaleBD = prezzoTotaleBD.setScale(2, RoundingMode.HALF_UP);
                    qtaBD = new BigDecimal(opzioniGenius.getOrdineBookFotografico().getQta());

                    // Division to three places with HALF_UP; a quantity of zero would make divide
                    // throw ArithmeticException.
                    prezzoUnitarioBD = prezzoTotaleBD.divide(qtaBD, 3, BigDecimal.ROUND_HALF_UP);
                    currVoceRiepilogo = new VoceRiepilogo(currProdottoItemForOrderInfos.idProdotto, qtaBD.intValue(), nomeProdotto, prezzoUnitarioBD.doubleValue());
                } catch (C_VoceListinoNonTrovata ex) {
                    throw new C_Exception("IMPOSSIBILE CALCOLARE IL_PREZZO", ex);
                }
            } else if (currProdottoItemForOrderInfos.gadgetInfos != null) {
                // Gadgets use the first format's price as the unit price, rounded to two places,
                // with the item's own quantity.
                prezzoTotaleBD = new BigDecimal(currProdottoForEditing.prodottoPerMenu.listaFormati.get(0).prezzo);
                prezzoTotaleBD = prezzoTotaleBD.setScale(2, RoundingMode.HALF_UP);
                currVoceRiepilogo = new VoceRiepilogo(currProdottoItemForOrderInfos.idProdotto, currProdottoItemForOrderInfos.qta, nomeProdotto, prezzoTotaleBD.doubleValue());
            } else if (currProdottoForEditing.prodottoPerMenu.isFaiDaTe()
                    && currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal != null) {
                // Do-it-yourself items look up a tiered price list by the format's product id and
                // get a total for the whole quantity. Example: 30.00 for 10 gives 3.000 per unit.
                Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce = currProdottoForEditing.prodottoPerMenu.getListiniConFasciePerTuttiIProdotti(orderInfoGui);
                ArrayList<VoceListinoConFascia> listinoConFasceCorrente = htListinoConFasce.get(currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getIdProdottoDaFormato());
                prezzoTotaleBD = new BigDecimal(FileProdotti.getPrezzoBollettazioneConFascie(currProdottoItemForOrderInfos.qta, listinoConFasceCorrente,
                        false, 0, false, currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.isConAllestimento(), currProdottoForEditing.prodottoPerMenu.isBollettazioneSenzaQuantita(), null));
                qtaBD = new BigDecimal(currProdottoItemForOrderInfos.qta);
                prezzoUnitarioBD = prezzoTotaleBD.divide(qtaBD, 3, BigDecimal.ROUND_HALF_UP);
                currVoceRiepilogo = new VoceRiepilogo(currProdottoItemForOrderInfos.idProdotto, qtaBD.intValue(), nomeProdotto, prezzoUnitarioBD.doubleValue());
            } else if (currProdottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro() && !currProdottoForEditing.prodottoPerMenu.isFaiDaTe()) {
                Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce = currProdottoForEditing.prodottoPerMenu.
                        getListiniConFasciePerTuttiIProdotti(orderInfoGui);
                double prezzoBoxDaProdotto = 0;
                int idProdotto = -1;
                int boxInfosId = -1;
                // Example: 12 sheets composed gives 11 as the sheet count passed to the price
                // lookup.
                int numFogli = currProdottoItemForOrderInfos.getNumFogliEffettivamenteComposti(orderInfo) - 1;
                boolean tassativoPRO = false;
                IncrementoForMiniBookPanorama incrementoForMiniBooksPanorama = null;
                // Box id, mandatory-pro flag, format product id and box price are taken from the
                // minimal options only when they exist; otherwise -1, false and 0 stay.
                if(currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal!=null){
                	boxInfosId = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getIdBox();
                	tassativoPRO = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.isTassativoPRO();
                	if (currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getIdProdottoDaFormato() >= 0) {
                		idProdotto = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getIdProdottoDaFormato();
                	}
                	if (currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.isWithConfezione()) {
                		prezzoBoxDaProdotto = currProdottoForEditing.prodottoPerMenu.getPrezzoBoxConfezione();
                	}
                	incrementoForMiniBooksPanorama = null;
                }
                // With no product id from the options, the first format's product id is used, so
                // listaFormati must hold at least one entry here.
                if (idProdotto < 0) {
                    idProdotto = currProdottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                }
                ArrayList<VoceListinoConFascia> listinoConFascePerProdotto = null;
                // A missing price list for that id leaves the list null, and the price lookup is
                // given null.
                if (htListinoConFasce != null && idProdotto >= 0) {
                    listinoConFascePerProdotto = htListinoConFasce.get(idProdotto);
                }

                // QUANTITA BOX FISSA A 1, IL PREZZO E PER UNA COPIA
                int qtaBox = 1;
                // UV, finishing, fine-art box and sample discount default to off or null when
                // there are no minimal options.
                boolean uvApplied = false;
                boolean conAllestimento = false;
                BoxFineArtChoice boxFineArtChoice = null;
                Integer percentualePerScontoCampionarioConFogliInterni = null;
                if (currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal != null) {
                    uvApplied = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.isUV();
                    conAllestimento = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.isConAllestimento();
                    boxFineArtChoice = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getBoxFineArtChoice();
                    percentualePerScontoCampionarioConFogliInterni = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getPercentualePerScontoCampionarioConFogliInterni();
                }
                boolean usaPrezzoAternativo = false;
                Integer qtaInOrdinePerDeterminareFascia = null;
                try {
                	// Quantity 1 and box quantity 1, so the lookup returns the price of one copy;
                	// a missing price list entry is raised again as C_Exception.
                	prezzoProdotto = FileProdotti.getPrezzoBollettazioneOffsetPro(fileProdotti, idProdotto,
                			numFogli, 1, listinoConFascePerProdotto, usaPrezzoAternativo, uvApplied, conAllestimento,  boxInfosId,
                			qtaBox, prezzoBoxDaProdotto, currProdottoForEditing.prodottoPerMenu.isBollettazioneSenzaQuantita(), currProdottoForEditing.prodottoPerMenu.isBollettazioneIncrementale(),tassativoPRO, qtaInOrdinePerDeterminareFascia,incrementoForMiniBooksPanorama,boxFineArtChoice,percentualePerScontoCampionarioConFogliInterni);
                } catch (C_VoceListinoNonTrovata ex) {
                    throw new C_Exception("IMPOSSIBILE CALCOLARE IL_PREZZO", ex);
                }
                // Rounded to two places and used directly as the unit price, not divided by the
                // quantity.
                prezzoTotaleBD = new BigDecimal(prezzoProdotto);
                prezzoTotaleBD = prezzoTotaleBD.setScale(2, RoundingMode.HALF_UP);
                currVoceRiepilogo = new VoceRiepilogo(currProdottoItemForOrderInfos.idProdotto, currProdottoItemForOrderInfos.qta, nomeProdotto, prezzoTotaleBD.doubleValue());
            } else if (currProdottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo != null) {
                // Free offset options compute their own total; it is spread over the item's
                // quantity to three places, as in the other per-unit branches.
                prezzoTotaleBD = currProdottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.calcolaTotale();
                qtaBD = new BigDecimal(currProdottoItemForOrderInfos.qta);
                prezzoUnitarioBD = prezzoTotaleBD.divide(qtaBD, 3, BigDecimal.ROUND_HALF_UP);
                currVoceRiepilogo = new VoceRiepilogo(currProdottoItemForOrderInfos.idProdotto, qtaBD.intValue(), nomeProdotto, prezzoUnitarioBD.doubleValue());
            } else if (currProdottoItemForOrderInfos.opzioniStampaOffsetLiberoMulti != null) {
                prezzoTotaleBD = currProdottoItemForOrderInfos.opzioniStampaOffsetLiberoMulti.calcolaTotale();
                qtaBD = new BigDecimal(currProdottoItemForOrderInfos.qta);
                prezzoUnitarioBD = prezzoTotaleBD.divide(qtaBD, 3, BigDecimal.ROUND_HALF_UP);
                currVoceRiepilogo = new VoceRiepilogo(currProdottoItemForOrderInfos.idProdotto, qtaBD.intValue(), nomeProdotto, prezzoUnitarioBD.doubleValue());
            } else if (currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal != null) {
                // Minimal offset options without the auto-composition case. Here the price is for
                // the whole quantity, with -1 as the sheet count, and the box quantity equals the
                // item quantity.
                Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce = currProdottoForEditing.prodottoPerMenu.getListiniConFasciePerTuttiIProdotti(orderInfoGui);
                int idProdotto = -1;
                int boxInfosId = -1;
                if (currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal != null) {
                    boxInfosId = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getIdBox();
                    if (currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getIdProdottoDaFormato() >= 0) {
                        idProdotto = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getIdProdottoDaFormato();
                    }

                }
                // Same fallback to the first format's product id as in the offset-pro branch.
                if (idProdotto < 0) {
                    idProdotto = currProdottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                }
                ArrayList<VoceListinoConFascia> listinoConFascePerProdotto = null;
                if (htListinoConFasce != null && idProdotto >= 0) {
                    listinoConFascePerProdotto = htListinoConFasce.get(idProdotto);
                }
                double prezzoBoxDaProdotto = 0;

                if (currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.isWithConfezione()) {
                    prezzoBoxDaProdotto = currProdottoForEditing.prodottoPerMenu.getPrezzoBoxConfezione();
                }
                boolean tassativoPRO = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.isTassativoPRO();
                // PER I PANORAMA CON COLORE SCELTO APPLICO L'INCREMENTO PER MINIBOOK
                IncrementoForMiniBookPanorama incrementoForMiniBooksPanorama = null;
                // Panorama products with a colour id above zero get an increment from the shared
                // extras, based on the colour, the alternative-price flag and composed sheets
                // minus one. Without extras, or with colour 0, there is no increment.
                if (currProdottoForEditing.prodottoPerMenu.isPanorama()) {
                    int idColoreProdotto = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getIdColoreProdotto();
                    if (idColoreProdotto > 0) {
                        Extras extras = OpzioniOffsetStatic.getExtras();
                        if (extras != null) {
                        	int numFogli = currProdottoItemForOrderInfos.getNumFogliEffettivamenteComposti(orderInfo) - 1;
                        	incrementoForMiniBooksPanorama = extras.getIncrementoPanoramaPerMinibookPerColore(idColoreProdotto, currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.usaPrezzoAlternativo(), numFogli);
                        }
                    }
                }
                boolean uvApplied = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.isUV();
                boolean conAllestimento = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.isConAllestimento();
                boolean usaPrezzoAternativo = false;
                int qtaBox = currProdottoItemForOrderInfos.qta;
                BoxFineArtChoice boxFineArtChoice = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getBoxFineArtChoice();
                Integer percentualePerScontoCampionarioConFogliInterni = currProdottoItemForOrderInfos.opzioniStampaOffsetMinimal.getPercentualePerScontoCampionarioConFogliInterni();

                Integer qtaInOrdinePerDeterminareFascia = null;

                try {
                	// Unlike the offset-pro branch, a missing price list entry here does not stop
                	// the quote. The line is priced at 0 and the stack trace is printed.
                	prezzoTotaleBD = new BigDecimal(FileProdotti.getPrezzoBollettazioneOffsetPro(fileProdotti, idProdotto, -1, currProdottoItemForOrderInfos.qta, listinoConFascePerProdotto,
                	    		 usaPrezzoAternativo, uvApplied, conAllestimento,  boxInfosId,
                    			qtaBox, prezzoBoxDaProdotto, currProdottoForEditing.prodottoPerMenu.isBollettazioneSenzaQuantita(), currProdottoForEditing.prodottoPerMenu.isBollettazioneIncrementale(), 
                    			tassativoPRO, qtaInOrdinePerDeterminareFascia,incrementoForMiniBooksPanorama,
                    			boxFineArtChoice,percentualePerScontoCampionarioConFogliInterni));
                } catch (C_VoceListinoNonTrovata ex) {
                    prezzoTotaleBD = new BigDecimal(0);
                    ex.printStackTrace();
                }

                qtaBD = new BigDecimal(currProdottoItemForOrderInfos.qta);
                // Example: a total of 100.00 for 3 copies gives a unit price of 33.333.
                prezzoUnitarioBD = prezzoTotaleBD.divide(qtaBD, 3, BigDecimal.ROUND_HALF_UP);
                currVoceRiepilogo = new VoceRiepilogo(currProdottoItemForOrderInfos.idProdotto, qtaBD.intValue(), nomeProdotto, prezzoUnitarioBD.doubleValue());
            } else if (currProdottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()) {
                // Threshold pricing. The unit price depends on the item's id and sheet count, is
                // multiplied by the quantity and then divided back out. Example: 2.50 for 3 copies
                // gives 7.50 and then 2.500 each.
                qtaBD = new BigDecimal(1);
                if (currProdottoItemForOrderInfos != null) {
                    qtaBD = new BigDecimal(currProdottoItemForOrderInfos.qta);
                }
                int numPages = currProdottoItemForOrderInfos.numFogli;
                prezzoTotaleBD = new BigDecimal(fileProdotti.getPrezzoPerSoglia(currProdottoItemForOrderInfos.idProdotto, numPages).doubleValue() * qtaBD.intValue());
                prezzoUnitarioBD = prezzoTotaleBD.divide(qtaBD, 3, BigDecimal.ROUND_HALF_UP);
                currVoceRiepilogo = new VoceRiepilogo(currProdottoItemForOrderInfos.idProdotto, qtaBD.intValue(), nomeProdotto, prezzoUnitarioBD.doubleValue());
            } else if (currProdottoForEditing.prodottoPerMenu.listaFormati != null && currProdottoForEditing.prodottoPerMenu.listaFormati.size() > 0//LA LISTA FORMATI PUO ESSERE VUOTA
                    ) {
                // Last case: the first format's price is used as the unit price, but only when it
                // is above zero. A zero or negative price produces no line, and no shipping extra
                // is added for that item.
                prezzoTotaleBD = new BigDecimal(currProdottoForEditing.prodottoPerMenu.listaFormati.get(0).prezzo);
                if (prezzoTotaleBD.signum() > 0) {
                    prezzoTotaleBD = prezzoTotaleBD.setScale(2, RoundingMode.HALF_UP);
                    currVoceRiepilogo = new VoceRiepilogo(currProdottoItemForOrderInfos.idProdotto, currProdottoItemForOrderInfos.qta, nomeProdotto, prezzoTotaleBD.doubleValue());
                }
            }
            prevVoceRiepilogo = htProdotti.get(String.valueOf(currProdottoItemForOrderInfos.idProdotto));
            // Items that produced no line add neither a line nor shipping.
            if (currVoceRiepilogo != null) {
                speseSpedTmp = 0;
                // A format extra of zero or more is charged per unit and turns off the deduction
                // for the rest of the order, clearing any deduction already collected. Example:
                // base 6.00 and an extra of 1.50 on 2 units gives 9.00.
                if (currFormato.speseSpedSupplementari >= 0) {
                    // se almeno un formato ha spese sped supplementari >= 0 allora
                    // vengono prese in considerazione per intero (la sottrazione non si effettua)
                    consentiSpeseSpedizioniDaSottrarre = false;
                    speseSpedDaSottrarre = 0;
                    speseSpedTmp = currFormato.speseSpedSupplementari * currVoceRiepilogo.getQta();
                } else if (consentiSpeseSpedizioniDaSottrarre) {
                    if (speseSpedDaSottrarre == 0) {
                        speseSpedDaSottrarre = currFormato.speseSpedSupplementari;
                    } else {
                        speseSpedDaSottrarre = Math.max(speseSpedDaSottrarre, currFormato.speseSpedSupplementari);
                    }
                }
                // Adds zero for negative extras; they are applied once, after the loop.
                speseSpedTotale += speseSpedTmp;
                // ATTENZIONE la chiave contiene il progressivo in modo che
                // prodotti con lo stesso id non si sovrascrivano
                htProdotti.put("P" + i + "-" + currProdottoItemForOrderInfos.idProdotto, currVoceRiepilogo);
            }
        }// fine scansione listaProdotti
        // The kept negative value is added once. Example: base 8.00 with collected extras of -2
        // and -5 gives 6.00 shipping.
        if (consentiSpeseSpedizioniDaSottrarre
                && speseSpedDaSottrarre != 0) {
            speseSpedTotale += speseSpedDaSottrarre;
        }
        // Photo items come after products and are matched by their plain id. Several cart entries
        // for the same photo format become one line with summed copies.
        ArrayList<ItemForOrderInfos> listaPhotoForOrderInfos = orderInfo.getListaItemsForOrderInfosByType(PhotoItemForOrderInfos.class);
        for (int i = 0; i < listaPhotoForOrderInfos.size(); i++) {
            currPhotoItemForOrderInfos = (PhotoItemForOrderInfos) listaPhotoForOrderInfos.get(i);
            // The display name is the photo format's text plus the paper type of the first entry
            // seen for that id.
            Photo photo = orderInfoGui.getFormatiFotografici().getPhotoFromId(currPhotoItemForOrderInfos.idProdotto);
            nomeProdotto = photo.toString() + " " + currPhotoItemForOrderInfos.tipoCarta;
            prevVoceRiepilogo = htProdotti.get(String.valueOf(currPhotoItemForOrderInfos.idProdotto));
            // Example: two entries for photo id 12 with 3 and 2 copies give one line of 5 copies
            // at the format's price.
            if (prevVoceRiepilogo == null) {
                currVoceRiepilogo = new VoceRiepilogo(currPhotoItemForOrderInfos.idProdotto, currPhotoItemForOrderInfos.numCopie, nomeProdotto, photo.prezzo);
                htProdotti.put(String.valueOf(currPhotoItemForOrderInfos.idProdotto), currVoceRiepilogo);
            } else {
                prevVoceRiepilogo.setQta(prevVoceRiepilogo.getQta() + currPhotoItemForOrderInfos.numCopie);
            }
        }
        // The lines follow the Hashtable's enumeration order, which does not match the cart order.
        ArrayList<VoceRiepilogo> alVociRiepilogo = new ArrayList<VoceRiepilogo>();
        Enumeration<String> keys = htProdotti.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            alVociRiepilogo.add(htProdotti.get(key));
        }

        // The local quote holds the lines, the catalog version and the shipping total; its
        // promotion argument is null.
        PreventivoConDettaglio preventivoConDettaglio = new PreventivoConDettaglio(alVociRiepilogo, null, fileProdotti.getVersione(), speseSpedTotale);

        // APPLICO LE PROMOZIONI TRAMITE IL SERVER, CON O SENZA CODICE
        if (codicePromozione != null && codicePromozione.length() > 0) {
            // ERRORE SE PROMOZIONE NON TROVATA
            PreventivoConDettaglio preventivoConDettaglioInRispostaDalServer = CustomStub.applicaPromozioneConCodicePerPreventivoDaFileProdotti(preventivoConDettaglio, orderInfoGui.getUrlSito(), orderInfoGui.getIdSito(), codicePromozione);
            // A null answer from the server keeps the locally built quote.
            if (preventivoConDettaglioInRispostaDalServer != null) {
                preventivoConDettaglio = preventivoConDettaglioInRispostaDalServer;
            }
            //ESTRAGGO LA PROMOZIONE E GENERO ECCEZIONE SE NON VALIDA
            PromozioneConCodice promozione = preventivoConDettaglio.getPromozioneConCodice();
            // An id below zero means the code was not recognised. A message for the user means it
            // was recognised but cannot be used, and that message becomes the exception text.
            if (promozione.getId() < 0) {
                throw new C_Exception("CODICE PROMOZIONE NON VALIDO");
            } else if (promozione.getErrorMessagePerUser() != null) {
                throw new C_Exception(promozione.getErrorMessagePerUser());
            }
        } else/*CASO SENZA CODICE PROMOZIONE */ {
            // Without a code, the server applies the automatic promotions, given the username when
            // a login was needed; a null answer keeps the local quote.
            PreventivoConDettaglio preventivoConDettaglioInRispostaDalServer = CustomStub.applicaPromozioneSenzaCodicePerPreventivoDaFileProdotti(orderInfoGui, preventivoConDettaglio, orderInfoGui.getUrlSito(), orderInfoGui.getIdSito(), username);
            if (preventivoConDettaglioInRispostaDalServer != null) {
                preventivoConDettaglio = preventivoConDettaglioInRispostaDalServer;
            }
        }
        // Returns the server's quote when it sent one, otherwise the local one.
        return preventivoConDettaglio;
    }

    /**
     * On failure the current id is cleared and an error is shown; on success the GUI is given the
     * loaded order and true.
     */
    @Override
    public void apriOrdine(int orderId) {
        boolean isEverythingOk = false;
        OrderInfo newOrderInfo = null;
        newOrderInfo = caricaOrdine(orderId);
        if (newOrderInfo != null) {
            isEverythingOk = true;
        }
        if (!isEverythingOk) {
            // caricaOrdine leaves the id set to orderId even when loading fails, so it is cleared
            // here to keep no order current.
            OrderInfo.idOrdineCorrente = null;
            String mess = listaOrdiniHelperOrderphotoResources.getString("IMPOSSIBILE_APRIRE_ORDINE_SELEZIONATO");
            JdOptionPane jd = new JdOptionPane(this.orderInfoGui.getParentFrame(), listaOrdiniHelperOrderphotoResources.getString("ATTENZIONE"), mess,
                    JdOptionPane.TYPE_ERROR_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
        } else {
            orderInfoGui.orderLoaded(newOrderInfo, true);
        }
    }

    /**
     * Salva l'ordine corrente e carica l'ordine indicato
     *
     * @param orderId
     * @return l'ordine caricato oppure null se non e stato possibile caricarlo
     */
    private OrderInfo caricaOrdine(int orderId) {
        // Copy counts are recomputed before the cart is saved, so the saved state includes them.
        orderInfoGui.calcola_aggiorna_NumCopie(true);
        OrderInfo oldOrderInfo = OrderInfo.getCurrentOrderInfo();
        if (oldOrderInfo != null) {
            // The previous order is always saved before the current id moves; if that were
            // skipped, its unsaved cart changes would be lost.
            oldOrderInfo.saveFromCarrello();
        }
        JdWait jdWait = null;

        boolean isEverythingOk = true;
        // The id moves before loading, so the load thread and the GUI see the new order as
        // current. On every failure path the id stays set, and callers clear it.
        OrderInfo.idOrdineCorrente = orderId;
        OrderInfo newOrderInfo = OrderInfo.getCurrentOrderInfo();
        try {
            if (newOrderInfo != null) {
                // An order whose folder is missing counts as a failure, and no wait dialog is
                // opened.
                if (newOrderInfo.parentDir != null && newOrderInfo.parentDir.exists()) {
                    jdWait = new JdWait(this.orderInfoGui.getParentFrame());
                    jdWait.setLocation(jdWaitLocation);
                    // The thread is given the GUI, the wait dialog and the order folder. The
                    // dialog becomes visible after the thread starts.
                    ThreadLoadPreviousOrder threadLoadPreviousOrder = new ThreadLoadPreviousOrder(orderInfoGui, jdWait, newOrderInfo.parentDir, false, -1, true);
                    threadLoadPreviousOrder.start();
                    jdWait.setVisible(true);
                } else {
                    isEverythingOk = false;
                }
            } else {
                isEverythingOk = false;
            }
        } catch (Throwable ex) {
            // Any Throwable during loading is printed and the wait dialog is hidden and disposed,
            // so it does not stay on screen. The method then returns null.
            ex.printStackTrace();
            if (jdWait != null) {
                jdWait.setVisible(false);
                jdWait.dispose();
            }
            isEverythingOk = false;
        }
        // Success is reported only when the order exists, its folder exists and nothing threw.
        if (isEverythingOk) {
            return newOrderInfo;
        }
        return null;
    }

    /**
     * Login con il primo account salvato
     *
     * @return UserInfoPerLogin oppure NULL se non esiste un account salvato
     * oppure il login fallisce
     */
    public UserInfoPerLogin checkForAccountOrderBookBeforeSending() {
        // Returns null when no account is saved; otherwise the result of an HTTP login with the
        // first saved account, whatever its logged state.
        UserInfoPerLogin result = null;
        ArrayList<UserInfoPerLogin> alUsersToRemember = orderInfoGui.getListaUtentiDaRicordarePerLogin();
        if (alUsersToRemember != null && alUsersToRemember.size() > 0) {
            UserInfoPerLogin userInfoPerLogin = alUsersToRemember.get(0);
            result = CustomStub.doHttpLogin(userInfoPerLogin, orderInfoGui);
        }
        return result;
    }

    /**
     * Per login in modalita multisite B. Se cliente registrato ma non
     * presente su sistema mostro opzioni su cui il cliente puo decidere senza
     * perdere l'ordine. Se il cliente e bloccato, non confermato o annulla
     * lancio Exception.
     *
     * @return
     */
    public UserInfoPerLogin checkForAccountMSBBeforeSending() throws Exception {

        // Returns a usable user or throws an Exception with an empty message. Every path that
        // throws has already shown its dialog or been cancelled, so the caller only has to stop.
        ArrayList<UserInfoPerLogin> alUsersToRemember = orderInfoGui.getListaUtentiDaRicordarePerLogin();
        UserInfoPerLogin userInfo;
        // With no saved account, the user is asked to register. Cancelling throws; so does a
        // registration that cannot log in yet, after a notice that sending needs an activated
        // account.
        if (alUsersToRemember == null || alUsersToRemember.size() == 0) {
            UserForRegistrationMultisiteB userForRegistrationMultisiteB = askRegistrationForMultisiteB();
            if (userForRegistrationMultisiteB == null) {
                throw new Exception("");
            }
            if (!userForRegistrationMultisiteB.isValidForLogin()) {
                String message = listaOrdiniHelperOrderphotoResources.getString("INVIO_DEGLI_ORDINI_POSSIBILE_CON_ATTIVAZIONE_ACCOUNT");
                JdOptionPane jdopt = new JdOptionPane(orderInfoGui.getParentFrame(),
                        listaOrdiniHelperOrderphotoResources.getString("ATTENZIONE"), message, JdOptionPane.TYPE_INFORMATION_MESSAGE,
                        JdOptionPane.OPTION_TYPE_OK);
                throw new Exception("");
            }
            // Built from the new registration's customer code and password, with false as the
            // third argument.
            userInfo = new UserInfoPerLogin(userForRegistrationMultisiteB.getIdCliente(),
                    userForRegistrationMultisiteB.getPassword(), false);
        } else {
            // ESISTE UN ACCOUNT SALVATO DA USARE PER IL LOGIN
            File xmlFileUtenti = orderInfoGui.getUserAccountFile();
            // USO SOLO IL PRIMO USER SALVATO
            userInfo = alUsersToRemember.get(0);
            // A saved account is checked with the server before sending. Only the first saved user
            // is used, even when more are stored.
            UserForRegistrationMultisiteB userForRegistrationMultisiteB = CustomStub.verifyRegistrationForMultisiteB(userInfo, orderInfoGui.getUrlSito(), orderInfoGui.getIdSito());
            int msgType = JdOptionPane.TYPE_ERROR_MESSAGE;
            String message = null;

            // A customer unknown to the server has the local account file deleted. The user may
            // then register again. Only a registration that can log in continues; no, cancel or
            // not yet valid throws.
            if (!userForRegistrationMultisiteB.exists()) {
                xmlFileUtenti.delete();
                String msg = listaOrdiniHelperOrderphotoResources.getString("NON_ESISTE_NESSUN_CLIENTE_CON_CODICE_") + " " + userForRegistrationMultisiteB.getIdCliente() + "!\n" + listaOrdiniHelperOrderphotoResources.getString("RICHIESTA_DI_REGISTRAZIONE_PRECEDENTE_NON_ACCETTATA");
                JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), listaOrdiniHelperOrderphotoResources.getString("ATTENZIONE"),
                        msg, JdOptionPane.TYPE_QUESTION_MESSAGE,
                        JdOptionPane.OPTION_TYPE_OK_NO);
                if (jd.getAnswer() != JdOptionPane.EXIT_ON_OK) {
                    throw new Exception("");
                } else {
                    userForRegistrationMultisiteB = askRegistrationForMultisiteB();
                    if (userForRegistrationMultisiteB == null) {
                        throw new Exception("");
                    }
                    if (!userForRegistrationMultisiteB.isValidForLogin()) {
                        throw new Exception("");
                    }
                    userInfo = new UserInfoPerLogin(userForRegistrationMultisiteB.getIdCliente(),
                            userForRegistrationMultisiteB.getPassword(), false);
                }

            } else if (userForRegistrationMultisiteB.isBloccato()) {
                // A blocked account and a registration still waiting for approval both show a
                // message and throw; they differ only in the dialog type.
                msgType = JdOptionPane.TYPE_ERROR_MESSAGE;
                message = listaOrdiniHelperOrderphotoResources.getString("ACCOUNT_BLOCCATO");
            } else if (!userForRegistrationMultisiteB.isConfermato()) {
                msgType = JdOptionPane.TYPE_INFORMATION_MESSAGE;
                message = " " + listaOrdiniHelperOrderphotoResources.getString("RICHIESTA_DI_REGISTRAZIONE_IN_ATTESA_DI_ESSER_CONVALIDATA");
            }

            if (message != null) {
                JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(),
                        listaOrdiniHelperOrderphotoResources.getString("ATTENZIONE"), message, msgType,
                        JdOptionPane.OPTION_TYPE_OK);
                throw new Exception("");
            }
            // A wrong password deletes the local account file and offers three choices. Exiting or
            // closing the chooser throws. The other choices either re-enter the credentials or
            // register again, and continue only if the result can log in.
            if (userForRegistrationMultisiteB.isPasswordErrata()) {
                xmlFileUtenti.delete();
                msgType = JdOptionPane.TYPE_ERROR_MESSAGE;
                message = listaOrdiniHelperOrderphotoResources.getString("I_DATI_REGISTRATI_SU_QUESTO_COMPUTER_NON_COINCIDONO_CON_IL_NOSTRO_SERVER");
                new JdOptionPane(orderInfoGui.getParentFrame(),
                        "ATTENZIONE", message, msgType,
                        JdOptionPane.OPTION_TYPE_OK);
                // The option ids 1, 2 and 3 are the values tested below; the labels come from the
                // bundle.
                ArrayList<ObjectToChoose> options = new ArrayList<ObjectToChoose>();
                ObjectToChoose option = new ObjectToChoose(1, listaOrdiniHelperOrderphotoResources.getString("ESCI"));
                options.add(option);
                option = new ObjectToChoose(2, listaOrdiniHelperOrderphotoResources.getString("DESIDERO_CAMBIARE_I_DATI_LOCALMENTE"));
                options.add(option);
                option = new ObjectToChoose(3, listaOrdiniHelperOrderphotoResources.getString("VOGLIO_RIPETERE_LA_PROCEDURA_DI_REGSITRAZIONE"));
                options.add(option);
                JdScegliOpzioni jdScegliOpzioni = new JdScegliOpzioni(orderInfoGui.getParentFrame(),
                        options, listaOrdiniHelperOrderphotoResources.getString("ATTENZIONE"), JdScegliOpzioni.TYPE_SINGLE_CHOICE, false, false);
                jdScegliOpzioni.setSubMessage(listaOrdiniHelperOrderphotoResources.getString("COSA_DESIDERA_FARE"));
                jdScegliOpzioni.setVisible(true);
                ArrayList<ObjectToChoose> alSelectedIdEventi = jdScegliOpzioni.getAlSelectedObjects();
                // No selection, for example when the chooser is closed, is treated as exit.
                if (alSelectedIdEventi == null || alSelectedIdEventi.size() <= 0) {
                    throw new Exception("");
                } else {
                    option = alSelectedIdEventi.get(0);
                    if (option.id == 1) {
                        xmlFileUtenti.delete();
                        throw new Exception("");
                    } else if (option.id == 2) {
                        // Re-entry asks for the customer code and the password twice, all
                        // required; setKeywordsToMatch ties the two password fields together.
                        ArrayList<StringKeyObjectValue> listaKeywords = new ArrayList<StringKeyObjectValue>();
                        listaKeywords.add(new StringKeyObjectValue("COD CLIENTE", "COD CLIENTE"));
                        listaKeywords.add(new StringKeyObjectValue("*PASSWORD*", "*PASSWORD*"));
                        listaKeywords.add(new StringKeyObjectValue("**RIPETI PASSWORD**", "**RIPETI PASSWORD**"));

                        JdInputFromXml jdRegist = new JdInputFromXml(listaKeywords,
                                orderInfoGui.getParentFrame(), false, null, null, null);
                        jdRegist.setCampiObbligatori(true);
                        jdRegist.setKeywordsToMatch("*PASSWORD*", "**RIPETI PASSWORD**");
                        jdRegist.setVisible(true);
                        // Cancelling the re-entry form deletes the account file and throws.
                        if (!jdRegist.exitOnOk) {
                            xmlFileUtenti.delete();
                            throw new Exception("");
                        }
                        String codiceCliente = (String) JdInputFromXml.getElementFromKey("COD CLIENTE",
                                listaKeywords).value;
                        String pwd = (String) JdInputFromXml.getElementFromKey("*PASSWORD*",
                                listaKeywords).value;

                        userInfo = new UserInfoPerLogin(codiceCliente, pwd, true);
                        // The new credentials are checked with the server. They are saved when the
                        // account is usable or waiting for approval, but sending continues only
                        // when it is usable.
                        userForRegistrationMultisiteB = CustomStub.verifyRegistrationForMultisiteB(userInfo, orderInfoGui.getUrlSito(), orderInfoGui.getIdSito());
                        // SALVO PWD CORRETTA E NEL CASO PERMETTO INVIO ORDINE
                        if (userForRegistrationMultisiteB.isWaitingForConfirmation() || userForRegistrationMultisiteB.isValidForLogin()) {
                            orderInfoGui.saveAccount(userInfo);
                        }
                        if (!userForRegistrationMultisiteB.isValidForLogin()) {
                            throw new Exception("");
                        }
                        //RIGENERO USERINFOPERLOGIN CON PWD CORRETTA E LASCIO PROCEDURA INVIO PROSEGUIRE
                        userInfo = new UserInfoPerLogin(userForRegistrationMultisiteB.getIdCliente(),
                                userForRegistrationMultisiteB.getPassword(), false);
                    } else if (option.id == 3) {
                        // Repeats the full registration and continues only when the new account
                        // can log in.
                        userForRegistrationMultisiteB = askRegistrationForMultisiteB();
                        if (!userForRegistrationMultisiteB.isValidForLogin()) {
                            throw new Exception("");
                        }
                        userInfo = new UserInfoPerLogin(userForRegistrationMultisiteB.getIdCliente(),
                                userForRegistrationMultisiteB.getPassword(), false);
                    }
                }
            }

        }
        return userInfo;
    }

    /**
     *
     * @return null se la registrazione non e avvenuta
     */
    public UserForRegistrationMultisiteB askRegistrationForMultisiteB() {
        // CustomStub runs the registration exchange; null means it did not finish.
        UserForRegistrationMultisiteB userForRegistrationMultisiteB = CustomStub.askRegistrationForMultisiteB(orderInfoGui.getUrlSito(), orderInfoGui.getIdSito(), orderInfoGui);

        // On success the GUI keeps the customer code and zone, and the account is saved with the
        // third argument true. A later send then finds a saved account and goes through the server
        // check.
        if (userForRegistrationMultisiteB != null) {
            UserInfoPerLogin userInfo = new UserInfoPerLogin(userForRegistrationMultisiteB.getIdCliente(), userForRegistrationMultisiteB.getPassword(), true);
            orderInfoGui.updateIdAndZonaCliente(userForRegistrationMultisiteB.getIdCliente(), userForRegistrationMultisiteB.getIdZona());
            orderInfoGui.saveAccount(userInfo);

        }
        return userForRegistrationMultisiteB;
    }

    //##system mode switch##
    public boolean isMultisiteMode() {
        // Each mode test compares getSystemMode with a single fixed value, here 2.
        if (orderInfoGui.getSystemMode() == 2) {
            return true;
        }
        return false;
    }

    /**
     * True for system mode 3; inviaOrdini and masterizzaOrdini use it to choose the
     * registration-based account path.
     */
    public boolean isMultisiteMode_B() {
        if (orderInfoGui.getSystemMode() == 3) {
            return true;
        }
        return false;
    }

    /**
     * True for system mode 6, one of the two modes that also make inviaOrdini pass true for
     * apriListaOrdiniSuPHP.
     */
    public boolean isMioFotolibroMode() {
        if (orderInfoGui.getSystemMode() == 6) {
            return true;
        }
        return false;
    }

    /**
     * True for system mode 4, the value masterizzaOrdini tests directly for the quote, address and
     * shipping-notice steps.
     */
    public boolean isOriginalFotoMode() {
        if (orderInfoGui.getSystemMode() == 4) {
            return true;
        }
        return false;
    }

    /**
     * True for system mode 1.
     */
    public boolean isSingleSiteMode() {
        if (orderInfoGui.getSystemMode() == 1) {
            return true;
        }
        return false;
    }

    public OrderInfoGui getOrderInfoGui() {
        return orderInfoGui;
    }

    /**
     * Replacing the GUI affects only later calls; listeners, the wait location and the bundle keep
     * the values set when the instance was built.
     */
    public void setOrderInfoGui(OrderInfoGui orderInfoGui) {
        this.orderInfoGui = orderInfoGui;
    }
}
