// Stand-in for the JavaFX 1.x runtime (not served by any registry): a straight line.
package javafx.scene.shape;

import java.awt.geom.Line2D;

import com.sun.javafx.runtime.location.FloatVariable;

public class Line extends Shape {
    private final FloatVariable startX = FloatVariable.make();
    private final FloatVariable startY = FloatVariable.make();
    private final FloatVariable endX = FloatVariable.make();
    private final FloatVariable endY = FloatVariable.make();

    public Line() {
        this(false);
        initialize$();
    }

    public Line(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return Shape.VCNT$() + 4;
    }

    public int count$() {
        return VCNT$();
    }

    public float set$startX(float value) {
        return startX.setAsFloat(value);
    }

    public float set$startY(float value) {
        return startY.setAsFloat(value);
    }

    public float set$endX(float value) {
        return endX.setAsFloat(value);
    }

    public float set$endY(float value) {
        return endY.setAsFloat(value);
    }

    public java.awt.Shape impl_shape() {
        return new Line2D.Float(startX.getAsFloat(), startY.getAsFloat(), endX.getAsFloat(), endY.getAsFloat());
    }
}
