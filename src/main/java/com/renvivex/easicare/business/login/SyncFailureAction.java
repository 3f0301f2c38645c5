/*
 * Wraps LoginService.handleVerifyError as an onError Action1, forwarding the captured listener and
 * the Throwable to that static handler.
 */
package com.renvivex.easicare.business.login;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class SyncFailureAction implements Action1 {

    private final ValueListener callback;

    private SyncFailureAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new SyncFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        LoginService.handleVerifyError(callback, (Throwable) error);
    }
}
