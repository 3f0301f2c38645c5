/*
 * Binds a list of ChatContact members into rows that show an avatar, a name and a remove area,
 * which is visible only while the adapter is in removable mode. Each bind gives the row two click
 * listeners, built by small factory classes, that call back into removeMember or onMemberClick
 * with that row's contact. Both removal paths hand only the member uid to the one OnRemoveListener
 * set by the owner. When the adapter is not removable, a tap opens the member's detail screen
 * instead, unless the member is the logged-in user. The login user read at construction is used
 * only for name formatting.
 */
package com.renvivex.easicare.ui.group.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.conversation.ChatContact;
import com.renvivex.easicare.ui.chat.conversation.ChatHelper;
import com.renvivex.easicare.ui.contact.UserInfoDetailActivity;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so the owner must notify the adapter after changing it; getItemCount
     * reads its size on every layout pass.
     */
    private List<ChatContact> members;
    /**
     * Switches both the remove area's visibility and what a tap on the whole row does.
     */
    private boolean removable;
    private OnRemoveListener listener;
    /**
     * Snapshot taken once in the constructor for getDisplayName, while onMemberClick reads the
     * session again on every tap.
     */
    private PassUser currentUser;

    public GroupMemberAdapter(Context context, List<ChatContact> members) {
        this.context = context;
        this.removable = false;
        this.members = members;
        this.currentUser = PassSession.getInstance().getLoginUser();
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
        // A full refresh is needed because the remove area's visibility is only applied in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    public void setOnRemoveListener(OnRemoveListener l) {
        this.listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder viewOwner = (MemberViewHolder) holder;

        ChatContact contact = members.get(position);
        // Visibility is set both ways on every bind because a recycled holder keeps whatever state
        // its previous row left.
        if (removable) {
            viewOwner.removeLayout.setVisibility(View.VISIBLE);
        } else {
            viewOwner.removeLayout.setVisibility(View.GONE);
        }

        // A null entry still counts as a row, but its holder keeps the text, avatar and listeners
        // from its previous binding.
        if (contact != null) {
            viewOwner.nameView.setText(getDisplayName(contact));
            // New listeners on each bind make a recycled view act on the contact it shows now, not
            // the one it was first bound to.
            viewOwner.removeLayout.setOnClickListener(RemoveClickListener.create(this, contact));

            // The letter drawable stands in while loading, for an empty URL and on failure, so the
            // avatar slot is never blank.
            Drawable defaultDrawable = AvatarColorUtil.generateLetterDrawable(contact.displayName);
            // Images are cached in memory and on disk and drawn with rounded corners by the
            // universal image loader.
            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultDrawable).showImageForEmptyUri(defaultDrawable)
                    .showImageOnFail(defaultDrawable).cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).considerExifParams(true).build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(contact.photoUrl, viewOwner.avatarView, options);
            viewOwner.layout.setOnClickListener(MemberClickListener.create(this, contact));
        }
    }

    /**
     * Reached from RemoveClickListener; only the uid is passed on, and nothing happens when no
     * listener is set.
     */
    void removeMember(ChatContact contact, View v) {
        if (listener != null) {
            listener.onRemove(contact.uid);
        }
    }

    /**
     * In removable mode a tap anywhere on the row removes the member, just like the remove area.
     * Otherwise the logged-in user gets a toast, and any other member opens UserInfoDetailActivity
     * with the contact converted by ChatHelper under the "friend" extra.
     */
    void onMemberClick(ChatContact contact, View v) {
        if (removable) {
            if (listener != null) {
                listener.onRemove(contact.uid);
            }
        } else {
            PassUser user = PassSession.getInstance().getLoginUser();
            // The uid comparison uses a fresh session read, so it follows a login change made
            // after the adapter was created.
            if (user != null && user.getUid().equals(contact.uid)) {
                ToastUtils.showToast(context, R.string.address_not_talk_to_self);
                return;
            }
            if (contact != null) {
                Intent intent = new Intent(context, UserInfoDetailActivity.class);
                intent.putExtra("friend", ChatHelper.toFriend(contact));
                context.startActivity(intent);
            }
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * The current user gets role names appended in parentheses: display name "A" with role names
     * "B" becomes "A(B)". Other members show contact.displayName. The chat display name is kept only when
     * no user is logged in.
     */
    private String getDisplayName(ChatContact contact) {
        String name = FriendUtils.getChatDisplayName(contact);
        if (currentUser != null) {
            if (currentUser.getUid().equals(contact.uid)) {
                if (!StringUtils.isBlank(PassUtils.getRoleNames())) {
                    name = new StringBuilder(name).append("(").append(PassUtils.getRoleNames())
                            .append(")").toString();
                }
            } else {
                name = contact.displayName;
            }
        }
        return name;
    }


    /**
     * Looks up the row's child views once per inflated item so that binding does not repeat
     * findViewById. layout is the tap target for the whole row, and removeLayout is the area shown
     * and clicked for removal.
     */
    private class MemberViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageButton removeButton;
        private View removeLayout;
        private ImageView avatarView;
        private TextView nameView;

        public MemberViewHolder(View v) {
            super(v);
            layout = (LinearLayout) v.findViewById(R.id.item_group_member_layout);
            removeButton = (ImageButton) v.findViewById(R.id.item_group_member_remove_button);
            removeLayout = v.findViewById(R.id.item_group_member_remove_ly);
            avatarView = (ImageView) v.findViewById(R.id.item_group_member_avatar_imageView);
            nameView = (TextView) v.findViewById(R.id.item_group_member_name_textView);
        }
    }
}
