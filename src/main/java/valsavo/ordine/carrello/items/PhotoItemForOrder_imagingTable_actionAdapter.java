/*
 * Forwards each action event to imagingTable_actionPerformed on the PhotoItemForOrder passed at
 * construction, so that object handles the events.
 */
package valsavo.ordine.carrello.items;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhotoItemForOrder_imagingTable_actionAdapter implements ActionListener {
    private PhotoItemForOrder adaptee;

    PhotoItemForOrder_imagingTable_actionAdapter(PhotoItemForOrder adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.imagingTable_actionPerformed(e);
    }
}
