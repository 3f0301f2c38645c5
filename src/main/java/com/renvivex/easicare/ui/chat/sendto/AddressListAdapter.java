/*
 * Binds a list of letter groups, each holding ChatItem contacts, to an expandable RecyclerView:
 * header rows show a group's display name and child rows show a contact's name and avatar. The
 * group list is kept by reference, so whoever changes its content must call notifyDataSetChanged
 * afterwards. A tap on a contact row goes through a ContactClickListener to notifyItemClick, which
 * hands the ChatItem to the OnItemClickListener given to setItemClickListener.
 */
package com.renvivex.easicare.ui.chat.sendto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.conversation.ChatItem;
import com.renvivex.easicare.widget.recycler.ExpandableRecyclerAdapter;

import java.util.List;

/**
 * 好友列表适配器
 *
 */
public class AddressListAdapter extends ExpandableRecyclerAdapter {

    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Shared with the owning screen, which rebuilds it in place; each bind reads it afresh, so
     * positions always refer to its current content.
     */
    private List<WrapAddress<ChatItem>> groups;

    public AddressListAdapter(Context context, List<WrapAddress<ChatItem>> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Group headers and contact rows use separate layouts. groupType comes from
        // ExpandableRecyclerAdapter.
        return viewType == groupType ? new GroupViewHolder(inflater.inflate(R.layout.pass_address_item_group,
                parent,
                false))
                : new ContactViewHolder(inflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Returns null instead of throwing when either index is past the end, e.g. childPosition 3 in
     * a group of 3 friends; onBindChildViewHolder then leaves the row unbound.
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition < groups.size()) {
            WrapAddress<ChatItem> group = groups.get(groupPosition);
            if (childPosition < group.mFriends.size()) {
                return group.mFriends.get(childPosition);
            }
        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getChild, this does no range check, so groupPosition must be below
        // getGroupCount().
        return groups.get(groupPosition).mFriends.size();
    }

    @Override
    public void onBindChildViewHolder(int section, int relativePosition, RecyclerView.ViewHolder holder) {
        ContactViewHolder itemHolder = (ContactViewHolder) holder;
        ChatItem friend = (ChatItem) getChild(section, relativePosition);
        if (friend != null) {
            itemHolder.nameView.setText(friend.name);

            // A new listener is made on each bind and captures this row's ChatItem, so a recycled
            // view reports the contact it now shows.
            itemHolder.layout.setOnClickListener(ContactClickListener.create(this, friend));

            String headUrl = friend.photoUrl;
            // Type 1 marks a group (ContactListBuilder gives every group that type); a group
            // without a photo URL falls back to a fixed drawable URI.
            if (friend.type == 1 && StringUtils.isBlank(headUrl)) {
                headUrl = "drawable://2130838584";
            }

            // The letter drawable is shown while loading, for an empty URI and on failure, so the
            // avatar slot shows the name's letter in those cases.
            Drawable letterDrawable = AvatarColorUtil.generateLetterDrawable(friend.name);

            // Avatars are cached in memory and on disk and drawn with corners rounded by 8.
            DisplayImageOptions options =
                    new DisplayImageOptions.Builder().showImageOnLoading(letterDrawable).showImageForEmptyUri(letterDrawable)
                            .showImageOnFail(letterDrawable)
                            .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(8)).considerExifParams(true).build();

            ImageLoader.getInstance().displayImage(headUrl, itemHolder.headView, options);
        }
    }

    void notifyItemClick(ChatItem item, View target) {
        // Requires setItemClickListener to have been called before the first tap; the tapped view
        // is not passed on.
        itemClickListener.onClick(item);
    }

    @Override
    public void onBindGroupViewHolder(int groupPos, RecyclerView.ViewHolder holder) {
        // Leaves the header unbound when groupPos is past the current list.
        if (groupPos >= groups.size()) {
            return;
        }

        WrapAddress<ChatItem> group = groups.get(groupPos);
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        groupHolder.groupNameView.setText(group.mDisplayName);
    }

    private static class ContactViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup layout;
        private TextView nameView;
        private ImageView headView;

        public ContactViewHolder(View itemView) {
            super(itemView);

            layout = (ViewGroup) itemView.findViewById(R.id.pass_address_item_layout);
            nameView = (TextView) itemView.findViewById(R.id.pass_address_item_name_textView);
            headView = (ImageView) itemView.findViewById(R.id.pass_address_item_head_imageView);
        }

    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView groupNameView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupNameView = (TextView) itemView.findViewById(R.id.pass_address_item_group_textView);
        }
    }

    public static interface OnItemClickListener {
        public void onClick(ChatItem item);
    }

}
