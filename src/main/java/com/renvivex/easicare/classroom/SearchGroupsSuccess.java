/*
 * Success action for the group search: it keeps the business instance and the listener so that the
 * JSON reply, observed on the main thread, reaches handleResponse.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

import org.json.JSONObject;

final class SearchGroupsSuccess implements Action1 {
    public static Action1 create(SearchGroupsBusiness business, ValueListener callback) {
        return new SearchGroupsSuccess(business, callback);
    }

    private final SearchGroupsBusiness business;
    private final ValueListener callback;
    private SearchGroupsSuccess(SearchGroupsBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        // The cast matches the Observable<JSONObject> declared by
        // SearchGroupsApi.fetchSearchResults.
        business.handleResponse(callback, (JSONObject) param);
    }
}
