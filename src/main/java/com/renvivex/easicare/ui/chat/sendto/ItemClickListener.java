/*
 * Adapter click listener that passes the tapped ChatItem to showConfirmDialog, which ignores null
 * items and taps made while the dialog is already showing.
 */
package com.renvivex.easicare.ui.chat.sendto;

import com.renvivex.easicare.ui.chat.conversation.ChatItem;

final class ItemClickListener implements AddressListAdapter.OnItemClickListener {

    private final CareSendToListActivity activity;

    private ItemClickListener(CareSendToListActivity activity) {
        this.activity = activity;
    }

    public static AddressListAdapter.OnItemClickListener create(CareSendToListActivity activity) {
        return new ItemClickListener(activity);
    }

    @Override
    public void onClick(ChatItem item) {
        activity.showConfirmDialog(item);
    }
}
