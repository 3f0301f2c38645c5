/* Stand-in for the chart library (MPAndroidChart 2.x): what a bar renderer asks of its chart. */
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.BarData;

/** A chart showing bar data. */
public interface BarDataProvider extends BarLineScatterCandleDataProvider {

    BarData getBarData();

    /**
     * The library's also asks about values above bars.
     */
    boolean isDrawBarShadowEnabled();
}
