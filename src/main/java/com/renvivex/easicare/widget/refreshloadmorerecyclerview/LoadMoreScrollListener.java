/*
 * Starts a load-more round when the list comes to rest with its final row, the footer, visible and
 * no load is running; otherwise it resets the footer to its pull prompt. It shares the owner's
 * loading flag and calls the owner's footer methods and loadMoreListener.
 */
package com.renvivex.easicare.widget.refreshloadmorerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener
{

    final RefreshLoadMoreRecyclerView owner;

    LoadMoreScrollListener(RefreshLoadMoreRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //获取recyclerView的线性布局管理器
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //为后面判断滚动到最后一个Item作准备，lastVisiableItem是当前页面显示的最后一个Item,注意，最后的项目是指Item总数-1的那个项目
        int lastVisiableItem = layoutManager.findLastVisibleItemPosition();
        //获取适配器的Item数量，因为有提示加载更多的显示，所以Item总数是数据Item总数+1
        int itemCount = layoutManager.getItemCount();
        //由于Itemcount是从1开始算起，而lastVisiableItem是从0开始算起，所以这里要用itemCount-1
        //newState为0表示列表处于静止状态
        synchronized (this) {
            //执行判断操作，判断当前页面是否滚动到最后一个Item
            if ((!owner.loading) && (lastVisiableItem == --itemCount) && (newState == 0)) {
                //重新设置加载更多标示
                owner.setLoadingFlag(true);
                //显示加载更多...状态
                owner.showLoadingMore();
                //触发加载更多监听
                owner.loadMoreListener.onLoadMore();

            } else {
                //在下拉状态显示加载更多
                owner.showPullToLoadMore();
            }
        }
    }

}
