/* Stand-in for the chart library (MPAndroidChart 2.x): base of all renderers (view port, visible x range). */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.Transformer;

/** Knows the view port and the range of x indices (mMinX..mMaxX) visible in the content rect. */
public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;
    protected int mMinX = 0;
    protected int mMaxX = 0;

    public Renderer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets mMinX / mMaxX to the x indices at the content rect's left and right edges. */
    public void calcXBounds(Transformer trans) {
        float[] pts = {mViewPortHandler.contentLeft(), 0, mViewPortHandler.contentRight(), 0};
        trans.pixelsToValue(pts);
        mMinX = Math.max(0, (int) Math.floor(pts[0]));
        mMaxX = Math.max(mMinX, (int) Math.ceil(pts[2]));
    }
}
