/*
 * Rx success callback for NoticeSender: it casts the emitted item to JSONObject and passes it to
 * handleResponse, which checks statusCode.
 */
package com.renvivex.easicare.message;

import org.json.JSONObject;

import rx.functions.Action1;

final class SendSuccessAction implements Action1 {

    private final NoticeSender sender;

    private SendSuccessAction(NoticeSender pSender) {
        sender = pSender;
    }

    public static Action1 create(NoticeSender pSender) {
        return new SendSuccessAction(pSender);
    }

    @Override public void call(Object o) {
        sender.handleResponse((JSONObject)o);
    }
}
