/*
 * Binds a Swing ChangeListener slot to the sender's jProgressBarFile_stateChanged method and
 * passes each event through unchanged, keeping no state beyond the sender reference.
 */
package valsavo.ordine.invio;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards progress bar change events to an OrderSender.
 */

class JdWaitForUpload_jProgressBarFile_changeAdapter implements ChangeListener {

	private OrderSender adaptee;

	JdWaitForUpload_jProgressBarFile_changeAdapter(OrderSender adaptee) {

		this.adaptee = adaptee;

	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.jProgressBarFile_stateChanged(e);
	}

}
