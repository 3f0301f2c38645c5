/* Stand-in for the chart library (MPAndroidChart 2.x): one value at one x index. */
package com.github.mikephil.charting.data;

/** A value (y) at an x index (the position in the chart's x values). */
public class Entry {

    /**
     * Final here; the library's Entry has setVal.
     */
    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
