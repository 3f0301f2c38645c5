/*
 * Handles the request for a verification code. On success it starts identifyThread, closes the
 * dialog and focuses the code field. On failure it resets the button label, interrupts the thread
 * if it is running, and re-enables the button and the phone field.
 */
package com.renvivex.easicare.ui.register;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class VerifyCodeCallback implements ValueListener<Void> {

    final RegisterActivity activity;

    VerifyCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void data) {
        activity.identifyThread.start();
        activity.dismissDialog();
        activity.identityCodeView.requestFocus();
    }

    @Override
    public void onStatus(int statusCode) {
        activity.dismissDialog();
        // A 404 only restores the normal get label, with no toast. Other statuses show an error
        // toast and a retry label.
        if (404 == statusCode) {
            activity.getIdentifyButton.setText(R.string.password_forgot_verify_get);
        } else {
            ToastUtils.showToast(activity.context, R.string.password_forgot_get_verify_error);
            activity.getIdentifyButton.setText(R.string.password_forgot_reget);
        }
        if (activity.identifyThread != null && activity.identifyThread.isAlive()) {
            activity.identifyThread.interrupt();
        }
        activity.getIdentifyButton.setEnabled(true);
        activity.phoneNumView.setEnabled(true);
    }
}
