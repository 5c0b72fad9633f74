// Stand-in for the JavaFX 1.x runtime (not served by any registry): a reference to a variable, the target of
// a key value.
package com.sun.javafx.runtime;

import com.sun.javafx.runtime.location.BooleanVariable;
import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.IntVariable;
import com.sun.javafx.runtime.location.Location;
import com.sun.javafx.runtime.location.ObjectVariable;

public class Pointer {
    private final Location location;

    private Pointer(Location location) {
        this.location = location;
    }

    public static Pointer make(Location location) {
        return new Pointer(location);
    }

    public Object get() {
        if (location instanceof FloatVariable) {
            return ((FloatVariable) location).getAsFloat();
        }
        if (location instanceof IntVariable) {
            return ((IntVariable) location).getAsInt();
        }
        if (location instanceof BooleanVariable) {
            return ((BooleanVariable) location).getAsBoolean();
        }
        return ((ObjectVariable<?>) location).get();
    }

    @SuppressWarnings("unchecked")
    public void set(Object value) {
        if (location instanceof FloatVariable) {
            ((FloatVariable) location).setAsFloat(((Number) value).floatValue());
        } else if (location instanceof IntVariable) {
            ((IntVariable) location).setAsInt(Math.round(((Number) value).floatValue()));
        } else if (location instanceof BooleanVariable) {
            ((BooleanVariable) location).setAsBoolean((Boolean) value);
        } else {
            ((ObjectVariable<Object>) location).set(value);
        }
    }

    /** Two pointers are equal when they point at the same variable. */
    public boolean equals(Object other) {
        return other instanceof Pointer && ((Pointer) other).location == location;
    }

    public int hashCode() {
        return System.identityHashCode(location);
    }
}
