/*
 * Reports the result of an ImageDownloader save started from ImageHandleDialogFragment. Success
 * shows a long toast naming the storage image folder, and failure shows a failure toast; both log.
 * Each toast needs the dialog's context from onCreate, and if it is null only the log line runs.
 */
package com.renvivex.easicare.ui.chat.image;

import android.widget.Toast;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.helper.ImageDownloader;
import com.renvivex.easicare.helper.StorageManager;
import com.renvivex.easicare.pro.R;

import lib.common.util.log.Logger;

class SaveImageCallback implements ImageDownloader.DownloadCallback {

  final ImageHandleDialogFragment imageHandle;


  SaveImageCallback(ImageHandleDialogFragment imageHandle) {
    this.imageHandle = imageHandle;
  }


  @Override
  public void onSuccess() {
    Logger.debug("ImageHandleDialogFragment", "onSucceed");
    if (imageHandle.context != null) {
      ToastUtils.showToast(imageHandle.context,
          imageHandle.context.getString(R.string.save_image_to, StorageManager.getInstance().getImagePath()),
          Toast.LENGTH_LONG);
    }
  }

  @Override
  public void onFailure() {
    Logger.debug("ImageHandleDialogFragment", "onFailed");
    if (imageHandle.context != null) {
      ToastUtils.showToast(imageHandle.context, R.string.save_image_failed);
    }
  }
}
