/*
 * Opens the member edit page for the team held by DemoTeamDetailActivity when clicked.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

class MemberEditClickListener implements View.OnClickListener {

    final DemoTeamDetailActivity activity;

    MemberEditClickListener(DemoTeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DemoGroupMemberEditActivity.start(activity, activity.team);
    }

}
