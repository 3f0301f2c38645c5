package com.renvivex.easicare.message;

import com.renvivex.easicare.ValueListener;

/**
 * Passes a post-vote failure to the given view listener. The argument must be a Throwable.
 */
final class ViewErrorAction implements e.c.b_2 {

    private final ValueListener view;

    private ViewErrorAction(ValueListener view) {
        this.view = view;
    }

    public static e.c.b_2 create(ValueListener view) {
        return new ViewErrorAction(view);
    }

    @Override
    public void call(Object throwable) {
        ReceivedMessageBusiness.onPostVoteError(view, (Throwable)throwable);
    }
}
