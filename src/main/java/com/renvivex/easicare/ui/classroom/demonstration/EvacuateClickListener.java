package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

import com.avast.android.dialogs.b.b_2;
import com.renvivex.easicare.pro.R;

/**
 * Shows the delete confirmation with the team name in its text. It is tagged with the activity's
 * dialogRequestCode, and confirming it leads to deleteTeam.
 */
class EvacuateClickListener implements View.OnClickListener {

    final DemoTeamDetailActivity activity;

    EvacuateClickListener(DemoTeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        b_2.a_2 builder = (b_2.a_2) b_2.a(activity, activity.getSupportFragmentManager())
                .b(R.string.teacher_group_evacuation)
                .b(activity.getString(R.string.teacher_group_evacuation_dialog_content, activity.team.getTeamName()))
                .d(R.string.delete)
                .e(R.string.cancel)
                .a(activity.dialogRequestCode);

        builder.c();
    }

}
