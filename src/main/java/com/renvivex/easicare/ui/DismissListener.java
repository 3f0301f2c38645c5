/*
 * Wraps a CareMainActivity so that dismissing a PopupWindow calls its restoreWindowAlpha.
 * Instances come only from create, since the constructor is private.
 */
package com.renvivex.easicare.ui;

import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {
    private final CareMainActivity activity;

    private DismissListener(CareMainActivity activity) {
        this.activity = activity;
    }

    public static PopupWindow.OnDismissListener create(CareMainActivity activity) {
        return new DismissListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.restoreWindowAlpha();
    }
}
