/*
 * Forwards each click on the toolbar's left layout, with its view, to
 * CareBaseActivity.onToolbarLeftClick, which calls onBackClick.
 */
package com.renvivex.easicare.base;

import android.view.View;

final class ToolbarLeftClickListener implements View.OnClickListener {
  private final CareBaseActivity activity;

  private ToolbarLeftClickListener(CareBaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CareBaseActivity activity) {
    return new ToolbarLeftClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onToolbarLeftClick(v);
  }
}
