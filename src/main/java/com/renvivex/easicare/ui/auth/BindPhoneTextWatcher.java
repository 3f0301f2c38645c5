/*
 * Calls updateValidateButton after every edit. The other TextWatcher callbacks are inherited from
 * SimpleTextWatcher.
 */
package com.renvivex.easicare.ui.auth;

import android.text.Editable;

import com.renvivex.easicare.helper.SimpleTextWatcher;

class BindPhoneTextWatcher extends SimpleTextWatcher {
    final BindPhoneNumberActivity activity;

    BindPhoneTextWatcher(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.updateValidateButton();
    }
}
