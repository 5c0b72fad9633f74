/*
 * Forwards each mouse click on a detail-category button to that entry's jbCenter_mouseClicked,
 * which selects it and notifies the menu dialog.
 */
package valsavo.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CategoriaDettaglio_jbCenter_mouseAdapter extends java.awt.event.MouseAdapter {
  private CategoriaDettaglio adaptee;
  CategoriaDettaglio_jbCenter_mouseAdapter(CategoriaDettaglio adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.jbCenter_mouseClicked(e);
  }
}
