/*
 * Click listener for one indicator item: a click moves IndicatorView's viewPager to the fixed
 * position this listener was built with.
 */
package com.renvivex.easicare.widget;

import android.view.View;

class IndicatorItemClickListener implements View.OnClickListener {
    final int position;
    final IndicatorView indicator;

    IndicatorItemClickListener(IndicatorView indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        indicator.viewPager.setCurrentItem(position);
    }
}
