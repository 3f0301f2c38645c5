/*
 * Adapts the RxJava next callback of the feedback request: it holds the FeedbackBusiness and
 * listener, casts each emitted item to JSONObject and calls onFeedbackResponse, which turns its
 * statusCode into a callback.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class FeedbackSuccessAction implements Action1 {
    private final FeedbackBusiness business;
    private final ValueListener callback;

    private FeedbackSuccessAction(FeedbackBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    public static Action1 create(FeedbackBusiness business, ValueListener callback) {
        return new FeedbackSuccessAction(business, callback);
    }

    @Override
    public void call(Object o) {
        this.business.onFeedbackResponse(callback, (JSONObject) o);
    }
}
