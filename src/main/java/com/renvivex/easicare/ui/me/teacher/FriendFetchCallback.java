/*
 * Receives the result of a read-status fetch for NoticeOrVoteReceiversActivity. On success the
 * friends go straight to groupReceivers; on failure a task is posted to the UI thread that shows a
 * toast and closes the screen.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.message.ReadStatusFetcher;
import com.renvivex.easicare.pro.R;

import java.util.List;

class FriendFetchCallback implements ReadStatusFetcher.ReadStatusListener
{
    final NoticeOrVoteReceiversActivity activity;



    FriendFetchCallback( NoticeOrVoteReceiversActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onLoaded( List<Friend> friends) {
        activity.groupReceivers(friends);
    }



    @Override
    public void onFailure( int statusCode) {
        // runOnUiThread makes sure the toast and finish run on the UI thread.
        activity.runOnUiThread(FriendFetchFailureTask.create(this));
    }



    /**
     * Shows the failure toast first, then finishes, so the message is still seen after the screen
     * closes.
     */
    final void showFetchFailureAndFinish() {
        ToastUtils.showToast(activity, R.string.pass_fetch_unread_failed);
        activity.finish();
    }
}
