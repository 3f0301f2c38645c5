/*
 * Forwards a click on whichever view it is attached to into the activity's onRightLayoutClick,
 * passing the clicked view along for the activity to handle.
 */
package com.renvivex.easicare.ui.group.invite;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {

    private final FreeSmsContactsListActivity activity;

    private ActivityClickListener(FreeSmsContactsListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FreeSmsContactsListActivity activity) {
        return new ActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onRightLayoutClick(v);
    }
}
