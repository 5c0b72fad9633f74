// Stand-in for the JavaFX 1.x runtime (not served by any registry): a container holding its content nodes one
// over the other.
package javafx.scene.layout;

import javafx.scene.Group;

/** Content, count and children as a Group's: its nodes are painted in order, each over the one before. */
public class Stack extends Group {
    public Stack() {
        this(false);
        initialize$();
    }

    public Stack(boolean dummy) {
        super(dummy);
    }
}
