/*
 * ViewPager listener for EditStudentActivity that reacts only to page selection, passing the new
 * page index to updatePageIndicator; scroll offsets and scroll-state changes are ignored.
 */
package com.renvivex.easicare.ui.classroom;

import android.support.v4.view.ViewPager;

class EditStudentPageListener implements ViewPager.OnPageChangeListener {

    final EditStudentActivity activity;

    EditStudentPageListener(EditStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.updatePageIndicator(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
