/*
 * Enables the edit-student confirm action only while the trimmed text is non-blank.
 * Whitespace-only input such as "  " leaves it disabled, and the check reruns after every edit.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.text.Editable;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class EditStudentTextWatcher extends SimpleTextWatcher {
    final DemoEditStudentActivity activity;

    EditStudentTextWatcher(DemoEditStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (StringUtils.isBlank(text)) {
            activity.setConfirmEnabled(false);
        } else {
            activity.setConfirmEnabled(true);
        }
    }
}
