/*
 * Opens the praise/criticism dialog in classroom mode, marked as master, with the fragment's
 * classroom and class id when the header is tapped. The host activity must be a FragmentActivity
 * for the fragment-manager cast.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renvivex.easicare.ui.classroom.demonstration.performance.PraiseCriticismDialog;

class ClassroomClickListener implements View.OnClickListener {
    final ClassStudentFragment fragment;

    ClassroomClickListener(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PraiseCriticismDialog.create(fragment.activity, ((FragmentActivity) fragment.activity).getSupportFragmentManager())
                .setPerformanceType("classroom").setClassroom(fragment.classroom).setClassId(fragment.classId).setMaster(true).show();
    }
}
