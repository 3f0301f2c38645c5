/*
 * Adapts View focus callbacks to RegisterActivity. The activity receives both gaining and losing
 * focus, so it must check hasFocus itself. Instances come only from create, as the constructor is
 * private.
 */
package com.renvivex.easicare.ui.register;

import android.view.View;

/**
 * Forwards every focus change, with the view and new state, to activity.onPhoneFocusChanged.
 */
final class RegisterFocusListener implements View.OnFocusChangeListener {
    private final RegisterActivity activity;

    private RegisterFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(RegisterActivity activity) {
        return new RegisterFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.onPhoneFocusChanged(view, hasFocus);
    }
}
