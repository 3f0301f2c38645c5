/* Stand-in for the chart library (MPAndroidChart 2.x): draws bar data sets (bars, shadows, values, highlights). */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.BarDataProvider;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Utils;

/**
 * Bar renderer: entry j of set i is a bar in x slot xIndex (sets side by side in the slot),
 * from the base line to value * phaseY, coloured getColor(j); values are written above the bars.
 */
public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    protected Paint mShadowPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setAlpha(120);
    }

    @Override
    public void initBuffers() {
    }

    /** The bar of entry e of set setIndex, in values. */
    protected RectF barRect(BarDataSet set, int setIndex, BarEntry e, float phaseY) {
        BarData data = mChart.getBarData();
        float width = (1f - set.getBarSpace()) / data.getDataSetCount();
        float left = e.getXIndex() - (1f - set.getBarSpace()) / 2f + setIndex * width;
        float base = Math.max(0f, mChart.getYChartMin());
        return new RectF(left, e.getVal() * phaseY, left + width, base);
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible()) {
                continue;
            }
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                BarEntry e = set.getYVals().get(j);
                if (mChart.isDrawBarShadowEnabled()) {
                    RectF shadow = barRect(set, i, e, 1f);
                    shadow.top = mChart.getYChartMax();
                    shadow.bottom = mChart.getYChartMin();
                    mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(shadow);
                    mShadowPaint.setColor(set.getBarShadowColor());
                    c.drawRect(shadow, mShadowPaint);
                }
                RectF bar = barRect(set, i, e, mAnimator.getPhaseY());
                mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(bar);
                mRenderPaint.setColor(set.getColor(j));
                c.drawRect(bar, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data.getYValCount() >= mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) {
            return;
        }
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            for (BarEntry e : set.getYVals()) {
                RectF bar = barRect(set, i, e, mAnimator.getPhaseY());
                mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(bar);
                // Always above a positive bar and below a negative one; the library draws inside
                // the bar when values above bars are turned off.
                float y = e.getVal() >= 0 ? Math.min(bar.top, bar.bottom) - offset
                        : Math.max(bar.top, bar.bottom) + offset + Utils.calcTextHeight(mValuePaint, "8");
                c.drawText(set.getValueFormatter().getFormattedValue(e.getVal()), bar.centerX(), y, mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /** The highlighted bar again in the set's highlight colour, half transparent. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight h : indices) {
            BarDataSet set = mChart.getBarData().getDataSetByIndex(h.getDataSetIndex());
            BarEntry e = set == null ? null : set.getEntryForXIndex(h.getXIndex());
            if (e == null || e.getXIndex() != h.getXIndex()) {
                continue;
            }
            RectF bar = barRect(set, h.getDataSetIndex(), e, mAnimator.getPhaseY());
            mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(bar);
            mHighlightPaint.setColor(set.getHighLightColor());
            // Fixed at 120; the library uses the set's highlight alpha, 120 by default.
            mHighlightPaint.setAlpha(120);
            c.drawRect(bar, mHighlightPaint);
        }
    }
}
