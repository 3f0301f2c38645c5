/*
 * Adapts the RxJava error callback of the feedback request: the emitted item is cast to Throwable
 * and passed with the stored listener to FeedbackBusiness.onFeedbackError.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class FeedbackErrorAction implements Action1 {
    private final ValueListener callback;

    private FeedbackErrorAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new FeedbackErrorAction(callback);
    }

    @Override
    public void call(Object o) {
        FeedbackBusiness.onFeedbackError(this.callback, (Throwable) o);
    }
}
