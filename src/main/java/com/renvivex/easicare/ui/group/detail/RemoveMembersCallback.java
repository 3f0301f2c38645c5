/*
 * Completes the batch member removal started by GroupMembersActivity. The progress dialog closes,
 * and an analytics event and a toast report the outcome.
 */
package com.renvivex.easicare.ui.group.detail;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.event.IndexedList;
import com.renvivex.easicare.models.CreateGroupBO;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

class RemoveMembersCallback implements ValueListener<CreateGroupBO> {
    final GroupMembersActivity activity;

    RemoveMembersCallback(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CreateGroupBO result) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "EV_MASTER_REMOVE_MEMBER");
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.group_remove_members_succeed);
        // The removed uids are posted with index 102 before the pending list is cleared. On
        // failure they stay pending, so finishing a later edit resends them along with any new
        // ones.
        EventBus.getDefault().post(new IndexedList(102, activity.removedUids));
        if (activity.removedUids != null) {
            activity.removedUids.clear();
        }
        // An empty list closes the screen. In teacher mode the master is not in members, so this
        // happens once only the master remains.
        if (activity.members != null && activity.members.size() == 0) {
            activity.finish();
        }
    }

    @Override
    public void onStatus(int code) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "EV_DELETE_GROUP_MEMBER_FAILED");
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.group_remove_members_failed);
    }

}
