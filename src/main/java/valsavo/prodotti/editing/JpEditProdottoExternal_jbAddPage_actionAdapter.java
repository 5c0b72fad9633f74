package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JpEditProdottoExternal_jbAddPage_actionAdapter implements ActionListener {
  private JpEditProdottoExternal adaptee;

  JpEditProdottoExternal_jbAddPage_actionAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbAddPage_actionPerformed(e);
  }
}
