/*
 * Bridges the presenter's ValueListener callback for one vote into an RxJava subscriber. A result
 * is emitted and the stream completed. A failure only shows a load-failed toast on the activity
 * held by the VoteDetailOnSubscribe.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.models.PassVote;
import com.renvivex.easicare.pro.R;

class VoteDetailLoadCallback implements ValueListener<PassVote> {
    final rx.Subscriber subscriber;
    final VoteDetailOnSubscribe onSubscribe;

    VoteDetailLoadCallback(VoteDetailOnSubscribe onSubscribe, rx.Subscriber subscriber) {
        this.onSubscribe = onSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public void onResult(PassVote passVote) {
        // On success the subscriber gets onNext(passVote) and then onCompleted(), in that order.
        this.subscriber.onNext(passVote);
        this.subscriber.onCompleted();
    }

    /**
     * The status code is not used, and the subscriber is given neither onError nor onCompleted
     * here.
     */
    @Override
    public void onStatus(int status) {
        ToastUtils.showToast(this.onSubscribe.activity, R.string.pass_msg_load_data_failed);
    }
}
