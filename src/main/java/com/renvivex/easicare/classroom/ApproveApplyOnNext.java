/*
 * RxJava success callback for the approve-applicant request: the emitted value is cast to
 * JSONObject and handed, with the listener stored at creation, to
 * HandleApplyForJoinBusiness.handleApproveResponse, which turns its statusCode into onResult(null)
 * or onStatus.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;
import rx.functions.Action1;

import org.json.JSONObject;

/**
 * Holds no business reference, because the approve handlers it calls are static.
 */
final class ApproveApplyOnNext implements Action1 {

    private final ValueListener callback;

    private ApproveApplyOnNext(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 of(ValueListener callback) {
        return new ApproveApplyOnNext(callback);
    }

    @Override
    public void call(Object json) {
        JSONObject data = (JSONObject) json;
        HandleApplyForJoinBusiness.handleApproveResponse(callback, data);
    }
}
