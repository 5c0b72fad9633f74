// Stand-in for the JavaFX 1.x runtime (not served by any registry): a line of text whose baseline starts at
// the origin.
package javafx.scene.text;

import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import com.sun.javafx.runtime.location.ObjectVariable;

import javafx.scene.shape.Shape;

public class Text extends Shape {
    public static final int VOFF$content = Shape.VCNT$();
    public static final int VOFF$font = Shape.VCNT$() + 1;

    private final ObjectVariable<String> content = ObjectVariable.make("");
    private final ObjectVariable<Font> font = ObjectVariable.make();

    public Text() {
        this(false);
        initialize$();
    }

    public Text(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return Shape.VCNT$() + 2;
    }

    public int count$() {
        return VCNT$();
    }

    public String set$content(String value) {
        return content.set(value);
    }

    public Font set$font(Font value) {
        return font.set(value);
    }

    public java.awt.Shape impl_shape() {
        String text = content.get();
        java.awt.Font awtFont = font.get() != null ? font.get().impl_toAwt() : new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12);
        if (text == null || text.isEmpty()) {
            return new java.awt.geom.Rectangle2D.Float();
        }
        // The content is laid out as one line, unlike JavaFX Text, which starts a new line at each
        // newline character.
        return new TextLayout(text, awtFont, new FontRenderContext(null, true, true)).getOutline(null);
    }
}
