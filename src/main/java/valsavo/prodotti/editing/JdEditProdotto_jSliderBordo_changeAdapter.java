/*
 * Change listener that passes each ChangeEvent unchanged to the panel's
 * jsSpessoreBordo_stateChanged handler.
 */
package valsavo.prodotti.editing;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class JdEditProdotto_jSliderBordo_changeAdapter implements ChangeListener {
  private JpEditProdottoExternal adaptee;

  JdEditProdotto_jSliderBordo_changeAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.jsSpessoreBordo_stateChanged(e);
  }
}
