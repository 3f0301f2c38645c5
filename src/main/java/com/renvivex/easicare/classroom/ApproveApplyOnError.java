/*
 * RxJava error callback for the approve-applicant request: it casts the delivered value to
 * Throwable and passes it, with the listener captured at creation, to
 * HandleApplyForJoinBusiness.handleApproveError, which reports status -3.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;
import rx.functions.Action1;

final class ApproveApplyOnError implements Action1 {

    private final ValueListener callback;

    private ApproveApplyOnError(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 of(ValueListener callback) {
        return new ApproveApplyOnError(callback);
    }

    @Override
    public void call(Object data) {
        Throwable t = (Throwable) data;
        HandleApplyForJoinBusiness.handleApproveError(callback, t);
    }
}
