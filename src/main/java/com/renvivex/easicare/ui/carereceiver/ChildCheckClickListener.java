/*
 * Click listener for a friend row's checkbox. It hands the holder, group and friend captured at
 * bind time to CareReceiverAdapter.onChildCheckChanged.
 */
package com.renvivex.easicare.ui.carereceiver;

import android.view.View;

import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.models.WrapAddress;

final class ChildCheckClickListener implements View.OnClickListener {
    private final CareReceiverAdapter adapter;

    /**
     * Kept so that the adapter can read the checkbox's new state after the click.
     */
    private final CareReceiverAdapter.ChildViewHolder holder;

    private final WrapAddress address;

    private final Friend friend;

    private ChildCheckClickListener(CareReceiverAdapter adapter, CareReceiverAdapter.ChildViewHolder holder, WrapAddress address, Friend friend) {
        this.adapter = adapter;
        this.holder = holder;
        this.address = address;
        this.friend = friend;
    }

    public static View.OnClickListener create(CareReceiverAdapter adapter, CareReceiverAdapter.ChildViewHolder holder, WrapAddress address, Friend friend) {
        return new ChildCheckClickListener(adapter, holder, address, friend);
    }

    @Override
    public void onClick(View v) {
        adapter.onChildCheckChanged(holder, address, friend, v);
    }
}
