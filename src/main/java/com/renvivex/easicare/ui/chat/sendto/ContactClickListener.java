/*
 * Click listener bound to one contact row: it forwards the tap and that row's ChatItem to
 * AddressListAdapter.notifyItemClick. A new instance is made on each bind, so the captured contact
 * always matches the row.
 */
package com.renvivex.easicare.ui.chat.sendto;

import android.view.View;

import com.renvivex.easicare.ui.chat.conversation.ChatItem;

final class ContactClickListener implements View.OnClickListener {

    private final AddressListAdapter adapter;

    private final ChatItem contact;

    private ContactClickListener(AddressListAdapter adapter, ChatItem contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    public static View.OnClickListener create(AddressListAdapter adapter, ChatItem contact) {
        return new ContactClickListener(adapter, contact);
    }

    @Override
    public void onClick(View v) {
        adapter.notifyItemClick(this.contact, v);
    }
}
