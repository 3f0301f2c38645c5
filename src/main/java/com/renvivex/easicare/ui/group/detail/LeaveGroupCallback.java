/*
 * Handles the reply to a leave-group request. The progress dialog closes in both cases; success
 * returns to the main screen, and failure only shows a toast.
 */
package com.renvivex.easicare.ui.group.detail;

import android.content.Intent;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.models.CreateGroupBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;

class LeaveGroupCallback implements ValueListener<CreateGroupBO> {
    final GroupDetailActivity activity;

    LeaveGroupCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CreateGroupBO result) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.group_leave_succeed);
        Intent intent = new Intent(activity, CareMainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above an existing main screen, and
        // finish removes this detail screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onStatus(int code) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.group_leave_failed);
    }
}
