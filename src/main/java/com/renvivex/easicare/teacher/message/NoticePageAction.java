/*
 * Rx success callback that remembers which page was requested. It passes that page with the
 * response JSON to handlePageResponse, so page one and later pages take different paths.
 */
package com.renvivex.easicare.teacher.message;

import org.json.JSONObject;

import rx.functions.Action1;

final class NoticePageAction implements Action1<JSONObject> {
    private final NoticeOrHomeworkBusiness business;
    private final int pageIndex;

    private NoticePageAction(NoticeOrHomeworkBusiness business, int pageIndex) {
        this.business = business;
        this.pageIndex = pageIndex;
    }

    public static Action1 create(NoticeOrHomeworkBusiness business, int pageIndex) {
        return new NoticePageAction(business, pageIndex);
    }

    @Override
    public void call(JSONObject jsonObject) {
        business.handlePageResponse(pageIndex, jsonObject);
    }
}
