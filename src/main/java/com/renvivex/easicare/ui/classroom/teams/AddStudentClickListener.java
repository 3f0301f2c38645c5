/*
 * Opens AddStudentsActivity for the adapter's class id when the trailing add-student cell of
 * StudentListAdapter is tapped, with the adapter's activity as the launching context.
 */
package com.renvivex.easicare.ui.classroom.teams;

import android.view.View;

import com.renvivex.easicare.ui.classroom.AddStudentsActivity;

class AddStudentClickListener implements View.OnClickListener {
    final StudentListAdapter adapter;

    AddStudentClickListener(StudentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AddStudentsActivity.start(adapter.activity, adapter.classId);
    }
}
