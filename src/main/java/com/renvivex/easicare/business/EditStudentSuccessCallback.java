/*
 * Hands the edit reply, cast to JSONObject to match the edit API's return type, to
 * EditStudentBusiness.onEditResponse with the stored listener. The business instance holds the
 * status handling, so this class only forwards.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class EditStudentSuccessCallback implements Action1 {

    private final EditStudentBusiness business;
    private final ValueListener<Void> callback;

    public static Action1 create(EditStudentBusiness business, ValueListener<Void> callback) {
        return new EditStudentSuccessCallback(business, callback);
    }

    private EditStudentSuccessCallback(EditStudentBusiness business, ValueListener<Void> callback) {
        this.business = business;
        this.callback = callback;
    }

    @Override
    public void call(Object object) {
        business.onEditResponse(callback, (JSONObject) object);
    }
}
