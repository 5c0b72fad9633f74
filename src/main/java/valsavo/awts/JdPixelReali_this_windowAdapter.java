/*
 * Adapter passing the window-opened event to JdPixelReali.this_windowOpened, so the scroll popup
 * shows when the dialog opens.
 */
package valsavo.awts;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class JdPixelReali_this_windowAdapter extends java.awt.event.WindowAdapter {
  private JdPixelReali adaptee;

  JdPixelReali_this_windowAdapter(JdPixelReali adaptee) {
    this.adaptee = adaptee;
  }

  public void windowOpened(WindowEvent e) {
    adaptee.this_windowOpened(e);
  }
}
