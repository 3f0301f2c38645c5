/*
 * Binds one group from the search results to its Join button, so a tap passes that group and the
 * tapped view back to the owning adapter's onJoinClick.
 */
package com.renvivex.easicare.ui.group.join;

import android.view.View;

import com.renvivex.easicare.dao.GroupBO;

final class GroupJoinClickListener implements View.OnClickListener {

    private final GroupSearchAdapter adapter;
    private final GroupBO group;

    private GroupJoinClickListener(GroupSearchAdapter adapter, GroupBO group) {
        this.adapter = adapter;
        this.group = group;
    }

    public static View.OnClickListener create(GroupSearchAdapter adapter, GroupBO group) {
        return new GroupJoinClickListener(adapter, group);
    }

    @Override
    public void onClick(View v) {
        adapter.onJoinClick(group, v);
    }
}
