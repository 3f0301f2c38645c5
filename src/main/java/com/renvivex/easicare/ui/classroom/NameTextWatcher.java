/*
 * Keeps NewGroupActivity's right toolbar button enabled only while the trimmed group name is
 * non-blank, so a name of spaces alone leaves it disabled.
 */
package com.renvivex.easicare.ui.classroom;

import android.text.Editable;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class NameTextWatcher extends SimpleTextWatcher {

    final NewGroupActivity activity;

    NameTextWatcher(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String name = s.toString().trim();
        if (StringUtils.isBlank(name)) {
            activity.setRightEnabled(false);
        } else {
            activity.setRightEnabled(true);
        }
    }
}
