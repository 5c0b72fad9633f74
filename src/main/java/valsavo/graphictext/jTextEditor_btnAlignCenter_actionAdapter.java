/*
 * Routes the button's action events to the editor's btnAlignCenter_actionPerformed, which does the
 * actual handling.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class jTextEditor_btnAlignCenter_actionAdapter implements ActionListener
{
	private JTextEditor adaptee;

	jTextEditor_btnAlignCenter_actionAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnAlignCenter_actionPerformed(e);
	}
}
