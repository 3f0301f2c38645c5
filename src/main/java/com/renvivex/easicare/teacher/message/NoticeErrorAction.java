/*
 * Rx error callback for notice page requests. It passes the throwable to
 * NoticeOrHomeworkBusiness.handleError, which logs the message and reports failure code -2.
 */
package com.renvivex.easicare.teacher.message;

import rx.functions.Action1;

final class NoticeErrorAction implements Action1<Throwable> {
    private final NoticeOrHomeworkBusiness business;

    private NoticeErrorAction(NoticeOrHomeworkBusiness business) {
        this.business = business;
    }

    public static Action1 create(NoticeOrHomeworkBusiness business) {
        return new NoticeErrorAction(business);
    }

    @Override
    public void call(Throwable throwable) {
        business.handleError(throwable);
    }
}
