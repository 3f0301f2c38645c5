/* Stand-in for the chart library (MPAndroidChart 2.x): a labelled list of entries with its colours and value style. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;

/** Entries (sorted by x index) of one series, their min/max, colours and how values are labelled. */
public abstract class DataSet<T extends Entry> {

    protected ArrayList<T> mYVals;
    protected float mYMax = 0f;
    protected float mYMin = 0f;
    private final String mLabel;
    private ArrayList<Integer> mColors = new ArrayList<Integer>();
    /**
     * No setter, so every set stays visible; the library's setVisible can hide one.
     */
    private boolean mVisible = true;
    protected boolean mDrawValues = true;
    private int mValueColor = Color.BLACK;
    private float mValueTextSize = 17f;
    private Typeface mValueTypeface;
    protected ValueFormatter mValueFormatter;
    /**
     * Always LEFT here; the library's setAxisDependency can move a set to the right axis.
     */
    protected AxisDependency mAxisDependency = AxisDependency.LEFT;

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return Utils.formatNumber(value, 1, true);
        }
    };

    public DataSet(ArrayList<T> yVals, String label) {
        mLabel = label;
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    protected void calcMinMax() {
        if (mYVals.isEmpty()) {
            return;
        }
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mYVals) {
            mYMin = Math.min(mYMin, e.getVal());
            mYMax = Math.max(mYMax, e.getVal());
        }
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public ArrayList<T> getYVals() {
        return mYVals;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public String getLabel() {
        return mLabel;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setColors(ArrayList<Integer> colors) {
        mColors = colors;
    }

    public void setColor(int color) {
        mColors = new ArrayList<Integer>();
        mColors.add(color);
    }

    public ArrayList<Integer> getColors() {
        return mColors;
    }

    public int getColor() {
        return mColors.get(0);
    }

    /** The colour for entry index, cycling through the colours. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The set's formatter, else one decimal. */
    public ValueFormatter getValueFormatter() {
        return mValueFormatter == null ? DEFAULT_FORMATTER : mValueFormatter;
    }

    public void setValueTextColor(int color) {
        mValueColor = color;
    }

    public int getValueTextColor() {
        return mValueColor;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = Utils.convertDpToPixel(size);
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    /** The entry at xIndex, else the one with the nearest x index (null when empty). */
    public T getEntryForXIndex(int xIndex) {
        T nearest = null;
        for (T e : mYVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
            if (nearest == null || Math.abs(e.getXIndex() - xIndex) < Math.abs(nearest.getXIndex() - xIndex)) {
                nearest = e;
            }
        }
        return nearest;
    }

    /** Position of e in the entries, -1 when absent. */
    public int getEntryPosition(Entry e) {
        for (int i = 0; i < mYVals.size(); i++) {
            if (mYVals.get(i) == e) {
                return i;
            }
        }
        return -1;
    }

    /** Value at xIndex (nearest entry), NaN when empty. */
    public float getYValForXIndex(int xIndex) {
        T e = getEntryForXIndex(xIndex);
        return e == null ? Float.NaN : e.getVal();
    }
}
