/* Stand-in for the chart library (MPAndroidChart 2.x): a chart's x labels and data sets, with their overall min/max. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;

/** The x values (labels) and the data sets of one chart. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected ArrayList<String> mXVals;
    protected ArrayList<T> mDataSets;
    protected float mYMax = 0f;
    protected float mYMin = 0f;
    protected int mYValCount = 0;

    /**
     * No check here; the library's constructor throws IllegalArgumentException when a set has more
     * entries than there are x values.
     */
    public ChartData(ArrayList<String> xVals, ArrayList<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
        calcMinMax();
    }

    protected static <T> ArrayList<T> toList(T dataSet) {
        ArrayList<T> list = new ArrayList<T>();
        list.add(dataSet);
        return list;
    }

    /** Recounts the values and their min/max over all data sets. */
    public void calcMinMax() {
        mYValCount = 0;
        boolean any = false;
        for (T set : mDataSets) {
            mYValCount += set.getEntryCount();
            if (set.getEntryCount() == 0) {
                continue;
            }
            mYMin = any ? Math.min(mYMin, set.getYMin()) : set.getYMin();
            mYMax = any ? Math.max(mYMax, set.getYMax()) : set.getYMax();
            any = true;
        }
        if (!any) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** The set at index, null when out of range. */
    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public ArrayList<T> getDataSets() {
        return mDataSets;
    }

    public int getIndexOfDataSet(T dataSet) {
        return mDataSets.indexOf(dataSet);
    }

    public int getYValCount() {
        return mYValCount;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public ArrayList<String> getXVals() {
        return mXVals;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /** Size in dp, for every set. */
    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }
}
