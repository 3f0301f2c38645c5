package com.renvivex.easicare.widget.chart.radar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.renderer.ViewPortHandler;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

/**
 * Draws radar data sets, value labels, the web and highlight lines for a CareRadarChart. Every
 * point is polar around chart.getCenterOffsets(), with radius (value - getYChartMin()) *
 * getFactor().
 */
public class RadarDataRenderer extends com.github.mikephil.charting.renderer.DataRenderer {

    protected CareRadarChart chart;
    protected Paint webPaint;

    public RadarDataRenderer(CareRadarChart chart, com.github.mikephil.charting.animation.ChartAnimator chartAnimator, ViewPortHandler
            viewPortHandler) {
        super(chartAnimator, viewPortHandler);

        this.chart = chart;
        // mHighlightPaint is a 2 px anti-aliased stroke. Its colour is replaced for each
        // highlighted set, so this colour only shows until the first highlight.
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(2f);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));

        // The web has its own paint, so its dash effect, colour and alpha never reach data or
        // highlight drawing.
        webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        webPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        RadarData radarData = chart.getData();

        // Only sets whose isVisible() is true are drawn.
        for(RadarDataSet set : radarData.getDataSets()) {

            if(set.isVisible())
                drawDataSet(c, set);
        }
    }

    /**
     * Draws the RadarDataSet
     *
     * @param c
     * @param dataSet
     */
    protected void drawDataSet(Canvas c, RadarDataSet
            dataSet) {

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        PointF center = chart.getCenterOffsets();
        ArrayList<Entry> entries = dataSet.getYVals();

        Path surface = new Path();

        // Entry j sits on spoke j at angle j * sliceangle + rotation. For example, value 7 with y
        // minimum 2 and factor 10 gives a radius of 50 px.
        for (int j = 0; j < entries.size(); j++) {

            mRenderPaint.setColor(dataSet.getColor(j));

            Entry e = entries.get(j);

            PointF p = Utils
                    .getPosition(center, (e.getVal() - chart
                            .getYChartMin()) * factor, j * sliceangle + chart
                            .getRotationAngle());

            // The first entry starts the polygon and later entries extend it. close() then joins
            // the last spoke back to the first.
            if (j == 0)
                surface.moveTo(p.x, p.y);
            else
                surface.lineTo(p.x, p.y);
        }

        surface.close();

        // When isDrawFilledEnabled() is true the surface is filled at alpha getFillAlpha(). Alpha
        // is reset to 255 so the outline drawn next is opaque.
        if (dataSet.isDrawFilledEnabled()) {

            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setAlpha(dataSet.getFillAlpha());
            c.drawPath(surface, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }

        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setStyle(Paint.Style.STROKE);

        // The outline is skipped only when a fill was drawn at full alpha 255.
        if (!dataSet.isDrawFilledEnabled() || dataSet.getFillAlpha() < 255)
            c.drawPath(surface, mRenderPaint);
    }

    @Override
    public void drawValues(Canvas c) {

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        PointF center = chart.getCenterOffsets();
        // Value labels are drawn Utils.convertDpToPixel(5f) above their vertex so the text does
        // not cover the point.
        float yoffset = Utils.convertDpToPixel(5f);

        for (int i = 0; i < chart.getData().getDataSetCount(); i++) {

            RadarDataSet dataSet = chart.getData()
                    .getDataSetByIndex(i);

            // Sets whose isDrawValuesEnabled() is false get no value labels.
            if (!dataSet.isDrawValuesEnabled())
                continue;

            // apply the text-styling defined by the DataSet
            applyValueTextStyle(dataSet);

            ArrayList<Entry> entries = dataSet.getYVals();

            for (int j = 0; j < entries.size(); j++) {

                Entry e = entries.get(j);

                PointF p = Utils
                        .getPosition(center, (e.getVal() - chart
                                .getYChartMin()) * factor, j * sliceangle + chart
                                .getRotationAngle());

                // The label text is built from the raw entry value, not from the pixel radius.
                String text = dataSet.getValueFormatter().getFormattedValue(e.getVal());

                c.drawText(text, p.x, p.y - yoffset, this.mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawWeb(c);
    }

    /**
     * draws the spider web
     *
     * @param c
     */
    protected void drawWeb(Canvas c) {


        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();
        float startRotateAngle = chart.getRotationAngle();

        PointF center = chart.getCenterOffsets();

        // draw the dashed web lines that come from the center
        webPaint.setStrokeWidth(chart.getWebLineWidth());
        webPaint.setColor(chart.getWebColor());
        webPaint.setAlpha(chart.getWebAlpha());
        // The old path effect is saved and restored after the spokes, so only spokes are dashed
        // (10 on, 4 off, phase 2) and the ring stays solid.
        PathEffect p = webPaint.getPathEffect();
        webPaint.setPathEffect(new DashPathEffect(new float[]{10, 4}, 2));
        Path path = new Path();
        // Draws one spoke per index below getData().getXValCount(). Each spoke reaches the radius
        // of the full y range.
        for (int i = 0; i < chart.getData().getXValCount(); i++) {
            path.reset();
            PointF p1 = Utils
                    .getPosition(center, (chart.getYRange() * factor), i * sliceangle + startRotateAngle);

            path.moveTo(center.x, center.y);
            path.lineTo(p1.x, p1.y);
            c.drawPath(path, webPaint);
        }
        webPaint.setPathEffect(p);

        // draw the web ring at the last y-axis entry
        webPaint.setStrokeWidth(chart.getWebLineWidthInner());
        webPaint.setColor(chart.getWebColorInner());
        webPaint.setAlpha(chart.getWebAlpha());

        // The ring sits at the last y-axis label value. This needs at least one label, since index
        // labelCount - 1 is read.
        int labelCount = chart.getYAxis().mEntryCount;

        float inputValue = chart.getYAxis().mEntries[
                labelCount - 1];
        float ymini = chart.getYChartMin();
        float newInputValue = (inputValue - ymini) * factor;

        // Segment i joins spoke i to spoke i + 1. The last segment ends at angle
        // getXValCount() * sliceangle, which closes the ring when that is a full turn.
        for (int i = 0; i < chart.getData().getXValCount(); i++) {
            PointF p1 = Utils
                    .getPosition(center, newInputValue, i * sliceangle + startRotateAngle);
            PointF p2 = Utils
                    .getPosition(center, newInputValue,
                            (i + 1) * sliceangle + startRotateAngle);
            c.drawLine(p1.x, p1.y, p2.x, p2.y, webPaint);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, com.github.mikephil.charting.utils.Highlight[] indices) {

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        PointF center = chart.getCenterOffsets();

        for (int i = 0; i < indices.length; i++) {

            // Each highlight selects a set by getDataSetIndex(); a null set is skipped.
            RadarDataSet set = chart.getData()
                    .getDataSetByIndex(indices[i].getDataSetIndex());

            if (set == null)
                continue;

            mHighlightPaint.setColor(set.getHighLightColor());

            Entry e = set.getEntryForXIndex(indices[i].getXIndex());
            // The angle uses the entry's position within its set, found with getEntryPosition(e),
            // so it matches the spoke the entry is drawn on.
            int j = set.getEntryPosition(e);

            PointF p = Utils
                    .getPosition(center, (e.getVal() - chart
                            .getYChartMin()) * factor, j * sliceangle + chart
                            .getRotationAngle());

            // drawLines takes four floats per line: a vertical line through p.x and a horizontal
            // line through p.y. Their far ends are mViewPortHandler.getChartHeight() and
            // getChartWidth().
            float[] pts = new float[]{
                    // vertical line
                    p.x, 0, p.x,
                    mViewPortHandler.getChartHeight(),

                    // horizontal line
                    0, p.y,
                    mViewPortHandler.getChartWidth(),
                    p.y};

            c.drawLines(pts, mHighlightPaint);
        }
    }

}
