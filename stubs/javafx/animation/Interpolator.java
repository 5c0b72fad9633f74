// Stand-in for the JavaFX 1.x runtime (not served by any registry): how a key value moves between two frames.
package javafx.animation;

public abstract class Interpolator {
    static final Interpolator LINEAR = new Interpolator() {
        float curve(float t) {
            return t;
        }
    };
    private static final Interpolator EASEOUT = new Interpolator() {
        float curve(float t) {
            return 1.0F - (1.0F - t) * (1.0F - t);
        }
    };

    public static Interpolator get$EASEOUT() {
        return EASEOUT;
    }

    abstract float curve(float t);

    /** The value at fraction (0 to 1) of the way from start to end; non-numbers switch at the end. */
    Object interpolate(Object start, Object end, float fraction) {
        if (start instanceof Number && end instanceof Number) {
            float a = ((Number) start).floatValue();
            float b = ((Number) end).floatValue();
            return a + (b - a) * curve(fraction);
        }
        return fraction < 1.0F ? start : end;
    }
}
