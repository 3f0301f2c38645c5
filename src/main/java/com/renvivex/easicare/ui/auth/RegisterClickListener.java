/*
 * Forwards clicks on the register text to LoginActivity.onToolbarLeftClick, which opens
 * RegisterActivity. It holds the activity reference, so it must not outlive it.
 */
package com.renvivex.easicare.ui.auth;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    private RegisterClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final LoginActivity activity) {
        return new RegisterClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onToolbarLeftClick(v);
    }
}
