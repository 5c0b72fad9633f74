/*
 * Builds a JavaFX Scene whose only content is the receiving object, cast to Node, and returns the
 * Swing panel of that scene's peer. getScene$impl picks one of two construction paths based only
 * on swingSceneHeight. The remaining static methods supply the defaults of the three variables and
 * provide empty initialization hooks. The slot table for Scene is built once and cached in a
 * static field shared by every receiver.
 */
package quavitec;

import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.FXMixin;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.location.IntVariable;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.sequence.Sequences;
import com.sun.javafx.tk.swing.SwingScene;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

import javax.swing.JComponent;

/**
 * A mixin which places the node it is mixed into in a JavaFX scene and
 * exposes that scene's Swing panel, so it can be added to a Swing container.
 * The scene is sized and filled only when swingSceneHeight is positive.
 */
@Public public abstract class JFXScene extends FXBase implements FXMixin {
    public @Public @SourceName("swingSceneHeight") int $swingSceneHeight = 0;
    public @Public @SourceName("swingSceneHeight") IntVariable loc$swingSceneHeight;
    public @Public @SourceName("swingSceneWidth") int $swingSceneWidth = 0;
    public @Public @SourceName("swingSceneWidth") IntVariable loc$swingSceneWidth;
    public @Public @SourceName("swingSceneColor") Color $swingSceneColor = null;
    public @Public @SourceName("swingSceneColor") ObjectVariable<Color> loc$swingSceneColor;
    /**
     * Null until the first GETMAP$javafx$scene$Scene call fills it.
     */
    static short[] MAP$javafx$scene$Scene;

    /**
     * The receiver must also be a Node, because the content assignment casts it and would throw
     * ClassCastException otherwise.
     */
    public static @Public JComponent getScene$impl(JFXScene$Mixin receiver$) {
        SwingScene swingScene = null;
        Scene scene = null;
        // Width and color are read only on this path. For example, width 400 with height -1 yields
        // an unsized scene with the default fill.
        if (receiver$.get$swingSceneHeight() > 0) {
            Scene sizedScene = new Scene(true);
            sizedScene.addTriggers$();
            int count = sizedScene.count$();
            short[] map = GETMAP$javafx$scene$Scene();
            // Every slot is visited once, in order, so each variable gets either its explicit
            // value or its default before complete$ runs.
            for (int i = 0; i < count; i++) {
                // Case n corresponds to the nth offset passed to makeInitMap$ in GETMAP, so
                // reordering that array changes which value lands in which variable.
                switch (map[i]) {
                    case 1:
                        sizedScene.set$fill(receiver$.get$swingSceneColor());
                        break;

                    case 2:
                        sizedScene.set$width(receiver$.get$swingSceneWidth());
                        break;

                    case 3:
                        sizedScene.set$height(receiver$.get$swingSceneHeight());
                        break;

                    case 4:
                        // The receiver becomes the scene's single content node.
                        sizedScene.loc$content().setAsSequence(Sequences.singleton(TypeInfo.getTypeInfo(), (Node) receiver$));
                        break;

                    default:
                        sizedScene.applyDefaults$(i);
                        break;
                }
            }
            sizedScene.complete$();
            scene = sizedScene;
        } else {
            // Only the content is set; every other variable keeps its default.
            Scene plainScene = new Scene(true);
            plainScene.addTriggers$();
            int count = plainScene.count$();
            // The content slot is found by comparing against its offset directly, so no cached
            // table is needed on this path.
            int contentOffset = Scene.VOFF$content;
            for (int i = 0; i < count; i++) {
                if (i == contentOffset) {
                    plainScene.loc$content().setAsSequence(Sequences.singleton(TypeInfo.getTypeInfo(), (Node) receiver$));
                } else {
                    plainScene.applyDefaults$(i);
                }
            }
            plainScene.complete$();
            scene = plainScene;
        }
        // The cast requires the peer to be a SwingScene, and a null peer makes the method return
        // null.
        swingScene = (SwingScene) (scene != null ? scene.impl_getPeer() : null);
        return swingScene != null ? swingScene.scenePanel : null;
    }

    /** Maps each Scene variable slot to its case in the initializer switch (0 means default). */
    public static short[] GETMAP$javafx$scene$Scene() {
        // Built on the first call and reused afterwards.
        return MAP$javafx$scene$Scene == null ? (MAP$javafx$scene$Scene = FXBase.makeInitMap$(Scene.VCNT$(), new int[]{Scene.VOFF$fill, Scene.VOFF$width, Scene.VOFF$height, Scene.VOFF$content})) : MAP$javafx$scene$Scene;
    }
    public static void applyDefaults$swingSceneHeight(JFXScene$Mixin receiver$) {
        // -1 is not positive, so unless a height is set explicitly, getScene takes the unsized
        // path.
        receiver$.set$swingSceneHeight(-1);
    }
    public static void applyDefaults$swingSceneWidth(JFXScene$Mixin receiver$) {
        receiver$.set$swingSceneWidth(-1);
    }
    public static void applyDefaults$swingSceneColor(JFXScene$Mixin receiver$) {
        // This gray fill is applied only on the sized path.
        receiver$.set$swingSceneColor(Color.get$GRAY());
    }
    /**
     * The trigger and init hooks do no work for this mixin.
     */
    public static void addTriggers$(JFXScene$Mixin receiver$) {
    }
    public static void userInit$(JFXScene$Mixin receiver$) {
    }
    public static void postInit$(JFXScene$Mixin receiver$) {
    }
}
