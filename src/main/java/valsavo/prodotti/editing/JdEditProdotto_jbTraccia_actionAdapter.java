/*
 * Relays every action event it receives, unchanged, to jbTraccia_actionPerformed on the
 * JpEditProdottoExternal passed to its constructor.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_jbTraccia_actionAdapter implements ActionListener {
  private JpEditProdottoExternal adaptee;

  JdEditProdotto_jbTraccia_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbTraccia_actionPerformed(e);
  }
}
