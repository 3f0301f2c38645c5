/*
 * Wraps AddStudentsBusiness.handleError as an RxJava Action1, so the add-students request's
 * onError path reaches the listener captured at creation.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class AddStudentsFailureAction implements Action1 {

    private final ValueListener callback;

    private AddStudentsFailureAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new AddStudentsFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        // RxJava passes a Throwable to onError handlers, so this cast holds, and the listener
        // receives onStatus(-3).
        AddStudentsBusiness.handleError(callback, (Throwable) error);
    }
}
