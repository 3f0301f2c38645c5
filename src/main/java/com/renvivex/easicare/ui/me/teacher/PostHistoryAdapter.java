/*
 * Adapter base for the post-history lists. Rows whose view type equals getItemType() get the
 * item_teacher_post_history layout in a PostViewHolder, and any other view type goes to
 * LoadMoreAdapter. When binding, a PostViewHolder gets the item at its position cast to T and
 * passed to the subclass's bindItem; other holders are not bound here.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.refreshloadmorerecyclerview.LoadMoreAdapter;

public abstract class PostHistoryAdapter<T> extends LoadMoreAdapter {

    /**
     * Set only by the constructor; VoteHistoryAdapter passes 7.
     */
    protected int type;

    public PostHistoryAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == getItemType()) {
            return new PostViewHolder(inflater.inflate(R.layout.item_teacher_post_history, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {
            // Unchecked cast: position indexes items directly, so each entry in items must be a T.
            T item = (T) items.get(position);
            bindItem((PostViewHolder) holder, item);
        }

    }

    public abstract void bindItem(PostViewHolder postViewHolder, T item);

    /**
     * Looks up its views once when the holder is created, so bindItem only sets their contents on
     * each bind.
     */
    protected static class PostViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        LinearLayout statisticsLayout;
        TextView contentTextView;
        TextView dateTextView;
        TextView statisticsTextView;

        public PostViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.item_post_content_layout);
            statisticsLayout = (LinearLayout) itemView.findViewById(R.id.item_post_statistics_layout);
            contentTextView = (TextView) itemView.findViewById(R.id.item_post_content_textView);
            dateTextView = (TextView) itemView.findViewById(R.id.item_post_date_textView);
            statisticsTextView = (TextView) itemView.findViewById(R.id.item_post_statistics_textView);

        }
    }
}
