/* Stand-in for the chart library (MPAndroidChart 2.x): animation phases that renderers scale their drawing by. */
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Holds phaseX (share of entries shown) and phaseY (share of each value's height), both 1 when
 * nothing animates; animateY grows phaseY from 0 to 1, telling the listener (the chart) each frame.
 */
public class ChartAnimator {

    private final AnimatorUpdateListener mListener;
    /**
     * Nothing in this stub changes phaseX, so it is always 1; the library's animateX and animateXY
     * also animate it.
     */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateY(int durationMillis) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        animator.setDuration(durationMillis);
        if (mListener != null) {
            animator.addUpdateListener(mListener);
        }
        animator.start();
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

}
