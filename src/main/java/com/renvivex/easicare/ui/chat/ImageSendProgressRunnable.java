/*
 * Posted by ImageSendResultCallback.onProgress to show the upload percent in the row, so 80 is
 * shown as "80%".
 */
package com.renvivex.easicare.ui.chat;

class ImageSendProgressRunnable implements Runnable {
    final ImageSendResultCallback callback;
    final int progress;

    ImageSendProgressRunnable(ImageSendResultCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.holder.progressText.setText(progress + "%");
    }
}
