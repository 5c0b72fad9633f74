// Stand-in for JAI's RenderedOp (not served by any registry): the already computed result of an operation, held in memory.
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends PlanarImage {

    public RenderedOp(BufferedImage result) {
        super(result.getColorModel(), result.getRaster());
    }
}
