/*
 * Routes each ActionEvent it receives, unchanged, to jCheckPromozione_actionPerformed on the
 * JdDoLogin instance given to its constructor.
 */
package valsavo.webservices;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdDoLogin_jCheckPromozione_actionAdapter implements ActionListener
{
	private JdDoLogin adaptee;
	
	JdDoLogin_jCheckPromozione_actionAdapter(JdDoLogin adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jCheckPromozione_actionPerformed(e);
	}
}
