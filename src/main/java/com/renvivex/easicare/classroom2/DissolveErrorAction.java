/*
 * Adapts the RxJava error callback of the class-dissolve request: it casts the emitted item to
 * Throwable and passes it with the stored listener to DissolveGroupBusiness.onDissolveError.
 */
package com.renvivex.easicare.classroom2;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class DissolveErrorAction implements Action1 {
    private final ValueListener callback;

    private DissolveErrorAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new DissolveErrorAction(callback);
    }

    @Override
    public void call(Object o) {
        DissolveGroupBusiness.onDissolveError(this.callback, (Throwable) o);
    }
}
