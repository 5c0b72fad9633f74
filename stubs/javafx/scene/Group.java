// Stand-in for the JavaFX 1.x runtime (not served by any registry): a node showing its content nodes in order.
package javafx.scene;

import java.util.ArrayList;
import java.util.List;

import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.Sequence;

public class Group extends Node {
    public static final int VOFF$content = Node.VCNT$();

    private final SequenceVariable<Node> content = SequenceVariable.make(TypeInfo.<Node>getTypeInfo());

    public Group() {
        this(false);
        initialize$();
    }

    public Group(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return Node.VCNT$() + 1;
    }

    public int count$() {
        return VCNT$();
    }

    public SequenceVariable<Node> loc$content() {
        return content;
    }

    public List<Node> impl_children() {
        Sequence<Node> nodes = content.getAsSequence();
        List<Node> list = new ArrayList<Node>(nodes.size());
        for (int i = 0; i < nodes.size(); i++) {
            list.add(nodes.get(i));
        }
        return list;
    }
}
