package com.renvivex.easicare.widget;

import android.support.v4.view.ViewPager;

import a.a.a.a.a_2;

class IndicatorPageChangeListener implements ViewPager.f_2 {
    final IndicatorView indicator;

    IndicatorPageChangeListener(IndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void b(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        // The integer division happens before the float multiply. For example, with a width of
        // 1080 and 3 items, 360 * (1 + 0.5) = 540. An empty items list throws ArithmeticException.
        indicator.xTranslate = indicator.getWidth() / indicator.items.size() * (position + positionOffset);
        a_2.a("IndicatorView", "mXTranslate = " + indicator.xTranslate);
        indicator.invalidate();
    }

    @Override
    public void a_(int position) {
        indicator.setSelectedPosition(position);
    }
}
