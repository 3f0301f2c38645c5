/*
 * Posted to the UI thread after a failed send so the progress dialog is dismissed on that thread.
 */
package com.renvivex.easicare.ui.mediaNotice;

final class SendDoneRunnable implements Runnable {
    private final SendResultCallback callback;
    private SendDoneRunnable(SendResultCallback a) {
        callback = a;
    }

    public static Runnable create(SendResultCallback callback) {
        return new SendDoneRunnable(callback);
    }

    @Override
    public void run() {
        callback.hideProgress();
    }
}
