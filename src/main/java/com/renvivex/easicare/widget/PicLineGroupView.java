/*
 * Horizontal row whose weight sum is six, so each child with the default params takes a sixth of
 * the width, e.g. four avatars fill four sixths and leave the right two empty.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One row of avatars. The row has MAX_COUNT equal slots, so a child added without layout params
 * takes one slot and a short row stays left-aligned.
 */
public class PicLineGroupView extends LinearLayout {

    private static final int MAX_COUNT = 6;

    public PicLineGroupView(Context context) {
        this(context, null);
    }

    public PicLineGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWeightSum(MAX_COUNT);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used by addView(child) when no params are given.
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }

    /**
     * Removes every avatar.
     */
    public void clear() {
        removeAllViews();
    }
}
