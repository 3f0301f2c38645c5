/*
 * Handles the result of a group info update made from GroupDetailActivity. It closes the progress
 * dialog and shows a success or failure toast.
 */
package com.renvivex.easicare.ui.group.detail;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.event.IndexedValue;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

class GroupUpdateCallback implements ValueListener<GroupBO> {
    final GroupDetailActivity activity;

    GroupUpdateCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GroupBO result) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.care_common_update_succeed);
        // The success toast shows even for a null result. Only a non-null result copies the new
        // photo URL into the shared group, reloads the avatar and posts the group on the bus with
        // index 103.
        if (result != null) {
            activity.group.setPhotoUrl(result.getPhotoUrl());
            activity.loadGroupAvatar();
            EventBus.getDefault().post(new IndexedValue<>(103, activity.group));
        }
    }

    @Override
    public void onStatus(int code) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.care_common_update_failed);
    }
}
