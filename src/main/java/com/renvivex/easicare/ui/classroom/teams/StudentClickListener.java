/*
 * Opens the praise and criticism dialog for a student tapped in StudentListAdapter.
 */
package com.renvivex.easicare.ui.classroom.teams;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.ui.classroom.performance.PraiseCriticismDialog;

class StudentClickListener implements View.OnClickListener {
    final StudentListAdapter adapter;
    final StudentBO student;

    StudentClickListener(StudentListAdapter adapter, StudentBO student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        // The student is re-read by id from the DAO so the dialog gets the stored record; if no
        // row is found, the instance captured at bind time is used instead.
        StudentBO loaded = adapter.studentDao.load(student.getStudentId());
        StudentBO target = loaded == null ? student : loaded;
        // The cast requires the adapter's activity to be a FragmentActivity, because the dialog
        // needs its support fragment manager.
        PraiseCriticismDialog.create(adapter.activity, ((FragmentActivity) adapter.activity).getSupportFragmentManager())
                .setPerformanceType("Student").setStudent(target).setClassId(adapter.classId).setMaster(adapter.isMaster).show();
    }
}
