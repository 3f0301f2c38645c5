/*
 * Opens the praise/criticism dialog for one student when its avatar is clicked. The adapter's
 * activity is cast to FragmentActivity to reach its support fragment manager, so it must be one.
 * The dialog gets type "Student", the student, the adapter's class id and master set to true.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.ui.classroom.demonstration.performance.PraiseCriticismDialog;

class StudentClickListener implements View.OnClickListener {
    final ClassStudentAdapter adapter;
    final StudentBO student;

    StudentClickListener(ClassStudentAdapter adapter, StudentBO student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        PraiseCriticismDialog.create(adapter.activity,
                ((FragmentActivity) adapter.activity).getSupportFragmentManager())
                .setPerformanceType("Student")
                .setStudent(student)
                .setClassId(adapter.classId)
                .setMaster(true)
                .show();
    }
}
