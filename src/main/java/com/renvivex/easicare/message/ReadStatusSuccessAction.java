/*
 * Rx success callback for ReadStatusTask: it passes the emitted item, uncast, to onResponse, which
 * parses the read and unread lists.
 */
package com.renvivex.easicare.message;

import rx.functions.Action1;

final class ReadStatusSuccessAction implements Action1 {
    
    
    private final ReadStatusFetcher.ReadStatusTask task;
    
    private ReadStatusSuccessAction(ReadStatusFetcher.ReadStatusTask pTask) {
        task = pTask;
    }
    
    public static Action1 create(ReadStatusFetcher.ReadStatusTask pTask) {
        return new ReadStatusSuccessAction(pTask);
    }
    
    @Override
    public void call(Object o) {
        task.onResponse(o);
    }
}
