/*
 * Sends clicks on the folder switch view to GalleryFragment.onFolderButtonClick, which slides the
 * folder list in when hidden and out otherwise.
 */
package com.renvivex.easicare.widget.picture;

import android.view.View;

final class FolderViewClickListener implements View.OnClickListener {

  private final GalleryFragment gallery;

  private FolderViewClickListener(GalleryFragment gallery) {
    this.gallery = gallery;
  }

  public static View.OnClickListener create(GalleryFragment gallery) {
    return new FolderViewClickListener(gallery);
  }

  @Override
  public void onClick(View view) {
    gallery.onFolderButtonClick(view);
  }
}
