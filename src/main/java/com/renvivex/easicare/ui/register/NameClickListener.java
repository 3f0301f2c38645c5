/*
 * Forwards every click, together with its view, to the activity's toolbar right-button handler.
 * Instances come only from create.
 */
package com.renvivex.easicare.ui.register;

import android.view.View;

final class NameClickListener implements View.OnClickListener {

    private final RegisterNameActivity activity;

    private NameClickListener(RegisterNameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RegisterNameActivity activity) {
        return new NameClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onToolbarRightClick(v);
    }
}
