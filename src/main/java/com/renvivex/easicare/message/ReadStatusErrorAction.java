/*
 * Rx error callback for ReadStatusTask: it passes the emitted item, uncast, to handleError, which
 * reports -3 to the fetcher's listener.
 */
package com.renvivex.easicare.message;

import rx.functions.Action1;

final class ReadStatusErrorAction implements Action1 {
    
    
    private final ReadStatusFetcher.ReadStatusTask task;
    
    private ReadStatusErrorAction(ReadStatusFetcher.ReadStatusTask pTask) {
        task = pTask;
    }
    
    public static Action1 create(ReadStatusFetcher.ReadStatusTask pTask) {
        return new ReadStatusErrorAction(pTask);
    }
    
    @Override
    public void call(Object o) {
        task.handleError(o);
    }
}
