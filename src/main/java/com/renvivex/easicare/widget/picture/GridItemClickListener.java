/*
 * Passes grid item clicks to GalleryFragment.onGridItemClick, where only position 0, the camera
 * cell before all photos, reacts by launching the camera if the limit allows.
 */
package com.renvivex.easicare.widget.picture;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

  private final GalleryFragment gallery;

  private GridItemClickListener(GalleryFragment gallery) {
    this.gallery = gallery;
  }

  public static AdapterView.OnItemClickListener create(GalleryFragment gallery) {
    return new GridItemClickListener(gallery);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    gallery.onGridItemClick(parent, view, position, id);
  }
}
