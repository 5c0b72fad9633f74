/*
 * Relays every action event it receives, unchanged, to jrRoundedBorderActionPerformed on the
 * JpEditProdottoExternal passed to its constructor.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_jrRoundedBorder_actionAdapter implements ActionListener {
  private JpEditProdottoExternal adaptee;

  JdEditProdotto_jrRoundedBorder_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jrRoundedBorderActionPerformed(e);
  }
}
