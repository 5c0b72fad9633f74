/*
 * Routes action events to the editor's btnUnderline_actionPerformed, which does the actual
 * handling.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class jTextEditor_btnUnderline_actionAdapter implements ActionListener
{
	private JTextEditor adaptee;

	jTextEditor_btnUnderline_actionAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnUnderline_actionPerformed(e);
	}
}
