// Stand-in for the JavaFX 1.x runtime (not served by any registry): a linear colour gradient, in the shape's
// bounds (proportional) or in absolute coordinates.
package javafx.scene.paint;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.location.BooleanVariable;
import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.Sequence;

public class LinearGradient extends Paint {
    public static final int VOFF$startX = 0;
    public static final int VOFF$startY = 1;
    public static final int VOFF$endX = 2;
    public static final int VOFF$endY = 3;
    public static final int VOFF$proportional = 4;
    public static final int VOFF$stops = 5;

    private final FloatVariable startX = FloatVariable.make();
    private final FloatVariable startY = FloatVariable.make();
    private final FloatVariable endX = FloatVariable.make(1.0F);
    private final FloatVariable endY = FloatVariable.make(1.0F);
    private final BooleanVariable proportional = BooleanVariable.make(true);
    private final SequenceVariable<Stop> stops = SequenceVariable.make(TypeInfo.<Stop>getTypeInfo());

    public LinearGradient() {
        this(false);
        initialize$();
    }

    public LinearGradient(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return 6;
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

    public boolean set$proportional(boolean value) {
        return proportional.setAsBoolean(value);
    }

    public SequenceVariable<Stop> loc$stops() {
        return stops;
    }

    public java.awt.Paint impl_toAwt(Rectangle2D bounds) {
        Sequence<Stop> list = stops.getAsSequence();
        if (list.size() == 0) {
            return new java.awt.Color(0, 0, 0, 0);
        }
        boolean relative = proportional.getAsBoolean();
        Point2D start = new Point2D.Double(relative ? bounds.getX() + startX.getAsFloat() * bounds.getWidth() : startX.getAsFloat(),
                relative ? bounds.getY() + startY.getAsFloat() * bounds.getHeight() : startY.getAsFloat());
        Point2D end = new Point2D.Double(relative ? bounds.getX() + endX.getAsFloat() * bounds.getWidth() : endX.getAsFloat(),
                relative ? bounds.getY() + endY.getAsFloat() * bounds.getHeight() : endY.getAsFloat());
        // Java2D wants at least two stops with rising offsets and two distinct end points.
        float[] fractions = new float[list.size()];
        java.awt.Color[] colors = new java.awt.Color[list.size()];
        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            float offset = Math.max(0.0F, Math.min(1.0F, list.get(i).get$offset()));
            if (n == 0 || offset > fractions[n - 1]) {
                fractions[n] = offset;
                colors[n++] = list.get(i).get$color().impl_toAwtColor();
            }
        }
        if (n < 2 || start.equals(end)) {
            return colors[n - 1];
        }
        // The gradient always uses Java2D's default no-cycle mode, since this stub has no
        // cycleMethod, unlike JavaFX's LinearGradient, which can also reflect or repeat.
        return new java.awt.LinearGradientPaint(start, end, java.util.Arrays.copyOf(fractions, n), java.util.Arrays.copyOf(colors, n));
    }
}
