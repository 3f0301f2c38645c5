/*
 * Rx success callback for PushFetchTask: it casts the emitted item to JSONObject and passes it to
 * onResponse, which parses, saves and notifies.
 */
package com.renvivex.easicare.message;

import org.json.JSONObject;

import rx.functions.Action1;

final class PushSuccessAction implements Action1 {

    private final MessageFetcher.PushFetchTask task;

    private PushSuccessAction(MessageFetcher.PushFetchTask pTask) {
        task = pTask;
    }

    public static Action1 create(MessageFetcher.PushFetchTask pTask) {
        return new PushSuccessAction(pTask);
    }

    @Override public void call(Object o) {
        task.onResponse((JSONObject)o);
    }
}
