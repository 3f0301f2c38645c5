/*
 * Action that casts each emitted value to a List and hands it to
 * CareNoticeListActivity.showLatest; instances come only from create.
 */
package com.renvivex.easicare.ui.notice;

import java.util.List;

final class NoticeListResultAction implements rx.functions.Action1 {
    private final CareNoticeListActivity activity;

    private NoticeListResultAction(final CareNoticeListActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(final CareNoticeListActivity activity) {
        return new NoticeListResultAction(activity);
    }
    @Override
    public void call(final Object o) {
        activity.showLatest((List) o);
    }
}
