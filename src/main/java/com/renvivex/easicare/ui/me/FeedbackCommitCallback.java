/*
 * Reports a feedback submission back to FeedbackActivity: both outcomes first dismiss the progress
 * dialog fragment, then success closes the screen and toasts a success message, while any status
 * code only toasts failure and leaves the screen open.
 */
package com.renvivex.easicare.ui.me;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class FeedbackCommitCallback implements ValueListener<Void> {
    final FeedbackActivity activity;

    FeedbackCommitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void aVoid) {
        activity.dismissDialogFragment();
        activity.finish();
        ToastUtils.showToast(activity, R.string.care_common_commit_succeed);
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.care_common_commit_failed);
    }
}
