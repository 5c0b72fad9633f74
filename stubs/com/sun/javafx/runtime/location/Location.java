// Stand-in for the JavaFX 1.x runtime (not served by any registry): a variable of a compiled JavaFX object,
// with the listeners told of each change.
package com.sun.javafx.runtime.location;

import java.util.ArrayList;
import java.util.List;

public abstract class Location {
    private final List<ChangeListener<?>> listeners = new ArrayList<ChangeListener<?>>();

    public void addChangeListener(ChangeListener<?> listener) {
        listeners.add(listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void notifyChange(Object oldValue, Object newValue) {
        for (ChangeListener listener : new ArrayList<ChangeListener<?>>(listeners)) {
            listener.onChange(oldValue, newValue);
        }
    }
}
