/*
 * A stateless onError handler shared through one instance. It forwards classroom-load errors to
 * ClassroomsBusiness.handleError, which turns them into a 205 event.
 */
package com.renvivex.easicare.business;

import rx.functions.Action1;

final class ClassroomsFailureAction implements Action1 {

    private static final ClassroomsFailureAction INSTANCE = new ClassroomsFailureAction();

    private ClassroomsFailureAction() {
        // no-op
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ClassroomsBusiness.handleError((Throwable) error);
    }
}
