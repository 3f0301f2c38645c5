/*
 * Error action for the join request: it keeps the listener and hands each Throwable to
 * ApplyForJoinGroupBusiness.onApplyError, which reports status -3.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class ApplyForJoinGroupError implements Action1 {
    public static Action1 create(ValueListener callback) {
        return new ApplyForJoinGroupError(callback);
    }

    private final ValueListener callback;
    private ApplyForJoinGroupError(ValueListener callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        ApplyForJoinGroupBusiness.onApplyError(callback, (Throwable) param);
    }
}
