/*
 * Completion handler for saving edits to a student in EditStudentActivity. On success it closes
 * the dialog and shows a toast, copies the new name into activity.student, and copies the avatar
 * only when activity.studentAvatar is non-blank. It then saves the student, posts IndexedStudent
 * with code 211 and index -1 followed by Coded 214, and finishes. On failure it closes the dialog
 * and shows a failure toast.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.IndexedStudent;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

class UpdateStudentCallback implements ValueListener<Void> {

    final EditStudentActivity activity;
    final String studentName;

    UpdateStudentCallback(EditStudentActivity activity, String studentName) {
        this.activity = activity;
        this.studentName = studentName;
    }

    @Override
    public void onResult(Void data) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.student_update_succeed);
        activity.student.setStudentName(studentName);
        if (!StringUtils.isBlank(activity.studentAvatar)) {
            activity.student.setStudentAvatar(activity.studentAvatar);
        }
        // The fields are updated before saving and posting, so both the stored student and the
        // event carry the new values.
        ClassroomDbHelper.saveStudent(activity.student);
        EventBus.getDefault().post(new IndexedStudent(211, -1, activity.student));
        EventBus.getDefault().post(new Coded(214));
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.student_update_failed);
    }
}
