// Stand-in for the JavaFX 1.x runtime (not served by any registry): a variable holding an object, optionally
// bound to another variable it then reads through.
package com.sun.javafx.runtime.location;

public class ObjectVariable<T> extends Location {
    private T value;
    private final T defaultValue;
    private ObjectVariable<? extends T> boundTo;

    private ObjectVariable(T defaultValue, T value) {
        this.defaultValue = defaultValue;
        this.value = value;
    }

    public static <T> ObjectVariable<T> make() {
        return new ObjectVariable<T>(null, null);
    }

    public static <T> ObjectVariable<T> make(T value) {
        return new ObjectVariable<T>(null, value);
    }

    public static <T> ObjectVariable<T> makeWithDefault(T defaultValue) {
        return new ObjectVariable<T>(defaultValue, defaultValue);
    }

    public static <T> ObjectVariable<T> makeWithDefault(T defaultValue, T value) {
        return new ObjectVariable<T>(defaultValue, value);
    }

    public T get() {
        return boundTo != null ? boundTo.get() : value;
    }

    public T set(T newValue) {
        T oldValue = get();
        boundTo = null;
        value = newValue;
        if (oldValue != newValue) {
            notifyChange(oldValue, newValue);
        }
        return newValue;
    }

    public void setDefault() {
        set(defaultValue);
    }

    /** From now on this variable reads the value of other. */
    public void bind(boolean lazy, ObjectVariable<? extends T> other) {
        T oldValue = get();
        boundTo = other;
        other.addChangeListener(new ChangeListener<Object>() {
            public void onChange(Object before, Object after) {
                if (boundTo == other) {
                    notifyChange(before, after);
                }
            }
        });
        if (oldValue != get()) {
            notifyChange(oldValue, get());
        }
    }
}
