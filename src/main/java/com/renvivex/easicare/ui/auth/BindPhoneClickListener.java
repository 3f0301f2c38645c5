package com.renvivex.easicare.ui.auth;

import android.view.View;

/**
 * Forwards clicks to BindPhoneNumberActivity.onToolbarLeftClick (submit the code). It holds the activity, so it
 * must not outlive it.
 */
final class BindPhoneClickListener implements View.OnClickListener {
    private final BindPhoneNumberActivity activity;

    private BindPhoneClickListener(final BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BindPhoneNumberActivity activity) {
        return new BindPhoneClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onToolbarLeftClick(v);
    }
}
