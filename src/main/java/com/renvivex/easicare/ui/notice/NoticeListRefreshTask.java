/*
 * Runnable that holds a list and a refresh flag captured at creation and, when run, passes both to
 * CareNoticeListActivity.appendMore. Capturing them lets the call happen later, on whatever thread
 * runs it, with the values fixed.
 */
package com.renvivex.easicare.ui.notice;

import java.util.List;

final class NoticeListRefreshTask implements Runnable {
    private final CareNoticeListActivity activity;
    private final List list;
    private final boolean refresh;

    private NoticeListRefreshTask(final CareNoticeListActivity activity, final List list,
                                  final boolean refresh) {
        this.activity = activity;
        this.list = list;
        this.refresh = refresh;
    }

    public static Runnable create(final CareNoticeListActivity activity,
                                  final List list, final boolean refresh) {
        return new NoticeListRefreshTask(activity, list, refresh);
    }

    @Override
    public void run() {
        activity.appendMore(list, refresh);
    }
}
