package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

import com.renvivex.easicare.dao.StudentBO;

/**
 * Holds a student and its adapter position from creation and passes both, plus the clicked view,
 * to StudentAdapter.onStudentClick.
 */
final class PositionClickListener implements View.OnClickListener {
    private final StudentAdapter listener;
    private final StudentBO student;
    private final int position;

    private PositionClickListener(StudentAdapter listener, StudentBO student, int position) {
        this.listener = listener;
        this.student = student;
        this.position = position;
    }

    public static View.OnClickListener create(StudentAdapter listener, StudentBO student, int position) {
        return new PositionClickListener(listener, student, position);
    }

    @Override
    public void onClick(View v) {
        // The position is the one captured at creation; it can be stale if items move without a
        // rebind.
        listener.onStudentClick(student, position, v);
    }
}
