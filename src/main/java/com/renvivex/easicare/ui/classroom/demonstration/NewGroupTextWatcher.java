/*
 * Enables the new-group confirm action only while the trimmed group text is non-blank.
 * Whitespace-only input keeps it disabled, and the check reruns after every edit.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.text.Editable;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class NewGroupTextWatcher extends SimpleTextWatcher {
    final DemoNewGroupActivity activity;

    NewGroupTextWatcher(DemoNewGroupActivity activity) {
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
