package lanveVan;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.PlainDocument;
import valsavo.awts.JdLoading;
import valsavo.awts.JpSelectImageFiles;
import valsavo.awts.input.IntegerDocumentFilter;
import valsavo.commonsapp.magicibook.SottoScrizioneMagiciBookInfoPerProdotti;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.logmanagment.ThreadSendLogFiles;
import valsavo.network.PingUtilities;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.ordine.invio.ThreadManagerSendOrder;
import valsavo.ordine.listaordini.JpListaOrdini;
import valsavo.ordine.listaordini.ListaOrdiniHelperOrderphoto;
import valsavo.ordine.listaordini.TableOrdiniDataModel;
import valsavo.prodotti.FileProdotti;
import valsavo.tblimaging2.ImagingTable;
import valsavo.utils.IOFileFilter;
import valsavo.utils.MemoryCalibrator;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;
import valsavo.utils.ThreadLoadSystemFonts;
import valsavo.utils.cImage.CImageList;
import valsavo.webservices.CustomStub;

public class MainFrame extends JFrame implements OrderInfoGui, ListenerForMyLocaleChange {

	 ListaOrdiniHelperOrderphoto listaOrdiniHelperOrderphoto	;

    JdLoading jdInitialization = null;

    public static String APPLICATION_PATH;
    public static String EXENAME;
    private FileProdotti fileProdotti;
    private Color coloreSfondoParteSuperiore = Color.white;
    public static boolean isIntermediario = false;
    public static boolean isViaggiatore = false;
    private static boolean isSuperAdmin = false;
    public static int mode = 2;
    public String URL_SITO;
    public int SITO_ID = 1;
    private boolean PASSWORD_RESETTED = false;
    public static String XML_SITE_FILE_NAME_DEBUG = null;
    SottoScrizioneMagiciBookInfoPerProdotti sottoScrizioneMagiciBookInfoPerProdotti = null;
    ImageIcon iconNome;
    ImageIcon iconSfondo;
    ImageIcon iconElaborazione;
    ImageIcon iconRiconessione;

    boolean hostReachable = true;
    private Carrello carrello;
    private JComboBox jComboBoxSitiZona;
    private JButton jbAggiornamenti;
    private JButton jbApriOrdine;
    private JButton jbCategoriaRapida_1;
    private JButton jbCategoriaRapida_2;
    private JButton jbCategoriaRapida_3;
    private JButton jbCheckPromozioni;
    private JButton jbCloseOrder;
    private JButton jbConfiguraMemoria;
    private JButton jbConfiguraOrderphotoMultisite;
    private JButton jbHelp;
    private JButton jbImportaLavoro;
    private JButton jbInvia;
    private JButton jbLanguage;
    private JButton jbNewOrder;
    private JButton jbOrdinaCategoria;
    private JButton jbOrdinaProdotti;
    private JButton jbOrdini;
    private JButton jbRecuperaPwdOrderphotoMultisite;
    private JButton jbRinnovaMagiciBook;
    private JButton jbSaveAndVerifyAccount;
    private JButton jbUpdatesInfo;
    private JButton jbUtenti;
    private JPanel jpCenterIniziale;
    private JPanel jpConfiguraOrderphotoMultisite;
    private JpListaOrdini jpListaOrdini1;
    private JPanel jpMagiciBookInfo;
    private JPanel jpSaveAccount;
    private JpSelectImageFiles jpScegliFoto;
    private JPanel jpTop;
    private JLabel lbBackground;
    private JLabel lbMessageMagiciBook;
    private JLabel lbNome;
    private JLabel lbNumCopiePerOrdine;
    private JTextField txtCodiceCliente;
    private JTextField txtZonaCliente;

    @Override
    public void inizializzazioneSecondaFase() {
        long startTimeGlobal = System.currentTimeMillis();

        long startTimeConfigFile = System.currentTimeMillis();
        this.readConfigFiles();
        SystemUtils.printLog("tempo trascorso [CFG_FILE]:" + ((System.currentTimeMillis()) - startTimeConfigFile));


        System.out.println("Sito: " + this.getUrlSito());

        ThreadLoadSystemFonts threadLoadSystemFonts = new ThreadLoadSystemFonts(this);
        threadLoadSystemFonts.start();

        // With no site URL there is no ping, and hostReachable keeps its initial true. The version
        // check below also requires a non-null URL, so it still does not run.
        if (this.URL_SITO != null) {
            this.hostReachable = PingUtilities.ping(this.getUrlSitoToShow(), 2500);
        }

        if (this.hostReachable) {
            long startTimeUploadLog = System.currentTimeMillis();
            ThreadSendLogFiles.startThreadSendLogFilesIfNeeded(getUrlSito(), getIdSito());
            SystemUtils.printLog("tempo trascorso [UP_LOG]:" + ((System.currentTimeMillis()) - startTimeUploadLog));

        } else {
            SystemUtils.printLog("host not Reachable!");
        }


        // A debug site file forces the host to count as reachable after the ping. The log upload
        // above has already used the real ping result, but the version check further down sees
        // true.
        if (XML_SITE_FILE_NAME_DEBUG != null) {
            this.hostReachable = true;
        }


        Cordonatura.setAPPLICATION_PATH(APPLICATION_PATH);

        long startTimeFileProdotti = System.currentTimeMillis();
        this.initializeFormatiAndProdotti();
        SystemUtils.printLog("tempo trascorso [FILE_PROD]:" + ((System.currentTimeMillis()) - startTimeFileProdotti));

        Resize.setMaxQuality();
        ImagingTable.setMakeImportForAbsolutePathImages(false);


        try {
            System.currentTimeMillis();

            this.checkJVM();

            if (SystemUtils.isWindows()) {
                this.checkAndCopyDll();
            }

            // pongo il pulsante della finestra "novita'" non visibile se non vi e' un file con l'elenco delle novita
            File f = new File(this.getPathForUpdatesFileInfo());
            if (!f.exists()) {
                this.jbUpdatesInfo.setVisible(false);
            }


            // in modalita' multisito, se esiste sfondo2.jpg, lo copio su sfondo.jpg prima di creare le icone
            String _bgPathOldAlternative = this.getApplicationPath() + "/" + "images/sfondo2.jpg";
            String _bgPathNew = this.getApplicationPath() + "/" + "images/sfondo.jpg";
            RecursiveFileVital rfvBgPathOldAlternative = new RecursiveFileVital(_bgPathOldAlternative);
            if (rfvBgPathOldAlternative.exists() && this.isMultiSiteMode()) {
                rfvBgPathOldAlternative.copyThisTo(_bgPathNew);
            }

            createIcons();

            // myInitAfter creates listaOrdiniHelperOrderphoto, so it must run before the multisite
            // B registration request below.
            this.myInitAfter();

            lbNome.setIcon(iconNome);


            // The timed background and the promotion background take precedence over the default
            // one. checkSfondoATempo sets the icon itself when it returns true. The &&
            // short-circuits, so the promotion check runs only when no timed background applies.
            if (!this.checkSfondoATempo() && !this.checkPromozioniAdminFileProdotti()) {
                lbBackground.setIcon(iconSfondo);
            }
            // These static setters need the icons from createIcons and the cart to exist. They
            // must stay after createIcons and myInitAfter.
            jpScegliFoto.fSFileChooserHorizontal1.setOrdinamentoEnabled(true, this);
            IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg", "jpeg", "tif", "tiff"}, "JPEG,JPG,TIF,TIFF Image Files");
            jpScegliFoto.fSFileChooserHorizontal1.setFileFilter(fileFilter);
            ProdottoItemForOrder.setStaticValues(this, getFileProdotti());
            PhotoItemForOrder.setStaticValues(this.getFormatiFotografici(), carrello.threadSaveWorkingsManager, this);
            CImageList.setParentFrame(this);
            ThreadManagerSendOrder.setGifImages(iconElaborazione, iconRiconessione);

            // Any failure while loading the saved orders leaves an empty list rather than null, so
            // later readers can iterate it.
            try {
                OrderInfo.loadOrdersList();
            } catch (Throwable ignore) {
                OrderInfo.ordersList = new ArrayList<>();
            }

            // The shortcut is created only on Windows and only for non-viaggiatore users.
            // Administrator privileges are requested only when the shortcut was actually created
            // on a Vista-like system.
            if (SystemUtils.isWindows() && !isViaggiatore) {
                boolean created = SystemUtils.createShortcutForWindows(
                        this.getApplicationPath() + File.separator + "lib/shortcut.exe",
                        this.getApplicationPath() + File.separator + "lib/configuraMemoria.exe",
                        SystemUtils.getMenustartShortcutApplicationFolder(this.getEXENAME(), true) + File.separator + "configuraMemoria.lnk",
                        false);

                if (created) {
                    if (SystemUtils.isVistaLike()) {
                        SystemUtils.setAdminisratorPrivilegesForVistaLike(this.getApplicationPath() + File.separator + "lib/configuraMemoria.exe");
                    }
                }
            }

            // This is read once, before the version check, and the same value is passed to the
            // check and decides whether the subscription panel is shown.
            boolean isConnectedWithMagiciBook = this.isSystemConnectedWithMagiciBook();
            if (this.hostReachable && this.URL_SITO != null) {
                long startTimeCheckSoftware = System.currentTimeMillis();
                CustomStub.checkSoftwareAndFileProdottiVersion("27.9", URL_SITO, SITO_ID, this, false, isConnectedWithMagiciBook);
                SystemUtils.printLog("tempo trascorso [CHK_SFW]:" + ((System.currentTimeMillis()) - startTimeCheckSoftware));
            }


            this.checkDanglingOrders();

            this.checkExeFilesDateAndUpdateApplication(false, false, null, false, false);

            // This pauses 200 ms; an interrupt or any other error during the sleep is ignored.
            try {
                Thread.sleep(200);
            } catch (Throwable _tt) {
            }

            if (isConnectedWithMagiciBook) {
                this.jpMagiciBookInfo.setVisible(true);
            }

            // Multisite B and originalfoto modes both drop the photo section and the per-order
            // copy count.
            if (this.isMultiSiteMode_B()) {
                carrello.removePhotoSection();
                lbNumCopiePerOrdine.setVisible(false);
                if (!this.getUserAccountFile().exists()) {
                    listaOrdiniHelperOrderphoto.askRegistrationForMultisiteB();
                }

            }

            if (this.isOriginalfotoMode()) {
                carrello.removePhotoSection();
                lbNumCopiePerOrdine.setVisible(false);
            }

            RecursiveFileVital[] listaImmaginiPromozioni = this.getListaImmaginiPromozioni();
            ArrayList<PromozioneSenzaCodice> listaPromozioniSenzaCodiceAttiveOFuture = this.fileProdotti.getListaPromozioniSenzaCodiceAttiveOFuture();
            // The promotions button is shown only when there is at least one promotion image and
            // at least one active or future promotion without a code; an empty or null list hides
            // it.
            if (listaImmaginiPromozioni != null && listaImmaginiPromozioni.length > 0 && listaPromozioniSenzaCodiceAttiveOFuture != null && listaPromozioniSenzaCodiceAttiveOFuture.size() > 0) {
                this.jbCheckPromozioni.setVisible(true);
            } else {
                this.jbCheckPromozioni.setVisible(false);
            }


            // The cast relies on both fields holding a PlainDocument, which is the default
            // document of a JTextField. Both fields get the same integer filter, constructed with
            // 6.
            PlainDocument doc1 = (PlainDocument) this.txtCodiceCliente.getDocument();
            doc1.setDocumentFilter(new IntegerDocumentFilter(6));
            PlainDocument doc2 = (PlainDocument) this.txtZonaCliente.getDocument();
            doc2.setDocumentFilter(new IntegerDocumentFilter(6));


            this.configuraMaxMemoriaAutomaticamente();


            SystemUtils.printLog("tempo trascorso [TOT FASE 2]:" + ((System.currentTimeMillis()) - startTimeGlobal));


            // The frame is enabled and the loading dialog closed only after every step above
            // succeeds. An exception thrown earlier jumps to the outer catch and skips these four
            // calls.
            this.setEnabled(true);
            this.closeInizializationWindow();
            SystemUtils.setNormalCursorMouse(this);
            this.repaint();


            try {
                // Every resize repeats the background precedence from inizializzazioneSecondaFase.
                // A timed background that is no longer current falls back to the promotion or
                // default image on the next resize.
                this.addComponentListener(new ComponentListener() {
                    @Override
                    public void componentResized(ComponentEvent e) {
                        if (!checkSfondoATempo() && !checkPromozioniAdminFileProdotti()) {
                            lbBackground.setIcon(iconSfondo);
                        }
                    }

                    @Override
                    public void componentMoved(ComponentEvent e) {
                    }

                    @Override
                    public void componentShown(ComponentEvent e) {
                    }

                    @Override
                    public void componentHidden(ComponentEvent e) {
                    }
                });
            } catch (Throwable t) {
                t.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sets up button state, the order list helper and the initial central panel. It runs after
     * createIcons and before the icons are assigned to labels.
     */
    private void myInitAfter() {
        this.jpTop.setBackground(coloreSfondoParteSuperiore);
        this.setMouseCursorPerJButton();
        //	inizializzo il pulsante invio come non enabled
        this.jbInvia.setEnabled(false);
        // Swing ignores further presses that arrive within 1500 ms of the previous one, so a
        // double click on send fires once.
        this.jbInvia.setMultiClickThreshhold(1500);
        this.jbApriOrdine.setEnabled(false);

        int userTypeForTableOrdiniDataModel;
        // Viaggiatore or super admin wins over intermediario when more than one flag is set.
        if (this.isViaggiatore || isSuperAdmin) {
            userTypeForTableOrdiniDataModel = TableOrdiniDataModel.USER_VIAGGIATORE_O_SUPER_ADMIN;
        } else if (isIntermediario) {
            userTypeForTableOrdiniDataModel = TableOrdiniDataModel.USER_INTERMEDIARIO;
        } else {
            userTypeForTableOrdiniDataModel = TableOrdiniDataModel.USER_NORMAL;
        }

        listaOrdiniHelperOrderphoto=new ListaOrdiniHelperOrderphoto(this, jpListaOrdini1, jpListaOrdini1);
        this.jpListaOrdini1.initialize(listaOrdiniHelperOrderphoto, this, mode, userTypeForTableOrdiniDataModel);

        this.showPanelCentrale(this.jpCenterIniziale);

        Image imageLogo = Toolkit.getDefaultToolkit().createImage(this.APPLICATION_PATH + "/" + "images/camera.gif");
        this.setIconImage(imageLogo);

        // se non esiste il file dell'account utente mostro il pannello per salvare l'account
        File xmlUsersFile = this.getUserAccountFile();
        // In multisite mode the configuration panel is shown, with the initial buttons disabled,
        // unless there is a URL, SITO_ID is above 1 and the password was reset. In that branch the
        // account file is not checked.
        if (this.isMultiSiteMode() && !this.isViaggiatore() && !isSuperAdmin
                && (this.URL_SITO == null || this.SITO_ID <= 1 || !this.PASSWORD_RESETTED)) {
            this.setButtonsInizialiEnabled(false);
            this.showPanelCentrale(this.jpConfiguraOrderphotoMultisite);
        } else if (!xmlUsersFile.exists() && !this.isViaggiatore) {
            if (!this.isMultiSiteMode_B() && !this.isOriginalfotoMode() && !this.isMioFotolibroMode() && !this.isZeroNoveDesignMode()) {
                this.showPanelCentrale(this.jpSaveAccount);
            }
        }

        if (isSingleSiteMode()) {//le categorie rapide se ho un solo sito non le mostro
            jbCategoriaRapida_1.setEnabled(false);
            jbCategoriaRapida_1.setVisible(false);
            jbCategoriaRapida_2.setEnabled(false);
            jbCategoriaRapida_2.setVisible(false);
            jbCategoriaRapida_3.setEnabled(false);
            jbCategoriaRapida_3.setVisible(false);
        }
    }


    @Override
    public void closeInizializationWindow() {
        // Clearing the reference makes a second call a no-op.
        if (this.jdInitialization != null) {
            this.jdInitialization.setVisible(false);
            this.jdInitialization.dispose();
            this.jdInitialization = null;
        }
    }

    private void setMouseCursorPerJButton() {
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        this.jbOrdinaProdotti.setCursor(cursor);
        this.jbImportaLavoro.setCursor(cursor);
        this.jbNewOrder.setCursor(cursor);
        this.jbCategoriaRapida_1.setCursor(cursor);
        this.jbInvia.setCursor(cursor);
        this.jbApriOrdine.setCursor(cursor);
        this.jbAggiornamenti.setCursor(cursor);
        this.jbCategoriaRapida_2.setCursor(cursor);
        this.jbOrdini.setCursor(cursor);
        this.jbCategoriaRapida_3.setCursor(cursor);
        this.jbSaveAndVerifyAccount.setCursor(cursor);
        this.jbUtenti.setCursor(cursor);
        this.jbOrdinaCategoria.setCursor(cursor);
        this.jbCloseOrder.setCursor(cursor);
        this.jbHelp.setCursor(cursor);
        this.jbUpdatesInfo.setCursor(cursor);
        this.jbCheckPromozioni.setCursor(cursor);

        this.jbLanguage.setCursor(cursor);
        this.jbConfiguraMemoria.setCursor(cursor);

        this.jbRinnovaMagiciBook.setCursor(cursor);

        this.jComboBoxSitiZona.setCursor(cursor);

        this.jbConfiguraOrderphotoMultisite.setCursor(cursor);
        this.jbRecuperaPwdOrderphotoMultisite.setCursor(cursor);

    }

    @Override
    public SottoScrizioneMagiciBookInfoPerProdotti getSottoScrizioneMagiciBookInfoPerProdotti() {
        return this.sottoScrizioneMagiciBookInfoPerProdotti;
    }

    @Override
    public void updateSottoScrizioneMagiciBookInfoPerProdotti(SottoScrizioneMagiciBookInfoPerProdotti _sottoScrizioneMagiciBookInfoPerProdotti) {
        // A null subscription, or one without an id, is ignored. The previous subscription and the
        // panel stay unchanged.
        if (_sottoScrizioneMagiciBookInfoPerProdotti == null || _sottoScrizioneMagiciBookInfoPerProdotti.getIdSottoScrizione() == null) {
            return;
        }

        this.sottoScrizioneMagiciBookInfoPerProdotti = _sottoScrizioneMagiciBookInfoPerProdotti;
        if (this.sottoScrizioneMagiciBookInfoPerProdotti.isIsExpired()) {
            String mess = "La tua sottoscrizione a MagiciBook e' scaduta";
            this.lbMessageMagiciBook.setText(mess);
            this.lbMessageMagiciBook.setForeground(Color.white);
            this.jpMagiciBookInfo.setBackground(Color.red);
        } else {
            Timestamp expirationDate = this.sottoScrizioneMagiciBookInfoPerProdotti.getExpirationDate();
            // The expiration date must be non-null for a subscription that has not expired.
            String date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(expirationDate.getTime()));
            String mess = "La tua sottoscrizione a MagiciBook e' attiva fino al " + date;
            this.lbMessageMagiciBook.setText(mess);
            // One week is 24*60*60*1000*7 = 604,800,000 ms. It is measured from the server
            // timestamp, not the local clock, so the warning does not depend on the PC date.
            Timestamp tsInOneWeek = new Timestamp(this.sottoScrizioneMagiciBookInfoPerProdotti.getServerTimeStamp().getTime() + (24L * 60L * 60L * 1000L * 7L));
            // Expiring within seven days shows orange with black text; otherwise green with white
            // text.
            if (expirationDate.before(tsInOneWeek)) {
                this.lbMessageMagiciBook.setForeground(Color.BLACK);
                this.jpMagiciBookInfo.setBackground(Color.orange);
            } else {
                this.lbMessageMagiciBook.setForeground(Color.white);
                this.jpMagiciBookInfo.setBackground(new Color(30, 149, 18));
            }
        }
        this.jpMagiciBookInfo.setVisible(true);
    }

    /**
     * Returns true only when a timed background is current and its localized image file exists. In
     * that case it sets the background icon itself; a missing file yields false.
     */
    private boolean checkSfondoATempo() {
        boolean result = false;
        if (this.fileProdotti != null) {
            if (this.fileProdotti.getSfondoATempo() != null) {
                if (this.fileProdotti.getSfondoATempo().isActual()) {
                    result = true;
                }
            }
        }
        if (result) {
            String path = this.APPLICATION_PATH + "/" + "images/" + this.fileProdotti.getSfondoATempo().getFileName();
            path = FileProdotti.getImagePathInternazionalizzato(path);

            File f = new File(path);
            if (f.exists()) {
                lbBackground.setIcon(new ImageIcon(f.getAbsolutePath()));
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * This does nothing for viaggiatore users, off Windows, or once the automatic configuration
     * flag is already saved.
     */
    private void configuraMaxMemoriaAutomaticamente() {
        try {
            if (this.isViaggiatore()) {
                return;
            }
            if (!SystemUtils.isWindows()) {
                return;
            }

            boolean configuraMemoriaAutomatico = this.getFlagConfiguraMemoriaAutomaticoDaFileDiConfigurazione();
            if (configuraMemoriaAutomatico) {
                return;
            }

            int maxMemoryToUse;
            if (SystemUtils.isWindows()) {
                maxMemoryToUse = 1470;
            } else {
                maxMemoryToUse = 1200;
            }
            int maxMemoriaAttuale = this.getMemoriaMaxDaVmOptions();
            // When the VM options already hold the target value, only the flag is saved, so the
            // check is not repeated on later starts.
            if (maxMemoriaAttuale == maxMemoryToUse) {
                System.out.println("la memoria e' stata gia' impostata dall'utente a valori massimi:" + maxMemoriaAttuale);
                this.salvaFlagConfiguraMemoriaAutomatico();
                return;

            }
            if (SystemUtils.isWindows()) {
                String appParentPath = new File(this.getApplicationPath()).getParent();
                // The calibrator receives the parent folder of the application path, together with
                // the exe name and "bin".
                MemoryCalibrator.calibrateMemory(maxMemoryToUse, appParentPath, this.EXENAME, "bin");
                this.salvaFlagConfiguraMemoriaAutomatico();
            }
        } catch (Throwable t) {
            System.out.println("##########Errore nell'esecuzione di configura memoria automatico!#########");
            t.printStackTrace();
        }
    }
}
