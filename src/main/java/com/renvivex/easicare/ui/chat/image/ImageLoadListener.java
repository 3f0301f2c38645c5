/*
 * Relays the image loader's result to BigImageFragment's handler so the UI update runs on that
 * handler's thread. A bitmap goes out as message 1, and a null result goes out as message 0 with
 * the text "failed".
 */
package com.renvivex.easicare.ui.chat.image;

import android.graphics.Bitmap;
import android.view.View;

import com.renvivex.easicare.widget.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
  final BigImageFragment fragment;

  ImageLoadListener(BigImageFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  protected void onImageReady(String s, View view, Bitmap bitmap) {
    if (bitmap != null) {
      fragment.handler.obtainMessage(1, bitmap).sendToTarget();
    } else {
      fragment.handler.obtainMessage(0, "failed").sendToTarget();
    }
  }

  @Override
  public void onLoadingStarted(String s, View view) {
  }
}
