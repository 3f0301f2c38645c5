/*
 * RxJava success callback for fetching an applicant: it casts the emitted value to JSONObject and
 * calls handleFetchResponse on the owning HandleApplyForJoinBusiness with the listener captured at
 * subscription. Because fetchApplicant does not observe on the main thread, this runs on an IO
 * thread.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;
import rx.functions.Action1;

import org.json.JSONObject;

final class HandleApplyOnNext implements Action1 {

    private final HandleApplyForJoinBusiness owner;
    private final ValueListener callback;

    private HandleApplyOnNext(HandleApplyForJoinBusiness owner, ValueListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 of(HandleApplyForJoinBusiness business, ValueListener callback) {
        return new HandleApplyOnNext(business, callback);
    }

    @Override
    public void call(Object json) {
        JSONObject data = (JSONObject) json;
        owner.handleFetchResponse(callback, data);
    }
}
