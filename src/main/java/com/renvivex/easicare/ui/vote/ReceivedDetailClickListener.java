/*
 * Forwards each click to CareReceivedVoteDetailActivity.onRightLayoutClick, passing the clicked
 * view. The activity is fixed when the static create factory builds it.
 */
package com.renvivex.easicare.ui.vote;

import android.view.View;

final class ReceivedDetailClickListener implements View.OnClickListener {
    private final CareReceivedVoteDetailActivity activity;

    private ReceivedDetailClickListener(CareReceivedVoteDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CareReceivedVoteDetailActivity activity) {
        return new ReceivedDetailClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onRightLayoutClick(v);
    }
}
