/*
 * When its view is clicked, starts the add-member screen for the team held by the team-detail
 * activity.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

class TeamDetailAddMemberClickListener implements View.OnClickListener {
    final DemoTeamDetailActivity activity;

    TeamDetailAddMemberClickListener(DemoTeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DemoGroupAddMemberActivity.startForTeam(activity, activity.team);
    }
}
