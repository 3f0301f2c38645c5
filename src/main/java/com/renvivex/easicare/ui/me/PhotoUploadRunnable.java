/*
 * Wraps a MyInfoDetailCallback so its upload-finished step can be posted with runOnUiThread; run
 * simply calls uploadPhotoDone.
 */
package com.renvivex.easicare.ui.me;

final class PhotoUploadRunnable implements Runnable {
    private final MyInfoDetailCallback callback;

    private PhotoUploadRunnable(MyInfoDetailCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(MyInfoDetailCallback callback) {
        return new PhotoUploadRunnable(callback);
    }

    @Override
    public void run() {
        callback.uploadPhotoDone();
    }
}
