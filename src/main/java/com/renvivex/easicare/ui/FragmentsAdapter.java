package com.renvivex.easicare.ui;

import android.support.v4.a.r;
import android.support.v4.a.y;

/**
 * Pages are read live from activity.fragments. Positions and count both come from that list, not
 * from a copy.
 */
class FragmentsAdapter extends y {
    final CareMainActivity activity;

    FragmentsAdapter(CareMainActivity activity, r fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public android.support.v4.a.k a(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int b() {
        return activity.fragments.size();
    }
}
