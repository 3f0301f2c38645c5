/*
 * Adapts CompoundButton checked-state callbacks to a RegisterActivity method, so the activity
 * needs no listener interface of its own; instances come only from create, since the constructor
 * is private.
 */
package com.renvivex.easicare.ui.register;

import android.widget.CompoundButton;

/**
 * Forwards every checked-state change, with the button and new state, to activity.onPasswordVisibilityChanged.
 */
final class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final RegisterActivity activity;

    private RegisterCheckedListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(RegisterActivity activity) {
        return new RegisterCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.onPasswordVisibilityChanged(button, isChecked);
    }
}
