/*
 * Forwards every mouse click on a product's button to that product's jButton1_mouseClicked
 * handler.
 */
package valsavo.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Prodotto_jButton1_mouseAdapter extends MouseAdapter {
  private ProdottoForMenu adaptee;
  Prodotto_jButton1_mouseAdapter(ProdottoForMenu adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void mouseClicked(MouseEvent e) {
    adaptee.jButton1_mouseClicked(e);
  }
}
