/*
 * Builds the application window: a Stage titled Book Demo, 1024 by 800, whose scene has a red fill
 * and holds one BookFlip node shifted 100 units right and down. Stage, Scene and BookFlip are each
 * built the same way: construct with the flag, add triggers, walk every variable slot assigning an
 * explicit value or the default, then call complete$. The slot tables for the three types are
 * built on demand and cached in static fields. javafx$run$ returns the finished Stage.
 */
package quavitec.bookflip;

import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.Static;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import com.sun.javafx.runtime.sequence.Sequence;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

@Public public class Main extends FXBase implements FXObject {
    /**
     * -1 marks the variable count as not yet computed.
     */
    public static int VCNT$ = -1;
    static short[] MAP$javafx$scene$Scene;
    static short[] MAP$javafx$stage$Stage;
    static short[] MAP$quavitec$bookflip$BookFlip;

    public static @Static @Public Object javafx$run$(final Sequence<? extends String> args) {
        // Holds the scene, which stays null until the stage's scene slot is reached in the loop
        // below.
        final ObjectVariable<Scene> scene = ObjectVariable.make();
        scene.set(null);
        final Stage stage = new Stage(true);
        stage.addTriggers$();
        int stageCount = stage.count$();
        short[] stageMap = GETMAP$javafx$stage$Stage();
        for (int i = 0; i < stageCount; i++) {
            // Cases 1 to 4 are title, width, height and scene, in the order of the offsets in
            // GETMAP$javafx$stage$Stage.
            switch (stageMap[i]) {
                case 1:
                    stage.set$title("Book Demo");
                    break;

                case 2:
                    stage.set$width(1024.0f);
                    break;

                case 3:
                    stage.set$height(800.0f);
                    break;

                // The Scene, including its content, is completed before it is assigned, so the
                // stage receives a fully built scene.
                case 4: {
                    final Scene sceneLiteral = new Scene(true);
                    sceneLiteral.addTriggers$();
                    int sceneCount = sceneLiteral.count$();
                    short[] sceneMap = GETMAP$javafx$scene$Scene();
                    for (int j = 0; j < sceneCount; j++) {
                        // Case 1 is fill and case 2 is content, matching the two offsets this
                        // class lists for Scene, so width and height take their defaults here.
                        switch (sceneMap[j]) {
                            case 1:
                                sceneLiteral.set$fill(Color.get$RED());
                                break;

                            case 2: {
                                SequenceVariable content = sceneLiteral.loc$content();
                                // Capacity 1 holds the single BookFlip node.
                                ObjectArraySequence<Node> nodes = new ObjectArraySequence<Node>(1, TypeInfo.<Node>getTypeInfo());
                                final BookFlip bookFlip = new BookFlip(true);
                                bookFlip.addTriggers$();
                                int bookFlipCount = bookFlip.count$();
                                short[] bookFlipMap = GETMAP$quavitec$bookflip$BookFlip();
                                for (int k = 0; k < bookFlipCount; k++) {
                                    // Cases 1 and 2 are translateX and translateY, and every other
                                    // BookFlip variable takes its default.
                                    switch (bookFlipMap[k]) {
                                        case 1:
                                            bookFlip.set$translateX(100.0f);
                                            break;

                                        case 2:
                                            bookFlip.set$translateY(100.0f);
                                            break;

                                        default:
                                            bookFlip.applyDefaults$(k);
                                            break;
                                    }
                                }
                                bookFlip.complete$();
                                // The node is added only after complete$, and the one-element
                                // sequence then replaces the scene content.
                                nodes.add(bookFlip);
                                content.setAsSequence(nodes);
                                break;
                            }

                            default:
                                sceneLiteral.applyDefaults$(j);
                                break;
                        }
                    }
                    sceneLiteral.complete$();
                    // The value returned by storing the scene in the local variable is passed to
                    // the stage, so both refer to the same Scene.
                    stage.set$scene(scene.set(sceneLiteral));
                    break;
                }

                default:
                    stage.applyDefaults$(i);
                    break;
            }
        }
        stage.complete$();
        return stage;
    }
    public static int VCNT$() {
        if (VCNT$ == -1) {
            // Main declares no variables of its own, so its count equals FXBase's. If FXBase
            // reports n slots, Main also reports n.
            VCNT$ = FXBase.VCNT$() + 0;
        }
        return VCNT$;
    }
    public int count$() {
        return VCNT$();
    }
    public static short[] GETMAP$javafx$scene$Scene() {
        // Unlike JFXScene's table, this one gives cases only to fill and content.
        return MAP$javafx$scene$Scene==null?(MAP$javafx$scene$Scene = FXBase.makeInitMap$(Scene.VCNT$(),new int[]{Scene.VOFF$fill,Scene.VOFF$content})):MAP$javafx$scene$Scene;
    }
    public static short[] GETMAP$javafx$stage$Stage() {
        return MAP$javafx$stage$Stage==null?(MAP$javafx$stage$Stage = FXBase.makeInitMap$(Stage.VCNT$(),new int[]{Stage.VOFF$title,Stage.VOFF$width,Stage.VOFF$height,Stage.VOFF$scene})):MAP$javafx$stage$Stage;
    }
    public static short[] GETMAP$quavitec$bookflip$BookFlip() {
        return MAP$quavitec$bookflip$BookFlip==null?(MAP$quavitec$bookflip$BookFlip = FXBase.makeInitMap$(BookFlip.VCNT$(),new int[]{BookFlip.VOFF$translateX,BookFlip.VOFF$translateY})):MAP$quavitec$bookflip$BookFlip;
    }
    public void initialize$() {
        // Triggers are added before defaults are applied, and complete$ runs last.
        addTriggers$();
        applyDefaults$();
        complete$();
    }
    public Main() {
        // The flag constructor runs no initialization, so the no-argument constructor calls
        // initialize$ itself afterwards.
        this(false);

        initialize$();
    }
    public Main(final boolean dummy) {
        super(dummy);

    }
}
