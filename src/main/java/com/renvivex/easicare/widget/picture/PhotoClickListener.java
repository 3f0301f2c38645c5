/*
 * Handles thumbnail taps in single-pick mode, maxNum 1 without confirmation, where check buttons
 * are hidden: selectSinglePhoto adds the bound photo's path and finishes the activity with it as
 * the result.
 */
package com.renvivex.easicare.widget.picture;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {

  private final GalleryFragment.PhotoGridAdapter adapter;

  private final GalleryFragment.PhotoItem item;

  private PhotoClickListener(GalleryFragment.PhotoGridAdapter adapter,
                             GalleryFragment.PhotoItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  public static View.OnClickListener create(GalleryFragment.PhotoGridAdapter adapter,
                                            GalleryFragment.PhotoItem item) {
    return new PhotoClickListener(adapter, item);
  }

  @Override
  public void onClick(View view) {
    adapter.selectSinglePhoto(item, view);
  }
}
