package valsavo.prodotti.editing;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Hashtable;
import javax.swing.BorderFactory;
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
import valsavo.commonsapp.offset.Fustella;
import valsavo.menu.Categoria;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.filesystem.FSFileChooser;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {
    public OrderInfoGui orderInfoGui;
    EditingProdottoListener editingProdottoListener;
    FileProdotti fileProdotti;
    ProdottoItemForOrderInfos prodottoItemForOrderInfos;
    
    /**
     * This is copied from prodottoItemForOrderInfos.idGruppo when the panel is built, so later
     * changes to that item are not seen here.
     */
    int idGruppoFileProdottiOrderPhoto; 
    
    /**
     * Both constructors overwrite this with prodottoItemForOrderInfos.idColore, so -1 is only seen
     * before a constructor body runs.
     */
    int idColoreProdotto = -1;    
    
    Integer idEvento; 
    
    Categoria categoria;
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
    
    /**
     * Both constructors assign the item's own Hashtable here, not a copy, so changes made through
     * either reference show in the other.
     */
    Hashtable<String,String> htKeywords;
    
    // Windows look and feel is set before the components below are created
    {
        // Instance initializers and field initializers run in source order, so this block must
        // stay above the component fields for them to pick up the Windows look and feel. The
        // setting is global to UIManager and applies to every component created afterwards, not
        // just this panel.
        if (SystemUtils.isWindows()) {
            String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
            try {
                // If the look and feel cannot be loaded, the trace is printed and the current look
                // and feel stays, so construction still goes on.
                UIManager.setLookAndFeel(lnfName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    JdSelectImageFiles jdSelectImageFilesForAllegati = null;
    ArrayList<CImageListItem> listaFilesAllegatiSelezionati = null;
    
    /**
     * This is public and starts false. Nothing in this code sets it.
     */
    public boolean operazioneChiusuraConErrore = false;
    
    JdWait jdWaitForClosing = null;   
    
    int LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO = 1200;
    int ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO = 400;
    
    JPanel jpExt = new JPanel();        
    FSFileChooser fSFileChooser1 = new FSFileChooser(1);   
    CImageList cImageListModelli = new CImageList();        

    JSplitPane jSplitPane1 = new JSplitPane();   
    JPanel jpCommands = new JPanel();
    JButton jbOK = new JButton();       
    JButton jbEsportaProdotto = new JButton();   
    JButton jbHelp = new JButton();      
    Border border1 = BorderFactory.createLineBorder(Color.gray);
    JPanel jpLeftCommands = new JPanel();   
    JButton jbAnnulla = new JButton();     
    JTabbedPane jTabbedPane = new JTabbedPane();      

    CImageList cImageListFusioni = new CImageList();          
    JpStrumenti jpStrumenti = new JpStrumenti();
   
 
    JPanel jpBordo = new JPanel();  
    JButton jbBordo = new JButton();
    JSlider jsSpessoreBordo = new JSlider();  
    Border border2 = BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray);   
    JButton jbScegliColoreBordo = new JButton();  
    JCheckBox jCheckRoundedBorder = new JCheckBox();    
   
    JPanel jpTrasparenza = new JPanel();
    JButton jbTrasparenza = new JButton();
    JSlider jsTrasparenza = new JSlider();

    JPanel jpRotazioni = new JPanel();
    JButton jbRuotaSx = new JButton();
    JButton jbRuotaDx = new JButton();    
    JPanel jpEffects = new JPanel();
    JButton jbBiancoNero = new JButton();
    JButton jbSeppia = new JButton();    
    
    JPanel jpTesto = new JPanel();             
    JButton jbTesto = new JButton();

    JPanel jpTraccia = new JPanel();             
    JButton jbTraccia = new JButton();    
    
    JButton jbOmbra = new JButton();   
    JPanel jpOmbra = new JPanel();    
    JLabel jLabel1 = new JLabel();   
    JPanel jpInt = new JPanel();     
    JPanel jpBordo2 = new JPanel();  
    CardLayout cardLayout1 = new CardLayout();
    CardLayout cardLayout2 = new CardLayout();
    CardLayout cardLayout3 = new CardLayout();     
    JButton jbNextPage = new JButton();              
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jbPreviousPage = new JButton();     
    JPanel jpRightCommands = new JPanel();      
     FlowLayout flowLayout2 = new FlowLayout();    
    
    
    /**
     * Both command fonts are Tahoma at 11 points and differ only in weight.
     */
    Font fontComandiBold = new Font("Tahoma", Font.BOLD, 11);
    Font fontComandiPlain = new Font("Tahoma", Font.PLAIN, 11);
    JPanel jpListModelli = new JPanel();
    JPanel jpCommandsListModelli = new JPanel();
    JComboBox jComboFiltraModelli = new JComboBox<>();
    JCheckBox jCheckAutoInserimentoFotoPerModello = new JCheckBox();
    CImageList cImageListSfondi = new CImageList();
    JPanel jpCenterCommands = new JPanel();
    JButton jbSalvaModello = new JButton();
    JButton jbBloccaImagingTable = new JButton();
    FlowLayout flowLayout3 = new FlowLayout();
    
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel6 = new JLabel();
    
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();
    CImageList cImageListMaschere = new CImageList();
    CImageList cImageListMaschereVettoriali = new CImageList();
    JButton jbDeleteCurrentPage = new JButton();
    JButton jbAddPage = new JButton();
    JPanel jpCenterLeftCommands = new JPanel();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel14 = new JLabel();
    JLabel lbPreventivo = new JLabel();  
    
    private Fustella fustellaPerCreazioneModelloMontaggio = null;
    
    JLabel jLabel5 = new JLabel();

       
    /**
     * Here the two offset option fields stay null and forceNewCreation is passed as false.
     * orderInfoGui and prodottoItemForOrderInfos must not be null, because both are dereferenced
     * before init.
     */
    public JpEditProdottoExternal(OrderInfoGui _orderInfoGui, 
                           ProdottoItemForOrderInfos prodottoItemForOrderInfos,
                           boolean editable,
                           Categoria categoria,
                           EditingProdottoListener _editingProdottoListener,
                           Fustella fustellaPerCreazioneModelloMontaggio ) {
        editingProdottoListener = _editingProdottoListener;
        orderInfoGui = _orderInfoGui;
        fileProdotti = orderInfoGui.getFileProdotti();
        idGruppoFileProdottiOrderPhoto = prodottoItemForOrderInfos.idGruppo;
        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;
        htKeywords = prodottoItemForOrderInfos.htKeywords;
        idEvento = prodottoItemForOrderInfos.idEvento;
        this.categoria = categoria;
        idColoreProdotto = prodottoItemForOrderInfos.idColore;
        // Every field is assigned before init runs, so whatever init reaches sees them already
        // set.
        this.fustellaPerCreazioneModelloMontaggio = fustellaPerCreazioneModelloMontaggio;
        System.out.println("editing del prodotto, idGruppo: " + prodottoItemForOrderInfos.idGruppo);
        init(prodottoItemForOrderInfos,editable,false);
        
    }
    
    /******************************************************************
     **Editing di prodotto offset con opzioni già settate
     ****************************************************************/
    public JpEditProdottoExternal(OrderInfoGui _orderInfoGui, 
                           ProdottoItemForOrderInfos prodottoItemForOrderInfos, 
                           OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal,
                           OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro, 
                           boolean editable, 
                           Categoria categoria,
                           EditingProdottoListener _editingProdottoListener,
                           boolean forceNewCreation ) {
        editingProdottoListener = _editingProdottoListener;
        orderInfoGui = _orderInfoGui;
        fileProdotti = orderInfoGui.getFileProdotti();
        idGruppoFileProdottiOrderPhoto = prodottoItemForOrderInfos.idGruppo;
        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;

        htKeywords = prodottoItemForOrderInfos.htKeywords;
        idEvento = prodottoItemForOrderInfos.idEvento;
        this.categoria = categoria;
        idColoreProdotto = prodottoItemForOrderInfos.idColore;
        
        this.opzioniStampaOffsetMinimal = opzioniStampaOffsetMinimal;
        this.opzioniAutocomposizioneOffsetPro = opzioniAutocomposizioneOffsetPro;
        
        System.out.println("editing del prodotto, idGruppo: " + prodottoItemForOrderInfos.idGruppo);

        // init is called last for the same reason as in the other constructor: the offset options
        // and the item fields are already in place when it runs.
        init(prodottoItemForOrderInfos, editable, forceNewCreation);
        
    }
    
    /**
     * This overload fixes the fourth argument of the full init to null.
     */
    private void init(ProdottoItemForOrderInfos prodottoItemForOrderInfos, boolean editable,boolean  forceforCreation) {
    	init(prodottoItemForOrderInfos, editable, forceforCreation, null);
    }
    
   
}
