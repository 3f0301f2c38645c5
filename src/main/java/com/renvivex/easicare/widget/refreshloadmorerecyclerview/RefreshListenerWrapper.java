/*
 * Routes a SwipeRefreshLayout pull gesture to the owning view's triggerRefresh, which decides
 * whether a refresh actually starts.
 */
package com.renvivex.easicare.widget.refreshloadmorerecyclerview;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListenerWrapper implements SwipeRefreshLayout.OnRefreshListener {
    private final RefreshLoadMoreRecyclerView refreshLoadMoreRecyclerView;

    private RefreshListenerWrapper(RefreshLoadMoreRecyclerView recyclerView) {
        this.refreshLoadMoreRecyclerView = recyclerView;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(RefreshLoadMoreRecyclerView recyclerView) {
        return new RefreshListenerWrapper(recyclerView);
    }

    @Override
    public void onRefresh() {
        refreshLoadMoreRecyclerView.triggerRefresh();
    }
}
