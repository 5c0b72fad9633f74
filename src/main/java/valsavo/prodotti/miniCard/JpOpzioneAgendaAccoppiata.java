/*
 * A Swing panel that offers one SI/NO choice, with a red discount percentage and, when SI is
 * picked, a quantity spinner. A caller builds it, calls initialize to hand over the listener and
 * the product, and may then restore an earlier answer with setQta and lock the quantity with
 * setFixedValueForQta. Every user action (choosing SI, choosing NO, changing the spinner) sends
 * the listener a PropertyChangeEvent whose only content is this panel as source, so the listener
 * learns only that something changed and must read getQTA to find out what. getQTA maps the radio
 * state to a number: the spinner value for SI, 0 for NO, and null while neither is chosen.
 */
package valsavo.prodotti.miniCard;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JSpinner;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.menu.ProdottoForMenu;

/**
 * Laid out as a fixed spacer followed by a bordered row that holds, in order, the message, the
 * discount, the radio choice and the quantity.
 */
public class JpOpzioneAgendaAccoppiata extends javax.swing.JPanel {

    /**
     * Set only by initialize. The three event handlers call it directly, so it must be set before
     * the user can touch the panel.
     */
    PropertyChangeListener listener;
    ProdottoForMenu prodottoForMenu;

    /** Creates new form JpOpzioneAgendaAccoppiata */
    public JpOpzioneAgendaAccoppiata() {
        initComponents();
        // Runs after initComponents, because this call and the editor lines below use components
        // that only exist once it has run. The cast holds because a spinner with a
        // SpinnerNumberModel uses a JSpinner.NumberEditor, which is a DefaultEditor. The
        // non-editable text field leaves the arrows as the only way to change the quantity.
        setCursors();
        ((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));



    }

    /**
     * Must run before setQta or setFixedValueForQta change the spinner value, since such a change
     * fires jsQTAStateChanged, which calls the listener.
     */
    public void initialize(PropertyChangeListener listener, ProdottoForMenu prodottoForMenu)
    {
        // Replaces the 20% placeholder; for example, a percentage of 15 shows as 15%.
        lbPercentualeSconto.setText(prodottoForMenu.getPercentualeScontoAgendaAccoppiata()+"%");
        this.prodottoForMenu=prodottoForMenu;
        this.listener=listener;

        
    }
    /**
     * Drops only the top edge of the internal border and keeps its colour and the other widths.
     * With the 2,2,2,2 border built in initComponents the insets become 0,2,2,2, and a second call
     * changes nothing more.
     */
    public void setBorderSenzaLatoSuperiore()
    {
        Border b = jpOpzioneInternal.getBorder();
        // Any other border type, or no border, is left as it is.
        if (b!=null && b instanceof MatteBorder)
        {
            MatteBorder mb = (MatteBorder) b;
            Insets insets = mb.getBorderInsets();
            jpOpzioneInternal.setBorder(BorderFactory.createMatteBorder(0, insets.left, insets.bottom, insets.right, mb.getMatteColor()));
        }
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupScelta = new javax.swing.ButtonGroup();
        jpEmpty = new javax.swing.JPanel();
        jpOpzioneInternal = new javax.swing.JPanel();
        jpOpzioneLeft = new javax.swing.JPanel();
        lbMess = new javax.swing.JLabel();
        jpOpzioneCenter = new javax.swing.JPanel();
        lbMessagePromozione = new javax.swing.JLabel();
        lbPercentualeSconto = new javax.swing.JLabel();
        jpOpzioneRight = new javax.swing.JPanel();
        jrProdottoNO = new javax.swing.JRadioButton();
        jrProdottoSI = new javax.swing.JRadioButton();
        jpQta = new javax.swing.JPanel();
        jsQTA = new javax.swing.JSpinner();
        lbQTA = new javax.swing.JLabel();

        // The background, the border colour and the label and radio texts are looked up by key in
        // this class's application resource map.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JpOpzioneAgendaAccoppiata.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setMaximumSize(new java.awt.Dimension(25, 25));
        setMinimumSize(new java.awt.Dimension(25, 25));
        setPreferredSize(new java.awt.Dimension(25, 25));
        setLayout(new PanelsLayoutRevisitedHorizontal());

        jpEmpty.setMaximumSize(new java.awt.Dimension(40, 40));
        jpEmpty.setMinimumSize(new java.awt.Dimension(40, 40));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(40, 40));
        add(jpEmpty);

        jpOpzioneInternal.setBorder(javax.swing.BorderFactory.createMatteBorder(2, 2, 2, 2, resourceMap.getColor("jpOpzioneInternal.border.matteColor"))); // NOI18N
        jpOpzioneInternal.setMaximumSize(new java.awt.Dimension(700, 700));
        jpOpzioneInternal.setMinimumSize(new java.awt.Dimension(700, 700));
        jpOpzioneInternal.setName("jpOpzioneInternal"); // NOI18N
        jpOpzioneInternal.setOpaque(false);
        jpOpzioneInternal.setPreferredSize(new java.awt.Dimension(700, 700));
        jpOpzioneInternal.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpOpzioneLeft.setMaximumSize(new java.awt.Dimension(260, 260));
        jpOpzioneLeft.setMinimumSize(new java.awt.Dimension(260, 260));
        jpOpzioneLeft.setName("jpOpzioneLeft"); // NOI18N
        jpOpzioneLeft.setOpaque(false);
        jpOpzioneLeft.setPreferredSize(new java.awt.Dimension(260, 260));
        jpOpzioneLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 2));

        lbMess.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        lbMess.setText(resourceMap.getString("MESS")); // NOI18N
        lbMess.setName("lbMess"); // NOI18N
        jpOpzioneLeft.add(lbMess);

        jpOpzioneInternal.add(jpOpzioneLeft);

        jpOpzioneCenter.setMaximumSize(new java.awt.Dimension(150, 150));
        jpOpzioneCenter.setMinimumSize(new java.awt.Dimension(150, 150));
        jpOpzioneCenter.setName("jpOpzioneCenter"); // NOI18N
        jpOpzioneCenter.setOpaque(false);
        jpOpzioneCenter.setPreferredSize(new java.awt.Dimension(150, 150));
        jpOpzioneCenter.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        lbMessagePromozione.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        lbMessagePromozione.setForeground(new java.awt.Color(255, 0, 0));
        lbMessagePromozione.setText(resourceMap.getString("CON_SCONTO")); // NOI18N
        lbMessagePromozione.setName("lbMessagePromozione"); // NOI18N
        jpOpzioneCenter.add(lbMessagePromozione);

        lbPercentualeSconto.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        lbPercentualeSconto.setForeground(new java.awt.Color(255, 0, 0));
        // A placeholder shown until initialize writes the product's percentage.
        lbPercentualeSconto.setText("20%"); // NOI18N
        lbPercentualeSconto.setName("lbPercentualeSconto"); // NOI18N
        jpOpzioneCenter.add(lbPercentualeSconto);

        jpOpzioneInternal.add(jpOpzioneCenter);

        jpOpzioneRight.setMaximumSize(new java.awt.Dimension(125, 125));
        jpOpzioneRight.setMinimumSize(new java.awt.Dimension(125, 125));
        jpOpzioneRight.setName("jpOpzioneRight"); // NOI18N
        jpOpzioneRight.setOpaque(false);
        jpOpzioneRight.setPreferredSize(new java.awt.Dimension(125, 125));
        jpOpzioneRight.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        // Both radios share this group, so at most one is selected. Until a click or a setQta call
        // neither is, and in that state getQTA returns null.
        buttonGroupScelta.add(jrProdottoNO);
        jrProdottoNO.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jrProdottoNO.setForeground(new java.awt.Color(102, 102, 102));
        jrProdottoNO.setText(resourceMap.getString("NO")); // NOI18N
        jrProdottoNO.setFocusPainted(false);
        jrProdottoNO.setName("jrProdottoNO"); // NOI18N
        jrProdottoNO.setOpaque(false);
        jrProdottoNO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrProdottoNOActionPerformed(evt);
            }
        });
        jpOpzioneRight.add(jrProdottoNO);

        buttonGroupScelta.add(jrProdottoSI);
        jrProdottoSI.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jrProdottoSI.setForeground(new java.awt.Color(102, 102, 102));
        jrProdottoSI.setText(resourceMap.getString("SI")); // NOI18N
        jrProdottoSI.setFocusPainted(false);
        jrProdottoSI.setName("jrProdottoSI"); // NOI18N
        jrProdottoSI.setOpaque(false);
        jrProdottoSI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrProdottoSIActionPerformed(evt);
            }
        });
        jpOpzioneRight.add(jrProdottoSI);

        jpOpzioneInternal.add(jpOpzioneRight);

        jpQta.setMinimumSize(new java.awt.Dimension(75, 75));
        jpQta.setName("jpQta"); // NOI18N
        jpQta.setOpaque(false);
        jpQta.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        // Starts at 1, with a minimum of 1, a step of 1 and no upper bound, so with SI selected
        // the arrows can never bring the quantity down to 0.
        jsQTA.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jsQTA.setName("jsQTA"); // NOI18N
        jsQTA.setPreferredSize(new java.awt.Dimension(45, 20));
        jsQTA.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQTAStateChanged(evt);
            }
        });
        jpQta.add(jsQTA);

        lbQTA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbQTA.setText(resourceMap.getString("QTA")); // NOI18N
        lbQTA.setName("lbQTA"); // NOI18N
        jpQta.add(lbQTA);

        jpOpzioneInternal.add(jpQta);

        add(jpOpzioneInternal);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows the quantity controls and notifies the listener. The event has an empty name and empty
     * values, so the listener must call getQTA to learn the new quantity.
     */
    private void jrProdottoSIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrProdottoSIActionPerformed
        jsQTA.setVisible(true);
        lbQTA.setVisible(true);
       PropertyChangeEvent evtSI = new PropertyChangeEvent(this, "", "", "");
        listener.propertyChange(evtSI);
}//GEN-LAST:event_jrProdottoSIActionPerformed

    /**
     * Hides the quantity controls but keeps the spinner value, so choosing SI again shows the
     * earlier quantity. Meanwhile getQTA reports 0.
     */
    private void jrProdottoNOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrProdottoNOActionPerformed
        jsQTA.setVisible(false);
        lbQTA.setVisible(false);
        PropertyChangeEvent evtNO = new PropertyChangeEvent(this, "", "", "");
        listener.propertyChange(evtNO);

}//GEN-LAST:event_jrProdottoNOActionPerformed

    /**
     * Fires on every change of the spinner value, including setValue calls from setQta and
     * setFixedValueForQta when the new value differs from the current one.
     */
    private void jsQTAStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsQTAStateChanged
        PropertyChangeEvent evtQTA = new PropertyChangeEvent(this, "", "", "");
        listener.propertyChange(evtQTA);
}//GEN-LAST:event_jsQTAStateChanged

    /**
     * For example, SI with the spinner at 3 returns 3, and NO returns 0 whatever the spinner
     * shows. Before any choice it returns null, so callers must handle null.
     */
    public Integer getQTA() {
        if (jrProdottoSI.isSelected())
        {
            return ((Integer)jsQTA.getValue());
        }
        if (jrProdottoNO.isSelected())
        {
            return 0;
        }

        return null;
    }

    public Integer getFixedValueForQta() {
        return fixedValueForQta;
    }

    /**
     * A non-null value is written to the spinner and disables it. Passing null clears the field
     * but does not re-enable a spinner that is already disabled.
     */
    public void setFixedValueForQta(Integer fixedValueForQta) {
        this.fixedValueForQta = fixedValueForQta;
        if (fixedValueForQta!=null)
        {
            jsQTA.setValue(fixedValueForQta);
            jsQTA.setEnabled(false);
        }
    }


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupScelta;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpOpzioneCenter;
    private javax.swing.JPanel jpOpzioneInternal;
    private javax.swing.JPanel jpOpzioneLeft;
    private javax.swing.JPanel jpOpzioneRight;
    private javax.swing.JPanel jpQta;
    private javax.swing.JRadioButton jrProdottoNO;
    private javax.swing.JRadioButton jrProdottoSI;
    private javax.swing.JSpinner jsQTA;
    private javax.swing.JLabel lbMess;
    private javax.swing.JLabel lbMessagePromozione;
    private javax.swing.JLabel lbPercentualeSconto;
    private javax.swing.JLabel lbQTA;
    // End of variables declaration//GEN-END:variables
    private Integer fixedValueForQta=null;

    private void setCursors() {
        Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

        jrProdottoSI.setCursor(handCursor);
        jrProdottoNO.setCursor(handCursor);
        jsQTA.setCursor(handCursor);
    }

    /**
     * Restores an earlier answer. setSelected does not fire the radios' action listeners, so the
     * radios stay silent here, but jsQTA.setValue can still reach the listener through
     * jsQTAStateChanged.
     */
    public void setQta(Integer qta, boolean possibileCambiareQta) {
        
        // Null and 0 both mean NO, and SI is then disabled. For example, setQta(0, true) leaves
        // only NO usable.
        if (qta==null || qta.intValue()==0)
        {
            jrProdottoNO.setSelected(true);
            jrProdottoSI.setEnabled(false);
            jsQTA.setVisible(false);
            lbQTA.setVisible(false);
            
        }
        else 
        {
            // Any other value, negative included, selects SI and disables NO, so only the quantity
            // can still change. For example, setQta(4, true) shows the spinner at 4.
            jrProdottoSI.setSelected(true);
            jrProdottoNO.setEnabled(false);
            jsQTA.setVisible(true);
            lbQTA.setVisible(true);
            jsQTA.setValue(qta);
            
        }
            // Applies in both branches, although in the NO branch the spinner is hidden anyway.
            jsQTA.setEnabled(possibileCambiareQta);

        // A fixed quantity keeps the spinner disabled even when possibileCambiareQta is true. The
        // value shown is still the qta just set in the SI branch, not the fixed one.
        if (fixedValueForQta!=null)
        {
            jsQTA.setEnabled(false);
        }
    }
}
