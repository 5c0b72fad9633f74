// Stand-in for the JavaFX 1.x runtime (not served by any registry): base of the scene graph (position,
// transforms, clip, opacity, visibility, mouse handlers), painted with Java2D by the Swing scene stand-in.
package javafx.scene;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;

import com.sun.javafx.functions.Function1;
import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.location.BooleanVariable;
import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.Sequence;

import javafx.geometry.Bounds;
import javafx.scene.effect.Effect;
import javafx.scene.input.MouseEvent;
import javafx.scene.transform.Transform;

public abstract class Node extends FXBase {
    public static final int VOFF$translateX = 0;
    public static final int VOFF$translateY = 1;
    public static final int VOFF$visible = 2;
    public static final int VOFF$opacity = 3;
    public static final int VOFF$clip = 4;
    public static final int VOFF$transforms = 5;
    public static final int VOFF$effect = 6;
    public static final int VOFF$disable = 7;
    public static final int VOFF$onMouseEntered = 8;
    public static final int VOFF$onMouseExited = 9;
    public static final int VOFF$onMouseMoved = 10;
    public static final int VOFF$onMousePressed = 11;
    public static final int VOFF$onMouseDragged = 12;
    public static final int VOFF$onMouseReleased = 13;

    private final FloatVariable translateX = FloatVariable.make();
    private final FloatVariable translateY = FloatVariable.make();
    private final BooleanVariable visible = BooleanVariable.make(true);
    private final FloatVariable opacity = FloatVariable.make(1.0F);
    private final ObjectVariable<Node> clip = ObjectVariable.make();
    private final SequenceVariable<Transform> transforms = SequenceVariable.make(TypeInfo.<Transform>getTypeInfo());
    private final ObjectVariable<Effect> effect = ObjectVariable.make();
    private final BooleanVariable disable = BooleanVariable.make(false);
    private final ObjectVariable<Function1<Void, ? super MouseEvent>> onMouseEntered = ObjectVariable.make();
    private final ObjectVariable<Function1<Void, ? super MouseEvent>> onMouseExited = ObjectVariable.make();
    private final ObjectVariable<Function1<Void, ? super MouseEvent>> onMouseMoved = ObjectVariable.make();
    private final ObjectVariable<Function1<Void, ? super MouseEvent>> onMousePressed = ObjectVariable.make();
    private final ObjectVariable<Function1<Void, ? super MouseEvent>> onMouseDragged = ObjectVariable.make();
    private final ObjectVariable<Function1<Void, ? super MouseEvent>> onMouseReleased = ObjectVariable.make();
    Scene scene;

    public Node() {
        this(false);
        initialize$();
    }

    public Node(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return 14;
    }

    public int count$() {
        return VCNT$();
    }

    public float get$translateX() {
        return translateX.getAsFloat();
    }

    public float set$translateX(float value) {
        return translateX.setAsFloat(value);
    }

    public float get$translateY() {
        return translateY.getAsFloat();
    }

    public float set$translateY(float value) {
        return translateY.setAsFloat(value);
    }

    public boolean get$visible() {
        return visible.getAsBoolean();
    }

    public boolean set$visible(boolean value) {
        return visible.setAsBoolean(value);
    }

    public float get$opacity() {
        return opacity.getAsFloat();
    }

    public float set$opacity(float value) {
        return opacity.setAsFloat(value);
    }

    public Node get$clip() {
        return clip.get();
    }

    public Node set$clip(Node value) {
        return clip.set(value);
    }

    public SequenceVariable<Transform> loc$transforms() {
        return transforms;
    }

    /**
     * The effect is only stored: impl_paint never draws it, unlike JavaFX, which renders a node's
     * effect.
     */
    public Effect set$effect(Effect value) {
        return effect.set(value);
    }

    public boolean get$disable() {
        return disable.getAsBoolean();
    }

    public boolean set$disable(boolean value) {
        return disable.setAsBoolean(value);
    }

    public Function1<Void, ? super MouseEvent> get$onMouseEntered() {
        return onMouseEntered.get();
    }

    public Function1<Void, ? super MouseEvent> set$onMouseEntered(Function1<Void, ? super MouseEvent> value) {
        return onMouseEntered.set(value);
    }

    public Function1<Void, ? super MouseEvent> get$onMouseExited() {
        return onMouseExited.get();
    }

    public Function1<Void, ? super MouseEvent> set$onMouseExited(Function1<Void, ? super MouseEvent> value) {
        return onMouseExited.set(value);
    }

    public Function1<Void, ? super MouseEvent> get$onMouseMoved() {
        return onMouseMoved.get();
    }

    public Function1<Void, ? super MouseEvent> set$onMouseMoved(Function1<Void, ? super MouseEvent> value) {
        return onMouseMoved.set(value);
    }

    public Function1<Void, ? super MouseEvent> get$onMousePressed() {
        return onMousePressed.get();
    }

    public Function1<Void, ? super MouseEvent> set$onMousePressed(Function1<Void, ? super MouseEvent> value) {
        return onMousePressed.set(value);
    }

    public Function1<Void, ? super MouseEvent> get$onMouseDragged() {
        return onMouseDragged.get();
    }

    public Function1<Void, ? super MouseEvent> set$onMouseDragged(Function1<Void, ? super MouseEvent> value) {
        return onMouseDragged.set(value);
    }

    public Function1<Void, ? super MouseEvent> get$onMouseReleased() {
        return onMouseReleased.get();
    }

    public Function1<Void, ? super MouseEvent> set$onMouseReleased(Function1<Void, ? super MouseEvent> value) {
        return onMouseReleased.set(value);
    }

    /** The scene whose content holds this node, or null. */
    public Scene get$scene() {
        return scene;
    }

    /** Bounds of the node after its translation and transforms, in its parent's coordinates. */
    public Bounds get$boundsInParent() {
        // Only translation and transforms are counted, and the clip and effect are ignored, unlike
        // JavaFX, whose boundsInParent also reflects both.
        Rectangle2D local = impl_localBounds();
        Rectangle2D r = impl_toParent().createTransformedShape(local).getBounds2D();
        return new Bounds((float) r.getX(), (float) r.getY());
    }

    /** translateX/translateY, then the transforms in order. */
    public AffineTransform impl_toParent() {
        AffineTransform at = AffineTransform.getTranslateInstance(get$translateX(), get$translateY());
        Sequence<Transform> list = transforms.getAsSequence();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                list.get(i).impl_apply(at);
            }
        }
        return at;
    }

    /** Outline in local coordinates, for shapes; null for other nodes. */
    public Shape impl_shape() {
        return null;
    }

    public List<Node> impl_children() {
        return Collections.emptyList();
    }

    public Rectangle2D impl_localBounds() {
        Shape shape = impl_shape();
        Rectangle2D bounds = shape != null ? shape.getBounds2D() : null;
        for (Node child : impl_children()) {
            if (child != null) {
                Rectangle2D r = child.impl_toParent().createTransformedShape(child.impl_localBounds()).getBounds2D();
                bounds = bounds == null ? r : bounds.createUnion(r);
            }
        }
        return bounds != null ? bounds : new Rectangle2D.Float();
    }

    /** Paints the node in its parent's coordinates. */
    public void impl_paint(Graphics2D g) {
        if (!get$visible() || get$opacity() <= 0.0F) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.transform(impl_toParent());
            Composite composite = g2.getComposite();
            float alpha = composite instanceof AlphaComposite ? ((AlphaComposite) composite).getAlpha() : 1.0F;
            g2.setComposite(AlphaComposite.SrcOver.derive(alpha * Math.min(1.0F, get$opacity())));
            Node clipNode = get$clip();
            if (clipNode != null) {
                // A clip node with no outline of its own, such as a Group, clips to an empty
                // rectangle and so hides the whole node, unlike JavaFX, where any node clips to
                // the area it covers.
                Shape clipShape = clipNode.impl_shape();
                g2.clip(clipShape != null ? clipNode.impl_toParent().createTransformedShape(clipShape) : new Rectangle2D.Float());
            }
            impl_paintContent(g2);
            for (Node child : impl_children()) {
                if (child != null) {
                    child.impl_paint(g2);
                }
            }
        } finally {
            g2.dispose();
        }
    }

    protected void impl_paintContent(Graphics2D g) {
    }

    /**
     * The topmost visible, enabled node under a point that has a mouse handler; toLocal receives the
     * transform from scene to that node's coordinates.
     */
    public Node impl_pick(AffineTransform parentToScene, Point2D scenePoint, AffineTransform[] toLocal) {
        if (!get$visible() || get$disable()) {
            return null;
        }
        AffineTransform toScene = new AffineTransform(parentToScene);
        toScene.concatenate(impl_toParent());
        List<Node> children = impl_children();
        for (int i = children.size() - 1; i >= 0; i--) {
            Node picked = children.get(i) != null ? children.get(i).impl_pick(toScene, scenePoint, toLocal) : null;
            if (picked != null) {
                return picked;
            }
        }
        Shape shape = impl_shape();
        if (shape == null || (get$onMouseEntered() == null && get$onMouseExited() == null && get$onMouseMoved() == null
                && get$onMousePressed() == null && get$onMouseDragged() == null && get$onMouseReleased() == null)) {
            return null;
        }
        try {
            AffineTransform inverse = toScene.createInverse();
            if (shape.contains(inverse.transform(scenePoint, null))) {
                toLocal[0] = inverse;
                return this;
            }
        } catch (NoninvertibleTransformException e) {
            return null;
        }
        return null;
    }
}
