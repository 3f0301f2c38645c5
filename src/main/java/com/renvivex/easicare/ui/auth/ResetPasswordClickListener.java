package com.renvivex.easicare.ui.auth;

import android.view.View;

/**
 * Forwards every click to onToolbarRightClick on the activity. Instances come only from create.
 */
final class ResetPasswordClickListener implements View.OnClickListener {
    private final ResetPasswordActivity activity;

    private ResetPasswordClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ResetPasswordActivity activity) {
        return new ResetPasswordClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onToolbarRightClick(view);
    }
}
