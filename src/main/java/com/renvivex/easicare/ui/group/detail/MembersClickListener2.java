/*
 * Does the same forwarding as MembersClickListener, but for GroupMembersActivity. There it is
 * attached to the pinned master header, so a tap reaches the master profile handling.
 */
package com.renvivex.easicare.ui.group.detail;

import android.view.View;

final class MembersClickListener2 implements View.OnClickListener {
    private final GroupMembersActivity activity;

    private MembersClickListener2(GroupMembersActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GroupMembersActivity activity) {
        return new MembersClickListener2(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRightLayoutClick(view);
    }
}
