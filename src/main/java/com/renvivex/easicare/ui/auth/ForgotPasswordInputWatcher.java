/*
 * Limits the phone field to digits and to at most phoneLength characters, then updates the clear,
 * get-code and validate buttons after each edit. The text saved before each edit goes into the
 * activity's shared phone field rather than a field of this watcher.
 */
package com.renvivex.easicare.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

class ForgotPasswordInputWatcher implements TextWatcher {
    final ForgotPasswordActivity activity;

    ForgotPasswordInputWatcher(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // After this runs, activity.phone holds the text as it was before the latest edit. That
        // same field is restored on a rejected edit, and ForgotPasswordVerifyCallback passes it to
        // goToResetPassword.
        this.activity.phone = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With phoneLength 11, a twelfth digit or any non-digit brings back the saved text.
        // Calling setText runs this watcher again.
        if (!PassUtils.isDigits(s.toString()) || s.length() > this.activity.phoneLength) {
            this.activity.phoneEdit.setText(this.activity.phone);
            this.activity.phoneEdit.setSelection(this.activity.phoneEdit.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A blank field hides the clear button; any other text shows it.
        if (StringUtils.isBlank(s.toString())) {
            this.activity.clearButton.setVisibility(View.GONE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
        // Only a full-length entry that fails isPhoneNumber triggers the wrong-number toast. A
        // shorter entry just disables the button.
        if (this.activity.isPhoneValid()) {
            this.activity.getCodeButton.setEnabled(true);
        } else if (s.length() != this.activity.phoneLength || PassUtils.isPhoneNumber(s.toString())) {
            this.activity.getCodeButton.setEnabled(false);
        } else {
            ToastUtils.showToast(this.activity, R.string.password_reset_wrong_number);
            this.activity.getCodeButton.setEnabled(false);
        }
        this.activity.updateValidateButton();
    }
}
