package com.renvivex.easicare.ui.auth;

import android.view.View;

/**
 * Forwards every click to onToolbarLeftClick (submit the code) on the activity. Instances come only from create.
 */
final class ForgotPasswordClickListener implements View.OnClickListener {
    private final ForgotPasswordActivity activity;

    private ForgotPasswordClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ForgotPasswordActivity activity) {
        return new ForgotPasswordClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onToolbarLeftClick(view);
    }
}
