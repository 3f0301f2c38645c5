/*
 * Adapts the RxJava error callback of the password change: the emitted item is cast to Throwable
 * and passed with the stored listener to AccountBusiness.onChangePasswordError.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class PasswordErrorAction implements Action1 {
    private final ValueListener callback;

    private PasswordErrorAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new PasswordErrorAction(callback);
    }

    @Override
    public void call(Object o) {
        AccountBusiness.onChangePasswordError(this.callback, (Throwable) o);
    }
}
