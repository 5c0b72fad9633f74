// Stand-in for the JavaFX 1.x runtime (not served by any registry): a JavaFX function of two arguments.
package com.sun.javafx.functions;

public abstract class Function2<R, A1, A2> {

    public abstract R invoke(A1 a1, A2 a2);
}
