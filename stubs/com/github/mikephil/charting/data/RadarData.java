/* Stand-in for the chart library (MPAndroidChart 2.x): the data of a radar chart. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/** Spoke labels and radar data sets. */
public class RadarData extends ChartData<RadarDataSet> {

    public RadarData(ArrayList<String> xVals, ArrayList<RadarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
