/*
 * RxJava error callback for fetching an applicant: it casts the delivered value to Throwable and
 * passes it with the stored listener to HandleApplyForJoinBusiness.handleFetchError, which logs
 * and reports -3.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;
import rx.functions.Action1;

final class HandleApplyOnError implements Action1 {

    private final ValueListener callback;

    private HandleApplyOnError(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 of(ValueListener callback) {
        return new HandleApplyOnError(callback);
    }

    @Override
    public void call(Object data) {
        Throwable t = (Throwable) data;
        HandleApplyForJoinBusiness.handleFetchError(callback, t);
    }
}
