/*
 * Immutable event pairing an int index with a name string.
 */
package com.renvivex.easicare.event;

public class IndexedName {
    public final int index;
    public final String name;

    public IndexedName(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
