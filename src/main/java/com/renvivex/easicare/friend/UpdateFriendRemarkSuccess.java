/*
 * Success action for the remark update: it keeps the business instance and the listener so that
 * the JSON reply, observed on the main thread, reaches the package-private handleResponse.
 */
package com.renvivex.easicare.friend;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

import org.json.JSONObject;

final class UpdateFriendRemarkSuccess implements Action1 {
    public static Action1 create(UpdateFriendRemarkBusiness business, ValueListener callback) {
        return new UpdateFriendRemarkSuccess(business, callback);
    }

    private final UpdateFriendRemarkBusiness business;
    private final ValueListener callback;
    private UpdateFriendRemarkSuccess(UpdateFriendRemarkBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        // The cast matches the Observable<JSONObject> declared by
        // UpdateFriendRemarkApi.postRemark.
        business.handleResponse(callback, (JSONObject) param);
    }
}
