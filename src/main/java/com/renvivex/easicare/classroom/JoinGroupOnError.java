/*
 * RxJava error callback for joining a class: it casts the delivered value to Throwable and
 * forwards it with the stored listener to JoinGroupBusiness.handleJoinError, which reports -3.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;
import rx.functions.Action1;

final class JoinGroupOnError implements Action1 {

    private final ValueListener callback;

    private JoinGroupOnError(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 of(ValueListener callback) {
        return new JoinGroupOnError(callback);
    }

    @Override
    public void call(Object data) {
        Throwable t = (Throwable) data;
        JoinGroupBusiness.handleJoinError(callback, t);
    }
}
