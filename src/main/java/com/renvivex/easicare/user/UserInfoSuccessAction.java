/*
 * Adapts the RxJava next callback of the profile update: it holds the UserInfoBusiness and
 * listener, casts each emitted item to JSONObject and calls onUpdateResponse, which also handles a
 * null body.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class UserInfoSuccessAction implements Action1 {
    private final UserInfoBusiness business;
    private final ValueListener callback;

    private UserInfoSuccessAction(UserInfoBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    public static Action1 create(UserInfoBusiness business, ValueListener callback) {
        return new UserInfoSuccessAction(business, callback);
    }

    @Override
    public void call(Object o) {
        this.business.onUpdateResponse(callback, (JSONObject) o);
    }
}
