/*
 * Sets up a custom LineChartRenderer and X and Y axis renderers that share the chart's
 * transformer. It then paints color bands behind the data from the left axis limit lines.
 * drawHighlights sorts those lines by descending limit and stacks one rectangle per ColoredEntry,
 * each starting where the previous one ended. setupMatrix changes the value matrix, so the bands
 * and both axis renderers use the shifted mapping. release frees the offscreen bitmap and the
 * renderer.
 */
package com.renvivex.easicare.widget.chart.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.utils.FillFormatter;
import com.renvivex.easicare.widget.chart.BaseChart;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Line chart that paints horizontal color bands, one per ColoredEntry among the left axis limit lines, and draws
 * through a matrix shifted right and narrowed in X.
 */
public class CareLineChart extends BaseChart<LineData> implements LineDataProvider {

    private Paint highlightPaint;
    private FillFormatter fillFormatter;
    protected float highlightLineWidth = 3f;

    public CareLineChart(Context context) {
        super(context);
    }

    public CareLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CareLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initialize() {
        super.initialize();

        // The renderer gets this chart as its LineDataProvider, so it reads the data and the fill
        // formatter back through getLineData and getFillFormatter.
        renderer = new LineChartRenderer(this, animator, viewPortHandler);
        xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
        yAxisRenderer = new YAxisRenderer(viewPortHandler, leftAxis, transformer);

        // From here on a fill formatter is always set, and setFillFormatter keeps it non-null.
        fillFormatter = new DefaultFillFormatter();

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(1);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        // Sets phaseX to 1 once the data holds at least one value, so a zero phase does not stay
        // in place. With no values, phaseX stays 0.
        if (phaseX == 0 && data.getYValCount() > 0) {
            phaseX = 1;
        }
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public void setHighlightLineWidth(float highlightLineWidth) {
        this.highlightLineWidth = highlightLineWidth;
    }

    @Override
    public FillFormatter getFillFormatter() {
        return fillFormatter;
    }

    public void setFillFormatter(FillFormatter formatter) {
        // Null puts back a new DefaultFillFormatter instead of storing null, so the renderer
        // always gets a formatter to call.
        if (formatter == null) {
            fillFormatter = new DefaultFillFormatter();
        } else {
            fillFormatter = formatter;
        }
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        ArrayList<com.github.mikephil.charting.components.LimitLine> circies = leftAxis.getLimitLines();
        RectF rect = viewPortHandler.getContentRect();

        // lastY starts at the content top and moves down to the bottom edge of each band drawn, so
        // the bands tile without gaps. Lines that are not ColoredEntry are skipped and do not move
        // it.
        float lastY = rect.top;
        float lastX = rect.left;
        float rightX = rect.right;
        int originalColor = highlightPaint.getColor();

        // Only vals[3] is set and read. The transform maps the pair (vals[2], vals[3]), and the
        // rectangle needs only its Y pixel.
        float[] vals = new float[4];

        // Sorts the list that getLimitLines returned in place, largest limit first. With limits 80
        // and 40, the first band runs from the content top to the pixel Y of 80, and the second
        // from there to the pixel Y of 40.
        Collections.sort(circies, new EntryComparator(this));

        // 从上往下依次绘制每条限制线之上的色带
        for (int i = 0, size = circies.size(); i < size; i++) {

            com.github.mikephil.charting.components.LimitLine entry = circies.get(i);
            if (entry instanceof ColoredEntry) {
                ColoredEntry highlight = (ColoredEntry) entry;

                vals[3] = highlight.getLimit();

                transformer.pointValuesToPixel(vals);

                highlightPaint.setColor(highlight.getColor());

                canvas.drawRect(lastX, lastY, rightX, vals[3], highlightPaint);

                lastY = vals[3];
            }
        }

        // Puts back the paint color that was set before the loop.
        highlightPaint.setColor(originalColor);
    }

    @Override
    protected void setupMatrix() {
        super.setupMatrix();
        // Both steps are post-concatenated after the base setup, so the translation applies first.
        // A value pixel X of 100 becomes (100 + 150) × 0.6 = 150, and Y is unchanged.
        transformer.getValueMatrix().postTranslate(150F, 0f);
        transformer.getValueMatrix().postScale(0.6f, 1f);
    }

    public void release() {
        // Does nothing when drawBitmap is already null, so a second call has no effect.
        if (drawBitmap != null) {
            drawBitmap.recycle();
            drawCanvas = null;
            renderer = null;
            drawBitmap = null;
        }
    }
}
