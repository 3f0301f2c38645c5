/*
 * After every edit, enables AddStudentsActivity's commit button only while the trimmed text is
 * non-blank, so input made only of spaces, such as "  ", leaves the button disabled.
 */
package com.renvivex.easicare.ui.classroom;

import android.text.Editable;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class AddStudentsTextWatcher extends SimpleTextWatcher {

    final AddStudentsActivity activity;

    AddStudentsTextWatcher(AddStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (StringUtils.isBlank(editable.toString().trim())) {
            activity.commitButton.setEnabled(false);
        } else {
            activity.commitButton.setEnabled(true);
        }
    }
}
