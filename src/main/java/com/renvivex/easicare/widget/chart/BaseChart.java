/*
 * Each frame runs the same path: onDraw erases the view-sized bitmap and, when data has x values,
 * runs prepareData for axis ranges and labels, calculateOffsets for the content rect, label
 * spacing and matrix, then drawChart, and finally copies the bitmap to the screen. Axis settings
 * are read at draw time, so changing them needs only an invalidate. Subclasses must set renderer,
 * xAxisRenderer and yAxisRenderer; without renderer nothing is drawn. textPaint is shared by
 * measuring and drawing, so each user sets size, typeface, colour and alignment before use.
 */
package com.renvivex.easicare.widget.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.ViewPortHandler;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.FillFormatter;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.renvivex.easicare.pro.R;

/**
 * Base of the project's charts: holds the data with its x axis, left/right y axes and legend,
 * fits the data range into the view (labels and legend outside the content rect) and draws
 * everything into drawBitmap, which is then copied to the screen. Subclasses create the renderers
 * in initialize(). The charts take no gestures: the view port neither scrolls nor zooms.
 */
public abstract class BaseChart<T extends ChartData<?>> extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Null, or data with no x values, draws the no-data text.
     */
    protected T data;
    /**
     * Null until a subclass sets it and again after release(); onDraw draws nothing while it is
     * null.
     */
    protected DataRenderer renderer;
    protected ChartAnimator animator;
    protected ViewPortHandler viewPortHandler;
    protected XAxisRenderer xAxisRenderer;
    protected YAxisRenderer yAxisRenderer;
    protected XAxis xAxis;
    protected YAxis leftAxis;
    protected YAxis rightAxis;
    protected Legend legend;
    protected Transformer transformer;
    /**
     * First x value of the shown range (x index units).
     */
    protected float xChartMin;
    /**
     * Width of the shown x range (x index units): the x value count - 1 for points, the count for
     * bars.
     */
    protected float phaseX;
    /**
     * Matches the view size; recreated in onSizeChanged and drawn through drawCanvas.
     */
    protected Bitmap drawBitmap;
    protected Canvas drawCanvas;
    protected boolean drawDescription = true;

    private String description = "";
    private String noDataTextDescription;
    private boolean highlightEnabled = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground = true;
    private boolean drawLimitLine = true;
    private Paint gridBackgroundPaint;
    /**
     * Shared by label measuring, the no-data text, the description and the legend.
     */
    private Paint textPaint;
    private Paint formPaint;

    /**
     * initialize() runs from this constructor, before a subclass's own field initializers, so an
     * override must not depend on values those initializers set.
     */
    public BaseChart(Context context) {
        super(context);
        initialize();
    }

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BaseChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Creates the components; subclasses add their renderers after calling this.
     */
    protected void initialize() {
        // The chart is the animator's update listener, so each animation frame redraws through
        // onAnimationUpdate.
        animator = new ChartAnimator(this);
        viewPortHandler = new ViewPortHandler();
        transformer = new Transformer(viewPortHandler);
        xAxis = new XAxis();
        leftAxis = new YAxis(AxisDependency.LEFT);
        rightAxis = new YAxis(AxisDependency.RIGHT);
        legend = new Legend();

        gridBackgroundPaint = new Paint();
        gridBackgroundPaint.setStyle(Paint.Style.FILL);
        // Light grey behind the content rect until setGridBackgroundColor changes it.
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke width for the LINE legend form.
        formPaint.setStrokeWidth(Utils.convertDpToPixel(3f));
    }

    public void setData(T data) {
        this.data = data;
        if (data != null && renderer != null) {
            // Buffers are prepared only once a renderer exists; null data just redraws as the
            // no-data text.
            renderer.initBuffers();
        }
        invalidate();
    }

    public T getData() {
        return data;
    }

    /**
     * Works out the axis ranges and labels from the data and the axis settings.
     */
    protected void prepareData() {
        xChartMin = 0f;
        // The x range spans value indices, e.g. 5 values give 0..4, and one value gives 0..1 so
        // the width is never 0.
        phaseX = Math.max(1, data.getXValCount() - 1);
        computeAxisRange(leftAxis);
        computeAxisRange(rightAxis);
        // Y labels are computed from the left axis only.
        yAxisRenderer.computeAxis(leftAxis.mAxisMinimum, leftAxis.mAxisMaximum);
        // X labels are the data's x values from index 0.
        xAxisRenderer.computeAxis(0f, data.getXVals());
    }

    /**
     * Data range plus the axis's top/bottom space, unless the caller fixed min/max; from 0 when
     * the axis starts at zero.
     */
    private void computeAxisRange(YAxis axis) {
        float min = data.getYMin();
        float max = data.getYMax();
        // Worked: min 20, max 80, spaceTop and spaceBottom 10 give range 60 and an axis from 14 to
        // 86; with start at zero the range is 80, the top 88 and the bottom 0.
        float range = Math.abs(max - (axis.isStartAtZeroEnabled() ? 0 : min));
        // Flat data such as 5..5 becomes 4..6; the range stays 0, so no space is added. With start
        // at zero this only happens when the max is 0.
        if (range == 0) {
            max += 1;
            if (!axis.isStartAtZeroEnabled()) {
                min -= 1;
            }
        }
        axis.mAxisMaximum = Float.isNaN(axis.getAxisMaxValue()) ? max + range / 100f * axis.getSpaceTop() : axis.getAxisMaxValue();
        axis.mAxisMinimum = Float.isNaN(axis.getAxisMinValue()) ? min - range / 100f * axis.getSpaceBottom() : axis.getAxisMinValue();
        if (axis.isStartAtZeroEnabled()) {
            // Start at zero also overrides a fixed minimum.
            axis.mAxisMinimum = 0f;
        }
        // setupMatrix uses this as the vertical span of the content rect.
        axis.mAxisRange = Math.abs(axis.mAxisMaximum - axis.mAxisMinimum);
    }

    /**
     * Leaves room for the y labels on the left, the x labels and the legend, then maps values to
     * the content rect.
     */
    protected void calculateOffsets() {
        float left = 0f;
        float top = 0f;
        // The legend sits below the chart, so its height starts the bottom offset.
        float bottom = getLegendHeight();
        if (leftAxis.isEnabled() && leftAxis.isDrawLabelsEnabled()) {
            textPaint.setTypeface(leftAxis.getTypeface());
            textPaint.setTextSize(leftAxis.getTextSize());
            // Room for the widest left label plus its x offset on both sides.
            left += Utils.calcTextWidth(textPaint, leftAxis.getLongestLabel()) + leftAxis.getXOffset() * 2f;
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            // Added below for BOTTOM, above for TOP, on both sides for BOTH_SIDED.
            float labelHeight = xAxis.mLabelHeight + xAxis.getYOffset() * 1.5f;
            XAxis.XAxisPosition position = xAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelHeight;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        float min = Utils.convertDpToPixel(10f);
        // Every side keeps at least 10 dp; the right side always gets exactly that.
        viewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), min, Math.max(min, bottom));

        // Every n-th x label only, so that the labels fit next to each other.
        textPaint.setTextSize(xAxis.getTextSize());
        float slot = xAxis.mLabelWidth + xAxis.getSpaceBetweenLabels() * Utils.calcTextWidth(textPaint, "h");
        // Worked: 30 x values with 40 px per label slot in 600 px of content give ceil(1200 / 600)
        // = 2, so every second label is drawn; the result is at least 1.
        xAxis.mAxisLabelModulus = Math.max(1, (int) Math.ceil(data.getXValCount() * slot / viewPortHandler.contentWidth()));
        setupMatrix();
    }

    /**
     * Maps the x range and the left axis range onto the content rect.
     */
    protected void setupMatrix() {
        transformer.prepareMatrixValuePx(xChartMin, phaseX, leftAxis.mAxisRange, leftAxis.mAxisMinimum);
        // The offset matrix places the value space inside the content rect restrained above.
        transformer.prepareMatrixOffset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the previous bitmap and view port.
        if (w > 0 && h > 0) {
            viewPortHandler.setChartDimens(w, h);
            if (drawBitmap != null) {
                // The old bitmap is freed before the new one replaces it.
                drawBitmap.recycle();
            }
            drawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing before the first layout or after release().
        if (drawBitmap == null || renderer == null) {
            return;
        }
        // Cleared every frame, since the bitmap is reused.
        drawBitmap.eraseColor(Color.TRANSPARENT);
        if (data == null || data.getXValCount() == 0) {
            drawNoData(drawCanvas);
        } else {
            // Axis settings may change after setData, so ranges and offsets follow them here.
            prepareData();
            calculateOffsets();
            drawChart(drawCanvas);
        }
        // The finished frame is copied to the screen in one call.
        canvas.drawBitmap(drawBitmap, 0, 0, null);
    }

    /**
     * Grid background, bands, grid, axes, data, labels, values, legend and description.
     */
    protected void drawChart(Canvas c) {
        RectF content = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            c.drawRect(content, gridBackgroundPaint);
        }
        // Hook for subclasses, drawn before grid lines and data.
        drawHighlights(c);
        xAxisRenderer.renderGridLines(c);
        yAxisRenderer.renderGridLines(c);
        xAxisRenderer.renderAxisLine(c);
        yAxisRenderer.renderAxisLine(c);
        if (drawLimitLine) {
            yAxisRenderer.renderLimitLines(c);
        }
        // Data is clipped to the content rect so lines and bars stay off the axis labels; extras,
        // labels and values come after the restore and may lie outside it.
        int save = c.save();
        c.clipRect(content);
        renderer.calcXBounds(transformer);
        renderer.drawData(c);
        c.restoreToCount(save);
        renderer.drawExtras(c);
        xAxisRenderer.renderAxisLabels(c);
        yAxisRenderer.renderAxisLabels(c);
        renderer.drawValues(c);
        drawLegend(c);
        drawDescription(c);
    }

    /**
     * Draws over the grid background, behind grid lines and data. Nothing here.
     */
    protected void drawHighlights(Canvas canvas) {
    }

    private void drawNoData(Canvas c) {
        textPaint.setTypeface(null);
        textPaint.setTextSize(Utils.convertDpToPixel(12f));
        textPaint.setColor(Color.rgb(247, 189, 51));
        textPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(getContext().getString(R.string.chart_no_data), getWidth() / 2f, getHeight() / 2f, textPaint);
        if (noDataTextDescription != null && noDataTextDescription.length() > 0) {
            // The second line is two text heights below the first, centred on the same x.
            float y = getHeight() / 2f + Utils.calcTextHeight(textPaint, "Q") * 2f;
            c.drawText(noDataTextDescription, getWidth() / 2f, y, textPaint);
        }
    }

    private void drawDescription(Canvas c) {
        if (!drawDescription || description == null || description.length() == 0) {
            return;
        }
        textPaint.setTypeface(null);
        textPaint.setTextSize(Utils.convertDpToPixel(9f));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned 10 px inside the bottom-right corner of the content rect.
        c.drawText(description, getWidth() - viewPortHandler.offsetRight() - 10, getHeight() - viewPortHandler.offsetBottom() - 10, textPaint);
    }

    /**
     * Height the legend takes below the chart, 0 when it is off.
     */
    protected float getLegendHeight() {
        if (!legend.isEnabled() || data == null) {
            return 0f;
        }
        textPaint.setTextSize(legend.getTextSize());
        // The taller of form and text, plus the y offset above and below and the entry space; e.g.
        // form 8, text 12, y offset 3 and entry space 2 give 20.
        return Math.max(legend.getFormSize(), Utils.calcTextHeight(textPaint, "Q")) + legend.getYOffset() * 2f + legend.getYEntrySpace();
    }

    /**
     * One form in the data set's colour plus its label per data set, in a row along the bottom.
     * The row is centred or right-aligned for those positions, else it starts at the content's left.
     */
    protected void drawLegend(Canvas c) {
        if (!legend.isEnabled() || data == null) {
            return;
        }
        textPaint.setTypeface(legend.getTypeface());
        textPaint.setTextSize(legend.getTextSize());
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = legend.getFormSize();
        float formToText = legend.getFormToTextSpace();
        float total = 0f;
        for (DataSet<?> set : data.getDataSets()) {
            // Worked: two sets with form 8, form-to-text 5, labels 40 and 60 wide and entry space
            // 6 give 59 + 79 - 6 = 132 px; centred in 400 px the row starts at 134.
            total += formSize + formToText + Utils.calcTextWidth(textPaint, set.getLabel()) + legend.getXEntrySpace();
        }
        // No spacing follows the last entry.
        total -= legend.getXEntrySpace();

        float x;
        Legend.LegendPosition position = legend.getPosition();
        if (position == Legend.LegendPosition.BELOW_CHART_CENTER) {
            x = (getWidth() - total) / 2f;
        } else if (position == Legend.LegendPosition.BELOW_CHART_RIGHT) {
            x = viewPortHandler.contentRight() - total;
        } else {
            x = viewPortHandler.contentLeft();
        }
        float textHeight = Utils.calcTextHeight(textPaint, "Q");
        // Vertical centre of the row, the y offset above the view's bottom edge.
        float centerY = getHeight() - legend.getYOffset() - Math.max(formSize, textHeight) / 2f;

        for (DataSet<?> set : data.getDataSets()) {
            formPaint.setColor(set.getColor());
            switch (legend.getForm()) {
                case CIRCLE:
                    formPaint.setStyle(Paint.Style.FILL);
                    c.drawCircle(x + formSize / 2f, centerY, formSize / 2f, formPaint);
                    break;
                case LINE:
                    formPaint.setStyle(Paint.Style.STROKE);
                    c.drawLine(x, centerY, x + formSize, centerY, formPaint);
                    break;
                default:
                    formPaint.setStyle(Paint.Style.FILL);
                    c.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, formPaint);
                    break;
            }
            x += formSize + formToText;
            // The baseline sits half a text height below the centre, which lines the text up with
            // its form.
            c.drawText(set.getLabel(), x, centerY + textHeight / 2f, textPaint);
            x += Utils.calcTextWidth(textPaint, set.getLabel()) + legend.getXEntrySpace();
        }
    }

    /**
     * Grows the values from 0 over durationMillis.
     */
    public void animateY(int durationMillis) {
        animator.animateY(durationMillis);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // postInvalidate can be called off the UI thread.
        postInvalidate();
    }

    /**
     * Frees the drawing bitmap; the chart draws nothing afterwards.
     */
    public void release() {
        // Only acts when a bitmap exists; afterwards renderer is null, so even a new bitmap from
        // onSizeChanged draws nothing.
        if (drawBitmap != null) {
            drawBitmap.recycle();
            drawCanvas = null;
            renderer = null;
            drawBitmap = null;
        }
    }

    public Transformer getTransformer(AxisDependency axis) {
        // One transformer serves both axes, built from the left axis range.
        return transformer;
    }

    public int getMaxVisibleCount() {
        return 100;
    }

    public float getXChartMax() {
        // Right end of the x range, e.g. 4 for 5 point values.
        return xChartMin + phaseX;
    }

    public float getYChartMax() {
        return leftAxis.mAxisMaximum;
    }

    public float getYChartMin() {
        return leftAxis.mAxisMinimum;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return leftAxis;
    }

    /**
     * Kept so callers can switch it off; values are drawn against the left axis only.
     */
    public YAxis getAxisRight() {
        return rightAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Second line under the no-data text.
     */
    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundPaint.setColor(color);
    }

    public void setDrawXGridLineEnable(boolean enabled) {
        xAxis.setDrawGridLines(enabled);
    }

    public void setDrawYGridLineEnabled(boolean enabled) {
        leftAxis.setDrawGridLines(enabled);
    }

    /**
     * Whether the left axis's limit lines are drawn as lines.
     */
    public void setDrawLimitLine(boolean enabled) {
        drawLimitLine = enabled;
    }

    // The switches below are the callers' gesture settings. With no gestures in these charts
    // (see the class comment) they are only kept.

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    protected YAxis getAxis(AxisDependency axis) {
        // Anything other than LEFT means the right axis.
        return axis == AxisDependency.LEFT ? leftAxis : rightAxis;
    }

    /**
     * Line fills end at 0; when the axis does not start at zero, at the chart's bottom (or top,
     * for negative sets) if the data stays on one side of 0.
     */
    protected class DefaultFillFormatter implements FillFormatter {

        public DefaultFillFormatter() {
        }

        @Override
        public float getFillLinePosition(LineDataSet dataSet, LineData data, float chartMaxY, float chartMinY) {
            // Worked: a set from 3 to 9 with all data positive fills down to chartMinY, a set from
            // -9 to -3 with all data negative fills up to chartMaxY, and when other sets cross 0
            // the whole data's range makes the target 0.
            if ((dataSet.getYMax() > 0 && dataSet.getYMin() < 0) || getAxis(dataSet.getAxisDependency()).isStartAtZeroEnabled()) {
                return 0f;
            }
            float max = data.getYMax() > 0 ? 0f : chartMaxY;
            float min = data.getYMin() < 0 ? 0f : chartMinY;
            return dataSet.getYMin() >= 0 ? min : max;
        }
    }
}
