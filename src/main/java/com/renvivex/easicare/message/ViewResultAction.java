/*
 * Rx success callback for a vote-detail request: each response builds a new
 * ReceivedMessageBusiness and calls its onVoteDetailResponse with the captured ValueListener and
 * the JSON.
 */
package com.renvivex.easicare.message;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

final class ViewResultAction implements rx.functions.Action1 {

    private final ValueListener view;

    private ViewResultAction(ValueListener view) {
        this.view = view;
    }

    public static rx.functions.Action1 create(ValueListener view) {
        return new ViewResultAction(view);
    }

    @Override
    public void call(Object responseObj) {
        new ReceivedMessageBusiness().onVoteDetailResponse(view, (JSONObject)responseObj);
    }
}
