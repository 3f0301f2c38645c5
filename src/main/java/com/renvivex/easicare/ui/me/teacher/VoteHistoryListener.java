/*
 * Receives VoteBusiness results for the vote history screen. onTotal handles the latest page,
 * onHasMore handles older pages and onFailure handles errors. Each first ends the list indicator
 * chosen by the activity's fetchType, then either merges votes through saveVotes or switches to
 * the empty, error or footer state.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.dao.VoteBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.teacher.message.VoteBusiness;

import java.util.List;
import lib.common.util.log.Logger;

class VoteHistoryListener implements VoteBusiness.VoteListener {
    final TeacherVoteHistoryActivity activity;

    VoteHistoryListener(TeacherVoteHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTotal(List<VoteBO> votes, int count) {
        Logger.debug("TeacherVoteHistoryActivity", "onReceiveLatestVote");
        activity.stopRefreshing();
        if (count > 0) {
            activity.saveVotes(votes, true);
            if (activity.adapter.getItemCount() > 0) {
                activity.adapter.sortByDate();
            }
        } else if (activity.adapter.getItemCount() <= 0) {
            activity.showEmptyPage();
        }
        activity.stopRefreshing();
    }

    @Override
    public void onHasMore(List<VoteBO> list, boolean hasNextPage) {
        // The merge and footer update are posted to the UI thread through ReceiveVotesRunnable
        // rather than run in this callback.
        activity.stopRefreshing();
        activity.runOnUiThread(ReceiveVotesRunnable.create(this, list, hasNextPage));
    }

    final void applyVotes(List<VoteBO> votes, boolean hasNextPage) {
        activity.saveVotes(votes, false);
        // No next page shows the no-more-data footer; otherwise the footer invites pulling to load
        // more.
        if (!hasNextPage) {
            activity.recyclerView.showNoMoreData();
        } else {
            activity.recyclerView.showPullToLoadMore();
        }
    }

    @Override
    public void onFailure(int status) {
        activity.stopRefreshing();
        // With no rows the full network-error page is shown and its reload retries; with rows only
        // the load-more footer shows the failure.
        if (activity.adapter.getItemCount() <= 0) {
            activity.showNetworkError();
        } else {
            activity.recyclerView.showLoadFailed();
        }
        ToastUtils.showToast(activity, R.string.pass_msg_load_data_failed);
    }
}
