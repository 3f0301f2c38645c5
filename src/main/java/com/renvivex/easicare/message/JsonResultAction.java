/*
 * Rx success callback that carries a page position and a FetchListener from subscription time to
 * response time, then passes both with the JSON result to the presenter's handlePageResponse.
 */
package com.renvivex.easicare.message;

import org.json.JSONObject;

final class JsonResultAction implements rx.functions.Action1 {

    private final ReceivedMessageBusiness presenter;
    /**
     * Captured when the request is made, so each response is handled for the position that was
     * requested.
     */
    private final int position;
    private final ReceivedMessageBusiness.FetchListener holder;

    private JsonResultAction(ReceivedMessageBusiness presenter, int position, ReceivedMessageBusiness.FetchListener holder) {
        this.presenter = presenter;
        this.position = position;
        this.holder = holder;
    }

    public static rx.functions.Action1 create(ReceivedMessageBusiness presenter, int position, ReceivedMessageBusiness.FetchListener holder) {
        return new JsonResultAction(presenter, position, holder);
    }

    @Override
    public void call(Object responseObj) {
        presenter.handlePageResponse(position, holder, (JSONObject)responseObj);
    }
}
