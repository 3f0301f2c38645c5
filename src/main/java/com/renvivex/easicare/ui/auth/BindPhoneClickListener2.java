package com.renvivex.easicare.ui.auth;

import android.view.View;

/**
 * Forwards every click to onToolbarRightClick (request a code) on the activity. Instances come only from create.
 */
final class BindPhoneClickListener2 implements View.OnClickListener {
    private final BindPhoneNumberActivity activity;

    private BindPhoneClickListener2(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BindPhoneNumberActivity activity) {
        return new BindPhoneClickListener2(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onToolbarRightClick(view);
    }
}
