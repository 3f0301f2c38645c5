/* Stand-in for the chart library (MPAndroidChart 2.x, not served by the registry): turns a value into label text. */
package com.github.mikephil.charting.utils;

/** Formats values drawn on a chart (data labels, y-axis labels). */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
