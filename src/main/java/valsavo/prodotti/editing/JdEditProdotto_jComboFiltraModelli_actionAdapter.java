/*
 * Action listener that passes each action event unchanged to the panel's
 * jComboFiltraModelli_actionPerformed handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_jComboFiltraModelli_actionAdapter implements ActionListener {
    private JpEditProdottoExternal adaptee;

    JdEditProdotto_jComboFiltraModelli_actionAdapter(JpEditProdottoExternal adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jComboFiltraModelli_actionPerformed(e);
    }
}
