/*
 * UI-thread success step for ImageSendResultCallback that removes the row's progress bar and
 * percent text with GONE, without refreshing the adapter.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;

class ImageSendSuccessRunnable implements Runnable {
    final ImageSendResultCallback callback;

    ImageSendSuccessRunnable(ImageSendResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.progressText.setVisibility(View.GONE);
    }
}
