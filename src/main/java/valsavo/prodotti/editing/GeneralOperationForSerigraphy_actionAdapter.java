/*
 * Action listener that ignores its event and calls the panel's checkForSerigrafia with null as the
 * first argument and false.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GeneralOperationForSerigraphy_actionAdapter implements ActionListener {

  private JpEditProdottoExternal adaptee;

  GeneralOperationForSerigraphy_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.checkForSerigrafia(null, false);
  }
}
