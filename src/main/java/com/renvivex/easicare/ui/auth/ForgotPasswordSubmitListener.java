package com.renvivex.easicare.ui.auth;

import android.view.View;

/**
 * Forwards clicks to onToolbarRightClick (request a code) on the activity. Instances come only from create.
 */
final class ForgotPasswordSubmitListener implements View.OnClickListener {
    private final ForgotPasswordActivity activity;

    private ForgotPasswordSubmitListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ForgotPasswordActivity activity) {
        return new ForgotPasswordSubmitListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onToolbarRightClick(view);
    }
}
