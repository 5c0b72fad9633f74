/*
 * Action listener that passes each action event unchanged to the panel's
 * jbSalvaModello_actionPerformed handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_jbSalvaModello_actionAdapter implements ActionListener {
  private JpEditProdottoExternal adaptee;

  JdEditProdotto_jbSalvaModello_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbSalvaModello_actionPerformed(e);
  }
}
