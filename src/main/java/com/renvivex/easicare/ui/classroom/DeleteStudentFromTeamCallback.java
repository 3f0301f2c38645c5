/*
 * Completion handler for taking a student out of a team in EditStudentActivity. On success it
 * closes the dialog fragment, posts an IndexedValue event with code 216 carrying the id read from
 * activity.student at that moment, and finishes without a toast. On failure it closes the dialog
 * and shows a failure toast.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.event.IndexedValue;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

class DeleteStudentFromTeamCallback implements ValueListener {

    final EditStudentActivity activity;

    DeleteStudentFromTeamCallback(EditStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        activity.dismissDialogFragment();
        EventBus.getDefault().post(new IndexedValue<>(216, activity.student.getStudentId()));
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.student_delete_from_team_failed);
    }
}
