// Stand-in for the JavaFX 1.x runtime (not served by any registry): the corner of an axis-aligned box.
package javafx.geometry;

public class Bounds {
    private final float minX;
    private final float minY;

    public Bounds(float minX, float minY) {
        this.minX = minX;
        this.minY = minY;
    }

    public float get$minX() {
        return minX;
    }

    public float get$minY() {
        return minY;
    }
}
