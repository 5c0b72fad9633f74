// Stand-in for the JavaFX 1.x runtime (not served by any registry): a variable holding a float.
package com.sun.javafx.runtime.location;

public class FloatVariable extends Location {
    private float value;

    private FloatVariable(float value) {
        this.value = value;
    }

    public static FloatVariable make() {
        return new FloatVariable(0.0F);
    }

    public static FloatVariable make(float value) {
        return new FloatVariable(value);
    }

    public float getAsFloat() {
        return value;
    }

    public float setAsFloat(float newValue) {
        float oldValue = value;
        value = newValue;
        if (oldValue != newValue) {
            notifyChange(oldValue, newValue);
        }
        return newValue;
    }
}
