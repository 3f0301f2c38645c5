/*
 * Success action for the group update: it keeps the business instance and the listener so that the
 * JSON reply, observed on the main thread, reaches handleResponse.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

import org.json.JSONObject;

final class UpdateGroupInfoSuccess implements Action1 {
    public static Action1 create(UpdateGroupInfoBusiness business, ValueListener callback) {
        return new UpdateGroupInfoSuccess(business, callback);
    }

    private final UpdateGroupInfoBusiness business;
    private final ValueListener callback;
    private UpdateGroupInfoSuccess(UpdateGroupInfoBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        // The cast matches the Observable<JSONObject> declared by UpdateGroupInfoApi.postUpdate.
        business.handleResponse(callback, (JSONObject) param);
    }
}
