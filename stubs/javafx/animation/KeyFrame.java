// Stand-in for the JavaFX 1.x runtime (not served by any registry): the values reached and the action run at a
// time of a timeline.
package javafx.animation;

import com.sun.javafx.functions.Function0;
import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.location.SequenceVariable;

import javafx.lang.Duration;

public class KeyFrame extends FXBase {
    public static final int VOFF$time = 0;
    public static final int VOFF$values = 1;
    public static final int VOFF$action = 2;

    private final ObjectVariable<Duration> time = ObjectVariable.make(Duration.valueOf(0.0F));
    private final SequenceVariable<KeyValue> values = SequenceVariable.make(TypeInfo.<KeyValue>getTypeInfo());
    private final ObjectVariable<Function0<Void>> action = ObjectVariable.make();

    public KeyFrame() {
        this(false);
        initialize$();
    }

    public KeyFrame(boolean dummy) {
        super(dummy);
    }

    /**
     * Counts three variables: time, values and action. The JavaFX 1.x KeyFrame also has a canSkip
     * variable, which this stub lacks.
     */
    public static int VCNT$() {
        return 3;
    }

    public int count$() {
        return VCNT$();
    }

    public Duration set$time(Duration value) {
        return time.set(value);
    }

    Duration get$time() {
        return time.get();
    }

    public SequenceVariable<KeyValue> loc$values() {
        return values;
    }

    public Function0<Void> set$action(Function0<Void> value) {
        return action.set(value);
    }

    Function0<Void> get$action() {
        return action.get();
    }
}
