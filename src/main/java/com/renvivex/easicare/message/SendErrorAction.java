/*
 * Rx error callback for NoticeSender: it casts the emitted item to Throwable and passes it to
 * handleError, which reports -3.
 */
package com.renvivex.easicare.message;

import rx.functions.Action1;

final class SendErrorAction implements Action1 {

    private final NoticeSender sender;

    private SendErrorAction(NoticeSender pSender) {
        sender = pSender;
    }

    public static Action1 create(NoticeSender pSender) {
        return new SendErrorAction(pSender);
    }

    @Override public void call(Object o) {
        sender.handleError((Throwable)o);
    }
}
