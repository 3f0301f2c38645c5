/*
 * Page-change listener that ShowMultiImageActivity registers on its ViewPager; every callback is
 * empty, so page changes cause no extra work.
 */
package com.renvivex.easicare.ui.chat.image;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
  final ShowMultiImageActivity activity;

  PageChangeListener(ShowMultiImageActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
