/*
 * Passes every focus change of a login form view, with its new focus state, to
 * LoginActivity.updateClearButton; create is the only way to build one.
 */
package com.renvivex.easicare.ui.auth;

import android.view.View;

/**
 * Forwards focus changes of the login form views to the activity
 */
final class LoginFocusListener implements View.OnFocusChangeListener {
    private final LoginActivity activity;

    private LoginFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(LoginActivity activity) {
        return new LoginFocusListener(activity);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updateClearButton(v, hasFocus);
    }
}
