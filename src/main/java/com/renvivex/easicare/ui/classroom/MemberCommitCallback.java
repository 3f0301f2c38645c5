/*
 * Handles the outcome of a commit started from GroupMemberEditActivity. Success posts Coded 214
 * and finishes the activity; failure closes the dialog and shows a commit-failed toast.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

import com.renvivex.easicare.event.Coded;

class MemberCommitCallback implements ValueListener {
    final GroupMemberEditActivity activity;

    MemberCommitCallback(GroupMemberEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        // Code 214 makes ClassGroupFragment re-read the students, so the member counts on team
        // cells are redrawn.
        EventBus.getDefault().post(new Coded(214));
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.care_common_commit_failed);
    }
}
