/*
 * Relays a tap on a folder list row to GalleryFragment.onFolderSelected with all the adapter-view
 * arguments; the row position indexes the fragment's folders list, where row 0 is the all-images
 * folder.
 */
package com.renvivex.easicare.widget.picture;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {

  private final GalleryFragment gallery;

  private FolderItemClickListener(GalleryFragment gallery) {
    this.gallery = gallery;
  }

  public static AdapterView.OnItemClickListener create(GalleryFragment gallery) {
    return new FolderItemClickListener(gallery);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    gallery.onFolderSelected(parent, view, position, id);
  }
}
