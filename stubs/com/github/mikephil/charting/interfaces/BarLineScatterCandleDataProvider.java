/* Stand-in for the chart library (MPAndroidChart 2.x): what renderers ask of a chart with x/y axes. */
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.utils.Transformer;

/** An axis chart: its value-to-pixel transformer per y axis and how many values it labels at most. */
public interface BarLineScatterCandleDataProvider extends ChartInterface {

    Transformer getTransformer(AxisDependency axis);

    /**
     * The library's also has isInverted per axis.
     */
    int getMaxVisibleCount();
}
