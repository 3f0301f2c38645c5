/*
 * Hides the activity's inline status text after any edit; attached only to the old-password field,
 * it clears the incorrect-old-password message once the user starts correcting it.
 */
package com.renvivex.easicare.ui.me;

import android.text.Editable;
import android.view.View;

import com.renvivex.easicare.helper.SimpleTextWatcher;

class ResetPasswordWatcher extends SimpleTextWatcher {
    final ResetPasswordActivity activity;

    ResetPasswordWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.statusText.setVisibility(View.GONE);
    }
}
