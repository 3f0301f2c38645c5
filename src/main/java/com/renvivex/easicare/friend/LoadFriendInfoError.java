/*
 * Stateless error action for friend-info loading, shared as one instance; it passes each Throwable
 * to LoadFriendInfoBusiness.onLoadError, which logs a fixed message.
 */
package com.renvivex.easicare.friend;

import rx.functions.Action1;

final class LoadFriendInfoError implements Action1 {
    private LoadFriendInfoError() {}

    public static Action1 getInstance() {
        return LOAD_FRIEND_INFO_ERROR_INSTANCE;
    }

    private static final LoadFriendInfoError LOAD_FRIEND_INFO_ERROR_INSTANCE =
            new LoadFriendInfoError();

    @Override
    public void call(Object param) {
        LoadFriendInfoBusiness.onLoadError((Throwable) param);
    }
}
