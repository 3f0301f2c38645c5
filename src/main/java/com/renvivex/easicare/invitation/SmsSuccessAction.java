/*
 * Adapts the RxJava next callback of the invitation SMS request: it keeps the SendFreeSmsBusiness
 * and listener, casts each emitted item to JSONObject and calls onSmsResponse, which also handles
 * a null body.
 */
package com.renvivex.easicare.invitation;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class SmsSuccessAction implements Action1 {
    private final SendFreeSmsBusiness business;
    private final ValueListener callback;

    private SmsSuccessAction(SendFreeSmsBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    public static Action1 create(SendFreeSmsBusiness business, ValueListener callback) {
        return new SmsSuccessAction(business, callback);
    }

    @Override
    public void call(Object o) {
        this.business.onSmsResponse(callback, (JSONObject) o);
    }
}
