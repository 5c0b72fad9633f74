/*
 * Routes each ActionEvent it receives, unchanged, to jbOK_actionPerformed on the JdDoLogin
 * instance given to its constructor.
 */
package valsavo.webservices;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdDoLogin_jbOK_actionAdapter implements ActionListener
{
	private JdDoLogin adaptee;
	
	JdDoLogin_jbOK_actionAdapter(JdDoLogin adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jbOK_actionPerformed(e);
	}
}
