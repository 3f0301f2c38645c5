/*
 * Rx callback that hands a mark-read JSON response, together with the message it was created for,
 * to ReceivedMessageBusiness.onMarkReadResponse.
 */
package com.renvivex.easicare.message;

import com.renvivex.easicare.dao.ReceivedInfoBO;

import org.json.JSONObject;

final class DetailResultAction implements rx.functions.Action1 {

    private final ReceivedInfoBO receivedInfo;

    private DetailResultAction(ReceivedInfoBO receivedInfo) {
        this.receivedInfo = receivedInfo;
    }

    public static rx.functions.Action1 create(ReceivedInfoBO receivedInfo) {
        return new DetailResultAction(receivedInfo);
    }

    @Override
    public void call(Object responseObj) {
        // The cast throws ClassCastException if the emitted value is not a JSONObject.
        ReceivedMessageBusiness.onMarkReadResponse(receivedInfo, (JSONObject)responseObj);
    }
}
