/* Stand-in for the chart library (MPAndroidChart 2.x): a bar chart series (bar spacing). */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/** A bar series; bars leave getBarSpace() of each x slot empty. */
public class BarDataSet extends BarLineScatterCandleDataSet<BarEntry> {

    private float mBarSpace = 0.15f;
    /**
     * This stub has no setter, so bar shadows keep this grey; the library's setBarShadowColor
     * changes it.
     */
    private int mBarShadowColor = Color.rgb(215, 215, 215);

    public BarDataSet(ArrayList<BarEntry> yVals, String label) {
        super(yVals, label);
        mHighLightColor = Color.BLACK;
    }

    /** Empty share of each slot in percent (e.g. 25 = bars three quarters wide). */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    public int getBarShadowColor() {
        return mBarShadowColor;
    }
}
