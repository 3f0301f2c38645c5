package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.models.PassVote;

class VoteDetailOnSubscribe implements e.a_2.a_3 {
    final CareVoteDetailActivity activity;

    VoteDetailOnSubscribe(CareVoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
        subscribeVotes((e.j) obj);
    }

    public void subscribeVotes(e.j<? super PassVote> subscriber) {
        // presenter and messageId are read at subscribe time, not when this object is built.
        activity.presenter.loadVote(activity.messageId, new VoteDetailLoadCallback(this, subscriber));
    }
}
