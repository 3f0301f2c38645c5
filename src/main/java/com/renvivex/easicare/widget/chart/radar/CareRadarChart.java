/*
 * Draws a radar chart on BaseChart with its own renderers for the web and data, the x labels and
 * the y labels. calculateOffsets sizes the web so the x labels fit and leaves a square content
 * rect. The renderers read that geometry back through getFactor, getCenterOffsets, getSliceAngle
 * and getRotationAngle, so the offsets must be settled before drawing. drawChart fixes the layer
 * order, and the web settings are held here in pixels for the renderer to read.
 */
package com.renvivex.easicare.widget.chart.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.utils.Utils;
import com.renvivex.easicare.widget.chart.BaseChart;

/**
 * Radar (spider web) chart: one spoke per x value, values as distance from the centre on the y
 * axis scale, x labels around the web, y labels along the first spoke.
 */
public class CareRadarChart extends BaseChart<RadarData> {

    /**
     * The defaults are in dp and are turned into pixels once, in initialize. The setters convert
     * at set time, so the getters return pixels.
     */
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    /**
     * Angle (degrees, clockwise from 3 o'clock) of the first spoke: straight up.
     */
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawYLabels = true;
    private MarkerView markerView;

    public CareRadarChart(Context context) {
        super(context);
    }

    public CareRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CareRadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initialize() {
        super.initialize();
        webLineWidth = Utils.convertDpToPixel(webLineWidth);
        webLineWidthInner = Utils.convertDpToPixel(webLineWidthInner);
        renderer = new RadarDataRenderer(this, animator, viewPortHandler);
        xAxisRenderer = new RadarXAxisRenderer(viewPortHandler, xAxis, this);
        yAxisRenderer = new RadarYAxisRenderer(viewPortHandler, leftAxis, this);
    }

    /**
     * The largest web whose x labels (centred mLabelWidth + 20 px beyond its outer ring, as
     * RadarXAxisRenderer draws them) stay inside the chart, centred in the room above the legend.
     */
    @Override
    protected void calculateOffsets() {
        float width = viewPortHandler.getChartWidth();
        float height = viewPortHandler.getChartHeight() - getLegendHeight();
        // Starts from the largest circle in the room above the legend, less a 10 dp margin.
        float radius = Math.min(width, height) / 2f - Utils.convertDpToPixel(10f);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float beyond = xAxis.mLabelWidth + 20f;
            for (int i = 0; i < data.getXValCount(); i++) {
                double angle = Math.toRadians(getSliceAngle() * i + rotationAngle);
                float cos = Math.abs((float) Math.cos(angle));
                float sin = Math.abs((float) Math.sin(angle));
                // A label sits at radius + beyond along its spoke and needs half its width free to
                // the side, so (radius + beyond)·cos + mLabelWidth/2 ≤ width/2. For example, width
                // 600, mLabelWidth 100 and a horizontal spoke give radius ≤ 250 − 120 = 130.
                if (cos > 0.01f) radius = Math.min(radius, (width - xAxis.mLabelWidth) / 2f / cos - beyond);
                // The same holds vertically with sin and mLabelHeight. Spokes within 0.01 of
                // parallel to an edge are skipped, so nothing is divided by a number near zero.
                if (sin > 0.01f) radius = Math.min(radius, (height - xAxis.mLabelHeight) / 2f / sin - beyond);
            }
        }
        // On very small views the bounds above can drop below zero.
        radius = Math.max(0f, radius);
        float left = width / 2f - radius;
        float top = height / 2f - radius;
        // Equal left and right offsets, and a bottom offset of top plus the legend, leave a
        // content rect of exactly 2·radius by 2·radius, centred above the legend.
        viewPortHandler.restrainViewPort(left, top, left, top + getLegendHeight());
    }

    @Override
    protected void drawChart(Canvas c) {
        // Later layers cover earlier ones: the web covers the x labels, the data covers the web
        // and limit lines, the y labels and values cover the data, and the legend comes last.
        xAxisRenderer.renderAxisLabels(c);
        // the web
        renderer.drawExtras(c);
        yAxisRenderer.renderLimitLines(c);
        renderer.drawData(c);
        if (drawYLabels) {
            yAxisRenderer.renderAxisLabels(c);
        }
        renderer.drawValues(c);
        drawLegend(c);
    }

    /**
     * Degrees between two spokes.
     */
    public float getSliceAngle() {
        // For example, five x values give 72 degrees.
        return 360f / data.getXValCount();
    }

    /**
     * Pixels per y unit: the y range spans the largest circle inside the content rect.
     */
    public float getFactor() {
        RectF content = viewPortHandler.getContentRect();
        // After calculateOffsets the content rect is square, so both halves equal the radius. A
        // 400 px square and a y range of 100 give 2 px per unit.
        return Math.min(content.width() / 2f, content.height() / 2f) / leftAxis.mAxisRange;
    }

    public PointF getCenterOffsets() {
        return viewPortHandler.getContentCenter();
    }

    public float getYRange() {
        return leftAxis.mAxisRange;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public YAxis getYAxis() {
        return leftAxis;
    }

    /**
     * Width in dp of the spokes.
     */
    public void setWebLineWidth(float width) {
        webLineWidth = Utils.convertDpToPixel(width);
    }

    public float getWebLineWidth() {
        return webLineWidth;
    }

    /**
     * Width in dp of the ring.
     */
    public void setWebLineWidthInner(float width) {
        webLineWidthInner = Utils.convertDpToPixel(width);
    }

    public float getWebLineWidthInner() {
        return webLineWidthInner;
    }

    public int getWebColor() {
        return webColor;
    }

    public int getWebColorInner() {
        return webColorInner;
    }

    /**
     * 0 (invisible) to 255.
     */
    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public int getWebAlpha() {
        return webAlpha;
    }

    /**
     * Whether y labels are drawn along the first spoke.
     */
    public void setmDrawYLabel(boolean enabled) {
        drawYLabels = enabled;
    }

    public void setmDrawDescription(boolean enabled) {
        drawDescription = enabled;
    }

    /**
     * Kept like the gesture switches of BaseChart: the chart does not turn by touch.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /**
     * Kept for a highlighted value; without touch handling nothing is highlighted.
     */
    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }
}
