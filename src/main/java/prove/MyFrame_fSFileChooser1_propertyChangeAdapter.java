/*
 * Forwards every property change from the frame's file chooser to
 * MyFrame.fSFileChooser1_propertyChange.
 */
package prove;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class MyFrame_fSFileChooser1_propertyChangeAdapter implements PropertyChangeListener {
  private MyFrame adaptee;
  MyFrame_fSFileChooser1_propertyChangeAdapter(MyFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void propertyChange(PropertyChangeEvent e) {
    adaptee.fSFileChooser1_propertyChange(e);
  }
}
