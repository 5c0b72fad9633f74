/*
 * Routes each ActionEvent it receives, unchanged, to comboUsernames_actionPerformed on the
 * JdDoLogin instance given to its constructor.
 */
package valsavo.webservices;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdDoLogin_comboUsernames_actionAdapter implements ActionListener
{
	private JdDoLogin adaptee;
	
	JdDoLogin_comboUsernames_actionAdapter(JdDoLogin adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.comboUsernames_actionPerformed(e);
	}
}
