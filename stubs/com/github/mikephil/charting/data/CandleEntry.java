/* Stand-in for the chart library (MPAndroidChart 2.x): a candle (high/low/open/close) at one x index. */
package com.github.mikephil.charting.data;

/** A candle; its entry value is the middle of high and low. */
public class CandleEntry extends Entry {

    private final float mShadowHigh;

    /**
     * Drops open, close and low; the library keeps them.
     */
    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        mShadowHigh = shadowH;
    }

    public float getHigh() {
        return mShadowHigh;
    }
}
