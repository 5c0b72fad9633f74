// Stand-in for the JavaFX 1.x runtime (not served by any registry): a variable holding a boolean.
package com.sun.javafx.runtime.location;

public class BooleanVariable extends Location {
    private boolean value;

    private BooleanVariable(boolean value) {
        this.value = value;
    }

    public static BooleanVariable make() {
        return new BooleanVariable(false);
    }

    public static BooleanVariable make(boolean value) {
        return new BooleanVariable(value);
    }

    public boolean getAsBoolean() {
        return value;
    }

    public boolean setAsBoolean(boolean newValue) {
        boolean oldValue = value;
        value = newValue;
        if (oldValue != newValue) {
            notifyChange(oldValue, newValue);
        }
        return newValue;
    }

    public void setDefault() {
        setAsBoolean(false);
    }
}
