/*
 * Action listener that forwards each event to jMenuApriConPhotoshop_actionPerformed on the
 * CImageList passed to its constructor.
 */
package valsavo.utils.cImage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CImageList_jMenuApriConPhotoshop_actionAdapter implements ActionListener {
    private CImageList adaptee;
    CImageList_jMenuApriConPhotoshop_actionAdapter(CImageList adaptee) {
        this.adaptee = adaptee;        
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuApriConPhotoshop_actionPerformed(e);
    }
}
