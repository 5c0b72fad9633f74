// Stand-in for the JavaFX 1.x runtime (not served by any registry): a sequence of floats built by adding
// elements in order.
package com.sun.javafx.runtime.sequence;

import java.util.Arrays;

public class FloatArraySequence implements Sequence<Float> {
    private float[] items;
    private int size;

    public FloatArraySequence(int capacity) {
        items = new float[Math.max(capacity, 1)];
    }

    public void add(float value) {
        if (size == items.length) {
            items = Arrays.copyOf(items, size * 2);
        }
        items[size++] = value;
    }

    public int size() {
        return size;
    }

    public Float get(int index) {
        return index >= 0 && index < size ? items[index] : null;
    }

    /** Holders copy the elements they keep, so sharing needs no count. */
    public void incrementSharing() {
    }
}
