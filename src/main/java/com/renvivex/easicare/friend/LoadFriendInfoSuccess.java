/*
 * Success action for friend-info loading: it carries the requested uid so that the reply, which
 * runs on the IO thread, can be matched to the stored friend in onLoadSuccess.
 */
package com.renvivex.easicare.friend;

import rx.functions.Action1;

import org.json.JSONObject;

final class LoadFriendInfoSuccess implements Action1 {
    public static Action1 create(LoadFriendInfoBusiness business, String uid) {
        return new LoadFriendInfoSuccess(business, uid);
    }

    private final LoadFriendInfoBusiness business;
    private final String uid;
    private LoadFriendInfoSuccess(LoadFriendInfoBusiness business, String uid) {
        this.business = business;
        this.uid = uid;
    }

    @Override
    public void call(Object param) {
        // The cast matches the Observable<JSONObject> declared by
        // LoadFriendInfoApi.fetchFriendInfo.
        business.onLoadSuccess(uid, (JSONObject) param);
    }
}
