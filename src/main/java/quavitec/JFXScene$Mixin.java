/*
 * Declares the accessors that JFXScene's static methods use to read and write the scene height,
 * width and fill color of the object they receive. Each variable has a get, set and loc method,
 * and getScene yields the resulting Swing panel.
 */
package quavitec;

import com.sun.javafx.runtime.FXMixin;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.location.IntVariable;
import com.sun.javafx.runtime.location.ObjectVariable;

import javafx.scene.paint.Color;

import javax.swing.JComponent;

/**
 * Accessors of the {@link JFXScene} mixin.
 */
@Public public interface JFXScene$Mixin extends FXMixin {
    public abstract @Public int get$swingSceneHeight();
    public abstract @Public int set$swingSceneHeight(final int value);
    public abstract @Public IntVariable loc$swingSceneHeight();
    public abstract @Public int get$swingSceneWidth();
    public abstract @Public int set$swingSceneWidth(final int value);
    public abstract @Public IntVariable loc$swingSceneWidth();
    public abstract @Public Color get$swingSceneColor();
    public abstract @Public Color set$swingSceneColor(final Color value);
    public abstract @Public ObjectVariable<Color> loc$swingSceneColor();
    /**
     * Returns the Swing panel of a scene whose content is this object, or null when the scene has
     * no Swing peer.
     */
    public abstract @Public JComponent getScene();
}
