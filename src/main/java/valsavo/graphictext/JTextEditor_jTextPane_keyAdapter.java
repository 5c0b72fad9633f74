/*
 * Relays each key-release event to the editor's jTextPane_keyReleased method; other key events
 * keep KeyAdapter's empty defaults.
 */
package valsavo.graphictext;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JTextEditor_jTextPane_keyAdapter extends KeyAdapter
{
	private JTextEditor adaptee;

	JTextEditor_jTextPane_keyAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		adaptee.jTextPane_keyReleased(e);
	}
}
