/*
 * Wraps LoginService.handleLoginError as an onError Action1. The login listener captured at
 * creation travels with the Throwable into that static handler.
 */
package com.renvivex.easicare.business.login;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

/**
 * Holds only the listener; the error itself arrives when RxJava calls call.
 */
final class LoginFailureAction implements Action1 {

    private final ValueListener callback;

    private LoginFailureAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new LoginFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        LoginService.handleLoginError(callback, (Throwable) error);
    }
}
