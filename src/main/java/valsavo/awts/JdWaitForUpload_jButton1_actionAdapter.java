/*
 * Forwards the cancel button's action events to jbAnnulla_actionPerformed on the JdWaitForUpload
 * dialog passed to the constructor.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdWaitForUpload_jButton1_actionAdapter implements ActionListener {
	private JdWaitForUpload adaptee;

	JdWaitForUpload_jButton1_actionAdapter(JdWaitForUpload adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jbAnnulla_actionPerformed(e);
	}
}
