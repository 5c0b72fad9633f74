/*
 * Reacts only to the window-opened event, passing it to JDTextEditor.this_windowOpened; other
 * window events keep WindowAdapter's empty defaults.
 */
package valsavo.graphictext;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class JDTextEditor_this_windowAdapter extends WindowAdapter
{
  private JDTextEditor adaptee;
  JDTextEditor_this_windowAdapter(JDTextEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  @Override
  public void windowOpened(WindowEvent e)
  {
    adaptee.this_windowOpened(e);
  }
}
