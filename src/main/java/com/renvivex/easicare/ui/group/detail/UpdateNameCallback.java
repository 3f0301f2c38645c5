/*
 * Handles the outcome of an image upload for GroupDetailActivity. A returned URL goes to
 * updateAvatarUrl, while an empty upload shows a failure toast and closes the progress dialog.
 */
package com.renvivex.easicare.ui.group.detail;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.h.upload.ImageUploader;
import com.renvivex.easicare.pro.R;

class UpdateNameCallback implements ImageUploader.UploadCallback {
    final GroupDetailActivity activity;

    UpdateNameCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        activity.updateAvatarUrl(url);
    }

    @Override
    public void onEmpty() {
        ToastUtils.showToast(activity, R.string.care_common_update_failed);
        activity.dismissDialogFragment();
    }
}
