// Stand-in for the JavaFX 1.x runtime (not served by any registry): an ordered, read-only JavaFX sequence; an
// index past either end reads as null.
package com.sun.javafx.runtime.sequence;

public interface Sequence<T> {

    int size();

    T get(int index);

    /** Marks the sequence as shared by one more holder. */
    void incrementSharing();
}
