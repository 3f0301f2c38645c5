/*
 * UI-thread update from ImageSendCallback.onProgress that writes the upload percent into the
 * callback's holder, so 57 becomes "57%".
 */
package com.renvivex.easicare.ui.chat;

class ImageProgressRunnable implements Runnable {
    final ImageSendCallback callback;
    final int progress;

    ImageProgressRunnable(ImageSendCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.holder.progressText.setText(progress + "%");
    }
}
