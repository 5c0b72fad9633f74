// Stand-in for JAI's TiledImage (not served by any registry): a writable image held in one java.awt.image raster.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

public class TiledImage extends PlanarImage {

    /**
     * Come in JAI: con areBuffersShared e una sorgente BufferedImage i pixel sono condivisi,
     * altrimenti vengono copiati.
     */
    public TiledImage(RenderedImage source, boolean areBuffersShared) {
        super(source.getColorModel(), rasterFor(source, areBuffersShared));
    }

    private static WritableRaster rasterFor(RenderedImage source, boolean areBuffersShared) {
        if (areBuffersShared && source instanceof BufferedImage) {
            return ((BufferedImage) source).getRaster();
        }
        WritableRaster raster = source.getColorModel().createCompatibleWritableRaster(source.getWidth(), source.getHeight());
        source.copyData(raster);
        return raster;
    }
}
