/*
 * Modal Swing dialog that edits the quantity and the double-sided flag of one
 * OpzioniStampaOffsetLiberoSingolo and shows the price the options object computes for them as a
 * quote in euro. The caller builds the dialog from an OrderInfoGui and a ProdottoForMenu, then
 * hands over the options object through setOpzioniStampaOffsetLiberoSingolo before showing it.
 * disableEvents starts true, so nothing is recomputed until that setter has loaded the widgets and
 * cleared the flag. From then on, every change of the hidden spinner (driven by the plus and minus
 * buttons through JSpinnerSimulatingThread) or of the checkbox runs calcolaTotale. That method
 * writes quantity, flag and price back into the shared options object and refreshes the labels.
 * Annulla sets the options field to null and OK keeps it, so once the modal dialog returns, the
 * getter yields either the edited object or null.
 */
package valsavo.opzioniOffset;

import java.math.BigDecimal;

import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;

public class JdOpzioniTemplateOffsetSingolo extends javax.swing.JDialog {
    /**
     * Read only in the constructor, where it supplies the product name used as the title of the
     * outer bordered panel.
     */
    ProdottoForMenu prodottoForMenu;
    /**
     * Source of the parent frame the dialog is modal over, of the VAT-label visibility flag, and
     * of the context passed when asking the product for its name.
     */
    OrderInfoGui orderInfoGui;
    
    /**
     * Options object being edited; calcolaTotale mutates it in place on every change, and
     * jbAnnullaActionPerformed replaces it with null to signal cancellation to whoever reads the
     * getter.
     */
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    
    /** Creates new form JdOpzioniTemplateOffsetSingolo */
    public JdOpzioniTemplateOffsetSingolo(OrderInfoGui orderInfoGui, ProdottoForMenu prodottoForMenu) {
        // Passing true makes the dialog modal over the order frame, so a caller that calls
        // setVisible(true) blocks until OK or Annulla disposes it.
        super(orderInfoGui.getParentFrame(), true);
        this.prodottoForMenu = prodottoForMenu;
        this.orderInfoGui = orderInfoGui;
        
        // Must run first: every widget field used below is null until initComponents creates it.
        initComponents();
        
        // The spinner cannot be edited directly; its value changes only through the plus and minus
        // buttons, which drive it from a JSpinnerSimulatingThread.
        this.jsQta.setEnabled(false);
        SystemUtils.setHandCursorMouse(this.jbAnnulla);
        SystemUtils.setHandCursorMouse(this.jbOK);
        SystemUtils.setHandCursorMouse(this.jbDecrementa);
        SystemUtils.setHandCursorMouse(this.jbIncrementa);
        SystemUtils.setHandCursorMouse(this.jCheckBoxFronteRetro);
        
        // The panel holding the spinner and its labels is hidden, but the spinner inside it still
        // holds the quantity model that calcolaTotale reads.
        jpSupNonVisible.setVisible(false);
        
        // The VAT note beside the price is shown only when the order says VAT is to be added on
        // top of the quoted figure.
        this.lbIva.setVisible(orderInfoGui.isIvaDaAggiungere());
        
        // Replaces the border title loaded from the resource map with the product name for this
        // order.
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);
        
        // Fixed size set after initComponents, so it overrides the size computed by pack(); the
        // dialog is also non-resizable.
        setSize(460, 330);
        setLocationRelativeTo(orderInfoGui.getParentFrame());
    }
    
    /**
     * Meant to be read after the modal dialog closes: returns the object as last updated by
     * calcolaTotale after OK, or null after Annulla or if the setter was never called.
     */
    public OpzioniStampaOffsetLiberoSingolo getOpzioniStampaOffsetLiberoSingolo() {
        return opzioniStampaOffsetLiberoSingolo;
    }

    private boolean disableEvents = true;
    private javax.swing.JCheckBox jCheckBoxFronteRetro;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbDecrementa;
    private javax.swing.JButton jbIncrementa;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpCenter;
    private javax.swing.JPanel jpCenterCenter;
    private javax.swing.JPanel jpCenterLeftEmpty;
    private javax.swing.JPanel jpCenterRightEmpty;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpSup;
    private javax.swing.JPanel jpSupCenter;
    private javax.swing.JPanel jpSupLeft;
    private javax.swing.JPanel jpSupLeftEmpty;
    private javax.swing.JPanel jpSupNonVisible;
    private javax.swing.JPanel jpSupRightEmpty;
    private javax.swing.JSpinner jsQta;
    private javax.swing.JLabel lbDescPreventivo;
    private javax.swing.JLabel lbDescrizioneQta;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbEmpty1;
    private javax.swing.JLabel lbIva;
    private javax.swing.JLabel lbNumFogli;
    private javax.swing.JLabel lbPreventivo;
    private javax.swing.JLabel lbQuantita;
    
    /**
     * Loads an options object into the dialog. editable enables the plus and minus buttons and
     * forCreation enables the double-sided checkbox, so a read-only view can show a quote without
     * allowing changes.
     */
    public void setOpzioniStampaOffsetLiberoSingolo(
      OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo, boolean editable, boolean forCreation) {
        this.opzioniStampaOffsetLiberoSingolo = opzioniStampaOffsetLiberoSingolo;
        // Guard on before touching the widgets: jsQta.setValue fires a change event when the value
        // differs. Without the guard, calcolaTotale would then copy the checkbox's previous state
        // into the options object before the next line reads isFronteRetro. Example: options with
        // fronteRetro true loaded into a dialog whose box is unticked would end up false.
        disableEvents = true;
        this.jsQta.setValue(opzioniStampaOffsetLiberoSingolo.getQta());
        // setSelected does not fire the checkbox's ActionListener, so this line never triggers
        // calcolaTotale, whatever the guard.
        jCheckBoxFronteRetro.setSelected(opzioniStampaOffsetLiberoSingolo.isFronteRetro());
        jbDecrementa.setEnabled(editable);
        jbIncrementa.setEnabled(editable);
        jCheckBoxFronteRetro.setEnabled(forCreation);
        disableEvents = false;
        // Called after clearing the guard so the price and quantity labels show the loaded options
        // straight away, even when setValue fired no event because the quantity was unchanged.
        calcolaTotale();
    }
    
    /**
     * Single recomputation path shared by the setter, the spinner listener and the checkbox
     * listener. It pushes widget state into the options object, asks that object for its total,
     * stores the total as the quote price and refreshes the two labels.
     */
    private void calcolaTotale() {
        // Returns silently while loading or before any options object is set, so
        // opzioniStampaOffsetLiberoSingolo is never dereferenced while still null from
        // construction.
        if (disableEvents)
            return;
        
        // The cast holds because the spinner model is built from Integer values in initComponents,
        // so its value stays an Integer.
        int qta = ((Integer)jsQta.getValue()).intValue();
        
        // Both fields are written before the options object's own calcolaTotale runs, so the total
        // reflects the spinner and checkbox as they are now.
        opzioniStampaOffsetLiberoSingolo.setQta(qta);
        opzioniStampaOffsetLiberoSingolo.setFronteRetro(jCheckBoxFronteRetro.isSelected());
        
        BigDecimal totale = opzioniStampaOffsetLiberoSingolo.calcolaTotale();
        
        // The BigDecimal total is stored as a double on the options object; that stored price is
        // what remains after OK, and it is also the figure formatted for display below.
        opzioniStampaOffsetLiberoSingolo.setPrezzoPreventivo(totale.doubleValue());
        
        String costoTotale = MathFormatter.formatValuta(totale.doubleValue());
        
        lbPreventivo.setText("EURO " + costoTotale);
        
        // The quantity description comes from the options object after setQta, so it matches the
        // quantity just priced.
        lbDescrizioneQta.setText(opzioniStampaOffsetLiberoSingolo.getDescrizioneForQuantitativi());
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpExt = new javax.swing.JPanel();
        jpSupNonVisible = new javax.swing.JPanel();
        jsQta = new javax.swing.JSpinner();
        lbNumFogli = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jpSup = new javax.swing.JPanel();
        jpSupLeftEmpty = new javax.swing.JPanel();
        jpSupLeft = new javax.swing.JPanel();
        lbEmpty = new javax.swing.JLabel();
        lbEmpty1 = new javax.swing.JLabel();
        jCheckBoxFronteRetro = new javax.swing.JCheckBox();
        jpSupCenter = new javax.swing.JPanel();
        jbIncrementa = new javax.swing.JButton();
        jbDecrementa = new javax.swing.JButton();
        lbQuantita = new javax.swing.JLabel();
        lbDescrizioneQta = new javax.swing.JLabel();
        jpSupRightEmpty = new javax.swing.JPanel();
        jpCenter = new javax.swing.JPanel();
        jpCenterLeftEmpty = new javax.swing.JPanel();
        jpCenterCenter = new javax.swing.JPanel();
        lbDescPreventivo = new javax.swing.JLabel();
        lbPreventivo = new javax.swing.JLabel();
        lbIva = new javax.swing.JLabel();
        jpCenterRightEmpty = new javax.swing.JPanel();
        jpInf = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        // Closing the window from its title bar does nothing; only Annulla and OK dispose the
        // dialog, so the caller always sees one of their two outcomes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Title, label texts, border colour and button icons come from the Swing Application
        // Framework resource map for this class rather than being hard-coded.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniTemplateOffsetSingolo.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setResizable(false);
        // The content pane uses a CardLayout holding only jpExt, so that panel fills the whole
        // dialog.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)));
        jpExt.setName("jpExt"); // NOI18N
        // The custom vertical layout stacks the four child panels added below, from top to bottom:
        // the hidden spinner panel, the quantity row, the price row and the button row.
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSupNonVisible.setBackground(new java.awt.Color(204, 204, 204));
        jpSupNonVisible.setMaximumSize(new java.awt.Dimension(20, 20));
        jpSupNonVisible.setMinimumSize(new java.awt.Dimension(20, 20));
        jpSupNonVisible.setName("jpSupNonVisible"); // NOI18N
        jpSupNonVisible.setPreferredSize(new java.awt.Dimension(20, 20));

        jsQta.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        // Start value 1, minimum 1, no maximum, step 1. Stepping through the model therefore never
        // goes below 1, because getPreviousValue returns null at the minimum.
        jsQta.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jsQta.setName("jsQta"); // NOI18N
        // Fires for any value change, including those made from code by the increment and
        // decrement threads, and each one reaches calcolaTotale.
        jsQta.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQtaStateChanged(evt);
            }
        });
        jpSupNonVisible.add(jsQta);

        lbNumFogli.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbNumFogli.setText("Num. fogli");
        lbNumFogli.setName("lbNumFogli"); // NOI18N
        jpSupNonVisible.add(lbNumFogli);

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD | java.awt.Font.ITALIC, 12));
        jLabel1.setForeground(new java.awt.Color(255, 255, 0));
        jLabel1.setText("------ PANNELLO NON VISIBILE--------");
        jLabel1.setName("jLabel1"); // NOI18N
        jpSupNonVisible.add(jLabel1);

        jpExt.add(jpSupNonVisible);

        jpSup.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("jpSup.border.matteColor"))); // NOI18N
        jpSup.setName("jpSup"); // NOI18N
        jpSup.setOpaque(false);
        // The custom horizontal layout places the quantity row's panels side by side: empty
        // spacer, checkbox column, quantity column, empty spacer.
        jpSup.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpSupLeftEmpty.setName("jpSupLeftEmpty"); // NOI18N
        jpSupLeftEmpty.setOpaque(false);
        jpSupLeftEmpty.setPreferredSize(new java.awt.Dimension(50, 50));

        org.jdesktop.layout.GroupLayout jpSupLeftEmptyLayout = new org.jdesktop.layout.GroupLayout(jpSupLeftEmpty);
        jpSupLeftEmpty.setLayout(jpSupLeftEmptyLayout);
        jpSupLeftEmptyLayout.setHorizontalGroup(
            jpSupLeftEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 16, Short.MAX_VALUE)
        );
        jpSupLeftEmptyLayout.setVerticalGroup(
            jpSupLeftEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 99, Short.MAX_VALUE)
        );

        jpSup.add(jpSupLeftEmpty);

        jpSupLeft.setMaximumSize(new java.awt.Dimension(180, 180));
        jpSupLeft.setMinimumSize(new java.awt.Dimension(180, 180));
        jpSupLeft.setName("jpSupLeft"); // NOI18N
        jpSupLeft.setOpaque(false);
        jpSupLeft.setPreferredSize(new java.awt.Dimension(180, 180));
        jpSupLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbEmpty.setMaximumSize(new java.awt.Dimension(30, 30));
        lbEmpty.setMinimumSize(new java.awt.Dimension(30, 30));
        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new java.awt.Dimension(30, 30));
        jpSupLeft.add(lbEmpty);

        lbEmpty1.setMaximumSize(new java.awt.Dimension(10, 10));
        lbEmpty1.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty1.setName("lbEmpty1"); // NOI18N
        lbEmpty1.setPreferredSize(new java.awt.Dimension(10, 10));
        jpSupLeft.add(lbEmpty1);

        jCheckBoxFronteRetro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jCheckBoxFronteRetro.setText(resourceMap.getString("jCheckBoxFronteRetro.text")); // NOI18N
        jCheckBoxFronteRetro.setFocusPainted(false);
        jCheckBoxFronteRetro.setName("jCheckBoxFronteRetro"); // NOI18N
        jCheckBoxFronteRetro.setOpaque(false);
        // An action event comes from a user click, not from setSelected, so toggling the box by
        // hand recomputes the price at once.
        jCheckBoxFronteRetro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxFronteRetroActionPerformed(evt);
            }
        });
        jpSupLeft.add(jCheckBoxFronteRetro);

        jpSup.add(jpSupLeft);

        jpSupCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpSupCenter.setMaximumSize(new java.awt.Dimension(235, 2335));
        jpSupCenter.setMinimumSize(new java.awt.Dimension(235, 2335));
        jpSupCenter.setName("jpSupCenter"); // NOI18N
        jpSupCenter.setPreferredSize(new java.awt.Dimension(235, 2335));

        jbIncrementa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/Orb-Blue-Plus-24.png")));
        jbIncrementa.setBorderPainted(false);
        jbIncrementa.setContentAreaFilled(false);
        jbIncrementa.setFocusPainted(false);
        jbIncrementa.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbIncrementa.setName("jbIncrementa"); // NOI18N
        // Listens for mouse press rather than a button action, so the increment thread starts as
        // soon as the button goes down instead of on release.
        jbIncrementa.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jbIncrementaMousePressed(evt);
            }
        });

        jbDecrementa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/Orb-Blue-Minus-24.png")));
        jbDecrementa.setBorderPainted(false);
        jbDecrementa.setContentAreaFilled(false);
        jbDecrementa.setFocusPainted(false);
        jbDecrementa.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbDecrementa.setName("jbDecrementa"); // NOI18N
        jbDecrementa.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jbDecrementaMousePressed(evt);
            }
        });

        lbQuantita.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbQuantita.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbQuantita.setText(resourceMap.getString("lbQuantita.text")); // NOI18N
        lbQuantita.setName("lbQuantita"); // NOI18N

        lbDescrizioneQta.setBackground(new java.awt.Color(230, 230, 251));
        lbDescrizioneQta.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbDescrizioneQta.setForeground(new java.awt.Color(0, 0, 153));
        lbDescrizioneQta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDescrizioneQta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 102), 2));
        lbDescrizioneQta.setName("lbDescrizioneQta"); // NOI18N
        lbDescrizioneQta.setOpaque(true);

        org.jdesktop.layout.GroupLayout jpSupCenterLayout = new org.jdesktop.layout.GroupLayout(jpSupCenter);
        jpSupCenter.setLayout(jpSupCenterLayout);
        // The quantity caption sits above the description box, which is 172 pixels wide, with the
        // plus and minus buttons stacked to its right.
        jpSupCenterLayout.setHorizontalGroup(
            jpSupCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpSupCenterLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpSupCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jpSupCenterLayout.createSequentialGroup()
                        .add(59, 59, 59)
                        .add(lbQuantita))
                    .add(jpSupCenterLayout.createSequentialGroup()
                        .add(lbDescrizioneQta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 172, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jpSupCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jbIncrementa)
                            .add(jbDecrementa))))
                .addContainerGap(21, Short.MAX_VALUE))
        );
        jpSupCenterLayout.setVerticalGroup(
            jpSupCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jpSupCenterLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpSupCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jbDecrementa)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jpSupCenterLayout.createSequentialGroup()
                        .add(lbQuantita)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jpSupCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jbIncrementa)
                            .add(lbDescrizioneQta, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE))))
                .addContainerGap())
        );

        jpSup.add(jpSupCenter);

        jpSupRightEmpty.setName("jpSupRightEmpty"); // NOI18N
        jpSupRightEmpty.setOpaque(false);
        jpSupRightEmpty.setPreferredSize(new java.awt.Dimension(50, 50));

        org.jdesktop.layout.GroupLayout jpSupRightEmptyLayout = new org.jdesktop.layout.GroupLayout(jpSupRightEmpty);
        jpSupRightEmpty.setLayout(jpSupRightEmptyLayout);
        jpSupRightEmptyLayout.setHorizontalGroup(
            jpSupRightEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 16, Short.MAX_VALUE)
        );
        jpSupRightEmptyLayout.setVerticalGroup(
            jpSupRightEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 99, Short.MAX_VALUE)
        );

        jpSup.add(jpSupRightEmpty);

        jpExt.add(jpSup);

        jpCenter.setMaximumSize(new java.awt.Dimension(175, 175));
        jpCenter.setMinimumSize(new java.awt.Dimension(105, 105));
        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setOpaque(false);
        jpCenter.setPreferredSize(new java.awt.Dimension(135, 135));
        jpCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpCenterLeftEmpty.setName("jpCenterLeftEmpty"); // NOI18N
        jpCenterLeftEmpty.setOpaque(false);
        jpCenterLeftEmpty.setPreferredSize(new java.awt.Dimension(50, 50));

        org.jdesktop.layout.GroupLayout jpCenterLeftEmptyLayout = new org.jdesktop.layout.GroupLayout(jpCenterLeftEmpty);
        jpCenterLeftEmpty.setLayout(jpCenterLeftEmptyLayout);
        jpCenterLeftEmptyLayout.setHorizontalGroup(
            jpCenterLeftEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 113, Short.MAX_VALUE)
        );
        jpCenterLeftEmptyLayout.setVerticalGroup(
            jpCenterLeftEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 105, Short.MAX_VALUE)
        );

        jpCenter.add(jpCenterLeftEmpty);

        jpCenterCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpCenterCenter.setMaximumSize(new java.awt.Dimension(220, 220));
        jpCenterCenter.setMinimumSize(new java.awt.Dimension(220, 220));
        jpCenterCenter.setName("jpCenterCenter"); // NOI18N
        jpCenterCenter.setPreferredSize(new java.awt.Dimension(220, 220));

        lbDescPreventivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbDescPreventivo.setForeground(new java.awt.Color(255, 0, 64));
        lbDescPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDescPreventivo.setText(resourceMap.getString("lbDescPreventivo.text")); // NOI18N
        lbDescPreventivo.setName("lbDescPreventivo"); // NOI18N

        lbPreventivo.setBackground(new java.awt.Color(230, 230, 251));
        lbPreventivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbPreventivo.setForeground(new java.awt.Color(0, 0, 153));
        lbPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPreventivo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 102), 2));
        lbPreventivo.setName("lbPreventivo"); // NOI18N
        lbPreventivo.setOpaque(true);

        lbIva.setText(resourceMap.getString("lbIva.text")); // NOI18N
        lbIva.setName("lbIva"); // NOI18N

        org.jdesktop.layout.GroupLayout jpCenterCenterLayout = new org.jdesktop.layout.GroupLayout(jpCenterCenter);
        jpCenterCenter.setLayout(jpCenterCenterLayout);
        // The price box is 174 pixels wide, with the VAT note just to its right and the quote
        // caption above it, indented by 55 pixels.
        jpCenterCenterLayout.setHorizontalGroup(
            jpCenterCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jpCenterCenterLayout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jpCenterCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jpCenterCenterLayout.createSequentialGroup()
                        .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lbIva))
                    .add(jpCenterCenterLayout.createSequentialGroup()
                        .add(55, 55, 55)
                        .add(lbDescPreventivo)))
                .add(114, 114, 114))
        );
        jpCenterCenterLayout.setVerticalGroup(
            jpCenterCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jpCenterCenterLayout.createSequentialGroup()
                .addContainerGap(30, Short.MAX_VALUE)
                .add(lbDescPreventivo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpCenterCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpCenterCenterLayout.createSequentialGroup()
                        .add(lbIva)
                        .add(12, 12, 12)))
                .addContainerGap())
        );

        jpCenter.add(jpCenterCenter);

        jpCenterRightEmpty.setName("jpCenterRightEmpty"); // NOI18N
        jpCenterRightEmpty.setOpaque(false);
        jpCenterRightEmpty.setPreferredSize(new java.awt.Dimension(50, 50));

        org.jdesktop.layout.GroupLayout jpCenterRightEmptyLayout = new org.jdesktop.layout.GroupLayout(jpCenterRightEmpty);
        jpCenterRightEmpty.setLayout(jpCenterRightEmptyLayout);
        jpCenterRightEmptyLayout.setHorizontalGroup(
            jpCenterRightEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 113, Short.MAX_VALUE)
        );
        jpCenterRightEmptyLayout.setVerticalGroup(
            jpCenterRightEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 105, Short.MAX_VALUE)
        );

        jpCenter.add(jpCenterRightEmpty);

        jpExt.add(jpCenter);

        jpInf.setBackground(new java.awt.Color(255, 255, 255));
        jpInf.setMaximumSize(new java.awt.Dimension(80, 80));
        jpInf.setMinimumSize(new java.awt.Dimension(80, 80));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setPreferredSize(new java.awt.Dimension(80, 80));

        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        // Cancel path: clears the options reference and closes the dialog.
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(resourceMap.getIcon("jbOK.icon")); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(resourceMap.getIcon("jbOK.pressedIcon")); // NOI18N
        // Confirm path: closes the dialog and keeps the options as already updated.
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        // Added under the name card3, the only card in the CardLayout, so it is the one displayed.
        getContentPane().add(jpExt, "card3");

        // Packs to the preferred sizes; the constructor's later setSize(460, 330) replaces the
        // resulting size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jbIncrementaMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jbIncrementaMousePressed
        // A new thread is created and started on each press, given the button and the spinner it
        // acts on; the spinner's change listener then recomputes the total.
        JSpinnerSimulatingThread t = new JSpinnerSimulatingThread(JSpinnerSimulatingThread.OP_INCREMENT, jbIncrementa, jsQta);
        t.start();
    }//GEN-LAST:event_jbIncrementaMousePressed

    private void jbDecrementaMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jbDecrementaMousePressed
        // Mirror of the increment handler, using OP_DECREMENT; the spinner model's minimum keeps a
        // step from going below 1.
        JSpinnerSimulatingThread t = new JSpinnerSimulatingThread(JSpinnerSimulatingThread.OP_DECREMENT, jbDecrementa, jsQta);
        t.start();
    }//GEN-LAST:event_jbDecrementaMousePressed

    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
        // Nulling the field before disposing is how cancellation is reported: after the modal call
        // returns, the getter yields null. Note that the object itself may already have been
        // changed by calcolaTotale while the dialog was open.
        opzioniStampaOffsetLiberoSingolo = null;
        dispose();
        this.setVisible(false);
    }//GEN-LAST:event_jbAnnullaActionPerformed

    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
        // Nothing is copied here: calcolaTotale has already written quantity, flag and price into
        // the options object on each change, so closing is enough.
        dispose();
        this.setVisible(false);
    }//GEN-LAST:event_jbOKActionPerformed

    private void jsQtaStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsQtaStateChanged
        // Each spinner value change, whether from the button threads or from setValue in the
        // setter, recomputes the total unless the guard is set.
        calcolaTotale();
    }//GEN-LAST:event_jsQtaStateChanged

    private void jCheckBoxFronteRetroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxFronteRetroActionPerformed
        // A user toggle of the double-sided box recomputes the total, which reads isSelected and
        // stores it on the options object.
        calcolaTotale();
    }//GEN-LAST:event_jCheckBoxFronteRetroActionPerformed
    
}
