package com.renvivex.easicare.ui.vote;

import android.view.View;

/**
 * Sends every click to onLeftLayoutClick of the activity given to create, whichever view was
 * clicked.
 */
final class ActivityClickListener implements View.OnClickListener {

    private final CareVoteEditActivity activity;

    private ActivityClickListener(CareVoteEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CareVoteEditActivity activity) {
        return new ActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onLeftLayoutClick(v);
    }
}
