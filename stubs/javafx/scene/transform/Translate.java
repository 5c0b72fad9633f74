// Stand-in for the JavaFX 1.x runtime (not served by any registry): a move by x and y.
package javafx.scene.transform;

import java.awt.geom.AffineTransform;

import com.sun.javafx.runtime.location.FloatVariable;

public class Translate extends Transform {
    public static final int VOFF$x = 0;
    public static final int VOFF$y = 1;

    private final FloatVariable x = FloatVariable.make();
    private final FloatVariable y = FloatVariable.make();

    public Translate() {
        this(false);
        initialize$();
    }

    public Translate(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return 2;
    }

    public int count$() {
        return VCNT$();
    }

    public float set$x(float value) {
        return x.setAsFloat(value);
    }

    public float set$y(float value) {
        return y.setAsFloat(value);
    }

    public void impl_apply(AffineTransform at) {
        at.translate(x.getAsFloat(), y.getAsFloat());
    }
}
