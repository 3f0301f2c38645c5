package com.renvivex.easicare.ui.vote;

import android.view.View;

/**
 * Like ActivityClickListener, but sends every click to onRightLayoutClick of the activity given
 * to create.
 */
final class SecondActivityClickListener implements View.OnClickListener {

    private final CareVoteEditActivity activity;

    private SecondActivityClickListener(CareVoteEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CareVoteEditActivity activity) {
        return new SecondActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onRightLayoutClick(v);
    }
}
