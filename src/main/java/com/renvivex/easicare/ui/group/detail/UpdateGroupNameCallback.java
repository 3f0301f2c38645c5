/*
 * Receives the outcome of a group-name update for UpdateGroupNameActivity; both outcomes close the
 * progress dialog and show a toast. On success with a group, it stores that group on the activity,
 * returns it as the "GroupBO" extra with RESULT_OK, and posts it on the EventBus under index 103.
 * The activity finishes after any success, even when the value is null. On a status callback the
 * activity stays open with its current data.
 */
package com.renvivex.easicare.ui.group.detail;

import android.app.Activity;
import android.content.Intent;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.event.IndexedValue;
import com.renvivex.easicare.pro.R;

class UpdateGroupNameCallback implements ValueListener<GroupBO> {
    final UpdateGroupNameActivity activity;

    UpdateGroupNameCallback(UpdateGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GroupBO value) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.care_common_update_succeed);
        if (value != null) {
            activity.group = value;
            Intent data = new Intent();
            data.putExtra("GroupBO", activity.group);
            activity.setResult(Activity.RESULT_OK, data);
            de.greenrobot.event.EventBus.getDefault().post(new IndexedValue<GroupBO>(103, activity.group));
        }
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.care_common_update_failed);
    }
}
