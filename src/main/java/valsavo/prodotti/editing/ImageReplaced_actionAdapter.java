/*
 * Action listener that passes each action event unchanged to the panel's imageReplaced handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageReplaced_actionAdapter implements ActionListener {
    private JpEditProdottoExternal adaptee;

    ImageReplaced_actionAdapter(JpEditProdottoExternal adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.imageReplaced(e);
    }

}
