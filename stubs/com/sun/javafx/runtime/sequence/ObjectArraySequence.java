// Stand-in for the JavaFX 1.x runtime (not served by any registry): a sequence of objects built by adding
// elements in order.
package com.sun.javafx.runtime.sequence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.sun.javafx.runtime.TypeInfo;

public class ObjectArraySequence<T> implements Sequence<T> {
    private final List<T> items;

    public ObjectArraySequence(int capacity, TypeInfo<T> type) {
        items = new ArrayList<T>(capacity);
    }

    public ObjectArraySequence(TypeInfo<T> type) {
        this(8, type);
    }

    public ObjectArraySequence(TypeInfo<T> type, Collection<? extends T> values) {
        items = new ArrayList<T>(values);
    }

    public void add(T value) {
        items.add(value);
    }

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** Holders copy the elements they keep, so sharing needs no count. */
    public void incrementSharing() {
    }
}
