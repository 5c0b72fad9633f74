// Stand-in for the JavaFX 1.x runtime (not served by any registry): a JavaFX function of one argument.
package com.sun.javafx.functions;

public abstract class Function1<R, A1> {

    public abstract R invoke(A1 a1);
}
