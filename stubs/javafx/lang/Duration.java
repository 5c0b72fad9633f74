// Stand-in for the JavaFX 1.x runtime (not served by any registry): a length of time.
package javafx.lang;

public class Duration {
    private final float millis;

    private Duration(float millis) {
        this.millis = millis;
    }

    /** A duration of the given milliseconds. */
    public static Duration valueOf(float millis) {
        return new Duration(millis);
    }

    public float toMillis() {
        return millis;
    }
}
