/*
 * Calls updateValidateButton after every edit. The other TextWatcher callbacks are inherited from
 * SimpleTextWatcher.
 */
package com.renvivex.easicare.ui.auth;

import android.text.Editable;

import com.renvivex.easicare.helper.SimpleTextWatcher;

class ForgotPasswordTextWatcher extends SimpleTextWatcher {
    final ForgotPasswordActivity activity;

    ForgotPasswordTextWatcher(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.activity.updateValidateButton();
    }
}
