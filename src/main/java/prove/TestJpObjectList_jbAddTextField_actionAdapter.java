/*
 * Forwards each action of the add-field button to TestJpObjectList.jbAddTextField_actionPerformed,
 * which adds a SamplePanel.
 */
package prove;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestJpObjectList_jbAddTextField_actionAdapter implements ActionListener {
  private TestJpObjectList adaptee;
  TestJpObjectList_jbAddTextField_actionAdapter(TestJpObjectList adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jbAddTextField_actionPerformed(e);
  }
}
