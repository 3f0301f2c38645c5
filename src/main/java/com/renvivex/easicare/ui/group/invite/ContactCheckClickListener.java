/*
 * Sends a checkbox click to ContactListAdapter.onContactCheck with the view holder and contact
 * captured at bind time; the adapter flips the contact's selection, updates that holder's checkbox
 * and posts a selection event.
 */
package com.renvivex.easicare.ui.group.invite;

import android.view.View;

import com.renvivex.easicare.models.PhoneContactBO;

final class ContactCheckClickListener implements View.OnClickListener {

    private final ContactListAdapter adapter;

    /**
     * The holder is kept so the adapter can set the checkbox state directly without rebinding the
     * row.
     */
    private final ContactListAdapter.ContactViewHolder holder;

    private final PhoneContactBO contact;

    private ContactCheckClickListener(ContactListAdapter adapter,
            ContactListAdapter.ContactViewHolder holder,
            PhoneContactBO contact) {
        this.adapter = adapter;
        this.holder = holder;
        this.contact = contact;
    }

    public static View.OnClickListener create(ContactListAdapter adapter,
            ContactListAdapter.ContactViewHolder holder, PhoneContactBO contact) {
        return new ContactCheckClickListener(adapter, holder, contact);
    }

    @Override
    public void onClick(View v) {
        adapter.onContactCheck(holder, contact, v);
    }
}
