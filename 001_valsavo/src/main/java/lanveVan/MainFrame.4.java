package lanveVan;
import java.io.File;
import java.io.PrintStream;
import java.util.Properties;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import valsavo.awts.JdOptionPane;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.PersonalizationGeniusInfo;
import valsavo.graphictext.TextUtil;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.menu.ButtonCategoriaRapido;
import valsavo.menu.JpMenu;
import valsavo.menu.JpSceltaProdotto;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.FormatiFotografici;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.utils.Checkings;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class MainFrame extends JFrame implements OrderInfoGui, ListenerForMyLocaleChange {

    private static ResourceBundle mainFrameResources = ResourceBundle.getBundle("lanveVan/resources/MainFrame");
    public static String START_FOLDER;
    public static String APPLICATION_PATH;
    public static String CONFIG_FILE_NAME;
    private FileProdotti fileProdotti;
    private FormatiFotografici formatiFotografici;
    JpSceltaProdotto jpSceltaProdotto = new JpSceltaProdotto();
    JpMenu jpMenu = new JpMenu();
    public static boolean isIntermediario = false;
    private static boolean isSuperAdmin = false;
    /**
     * The default mode of 2 selects the MULTISITE catalogue in getFileProdotti.
     */
    public static int mode = 2;
    public String URL_SITO;
    public int SITO_ID = 1;
    public String fileBollettazioneIncremetaleName;
    public static String XML_SITE_FILE_NAME_DEBUG = null;
    private Carrello carrello;
    private JComboBox jComboBoxSitiZona;
    private JButton jbAggiornamenti;
    private JButton jbCategoriaRapida_1;
    private JButton jbCategoriaRapida_2;
    private JButton jbCategoriaRapida_3;
    private JButton jbCheckPromozioni;
    private JButton jbHelp;
    private JButton jbImportaLavoro;
    private JButton jbNewOrder;
    private JButton jbOrdinaProdotti;
    private JButton jbOrdini;
    private JButton jbUpdatesInfo;
    private JButton jbUtenti;

    /**
     * Applies the one-time setup data from "app.inf" in the working directory. It returns the
     * header image built from the matching infos.xml entry. It returns null when "app.inf" is
     * absent or has no matching entry. Any failure, including a bad check code, shows an error and
     * exits with -1.
     */
    private GenericImage gestisciPrimaEsecuzioneDopoSetup() {
        GenericImage imageIntestazione = null;
        // An empty path resolved to absolute gives the current working directory.
        File currentDir = new File("");
        currentDir = new File(currentDir.getAbsolutePath());
        File setupInfoFile = new File(currentDir, "app.inf");
        if (setupInfoFile.exists()) {
            try {
                // recuperare ID Multisite, Sito origine setup, Id cliente da abilitare, id zona, url del sito origine setup
                // verificare il codice crc sul nome del setup
                // cercare in infos.xml l'entry per il sito origine setup
                // se non esiste: non fare nulla
                // se esiste:
                //      modifica id e zona cliente
                //      imposta identificativo setup, id multisite, url sito e id sito
                //      cancella il file app.inf
                Properties props = FileUtilities.fileIniToProperties(setupInfoFile.getAbsolutePath());
                String setupFilePath = props.getProperty("setupPath");
                String fileName = new File(setupFilePath).getName();
                String strTmp = StringUtilities.extractStringWithBoundariesForSetupFileName(fileName, "_opx");
                boolean b = Checkings.checkCRCperStringa(strTmp);
                if (!b) {
                    throw new RuntimeException("Codice di controllo non valido nel nome del setup!!!");
                }
                // Example: if the extracted string is "1234AQ", dropping the check character gives
                // "1234A". "A" becomes the setup identifier, and the lookup key becomes
                // "int_1234".
                strTmp = strTmp.substring(0, strTmp.length() - 1);
                //si cancella il codice di controllo finale
                String strOrigineSetup = strTmp.substring(strTmp.length() - 1);
                strTmp = strTmp.substring(0, strTmp.length() - 1);
                Document configDoc = getConfigDoc();
                File xmlFileMultisiteInfos = new File(getConfigDir(), "infos.xml");
                Document doc = xmlUtilities.fileToXmlDocument(xmlFileMultisiteInfos.getAbsolutePath(), true);
                // If no entry matches, nothing is written and "app.inf" is kept, so this step runs
                // again at the next start.
                Node n = xmlUtilities.retrieveNode(doc.getFirstChild(), "int_" + strTmp);
                if (n != null) {
                    String strIdMultisite = xmlUtilities.retrieveNodeStringValue(n, "MULTISITE_ID");
                    String strIdSito = xmlUtilities.retrieveNodeStringValue(n, "SITO_ID");
                    String strIdCliente = xmlUtilities.retrieveNodeStringValue(n, "UTE_ID_CLIENTE");
                    String strIdZona = xmlUtilities.retrieveNodeStringValue(n, "UTE_ID_ZONA");
                    String strUrlSito = xmlUtilities.retrieveNodeStringValue(n, "SITO_URL");
                    String strIntestazioneSito = xmlUtilities.retrieveNodeStringValue(n, "UTE_RAGIONE_SOCIALE");
                    String via = xmlUtilities.retrieveNodeStringValue(n, "IND_DOMICILIO");
                    String comune = xmlUtilities.retrieveNodeStringValue(n, "COM_NOME");
                    String tel = xmlUtilities.retrieveNodeStringValue(n, "UTE_TEL1");
                    imageIntestazione = TextUtil.creaImmagineIntestazionePerNomeSito(strIntestazioneSito, via + "," + comune, tel);
                    configDoc = updateIdAndZonaCliente(configDoc, strIdCliente, strIdZona);
                    String strIdOrigineSetupDaConf = xmlUtilities.retrieveNodeStringValue(configDoc.getFirstChild(), "SETUP_IDENTIFIER");
                    if (strIdOrigineSetupDaConf == null) {
                        xmlUtilities.addNodeTo(configDoc, "conf", "SETUP_IDENTIFIER", strOrigineSetup);
                    } else {
                        xmlUtilities.setNodeStringValue(configDoc.getFirstChild(), "SETUP_IDENTIFIER", strOrigineSetup);
                    }
                    String strIdMultisiteDaConf = xmlUtilities.retrieveNodeStringValue(configDoc.getFirstChild(), "MULTISITE_ID");
                    if (strIdMultisiteDaConf == null) {
                        // parseInt normalizes the stored value, so "007" is written as "7". A
                        // missing or non-numeric value throws, which ends in the error-and-exit
                        // handler.
                        xmlUtilities.addNodeTo(configDoc, "conf", "MULTISITE_ID", "" + Integer.parseInt(strIdMultisite));
                    } else {
                        xmlUtilities.setNodeStringValue(configDoc.getFirstChild(), "MULTISITE_ID", "" + Integer.parseInt(strIdMultisite));
                    }
                    String strIdSitoDaConf = xmlUtilities.retrieveNodeStringValue(configDoc.getFirstChild(), "idSito");
                    if (strIdSitoDaConf == null) {
                        xmlUtilities.addNodeTo(configDoc, "conf", "idSito", "" + Integer.parseInt(strIdSito));
                    } else {
                        xmlUtilities.setNodeStringValue(configDoc.getFirstChild(), "idSito", "" + Integer.parseInt(strIdSito));
                    }
                    String strUrlSitoDaConf = xmlUtilities.retrieveNodeStringValue(configDoc.getFirstChild(), "urlSito");
                    if (strUrlSitoDaConf == null) {
                        xmlUtilities.addNodeTo(configDoc, "conf", "urlSito", strUrlSito);
                    } else {
                        xmlUtilities.setNodeStringValue(configDoc.getFirstChild(), "urlSito", strUrlSito);
                    }
                    // The config is written before "app.inf" is deleted, so a failed write leaves
                    // "app.inf" in place for another attempt. The result of delete is not checked.
                    xmlUtilities.writeXmlFile(configDoc, getConfigFile().getAbsolutePath(), true);

                    setupInfoFile.delete();
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
                String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
                new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                System.out.println(mess);
                System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
                System.exit(-1);
            }
        }
        return imageIntestazione;
    }

    /**
     * Sets APPLICATION_PATH and makes sure the ini file under the user's home exists. The
     * application exits with -1 if no path can be obtained.
     */
    private void gestisciApplicationPathInFiliIni() {
        Properties systemProperties = System.getProperties();
        String userHome = systemProperties.getProperty("user.home");
        File configFile = new File(userHome + "/" + START_FOLDER, CONFIG_FILE_NAME);
        File currentDir = new File("");
        currentDir = new File(currentDir.getAbsolutePath());
        // When started from a "bin" subfolder, its parent folder is taken as the installation
        // folder.
        if (currentDir.getName().endsWith("bin")) {
            currentDir = currentDir.getParentFile();
        }
        // The ini file is created only when missing, so an existing installationPath is kept.
        if (!configFile.exists()) {
            createIniFilePerApplicationPath(configFile, currentDir.getAbsolutePath());
        }
        APPLICATION_PATH = currentDir.getAbsolutePath();
        // The ini value replaces the working directory only when XML_SITE_FILE_NAME_DEBUG is set
        // or the path contains "java_cvs". Otherwise the working directory is used as it is.
        if (XML_SITE_FILE_NAME_DEBUG != null
                || currentDir.getAbsolutePath().indexOf("java_cvs") >= 0) {
            try {
                Properties props = FileUtilities.fileIniToProperties(configFile.getAbsolutePath());
                APPLICATION_PATH = props.getProperty("installationPath");
            } catch (Throwable ex) {
                String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
                new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                ex.printStackTrace();
                System.out.println(mess);
                System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
                System.exit(-1);
            }
        }
        // Null means the ini file has no installationPath key. The file is rewritten with the
        // current folder so the next start can find it, then the application exits.
        if (APPLICATION_PATH == null) {
            createIniFilePerApplicationPath(configFile, currentDir.getAbsolutePath());
            String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
            new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

            System.err.println("APPLICATION_PATH = NULL");
            System.out.println(mess);
            System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
            System.exit(-1);
        }
    }

    /**
     * The combo is shown before it is populated. If population fails, it stays visible and only an
     * error dialog is shown.
     */
    private void abilitaViaggiatore() {
        try {
            jComboBoxSitiZona.setVisible(true);
            popolaListaSitiPerZonaViaggiatore_o_superAdmin();
        } catch (Exception ex) {
            ex.printStackTrace();
            String mess = mainFrameResources.getString("ERROR_ABILITAZIONE_VIAGGIATORE");
            new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
    }

    private void setButtonsInizialiEnabled(boolean enabled) {
        jbHelp.setEnabled(enabled);
        jbUpdatesInfo.setEnabled(enabled);
        jbCheckPromozioni.setEnabled(enabled);
        jbOrdini.setEnabled(enabled);
        jbOrdinaProdotti.setEnabled(enabled);
        jbImportaLavoro.setEnabled(enabled);
        jbNewOrder.setEnabled(enabled);
        jbUtenti.setEnabled(enabled);
        jbAggiornamenti.setEnabled(enabled);
    }

    /**
     * PrintStream truncates an existing file, so its whole content becomes the single
     * [application] section.
     */
    private void createIniFilePerApplicationPath(File configFile, String installationPath) {
        try {
            configFile.getParentFile().mkdirs();
            configFile.createNewFile();
            PrintStream ps = new PrintStream(configFile);
            ps.println("[application]");
            ps.println("installationPath=" + installationPath);
            ps.close();
        } catch (Exception ex) {
            String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
            new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            ex.printStackTrace();
            System.out.println(mess);
            System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
            System.exit(-1);
        }
    }

    /**
     * Reduces URL_SITO to a display host name and returns "" when it is null. It expects a value
     * without a scheme, because everything from the first "/" is cut. Example:
     * "shop.admin.x.example.com:8080/p" gives "shop.admin.x.example.com:8080". That gives
     * "shop.admin.x.example.com", and then "shop.example.com".
     */
    private String getUrlSitoToShow() {
        String urlSitoToShow = "";
        if (URL_SITO != null) {
            urlSitoToShow = URL_SITO;
            int index = urlSitoToShow.indexOf("/");
            if (index != -1) {
                urlSitoToShow = urlSitoToShow.substring(0, index);
            }
            index = urlSitoToShow.indexOf(":");
            if (index != -1) {
                urlSitoToShow = urlSitoToShow.substring(0, index);
            }
            // rimuove dal nome host la parte ".admin.<nome>"
            String str = ".admin.";
            index = urlSitoToShow.indexOf(str);
            if (index != -1) {
                // The search starts one character past ".admin.", so the removed name part is at
                // least one character long.
                int index2 = urlSitoToShow.indexOf(".", index + str.length() + 1);
                urlSitoToShow = urlSitoToShow.substring(0, index) + urlSitoToShow.substring(index2);
            }
        }
        return urlSitoToShow;
    }

    private void initializeFormatiAndProdotti() {
        // In single-site mode the formats come from their own XML file. Otherwise they are taken
        // from the products file further below.
        if (isSingleSiteMode()) {
            File xmlFileFormati = getXmlFileFormati();
            if (!xmlFileFormati.exists()) {
                String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
                new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                JOptionPane.showMessageDialog(this, "*** xmlFileFormati=" + xmlFileFormati.getAbsolutePath());
                System.out.println(mess);
                System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
                System.exit(-1);
            }
            Document doc = null;
            // If parsing with the flag true throws, it is retried with false. A failure on the
            // retry is outside any try and propagates out of this method.
            try {
                doc = xmlUtilities.fileToXmlDocument(xmlFileFormati.getAbsolutePath(), true);
            } catch (Throwable t) {
                doc = xmlUtilities.fileToXmlDocument(xmlFileFormati.getAbsolutePath(), false);
            }
            Node formatiNode = doc.getFirstChild();
            formatiFotografici = new FormatiFotografici(formatiNode, isIntermediario);
        }
        File xmlFileProdotti = getXmlFileProdotti();
        try {
            fileProdotti = getFileProdotti(xmlFileProdotti, isIntermediario, mode);
            if (fileProdotti != null) {
                double v = fileProdotti.getVersione();
                System.out.println("File Prodotti v. " + v);
            }
            // The personalized options apply only outside single-site mode, and only when
            // "geniusPers.xml" exists.
            if (fileProdotti != null && !isSingleSiteMode()) {
                formatiFotografici = fileProdotti.getFormatiFotografici();
                File xmlFilePersonalizationGenius = new File(getConfigDir(), "geniusPers.xml");
                if (xmlFilePersonalizationGenius.exists()) {
                    Document docPersonalizationGenius = xmlUtilities.fileToXmlDocument(xmlFilePersonalizationGenius.getAbsolutePath(), true);
                    try {
                        String strIdCliente = getIdCliente();
                        // A null or empty client id skips personalization. A non-numeric id
                        // throws, and that is only logged by the catch below.
                        if (strIdCliente != null && strIdCliente.length() > 0) {
                            int idVtc = Integer.parseInt(strIdCliente);
                            PersonalizationGeniusInfo personalizationGeniusInfo = PersonalizationGeniusInfo.getPersonalizationGeniusPerIdVtc(docPersonalizationGenius, idVtc);
                            if (personalizationGeniusInfo != null) {
                                OpzioniGeniusStatic.setPersonalizedBristol(personalizationGeniusInfo.getIdBristol());
                                OpzioniGeniusStatic.setPersonalizedRisguardo(personalizationGeniusInfo.getIdRisguardo());
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
            // These steps run only if loading the products succeeded. A failure here shows the
            // error dialog but, unlike the other setup errors, does not exit.
            OrderInfo.initialize(this, OrderInfo.ORDERS_PARENT_FOLDER);
            jpSceltaProdotto.initialize(fileProdotti,this);
            jpMenu.initialize(fileProdotti,this);
            carrello.initialize();
            createButtonsOrdinaCategoriaRapidi();
        } catch (Throwable t) {
            t.printStackTrace();
            String mess = mainFrameResources.getString("RIPETI_INSTALLAZIONE");
            new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
    }

    /**
     * Maps systemMode to the catalogue type: 1 is SINGLESITE, 2 is MULTISITE, 3 is MULTISITE_B, 6
     * or 7 is MIOFOTOLIBRO, and any other value is MULTISITE. The incremental folder is always
     * null, the Europe flag is always false and the price band is always 0.
     */
    public FileProdotti getFileProdotti(File xmlFileProdotti, boolean forMultiSiteAdmin, int systemMode) {
        File dirPerFileBollettazioneIncrementale = null;
        boolean isSitoForEuropa = false;
        Integer idFasciaPrezziOrderphoto = 0;
        FileProdotti fileProdottiTmp = null;
        if (systemMode == 2) {
            fileProdottiTmp = new FileProdotti(this, xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileBollettazioneIncremetaleName, forMultiSiteAdmin, "MULTISITE", SITO_ID, APPLICATION_PATH, null, isSitoForEuropa, idFasciaPrezziOrderphoto);
        } else if (systemMode == 3) {
            fileProdottiTmp = new FileProdotti(this, xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileBollettazioneIncremetaleName, forMultiSiteAdmin, "MULTISITE_B", SITO_ID, APPLICATION_PATH, null, isSitoForEuropa, idFasciaPrezziOrderphoto);
        } else if (systemMode == 1) {
            fileProdottiTmp = new FileProdotti(this, xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileBollettazioneIncremetaleName, forMultiSiteAdmin, "SINGLESITE", SITO_ID, APPLICATION_PATH, null, isSitoForEuropa, idFasciaPrezziOrderphoto);
        } else if (systemMode == 6
                || systemMode == 7) {
            fileProdottiTmp = new FileProdotti(this, xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileBollettazioneIncremetaleName, forMultiSiteAdmin, "MIOFOTOLIBRO", SITO_ID, APPLICATION_PATH, null, isSitoForEuropa, idFasciaPrezziOrderphoto);
        } else {
            fileProdottiTmp = new FileProdotti(this, xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileBollettazioneIncremetaleName, forMultiSiteAdmin, "MULTISITE", SITO_ID, APPLICATION_PATH, null, isSitoForEuropa, idFasciaPrezziOrderphoto);
        }
        return fileProdottiTmp;
    }

    /**
     * The quick-category buttons start with empty values and hidden. They are created in the order
     * 3, 2, 1.
     */
    private void createButtonsOrdinaCategoriaRapidi() {
        jbCategoriaRapida_3 = new ButtonCategoriaRapido(this, "", "", "", "");
        jbCategoriaRapida_3.setVisible(false);
        jbCategoriaRapida_2 = new ButtonCategoriaRapido(this, "", "", "", "");
        jbCategoriaRapida_2.setVisible(false);
        jbCategoriaRapida_1 = new ButtonCategoriaRapido(this, "", "", "", "");
        jbCategoriaRapida_1.setVisible(false);
    }

    @Override
    public boolean isSuperAdmin() {
        return isSuperAdmin;
    }

    /**
     * isSuperAdmin is static, so this setting is shared by every MainFrame instance.
     */
    public void setSuperAdmin(boolean aIsSuperAdmin) {
        isSuperAdmin = aIsSuperAdmin;
    }
}
