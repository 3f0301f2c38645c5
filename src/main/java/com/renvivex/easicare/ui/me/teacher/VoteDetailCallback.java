package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.models.PassVote;

/**
 * Passes the loaded result to onDataReady. Any value that is not a PassVote throws
 * ClassCastException.
 */
final class VoteDetailCallback implements e.c.b_2 {
    private final CareVoteDetailActivity activity;

    private VoteDetailCallback(CareVoteDetailActivity activity) {
        this.activity = activity;
    }

    public static e.c.b_2 create(CareVoteDetailActivity activity) {
        return new VoteDetailCallback(activity);
    }

    @Override
    public void call(Object obj) {
        activity.onDataReady((PassVote) obj);
    }
}
