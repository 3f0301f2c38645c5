/* Stand-in for the chart library (MPAndroidChart 2.x): tells where the filled area under a line ends. */
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Gives the y value (in data units) down to which a line data set is filled. */
public interface FillFormatter {

    float getFillLinePosition(LineDataSet dataSet, LineData data, float chartMaxY, float chartMinY);
}
