/*
 * RxJava error callback for the class-code check: it casts the delivered value to Throwable and
 * forwards it with the stored listener to CheckGroupCodeBusiness.handleCheckError, which reports
 * -3.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;
import rx.functions.Action1;

final class CheckGroupCodeOnError implements Action1 {

    private final ValueListener callback;

    private CheckGroupCodeOnError(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 of(ValueListener callback) {
        return new CheckGroupCodeOnError(callback);
    }

    @Override
    public void call(Object data) {
        Throwable t = (Throwable) data;
        CheckGroupCodeBusiness.handleCheckError(callback, t);
    }
}
