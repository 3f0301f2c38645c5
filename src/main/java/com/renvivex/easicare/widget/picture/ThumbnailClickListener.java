/*
 * Makes a thumbnail tap in multi-select mode act like a tap on that cell's check button.
 */
package com.renvivex.easicare.widget.picture;

import android.view.View;
import android.widget.Button;

final class ThumbnailClickListener implements View.OnClickListener {

  private final GalleryFragment.PhotoGridAdapter adapter;

  private final GalleryFragment.PhotoItem item;

  /**
   * The check button of the same cell; togglePhoto reads and sets its selected state, not the
   * thumbnail's, so both taps toggle one indicator.
   */
  private final Button button;

  private ThumbnailClickListener(GalleryFragment.PhotoGridAdapter adapter,
                                 GalleryFragment.PhotoItem item,
                                 Button button) {
    this.adapter = adapter;
    this.item = item;
    this.button = button;
  }

  public static View.OnClickListener create(GalleryFragment.PhotoGridAdapter adapter,
                                            GalleryFragment.PhotoItem item,
                                            Button button) {
    return new ThumbnailClickListener(adapter, item, button);
  }

  @Override
  public void onClick(View view) {
    adapter.onThumbnailClick(item, button, view);
  }
}
