/* Stand-in for the chart library (MPAndroidChart 2.x): a radar chart series (one value per spoke). */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/** A radar series; entry i sits on spoke i. */
public class RadarDataSet extends LineRadarDataSet<Entry> {

    public RadarDataSet(ArrayList<Entry> yVals, String label) {
        super(yVals, label);
    }
}
