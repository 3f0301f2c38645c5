/* Stand-in for the chart library (MPAndroidChart 2.x): a float buffer of points fed from entries. */
package com.github.mikephil.charting.buffer;

import java.util.List;

/** A fixed float array filled by feed(entries); index counts the floats written so far. */
public abstract class AbstractBuffer<T> {

    /** The values, x,y pairs. */
    public final float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public AbstractBuffer(int size) {
        // In this stub a negative size gives an empty array, while the library's new float[size]
        // throws.
        buffer = new float[Math.max(0, size)];
    }

    public void reset() {
        index = 0;
    }

    public int size() {
        return buffer.length;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public abstract void feed(List<T> entries);
}
