/*
 * Receives the result of loading a class's students from the server. On success it hands the list
 * to the fragment with no highlight and posts a Coded event built with 213. On a failure status it
 * posts one built with 217 and shows a server-error toast using the fragment's activity.
 */
package com.renvivex.easicare.ui.classroom.teams;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;

import java.util.List;

import de.greenrobot.event.EventBus;

class ClassStudentCallback implements ValueListener<List<StudentBO>> {
    final ClassStudentFragment activity;

    ClassStudentCallback(ClassStudentFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<StudentBO> result) {
        activity.showStudents(result, null, 0);
        EventBus.getDefault().post(new Coded(213));
    }

    @Override
    public void onStatus(int status) {
        EventBus.getDefault().post(new Coded(217));
        ToastUtils.showToast(activity.activity, R.string.error_server_exception);
    }
}
