// Stand-in for the JavaFX 1.x runtime (not served by any registry): an open line through x,y point pairs.
package javafx.scene.shape;

import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.location.SequenceVariable;

public class Polyline extends Shape {
    public static final int VOFF$points = Shape.VCNT$();

    private final SequenceVariable<Float> points = SequenceVariable.make(TypeInfo.<Float>getTypeInfo());

    public Polyline() {
        this(false);
        initialize$();
    }

    public Polyline(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return Shape.VCNT$() + 1;
    }

    public int count$() {
        return VCNT$();
    }

    public SequenceVariable<Float> loc$points() {
        return points;
    }

    public java.awt.Shape impl_shape() {
        return impl_path(points, false);
    }
}
