/*
 * Quieter variant of the notice-page callback for CareScoreActivity. Results are posted to the UI
 * thread and merged into the adapter without duplicate uids. Unlike FullNoticeCallback, it never
 * touches the empty layout, the loading dialog or message saving, and onStatus reports are
 * dropped.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.ResultListener;
import com.renvivex.easicare.dao.ScoreNoticeBO;

import java.util.ArrayList;
import java.util.List;

class PartialNoticeCallback implements ResultListener<List<ScoreNoticeBO>> {

    final CareScoreActivity activity;

    PartialNoticeCallback(CareScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ScoreNoticeBO> list, boolean hasMore) {
        Runnable task = PartialNoticeTask.create(this, list, hasMore);
        this.activity.runOnUiThread(task);
    }

    final void updateNoticesSilently(List list, boolean hasMore) {
        // Takes the same activity lock as the other notice callbacks, because all of them share
        // seenUids and the adapter.
        synchronized (activity.lock) {
            // A null or empty page changes nothing, not even completeLoading or noMoreData, so the
            // previous paging state stays.
            if (list != null && list.size() > 0) {
                List uniqueList = new ArrayList();
                for (ScoreNoticeBO bo : (List<ScoreNoticeBO>) list) {
                    if (this.activity.addUidIfNew(bo.getUid()))
                        uniqueList.add(bo);
                }
                // Loading is completed even when every notice turns out to be a duplicate and
                // nothing gets appended.
                this.activity.completeLoading();

                if (uniqueList.size() > 0) {
                    this.activity.adapter.appendItems(uniqueList);
                }
                this.activity.noMoreData = !hasMore;
                if (!hasMore) {
                    this.activity.listView.showNoMoreData();
                }
            }
        }
    }

    @Override
    public void onStatus(int i) {
        // ignore
    }
}
