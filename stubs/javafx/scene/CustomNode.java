// Stand-in for the JavaFX 1.x runtime (not served by any registry): a node whose content is the node its
// create() returns, built once the node is initialized.
package javafx.scene;

import java.util.Collections;
import java.util.List;

public class CustomNode extends Node {
    private Node child;

    public CustomNode() {
        this(false);
        initialize$();
    }

    public CustomNode(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return Node.VCNT$();
    }

    public int count$() {
        return VCNT$();
    }

    protected Node create() {
        return null;
    }

    public void postInit$() {
        super.postInit$();
        child = create();
    }

    public List<Node> impl_children() {
        return child != null ? Collections.singletonList(child) : Collections.<Node>emptyList();
    }
}
