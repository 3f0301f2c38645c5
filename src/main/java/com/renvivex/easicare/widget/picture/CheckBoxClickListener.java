/*
 * Forwards a click on a grid cell's check button to PhotoGridAdapter.onCheckBoxClick, passing the
 * photo bound when the cell was drawn and the clicked button, whose selected state togglePhoto
 * then sets.
 */
package com.renvivex.easicare.widget.picture;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {

  private final GalleryFragment.PhotoGridAdapter adapter;

  private final GalleryFragment.PhotoItem item;

  private CheckBoxClickListener(GalleryFragment.PhotoGridAdapter adapter,
                                GalleryFragment.PhotoItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  public static View.OnClickListener create(GalleryFragment.PhotoGridAdapter adapter,
                                            GalleryFragment.PhotoItem item) {
    return new CheckBoxClickListener(adapter, item);
  }

  @Override
  public void onClick(View view) {
    adapter.onCheckBoxClick(item, view);
  }
}
