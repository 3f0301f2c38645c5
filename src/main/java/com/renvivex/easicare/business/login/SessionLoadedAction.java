/*
 * Wraps the LoginService instance method handleVerifyResponse as an onNext Action1. The PassUser
 * and listener fixed at creation are passed with each JSONObject the observed call emits.
 */
package com.renvivex.easicare.business.login;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;

import org.json.JSONObject;

import rx.functions.Action1;

final class SessionLoadedAction implements Action1 {

    private final LoginService handler;
    private final PassUser user;
    private final ValueListener callback;

    private SessionLoadedAction(LoginService handler, PassUser user, ValueListener callback) {
        this.handler = handler;
        this.user = user;
        this.callback = callback;
    }

    public static Action1 create(LoginService handler, PassUser user, ValueListener callback) {
        return new SessionLoadedAction(handler, user, callback);
    }

    @Override
    public void call(Object response) {
        // Unlike the other login actions, this calls a method on a captured LoginService instance
        // rather than a static one.
        handler.handleVerifyResponse(user, callback, (JSONObject) response);
    }
}
