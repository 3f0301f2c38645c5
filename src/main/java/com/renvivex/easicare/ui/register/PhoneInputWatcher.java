/*
 * Re-runs the activity's register-button check after each edit of the watched field, so the button
 * stays in step with the input.
 */
package com.renvivex.easicare.ui.register;

import android.text.Editable;

import com.renvivex.easicare.helper.SimpleTextWatcher;

class PhoneInputWatcher extends SimpleTextWatcher {

    final RegisterActivity activity;

    PhoneInputWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateRegisterButton();
    }
}
