package com.renvivex.easicare.ui.auth;

import android.widget.CompoundButton;

/**
 * Forwards check changes to togglePasswordVisibility on the activity. The private constructor makes create
 * the only way to build one.
 */
final class ResetPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final ResetPasswordActivity activity;

    private ResetPasswordCheckedListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(ResetPasswordActivity activity) {
        return new ResetPasswordCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.togglePasswordVisibility(buttonView, isChecked);
    }
}
