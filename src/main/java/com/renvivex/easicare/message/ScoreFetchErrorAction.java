/*
 * Rx error callback for ScoreFetchTask: it casts the emitted item to Throwable and passes it to
 * formatThrowable, which reports -3 to the score listener.
 */
package com.renvivex.easicare.message;

import rx.functions.Action1;

final class ScoreFetchErrorAction implements Action1 {


    private final MessageFetcher.ScoreFetchTask task;

    private ScoreFetchErrorAction(MessageFetcher.ScoreFetchTask pTask) {
        task = pTask;
    }

    public static Action1 create(MessageFetcher.ScoreFetchTask pTask) {
        return new ScoreFetchErrorAction(pTask);
    }

    @Override public void call(Object o) {
        task.formatThrowable((Throwable)o);
    }
}
