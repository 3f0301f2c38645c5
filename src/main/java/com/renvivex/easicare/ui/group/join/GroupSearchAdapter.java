/*
 * Shows group search results in a RecyclerView and starts the join flow for a chosen group. The
 * list it displays is the same List instance the search screen owns, so that screen refills it in
 * place and calls notifyDataSetChanged instead of handing over a new list. Each bound row gets a
 * GroupJoinClickListener for its group. A tap checks the network, turns away groups the user
 * already has, and otherwise opens JoinGroupActivity in the teacher or parent variant, chosen by
 * the logged-in user's role.
 */
package com.renvivex.easicare.ui.group.join;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.helper.NetworkUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.group.JoinGroupActivity;

import java.util.List;

public class GroupSearchAdapter extends RecyclerView.Adapter {
    /**
     * Shared by reference with the caller; getItemCount and onBindViewHolder treat null as an
     * empty list.
     */
    private List<GroupBO> groups;
    private Context context;
    private LayoutInflater inflater;

    public GroupSearchAdapter(Context context, List<GroupBO> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(inflater.inflate(R.layout.item_search_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        if (groups != null) {
            GroupBO group = groups.get(position);
            if (group != null) {
                groupViewHolder.groupNameText.setText(context.getString(R.string.group_code, group.getNickname(), group.getInvitationCode()));
                groupViewHolder.masterNameText.setText(context.getString(R.string.group_item_master_name, group.getMasterName()));
                ImageDisplayUtils.displayUrl(group.getPhotoUrl(), groupViewHolder.avatarImage);
                // A new listener is set on every bind because holders are recycled; keeping the
                // old one would join the group this row showed before.
                groupViewHolder.joinButton.setOnClickListener(GroupJoinClickListener.create(this, group));
            }
        }
    }

    void onJoinClick(GroupBO group, View v) {
        // If the network check returns false, the join stops before anything is launched.
        if (!NetworkUtils.checkNetworkWithToast(context)) {
            return;
        }
        joinGroup(group);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    private void joinGroup(GroupBO group) {
        // A group the user already belongs to, matched by group id, gets a toast instead of the
        // join screen.
        if (FriendUtils.hasGroup(group.getGroupId())) {
            ToastUtils.showToast(context, R.string.group_already_exist);
        } else {
            PassUser user = PassSession.getInstance().getLoginUser();
            // JoinGroupActivity receives these keys: the resource id as classId, the nickname as
            // className, the invitation code as code, and the verify flag.
            Bundle bundle = new Bundle();
            bundle.putString("classId", group.getResourceid());
            bundle.putString("className", group.getNickname());
            bundle.putString("code", group.getInvitationCode());
            bundle.putBoolean("verify", group.getVerify());

            // Only the teacher and parent roles launch anything; for any other role, including a
            // null role, the tap ends after the bundle is built.
            if ("teacher".equals(user.getRole())) {
                JoinGroupActivity.launchForTeacher(context, bundle);
            } else if ("parent".equals(user.getRole())) {
                JoinGroupActivity.launchForParent(context, bundle);
            }
        }
    }

    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage;
        private TextView groupNameText;
        private TextView masterNameText;
        private Button joinButton;

        public GroupViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View root) {
            avatarImage = (ImageView) root.findViewById(R.id.search_group_item_head_imageView);
            groupNameText = (TextView) root.findViewById(R.id.search_group_item_group_name_textView);
            masterNameText = (TextView) root.findViewById(R.id.search_group_item_master_name_textView);
            joinButton = (Button) root.findViewById(R.id.search_group_item_join_button);
        }
    }
}
