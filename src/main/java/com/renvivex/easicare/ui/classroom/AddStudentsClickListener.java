/*
 * Click handler, built through create, that passes every click and its view to
 * AddStudentsActivity.onRightLayoutClick; it keeps no state beyond the activity reference.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

final class AddStudentsClickListener implements View.OnClickListener {

    private final AddStudentsActivity activity;

    private AddStudentsClickListener(AddStudentsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddStudentsActivity activity) {
        return new AddStudentsClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onRightLayoutClick(v);
    }
}
