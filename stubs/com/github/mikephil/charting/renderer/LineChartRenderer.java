/* Stand-in for the chart library (MPAndroidChart 2.x): draws line data sets (lines, fills, circles, values). */
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.CircleBuffer;
import com.github.mikephil.charting.buffer.LineBuffer;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

/**
 * Line renderer: each visible set as straight segments (from the line buffer) or a cubic curve,
 * optionally filled down to the fill formatter's position; circles come with drawExtras.
 * mPathBitmap / mBitmapCanvas are there for subclasses that draw offscreen.
 */
public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    protected Bitmap mPathBitmap;
    protected Canvas mBitmapCanvas;
    protected Path cubicPath = new Path();
    protected Path cubicFillPath = new Path();
    protected LineBuffer[] mLineBuffers;
    protected CircleBuffer[] mCircleBuffers;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
        LineData data = mChart.getLineData();
        mLineBuffers = new LineBuffer[data.getDataSetCount()];
        mCircleBuffers = new CircleBuffer[data.getDataSetCount()];
        for (int i = 0; i < mLineBuffers.length; i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            mLineBuffers[i] = new LineBuffer(set.getEntryCount() * 4 - 4);
            mCircleBuffers[i] = new CircleBuffer(set.getEntryCount() * 2);
        }
    }

    @Override
    public void drawData(Canvas c) {
        // Draws straight onto c; the library's drawData paints the sets into mPathBitmap through
        // mBitmapCanvas and then draws that bitmap, which this stub never creates.
        for (LineDataSet set : mChart.getLineData().getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet dataSet) {
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        if (dataSet.isDrawCubicEnabled()) {
            drawCubic(c, dataSet, dataSet.getYVals());
        } else {
            drawLinear(c, dataSet, dataSet.getYVals());
        }
        mRenderPaint.setPathEffect(null);
    }

    /** A smooth curve through the shown entries; control points follow the neighbours' slope. */
    protected void drawCubic(Canvas c, LineDataSet dataSet, ArrayList<Entry> entries) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float intensity = dataSet.getCubicIntensity();
        // Counts from the first entry; the library limits the curve to the entries in the visible
        // x range.
        int count = (int) Math.ceil(entries.size() * mAnimator.getPhaseX());
        cubicPath.reset();
        cubicPath.moveTo(entries.get(0).getXIndex(), entries.get(0).getVal() * phaseY);
        for (int i = 1; i < count; i++) {
            Entry prevPrev = entries.get(Math.max(0, i - 2));
            Entry prev = entries.get(i - 1);
            Entry cur = entries.get(i);
            Entry next = entries.get(Math.min(entries.size() - 1, i + 1));
            cubicPath.cubicTo(prev.getXIndex() + (cur.getXIndex() - prevPrev.getXIndex()) * intensity,
                    (prev.getVal() + (cur.getVal() - prevPrev.getVal()) * intensity) * phaseY,
                    cur.getXIndex() - (next.getXIndex() - prev.getXIndex()) * intensity,
                    (cur.getVal() - (next.getVal() - prev.getVal()) * intensity) * phaseY,
                    cur.getXIndex(), cur.getVal() * phaseY);
        }
        if (dataSet.isDrawFilledEnabled() && count > 0) {
            cubicFillPath.reset();
            cubicFillPath.addPath(cubicPath);
            drawCubicFill(c, dataSet, cubicFillPath, trans, 0, count);
        }
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        trans.pathValueToPixel(cubicPath);
        c.drawPath(cubicPath, mRenderPaint);
    }

    /** Closes the curve down to the fill position between entries from and to - 1 and fills it. */
    protected void drawCubicFill(Canvas c, LineDataSet dataSet, Path spline, Transformer trans, int from, int to) {
        float fillMin = mChart.getFillFormatter().getFillLinePosition(dataSet, mChart.getLineData(),
                mChart.getYChartMax(), mChart.getYChartMin());
        ArrayList<Entry> entries = dataSet.getYVals();
        spline.lineTo(entries.get(to - 1).getXIndex(), fillMin);
        spline.lineTo(entries.get(from).getXIndex(), fillMin);
        spline.close();
        fillPath(c, dataSet, spline, trans);
    }

    protected void drawLinear(Canvas c, LineDataSet dataSet, ArrayList<Entry> entries) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        LineBuffer buffer = mLineBuffers[mChart.getLineData().getIndexOfDataSet(dataSet)];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.feed(entries);
        trans.pointValuesToPixel(buffer.buffer);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        // Also counted from the first entry; the library draws only the segments of the visible x
        // range.
        int segments = (int) Math.ceil(entries.size() * mAnimator.getPhaseX()) - 1;
        for (int j = 0; j < segments * 4 && j < buffer.size(); j += 4) {
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawLine(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3],
                    mRenderPaint);
        }
        if (dataSet.isDrawFilledEnabled() && entries.size() > 0) {
            drawLinearFill(c, dataSet, entries, trans);
        }
    }

    protected void drawLinearFill(Canvas c, LineDataSet dataSet, ArrayList<Entry> entries, Transformer trans) {
        float fillMin = mChart.getFillFormatter().getFillLinePosition(dataSet, mChart.getLineData(),
                mChart.getYChartMax(), mChart.getYChartMin());
        int count = Math.max(1, (int) Math.ceil(entries.size() * mAnimator.getPhaseX()));
        Path filled = new Path();
        filled.moveTo(entries.get(0).getXIndex(), fillMin);
        for (int i = 0; i < count; i++) {
            filled.lineTo(entries.get(i).getXIndex(), entries.get(i).getVal() * mAnimator.getPhaseY());
        }
        filled.lineTo(entries.get(count - 1).getXIndex(), fillMin);
        filled.close();
        fillPath(c, dataSet, filled, trans);
    }

    private void fillPath(Canvas c, LineDataSet dataSet, Path path, Transformer trans) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(dataSet.getFillColor());
        mRenderPaint.setAlpha(dataSet.getFillAlpha());
        trans.pathValueToPixel(path);
        c.drawPath(path, mRenderPaint);
        mRenderPaint.setAlpha(255);
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data.getYValCount() >= mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled() || !set.isVisible()) {
                continue;
            }
            applyValueTextStyle(set);
            int valOffset = (int) (set.getCircleSize() * 1.75f) + (int) Utils.convertDpToPixel(2f);
            ArrayList<Entry> entries = set.getYVals();
            float[] positions = mChart.getTransformer(set.getAxisDependency())
                    .generateTransformedValuesLine(entries, mAnimator.getPhaseY());
            for (int j = 0; j < positions.length * mAnimator.getPhaseX(); j += 2) {
                if (mViewPortHandler.isInBoundsX(positions[j]) && mViewPortHandler.isInBoundsY(positions[j + 1])) {
                    c.drawText(set.getValueFormatter().getFormattedValue(entries.get(j / 2).getVal()),
                            positions[j], positions[j + 1] - valOffset, mValuePaint);
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        ArrayList<LineDataSet> sets = mChart.getLineData().getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isDrawCirclesEnabled()) {
                continue;
            }
            CircleBuffer buffer = mCircleBuffers[i];
            buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
            buffer.feed(set.getYVals());
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(buffer.buffer);
            mCirclePaintInner.setColor(set.getCircleHoleColor());
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()) * 2;
            for (int j = 0; j < count && j < buffer.size(); j += 2) {
                float x = buffer.buffer[j];
                float y = buffer.buffer[j + 1];
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                mRenderPaint.setColor(set.getCircleColor(j / 2));
                c.drawCircle(x, y, set.getCircleSize(), mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    c.drawCircle(x, y, set.getCircleSize() / 2f, mCirclePaintInner);
                }
            }
        }
    }

    /** A vertical line through the value's x and a horizontal one through its y. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight h : indices) {
            LineDataSet set = mChart.getLineData().getDataSetByIndex(h.getDataSetIndex());
            if (set == null) {
                continue;
            }
            mHighlightPaint.setColor(set.getHighLightColor());
            int xIndex = h.getXIndex();
            float y = set.getYValForXIndex(xIndex) * mAnimator.getPhaseY();
            float[] pts = {xIndex, mChart.getYChartMax(), xIndex, mChart.getYChartMin(), 0, y,
                    mChart.getXChartMax(), y};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            c.drawLines(pts, mHighlightPaint);
        }
    }
}
