/*
 * Handles the result of a personal photo upload for MyInfoDetailActivity. Success dismisses the
 * dialog, reloads the logged-in user into the activity and posts a PhotoUploadRunnable to the UI
 * thread, which calls uploadPhotoDone to show the new photo and toast; failure only dismisses the
 * dialog.
 */
package com.renvivex.easicare.ui.me;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.h.upload.ImageUploader;
import com.renvivex.easicare.pro.R;

class MyInfoDetailCallback implements ImageUploader.PersonalUploadCallback {
    final MyInfoDetailActivity activity;

    MyInfoDetailCallback(MyInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.dismissDialogFragment();
        // Must come before the posted runnable, since uploadPhotoDone reads the photo URI from
        // currentUser.
        activity.currentUser = PassSession.getInstance().getLoginUser();
        // 刷新头像
        activity.runOnUiThread(PhotoUploadRunnable.create(this));
    }

    final void uploadPhotoDone() {
        ImageLoader.getInstance().displayImage(activity.currentUser.getPhotoUri(), activity.headImage,
                activity.displayOptions);
        ToastUtils.showToast(activity, R.string.me_upload_photo_success);
    }

    @Override
    public void onFailure() {
        activity.dismissDialogFragment();
    }
}
