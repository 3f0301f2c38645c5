/*
 * Adapts the RxJava error callback of the invitation SMS request by casting the item to Throwable
 * and passing it with the stored listener to SendFreeSmsBusiness.onSmsError.
 */
package com.renvivex.easicare.invitation;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class SmsErrorAction implements Action1 {
    private final ValueListener callback;

    private SmsErrorAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new SmsErrorAction(callback);
    }

    @Override
    public void call(Object o) {
        SendFreeSmsBusiness.onSmsError(callback, (Throwable) o);
    }
}
