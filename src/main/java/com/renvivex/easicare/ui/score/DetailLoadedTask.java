/*
 * Carries a loaded StudentScoreDetailBO from the callback's thread to the UI thread.
 * StudentScoreDetailCallback.onResult posts this task with runOnUiThread, and run hands the stored
 * detail to onDetailLoaded.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.models.score.StudentScoreDetailBO;

final class DetailLoadedTask implements Runnable {

    private final StudentScoreDetailCallback callback;

    /**
     * Kept exactly as it was received, including null; onDetailLoaded stores it on the activity
     * unchanged.
     */
    private final StudentScoreDetailBO detail;

    private DetailLoadedTask(StudentScoreDetailCallback callback, StudentScoreDetailBO detail) {
        this.callback = callback;
        this.detail = detail;
    }

    public static Runnable create(StudentScoreDetailCallback callback, StudentScoreDetailBO detail) {
        return new DetailLoadedTask(callback, detail);
    }

    @Override
    public void run() {
        callback.onDetailLoaded(detail);
    }
}
