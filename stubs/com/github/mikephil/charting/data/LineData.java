/* Stand-in for the chart library (MPAndroidChart 2.x): the data of a line chart. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/** x labels and line data sets. */
public class LineData extends ChartData<LineDataSet> {

    /**
     * The library also accepts String arrays.
     */
    public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
