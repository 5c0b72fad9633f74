/*
 * Modal dialog in which the user chooses whether the order gets packaging and whether mini
 * brochures are wanted, and how many per child. The constructor builds the components, presets the
 * radio buttons from a previous OpzioniExtraCarnevale, and refreshes the packaging cost label and
 * the brochure quantity row from that state. Each radio button refreshes one of those two
 * displays. OK checks that both choices were made, and only then stores a new
 * OpzioniExtraCarnevale and closes. The caller reads the result through getOpzioniExtraCarnevale
 * after the modal dialog returns; it is null if the dialog was closed without a valid OK.
 */
package valsavo.raggruppamento.carnevale;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;

public class JdSceltaOpzioniExtraCarnevale extends JDialog {
    /**
     * Result of the dialog; it is set only by a successful OK and never from the constructor
     * argument.
     */
    private OpzioniExtraCarnevale opzioniExtraCarnevale;
    /**
     * Number of items the packaging cost is computed for.
     */
    int numberOfItemsForCollection;
    /**
     * Supplies the parent frame and whether VAT is to be added to the shown cost.
     */
    OrderInfoGui orderInfoGui;
            
    public JdSceltaOpzioniExtraCarnevale(OrderInfoGui orderInfoGui, OpzioniExtraCarnevale opzioniExtraCarnevale, int numberOfItemsForCollection, boolean sceltaConfezioneEnabled){
        // Modal: showing the dialog blocks the caller until the dialog is hidden.
        super(orderInfoGui.getParentFrame(), true);
        
        this.orderInfoGui = orderInfoGui;
        
        this.numberOfItemsForCollection = numberOfItemsForCollection;
        
        // The components must exist before the cursors, presets and labels below touch them.
        initComponents();
        setCursors();
        
        // These are presets only. A stored choice without packaging, or with zero brochures,
        // selects no radio in that group, so the user has to pick it again before OK accepts.
        if (opzioniExtraCarnevale!=null){
            if (opzioniExtraCarnevale.isWithConfezione()){
                jRadioConfezioneStandard.setSelected(true);
            }
            
            int qtaBrochure = opzioniExtraCarnevale.getQtaBrochure();
            if (qtaBrochure>0){
                jRadioWithBrochure.setSelected(true);
                // Restores the earlier per-child quantity; otherwise the spinner model starts at
                // 1.
                jsQtaForBrochure.setValue(qtaBrochure);
            }
        }
        
        // When packaging cannot be chosen, its row is hidden and "no packaging" is forced, so the
        // packaging check in OK passes with false.
        if (!sceltaConfezioneEnabled){
            jpConfezione.setVisible(false);
            jRadioNessunaConfezione.setSelected(true);
        }

        ((JSpinner.DefaultEditor)jsQtaForBrochure.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor)jsQtaForBrochure.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor)jsQtaForBrochure.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));
        
        // These run after the presets, so the cost text and the quantity row match the initial
        // selection.
        aggiornaCostoPerConfezione();  
        aggiornaQtaPerBrochure();
        
        // This fixed size replaces the size computed by pack in initComponents.
        setSize(510, 310);
        setLocationRelativeTo(orderInfoGui.getParentFrame());
    }
    
    /**
     * Hand cursor on the radios, the spinner and the OK button.
     */
    private void setCursors(){
        SystemUtils.setHandCursorMouse(jRadioConfezioneStandard);
        SystemUtils.setHandCursorMouse(jRadioNessunaConfezione);
        SystemUtils.setHandCursorMouse(jRadioWithBrochure);
        SystemUtils.setHandCursorMouse(jRadioWithoutBrochure);
        SystemUtils.setHandCursorMouse(jsQtaForBrochure);
        SystemUtils.setHandCursorMouse(jbOK);
    }

    /**
     * Builds the layout stacked in jpExt, which is the only card of the content pane: a white
     * header, the packaging row with its cost label, a spacer, the brochure row with its quantity
     * row, and the OK button.
     */
    private void initComponents() {
        buttonGroupConfezione = new ButtonGroup();
        buttonGroupBrochure = new ButtonGroup();
        jpExt = new JPanel();
        jpSup = new JPanel();
        jLabel1 = new JLabel();
        jpConfezione = new JPanel();
        jRadioConfezioneStandard = new JRadioButton();
        jRadioNessunaConfezione = new JRadioButton();
        lbMessagePrezzoConfezioni = new JLabel();
        jpEmpty = new JPanel();
        jpBrochure = new JPanel();
        jRadioWithBrochure = new JRadioButton();
        jRadioWithoutBrochure = new JRadioButton();
        jpQtaForBrochure = new JPanel();
        lbMessageQtaBrochure = new JLabel();
        jsQtaForBrochure = new JSpinner();
        jpInf = new JPanel();
        jbOK = new JButton();

        // Closing the window disposes the dialog without going through OK, so the result stays
        // null.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new CardLayout());

        jpExt.setBackground(new Color(255, 255, 255));
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpSup.setBackground(new Color(255, 255, 255));
        jpSup.setMaximumSize(new Dimension(60, 60));
        jpSup.setMinimumSize(new Dimension(60, 60));
        jpSup.setPreferredSize(new Dimension(60, 60));

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        jLabel1.setForeground(new Color(0, 0, 204));
        jLabel1.setText("Scegli le seguenti opzioni");
        jpSup.add(jLabel1);

        jpExt.add(jpSup);

        jpConfezione.setBackground(new Color(232, 231, 252));
        jpConfezione.setMaximumSize(new Dimension(45, 45));
        jpConfezione.setMinimumSize(new Dimension(45, 45));
        jpConfezione.setPreferredSize(new Dimension(45, 45));
        jpConfezione.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 15));

        // Each button group makes its two radios mutually exclusive; both groups start with no
        // radio selected.
        buttonGroupConfezione.add(jRadioConfezioneStandard);
        jRadioConfezioneStandard.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jRadioConfezioneStandard.setText("Voglio la confezione");
        jRadioConfezioneStandard.setFocusPainted(false);
        jRadioConfezioneStandard.setOpaque(false);
        jRadioConfezioneStandard.setPreferredSize(new Dimension(210, 20));
        jRadioConfezioneStandard.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioConfezioneStandardActionPerformed(evt);
            }
        });
        jpConfezione.add(jRadioConfezioneStandard);

        buttonGroupConfezione.add(jRadioNessunaConfezione);
        jRadioNessunaConfezione.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jRadioNessunaConfezione.setText("Non voglio la confezione");
        jRadioNessunaConfezione.setFocusPainted(false);
        jRadioNessunaConfezione.setMaximumSize(new Dimension(90, 90));
        jRadioNessunaConfezione.setMinimumSize(new Dimension(30, 30));
        jRadioNessunaConfezione.setOpaque(false);
        jRadioNessunaConfezione.setPreferredSize(new Dimension(210, 20));
        jRadioNessunaConfezione.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioNessunaConfezioneActionPerformed(evt);
            }
        });
        jpConfezione.add(jRadioNessunaConfezione);

        jpExt.add(jpConfezione);

        lbMessagePrezzoConfezioni.setBackground(new Color(251, 235, 235));
        lbMessagePrezzoConfezioni.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 14)); // NOI18N
        lbMessagePrezzoConfezioni.setForeground(new Color(255, 0, 0));
        lbMessagePrezzoConfezioni.setHorizontalAlignment(SwingConstants.CENTER);
        lbMessagePrezzoConfezioni.setText("costo aggiuntivo per le confezioni");
        lbMessagePrezzoConfezioni.setOpaque(true);
        jpExt.add(lbMessagePrezzoConfezioni);

        jpEmpty.setBackground(new Color(255, 255, 255));
        jpEmpty.setMaximumSize(new Dimension(8, 8));
        jpEmpty.setMinimumSize(new Dimension(8, 8));
        jpEmpty.setPreferredSize(new Dimension(8, 8));
        jpExt.add(jpEmpty);

        jpBrochure.setBackground(new Color(232, 252, 235));
        jpBrochure.setMaximumSize(new Dimension(45, 45));
        jpBrochure.setMinimumSize(new Dimension(45, 45));
        jpBrochure.setPreferredSize(new Dimension(45, 45));
        jpBrochure.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 15));

        buttonGroupBrochure.add(jRadioWithBrochure);
        jRadioWithBrochure.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jRadioWithBrochure.setText("Voglio le mini brochure");
        jRadioWithBrochure.setFocusPainted(false);
        jRadioWithBrochure.setOpaque(false);
        jRadioWithBrochure.setPreferredSize(new Dimension(210, 20));
        jRadioWithBrochure.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioWithBrochureActionPerformed(evt);
            }
        });
        jpBrochure.add(jRadioWithBrochure);

        buttonGroupBrochure.add(jRadioWithoutBrochure);
        jRadioWithoutBrochure.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jRadioWithoutBrochure.setText("Non voglio le mini brochure");
        jRadioWithoutBrochure.setFocusPainted(false);
        jRadioWithoutBrochure.setMaximumSize(new Dimension(90, 90));
        jRadioWithoutBrochure.setMinimumSize(new Dimension(30, 30));
        jRadioWithoutBrochure.setOpaque(false);
        jRadioWithoutBrochure.setPreferredSize(new Dimension(210, 20));
        jRadioWithoutBrochure.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioWithoutBrochureActionPerformed(evt);
            }
        });
        jpBrochure.add(jRadioWithoutBrochure);

        jpExt.add(jpBrochure);

        jpQtaForBrochure.setBackground(new Color(251, 235, 235));
        jpQtaForBrochure.setMaximumSize(new Dimension(30, 30));
        jpQtaForBrochure.setMinimumSize(new Dimension(30, 30));
        jpQtaForBrochure.setPreferredSize(new Dimension(30, 30));

        lbMessageQtaBrochure.setBackground(new Color(251, 235, 235));
        lbMessageQtaBrochure.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 14)); // NOI18N
        lbMessageQtaBrochure.setForeground(new Color(255, 0, 0));
        lbMessageQtaBrochure.setHorizontalAlignment(SwingConstants.CENTER);
        lbMessageQtaBrochure.setText("numero di brochure per OGNI bambino");
        lbMessageQtaBrochure.setOpaque(true);
        jpQtaForBrochure.add(lbMessageQtaBrochure);

        // The quantity per child goes from 1 to 3 in steps of 1 and starts at 1. With int
        // arguments getValue returns an Integer, as the cast in OK expects.
        jsQtaForBrochure.setModel(new SpinnerNumberModel(1, 1, 3, 1));
        jpQtaForBrochure.add(jsQtaForBrochure);

        jpExt.add(jpQtaForBrochure);

        jpInf.setBackground(new Color(255, 255, 255));
        jpInf.setMaximumSize(new Dimension(65, 65));
        jpInf.setMinimumSize(new Dimension(65, 65));
        jpInf.setPreferredSize(new Dimension(65, 65));

        // Icons are loaded from the classpath. The pressed icon is the only click feedback,
        // because neither the border nor the content area is painted.
        jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setBorderPainted(false);
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt, "card2");

        pack();
    }

    /**
     * Validates both groups in order, packaging first. A missing choice shows a message and
     * returns, leaving the result null and the dialog open. Example: packaging chosen and
     * brochures with the spinner at 2 gives new OpzioniExtraCarnevale(true, 2); without brochures
     * the quantity is 0.
     */
    private void jbOKActionPerformed(ActionEvent evt) {
        // Clears any earlier result so that a failed check never leaves old options behind.
        opzioniExtraCarnevale = null;
        
        boolean withConfezione;
        // At most one radio per group can be selected, so these three branches cover every state,
        // including none.
        if (jRadioConfezioneStandard.isSelected()){
            withConfezione = true;
        } else if (jRadioNessunaConfezione.isSelected()){
            withConfezione = false;
        } else {
            JOptionPane.showMessageDialog(this, "Indica se desideri la confezione!");
            opzioniExtraCarnevale = null;
            return;
        }
        
        Integer qtaBrochure;
        if (jRadioWithBrochure.isSelected()){
            // The spinner value is read only when brochures are wanted. Its text field is not
            // editable, so the value stays within the model's 1 to 3.
            qtaBrochure = (Integer)jsQtaForBrochure.getValue();
        } else if (jRadioWithoutBrochure.isSelected()){
            qtaBrochure = 0;
        } else {
            JOptionPane.showMessageDialog(this, "Indica se desideri le mini brochure!");
            opzioniExtraCarnevale = null;
            return;
        }
        
        
        // qtaBrochure is unboxed into the int parameter.
        opzioniExtraCarnevale = new OpzioniExtraCarnevale(withConfezione, qtaBrochure);
        
        // Hiding the modal dialog releases the caller blocked in setVisible(true).
        setVisible(false);
        dispose();
    }

    /**
     * The packaging radios only refresh the cost label; the choice itself is read in OK.
     */
    private void jRadioConfezioneStandardActionPerformed(ActionEvent evt) {
        aggiornaCostoPerConfezione();
    }

    private void jRadioNessunaConfezioneActionPerformed(ActionEvent evt) {
        aggiornaCostoPerConfezione();
    }

    /**
     * The brochure radios only toggle the quantity row; the choice itself is read in OK.
     */
    private void jRadioWithBrochureActionPerformed(ActionEvent evt) {
        aggiornaQtaPerBrochure();        
    }

    private void jRadioWithoutBrochureActionPerformed(ActionEvent evt) {
        aggiornaQtaPerBrochure();        
    }
    
    private void aggiornaQtaPerBrochure(){
        // The quantity row is shown only while "with brochures" is selected.
        boolean qtaForBrochureVisible = jRadioWithBrochure.isSelected();
        
        jpQtaForBrochure.setVisible(qtaForBrochureVisible);
    }
    
    /**
     * Shows the extra packaging cost as 0.667 per item. For example, 30 items give 0.667*30 =
     * 20.01, which is formatted by MathFormatter.formatValuta and followed by " + iva" when
     * orderInfoGui says VAT is to be added.
     */
    private void aggiornaCostoPerConfezione(){
        if (jRadioConfezioneStandard.isSelected()){
            double costoConfezioni = 0.667*numberOfItemsForCollection;
            String strCostoConfezioni = MathFormatter.formatValuta(costoConfezioni);
            String strIva= "";
            if (orderInfoGui.isIvaDaAggiungere()){
                strIva+= " + iva";
            }
            lbMessagePrezzoConfezioni.setText("costo aggiuntivo per le confezioni: Euro "+strCostoConfezioni+strIva);
            lbMessagePrezzoConfezioni.setOpaque(true);
        } else {
            // Without packaging the label is emptied and made transparent, so its pink background
            // is not painted.
            lbMessagePrezzoConfezioni.setText("");            
            lbMessagePrezzoConfezioni.setOpaque(false);
        }
    }

    // Variables declaration - do not modify
    private ButtonGroup buttonGroupBrochure;
    private ButtonGroup buttonGroupConfezione;
    private JLabel jLabel1;
    private JRadioButton jRadioConfezioneStandard;
    private JRadioButton jRadioNessunaConfezione;
    private JRadioButton jRadioWithBrochure;
    private JRadioButton jRadioWithoutBrochure;
    private JButton jbOK;
    private JPanel jpBrochure;
    private JPanel jpConfezione;
    private JPanel jpEmpty;
    private JPanel jpExt;
    private JPanel jpInf;
    private JPanel jpQtaForBrochure;
    private JPanel jpSup;
    private JSpinner jsQtaForBrochure;
    private JLabel lbMessagePrezzoConfezioni;
    private JLabel lbMessageQtaBrochure;
    // End of variables declaration
    
    public OpzioniExtraCarnevale getOpzioniExtraCarnevale(){
        // Null unless OK accepted a complete choice.
        return opzioniExtraCarnevale;
    }
        
}
