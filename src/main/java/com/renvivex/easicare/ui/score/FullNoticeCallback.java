/*
 * Applies pages of score notices to CareScoreActivity on the UI thread. onResult and onStatus wrap
 * their work in FullNoticeTask or ErrorNoticeTask and post it with runOnUiThread. updateNotices
 * keeps only notices whose uid is new, appends them, saves the adapter's first item as a message
 * and updates paging state. showLoadError chooses between the empty layout and a list-level
 * failure marker.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ResultListener;
import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

class FullNoticeCallback implements ResultListener<List<ScoreNoticeBO>> {

    final CareScoreActivity activity;

    FullNoticeCallback(CareScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ScoreNoticeBO> list, boolean hasMore) {
        Runnable task = FullNoticeTask.create(this, list, hasMore);
        this.activity.runOnUiThread(task);
    }

    final void updateNotices(List list, boolean hasMore) {
        // Holds the activity's shared lock, which the other notice callbacks also take, so uid
        // bookkeeping and appends from different result paths do not interleave.
        synchronized (activity.lock) {
            if (list != null && list.size() > 0) {
                this.activity.hideEmptyLayout();
                List uniqueList = new ArrayList();
                for (ScoreNoticeBO bo : (List<ScoreNoticeBO>) list) {
                    // A notice is kept only when addUidIfNew returns true. For example, if a,b
                    // were added earlier and a page brings a,b,c, only c is appended.
                    if (this.activity.addUidIfNew(bo.getUid()))
                        uniqueList.add(bo);
                }

                // If every notice was a duplicate, nothing is appended and no message is saved.
                // Loading still completes below.
                if (uniqueList.size() > 0) {
                    this.activity.adapter.appendItems(uniqueList);
                    this.activity.saveNoticeAsMessage((ScoreNoticeBO) this.activity.adapter.getItem(0));
                }
            } else if (this.activity.seenUids.size() == 0) {
                this.activity.showEmptyLayout();
            }
            this.activity.completeLoading();
            // noMoreData and the "no more" footer follow hasMore on every call, including calls
            // with empty pages.
            this.activity.noMoreData = !hasMore;
            if (!hasMore) {
                this.activity.listView.showNoMoreData();
            }
            this.activity.dismissDialogFragment();
        }
    }

    @Override
    public void onStatus(int i) {
        Runnable task = ErrorNoticeTask.create(this);
        this.activity.runOnUiThread(task);
    }

    final void showLoadError() {
        this.activity.dismissDialogFragment();
        this.activity.completeLoading();
        // With no notices shown yet, a failure shows the empty layout. Otherwise the existing rows
        // stay and the list shows a load-failed footer.
        if (activity.seenUids.size() == 0) {
            this.activity.showEmptyLayout();
        } else {
            this.activity.listView.showLoadFailed();
        }
        ToastUtils.showToast(this.activity, R.string.pass_msg_load_data_failed);
    }
}
