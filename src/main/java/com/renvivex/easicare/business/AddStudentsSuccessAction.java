/*
 * Wraps AddStudentsBusiness.handleResult as an Action1 so the request's onNext path can call it
 * with both the business instance and the listener captured at creation.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class AddStudentsSuccessAction implements Action1 {

    private final AddStudentsBusiness business;
    private final ValueListener callback;

    private AddStudentsSuccessAction(AddStudentsBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    public static Action1 create(AddStudentsBusiness business, ValueListener callback) {
        return new AddStudentsSuccessAction(business, callback);
    }

    @Override
    public void call(Object response) {
        // The cast relies on AddStudentsApi declaring Observable<JSONObject>, so each emitted item
        // is a JSONObject.
        business.handleResult(callback, (JSONObject) response);
    }
}
