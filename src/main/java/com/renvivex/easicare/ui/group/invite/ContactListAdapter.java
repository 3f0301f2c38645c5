/*
 * Shows a flat, selectable list of phone contacts in a RecyclerView. Rows are bound from an
 * internal list that setContacts and clearContacts replace, and each bind attaches row and
 * checkbox listeners that both route to toggleContact. Toggling flips the contact's selected flag,
 * mirrors it on the checkbox and posts an IndexedContact event on the default EventBus, so other
 * components learn of each selection change.
 */
package com.renvivex.easicare.ui.group.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvivex.easicare.event.IndexedContact;
import com.renvivex.easicare.models.PhoneContactBO;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ContactListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Owned by the adapter; setContacts copies entries in, so later changes to the caller's list
     * do not change what is shown.
     */
    private List<PhoneContactBO> contacts;

    public ContactListAdapter(Context context) {
        this.context = context;
        contacts = new ArrayList<>();
    }

    public void clearContacts() {
        this.contacts.clear();
        notifyDataSetChanged();
    }

    public void setContacts(List<PhoneContactBO> contacts) {
        this.contacts.clear();
        // Only references are copied, so toggling a contact here changes the same objects the
        // caller holds.
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_free_sms_contact, parent, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PhoneContactBO contact = contacts.get(position);
        final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

        contactViewHolder.nameText.setText(contact.getName());

        // The state is set both ways because a recycled holder keeps the previous row's checkbox
        // state.
        if (contact.getIsSelected()) {
            contactViewHolder.checkBox.setChecked(true);
        } else {
            contactViewHolder.checkBox.setChecked(false);
        }

        contactViewHolder.rootLayout.setOnClickListener(
                ContactItemClickListener.create(this, contactViewHolder, contact));
        contactViewHolder.checkBox.setOnClickListener(ContactCheckClickListener.create(this, contactViewHolder, contact));
    }

    /**
     * Row and checkbox clicks share one path, so both act as a toggle.
     */
    final void onContactClick(ContactViewHolder holder, PhoneContactBO contact, View src) {
        toggleContact(holder, contact);
    }

    final void onContactCheck(ContactViewHolder holder, PhoneContactBO contact, View src) {
        toggleContact(holder, contact);
    }

    /**
     * Example: a contact whose flag is false becomes true, its checkbox is checked and code 100 is
     * posted. When the checkbox itself was tapped it has already toggled, and setChecked keeps it
     * equal to the flag.
     */
    private void toggleContact(ContactViewHolder holder, PhoneContactBO contact) {
        boolean selected;

        if (contact.getIsSelected()) {
            selected = false;
        } else {
            selected = true;
        }

        contact.setIsSelected(selected);
        // event code 100 reports a selected contact, 101 an unselected one
        if (selected) {
            holder.checkBox.setChecked(true);
            EventBus.getDefault().post(
                    new IndexedContact(100, contact));
        } else {
            holder.checkBox.setChecked(false);
            EventBus.getDefault().post(
                    new IndexedContact(101, contact));
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup rootLayout;
        private TextView nameText;
        private CheckBox checkBox;

        public ContactViewHolder(View itemView) {
            super(itemView);
            rootLayout = (ViewGroup) itemView.findViewById(R.id.root_layout);
            nameText = (TextView) itemView.findViewById(R.id.name_textView);
            checkBox = (CheckBox) itemView.findViewById(R.id.select_checkBox);
        }
    }

}
