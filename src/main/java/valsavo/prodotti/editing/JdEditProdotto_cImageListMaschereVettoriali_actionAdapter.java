/*
 * Action listener that passes each action event unchanged to the panel's
 * cImageListMaschereVettoriali_actionPerformed handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_cImageListMaschereVettoriali_actionAdapter implements ActionListener {
  private JpEditProdottoExternal adaptee;

  JdEditProdotto_cImageListMaschereVettoriali_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cImageListMaschereVettoriali_actionPerformed(e);
  }
}
