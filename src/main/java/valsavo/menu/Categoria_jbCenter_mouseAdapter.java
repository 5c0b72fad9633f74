/*
 * Forwards each mouse click on a category button to that Categoria's jbCenter_mouseClicked, which
 * selects it and reports it to the menu dialog.
 */
package valsavo.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Categoria_jbCenter_mouseAdapter extends java.awt.event.MouseAdapter {
  private Categoria adaptee;
  Categoria_jbCenter_mouseAdapter(Categoria adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.jbCenter_mouseClicked(e);
  }
}
