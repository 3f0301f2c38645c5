/*
 * Wraps LoadClassStudentsBusiness.onLoadError as an onError Action1, so a failed student-list
 * request hands its Throwable and the captured listener to that static handler.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class StudentsLoadFailureAction implements Action1 {

    private final ValueListener callback;

    private StudentsLoadFailureAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new StudentsLoadFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        LoadClassStudentsBusiness.onLoadError(callback, (Throwable) error);
    }
}
