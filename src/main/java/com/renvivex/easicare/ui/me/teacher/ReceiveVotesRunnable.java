/*
 * Wraps a single call to VoteHistoryListener.applyVotes with a page of votes and its hasMore flag
 * as a Runnable. VoteHistoryListener.onHasMore posts it with runOnUiThread.
 */
package com.renvivex.easicare.ui.me.teacher;

import java.util.List;

final class ReceiveVotesRunnable implements Runnable {
    private final VoteHistoryListener listener;
    private final List list;
    private final boolean hasMore;

    private ReceiveVotesRunnable(VoteHistoryListener listener, List list, boolean hasMore) {
        this.listener = listener;
        this.list = list;
        this.hasMore = hasMore;
    }
    public static Runnable create(VoteHistoryListener listener, List list, boolean hasMore) {
        return new ReceiveVotesRunnable(listener, list, hasMore);
    }

    @Override
    public void run() {
        listener.applyVotes(list, hasMore);
    }
}
