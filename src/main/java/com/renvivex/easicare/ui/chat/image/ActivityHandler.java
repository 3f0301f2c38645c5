/*
 * Turns the load thread's numeric signals into UI steps for ShowMultiImageActivity on the thread
 * whose looper it was created on. Code 1 shows a progress dialog, 3 hides it and closes the
 * screen, and 4 hides it and builds the pager from the loaded image list.
 */
package com.renvivex.easicare.ui.chat.image;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
  final ShowMultiImageActivity activity;

  ActivityHandler(ShowMultiImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        if (activity.progressDialog == null) {
          activity.progressDialog = new ProgressDialog(activity);
        }
        activity.progressDialog.show();
        break;
      case 3:
        activity.progressDialog.hide();
        activity.finish();
        break;
      case 4:
        activity.progressDialog.hide();
        // One slot per image, filled lazily by ImagePagerAdapter.getItem, so the array length is
        // the page count.
        activity.fragments = new BigImageFragment[activity.images.size()];
        activity.adapter = activity.new ImagePagerAdapter(activity.getSupportFragmentManager());
        activity.viewPager.setAdapter(activity.adapter);
        activity.viewPager.setCurrentItem(activity.currentIndex);
        break;
    }
    super.handleMessage(msg);
  }
}
