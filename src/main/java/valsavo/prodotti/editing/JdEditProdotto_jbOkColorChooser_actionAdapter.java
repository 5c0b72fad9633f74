/*
 * Action listener that passes each action event unchanged to the panel's
 * jbOkColorChooser_actionPerformed handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_jbOkColorChooser_actionAdapter implements ActionListener {
    private JpEditProdottoExternal adaptee;

    JdEditProdotto_jbOkColorChooser_actionAdapter(JpEditProdottoExternal adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jbOkColorChooser_actionPerformed(e);
    }
}
