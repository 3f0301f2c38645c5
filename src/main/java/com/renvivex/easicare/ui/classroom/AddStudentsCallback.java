/*
 * Completion handler for adding students from AddStudentsActivity. On success it closes the
 * activity's dialog fragment, shows a success toast, posts a Coded event with code 206 on the
 * default EventBus, starts a fresh classroom load and finishes the activity. On any failure status
 * it only closes the dialog and shows a failure toast, leaving the activity open.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.business.ClassroomsBusiness;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

class AddStudentsCallback implements ValueListener<Void> {

    final AddStudentsActivity activity;

    AddStudentsCallback(AddStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void data) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.teacher_class_student_add_succeed);
        EventBus.getDefault().post(new Coded(206));
        new ClassroomsBusiness().loadClassrooms();
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.teacher_class_student_add_failed);
    }
}
