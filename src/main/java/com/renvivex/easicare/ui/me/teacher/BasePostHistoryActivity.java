/*
 * Base screen for a teacher's post-history list. onCreate adds the shared layout, wires the
 * refresh/load-more list and both empty-page views to this activity, reads the "type" extra and
 * then calls the subclass's loadData. Pull-to-refresh, load-more, empty-page reload, the
 * empty-page button and the toolbar's right text each route to one of the abstract refresh,
 * loadMore or onEmptyClick methods. Subclasses set fetchType before each fetch so that
 * stopRefreshing ends the matching list indicator.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.models.FetchTypeEnum;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.EmptyPageView;
import com.renvivex.easicare.widget.PostEmptyPageView;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;
import com.renvivex.easicare.widget.refreshloadmorerecyclerview.RefreshLoadMoreRecyclerView;

/**
 * 教师发布历史界面的基类
 */
public abstract class BasePostHistoryActivity<T> extends CareTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        EmptyPageView.OnEmptyReloadListener, PostEmptyPageView.EmptyClickListener, RefreshLoadMoreRecyclerView.LoadMoreListener {

    protected RefreshLoadMoreRecyclerView<T> recyclerView;
    protected EmptyPageView emptyPageView;
    protected PostEmptyPageView postEmptyPageView;

    protected int type;
    /**
     * Starts as LATEST, so a stopRefreshing call before any fetch ends the pull-to-refresh
     * indicator.
     */
    protected FetchTypeEnum fetchType = FetchTypeEnum.LATEST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_teacher_post_history);
        initListViews();
        // Falls back to -1 when the intent has no "type" extra. loadData runs inside this
        // super.onCreate, so any field a subclass sets after calling super.onCreate is still unset
        // when loadData starts.
        type = getIntent().getIntExtra("type", -1);
        loadData();
    }

    private void initListViews() {
        showBackButton();
        // Unchecked cast: the layout's list view is taken to hold items of type T.
        recyclerView = (RefreshLoadMoreRecyclerView<T>) findViewById(R.id.refresh_loadMore_layout);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);
        ListDividerDecoration decoration = new ListDividerDecoration(this);
        recyclerView.addItemDecoration(decoration);
        emptyPageView = (EmptyPageView) findViewById(R.id.empty_pageView);
        postEmptyPageView = (PostEmptyPageView) findViewById(R.id.post_pageView);
        emptyPageView.setEmptyReloadListener(this);
        postEmptyPageView.setEmptyClickListener(this);
    }

    /**
     * The toolbar's right text carries the empty page's button words and does what that button does.
     */
    @Override
    protected void onToolbarRightClick() {
        onEmptyClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public abstract void loadData();

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Pull-to-refresh and onReload both go through refresh, which subclasses implement
     * as fetching the latest page.
     */
    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * The list is hidden and the error shown on emptyPageView; its reload button comes back
     * through onReload, which makes the list visible again.
     */
    protected void showNetworkError() {
        recyclerView.setVisibility(View.GONE);
        emptyPageView.showError(R.string.empty_page_error_network);
    }

    /**
     * Uses postEmptyPageView rather than emptyPageView, so its button leads to onEmptyClick, not
     * to a reload.
     */
    protected void showEmptyPage() {
        recyclerView.setVisibility(View.GONE);
        postEmptyPageView.setVisibility(View.VISIBLE);
    }

    public abstract void loadMore();

    /**
     * Checks the fetchType in effect when it is called: LATEST ends pull-to-refresh and MORE ends
     * the load-more footer. A fetch that starts and changes fetchType before an earlier one
     * finishes makes the earlier one end the wrong indicator.
     */
    public void stopRefreshing() {
        if (FetchTypeEnum.LATEST == fetchType) {
            recyclerView.finishRefresh();
        } else if (FetchTypeEnum.MORE == fetchType) {
            recyclerView.finishLoading();
        }
    }

    /**
     * The list may have been hidden by showNetworkError or showEmptyPage, so it is made visible
     * and its refresh indicator started before fetching.
     */
    @Override
    public void onReload() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.beginRefresh();
        refresh();
    }

    public abstract void refresh();
}
