/*
 * Routes each ActionEvent it receives, unchanged, to jbAnnulla_actionPerformed on the JdDoLogin
 * instance given to its constructor.
 */
package valsavo.webservices;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdDoLogin_jbAnnulla_actionAdapter implements ActionListener
{
	private JdDoLogin adaptee;
	
	JdDoLogin_jbAnnulla_actionAdapter(JdDoLogin adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jbAnnulla_actionPerformed(e);
	}
}
