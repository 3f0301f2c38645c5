/*
 * Sends a click on a whole contact row to ContactListAdapter.onContactClick with the holder and
 * contact bound at that moment, giving the row the same toggle behaviour as tapping its checkbox.
 */
package com.renvivex.easicare.ui.group.invite;

import android.view.View;

import com.renvivex.easicare.models.PhoneContactBO;

final class ContactItemClickListener implements View.OnClickListener {

    private final ContactListAdapter adapter;

    private final ContactListAdapter.ContactViewHolder holder;

    private final PhoneContactBO contact;

    private ContactItemClickListener(ContactListAdapter adapter,
            ContactListAdapter.ContactViewHolder holder,
                                     PhoneContactBO contact) {
        this.adapter = adapter;
        this.holder = holder;
        this.contact = contact;
    }

    /**
     * Created anew in each onBindViewHolder call, so the captured contact matches the row after
     * recycling.
     */
    public static View.OnClickListener create(ContactListAdapter adapter,
            ContactListAdapter.ContactViewHolder holder,
            PhoneContactBO contact) {
        return new ContactItemClickListener(adapter, holder, contact);
    }

    @Override
    public void onClick(View v) {
        adapter.onContactClick(holder, contact, v);
    }
}
