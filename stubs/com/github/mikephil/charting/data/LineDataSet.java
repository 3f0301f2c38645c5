/* Stand-in for the chart library (MPAndroidChart 2.x): a line chart series (circles, cubic curve, dashes). */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

/** A line series: circles at the points (size, colours, hole), straight or cubic line, optional dash. */
public class LineDataSet extends LineRadarDataSet<Entry> {

    /**
     * Only one circle colour can be set here; the library's setCircleColors also gives one per
     * entry.
     */
    private ArrayList<Integer> mCircleColors = new ArrayList<Integer>();
    private int mCircleColorHole = Color.WHITE;
    private float mCircleSize = 8f;
    private float mCubicIntensity = 0.2f;
    private DashPathEffect mDashPathEffect = null;
    private boolean mDrawCircles = true;
    private boolean mDrawCubic = false;
    private boolean mDrawCircleHole = true;

    public LineDataSet(ArrayList<Entry> yVals, String label) {
        super(yVals, label);
        mCircleSize = Utils.convertDpToPixel(4f);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    /** 0.05 to 1; how far control points reach on a cubic line. */
    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    /** Radius in dp. */
    public void setCircleSize(float size) {
        mCircleSize = Utils.convertDpToPixel(size);
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public boolean isDashedLineEnabled() {
        return mDashPathEffect != null;
    }

    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    public boolean isDrawCubicEnabled() {
        return mDrawCubic;
    }

    public void setCircleColor(int color) {
        mCircleColors = new ArrayList<Integer>();
        mCircleColors.add(color);
    }

    /** The circle colour for entry index, cycling. */
    public int getCircleColor(int index) {
        return mCircleColors.get(index % mCircleColors.size());
    }

    public void setCircleColorHole(int color) {
        mCircleColorHole = color;
    }

    public int getCircleHoleColor() {
        return mCircleColorHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }
}
