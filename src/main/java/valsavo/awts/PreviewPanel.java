/*
 * Shows one image centred in a bordered label that fills the white panel; the constructor sizes
 * the panel, builds the label with jbInit, then sets the icon, and prints any exception instead of
 * throwing it.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 Pannello che mostra un'immagine di anteprima
*/
public class PreviewPanel extends JPanel
{

	public PreviewPanel(int w, int h, Image image)
	{
		try
		{
			setSize(w, h);

			jbInit();

			lbImage.setIcon(new ImageIcon(image));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}


	/**
		carica i componenti
	*/
	private void jbInit() throws Exception
	{
    this.setBackground(Color.white);
		// CardLayout sizes the single card, the label, to the whole panel.
		this.setLayout(cardLayout1);

  	lbImage.setBorder(border1);
  	lbImage.setHorizontalAlignment(SwingConstants.CENTER);
  	this.add(lbImage, "jLabel1");
	}


	/**
	 * Field initializers run before the constructor body, so these objects already exist when
	 * jbInit uses them.
	 */
	CardLayout cardLayout1 = new CardLayout();
  JLabel lbImage = new JLabel();

	// campi a video
  Border border1 = BorderFactory.createEtchedBorder(new Color(220, 220, 220), new Color(128, 127, 125));
}
