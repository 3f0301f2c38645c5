/*
 * RxJava success callback for the class-code check: it casts the emitted value to JSONObject and
 * passes it to the owning CheckGroupCodeBusiness's handleCheckResponse together with the listener
 * captured when the request was subscribed.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;
import rx.functions.Action1;

import org.json.JSONObject;

final class CheckGroupCodeOnNext implements Action1 {

    /**
     * Needed because handleCheckResponse is an instance method, unlike the static error handler.
     */
    private final CheckGroupCodeBusiness owner;
    private final ValueListener callback;

    private CheckGroupCodeOnNext(CheckGroupCodeBusiness owner, ValueListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 of(CheckGroupCodeBusiness business, ValueListener callback) {
        return new CheckGroupCodeOnNext(business, callback);
    }

    @Override
    public void call(Object json) {
        JSONObject data = (JSONObject) json;
        owner.handleCheckResponse(callback, data);
    }
}
