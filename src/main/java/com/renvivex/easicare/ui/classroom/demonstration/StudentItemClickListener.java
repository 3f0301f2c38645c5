/*
 * Handles a tap on a student row. In check mode it reports the student id to the adapter's
 * listener under the adapter's lock. Otherwise it calls startRemoveFromTeam on
 * DemoEditStudentActivity with the student and the adapter's source tag.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

import com.renvivex.easicare.dao.StudentBO;

class StudentItemClickListener implements View.OnClickListener {
    final StudentCheckAdapter adapter;
    final StudentBO student;

    StudentItemClickListener(StudentCheckAdapter adapter, StudentBO student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectable) {
            synchronized (adapter.lock) {
                adapter.listener.onStudentChecked(student.getStudentId());
            }
        } else {
            DemoEditStudentActivity.startRemoveFromTeam(adapter.activity, student, adapter.sourceTag);
        }
    }
}
