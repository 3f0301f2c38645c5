/*
 * Compound view that puts a RecyclerView with a vertical LinearLayoutManager inside a
 * SwipeRefreshLayout and coordinates pull-to-refresh with load-more paging. Both paths share one
 * loading flag. triggerRefresh and the scroll listener set it before calling the client's
 * listeners, and the client clears it through finishRefresh, finishLoading, showLoadFailed or
 * showNoMoreData. Footer text and spinner are found through the last laid-out child, so the
 * adapter's footer row must be on screen for them to change.
 */
package com.renvivex.easicare.widget.refreshloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;

public class RefreshLoadMoreRecyclerView<T> extends LinearLayout{

    //自动下拉刷新控件
    private SwipeRefreshLayout swipeRefreshLayout;
    //列表
    private RecyclerView recyclerView;
    //列表数据集合
    private LoadMoreAdapter<T> adapter;
    //上下文
    private Context context;
    //下拉刷新监听
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    //上拉加载更多监听
    LoadMoreListener loadMoreListener;
    //加载更多标示，避免重复加载
    boolean loading = false;

    public RefreshLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RefreshLoadMoreRecyclerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView()
    {
        //添加界面布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_refresh_loadmore, null);
        this.addView(view);
        //下拉刷新控件
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        //设置颜色属性的时候一定要注意是引用了资源文件还是直接设置16进制的颜色，因为都是int值容易搞混
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light);

        //数据列表
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);

        //设置RecyclerView的布局方式为线性布局方式
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Pulls go through triggerRefresh rather than straight to the client listener, so a
        // refresh cannot start while a load is running.
        swipeRefreshLayout.setOnRefreshListener(RefreshListenerWrapper.create(this));

        //设置上拉加载更多监听
        recyclerView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * 修改下拉刷新标示
     *
     */
    final void setLoadingFlag(boolean loading) {
        this.loading = loading;
    }

    /**
     * 结算刷新
     */
    public synchronized void finishLoading()
    {
        // Only clears the flag and leaves the refresh spinner alone; finishRefresh also stops the
        // spinner.
        setLoadingFlag(false);
    }

    /**
     * 结束刷新
     */
    public synchronized void finishRefresh()
    {
        //关闭刷新动画
        swipeRefreshLayout.setRefreshing(false);
        //重新设置刷新标示
        setLoadingFlag(false);
    }

    /**
     * 开始刷新
     */
    public synchronized void beginRefresh()
    {
        //重新设置刷新标示
        setLoadingFlag(true);
        // 显示刷新动画
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * 获取底部footer栏，在列表最后一行
     */
    private RelativeLayout getFooterView() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The last child currently laid out is the footer only when the footer row is on screen;
        // otherwise it is some other row.
        View view = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        // The footer layout's root is expected to be a RelativeLayout. Any other view, or a null
        // child, yields null.
        if (view instanceof RelativeLayout) {
            return (RelativeLayout) view;
        }
        return null;
    }

    /**
     * 当显示加载更多
     */
    final void showLoadingMore() {
        // If no footer is found, footerView is null and the caught NullPointerException turns the
        // call into a no-op.
        try {
            RelativeLayout footerView = getFooterView();
            TextView footer = (TextView) footerView.findViewById(R.id.load_more_textView);
            ((ProgressBar) footerView.findViewById(R.id.load_more_progressBar)).setVisibility(View.VISIBLE);
            footer.setText(R.string.notice_loading_more);
        } catch (NullPointerException e) {
        }
    }

    /**
     * 触发刷新动作
     */
    final void triggerRefresh() {
        synchronized (this) {
            // A pull during a refresh or load-more just hides the spinner again. Otherwise the
            // flag is set before onRefresh so repeated pulls are dropped, and refreshListener must
            // already be set.
            if (loading) {
                // 关闭刷新动画
                swipeRefreshLayout.setRefreshing(false);
            } else {
                //重新设置刷新标示
                setLoadingFlag(true);
                // 显示刷新动画
                swipeRefreshLayout.setRefreshing(true);
                //触发刷新监听
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * 设置数据适配器
     */
    public void setAdapter(LoadMoreAdapter<T> adapter) {
        this.adapter = adapter;
        // Kept here as well so getAdapter can return it.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 添加特定的分割线
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor){
        recyclerView.addItemDecoration(decor);
    }

    /**
     * 获取数据适配器
     */
    public LoadMoreAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * 设置下拉刷新监听事件
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    /**
     * 设置加载更多监听事件
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 上拉加载更多监听器
     */
    public interface LoadMoreListener
    {
        /**
         * 上拉加载更多
         */
        void onLoadMore();
    }

    /**
     * 显示下拉加载
     */
    public void showPullToLoadMore()
    {
        try
        {
            // Same null-footer handling as showLoadingMore. It hides the spinner and restores the
            // pull prompt without touching the loading flag.
            RelativeLayout footerView = getFooterView();
            TextView footer = (TextView) footerView.findViewById(R.id.load_more_textView);
            ((ProgressBar) footerView.findViewById(R.id.load_more_progressBar)).setVisibility(View.GONE);
            footer.setText(R.string.notice_pull_load_more);
        }
        catch (NullPointerException e)
        {
        }
    }

    /**
     * 载入数据失败
     */
    public void showLoadFailed()
    {
        // Clears the flag first so a later scroll to the end can start another load.
        finishLoading();
        try
        {
            RelativeLayout footerView = getFooterView();
            TextView footer = (TextView) footerView.findViewById(R.id.load_more_textView);
            ((ProgressBar) footerView.findViewById(R.id.load_more_progressBar)).setVisibility(View.GONE);
            footer.setText(R.string.pass_msg_load_data_failed);
        }
        catch (NullPointerException e)
        {
        }
    }

    /**
     * 加载完成
     */
    public void showNoMoreData()
    {
        // Clears the flag, then shows the no-more-data text, which stays until the next
        // scroll-state change rewrites the footer.
        finishLoading();
        try
        {
            RelativeLayout footerView = getFooterView();
            TextView footer = (TextView) footerView.findViewById(R.id.load_more_textView);
            ((ProgressBar) footerView.findViewById(R.id.load_more_progressBar)).setVisibility(View.GONE);
            footer.setText(R.string.pass_msg_no_more_data);
        }
        catch (NullPointerException e)
        {
        }
    }
}
