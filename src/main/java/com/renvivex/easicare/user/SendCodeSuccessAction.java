/*
 * Adapts the RxJava next callback of the verification-code send: it holds the AccountBusiness and
 * listener, casts each emitted item to JSONObject and calls onSendCodeResponse, which maps its
 * statusCode to a callback.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class SendCodeSuccessAction implements Action1 {
    private final AccountBusiness business;
    private final ValueListener callback;

    private SendCodeSuccessAction(AccountBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    public static Action1 create(AccountBusiness business, ValueListener callback) {
        return new SendCodeSuccessAction(business, callback);
    }

    @Override
    public void call(Object o) {
        this.business.onSendCodeResponse(this.callback, (JSONObject) o);
    }
}
