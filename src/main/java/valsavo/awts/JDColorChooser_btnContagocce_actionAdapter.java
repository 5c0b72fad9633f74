/*
 * Forwards each action event unchanged to btnContagocce_actionPerformed on the JDColorChooser
 * given to the constructor, so that handler can serve as an ActionListener.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event adapter.
 */
class JDColorChooser_btnContagocce_actionAdapter implements ActionListener {
	private JDColorChooser adaptee;
	
	JDColorChooser_btnContagocce_actionAdapter(JDColorChooser adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.btnContagocce_actionPerformed(e);
	}
}
