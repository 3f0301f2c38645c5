/*
 * Passes every click unchanged to SettingsActivity.onRightLayoutClick, which routes by view id;
 * SettingsActivity shares one instance across all its clickable rows.
 */
package com.renvivex.easicare.ui.me;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRightLayoutClick(view);
    }
}
