/*
 * Base RecyclerView adapter that holds a list of items and adds one trailing "load more" row
 * whenever the list is non-empty. getItemCount and getItemViewType together place that row at
 * index items.size(). The base onCreateViewHolder inflates the load-more layout for any view type.
 * Reads and writes are synchronized on the adapter.
 */
package com.renvivex.easicare.widget.refreshloadmorerecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带加载更多的RecycleView的Android适配器
 *
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter
{

    //数据内容集合
    protected List<T> items;

    //布局填充器
    protected LayoutInflater inflater;

    //上下文对象
    public Context context;

    //构造方法
    public LoadMoreAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<T>();
    }

    /**
     * 添加元素
     */
    public synchronized void addItem(int position, T item)
    {
        items.add(position, item);
        this.notifyDataSetChanged();
    }

    public synchronized void insertItem(int position, T item)
    {
        // Unlike addItem, this sends no notifyDataSetChanged, so the caller must notify the
        // RecyclerView after inserting.
        items.add(position, item);
    }

    public synchronized void appendItem(T item)
    {
        items.add(item);
        onItemsChanged(items);
        this.notifyDataSetChanged();
    }

    public synchronized void appendItems(List<T> itemList)
    {
        items.addAll(itemList);
        onItemsChanged(items);
        this.notifyDataSetChanged();
    }

    /**
     * No-op hook that appendItem and appendItems call with the full list after adding and before
     * notifying; addItem and insertItem skip it.
     */
    protected void onItemsChanged(List<T> newItems)
    {

    }

    /**
     * 获取相应位置的对象
     */
    public synchronized T getItem(int position)
    {
        return items.get(position);
    }

    /**
     * 获取正常类型的Item的类型
     */
    public static int getItemType()
    {

        return 1;
    }

    /**
     * 获取加载更多的Item的类型
     */
    public static int getLoadMoreType()
    {
        return 0;
    }

    /**
     * 获取Item的界面显示类型
     */
    @Override
    public synchronized int getItemViewType(int position)
    {
        // With 3 items, positions 0–2 get type 1 and position 3 gets type 0 for the footer.
        return position == items.size() ? getLoadMoreType() : getItemType();
    }

    /**
     * 初始化数据视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        //加载"加载更多"的Item对应的View对象
        return new LoadMoreViewHolder(inflater.inflate(R.layout.view_load_more, viewGroup, false));
    }


    /**
     * 统计Item的数量
     */
    @Override
    public synchronized int getItemCount()
    {
        // An empty list gives 0 rows and so no footer; 3 items give 4 rows.
        return items.size() <= 0 ? 0 : items.size() + 1;
    }

    /**
     * 加载预览的自定义ViewHolder
     */
    protected static class LoadMoreViewHolder extends RecyclerView.ViewHolder
    {
        public LoadMoreViewHolder(View itemView)
        {
            super(itemView);
        }
    }

}
