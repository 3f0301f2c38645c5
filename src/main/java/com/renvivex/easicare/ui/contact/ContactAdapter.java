package com.renvivex.easicare.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.helper.GroupUnreadManager;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.models.CareContactBO;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.group.detail.GroupDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Contact list built from WrapAddress sections of CareContactBO entries, each either a friend or a
 * group. The group section is recognized only when it is first and its display name matches the
 * group label.
 */
public class ContactAdapter extends SectionedAdapter {

    private Context context;
    private List<WrapAddress<CareContactBO>> sections;

    public ContactAdapter(Context context) {
        super();
        this.context = context;
        initSections();
    }

    private void initSections() {
        if (sections == null) {
            sections = new ArrayList<>();
        } else {
            sections.clear();
        }
    }

    /**
     * Empties the sections list, keeping the same instance, and resets the cached layout. It
     * returns nothing.
     */
    public void clearSections() {
        initSections();
        clearCache();
    }

    /**
     * Inserted at index 0, the only section updateUnreadFlags inspects.
     */
    public void addSectionAtTop(WrapAddress<CareContactBO> address) {
        this.sections.add(0, address);
        clearCache();
    }

    /**
     * Copies the entries into the existing list, so the list returned by getSections keeps
     * reflecting the data.
     */
    public void setSections(List<WrapAddress<CareContactBO>> sections) {
        clearSections();
        this.sections.addAll(sections);
        // 数据已改变，需要清空 adapter 缓存
        clearCache();
    }

    /**
     * Returns the live list. Changes made through it need clearCache() afterwards.
     */
    public List<WrapAddress<CareContactBO>> getSections() {
        return sections;
    }

    /**
     * Only touches the first section and only when its name equals the group label. Other sections
     * keep their flags.
     */
    public void updateUnreadFlags() {
        HashMap<String, Integer> unreadCounts = GroupUnreadManager.getUnreadCounts();
        if (this.sections == null || this.sections.size() == 0) {
            return ;
        }
        WrapAddress section = this.sections.get(0);
        if (context.getString(R.string.care_role_display_name_group).equals(section.mDisplayName)) {
            // An empty map clears every group's unread flag.
            boolean markNone = unreadCounts == null || unreadCounts.isEmpty();
            Set<String> groupIds = unreadCounts.keySet();

            List<CareContactBO> bos = section.mFriends;
            try {
                for (CareContactBO bo : bos) {
                    if (bo == null) {
                        continue;
                    }
                    GroupBO groupBO = bo.getGroupBO();
                    if (groupBO == null) {
                        continue;
                    }
                    if (markNone) {
                        groupBO.setHasUnread(false);
                    } else {
                        String groupId = groupBO.getGroupId();
                        if (groupIds.contains(groupId)) {
                            Integer count = unreadCounts.get(groupId);
                            // A count of zero or less clears the flag, and so does a group missing
                            // from the map.
                            if (count > 0) {
                                groupBO.setHasUnread(true);
                            } else {
                                groupBO.setHasUnread(false);
                            }
                        } else {
                            groupBO.setHasUnread(false);
                        }
                    }
                }
                // Row layout is unchanged, so the position caches are kept and only the rows are
                // redrawn. An exception in the loop skips this refresh.
                notifyDataSetChanged();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public int computeSectionCount() {
        return this.sections.size();
    }

    @Override
    public void bindSectionViewHolder(int sectionIndex, RecyclerView.ViewHolder holder) {
        if (sectionIndex < this.sections.size()) {
            WrapAddress section = this.sections.get(sectionIndex);
            GroupHeaderViewHolder groupHolder = (GroupHeaderViewHolder) holder;
            groupHolder.titleTextView.setText(section.mDisplayName);
        }
    }

    @Override
    public void bindItemViewHolder(int sectionIndex, int itemIndex, RecyclerView.ViewHolder holder) {
        // Returns without binding when the contact is missing or is not a friend.
        CareContactBO bo = getContact(sectionIndex, itemIndex);
        if (bo == null) {
            return;
        }
        Friend friend = bo.getFriendBO();
        if (friend == null) {
            return;
        }
        FriendViewHolder friendHolder = (FriendViewHolder) holder;
        String displayName = PassUtils.getFriendDisplayName(friend);
        friendHolder.nameTextView.setText(displayName);
        // A new listener on each bind captures this row's friend, so a recycled holder opens the
        // right person.
        friendHolder.itemLayout.setOnClickListener(FriendClickListener.create(this, friend));
        // 设置头像
        ImageDisplayUtils.displayWithPlaceholder(displayName, friend.getPhotoUrl(), friendHolder.headImageView);
    }

    // friend 点击事件
    void openFriendDetail(Friend friend, View v) {
        Intent intent = new Intent(context, UserInfoDetailActivity.class);
        intent.putExtra("friend", friend);
        context.startActivity(intent);
    }

    @Override
    public void bindGroupViewHolder(int sectionIndex, int itemIndex, RecyclerView.ViewHolder holder) {
        CareContactBO bo = getContact(sectionIndex, itemIndex);
        if (bo == null) {
            return;
        }
        GroupBO group = bo.getGroupBO();
        if (group == null) {
            return;
        }
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        groupViewHolder.nameTextView.setText(group.getNickname());
        groupViewHolder.codeTextView.setText(context.getString(R.string.group_item_code, group.getInvitationCode()));


        try {
            // Any exception while reading the flag hides the badge.
            boolean hasUnread = group.getHasUnread();
            if (hasUnread) {
                groupViewHolder.unreadImageView.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.unreadImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            groupViewHolder.unreadImageView.setVisibility(View.GONE);
        }

        groupViewHolder.itemLayout.setOnClickListener(GroupClickListener.create(this, group));
        // 设置头像
        String headUrl = group.getPhotoUrl();
        // A blank photo URL falls back to a packaged drawable URI.
        ImageDisplayUtils.displayUrl(StringUtils.isBlank(headUrl) ? "drawable://2130838584" : headUrl, groupViewHolder.headImageView);
    }

    // group 点击事件
    void openGroupDetail(GroupBO group, View view) {
        // Clears the stored unread count first. The row's badge changes only after the next
        // updateUnreadFlags.
        GroupUnreadManager.clearUnreadCount(group.getGroupId());
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("data", group);
        context.startActivity(intent);
    }

    /**
     * Returns null when an index is past the end. Only upper bounds are checked, and callers pass
     * item indexes of non-header rows.
     */
    public CareContactBO getContact(int sectionIndex, int itemIndex) {
        if (sectionIndex >= sections.size()) {
            return null;
        }
        WrapAddress section = sections.get(sectionIndex);

        if (itemIndex >= section.mFriends.size()) {
            return null;
        }
        return (CareContactBO) section.mFriends.get(itemIndex);
    }

    @Override
    public long getItemIdForPosition(int sectionIndex, int itemIndex) {
        // Every row has id 0, so stable ids cannot be relied on.
        return 0;
    }

    @Override
    public boolean isGroupItem(int position) {
        CareContactBO bo = getContact(getSectionIndex(position), getItemIndexInSection(position));
        return bo != null && CareContactBO.Type.GROUP == bo.getType();
    }

    @Override
    public int computeItemCountInSection(int sectionIndex) {
        // Sections out of range count as empty.
        return sectionIndex >= sections.size() ? 0 : sections.get(sectionIndex).mFriends.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (viewType == TYPE_SECTION) {
            return new GroupHeaderViewHolder(layoutInflater.inflate(R.layout.pass_address_item_group, parent, false));
        } else if (viewType == TYPE_GROUP) {
            return new GroupViewHolder(layoutInflater.inflate(R.layout.item_contact_group, parent, false));
        } else {
            return new FriendViewHolder(layoutInflater.inflate(R.layout.item_contact, parent, false));
        }
    }

    public static class GroupHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;

        public GroupHeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.pass_address_item_group_textView);
        }
    }

    private static class FriendViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;
        private ImageView headImageView;
        private ViewGroup itemLayout;

        public FriendViewHolder(View item) {
            super(item);
            this.itemLayout = (ViewGroup) item.findViewById(R.id.pass_address_item_layout);
            this.nameTextView = (TextView) item.findViewById(R.id.pass_address_item_name_textView);
            this.headImageView = (ImageView) item.findViewById(R.id.pass_address_item_head_imageView);
        }
    }

    private static class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;
        private TextView codeTextView;
        private ImageView headImageView;
        private ImageView unreadImageView;
        private ViewGroup itemLayout;

        public GroupViewHolder(View item) {
            super(item);
            this.itemLayout = (ViewGroup) item.findViewById(R.id.item_contact_group_layout);
            this.nameTextView = (TextView) item.findViewById(R.id.item_contact_group_name_textView);
            this.codeTextView = (TextView) item.findViewById(R.id.item_contact_group_code_textView);
            this.headImageView = (ImageView) item.findViewById(R.id.item_contact_group_head_imageView);
            this.unreadImageView = (ImageView) item.findViewById(R.id.item_contact_unread_imageView);
        }
    }
}
