/*
 * Forwards check changes of the password eye box to LoginActivity.togglePasswordVisibility, which
 * switches the password field between masked and plain text. It holds the activity, so it must not
 * outlive it.
 */
package com.renvivex.easicare.ui.auth;

import android.widget.CompoundButton;

final class PasswordEyesListener implements CompoundButton.OnCheckedChangeListener {
    private final LoginActivity activity;

    private PasswordEyesListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(final LoginActivity activity) {
        return new PasswordEyesListener(activity);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        activity.togglePasswordVisibility(buttonView, isChecked);
    }
}
