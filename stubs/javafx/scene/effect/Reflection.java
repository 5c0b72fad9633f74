// Stand-in for the JavaFX 1.x runtime (not served by any registry): a mirror-image effect (kept, not drawn).
package javafx.scene.effect;

public class Reflection extends Effect {

    public Reflection() {
        this(false);
        initialize$();
    }

    public Reflection(boolean dummy) {
        super(dummy);
    }
}
