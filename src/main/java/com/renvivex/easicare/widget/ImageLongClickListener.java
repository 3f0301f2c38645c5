/*
 * Long-click listener that hands the image path captured at creation, plus the pressed view, to an
 * ImageDetailsActivity.LongClickHandler; the handler's boolean is returned as is, telling Android
 * whether the long press was consumed.
 */
package com.renvivex.easicare.widget;

import android.view.View;

final class ImageLongClickListener implements View.OnLongClickListener {
    private final ImageDetailsActivity.LongClickHandler handler;
    private final String path;

    private ImageLongClickListener(ImageDetailsActivity.LongClickHandler handler, String path) {
        this.handler = handler;
        this.path = path;
    }

    public static View.OnLongClickListener create(ImageDetailsActivity.LongClickHandler handler, String path) {
        return new ImageLongClickListener(handler, path);
    }

    @Override
    public boolean onLongClick(View view) {
        return handler.onLongClick(path, view);
    }
}
