/*
 * Posted by ScoreNoticeCallback.onStatus to end the list's refresh state on the UI thread.
 */
package com.renvivex.easicare.ui.score;

class NoticeRefreshTask implements Runnable {

    final ScoreNoticeCallback callback;

    NoticeRefreshTask(ScoreNoticeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.listView.finishRefresh();
    }
}
