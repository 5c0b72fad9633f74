package valsavo.geniusweb;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;

import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.utils.SystemUtils;

/**
 * Modal dialog for the eco book options. The caller reads getOpzioniGenius and
 * getStructurePreventivoProdottiAccoppiatiToSave after the dialog is closed.
 */
public class JdOpzioniEcoBook extends JDialog {
    
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");     
    
    OrderInfoGui orderInfoGui;
    OpzioniGenius opzioniGenius;    
    OpzioniGenius opzioniGeniusToLoad;
    ProdottoForMenu prodottoForMenu;
    Integer idProdotto;
    
    FormatoBookGenius formatoBookGenius = null;
    
    /**
     * Creates new form JdOpzioniEcoBook
     */
    public JdOpzioniEcoBook(OrderInfoGui orderInfoGui, 
                            ProdottoForMenu prodottoForMenu, 
                            Integer idProdotto) {  
        // The dialog is modal, so showing it blocks the caller until OK or Cancel hides and
        // disposes it.
        super(orderInfoGui.getParentFrame(), true);
        this.prodottoForMenu = prodottoForMenu;
        this.orderInfoGui = orderInfoGui;
        this.idProdotto = idProdotto;
        initComponents();
        
        //controlliamo se ci sono i formati preimpostati
        ArrayList<FormatoBookGenius> listaFormatiGenius = OpzioniGeniusStatic.getListaFormatiGenius(prodottoForMenu.getGeniusType(), prodottoForMenu.isPromozionale());
        // Exactly one preset format must exist for this product; none or several stops the dialog
        // from being built.
        if (listaFormatiGenius.isEmpty())
            throw new RuntimeException("Nessun formato trovato per il prodotto "+prodottoForMenu.getNomeProdotto(orderInfoGui));
        
        if (listaFormatiGenius.size()>1)
            throw new RuntimeException("Piu' di un formato trovato per il prodotto "+prodottoForMenu.getNomeProdotto(orderInfoGui));
        
        this.formatoBookGenius = listaFormatiGenius.get(0);
        
        // The title uses the first entry of the product's format list, which must not be empty.
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui)+" "+prodottoForMenu.listaFormati.get(0).nome, jpExt);
        
        resetModelPerNumeroFogliAndNumeroLibri();
        
        boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
        boolean isConPromozioneOrderPhoto = prodottoForMenu!=null && prodottoForMenu.isMessagePerPromozioneVisible();             
        jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);
        
        lbSpeseSpedizione.setVisible(isSitoOrderBookForEuropa);
        
        //controlliamo se abbiamo lista colori
        ArrayList<String> listaColoriDisponibili = prodottoForMenu.getListaColoriDisponibili();
        // The colour choice is shown only when there are at least two colours. The first combo
        // item is the empty placeholder, which getColoreSelezionato turns into null. As a result,
        // OK is refused until a real colour is picked.
        if (listaColoriDisponibili==null || listaColoriDisponibili.isEmpty() || listaColoriDisponibili.size()==1) {
            jpListaColori.setVisible(false);            
        }
        else {
            jComboColoriDisponibili.addItem(TipoCartaGenius.EMPTY_VALUE);
            for (int i=0;i<listaColoriDisponibili.size();i++)
                jComboColoriDisponibili.addItem(listaColoriDisponibili.get(i));
        }

          
        Vector<CombinazioneMiniOffset> vectorCombinazioniMiniOffset = formatoBookGenius.getVectorCombinazioniMiniOffset();
        // Without offset combinations the panel is hidden, and the check in the OK handler that
        // one radio button is chosen is skipped.
        if (vectorCombinazioniMiniOffset==null || vectorCombinazioniMiniOffset.isEmpty()) {
            jpOpzioniOffset.setVisible(false);
        }     
        // The label is filled even when the panel is hidden, because the offset quote row reuses
        // its text.
        setDescrizioneFormatoPerOffset();
        

        try{
            String language = orderInfoGui.getLanguageScelto();
            // Localized button icons are used for any language other than Italian. If an image is
            // missing, the exception is caught and the default icons set in initComponents remain.
            if (language!=null && language.length()>0 && !language.equalsIgnoreCase("it")) {
                String path1 = "/valsavo/images/"+language+"/annulla2.png";
                jbAnnulla.setIcon(new ImageIcon(getClass().getResource(path1)));
                String path2 = "/valsavo/images/"+language+"/annulla2pressed.png";
                jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource(path2)));  
            }
        }
        catch(Throwable t){
            t.printStackTrace();
        }
        
        // The quote panel is cleared before the first calculation fills it.
        jpPreventivoProdottiAccoppiati1.cleanValues();
        
        // The constructor has no structure to load at this point, so this call always builds the
        // structure to save.
        calcolaTotalePerPreventivo();
        
        setSize(750, 470);  
        setLocationRelativeTo(orderInfoGui.getParentFrame());
    }

    boolean eventsDisabled = false;
    boolean editable = true;
    /**
     * Switches the dialog to showing existing options: Cancel is hidden, the sheet count is fixed,
     * and the other controls are enabled only if editable.
     */
    public void initialize(OpzioniGenius opzioniGeniusToLoad, 
                           boolean editable,
                           StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad) {
        this.opzioniGeniusToLoad = opzioniGeniusToLoad;
        this.editable = editable;
        // This flag is only checked by the two autocomposition handlers. Setting the spinners
        // below still fires their change listeners, so the quote is recalculated several times
        // with partly applied values. The final call at the end produces the consistent quote.
        eventsDisabled = true;
                
        this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;
        
        jbAnnulla.setVisible(false);  
        // The sheet count always comes from the loaded options, and the spinner is disabled
        // whether or not the dialog is editable.
        jsNumFogli.setValue(opzioniGeniusToLoad.getNumFogli());
        jsNumFogli.setEnabled(false);  
        OrdineBookFotografico ordineBookFotografico = opzioniGeniusToLoad.getOrdineBookFotografico(); 
        if (ordineBookFotografico!=null) {
            int qta = ordineBookFotografico.getQta();
            // A loaded quantity below 1 is shown as 1, the minimum of the spinner model.
            if (qta<1)
                qta = 1;
            jsNumLibri.setValue(qta);
        }     
        jsNumLibri.setEnabled(editable);  
        String colorePerProdotto = opzioniGeniusToLoad.getColorePerProdotto();
        if (colorePerProdotto!=null) {
            jComboColoriDisponibili.setSelectedItem(colorePerProdotto);            
        }
        jComboColoriDisponibili.setEnabled(editable);
        jCheckBoxSenzaCorrezione.setSelected(opzioniGeniusToLoad.isSenzaCorrezione());
        jCheckBoxSenzaCorrezione.setEnabled(editable);        
        
        OrdineMiniBookOffset ordineMiniBookOffset = opzioniGeniusToLoad.getOrdineMiniBookOffset();
        // The offset choice is inferred from whether the loaded options contain an offset order.
        // One of the two radio buttons always ends up selected, so the check in the OK handler
        // passes.
        if (ordineMiniBookOffset!=null)            
            jrRivisteOffsetSI.setSelected(true); 
        else
            jrRivisteOffsetNO.setSelected(true);
        
        jrRivisteOffsetSI.setEnabled(editable); 
        jrRivisteOffsetNO.setEnabled(editable); 
        
        // The autocomposition checkboxes are hidden when loading, but their state is still read by
        // the quote calculation.
        jpAutocomposizione.setVisible(false); 
        
        eventsDisabled = false;
        calcolaTotalePerPreventivo();
    }   

    /**
     * Null until OK is pressed, and set back to null by Cancel. Closing the window leaves it
     * unchanged.
     */
    public OpzioniGenius getOpzioniGenius() {
        return opzioniGenius;
    }

    private void initComponents() {

        buttonGroupRivisteOffset = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpOptions = new javax.swing.JPanel();
        jpOptionsLeft = new javax.swing.JPanel();
        jpQta = new javax.swing.JPanel();
        lblQta = new javax.swing.JLabel();
        jsNumLibri = new javax.swing.JSpinner();
        jpNumFogli = new javax.swing.JPanel();
        lblNumFogli = new javax.swing.JLabel();
        jsNumFogli = new javax.swing.JSpinner();
        jpOpzioniFisse = new javax.swing.JPanel();
        lbEmpty1 = new javax.swing.JLabel();
        jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
        lbEmpty = new javax.swing.JLabel();
        jpOptionRight = new javax.swing.JPanel();
        jpListaColori = new javax.swing.JPanel();
        lblColoriDisponibili = new javax.swing.JLabel();
        jComboColoriDisponibili = new javax.swing.JComboBox<>();
        jpOpzioniOffset = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        lbRivisteOffset = new javax.swing.JLabel();
        lbFormatoRivisteOffset = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jrRivisteOffsetSI = new javax.swing.JRadioButton();
        jrRivisteOffsetNO = new javax.swing.JRadioButton();
        jpPreventivoConProdottiAccoppiati = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati1 = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        jpEmpty1 = new javax.swing.JPanel();
        jpMessagePromozione = new javax.swing.JPanel();
        lbMessPromozione = new javax.swing.JLabel();
        lbSpeseSpedizione = new javax.swing.JLabel();
        jpAutocomposizione = new javax.swing.JPanel();
        jCheckBoxAutocomposizione = new javax.swing.JCheckBox();
        jCheckBoxAutocomposizioneAdattata = new javax.swing.JCheckBox();
        jpInf = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // A card layout with a single card, so the outer panel fills the whole dialog.
        getContentPane().setLayout(new CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "<NOME_PRODOTTO>", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.BOLD, 14))); // NOI18N
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpOptions.setBackground(new java.awt.Color(255, 255, 255));
        jpOptions.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpOptionsLeft.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpOptionsLeft.setMinimumSize(new java.awt.Dimension(200, 200));
        jpOptionsLeft.setOpaque(false);
        jpOptionsLeft.setPreferredSize(new java.awt.Dimension(400, 400));
        jpOptionsLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpQta.setBackground(new java.awt.Color(255, 255, 255));
        jpQta.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpQta.setMaximumSize(new java.awt.Dimension(60, 60));
        jpQta.setMinimumSize(new java.awt.Dimension(35, 35));
        jpQta.setOpaque(false);
        jpQta.setPreferredSize(new java.awt.Dimension(35, 35));
        // A horizontal gap larger than any dialog width forces each component onto its own row,
        // which puts the label above the spinner.
        jpQta.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 999999, 2));

        lblQta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lblQta.setForeground(new java.awt.Color(102, 102, 102));
        lblQta.setText(jdOpzioniGeniusResources.getString("NUMERO_LIBRI"));
        jpQta.add(lblQta);

        jsNumLibri.setFont(new java.awt.Font("Arial", Font.PLAIN, 14)); // NOI18N
        jsNumLibri.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jsNumLibri.setPreferredSize(new java.awt.Dimension(50, 20));
        jsNumLibri.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                if (!eventsDisabled)
                    structurePreventivoProdottiAccoppiatiToLoad = null;
                jsNumLibriStateChanged(evt);
            }
        });
        jpQta.add(jsNumLibri);

        jpOptionsLeft.add(jpQta);

        jpNumFogli.setBackground(new java.awt.Color(255, 255, 255));
        jpNumFogli.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpNumFogli.setMaximumSize(new java.awt.Dimension(60, 60));
        jpNumFogli.setMinimumSize(new java.awt.Dimension(35, 35));
        jpNumFogli.setOpaque(false);
        jpNumFogli.setPreferredSize(new java.awt.Dimension(35, 35));
        jpNumFogli.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 99999, 2));

        lblNumFogli.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lblNumFogli.setForeground(new java.awt.Color(102, 102, 102));
        lblNumFogli.setText(jdOpzioniGeniusResources.getString("NUMERO_FOGLI"));
        lblNumFogli.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jpNumFogli.add(lblNumFogli);

        jsNumFogli.setFont(new java.awt.Font("Arial", Font.PLAIN, 14)); // NOI18N
        jsNumFogli.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jsNumFogli.setPreferredSize(new java.awt.Dimension(50, 20));
        jsNumFogli.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsNumFogliStateChanged(evt);
            }
        });
        jpNumFogli.add(jsNumFogli);

        jpOptionsLeft.add(jpNumFogli);

        jpOpzioniFisse.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioniFisse.setMaximumSize(new java.awt.Dimension(35, 35));
        jpOpzioniFisse.setMinimumSize(new java.awt.Dimension(35, 35));
        jpOpzioniFisse.setOpaque(false);
        jpOpzioniFisse.setPreferredSize(new java.awt.Dimension(35, 35));
        jpOpzioniFisse.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbEmpty1.setMaximumSize(new java.awt.Dimension(15, 15));
        lbEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        lbEmpty1.setPreferredSize(new java.awt.Dimension(2, 2));
        jpOpzioniFisse.add(lbEmpty1);

        jCheckBoxSenzaCorrezione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxSenzaCorrezione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(jdOpzioniGeniusResources.getString("SENZA_CORREZIONE"));
        jCheckBoxSenzaCorrezione.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setOpaque(false);
        jCheckBoxSenzaCorrezione.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpOpzioniFisse.add(jCheckBoxSenzaCorrezione);

        lbEmpty.setMaximumSize(new java.awt.Dimension(2, 2));
        lbEmpty.setMinimumSize(new java.awt.Dimension(1, 1));
        lbEmpty.setPreferredSize(new java.awt.Dimension(2, 2));
        jpOpzioniFisse.add(lbEmpty);

        jpOptionsLeft.add(jpOpzioniFisse);

        jpOptions.add(jpOptionsLeft);

        jpOptionRight.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpOptionRight.setMinimumSize(new java.awt.Dimension(200, 200));
        jpOptionRight.setOpaque(false);
        jpOptionRight.setPreferredSize(new java.awt.Dimension(400, 400));
        jpOptionRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpListaColori.setBackground(new java.awt.Color(255, 255, 255));
        jpListaColori.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpListaColori.setMaximumSize(new java.awt.Dimension(65, 65));
        jpListaColori.setMinimumSize(new java.awt.Dimension(45, 45));
        jpListaColori.setOpaque(false);
        jpListaColori.setPreferredSize(new java.awt.Dimension(65, 65));
        // Same wrapping gap as above, which puts the label above the combo.
        jpListaColori.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 999999, 5));

        lblColoriDisponibili.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lblColoriDisponibili.setForeground(new java.awt.Color(102, 102, 102));
        lblColoriDisponibili.setText(jdOpzioniGeniusResources.getString("COLORI_DISPONIBILI")); // NOI18N
        jpListaColori.add(lblColoriDisponibili);

        jComboColoriDisponibili.setFont(new java.awt.Font("Arial", Font.PLAIN, 14)); // NOI18N
        jComboColoriDisponibili.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jpListaColori.add(jComboColoriDisponibili);

        jpOptionRight.add(jpListaColori);

        jpOpzioniOffset.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioniOffset.setMaximumSize(new java.awt.Dimension(50, 50));
        jpOpzioniOffset.setMinimumSize(new java.awt.Dimension(50, 50));
        jpOpzioniOffset.setOpaque(false);
        jpOpzioniOffset.setPreferredSize(new java.awt.Dimension(50, 50));
        jpOpzioniOffset.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel1.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel1.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(25, 25));

        lbRivisteOffset.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbRivisteOffset.setForeground(new java.awt.Color(102, 102, 102));
        lbRivisteOffset.setText(jdOpzioniGeniusResources.getString("JdOpzioniQuBook.lbRivisteOffset.text")); // NOI18N
        jPanel1.add(lbRivisteOffset);

        lbFormatoRivisteOffset.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbFormatoRivisteOffset.setForeground(new java.awt.Color(102, 102, 102));
        // Placeholder replaced in the constructor by setDescrizioneFormatoPerOffset.
        lbFormatoRivisteOffset.setText("- -"); // NOI18N
        jPanel1.add(lbFormatoRivisteOffset);

        jpOpzioniOffset.add(jPanel1);

        jPanel2.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel2.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        // The group keeps at most one of the two options selected. It starts with neither
        // selected.
        buttonGroupRivisteOffset.add(jrRivisteOffsetSI);
        jrRivisteOffsetSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrRivisteOffsetSI.setForeground(new java.awt.Color(102, 102, 102));
        jrRivisteOffsetSI.setText(jdOpzioniGeniusResources.getString("SI"));
        jrRivisteOffsetSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrRivisteOffsetSI.setOpaque(false);
        jrRivisteOffsetSI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (!eventsDisabled)
                    structurePreventivoProdottiAccoppiatiToLoad = null;
                jrRivisteOffsetSIActionPerformed(evt);
            }
        });
        jPanel2.add(jrRivisteOffsetSI);

        buttonGroupRivisteOffset.add(jrRivisteOffsetNO);
        jrRivisteOffsetNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrRivisteOffsetNO.setForeground(new java.awt.Color(102, 102, 102));
        jrRivisteOffsetNO.setText(jdOpzioniGeniusResources.getString("NO"));
        jrRivisteOffsetNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrRivisteOffsetNO.setOpaque(false);
        jrRivisteOffsetNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (!eventsDisabled)
                    structurePreventivoProdottiAccoppiatiToLoad = null;
                jrRivisteOffsetNOActionPerformed(evt);
            }
        });
        jPanel2.add(jrRivisteOffsetNO);

        jpOpzioniOffset.add(jPanel2);

        jpOptionRight.add(jpOpzioniOffset);

        jpOptions.add(jpOptionRight);

        jpExt.add(jpOptions);

        jpPreventivoConProdottiAccoppiati.setBackground(new java.awt.Color(255, 255, 255));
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
        jpPreventivoProdottiAccoppiati1.setTitolo(jdOpzioniGeniusResources.getString("PREVENTIVO")); // NOI18N
        jpPreventivoConProdottiAccoppiati.add(jpPreventivoProdottiAccoppiati1);

        jpEmpty1.setMinimumSize(new java.awt.Dimension(20, 20));
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new java.awt.Dimension(120, 120));
        jpPreventivoConProdottiAccoppiati.add(jpEmpty1);

        jpExt.add(jpPreventivoConProdottiAccoppiati);

        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbMessPromozione.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbMessPromozione.setForeground(java.awt.Color.red);
        lbMessPromozione.setText(jdOpzioniGeniusResources.getString("IL_PREVENTIVO_NON_TIENE_CONTO_DI_EVENTUALI_PROMOZIONI_ATTIVE")); // NOI18N
        jpMessagePromozione.add(lbMessPromozione);

        lbSpeseSpedizione.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbSpeseSpedizione.setForeground(java.awt.Color.red);
        lbSpeseSpedizione.setText(jdOpzioniGeniusResources.getString("E_DI_SPESE_SPEDIZIONE")); // NOI18N
        jpMessagePromozione.add(lbSpeseSpedizione);

        jpExt.add(jpMessagePromozione);

        jpAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jpAutocomposizione.setMaximumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setMinimumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setPreferredSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setRequestFocusEnabled(false);
        jpAutocomposizione.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckBoxAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxAutocomposizione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizione.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE"));
        jCheckBoxAutocomposizione.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxAutocomposizione.setFocusPainted(false);
        jCheckBoxAutocomposizione.setOpaque(false);
        jCheckBoxAutocomposizione.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAutocomposizioneActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizione);

        jCheckBoxAutocomposizioneAdattata.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizioneAdattata.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizioneAdattata.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE_FILES_PRONTI"));
        jCheckBoxAutocomposizioneAdattata.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxAutocomposizioneAdattata.setFocusPainted(false);
        jCheckBoxAutocomposizioneAdattata.setOpaque(false);
        jCheckBoxAutocomposizioneAdattata.addActionListener(new java.awt.event.ActionListener() {
            @Override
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

        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            @Override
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
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt, "card2");

        pack();
    }

    
    
    /**
     * Installs the spinner models; it can be called again without losing a valid sheet count.
     */
    private void resetModelPerNumeroFogliAndNumeroLibri() {
                          
        // The sheet spinner is rebuilt with its current value clamped to the eco book range. On
        // the first call the spinner holds its default value, which is raised to the minimum if
        // below it. A value that is not an Integer also falls back to the minimum.
        int numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
        int numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_ECO_BOOK;    
        
        int value = numMinimoFogli;
        Object prevValueObj = jsNumFogli.getValue();
        if (prevValueObj!=null) {
            try{
                int prevValue = (Integer)prevValueObj;
                if (prevValue>numMinimoFogli) {
                    if (prevValue>numMaxFogli)
                      value = numMaxFogli;
                    else
                        value = prevValue;
                }
                else if (prevValue<numMinimoFogli)  {
                    value = numMinimoFogli;
                }
            }
            catch(Throwable t) {
                
            }
        }
                    
        // The text fields are made read-only so values change only through the arrows and always
        // stay within the model bounds.
        jsNumFogli.setModel(new javax.swing.SpinnerNumberModel(value, numMinimoFogli, numMaxFogli, 1));
        ((JSpinner.DefaultEditor)jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor)jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor)jsNumFogli.getEditor()).getTextField().setFont(new java.awt.Font("Arial", Font.PLAIN, 12));        
        
        // The number of books restarts at 1 every time the models are reset, within the range 1 to
        // 99.
        jsNumLibri.setModel(new javax.swing.SpinnerNumberModel(1, 1, 99, 1));
        ((JSpinner.DefaultEditor)jsNumLibri.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor)jsNumLibri.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor)jsNumLibri.getEditor()).getTextField().setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
    }

   
   
    
    
    
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
    
    /**
     * Builds the options from the current controls, updates the quote panel, and returns the
     * options. It runs on every spinner or radio change and again on OK.
     */
    private OpzioniGenius calcolaTotalePerPreventivo() {
        Integer numFogli = (Integer)jsNumFogli.getValue();                                   
        boolean autocomposizione = jCheckBoxAutocomposizione.isSelected();  
        boolean autocomposizioneAdattata = jCheckBoxAutocomposizioneAdattata.isSelected();
        Integer idFormatoProdottoPro = null;
        
        OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(prodottoForMenu.idGruppo,
                                                       prodottoForMenu.listaFormati.get(0).idProdotto,
                                                       idFormatoProdottoPro,                                                        
                                                       formatoBookGenius,
                                                       autocomposizione,
                                                       autocomposizioneAdattata,
                                                       numFogli,
                                                       prodottoForMenu.getGeniusType());
                
        
        //impostiamo la copertina a seconda del formato scelto
        ArrayList<CopertinaBookFotografico> listaCopertine = formatoBookGenius.getListaCopertine(opzioniGeniusTmp.getTypeOrder());
        // The first cover for the order type is always used, so the list must contain at least one
        // entry.
        CopertinaBookFotografico copertinaBookFotografico = listaCopertine.get(0);
        opzioniGeniusTmp.setCopertinaForBook(copertinaBookFotografico);
        
        CombinazioneMiniOffset rivisteOffset = null;        
        // Only the first available offset combination is ever used, with a quantity of 1 and no
        // pages.
        if (jrRivisteOffsetSI.isSelected()) { 
             Vector<CombinazioneMiniOffset> vectorCombinazioniMiniOffset = formatoBookGenius.getVectorCombinazioniMiniOffset();
             if (vectorCombinazioniMiniOffset!=null && vectorCombinazioniMiniOffset.size()>0) {
                 rivisteOffset = vectorCombinazioniMiniOffset.get(0);
                 OrdineMiniBookOffset ordineMiniBookOffset = new OrdineMiniBookOffset(1, rivisteOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
                 opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);                 
             }
        }
        
        
        // Page indexes are copied from the loaded options only when they are positive. Null or
        // zero leaves the fresh object's own value.
        if (opzioniGeniusToLoad!=null)  {
            //riportiamo gli indici di pagina gia' impostati nelle opzioni caricate
            Integer indexFirstPageForProdottiFigli = opzioniGeniusToLoad.getIndexFirstPageForProdottiFigli();
            if (indexFirstPageForProdottiFigli!=null && indexFirstPageForProdottiFigli.intValue()>0)
                opzioniGeniusTmp.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottiFigli);
            
            Integer indexPageForCopertinaAllaFine = opzioniGeniusToLoad.getIndexPageForCopertinaDoubleAllaFine();
            if (indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine.intValue()>0)
                opzioniGeniusTmp.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
            
            Integer indexFirstPageForMiniCard = opzioniGeniusToLoad.getIndexFirstPageForMiniCard();
            if (indexFirstPageForMiniCard!=null && indexFirstPageForMiniCard.intValue()>0)
                opzioniGeniusTmp.setIndexFirstPageForMiniCard(indexFirstPageForMiniCard);
            
            Integer indexFirstPageForCalendario = opzioniGeniusToLoad.getIndexFirstPageForCalendario();
            if (indexFirstPageForCalendario!=null && indexFirstPageForCalendario.intValue()>0)
                opzioniGeniusTmp.setIndexFirstPageForCalendario(indexFirstPageForCalendario);
            
            Integer indexFirstPageForAgenda = opzioniGeniusToLoad.getIndexFirstPageForAgenda();
            if (indexFirstPageForAgenda!=null && indexFirstPageForAgenda.intValue()>0)
                opzioniGeniusTmp.setIndexFirstPageForAgenda(indexFirstPageForAgenda);
        
            Integer indexPageForPannello = opzioniGeniusToLoad.getIndexPageForPannello();
            if (indexPageForPannello!=null && indexPageForPannello.intValue()>0)
                opzioniGeniusTmp.setIndexPageForPannello(indexPageForPannello);
            
            // Copied as is, even when null.
            opzioniGeniusTmp.setNomeModelloPerValigiaSmartBook(opzioniGeniusToLoad.getNomeModelloPerValigiaSmartBook());
        }
        
       
        opzioniGeniusTmp.setSenzaCorrezione(jCheckBoxSenzaCorrezione.isSelected());  
        String coloreSelezionato = getColoreSelezionato();
        opzioniGeniusTmp.setColorePerProdotto(coloreSelezionato);        
        // Binding is always on for this product, and UV (below) is always off.
        opzioniGeniusTmp.setWithRilegatura(true);
        
        //occorre creare l'ordine fotografico 
        int firstPageIndexForOrdineFotografico = 2;
        // The sheets occupy consecutive page indexes starting at 2. For example, 20 sheets give
        // pages 2 to 21 (2 + 20 - 1). When paired products exist, the range ends just before the
        // first paired product, and the sheet count is ignored.
        int lastIndexForOrdineFotografico = firstPageIndexForOrdineFotografico+numFogli-1; 
        
        Integer firstIndexProdottoAccoppiato = opzioniGeniusTmp.getFirstIndexProdottoAccoppiato();
        if (firstIndexProdottoAccoppiato!=null)
            lastIndexForOrdineFotografico = firstIndexProdottoAccoppiato-1;
        
        boolean withUV = false;
        OrdineBookFotografico ordineBookFotografico = OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(firstPageIndexForOrdineFotografico, lastIndexForOrdineFotografico, withUV);   
        Integer numLibri = (Integer)jsNumLibri.getValue();
        ordineBookFotografico.setQta(numLibri);
        opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico); 
        
        //calcoliamo il prezzo
        double totale = 0d;
        // A missing price-list entry is not reported to the user; the quote shows a total of 0.
        try{
            totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(orderInfoGui.getFileProdotti(), idProdotto);
        }
        catch (C_VoceListinoNonTrovata ex) {
            ex.printStackTrace();
            totale = 0;
        }
       
        opzioniGeniusTmp.setPrezzoPreventivo(totale); 
        
        double prezzoSenzaRivisteOffset = totale;
        if (rivisteOffset!=null) {
            // The offset magazines are quoted on a separate row, so their price is subtracted from
            // the book row. For example, a total of 50 with an offset price of 12 leaves 38 for
            // the books.
            prezzoSenzaRivisteOffset = totale-rivisteOffset.getPrezzo();
        }
        
        StructurePreventivoProdottiAccoppiati st;
        // A structure passed in to initialize is shown and kept as the structure to save until the
        // user changes the book count or the offset choice; then the quote is rebuilt from the
        // controls.
        if (structurePreventivoProdottiAccoppiatiToLoad!=null) {
            st = structurePreventivoProdottiAccoppiatiToLoad;
            structurePreventivoProdottiAccoppiatiToSave = st;
        }
        else {
            
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<>();
            ArrayList<InfoPerRigaPreventivo> listaSconti= new ArrayList<>();
            String descrizionePerRigaPreventivo = " "+prodottoForMenu.getNomeProdotto(orderInfoGui);
            // The book row carries the chosen number of books, with the price excluding the offset
            // magazines.
            InfoPerRigaPreventivo infoPerRigaProdotto1 = new InfoPerRigaPreventivo(numLibri, descrizionePerRigaPreventivo, prezzoSenzaRivisteOffset, prezzoSenzaRivisteOffset, false);
            listaProdotti.add(infoPerRigaProdotto1);
            if (rivisteOffset!=null) {
                // The row text includes the measurements computed by
                // setDescrizioneFormatoPerOffset.
                String descrizionePerRigaPreventivo2 = lbRivisteOffset.getText()+" "+lbFormatoRivisteOffset.getText();
                InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivo2, rivisteOffset.getPrezzo(), rivisteOffset.getPrezzo(), false);
                // The offset row has a fixed price of one unit, independent of the number of
                // books.
                infoPerRigaProdotto2.setIgnoraQtaPerPreventivoJava(true);
                listaProdotti.add(infoPerRigaProdotto2);
            }

            st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null); 
            
            // Kept so the caller can store the quote shown when the dialog is confirmed.
            structurePreventivoProdottiAccoppiatiToSave = st;
        }
        
        
        jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());
        jpPreventivoProdottiAccoppiati1.doLayout();              
    
        return opzioniGeniusTmp;
    }
    
    /**
     * Shows the closed offset size in the user's unit, derived from the book format in
     * millimetres.
     */
    private void setDescrizioneFormatoPerOffset() {
     
        // Width and height are scaled to millimetres before the cast, so a width of 21.5 becomes
        // 215.
        Dimension formatoSorgenteMM = new Dimension((int)(formatoBookGenius.width*10), (int)(formatoBookGenius.height*10));        
        Dimension d = Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_MEDIE_PER_MONTAGGIO);           
        // Millimetres are rounded to whole centimetres; for example, 297 mm gives 30.
        int w = Math.round(d.width/10f);
        int h = Math.round(d.height/10f);

        // In inch mode the centimetre values above are replaced by whole inches.
        if (Sizes.isUnitaDiMisuraPollici()) {
            w = (int)Sizes.cmToInches(d.width/10d, 0);
            h = (int)Sizes.cmToInches(d.height/10d, 0);
        }
        
        String unit = Sizes.getUnitaDiMisura();
                
        lbFormatoRivisteOffset.setText(" "+w+"x"+h+" ("+unit+")");
    }
    

    /**
     * The checkbox state is read only when the quote is next computed, so toggling it does not
     * refresh the quote by itself.
     */
    private void jCheckBoxSenzaCorrezioneActionPerformed(java.awt.event.ActionEvent evt) {                                                         
    }                                                        

    private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {                                        
        calcolaTotalePerPreventivo();
    }                                       

    /**
     * The two autocomposition options are mutually exclusive, and choosing one clears the other.
     * Neither handler recalculates the quote.
     */
    private void jCheckBoxAutocomposizioneActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        if(eventsDisabled)
            return;
      
        if (jCheckBoxAutocomposizione.isSelected()) {
            jCheckBoxAutocomposizioneAdattata.setSelected(false);
        }
    }                                                         

    private void jCheckBoxAutocomposizioneAdattataActionPerformed(java.awt.event.ActionEvent evt) {                                                                  
        if(eventsDisabled)
            return;
        
        if(jCheckBoxAutocomposizioneAdattata.isSelected()) {
            jCheckBoxAutocomposizione.setSelected(false);
        }        
    }                                                                 

    /**
     * A null result tells the caller that the dialog was cancelled.
     */
    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {                                          
        opzioniGenius = null;
        
        setVisible(false);
        dispose();
    }                                         

    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {                                     
       
        if (jpListaColori.isVisible()) {
            String coloreSelezionato = getColoreSelezionato();
            if (coloreSelezionato==null) {
                JOptionPane.showMessageDialog(this, "Selezionare un colore!");
                return; 
            }
        }
        
        // In a new, editable dialog neither radio button is selected at first, so the user must
        // choose explicitly before confirming.
        if (editable && jpOpzioniOffset.isVisible() && (!jrRivisteOffsetSI.isSelected() && !jrRivisteOffsetNO.isSelected())) {
             String mess = jdOpzioniGeniusResources.getString("INDICARE_SE_SI_DESIDERANO_ANCHE_LE_RIVISTE_OFFSET")+"!";
             JOptionPane.showMessageDialog(this, mess);
             return; 
        }
                          
        // The result is rebuilt from the current controls at confirmation, not taken from an
        // earlier calculation.
        opzioniGenius = calcolaTotalePerPreventivo();
                
        setVisible(false);
        dispose();
    }                                    

    private void jsNumLibriStateChanged(javax.swing.event.ChangeEvent evt) {                      
        calcolaTotalePerPreventivo();
    }                     

    private void jrRivisteOffsetSIActionPerformed(java.awt.event.ActionEvent evt) {                                          
        calcolaTotalePerPreventivo();
    }                                         

    private void jrRivisteOffsetNOActionPerformed(java.awt.event.ActionEvent evt) {                                          
        calcolaTotalePerPreventivo();
    }                                         

    private String getColoreSelezionato() {
        String coloreSelezionato = (String)jComboColoriDisponibili.getSelectedItem();
        // The placeholder is matched ignoring case and reported as no colour.
        if (coloreSelezionato!=null && coloreSelezionato.equalsIgnoreCase(TipoCartaGenius.EMPTY_VALUE))
            coloreSelezionato = null;
        
        return coloreSelezionato;
    }
    
    /**
     * Non-null after construction, because the constructor's calculation always builds a
     * structure.
     */
    public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
        return structurePreventivoProdottiAccoppiatiToSave;
    }
    
    private javax.swing.ButtonGroup buttonGroupRivisteOffset;
    private javax.swing.JCheckBox jCheckBoxAutocomposizione;
    private javax.swing.JCheckBox jCheckBoxAutocomposizioneAdattata;
    private javax.swing.JCheckBox jCheckBoxSenzaCorrezione;
    private javax.swing.JComboBox jComboColoriDisponibili;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpAutocomposizione;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpEmpty1;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpListaColori;
    private javax.swing.JPanel jpMessagePromozione;
    private javax.swing.JPanel jpNumFogli;
    private javax.swing.JPanel jpOptionRight;
    private javax.swing.JPanel jpOptions;
    private javax.swing.JPanel jpOptionsLeft;
    private javax.swing.JPanel jpOpzioniFisse;
    private javax.swing.JPanel jpOpzioniOffset;
    private javax.swing.JPanel jpPreventivoConProdottiAccoppiati;
    private valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
    private javax.swing.JPanel jpQta;
    private javax.swing.JRadioButton jrRivisteOffsetNO;
    private javax.swing.JRadioButton jrRivisteOffsetSI;
    private javax.swing.JSpinner jsNumFogli;
    private javax.swing.JSpinner jsNumLibri;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbEmpty1;
    private javax.swing.JLabel lbFormatoRivisteOffset;
    private javax.swing.JLabel lbMessPromozione;
    private javax.swing.JLabel lbRivisteOffset;
    private javax.swing.JLabel lbSpeseSpedizione;
    private javax.swing.JLabel lblColoriDisponibili;
    private javax.swing.JLabel lblNumFogli;
    private javax.swing.JLabel lblQta;
    // End of variables declaration                   
}
