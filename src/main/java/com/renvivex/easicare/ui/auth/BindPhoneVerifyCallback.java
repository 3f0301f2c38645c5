/*
 * Handles the reply to a code check. On success, the activity's type decides the next screen or
 * request. On failure, the status decides which toast appears.
 */
package com.renvivex.easicare.ui.auth;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class BindPhoneVerifyCallback implements ValueListener<Void> {
    final BindPhoneNumberActivity activity;

    BindPhoneVerifyCallback(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void aVoid) {
        // Reset on both the success path and the failure path.
        this.activity.codeChecking = false;
        // Type 716 or 0 closes the dialog and opens subject selection. Type 704 keeps the dialog
        // open and sends a code to the user's phone. Any other type closes the dialog and goes to
        // login.
        if (716 == this.activity.type || this.activity.type == 0) {
            this.activity.dismissDialog();
            this.activity.goToSubjectSelect();
        } else if (704 == this.activity.type) {
            this.activity.sendPhoneCode(this.activity.user.getPhone());
        } else {
            this.activity.dismissDialog();
            this.activity.goToLogin();
        }
    }

    @Override
    public void onStatus(int status) {
        this.activity.dismissDialog();
        this.activity.codeChecking = false;
        // Status 204 and status 703 each have their own toast. Every other status gets the generic
        // check-failed toast.
        if (204 == status) {
            ToastUtils.showToast(this.activity, R.string.password_forgot_input_verify_failed);
        } else if (status == 703) {
            ToastUtils.showToast(this.activity, R.string.bind_phone_exist);
        } else {
            ToastUtils.showToast(this.activity, R.string.password_forgot_check_verify_failed);
        }
    }
}
