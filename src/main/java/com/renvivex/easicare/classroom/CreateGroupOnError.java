/*
 * RxJava error callback for class creation: the delivered value is cast to Throwable and given to
 * CreateGroupBusiness.handleCreateError with the stored listener, which reports -3.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;
import rx.functions.Action1;

final class CreateGroupOnError implements Action1 {

    private final ValueListener callback;

    private CreateGroupOnError(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 of(ValueListener callback) {
        return new CreateGroupOnError(callback);
    }

    @Override
    public void call(Object data) {
        Throwable t = (Throwable) data;
        CreateGroupBusiness.handleCreateError(callback, t);
    }
}
