package com.renvivex.easicare.ui.auth;

import android.view.View;

/**
 * Passes the view and focus state unchanged to onPhoneFocusChange on the activity. Instances come
 * only from create.
 */
final class ForgotPasswordFocusListener implements View.OnFocusChangeListener {
    private final ForgotPasswordActivity activity;

    private ForgotPasswordFocusListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(ForgotPasswordActivity activity) {
        return new ForgotPasswordFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.onPhoneFocusChange(view, hasFocus);
    }
}
