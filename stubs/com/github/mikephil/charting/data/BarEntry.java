/* Stand-in for the chart library (MPAndroidChart 2.x): one bar's value at one x index. */
package com.github.mikephil.charting.data;

/** The value of one bar. */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
