/*
 * Keeps the activity's commit button enabled only while the edited text, once trimmed, is not
 * blank, rechecking after every edit. commitButton must be set before the first change.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.text.Editable;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class TextEnableWatcher extends SimpleTextWatcher {
    final DemoAddStudentsActivity activity;

    TextEnableWatcher(DemoAddStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isBlank(s.toString().trim())) {
            activity.commitButton.setEnabled(false);
        } else {
            activity.commitButton.setEnabled(true);
        }
    }
}
