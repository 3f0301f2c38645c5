/*
 * Adapter from PhotoViewAttacher's tap callback to ShowCareImageActivity.onPhotoTap that passes
 * the view and the tap coordinates through unchanged; the private constructor leaves create() as
 * the only factory.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    private final ShowCareImageActivity activity;

    private PhotoTapListener(ShowCareImageActivity activity) {
        this.activity = activity;
    }

    public static PhotoViewAttacher.OnPhotoTapListener create(ShowCareImageActivity activity) {
        return new PhotoTapListener(activity);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.onPhotoTap(view, x, y);
    }
}
