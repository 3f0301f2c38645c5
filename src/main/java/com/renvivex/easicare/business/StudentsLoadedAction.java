package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

/**
 * Success handler that carries the request's id and passes it back with the response. The item is
 * cast to com.google.gson.JsonObject.
 */
final class StudentsLoadedAction implements Action1 {

    private final LoadClassStudentsBusiness business;
    private final ValueListener callback;
    private final String id;

    private StudentsLoadedAction(LoadClassStudentsBusiness business,
                                 String id, ValueListener callback) {
        this.business = business;
        this.id = id;
        this.callback = callback;
    }

    public static Action1 create(LoadClassStudentsBusiness business,
                                 String id, ValueListener callback) {
        return new StudentsLoadedAction(business, id, callback);
    }

    @Override
    public void call(Object response) {
        business.handleStudentsResponse(id, callback, (com.google.gson.JsonObject) response);
    }
}
