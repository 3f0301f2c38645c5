/* Stand-in for the chart library (MPAndroidChart 2.x): the x axis (labels = the data's x values). */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** The x axis: its labels, where it sits, and the label size measured by its renderer. */
public class XAxis extends AxisBase {

    /** Where the x axis labels go. */
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    protected List<String> mValues = new ArrayList<String>();
    /** Widest label in px, set by the renderer. */
    public int mLabelWidth = 1;
    /** Label height in px, set by the renderer. */
    public int mLabelHeight = 1;
    /** Space between labels, in characters. */
    protected int mSpaceBetweenLabels = 4;
    /** Only every n-th label is drawn. */
    public int mAxisLabelModulus = 1;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    public void setValues(List<String> values) {
        mValues = values;
    }

    public List<String> getValues() {
        return mValues;
    }

    /** The longest label, used to size the axis. */
    public String getLongestLabel() {
        String longest = "";
        for (String value : mValues) {
            if (value != null && value.length() > longest.length()) {
                longest = value;
            }
        }
        return longest;
    }
}
