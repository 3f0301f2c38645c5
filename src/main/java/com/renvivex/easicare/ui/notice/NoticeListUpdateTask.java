/*
 * Runnable that keeps the list given at creation and passes it to CareNoticeListActivity.showMore
 * when run; instances come only from create.
 */
package com.renvivex.easicare.ui.notice;

import java.util.List;

final class NoticeListUpdateTask implements Runnable {
    private final CareNoticeListActivity activity;
    private final List list;

    private NoticeListUpdateTask(final CareNoticeListActivity activity, final List list) {
        this.activity = activity;
        this.list = list;
    }

    public static Runnable create(final CareNoticeListActivity activity,
                                  final List list) {
        return new NoticeListUpdateTask(activity, list);
    }

    @Override
    public void run() {
        activity.showMore(list);
    }
}
