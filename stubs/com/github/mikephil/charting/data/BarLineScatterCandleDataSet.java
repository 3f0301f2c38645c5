/* Stand-in for the chart library (MPAndroidChart 2.x): data set base of axis charts (adds the highlight colour). */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/** A data set drawn on x/y axes; holds the colour of its highlight lines. */
public abstract class BarLineScatterCandleDataSet<T extends Entry> extends DataSet<T> {

    /**
     * No setter here; the library has setHighLightColor.
     */
    protected int mHighLightColor = Color.rgb(255, 187, 115);

    public BarLineScatterCandleDataSet(ArrayList<T> yVals, String label) {
        super(yVals, label);
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }
}
