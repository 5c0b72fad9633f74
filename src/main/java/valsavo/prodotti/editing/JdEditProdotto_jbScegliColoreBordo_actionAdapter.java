/*
 * Forwards each action event from the control it is registered on to
 * jbScegliColoreBordo_actionPerformed of the JpEditProdottoExternal given at construction.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_jbScegliColoreBordo_actionAdapter implements ActionListener {
  private JpEditProdottoExternal adaptee;

  JdEditProdotto_jbScegliColoreBordo_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbScegliColoreBordo_actionPerformed(e);
  }
}
