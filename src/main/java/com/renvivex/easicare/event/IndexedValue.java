/*
 * Generic immutable pair of an int index and a value of type T.
 */
package com.renvivex.easicare.event;

public class IndexedValue<T> {
    public final int index;

    public final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }
}
