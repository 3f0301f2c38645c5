/*
 * Error action for the remark update: it keeps the listener and forwards each Throwable to
 * UpdateFriendRemarkBusiness.onUpdateError, which reports -3.
 */
package com.renvivex.easicare.friend;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class UpdateFriendRemarkError implements Action1 {
    public static Action1 create(ValueListener callback) {
        return new UpdateFriendRemarkError(callback);
    }

    private final ValueListener callback;
    private UpdateFriendRemarkError(ValueListener callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        UpdateFriendRemarkBusiness.onUpdateError(callback, (Throwable) param);
    }
}
