/*
 * Handles the reply to a code check and keeps the code it was built with. Both paths clear
 * submitting and dismiss progressDialog.
 */
package com.renvivex.easicare.ui.auth;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class ForgotPasswordVerifyCallback implements ValueListener<Void> {
    final ForgotPasswordActivity activity;
    /**
     * The code that was checked, passed on with activity.phone to goToResetPassword on success.
     */
    final String code;

    ForgotPasswordVerifyCallback(ForgotPasswordActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onResult(Void x) {
        this.activity.submitting = false;
        this.activity.progressDialog.dismiss();
        this.activity.goToResetPassword(this.activity.phone, this.code);
    }

    @Override
    public void onStatus(int status) {
        this.activity.progressDialog.dismiss();
        this.activity.submitting = false;
        // Status 204 gets its own toast; every other status gets the generic check-failed toast.
        if (204 == status) {
            ToastUtils.showToast(this.activity, R.string.password_forgot_input_verify_failed);
        } else {
            ToastUtils.showToast(this.activity, R.string.password_forgot_check_verify_failed);
        }
    }
}
