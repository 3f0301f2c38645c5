/*
 * Click listener for a vote's statistics on the detail screen. It forwards the click with its Vote
 * to CareVoteDetailActivity.openReceivers, and holds only that activity and vote.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.view.View;

import com.renvivex.easicare.dao.Vote;

final class VoteStatsClickListener implements View.OnClickListener {
    private final CareVoteDetailActivity activity;
    private final Vote vote;

    private VoteStatsClickListener(CareVoteDetailActivity activity, Vote vote) {
        this.activity = activity;
        this.vote = vote;
    }

    public static View.OnClickListener create(CareVoteDetailActivity activity, Vote vote) {
        return new VoteStatsClickListener(activity, vote);
    }

    @Override
    public void onClick(View view) {
        activity.openReceivers(vote, view);
    }
}
