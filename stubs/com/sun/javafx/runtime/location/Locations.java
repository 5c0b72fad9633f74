// Stand-in for the JavaFX 1.x runtime (not served by any registry): conversions between locations.
package com.sun.javafx.runtime.location;

import com.sun.javafx.runtime.TypeInfo;

public class Locations {

    /** The same variable, seen as holding the wider type T. */
    @SuppressWarnings("unchecked")
    public static <T, V extends T> ObjectVariable<T> upcast(TypeInfo<T> type, ObjectVariable<V> location) {
        return (ObjectVariable<T>) location;
    }
}
