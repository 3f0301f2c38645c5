/*
 * Wraps ClassroomsBusiness.handleResponse as an onNext Action1. The getClassrooms call emits a
 * JSONObject, which this action casts and hands to the captured business instance.
 */
package com.renvivex.easicare.business;

import org.json.JSONObject;

import rx.functions.Action1;

final class ClassroomsLoadedAction implements Action1 {

    private final ClassroomsBusiness business;

    private ClassroomsLoadedAction(ClassroomsBusiness business) {
        this.business = business;
    }

    public static Action1 create(ClassroomsBusiness business) {
        return new ClassroomsLoadedAction(business);
    }

    @Override
    public void call(Object response) {
        business.handleResponse((JSONObject) response);
    }
}
