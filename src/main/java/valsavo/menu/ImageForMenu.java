/*
 * Shows one image as a list item: a white, centered label holding the image, with the item sized
 * to the image, or to 720x200 when no image is given.
 */
package valsavo.menu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import valsavo.awts.ObjectListItem;

public class ImageForMenu extends ObjectListItem {
	public ImageForMenu(BufferedImage img) {
		try {
			jbInit();       
			
			if (img!=null) {
				jLabel1.setIcon( new javax.swing.ImageIcon(img) );
				setSize(img.getWidth(), img.getHeight());
			}
			else
				setSize(new Dimension(720, 200));
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing, so selection never changes this item's look.
	 */
	public void setSelectedGraphical(boolean selected) {

	}



	private void jbInit() throws Exception {
		
	
		this.jLabel1.setBackground(Color.white);
		jLabel1.setOpaque(true);
		this.jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		this.add((Component)jLabel1);

	}



	JLabel jLabel1 = new JLabel();

}
