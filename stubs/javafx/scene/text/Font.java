// Stand-in for the JavaFX 1.x runtime (not served by any registry): a text font of a given size.
package javafx.scene.text;

import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.location.FloatVariable;

public class Font extends FXBase {
    public static final int VOFF$size = 0;

    private final FloatVariable size = FloatVariable.make(12.0F);

    public Font() {
        this(false);
        initialize$();
    }

    public Font(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return 1;
    }

    public int count$() {
        return VCNT$();
    }

    public float set$size(float value) {
        return size.setAsFloat(value);
    }

    public java.awt.Font impl_toAwt() {
        return new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12).deriveFont(size.getAsFloat());
    }
}
