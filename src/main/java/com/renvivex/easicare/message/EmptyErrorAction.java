/*
 * Shared, stateless Rx error callback that forwards any mark-read failure to
 * ReceivedMessageBusiness.onMarkReadError, so one instance serves every subscriber.
 */
package com.renvivex.easicare.message;

final class EmptyErrorAction implements rx.functions.Action1 {

    private static final EmptyErrorAction instance = new EmptyErrorAction();

    private EmptyErrorAction () {

    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ReceivedMessageBusiness.onMarkReadError((Throwable)throwable);
    }
}
