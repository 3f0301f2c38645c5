/*
 * Adapts the RxJava next callback of the dissolve request: it holds the DissolveGroupBusiness and
 * listener, casts each emitted item to JSONObject and hands both to onDissolveResponse, which
 * parses the status.
 */
package com.renvivex.easicare.classroom2;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class DissolveSuccessAction implements Action1 {
    private final DissolveGroupBusiness business;
    private final ValueListener callback;

    private DissolveSuccessAction(DissolveGroupBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    public static Action1 create(DissolveGroupBusiness business, ValueListener callback) {
        return new DissolveSuccessAction(business, callback);
    }

    @Override
    public void call(Object o) {
        business.onDissolveResponse(this.callback, (JSONObject) o);
    }
}
