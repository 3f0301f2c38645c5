/*
 * Adapts the RxJava error callback of the code check: the emitted item is cast to Throwable and
 * passed with the stored listener to AccountBusiness.onVerifyCodeError.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class VerifyCodeErrorAction implements Action1 {
    private final ValueListener callback;

    private VerifyCodeErrorAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new VerifyCodeErrorAction(callback);
    }

    @Override
    public void call(Object o) {
        AccountBusiness.onVerifyCodeError(this.callback, (Throwable) o);
    }
}
