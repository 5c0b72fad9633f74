/*
 * Adapter passing each mouse-moved event on the image label to JdPixelReali.label_mouseMoved,
 * which shows the scroll popup.
 */
package valsavo.awts;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class JdPixelReali_label_mouseMotionAdapter extends java.awt.event.MouseMotionAdapter {
  private JdPixelReali adaptee;

  JdPixelReali_label_mouseMotionAdapter(JdPixelReali adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseMoved(MouseEvent e) {
    adaptee.label_mouseMoved(e);
  }
}
