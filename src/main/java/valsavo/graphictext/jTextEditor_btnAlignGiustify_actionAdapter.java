/*
 * Routes the button's action events to the editor's btnAlignGiustify_actionPerformed, which does
 * the actual handling.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class jTextEditor_btnAlignGiustify_actionAdapter implements ActionListener
{
	private JTextEditor adaptee;

	jTextEditor_btnAlignGiustify_actionAdapter(JTextEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnAlignGiustify_actionPerformed(e);
	}
}
