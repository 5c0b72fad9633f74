package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
	 Listener che attiva il pulsante OK del dialog
*/
class ReturnKeyActionListener implements ActionListener
{
	JdPasswordDimenticata jd;


	/**
		costruisce il listener per il dialog indicato
	*/
	ReturnKeyActionListener(JdPasswordDimenticata jd)
	{
		super();
		this.jd=jd;
	}


	/**
		Gestisce il click del pulsante
	*/
	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		// Delegates to the dialog, so the Return key acts like pressing OK.
		jd.buttonOkPressed();
	}
}
