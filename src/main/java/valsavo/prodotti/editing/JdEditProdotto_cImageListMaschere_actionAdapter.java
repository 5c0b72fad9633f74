/*
 * Action listener that passes each action event unchanged to the panel's
 * cImageListMaschere_actionPerformed handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_cImageListMaschere_actionAdapter implements ActionListener {
    private JpEditProdottoExternal adaptee;

    JdEditProdotto_cImageListMaschere_actionAdapter(JpEditProdottoExternal adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.cImageListMaschere_actionPerformed(e);
    }

}
