/*
 * Runnable built only through create that holds just the activity and, when run, calls
 * CareNoticeListActivity.showLoadFailed and nothing else.
 */
package com.renvivex.easicare.ui.notice;

final class NoticeListReloadTask implements Runnable {
    private final CareNoticeListActivity activity;

    private NoticeListReloadTask(final CareNoticeListActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final CareNoticeListActivity activity) {
        return new NoticeListReloadTask(activity);
    }
    @Override
    public void run() {
        activity.showLoadFailed();
    }
}
