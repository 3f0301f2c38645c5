/*
 * Wraps LoginService.handleLoginResponse as an onNext Action1. The user name captured at creation
 * is passed along with each LoginWrapper the login call emits.
 */
package com.renvivex.easicare.business.login;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.models.wrapper.LoginWrapper;

import rx.functions.Action1;

final class LoginSuccessAction implements Action1 {

    private final ValueListener callback;
    private final String userName;

    private LoginSuccessAction(ValueListener callback, String userName) {
        this.callback = callback;
        this.userName = userName;
    }

    public static Action1 create(ValueListener callback, String userName) {
        return new LoginSuccessAction(callback, userName);
    }

    @Override
    public void call(Object response) {
        // The observed item must be a LoginWrapper, or this cast throws ClassCastException.
        LoginService.handleLoginResponse(callback, userName, (LoginWrapper) response);
    }
}
