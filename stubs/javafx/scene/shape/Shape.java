// Stand-in for the JavaFX 1.x runtime (not served by any registry): a geometric node with fill and stroke.
package javafx.scene.shape;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.Sequence;

import javafx.scene.Node;
import javafx.scene.paint.Paint;

public abstract class Shape extends Node {
    public static final int VOFF$fill = Node.VCNT$();
    public static final int VOFF$stroke = Node.VCNT$() + 1;
    public static final int VOFF$strokeWidth = Node.VCNT$() + 2;

    private final ObjectVariable<Paint> fill = ObjectVariable.make();
    private final ObjectVariable<Paint> stroke = ObjectVariable.make();
    private final FloatVariable strokeWidth = FloatVariable.make(1.0F);

    public Shape(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return Node.VCNT$() + 3;
    }

    public int count$() {
        return VCNT$();
    }

    public Paint get$fill() {
        return fill.get();
    }

    public Paint set$fill(Paint value) {
        return fill.set(value);
    }

    public ObjectVariable<Paint> loc$fill() {
        return fill;
    }

    public Paint get$stroke() {
        return stroke.get();
    }

    public Paint set$stroke(Paint value) {
        return stroke.set(value);
    }

    public ObjectVariable<Paint> loc$stroke() {
        return stroke;
    }

    public float get$strokeWidth() {
        return strokeWidth.getAsFloat();
    }

    public float set$strokeWidth(float value) {
        return strokeWidth.setAsFloat(value);
    }

    protected void impl_paintContent(Graphics2D g) {
        java.awt.Shape shape = impl_shape();
        if (get$fill() != null) {
            g.setPaint(get$fill().impl_toAwt(shape.getBounds2D()));
            g.fill(shape);
        }
        if (get$stroke() != null && get$strokeWidth() > 0.0F) {
            g.setPaint(get$stroke().impl_toAwt(shape.getBounds2D()));
            // Only fill, stroke and strokeWidth exist in this stub, unlike JavaFX, whose Shape
            // also has dash, cap, join and miter settings, so every stroke here is a solid
            // BasicStroke centred on the outline with square caps and miter joins.
            g.setStroke(new BasicStroke(get$strokeWidth()));
            g.draw(shape);
        }
    }

    /** The path through the x,y pairs of a points sequence. */
    static Path2D impl_path(SequenceVariable<Float> points, boolean closed) {
        Path2D.Float path = new Path2D.Float();
        Sequence<Float> p = points.getAsSequence();
        for (int i = 0; i + 1 < p.size(); i += 2) {
            if (i == 0) {
                path.moveTo(p.get(i), p.get(i + 1));
            } else {
                path.lineTo(p.get(i), p.get(i + 1));
            }
        }
        if (closed && p.size() >= 2) {
            path.closePath();
        }
        return path;
    }
}
