/*
 * RxJava Action1 that casts each emitted Object to EMMessage and passes it to
 * CareMainActivity.refreshOnMessage; any other value throws ClassCastException.
 */
package com.renvivex.easicare.ui;

import com.easemob.chat.EMMessage;

import rx.functions.Action1;

final class MessageCallback implements Action1 {
    private final CareMainActivity activity;

    private MessageCallback(CareMainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CareMainActivity activity) {
        return new MessageCallback(activity);
    }

    @Override
    public void call(Object emMessage) {
        activity.refreshOnMessage((EMMessage) emMessage);
    }
}
