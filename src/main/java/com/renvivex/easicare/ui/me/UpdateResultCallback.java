/*
 * Ends the subject update: success closes the loading dialog, toasts and finishes the activity;
 * failure closes the dialog and toasts but keeps the activity open, ignoring the status code.
 */
package com.renvivex.easicare.ui.me;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class UpdateResultCallback implements ValueListener<Void> {
    final UpdateSubjectActivity activity;

    UpdateResultCallback(UpdateSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void result) {
        this.activity.dismissDialogFragment();
        ToastUtils.showToast(this.activity, R.string.care_common_update_succeed);
        this.activity.finish();
    }

    @Override
    public void onStatus(int status) {
        this.activity.dismissDialogFragment();
        ToastUtils.showToast(this.activity, R.string.care_common_update_failed);
    }
}
