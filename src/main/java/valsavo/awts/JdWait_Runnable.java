/*
 * Posted by JdWait.showDialog to make the dialog visible on the event thread, discarding any
 * Throwable.
 */
package valsavo.awts;

class JdWait_Runnable implements Runnable {
	private JdWait adaptee;

	JdWait_Runnable(JdWait adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void run() {
		try {
			adaptee.setVisible(true);
		} catch (Throwable t) {
			int i = 0;
		}
	}
}
