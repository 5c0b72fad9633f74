// Stand-in for the JavaFX 1.x runtime (not served by any registry): a rotation by angle degrees about a pivot.
package javafx.scene.transform;

import java.awt.geom.AffineTransform;

import com.sun.javafx.runtime.location.FloatVariable;

public class Rotate extends Transform {
    public static final int VOFF$angle = 0;
    public static final int VOFF$pivotX = 1;
    public static final int VOFF$pivotY = 2;

    private final FloatVariable angle = FloatVariable.make();
    private final FloatVariable pivotX = FloatVariable.make();
    private final FloatVariable pivotY = FloatVariable.make();

    public Rotate() {
        this(false);
        initialize$();
    }

    public Rotate(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return 3;
    }

    public int count$() {
        return VCNT$();
    }

    public float set$angle(float value) {
        return angle.setAsFloat(value);
    }

    public float set$pivotX(float value) {
        return pivotX.setAsFloat(value);
    }

    public float set$pivotY(float value) {
        return pivotY.setAsFloat(value);
    }

    public void impl_apply(AffineTransform at) {
        at.rotate(Math.toRadians(angle.getAsFloat()), pivotX.getAsFloat(), pivotY.getAsFloat());
    }
}
