/*
 * Action listener that passes each action event unchanged to the panel's jbRuotaSx_actionPerformed
 * handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_jbRuotaSx_actionAdapter implements ActionListener {
    private JpEditProdottoExternal adaptee;

    JdEditProdotto_jbRuotaSx_actionAdapter(JpEditProdottoExternal adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jbRuotaSx_actionPerformed(e);
    }
}
