/*
 * Handles the response to a join-group request for JoinGroupActivity. On success the screen
 * switches to its applied state: the class-name text shows the success message, the tip,
 * child-name field and action button are hidden, and the success button is shown. On failure,
 * status 717 shows the limit error inside the activity, and any other code shows a generic
 * server-error toast.
 */
package com.renvivex.easicare.ui.group;

import android.view.View;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class JoinGroupCallback implements ValueListener<Void> {

    final JoinGroupActivity activity;

    JoinGroupCallback(JoinGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void result) {
        activity.hideProgressDialog();

        activity.classNameText.setText(R.string.group_join_apply_succeed);
        activity.verifyTipText.setVisibility(View.GONE);
        activity.childNameLayout.setVisibility(View.GONE);
        activity.actionButton.setVisibility(View.GONE);
        activity.verifySucceedButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatus(int code) {
        activity.hideProgressDialog();

        if (717 == code) {
            activity.showError(R.string.group_join_apply_limit_error);
        } else {
            ToastUtils.showToast(activity, R.string.error_server_exception);
        }
    }

}
