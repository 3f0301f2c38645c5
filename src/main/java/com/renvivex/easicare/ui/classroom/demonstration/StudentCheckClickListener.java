/*
 * When the check button is clicked, reports the bound student's id to the adapter's check listener
 * while holding the adapter's lock. That listener must already be set.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

import com.renvivex.easicare.dao.StudentBO;

class StudentCheckClickListener implements View.OnClickListener {
    final StudentCheckAdapter adapter;
    final StudentBO student;

    StudentCheckClickListener(StudentCheckAdapter adapter, StudentBO student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        synchronized (adapter.lock) {
            adapter.listener.onStudentChecked(student.getStudentId());
        }
    }
}
