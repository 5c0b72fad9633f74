/*
 * Loads the file chosen in the chooser as an icon when FileUtilities.isFileWithPreview accepts it,
 * shrinks it to fit a LATO square, and keeps it in thumbnail, which paintComponent draws centred.
 */
package valsavo.utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessorio di JFileChooser: mostra in piccolo l'immagine del file selezionato.
 */
public class FilePreviewer extends JComponent implements PropertyChangeListener {

	private static final int LATO = 150;

	private ImageIcon thumbnail = null;

	public FilePreviewer(JFileChooser chooser) {
		setPreferredSize(new Dimension(LATO + 10, LATO + 10));
		chooser.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
			File file = (File) e.getNewValue();
			// Cleared first, so that a folder, a null selection or an unloadable image leaves the
			// area blank rather than showing the previous picture.
			thumbnail = null;
			if (file != null && file.isFile() && FileUtilities.isFileWithPreview(file.getAbsolutePath())) {
				ImageIcon icon = new ImageIcon(file.getAbsolutePath());
				if (icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
					if (icon.getIconWidth() > LATO || icon.getIconHeight() > LATO) {
						// One factor for both sides keeps the proportions: 600x300 gives min(0.25,
						// 0.5) = 0.25, so the icon becomes 150x75.
						double scala = Math.min((double) LATO / icon.getIconWidth(), (double) LATO / icon.getIconHeight());
						int w = Math.max(1, (int) (icon.getIconWidth() * scala));
						int h = Math.max(1, (int) (icon.getIconHeight() * scala));
						icon = new ImageIcon(icon.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
					}
					thumbnail = icon;
				}
			}
			repaint();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (thumbnail != null) {
			int x = (getWidth() - thumbnail.getIconWidth()) / 2;
			int y = (getHeight() - thumbnail.getIconHeight()) / 2;
			// Clamped to 0 so that the icon starts at the top-left corner when the component is
			// smaller than it.
			thumbnail.paintIcon(this, g, Math.max(0, x), Math.max(0, y));
		}
	}
}
