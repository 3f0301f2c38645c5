/*
 * Forwards each click, with the clicked view, to the activity's right-layout handler; the private
 * constructor leaves create() as the way other classes obtain an instance.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

final class AddStudentsClickListener implements View.OnClickListener {
    private final DemoAddStudentsActivity activity;

    private AddStudentsClickListener(DemoAddStudentsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DemoAddStudentsActivity activity) {
        return new AddStudentsClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onRightLayoutClick(v);
    }
}
