/*
 * Wraps LoginService.handleImInfoError as an onError Action1, passing the captured listener and
 * the Throwable to that static handler.
 */
package com.renvivex.easicare.business.login;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class ProfileFailureAction implements Action1 {

    private final ValueListener callback;

    private ProfileFailureAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new ProfileFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        LoginService.handleImInfoError(callback, (Throwable) error);
    }
}
