/*
 * Re-runs the activity's register-button check after every edit of the watched field, so the
 * button follows the current input.
 */
package com.renvivex.easicare.ui.register;

import android.text.Editable;

import com.renvivex.easicare.helper.SimpleTextWatcher;

class CodeInputWatcher extends SimpleTextWatcher {

    final RegisterActivity activity;

    CodeInputWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateRegisterButton();
    }
}
