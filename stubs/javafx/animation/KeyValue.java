// Stand-in for the JavaFX 1.x runtime (not served by any registry): the value a target variable reaches at a
// key frame.
package javafx.animation;

import com.sun.javafx.functions.Function0;
import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.Pointer;
import com.sun.javafx.runtime.location.ObjectVariable;

public class KeyValue extends FXBase {
    public static final int VOFF$value = 0;
    public static final int VOFF$target = 1;
    public static final int VOFF$interpolate = 2;

    private final ObjectVariable<Function0<?>> value = ObjectVariable.make();
    private final ObjectVariable<Pointer> target = ObjectVariable.make();
    private final ObjectVariable<Interpolator> interpolate = ObjectVariable.make(Interpolator.LINEAR);

    public KeyValue() {
        this(false);
        initialize$();
    }

    public KeyValue(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return 3;
    }

    public int count$() {
        return VCNT$();
    }

    /** The value is computed by the function when the timeline starts. */
    public Function0<?> set$value(Function0<?> function) {
        return value.set(function);
    }

    Function0<?> get$value() {
        return value.get();
    }

    public Pointer set$target(Pointer pointer) {
        return target.set(pointer);
    }

    Pointer get$target() {
        return target.get();
    }

    public Interpolator set$interpolate(Interpolator interpolator) {
        return interpolate.set(interpolator);
    }

    Interpolator get$interpolate() {
        return interpolate.get() != null ? interpolate.get() : Interpolator.LINEAR;
    }
}
