// Stand-in for the JavaFX 1.x runtime (not served by any registry): the __FILE__ and __DIR__ of a script.
package com.sun.javafx.runtime;

import java.net.URL;

public class PseudoVariables {

    /** URL of the class file of the script, or null when it cannot be found. */
    public static String get__FILE__(Class<?> scriptClass) {
        String name = scriptClass.getName();
        URL url = scriptClass.getResource(name.substring(name.lastIndexOf('.') + 1) + ".class");
        return url != null ? url.toString() : null;
    }

    /** The directory of a __FILE__ URL, ending with a slash. */
    public static String get__DIR__(String file) {
        if (file == null) {
            return null;
        }
        int slash = file.lastIndexOf('/');
        return slash >= 0 ? file.substring(0, slash + 1) : "";
    }
}
