/*
 * RxJava success callback for joining a class: the emitted value is cast to JSONObject and passed
 * to the owning JoinGroupBusiness's handleJoinResponse with the listener captured when the request
 * was subscribed.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;
import rx.functions.Action1;

import org.json.JSONObject;

final class JoinGroupOnNext implements Action1 {

    private final JoinGroupBusiness owner;
    private final ValueListener callback;

    private JoinGroupOnNext(JoinGroupBusiness owner, ValueListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 of(JoinGroupBusiness business, ValueListener callback) {
        return new JoinGroupOnNext(business, callback);
    }

    @Override
    public void call(Object json) {
        JSONObject data = (JSONObject) json;
        owner.handleJoinResponse(callback, data);
    }
}
