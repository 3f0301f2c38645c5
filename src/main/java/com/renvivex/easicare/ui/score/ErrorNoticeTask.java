/*
 * Posted by FullNoticeCallback.onStatus so that showLoadError, which changes views and shows a
 * toast, runs on the UI thread.
 */
package com.renvivex.easicare.ui.score;

final class ErrorNoticeTask implements Runnable {

    private final FullNoticeCallback callback;

    private ErrorNoticeTask(FullNoticeCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(FullNoticeCallback callback) {
        return new ErrorNoticeTask(callback);
    }

    @Override
    public void run() {
        callback.showLoadError();
    }
}
