/*
 * Routes each ActionEvent it receives, unchanged, to jbPasswordDimenticata_actionPerformed on the
 * JdDoLogin instance given to its constructor.
 */
package valsavo.webservices;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdDoLogin_jbPasswordDimenticata_actionAdapter implements ActionListener
{
	private JdDoLogin adaptee;
	
	JdDoLogin_jbPasswordDimenticata_actionAdapter(JdDoLogin adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jbPasswordDimenticata_actionPerformed(e);
	}
}
