/*
 * Click listener for a group's checkbox. It forwards the holder and group captured at bind time to
 * CareReceiverAdapter.onGroupCheckChanged, which adds every friend or clears all of them,
 * depending on the checkbox's new state.
 */
package com.renvivex.easicare.ui.carereceiver;

import android.view.View;

import com.renvivex.easicare.models.WrapAddress;

final class GroupCheckClickListener implements View.OnClickListener {

    private final CareReceiverAdapter adapter;

    private final CareReceiverAdapter.GroupViewHolder holder;

    private final WrapAddress address;


    private GroupCheckClickListener(CareReceiverAdapter adapter, CareReceiverAdapter.GroupViewHolder holder, WrapAddress address) {
        this.adapter = adapter;
        this.holder = holder;
        this.address = address;
    }

    public static View.OnClickListener create(CareReceiverAdapter adapter, CareReceiverAdapter.GroupViewHolder holder, WrapAddress address) {
        return new GroupCheckClickListener(adapter, holder, address);
    }

    @Override
    public void onClick(View v) {
        adapter.onGroupCheckChanged(holder, address,v);
    }
}
