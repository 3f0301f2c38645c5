/*
 * RxJava success callback for class creation: it casts the emitted value to JSONObject and calls
 * the owning CreateGroupBusiness's handleCreateResponse with the listener captured at
 * subscription, so results reach the caller that started the request.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;
import rx.functions.Action1;

import org.json.JSONObject;

final class CreateGroupOnNext implements Action1 {

    private final CreateGroupBusiness owner;
    private final ValueListener callback;

    private CreateGroupOnNext(CreateGroupBusiness owner, ValueListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 of(CreateGroupBusiness business, ValueListener callback) {
        return new CreateGroupOnNext(business, callback);
    }

    @Override
    public void call(Object json) {
        JSONObject data = (JSONObject) json;
        owner.handleCreateResponse(callback, data);
    }
}
