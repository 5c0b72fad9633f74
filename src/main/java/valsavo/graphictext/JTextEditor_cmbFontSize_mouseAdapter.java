/*
 * Forwards mouse releases on the font-size combo to JTextEditor.cmbFontSize_mouseReleased on the
 * editor given at construction.
 */
package valsavo.graphictext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JTextEditor_cmbFontSize_mouseAdapter extends MouseAdapter {
  private JTextEditor adaptee;
  JTextEditor_cmbFontSize_mouseAdapter(JTextEditor adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void mouseReleased(MouseEvent e) {
    adaptee.cmbFontSize_mouseReleased(e);
  }
}
