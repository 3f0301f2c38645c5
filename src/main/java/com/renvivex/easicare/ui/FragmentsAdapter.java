/*
 * Feeds a ViewPager from CareMainActivity's fragments list, reading that list on every call, so
 * position indexes it directly and getCount is its current size.
 */
package com.renvivex.easicare.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class FragmentsAdapter extends FragmentPagerAdapter {
    final CareMainActivity activity;

    FragmentsAdapter(CareMainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
