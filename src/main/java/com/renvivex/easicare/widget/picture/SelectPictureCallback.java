package com.renvivex.easicare.widget.picture;

import android.support.v4.a.r;

/**
 * Forwards the callback to the activity's onBackStackChanged. Instances come only from create.
 */
final class SelectPictureCallback implements r.a_2 {
    private final SelectPictureActivity activity;

    private SelectPictureCallback(SelectPictureActivity activity) {
        this.activity = activity;
    }

    public static r.a_2 create(SelectPictureActivity activity) {
        return new SelectPictureCallback(activity);
    }

    @Override
    public void a() {
        activity.onBackStackChanged();
    }
}
