// Stand-in for the JavaFX 1.x runtime (not served by any registry): one step of a node's transforms.
package javafx.scene.transform;

import java.awt.geom.AffineTransform;

import com.sun.javafx.runtime.FXBase;

public abstract class Transform extends FXBase {

    public Transform(boolean dummy) {
        super(dummy);
    }

    /** Appends this step to at. */
    public abstract void impl_apply(AffineTransform at);
}
