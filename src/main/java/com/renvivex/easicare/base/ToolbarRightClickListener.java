/*
 * Forwards each click on the toolbar's right layout, with its view, to
 * CareBaseActivity.onToolbarRightClick, which calls onRightClick.
 */
package com.renvivex.easicare.base;

import android.view.View;

final class ToolbarRightClickListener implements View.OnClickListener {

  private final CareBaseActivity activity;

  private ToolbarRightClickListener(CareBaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CareBaseActivity activity) {
    return new ToolbarRightClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onToolbarRightClick(v);
  }
}
