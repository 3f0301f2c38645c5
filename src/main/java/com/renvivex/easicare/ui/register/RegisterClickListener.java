/*
 * Adapts View click callbacks to RegisterActivity; one instance can serve any number of views, all
 * reaching the same handler, which gets the clicked view.
 */
package com.renvivex.easicare.ui.register;

import android.view.View;

/**
 * Forwards every click on its views to activity.onToolbarLeftClick.
 */
final class RegisterClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    private RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RegisterActivity activity) {
        return new RegisterClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onToolbarLeftClick(view);
    }
}
