// Stand-in for the JavaFX 1.x runtime (not served by any registry): helpers of compiled JavaFX code.
package com.sun.javafx.runtime;

public class Util {

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
