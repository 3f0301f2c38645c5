/*
 * Rx success callback that pairs a vote-post JSON response with the ValueListener given at
 * subscription, and hands both to the ReceivedMessageBusiness instance it was created with,
 * through onPostVoteResponse.
 */
package com.renvivex.easicare.message;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

final class PresenterResultAction implements rx.functions.Action1 {

    private final ReceivedMessageBusiness presenter;
    private final ValueListener view;

    private PresenterResultAction(ReceivedMessageBusiness presenter, ValueListener view) {
        this.presenter = presenter;
        this.view = view;
    }

    public static rx.functions.Action1 create(ReceivedMessageBusiness presenter, ValueListener view) {
        return new PresenterResultAction(presenter, view);
    }

    @Override
    public void call(Object responseObj) {
        presenter.onPostVoteResponse(view, (JSONObject)responseObj);
    }
}
