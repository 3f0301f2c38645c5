/*
 * Wraps PerformanceBusiness.handleStudentScoreError as an onError Action1 so a failed
 * student-score request reaches the listener captured at subscription.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class StudentScoreFailureAction implements Action1 {

    private final ValueListener callback;

    private StudentScoreFailureAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new StudentScoreFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        // The Throwable's message is logged, and the listener receives onStatus(-3).
        PerformanceBusiness.handleStudentScoreError(callback, (Throwable) error);
    }
}
