/*
 * Handles the server reply after choices on a received vote are posted. Success locks the status
 * button, toasts and refetches the vote detail through the activity's listener. Status 715 also
 * locks the button, shows the expired-vote dialog and refetches, while any other status re-enables
 * the button and toasts a failure.
 */
package com.renvivex.easicare.ui.vote;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class ReceivedVoteSendCallback implements ValueListener<Object> {
    final ReceivedVoteSendClickListener parent;

    ReceivedVoteSendCallback(ReceivedVoteSendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object obj) {
        parent.activity.statusButton.setClickable(false);
        ToastUtils.showToast(parent.activity, R.string.pass_vote_send_success);
        parent.activity.readHelper.fetchVoteDetail(parent.activity.vote.getUid(), parent.activity.listener);
    }

    @Override
    public void onStatus(int status) {
        parent.activity.dismissProgressDialog();

        // Status 715 is set apart from other failures: like success, it keeps the button disabled
        // and refetches instead of allowing a retry.
        if (715 == status) {
            parent.activity.statusButton.setClickable(false);
            com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(parent.activity, parent.activity.getSupportFragmentManager())
                    .setMessage(R.string.care_vote_expired)
                    .show();
            parent.activity.readHelper.fetchVoteDetail(parent.activity.vote.getUid(), parent.activity.listener);
        } else {
            parent.activity.statusButton.setClickable(true);
            ToastUtils.showToast(parent.activity, R.string.pass_vote_send_failed);
        }
    }
}
