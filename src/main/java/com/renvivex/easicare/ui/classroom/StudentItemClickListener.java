/*
 * Row click handler whose mode is read from the adapter at click time. In edit mode it reports the
 * student id to the check listener under adapter.lock; otherwise it opens EditStudentActivity for
 * that student within the adapter's team.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

import com.renvivex.easicare.dao.StudentBO;

class StudentItemClickListener implements View.OnClickListener {

    final StudentSelectAdapter adapter;
    final StudentBO student;

    StudentItemClickListener(StudentSelectAdapter adapter, StudentBO student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        if (adapter.editMode) {
            synchronized (adapter.lock) {
                adapter.listener.onStudentCheck(student.getStudentId());
            }
        } else {
            EditStudentActivity.startWithTeam(adapter.activity, student, adapter.team);
        }
    }
}
