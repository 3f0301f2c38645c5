/*
 * Reacts to the outcome of a verify-code request by working directly on ForgotPasswordActivity's
 * package-visible views and countdown thread. Success starts the countdown and moves focus to the
 * code field, while a status callback undoes the waiting state.
 */
package com.renvivex.easicare.ui.auth;

import android.view.View;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

/**
 * Callback on get verify code
 */
class GetVerifyCodeCallback implements ValueListener<Void> {

    final ForgotPasswordActivity activity;

    GetVerifyCodeCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void result) {
        activity.countdownThread.start();
        activity.progressDialog.dismiss();
        activity.userNotExistView.setVisibility(View.GONE);
        activity.codeEdit.requestFocus();
    }

    @Override
    public void onStatus(int statusCode) {
        activity.progressDialog.dismiss();
        // A 404 status shows the unknown-user view and restores the first-request label; any other
        // status hides that view, shows an error toast and switches to the retry label.
        if (404 == statusCode) {
            activity.userNotExistView.setVisibility(View.VISIBLE);
            activity.getCodeButton.setText(R.string.password_forgot_verify_get);
        } else {
            activity.userNotExistView.setVisibility(View.GONE);
            ToastUtils.showToast(activity, R.string.password_forgot_get_verify_error);
            activity.getCodeButton.setText(R.string.password_forgot_reget);
        }
        // The countdown stops so another request can start; the button and phone field then take
        // input again.
        if (activity.countdownThread != null && activity.countdownThread.isAlive()) {
            activity.countdownThread.interrupt();
        }
        activity.getCodeButton.setEnabled(true);
        activity.phoneEdit.setEnabled(true);
    }
}
