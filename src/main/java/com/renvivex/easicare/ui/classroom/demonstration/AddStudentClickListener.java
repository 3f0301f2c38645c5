/*
 * On click, opens the add-students screen using the adapter's activity and class id, read from the
 * adapter at click time.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

class AddStudentClickListener implements View.OnClickListener {
    final ClassStudentAdapter adapter;

    AddStudentClickListener(ClassStudentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DemoAddStudentsActivity.start(adapter.activity, adapter.classId);
    }
}
