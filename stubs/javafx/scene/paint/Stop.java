// Stand-in for the JavaFX 1.x runtime (not served by any registry): a colour at an offset of a gradient.
package javafx.scene.paint;

import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.ObjectVariable;

public class Stop extends FXBase {
    public static final int VOFF$offset = 0;
    public static final int VOFF$color = 1;

    private final FloatVariable offset = FloatVariable.make();
    private final ObjectVariable<Color> color = ObjectVariable.make(Color.color(0.0F, 0.0F, 0.0F));

    public Stop() {
        this(false);
        initialize$();
    }

    public Stop(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return 2;
    }

    public int count$() {
        return VCNT$();
    }

    public float get$offset() {
        return offset.getAsFloat();
    }

    public float set$offset(float value) {
        return offset.setAsFloat(value);
    }

    public Color get$color() {
        return color.get();
    }

    public Color set$color(Color value) {
        return color.set(value);
    }
}
