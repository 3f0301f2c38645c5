/* Stand-in for the chart library (MPAndroidChart 2.x): what a line renderer asks of its chart. */
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.FillFormatter;

/** A chart showing line data, with the formatter that places line fills. */
public interface LineDataProvider extends BarLineScatterCandleDataProvider {

    LineData getLineData();

    void setFillFormatter(FillFormatter formatter);

    FillFormatter getFillFormatter();
}
