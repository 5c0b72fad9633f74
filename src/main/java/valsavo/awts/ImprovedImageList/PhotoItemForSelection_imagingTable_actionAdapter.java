/*
 * Passes every action event from the imaging table to
 * PhotoItemForSelection3.imagingTable_actionPerformed, so the item reacts to clicks on its table.
 */
package valsavo.awts.ImprovedImageList;

import java.awt.event.ActionEvent;

class PhotoItemForSelection_imagingTable_actionAdapter implements java.awt.event.ActionListener {

    private PhotoItemForSelection3 adaptee;

    PhotoItemForSelection_imagingTable_actionAdapter(PhotoItemForSelection3 adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.imagingTable_actionPerformed(e);
    }
}
