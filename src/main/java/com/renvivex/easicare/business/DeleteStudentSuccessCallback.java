/*
 * Forwards the delete reply to DeleteStudentBusiness.onDeleteResponse together with the listener
 * it was built with. The cast to JSONObject matches the Observable<JSONObject> return type of the
 * delete API. Keeping the business reference lets all result handling stay in that class.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class DeleteStudentSuccessCallback implements Action1 {

    private final DeleteStudentBusiness business;
    private final ValueListener<Void> callback;

    public static Action1 create(DeleteStudentBusiness business, ValueListener<Void> callback) {
        return new DeleteStudentSuccessCallback(business, callback);
    }

    private DeleteStudentSuccessCallback(DeleteStudentBusiness business, ValueListener<Void> callback) {
        this.business = business;
        this.callback = callback;
    }

    @Override
    public void call(Object object) {
        business.onDeleteResponse(callback, (JSONObject) object);
    }
}
