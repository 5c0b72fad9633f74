/*
 * Forwards the colour swatch button's action events to JTextEditor.btnColora_actionPerformed on
 * the editor given at construction.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JTextEditor_btnColora_actionAdapter implements ActionListener {
  private JTextEditor adaptee;
  JTextEditor_btnColora_actionAdapter(JTextEditor adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.btnColora_actionPerformed(e);
  }
}
