/*
 * Handles clicks on one join-group row. While holding the adapter's lock, it reports the bound
 * student's id to the adapter's listener, if one is set at the time of the click.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

import com.renvivex.easicare.dao.StudentBO;

class StudentItemClickListener2 implements View.OnClickListener {
    final StudentJoinGroupAdapter adapter;
    final StudentBO student;

    StudentItemClickListener2(StudentJoinGroupAdapter adapter, StudentBO student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        synchronized (adapter.lock) {
            if (adapter.listener != null)
                adapter.listener.onItemClick(student.getStudentId());
        }
    }
}
