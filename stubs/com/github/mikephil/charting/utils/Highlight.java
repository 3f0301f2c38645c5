/* Stand-in for the chart library (MPAndroidChart 2.x): one highlighted value (x index in a data set). */
package com.github.mikephil.charting.utils;

/** Names a highlighted value by its x index and the index of its data set. */
public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
