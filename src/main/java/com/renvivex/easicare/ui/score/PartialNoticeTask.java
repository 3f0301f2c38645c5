/*
 * One page result, made of the notices and hasMore, posted by PartialNoticeCallback.onResult. run
 * replays it into updateNoticesSilently on the UI thread. The list is stored as passed, so it may
 * be null.
 */
package com.renvivex.easicare.ui.score;

import java.util.List;

final class PartialNoticeTask implements Runnable {

    private final PartialNoticeCallback callback;

    private final List notices;

    private final boolean hasMore;

    private PartialNoticeTask(PartialNoticeCallback callback, List notices, boolean hasMore) {
        this.callback = callback;
        this.notices = notices;
        this.hasMore = hasMore;
    }

    public static Runnable create(PartialNoticeCallback callback, List notices, boolean hasMore) {
        return new PartialNoticeTask(callback, notices, hasMore);
    }

    @Override
    public void run() {
        callback.updateNoticesSilently(notices, hasMore);
    }
}
