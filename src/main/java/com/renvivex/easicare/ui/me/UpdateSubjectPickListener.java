/*
 * Adapts SubjectAdapter's selection callback to UpdateSubjectActivity by forwarding each picked
 * subject to its onSubjectSelected; instances come only from the static create factory, since the
 * constructor is private.
 */
package com.renvivex.easicare.ui.me;

import com.renvivex.easicare.models.SubjectBO;
import com.renvivex.easicare.ui.register.SubjectAdapter;

final class UpdateSubjectPickListener implements SubjectAdapter.OnSubjectSelectedListener {
    private final UpdateSubjectActivity activity;

    private UpdateSubjectPickListener(UpdateSubjectActivity activity) {
        this.activity = activity;
    }

    public static SubjectAdapter.OnSubjectSelectedListener create(UpdateSubjectActivity activity) {
        return new UpdateSubjectPickListener(activity);
    }

    @Override
    public void onSubjectSelected(SubjectBO item) {
        this.activity.onSubjectSelected(item);
    }
}
