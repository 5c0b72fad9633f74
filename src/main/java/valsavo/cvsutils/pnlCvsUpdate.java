/*
 * Swing panel holding one message label placed at fixed coordinates.
 */
package valsavo.cvsutils;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Questo pannello rappresenta l'update di un modulo
 * 
 */
public class pnlCvsUpdate extends JPanel {
    
    private JLabel lblMessaggi;
    
    
    
    public pnlCvsUpdate() {
        initComponents();
    }
    

    // ------------------------------------------------------------------------
    // in Position Null Layout
    // -------------------------------------------------------------------------
    private void initComponents() {
        
        lblMessaggi = new JLabel();
        
        
        // With a null layout only setBounds places the label: 560 by 20 at (10, 20), so the panel
        // must be at least 570 wide to show it whole.
        setLayout(null);
        
        add(lblMessaggi);
        lblMessaggi.setBounds(10, 20, 560, 20);
        
    }
}
