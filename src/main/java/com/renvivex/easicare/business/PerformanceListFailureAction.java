/*
 * Wraps PerformanceListBusiness.handleError as an onError Action1. Any failure of the
 * performance-list request is logged there, and the captured listener then gets onStatus(-3).
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class PerformanceListFailureAction implements Action1 {

    private final ValueListener callback;

    private PerformanceListFailureAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new PerformanceListFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        PerformanceListBusiness.handleError(callback, (Throwable) error);
    }
}
