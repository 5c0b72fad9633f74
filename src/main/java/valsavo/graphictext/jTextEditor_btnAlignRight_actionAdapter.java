/*
 * Routes the button's action events to the editor's btnAlignRight_actionPerformed, which does the
 * actual handling.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class jTextEditor_btnAlignRight_actionAdapter implements ActionListener
{
	private JTextEditor adaptee;

	jTextEditor_btnAlignRight_actionAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnAlignRight_actionPerformed(e);
	}
}
