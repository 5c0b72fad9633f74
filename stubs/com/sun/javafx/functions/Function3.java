// Stand-in for the JavaFX 1.x runtime (not served by any registry): a JavaFX function of three arguments.
package com.sun.javafx.functions;

public abstract class Function3<R, A1, A2, A3> {

    public abstract R invoke(A1 a1, A2 a2, A3 a3);
}
