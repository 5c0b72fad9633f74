/*
 * Action listener that passes each action event unchanged to the panel's
 * jbBloccaImagingTable_actionPerformed handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdEditProdotto_jbBloccaImagingTable_actionAdapter implements ActionListener {
  private JpEditProdottoExternal adaptee;

  JdEditProdotto_jbBloccaImagingTable_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbBloccaImagingTable_actionPerformed(e);
  }
}
