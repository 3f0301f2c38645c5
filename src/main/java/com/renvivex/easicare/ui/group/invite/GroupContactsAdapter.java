/*
 * Displays contacts grouped under headers in an expandable RecyclerView, where each WrapAddress
 * supplies a header name (mDisplayName) and its contacts (mFriends). Group and child rows use
 * different layouts chosen by view type. Binding a child attaches row and checkbox listeners that
 * call back into toggleContact, which flips the contact's selection, stores it on the clicked
 * view's tag and forwards the click to the listener set through setOnChildClickListener.
 */
package com.renvivex.easicare.ui.group.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvivex.easicare.models.PhoneContactBO;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.ExpandableRecyclerAdapter;

import java.util.List;

public class GroupContactsAdapter extends ExpandableRecyclerAdapter {

    /**
     * The list passed in is kept as is, not copied, so the caller and the adapter share it and
     * toggles write back into it.
     */
    private List<WrapAddress<PhoneContactBO>> groups;

    private Context context;

    public GroupContactsAdapter(Context context, List<WrapAddress<PhoneContactBO>> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).mFriends.size();
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).mFriends.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Receives every toggle; it must be set before any child row is clicked, because toggleContact
     * calls it without a null check.
     */
    private View.OnClickListener clickListener;

    public void setOnChildClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than groupType gets the contact row layout.
        if (viewType == groupType) {
            View groupView = inflater.inflate(R.layout.pass_address_item_group, parent, false);
            GroupHeaderHolder groupHeaderHolder = new GroupHeaderHolder(groupView);
            return groupHeaderHolder;
        } else {
            View contentView = inflater.inflate(R.layout.item_free_sms_contact, parent, false);
            ChildContactHolder childContactHolder = new ChildContactHolder(contentView);
            return childContactHolder;
        }
    }

    @Override
    public void onBindChildViewHolder(final int groupPosition, final int childPosition,
                                      RecyclerView.ViewHolder holder) {
        final PhoneContactBO contact = (PhoneContactBO) getChild(groupPosition, childPosition);
        ChildContactHolder contactHolder = (ChildContactHolder) holder;

        contactHolder.nameText.setText(contact.getName());

        // The state is set both ways because a recycled holder keeps the previous contact's
        // checkbox state.
        if (contact.getIsSelected()) {
            contactHolder.checkBox.setChecked(true);
        } else {
            contactHolder.checkBox.setChecked(false);
        }

        // Fresh listeners on each bind capture this row's contact and positions.
        contactHolder.rootLayout.setOnClickListener(
                ChildClickListener.create(this, contact, groupPosition, childPosition));
        contactHolder.checkBox.setOnClickListener(
                ChildCheckListener.create(this, contact, groupPosition, childPosition));
    }

    /**
     * Row and checkbox clicks end in the same toggle.
     */
    final void onContactClick(PhoneContactBO contact, int groupPosition, int childPosition, View v) {
        toggleContact(v, contact, groupPosition, childPosition);
    }

    void onItemClick(PhoneContactBO contact, int groupPosition, int childPosition, View v) {
        toggleContact(v, contact, groupPosition, childPosition);
    }

    /**
     * Example: tapping an unselected contact at group 1, child 2 sets its flag to true, tags the
     * view with it, stores it at groups[1].mFriends[2] and calls clickListener with that view.
     */
    private void toggleContact(View v, PhoneContactBO contact, int groupPosition, int childPosition) {
        if(contact.getIsSelected()){
            contact.setIsSelected(false);
        }else{
            contact.setIsSelected(true);
        }
        // The tag carries the toggled contact to clickListener, which receives only the view.
        v.setTag(contact);
        groups.get(groupPosition).mFriends.set(childPosition, contact);

        clickListener.onClick(v);
    }


    /**
     * Header row holding the group's display name.
     */
    public static class GroupHeaderHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public GroupHeaderHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.pass_address_item_group_textView);
        }

    }

    /**
     * Holds the same three views as the flat list's holder, since both inflate
     * item_free_sms_contact.
     */
    private static class ChildContactHolder extends RecyclerView.ViewHolder {

        private ViewGroup rootLayout;
        private TextView nameText;
        private CheckBox checkBox;

        public ChildContactHolder(View itemView) {
            super(itemView);
            rootLayout = (ViewGroup) itemView.findViewById(R.id.root_layout);
            nameText = (TextView) itemView.findViewById(R.id.name_textView);
            checkBox = (CheckBox) itemView.findViewById(R.id.select_checkBox);
        }
    }

    @Override
    public void onBindGroupViewHolder(int groupPosition, RecyclerView.ViewHolder holder) {
        WrapAddress content;
        // Skips binding when the position is past the end, leaving the header text as the holder
        // last had it.
        if (groupPosition < groups.size()) {
            content = groups.get(groupPosition);
            ((GroupHeaderHolder) holder).headerText.setText(content.mDisplayName);
        }
    }
}
