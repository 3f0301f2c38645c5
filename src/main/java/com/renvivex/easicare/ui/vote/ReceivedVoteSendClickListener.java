/*
 * Posts the selected choices for a received vote. With at least one selection, it disables the
 * status button, sorts selectedIndices, shows the sending message and posts through readHelper
 * with a ReceivedVoteSendCallback. With none, it keeps the button clickable and toasts.
 */
package com.renvivex.easicare.ui.vote;

import android.view.View;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.pro.R;

import java.util.Collections;

class ReceivedVoteSendClickListener implements View.OnClickListener {
    final CareReceivedVoteDetailActivity activity;

    ReceivedVoteSendClickListener(CareReceivedVoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedIndices.size() > 0) {
            activity.statusButton.setClickable(false);

            // Sorts the activity's own list in place, so it stays ascending after the post as
            // well.
            Collections.sort(activity.selectedIndices);

            activity.showMessage(R.string.pass_vote_sending);
            activity.readHelper.postVoteResult(activity.vote.getUid(),
                    activity.selectedIndices,
                    new ReceivedVoteSendCallback(this));
        } else {
            activity.statusButton.setClickable(true);
            ToastUtils.showToast(activity, R.string.pass_vote_error_no_checked);
        }
    }
}
