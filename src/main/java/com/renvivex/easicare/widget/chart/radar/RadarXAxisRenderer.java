/*
 * Draws the x-axis labels of the radar chart in a ring just outside the web, one label per x
 * value. Each label sits on its spoke, using the slice angle, scale factor, centre and rotation
 * read from the CareRadarChart at draw time.
 */
package com.renvivex.easicare.widget.chart.radar;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.renderer.ViewPortHandler;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Utils;

public class RadarXAxisRenderer extends XAxisRenderer {

    private CareRadarChart chart;

    public RadarXAxisRenderer(ViewPortHandler viewPortHandler, com.github.mikephil.charting.components.XAxis xAxis, CareRadarChart chart) {
        // No transformer is passed, because positions are computed from the chart's centre and
        // angles rather than from value-to-pixel matrices.
        super(viewPortHandler, xAxis, null);
        this.chart = chart;
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        if (!mXAxis.isDrawLabelsEnabled()) return;

        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        PointF center = chart.getCenterOffsets();
        // Labels come from the axis's own value list, so their count follows that list rather than
        // the data sets.
        int xNum = mXAxis.getValues().size();
        for(int j = 0; j < xNum; j++) {
            String text = mXAxis.getValues().get(j);
            // The angle is folded into 0..360; for example, with 5 labels the slice angle is 72,
            // and at rotation 270 label 2 lands at (144 + 270) % 360 = 54.
            float angle = (sliceangle * j + chart.getRotationAngle()) % 360;
            // The radius is the full y range in pixels plus the widest label width and 20 more, so
            // text clears the outer end of the spokes.
            PointF p = Utils
                    .getPosition(center, (chart.getYRange()) * factor + mXAxis.mLabelWidth + 20, angle);
            // Adding half the label height lowers the baseline so the text is roughly centred
            // vertically on its point.
            canvas.drawText(text, p.x, p.y + mXAxis.mLabelHeight / 2f, mAxisLabelPaint);
        }
    }
}
