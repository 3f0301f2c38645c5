/*
 * Click handler that opens GroupMemberEditActivity for TeamDetailActivity's current team, read
 * from activity.team when the click happens.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

class EditMemberClickListener implements View.OnClickListener {

    final TeamDetailActivity activity;

    EditMemberClickListener(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GroupMemberEditActivity.start(activity, activity.team);
    }
}
