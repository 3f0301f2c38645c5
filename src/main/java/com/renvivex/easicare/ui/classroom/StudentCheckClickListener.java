/*
 * Click handler for a row's check button that reports the bound student's id to the adapter's
 * StudentCheckListener while holding adapter.lock; the adapter's listener must already be set, or
 * the call throws.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

import com.renvivex.easicare.dao.StudentBO;

class StudentCheckClickListener implements View.OnClickListener {

    final StudentSelectAdapter adapter;
    final StudentBO student;

    StudentCheckClickListener(StudentSelectAdapter adapter, StudentBO student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        synchronized (adapter.lock) {
            adapter.listener.onStudentCheck(student.getStudentId());
        }
    }
}
