// Stand-in for the JavaFX 1.x runtime (not served by any registry): a mouse event at a point in the
// coordinates of the node that receives it.
package javafx.scene.input;

public class MouseEvent {
    private final float x;
    private final float y;

    private MouseEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MouseEvent impl_at(float x, float y) {
        return new MouseEvent(x, y);
    }

    public float get$x() {
        return x;
    }

    public float get$y() {
        return y;
    }
}
