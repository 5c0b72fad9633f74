/*
 * Relays each Swing change event it receives to jsTrasparenza_stateChanged on the
 * JpEditProdottoExternal supplied when it was built.
 */
package valsavo.prodotti.editing;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class JdEditProdotto_jsTrasparenza_changeAdapter
  implements ChangeListener {
  private JpEditProdottoExternal adaptee;

  JdEditProdotto_jsTrasparenza_changeAdapter(JpEditProdottoExternal adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.jsTrasparenza_stateChanged(e);
  }
}
