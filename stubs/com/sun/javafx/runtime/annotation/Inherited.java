// Stand-in for the JavaFX 1.x runtime (not served by any registry): marker the JavaFX compiler puts on generated members.
package com.sun.javafx.runtime.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Inherited {
}
