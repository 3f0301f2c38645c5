/*
 * Rx error callback bound to one FetchListener, routing a failed page fetch together with that
 * listener to ReceivedMessageBusiness.onFetchError.
 */
package com.renvivex.easicare.message;

final class ErrorAction implements rx.functions.Action1 {

    private final ReceivedMessageBusiness.FetchListener holder;

    private ErrorAction(ReceivedMessageBusiness.FetchListener holder) {
        this.holder = holder;
    }

    public static rx.functions.Action1 create(ReceivedMessageBusiness.FetchListener holder) {
        return new ErrorAction(holder);
    }

    @Override
    public void call(Object error){
        // The emitted value must be a Throwable, or the cast throws.
        ReceivedMessageBusiness.onFetchError(holder, (Throwable)error);
    }
}
