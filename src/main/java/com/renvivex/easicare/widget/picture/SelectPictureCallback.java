/*
 * Forwards FragmentManager back-stack changes to the given SelectPictureActivity's
 * onBackStackChanged, and is built only through its static factory.
 */
package com.renvivex.easicare.widget.picture;

import android.support.v4.app.FragmentManager;

final class SelectPictureCallback implements FragmentManager.OnBackStackChangedListener {
    private final SelectPictureActivity activity;

    private SelectPictureCallback(SelectPictureActivity activity) {
        this.activity = activity;
    }

    public static FragmentManager.OnBackStackChangedListener create(SelectPictureActivity activity) {
        return new SelectPictureCallback(activity);
    }

    @Override
    public void onBackStackChanged() {
        activity.onBackStackChanged();
    }
}
