/*
 * Routes each key press, unchanged, to jTxtPromozione_keyPressed on the JdDoLogin instance given
 * to its constructor.
 */
package valsavo.webservices;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JdDoLogin_jTxtPromozione_keyAdapter extends KeyAdapter
{
	private JdDoLogin adaptee;
	
	JdDoLogin_jTxtPromozione_keyAdapter(JdDoLogin adaptee)
	{
		this.adaptee = adaptee;
	}
	public void keyPressed(KeyEvent e)
	{
		adaptee.jTxtPromozione_keyPressed(e);
	}
}
