/*
 * After every password edit, shows the eye check box only while the trimmed password is non-blank,
 * then asks LoginActivity to recompute whether login is enabled. It reads the activity's fields
 * directly.
 */
package com.renvivex.easicare.ui.auth;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class PasswordWatcher extends SimpleTextWatcher {
    final LoginActivity activity;

    PasswordWatcher(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String password = s.toString().trim();
        if (StringUtils.isBlank(password)) {
            activity.passwordEyesCheckBox.setVisibility(View.GONE);
        } else {
            activity.passwordEyesCheckBox.setVisibility(View.VISIBLE);
        }
        activity.updateLoginButtonState();
    }
}
