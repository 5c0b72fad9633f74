// Stand-in for the JavaFX 1.x runtime (not served by any registry): the type every compiled JavaFX class implements.
package com.sun.javafx.runtime;

public interface FXObject {
}
