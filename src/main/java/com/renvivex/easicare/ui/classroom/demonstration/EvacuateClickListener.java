/*
 * Opens the dissolve confirmation dialog for the team of a DemoTeamDetailActivity; the activity
 * implements the dialog's button listener interfaces and receives the click.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.renvivex.easicare.pro.R;

class EvacuateClickListener implements View.OnClickListener {

    final DemoTeamDetailActivity activity;

    EvacuateClickListener(DemoTeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The message is formatted with the team name, and the request code comes from the
        // activity's dialogRequestCode.
        SimpleDialogFragment.SimpleDialogBuilder builder = (SimpleDialogFragment.SimpleDialogBuilder) SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                .setTitle(R.string.teacher_group_evacuation)
                .setMessage(activity.getString(R.string.teacher_group_evacuation_dialog_content, activity.team.getTeamName()))
                .setPositiveButtonText(R.string.delete)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(activity.dialogRequestCode);

        builder.show();
    }

}
