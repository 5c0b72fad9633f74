// Stand-in for JAI's PlanarImage (not served by any registry): a BufferedImage over a java.awt.image raster.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public abstract class PlanarImage extends BufferedImage {

    protected PlanarImage(ColorModel colorModel, WritableRaster raster) {
        super(colorModel, raster, colorModel.isAlphaPremultiplied(), null);
    }

    /** Una BufferedImage semplice che condivide i pixel di questa immagine. */
    public BufferedImage getAsBufferedImage() {
        return new BufferedImage(getColorModel(), getRaster(), isAlphaPremultiplied(), null);
    }
}
