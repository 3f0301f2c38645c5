/*
 * Adapts View click callbacks to RegisterActivity's right-side toolbar handler, kept apart from
 * RegisterClickListener, which goes to the left-side one; built only through create.
 */
package com.renvivex.easicare.ui.register;

import android.view.View;

/**
 * Forwards every click on its views to activity.onToolbarRightClick, separately from onToolbarLeftClick.
 */
final class RegisterSecondClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    private RegisterSecondClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RegisterActivity activity) {
        return new RegisterSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onToolbarRightClick(view);
    }
}
