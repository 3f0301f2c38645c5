package com.renvivex.easicare.ui.chat.image;

import android.support.v4.view.ViewPager;

/**
 * All three callbacks are empty, so page changes trigger nothing.
 */
class PageChangeListener implements ViewPager.f_2 {
  final ShowMultiImageActivity activity;

  PageChangeListener(ShowMultiImageActivity activity) {

    this.activity = activity;
  }

  @Override
  public void a_(int position) {
  }

  @Override
  public void a(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void b(int state) {
  }
}
