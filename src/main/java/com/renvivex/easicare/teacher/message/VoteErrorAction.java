/*
 * Rx error callback for vote page requests. It passes the throwable to VoteBusiness.handleError,
 * which logs it and reports code -2.
 */
package com.renvivex.easicare.teacher.message;

import rx.functions.Action1;

final class VoteErrorAction implements Action1<Throwable> {
    private final VoteBusiness business;

    private VoteErrorAction(VoteBusiness business) {
        this.business = business;
    }

    public static Action1 create(VoteBusiness business) {
        return new VoteErrorAction(business);
    }

    @Override
    public void call(Throwable throwable) {
        business.handleError(throwable);
    }
}
