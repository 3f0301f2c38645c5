/*
 * Click handler that asks for confirmation before removing a team. It shows a SimpleDialogFragment
 * with the evacuation title, a message formatted with the team's name, and delete and cancel
 * buttons. The request code is taken from activity.pendingAction at click time, so the dialog
 * reports its button result under that value.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.renvivex.easicare.pro.R;

class DeleteTeamClickListener implements View.OnClickListener {

    final TeamDetailActivity activity;

    DeleteTeamClickListener(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                .setTitle(R.string.teacher_group_evacuation)
                .setMessage(activity.getString(R.string.teacher_group_evacuation_dialog_content,
                        activity.team.getTeamName()))
                .setPositiveButtonText(R.string.delete)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(activity.pendingAction)
                .show();
    }
}
