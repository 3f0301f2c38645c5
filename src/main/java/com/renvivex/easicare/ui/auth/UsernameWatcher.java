/*
 * After each username edit, shows the clear button for non-blank text and refreshes the login
 * button state. When the text passes PassUtils.isPhoneNumber, focus jumps to the password field
 * and the clear button is hidden again, which overrides the first step.
 */
package com.renvivex.easicare.ui.auth;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class UsernameWatcher extends SimpleTextWatcher {
    final LoginActivity activity;

    UsernameWatcher(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String username = s.toString();
        if (StringUtils.isBlank(username)) {
            activity.usernameClearButton.setVisibility(View.GONE);
        } else {
            activity.usernameClearButton.setVisibility(View.VISIBLE);
        }
        if (PassUtils.isPhoneNumber(s.toString())) {
            activity.passwordEditText.requestFocus();
            activity.usernameClearButton.setVisibility(View.GONE);
        }
        activity.updateLoginButtonState();
    }
}
