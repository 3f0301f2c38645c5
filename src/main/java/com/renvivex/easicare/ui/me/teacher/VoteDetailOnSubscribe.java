/*
 * Observable source for one vote's detail. On subscription it asks the activity's presenter to
 * load the vote for activity.messageId, passing a VoteDetailLoadCallback that feeds the result to
 * the subscriber.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.models.PassVote;

class VoteDetailOnSubscribe implements rx.Observable.OnSubscribe {
    final CareVoteDetailActivity activity;

    VoteDetailOnSubscribe(CareVoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
        subscribeVotes((rx.Subscriber) obj);
    }

    public void subscribeVotes(rx.Subscriber<? super PassVote> subscriber) {
        activity.presenter.loadVote(activity.messageId, new VoteDetailLoadCallback(this, subscriber));
    }
}
