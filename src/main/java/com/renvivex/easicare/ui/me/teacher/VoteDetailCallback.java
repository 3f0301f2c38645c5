/*
 * RxJava Action1 that casts each emitted value to PassVote and passes it to
 * CareVoteDetailActivity.onVoteLoaded. It holds only that activity.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.models.PassVote;

final class VoteDetailCallback implements rx.functions.Action1 {
    private final CareVoteDetailActivity activity;

    private VoteDetailCallback(CareVoteDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(CareVoteDetailActivity activity) {
        return new VoteDetailCallback(activity);
    }

    @Override
    public void call(Object obj) {
        activity.onVoteLoaded((PassVote) obj);
    }
}
