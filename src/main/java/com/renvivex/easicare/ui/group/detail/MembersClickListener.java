/*
 * Forwards every click, along with its view, to GroupDetailActivity.onRightLayoutClick. The
 * private constructor makes create the only way to build one.
 */
package com.renvivex.easicare.ui.group.detail;

import android.view.View;

final class MembersClickListener implements View.OnClickListener {
    private final GroupDetailActivity activity;

    private MembersClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GroupDetailActivity activity) {
        return new MembersClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRightLayoutClick(view);
    }
}
