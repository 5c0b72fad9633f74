// Stand-in for the JavaFX 1.x runtime (not served by any registry): what shapes and scenes are filled with.
package javafx.scene.paint;

import java.awt.geom.Rectangle2D;

import com.sun.javafx.runtime.FXBase;

public abstract class Paint extends FXBase {

    public Paint(boolean dummy) {
        super(dummy);
    }

    /** The Java2D paint for a shape with the given bounds. */
    public abstract java.awt.Paint impl_toAwt(Rectangle2D bounds);
}
