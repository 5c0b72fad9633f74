// Stand-in for the JavaFX 1.x runtime (not served by any registry): a rectangle, optionally with round corners.
package javafx.scene.shape;

import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import com.sun.javafx.runtime.location.FloatVariable;

public class Rectangle extends Shape {
    public static final int VOFF$x = Shape.VCNT$();
    public static final int VOFF$y = Shape.VCNT$() + 1;
    public static final int VOFF$width = Shape.VCNT$() + 2;
    public static final int VOFF$height = Shape.VCNT$() + 3;
    public static final int VOFF$arcWidth = Shape.VCNT$() + 4;
    public static final int VOFF$arcHeight = Shape.VCNT$() + 5;

    private final FloatVariable x = FloatVariable.make();
    private final FloatVariable y = FloatVariable.make();
    private final FloatVariable width = FloatVariable.make();
    private final FloatVariable height = FloatVariable.make();
    private final FloatVariable arcWidth = FloatVariable.make();
    private final FloatVariable arcHeight = FloatVariable.make();

    public Rectangle() {
        this(false);
        initialize$();
    }

    public Rectangle(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return Shape.VCNT$() + 6;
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

    public float set$width(float value) {
        return width.setAsFloat(value);
    }

    public float set$height(float value) {
        return height.setAsFloat(value);
    }

    public float set$arcWidth(float value) {
        return arcWidth.setAsFloat(value);
    }

    public float set$arcHeight(float value) {
        return arcHeight.setAsFloat(value);
    }

    public java.awt.Shape impl_shape() {
        if (arcWidth.getAsFloat() > 0.0F || arcHeight.getAsFloat() > 0.0F) {
            return new RoundRectangle2D.Float(x.getAsFloat(), y.getAsFloat(), width.getAsFloat(), height.getAsFloat(),
                    arcWidth.getAsFloat(), arcHeight.getAsFloat());
        }
        return new Rectangle2D.Float(x.getAsFloat(), y.getAsFloat(), width.getAsFloat(), height.getAsFloat());
    }
}
