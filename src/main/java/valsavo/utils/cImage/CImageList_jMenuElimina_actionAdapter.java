/*
 * Action listener that passes each event straight to jMenuElimina_actionPerformed on the
 * CImageList given at construction.
 */
package valsavo.utils.cImage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CImageList_jMenuElimina_actionAdapter implements ActionListener {
    private CImageList adaptee;
    CImageList_jMenuElimina_actionAdapter(CImageList adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuElimina_actionPerformed(e);
    }
}
