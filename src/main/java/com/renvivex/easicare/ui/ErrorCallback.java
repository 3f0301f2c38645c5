/*
 * RxJava error handler that casts the received Object to Throwable and hands it to
 * ReceiverListActivity.onLoadError. Instances come only from create, since the constructor is
 * private.
 */
package com.renvivex.easicare.ui;

import rx.functions.Action1;

final class ErrorCallback implements Action1 {
    private final ReceiverListActivity activity;

    private ErrorCallback(ReceiverListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ReceiverListActivity activity) {
        return new ErrorCallback(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onLoadError((Throwable) throwable);
    }
}
