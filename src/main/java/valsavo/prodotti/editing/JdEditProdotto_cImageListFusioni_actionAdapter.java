/*
 * Action listener that passes each action event unchanged to the panel's
 * cImageListFusioni_actionPerformed handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_cImageListFusioni_actionAdapter implements ActionListener {
    private JpEditProdottoExternal adaptee;

    JdEditProdotto_cImageListFusioni_actionAdapter(JpEditProdottoExternal adaptee) {
        this.adaptee = adaptee;
    }

   public void actionPerformed(ActionEvent e) {
        adaptee.cImageListFusioni_actionPerformed(e);
   }

}
