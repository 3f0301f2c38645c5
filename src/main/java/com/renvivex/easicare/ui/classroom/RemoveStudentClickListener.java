/*
 * Click handler that opens a confirmation dialog for removing a student in
 * TeamStudentDetailActivity. The message is formatted from the student's name and
 * activity.lastUserName, the dialog has delete and cancel buttons, and request code 100 is the
 * code under which it reports its button result.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.renvivex.easicare.pro.R;

class RemoveStudentClickListener implements View.OnClickListener {

    final TeamStudentDetailActivity activity;

    RemoveStudentClickListener(TeamStudentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                .setTitle(R.string.student_rm_dialog_title)
                .setMessage(activity.getString(R.string.student_rm_dialog_content, activity.student.getStudentName(), activity.lastUserName))
                .setPositiveButtonText(R.string.delete)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(100)
                .show();
    }
}
