/*
 * Recycler adapter that shows a list of strings, each row with a check mark that stays hidden
 * until the row is tapped. setItems replaces the contents and refreshes the list. Each bind
 * attaches a GroupInfoItemClickListener that captures the row's holder and position. On a tap,
 * that listener calls onItemClicked, which reveals the mark and forwards the row's text and
 * position to the registered OnGroupInfoClickListener.
 */
package com.renvivex.easicare.ui.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoAdapter extends RecyclerView.Adapter {

    /**
     * setItems copies into this list rather than keeping the caller's list, so later changes to
     * the caller's list don't show until setItems is called again.
     */
    private List<String> items;
    private Context context;
    private OnGroupInfoClickListener listener;
    private LayoutInflater inflater;

    public GroupInfoAdapter(Context context) {
        this.context = context;
        items = new ArrayList<String>();
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupInfoViewHolder(inflater.inflate(R.layout.item_group_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupInfoViewHolder viewHolder = (GroupInfoViewHolder) holder;
        viewHolder.itemTextView.setText(items.get(position));
        // Reset on every bind because holders are reused; without this, a mark shown on one row
        // could reappear on another row that reuses the same holder.
        viewHolder.finishImageView.setVisibility(View.GONE);
        // A new listener is made on each bind so that it captures the position this holder is
        // currently bound to.
        viewHolder.rootLayout.setOnClickListener(GroupInfoItemClickListener.create(this, viewHolder, position));
    }

    /**
     * A listener must be set before any row is tapped. The mark stays visible until this holder is
     * bound again.
     */
    final void onItemClicked(GroupInfoViewHolder holder, int position, View v) {
        holder.finishImageView.setVisibility(View.VISIBLE);
        listener.onClick(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnGroupInfoClickListener listener) {
        this.listener = listener;
    }

    static class GroupInfoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        TextView itemTextView;
        ImageView finishImageView;

        public GroupInfoViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_layout);
            itemTextView = (TextView) itemView.findViewById(R.id.item_info_textView);
            finishImageView = (ImageView) itemView.findViewById(R.id.item_info_finish_imageView);
        }
    }

    public interface OnGroupInfoClickListener {
        void onClick(String text, int position);
    }
}
