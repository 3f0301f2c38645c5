/*
 * One page result, made of the notices and hasMore, posted by FullNoticeCallback.onResult. run
 * replays it into updateNotices on the UI thread. The list reference is kept as passed, so it may
 * be null.
 */
package com.renvivex.easicare.ui.score;

import java.util.List;

final class FullNoticeTask implements Runnable {

    private final FullNoticeCallback callback;

    private final List notices;

    private final boolean hasMore;

    private FullNoticeTask(FullNoticeCallback callback, List notices, boolean hasMore) {
        this.callback = callback;
        this.notices = notices;
        this.hasMore = hasMore;
    }

    public static Runnable create(FullNoticeCallback callback, List notices, boolean hasMore) {
        return new FullNoticeTask(callback, notices, hasMore);
    }

    @Override
    public void run() {
        callback.updateNotices(notices, hasMore);
    }
}
