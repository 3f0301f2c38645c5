/*
 * Click listener bound to one group for ContactAdapter; a click hands that group and the clicked
 * view to the adapter's openGroupDetail, and instances come only from the static create factory.
 */
package com.renvivex.easicare.ui.contact;

import android.view.View;

import com.renvivex.easicare.dao.GroupBO;

final class GroupClickListener implements View.OnClickListener {
    private final ContactAdapter adapter;
    private final GroupBO group;

    private GroupClickListener(final ContactAdapter adapter, final GroupBO group) {

        this.adapter = adapter;
        this.group = group;
    }

    public static View.OnClickListener create(final ContactAdapter adapter, final GroupBO group) {
        return new GroupClickListener(adapter, group);
    }

    @Override
    public void onClick(final View v) {
        this.adapter.openGroupDetail(group, v);
    }
}
