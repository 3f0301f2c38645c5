/*
 * Success action for the join request: it keeps the business instance and the listener so that the
 * JSON reply, delivered on the main thread, reaches the package-private handleResponse.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

import org.json.JSONObject;

final class ApplyForJoinGroupSuccess implements Action1 {
    public static Action1 create(ApplyForJoinGroupBusiness business, ValueListener callback) {
        return new ApplyForJoinGroupSuccess(business, callback);
    }

    private final ApplyForJoinGroupBusiness business;
    private final ValueListener callback;
    private ApplyForJoinGroupSuccess(ApplyForJoinGroupBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        // The cast matches the Observable<JSONObject> declared by ApplyForJoinGroupApi.postApply.
        business.handleResponse(callback, (JSONObject) param);
    }
}
