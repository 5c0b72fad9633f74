package quavitec;

import java.awt.BorderLayout;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import com.sun.javafx.runtime.sequence.Sequence;
import com.sun.javafx.tk.swing.SwingScene;

import javafx.stage.Stage;

/**
 * Starts a compiled JavaFX script, as the JavaFX runtime does: runs the javafx$run$ of the class
 * named by the first argument (quavitec.bookflip.Main when none is given, or bookpanel.Main) with
 * the other arguments, and shows the Stage it returns in a JFrame.
 */
public class FXScriptLauncher {

    public static void main(final String[] args) throws Exception {
        final Class<?> script = Class.forName(args.length > 0 ? args[0] : "quavitec.bookflip.Main");
        final ObjectArraySequence<String> scriptArgs = new ObjectArraySequence<String>(TypeInfo.<String>getTypeInfo());
        for (int i = 1; i < args.length; i++) {
            scriptArgs.add(args[i]);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    show((Stage) script.getMethod("javafx$run$", Sequence.class).invoke(null, scriptArgs));
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** A window with the stage's title and size showing the panel of the stage's scene. */
    public static JFrame show(Stage stage) {
        JFrame frame = new JFrame(stage.get$title());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        if (stage.get$scene() != null) {
            JComponent panel = ((SwingScene) stage.get$scene().impl_getPeer()).scenePanel;
            frame.getContentPane().add(panel, BorderLayout.CENTER);
        }
        frame.setSize(Math.round(stage.get$width()), Math.round(stage.get$height()));
        frame.setVisible(true);
        return frame;
    }
}
