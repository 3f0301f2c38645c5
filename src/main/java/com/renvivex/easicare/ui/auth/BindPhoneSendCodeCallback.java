/*
 * Handles the reply to a code request made by the activity. On success it starts countdownThread,
 * closes the dialog, hides userNotExistView and moves focus to the code field. On failure it
 * closes the dialog and sets the get-code label according to the status. It then stops
 * countdownThread if it is running and enables the button again.
 */
package com.renvivex.easicare.ui.auth;

import android.view.View;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class BindPhoneSendCodeCallback implements ValueListener<Void> {
    final BindPhoneNumberActivity activity;

    BindPhoneSendCodeCallback(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void aVoid) {
        this.activity.countdownThread.start();
        this.activity.dismissDialog();
        this.activity.userNotExistView.setVisibility(View.GONE);
        this.activity.codeEdit.requestFocus();
    }

    @Override
    public void onStatus(int status) {
        this.activity.dismissDialog();
        // Status 404 shows userNotExistView and the plain get-code label. Every other status hides
        // that view, shows a toast and uses the re-get label.
        if (404 == status) {
            this.activity.userNotExistView.setVisibility(View.VISIBLE);
            this.activity.getCodeButton.setText(R.string.password_forgot_verify_get);
        } else {
            this.activity.userNotExistView.setVisibility(View.GONE);
            ToastUtils.showToast(this.activity, R.string.password_forgot_get_verify_error);
            this.activity.getCodeButton.setText(R.string.password_forgot_reget);
        }
        // The condition means countdownThread != null && isAlive(), so only a live thread is
        // interrupted.
        if (!(this.activity.countdownThread == null || !this.activity.countdownThread.isAlive())) {
            this.activity.countdownThread.interrupt();
        }
        // Enabled again after every failure.
        this.activity.getCodeButton.setEnabled(true);
    }
}
