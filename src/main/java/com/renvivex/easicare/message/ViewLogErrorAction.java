/*
 * Rx error callback that hands a failed vote-detail request, with the ValueListener captured at
 * creation, to ReceivedMessageBusiness.onVoteDetailError.
 */
package com.renvivex.easicare.message;

import com.renvivex.easicare.ValueListener;

final class ViewLogErrorAction implements rx.functions.Action1 {

    private final ValueListener view;

    private ViewLogErrorAction(ValueListener view) {
        this.view = view;
    }

    public static rx.functions.Action1 create(ValueListener view) {
        return new ViewLogErrorAction(view);
    }

    @Override
    public void call(Object throwable) {
        ReceivedMessageBusiness.onVoteDetailError(view, (Throwable)throwable);
    }
}
