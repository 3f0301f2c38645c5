/*
 * Moves a detail-load failure onto the UI thread. StudentScoreDetailCallback.onStatus posts this
 * task, and run then calls onDetailError, which dismisses the dialog, shows a toast and finishes
 * the activity.
 */
package com.renvivex.easicare.ui.score;

final class DetailErrorTask implements Runnable {

    private final StudentScoreDetailCallback callback;

    private DetailErrorTask(StudentScoreDetailCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(StudentScoreDetailCallback callback) {
        return new DetailErrorTask(callback);
    }

    @Override
    public void run() {
        callback.onDetailError();
    }
}
