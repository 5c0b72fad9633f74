// Stand-in for the JavaFX 1.x runtime (not served by any registry): helpers on sequences.
package com.sun.javafx.runtime.sequence;

import com.sun.javafx.runtime.TypeInfo;

public class Sequences {

    /** Size of a sequence; a null sequence is empty. */
    public static int size(Sequence<?> sequence) {
        return sequence != null ? sequence.size() : 0;
    }

    /** The sequence holding value; a null value gives the empty sequence, as in JavaFX. */
    public static <T> Sequence<T> singleton(TypeInfo<T> type, T value) {
        ObjectArraySequence<T> sequence = new ObjectArraySequence<T>(1, type);
        if (value != null) {
            sequence.add(value);
        }
        return sequence;
    }
}
