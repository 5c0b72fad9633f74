/*
 * Relays each mouse-release event to the editor's jTextPane_mouseReleased method; other mouse
 * events keep MouseAdapter's empty defaults.
 */
package valsavo.graphictext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JTextEditor_jTextPane_mouseAdapter extends MouseAdapter
{
	private JTextEditor adaptee;

	JTextEditor_jTextPane_mouseAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		adaptee.jTextPane_mouseReleased(e);
	}
}
