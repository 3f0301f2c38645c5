/* Stand-in for the chart library (MPAndroidChart 2.x): the data of a bar chart. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/** x labels and bar data sets. */
public class BarData extends ChartData<BarDataSet> {

    public BarData(ArrayList<String> xVals, ArrayList<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(ArrayList<String> xVals, BarDataSet dataSet) {
        super(xVals, toList(dataSet));
    }
}
