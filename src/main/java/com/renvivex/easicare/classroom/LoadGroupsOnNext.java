/*
 * RxJava success callback for loading classes: it casts the emitted value to JSONObject and passes
 * it to the owning LoadGroupsBusiness's handleGroupsResponse, which stores the groups and posts
 * the event.
 */
package com.renvivex.easicare.classroom;

import rx.functions.Action1;

import org.json.JSONObject;

final class LoadGroupsOnNext implements Action1 {

    private final LoadGroupsBusiness owner;

    private LoadGroupsOnNext(LoadGroupsBusiness owner) {
        this.owner = owner;
    }

    public static Action1 of(LoadGroupsBusiness business) {
        return new LoadGroupsOnNext(business);
    }

    @Override
    public void call(Object json) {
        JSONObject data = (JSONObject) json;
        owner.handleGroupsResponse(data);
    }
}
