/*
 * Success action for the member-removal request: it keeps the business instance and the listener
 * so that the JSON reply, observed on the main thread, reaches the package-private handleResponse.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

import org.json.JSONObject;

final class RemoveGroupMembersSuccess implements Action1 {
    public static Action1 create(RemoveGroupMembersBusiness business, ValueListener callback) {
        return new RemoveGroupMembersSuccess(business, callback);
    }

    private final RemoveGroupMembersBusiness business;
    private final ValueListener callback;
    private RemoveGroupMembersSuccess(RemoveGroupMembersBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        // The cast matches the Observable<JSONObject> declared by
        // RemoveGroupMembersApi.postRemove.
        business.handleResponse(callback, (JSONObject) param);
    }
}
