/*
 * Routes action events to the editor's btnBolt_actionPerformed, which does the actual handling.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class jTextEditor_btnBolt_actionAdapter implements ActionListener
{
	private JTextEditor adaptee;

	jTextEditor_btnBolt_actionAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnBolt_actionPerformed(e);
	}
}
