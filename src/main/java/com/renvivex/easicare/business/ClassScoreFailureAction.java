/*
 * Wraps PerformanceBusiness.handleClassScoreError as an Action1 so that a failed class-score
 * request reaches the listener captured when addClassScore subscribed.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class ClassScoreFailureAction implements Action1 {

    private final ValueListener callback;

    private ClassScoreFailureAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new ClassScoreFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        // The onError item is a Throwable; the handler logs its message and reports onStatus(-3).
        PerformanceBusiness.handleClassScoreError(callback, (Throwable) error);
    }
}
