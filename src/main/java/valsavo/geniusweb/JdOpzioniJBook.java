/*
 * Modal option dialog for one J-Book product. The user picks a format, a sheet count, a motif from
 * thumbnail buttons, either a logo or four text lines, and yes/no answers for panel, brochure and
 * colorello. Most changes call calcolaTotalePerPreventivo, which rebuilds an OpzioniGenius from
 * the widgets and refreshes the quote panel, while the preview panel receives the motif, logo and
 * texts. The constructor prepares a new order; calling initialize afterwards loads saved options
 * and locks format, sheets and panel choice. OK validates, writes files and remembered keywords
 * and stores the result for getOpzioniGenius; Annulla leaves that result null.
 */
package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;

import valsavo.awts.AwtsUtils;
import valsavo.awts.JTextFieldLimit;
import valsavo.awts.JdInputFromXml;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.prodotti.Evento;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.utils.basics.FourStrings;

/**
 * Modal, because the constructor passes true to JDialog, so showing it blocks the caller until OK,
 * Annulla or the window close disposes it. The caller then reads getOpzioniGenius and
 * getStructurePreventivoProdottiAccoppiatiToSave.
 */
public class JdOpzioniJBook extends JDialog{

    /**
     * Field initializers run before the constructor body, so this bundle is already loaded when
     * initComponents reads labels from it. Some labels in initComponents fetch the same bundle
     * again by its name instead of using this field.
     */
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
    OrderInfoGui orderInfoGui;
    /**
     * Result of the dialog. Only OK assigns it, from a final calcolaTotalePerPreventivo, and
     * Annulla sets it to null. Closing the window any other way leaves it null, because nothing
     * else writes it.
     */
    OpzioniGenius opzioniGenius;
    /**
     * Non-null only after initialize, and it marks load mode. In that mode OK skips the question
     * about empty text lines, and calcolaTotalePerPreventivo copies its positive page indices into
     * each rebuilt options object.
     */
    OpzioniGenius opzioniGeniusToLoad;
    ProdottoForMenu prodottoForMenu;
    Integer idProdotto;
    Integer idEvento;
    /**
     * Filled by componiHtKeyWords just before OK passes it to saveKeyWordsToRemember. It keeps its
     * previous value (null at first) when idEvento is null, not positive, or matches no event.
     */
    ArrayList<StringKeyObjectValue> listaKeywordsToSave;
    /**
     * True only while initialize runs. Only the two autocomposition handlers check it, so the
     * combo, spinner and other listeners still fire while saved values are being loaded.
     */
    boolean eventsDisabled = false;
    /**
     * True for a new order. initialize may set it to false, which disables most inputs and makes
     * OK skip the motif, radio and logo checks, the logo copy and the preview save.
     */
    boolean editable=true;
    
    /**
     * Cart entry being edited, passed to initialize. When it is set and the dialog is editable, OK
     * writes the preview image into the entry's product folder and updates its picture in the
     * cart.
     */
    ProdottoItemForOrderInfos prodottoItemForOrderInfosInCarrello;
    /**
     * Assigned only when calcolaTotalePerPreventivo builds a quote structure itself, that is,
     * while no structure was loaded. The caller reads it through its getter after the dialog
     * closes.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave=null;
    /**
     * Set by initialize. When it is non-null, calcolaTotalePerPreventivo shows this structure
     * unchanged instead of building rows from the current options.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad=null;
    
    /**
     * Last logo image read by filePerLogoScelto. It is kept while text mode is on, so ticking the
     * logo checkbox again puts the same image back in the preview.
     */
    GenericImage imgLogo;
    
    /**
     * Builds the widgets, fills the format combo, sheet spinner and motif buttons, restores
     * remembered texts and any saved logo, then syncs logo mode and computes a first quote.
     * idEvento chooses which remembered keywords are read here and which event componiHtKeyWords
     * uses on OK.
     */
    public JdOpzioniJBook(OrderInfoGui orderInfoGui, ProdottoForMenu prodottoForMenu , Integer idProdotto, Integer idEvento) {
        super(orderInfoGui.getParentFrame(), true);
        this.prodottoForMenu = prodottoForMenu;
        this.orderInfoGui = orderInfoGui;
        this.idProdotto = idProdotto;
        this.idEvento = idEvento;
        initComponents();

        // The outer panel's titled border shows the product name as resolved through orderInfoGui.
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);
        
        ArrayList<FormatoBookGenius> listaFormatiGenius = OpzioniGeniusStatic.getListaFormatiGenius(prodottoForMenu.getGeniusType());

        // The empty element stays at index 0 so that a real format has to be chosen; both OK and
        // calcolaTotalePerPreventivo stop on it. Adding the first item to the emptied combo also
        // selects it and fires the listener, which returns at once on the empty element.
        jComboFormati.removeAllItems();
        jComboFormati.addItem(FormatoBookGenius.getEmptyElement());
        for(int i=0;i<listaFormatiGenius.size();i++){
            FormatoBookGenius currFormatoBookGenius = listaFormatiGenius.get(i);
            jComboFormati.addItem(currFormatoBookGenius);
        }
        // With a single format it is preselected at index 1. This fires the combo listener, so a
        // quote is computed before the spinner is set up; later steps in the constructor compute
        // it again.
        if(listaFormatiGenius.size()==1){
            jComboFormati.setSelectedIndex(1);
        }

        // The preview box size comes from the first cover of the first format, so the format list
        // needs at least one format with at least one cover.
        ArrayList<CopertinaBookFotografico> listaCopertine = listaFormatiGenius.get(0).getListaCopertine(prodottoForMenu.getGeniusType());
        double wBoxCM = listaCopertine.get(0).getwBoxCM();
        double hBoxCM = listaCopertine.get(0).gethBoxCM();
        // Centimetres are cut to whole numbers before multiplying by 10 to get millimetres. For
        // example, a width of 32.7 cm becomes 32 and then 320 mm.
        Dimension sizeValigiaMM = new Dimension(((int)wBoxCM)*10, ((int)hBoxCM)*10);
        jpAnteprimaValigiaJBook.initialize(orderInfoGui.getApplicationPath(), sizeValigiaMM);

        int numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_J_BOOK;
        int numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_J_BOOK;
        // The spinner runs from the minimum to the maximum sheet count in steps of 1. Its text
        // field is made read-only so the count changes only through the arrows or by code.
        jsNumFogli.setModel(new SpinnerNumberModel(numMinimoFogli, numMinimoFogli, numMaxFogli, 1));
        ((JSpinner.DefaultEditor)jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor)jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor)jsNumFogli.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));
        // The spinner starts at the maximum count. When that differs from the minimum, this change
        // fires jsNumFogliStateChanged, which computes the quote again.
        jsNumFogli.setValue(numMaxFogli);

        // Three parallel folders are used: the thumbnails shown on the buttons, the WorkingLow
        // folder that checkPanelPerSceltaMotivo reads for the preview, and the working folder.
        // Files are matched across them by file name.
        RecursiveFileVital motiviThumbsDir = OpzioniGeniusStatic.getThumbDirForMotiviJBook(prodottoForMenu);
        RecursiveFileVital motiviWorkingLowDir = OpzioniGeniusStatic.getWorkingLowDirForMotiviJBook(prodottoForMenu);
        RecursiveFileVital motiviWorkingDir = OpzioniGeniusStatic.getWorkingDirForMotiviJBook(prodottoForMenu);
        RecursiveFileVital[] motiviThumbFiles = motiviThumbsDir.listRecursiveFilesImages(true, true, true);
        // Clearing the panel also removes the placeholder jRadioButton1 that initComponents added,
        // so only motif toggle buttons remain.
        jpSceltaMotivo.removeAll();
        for(int i=0;motiviThumbFiles!=null && i<motiviThumbFiles.length;i++){
            RecursiveFileVital motivoThumbFile = motiviThumbFiles[i];
            RecursiveFileVital motivoWorkingLowFile = new RecursiveFileVital(motiviWorkingLowDir.getAbsolutePath(), motivoThumbFile.getName());
            RecursiveFileVital motivoWorkingFile = new RecursiveFileVital(motiviWorkingDir.getAbsolutePath(), motivoThumbFile.getName());
            if(!motivoWorkingLowFile.exists() || !motivoWorkingFile.exists()){
                continue;//non metto nell'elenco quella immagine per la quale w o wlow non sono stati copiati
            }
            // All motif toggles share one ButtonGroup, so at most one is selected at a time; none
            // is selected at first.
            JToggleButton jbPreviewMotivo = new JToggleButton();
            buttonGroupMotivi.add(jbPreviewMotivo);
            jbPreviewMotivo.setIcon(new ImageIcon(motivoThumbFile.getAbsolutePath()));
            SystemUtils.setHandCursorMouse(jbPreviewMotivo);
            jbPreviewMotivo.setContentAreaFilled(false);
            jbPreviewMotivo.setMargin(new Insets(0,0,0,0));
            // The file name is the button's key. initialize matches saved motif names against it,
            // calcolaTotalePerPreventivo stores it in the options, and checkPanelPerSceltaMotivo
            // reads the WorkingLow file by it.
            jbPreviewMotivo.setName(motivoThumbFile.getName());
            jbPreviewMotivo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jbPreviewMotivo_ActionPerformed(evt);
                }
            });
            jpSceltaMotivo.add(jbPreviewMotivo);
        }

        // Each text line gets its own JTextFieldLimit document with 30 as argument. This has to
        // happen before the remembered text is restored below, because setDocument replaces
        // whatever content the field held.
        txtPersonalizzazioneFotografo_1.setDocument(new JTextFieldLimit(30));
        txtPersonalizzazioneFotografo_2.setDocument(new JTextFieldLimit(30));
        txtPersonalizzazioneFotografo_3.setDocument(new JTextFieldLimit(30));
        txtPersonalizzazioneFotografo_4.setDocument(new JTextFieldLimit(30));

        // These are the values componiHtKeyWords saved on an earlier OK for the same event. Each
        // jbook_campo key is looked up separately, and a key not found leaves its field unchanged.
        ArrayList<StringKeyObjectValue> listaKeywordsToRemember = orderInfoGui.getListaKeywordsToRemember(idEvento);
        if (listaKeywordsToRemember != null) {
            // A null value, or the EMPTY_STRING marker that componiHtKeyWords writes for a blank
            // line, is restored as an empty field.
            StringKeyObjectValue stringKeyObjectValueForCampo_1 = JdInputFromXml.getElementFromKey("jbook_campo1", listaKeywordsToRemember);
            if (stringKeyObjectValueForCampo_1 != null) {
                String value = (String) stringKeyObjectValueForCampo_1.value;
                if(value==null || value.equals("EMPTY_STRING")){
                    value="";
                }
                this.txtPersonalizzazioneFotografo_1.setText(value);
            }
            StringKeyObjectValue stringKeyObjectValueForCampo_2 = JdInputFromXml.getElementFromKey("jbook_campo2", listaKeywordsToRemember);
            if (stringKeyObjectValueForCampo_2 != null) {
                String value = (String) stringKeyObjectValueForCampo_2.value;
                if(value==null || value.equals("EMPTY_STRING")){
                    value="";
                }
                this.txtPersonalizzazioneFotografo_2.setText(value);
            }
            StringKeyObjectValue stringKeyObjectValueForCampo_3 = JdInputFromXml.getElementFromKey("jbook_campo3", listaKeywordsToRemember);
            if (stringKeyObjectValueForCampo_3 != null) {
                String value = (String) stringKeyObjectValueForCampo_3.value;
                if(value==null || value.equals("EMPTY_STRING")){
                    value="";
                }
                this.txtPersonalizzazioneFotografo_3.setText(value);
            }
            StringKeyObjectValue stringKeyObjectValueForCampo_4 = JdInputFromXml.getElementFromKey("jbook_campo4", listaKeywordsToRemember);
            if (stringKeyObjectValueForCampo_4 != null) {
                String value = (String) stringKeyObjectValueForCampo_4.value;
                if(value==null || value.equals("EMPTY_STRING")){
                    value="";
                }
                this.txtPersonalizzazioneFotografo_4.setText(value);
            }
        }

        //loading logo in case it is set
        String filePathLogoSaved = orderInfoGui.getConfigDirUnchecked()+File.separator+StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME;
        // This is the fixed file that OK copies a chosen logo to, so the logo from an earlier
        // order is preloaded into imgLogo and the path field. The sync call below then removes it
        // from the preview again, because the logo checkbox is still off.
        if(new File(filePathLogoSaved).exists()){
            filePerLogoScelto(new File(filePathLogoSaved));
        }

        try{
            String language = orderInfoGui.getLanguageScelto();
            // Only languages other than Italian swap in an Annulla icon from a folder named after
            // the language. If that resource is missing, ImageIcon gets a null URL and throws; the
            // error is printed and the default icons from initComponents stay.
            if(language!=null && language.length()>0 && !language.equalsIgnoreCase("it")){
                String path = "/valsavo/images/"+language+"/annulla2.png";
                jbAnnulla.setIcon(new ImageIcon(getClass().getResource(path)));
                String pathP = "/valsavo/images/"+language+"/annulla2pressed.png";
                jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource(pathP)));
            }
        }
        catch(Throwable t){
            t.printStackTrace();
        }

        // Calling the handler directly with a null event syncs the panels with the checkbox, which
        // is off at this point. The text panel is shown, and the preview gets the current texts
        // and no logo.
        jCheckWithLogoActionPerformed(null);

        // Empties the quote panel before the first full computation below.
        jpPreventivoProdottiAccoppiati1.cleanValues();

        // With no motif selected yet, this only paints white borders and leaves the preview's
        // motif as it is.
        checkPanelPerSceltaMotivo();
        // Computes the starting quote. It returns null and leaves the quote panel empty while the
        // empty format is still selected.
        calcolaTotalePerPreventivo();

        // The fixed size replaces the packed size from initComponents, and the dialog is centred
        // on the parent frame.
        setSize(1048,740);        
        setLocationRelativeTo(orderInfoGui.getParentFrame());
    }

    /**
     * Switches the freshly built dialog to load mode for saved options; call it after the
     * constructor and before showing the dialog. Format, sheet count and panel choice become
     * read-only, and the other inputs follow editable. Annulla is hidden, so the dialog closes
     * through OK or the window.
     */
    public void initialize(OpzioniGenius _opzioniGeniusToLoad, boolean editable, ProdottoItemForOrderInfos prodottoItemForOrderInfos,
            StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad) {
        eventsDisabled = true;
        // These fields are set before any widget changes, because the combo and spinner listeners
        // fire during loading and calcolaTotalePerPreventivo reads the loaded options and
        // structure.
        this.opzioniGeniusToLoad = _opzioniGeniusToLoad;
        this.editable = editable;
        this.prodottoItemForOrderInfosInCarrello=prodottoItemForOrderInfos;
        this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;

        jbAnnulla.setVisible(false);

        //formato
        FormatoBookGenius formatoBookGenius = _opzioniGeniusToLoad.getFormatoBookGenius();
        // Selecting by object depends on FormatoBookGenius equality with a combo entry. If no
        // entry matches, the non-editable combo keeps its current selection.
        jComboFormati.setSelectedItem(formatoBookGenius);        
        jComboFormati.setEnabled(false);

        //numero fogli
        jsNumFogli.setValue(_opzioniGeniusToLoad.getNumFogli());
        jsNumFogli.setEnabled(false);
        
        //senza correzione
        this.jCheckBoxSenzaCorrezione.setSelected(_opzioniGeniusToLoad.isSenzaCorrezione());
        jCheckBoxSenzaCorrezione.setEnabled(editable);

        //motivo
        String nomeMotivoPerJBook = _opzioniGeniusToLoad.getNomeMotivoPerJBook();
        // The button whose name matches the saved motif is selected and keeps its enabled state,
        // while every other button follows editable. With no saved name, the buttons stay as the
        // constructor built them.
        if(nomeMotivoPerJBook!=null){
            Component[] motiviButtons = jpSceltaMotivo.getComponents();
            for(int i=0;motiviButtons!=null && i<motiviButtons.length;i++){
                if (motiviButtons[i] instanceof JToggleButton) {
                    JToggleButton currMotivoButton = (JToggleButton)motiviButtons[i];
                    if(currMotivoButton.getName()!=null && currMotivoButton.getName().equals(nomeMotivoPerJBook)){
                        currMotivoButton.setSelected(true);
                    }
                    else{
                        currMotivoButton.setEnabled(editable);
                    }
                }
            }
        }        
        
        //Logo
        jTxtLogoPath.setEnabled(false);
        // A saved logo path turns on logo mode. The checkbox is ticked, the handler hides the text
        // panel, and the file is read again to fill imgLogo and the preview.
        String pathLogo = _opzioniGeniusToLoad.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
        if(pathLogo!=null){
            jTxtLogoPath.setText(pathLogo);
            jCheckWithLogo.setSelected(true);
            jCheckWithLogoActionPerformed(null);
            filePerLogoScelto(new File(pathLogo));
        }
        jCheckWithLogo.setEnabled(editable);
        jbScegliLogo.setEnabled(editable);
        
        //personalizzazione fotografo
        FourStrings testiQuestionarioJBook = _opzioniGeniusToLoad.getTestiQuestionarioJBookOrProdottoProDream();
        // The text fields follow editable. When no texts were saved, they keep whatever the
        // constructor restored from the remembered keywords.
        this.txtPersonalizzazioneFotografo_1.setEnabled(editable);
        this.txtPersonalizzazioneFotografo_2.setEnabled(editable);
        this.txtPersonalizzazioneFotografo_3.setEnabled(editable);
        this.txtPersonalizzazioneFotografo_4.setEnabled(editable);
        if(testiQuestionarioJBook!=null) {
            String value = testiQuestionarioJBook.getString1();
            if(value!=null){
                this.txtPersonalizzazioneFotografo_1.setText(value);
            }
            else{
                this.txtPersonalizzazioneFotografo_1.setText("");
            }
            value = testiQuestionarioJBook.getString2();
            if(value!=null){
                this.txtPersonalizzazioneFotografo_2.setText(value);
            }
            else{
                this.txtPersonalizzazioneFotografo_2.setText("");
            }
            value = testiQuestionarioJBook.getString3();
            if(value!=null){
                this.txtPersonalizzazioneFotografo_3.setText(value);
            }
            else{
                this.txtPersonalizzazioneFotografo_3.setText("");
            }
            value = testiQuestionarioJBook.getString4();
            if(value!=null){
                this.txtPersonalizzazioneFotografo_4.setText(value);
            }
            else{
                this.txtPersonalizzazioneFotografo_4.setText("");
            }

            // This runs after the logo block, so the preview receives these texts even when logo
            // mode was switched on above.
            this.jpAnteprimaValigiaJBook.setTestiQuestionarioJBook(testiQuestionarioJBook);
        }
        
        //pannelli
        jrWithPannelloYES.setEnabled(false);
        jrWithPannelloNO.setEnabled(false);
        if(_opzioniGeniusToLoad.isWithPannello()){
            jrWithPannelloYES.setSelected(true);
            jrWithPannelloYES.setEnabled(true);
        }
        else{
            jrWithPannelloNO.setSelected(true);        
            jrWithPannelloNO.setEnabled(true);        
        }
        // One side of the brochure and colorello groups is always selected here, so OK's check
        // that an answer was given passes in load mode.
        jrWithBrochureYES.setEnabled(editable);
        jrWithBrochureNO.setEnabled(editable);
        if(_opzioniGeniusToLoad.isWithBrochure()){
            jrWithBrochureYES.setSelected(true);
        }
        else{
            jrWithBrochureNO.setSelected(true);
        }
        jrWithColorelloYES.setEnabled(editable);
        jrWithColorelloNO.setEnabled(editable);
        if(_opzioniGeniusToLoad.isWithColorello()){
            jrWithColorelloYES.setSelected(true);
        }
        else{
            jrWithColorelloNO.setSelected(true);
        }
        
        //autocomposizione
        checkPanelPerSceltaMotivo();
        calcolaTotalePerPreventivo();
        jpAutocomposizione.setVisible(false);

        // Handlers that check the flag act normally again from here on.
        eventsDisabled = false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The four ButtonGroups make each set of toggles exclusive. buttonGroupMotivi stays empty
        // here; the constructor later fills it with one toggle per motif.
        buttonGroupMotivi = new javax.swing.ButtonGroup();
        buttonGroupWithPannello = new javax.swing.ButtonGroup();
        buttonGroupWithBrochure = new javax.swing.ButtonGroup();
        buttonGroupWithColorello = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpSup = new javax.swing.JPanel();
        jpSupLeft = new javax.swing.JPanel();
        jpFormati = new javax.swing.JPanel();
        jComboFormati = new javax.swing.JComboBox();
        lbFormato = new javax.swing.JLabel();
        jpNumFogli = new javax.swing.JPanel();
        jsNumFogli = new javax.swing.JSpinner();
        lblNumFogli = new javax.swing.JLabel();
        jpOpzioniFisse = new javax.swing.JPanel();
        lbEmpty = new javax.swing.JLabel();
        jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
        jpProdottiExtra = new javax.swing.JPanel();
        jpOpzionePannello = new javax.swing.JPanel();
        jrWithPannelloYES = new javax.swing.JRadioButton();
        jrWithPannelloNO = new javax.swing.JRadioButton();
        jpOpzioneBrochure = new javax.swing.JPanel();
        jrWithBrochureYES = new javax.swing.JRadioButton();
        jrWithBrochureNO = new javax.swing.JRadioButton();
        jpOpzioneColorello = new javax.swing.JPanel();
        jrWithColorelloYES = new javax.swing.JRadioButton();
        jrWithColorelloNO = new javax.swing.JRadioButton();
        jpQuestionario = new javax.swing.JPanel();
        jpLogo = new javax.swing.JPanel();
        jCheckWithLogo = new javax.swing.JCheckBox();
        jpLogoInternal = new javax.swing.JPanel();
        jTxtLogoPath = new javax.swing.JTextField();
        jbScegliLogo = new javax.swing.JButton();
        jpPersonalizzazioneFotografo = new javax.swing.JPanel();
        txtPersonalizzazioneFotografo_1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtPersonalizzazioneFotografo_2 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtPersonalizzazioneFotografo_3 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtPersonalizzazioneFotografo_4 = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jpSupCenter = new javax.swing.JPanel();
        jpSceltaMotivoExternal = new javax.swing.JPanel();
        lbColoreOrientativo = new javax.swing.JLabel();
        jpSceltaMotivo = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jpSupRight = new javax.swing.JPanel();
        jpAnteprimaValigiaJBook = new valsavo.geniusweb.JpAnteprimaValigiaJBook();
        jpPreventivoConProdottiAccoppiati = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati1 = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        jpEmpty1 = new javax.swing.JPanel();
        jpAutocomposizione = new javax.swing.JPanel();
        jCheckBoxAutocomposizione = new javax.swing.JCheckBox();
        jCheckBoxAutocomposizioneAdattata = new javax.swing.JCheckBox();
        jpInf = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The content pane uses a CardLayout that holds only jpExt, added below under the name
        // card2.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSup.setMaximumSize(new java.awt.Dimension(440, 440));
        jpSup.setMinimumSize(new java.awt.Dimension(440, 440));
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new java.awt.Dimension(440, 440));
        jpSup.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpSupLeft.setMaximumSize(new java.awt.Dimension(210, 210));
        jpSupLeft.setMinimumSize(new java.awt.Dimension(210, 210));
        jpSupLeft.setOpaque(false);
        jpSupLeft.setPreferredSize(new java.awt.Dimension(210, 210));
        jpSupLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpFormati.setMaximumSize(new java.awt.Dimension(30, 30));
        jpFormati.setMinimumSize(new java.awt.Dimension(30, 30));
        jpFormati.setOpaque(false);
        jpFormati.setPreferredSize(new java.awt.Dimension(30, 30));

        jComboFormati.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jComboFormati.setPreferredSize(new java.awt.Dimension(90, 20));
        // Fires on every selection change, including those made by code in the constructor and in
        // initialize, and recomputes the quote each time.
        jComboFormati.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboFormatiActionPerformed(evt);
            }
        });
        jpFormati.add(jComboFormati);

        lbFormato.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lbFormato.setForeground(new java.awt.Color(102, 102, 102));
        lbFormato.setText(jdOpzioniGeniusResources.getString("FORMATO")); // NOI18N
        jpFormati.add(lbFormato);

        jpSupLeft.add(jpFormati);

        jpNumFogli.setBackground(new java.awt.Color(255, 255, 255));
        jpNumFogli.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpNumFogli.setMaximumSize(new java.awt.Dimension(30, 30));
        jpNumFogli.setMinimumSize(new java.awt.Dimension(30, 30));
        jpNumFogli.setOpaque(false);
        jpNumFogli.setPreferredSize(new java.awt.Dimension(30, 30));

        jsNumFogli.setFont(new java.awt.Font("Trebuchet MS 14", Font.PLAIN, 12));
        jsNumFogli.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jsNumFogli.setPreferredSize(new java.awt.Dimension(50, 20));
        // Spinner changes, whether from the arrows or from setValue, recompute the quote.
        jsNumFogli.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsNumFogliStateChanged(evt);
            }
        });
        jpNumFogli.add(jsNumFogli);

        lblNumFogli.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lblNumFogli.setForeground(new java.awt.Color(102, 102, 102));
        lblNumFogli.setText(jdOpzioniGeniusResources.getString("NUMERO_FOGLI")); // NOI18N
        jpNumFogli.add(lblNumFogli);

        jpSupLeft.add(jpNumFogli);

        jpOpzioniFisse.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioniFisse.setMaximumSize(new java.awt.Dimension(30, 30));
        jpOpzioniFisse.setMinimumSize(new java.awt.Dimension(30, 30));
        jpOpzioniFisse.setOpaque(false);
        jpOpzioniFisse.setPreferredSize(new java.awt.Dimension(30, 30));
        jpOpzioniFisse.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbEmpty.setMaximumSize(new java.awt.Dimension(5, 5));
        lbEmpty.setMinimumSize(new java.awt.Dimension(5, 5));
        lbEmpty.setPreferredSize(new java.awt.Dimension(5, 5));
        jpOpzioniFisse.add(lbEmpty);

        jCheckBoxSenzaCorrezione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxSenzaCorrezione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(jdOpzioniGeniusResources.getString("SENZA_CORREZIONE")); // NOI18N
        jCheckBoxSenzaCorrezione.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setOpaque(false);
        jCheckBoxSenzaCorrezione.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpOpzioniFisse.add(jCheckBoxSenzaCorrezione);

        jpSupLeft.add(jpOpzioniFisse);

        jpProdottiExtra.setMaximumSize(new java.awt.Dimension(140, 140));
        jpProdottiExtra.setMinimumSize(new java.awt.Dimension(140, 140));
        jpProdottiExtra.setOpaque(false);
        jpProdottiExtra.setPreferredSize(new java.awt.Dimension(140, 140));
        jpProdottiExtra.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // The three extra-option borders have fixed Italian titles, while the SI and NO labels
        // inside them come from the resource bundle.
        jpOpzionePannello.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Con Pannello", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.BOLD, 11), new java.awt.Color(102, 102, 102))); // NOI18N
        jpOpzionePannello.setMaximumSize(new java.awt.Dimension(45, 45));
        jpOpzionePannello.setMinimumSize(new java.awt.Dimension(45, 45));
        jpOpzionePannello.setOpaque(false);
        jpOpzionePannello.setPreferredSize(new java.awt.Dimension(45, 45));
        jpOpzionePannello.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        // No YES/NO button is preselected. In a new order the user has to answer all three
        // questions before OK accepts, and until then calcolaTotalePerPreventivo reads each
        // unanswered pair as false.
        buttonGroupWithPannello.add(jrWithPannelloYES);
        jrWithPannelloYES.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrWithPannelloYES.setForeground(new java.awt.Color(102, 102, 102));
        jrWithPannelloYES.setText(java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius").getString("SI")); // NOI18N
        jrWithPannelloYES.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithPannelloYES.setOpaque(false);
        jrWithPannelloYES.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithPannelloYESActionPerformed(evt);
            }
        });
        jpOpzionePannello.add(jrWithPannelloYES);

        buttonGroupWithPannello.add(jrWithPannelloNO);
        jrWithPannelloNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrWithPannelloNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithPannelloNO.setText(java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius").getString("NO")); // NOI18N
        jrWithPannelloNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithPannelloNO.setOpaque(false);
        jrWithPannelloNO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithPannelloNOActionPerformed(evt);
            }
        });
        jpOpzionePannello.add(jrWithPannelloNO);

        jpProdottiExtra.add(jpOpzionePannello);

        jpOpzioneBrochure.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Con Brochure", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.BOLD, 11), new java.awt.Color(102, 102, 102))); // NOI18N
        jpOpzioneBrochure.setMaximumSize(new java.awt.Dimension(45, 45));
        jpOpzioneBrochure.setMinimumSize(new java.awt.Dimension(45, 45));
        jpOpzioneBrochure.setOpaque(false);
        jpOpzioneBrochure.setPreferredSize(new java.awt.Dimension(45, 45));
        jpOpzioneBrochure.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        buttonGroupWithBrochure.add(jrWithBrochureYES);
        jrWithBrochureYES.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrWithBrochureYES.setForeground(new java.awt.Color(102, 102, 102));
        jrWithBrochureYES.setText(java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius").getString("SI")); // NOI18N
        jrWithBrochureYES.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithBrochureYES.setOpaque(false);
        jrWithBrochureYES.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithBrochureYESActionPerformed(evt);
            }
        });
        jpOpzioneBrochure.add(jrWithBrochureYES);

        buttonGroupWithBrochure.add(jrWithBrochureNO);
        jrWithBrochureNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrWithBrochureNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithBrochureNO.setText(java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius").getString("NO")); // NOI18N
        jrWithBrochureNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithBrochureNO.setOpaque(false);
        jrWithBrochureNO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithBrochureNOActionPerformed(evt);
            }
        });
        jpOpzioneBrochure.add(jrWithBrochureNO);

        jpProdottiExtra.add(jpOpzioneBrochure);

        jpOpzioneColorello.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Con Colorello", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.BOLD, 11), new java.awt.Color(102, 102, 102))); // NOI18N
        jpOpzioneColorello.setMaximumSize(new java.awt.Dimension(45, 45));
        jpOpzioneColorello.setMinimumSize(new java.awt.Dimension(45, 45));
        jpOpzioneColorello.setOpaque(false);
        jpOpzioneColorello.setPreferredSize(new java.awt.Dimension(45, 45));
        jpOpzioneColorello.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        buttonGroupWithColorello.add(jrWithColorelloYES);
        jrWithColorelloYES.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrWithColorelloYES.setForeground(new java.awt.Color(102, 102, 102));
        jrWithColorelloYES.setText(java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius").getString("SI")); // NOI18N
        jrWithColorelloYES.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithColorelloYES.setOpaque(false);
        jrWithColorelloYES.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithColorelloYESActionPerformed(evt);
            }
        });
        jpOpzioneColorello.add(jrWithColorelloYES);

        buttonGroupWithColorello.add(jrWithColorelloNO);
        jrWithColorelloNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrWithColorelloNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithColorelloNO.setText(java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius").getString("NO")); // NOI18N
        jrWithColorelloNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithColorelloNO.setOpaque(false);
        jrWithColorelloNO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithColorelloNOActionPerformed(evt);
            }
        });
        jpOpzioneColorello.add(jrWithColorelloNO);

        jpProdottiExtra.add(jpOpzioneColorello);

        jpSupLeft.add(jpProdottiExtra);

        jpQuestionario.setOpaque(false);
        jpQuestionario.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpLogo.setMaximumSize(new java.awt.Dimension(75, 75));
        jpLogo.setMinimumSize(new java.awt.Dimension(75, 75));
        jpLogo.setOpaque(false);
        jpLogo.setPreferredSize(new java.awt.Dimension(75, 75));
        jpLogo.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckWithLogo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckWithLogo.setForeground(new java.awt.Color(102, 102, 102));
        jCheckWithLogo.setText(java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius").getString("JdOpzioniQuBook.jCheckWithLogo.text")); // NOI18N
        jCheckWithLogo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckWithLogo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jCheckWithLogo.setOpaque(false);
        jCheckWithLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckWithLogoActionPerformed(evt);
            }
        });
        jpLogo.add(jCheckWithLogo);

        jpLogoInternal.setOpaque(false);
        jpLogoInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        // Not editable by the user. The path is only set by filePerLogoScelto or by initialize,
        // and the error case clears it.
        jTxtLogoPath.setEditable(false);
        jTxtLogoPath.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 8));
        jTxtLogoPath.setPreferredSize(new java.awt.Dimension(150, 20));
        jpLogoInternal.add(jTxtLogoPath);

        jbScegliLogo.setText(java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius").getString("JdOpzioniQuBook.jbScegliLogo.text")); // NOI18N
        jbScegliLogo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbScegliLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbScegliLogoActionPerformed(evt);
            }
        });
        jpLogoInternal.add(jbScegliLogo);

        jpLogo.add(jpLogoInternal);

        jpQuestionario.add(jpLogo);

        jpPersonalizzazioneFotografo.setBorder(javax.swing.BorderFactory.createTitledBorder(null, java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius").getString("PERSONALIZZAZIONE_FOTOGRAFO"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 12), new java.awt.Color(102, 102, 102))); // NOI18N
        jpPersonalizzazioneFotografo.setMaximumSize(new java.awt.Dimension(130, 130));
        jpPersonalizzazioneFotografo.setMinimumSize(new java.awt.Dimension(130, 130));
        jpPersonalizzazioneFotografo.setOpaque(false);
        // With a null layout, the four text fields and their labels 1 to 4 are placed with the
        // fixed bounds given below.
        jpPersonalizzazioneFotografo.setLayout(null);

        // Releasing a key in any of the four lines refreshes the preview through that line's
        // handler.
        txtPersonalizzazioneFotografo_1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPersonalizzazioneFotografo_1KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_1);
        txtPersonalizzazioneFotografo_1.setBounds(8, 21, 176, 20);

        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jLabel2.setForeground(new java.awt.Color(102, 102, 102));
        jLabel2.setText("1");
        jpPersonalizzazioneFotografo.add(jLabel2);
        jLabel2.setBounds(190, 23, 12, 15);

        txtPersonalizzazioneFotografo_2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPersonalizzazioneFotografo_2KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_2);
        txtPersonalizzazioneFotografo_2.setBounds(8, 47, 176, 20);

        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jLabel3.setForeground(new java.awt.Color(102, 102, 102));
        jLabel3.setText("2");
        jpPersonalizzazioneFotografo.add(jLabel3);
        jLabel3.setBounds(190, 50, 12, 15);

        txtPersonalizzazioneFotografo_3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPersonalizzazioneFotografo_3KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_3);
        txtPersonalizzazioneFotografo_3.setBounds(8, 73, 176, 20);

        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jLabel4.setForeground(new java.awt.Color(102, 102, 102));
        jLabel4.setText("3");
        jpPersonalizzazioneFotografo.add(jLabel4);
        jLabel4.setBounds(190, 77, 12, 15);

        txtPersonalizzazioneFotografo_4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPersonalizzazioneFotografo_4KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_4);
        txtPersonalizzazioneFotografo_4.setBounds(8, 99, 176, 20);

        jLabel5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jLabel5.setForeground(new java.awt.Color(102, 102, 102));
        jLabel5.setText("4");
        jpPersonalizzazioneFotografo.add(jLabel5);
        jLabel5.setBounds(190, 104, 12, 15);

        jpQuestionario.add(jpPersonalizzazioneFotografo);

        jpSupLeft.add(jpQuestionario);

        jpSup.add(jpSupLeft);

        jpSupCenter.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpSupCenter.setMinimumSize(new java.awt.Dimension(400, 400));
        jpSupCenter.setOpaque(false);
        jpSupCenter.setPreferredSize(new java.awt.Dimension(400, 400));
        jpSupCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSceltaMotivoExternal.setMinimumSize(new java.awt.Dimension(250, 250));
        jpSceltaMotivoExternal.setOpaque(false);
        jpSceltaMotivoExternal.setPreferredSize(new java.awt.Dimension(250, 250));
        jpSceltaMotivoExternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbColoreOrientativo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lbColoreOrientativo.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreOrientativo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbColoreOrientativo.setText(java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius").getString("COLORE_ORIENTATIVO")); // NOI18N
        jpSceltaMotivoExternal.add(lbColoreOrientativo);

        jpSceltaMotivo.setOpaque(false);
        jpSceltaMotivo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 2, 5));

        // Placeholder seen only in the form designer. The constructor removes it from
        // jpSceltaMotivo before adding the motif buttons.
        jRadioButton1.setContentAreaFilled(false);
        jRadioButton1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jRadioButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/disposizione1_V.jpg"))); // NOI18N
        jRadioButton1.setPreferredSize(new java.awt.Dimension(60, 60));
        jpSceltaMotivo.add(jRadioButton1);

        jpSceltaMotivoExternal.add(jpSceltaMotivo);

        jpSupCenter.add(jpSceltaMotivoExternal);

        jpSup.add(jpSupCenter);

        jpSupRight.setMaximumSize(new java.awt.Dimension(430, 430));
        jpSupRight.setMinimumSize(new java.awt.Dimension(430, 430));
        jpSupRight.setOpaque(false);
        jpSupRight.setPreferredSize(new java.awt.Dimension(430, 430));

        // A GroupLayout from the swing-layout library gives the preview a preferred area of 431 by
        // 355 pixels, with a minimum of 0 and no upper limit.
        org.jdesktop.layout.GroupLayout jpAnteprimaValigiaJBookLayout = new org.jdesktop.layout.GroupLayout(jpAnteprimaValigiaJBook);
        jpAnteprimaValigiaJBook.setLayout(jpAnteprimaValigiaJBookLayout);
        jpAnteprimaValigiaJBookLayout.setHorizontalGroup(
            jpAnteprimaValigiaJBookLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 431, Short.MAX_VALUE)
        );
        jpAnteprimaValigiaJBookLayout.setVerticalGroup(
            jpAnteprimaValigiaJBookLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 355, Short.MAX_VALUE)
        );

        jpSupRight.add(jpAnteprimaValigiaJBook);

        jpSup.add(jpSupRight);

        jpExt.add(jpSup);

        jpPreventivoConProdottiAccoppiati.setMaximumSize(new java.awt.Dimension(150, 150));
        jpPreventivoConProdottiAccoppiati.setMinimumSize(new java.awt.Dimension(150, 150));
        jpPreventivoConProdottiAccoppiati.setOpaque(false);
        jpPreventivoConProdottiAccoppiati.setPreferredSize(new java.awt.Dimension(150, 150));
        jpPreventivoConProdottiAccoppiati.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(120, 120));
        jpPreventivoConProdottiAccoppiati.add(jpEmpty);

        jpPreventivoProdottiAccoppiati1.setMaximumSize(new java.awt.Dimension(400, 400));
        jpPreventivoProdottiAccoppiati1.setMinimumSize(new java.awt.Dimension(400, 400));
        jpPreventivoProdottiAccoppiati1.setPreferredSize(new java.awt.Dimension(400, 400));
        // The quote panel's title comes from the same resource bundle as the other labels.
        jpPreventivoProdottiAccoppiati1.setTitolo(jdOpzioniGeniusResources.getString("PREVENTIVO")); // NOI18N
        jpPreventivoConProdottiAccoppiati.add(jpPreventivoProdottiAccoppiati1);

        jpEmpty1.setMinimumSize(new java.awt.Dimension(20, 20));
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new java.awt.Dimension(120, 120));
        jpPreventivoConProdottiAccoppiati.add(jpEmpty1);

        jpExt.add(jpPreventivoConProdottiAccoppiati);

        jpAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jpAutocomposizione.setMaximumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setMinimumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setPreferredSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setRequestFocusEnabled(false);
        jpAutocomposizione.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckBoxAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxAutocomposizione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizione.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE")); // NOI18N
        jCheckBoxAutocomposizione.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxAutocomposizione.setFocusPainted(false);
        jCheckBoxAutocomposizione.setOpaque(false);
        jCheckBoxAutocomposizione.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAutocomposizioneActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizione);

        jCheckBoxAutocomposizioneAdattata.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizioneAdattata.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxAutocomposizioneAdattata.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizioneAdattata.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE_FILES_PRONTI")); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxAutocomposizioneAdattata.setFocusPainted(false);
        jCheckBoxAutocomposizioneAdattata.setOpaque(false);
        jCheckBoxAutocomposizioneAdattata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAutocomposizioneAdattataActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizioneAdattata);

        jpExt.add(jpAutocomposizione);

        jpInf.setMaximumSize(new java.awt.Dimension(70, 70));
        jpInf.setMinimumSize(new java.awt.Dimension(70, 70));
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(70, 70));

        // Default icons. For languages other than Italian, the constructor tries to replace them
        // with localized ones.
        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbOK.setFocusPainted(false);
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt, "card2");

        // pack sizes the dialog to its contents, but the constructor then sets a fixed size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A change to the empty element also ends up here. In that case the computation returns early
     * and the quote panel keeps its previous rows.
     */
    private void jComboFormatiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboFormatiActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jComboFormatiActionPerformed

    /**
     * Switches between the two ways of personalising. Logo mode shows the chooser, hides the four
     * text lines and gives the preview the logo without texts; text mode does the reverse, with
     * the current texts and no logo. It is also called directly with a null event to sync the
     * panels, and it never recomputes the quote.
     */
    private void jCheckWithLogoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckWithLogoActionPerformed
        if(jCheckWithLogo.isSelected()){
            jpLogoInternal.setVisible(true);
            jpPersonalizzazioneFotografo.setVisible(false);
            this.jpAnteprimaValigiaJBook.setTestiQuestionarioJBook(null);
            jpAnteprimaValigiaJBook.setImgLogoFotografo(imgLogo);
        }
        else{
            jpLogoInternal.setVisible(false);
            jpPersonalizzazioneFotografo.setVisible(true);
            FourStrings testiQuestionario = getTestiQuestionarioJBook();
            this.jpAnteprimaValigiaJBook.setTestiQuestionarioJBook(testiQuestionario);
            jpAnteprimaValigiaJBook.setImgLogoFotografo(null);
        }
    }//GEN-LAST:event_jCheckWithLogoActionPerformed

    /**
     * The chooser gets a null first argument and a fixed prompt. A null or non-existent result
     * leaves the logo as it was, and paintComponentSafe is called on the preview in either case.
     */
    private void jbScegliLogoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbScegliLogoActionPerformed
        String mess = "Seleziona il tuo logo";
        File logoFile = FileUtilities.showPngChooser(null, mess ,this);
        if(logoFile!=null && logoFile.exists()){
            filePerLogoScelto(logoFile);
        }
        
        jpAnteprimaValigiaJBook.paintComponentSafe();
    }//GEN-LAST:event_jbScegliLogoActionPerformed

    /**
     * Reads the logo into imgLogo, shows its path and passes the image to the preview. On any
     * failure the error is printed, the user gets a message and the path field is cleared. imgLogo
     * then keeps its earlier value, and OK in logo mode asks for a logo again because the path is
     * empty.
     */
    private void filePerLogoScelto(File logoFile) {
        try{
            imgLogo = GenericImageFactory.readImage(logoFile.getAbsolutePath());
            jTxtLogoPath.setText(logoFile.getAbsolutePath());
            jpAnteprimaValigiaJBook.setImgLogoFotografo(imgLogo);
        }
        catch(Throwable t){
            t.printStackTrace();
            String errorMess = "Si e' verificato un errore! Il logo non puo' essere utilizzato";
            jTxtLogoPath.setText("");
            JOptionPane.showMessageDialog(this, errorMess);
        }
    }
    /**
     * Each spinner step rebuilds the photo page sequence and the price inside
     * calcolaTotalePerPreventivo.
     */
    private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsNumFogliStateChanged
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jsNumFogliStateChanged

    /**
     * Keeps the two autocomposition checkboxes mutually exclusive: ticking one clears the other,
     * and unticking leaves both off. The quote is not recomputed here; calcolaTotalePerPreventivo
     * reads both flags the next time it runs, including on OK.
     */
    private void jCheckBoxAutocomposizioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutocomposizioneActionPerformed
        if(eventsDisabled){
            return;
        }
        if(jCheckBoxAutocomposizione.isSelected()){
            jCheckBoxAutocomposizioneAdattata.setSelected(false);
        }
    }//GEN-LAST:event_jCheckBoxAutocomposizioneActionPerformed

    /**
     * Mirror of the handler above, for the other checkbox.
     */
    private void jCheckBoxAutocomposizioneAdattataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutocomposizioneAdattataActionPerformed
        if(eventsDisabled){
            return;
        }
        if(jCheckBoxAutocomposizioneAdattata.isSelected()){
            jCheckBoxAutocomposizione.setSelected(false);
        }
    }//GEN-LAST:event_jCheckBoxAutocomposizioneAdattataActionPerformed

    /**
     * A motif click only refreshes borders and preview. The chosen name reaches the options the
     * next time calcolaTotalePerPreventivo runs.
     */
    private void jbPreviewMotivo_ActionPerformed(java.awt.event.ActionEvent evt) {
        checkPanelPerSceltaMotivo();
    }

    /**
     * Leaves opzioniGenius null so the caller sees a cancel. initialize hides this button in load
     * mode.
     */
    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
        this.opzioniGenius = null;
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jbAnnullaActionPerformed

    /**
     * Runs the checks in order and stops at the first failure with a message. Only when all pass
     * does it copy the logo, save the preview, store the keywords and the computed options, and
     * close.
     */
    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
        // The empty placeholder blocks OK in every mode, editable or not.
        if(((FormatoBookGenius)jComboFormati.getSelectedItem()).isEmpty()){
            JOptionPane.showMessageDialog(this, this.jdOpzioniGeniusResources.getString("NECESSARIO_SELEZIONARE_IL_FORMATO_DESIDERATO"));
            return;
        }

        // Skipped in read-only mode, where initialize already selected the saved motif.
        if( editable && jpSceltaMotivo.isVisible() ){
            ButtonModel bm = buttonGroupMotivi.getSelection();
            if(bm==null){
                JOptionPane.showMessageDialog(this, "E' necessario scegliere un motivo!");
                return;
            }
        }
        // All three YES/NO groups must have an answer when editable; an unanswered group stops OK
        // before any file is written.
        if(editable){
            //Se non ho il flag sul pannello
            if(!this.jrWithPannelloYES.isSelected() && !this.jrWithPannelloNO.isSelected()){
                String mess = "Indicare se si desidera il pannello!";
                JOptionPane.showMessageDialog(this, mess);
                return;
            }
            //Se non ho il flag sulla brochure
            if(!this.jrWithBrochureYES.isSelected() && !this.jrWithBrochureNO.isSelected()){
                String mess = "Indicare se si desiderano le brochure!";
                JOptionPane.showMessageDialog(this, mess);
                return;
            }
            //Se non ho il flag sul colorello
            if(!this.jrWithColorelloYES.isSelected() && !this.jrWithColorelloNO.isSelected()){
                String mess = "Indicare se si desidera il colorello!";
                JOptionPane.showMessageDialog(this, mess);
                return;
            }
        }
        // The text question is asked only for a new order in text mode. The else-if chain stops at
        // the first empty line, and one empty line is enough to ask. OK goes on, and any other
        // answer aborts without saving.
        boolean atLeastOneFieldMissing=false;
        if(opzioniGeniusToLoad==null && jpQuestionario.isVisible()){
            //controllo se tutti i campi del fotografo sono impostati
            if(!jCheckWithLogo.isSelected()){
                String personalizzazioneFotografo_1 = txtPersonalizzazioneFotografo_1.getText();
                String personalizzazioneFotografo_2 = txtPersonalizzazioneFotografo_2.getText();
                String personalizzazioneFotografo_3 = txtPersonalizzazioneFotografo_3.getText();
                String personalizzazioneFotografo_4 = txtPersonalizzazioneFotografo_4.getText();
                if(personalizzazioneFotografo_1==null || personalizzazioneFotografo_1.length()==0){
                    atLeastOneFieldMissing=true;
                }
                else if(personalizzazioneFotografo_2==null || personalizzazioneFotografo_2.length()==0){
                    atLeastOneFieldMissing=true;
                }
                else if(personalizzazioneFotografo_3==null || personalizzazioneFotografo_3.length()==0){
                    atLeastOneFieldMissing=true;
                }
                else if(personalizzazioneFotografo_4==null || personalizzazioneFotografo_4.length()==0){
                    atLeastOneFieldMissing=true;
                }
            }
            if(atLeastOneFieldMissing){
                String mess = this.jdOpzioniGeniusResources.getString("ALCUNI_CAMPI_NON_SONO_STATI_RIEMPITI")+"\n"+
                        this.jdOpzioniGeniusResources.getString("PROSEGUIRE_CMQ")+"?";
                int ans = javax.swing.JOptionPane.showConfirmDialog(this, mess, this.jdOpzioniGeniusResources.getString("ATTENZIONE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if(ans!=JOptionPane.OK_OPTION){ //l'utente non ha confermato
                    return ;
                }
            }
        }
        // The chosen logo is copied to the fixed file in the configuration folder, which the
        // constructor preloads the next time the dialog opens. The copy is skipped when the chosen
        // path already is that file, compared without regard to case.
        if(editable && jCheckWithLogo.isSelected()){
            String pathLogo = jTxtLogoPath.getText();
            if(pathLogo==null || pathLogo.length()==0){
                String mess = "scegliere il logo";
                JOptionPane.showMessageDialog(this, mess);
                return ;
            }
            else{
                RecursiveFileVital f = new RecursiveFileVital(pathLogo);
                String destinationForLogo = orderInfoGui.getConfigDirUnchecked()+File.separator+StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME;
                RecursiveFileVital f2 = new RecursiveFileVital(destinationForLogo);
                f2.getParentFile().mkdirs();
                if (!f.getAbsolutePath().equalsIgnoreCase(f2.getAbsolutePath())) {
                    f.copyThisTo(f2.getAbsolutePath());
                }
            }
        }

        // The preview is scaled with 150 and 150 and written as P.jpg in a prod_prev subfolder of
        // the cart item's product folder. The scaled image is then pushed to the matching cart
        // entry.
        if(editable && prodottoItemForOrderInfosInCarrello!=null){
            //calcolo il path in cui poter scrivere file
            OrderInfo orderInfo = OrderInfo.getCurrentOrderInfo();
            File albumDir = prodottoItemForOrderInfosInCarrello.getProdottoFolder(orderInfo);
            String productPreviewPath = albumDir.getAbsolutePath()+"/"+"prod_prev"+"/"+"P.jpg";

            BufferedImage biPreview = this.jpAnteprimaValigiaJBook.getPreview();
            GenericImage img = GenericImageFactory.buildGenericImage(biPreview);
            img = img.scale(150, 150, false);
            img.saveAs(productPreviewPath, null);

            // The cart entry is looked up by the edited item's XML node name. When none is found,
            // only the file on disk is updated.
            if(orderInfoGui!=null && orderInfoGui.getCarrello()!=null){
                //forzo la modifica nel carrello
                ProdottoItemForOrder prodottoItemForOrder = orderInfoGui.getCarrello().getProdottoItemForOrderInCarrelloJava(prodottoItemForOrderInfosInCarrello.xmlNodeName);
                if(prodottoItemForOrder!=null){
                    prodottoItemForOrder.updateImage(img.getBufferedImage(), true);
                }
            }
        }

        // Keywords are built and saved first. The result then comes from a fresh
        // calcolaTotalePerPreventivo, which also refreshes the quote one last time before the
        // dialog is disposed.
        componiHtKeyWords();        
        orderInfoGui.saveKeyWordsToRemember(listaKeywordsToSave);
        this.opzioniGenius = calcolaTotalePerPreventivo();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jbOKActionPerformed

    private void jCheckBoxSenzaCorrezioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSenzaCorrezioneActionPerformed
    }//GEN-LAST:event_jCheckBoxSenzaCorrezioneActionPerformed

/**
 * Arrow, Insert, Home and End keys only move the caret without changing text, so they skip the
 * preview refresh. Any other released key pushes all four normalised lines to the preview. Text
 * set by code does not pass through here.
 */
private void txtPersonalizzazioneFotografo_1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPersonalizzazioneFotografo_1KeyReleased
int keyCode = evt.getKeyCode();
        if(keyCode==KeyEvent.VK_UP || keyCode==KeyEvent.VK_LEFT || keyCode==KeyEvent.VK_RIGHT || keyCode==KeyEvent.VK_DOWN ||
                keyCode==KeyEvent.VK_INSERT || keyCode==KeyEvent.VK_HOME || keyCode==KeyEvent.VK_END){
            return;
        }
        testoQuestionarioCambiato();
    }//GEN-LAST:event_txtPersonalizzazioneFotografo_1KeyReleased

private void txtPersonalizzazioneFotografo_2KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPersonalizzazioneFotografo_2KeyReleased
int keyCode = evt.getKeyCode();
        if(keyCode==KeyEvent.VK_UP || keyCode==KeyEvent.VK_LEFT || keyCode==KeyEvent.VK_RIGHT || keyCode==KeyEvent.VK_DOWN ||
                keyCode==KeyEvent.VK_INSERT || keyCode==KeyEvent.VK_HOME || keyCode==KeyEvent.VK_END){
            return;
        }
        testoQuestionarioCambiato();
    }//GEN-LAST:event_txtPersonalizzazioneFotografo_2KeyReleased

private void txtPersonalizzazioneFotografo_3KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPersonalizzazioneFotografo_3KeyReleased
int keyCode = evt.getKeyCode();
        if(keyCode==KeyEvent.VK_UP || keyCode==KeyEvent.VK_LEFT || keyCode==KeyEvent.VK_RIGHT || keyCode==KeyEvent.VK_DOWN ||
                keyCode==KeyEvent.VK_INSERT || keyCode==KeyEvent.VK_HOME || keyCode==KeyEvent.VK_END){
            return;
        }
        testoQuestionarioCambiato();
    }//GEN-LAST:event_txtPersonalizzazioneFotografo_3KeyReleased

private void txtPersonalizzazioneFotografo_4KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPersonalizzazioneFotografo_4KeyReleased
int keyCode = evt.getKeyCode();
        if(keyCode==KeyEvent.VK_UP || keyCode==KeyEvent.VK_LEFT || keyCode==KeyEvent.VK_RIGHT || keyCode==KeyEvent.VK_DOWN ||
                keyCode==KeyEvent.VK_INSERT || keyCode==KeyEvent.VK_HOME || keyCode==KeyEvent.VK_END){
            return;
        }
        testoQuestionarioCambiato();
    }//GEN-LAST:event_txtPersonalizzazioneFotografo_4KeyReleased

/**
 * Each YES/NO click recomputes the quote. In a new order this adds or drops the matching price
 * row; in load mode the loaded structure is shown unchanged.
 */
private void jrWithPannelloYESActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrWithPannelloYESActionPerformed
       calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jrWithPannelloYESActionPerformed

private void jrWithPannelloNOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrWithPannelloNOActionPerformed
      calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jrWithPannelloNOActionPerformed

private void jrWithBrochureYESActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrWithBrochureYESActionPerformed
      calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jrWithBrochureYESActionPerformed

private void jrWithBrochureNOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrWithBrochureNOActionPerformed
      calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jrWithBrochureNOActionPerformed

private void jrWithColorelloYESActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrWithColorelloYESActionPerformed
     calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jrWithColorelloYESActionPerformed

private void jrWithColorelloNOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrWithColorelloNOActionPerformed
      calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jrWithColorelloNOActionPerformed

    /**
     * Gives the preview the normalised texts from getTestiQuestionarioJBook, or null when all four
     * lines are empty.
     */
    private void testoQuestionarioCambiato(){
        FourStrings testiQuestionarioJBook = getTestiQuestionarioJBook();
        this.jpAnteprimaValigiaJBook.setTestiQuestionarioJBook(testiQuestionarioJBook);
    }

    /**
     * Paints a 4-pixel border on every motif button and loads the selected motif's WorkingLow file
     * into the preview. With no selection, the preview's motif is left unchanged.
     */
    private void checkPanelPerSceltaMotivo() {
        Component[] motiviButtons = jpSceltaMotivo.getComponents();
        Color coloreSelezione = new Color(102, 204, 255);
        int spessoreBordo = 4;
        for(int i=0;motiviButtons!=null && i<motiviButtons.length;i++){
            if (motiviButtons[i] instanceof JToggleButton) {
                JToggleButton currMotivoButton = (JToggleButton)motiviButtons[i];
                // The selected button gets a light blue border and all the others a white one of
                // the same width, so the buttons do not shift when the selection moves.
                currMotivoButton.setBorder(!currMotivoButton.isSelected() ? BorderFactory.createLineBorder(Color.white, spessoreBordo) : BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
                if(currMotivoButton.isSelected()){
                    RecursiveFileVital motiviWorkingLowDir = OpzioniGeniusStatic.getWorkingLowDirForMotiviJBook(prodottoForMenu);
                    String pathWorking = motiviWorkingLowDir.getAbsolutePath() + "/" + currMotivoButton.getName();
                    // The image is read from disk on every call, which means on every motif click
                    // and in the constructor and initialize.
                    GenericImage imgMotivo = GenericImageFactory.readImage(pathWorking);
                    this.jpAnteprimaValigiaJBook.setImgMotivo(imgMotivo);
                }
            }
        }
    }

    /**
     * Builds a fresh OpzioniGenius from the current widgets and refreshes the quote panel with it.
     * It returns null and leaves the panel untouched while the empty format is selected. Besides
     * the quote panel, the only field it writes is structurePreventivoProdottiAccoppiatiToSave.
     */
    private OpzioniGenius calcolaTotalePerPreventivo(){
        FormatoBookGenius formatoBookGenius = (FormatoBookGenius)jComboFormati.getSelectedItem();
        if(formatoBookGenius.isEmpty()){
            return null;
        }
        // The value is an Integer because the model was built with int bounds.
        Integer numFogli = (Integer)jsNumFogli.getValue();
        boolean autocomposizione = jCheckBoxAutocomposizione.isSelected();
        boolean autocomposizioneAdattata = jCheckBoxAutocomposizioneAdattata.isSelected();
        // No product format id is passed for this product.
        Integer idFormatoProdottoPro=null;
        OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(prodottoForMenu.idGruppo, idProdotto, idFormatoProdottoPro,
                formatoBookGenius,
                autocomposizione, autocomposizioneAdattata, numFogli, prodottoForMenu.getGeniusType());

        //Vado a bindare gli indici iniziali
        if(opzioniGeniusToLoad!=null){
            // In load mode the page indices stored with the saved options carry over. Null values
            // and values of 0 or less are not copied, so the new object keeps its own defaults for
            // them.
            Integer indexFirstPageForProdottiFigli = opzioniGeniusToLoad.getIndexFirstPageForProdottiFigli();
            if(indexFirstPageForProdottiFigli!=null && indexFirstPageForProdottiFigli>0){
                opzioniGeniusTmp.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottiFigli);
            }
            Integer indexPageForCopertinaAllaFine = opzioniGeniusToLoad.getIndexPageForCopertinaDoubleAllaFine();
            if(indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine>0){
                opzioniGeniusTmp.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
            }
            Integer indexFirstPageForMiniCard = opzioniGeniusToLoad.getIndexFirstPageForMiniCard();
            if(indexFirstPageForMiniCard!=null && indexFirstPageForMiniCard>0){
                opzioniGeniusTmp.setIndexFirstPageForMiniCard(indexFirstPageForMiniCard);
            }
            Integer indexFirstPageForCalendario = opzioniGeniusToLoad.getIndexFirstPageForCalendario();
            if(indexFirstPageForCalendario!=null && indexFirstPageForCalendario>0){
                opzioniGeniusTmp.setIndexFirstPageForCalendario(indexFirstPageForCalendario);
            }
            Integer indexPageForPannello = opzioniGeniusToLoad.getIndexPageForPannello();
            if(indexPageForPannello!=null && indexPageForPannello>0){
                opzioniGeniusTmp.setIndexPageForPannello(indexPageForPannello);
            }
            Integer indexFirstPageForAgenda = opzioniGeniusToLoad.getIndexFirstPageForAgenda();
            if(indexFirstPageForAgenda!=null && indexFirstPageForAgenda>0){
                opzioniGeniusTmp.setIndexFirstPageForAgenda(indexFirstPageForAgenda);
            }
        }
        
        //Senza correzione
        opzioniGeniusTmp.setSenzaCorrezione(jCheckBoxSenzaCorrezione.isSelected());

        //Motivo per JBook
        AbstractButton btn = AwtsUtils.getSelectedButton(buttonGroupMotivi);
        // With no motif selected, the name is not set on the options.
        if(btn!=null){
            opzioniGeniusTmp.setNomeMotivoPerJBook(btn.getName());
        }
        
        //Personalizzazione Fotografo
        if(this.jpQuestionario.isVisible()){
            // Only one of the two is stored. Logo mode stores a non-empty path; text mode stores
            // the texts, which are left unset when all four lines are empty.
            if(jCheckWithLogo.isSelected()){
                String path = jTxtLogoPath.getText();
                if(path!=null && path.length()>0){
                    opzioniGeniusTmp.setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(path);
                }
            }
            else{
                FourStrings testiPersonalizzazioneFotografo = getTestiQuestionarioJBook();
                if(testiPersonalizzazioneFotografo!=null){
                    opzioniGeniusTmp.setTestiQuestionarioJBookOrProdottoProDream(testiPersonalizzazioneFotografo);
                }
            }
        }

        //Pannelli
        opzioniGeniusTmp.setWithPannello(jrWithPannelloYES.isSelected());
        //Brochure
        opzioniGeniusTmp.setWithBrochure(jrWithBrochureYES.isSelected());
        //Colorello
        opzioniGeniusTmp.setWithColorello(jrWithColorelloYES.isSelected());

        //rilegatura sempre vera
        opzioniGeniusTmp.setWithRilegatura(true);

        //Costruisco copertina e ordine
        ArrayList<CopertinaBookFotografico> listaCopertine = formatoBookGenius.getListaCopertine(opzioniGeniusTmp.getTypeOrder());
        // The first cover listed for the order type is the one used.
        CopertinaBookFotografico  copertinaBookFotografico = listaCopertine.get(0);
        opzioniGeniusTmp.setCopertinaForBook(copertinaBookFotografico );
        // Photo pages start at 1 and move up by one for each of the two tavolozza checks that is
        // true. For example, numFogli 20 with both checks true gives first 3 and last 20 + 3 − 1 =
        // 22; with neither, the pages run from 1 to 20.
        int firstPageIndexForOrdineFotografico = 1;
        if(opzioniGeniusTmp.isCopertinaWithTavolozza(orderInfoGui.getFileProdotti())){
            firstPageIndexForOrdineFotografico++;
        }
        if(opzioniGeniusTmp.isWithTavolozzaPerValigetta()){
            firstPageIndexForOrdineFotografico++;
        }
        // The last index is numFogli + first − 1, so the sequence always covers exactly numFogli
        // pages unless it is cut short by the check below.
        int lastIndexForOrdineFotografico = numFogli+firstPageIndexForOrdineFotografico-1;
        // When the options report a first index for coupled products, the photo sequence ends just
        // before it. A first index of 15 gives a last index of 14, whatever numFogli is.
        Integer firstIndexProdottoAccoppiato = opzioniGeniusTmp.getFirstIndexProdottoAccoppiato();
        if(firstIndexProdottoAccoppiato!=null){
            lastIndexForOrdineFotografico = firstIndexProdottoAccoppiato-1;
        }
        // The page sequence is always built without UV.
        boolean withUV=false;
        OrdineBookFotografico ordineBookFotografico  = OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(firstPageIndexForOrdineFotografico, lastIndexForOrdineFotografico, withUV);
        opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico);

        //P R E V E N T I V O
        double totale=0;
        // A missing price-list entry is printed and the total falls to 0, so the quote still
        // shows, with a zero base price, instead of failing.
        try{
            totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(orderInfoGui.getFileProdotti(), idProdotto);
        }
        catch(C_VoceListinoNonTrovata ex){
            ex.printStackTrace();
            totale=0;
        }
        opzioniGeniusTmp.setPrezzoPreventivo(totale);
        double prezzoSenzaProdottiOpzionabili = totale;
        
        StructurePreventivoProdottiAccoppiati st = null;
        // In load mode the saved structure is shown as it is, so the extra-option clicks do not
        // change the displayed rows there.
        if(structurePreventivoProdottiAccoppiatiToLoad!=null){
            st=structurePreventivoProdottiAccoppiatiToLoad;
        }
        else{
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
            ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();

            // The leading space is part of the row description.
            String descrizionePerRigaPreventivo = " "+prodottoForMenu.getNomeProdotto(orderInfoGui);
            // The base row passes 1 and the computed total twice. For example, a base of 50.0 with
            // panel 10.0 and brochure 5.0 gives three rows, with the extras in the order panel,
            // brochure, colorello.
            InfoPerRigaPreventivo infoPerRigaProdotto =
                                new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivo, prezzoSenzaProdottiOpzionabili, prezzoSenzaProdottiOpzionabili, false);
            listaProdotti.add(infoPerRigaProdotto);

            // The promotional flag selects which price set getFormatoInfoPerPreventivo returns for
            // each extra row.
            boolean promozionale = prodottoForMenu.isPromozionale();

            //pannello
            if(opzioniGeniusTmp.isWithPannello()){
                // Extra prices come from the selected format and the order type, not from the
                // price computation above.
                descrizionePerRigaPreventivo = "Pannello";
                double prezzoPannello = formatoBookGenius.getFormatoInfoPerPreventivo(opzioniGeniusTmp.getTypeOrder(), promozionale).getPrezzoPannello();
                infoPerRigaProdotto =
                                    new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivo, prezzoPannello, prezzoPannello, false);
                listaProdotti.add(infoPerRigaProdotto);
            }

            //Brochure
            if(opzioniGeniusTmp.isWithBrochure()){
                descrizionePerRigaPreventivo = "Brochure";
                double prezzoBrochure = formatoBookGenius.getFormatoInfoPerPreventivo(opzioniGeniusTmp.getTypeOrder(), promozionale).getPrezzoBrochure();
                infoPerRigaProdotto =
                                    new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivo, prezzoBrochure, prezzoBrochure, false);
                listaProdotti.add(infoPerRigaProdotto);
            }

            //Colorello
            if(opzioniGeniusTmp.isWithColorello()){
                descrizionePerRigaPreventivo = "Colorello";
                double prezzoColorello = formatoBookGenius.getFormatoInfoPerPreventivo(opzioniGeniusTmp.getTypeOrder(), promozionale).getPrezzoColorello();
                infoPerRigaProdotto =
                                    new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivo, prezzoColorello, prezzoColorello, false);
                listaProdotti.add(infoPerRigaProdotto);
            }
            
            // No discount rows are built here, and the third argument is null.
            st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);
            // Only this branch writes the field. It therefore keeps the last structure built
            // without a loaded one, which may come from the constructor before initialize switched
            // to load mode.
            structurePreventivoProdottiAccoppiatiToSave=st;
        }

        //Controllo per includere l'iva nel costo
        jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(),
                    orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());
        // setValues gets the IVA flag, currency symbol and conversion rate from orderInfoGui, and
        // doLayout lays the rows out again right away.
        jpPreventivoProdottiAccoppiati1.doLayout();
        
        // A new object on every call, so OK stores a snapshot of the widgets taken at the moment
        // of confirmation.
        return opzioniGeniusTmp;
    }

    /**
     * Null unless a quote was built while no structure was loaded.
     */
    public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave(){
        return this.structurePreventivoProdottiAccoppiatiToSave;
    }

    /**
     * Null until OK succeeds, and null after Annulla or a window close.
     */
    public OpzioniGenius getOpzioniGenius(){
        return opzioniGenius;
    }

    /**
     * Reads the four lines in the form used for the preview and the options. Empty lines become
     * null, and each case change uses the default locale. For example, "abc", "Def", "", "x" give
     * ("ABC", "def", null, "X"). Returns null only when all four lines are empty, which callers
     * read as no texts.
     */
    private FourStrings getTestiQuestionarioJBook() {
        FourStrings testiQuestionarioJBook=null;
        String riga1 = txtPersonalizzazioneFotografo_1.getText();
        if(riga1 != null && riga1.length()!=0 ){
            riga1 = riga1.toUpperCase();
        }
        else{
            riga1 = null;
        }
        String riga2 = txtPersonalizzazioneFotografo_2.getText();
        if(riga2 != null && riga2.length()!=0 ){
            riga2 = riga2.toLowerCase();
        }
        else{
            riga2 = null;
        }
        String riga3 = txtPersonalizzazioneFotografo_3.getText();
        if(riga3 != null && riga3.length()!=0 ){
            riga3 = riga3.toUpperCase();
        }
        else{
            riga3 = null;
        }
        String riga4 = txtPersonalizzazioneFotografo_4.getText();
        if(riga4 != null && riga4.length()!=0 ){
            riga4 = riga4.toUpperCase();
        }
        else{
            riga4 = null;
        }
        
        // One non-empty line is enough to build the object; the empty ones stay null inside it.
        if(riga1!=null || riga2!=null || riga3!=null || riga4!=null){
            testiQuestionarioJBook = new FourStrings(riga1, riga2, riga3, riga4);
        }
        
        return testiQuestionarioJBook;
    }

    /**
     * Builds the four keywords remembered for this event from the event's own list. Each one is
     * reset to "" and, in text mode, set to the field text. A blank field is stored as
     * "EMPTY_STRING" so the constructor can restore it as empty. A jbook_campo key missing from the
     * event's list gets no value.
     */
    private void componiHtKeyWords() {
        // Nothing is built for a null or non-positive event id, and listaKeywordsToSave then keeps
        // its earlier value.
        if(idEvento!=null && idEvento>0 ){
            Evento eventoSelezionato = orderInfoGui.getFileProdotti().getHtEventi().get(idEvento);
            // An id with no event in the product file's table also leaves listaKeywordsToSave
            // unchanged.
            if(eventoSelezionato!=null){
                ArrayList<StringKeyObjectValue> listaKeywordsPerEvento =
                        StringKeyObjectValue.cloneArrayList(eventoSelezionato.listaKeywords);
                listaKeywordsToSave = new ArrayList<StringKeyObjectValue>();
                StringKeyObjectValue stringKeyObjectValueForCampo_1 = JdInputFromXml.getElementFromKey("jbook_campo1", listaKeywordsPerEvento);
                StringKeyObjectValue stringKeyObjectValueForCampo_2 = JdInputFromXml.getElementFromKey("jbook_campo2", listaKeywordsPerEvento);
                StringKeyObjectValue stringKeyObjectValueForCampo_3 = JdInputFromXml.getElementFromKey("jbook_campo3", listaKeywordsPerEvento);
                StringKeyObjectValue stringKeyObjectValueForCampo_4 = JdInputFromXml.getElementFromKey("jbook_campo4", listaKeywordsPerEvento);
                // Clearing every found value first means logo mode saves empty strings, which the
                // constructor restores as empty fields.
                if(stringKeyObjectValueForCampo_1!=null)
                    stringKeyObjectValueForCampo_1.value="";
                if(stringKeyObjectValueForCampo_2!=null)
                    stringKeyObjectValueForCampo_2.value="";
                if(stringKeyObjectValueForCampo_3!=null)
                    stringKeyObjectValueForCampo_3.value="";
                if(stringKeyObjectValueForCampo_4!=null)
                    stringKeyObjectValueForCampo_4.value="";
                // In text mode a blank line is saved as the EMPTY_STRING marker instead of an
                // empty string, and the constructor turns it back into an empty field.
                if(!jCheckWithLogo.isSelected()){
                    String tmp = this.txtPersonalizzazioneFotografo_1.getText();
                    if(tmp==null || tmp.length()==0){
                        tmp="EMPTY_STRING";
                    }
                    if(stringKeyObjectValueForCampo_1!=null)
                        stringKeyObjectValueForCampo_1.value = tmp;
                    tmp = txtPersonalizzazioneFotografo_2.getText();
                    if(tmp==null || tmp.length()==0){
                        tmp="EMPTY_STRING";
                    }
                    if(stringKeyObjectValueForCampo_2!=null)
                        stringKeyObjectValueForCampo_2.value = tmp;
                    tmp = txtPersonalizzazioneFotografo_3.getText();
                    if(tmp==null || tmp.length()==0){
                        tmp="EMPTY_STRING";
                    }
                    if(stringKeyObjectValueForCampo_3!=null)
                        stringKeyObjectValueForCampo_3.value = tmp;
                    tmp = txtPersonalizzazioneFotografo_4.getText();
                    if(tmp==null || tmp.length()==0){
                        tmp="EMPTY_STRING";
                    }
                    if(stringKeyObjectValueForCampo_4!=null)
                        stringKeyObjectValueForCampo_4.value = tmp;
                }
                // A key missing from the event's list is left out.
                if(stringKeyObjectValueForCampo_1!=null) listaKeywordsToSave.add(stringKeyObjectValueForCampo_1);
                if(stringKeyObjectValueForCampo_2!=null) listaKeywordsToSave.add(stringKeyObjectValueForCampo_2);
                if(stringKeyObjectValueForCampo_3!=null) listaKeywordsToSave.add(stringKeyObjectValueForCampo_3);
                if(stringKeyObjectValueForCampo_4!=null) listaKeywordsToSave.add(stringKeyObjectValueForCampo_4);
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupMotivi;
    private javax.swing.ButtonGroup buttonGroupWithBrochure;
    private javax.swing.ButtonGroup buttonGroupWithColorello;
    private javax.swing.ButtonGroup buttonGroupWithPannello;
    private javax.swing.JCheckBox jCheckBoxAutocomposizione;
    private javax.swing.JCheckBox jCheckBoxAutocomposizioneAdattata;
    private javax.swing.JCheckBox jCheckBoxSenzaCorrezione;
    private javax.swing.JCheckBox jCheckWithLogo;
    /**
     * Holds the empty element at index 0, followed by the formats for the product's Genius type.
     */
    private javax.swing.JComboBox jComboFormati;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JTextField jTxtLogoPath;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbOK;
    private javax.swing.JButton jbScegliLogo;
    /**
     * Preview panel that the handlers feed with the motif image, the logo and the texts. OK reads
     * its image back with getPreview to save the product preview.
     */
    private valsavo.geniusweb.JpAnteprimaValigiaJBook jpAnteprimaValigiaJBook;
    private javax.swing.JPanel jpAutocomposizione;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpEmpty1;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpFormati;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpLogo;
    private javax.swing.JPanel jpLogoInternal;
    private javax.swing.JPanel jpNumFogli;
    private javax.swing.JPanel jpOpzioneBrochure;
    private javax.swing.JPanel jpOpzioneColorello;
    private javax.swing.JPanel jpOpzionePannello;
    private javax.swing.JPanel jpOpzioniFisse;
    private javax.swing.JPanel jpPersonalizzazioneFotografo;
    private javax.swing.JPanel jpPreventivoConProdottiAccoppiati;
    /**
     * Quote panel that calcolaTotalePerPreventivo refreshes with setValues and that the
     * constructor clears once at start.
     */
    private valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
    private javax.swing.JPanel jpProdottiExtra;
    private javax.swing.JPanel jpQuestionario;
    private javax.swing.JPanel jpSceltaMotivo;
    private javax.swing.JPanel jpSceltaMotivoExternal;
    private javax.swing.JPanel jpSup;
    private javax.swing.JPanel jpSupCenter;
    private javax.swing.JPanel jpSupLeft;
    private javax.swing.JPanel jpSupRight;
    private javax.swing.JRadioButton jrWithBrochureNO;
    private javax.swing.JRadioButton jrWithBrochureYES;
    private javax.swing.JRadioButton jrWithColorelloNO;
    private javax.swing.JRadioButton jrWithColorelloYES;
    private javax.swing.JRadioButton jrWithPannelloNO;
    private javax.swing.JRadioButton jrWithPannelloYES;
    /**
     * Range and step are set by the constructor from the J-Book minimum and maximum sheet counts,
     * with its text field made read-only.
     */
    private javax.swing.JSpinner jsNumFogli;
    private javax.swing.JLabel lbColoreOrientativo;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbFormato;
    private javax.swing.JLabel lblNumFogli;
    private javax.swing.JTextField txtPersonalizzazioneFotografo_1;
    private javax.swing.JTextField txtPersonalizzazioneFotografo_2;
    private javax.swing.JTextField txtPersonalizzazioneFotografo_3;
    private javax.swing.JTextField txtPersonalizzazioneFotografo_4;
    // End of variables declaration//GEN-END:variables

}
