/*
 * Click handler that opens AddStudentsActivity for the classroom id held by ClassGroupActivity,
 * read at the moment of the click.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

class ClassGroupAddClickListener implements View.OnClickListener {

    final ClassGroupActivity activity;

    ClassGroupAddClickListener(ClassGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddStudentsActivity.start(activity, activity.classId);
    }
}
