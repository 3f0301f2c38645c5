/*
 * Holds its GalleryFragment and reaches the two views through that fragment's fields only when the
 * animation ends, so they stay visible while the slide runs. The start and repeat events do
 * nothing.
 */
package com.renvivex.easicare.widget.picture;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the folder list's slide-out: once the animation is over the list and the dimming overlay
 * are hidden.
 */
final class HideFolderAnimationListener implements Animation.AnimationListener {

  private final GalleryFragment gallery;

  HideFolderAnimationListener(GalleryFragment gallery) {
    this.gallery = gallery;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    gallery.folderListView.setVisibility(View.GONE);
    gallery.overlayView.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
