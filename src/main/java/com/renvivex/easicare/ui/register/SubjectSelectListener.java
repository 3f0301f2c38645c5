/*
 * Connects SubjectAdapter's selection interface to SelectSubjectActivity.onSubjectSelected, which
 * registers or updates depending on the action extra; built only through create.
 */
package com.renvivex.easicare.ui.register;

import com.renvivex.easicare.models.SubjectBO;

final class SubjectSelectListener implements SubjectAdapter.OnSubjectSelectedListener {
    private final SelectSubjectActivity activity;

    private SubjectSelectListener(SelectSubjectActivity activity) {
        this.activity = activity;
    }

    public static SubjectAdapter.OnSubjectSelectedListener create(SelectSubjectActivity activity) {
        return new SubjectSelectListener(activity);
    }

    @Override
    public void onSubjectSelected(SubjectBO subjectBO) {
        activity.onSubjectSelected(subjectBO);
    }
}
