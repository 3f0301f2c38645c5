/*
 * Keeps the edit-student page indicator in step with the pager by passing each newly selected page
 * position to the activity. Scroll progress and scroll-state changes are ignored.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.support.v4.view.ViewPager;

class StudentPageChangeListener implements ViewPager.OnPageChangeListener {
    final DemoEditStudentActivity activity;

    StudentPageChangeListener(DemoEditStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.selectPageIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
