/*
 * Swing action listener that passes each action event unchanged to the panel's backgroundRemoved
 * handler.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackgroundRemoved_actionAdapter implements ActionListener {
  private JpEditProdottoExternal adaptee;

  BackgroundRemoved_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.backgroundRemoved(e);
  }

}
