package com.renvivex.easicare.ui.auth;

import android.view.View;

/**
 * Passes the view and focus state unchanged to onPhoneFocusChange on the activity. Instances come only
 * from create.
 */
final class BindPhoneFocusListener implements View.OnFocusChangeListener {
    private final BindPhoneNumberActivity activity;

    private BindPhoneFocusListener(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(BindPhoneNumberActivity activity) {
        return new BindPhoneFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.onPhoneFocusChange(view, hasFocus);
    }
}
