/*
 * Handles the outcome of sending the free SMS: both outcomes dismiss the activity's dialog
 * fragment and show a toast, but only success closes the activity.
 */
package com.renvivex.easicare.ui.group.invite;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class SendResultCallback implements ValueListener<Void> {

    final FreeSmsContactsListActivity activity;

    SendResultCallback(FreeSmsContactsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void aVoid) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.free_sms_send_succeed);
        activity.finish();
    }

    @Override
    public void onStatus(int i) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.free_sms_send_failed);
    }
}
