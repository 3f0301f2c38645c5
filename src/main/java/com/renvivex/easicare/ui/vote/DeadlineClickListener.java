/*
 * Forwards clicks on the deadline row to CareVoteEditActivity.onDeadlineClick. That opens the
 * reset/delete panel when a deadline is set and the time picker otherwise.
 */
package com.renvivex.easicare.ui.vote;

import android.view.View;

final class DeadlineClickListener implements View.OnClickListener {
    private final CareVoteEditActivity activity;

    private DeadlineClickListener(CareVoteEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CareVoteEditActivity activity) {
        return new DeadlineClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onDeadlineClick(v);
    }
}
