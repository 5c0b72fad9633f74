// Stand-in for the JavaFX 1.x runtime (not served by any registry): a variable holding an int.
package com.sun.javafx.runtime.location;

public class IntVariable extends Location {
    private int value;

    private IntVariable(int value) {
        this.value = value;
    }

    public static IntVariable make() {
        return new IntVariable(0);
    }

    public static IntVariable make(int value) {
        return new IntVariable(value);
    }

    public int getAsInt() {
        return value;
    }

    public int setAsInt(int newValue) {
        int oldValue = value;
        value = newValue;
        if (oldValue != newValue) {
            notifyChange(oldValue, newValue);
        }
        return newValue;
    }

    public Integer set(Integer newValue) {
        return setAsInt(newValue);
    }

    public void initialize() {
    }
}
