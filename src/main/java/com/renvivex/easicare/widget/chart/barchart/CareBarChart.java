/*
 * Draws a bar chart on BaseChart. initialize swaps in the library's bar, x axis and y axis
 * renderers, and prepareData widens the x range so the first bar has half a slot free to its left.
 * The bar renderer reads the data and the shadow switch back through the BarDataProvider methods
 * this view implements.
 */
package com.renvivex.easicare.widget.chart.barchart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.renvivex.easicare.widget.chart.BaseChart;

/**
 * Bar chart: one bar per x value, centred on its label, growing from the bottom of the y range.
 */
public class CareBarChart extends BaseChart<BarData> implements BarDataProvider {

    /**
     * On by default; the renderer reads it through isDrawBarShadowEnabled.
     */
    private boolean drawBarShadow = true;

    public CareBarChart(Context context) {
        super(context);
    }

    public CareBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CareBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The renderer gets this view as its BarDataProvider, so while drawing it reads getBarData
        // and isDrawBarShadowEnabled.
        renderer = new BarChartRenderer(this, animator, viewPortHandler);
        xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
        yAxisRenderer = new YAxisRenderer(viewPortHandler, leftAxis, transformer);
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        // Each bar gets a whole x slot, half a slot either side of its index.
        xChartMin = -0.5f;
        // Set after super.prepareData(), so these values replace whatever the base computed.
        phaseX = data.getXValCount();
    }

    /**
     * Whether the full height behind each bar is shaded.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    @Override
    public BarData getBarData() {
        return data;
    }
}
