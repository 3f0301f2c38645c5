/*
 * Click listener for the body of a friend row. It passes the group and friend captured at bind
 * time to CareReceiverAdapter.toggleFriendChecked, which flips that friend's uid in the group's
 * checked set.
 */
package com.renvivex.easicare.ui.carereceiver;

import android.view.View;

import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.models.WrapAddress;

final class ChildItemClickListener implements View.OnClickListener {

    private final CareReceiverAdapter adapter;
    private final WrapAddress address;
    private final Friend friend;

    private ChildItemClickListener(CareReceiverAdapter adapter, WrapAddress address, Friend friend) {
        this.adapter = adapter;
        this.address = address;
        this.friend = friend;
    }

    public static View.OnClickListener create(CareReceiverAdapter adapter, WrapAddress address, Friend friend) {
        return new ChildItemClickListener(adapter, address, friend);
    }

    @Override
    public void onClick(View v) {
        adapter.toggleFriendChecked(address, friend, v);
    }
}
