/*
 * Forwards each mouse release on cmbFont to the editor's cmbFont_mouseReleased; the overridden
 * click and press handlers are empty, so those events are ignored.
 */
package valsavo.graphictext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JTextEditor_cmbFont_mouseAdapter extends MouseAdapter
{
	private JTextEditor adaptee;

	JTextEditor_cmbFont_mouseAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		adaptee.cmbFont_mouseReleased(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {}
}
