package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.models.PassVote;
import com.renvivex.easicare.pro.R;

class VoteDetailLoadCallback implements ValueListener<PassVote> {
    final e.j subscriber;
    final VoteDetailOnSubscribe onSubscribe;

    VoteDetailLoadCallback(VoteDetailOnSubscribe onSubscribe, e.j subscriber) {
        this.onSubscribe = onSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public void onVoteLoaded(PassVote passVote) {
        // On success the subscriber gets a(passVote) and then a(), in that order.
        this.subscriber.a(passVote);
        this.subscriber.a();
    }

    @Override
    public void onStatus(int status) {
        // On failure only the toast shows; the subscriber receives no call from this path.
        ToastUtils.showToast(this.onSubscribe.activity, R.string.pass_msg_load_data_failed);
    }
}
