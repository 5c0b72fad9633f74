/*
 * Forwards action events from the cancel button to jbAnnulla_actionPerformed of the dialog it was
 * created with.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdScegliOpzioni_jbAnnulla_actionAdapter implements ActionListener {
	private JdScegliOpzioni adaptee;
	JdScegliOpzioni_jbAnnulla_actionAdapter(JdScegliOpzioni adaptee) {
		this.adaptee = adaptee;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jbAnnulla_actionPerformed(e);
	}
}
