/*
 * Error action for the group update: it keeps the listener and forwards each Throwable to
 * UpdateGroupInfoBusiness.onUpdateError, which reports -3.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class UpdateGroupInfoError implements Action1 {
    public static Action1 create(ValueListener callback) {
        return new UpdateGroupInfoError(callback);
    }

    private final ValueListener callback;
    private UpdateGroupInfoError(ValueListener callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        UpdateGroupInfoBusiness.onUpdateError(callback, (Throwable) param);
    }
}
