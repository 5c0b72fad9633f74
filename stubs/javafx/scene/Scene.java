// Stand-in for the JavaFX 1.x runtime (not served by any registry): the root of a scene graph, shown through
// its Swing peer.
package javafx.scene;

import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.location.ChangeListener;
import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.Sequence;
import com.sun.javafx.tk.swing.SwingScene;

import javafx.scene.paint.Paint;

public class Scene extends FXBase {
    public static final int VOFF$fill = 0;
    public static final int VOFF$width = 1;
    public static final int VOFF$height = 2;
    public static final int VOFF$content = 3;

    private final ObjectVariable<Paint> fill = ObjectVariable.make();
    private final FloatVariable width = FloatVariable.make();
    private final FloatVariable height = FloatVariable.make();
    private final SequenceVariable<Node> content = SequenceVariable.make(TypeInfo.<Node>getTypeInfo());
    private SwingScene peer;

    public Scene() {
        this(false);
        initialize$();
    }

    public Scene(boolean dummy) {
        super(dummy);
        // Each node placed in the content learns its scene; a node taken out forgets it.
        content.addChangeListener(new ChangeListener<Sequence<Node>>() {
            public void onChange(Sequence<Node> oldValue, Sequence<Node> newValue) {
                for (int i = 0; i < oldValue.size(); i++) {
                    if (oldValue.get(i) != null && oldValue.get(i).scene == Scene.this) {
                        oldValue.get(i).scene = null;
                    }
                }
                // Only the content's own nodes get the scene, so their descendants keep a null
                // scene, unlike JavaFX, where every node in the graph reports its scene.
                for (int i = 0; i < newValue.size(); i++) {
                    if (newValue.get(i) != null) {
                        newValue.get(i).scene = Scene.this;
                    }
                }
            }
        });
    }

    public static int VCNT$() {
        return 4;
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

    public float get$width() {
        return width.getAsFloat();
    }

    public float set$width(float value) {
        return width.setAsFloat(value);
    }

    public float get$height() {
        return height.getAsFloat();
    }

    public float set$height(float value) {
        return height.setAsFloat(value);
    }

    public SequenceVariable<Node> loc$content() {
        return content;
    }

    /** The Swing peer showing this scene, made on first request. */
    public Object impl_getPeer() {
        if (peer == null) {
            peer = new SwingScene(this);
        }
        return peer;
    }
}
