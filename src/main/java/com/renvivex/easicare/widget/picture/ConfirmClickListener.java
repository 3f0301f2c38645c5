/*
 * Routes clicks on the gallery's preview text to GalleryFragment.onConfirmClick, which requests a
 * preview from the callback only when at least one photo is selected.
 */
package com.renvivex.easicare.widget.picture;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

  private final GalleryFragment gallery;

  private ConfirmClickListener(GalleryFragment gallery) {
    this.gallery = gallery;
  }

  public static View.OnClickListener create(GalleryFragment gallery) {
    return new ConfirmClickListener(gallery);
  }

  @Override
  public void onClick(View view) {
    gallery.onConfirmClick(view);
  }
}
