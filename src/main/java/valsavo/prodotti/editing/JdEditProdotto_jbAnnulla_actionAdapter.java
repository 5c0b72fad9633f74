/*
 * Action listener that passes each action event unchanged to the panel's jbAnnulla_actionPerformed
 * handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_jbAnnulla_actionAdapter implements ActionListener {
  private JpEditProdottoExternal adaptee;

  JdEditProdotto_jbAnnulla_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbAnnulla_actionPerformed(e);
  }
}
