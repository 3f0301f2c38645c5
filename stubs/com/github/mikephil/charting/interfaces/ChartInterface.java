/* Stand-in for the chart library (MPAndroidChart 2.x): what renderers ask of any chart. */
package com.github.mikephil.charting.interfaces;

/** The chart's value range, as renderers read it. */
public interface ChartInterface {

    float getXChartMax();

    float getYChartMax();

    float getYChartMin();
}
