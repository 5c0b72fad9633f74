// Stand-in for the JavaFX 1.x runtime (not served by any registry): a JavaFX function without arguments.
package com.sun.javafx.functions;

public abstract class Function0<R> {

    public abstract Object invoke();
}
