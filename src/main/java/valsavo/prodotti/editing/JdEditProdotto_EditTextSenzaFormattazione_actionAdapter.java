/*
 * Action listener that passes each action event unchanged to the panel's
 * editTextSenzaFormattazione handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_EditTextSenzaFormattazione_actionAdapter implements ActionListener {
    private JpEditProdottoExternal adaptee;

    JdEditProdotto_EditTextSenzaFormattazione_actionAdapter(JpEditProdottoExternal adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.editTextSenzaFormattazione(e);
    }
}
