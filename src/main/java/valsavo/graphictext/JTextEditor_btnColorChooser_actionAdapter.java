/*
 * Forwards the colour-chooser button's action events to
 * JTextEditor.btnColorChooser_actionPerformed on the editor given at construction.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JTextEditor_btnColorChooser_actionAdapter implements ActionListener {
  private JTextEditor adaptee;
  JTextEditor_btnColorChooser_actionAdapter(JTextEditor adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.btnColorChooser_actionPerformed(e);
  }
}
