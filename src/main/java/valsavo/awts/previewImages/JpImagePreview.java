/*
 * Panel that, on each paint, resizes its image to the space inside the border, draws it centred
 * and records where it was placed. A mouse press is shifted by that recorded position into pixel
 * coordinates of the painted copy. A hit inside it stores that pixel's color and calls each
 * registered PropertyChangeListener with a null event, so listeners must read the color through
 * getCurrentDropperColor. Presses before the first paint of an image, or outside the painted area,
 * are ignored.
 */
package valsavo.awts.previewImages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

import valsavo.tblimaging2.images.GenericBufferedImage;
import valsavo.tblimaging2.images.GenericImage;

import org.jdesktop.layout.GroupLayout;

/**
 * Panel that shows an image scaled to fit and lets the user pick a color from it.
 */
public class JpImagePreview extends JPanel {

    private GenericImage image;
    /**
     * This is the image we got to paint...
     */
    private GenericImage currentImageToPaint;
    /**
     * Top-left position of the painted image inside the panel. Useful for
     * coordinate transformations from the JPanel to the picture.
     */
    private Point currentImageToPaintPosition = new Point();
    /**
     * Null until the first successful pick, and it keeps the last picked color when the image
     * changes.
     */
    private Color currentDropperColor = null;
    public JpImagePreview() {
        initComponents();
    }

    private void initComponents() {
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(0, 591, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(0, 447, Short.MAX_VALUE));
    }

    private void formMousePressed(MouseEvent evt) {

        Point mousePos = evt.getPoint();
        mousePos.x -= currentImageToPaintPosition.x;
        mousePos.y -= currentImageToPaintPosition.y;

        // Tests against the painted, resized copy rather than the source image, so the coordinates
        // match what is on screen.
        if (currentImageToPaint != null && mousePos.x >= 0 && mousePos.y >= 0 && mousePos.x < currentImageToPaint.getWidth() && mousePos.y < currentImageToPaint.getHeight()) {
            currentDropperColor = new Color(currentImageToPaint.getRGB(mousePos.x, mousePos.y));
            PropertyChangeListener[] listners = this.getPropertyChangeListeners();
            if (listners != null) {
                for (int i = 0; i < listners.length; i++) {
                    // Called directly with null instead of through firePropertyChange, so
                    // listeners get no property name or values.
                    listners[i].propertyChange(null);
                }
            }

        }

    }

    public void paint(Graphics g) {
        super.paint(g);

        if (image != null) {
            Dimension areaUtile = new Dimension(getSize());

            Insets insets = new Insets(0, 0, 0, 0);
            Border border = getBorder();
            if (border != null) {
                insets = border.getBorderInsets(this);
            }
            areaUtile.width -= insets.left + insets.right;
            areaUtile.height -= insets.top + insets.bottom;

            // Rebuilt on every paint, so picking follows the latest panel size. With a 5-pixel
            // border on each side, a 600 x 450 panel offers 590 x 440.
            currentImageToPaint = (GenericBufferedImage) image.resize(areaUtile.width, areaUtile.height);
            Graphics2D g2d = (Graphics2D) g;
            // Centring uses the full panel size, border included: a 590 x 300 result in a 600 x
            // 450 panel is placed at (5, 75).
            areaUtile = new Dimension(getSize());
            currentImageToPaintPosition.x = (areaUtile.width - currentImageToPaint.getWidth()) / 2;
            currentImageToPaintPosition.y = (areaUtile.height - currentImageToPaint.getHeight()) / 2;
            g2d.drawImage(currentImageToPaint.getBufferedImage(), currentImageToPaintPosition.x, currentImageToPaintPosition.y, this);
        }
    }

    public GenericImage getImage() {
        return image;
    }

    public void setImage(GenericImage image) {
        // Only stores the reference and triggers no repaint, so the new image appears on the next
        // paint.
        this.image = image;
    }

    /**
     * @return the currentDropperColor
     */
    public Color getCurrentDropperColor() {
        return currentDropperColor;
    }
}
