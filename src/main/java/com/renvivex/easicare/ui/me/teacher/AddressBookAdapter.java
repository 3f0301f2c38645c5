/*
 * Shows a teacher's contacts as an expandable list of groups, each a WrapAddress whose mFriends
 * are the rows under it. The inherited ExpandableRecyclerAdapter asks getGroupCount and
 * getChildrenCount for sizes, onCreateViewHolder for a holder per view type, and the two bind
 * methods to fill them. A row click goes through a FriendClickListener back into openUserDetail,
 * which opens the contact's detail screen. The groups list is held as given, so changes to it by
 * the caller show up on the next bind.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.contact.UserInfoDetailActivity;
import com.renvivex.easicare.widget.recycler.ExpandableRecyclerAdapter;

import java.util.List;

public class AddressBookAdapter extends ExpandableRecyclerAdapter
{
    private Context                               context;
    /**
     * Read by every count and bind method; each WrapAddress must have a non-null mFriends, since
     * the sizes and rows come straight from it.
     */
    private List<WrapAddress<Friend>> groups;

    /**
     * Holds the header row's title view, filled by onBindGroupViewHolder.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder
    {
        private TextView titleView;

        public GroupViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.pass_address_item_group_textView);
        }
    }

    /**
     * Holds one contact row: the clickable layout, the name and the avatar image.
     */
    private static class ContactViewHolder extends RecyclerView.ViewHolder
    {
        private ViewGroup layout;
        private TextView nameView;
        private ImageView avatarView;

        public ContactViewHolder( View view) {
            super(view);
            this.layout = (ViewGroup) view.findViewById(R.id.pass_address_item_layout);
            this.nameView = (TextView) view.findViewById(R.id.pass_address_item_name_textView);
            this.avatarView = (ImageView) view.findViewById(R.id.pass_address_item_head_imageView);
        }
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }


    public AddressBookAdapter( Context context,  List<WrapAddress<Friend>> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Looks the friend up by group and then by position inside it; an index out of range throws
     * from List.get.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).mFriends.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports the same id, 0.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).mFriends.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // groupType comes from the base adapter; any other view type gets a contact row, so a new
        // type would need its own branch here.
        if (viewType == groupType) {
            return new GroupViewHolder(inflater.inflate(R.layout.pass_address_item_group, parent, false));
        }
        return new ContactViewHolder(inflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindChildViewHolder(int groupPosition, int childPosition, RecyclerView.ViewHolder holder) {
        final Friend friend = (Friend) getChild(groupPosition, childPosition);
        // A non-blank display name found for the uid is written into the friend's remark before
        // the name is shown, so PassUtils.getFriendDisplayName sees it; this changes the Friend
        // object held in the group list.
        final String displayName = FriendUtils.getDisplayNameByUid(friend.getUid());
        if (!StringUtils.isBlank(displayName)) {
            friend.setRemark(displayName);
        }
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        viewHolder.nameView.setText(PassUtils.getFriendDisplayName(friend));
        // A new listener is set on each bind, so a recycled row always opens the friend it now
        // shows.
        viewHolder.layout.setOnClickListener(FriendClickListener.create(this, friend));
        // The letter drawable built from the nickname is used while loading, when the photo URL is
        // empty, and when loading fails.
        final Drawable drawable = AvatarColorUtil.generateLetterDrawable(friend.getNickName());
        // Images are cached in memory and on disk, drawn with corners of radius 8 pixels, and
        // rotated by their EXIF data.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                .considerExifParams(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(friend.getPhotoUrl(), viewHolder.avatarView, options);
    }


    /**
     * Starts the contact detail screen with the friend passed under the extra key "friend"; the
     * context must be able to start an activity.
     */
    void openUserDetail( Friend friend,  View view) {
        final Intent intent = new Intent(context, UserInfoDetailActivity.class);
        intent.putExtra("friend", friend);
        context.startActivity(intent);
    }
    @Override
    public void onBindGroupViewHolder(int groupPosition, RecyclerView.ViewHolder holder) {
        // A position past the list is skipped, leaving the holder's old text; the title is the
        // group name plus its size, so group "A" with 3 friends reads "A(3)".
        if (groupPosition < groups.size()) {
            WrapAddress address = groups.get(groupPosition);
            ((GroupViewHolder) holder).titleView.setText(address.mDisplayName + "(" + address.mFriends.size() + ")");
        }
    }
}
