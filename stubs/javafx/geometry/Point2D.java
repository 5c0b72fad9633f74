// Stand-in for the JavaFX 1.x runtime (not served by any registry): a point.
package javafx.geometry;

import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.location.FloatVariable;

public class Point2D extends FXBase {
    public static final int VOFF$x = 0;
    public static final int VOFF$y = 1;

    private final FloatVariable x = FloatVariable.make();
    private final FloatVariable y = FloatVariable.make();

    public Point2D() {
        this(false);
        initialize$();
    }

    public Point2D(boolean dummy) {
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

    public float get$y() {
        return y.getAsFloat();
    }

    public float set$y(float value) {
        return y.setAsFloat(value);
    }
}
