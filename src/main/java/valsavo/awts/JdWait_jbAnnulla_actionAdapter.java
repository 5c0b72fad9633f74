/*
 * Forwards action events from JdWait's cancel button to jbAnnulla_actionPerformed on the dialog
 * passed to the constructor.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdWait_jbAnnulla_actionAdapter implements ActionListener {
    private JdWait adaptee;

    JdWait_jbAnnulla_actionAdapter(JdWait adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.jbAnnulla_actionPerformed(e);
    }
}
