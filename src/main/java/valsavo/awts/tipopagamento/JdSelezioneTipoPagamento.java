/*
 * A dialog, 400 x 225 and centred on its parent, that holds the payment-type panel. It registers
 * itself for the panel's property changes. The panel keeps that listener in its own field and
 * calls it only on a successful OK or on Annulla, and the dialog then disposes itself. Once a
 * modal dialog returns, getTipoPagamento gives the choice, or null if no valid OK happened.
 */
package valsavo.awts.tipopagamento;

import java.awt.CardLayout;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class JdSelezioneTipoPagamento extends javax.swing.JDialog {

    private JpSelezioneTipoPagamento jpSelezioneTipoPagamento1;

    public JdSelezioneTipoPagamento(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setSize(400, 225);
        setLocationRelativeTo(parent);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpSelezioneTipoPagamento1 = new JpSelezioneTipoPagamento();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new CardLayout());

        jpSelezioneTipoPagamento1.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                jpSelezioneTipoPagamento1PropertyChange(evt);
            }
        });
        getContentPane().add(jpSelezioneTipoPagamento1, "card2");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jpSelezioneTipoPagamento1PropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jpSelezioneTipoPagamento1PropertyChange
        dispose();
        setVisible(false);
    }//GEN-LAST:event_jpSelezioneTipoPagamento1PropertyChange

    /**
     * Reads straight from the panel, so it still works after dispose.
     */
    public TipoPagamento getTipoPagamento(){
        return jpSelezioneTipoPagamento1.getTipoPagamento();
    }
}
