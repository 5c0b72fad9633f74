/*
 * Forwards key-typed events from SamplePanel's text field to SamplePanel.jTextField1_keyTyped.
 */
package prove;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SamplePanel_jTextField1_keyAdapter extends KeyAdapter {
  private SamplePanel adaptee;
  SamplePanel_jTextField1_keyAdapter(SamplePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void keyTyped(KeyEvent e) {
    adaptee.jTextField1_keyTyped(e);
  }
}
