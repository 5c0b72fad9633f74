/*
 * Forwards each action event unchanged to btnAnnulla_actionPerformed on the JDColorChooser given
 * to the constructor, so that handler can serve as an ActionListener.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event adapter.
 */
class JDColorChooser_btnAnnulla_actionAdapter implements ActionListener {
	private JDColorChooser adaptee;
	
	JDColorChooser_btnAnnulla_actionAdapter(JDColorChooser adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.btnAnnulla_actionPerformed(e);
	}
}
