/*
 * Applies a remote image result to its BigImageFragment on the handler's thread. Message 1 with a
 * bitmap shows it and marks the fragment loaded. Message 1 with a null bitmap, or message 0, shows
 * the error text. Both codes hide the loading bar.
 */
package com.renvivex.easicare.ui.chat.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class BigImageHandler extends Handler {
  final BigImageFragment fragment;

  BigImageHandler(BigImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        Bitmap bitmap = (Bitmap) msg.obj;
        if (null != bitmap) {
          fragment.photoView.setImageBitmap(bitmap);
          fragment.loaded = true;
        } else {
          fragment.errorView.setVisibility(View.VISIBLE);
        }
        fragment.loadingBar.setVisibility(View.GONE);
        break;
      case 0:
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.VISIBLE);
        break;
    }
  }
}
