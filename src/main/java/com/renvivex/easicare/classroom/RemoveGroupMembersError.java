/*
 * Error action for the member-removal request: it keeps the listener and forwards each Throwable
 * to RemoveGroupMembersBusiness.onRemoveError, which reports -3.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class RemoveGroupMembersError implements Action1 {
    public static Action1 create(ValueListener callback) {
        return new RemoveGroupMembersError(callback);
    }

    private final ValueListener callback;
    private RemoveGroupMembersError(ValueListener callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        RemoveGroupMembersBusiness.onRemoveError(callback, (Throwable) param);
    }
}
