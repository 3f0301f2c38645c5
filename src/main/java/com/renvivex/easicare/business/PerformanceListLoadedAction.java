/*
 * Wraps PerformanceListBusiness.handleResult as an onNext Action1. It keeps the business instance
 * and listener so the response can be parsed and the typed list returned to that listener.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class PerformanceListLoadedAction implements Action1 {

    private final PerformanceListBusiness business;
    private final ValueListener callback;

    private PerformanceListLoadedAction(PerformanceListBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    public static Action1 create(PerformanceListBusiness business, ValueListener callback) {
        return new PerformanceListLoadedAction(business, callback);
    }

    @Override
    public void call(Object response) {
        // getPerformances emits JSONObject, so the cast matches each item.
        business.handleResult(callback, (JSONObject) response);
    }
}
