/*
 * Completes a dissolve-group request for GroupDetailActivity. The progress dialog closes in both
 * cases. On success the user goes to the main page, and any failure status shows a toast.
 */
package com.renvivex.easicare.ui.group.detail;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class DissolveGroupCallback implements ValueListener<Void> {
    final GroupDetailActivity activity;

    DissolveGroupCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void result) {
        activity.dismissDialogFragment();
        activity.goToMainPage();
    }

    @Override
    public void onStatus(int code) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.group_dissolve_failed);
    }
}
