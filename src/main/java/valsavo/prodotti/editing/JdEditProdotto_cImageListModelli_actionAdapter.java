/*
 * Action listener that passes each action event unchanged to the panel's
 * cImageListModelli_actionPerformed handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_cImageListModelli_actionAdapter implements ActionListener {
  private JpEditProdottoExternal adaptee;
  JdEditProdotto_cImageListModelli_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cImageListModelli_actionPerformed(e);
  }
}
