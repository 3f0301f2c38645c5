/*
 * On click, opens the add-students screen for the fixed "DemonstrationClassroom" id; the held
 * activity serves only as launch context.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

class ClassGroupAddClickListener implements View.OnClickListener {
    final DemoClassGroupActivity activity;

    ClassGroupAddClickListener(DemoClassGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DemoAddStudentsActivity.start(activity, "DemonstrationClassroom");
    }
}
