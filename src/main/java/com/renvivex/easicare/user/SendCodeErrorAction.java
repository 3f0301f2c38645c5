/*
 * Adapts the RxJava error callback of the verification-code send: the emitted item is cast to
 * Throwable and passed with the stored listener to AccountBusiness.onSendCodeError.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class SendCodeErrorAction implements Action1 {
    private final ValueListener callback;

    private SendCodeErrorAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new SendCodeErrorAction(callback);
    }

    @Override
    public void call(Object o) {
        AccountBusiness.onSendCodeError(this.callback, (Throwable) o);
    }
}
