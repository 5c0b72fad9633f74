package valsavo.awts.previewImages;

import java.awt.Graphics;

import valsavo.tblimaging2.images.GenericImage;

/**
 * JpImagePreview that can also show an image at its own size, centred, for images the caller has
 * already scaled to the panel.
 */
public class JpPreviewImage extends JpImagePreview {

    private boolean dimensioneOriginale = false;

    public JpPreviewImage() {
        super();
    }

    /**
     * With dimensioneOriginale false the image is fitted to the panel, as JpImagePreview does;
     * with true it is drawn at its own size in the middle of the panel.
     */
    public void setImage(GenericImage image, boolean dimensioneOriginale) {
        this.dimensioneOriginale = dimensioneOriginale;
        setImage(image);
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        GenericImage image = getImage();
        if (!dimensioneOriginale || image == null) {
            super.paint(g);
            return;
        }
        paintComponent(g);
        paintBorder(g);
        paintChildren(g);
        g.drawImage(image.getBufferedImage(), (getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2, this);
    }
}
