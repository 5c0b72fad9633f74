// Stand-in for the JavaFX 1.x runtime (not served by any registry): a variable holding a sequence; reads give
// a snapshot, an index past the end reads as null and assigning at the end appends.
package com.sun.javafx.runtime.location;

import java.util.ArrayList;
import java.util.List;

import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import com.sun.javafx.runtime.sequence.Sequence;

public class SequenceVariable<T> extends Location {
    private final TypeInfo<T> type;
    private final List<T> items = new ArrayList<T>();

    private SequenceVariable(TypeInfo<T> type) {
        this.type = type;
    }

    public static <T> SequenceVariable<T> make(TypeInfo<T> type) {
        return new SequenceVariable<T>(type);
    }

    public static <T> SequenceVariable<T> make(TypeInfo<T> type, Sequence<? extends T> value) {
        SequenceVariable<T> variable = new SequenceVariable<T>(type);
        variable.setAsSequence(value);
        return variable;
    }

    public Sequence<T> getAsSequence() {
        return new ObjectArraySequence<T>(type, items);
    }

    public Sequence<T> setAsSequence(Sequence<? extends T> value) {
        Sequence<T> oldValue = getAsSequence();
        items.clear();
        for (int i = 0, n = value != null ? value.size() : 0; i < n; i++) {
            items.add(value.get(i));
        }
        changed(oldValue);
        return getAsSequence();
    }

    public T set(int index, T value) {
        if (index < 0 || index > items.size()) {
            return value;
        }
        Sequence<T> oldValue = getAsSequence();
        if (index == items.size()) {
            items.add(value);
        } else {
            items.set(index, value);
        }
        changed(oldValue);
        return value;
    }

    public void delete(int index) {
        if (index >= 0 && index < items.size()) {
            Sequence<T> oldValue = getAsSequence();
            items.remove(index);
            changed(oldValue);
        }
    }

    public void deleteValue(Object value) {
        Sequence<T> oldValue = getAsSequence();
        if (items.removeIf(item -> item == null ? value == null : item.equals(value))) {
            changed(oldValue);
        }
    }

    public void deleteAll() {
        if (!items.isEmpty()) {
            Sequence<T> oldValue = getAsSequence();
            items.clear();
            changed(oldValue);
        }
    }

    public void initialize() {
    }

    private void changed(Sequence<T> oldValue) {
        notifyChange(oldValue, getAsSequence());
    }
}
