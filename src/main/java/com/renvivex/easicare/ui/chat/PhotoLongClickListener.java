/*
 * Forwards a long press on the photo to ShowCareImageActivity.onPhotoLongClicked and returns its
 * answer, so the activity decides whether the event is consumed; create() is the only way to build
 * one.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;

final class PhotoLongClickListener implements View.OnLongClickListener {
    private final ShowCareImageActivity activity;

    private PhotoLongClickListener(ShowCareImageActivity activity) {
        this.activity = activity;
    }

    public static View.OnLongClickListener create(ShowCareImageActivity activity) {
        return new PhotoLongClickListener(activity);
    }

    @Override
    public boolean onLongClick(View v) {
        return activity.onPhotoLongClicked(v);
    }
}
