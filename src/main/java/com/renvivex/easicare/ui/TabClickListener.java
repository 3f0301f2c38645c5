/*
 * Maps a clicked view's id through tabIdMap to a tab index and asks CareMainActivity to switch
 * from the pager's current page to that tab.
 */
package com.renvivex.easicare.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final CareMainActivity activity;

    TabClickListener(CareMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int targetTab = activity.tabIdMap.get(v.getId());
        int currentTab = activity.viewPager.getCurrentItem();
        activity.switchTab(currentTab, targetTab);
    }
}
