/*
 * Builds a JButton that stands for a category, identified by strIdCategoria, and loads up to three
 * icons from file paths, skipping any file that does not exist. Only the first icon is shown on
 * the button; the background and ordina icons are only stored for callers to read through the
 * getters. When an OrderInfoGui is given, each click reaches it through
 * ButtonCategoriaRapido_actionAdapter together with this button.
 */
package valsavo.menu;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import valsavo.ordine.OrderInfoGui;

public class ButtonCategoriaRapido extends JButton {
	String strIdCategoria;
	private ImageIcon buttonIcon;
	private ImageIcon backgroundIcon;	
	private ImageIcon ordinaIcon;	
	
	public ButtonCategoriaRapido( OrderInfoGui orderInfoGui , String strIdCategoria, String strIconPath, String strBackgroundPath, String strImgOrdinaPath ) {	
		this.strIdCategoria = strIdCategoria;
		
		// Each path must be non-null, since new File(null) throws NullPointerException; a path to
		// a missing file just leaves that icon null.
		File f = null;
		f = new File(strIconPath);
		if (f.exists()) {
			buttonIcon = new ImageIcon(f.getAbsolutePath());
			setIcon(buttonIcon);			
		}
		f =new File(strBackgroundPath);
		if (f.exists()) {				
			backgroundIcon = new ImageIcon(f.getAbsolutePath());
		}
		f =new File(strImgOrdinaPath);
		if (f.exists()) {				
			ordinaIcon = new ImageIcon(f.getAbsolutePath());
		}
		
		// With a null orderInfoGui no listener is added, so clicks do nothing.
		if (orderInfoGui!=null)
			addActionListener(new ButtonCategoriaRapido_actionAdapter( orderInfoGui ));
	}

	public ImageIcon getButtonIcon() {
		return buttonIcon;
	}

	/**
	 * Only stores the icon; the button keeps showing the icon set in the constructor.
	 */
	public void setButtonIcon(ImageIcon buttonIcon) {
		this.buttonIcon = buttonIcon;
	}

	public ImageIcon getBackgroundIcon() {
		return backgroundIcon;
	}

	public void setBackgroundIcon(ImageIcon backgroundIcon) {
		this.backgroundIcon = backgroundIcon;
	}

	public ImageIcon getOrdinaIcon() {
		return ordinaIcon;
	}

	public void setOrdinaIcon(ImageIcon ordinaIcon) {
		this.ordinaIcon = ordinaIcon;
	}

	public String getIdCategoria() {
		return strIdCategoria;
	}

}
