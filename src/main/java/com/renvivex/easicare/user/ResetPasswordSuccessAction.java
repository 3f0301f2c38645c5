/*
 * Adapts the RxJava next callback of the password reset request: it holds the AccountBusiness and
 * listener, casts each emitted item to JSONObject and calls onResetPasswordResponse, which maps
 * its statusCode to a callback.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class ResetPasswordSuccessAction implements Action1 {
    private final AccountBusiness business;
    private final ValueListener callback;

    private ResetPasswordSuccessAction(AccountBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    public static Action1 create(AccountBusiness business, ValueListener callback) {
        return new ResetPasswordSuccessAction(business, callback);
    }

    @Override
    public void call(Object o) {
        this.business.onResetPasswordResponse(this.callback, (JSONObject) o);
    }
}
