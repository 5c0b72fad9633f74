/*
 * Routes action events to the editor's cmbFontSize_actionPerformed, which does the actual
 * handling.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class jTextEditor_cmbFontSize_actionAdapter implements ActionListener
{
	private JTextEditor adaptee;

	jTextEditor_cmbFontSize_actionAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cmbFontSize_actionPerformed(e);
	}
}
