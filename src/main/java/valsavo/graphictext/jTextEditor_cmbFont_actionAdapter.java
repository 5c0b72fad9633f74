/*
 * Routes action events to the editor's cmbFont_actionPerformed, which does the actual handling.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class jTextEditor_cmbFont_actionAdapter implements ActionListener
{
	private JTextEditor adaptee;

	jTextEditor_cmbFont_actionAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cmbFont_actionPerformed(e);
	}
}
