// Stand-in for the JavaFX 1.x runtime (not served by any registry): a node showing an image at its origin.
package javafx.scene.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import com.sun.javafx.runtime.location.ObjectVariable;

import javafx.scene.Node;

public class ImageView extends Node {
    public static final int VOFF$image = Node.VCNT$();

    private final ObjectVariable<Image> image = ObjectVariable.make();

    public ImageView() {
        this(false);
        initialize$();
    }

    public ImageView(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return Node.VCNT$() + 1;
    }

    public int count$() {
        return VCNT$();
    }

    public Image get$image() {
        return image.get();
    }

    public Image set$image(Image value) {
        return image.set(value);
    }

    public java.awt.Shape impl_shape() {
        Image shown = get$image();
        return new Rectangle2D.Float(0.0F, 0.0F, shown != null ? shown.get$width() : 0.0F, shown != null ? shown.get$height() : 0.0F);
    }

    protected void impl_paintContent(Graphics2D g) {
        Image shown = get$image();
        if (shown != null && shown.impl_getBufferedImage() != null) {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // The image is always drawn at the origin at its own size, since this stub has none of
            // the x, y or fit settings that JavaFX's ImageView has.
            g.drawImage(shown.impl_getBufferedImage(), 0, 0, null);
        }
    }
}
