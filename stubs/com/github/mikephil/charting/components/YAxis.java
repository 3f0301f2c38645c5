/* Stand-in for the chart library (MPAndroidChart 2.x): a y axis (range, label values, label format, limit lines). */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * A y axis. The chart sets its range (mAxisMinimum..mAxisMaximum) from the data and the custom
 * min/max; the renderer fills the label values mEntries (mEntryCount of them, mDecimals decimals).
 */
public class YAxis extends AxisBase {

    /** Which y axis a data set is plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public float[] mEntries = new float[]{};
    public int mEntryCount;
    public int mDecimals;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    protected ValueFormatter mValueFormatter;
    private int mLabelCount = 6;
    private boolean mStartAtZero = true;
    /**
     * This stub has no setters for these two flags, so they keep these values; the library has
     * setShowOnlyMinMax and setDrawTopYLabelEntry.
     */
    private boolean mShowOnlyMinMax = false;
    private boolean mDrawTopYLabelEntry = true;
    protected float mCustomAxisMin = Float.NaN;
    protected float mCustomAxisMax = Float.NaN;
    /** Room above / below the data, in percent of the range. */
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    private final AxisDependency mAxisDependency;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** Number of labels wanted, 2 to 25 (0 = none). */
    public void setLabelCount(int count) {
        // In this stub a count of zero or less gives 0 labels, while the library raises any count
        // below 2 to 2; for example, 0 gives 2 there.
        mLabelCount = count <= 0 ? 0 : Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }

    public boolean isStartAtZeroEnabled() {
        return mStartAtZero;
    }

    public boolean isShowOnlyMinMaxEnabled() {
        return mShowOnlyMinMax;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    public float getAxisMinValue() {
        return mCustomAxisMin;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    /** The custom maximum, NaN when the data decides. */
    public float getAxisMaxValue() {
        return mCustomAxisMax;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    public float getSpaceBottom() {
        return mSpacePercentBottom;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /** Text of label index; mDecimals decimals when no formatter is set. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        if (mValueFormatter == null) {
            return Utils.formatNumber(mEntries[index], mDecimals, true);
        }
        return mValueFormatter.getFormattedValue(mEntries[index]);
    }

    /** The longest label text, used to size the axis. */
    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntryCount; i++) {
            String text = getFormattedLabel(i);
            if (text.length() > longest.length()) {
                longest = text;
            }
        }
        return longest;
    }
}
