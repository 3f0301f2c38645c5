/*
 * Wraps LoginService.handleImInfoResponse as an onNext Action1. Each JSONObject response is passed
 * with the listener captured at creation to that static handler.
 */
package com.renvivex.easicare.business.login;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class UserInfoLoadedAction implements Action1 {

    private final ValueListener callback;

    private UserInfoLoadedAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new UserInfoLoadedAction(callback);
    }

    @Override
    public void call(Object response) {
        LoginService.handleImInfoResponse(callback, (JSONObject) response);
    }
}
