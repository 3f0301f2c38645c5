/*
 * Ties one student to a row's click, so a tap passes that student and the tapped view to
 * StudentAdapter.onItemClick, which returns the student as the activity result.
 */
package com.renvivex.easicare.ui.group.join;

import android.view.View;

import com.renvivex.easicare.dao.StudentBO;

final class StudentClickListener implements View.OnClickListener {

    private final StudentAdapter adapter;
    private final StudentBO student;

    private StudentClickListener(StudentAdapter adapter, StudentBO student) {
        this.adapter = adapter;
        this.student = student;
    }

    public static View.OnClickListener create(StudentAdapter adapter, StudentBO student) {
        return new StudentClickListener(adapter, student);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(student, v);
    }
}
