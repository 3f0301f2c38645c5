/*
 * Forwards a checkbox click to GroupContactsAdapter.onItemClick with the contact and its group and
 * child positions captured when the listener was made, so the adapter can toggle that contact
 * without looking it up from the view.
 */
package com.renvivex.easicare.ui.group.invite;

import android.view.View;

import com.renvivex.easicare.models.PhoneContactBO;

final class ChildCheckListener implements View.OnClickListener {

    private final GroupContactsAdapter adapter;

    private final PhoneContactBO contact;

    /**
     * Positions are fixed at bind time; the adapter uses them to write the toggled contact back
     * into its groups list.
     */
    private final int groupPosition;

    private final int childPosition;

    private ChildCheckListener(GroupContactsAdapter adapter,
                               PhoneContactBO contact, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.contact = contact;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public static View.OnClickListener create(GroupContactsAdapter adapter,
            PhoneContactBO contact, int groupPosition, int childPosition) {
        return new ChildCheckListener(adapter, contact, groupPosition, childPosition);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(contact, groupPosition, childPosition, v);
    }
}
