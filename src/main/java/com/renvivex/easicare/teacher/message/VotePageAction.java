/*
 * Rx success callback that carries the requested page number. It passes that page with the
 * received VoteWrapper to handlePageResponse, which picks the first-page or next-page path.
 */
package com.renvivex.easicare.teacher.message;

import com.renvivex.easicare.models.wrapper.VoteWrapper;

import rx.functions.Action1;

final class VotePageAction implements Action1<VoteWrapper> {
    private final VoteBusiness business;
    private final int pageIndex;

    private VotePageAction(VoteBusiness business, int pageIndex) {
        this.business = business;
        this.pageIndex = pageIndex;
    }

    public static Action1 create(VoteBusiness business, int pageIndex) {
        return new VotePageAction(business, pageIndex);
    }

    @Override
    public void call(VoteWrapper wrapper) {
        business.handlePageResponse(pageIndex, wrapper);
    }
}
