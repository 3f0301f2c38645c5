/*
 * Click handler that opens GroupAddMemberActivity for the team held by TeamDetailActivity, reading
 * activity.team when the click happens rather than when the listener is built.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

class AddMemberClickListener implements View.OnClickListener {

    final TeamDetailActivity activity;

    AddMemberClickListener(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GroupAddMemberActivity.startWithTeam(activity, activity.team);
    }
}
