/*
 * Completion handler for deleting a student from EditStudentActivity. On success it closes the
 * dialog fragment, shows a success toast, posts an IndexedText event with code 208 and the student
 * id, deletes the student through ClassroomDbHelper.deleteStudent, and then finishes the activity.
 * On failure it closes the dialog and shows a failure toast.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.event.IndexedText;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

class DeleteStudentCallback implements ValueListener<Void> {

    final EditStudentActivity activity;
    final String studentId;

    DeleteStudentCallback(EditStudentActivity activity, String studentId) {
        this.activity = activity;
        this.studentId = studentId;
    }

    @Override
    public void onResult(Void data) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.student_delete_succeed);
        EventBus.getDefault().post(new IndexedText(208, studentId));
        ClassroomDbHelper.deleteStudent(studentId);
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.student_delete_failed);
    }
}
