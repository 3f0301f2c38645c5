/*
 * Routes a click on a whole contact row to GroupContactsAdapter.onContactClick, carrying the
 * contact and the group and child positions captured at bind time; that method and onItemClick
 * both end in the same toggle.
 */
package com.renvivex.easicare.ui.group.invite;

import android.view.View;

import com.renvivex.easicare.models.PhoneContactBO;

final class ChildClickListener implements View.OnClickListener {

    private final GroupContactsAdapter adapter;

    private final PhoneContactBO contact;

    private final int groupPosition;

    private final int childPosition;

    private ChildClickListener(GroupContactsAdapter adapter, PhoneContactBO contact,
            int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.contact = contact;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    /**
     * A new instance is made on each bind, so a recycled row reports the contact it currently
     * shows.
     */
    public static View.OnClickListener create(GroupContactsAdapter adapter,
            PhoneContactBO contact, int groupPosition, int childPosition) {
        return new ChildClickListener(adapter, contact, groupPosition, childPosition);
    }

    @Override
    public void onClick(View v) {
        adapter.onContactClick(contact, groupPosition, childPosition, v);
    }
}
