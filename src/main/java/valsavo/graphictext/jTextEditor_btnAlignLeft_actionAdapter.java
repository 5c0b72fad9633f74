/*
 * Routes action events to the editor's btnAlignLeft_actionPerformed, which does the actual
 * handling.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class jTextEditor_btnAlignLeft_actionAdapter implements ActionListener
{
	private JTextEditor adaptee;

	jTextEditor_btnAlignLeft_actionAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnAlignLeft_actionPerformed(e);
	}
}
