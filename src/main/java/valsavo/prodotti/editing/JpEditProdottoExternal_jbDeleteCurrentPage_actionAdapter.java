package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JpEditProdottoExternal_jbDeleteCurrentPage_actionAdapter implements
  ActionListener {
  private JpEditProdottoExternal adaptee;

  JpEditProdottoExternal_jbDeleteCurrentPage_actionAdapter(
    JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbDeleteCurrentPage_actionPerformed(e);
  }
}
