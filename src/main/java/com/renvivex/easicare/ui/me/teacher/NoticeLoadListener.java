/*
 * Takes the results of a notice or homework fetch and applies them to
 * TeacherNoticeOrHomeworkActivity. A failure shows a full-page error or a footer error, depending
 * on whether rows are already shown. A paged result is posted to the UI thread through
 * ApplyNoticesTask, then merged and the footer set. A latest result is merged, sorted newest
 * first, or shows the empty page.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.dao.NoticeOrHomeworkBO;
import com.renvivex.easicare.teacher.message.NoticeOrHomeworkBusiness;
import com.renvivex.easicare.pro.R;

import java.util.List;
import lib.common.util.log.Logger;

class NoticeLoadListener implements NoticeOrHomeworkBusiness.NoticeListener
{
    final TeacherNoticeOrHomeworkActivity activity;



    NoticeLoadListener(final TeacherNoticeOrHomeworkActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onFailure( int errorCode) {
        Logger.debug("TeacherNoticeOrHomeworkActivity", "onReceiveNoticeOrHomeworkFailed errorCode = " + errorCode);
        activity.stopRefreshing();
        // With no rows the whole page shows the network error; with rows they stay and only the
        // footer reports failure.
        if (this.activity.adapter.getItemCount() <= 0) {
            this.activity.showNetworkError();
        } else {
            this.activity.recyclerView.showLoadFailed();
        }
        ToastUtils.showToast(activity, R.string.pass_msg_load_data_failed);
    }



    @Override
    public void onHasMore( List<NoticeOrHomeworkBO> notices, boolean hasMore) {
        activity.stopRefreshing();
        // The merge runs in ApplyNoticesTask through runOnUiThread, after refreshing has stopped.
        activity.runOnUiThread(ApplyNoticesTask.create(this, notices, hasMore));
    }



    final void applyLoaded( List notices, boolean hasMore) {
        activity.mergeItems(notices, false);
        // hasMore chooses the footer: false shows no more data, true invites pulling for the next
        // page.
        if (!hasMore) {
            activity.recyclerView.showNoMoreData();
        } else {
            activity.recyclerView.showPullToLoadMore();
        }
    }



    @Override
    public void onTotal( List<NoticeOrHomeworkBO> notices,  int total) {
        Logger.debug("TeacherNoticeOrHomeworkActivity", "onReceiveLatestNoticeOrHomework");
        this.activity.stopRefreshing();
        // Items are merged and sorted only when total is above zero; a total of zero shows the
        // empty page only if no rows are shown, otherwise the list is kept as it is.
        if (total > 0) {
            this.activity.mergeItems(notices, true);
            if (this.activity.adapter.getItemCount() > 0) {
                this.activity.adapter.sortByPostedAt();
            }
        } else if (this.activity.adapter.getItemCount() <= 0) {
            this.activity.showEmptyPage();
        }
        this.activity.stopRefreshing();
    }
}
