// Stand-in for the JavaFX 1.x runtime (not served by any registry): a top-level window's title, size and
// scene (a launcher puts it on the screen).
package javafx.stage;

import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.ObjectVariable;

import javafx.scene.Scene;

/**
 * Only stores title, size and scene; unlike JavaFX 1.x, where creating a Stage shows its window,
 * nothing here opens one.
 */
public class Stage extends FXBase {
    public static final int VOFF$title = 0;
    public static final int VOFF$width = 1;
    public static final int VOFF$height = 2;
    public static final int VOFF$scene = 3;

    private final ObjectVariable<String> title = ObjectVariable.make("");
    private final FloatVariable width = FloatVariable.make();
    private final FloatVariable height = FloatVariable.make();
    private final ObjectVariable<Scene> scene = ObjectVariable.make();

    public Stage() {
        this(false);
        initialize$();
    }

    public Stage(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return 4;
    }

    public int count$() {
        return VCNT$();
    }

    public String get$title() {
        return title.get();
    }

    public String set$title(String value) {
        return title.set(value);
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

    public Scene get$scene() {
        return scene.get();
    }

    public Scene set$scene(Scene value) {
        return scene.set(value);
    }
}
