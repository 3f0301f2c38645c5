/*
 * Runs on the UI thread after a failed request: it closes the activity's dialog fragment and shows
 * the group-creation-failed toast, leaving the activity open.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.pro.R;

class GroupCreatedFailureRunnable implements Runnable {
    final GroupCreateCallback callback;

    GroupCreatedFailureRunnable(GroupCreateCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.activity.dismissDialogFragment();
        ToastUtils.showToast(callback.activity, R.string.teacher_group_created_failed);
    }
}
