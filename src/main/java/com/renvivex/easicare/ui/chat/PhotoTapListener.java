package com.renvivex.easicare.ui.chat;

import android.view.View;

import com.renvivex.easicare.widget.photoview.PhotoViewController;

/**
 * Passes photo taps, with their coordinates, to ShowCareImageActivity.onPhotoTap. Construction
 * goes only through the static factory.
 */
final class PhotoTapListener implements PhotoViewController.OnPhotoTapListener {
    private final ShowCareImageActivity activity;

    private PhotoTapListener(ShowCareImageActivity activity) {
        this.activity = activity;
    }

    public static PhotoViewController.OnPhotoTapListener create(ShowCareImageActivity activity) {
        return new PhotoTapListener(activity);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.onPhotoTap(view, x, y);
    }
}
