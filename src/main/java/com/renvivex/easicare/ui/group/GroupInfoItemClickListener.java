/*
 * Click listener for one GroupInfoAdapter row. It holds the adapter, the row's view holder and the
 * position captured at bind time. On a click it passes all three, together with the clicked view,
 * to the adapter's onItemClicked.
 */
package com.renvivex.easicare.ui.group;

import android.view.View;

final class GroupInfoItemClickListener implements View.OnClickListener {

    private final GroupInfoAdapter.GroupInfoViewHolder holder;
    private final int position;
    private final GroupInfoAdapter adapter;

    private GroupInfoItemClickListener(GroupInfoAdapter adapter, GroupInfoAdapter.GroupInfoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(GroupInfoAdapter adapter, GroupInfoAdapter.GroupInfoViewHolder holder, int position) {
        return new GroupInfoItemClickListener(adapter, holder, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClicked(holder, position, v);
    }
}
