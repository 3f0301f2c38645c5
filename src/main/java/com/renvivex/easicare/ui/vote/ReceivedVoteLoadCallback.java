/*
 * Handles the result of loading a received vote into CareReceivedVoteDetailActivity. On success it
 * turns the status button into a visible but disabled gray "done" button, shows either the public
 * or the closed vote view, and dismisses the progress dialog. On failure it dismisses the dialog
 * and shows a load-error toast.
 */
package com.renvivex.easicare.ui.vote;

import android.view.View;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.ReceivedVoteBO;
import com.renvivex.easicare.pro.R;

class ReceivedVoteLoadCallback implements ValueListener<ReceivedVoteBO> {
    final CareReceivedVoteDetailActivity activity;

    ReceivedVoteLoadCallback(CareReceivedVoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ReceivedVoteBO receivedVote) {
        activity.statusButton.setBackgroundResource(R.drawable.btn_gray_normal_shape_radius_5);
        activity.statusButton.setText(R.string.pass_vote_done);                                   // 修改按钮文案
        activity.statusButton.setTextColor(activity.getResources().getColor(R.color.white));   // txt白色
        activity.statusButton.setEnabled(false);
        activity.statusButton.setVisibility(View.VISIBLE);

        // 已投票且结果公开时显示结果，否则显示未公开的投票页面
        if (receivedVote.getIsVoted() && receivedVote.getIsPublic()) {
            // Reached only when the vote is both voted and public; any other combination takes
            // showClosedVote.
            activity.showPublicVote(receivedVote);
        } else {
            activity.showClosedVote(receivedVote);
        }

        activity.dismissProgressDialog();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissProgressDialog();
        ToastUtils.showToast(activity, R.string.pass_msg_load_data_failed);
    }
}
