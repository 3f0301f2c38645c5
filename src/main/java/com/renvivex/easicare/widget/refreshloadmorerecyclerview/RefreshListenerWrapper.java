package com.renvivex.easicare.widget.refreshloadmorerecyclerview;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Sends the swipe callback to triggerRefresh, where the loading flag is checked under the view's
 * lock before the user's refresh listener is called.
 */
final class RefreshListenerWrapper implements SwipeRefreshLayout.a_2 {
    private final RefreshLoadMoreRecyclerView refreshLoadMoreRecyclerView;

    private RefreshListenerWrapper(RefreshLoadMoreRecyclerView refreshLoadMoreRecyclerViewDemoActivity) {
        this.refreshLoadMoreRecyclerView = refreshLoadMoreRecyclerViewDemoActivity;
    }

    public static SwipeRefreshLayout.a_2 create(RefreshLoadMoreRecyclerView refreshLoadMoreRecyclerViewDemoActivity) {
        return new RefreshListenerWrapper(refreshLoadMoreRecyclerViewDemoActivity);
    }

    @Override
    public void a() {
        refreshLoadMoreRecyclerView.triggerRefresh();
    }
}
