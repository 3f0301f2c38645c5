/*
 * Adapts the RxJava error callback of the profile update: the emitted item is cast to Throwable
 * and passed with the stored listener to UserInfoBusiness.onUpdateError.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class UserInfoErrorAction implements Action1 {
    private final ValueListener callback;

    private UserInfoErrorAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new UserInfoErrorAction(callback);
    }

    @Override
    public void call(Object o) {
        UserInfoBusiness.onUpdateError(this.callback, (Throwable) o);
    }
}
