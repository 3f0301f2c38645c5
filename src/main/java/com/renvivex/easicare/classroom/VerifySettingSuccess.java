/*
 * Success action for the verify-setting request: it keeps the business instance and the listener
 * so that the JSON reply, observed on the main thread, reaches handleResponse.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

import org.json.JSONObject;

final class VerifySettingSuccess implements Action1 {
    public static Action1 create(VerifySettingBusiness business, ValueListener callback) {
        return new VerifySettingSuccess(business, callback);
    }

    private final VerifySettingBusiness business;
    private final ValueListener callback;
    private VerifySettingSuccess(VerifySettingBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        // The cast matches the Observable<JSONObject> declared by
        // VerifySettingApi.postVerifySetting.
        business.handleResponse(callback, (JSONObject) param);
    }
}
