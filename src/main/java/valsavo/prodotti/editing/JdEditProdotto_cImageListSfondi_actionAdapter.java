/*
 * Action listener that passes each action event unchanged to the panel's
 * cImageListSfondi_actionPerformed handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_cImageListSfondi_actionAdapter implements ActionListener {
    private JpEditProdottoExternal adaptee;
    JdEditProdotto_cImageListSfondi_actionAdapter(JpEditProdottoExternal adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.cImageListSfondi_actionPerformed(e);
    }
}
