/*
 * Routes each key press, unchanged, to comboUsernames_keyPressed on the JdDoLogin instance given
 * to its constructor.
 */
package valsavo.webservices;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JdDoLogin_comboUsernames_keyAdapter extends KeyAdapter
{
	private JdDoLogin adaptee;
	
	JdDoLogin_comboUsernames_keyAdapter(JdDoLogin adaptee)
	{
		this.adaptee = adaptee;
	}
	public void keyPressed(KeyEvent e)
	{
		adaptee.comboUsernames_keyPressed(e);
	}
}
