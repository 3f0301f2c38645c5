package com.renvivex.easicare.ui.mediaNotice;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.h.upload.ImageUploader;
import com.renvivex.easicare.models.UploadImgModel;

import lib.common.util.log.Logger;

class MediaUploadCallback implements ImageUploader.UploadCallback {
    final CareAddMediaNoticeActivity activity;
    final UploadImgModel model;

    MediaUploadCallback(CareAddMediaNoticeActivity activity, UploadImgModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onSuccess(String mRemoteFilePath) {
        synchronized (activity.lock) {
            if (!StringUtils.isBlank(mRemoteFilePath) && mRemoteFilePath.trim().startsWith("http")) {
                Logger.log("CareNoticeAddActivity", "success" + model.mLocalUid);
                model.mRemoteFilePath = mRemoteFilePath;
                model.mIsUploaded = true;
                model.mIsUploadActionDone = true;
                activity.editView.setUploadResult(model.mLocalUid, mRemoteFilePath, true);
                // wake up the thread waiting for this upload
                activity.lock.notify();

            } else {
                activity.onImageUploadFailed(model);
                activity.lock.notify();
            }
        }
    }

    @Override
    public void onEmpty() {
        synchronized (activity.lock) {
            activity.onImageUploadFailed(model);
            activity.lock.notify();
        }
    }
}
