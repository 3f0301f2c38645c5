/*
 * After each edit, enables EditStudentActivity's right action only when the trimmed text is
 * non-blank, so an entry made only of spaces, such as "   ", keeps the action disabled.
 */
package com.renvivex.easicare.ui.classroom;

import android.text.Editable;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class EditStudentTextWatcher extends SimpleTextWatcher {

    final EditStudentActivity activity;

    EditStudentTextWatcher(EditStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (StringUtils.isBlank(editable.toString().trim())) {
            activity.setRightEnabled(false);
        } else {
            activity.setRightEnabled(true);
        }
    }
}
