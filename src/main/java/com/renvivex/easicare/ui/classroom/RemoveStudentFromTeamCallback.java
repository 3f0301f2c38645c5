/*
 * Completion handler for removing a student from a team in TeamStudentDetailActivity. On success
 * it closes the dialog fragment, sets RESULT_OK with the student's id under the "studentId" extra,
 * and finishes; the result is set before finish so that the calling screen receives it. On failure
 * it closes the dialog and shows a failure toast.
 */
package com.renvivex.easicare.ui.classroom;

import android.app.Activity;
import android.content.Intent;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class RemoveStudentFromTeamCallback implements ValueListener {

    final TeamStudentDetailActivity activity;

    RemoveStudentFromTeamCallback(TeamStudentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        activity.dismissDialogFragment();
        Intent intent = new Intent();
        intent.putExtra("studentId", activity.student.getStudentId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.student_delete_from_team_failed);
    }
}
