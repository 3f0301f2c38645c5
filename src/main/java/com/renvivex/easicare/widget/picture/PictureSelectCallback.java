/*
 * Lets the gallery report selection changes and preview requests to its host.
 */
package com.renvivex.easicare.widget.picture;

import java.util.ArrayList;

public interface PictureSelectCallback {

  void onPicturesSelected(ArrayList<String> paths);

  void onPreviewRequested();
}
