/*
 * Forwards crop button clicks to PnlCropping.btnCrop_actionPerformed; PnlCropping.jbInit registers
 * it with that panel as the adaptee.
 */
package valsavo.tblimaging2.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PnlCropping_btnCrop_actionAdapter implements ActionListener {
    private PnlCropping adaptee;
    PnlCropping_btnCrop_actionAdapter(PnlCropping adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.btnCrop_actionPerformed(e);
    }
}
