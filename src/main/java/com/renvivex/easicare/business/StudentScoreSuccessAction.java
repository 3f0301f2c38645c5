/*
 * Wraps PerformanceBusiness.handleStudentScoreResult as an onNext Action1, carrying the business
 * instance and listener so the scoreStudent response is parsed into a status callback.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class StudentScoreSuccessAction implements Action1 {

    private final PerformanceBusiness business;
    private final ValueListener callback;

    private StudentScoreSuccessAction(PerformanceBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    public static Action1 create(PerformanceBusiness business, ValueListener callback) {
        return new StudentScoreSuccessAction(business, callback);
    }

    @Override
    public void call(Object response) {
        // scoreStudent is declared to emit JSONObject, so the cast matches every item.
        business.handleStudentScoreResult(callback, (JSONObject) response);
    }
}
