/*
 * Runnable that carries one page of loaded notices and a has-more flag, and hands both to
 * NoticeLoadListener.applyLoaded when run; onHasMore posts it with runOnUiThread so the list and
 * footer change on the UI thread.
 */
package com.renvivex.easicare.ui.me.teacher;

import java.util.List;

final class ApplyNoticesTask implements Runnable
{
    private final NoticeLoadListener listener;
    private final List   notices;
    private final boolean    hasMore;



    private ApplyNoticesTask(final NoticeLoadListener listener, final List notices, final boolean hasMore) {
        this.listener = listener;
        this.notices = notices;
        this.hasMore = hasMore;
    }



    public static Runnable create(final NoticeLoadListener listener, final List notices, final boolean hasMore) {
        return new ApplyNoticesTask(listener, notices, hasMore);
    }



    @Override
    public void run() {
        listener.applyLoaded(notices, hasMore);
    }
}
