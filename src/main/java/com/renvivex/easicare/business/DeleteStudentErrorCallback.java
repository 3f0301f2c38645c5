/*
 * Adapts the delete request's error signal to DeleteStudentBusiness.onDeleteError, which logs the
 * message and reports -3. The private constructor leaves create() as the only way to build one.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class DeleteStudentErrorCallback implements Action1 {

    private final ValueListener<Void> callback;

    public static Action1 create(ValueListener<Void> callback) {
        return new DeleteStudentErrorCallback(callback);
    }

    private DeleteStudentErrorCallback(ValueListener<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object object) {
        DeleteStudentBusiness.onDeleteError(callback, (Throwable) object);
    }
}
