/*
 * Rx error callback for PushFetchTask: it casts the emitted item to Throwable and passes it to the
 * task's formatThrowable, which reports -3.
 */
package com.renvivex.easicare.message;

import rx.functions.Action1;

final class PushErrorAction implements Action1 {

    private final MessageFetcher.PushFetchTask task;

    private PushErrorAction(MessageFetcher.PushFetchTask pTask) {
        task = pTask;
    }

    public static Action1 create(MessageFetcher.PushFetchTask pTask) {
        return new PushErrorAction(pTask);
    }

    @Override public void call(Object o) {
        task.formatThrowable((Throwable)o);
    }
}
