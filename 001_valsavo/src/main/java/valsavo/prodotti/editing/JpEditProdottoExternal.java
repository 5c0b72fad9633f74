package valsavo.prodotti.editing;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import valsavo.awts.JdSelectImageFiles;
import valsavo.awts.JdWait;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.commonsapp.offset.Fustella;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.menu.Categoria;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.bollettazioneSoglie.OpzioniCreazioneAmatoriale;
import valsavo.prodotti.bollettazioneSoglie.SogliaPrezzi;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.filesystem.FSFileChooser;

/**
 * Both constructors create every Swing component field before calling init, so none of them is
 * null once init runs.
 */
public class JpEditProdottoExternal extends JPanel implements
        ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener
{

    JdSelectImageFiles jdSelectImageFilesForAllegati;
    ArrayList<CImageListItem> listaFilesAllegatiSelezionati;
    public boolean operazioneChiusuraConErrore;
    JdWait jdWaitForClosing;
    int LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO = 1200;
    int ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO = 400;
    /**
     * Loaded while the field initializers run, before either constructor body. A missing bundle
     * throws MissingResourceException and the panel is never built.
     */
    public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");
    public boolean MODALITA_CREA_MODELLI = false;

    public static final String MODELLI_NOME_CARTELLA_PER_COPERTINA = "copertina";
    public static final String NOME_CATEGORIA_SFONDI_OFFSET_DEFAULT = "offset";
    /**
     * Public and not final, so a change made by any code applies to every instance, including ones
     * already built. The default range is 2 to 6 images per page.
     */
    public static int MIN_NUMBER_OF_IMAGES_FOR_PAGE = 2;
    public static int MAX_NUMBER_OF_IMAGES_FOR_PAGE = 6;
    private boolean storable = true;

    JdSelectImageFiles jdSelectImageFiles;
    public OrderInfoGui orderInfoGui;
    EditingProdottoListener editingProdottoListener;
    FileProdotti fileProdotti;
    // fisso le directory dove andarlo a cercare
    String pathDynamicSfondoWizard;
    String pathSfondoWizard;
    String pathModelloCopertinaWizard;
    JPanel jpExt;
    FSFileChooser fSFileChooser1;
    CImageList cImageListModelli;
    JSplitPane jSplitPane1;
    JPanel jpCommands;
    JButton jbOK;
    JButton jbEsportaProdotto;
    JButton jbHelp;
    Border border1;
    JPanel jpLeftCommands;
    JButton jbAnnulla;
    JTabbedPane jTabbedPane;
    CImageList cImageListFusioni;
    JpStrumenti jpStrumenti;
    JPanel jpBordo;
    JButton jbBordo;
    JSlider jsSpessoreBordo;
    Border border2;
    JButton jbScegliColoreBordo;
    JCheckBox jCheckRoundedBorder;
    JPanel jpTrasparenza;
    JButton jbTrasparenza;
    JSlider jsTrasparenza;
    JPanel jpRotazioni;
    JButton jbRuotaSx;
    JButton jbRuotaDx;
    JPanel jpEffects;
    JButton jbBiancoNero;
    JButton jbSeppia;
    JPanel jpTesto;
    JButton jbTesto;
    JPanel jpTraccia;
    JButton jbTraccia;
    JButton jbOmbra;
    JPanel jpOmbra;
    JLabel jLabel1;
    JPanel jpInt;
    JPanel jpBordo2;
    CardLayout cardLayout1;
    CardLayout cardLayout2;
    CardLayout cardLayout3;
    JButton jbNextPage;
    FlowLayout flowLayout1;
    JButton jbPreviousPage;
    JPanel jpRightCommands;
    FlowLayout flowLayout2;
    Font fontComandiBold;
    Font fontComandiPlain;
    JPanel jpListModelli;
    JPanel jpCommandsListModelli;
    JComboBox jComboFiltraModelli;
    JCheckBox jCheckAutoInserimentoFotoPerModello;
    CImageList cImageListSfondi;
    JPanel jpCenterCommands;
    JButton jbSalvaModello;
    JButton jbBloccaImagingTable;
    FlowLayout flowLayout3;
    JLabel jLabel2;
    JLabel jLabel3;
    JLabel jLabel4;
    JLabel jLabel6;
    JLabel jLabel7;
    JLabel jLabel8;
    JLabel jLabel9;
    JLabel jLabel10;
    JLabel jLabel11;
    CImageList cImageListMaschere;
    CImageList cImageListMaschereVettoriali;
    JButton jbDeleteCurrentPage;
    JButton jbAddPage;
    JPanel jpCenterLeftCommands;
    JLabel jLabel12;
    JLabel jLabel14;
    JLabel lbPreventivo;
    private Fustella fustellaPerCreazioneModelloMontaggio = null;
    JLabel jLabel5;

    boolean necessitaChiusuraImmediata = false;
    int numPagesForThisBook = -1;

    ProdottoForEditing prodottoForEditing;
    ProdottoItemForOrderInfos prodottoItemForOrderInfos;

    public boolean initialized = false;
    private boolean jumpInitialization = false;

    PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisited(0);
    PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisited(1);

    String albumFolderName;
    public File albumDir;
    boolean forCreation = true;

    int idGruppoFileProdottiOrderPhoto;
    /**
     * Both constructors overwrite this with idColore before init runs, so init never sees -1.
     */
    int idColoreProdotto = -1;

    /**
     * Stays null unless assigned from outside, because neither constructor sets it.
     */
    public Integer qtaSceltaEsternamente = null;

    // per prodotti home made
    public OpzioniCreazioneAmatoriale opzioniCreazioneAmatoriale = null;
    public ArrayList<SogliaPrezzi> listaSogliaPrezzi = null;
    Integer idEvento;
    Categoria categoria;
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    private OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti;
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    private OpzioniGenius opzioniGenius;
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
    private OpzioniCalendario opzioniCalendario;
    public static JpEditProdottoExternal staticInstance;
    Hashtable<String, String> htKeywords;
    ImageIcon iconScegliColoreBordo;
    ImageIcon iconsbloccatavolozza;
    ImageIcon iconsalvamodello;
    ImageIcon iconruotasx;
    ImageIcon iconruotadx;
    ImageIcon iconrimuovibn;
    ImageIcon iconrimuoviseppia;
    ImageIcon iconbloccatavolozza;
    ImageIcon iconapplicaseppia;
    ImageIcon iconapplicabn;
    ImageIcon iconNextpage;
    ImageIcon iconPrevpage;
    ImageIcon iconAddPage;
    ImageIcon iconRemovePage;
    ImageIcon iconHelp;
    ImageIcon iconSave;
    ImageIcon iconAnnulla;
    ImageIcon iconTesto;
    ImageIcon iconApplicaOmbra;
    ImageIcon iconRimuoviOmbra;
    ImageIcon iconApplicaTraccia;
    ImageIcon iconRimuoviTraccia;
    ImageIcon iconEsportaLavoro;
    GenericImage imageSfondoTavolozzaVuota1 = null;
    GenericImage imageSfondoTavolozzaVuota2 = null;
    public JpEditProdotto jpEditProdotto;

    public JpEditProdottoExternal(OrderInfoGui _orderInfoGui, int idGruppo, Hashtable<String, String> htKeywords, Integer idEvento, Categoria categoria, OpzioniStampaOffsetLiberoSingolo ops1, OpzioniStampaOffsetLiberoMulti ops2, OpzioniStampaOffsetMinimal ops3, OpzioniGenius ops4, OpzioniAutocomposizioneOffsetPro ops5, int idColore, EditingProdottoListener _editingProdottoListener, OpzioniCreazioneAmatoriale opzioniCreazioneAmatoriale, OpzioniCalendario ops6, Fustella _fustellaPerCreazioneModelloMontaggio)
    {
        // il look and feel va impostato prima di creare i componenti
        if (SystemUtils.isWindows())
        {
            String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
            try
            {
                // setLookAndFeel changes the look and feel for the whole application. Every Swing
                // component created afterwards, here or elsewhere, uses it, while components built
                // earlier keep their old UI.
                UIManager.setLookAndFeel(lnfName);
            } catch (Exception ex)
            {
                // If the Windows look and feel cannot be loaded, the error is only printed and
                // construction continues with the current look and feel. On other systems it is
                // never changed here.
                ex.printStackTrace();
            }
        }
        jpExt = new JPanel();
        fSFileChooser1 = new FSFileChooser(1);
        cImageListModelli = new CImageList();
        jSplitPane1 = new JSplitPane();
        jpCommands = new JPanel();
        jbOK = new JButton();
        jbEsportaProdotto = new JButton();
        jbHelp = new JButton();
        border1 = BorderFactory.createLineBorder(Color.GRAY);
        jpLeftCommands = new JPanel();
        jbAnnulla = new JButton();
        jTabbedPane = new JTabbedPane();
        cImageListFusioni = new CImageList();
        jpStrumenti = new JpStrumenti();
        jpBordo = new JPanel();
        jbBordo = new JButton();
        jsSpessoreBordo = new JSlider();
        border2 = BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray);
        jbScegliColoreBordo = new JButton();
        jCheckRoundedBorder = new JCheckBox();
        jpTrasparenza = new JPanel();
        jbTrasparenza = new JButton();
        jsTrasparenza = new JSlider();
        jpRotazioni = new JPanel();
        jbRuotaSx = new JButton();
        jbRuotaDx = new JButton();
        jpEffects = new JPanel();
        jbBiancoNero = new JButton();
        jbSeppia = new JButton();
        jpTesto = new JPanel();
        jbTesto = new JButton();
        jpTraccia = new JPanel();
        jbTraccia = new JButton();
        jbOmbra = new JButton();
        jpOmbra = new JPanel();
        jLabel1 = new JLabel();
        jpInt = new JPanel();
        jpBordo2 = new JPanel();
        cardLayout1 = new CardLayout();
        cardLayout2 = new CardLayout();
        cardLayout3 = new CardLayout();
        jbNextPage = new JButton();
        flowLayout1 = new FlowLayout();
        jbPreviousPage = new JButton();
        jpRightCommands = new JPanel();
        flowLayout2 = new FlowLayout();
        // Style 1 is Font.BOLD and 0 is Font.PLAIN, both at 11 points. If Tahoma is not installed,
        // Java falls back to its default logical font.
        fontComandiBold = new Font("Tahoma", 1, 11);
        fontComandiPlain = new Font("Tahoma", 0, 11);
        jpListModelli = new JPanel();
        jpCommandsListModelli = new JPanel();
        jComboFiltraModelli = new JComboBox<>();
        jCheckAutoInserimentoFotoPerModello = new JCheckBox();
        cImageListSfondi = new CImageList();
        jpCenterCommands = new JPanel();
        jbSalvaModello = new JButton();
        jbBloccaImagingTable = new JButton();
        flowLayout3 = new FlowLayout();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        cImageListMaschere = new CImageList();
        cImageListMaschereVettoriali = new CImageList();
        jbDeleteCurrentPage = new JButton();
        jbAddPage = new JButton();
        jpCenterLeftCommands = new JPanel();
        jLabel12 = new JLabel();
        jLabel14 = new JLabel();
        lbPreventivo = new JLabel();
        jLabel5 = new JLabel();
        // The listener, options, ids, keywords and fustella are all assigned before init is
        // called, so init sees the caller's values instead of the field defaults.
        editingProdottoListener = _editingProdottoListener;
        orderInfoGui = _orderInfoGui;
        // A null _orderInfoGui throws NullPointerException here, after every component has already
        // been created.
        fileProdotti = orderInfoGui.getFileProdotti();
        opzioniStampaOffsetLiberoSingolo = ops1;
        opzioniStampaOffsetLiberoMulti = ops2;
        opzioniStampaOffsetMinimal = ops3;
        opzioniGenius = ops4;
        opzioniAutocomposizioneOffsetPro = ops5;
        opzioniCalendario = ops6;
        idGruppoFileProdottiOrderPhoto = idGruppo;
        this.htKeywords = htKeywords;
        this.idEvento = idEvento;
        this.categoria = categoria;
        idColoreProdotto = idColore;
        this.opzioniCreazioneAmatoriale = opzioniCreazioneAmatoriale;
        this.fustellaPerCreazioneModelloMontaggio = _fustellaPerCreazioneModelloMontaggio;
        System.out.println("Creazione prodotto, idGruppo: " + idGruppo);
        init(null, true, false);
    }

    /**
     * Same steps as the constructor above, except that albumFolderNameSpecial is passed on to the
     * four-argument init. Any change to component creation or field assignment has to be made in
     * both constructors.
     */
    public JpEditProdottoExternal(OrderInfoGui _orderInfoGui, int idGruppo, Hashtable<String, String> htKeywords, Integer idEvento, Categoria categoria, OpzioniStampaOffsetLiberoSingolo ops1, OpzioniStampaOffsetLiberoMulti ops2, OpzioniStampaOffsetMinimal ops3, OpzioniGenius ops4, OpzioniAutocomposizioneOffsetPro ops5, int idColore, EditingProdottoListener _editingProdottoListener, OpzioniCreazioneAmatoriale opzioniCreazioneAmatoriale, OpzioniCalendario ops6, Fustella _fustellaPerCreazioneModelloMontaggio, String albumFolderNameSpecial)
    {
        // il look and feel va impostato prima di creare i componenti
        if (SystemUtils.isWindows())
        {
            String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
            try
            {
                UIManager.setLookAndFeel(lnfName);
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        jpExt = new JPanel();
        fSFileChooser1 = new FSFileChooser(1);
        cImageListModelli = new CImageList();
        jSplitPane1 = new JSplitPane();
        jpCommands = new JPanel();
        jbOK = new JButton();
        jbEsportaProdotto = new JButton();
        jbHelp = new JButton();
        border1 = BorderFactory.createLineBorder(Color.GRAY);
        jpLeftCommands = new JPanel();
        jbAnnulla = new JButton();
        jTabbedPane = new JTabbedPane();
        cImageListFusioni = new CImageList();
        jpStrumenti = new JpStrumenti();
        jpBordo = new JPanel();
        jbBordo = new JButton();
        jsSpessoreBordo = new JSlider();
        border2 = BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray);
        jbScegliColoreBordo = new JButton();
        jCheckRoundedBorder = new JCheckBox();
        jpTrasparenza = new JPanel();
        jbTrasparenza = new JButton();
        jsTrasparenza = new JSlider();
        jpRotazioni = new JPanel();
        jbRuotaSx = new JButton();
        jbRuotaDx = new JButton();
        jpEffects = new JPanel();
        jbBiancoNero = new JButton();
        jbSeppia = new JButton();
        jpTesto = new JPanel();
        jbTesto = new JButton();
        jpTraccia = new JPanel();
        jbTraccia = new JButton();
        jbOmbra = new JButton();
        jpOmbra = new JPanel();
        jLabel1 = new JLabel();
        jpInt = new JPanel();
        jpBordo2 = new JPanel();
        cardLayout1 = new CardLayout();
        cardLayout2 = new CardLayout();
        cardLayout3 = new CardLayout();
        jbNextPage = new JButton();
        flowLayout1 = new FlowLayout();
        jbPreviousPage = new JButton();
        jpRightCommands = new JPanel();
        flowLayout2 = new FlowLayout();
        fontComandiBold = new Font("Tahoma", 1, 11);
        fontComandiPlain = new Font("Tahoma", 0, 11);
        jpListModelli = new JPanel();
        jpCommandsListModelli = new JPanel();
        jComboFiltraModelli = new JComboBox<>();
        jCheckAutoInserimentoFotoPerModello = new JCheckBox();
        cImageListSfondi = new CImageList();
        jpCenterCommands = new JPanel();
        jbSalvaModello = new JButton();
        jbBloccaImagingTable = new JButton();
        flowLayout3 = new FlowLayout();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        cImageListMaschere = new CImageList();
        cImageListMaschereVettoriali = new CImageList();
        jbDeleteCurrentPage = new JButton();
        jbAddPage = new JButton();
        jpCenterLeftCommands = new JPanel();
        jLabel12 = new JLabel();
        jLabel14 = new JLabel();
        lbPreventivo = new JLabel();
        jLabel5 = new JLabel();
        editingProdottoListener = _editingProdottoListener;
        orderInfoGui = _orderInfoGui;
        fileProdotti = orderInfoGui.getFileProdotti();
        opzioniStampaOffsetLiberoSingolo = ops1;
        opzioniStampaOffsetLiberoMulti = ops2;
        opzioniStampaOffsetMinimal = ops3;
        opzioniGenius = ops4;
        opzioniAutocomposizioneOffsetPro = ops5;
        opzioniCalendario = ops6;
        idGruppoFileProdottiOrderPhoto = idGruppo;
        this.htKeywords = htKeywords;
        this.idEvento = idEvento;
        this.categoria = categoria;
        idColoreProdotto = idColore;
        this.opzioniCreazioneAmatoriale = opzioniCreazioneAmatoriale;
        this.fustellaPerCreazioneModelloMontaggio = _fustellaPerCreazioneModelloMontaggio;
        System.out.println("Creazione prodotto, idGruppo: " + idGruppo);
        init(null, true, false, albumFolderNameSpecial);
    }

}
