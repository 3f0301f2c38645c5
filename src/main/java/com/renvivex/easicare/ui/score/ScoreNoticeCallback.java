/*
 * Handles the first batch of score notices for CareScoreActivity. onResult posts NoticeListTask
 * and onStatus posts NoticeRefreshTask, each through runOnUiThread. loadNotices appends the batch,
 * saves the adapter's first item as a message and then calls reloadNotices, asking for a further
 * load only when the batch was empty.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.ResultListener;
import com.renvivex.easicare.dao.ScoreNoticeBO;

import java.util.List;

class ScoreNoticeCallback implements ResultListener<List<ScoreNoticeBO>> {

    final CareScoreActivity activity;

    ScoreNoticeCallback(CareScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ScoreNoticeBO> list, boolean hasMore) {
        Runnable task = NoticeListTask.create(this, list);
        activity.runOnUiThread(task);
    }

    void loadNotices(List list) {
        synchronized (activity.lock) {
            // Stays true only when the batch is null or empty. It tells reloadNotices that nothing
            // was shown.
            boolean needLoadMore = true;
            if (list != null && list.size() > 0) {
                for (ScoreNoticeBO bo : (List<ScoreNoticeBO>) list) {
                    // Every uid is recorded, but the return value is ignored: the whole list is
                    // appended below, not just the uids that are new.
                    activity.addUidIfNew(bo.getUid());
                }
                activity.adapter.appendItems(list);
                activity.saveNoticeAsMessage((ScoreNoticeBO) activity.adapter.getItem(0));
                needLoadMore = false;
            }
            // Runs whether or not the batch had items, so the activity always moves on to its next
            // load.
            activity.reloadNotices(needLoadMore);
        }
    }

    @Override
    public void onStatus(int i) {
        // Any status code is handled the same way. Only the refresh indicator is stopped.
        NoticeRefreshTask task = new NoticeRefreshTask(this);
        activity.runOnUiThread(task);
    }
}
