/* Stand-in for the chart library (MPAndroidChart 2.x): maps data values (x index, y value) to pixels. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.ViewPortHandler;

import java.util.List;

/**
 * Value-to-pixel mapping: the value matrix scales the data range onto the content size (y grows
 * upwards), the offset matrix moves it into the content rect.
 */
public class Transformer {

    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Fits x from xChartMin over deltaX and y from yChartMin over deltaY (0 taken as 1) into the content rect. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = mViewPortHandler.contentWidth() / (deltaX == 0f ? 1f : deltaX);
        float scaleY = mViewPortHandler.contentHeight() / (deltaY == 0f ? 1f : deltaY);
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    /** Puts value 0 at the content rect's bottom-left corner. */
    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
    }

    public Matrix getValueMatrix() {
        return mMatrixValueToPx;
    }

    /** x,y value pairs to pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        // Goes straight from the value matrix to the offset matrix. The library also applies the
        // view port's touch (zoom and drag) matrix between these two steps, so points that match
        // here would move there once a chart is zoomed or panned.
        mMatrixValueToPx.mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    public void pathValueToPixel(Path path) {
        path.transform(mMatrixValueToPx);
        path.transform(mMatrixOffset);
    }

    public void rectValueToPixel(RectF rect) {
        mMatrixValueToPx.mapRect(rect);
        mMatrixOffset.mapRect(rect);
    }

    /** Pixels back to x,y values, in place. */
    public void pixelsToValue(float[] pixels) {
        Matrix inverse = new Matrix();
        // This inverse also skips the touch matrix that the library undoes, so pixels map back as
        // if the chart were never zoomed or dragged.
        mMatrixOffset.invert(inverse);
        inverse.mapPoints(pixels);
        mMatrixValueToPx.invert(inverse);
        inverse.mapPoints(pixels);
    }

    /** x,y pixel pairs of the entries, y scaled by phaseY. */
    public float[] generateTransformedValuesLine(List<? extends Entry> entries, float phaseY) {
        float[] pts = new float[entries.size() * 2];
        for (int j = 0; j < pts.length; j += 2) {
            Entry e = entries.get(j / 2);
            pts[j] = e.getXIndex();
            pts[j + 1] = e.getVal() * phaseY;
        }
        pointValuesToPixel(pts);
        return pts;
    }
}
