package com.renvivex.easicare.widget.chart.radar;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.ViewPortHandler;
import com.github.mikephil.charting.renderer.YAxisRenderer;

import java.util.ArrayList;

public class RadarYAxisRenderer extends YAxisRenderer {

    private CareRadarChart chart;

    public RadarYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, CareRadarChart chart) {
        super(viewPortHandler, yAxis, null);
        this.chart = chart;
    }

    @Override
    public void computeAxis(float min, float max) {
        // Both entry points share computeAxisValues(), so label computation is identical whichever
        // is called.
        computeAxisValues(min, max);
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        int labelCount = mYAxis.getLabelCount();
        double range = Math.abs(max - min);

        // With no labels or a non-positive range, the entries and the count are cleared. It
        // returns before mAxisMaximum and mAxisRange are touched.
        if (labelCount == 0 || range <= 0)
        {
            mYAxis.mEntries = new float[]{};
            mYAxis.mEntryCount = 0;
            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = range / labelCount;
        double interval = com.github.mikephil.charting.utils.Utils.roundToNextSignificant(rawInterval);

        // Normalize interval
        double intervalMagnitude = Math.pow(10, (int) Math.log10(interval));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5)
        {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        // When isShowOnlyMinMaxEnabled() is true only min and max become labels and the interval
        // is ignored. The interval still sets the decimals below.
        if (mYAxis.isShowOnlyMinMaxEnabled()) {
            // only the minimum and the maximum as labels
            mYAxis.mEntryCount = 2;
            mYAxis.mEntries = new float[2];
            mYAxis.mEntries[0] = min;
            mYAxis.mEntries[1] = max;
        } else {
            // first rounds min up and last rounds max down to multiples of the interval. For
            // example, min 3, max 47 and interval 10 give 10, 20, 30, 40, so n = 4.
            double first = Math.ceil(min / interval) * interval;
            double last = com.github.mikephil.charting.utils.Utils.nextUp(Math.floor(max / interval) * interval);

            int n = 0;
            for (double f = first; f <= last; f += interval) {
                ++n;
            }

            // one extra label when the axis value is NaN
            if (Float.isNaN(mYAxis.getAxisMaxValue()))
                ++n;

            mYAxis.mEntryCount = n;

            // The array is reused when it is big enough, so slots past mEntryCount may hold old
            // values. Only the first mEntryCount entries count.
            if (mYAxis.mEntries.length < n)
            {
                // Ensure stops contains at least numStops elements.
                mYAxis.mEntries = new float[n];
            }

            for (int i = 0; i < n; i++) {
                mYAxis.mEntries[i] = (float) first;
                first += interval;
            }
        }

        // set decimals
        if (interval < 1) {
            mYAxis.mDecimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            mYAxis.mDecimals = 0;
        }

        // mAxisMaximum becomes the last label and mAxisRange its distance from mAxisMinimum. This
        // reads index mEntryCount - 1, so at least one label is required.
        mYAxis.mAxisMaximum = mYAxis.mEntries[mYAxis.mEntryCount - 1];
        mYAxis.mAxisRange = Math.abs(mYAxis.mAxisMaximum - mYAxis.mAxisMinimum);
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {

        if (!mYAxis.isEnabled()) return;

        if (!mYAxis.isDrawLabelsEnabled()) return;

        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());

        PointF center = chart.getCenterOffsets();
        float factor = chart.getFactor();

        int labelCount = mYAxis.mEntryCount;
        for (int i = 0; i < labelCount; i++)
        {
            // The top label is drawn only when isDrawTopYLabelEntryEnabled() is true.
            if (i == labelCount - 1 && !mYAxis.isDrawTopYLabelEntryEnabled())
                continue;

            // Labels run along the rotation-angle spoke, measured from mAxisMinimum. Each is
            // shifted 10 px right of its point.
            float r = (mYAxis.mEntries[i] - mYAxis.mAxisMinimum) * factor;

            PointF p = com.github.mikephil.charting.utils.Utils
                    .getPosition(center, r, chart.getRotationAngle());

            String label = mYAxis.getFormattedLabel(i);
            canvas.drawText(label, p.x + 10, p.y, mAxisLabelPaint);
        }
    }

    @Override
    public void renderLimitLines(Canvas c) {
        ArrayList<com.github.mikephil.charting.components.LimitLine> limitLines = mYAxis.getLimitLines();

        // A null list draws no limit lines.
        if(limitLines == null)
            return;

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        PointF center = chart.getCenterOffsets();

        for(int i = 0; i < limitLines.size(); i++){

            com.github.mikephil.charting.components.LimitLine l = limitLines.get(i);

            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());

            float r = (l.getLimit() - chart.getYChartMin()) * factor;

            // Each limit line is a closed polygon through every spoke at the limit's radius, not a
            // circle.
            Path limitPath = new Path();

            for (int j = 0; j < chart.getData().getXValCount(); j++) {

                PointF p = com.github.mikephil.charting.utils.Utils.getPosition(center, r, j * sliceangle + chart.getRotationAngle());

                if (j == 0)
                    limitPath.moveTo(p.x, p.y);
                else
                    limitPath.lineTo(p.x, p.y);
            }

            limitPath.close();

            c.drawPath(limitPath, mLimitLinePaint);
        }
    }
}
