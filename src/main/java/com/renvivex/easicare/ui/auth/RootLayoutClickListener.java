/*
 * Forwards toolbar clicks on the login screen to LoginActivity.onToolbarRightClick. It holds the
 * activity, so it must not outlive it.
 */
package com.renvivex.easicare.ui.auth;

import android.view.View;

final class RootLayoutClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    private RootLayoutClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final LoginActivity activity) {
        return new RootLayoutClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onToolbarRightClick(v);
    }
}
