/*
 * Carries one page of notices from ScoreNoticeCallback.onResult to the UI thread, where run passes
 * it to loadNotices. The hasMore flag is not carried, and the list may be null.
 */
package com.renvivex.easicare.ui.score;

import java.util.List;

final class NoticeListTask implements Runnable {

    private final ScoreNoticeCallback callback;

    private final List notices;

    private NoticeListTask(ScoreNoticeCallback callback, List notices) {
        this.callback = callback;
        this.notices = notices;
    }

    public static Runnable create(ScoreNoticeCallback callback, List notices) {
        return new NoticeListTask(callback, notices);
    }

    @Override
    public void run() {
        callback.loadNotices(notices);
    }
}
