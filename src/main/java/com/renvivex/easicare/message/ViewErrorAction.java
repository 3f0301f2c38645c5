/*
 * Rx error callback that reports a failed vote post, together with the ValueListener captured at
 * creation, to ReceivedMessageBusiness.onPostVoteError.
 */
package com.renvivex.easicare.message;

import com.renvivex.easicare.ValueListener;

final class ViewErrorAction implements rx.functions.Action1 {

    private final ValueListener view;

    private ViewErrorAction(ValueListener view) {
        this.view = view;
    }

    public static rx.functions.Action1 create(ValueListener view) {
        return new ViewErrorAction(view);
    }

    @Override
    public void call(Object throwable) {
        ReceivedMessageBusiness.onPostVoteError(view, (Throwable)throwable);
    }
}
