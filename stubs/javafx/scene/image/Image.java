// Stand-in for the JavaFX 1.x runtime (not served by any registry): a picture, read from its url once the
// image is initialized; an unreadable url leaves it empty.
package javafx.scene.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.location.ObjectVariable;

public class Image extends FXBase {
    public static final int VOFF$url = 0;

    private final ObjectVariable<String> url = ObjectVariable.make("");
    private BufferedImage picture;

    public Image() {
        this(false);
        initialize$();
    }

    public Image(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return 1;
    }

    public int count$() {
        return VCNT$();
    }

    public String get$url() {
        return url.get();
    }

    public String set$url(String value) {
        return url.set(value);
    }

    public float get$width() {
        return picture != null ? picture.getWidth() : 0.0F;
    }

    public float get$height() {
        return picture != null ? picture.getHeight() : 0.0F;
    }

    public void postInit$() {
        super.postInit$();
        String location = get$url();
        if (location != null && location.length() > 0) {
            try {
                URL source;
                try {
                    source = new URL(location);
                } catch (MalformedURLException e) {
                    source = new File(location).toURI().toURL();
                }
                picture = ImageIO.read(source);
            } catch (IOException e) {
                // A failed read only leaves the picture null, with no error flag to report it,
                // unlike JavaFX's Image, which exposes a failed load through its error variable.
                picture = null;
            }
        }
    }

    public BufferedImage impl_getBufferedImage() {
        return picture;
    }

    public void impl_setBufferedImage(BufferedImage picture) {
        this.picture = picture;
    }
}
