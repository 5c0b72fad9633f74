// Stand-in for the JavaFX 1.x runtime (not served by any registry): told of each change of a location.
package com.sun.javafx.runtime.location;

public abstract class ChangeListener<T> {

    public abstract void onChange(T oldValue, T newValue);
}
