// Stand-in for the JavaFX 1.x runtime (not served by any registry): an RGBA colour.
package javafx.scene.paint;

import java.awt.geom.Rectangle2D;

/**
 * Only seven of the JavaFX named colours are here, each built from its usual 0 to 255 values; the
 * other named colours JavaFX offers have no accessor in this stub.
 */
public class Color extends Paint {
    private static final Color WHITE = rgb(255, 255, 255);
    private static final Color GRAY = rgb(128, 128, 128);
    private static final Color LIGHTGRAY = rgb(211, 211, 211);
    private static final Color LIGHTBLUE = rgb(173, 216, 230);
    private static final Color LIME = rgb(0, 255, 0);
    private static final Color RED = rgb(255, 0, 0);
    private static final Color TRANSPARENT = color(0.0F, 0.0F, 0.0F, 0.0F);

    private final float red;
    private final float green;
    private final float blue;
    private final float opacity;

    private Color(float red, float green, float blue, float opacity) {
        super(true);
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.opacity = opacity;
    }

    /** Components from 0 to 1. */
    public static Color color(float red, float green, float blue, float opacity) {
        return new Color(red, green, blue, opacity);
    }

    public static Color color(float red, float green, float blue) {
        return color(red, green, blue, 1.0F);
    }

    /** Components from 0 to 255. */
    public static Color rgb(int red, int green, int blue) {
        return color(red / 255.0F, green / 255.0F, blue / 255.0F, 1.0F);
    }

    public static Color get$WHITE() {
        return WHITE;
    }

    public static Color get$GRAY() {
        return GRAY;
    }

    public static Color get$LIGHTGRAY() {
        return LIGHTGRAY;
    }

    public static Color get$LIGHTBLUE() {
        return LIGHTBLUE;
    }

    public static Color get$LIME() {
        return LIME;
    }

    public static Color get$RED() {
        return RED;
    }

    public static Color get$TRANSPARENT() {
        return TRANSPARENT;
    }

    public java.awt.Color impl_toAwtColor() {
        return new java.awt.Color(red, green, blue, opacity);
    }

    public java.awt.Paint impl_toAwt(Rectangle2D bounds) {
        return impl_toAwtColor();
    }
}
