/*
 * Keeps an IndicatorView in step with its ViewPager: scrolling moves the indicator's xTranslate
 * and redraws it, and a settled page becomes the selected position.
 */
package com.renvivex.easicare.widget;

import android.support.v4.view.ViewPager;

import lib.common.util.log.Logger;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    final IndicatorView indicator;

    IndicatorPageChangeListener(IndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Width is divided by item count in integer math first; width 600 with 3 items, at
        // position 1 and offset 0.5, gives 200 × 1.5 = 300.
        indicator.xTranslate = indicator.getWidth() / indicator.items.size() * (position + positionOffset);
        Logger.debug("IndicatorView", "mXTranslate = " + indicator.xTranslate);
        indicator.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setSelectedPosition(position);
    }
}
