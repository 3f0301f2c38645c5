/*
 * Handles the outcome of a ValueListener request started from GroupAddMemberActivity. On a result
 * it closes the dialog, posts a Coded 214 event and finishes the activity. On a status call it
 * closes the dialog and shows a send-failed toast.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

import com.renvivex.easicare.event.Coded;

class AddMemberCallback implements ValueListener {
    final GroupAddMemberActivity activity;

    AddMemberCallback(GroupAddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        activity.dismissDialogFragment();
        // ClassGroupFragment answers code 214 by re-reading the class's students from the
        // database.
        EventBus.getDefault().post(new Coded(214));
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.free_sms_send_failed);
    }
}
