// Stand-in for the JavaFX 1.x runtime (not served by any registry): bridges between Swing/AWT and JavaFX.
package javafx.ext.swing;

import java.awt.image.BufferedImage;

import javafx.scene.image.Image;

public class SwingUtils {

    /** A JavaFX image showing the given picture. */
    public static Image toFXImage(BufferedImage picture) {
        Image image = new Image(true);
        image.addTriggers$();
        image.applyDefaults$();
        image.impl_setBufferedImage(picture);
        image.complete$();
        return image;
    }
}
