/*
 * Adapts the RxJava error callback of the password reset request: the emitted item is cast to
 * Throwable and passed with the stored listener to AccountBusiness.onResetPasswordError.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class ResetPasswordErrorAction implements Action1 {
    private final ValueListener callback;

    private ResetPasswordErrorAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new ResetPasswordErrorAction(callback);
    }

    @Override
    public void call(Object o) {
        AccountBusiness.onResetPasswordError(this.callback, (Throwable) o);
    }
}
